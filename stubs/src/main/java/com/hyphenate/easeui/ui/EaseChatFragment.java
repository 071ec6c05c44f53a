// Stand-in for the EaseUI 3.x chat kit (com.hyphenate.easeui source module, not served), on the served hyphenate-chat SDK:
// the chat screen of one conversation (arguments "userId" and "chatType"): its messages, refreshed as messages
// arrive, and the input area, which sends text, pictures, videos and files through the chat client; an app
// helper may add attributes, handle taps and give custom rows. mCommon is filled by the generated
// EaseChatFragment_inject. Unlike the kit, the fragment itself is the listener of its input menu, so a host
// screen with its own input bar (the shop chat's ConversationBottomView) sends its texts through it.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtavo.thinkbase.service.Common;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.xiaojinzi.component.Component;

import java.io.File;
import java.util.List;

public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener, EaseChatInputMenu.ChatInputMenuListener {
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;

    protected Common mCommon;
    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected File cameraFile;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private EaseChatFragmentHelper chatFragmentHelper;

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new EaseChatMessageList(inflater.getContext());
        root.addView(messageList, new LinearLayout.LayoutParams(-1, 0, 1f));
        inputMenu = new EaseChatInputMenu(inflater.getContext());
        root.addView(inputMenu, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    @Override
    protected void initView() {
        EaseChatExtendMenu.EaseChatExtendMenuItemClickListener extendListener = (itemId, view) -> {
            if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                return;
            }
            if (itemId == ITEM_PICTURE) {
                selectPicFromLocal();
            } else if (itemId == ITEM_TAKE_PICTURE) {
                selectPicFromCamera();
            }
        };
        inputMenu.registerExtendMenuItem("Picture", android.R.drawable.ic_menu_gallery, ITEM_PICTURE, extendListener);
        inputMenu.registerExtendMenuItem("Camera", android.R.drawable.ic_menu_camera, ITEM_TAKE_PICTURE, extendListener);
        inputMenu.init();
        inputMenu.setChatInputMenuListener(this);
    }

    @Override
    public void onTyping(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onSendMessage(String content) {
        sendTextMessage(content);
    }

    @Override
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void setUpView() {
        Component.inject(this);
        fragmentArgs = getArguments() == null ? new Bundle() : getArguments();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseMessageAdapter.conversationType(chatType), true);
        conversation.markAllMessagesAsRead();
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }
        });
        messageList.init(toChatUsername, chatType,
                chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    public void onBackPressed() {
        if (inputMenu.onBackPressed()) {
            requireActivity().finish();
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(Uri imageUri) {
        sendMessage(EMMessage.createImageSendMessage(imageUri, false, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    protected void sendVideoMessage(Uri videoUri, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoUri, thumbPath, videoLength, toChatUsername));
    }

    protected void sendFileByUri(Uri uri) {
        sendMessage(EMMessage.createFileSendMessage(uri, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    protected void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    protected void selectPicFromCamera() {
        File dir = requireContext().getExternalFilesDir(null);
        cameraFile = new File(dir, toChatUsername + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA && cameraFile != null && cameraFile.exists()) {
            sendImageMessage(Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
            sendImageMessage(data.getData());
        }
    }

    protected void hideKeyboard() {
        hideSoftKeyboard();
    }

    /** Puts "@username " into the input field. */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        EditText editText = inputMenu.getPrimaryMenu().getEditText();
        editText.getText().insert(editText.getSelectionStart(), (autoAddAtSymbol ? "@" : "") + username + " ");
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            String from = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (from != null && from.equals(toChatUsername)) {
                handler.post(() -> messageList.refreshSelectLast());
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        handler.post(() -> messageList.refresh());
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        handler.post(() -> messageList.refresh());
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        handler.post(() -> messageList.refresh());
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        handler.post(() -> messageList.refresh());
    }
}
