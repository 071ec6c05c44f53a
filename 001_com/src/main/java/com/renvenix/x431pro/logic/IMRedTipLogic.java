package com.renvenix.x431pro.logic;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evnodex.module.remote.listener.RemoteMessageListener;
import com.evnodex.module.remote.utils.RemoteMessageHelp;
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage;

/**
 * The red tip of unread remote (IM) messages on a screen: shows the unread count while there is one,
 * refreshed as messages arrive; replease() stops listening. A screen without the tip view (null)
 * only listens.
 */
public class IMRedTipLogic implements RemoteMessageListener {
    private final Activity activity;
    private final TextView tip;

    public IMRedTipLogic(Activity activity, TextView tip) {
        this.activity = activity;
        this.tip = tip;
        RemoteMessageHelp.INSTANCE.addRemoteMessageListener(this);
        updateTip();
    }

    private void updateTip() {
        if (tip == null || activity == null) return;
        activity.runOnUiThread(() -> {
            int count = RemoteMessageHelp.INSTANCE.getUnReadMsgCount();
            tip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            tip.setText(count > 99 ? "99+" : String.valueOf(count));
        });
    }

    public void replease() {
        RemoteMessageHelp.INSTANCE.remoteRemoteMessageListener(this);
    }

    @Override
    public void onMessageReceived(ThinkRawMessage message) {
        updateTip();
    }

    @Override
    public void onCmdMessageReceived(ThinkRawMessage message) {
    }

    @Override
    public void onMessageChanged(ThinkRawMessage message) {
        updateTip();
    }

    @Override
    public void onMessageSend(ThinkRawMessage message) {
    }
}
