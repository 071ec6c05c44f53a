// Stand-in for OkSocket (com.xuhao.didi, a TCP socket client; not served): the connection's settings.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;

import java.nio.ByteOrder;

public class OkSocketOptions {
    /** Runs the callback events where the app wants them (e.g. on the main thread). */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    int connectTimeoutSecond = 3;
    long pulseFrequency = 5000;
    int pulseFeedLoseTimes = 5;
    ThreadModeToken callbackThreadModeToken;
    IReaderProtocol readerProtocol;
    ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public ThreadModeToken getCallbackThreadModeToken() {
        return callbackThreadModeToken;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setConnectTimeoutSecond(int seconds) {
            options.connectTimeoutSecond = seconds;
            return this;
        }

        /** Milliseconds between heartbeats. */
        public Builder setPulseFrequency(long millis) {
            options.pulseFrequency = millis;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int times) {
            options.pulseFeedLoseTimes = times;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public Builder setReadByteOrder(ByteOrder order) {
            options.readByteOrder = order;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
