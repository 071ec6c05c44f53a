/*
 * Keeps one MINA TCP client session to a server and sends text over it, reporting status and
 * received data to an IdleSocketMessageListener. The three-argument connectSocket builds a
 * connector, picks either a CRLF text-line codec or a length-prefixed codec, and then blocks its
 * thread until the session closes. After that its finally block tears everything down and reports
 * the disconnect. Outgoing text goes through send(String), which arms the keep-alive timer and
 * clears isSendSuccessfully until the write listener sets it again. The real-time loop timer
 * re-sends the last stream request only when no write is pending.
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

public class HttSocket2 implements IdleSocketListener {

    /**
     * Static, so every instance shares it; when true at teardown connectSocket skips the status 1
     * report, and it is cleared both at the start of each connect and after teardown.
     */
    public static boolean isUserCloseConnect = false;
    protected String TAG = "TRR";
    protected android.content.Context mContext;
    protected String m_strIp, keepLiveJson;
    protected int m_nPort;

    protected IoSession session = null;
    protected NioSocketConnector connector = null;

    protected Lock lock = new ReentrantLock();
    /**
     * Set when a connect attempt starts and cleared only in its teardown, so it stays true for the
     * whole attempt, not just while a session is up.
     */
    protected boolean isConcetSocket = false;
    protected int serverType = 1;// 1：自己的socket，2：putty的socket

    protected IdleSocketMessageListener idleSocketMessageListener;
    protected LoopTimer loopTimer;
    protected LoopTimer keepAliveLoopTimer;
    /**
     * Static flag; when set, send appends CRLF to every outgoing string.
     */
    public static boolean isHTT80WANGUO = false;
    /**
     * Last request given to sendRealDataStream; the loop timer re-sends it.
     */
    private String preJson = "";
    public Handler mHandler;
    /**
     * Replaced in setIdleSocketMessageListener by the listener's value for info type 33.
     */
    protected int BROADCAST_PORT = 8000;

    public HttSocket2() {

        // Skips a tick while the previous write is still pending, so re-sends do not pile up
        // behind a slow write.
        loopTimer = new LoopTimer(700, new Runnable() {
            @Override
            public void run() {
                Log.e("yhx", "send prejson= **** ---" + preJson);
                if (isSendSuccessfully) {
                    send(preJson);
                }
            }
        });

        if (keepAliveLoopTimer == null) {
            // The tick only calls sendKeepAlivePackage, which is empty in this class, so what a
            // keep-alive sends comes from a subclass override.
            keepAliveLoopTimer = new LoopTimer(20, new Runnable() {
                @Override
                public void run() {
                    sendKeepAlivePackage();
                }
            });
        }

        // Handler() binds to the Looper of the constructing thread, so that thread needs a Looper,
        // and callbacks posted by feedBackMessage run there.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Blocks from connect until the session closes. type 1 selects a UTF-8 CRLF line codec, type 2
     * the six-digit length-prefixed codec below, and any other value adds no codec filter.
     */
    protected void connectSocket(String iPAddress, int port, int type) {

        MLog.d(TAG, "isconnect:" + isConcetSocket);

        // A second call during a live attempt returns at once; it re-reports success if that
        // session is already connected, instead of opening another.
        if (isConcetSocket) {
            IoSession current = session;
            if (current != null && current.isConnected()) {
                connectSuccessed();
            }
            return;
        }
        try {
            isUserCloseConnect = false;
            isConcetSocket = true;
            connector = new NioSocketConnector();
            // A connect that fails or times out makes getSession throw, which lands in the catch
            // and then the teardown.
            connector.setConnectTimeoutMillis(60000);
            connector.getSessionConfig().setUseReadOperation(false);

            httMessageHandlerAdapter = new HttMessageHandlerAdapter(idleSocketMessageListener, mHandler);
            connector.setHandler(httMessageHandlerAdapter);

            // protocol code
            if (type == 1) {
                // The same CRLF delimiter is used for encoding and decoding, so each written
                // string becomes one line.
                TextLineCodecFactory textLineCodecFactory = new TextLineCodecFactory(Charset.forName("UTF-8"), LineDelimiter.WINDOWS.getValue(), LineDelimiter.WINDOWS.getValue());
                connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(textLineCodecFactory));
            } else if (type == 2) {
                connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ClientProtocolEncoder("UTF-8"), new ClientProtocolDecode("UTF-8")));
            }
            MLog.d(TAG, "------>创建连接:[" + iPAddress + ":" + port + "]");
            ConnectFuture cf = connector.connect(new InetSocketAddress(iPAddress, port));
            cf.awaitUninterruptibly();

            session = cf.getSession();
            if (session.isConnected()) {
                connectSuccessed();
            }
            // wait for the connection to close
            cf.getSession().getCloseFuture().awaitUninterruptibly();
        } catch (Exception e) {
            e.printStackTrace();
            MLog.d(TAG, "SocketError[" + iPAddress + ":" + port + "]>>>");
        } finally {
            // Teardown runs under lock, so it does not interleave with other code holding the same
            // lock. Either the session's service or, with no session, the connector is disposed,
            // and clearing isConcetSocket lets the next connect proceed.
            lock.lock();
            if (keepAliveLoopTimer != null) {
                try {
                    keepAliveLoopTimer.onStop();
                } catch (Exception e) {
                    e.printStackTrace();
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

            MLog.e(TAG, "SocketConnect Finally end!isUserCloseConnect=" + isUserCloseConnect);
            lock.unlock();
            // 关闭连接，通知界面，断开连接
            if (!isUserCloseConnect) {
                feedBackMessage(1, iPAddress + ":" + port);
            }
            // Cleared after the check, so a user close suppresses only this one disconnect report.
            isUserCloseConnect = false;
        }

    }

    public void send(int keepalive) {
        this.send(getSendInfo(keepalive));
    }

    /**
     * Cleared when a write starts and set again when its future completes; the loop timer reads it
     * to skip re-sends during a pending write.
     */
    private boolean isSendSuccessfully = true;

    public void send(String jsonstr) {

        // The field is read once, so a teardown that nulls session cannot change it between the
        // null check and the write.
        IoSession current = session;
        if (current == null) {
            return;
        }
        // Keep-alives are armed by sending, not by connecting.
        keepAliveLoopTimer.onStart();
        Log.d("yhx", "send.isHTT80WANGUO=" + isHTT80WANGUO);
        if (isHTT80WANGUO) {
            jsonstr += "\r\n";
        }

        MLog.i("TRR", "开始长度:" + jsonstr.length());
        MLog.i("TRR", "发送:" + jsonstr);
        isSendSuccessfully = false;
        current.write(jsonstr).addListener(writeIOListenerForResponsePackage);


    }

    //发送实时数据接口
    public void sendRealDataStream(String json) {
        Log.d("yhx", "sendRealDataStream enter,json=" + json);
        // Calling this again replaces the request that the loop repeats.
        loopTimer.onMilliStart();
        preJson = json;
        this.send(preJson);
    }

    //停止实时数据流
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
     * Also caches the keep-alive text (info type 3) and the UDP port (info type 33); the listener
     * must return a decimal integer string for type 33, or Integer.valueOf throws.
     */
    public void setIdleSocketMessageListener(IdleSocketMessageListener inidleSocketMessageListener) {
        this.idleSocketMessageListener = inidleSocketMessageListener;

        if (this.httMessageHandlerAdapter != null) {
            this.httMessageHandlerAdapter.setIdleSocketMessageListener(inidleSocketMessageListener);
        }
        keepLiveJson = getSendInfo(3);
        BROADCAST_PORT = Integer.valueOf(getSendInfo(33));
        MLog.i(TAG, "CLIENT PORT:" + BROADCAST_PORT);

    }

    protected void feedBackReceiveData(String receiveData) {
        if (idleSocketMessageListener != null) {
            idleSocketMessageListener.receiveMessage(receiveData);
        }
    }

    /**
     * The listener is called later on mHandler's thread, not on the caller's; status 1 carries
     * "ip:port" for a disconnect nobody requested.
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
     * Returns null when no listener is set.
     */
    protected String getSendInfo(int type) {
        if (idleSocketMessageListener != null) {
            return idleSocketMessageListener.getSendInfo(type);
        }
        return null;
    }

    private HttMessageHandlerAdapter httMessageHandlerAdapter;
    /**
     * 监听发送完成消息
     */
    private IoFutureListener<WriteFuture> writeIOListenerForResponsePackage = new IoFutureListener<WriteFuture>() {
        @Override
        public void operationComplete(WriteFuture future) {
            // Set on completion whatever the outcome; future.isWritten shows whether the bytes
            // actually went out.
            isSendSuccessfully = true;
            if (MLog.isDebug) MLog.e(TAG, "----发送完成 ---" + future.isWritten());
        }

    };

    @Override
    public void connectSocket() {
    }

    @Override
    public void sendKeepAlivePackage() {
    }

    @Override
    public void closeConnect(boolean isNeedReConnect, boolean isOwerClose, int counter) {
    }

    @Override
    public void connectSuccessed() {

    }

    @Override
    public void otherMessage(int type) {
    }

    @Override
    public void timeOutForTimes() {

    }

    /**
     * Writes the message's toString text in the given charset, adding no delimiter or length
     * prefix, so any header the peer expects must already be in the text.
     */
    private static class ClientProtocolEncoder extends ProtocolEncoderAdapter {
        private final String charset;

        public ClientProtocolEncoder(String charset) {
            this.charset = charset;
        }

        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
            Log.d("yhx", "encode enter,message=" + message);
            // 32768 bytes is only the starting size, since auto-expand grows it for longer text;
            // flip makes the written bytes readable from position 0.
            IoBuffer buffer = IoBuffer.allocate(32768).setAutoExpand(true);
            buffer.putString(message.toString(), Charset.forName(charset).newEncoder());
            buffer.flip();
            out.write(buffer);
        }
    }

    /**
     * Each frame starts with six characters giving the whole frame length in decimal, header
     * included. Bytes are copied one at a time into a per-session buffer until that length is
     * reached, and then the whole frame, header included, is emitted as one string. For example,
     * "000010ABCD" gives length 10 and emits all ten characters, while "000003" emits just the six
     * header bytes, because the loop never stops before six.
     */
    private static class ClientProtocolDecode extends CumulativeProtocolDecoder {

        private final String charset;

        public ClientProtocolDecode(String charset) {
            this.charset = charset;
        }

        /**
         * Each session keeps its own Context under this key across reads, so a frame split over
         * several packets resumes where it stopped.
         */
        private final AttributeKey CONTEXT = new AttributeKey(getClass(), "context");

        private class Context {

            private final IoBuffer innerBuffer;//存储读取的缓存
            /**
             * Bytes of the current frame consumed so far, header included.
             */
            private int messageCount; //存储读了多少个字节
            /**
             * Zero until the sixth byte is read, so until then the loop relies on messageCount <
             * 6.
             */
            private int messageLength;//存储消息包的长度

            public Context() {
                this.innerBuffer = IoBuffer.allocate(100).setAutoExpand(true);
            }

            public int getMessageCount() {
                return messageCount;
            }

            public void setMessageCount(int messageCount) {
                this.messageCount = messageCount;
            }

            public int getMessageLength() {
                return messageLength;
            }

            public void setMessageLength(int messageLength) {
                this.messageLength = messageLength;
            }

            public void reset() {
                this.innerBuffer.clear();
                this.messageCount = 0;
                this.messageLength = 0;
            }
        }

        private Context getContext(IoSession session) {
            Context ctx = (Context) session.getAttribute(CONTEXT);

            if (ctx == null) {
                ctx = new Context();
                session.setAttribute(CONTEXT, ctx);
            }

            return ctx;
        }

        @Override
        protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            Context ctx = getContext(session);
            IoBuffer buf = ctx.innerBuffer;
            int messageCount = ctx.getMessageCount();

            Log.d("yhx", "ctx.getMessageLength()=" + ctx.getMessageLength() + ",buf.position()=" + buf.position());

            //读到前6个字节所给长度（含这6个字节）的包尾为止
            while (in.hasRemaining() && (messageCount < 6 || messageCount < ctx.getMessageLength())) {
                byte b = in.get();  //从inBuffer读一个字节

                buf.put(b);//按字节往内置缓存中放
                // At the sixth byte the header is complete: flip exposes those six bytes, get
                // leaves position at 6, and restoring the limit lets later puts append after the
                // header.
                if (messageCount == 5) {
                    //读满前6个字节后，按其内容解析消息长度
                    buf.flip();
                    byte[] bs = new byte[6];
                    buf.get(bs);
                    try {
                        ctx.setMessageLength(Integer.parseInt(new String(bs, charset)));
                    } catch (NumberFormatException e) {
                        // If the header is not a decimal number, the frame length becomes the
                        // limit of the incoming buffer; for a 20-byte read that makes the frame 20
                        // bytes counted from the header's start.
                        ctx.setMessageLength(in.limit());
                    }
                    buf.limit(buf.capacity());
                }
                messageCount++;
            }
            // Saved so that a partial frame keeps counting on the next call.
            ctx.setMessageCount(messageCount);
            // Returning false makes CumulativeProtocolDecoder wait for more data, while the bytes
            // already copied stay in the context buffer.
            if (messageCount < 6 || messageCount < ctx.getMessageLength()) {
                return false;//帧未读完，等待后续数据
            }
            buf.flip();

            byte [] data=new byte[buf.limit()];

            buf.get(data);
            out.write(new String(data,charset));
            // Reset before returning true; the base class calls doDecode again while in has bytes
            // left, so a second frame in the same read starts fresh.
            ctx.reset();

            return true;

        }
    }
}
