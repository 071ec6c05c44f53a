/*
 * A bound Android service that owns one OkHttp WebSocket to IM_SOCKET_HOST, a connected flag and
 * two timers. A client binds, gets the instance through LocalBinder, sets a
 * WebSocketListenerAdapter and calls connect(). OkHttp callbacks reach WebSocketHandler and are
 * posted to the main thread. onOpen marks the link up, sends the init message and starts the
 * heartbeat and reconnect timers; closing or failing clears the flag and stops the heartbeat. The
 * service also keeps a shop list that notifyDataSetChanged hands to every registered
 * SocketDataChangeListener.
 */
package com.renvenix.x431pro.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.socket.send.AllShopMsg;
import com.renvenix.x431pro.socket.send.BeatHeartMsg;
import com.renvenix.x431pro.socket.send.InitSocketMsg;
import com.renvenix.x431pro.utils.Tools;
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketService extends Service {
    private static final String TAG = "WebSocketService";
    private WebSocket mWebSocket;
    private Request mOkhttpRequest;
    private OkHttpClient mOkHttpClient;
    /**
     * Volatile because the callbacks write it on the main thread and the detector timer reads it
     * on a pool thread.
     */
    private volatile boolean mIsConnect;
    private ScheduledExecutorService mBeatHeartTimer;
    private ScheduledExecutorService mDisconnectDetectorTimer;
    private static final int MAX_THREAD_POOL_SIZE = 128;
    private WebSocketListenerAdapter mWebSocketListenerAdapter;
    private Handler mMainThreadHandler;
    /**
     * Called in the order they were registered; a listener added twice is called twice.
     */
    private List<SocketDataChangeListener> mSocketDataChangeListeners = new ArrayList<>();
    /**
     * The same list object goes out through getShopList and to the listeners. setShopList swaps
     * the reference rather than copying the list.
     */
    private List<RecentContactBusinessInfo.RecentContactItem> mShopList = new ArrayList<>();

    public WebSocketService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder on each bind; every binder's getService returns this one service instance.
        LocalBinder webSocketLocalBinder = new LocalBinder();
        return webSocketLocalBinder;
    }


    @Override
    public void onCreate() {
        LogUtils.d(TAG, "onCreate()");
        super.onCreate();
        // Used to move OkHttp's background-thread callbacks onto the main thread, so all state
        // changes happen on one thread.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mOkHttpClient = new OkHttpClient.Builder()
                .build();
        // Built once, so every connect() in the service's life reuses the same URL.
        mOkhttpRequest = new Request.Builder()
                .url(SocketConst.IM_SOCKET_HOST)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG, "onStartCommand()");
        // START_STICKY asks the system to recreate the service after it is killed. No connection
        // is opened here, so a client still has to call connect().
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mWebSocket){
            //close()会把mWebSocket置空，先保留引用再取消
            WebSocket webSocket = mWebSocket;
            close();
            webSocket.cancel();
        }
        shundownBeatHeartTimer();
        shutdownDisconnectDetectorTimer();
    }

    //连接服务器
    public void connect() {
        LogUtils.d(TAG, "connect:" + SocketConst.IM_SOCKET_HOST);
        // Asynchronous: mIsConnect stays false and nothing is sent until WebSocketHandler.onOpen
        // runs.
        mWebSocket = mOkHttpClient.newWebSocket(mOkhttpRequest, new WebSocketHandler());
    }

    //发送数据
    public void send(String message) {
        if (null != mWebSocket) {
            // OkHttp queues the message and returns a boolean that is ignored here. With no
            // socket, the message is dropped without notice.
            mWebSocket.send(message);
        }
    }

    //关闭连接
    public void close() {
        if (null != mWebSocket) {
            // Starts a graceful close with code 1000. mWebSocket is cleared at once, so later
            // sends are dropped, but mIsConnect only turns false when onClosed arrives.
            boolean shutDownFlag = mWebSocket.close(SocketConst.SocketStatusCode.NORMAL_CLOSURE, "manual close");
            mWebSocket = null;
            LogUtils.d(TAG, "shutDownFlag " + shutDownFlag);
        }
    }

    public void setWebSocketCallback(WebSocketListenerAdapter webSocketListenerAdapter) {
        mWebSocketListenerAdapter = webSocketListenerAdapter;
    }

    public boolean isConnect() {
        return mIsConnect;
    }

    public void setConnect(boolean isConnect) {
        mIsConnect = isConnect;
    }

    public class LocalBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    /**
     * 开启向服务器发送心跳计时器
     */
    private void startBeatHeartTimer() {
        // Makes the start idempotent while the timer runs. The shutdown method clears the field,
        // so the next start builds a new pool.
        if (null != mBeatHeartTimer && !mBeatHeartTimer.isShutdown()) {
            return;
        }
        mBeatHeartTimer = Executors.newScheduledThreadPool(MAX_THREAD_POOL_SIZE);
        // The first ping goes out 15 seconds after the start, then one every 15 seconds. A tick
        // with no network or no login just skips, and the timer keeps running.
        mBeatHeartTimer.scheduleAtFixedRate(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //当没有网络时，发送心跳包无效
                                                    if (!NetworkUtils.isAvailable()){
                                                        return;
                                                    }

                                                    if (!LoginTools.isLogin(getBaseContext())){
                                                        return;
                                                    }

                                                    // Has no effect if close() has already cleared
                                                    // mWebSocket.
                                                    send(GsonUtil.toJsonStr(new BeatHeartMsg()));
                                                }
                                            },
                SocketConst.BEAT_HEART_TIME,
                SocketConst.BEAT_HEART_TIME,
                TimeUnit.SECONDS);
    }

    /**
     * 关闭向服务器发送心跳计时器
     */
    public void shundownBeatHeartTimer() {
        if (null != mBeatHeartTimer && !mBeatHeartTimer.isShutdown()) {
            mBeatHeartTimer.shutdownNow();
            mBeatHeartTimer = null;
        }
    }

    /**
     * 开启检测连接状态计时器
     */
    public void startDisconnectDetectorTimer() {
        if (null != mDisconnectDetectorTimer && !mDisconnectDetectorTimer.isShutdown()) {
            return;
        }
        mDisconnectDetectorTimer = Executors.newScheduledThreadPool(MAX_THREAD_POOL_SIZE);
        // Every 15 seconds, a tick that finds no connection calls connect() again, provided the
        // network is up and the user is logged in. The timer is only started from onOpen, so
        // retries begin after the first successful connection.
        mDisconnectDetectorTimer.scheduleAtFixedRate(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             if (isConnect()) {
                                                                 return;
                                                             } else {
                                                                 if (!NetworkUtils.isAvailable()){
                                                                     return;
                                                                 }

                                                                 if (!LoginTools.isLogin(getBaseContext())){
                                                                     return;
                                                                 }
                                                                 connect();
                                                             }
                                                         }
                                                     },
                SocketConst.DISCONNECT_DETECT_TIME,
                SocketConst.DISCONNECT_DETECT_TIME,
                TimeUnit.SECONDS);
    }

    /**
     * 关闭检测连接状态计时器
     */
    public void shutdownDisconnectDetectorTimer() {
        if (null != mDisconnectDetectorTimer && !mDisconnectDetectorTimer.isShutdown()) {
            mDisconnectDetectorTimer.shutdownNow();
            mDisconnectDetectorTimer = null;
        }
    }

    private void sendSocketInitMessage() {
        // Nothing is sent when no user_info is stored, and the server then receives no init
        // message for this connection.
        UserInfoBean userInfoBean = Hawk.get("user_info");
        if (userInfoBean != null){
            String userId = String.valueOf(userInfoBean.getUser_id());
            String deviceId = Tools.getAISerialNumber(this);
            send(GsonUtil.toJsonStr(new InitSocketMsg((SocketConst.SOCKET_SEND_MSG_TYPE.USER_PREFIX + userId), deviceId)));
        }
    }

    public void registerSocketDataChangeListener(SocketDataChangeListener listener) {
        mSocketDataChangeListeners.add(listener);
    }

    public void unRegisterSocketDataChangeListener(SocketDataChangeListener listener) {
        // Removes the first equal listener and stops.
        for (SocketDataChangeListener item : mSocketDataChangeListeners) {
            if (item.equals(listener)) {
                mSocketDataChangeListeners.remove(listener);
                break;
            }
        }
    }

    public void notifyDataSetChanged() {
        for (SocketDataChangeListener item : mSocketDataChangeListeners) {
            // Runs on the calling thread and passes the live list, not a copy.
            item.refreshData(mShopList);
        }
    }

    public void setShopList(List<RecentContactBusinessInfo.RecentContactItem> shopList) {
        mShopList = shopList;
    }

    public List<RecentContactBusinessInfo.RecentContactItem> getShopList() {
        return mShopList;
    }

    //发送获取商铺状态消息
    public void getAllShopState() {
        send(GsonUtil.toJsonStr(new AllShopMsg()));
    }

    //WebSocket 回调
    private class WebSocketHandler extends WebSocketListener {
        @Override
        public void onOpen(final WebSocket webSocket, final Response response) {
            super.onOpen(webSocket, response);
            LogUtils.d(TAG, "onOpen");
            // The order matters: the flag is set first, then the init message is sent before the
            // heartbeat starts, and the adapter is told last, so it already sees isConnect() as
            // true.
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    setConnect(true);
                    sendSocketInitMessage();
                    startBeatHeartTimer();
                    startDisconnectDetectorTimer();

                    if (null != mWebSocketListenerAdapter) {
                        mWebSocketListenerAdapter.onOpen(webSocket, response);
                    }
                }
            });
        }

        @Override
        public void onMessage(final WebSocket webSocket, final String text) {
            super.onMessage(webSocket, text);
            // Checked on the OkHttp thread before posting; with no adapter, incoming text is
            // discarded.
            if (null == mWebSocketListenerAdapter) {
                return;
            }
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebSocketListenerAdapter.onMessage(webSocket, text);
                }
            });
        }

        @Override
        public void onClosed(final WebSocket webSocket, final int code, final String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.d(TAG, "onClosed");
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    setConnect(false);
                    shundownBeatHeartTimer();
                    // 1000 is NORMAL_CLOSURE. Only then does the detector stop as well; any other
                    // code, such as 1001, leaves it running to reconnect within 15 seconds.
                    if (code == 1000) {
                        shutdownDisconnectDetectorTimer();
                    }

                    if (null != mWebSocketListenerAdapter) {
                        mWebSocketListenerAdapter.onClosed(webSocket, code, reason);
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            LogUtils.d(TAG, "onFailure " + t.getMessage());
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The detector timer is left running, so after a failure it keeps retrying
                    // every 15 seconds. The adapter gets no call for a failure.
                    setConnect(false);
                    shundownBeatHeartTimer();
                }
            });
        }
    }
}
