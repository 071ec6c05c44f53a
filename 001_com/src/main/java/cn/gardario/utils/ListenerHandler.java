package cn.gardario.utils;

import android.os.Handler;
import android.os.Message;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ListenerHandler extends Handler {
    private MessageListener listener;

    @Override
    public void handleMessage(Message msg) {
        AppMethodBeat.i(21581);
        super.handleMessage(msg);
        if (!shouldConsume(msg) && listener != null) {
            listener.onMessage(msg);
        }
        AppMethodBeat.o(21581);
    }

    /**
     * Returning true consumes every message, so the listener gets none unless a subclass returns
     * false.
     */
    protected boolean shouldConsume(Message msg) {
        return true;
    }

    public void removeSendMessage() {
        AppMethodBeat.i(21582);
        super.removeCallbacksAndMessages(null);
        AppMethodBeat.o(21582);
    }

    /**
     * The message is taken from the shared pool and handled on this handler's looper thread.
     */
    public void sendMessage(int what, Object obj) {
        AppMethodBeat.i(21583);
        obtainMessage(what, obj).sendToTarget();
        AppMethodBeat.o(21583);
    }

    public void sendMessage(int what) {
        AppMethodBeat.i(21584);
        sendEmptyMessage(what);
        AppMethodBeat.o(21584);
    }

    public void setMessageLisenter(MessageListener listener) {
        this.listener = listener;
    }
}
