/*
 * Keeps one shared TCP connection to an IoT server for the share-maintenance feature and drives
 * its device protocol over it. connectSocket picks the endpoint and builds the socket manager with
 * a framed reader that uses a 13-byte header. It moves library callbacks onto the main thread and
 * registers a MessageProcessUtils receiver, which is handed this object. Once a serial number is
 * known and the link is up, login sends either a login frame or a registration frame and then
 * starts the heartbeat. pulse and pulseFeed stamp lastPauseTime, and a watchdog timer compares
 * that stamp against three heartbeat periods to force a disconnect or a fresh connect.
 */
package com.renvenix.x431pro.activity.shareMaintenance.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.BaseIotBean;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.IotHead;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.LoginBean;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.PulseBean;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.RegistBean;
import com.renvenix.x431pro.utils.PrintInfoProperties;
import com.renvenix.x431pro.utils.Tools;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

public class ShareSocketLogic {

    private String serialNo;
    private String authenticationCode;

    private ConnectionInfo mInfo;
    private IConnectionManager mManager;
    private OkSocketOptions mOkOptions;

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a reference
     * before its construction is visible.
     */
    private static volatile ShareSocketLogic shareSocketLogic;
    private MessageProcessUtils messageProcessUtils;
    private Activity mActivity;
    private Handler handler;
    private String tag = ShareSocketLogic.class.getName();
    private Timer timer;
    /**
     * When true, connectSocket uses the debug endpoint from IotConfig instead of the production
     * one.
     */
    private boolean isDebug = false;

    /**
     * Time of the last heartbeat sent or received, in epoch milliseconds; the watchdog measures
     * silence from this stamp.
     */
    private long lastPauseTime;


    private ShareSocketLogic() {

    }

    public static ShareSocketLogic getInstance() {
        if (shareSocketLogic == null) {
            synchronized (ShareSocketLogic.class) {
                if (shareSocketLogic == null) {
                    shareSocketLogic = new ShareSocketLogic();
                }
            }
        }
        return shareSocketLogic;
    }

