// Stand-in for the EaseUI 3.x chat kit (com.hyphenate.easeui source module, not served), on the served hyphenate-chat SDK:
// the messages of one conversation as list rows: the app's custom rows where its provider gives one, else
// a text row.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.ArrayList;
import java.util.List;

public class EaseMessageAdapter extends BaseAdapter {
    private final Context context;
    private final ListView listView;
    private final EMConversation conversation;
    private List<EMMessage> messages = new ArrayList<>();
    private EaseCustomChatRowProvider customRowProvider;
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseMessageAdapter(Context context, String username, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.conversation = EMClient.getInstance().chatManager().getConversation(username, conversationType(chatType), true);
        messages = new ArrayList<>(conversation.getAllMessages());
    }

    public static EMConversation.EMConversationType conversationType(int chatType) {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider provider) {
        customRowProvider = provider;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void refresh() {
        messages = new ArrayList<>(conversation.getAllMessages());
        conversation.markAllMessagesAsRead();
        notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        if (listView != null && !messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1 + (customRowProvider == null ? 0 : customRowProvider.getCustomChatRowTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        int type = customRowProvider == null ? 0 : customRowProvider.getCustomChatRowType(getItem(position));
        return type > 0 ? type : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        EaseChatRowPresenter presenter;
        if (convertView == null) {
            presenter = customRowProvider == null ? null : customRowProvider.getCustomChatRow(message, position, this);
            if (presenter == null) {
                presenter = new TextPresenter();
            }
            convertView = presenter.createChatRow(context, message, position, this);
            convertView.setTag(presenter);
        } else {
            presenter = (EaseChatRowPresenter) convertView.getTag();
        }
        presenter.setup(message, position, itemClickListener);
        return convertView;
    }

    /** The row of a message without a custom row: its text (or its type), on the sender's side. */
    static class TextPresenter extends EaseChatRowPresenter {
        @Override
        protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
            return new EaseChatRow(cxt, message, position, adapter) {
                private TextView text;

                @Override
                protected void onInflateView() {
                    text = new TextView(getContext());
                    int padding = (int) (8 * getResources().getDisplayMetrics().density);
                    text.setPadding(padding, padding, padding, padding);
                    addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }

                @Override
                protected void onFindViewById() {
                }

                @Override
                protected void onViewUpdate(EMMessage msg) {
                    onSetUpView();
                }

                @Override
                protected void onSetUpView() {
                    boolean sent = message.direct() == EMMessage.Direct.SEND;
                    text.setGravity(sent ? Gravity.END : Gravity.START);
                    text.setText(message.getBody() instanceof EMTextMessageBody
                            ? ((EMTextMessageBody) message.getBody()).getMessage()
                            : "[" + message.getType() + "]");
                }
            };
        }
    }
}
