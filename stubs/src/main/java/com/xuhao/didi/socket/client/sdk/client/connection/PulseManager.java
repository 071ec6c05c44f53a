// Stand-in for OkSocket (com.xuhao.didi, a TCP socket client; not served): heartbeats. pulse() starts sending the pulse message at
// the options' frequency; feed() says the other side answered; too many unanswered pulses end the connection.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PulseManager {
    private final IConnectionManager connection;
    private final long frequency;
    private final int loseTimes;
    private IPulseSendable sendable;
    private ScheduledExecutorService timer;
    private ScheduledFuture<?> task;
    private int unanswered;

    PulseManager(IConnectionManager connection, long frequency, int loseTimes) {
        this.connection = connection;
        this.frequency = frequency;
        this.loseTimes = loseTimes;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        if (task != null || sendable == null) {
            return;
        }
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor();
        }
        task = timer.scheduleAtFixedRate(this::beat, 0, Math.max(1, frequency), TimeUnit.MILLISECONDS);
    }

    private void beat() {
        IPulseSendable current;
        synchronized (this) {
            if (loseTimes > 0 && unanswered >= loseTimes) {
                dead();
                connection.disconnect(new IOException("no answer to " + unanswered + " heartbeats"));
                return;
            }
            unanswered++;
            current = sendable;
        }
        if (connection.isConnect() && current != null) {
            connection.send(current);
        }
    }

    public synchronized void feed() {
        unanswered = 0;
    }

    synchronized void dead() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        unanswered = 0;
    }
}