    /**
     * A second call while connected does nothing. Otherwise it drops the old receiver and builds a
     * new manager, receiver and options on every call. That includes calls from the watchdog timer,
     * which runs off the main thread.
     */
    public void connectSocket(Activity activity) {
        if (mManager != null && mManager.isConnect()) {
            return;
        }
        mActivity = activity;
        String ip;
        int port;
        if (isDebug) {
            ip = IotConfig.DEBUG_IP;
            port = IotConfig.DEBUG_PORT;

        } else {
            ip = IotConfig.IP;
            port = IotConfig.PORT;
            String wifiid = Tools.getWifiId(mActivity);
            // A Wi-Fi id matching either name, case-insensitively, replaces the configured address
            // with a fixed one; the port is unchanged.
            if ("Corp_GN".equalsIgnoreCase(wifiid) || "Corp_hw".equalsIgnoreCase(wifiid)) {
                ip = "203.0.113.61";
            }
            Log.e("msp", "ip: " + ip + "    wifiid:  " + wifiid);

        }

        // The previous receiver is detached from the old manager before a new one is made, so
        // events from that connection no longer reach a stale MessageProcessUtils.
        if (mManager != null) {
            mManager.unRegisterReceiver(messageProcessUtils);
        }
        messageProcessUtils = new MessageProcessUtils(activity, this);

        // Library callbacks are reposted to this main-looper handler, so receiver code runs on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        mInfo = new ConnectionInfo(ip, port);
        mOkOptions = new OkSocketOptions.Builder()
                .setConnectTimeoutSecond(IotConfig.SOCKET_CONNECT_TIME_OUT * 1000)
                .setPulseFrequency(IotConfig.PULSE_FREQUENRY * 1000)
                .setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {
                    @Override
                    public void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable) {
                        handler.post(runnable);
                    }
                })
                .setReaderProtocol(new IReaderProtocol() {
                    @Override
                    public int getBodyLength(byte[] bytes, ByteOrder byteOrder) {
                        // Body length is the low 10 bits of header bytes 3 and 4 (big-endian, as
                        // IotHead writes it), plus 2 for the check byte and the closing 7e. For
                        // example, 0x02 and 0x05 give 0x205 + 2 = 519.
                        int l1 = (bytes[3] & 0x03) << 8;
                        int l2 = bytes[4] & 0xff;
                        return (l1 | l2) + 2;
                    }

                    @Override
                    public int getHeaderLength() {
                        // Every frame starts with a 13-byte header, which the reader takes in
                        // before asking getBodyLength how many more bytes to read.
                        return 13;
                    }
                })
                .build();
        mManager = OkSocket.open(mInfo).option(mOkOptions);
        mManager.registerReceiver(messageProcessUtils);
        mManager.connect();
        // The watchdog is created only once; later reconnects, including ones it triggers itself,
        // reuse it.
        if (timer == null) {
            startTimer();
        }
    }

    public void sendMessage(ISendable iSendable) {
        mManager.send(iSendable);
    }

    /**
     * 发送登录
     */
    public void login() {
        if (!mManager.isConnect() || TextUtils.isEmpty(serialNo)) {
            return;
        }
        //如果验证码为空，重新注册
        authenticationCode = PrintInfoProperties.getInstance().get(serialNo);
        if (TextUtils.isEmpty(authenticationCode)) {
            regist();
        } else {
            sendMessage(LoginBean.getLoginSendBean(serialNo, authenticationCode));
        }
        // The heartbeat is started after either frame, so a registration attempt also resets the
        // watchdog stamp.
        pulse();
    }

    /**
     * 发送注册
     */
    public void regist() {
        sendMessage(RegistBean.getRegistSendBean(mActivity, serialNo));
    }

    /**
     * 发送注销
     */
    public void unRegist() {
        // Deregistration has no body: only a header with message id 0003 and the serial number,
        // filled in by initHead.
        BaseIotBean bean = new BaseIotBean();
        IotHead head = new IotHead();
        head.setHexId("0003");
        head.setSerialNo(serialNo);
        bean.setIotHead(head);
        bean.initHead();
        sendMessage(bean);
    }

    /**
     * 发送心跳
     */
    public void pulse() {

        PulseBean puseBean = PulseBean.getPuseBean(serialNo);
        // The pulse bean is only installed when a manager and its pulse manager exist, but the
        // stamp below is updated either way.
        if (mManager != null && mManager.getPulseManager() != null) {
            mManager.getPulseManager()
                    .setPulseSendable(puseBean)
                    .pulse();
        }
        lastPauseTime = System.currentTimeMillis();
    }


    /**
     * 接收心跳，喂狗
     */
    public void pulseFeed() {
        NLog.e(tag, "收到心跳,喂狗成功(Heartbeat Received,Feed the Dog)");
        // Feeding tells the library's pulse manager that a reply arrived; the new stamp keeps the
        // watchdog from acting.
        mManager.getPulseManager().feed();
        lastPauseTime = System.currentTimeMillis();
    }


    public void initSerialNo(String serialNo) {
        // An empty value is ignored, so a serial number that is already set is kept.
        if (TextUtils.isEmpty(serialNo)) {
            return;
        }
        this.serialNo = serialNo;

        // If not connected yet, nothing is sent here; login needs both a connection and a serial
        // number.
        if (mManager != null && mManager.isConnect()) {
            login();
        }
    }

    public void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
        // Persisted under the current serial number, which later login calls read back.
        PrintInfoProperties.getInstance().put(serialNo, authenticationCode);
    }

    public String getSerialNo() {
        return serialNo;
    }

    private void startTimer() {
        timer = new Timer();
        lastPauseTime = System.currentTimeMillis();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                NLog.e(tag, "checkPause");
                // The check runs every three heartbeat periods and acts when more than three
                // periods have passed since the last stamp; for example, with a frequency of 10
                // seconds, both the period and the limit are 30000 ms. A live but silent link is
                // dropped with a TimeoutException, and a dead one is rebuilt through connectSocket
                // on the timer thread.
                if (System.currentTimeMillis() - lastPauseTime > 3 * IotConfig.PULSE_FREQUENRY * 1000) {
                    NLog.e(tag, "isconn: " + mManager.isConnect());
                    if (mManager != null && mManager.isConnect()) {
                        mManager.disconnect(new TimeoutException("disconn"));
                    } else {
                        connectSocket(mActivity);
                    }
                }

            }
        }, 3 * IotConfig.PULSE_FREQUENRY * 1000, 3 * IotConfig.PULSE_FREQUENRY * 1000);
    }


    public void reconect() {
        if (mManager != null) {
            NLog.e(tag, "reconect()");
            // Reconnects the existing manager with the same address and options; does nothing
            // before the first connectSocket.
            mManager.connect();
        }
    }


}
