/*
 * Singleton server-side controller that lets clients find this device. startServerAcceptor opens a
 * MulticastSocket on port 8002 with a receive thread and starts the inherited TCP acceptor on a
 * worker thread. Every datagram delivered to myHandler is forwarded raw to the listener. A type 1
 * request carrying a port makes sendServerInfo broadcast a type 10001 reply to that port, holding
 * this device's IPv4 address and the TCP port. client_port is shared between the handler and the
 * sending thread.
 */
package com.renvenix.socket.httModel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvenix.socket.httModel.model.MulticastSocketReceiveThread;
import com.renvenix.socket.utils.MLog;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttSocketServerControler extends HttSocketServer {
	private static HttSocketServerControler instance = null;

	public HttSocketServerControler() {
	}

	public static HttSocketServerControler getInstance() {
		if (instance == null)
			instance = new HttSocketServerControler();
		return instance;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * 启动服务器端
	 */
	public void startServerAcceptor() {
		// 启动等待客户端发送的广播请求....并解析
		waitClientRequest();
		// Binding runs off the calling thread; since startAcceptor is idempotent, repeated starts
		// reuse the bound acceptor.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					startAcceptor();
				} catch (Exception e) {
					MLog.e(TAG, "connect error:" + e.toString());
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static int BROADCAST_PORT = 8002;// 广播端口
	private MulticastSocket multicastSocket = null;
	private int client_port;
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 36897:
				// client端上报过来的信息
				feedBackReceiveData(msg.obj.toString());
				try {
					JSONObject tmpjson = new JSONObject(msg.obj.toString());
					if (tmpjson.has("type")) {
						if (tmpjson.getInt("type") == 1) {
							if (tmpjson.has("port")) {
								client_port = tmpjson.getInt("port");
								sendServerInfo();
							}
						}
					}
				} catch (JSONException e) {
					MLog.i(TAG, "---服务器接json err-----:" + e.toString());
					e.printStackTrace();
				}
				break;
			case 36898:// socket有异常了 已关闭,下次启动时重新创建
				// Only the reference is dropped, so the next startServerAcceptor builds a new
				// socket and receive thread.
				multicastSocket = null;
				break;
			}
		}
	};

	private void waitClientRequest() {
		// A repeat start keeps the existing socket and receive thread.
		if (multicastSocket == null) {
			try {
				multicastSocket = new MulticastSocket(BROADCAST_PORT);
				new MulticastSocketReceiveThread(multicastSocket, myHandler,
						true).start();
			} catch (Exception e) {
				MLog.e(TAG, "broadcast socket error:" + e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送广播,服务器的地址信息
	 */
	private void sendServerInfo() {
		// 发送广播,把服务器地址告诉客户端
		new Thread() {
			public void run() {
				try {
					JSONObject tmp = new JSONObject();
					tmp.put("type", 10001);
					// The reply holds the first non-loopback IPv4 address, or an empty string if
					// none is found, plus the inherited port 9090; heartbeat_time_s goes out as
					// the string 20.
					tmp.put("ip", getLocalIPAddress());
					tmp.put("port", PORT);
					tmp.put("heartbeat_time_s", "20");
					tmp.put("msg", "服务器发送的地址");
					byte[] data = tmp.toString().getBytes();
					DatagramPacket packet = new DatagramPacket(data,
							data.length,
							InetAddress.getByName("255.255.255.255"),
							client_port);
					// The reply leaves from the same socket that listens for requests.
					multicastSocket.send(packet);
					MLog.e(TAG, "服务器 发送广播....." + tmp.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();

	}

	/**
	 * 获取本机的IPv4地址
	 * 
	 * @return 第一个非回环的IPv4地址,没有则返回空串
	 */
	public String getLocalIPAddress() {// 获取本地ip
		try {
			// Interfaces and addresses are scanned in enumeration order and the first match
			// returns at once, so with several adapters the result depends on that order.
			for (Enumeration<?> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration<?> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (InetAddressUtils
								.isIPv4Address(inetAddress.getHostAddress())) {
							return inetAddress.getHostAddress();
						}
					}
				}
			}
		} catch (SocketException ex) {
			// An enumeration failure is logged and falls through to the empty-string result.
			MLog.e(TAG, "getip err:" + ex.toString());
		}
		return "";
	}
}
