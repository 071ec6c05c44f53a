// Stand-in for OkSocket (com.xuhao.didi, a TCP socket client; not served): the callback events handed to a thread-mode token.
package com.xuhao.didi.socket.client.impl.client.action;

public class ActionDispatcher {
    private ActionDispatcher() {
    }

    public abstract static class ActionRunnable implements Runnable {
    }
}
