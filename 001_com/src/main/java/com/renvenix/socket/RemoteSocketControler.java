package com.renvenix.socket;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.socket.listener.IdleUSBRemoteListener;
import com.renvenix.socket.model.BaseRemoteBusinessPackage;
import com.renvenix.socket.model.FeedbackDiagControler;
import com.renvenix.socket.model.PackageData;
import com.renvenix.socket.model.SendChecker;
import com.renvenix.socket.utils.MLog;
import com.renvenix.socket.utils.RemoteConfig;
import com.renvenix.socket.utils.RemoteConstants;

import org.apache.mina.core.session.IoSession;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 远程诊断连接: the device's connection to the remote diagnosis server. On connecting it sends the
 * client connect package (serial number and key); diagnosis data goes both ways in remote data
 * packages. Data from the peer goes to the USB listener in USB P2P mode, else to the diagnosis
 * screen through FeedbackDiagControler; connect results go to the main handler as RemoteConstants
 * messages.
 */
public class RemoteSocketControler extends SocketControler {
    /** Whether the remote side's diagnosis software supports "back". */
    public static boolean m_is_support_return = false;
    private static RemoteSocketControler instance;
    private RemoteConfig config;
    private IdleUSBRemoteListener idleUSBRemoteListener;
    private int counter = 1;

    private RemoteSocketControler() {
        TAG = "XRR";
        m_MessageType = 1;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized RemoteSocketControler getInstance() {
        if (instance == null) {
            instance = new RemoteSocketControler();
        }
        return instance;
    }

    public void setRemoteConfig(RemoteConfig config) {
        this.config = config;
        m_strIp = config.getIp();
        m_nPort = config.getPort();
    }

    public void setIdleUSBRemoteListener(IdleUSBRemoteListener listener) {
        idleUSBRemoteListener = listener;
    }

    /** Remote packages are written as they come; none waits for an answer, so there is no checker. */
    @Override
    public SendChecker getSendChecker() {
        return null;
    }

    @Override
    public void connectSocket() {
        new Thread() {
            @Override
            public void run() {
                try {
                    connectSocket(m_strIp, m_nPort, 3);
                } catch (Exception e) {
                    MLog.d(TAG, "connect RemoteSocketControler error:" + e);
                }
                if (!isUserCloseConnect) {
                    notice(RemoteConstants.MESSAGE_SOCKET_CONNECT_REMOTE_SERVICE_ERROR);
                }
            }
        }.start();
    }

    @Override
    public void connectSuccessed() {
        notice(RemoteConstants.MESSAGE_SOCKET_CONNECT_REMOTE_SERVICE_SUCCESS);
        String login = (config.getSerialNo() == null ? "" : config.getSerialNo())
                + (config.getKey() == null ? "" : config.getKey());
        send(build(BaseRemoteBusinessPackage.BUSINESS_CILENT_CONNECT_ID, login.getBytes(StandardCharsets.UTF_8)), false);
        keepAliveLoopTimer.onStart();
    }

    @Override
    public void sendKeepAlivePackage() {
        send(build(BaseRemoteBusinessPackage.BUSINESS_KEEPALIVE_ID, new byte[]{0}), false);
    }

    public void sendRemoteDataPagckage(String data) {
        sendRemoteDataPagckage(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
    }

    public void sendRemoteDataPagckage(byte[] data) {
        send(build(BaseRemoteBusinessPackage.BUSINESS_REMOTE_DATA_SEND_ID, data), false);
    }

    /** Tells the remote side who the technician is (USB P2P). */
    public void sendTechInfoPackage() {
        JSONObject info = new JSONObject();
        try {
            info.put("user_id", config.getUserId());
            info.put("user_name", config.getUserName());
            info.put("mobile", config.getMobile());
            info.put("serial_no", config.getSerialNo());
        } catch (Exception e) {
            MLog.d(TAG, "tech info: " + e);
        }
        send(build(BaseRemoteBusinessPackage.BUSINESS_TECH_CONNECT_ID,
                info.toString().getBytes(StandardCharsets.UTF_8)), false);
    }

    @Override
    protected void onReceive(byte[] data) {
        BaseRemoteBusinessPackage pkg = BaseRemoteBusinessPackage.fromData(data);
        if (pkg == null) {
            return;
        }
        switch (pkg.getBusinessId()) {
            case BaseRemoteBusinessPackage.BUSINESS_REMOTE_DATA_SEND_ID:
                if (idleUSBRemoteListener != null) {
                    idleUSBRemoteListener.writeDataToUSB(pkg.getData());
                } else {
                    FeedbackDiagControler.getInstance().feedback(new String(pkg.getData(), StandardCharsets.UTF_8));
                }
                break;
            case BaseRemoteBusinessPackage.BUSINESS_CILENT_CONNECT_RESPONSE_ID:
                notice(RemoteConstants.MESSAGE_SOCKET_LOGIN_REMOTE_SERVICE_SUCCESS);
                break;
            case BaseRemoteBusinessPackage.BUSINESS_PAIR_RESULT_ID:
                notice(RemoteConstants.MESSAGE_REOMOTE_PAIR_SUCCESS);
                break;
            case BaseRemoteBusinessPackage.BUSINESS_REMOTE_CLOSED_ID:
                notice(RemoteConstants.MESSAGE_REOMOTE_FINISHED);
                closeConnect(false, false, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void timeOutForTimes() {
        closeConnect(true);
    }

    /** Ends the remote session: tells the server, then closes. */
    public void closeConnect() {
        send(build(BaseRemoteBusinessPackage.BUSINESS_REMOTE_CLOSED_ID, new byte[]{0}), false);
        closeConnect(false, true, 0);
    }

    @Override
    public void closeConnect(boolean isNeedReConnect, boolean isOwerClose, int errorCode) {
        isUserCloseConnect = isOwerClose;
        keepAliveLoopTimer.onStop();
        IoSession current = session;
        if (current != null) {
            current.closeOnFlush();
        }
    }

    private PackageData build(final int id, final byte[] payload) {
        // In the body below the inherited field businessId would hide a parameter of that name.
        BaseRemoteBusinessPackage pkg = new BaseRemoteBusinessPackage() {
            {
                data = payload;
                setBusinessId(id);
            }
        };
        PackageData packageData = new PackageData();
        packageData.setBusinessID(id);
        synchronized (this) {
            packageData.setData(pkg.getBytes(counter));
            counter = counter >= 0xFFFF ? 1 : counter + 1;
        }
        return packageData;
    }

    private void notice(int what) {
        if (m_MainServiceHandle != null) {
            m_MainServiceHandle.sendEmptyMessage(what);
        }
    }
}
