// Stand-in for the EaseUI 3.x chat kit (com.hyphenate.easeui source module, not served), on the served hyphenate-chat SDK:
// the list of a conversation's messages.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatMessageList extends FrameLayout {
    public interface MessageListItemClickListener {
        /** True when the tap is taken, so the row's presenter is not told. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private final ListView listView;
    private EaseMessageAdapter messageAdapter;
    private MessageListItemClickListener itemClickListener;
    private String toChatUserHeadIconUrl;
    private String toChatUserName;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        messageAdapter = new EaseMessageAdapter(getContext(), toChatUsername, chatType, listView);
        messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        messageAdapter.setItemClickListener(itemClickListener);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    public ListView getListView() {
        return listView;
    }

    public EMMessage getItem(int position) {
        return messageAdapter.getItem(position);
    }

    public void setToChatUserHeadIconUrl(String url) {
        toChatUserHeadIconUrl = url;
    }

    public void setToChatUserName(String name) {
        toChatUserName = name;
    }
}
