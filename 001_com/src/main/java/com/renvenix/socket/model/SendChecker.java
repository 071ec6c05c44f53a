package com.renvenix.socket.model;

import com.renvenix.socket.listener.IdleSocketListener;
import com.renvenix.socket.utils.LoopTimer;
import com.renvenix.socket.utils.MLog;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送检查: packages wait in clientList until the server answers the head one; the head is written
 * again when no answer came within RESEND_MILLIS, and after MAX_SEND_TIMES writes the listener's
 * timeOutForTimes is called. Subclasses decide how a new package enters the queue.
 */
public abstract class SendChecker {
    protected static final long RESEND_MILLIS = 10000L;
    protected static final int MAX_SEND_TIMES = 3;

    protected String TAG = "SendChecker";
    /** 0 report packages, 1 remote packages. */
    protected int m_PackageType;
    protected final List<PackageWorker> clientList = new ArrayList<>();
    protected IdleSocketListener idleListener;
    private IoSession session;
    private boolean running = true;
    private final LoopTimer checkTimer = new LoopTimer(1, new Runnable() {
        @Override
        public void run() {
            check();
        }
    });

    public SendChecker(IdleSocketListener idleListener) {
        this.idleListener = idleListener;
        checkTimer.onStart();
    }

    public abstract void sessionWrite(IoSession session, PackageData pkg);

    /** Writes a package now. */
    protected void idleWrite(IoSession session, PackageData pkg) {
        this.session = session;
        synchronized (clientList) {
            for (PackageWorker worker : clientList) {
                if (worker.getData() == pkg) {
                    worker.sent();
                }
            }
        }
        if (session != null && session.isConnected()) {
            session.write(IoBuffer.wrap(pkg.getData()));
        }
    }

    /**
     * The server answered the package with this business id: it leaves the queue and the next one
     * is written.
     */
    public void receive(int businessId) {
        PackageData next = null;
        synchronized (clientList) {
            if (!clientList.isEmpty() && clientList.get(0).getData().getBusinessID() == businessId) {
                clientList.remove(0);
                if (!clientList.isEmpty()) {
                    next = clientList.get(0).getData();
                }
            }
        }
        if (next != null) {
            idleWrite(session, next);
        }
    }

    private void check() {
        PackageData again = null;
        boolean timeOut = false;
        synchronized (clientList) {
            if (clientList.isEmpty()) {
                return;
            }
            PackageWorker head = clientList.get(0);
            if (System.currentTimeMillis() - head.getLastSendTime() < RESEND_MILLIS) {
                return;
            }
            if (head.getSendTimes() >= MAX_SEND_TIMES) {
                MLog.d(TAG, "package " + head.getData().getBusinessID() + " unanswered");
                clientList.clear();
                timeOut = true;
            } else {
                again = head.getData();
            }
        }
        if (timeOut) {
            idleListener.timeOutForTimes();
        } else {
            idleWrite(session, again);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void destory() {
        running = false;
        checkTimer.shutdown();
        synchronized (clientList) {
            clientList.clear();
        }
    }
}
