package message.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 聊天消息: one message of a chat room as it is stored and sent. type is the kind (1 custom,
 * 2 voice, 3 picture, 6 file, 7 video, 9 friend request, 10 remote diagnosis, 13 not stored);
 * the body is a JSON object ("content" holds the text); media have a URL, a local path and a
 * thumbnail.
 */
public class ChatMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Whether the user has seen the message. */
    public enum FLAG {
        read, unread
    }

    /** Sending state: init until sent, then success or failed. */
    public enum STATUS {
        init, success, failed
    }

    private Long id;
    private String messageId;
    private String roomId;
    private String roomType;
    private String speakerId;
    private String name;
    private int type;
    private int subType;
    private String subContent;
    private String flag = FLAG.read.name();
    private String status = STATUS.init.name();
    private Long time;
    private String text;
    private String content = "{}";
    private String URL;
    private String path;
    private String thumb;
    private String thumbPath;
    private String MIME;
    private String latitude;
    private String longitude;
    private String SNkey;
    private String report;
    private boolean hasPlayed;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The JSON body as stored. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The body as a JSON object (empty when the stored body is not JSON). */
    public JSONObject getContentJsonObject() {
        try {
            return new JSONObject(content == null ? "{}" : content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void putContentJsonObject(String key, Object value) {
        JSONObject json = getContentJsonObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            return;
        }
        content = json.toString();
    }

    public void putContentJsonObject(String key, String value) {
        putContentJsonObject(key, (Object) value);
    }

    public void putContentJsonObject(String key, boolean value) {
        putContentJsonObject(key, (Object) Boolean.valueOf(value));
    }

    /** Adds a field to the body, like putContentJsonObject. */
    public void addJsonInfo(String key, String value) {
        putContentJsonObject(key, (Object) value);
    }

    /** The body's "content" text. */
    public String getContentText() {
        return getContentJsonObject().optString("content", "");
    }

    public void setContentText(String text) {
        putContentJsonObject("content", (Object) text);
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getMIME() {
        return MIME;
    }

    public void setMIME(String MIME) {
        this.MIME = MIME;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /** The serial number of the device the message is about. */
    public String getSNkey() {
        return SNkey;
    }

    public void setSNkey(String SNkey) {
        this.SNkey = SNkey;
    }

    public String getReport() {
        return report;
    }

    public void setReport(JSONObject report) {
        this.report = report == null ? null : report.toString();
    }

    public boolean isHasPlayed() {
        return hasPlayed;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }
}
