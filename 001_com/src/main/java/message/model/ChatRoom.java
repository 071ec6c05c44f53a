package message.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import message.business.MessageParameters;

/**
 * 聊天室: a conversation with a user (single) or a group; creates the messages sent into it.
 */
public class ChatRoom implements Parcelable {

    public static final Creator<ChatRoom> CREATOR = new Creator<ChatRoom>() {
        @Override
        public ChatRoom createFromParcel(Parcel in) {
            return new ChatRoom(in.readString(), in.readString(), MessageParameters.Type.valueOf(in.readString()));
        }

        @Override
        public ChatRoom[] newArray(int size) {
            return new ChatRoom[size];
        }
    };

    private final String id;
    private final String name;
    private final MessageParameters.Type type;

    public ChatRoom(String id, String name, MessageParameters.Type type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MessageParameters.Type getType() {
        return type;
    }

    /** A new, unsent message of the given type in this room, stamped with the server's time. */
    public ChatMessage createMessage(int messageType) {
        ChatMessage message = new ChatMessage();
        message.setMessageId(UUID.randomUUID().toString());
        message.setRoomId(id);
        message.setRoomType(type.name());
        message.setName(name);
        message.setType(messageType);
        message.setFlag(ChatMessage.FLAG.read.name());
        message.setStatus(ChatMessage.STATUS.init.name());
        message.setTime(System.currentTimeMillis() + MessageParameters.server_time_deviation);
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type.name());
    }
}
