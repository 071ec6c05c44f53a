package com.renvenix.rj45link;

import android.util.Log;

import com.renvenix.physics.utils.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * RJ45网络链接管理
 */
public class RJ45LinkManager {
    static private RJ45LinkManager instance = null;
    private static final String TAG = RJ45LinkManager.class.getSimpleName();

    // 单个TCP Socket连接
    private TCPSocketController socketController = null;
    // 多个TCP Socket连接时的索引
    private AtomicInteger tcpSocketControllerIndexAtomicInteger = new AtomicInteger(0);
    // 存储和管理多个TCP Socket连接
    private ConcurrentHashMap<Integer, TCPSocketController> mTCPSocketControllerMap = new ConcurrentHashMap<>();
    // 多个UDP连接时的索引
    private AtomicInteger udpControllerIndexAtomicInteger = new AtomicInteger(0);
    // 存储和管理多个UDP Socket连接
    private ConcurrentHashMap<Integer, UDPController> mUDPControllerMap = new ConcurrentHashMap<>();

    private RJ45LinkManager() {
        // The single-channel controller is created once, here, so connectTCPLink, send and
        // recevice can use it without a null check. A break only closes it, so the same object is
        // used again on the next connect.
        this.socketController = new TCPSocketController();
    }

    static public synchronized RJ45LinkManager getInstance() {
        // getInstance is synchronized, so concurrent first calls create only one manager, and all
        // channel maps live in that one instance.
        if (instance == null) {
            instance = new RJ45LinkManager();
        }
        return instance;
    }

    /**
     * 
     * 通过TCP Socket通讯，单通道连接,此连接用于连接车辆
     * 
     * @param ip 目标IP
     * @param port 端口
     * @param tcpHandler 接收方法
     * @return true 连接成功，false 连接失败
     * 
     */
    public boolean connectTCPLink(String ip, int port, TCPHandler tcpHandler) {
        if (MLog.isDebug) {
            MLog.d(TAG, String.format("connectTCPLink ip:%s ,port:%d", ip, port));
        }
        return this.socketController.connectEx(ip, port, tcpHandler);

    }

    /**
     * 
     * 通过TCP Socket通讯，断开单通道连接
     * 
     */
    public void breakTCPLink() {
        if (MLog.isDebug) {
            MLog.d(TAG, "breakTCPLink");
        }
        this.socketController.close();
    }

    /**
     * 
     * 通过TCP Socket通讯，判断TCP Socket 是否处于连接状态
     * 
     * @return true 状态为连接，false 状态为断开
     * 
     */
    public boolean getSocketState() {
        // The null check is defensive. The constructor always sets socketController.
        boolean state = this.socketController != null ? this.socketController.isValid() : false;
        if (MLog.isDebug) {
            MLog.d(TAG, "getSocketState :" + state);
        }
        return state;
    }

    /**
     * 
     * 通过TCP Socket通讯，发送数据
     * 
     * @param data 待发送原始数据
     * @param offset 原始数据偏移offset
     * @param length 原始数据长度length
     * 
     * @return >0 发送的数据长度，表示已经发送，==0 发送的数据为空
     * 
     */
    public int send(byte[] data, int offset, int length) {
        return this.socketController.send(data, offset, length);
    }

    /**
     * 
     * 通过TCP Socket通讯，清空接收的数据
     * 
     */
    public void clearReceiveData() {
        if (MLog.isDebug) {
            MLog.d(TAG, "clearReceiveData");
        }
        this.socketController.clearReceiveData();
    }

    /**
     * 
     * 通过TCP Socket通讯，设置最大的读取时间
     * 
     * @param maxTimeout 超时时间，单位毫秒，> 0 超时阻塞等待，==0 为永久等待，<0 立即返回不阻塞
     * 
     */
    public void setMaxWaitTime(int maxTimeout) {
        if (MLog.isDebug) {
            MLog.d(TAG, "setMaxWaitTime");
        }
        this.socketController.setMaxWaitTime(maxTimeout);
    }

    /**
     * 
     * 通过TCP Socket通讯，读取或者接收数据
     * 
     * @param iMaxWaitTime 超时时间，单位毫秒，> 0 超时阻塞等待，==0 为永久等待，<0 立即返回不阻塞
     * 
     * @return null 返回为空，有返回则为接收的数据
     * 
     */
    public byte[] recevice(int iMaxWaitTime) {
        return this.socketController.getReceiveData(iMaxWaitTime);
    }

