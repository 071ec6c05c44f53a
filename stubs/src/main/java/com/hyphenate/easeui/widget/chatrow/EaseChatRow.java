// Stand-in for the EaseUI 3.x chat kit (com.hyphenate.easeui source module, not served), on the served hyphenate-chat SDK:
// one row of the message list; subclasses inflate, find and fill their views. A tap on the row goes to the
// list's click listener first and, unless it takes it, to the row's presenter.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;

public abstract class EaseChatRow extends LinearLayout {
    public static final String TAG = EaseChatRow.class.getSimpleName();

    public interface EaseChatRowActionCallback {
        void onResendClick(EMMessage message);

        void onBubbleClick(EMMessage message);
    }

    protected final LayoutInflater inflater;
    protected final Context context;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    protected EaseChatRowActionCallback itemActionCallback;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        onFindViewById();
        setOnClickListener(v -> {
            if (itemClickListener != null && itemClickListener.onBubbleClick(this.message)) {
                return;
            }
            if (itemActionCallback != null) {
                itemActionCallback.onBubbleClick(this.message);
            }
        });
        setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onBubbleLongClick(this.message);
            }
            return true;
        });
    }

    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener listener,
                          EaseChatRowActionCallback callback) {
        this.message = message;
        this.position = position;
        this.itemClickListener = listener;
        this.itemActionCallback = callback;
        onSetUpView();
    }

    public void updateView(EMMessage msg) {
        onViewUpdate(msg);
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onViewUpdate(EMMessage msg);

    protected abstract void onSetUpView();
}
