/*
 * Apache MINA I/O handler whose main job is handing received messages to a listener on the thread
 * of an Android Handler. A message is logged in debug mode only when a listener is set, and its
 * string form is then delivered by posting a Runnable, so MINA's I/O thread does not wait for the
 * listener. The other session callbacks defer to the base adapter and log when MLog.isDebug is on.
 * On session close it asks for an immediate close and marks the close future closed.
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

public class HttMessageServerHandlerAdapter extends IoHandlerAdapter {
    private static String TAG = "TRR";
    /**
     * Null until set by the constructor or the setter; while it is null, received messages are
     * neither logged nor forwarded.
     */
    private IdleSocketMessageListener idleSocketMessageListener = null;
    private Handler handler;

    /**
     * Swapping listeners affects messages already queued on the Handler but not yet run.
     */
    public void setIdleSocketMessageListener(final IdleSocketMessageListener idleSocketMessageListener) {
        this.idleSocketMessageListener = idleSocketMessageListener;
    }

    /**
     * The handler must not be null if a listener is given, because it is used without a check for
     * every received message.
     */
    public HttMessageServerHandlerAdapter(final IdleSocketMessageListener idleSocketMessageListener, Handler handler) {
        super();
        this.idleSocketMessageListener = idleSocketMessageListener;
        this.handler = handler;
    }

    @Override
    public void messageReceived(IoSession iosession, final Object obj) throws Exception {
        // Unlike the logging in the other handler class, this log sits inside the listener check,
        // so unforwarded messages leave no trace.
        if (idleSocketMessageListener != null) {
            if (MLog.isDebug) {
                MLog.i(TAG, "收到客户端的信息:" + obj.toString());
            }
            // post only queues the Runnable on the Handler's looper and returns; delivery happens
            // later and in order with other posts.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The current listener field is read at run time, so whichever listener was
                    // set last before running receives the message, if one is still set.
                    IdleSocketMessageListener listener = idleSocketMessageListener;
                    if (listener != null) {
                        listener.receiveMessage(obj.toString());
                    }
                }
            });

        }
        // The base adapter is called whether or not the message was forwarded.
        super.messageReceived(iosession, obj);
    }

    public void messageSent(IoSession session, Object message) throws Exception {
        super.messageSent(session, message);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        // The base handler runs first; the cause itself is not included in this log line.
        super.exceptionCaught(session, cause);
        if (MLog.isDebug) {
            MLog.d(TAG, "MessageListenter=exceptionCaught");
        }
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
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        if (MLog.isDebug) {
            MLog.d(TAG, "服务器与客户端断开连接 sessionClosed");
        }

        // The listener marks the returned close future as closed once the requested immediate
        // close completes; the instanceof check guards the cast from IoFuture.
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
        // Idle status is neither acted on nor logged; only a fixed debug line is written.
        super.sessionIdle(session, status);
        if (MLog.isDebug) {
            MLog.d(TAG, "MessageListenter=sessionIdle 进入空闲状态...");
        }
    }
}
