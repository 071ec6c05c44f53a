package cn.gardario.utils;

import android.os.Message;

/** Gets the messages that a ListenerHandler does not consume itself. */
public interface MessageListener {
    void onMessage(Message msg);
}
