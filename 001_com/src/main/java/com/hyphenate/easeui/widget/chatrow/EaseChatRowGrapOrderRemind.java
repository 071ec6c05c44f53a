package com.hyphenate.easeui.widget.chatrow;

import com.blankj.utilcode.util.TimeUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

import java.util.Map;

/**
 * Row reminding that the appointment taken by the shop starts at the given time.
 */
public class EaseChatRowGrapOrderRemind extends EaseChatRow {

    private TextView mRemind;

    public EaseChatRowGrapOrderRemind(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.item_message_grap_order_remind, this);
    }

    @Override
    protected void onFindViewById() {
        mRemind = findViewById(R.id.msg_remind);
    }

    @Override
    public void onSetUpView() {
        Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();
        String startAt = params.get("start_at");
        if (TextUtils.isEmpty(startAt)) {
            return;
        }
        try {
            String time = TimeUtils.millis2String(Long.parseLong(startAt) * 1000, "yyyy-MM-dd HH:mm");
            mRemind.setText(getContext().getString(R.string.order_grad_message_remind, time));
        } catch (NumberFormatException e) {
            mRemind.setText("");
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
