/*
 * Server side of a line-based TCP channel built on Apache MINA. startAcceptor binds an NIO
 * acceptor to port 9090 once, decoding and encoding UTF-8 text lines ended by CRLF. Sessions go to
 * an HttMessageServerHandlerAdapter that shares this class's listener and handler. Subclasses push
 * received data and status codes to the listener through the two feedBack methods, which run it on
 * the handler's thread.
 */
package com.renvenix.socket.httModel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvenix.socket.listener.IdleSocketMessageListener;
import com.renvenix.socket.utils.MLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class HttSocketServer {
	protected String TAG = "TRR";
	protected final int PORT = 9090;
	protected IoSession session = null;
	private IoAcceptor acceptor;
	private HttMessageServerHandlerAdapter httMessageServerHandlerAdapter;
	private IdleSocketMessageListener idleSocketMessageListener;
	private final int bufferSize = 8192;
	/**
	 * The no-argument constructor binds this to the looper of the thread that creates the object;
	 * posts from the feedBack methods run the listener there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	protected Context mContext;

	protected void startAcceptor() {
		// A non-null acceptor means binding already succeeded, so a repeated call does nothing.
		if (acceptor == null) {
			try {
				acceptor = new NioSocketAcceptor();

				acceptor.getSessionConfig().setReadBufferSize(bufferSize);

				// 设置过滤器
				TextLineCodecFactory codecFactory = new TextLineCodecFactory(
						Charset.forName("UTF-8"), LineDelimiter.WINDOWS
								.getValue(), LineDelimiter.WINDOWS.getValue());
				// The decoder line limit and the read buffer share the same 8192 size.
				codecFactory.setDecoderMaxLineLength(bufferSize);
				acceptor.getFilterChain().addLast("codec",
						new ProtocolCodecFilter(codecFactory));

				// 设置心跳包
				acceptor.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE,
						10);// 接受和发送超过10秒是空闲

				// The adapter captures whichever listener is set at this moment;
				// setIdleSocketMessageListener keeps it in step afterwards.
				httMessageServerHandlerAdapter = new HttMessageServerHandlerAdapter(
						idleSocketMessageListener, handler);
				acceptor.setHandler(httMessageServerHandlerAdapter);

				acceptor.bind(new InetSocketAddress(PORT));
			} catch (IOException e) {
				MLog.e(TAG, "SocketConnect bind err:" + e.toString());
				e.printStackTrace();
				// After a bind failure the acceptor is disposed and cleared so the next
				// startAcceptor retries from scratch.
				acceptor.dispose();
				acceptor = null;
				return;
			}
			MLog.e(TAG, "SocketConnect bind OK");
		}
	}

	public void setIdleSocketMessageListener(
			IdleSocketMessageListener idleSocketMessageListener) {
		this.idleSocketMessageListener = idleSocketMessageListener;
		// The listener is forwarded only once the adapter exists; before that, startAcceptor hands
		// the stored listener to the new adapter.
		if (httMessageServerHandlerAdapter != null)
			httMessageServerHandlerAdapter
					.setIdleSocketMessageListener(idleSocketMessageListener);
	}

	protected void feedBackReceiveData(final String json) {
		// With no listener set, data is dropped without notice.
		if (idleSocketMessageListener != null) {

			handler.post(new Runnable() {

				@Override
				public void run() {
					idleSocketMessageListener.receiveMessage(json);
				}
			});

		}
	}

	protected void feedBackMessage(final int type, final Object object) {
		if (idleSocketMessageListener != null) {

			handler.post(new Runnable() {

				@Override
				public void run() {
					idleSocketMessageListener.statusMessage(type, object);
				}
			});

		}
	}

}