    // 多路TCP Socket通讯处理 >>>>>>>>>>>>>>>>>
    /**
     * 
     * 多路通过TCP Socket通讯，连接一路TCP通讯
     * 
     * @param strIP 主机IP
     * @param nPort 端口号
     * 
     * @return int类型
     * @return 默认为-1：，非-1: 通讯对象索引 int SockIndex，相关TCP通讯操作函数都会使用到这SockIndex参数，用于区分不同的通讯
     * 
     */
    public int connectTCPLinkEx(String strIP, int nPort) {
        int SockIndex = -1;
        TCPSocketController tcpSocketController = new TCPSocketController();
        // A null handler is passed, so multi-channel data is read by polling with receviceEx
        // rather than through a callback.
        if (tcpSocketController.connectEx(strIP, nPort, null)) {
            // Indices come from incrementAndGet on a counter starting at 0, so the first
            // successful connection gets 1. An index is taken only after connectEx succeeds, and
            // indices are never reused, so -1 can only mean failure.
            SockIndex = tcpSocketControllerIndexAtomicInteger.incrementAndGet();
            if (MLog.isDebug) {
                MLog.d(TAG, "connectTCPLinkEx end " + "tcpSocketControllerIndexAtomicInteger="
                        + tcpSocketControllerIndexAtomicInteger + " socketIndex=" + SockIndex + " RJ45LinkManager="
                        + RJ45LinkManager.this.toString());
            }
            // The controller is stored after it is connected, so every controller in the map was
            // connected when it was added. Callers identify it only by the returned index.
            mTCPSocketControllerMap.put(SockIndex, tcpSocketController);
        }
        // The dump runs whether or not the connect succeeded, so a failed attempt still logs the
        // current set of channels.
        if (MLog.isDebug) {
            dumpAllTcpSocketController();
        }
        return SockIndex;
    }

    /**
     * 
     * 多路通过TCP Socket通讯，断开一路TCP通讯
     * 
     * @param SocketIndex 通讯对象索引
     * 
     */
    public void breakTCPLinkEx(int SocketIndex) {
        TCPSocketController tcpSocketController = mTCPSocketControllerMap.get(SocketIndex);
        if (tcpSocketController != null) {
            if (MLog.isDebug) {
                MLog.d(TAG, "breakTCPLinkEx SocketIndex=" + SocketIndex + " TCPSocketController="
                        + tcpSocketController.toString());
            }
            tcpSocketController.close();
            // Removing after close means a second breakTCPLinkEx with the same index finds nothing
            // and does nothing.
            mTCPSocketControllerMap.remove(SocketIndex);
        }
    }

    /**
     * 
     * 多路通过TCP Socket通讯，发送数据
     * 
     * @param data 待发送原始数据
     * @param offset 原始数据偏移offset
     * @param length 原始数据长度length
     * @param SocketIndex 通讯对象索引
     * 
     * @return 已发送数据长度
     * 
     */
    public int sendEx(byte[] data, int offset, int length, int SocketIndex) {
        TCPSocketController tcpSocketController = mTCPSocketControllerMap.get(SocketIndex);
        if (tcpSocketController != null) {
            return tcpSocketController.send(data, offset, length);
        }
        // An unknown or closed index returns 0, which is the same value as sending nothing. The
        // UDP send returns -1 in this case instead.
        return 0;
    }

    /**
     * 
     * 多路通过TCP Socket通讯，清空接收的数据
     * 
     * @param SocketIndex 通讯对象索引
     * 
     */
    public void clearReceiveDataEx(int SocketIndex) {
        if (MLog.isDebug) {
            MLog.d(TAG, String.format("clearReceiveDataEx SocketIndex:%d", SocketIndex));
        }
        TCPSocketController tcpSocketController = mTCPSocketControllerMap.get(SocketIndex);
        if (tcpSocketController != null) {
            tcpSocketController.clearReceiveData();
        }
    }

    /**
     * 
     * 多路通过TCP Socket通讯，设置最大的读取时间
     * 
     * @param maxTimeout 超时时间，单位毫秒，> 0 超时阻塞等待，==0 为永久等待，<0 立即返回不阻塞
     * @param SocketIndex 通讯对象索引
     * 
     */
    public void setMaxWaitTimeEx(int maxTimeout, int SocketIndex) {
        if (MLog.isDebug) {
            MLog.d(TAG, String.format("setMaxWaitTimeEx maxTimeout:%d, SocketIndex:%d", maxTimeout, SocketIndex));
        }
        TCPSocketController tcpSocketController = mTCPSocketControllerMap.get(SocketIndex);
        if (tcpSocketController != null) {
            tcpSocketController.setMaxWaitTime(maxTimeout);
        }
    }

