/*
 * Client side of a discover-then-connect scheme, kept as one lazily created shared instance.
 * conectServerSocket opens a MulticastSocket with a receive thread, arms a 3-second timeout and
 * broadcasts a request to port 8002. A type 10001 JSON reply cancels the timeout and stores ip,
 * port and server_type in the inherited fields that connectSocket later reads on its worker
 * thread. closeConnect tears the connection down under the inherited lock, and status codes reach
 * the listener through feedBackMessage.
 */
package com.renvenix.socket.httModel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.socket.httModel.model.MulticastSocketReceiveThread;
import com.renvenix.socket.utils.MLog;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import org.json.JSONException;
import org.json.JSONObject;

public class HttSocketControler2 extends HttSocket2 {
	private static HttSocketControler2 instance = null;

	public HttSocketControler2() {
	}

	public static HttSocketControler2 getInstance() {
		if (instance == null)
			instance = new HttSocketControler2();
		return instance;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * 启动连接
	 * 
	 * @param host
	 * @param port
	 * @param server_type
	 */
	public void startConnnectSocket(String host, int port, int server_type) {
		Log.d("yhx", "startConnnectSocket,ip=" + host + ",port=" + port
				+ ",serverType=" + server_type);
		MLog.d("yhx", "startConnnectSocket,ip=" + host + ",port=" + port
				+ ",serverType=" + server_type);
		// These are the same inherited fields that a broadcast reply overwrites, and they are set
		// before connectSocket so the worker thread sees this host, port and type.
		m_strIp = host;
		m_nPort = port;
		serverType = server_type;
		connectSocket();
	}

	@Override
	public void connectSocket() {// 启动socket连接的线程
		// Each call starts a new thread, and an exception from the three-argument overload is only
		// logged there.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					connectSocket(m_strIp, m_nPort, serverType);
				} catch (Exception e) {
					MLog.e(TAG, "connect error:" + e.toString());
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 成功连接上服务器
	@Override
	public void connectSuccessed() {
		MLog.e(TAG, "创建连接成功:");
		feedBackMessage(4, null);
	}

	@Override
	public void sendKeepAlivePackage() {// 发送心跳包
		send(keepLiveJson);
	}

	/**
	 * BROADCAST_TIMEOUT is a Handler message code, not a duration; the wait length is TIMEOUT in
	 * milliseconds. BROADCAST_SERVER_PORT matches the port the server controller listens on.
	 */
	private final int BROADCAST_TIMEOUT = 12809;// 通讯超时
	private final int BROADCAST_SERVER_PORT = 8002;// 服务器端广播端口
	private static final int TIMEOUT = 3000;// 3秒是否超时

	private void closeMulticastSocket() {
		if (multicastSocket != null) {
			multicastSocket.close();
			multicastSocket = null;
		}
	}

	private MulticastSocket multicastSocket = null;
	/**
	 * The no-argument constructor binds this handler to the looper of the thread that creates the
	 * controller, so the timeout and incoming replies are handled one at a time on that thread.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BROADCAST_TIMEOUT:
				// 超时
				MLog.i(TAG, "---广播超时----");
				feedBackMessage(2, null);
				break;
			case 36897:// 收到广播消息
				try {
					JSONObject tmpjson = new JSONObject(msg.obj.toString());
					if (tmpjson.has("type")) {
						// Only a type 10001 reply counts as the server's address; other typed JSON
						// is ignored and the timeout stays armed, so status 2 can still fire.
						if (tmpjson.getInt("type") == 10001) {
							// Removing the pending timeout first keeps status 2 from following a
							// successful status 3.
							removeMessages(BROADCAST_TIMEOUT);
							MLog.i(TAG, "收到服务器端的地址信息了:" + tmpjson);
							m_strIp = tmpjson.getString("ip");
							m_nPort = tmpjson.getInt("port");
							// server_type is optional; without it the previous serverType is kept.
							if (tmpjson.has("server_type"))
								serverType = tmpjson.getInt("server_type");
							feedBackMessage(3, msg.obj.toString());// 反馈消息
																	// 服务器传回的地址信息
						}
					}
				} catch (JSONException e) {
					MLog.i(TAG, "---服务器接json err-----:" + e.toString());
					e.printStackTrace();
				}
				break;
			case 36898:// socket有异常了
				MLog.i(TAG, "---广播接收服务异常 已关闭-----:");
				closeMulticastSocket();
				break;
			}
		}
	};

	private void waitClientRequest() {
		// A repeat call reuses the existing socket and receive thread; if construction throws, the
		// socket stays null.
		if (multicastSocket == null) {
			try {
				multicastSocket = new MulticastSocket(BROADCAST_PORT);
				new MulticastSocketReceiveThread(multicastSocket, myHandler)
						.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 连接socket服务器,先发广播 获取服务器端地址 再连接
	 */
	public void conectServerSocket() {
		// 启动等待服务器发送的地址信息....并解析
		waitClientRequest();

		// 启动计时器
		myHandler.removeMessages(BROADCAST_TIMEOUT);
		// Clearing before re-arming restarts the window instead of queuing several timeouts: calls
		// at 0 and 2000 ms give one timeout at 5000 ms if no reply arrives.
		myHandler.sendEmptyMessageDelayed(BROADCAST_TIMEOUT, TIMEOUT);
		// 发送广播寻找服务器地址
		new Thread() {
			public void run() {
				// 请求服务器端地址
				try {
					String msg = getSendInfo(1);
					byte[] data = msg.getBytes();
					DatagramPacket packet = new DatagramPacket(data,
							data.length,
							InetAddress.getByName("255.255.255.255"),
							BROADCAST_SERVER_PORT);
					multicastSocket.send(packet);
					MLog.e(TAG, "客户端 发送广播....." + getSendInfo(1));
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();

	}

	public void closeConnect() {
		Log.d("yhx", "HttSocketControler.closeConnect enter.");
		// With no connection up, only the flag is set and nothing is torn down.
		if (!isConcetSocket) {
			isUserCloseConnect = true;
			return;
		}
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Timers are stopped first so no keep-alive goes out on a closing session.
				lock.lock();
				if (keepAliveLoopTimer != null) {
					try {
						keepAliveLoopTimer.onStop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (loopTimer != null) {
					try {
						loopTimer.onStop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				isConcetSocket = false;
				isUserCloseConnect = true;
				if (session != null) {
					// A type 12 message is written before closing, with a CRLF terminator appended
					// when isHTT80WANGUO is set.
					String message = getSendInfo(12);
					Log.d("yhx", "closeConnect.isHTT80WANGUO=" + isHTT80WANGUO);
					if (isHTT80WANGUO)
						message += "\r\n";
					session.write(message);
					session.close(true);
					if (session.getService() != null) {
						session.getService().dispose();
					}
					// Session and connector are nulled after disposal so a later connect builds
					// new ones.
					session = null;
				}
				if (connector != null) {
					connector.dispose();
					connector = null;
				}

				MLog.i(TAG, "------> end<------");
				lock.unlock();
			}
		}.start();
	}
}
