package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

import java.util.Map;

/**
 * Row telling that the shop accepted the order and starts the remote diagnosis.
 */
public class EaseChatStartOrder extends EaseChatRow {

    private TextView mDesc;

    public EaseChatStartOrder(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.item_message_order_diagnose, this);
    }

    @Override
    protected void onFindViewById() {
        mDesc = findViewById(R.id.tv_receiver_order_desc);
    }

    @Override
    public void onSetUpView() {
        if (mDesc != null) {
            mDesc.setText(R.string.im_order_receive_order_desc);
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
