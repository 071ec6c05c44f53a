/*
 * Runs one Apache MINA TCP client connection and sends strings over it. connectSocket builds the
 * connector, picks a codec by serverType and then blocks its calling thread until the session
 * closes; its finally block tears everything down and, unless the user closed the connection,
 * posts status 1 to the listener. Writes are gated by isSendSuccessfully, which is cleared before
 * each write and set again by the write-complete listener. The IdleSocketMessageListener supplies
 * outgoing strings through getSendInfo and gets status callbacks on mHandler's thread, while two
 * LoopTimers resend a keep-alive and the latest real-data string.
 */
package com.renvenix.socket.httModel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.socket.listener.IdleSocketListener;
import com.renvenix.socket.listener.IdleSocketMessageListener;
import com.renvenix.socket.utils.LoopTimer;
import com.renvenix.socket.utils.MLog;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class HttSocket implements IdleSocketListener {

    /**
     * Static, so it is shared by every instance; when true, send appends "\r\n" to each string
     * before writing it.
     */
    public static boolean isHTT80WANGUO = false;

    protected String TAG = "TRR";

    public Handler mHandler;

    protected NioSocketConnector connector;

    protected IoSession session = null;

    protected String m_strIp;

    protected android.content.Context mContext;

    protected int m_nPort;

    protected Lock lock = new ReentrantLock();

    /**
     * Set true on entry to connectSocket and cleared in its finally block; a call made while it is
     * true only invokes connectSuccessed and returns without opening a second connection.
     */
    protected boolean isConcetSocket = false;

    protected int serverType = 1;

    private HttMessageHandlerAdapter httMessageHandlerAdapter;

    protected IdleSocketMessageListener idleSocketMessageListener;

    /**
     * Filled from getSendInfo(3) whenever a listener is set.
     */
    protected String keepLiveJson;
    protected LoopTimer keepAliveLoopTimer;
    /**
     * Replaced by the integer the listener returns for code 33 when a listener is set.
     */
    protected int BROADCAST_PORT = 8000;

    /**
     * Static; reset to false when a connection starts and again after teardown, and while true it
     * suppresses the status-1 report in connectSocket's finally block.
     */
    public static boolean isUserCloseConnect = false;

    /**
     * Holds the last payload from sendRealDataStream, so each tick of loopTimer resends that same
     * string.
     */
    private String preJson = "";

    protected LoopTimer loopTimer = new LoopTimer(700, new Runnable() {

        @Override
        public void run() {
            Log.e("yhx", "send prejson= **** ---" + preJson);
            send(preJson);
        }
    });
    /**
     * True means no write is pending; a send made while a write is still in flight is dropped, not
     * queued.
     */
    private volatile boolean isSendSuccessfully = true;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the object must be
     * built on a thread that has one, and status callbacks run there; the keep-alive timer calls
     * sendKeepAlivePackage, which does nothing in this class.
     */
    public HttSocket() {
        if (keepAliveLoopTimer == null) {
            keepAliveLoopTimer = new LoopTimer(20, new Runnable() {

                @Override
                public void run() {
                    sendKeepAlivePackage();

                }
            });
        }
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Blocks twice, first until the connect finishes and then until the session closes, so the
     * caller's thread is held for the whole connection and should not be the UI thread.
     */
    protected void connectSocket(final String ip, final int port, int serverType) {

        MLog.d(TAG, "isconnect:" + isConcetSocket);

        if (isConcetSocket) {
            // 只允许连接一次
            connectSuccessed();
            return;
        }
        try {
            isUserCloseConnect=false;

            isConcetSocket = true;
            connector = new NioSocketConnector();

            // Connect timeout of 60 000 ms, which is one minute.
            connector.setConnectTimeoutMillis(1000 * 60);
            // SocketSessionConfig
            connector.getSessionConfig().setUseReadOperation(false);
            // The adapter takes the listener current at this moment; later changes reach it
            // through setIdleSocketMessageListener.
            httMessageHandlerAdapter = new HttMessageHandlerAdapter(
                    idleSocketMessageListener, mHandler);

            connector.setHandler(httMessageHandlerAdapter);
            // Type 1 uses UTF-8 text lines ended by CRLF in both directions, type 2 uses the
            // length-header codec below, and any other value adds no codec at all.
            if (serverType == 1) {
                TextLineCodecFactory factory = new TextLineCodecFactory(
                        Charset.forName("UTF-8"), LineDelimiter.WINDOWS
                        .getValue(), LineDelimiter.WINDOWS.getValue());
                connector.getFilterChain().addLast("codec",
                        new ProtocolCodecFilter(factory));
            } else if (serverType == 2) {
                connector.getFilterChain().addLast(
                        "codec",
                        new ProtocolCodecFilter(new ClientProtocolEncoder(
                                "UTF-8"), new ClientProtocolDecode("UTF-8")));
            }
            MLog.d(TAG, "------>创建连接:[" + ip + ":" + port + "]");
            ConnectFuture future = connector.connect(new InetSocketAddress(ip,
                    port));
            future.awaitUninterruptibly();
            // If the connect failed, getSession throws, the catch logs it and the finally block
            // still runs teardown and the status report.
            session = future.getSession();
            boolean isConnected = session.isConnected();

            if (isConnected) {
                connectSuccessed();

            }

            future.getSession().getCloseFuture().awaitUninterruptibly();

        } catch (Exception e) {
            e.printStackTrace();
            MLog.d(TAG, "SocketError[" + ip + ":" + port + "]>>>");

        } finally {
            // The lock serialises teardown: it stops the keep-alive, closes the session at once
            // and disposes its service, or disposes the bare connector when no session was
            // obtained.
            lock.lock();
            if (keepAliveLoopTimer != null) {
                try {
                    keepAliveLoopTimer.onStop();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            isConcetSocket = false;
            if (session != null) {
                session.close(true);
                if (session.getService() != null) {
                    session.getService().dispose();
                }
                session = null;
            } else if (connector != null) {
                connector.dispose();
            }

            MLog.e(TAG, "SocketConnect Finally end!isUserCloseConnect="+isUserCloseConnect);
            lock.unlock();
            if(!isUserCloseConnect) {
                // Status type 1 with "ip:port" tells the listener the link ended without the user
                // asking.
                feedBackMessage(1, ip + ":" + port);
            }
            isUserCloseConnect=false;
        }
    }

    @Override
    public void timeOutForTimes() {


    }


    /**
     * 发送命令
     *
     * @param nCode
     */
    public void send(int nCode) {
        String strCode = getSendInfo(nCode);
        send(strCode);
    }

    public void send(String strCode) {
        // Copying the field into a local keeps the null check and the write on the same object
        // even if teardown nulls session in between.
        IoSession currentSession = session;
        if (currentSession==null){
            return ;
        }
        // Every send restarts the keep-alive timer.
        keepAliveLoopTimer.onStart();
        Log.d("yhx","send.isHTT80WANGUO="+isHTT80WANGUO);
        if (isHTT80WANGUO) {
            strCode = strCode+"\r\n";
        }
        MLog.i("TRR", "开始长度:" + strCode.length());
        MLog.i("TRR", "发送:" + strCode);

        // The check and the clear happen under one monitor, so only one of two racing senders can
        // start a write.
        synchronized (this) {
            if (isSendSuccessfully) {
                isSendSuccessfully = false;
                currentSession.write(strCode).addListener(writeIOListenerForResponsePackage);
            }
        }
    }

    public void sendRealDataStream(String json) {
        Log.d("yhx", "sendRealDataStream enter,json=" + json);

        // Starts the resend timer before the new payload is stored and sent.
        loopTimer.onMilliStart();
        preJson = json;
        send(json);
    }

    public void finishDataStreamLooper() {
        if (loopTimer != null) {
            try {
                loopTimer.onStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置接收信息的监听器
     */
    public void setIdleSocketMessageListener(
            IdleSocketMessageListener idleSocketMessageListener) {
        this.idleSocketMessageListener = idleSocketMessageListener;
        if (httMessageHandlerAdapter != null) {
            this.httMessageHandlerAdapter
                    .setIdleSocketMessageListener(idleSocketMessageListener);
        }
        keepLiveJson = getSendInfo(3);
        // Integer.valueOf throws NumberFormatException if the listener returns null or a
        // non-numeric string for code 33.
        BROADCAST_PORT = Integer.valueOf(getSendInfo(33));
        MLog.i(TAG, "CLIENT PORT:" + BROADCAST_PORT);

    }


    protected void feedBackReceiveData(String message) {
        if (idleSocketMessageListener != null) {
            idleSocketMessageListener.receiveMessage(message);
        }
    }

    /**
     * Posting to mHandler makes statusMessage run on the handler's thread, not on the MINA I/O
     * thread; with no listener nothing is posted.
     */
    protected void feedBackMessage(final int type, final Object object) {
        if (idleSocketMessageListener != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    idleSocketMessageListener.statusMessage(type, object);
                }
            });

        }
    }


    /**
     * 从监听器获取要发送的内容
     *
     * @param nCode
     * @return 监听器为空时返回null
     */
    protected String getSendInfo(int nCode) {
        String strCode = "";
        if (idleSocketMessageListener != null) {
            strCode = idleSocketMessageListener.getSendInfo(nCode);
            return strCode;
        }
        return null;
    }

    /**
     * Empty here; it is reached both after a new connection and when connectSocket is called while
     * already connected.
     */
    @Override
    public void connectSuccessed() {

    }

    @Override
    public void closeConnect(boolean isNeedReConnect, boolean isOwerClose, int times) {

    }

    /**
     * Decodes frames whose first six bytes are ASCII digits giving the whole frame length, header
     * included; the per-session Context keeps partial frames across reads.
     */
    private static class ClientProtocolDecode extends CumulativeProtocolDecoder {

        private final String charset;

        private final AttributeKey CONTEXT = new AttributeKey(getClass(),
                "context");

        public ClientProtocolDecode(String charset) {
            this.charset = charset;
        }

        private Context getContext(IoSession session) {
            // The context lives as a session attribute, so each connection keeps its own
            // partial-frame state.
            Context ctx = (Context) session.getAttribute(CONTEXT);
            if (ctx == null) {

                ctx = new Context();
                session.setAttribute(CONTEXT, ctx);

            }
            return ctx;
        }

        @Override
        protected boolean doDecode(IoSession session, IoBuffer in,
                                   ProtocolDecoderOutput out) throws Exception {
            Context ctx = getContext(session);
            IoBuffer buffer = ctx.innerBuffer;
            int messageCount = ctx.getMessageCount();
            Log.d("yhx", "ctx.getMessageLength()=" + ctx.getMessageLength()
                    + ",buffer.position()=" + buffer.position());

            // Reads no further than the frame's end: the header gives its length, header included.
            while (in.hasRemaining() && (messageCount < 6 || messageCount < ctx.getMessageLength())) {
                byte b = in.get();
                buffer.put(b);
                // The header is parsed once the sixth byte has been stored; for example, "000020"
                // gives a length of 20, so 14 more body bytes are read. A non-numeric header falls
                // back to the limit of the current input buffer.
                if (messageCount++ == 5) {
                    // After flip, position 0 and limit 6 expose only the header; once the six
                    // bytes are read, position stays at 6, and resetting limit to capacity lets
                    // later puts append after the header.
                    buffer.flip();
                    byte[] lengthBuf = new byte[6];
                    buffer.get(lengthBuf);
                    try {
                        ctx.setMessageLength(Integer.parseInt(new String(
                                lengthBuf, charset)));
                    } catch (NumberFormatException e) {
                        // Falling back to the input limit treats the rest of this read as the
                        // frame length.
                        ctx.setMessageLength(in.limit());
                    }
                    buffer.limit(buffer.capacity());
                }
            }

            // A frame not yet complete waits for more bytes; a complete one is emitted as one
            // string, with the six-byte header included, and then the context resets.
            ctx.setMessageCount(messageCount);
            if (messageCount < 6 || messageCount < ctx.getMessageLength()) {
                return false;
            }
            buffer.flip();
            byte[] buf = new byte[buffer.limit()];
            buffer.get(buf);
            out.write(new String(buf, charset));
            // Reset clears the buffer and both counters so the next byte starts a new header.
            ctx.reset();

            return true;
        }

        private class Context {
            private final IoBuffer innerBuffer;

            private int messageCount;
            private int messageLength;

            public Context() {
                // Starts at 100 bytes and grows on demand, so frames longer than that still fit.
                innerBuffer = IoBuffer.allocate(100).setAutoExpand(true);
            }

            public int getMessageCount() {
                return messageCount;
            }

            public void setMessageCount(int messageSize) {
                this.messageCount = messageSize;
            }

            public int getMessageLength() {
                return messageLength;
            }

            public void setMessageLength(int messageLength) {
                this.messageLength = messageLength;
            }

            public void reset() {
                innerBuffer.clear();
                messageCount = 0;
                messageLength = 0;
            }
        }

    }

    /**
     * Writes the message's toString in the given charset and adds no header or delimiter, so any
     * framing must already be in the string.
     */
    private static class ClientProtocolEncoder extends
            ProtocolEncoderAdapter {

        private final String charset;

        public ClientProtocolEncoder(String charset) {
            this.charset = charset;
        }

        @Override
        public void encode(IoSession session, Object message,
                           ProtocolEncoderOutput out) throws Exception {
            Log.d("yhx", "encode enter,message=" + message);
            // The 32 KB buffer is only an initial size, because auto-expand grows it for larger
            // strings.
            IoBuffer buffer = IoBuffer.allocate(1024 * 32).setAutoExpand(true);
            buffer.putString(message.toString(), Charset.forName(charset)
                    .newEncoder());
            buffer.flip();
            out.write(buffer);
        }

    }

    /**
     * 写入完成后的回调，在此之后才可以发送下一个数据包
     */
    private IoFutureListener<WriteFuture> writeIOListenerForResponsePackage = new IoFutureListener<WriteFuture>() {

        @Override
        public void operationComplete(WriteFuture future) {
            // Runs whether the write succeeded or failed, which isWritten tells apart; the gate
            // reopens either way, so a failed write does not block later sends.
            isSendSuccessfully = true;
            if (MLog.isDebug) {
                MLog.e(TAG, "----发送完成 ---" + future.isWritten());
            }
        }
    };

    @Override
    public void sendKeepAlivePackage() {

    }

    @Override
    public void otherMessage(int what) {

    }

    @Override
    public void connectSocket() {

    }
}