    /**
     * 
     * 多路通过TCP Socket通讯，读取并接收数据
     * 
     * @param iMaxWaitTime 读取时间
     * @param SocketIndex 通讯对象索引
     * 
     * @return 返回数据内容
     * 
     */
    public byte[] receviceEx(int iMaxWaitTime, int SocketIndex) {
        TCPSocketController tcpSocketController = mTCPSocketControllerMap.get(SocketIndex);
        // An unknown index returns an empty array, not null, so callers of the multi-channel read
        // can skip a null check. The single-channel recevice may still return null.
        return tcpSocketController != null ? tcpSocketController.getReceiveData(iMaxWaitTime) : new byte[0];
    }

    /**
     * 
     * 多路通过TCP Socket通讯，判断状态
     * 
     * @param SocketIndex 通讯对象索引
     * 
     * @return 返回true是处于连接状态，否则处于未链接状态
     * 
     */
    public boolean getSocketStateEx(int SocketIndex) {
        TCPSocketController tcpSocketController = mTCPSocketControllerMap.get(SocketIndex);
        boolean state = tcpSocketController != null ? tcpSocketController.isValid() : false;
        if (MLog.isDebug) {
            MLog.d(TAG, String.format("getSocketStateEx SocketIndex:%d,state:%b", SocketIndex, state));
        }
        return state;
    }

