/*
 * Runs one OkHttp WebSocket to the chat server inside a bound Android service and passes incoming
 * text frames both to ThinkWebSocketManage and, parsed as ThinkRawMessage, to the chat manager.
 * Binding creates an IMBinder, whose init opens the socket and registers a connectivity receiver;
 * the binder's methods forward to the service. The listener callbacks update status, copy it to
 * ThinkClient.instance.status and clear isLogin on close or failure, and onFailure retries unless
 * the last network type seen was NONE. The receiver records network loss and reconnects once a
 * usable network returns; onDestroy unregisters it, stops the ping timer (which also closes the
 * socket) and cancels the coroutine job.
 */
package com.evtavo.thinkim.core.im.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Binder
import android.os.IBinder

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.listener.ThinkMessageListener
import com.evtavo.thinkim.core.im.manager.ThinkWebSocketManage
import com.evtavo.thinkim.core.im.utils.NetUtils

import java.util.Timer

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

/**
 * Coroutines launched in this scope run on the main thread and end when onDestroy cancels job.
 */
internal class IMService : Service(), CoroutineScope {

    //内部协程专用job
    private val job = Job()

    /**
     * checkReconnect retries when this is Canceled, and the receiver reconnects only while it is
     * not Open.
     */
    private var status: ConnectStatus = Connecting

    /**
     * Starts as MOBILE, so onFailure retries even before any connectivity broadcast has arrived.
     */
    private var networkType: NetUtils.Types = NetUtils.Types.MOBILE

    /**
     * reConnect returns early only when the count exceeds this, so counts 0 through 15 each pass,
     * giving 16 attempts until the count is reset.
     */
    private val reconnectMaxCount = 15

    /**
     * 获取内部协程上下文
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    //惰加载okhttp
    private val okHttpClientLazy = lazy { imServiceOkHttpClient }

    //惰加载websocket请求
    private val requestLazy = lazy { imServiceRequest }

    private var webSocket: WebSocket? = null

    /**
     * The cast runs when the service object is constructed, so chatManager must already implement
     * ThinkMessageListener.
     */
    private var thinkMessageListener: ThinkMessageListener? = ThinkClient.instance.chatManager as ThinkMessageListener

    companion object{
        /**
         * Kept on the companion, so the count is shared and outlives any single service instance;
         * the receiver resets it when the network comes back.
         */
        var reConnectCount = 0
        fun resetReConnectCount(){
            reConnectCount = 0
        }
    }

    /**
     * 获取okhttpclient
     */
    private val okHttpClient: OkHttpClient
        get() = okHttpClientLazy.value


    /**
     * 获取发射websockt请求
     */
    private val request: Request
        get() = requestLazy.value

