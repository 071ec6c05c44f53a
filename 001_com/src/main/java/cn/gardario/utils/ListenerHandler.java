/*
 * Handler that forwards received messages to one optional listener unless the shouldConsume hook
 * claims them; the base hook claims every message, so forwarding only happens in subclasses that
 * override it.
 */
package cn.gardario.utils;

import android.os.Handler;
import android.os.Message;

public class ListenerHandler extends Handler {
    private MessageListener listener;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!shouldConsume(msg) && listener != null) {
            listener.onMessage(msg);
        }
    }

    protected boolean shouldConsume(Message msg) {
        return true;
    }

    public void removeSendMessage() {
        // A null token removes every pending message and callback on this handler.
        super.removeCallbacksAndMessages(null);
    }

    public void sendMessage(int what, Object obj) {
        obtainMessage(what, obj).sendToTarget();
    }

    public void sendMessage(int what) {
        sendEmptyMessage(what);
    }

    public void setMessageLisenter(MessageListener listener) {
        this.listener = listener;
    }
}