    /**
     * 
     * 多路通过TCP Socket通讯，打印数据
     * 
     */
    synchronized public void dumpAllTcpSocketController() {
        // The debug flag is checked again here because this public method can be called directly.
        // Exceptions are caught so that logging never reaches the connect or bind path.
        try {
            if (MLog.isDebug) {
                MLog.d(TAG, "RJ45LinkManager dumpAllTcpSocketController start");
                // Iterating a ConcurrentHashMap does not throw if another thread adds or removes a
                // channel during the dump. Entries changed mid-loop may or may not appear.
                for (Map.Entry<Integer, TCPSocketController> entry : mTCPSocketControllerMap.entrySet()) {
                    int socketIndex = entry.getKey().intValue();
                    TCPSocketController tcpSocketController = entry.getValue();
                    MLog.d(TAG, "RJ45LinkManager dumpAllTcpSocketController " + " socketIndex = " + socketIndex
                            + ", tcpSocketController = " + tcpSocketController.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 多路TCP Socket通讯处理 <<<<<<<<<<<<<<<<<

    // UDP广播通讯处理>>>>>>>>>>>>>>>>>>>>>>>>>
    /**
     * 
     * 多路UDP广播通讯，绑定一路UDP通讯
     * 
     * @param nPort 端口号
     * 
     * @return int类型
     * @return 默认为-1：，非-1: 通讯对象索引 int SockIndex，相关UDP通讯操作函数都会使用到这SockIndex参数，用于区分不同的通讯
     * 
     */
    public int udpBindEx(int nPort) {
        int SockIndex = -1;
        UDPController udpController = new UDPController();
        // Only a bind result of 0 counts as success. Any other result leaves the index at -1, and
        // the controller is not stored.
        if (udpController.bind(nPort) == 0) {
            // The UDP counter is separate from the TCP counter, so the same number can name one
            // TCP channel and one UDP channel at once. UDP indices also start at 1.
            SockIndex = udpControllerIndexAtomicInteger.incrementAndGet();
            if (MLog.isDebug) {
                MLog.d(TAG, "udpBindEx end " + "udpControllerIndexAtomicInteger=" + udpControllerIndexAtomicInteger
                        + " socketIndex=" + SockIndex + " RJ45LinkManager=" + RJ45LinkManager.this.toString());
            }
            mUDPControllerMap.put(SockIndex, udpController);
        }
        if (MLog.isDebug) {
            dumpAllUdpController();
        }
        return SockIndex;
    }

    /**
     * 
     * 多路UDP广播通讯，断开一路UDP通讯
     * 
     * @param SocketIndex 通讯对象索引
     * 
     * @return 关闭结果，未找到通讯对象时为0
     * 
     */
    public int udpCloseEx(int SocketIndex) {
        int ret = 0;
        UDPController udpController = mUDPControllerMap.get(SocketIndex);
        if (udpController != null) {
            if (MLog.isDebug) {
                MLog.d(TAG, "udpCloseEx SocketIndex=" + SocketIndex + " UDPController=" + udpController.toString());
            }
            // The result of close is passed back to the caller. An index with no controller
            // returns 0.
            ret = udpController.close();
            mUDPControllerMap.remove(SocketIndex);
        }
        return ret;
    }

    /**
     * 
     * 多路UDP广播通讯，发送对应数据，指定广播地址
     * 
     * @param SocketIndex 通讯对象索引
     * @param port socket 端口
     * @param broadcastAddress 广播地址，为null则默认为255.255.255.255
     * @param data 待发送原始数据
     * @param offset 原始数据偏移offset
     * @param length 原始数据长度length
     * 
     * @return 已发送数据长度
     * 
     */
    public int sendDataByUdpEx(int SocketIndex, int port, String broadcastAddress, byte[] data, int offset,
            int length) {
        // Forwards with isAllNetwork false and an empty local IP, so only the given broadcast
        // address is used.
        return sendDataByUdpEx(SocketIndex, false, port, broadcastAddress, "", data, offset, length);
    }

    /**
     * 
     * 多路UDP广播通讯，发送对应数据，指定广播地址
     * 
     * @param SocketIndex 通讯对象索引
     * @param isAllNetwork 是否全网络测试，检测所有的网络广播地址
     * @param port socket 端口
     * @param broadcastAddress 广播地址，为null则默认为255.255.255.255
     * @param localIP 手机本地IP
     * @param data 待发送原始数据
     * @param offset 原始数据偏移offset
     * @param length 原始数据长度length
     * 
     * @return 已发送数据长度，未找到通讯对象时为-1
     * 
     */
    public int sendDataByUdpEx(int SocketIndex, boolean isAllNetwork, int port, String broadcastAddress,
            String localIP, byte[] data, int offset, int length) {
        UDPController udpController = mUDPControllerMap.get(SocketIndex);
        // Returns -1 when the index is not registered, for example after udpCloseEx.
        return udpController != null
                ? udpController.sendData(isAllNetwork, port, broadcastAddress, localIP, data, offset, length) : -1;
    }

    /**
     * 
     * 多路UDP广播通讯，接受UDP广播数据响应
     * 
     * @param socketIndex 通讯对象索引
     * @param broadCastType 广播类型：0 为全局广播
     * @param broadcastAddress 广播地址，默认为null，为null则默认为255.255.255.255
     * @param subNetMask 子网掩码，如255.255.255.0，默认为null
     * @param localIP 手机本地IP
     * @param receiveBuffer 接收数据缓冲区
     * @param offset 接收数据缓冲区offset
     * @param receiveBufferLength 接收数据缓冲区length
     * @param iMaxWaitTime 超时时间
     * 
     * @return JSON类型的数据内容，未找到通讯对象时state为-1，示例如下：
     *         {"ip":"10.0.0.6","port":"12343","length":"10","state":"1"}
     * 
     */
    public String receiveDataByUdpWithStatusEx(int socketIndex, int broadCastType, String broadcastAddress,
            String subNetMask, String localIP, byte[] receiveBuffer, int offset, int receiveBufferLength,
            int iMaxWaitTime) {
        // The default result is built first, so an unknown index still returns well-formed JSON
        // with state -1, an empty ip, port 0 and length 0.
        String result = String.format("{\"ip\":\"%s\",\"port\":\"%d\",\"state\":\"%d\",\"length\":\"%d\"}", "", 0, -1,
                0);
        UDPController udpController = mUDPControllerMap.get(socketIndex);
        if (udpController != null) {
            result = udpController.receiveDataByUdpWithStatus(broadCastType, broadcastAddress, subNetMask, localIP,
                    receiveBuffer, offset, receiveBufferLength, iMaxWaitTime);
        }
        return result;
    }

    /**
     * 
     * 多路UDP广播通讯，判断UDP广播是否处于连接状态
     * 
     * @param SocketIndex 通讯对象索引
     * 
     * @return 返回true是处于连接状态，否则处于未链接状态
     * 
     */
    public boolean getSocketStateByUdpEx(int SocketIndex) {
        UDPController udpController = mUDPControllerMap.get(SocketIndex);
        boolean state = udpController != null ? udpController.isValid() : false;
        if (MLog.isDebug) {
            MLog.d(TAG, String.format("getSocketStateByUdpEx SocketIndex:%d,state:%b", SocketIndex, state));
        }
        return state;
    }

    /**
     * 
     * 多路UDP广播通讯，打印数据
     * 
     */
    synchronized public void dumpAllUdpController() {
        // Same guard as the TCP dump. Debug logging must not break udpBindEx.
        try {
            if (MLog.isDebug) {
                MLog.d(TAG, "RJ45LinkManager dumpAllUdpController start");
                for (Map.Entry<Integer, UDPController> entry : mUDPControllerMap.entrySet()) {
                    int socketIndex = entry.getKey().intValue();
                    UDPController udpController = entry.getValue();
                    MLog.d(TAG, "RJ45LinkManager dumpAllUdpController " + " socketIndex = " + socketIndex
                            + ", udpController = " + udpController.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // UDP广播通讯处理<<<<<<<<<<<<<<<<<<<<<<<<<<<

    public interface UDPDataReceiver {
        void messageReceived(RJ45ReceiveMessage receiveMessage);

        void error();
    }

    /**
     * 发送UDP广播数据
     * 
     * @param timeout 超时时间
     * @param port 端口号
     * @param sendData 发送的数据
     * @param offset 发送数据偏移offset
     * @param length 发送数据长度length
     * @return 接收到的数据
     */
    public byte[] sendUDPLink(int timeout, int port, byte[] sendData, int offset, int length) {
        // Uses isAllNetwork true with an empty broadcast address, subnet mask and local IP.
        return sendUDPLink(timeout, true, port, "", "", "", sendData, offset, length);
    }

    /**
     * 发送UDP广播数据
     * 
     * @param timeout 超时时间
     * @param isAllNetwork 是否全网络测试，检测所有的网络广播地址
     * @param port 端口号
     * @param broadcastAddress 广播地址，格式如"255.255.255.255"，为null则默认为255.255.255.255
     * @param subNetMask 子网掩码，格式如"255.255.255.0"
     * @param localIP 手机本地IP，格式如"10.0.0.65"
     * @param sendData 发送的数据
     * @param offset 发送数据偏移offset
     * @param length 发送数据长度length
     * @return 接收到的数据
     */
    public byte[] sendUDPLink(int timeout, final boolean isAllNetwork, int port, final String broadcastAddress,
            final String subNetMask, final String localIP, byte[] sendData, int offset, int length) {
        byte[] receiveData = null;
        try {
            // Any exception is logged and swallowed, so this method returns null on failure
            // instead of throwing.
            receiveData = UDPController.sendAndReceiveUDPData(timeout, isAllNetwork, port, broadcastAddress, subNetMask,
                    localIP, sendData, offset, length);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "host is unkonw!");
        }
        return receiveData;

    }

    /**
     * 接收UDP广播数据
     * 
     * @param timeOut 超时时间
     * @param port 端口号
     * @return 接收到的数据
     */
    public byte[] receiveUDPData(int timeOut, int port) {
        byte[] receiveData = null;
        try {
            // Exceptions are swallowed, so null means either a failure or no data received.
            receiveData = UDPController.receiveUDPData(timeOut, port);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return receiveData;
    }

    /**
     * 接收UDP广播数据
     * 
     * @param timeOut 超时时间
     * @param port 端口号
     * @param broadcastAddress 广播地址，格式如"255.255.255.255"，为null则默认为255.255.255.255
     * @param subNetMask 子网掩码，格式如"255.255.255.0"
     * @return 接收到的数据
     */
    public byte[] receiveUDPData(int timeOut, int port, final String broadcastAddress, final String subNetMask) {
        byte[] receiveData = null;
        try {
            // As in the two-argument overload, null is returned on any exception.
            receiveData = UDPController.receiveUDPData(timeOut, port, broadcastAddress, subNetMask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return receiveData;
    }

    /**
     * 获取UDP广播远程连接IP
     * 
     * @return 返回远程IP
     */
    public String GetServerIP() {
        // Delegates to a static method, so the value does not depend on which UDP index was used.
        return UDPController.GetServerIP();
    }

    /**
     * 获取UDP广播远程连接端口号
     * 
     * @return 远程端口号
     */
    public int GetServerPort() {
        return UDPController.GetServerPort();
    }
}