    override fun onCreate() {
        super.onCreate()
        XLog.e("IMService onCreate")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.e("IMService onDestroy")

        // Undoes the registration made in the IMBinder init.
        unregisterReceiver(connectivityBroadcastReceiver)
        stopPing()
        job.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        XLog.e("IMService onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder {
        XLog.e("IMService onBind")
        // Each call builds a new binder, and its init connects and registers the receiver.
        return IMBinder()
    }

    /**
     * 服务绑定器
     */
    inner class IMBinder : Binder() {

        init {
            this@IMService.connect()
            registerReceiver(connectivityBroadcastReceiver,IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }

        /**
         * 检查并重连
         */
        fun checkReconnect() {
            this@IMService.checkReconnect()
        }

        /**
         * 手动重连
         */
        fun reConnect() {
            this@IMService.reConnect()
        }

        /**
         * 关闭连接
         */
        fun close() {
            // Mapped to cancel, which drops the socket at once instead of sending a close frame.
            this@IMService.cancel()
        }

        /**
         * 连接
         */
        fun connect() {
            this@IMService.connect()
        }

        fun startPing() {
            this@IMService.startPing()
        }

        fun stopPing() {
            this@IMService.stopPing()
        }
    }

    /**
     * 发起连接
     */
    @Synchronized
    fun connect() {
        // The old socket's later callbacks still reach the same listener. onClosing, onClosed
        // and onFailure ignore them while another socket is current.
        webSocket?.run {
            close(1001, "手动关闭-主动连接")
            webSocket = null
        }
        XLog.e("connect $webSocketListener")
        webSocket = okHttpClient.newWebSocket(request, webSocketListener)
        status = Connecting
        // Has no effect while a timer already exists.
        startPing()

    }

    private var timer: Timer? = null

    fun startPing() {
        if (null == timer) {
            timer = Timer()
            // First run after 1 second, then every 15 seconds, on the Timer's own thread.
            timer?.schedule(startPingTask(this), 1000, (15 * 1000).toLong())
        }
    }

    fun stopPing() {
        timer?.cancel()
        timer = null
        // Stopping pings also ends the connection.
        closeSocket()
    }

    /**
     * 关闭webSocket
     */
    fun closeSocket(){
        webSocket?.close(1001, "主动关闭")
        // With the field null, the closing socket's later onClosing and onClosed calls pass the
        // listener guards, so status ends as Canceled and isLogin is cleared.
        webSocket = null
    }


    /**
     * Set when reConnect replaces an existing socket, and cleared by each listener callback except
     * the message ones and by the receiver; while it is true, reConnect does not open another
     * socket.
     */
    private var isConnecting = false

    /**
     * 尝试重连
     */
    @Synchronized
    fun reConnect() {
        if (reConnectCount > reconnectMaxCount) return
        reConnectCount++
        webSocket?.run {
            close(1002, "主动关闭-重连")
            webSocket = null
            // The old socket has already been closed and nulled at this point, so an early return
            // leaves no current socket.
            if(isConnecting)return
            XLog.e("reConnect $webSocketListener")
            // Unlike connect, this path neither sets status to Connecting nor starts the ping
            // timer.
            webSocket = okHttpClient.newWebSocket(request, webSocketListener)
            ThinkClient.instance.isLogin = false
            isConnecting = true
        }?:let {
            // A fresh connect happens only once a user is set.
            if(ThinkClient.instance.currentIMUser !=null){
                connect()
            }
        }

    }

    /**
     * 尝试重连
     */
    fun checkReconnect() {
        //连接被取消或未登录时重连
        if (status==Canceled || !ThinkClient.instance.isLogin) {
            // Still bounded by the shared reconnect count.
            reConnect()
        }
    }

    /**
     * 网络是否出错
     */
    private var networkError = false;
    /**
     * One listener serves every socket, so the close and failure handlers ignore a socket that is
     * no longer the current one.
     */
    val webSocketListener = object : WebSocketListener() {

        // Text frames are not checked against the current socket, so frames from a socket that is
        // being replaced are still delivered.
        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            XLog.e("webSocketListener $text  \n w1: $webSocket \nw2: ${this@IMService.webSocket}")
            ThinkWebSocketManage.onWebSocketMessageReceive(text)
            var rawMessage = ThinkRawMessage("message_type")
            rawMessage.fromMessage(text)
            thinkMessageListener?.onMessageReceived(rawMessage)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            // Binary frames are only logged.
            XLog.e(bytes)
        }

        // Not guarded, so an opening socket sets Open even if it has already been replaced.
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            status = Open
            ThinkClient.instance.status = status
            thinkMessageListener?.onConnected(webSocket, response)
            XLog.e("onOpen ${response.body()?.string()} $status")
            isConnecting = false
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            val current = this@IMService.webSocket
            // Passes when the field is null, for example after closeSocket.
            if (current != null && current !== webSocket) return
            status = Closing
            ThinkClient.instance.status = status
            thinkMessageListener?.onClosing(code, reason)
            XLog.e("close $reason ${status::class.java.simpleName}  $code")
            isConnecting = false
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            val current = this@IMService.webSocket
            if (current != null && current !== webSocket) return
            // Canceled lets a later checkReconnect retry.
            status = Canceled
            ThinkClient.instance.status = status
            thinkMessageListener?.onDisconnected(code, reason)
            XLog.e("close $reason ${status::class.java.simpleName}  $code")
            isConnecting = false
            ThinkClient.instance.isLogin = false
        }

        override fun onFailure(
            webSocket: WebSocket,
            t: Throwable,
            response: Response?
        ) {
            super.onFailure(webSocket, t, response)
            val current = this@IMService.webSocket
            if (current != null && current !== webSocket) return
            thinkMessageListener?.onError(t, response)
            status = Canceled
            ThinkClient.instance.status = status
            ThinkClient.instance.isLogin = false
            XLog.e("onFailure $reConnectCount \n ${webSocket.request().body()} \n ${Thread.currentThread()} \n  ${response?.message()} ${status} \n $t")

            isConnecting = false
            // With no network, the retry is deferred; the receiver reconnects once networkError is
            // set and a network returns.
            if(networkType!= NetUtils.Types.NONE) {
                reConnect()
            }
        }
    }

    /**
     * 发送消息
     */
    fun send(message: String) {
        XLog.e("$message ${status}")
        webSocket?.send(message)
    }

    /**
     * 取消链接
     */
    fun cancel() {
        // Cancel leaves the field non-null, so a later reConnect goes through its close-and-reopen
        // branch.
        webSocket?.cancel()
    }

    /**
     * 关闭链接
     */
    fun close() {
        webSocket?.cancel()
    }

    //网络状态变化广播接收器
    private val connectivityBroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != ConnectivityManager.CONNECTIVITY_ACTION) {
                XLog.e("skip no connectivity action")
                return
            }
            // The when subject shadows the property only inside the when, and whichever branch
            // runs supplies the stored type; OTHERS is stored as WIFI.
            networkType =  when (val networkType = NetUtils.getNetworkTypes(this@IMService)) {
                NetUtils.Types.WIFI,NetUtils.Types.OTHERS -> {
                    XLog.e("当前线程  $status ${Thread.currentThread()}")
                    // The reconnect happens only after a recorded loss while not Open, and the
                    // count is reset first so the limit cannot block it.
                    if(status!=Open && networkError){
                        isConnecting = false
                        resetReConnectCount()
                        reConnect()
                        networkError = false
                    }
                    NetUtils.Types.WIFI
                }
                NetUtils.Types.MOBILE -> {
                    if(status!=Open && networkError){
                        isConnecting = false
                        resetReConnectCount()
                        reConnect()
                        networkError = false
                    }
                    NetUtils.Types.MOBILE
                }
                // Ethernet is recorded without reconnecting.
                NetUtils.Types.ETHERNET ->  NetUtils.Types.ETHERNET
                NetUtils.Types.NONE ->  {
                    isConnecting = false
                    // This flag is what lets a later WIFI, OTHERS or MOBILE broadcast trigger a
                    // reconnect.
                    networkError = true
                    NetUtils.Types.NONE
                }
                else ->{
                    // Unlike the branches above, this one does not reset the count, so the limit
                    // still applies, and the type is stored as NONE.
                    if(status!=Open){
                        isConnecting = false
                        reConnect()
                    }
                    NetUtils.Types.NONE
                }
            }
            XLog.e("networkType ${networkType?.name}")
        }
    }
}
