package com.renvenix.socket;

import android.os.Handler;

import com.renvenix.socket.listener.IdleSocketListener;
import com.renvenix.socket.model.ByteArrayDecoder;
import com.renvenix.socket.model.ByteArrayEncoder;
import com.renvenix.socket.model.PackageData;
import com.renvenix.socket.model.ReportParseDataHelp;
import com.renvenix.socket.model.SendChecker;
import com.renvenix.socket.utils.LoopTimer;
import com.renvenix.socket.utils.MLog;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Binary socket connection of the report and remote controllers (Apache MINA): connects, keeps
 * the connection alive, queues packages through the send checker and hands received packages to
 * the parser of its message type (0 report).
 */
public abstract class SocketControler implements IdleSocketListener {
    protected String TAG = "SocketControler";
    /** 0 report packages, 1 remote packages. */
    protected int m_MessageType;
    public Handler mHandler;
    /** Receives the connection's notices (message ids 289xx). */
    protected Handler m_MainServiceHandle;
    protected NioSocketConnector connector;
    protected IoSession session;
    protected SendChecker mSendChecker;
    protected String m_strIp;
    protected int m_nPort;
    protected boolean isConcetSocket = false;
    protected boolean isUserCloseConnect = false;
    protected Lock lock = new ReentrantLock();
    protected LoopTimer keepAliveLoopTimer = new LoopTimer(new Runnable() {
        @Override
        public void run() {
            sendKeepAlivePackage();
        }
    });

    public abstract SendChecker getSendChecker();

    public void setMainServiceHandle(Handler handler) {
        m_MainServiceHandle = handler;
    }

    /**
     * Connects, trying up to times times, and blocks until the session closes.
     */
    protected void connectSocket(String ip, int port, int times) {
        if (isConcetSocket) {
            connectSuccessed();
            return;
        }
        isConcetSocket = true;
        isUserCloseConnect = false;
        try {
            for (int attempt = 0; attempt < Math.max(times, 1) && session == null; attempt++) {
                connector = new NioSocketConnector();
                connector.setConnectTimeoutMillis(30000);
                connector.getFilterChain().addLast("codec",
                        new ProtocolCodecFilter(new ByteArrayEncoder(), new ByteArrayDecoder()));
                connector.setHandler(new IoHandlerAdapter() {
                    @Override
                    public void messageReceived(IoSession ioSession, Object message) {
                        onReceive((byte[]) message);
                    }
                });
                ConnectFuture future = connector.connect(new InetSocketAddress(ip, port));
                future.awaitUninterruptibly();
                if (future.isConnected()) {
                    session = future.getSession();
                } else {
                    MLog.d(TAG, "connect failed [" + ip + ":" + port + "] " + future.getException());
                    connector.dispose();
                    connector = null;
                }
            }
            if (session == null) {
                isConcetSocket = false;
                return;
            }
            mSendChecker = getSendChecker();
            connectSuccessed();
            session.getCloseFuture().awaitUninterruptibly();
        } finally {
            lock.lock();
            keepAliveLoopTimer.onStop();
            isConcetSocket = false;
            session = null;
            if (connector != null) {
                connector.dispose();
                connector = null;
            }
            lock.unlock();
        }
    }

    /** A package from the server. */
    protected void onReceive(byte[] data) {
        if (m_MessageType == 0) {
            ReportParseDataHelp.parse((ReportSocketControler) this, mSendChecker, data);
        }
    }

    /**
     * Sends a package; with isNeedCheck it goes through the send checker, which keeps it until the
     * server answers.
     */
    public void send(PackageData pkg, boolean isNeedCheck) {
        IoSession current = session;
        if (pkg == null || current == null) {
            return;
        }
        if (isNeedCheck && mSendChecker != null) {
            mSendChecker.sessionWrite(current, pkg);
        } else {
            current.write(IoBuffer.wrap(pkg.getData()));
        }
    }

    public void closeConnect(boolean isNeedReConnect) {
        closeConnect(isNeedReConnect, true, 0);
    }

    @Override
    public void otherMessage(int messageID) {
    }
}
