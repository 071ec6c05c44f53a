// Stand-in for OkSocket (com.xuhao.didi, a TCP socket client; not served): a TCP connection that reads framed messages
// (header, then a body whose length the reader protocol gives), writes messages in order, and tells its
// receivers each event through the options' thread-mode token.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionManager implements IConnectionManager {
    private interface Event {
        void fire(SocketActionAdapter receiver);
    }

    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private OkSocketOptions options = new OkSocketOptions.Builder().build();
    private PulseManager pulseManager;
    private volatile Socket socket;
    private volatile boolean connecting;
    private ExecutorService writer;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public synchronized IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        pulseManager = null;
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(SocketActionAdapter receiver) {
        receivers.remove(receiver);
        return this;
    }

    @Override
    public synchronized void connect() {
        if (connecting || isConnect()) {
            return;
        }
        connecting = true;
        writer = Executors.newSingleThreadExecutor();
        Thread thread = new Thread(this::run, "OkSocket " + info);
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
        } catch (IOException | RuntimeException e) {
            connecting = false;
            closeQuietly(s);
            dispatch(r -> r.onSocketConnectionFailed(info, SocketActionAdapter.ACTION_CONNECTION_FAILED, e));
            return;
        }
        socket = s;
        connecting = false;
        dispatch(r -> r.onSocketConnectionSuccess(info, SocketActionAdapter.ACTION_CONNECTION_SUCCESS));
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            IReaderProtocol protocol = options.getReaderProtocol();
            while (socket == s) {
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                byte[] body = new byte[Math.max(0, protocol.getBodyLength(head, options.getReadByteOrder()))];
                in.readFully(body);
                OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                dispatch(r -> r.onSocketReadResponse(info, SocketActionAdapter.ACTION_READ_RESPONSE, data));
            }
        } catch (IOException | RuntimeException e) {
            if (socket == s) {
                disconnect(e);
            }
        }
    }

    @Override
    public void disconnect() {
        disconnect(null);
    }

    @Override
    public void disconnect(Exception reason) {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            if (pulseManager != null) {
                pulseManager.dead();
            }
            if (writer != null) {
                writer.shutdown();
            }
        }
        if (s != null) {
            closeQuietly(s);
            dispatch(r -> r.onSocketDisconnection(info, SocketActionAdapter.ACTION_DISCONNECTION, reason));
        }
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public synchronized IConnectionManager send(final ISendable sendable) {
        final Socket s = socket;
        if (s == null || writer == null) {
            return this;
        }
        writer.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(sendable.parse());
                out.flush();
                if (sendable instanceof IPulseSendable) {
                    dispatch(r -> r.onPulseSend(info, (IPulseSendable) sendable));
                } else {
                    dispatch(r -> r.onSocketWriteResponse(info, SocketActionAdapter.ACTION_WRITE_RESPONSE, sendable));
                }
            } catch (IOException e) {
                if (socket == s) {
                    disconnect(e);
                }
            }
        });
        return this;
    }

    @Override
    public synchronized PulseManager getPulseManager() {
        if (pulseManager == null) {
            pulseManager = new PulseManager(this, options.getPulseFrequency(), options.getPulseFeedLoseTimes());
        }
        return pulseManager;
    }

    private void dispatch(final Event event) {
        ActionDispatcher.ActionRunnable runnable = new ActionDispatcher.ActionRunnable() {
            @Override
            public void run() {
                for (SocketActionAdapter receiver : receivers) {
                    event.fire(receiver);
                }
            }
        };
        OkSocketOptions.ThreadModeToken token = options.getCallbackThreadModeToken();
        if (token != null) {
            token.handleCallbackEvent(runnable);
        } else {
            runnable.run();
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
