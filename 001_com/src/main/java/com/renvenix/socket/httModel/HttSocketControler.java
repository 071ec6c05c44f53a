/*
 * Finds a server over UDP and opens or closes the TCP connection to it, all from one shared
 * controller. conectServerSocket opens a multicast socket, starts a receive thread that posts to
 * myHandler, arms a 3000 ms timeout and broadcasts the discovery request. A reply of the matching
 * type stores ip, port and server type and cancels the timeout; the outcomes are reported through
 * feedBackMessage, 2 for a timeout and 3 for an address. startConnnectSocket and closeConnect do
 * their connect and teardown work on background threads, and the close holds the shared lock while
 * it runs.
 */
package com.renvenix.socket.httModel;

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

public class HttSocketControler extends HttSocket {

    private static HttSocketControler instance = null;
    private Handler myHandler;
    private MulticastSocket multicastSocket = null;

    private final int BROADCAST_TIMEOUT = 0x3209;//12809
    private final int BROADCAST_SERVER_PORT = 8002;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static HttSocketControler getInstance() {

        if (instance == null) {
            instance = new HttSocketControler();
        }
        return instance;
    }

    public HttSocketControler() {

        // Bound to the constructing thread's Looper, so the receive thread's messages and the
        // timeout are handled on that thread.
        myHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case BROADCAST_TIMEOUT://超时
                        MLog.i(TAG, "---广播超时----");
                        feedBackMessage(2, null);
                        break;

                    case 36897://内部广播进来 收到服务端的地址信息
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // A reply without the matching type value is ignored, leaving the
                            // timeout armed.
                            if (jsonObject.has("type") && jsonObject.getInt("type") == 0x2711) {
                                MLog.i(TAG, "收到服务器端的地址信息了:" + jsonObject);

                                m_strIp = jsonObject.getString("ip");
                                m_nPort = jsonObject.getInt("port");
                                // 动态设置serverType
                                if (jsonObject.has("server_type")) {
                                    // server_type is optional; without it the previous serverType
                                    // stays.
                                    serverType = jsonObject.getInt("server_type");
                                }

                                // Cancelling here keeps a late status 2 from following a found
                                // address.
                                myHandler.removeMessages(BROADCAST_TIMEOUT);
                                feedBackMessage(3, msg.obj.toString());
                            }
                        } catch (JSONException e) {
                            MLog.i(TAG, "---服务器接json err-----:" + e.toString());
                            e.printStackTrace();
                        }

                        break;
                    case 36898:// socket被关闭
                        MLog.i(TAG, "---广播接收服务异常 已关闭-----:");
                        // Closing and nulling the socket lets the next waitClientRequest open a
                        // new one.
                        closeMulticastSocket();
                        break;
                }
            }
        };
    }

    public void setContext(android.content.Context mContext) {
        this.mContext = mContext;
    }

    public void startConnnectSocket(String ip, int port, int type) {
        Log.d("yhx", "startConnnectSocket,ip=" + ip + ",port=" + port + ",serverType=" + type);
        MLog.d("yhx", "startConnnectSocket,ip=" + ip + ",port=" + port + ",serverType=" + type);
        // The target is stored before connectSocket reads these fields on its new thread.
        this.m_strIp = ip;
        this.m_nPort = port;
        this.serverType = type;
        this.connectSocket();
    }

    @Override
    public void connectSocket() {
        // Runs on its own thread, so the caller does not wait for the connection.
        new Thread() {// 启动一个线程去连接服务器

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

    @Override
    public void connectSuccessed() {
        MLog.e(TAG, "创建连接成功:");
        feedBackMessage(0, null);
    }

    @Override
    public void sendKeepAlivePackage() {
        send(keepLiveJson);
    }

    public void closeConnect() {
        Log.d("yhx", "HttSocketControler.closeConnect enter.");
        // With no live attempt nothing is closed; only isUserCloseConnect is set.
        if (!isConcetSocket) {
            isUserCloseConnect = true;
            return;
        }
        new Thread() {// 启动一个线程去断开连接
            @Override
            public void run() {
                super.run();

                // Holds the shared lock for the whole teardown; the info type 12 text is written
                // before the session is closed, with CRLF added when isHTT80WANGUO is set.
                lock.lock();
                if (keepAliveLoopTimer != null) {
                    try {
                        keepAliveLoopTimer.onStop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isConcetSocket = false;
                isUserCloseConnect = true;


                if (session != null) {
                    String str = getSendInfo(12);
                    Log.d("yhx", "closeConnect.isHTT80WANGUO=" + isHTT80WANGUO);
                    if (HttSocket.isHTT80WANGUO) {
                        str += "\r\n";
                    }
                    session.write(str);
                    session.close(true);

                    if (session.getService() != null) {
                        session.getService().dispose();
                    }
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

    private void closeMulticastSocket() {
        if (multicastSocket != null) {
            multicastSocket.close();
            multicastSocket = null;
        }
    }

    /**
     * Opens at most one listening socket on BROADCAST_PORT; if creation fails the error is only
     * printed and multicastSocket stays null.
     */
    private void waitClientRequest() {
        if (multicastSocket == null) {
            try {
                multicastSocket = new MulticastSocket(BROADCAST_PORT);
                new MulticastSocketReceiveThread(multicastSocket, myHandler).start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final int TIMEOUT = 3000;

    public void conectServerSocket() {
        waitClientRequest();
        // Removing any pending timeout first makes a repeated call restart the 3000 ms window
        // rather than stack a second timeout.
        myHandler.removeMessages(BROADCAST_TIMEOUT);
        myHandler.sendEmptyMessageDelayed(BROADCAST_TIMEOUT, TIMEOUT);// 超时

        // 开始硬件端的广播通信
        new Thread() {
            @Override
            public void run() {
                try {
                    // getBytes uses the platform default charset; the request goes to UDP port
                    // 8002, and replies come back on the multicast socket's own port.
                    byte[] buf = getSendInfo(1).getBytes();
                    // the setting "httsocket.discovery.host" points the discovery broadcast at one host (runs and tests: this machine)
                    DatagramPacket packet = new DatagramPacket(buf, buf.length, InetAddress.getByName(System.getProperty("httsocket.discovery.host", "255.255.255.255")), BROADCAST_SERVER_PORT);
                    multicastSocket.send(packet);
                    MLog.e(TAG, "客户端 发送广播.....:" + getSendInfo(1));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
