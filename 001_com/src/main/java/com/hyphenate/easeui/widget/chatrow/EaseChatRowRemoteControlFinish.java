/*
 * Takes the place of a remote-control-finish message in the chat list but shows nothing. Inflating
 * into this row returns the row itself, so setting it to GONE hides the whole row, and the other
 * callbacks do nothing.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowRemoteControlFinish extends EaseChatRow{

    public EaseChatRowRemoteControlFinish(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_send_remote_control_finish, this).setVisibility(GONE);
    }

    @Override
    protected void onFindViewById() {

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }

    @Override
    public void onSetUpView() {
    }
}
