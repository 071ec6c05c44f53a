/*
 * Shows a sent order-paid custom message using a fixed layout. Setup only hides the layout's car
 * VIN title.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowOrderPayed extends EaseChatRow{

    public EaseChatRowOrderPayed(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_send_order_payed, this);
    }

    @Override
    protected void onFindViewById() {

    }

    @Override
    public void onSetUpView() {
        // The cast assumes a custom message body and throws ClassCastException for any other body
        // type.
        EMCustomMessageBody smsBody = (EMCustomMessageBody) message.getBody();
        smsBody.getParams();
        // The view is looked up here rather than in onFindViewById, so the lookup runs each time
        // the row is set up.
        TextView carVinTitleTv = findViewById(R.id.tv_car_vin_title);
        carVinTitleTv.setVisibility(GONE);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
