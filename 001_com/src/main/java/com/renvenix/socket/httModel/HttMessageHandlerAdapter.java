/*
 * Apache MINA I/O handler that logs session events when MLog.isDebug is set and passes each
 * received message, as a string, to a listener. Messages arrive on MINA's I/O thread and are
 * forwarded by posting a Runnable to the Android Handler, so the listener runs on that Handler's
 * thread. Lifecycle callbacks log and defer to the base adapter. When a session closes, it asks
 * for an immediate close and marks the close future closed once the close completes.
 */
package com.renvenix.socket.httModel;

import android.os.Handler;

import com.renvenix.socket.listener.IdleSocketMessageListener;
import com.renvenix.socket.utils.MLog;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class HttMessageHandlerAdapter extends IoHandlerAdapter {
    /**
     * The same "TRR" tag is used by both handler classes in this document, so their log lines mix
     * together.
     */
    private static String TAG = "TRR";
    private IdleSocketMessageListener idleSocketMessageListener = null;
    /**
     * This must be non-null whenever a listener is set, because messageReceived posts through it
     * without a check.
     */
    private Handler handler;

    public HttMessageHandlerAdapter(final IdleSocketMessageListener idleSocketMessageListener, Handler handler) {
        super();
        this.idleSocketMessageListener = idleSocketMessageListener;
        this.handler = handler;
    }

    /**
     * Messages already posted but not yet run go to whatever listener is set when they run;
     * setting null drops them.
     */
    public void setIdleSocketMessageListener(final IdleSocketMessageListener idleSocketMessageListener) {
        this.idleSocketMessageListener = idleSocketMessageListener;
    }

    @Override
    public void messageReceived(IoSession iosession, final Object obj) throws Exception {
        if (MLog.isDebug) {
            MLog.e(TAG, "***服务器返回的一包数据***:" + obj.toString());
        }
        if (idleSocketMessageListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reading the field once into a local keeps the null check and the call on the
                    // same listener, even if the setter runs in between.
                    IdleSocketMessageListener listener = idleSocketMessageListener;
                    if (listener != null) {
                        listener.receiveMessage(obj.toString());
                    }
                }
            });
        }
        super.messageReceived(iosession, obj);
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        if (MLog.isDebug) {
            MLog.i(TAG, "服务器与客户端创建连接...");
        }
        super.sessionCreated(session);
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        if (MLog.isDebug) {
            MLog.d(TAG, "sessionOpened 服务器与客户端连接打开...");
        }
        super.sessionOpened(session);
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        super.messageSent(session, message);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        super.exceptionCaught(session, cause);
        if (MLog.isDebug) {
            MLog.d(TAG, "MessageListenter=exceptionCaught");
        }
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        if (MLog.isDebug) {
            MLog.d(TAG, "服务器与客户端断开连接 sessionClosed");
        }

        // close(true) requests an immediate close, and the listener runs when it finishes. The
        // instanceof test guards the cast, since the listener is typed for any IoFuture.
        session.close(true).addListener(new IoFutureListener<IoFuture>() {
            public void operationComplete(IoFuture future) {
                if (future instanceof CloseFuture) {
                    ((CloseFuture) future).setClosed();
                }
            }
        });
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        // Idle events are only passed on and logged; nothing is sent or closed here.
        super.sessionIdle(session, status);
        if (MLog.isDebug) {
            MLog.d(TAG, "MessageListenter=sessionIdle 进入空闲状态...");
        }
    }
}
