package com.renvenix.im.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.im.IMPresenter;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.im.manager.RecorderHelper;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.handler.MessageDealHandler;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.provider.NewMessageListenerProvider;

/**
 * The chat with one room (argument "ChatRoom"): its messages, oldest first, and a text box whose
 * text is sent as a text message (type 1). New and updated messages of the room show at once.
 */
public class ProMessageFragment extends BaseFragment {
    /** Whether the chat shows the room's name as its title. */
    public static boolean isShowMessageTitle = true;
    private ChatRoom room;
    private ArrayAdapter<String> adapter;
    private View inputRow;
    private final RecorderHelper recorder = new RecorderHelper();
    private final MessageDealHandler messageHandler = new MessageDealHandler(Looper.getMainLooper()) {
        @Override
        public void onMessageAdd(ChatMessage message, int messageDirection) {
            reload(message);
        }

        @Override
        public void onMessageUpdate(ChatMessage message) {
            reload(message);
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        room = getArguments().getParcelable("ChatRoom");
        if (isShowMessageTitle) {
            setTitle(room.getName() == null ? room.getId() : room.getName());
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        list.setId(R.id.message_detail);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(getActivity());
        final EditText text = new EditText(getActivity());
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setId(R.id.btn_send);
        send.setText(R.string.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(text.getText())) {
                    return;
                }
                ChatMessage message = room.createMessage(1);
                message.setText(text.getText().toString());
                text.setText("");
                new SendMessageTask().resendMessage(message);
            }
        });
        input.addView(send);
        root.addView(input);
        inputRow = input;
        NewMessageListenerProvider.addMessageHandlers(messageHandler);
        reload(null);
        return root;
    }

    @Override
    public void onDestroyView() {
        NewMessageListenerProvider.removeMessageHandlers(messageHandler);
        super.onDestroyView();
    }

    /** Hides (or shows again) the text box and send button, e.g. while the chat is folded away. */
    public void hideInputEditView(boolean hide) {
        if (inputRow != null) {
            inputRow.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * For a "hold to talk" button outside the chat: pressing records, releasing sends the recording
     * to the room as a voice message (type 2); a cancelled touch drops it.
     */
    public View.OnTouchListener getOutSideOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recorder.startRecording(v.getContext());
                        break;
                    case MotionEvent.ACTION_UP:
                        File voice = recorder.stopRecording();
                        if (voice != null && room != null) {
                            ChatMessage message = room.createMessage(2);
                            message.setPath(voice.getPath());
                            message.setMIME("audio/amr");
                            new SendMessageTask().resendMessage(message);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        recorder.stopRecording();
                        recorder.deleteFile();
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
    }

    private void reload(ChatMessage changed) {
        if (changed != null && !room.getId().equals(changed.getRoomId())) {
            return;
        }
        if (changed != null && ChatMessage.FLAG.unread.name().equals(changed.getFlag())) {
            IMPresenter.getInstance(getActivity()).setNoReadByUserId(room.getId());
        }
        List<ChatMessage> messages = new ArrayList<>(ChatManager.getInstance(getActivity()).getChatList(room));
        Collections.reverse(messages);
        adapter.clear();
        for (ChatMessage message : messages) {
            String state = ChatMessage.STATUS.failed.name().equals(message.getStatus()) ? " (!)" : "";
            adapter.add((message.getName() == null ? "" : message.getName() + ": ") + com.renvenix.im.handler.NoticeMessageHandler.getLastText(getActivity(), message) + state);
        }
    }
}
