/*
 * Backs a custom message row that stays hidden: inflating into this row returns the row, which is
 * set to GONE. onFindViewById keeps the message's custom parameter map in a field, and setup and
 * update do nothing.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

import java.util.Map;

public class EaseChatRowSunflower  extends EaseChatRow{

    private Map<String, String> mParamsMap;

    public EaseChatRowSunflower(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_send_sunflower_data, this).setVisibility(GONE);
    }

    @Override
    protected void onFindViewById() {
        // The cast requires the message body to be an EMCustomMessageBody, and a
        // ClassCastException is thrown otherwise.
        mParamsMap = ((EMCustomMessageBody) message.getBody()).getParams();
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }

    @Override
    public void onSetUpView() {

    }
}
