/*
 * Runs a report-upload socket connection as a lazily created singleton built on SocketControler.
 * setContext and setConfig must run before any connect or send, because setConfig builds the
 * business package from which every send method takes its frames. connectSocket opens the link on
 * a worker thread, connectSuccessed then sends the login frame, and several send paths restart the
 * keep-alive timer. When IS_UPLOAD_REPORT is false, connect and diagnostic calls only post fixed
 * codes to the main service handler and never reach the network. closeConnect tears down the
 * timer, checker, session and connector on a background thread while holding the shared lock.
 */
package com.renvenix.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvenix.socket.data.SystemBasicBean;
import com.renvenix.socket.model.PackageData;
import com.renvenix.socket.model.ReportBusinessPackage;
import com.renvenix.socket.model.ReportPackageSendChecker;
import com.renvenix.socket.model.ReportParseDataHelp;
import com.renvenix.socket.model.SendChecker;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.socket.utils.MLog;
import com.renvenix.socket.utils.RemoteConstants;
import com.renvenix.socket.utils.ReportConfig;

public class ReportSocketControler extends SocketControler {
    /**
     * Static flag read by connectSocket and the two-argument sendDiagInfoPackage; when false, both
     * skip the network.
     */
    public static boolean IS_UPLOAD_REPORT = true;
    public static final int MESSAGE_CONNECT_SUCCESS = 8193;
    public static final int MESSAGE_START_KEEP_LIVE = 8194;
    public static final int MESSAGE_STOP_KEEP_LIVE = 8195;
    /**
     * Set on the first getInstance call; tryToGetInstance reads it without ever creating it.
     */
    private static ReportSocketControler instance = null;
    private Context mContext;
    private byte[] cmdSn;
    private ReportBusinessPackage m_BusinessPackage;

    private ReportSocketControler() {
        TAG = "XMM";
        m_MessageType = 0;
        initHandler();
    }

    /**
     * Returns the existing singleton, or null if getInstance has not yet run.
     */
    public static ReportSocketControler tryToGetInstance() {
        return instance == null ? null : instance;
    }

    /**
     * 创建实例
     *
     * @return SocketControler
     */
    public static ReportSocketControler getInstance() {
        if (instance == null) {
            instance = new ReportSocketControler();
        }
        return instance;
    }

    public void setContext(Context mContext) {
        // Only the first non-null context is stored and later calls are ignored, so set it before
        // setConfig, which passes mContext to the business package.
        if (this.mContext == null) {
            this.mContext = mContext;
        }
    }

    public void setConfig(ReportConfig config) {
        m_strIp = config.getIp();
        m_nPort = config.getPort();
        // Each send method dereferences m_BusinessPackage, so sending before this call fails with
        // a null pointer.
        m_BusinessPackage = new ReportBusinessPackage(mContext, config.getSn(),
                config.getDeviceKey(), config.getIccid(), config.getToken());
    }

    private void initHandler() {
        // The no-argument Handler binds to the Looper of the thread running the constructor, so
        // the first getInstance call must happen on a Looper thread.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_CONNECT_SUCCESS:

                        break;
                    case MESSAGE_START_KEEP_LIVE:
                        keepAliveLoopTimer.onStart();
                        break;
                    case MESSAGE_STOP_KEEP_LIVE:
                        keepAliveLoopTimer.onStop();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    @Override
    public SendChecker getSendChecker() {
        return ReportPackageSendChecker.getInstance(this);
    }

    /**
     * 连接socket
     */
    @Override
    public void connectSocket() {
        // With uploading off, codes 28930 and 28935 go to the main service and no socket is
        // opened.
        if (!IS_UPLOAD_REPORT) {
            sendMessageToMainservice(28930);
            sendMessageToMainservice(28935);
            return;
        }
        // Network connect runs off the calling thread, and any exception is only logged.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    MLog.d(TAG, String.format("connect ReportSocketControler ip=%s port=%d", m_strIp, m_nPort));
                    connectSocket(m_strIp, m_nPort, 3);
                } catch (Exception e) {
                    MLog.d(TAG, "connect ReportSocketControler error---:" + e.toString());
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void connectSuccessed() {
        MLog.d(TAG, "创建连接成功");
        // The login frame is the first frame sent once the link is up.
        sendLoginPackage();
    }

    @Override
    public void timeOutForTimes() {
        MLog.d(TAG, "重发超过规定次数");
        closeConnect(true);
    }

    /**
     * 发送心跳包
     */
    @Override
    public void sendKeepAlivePackage() {
        MLog.d(TAG, "----开始发送心跳包----");
        send(m_BusinessPackage.getHeatPackage(), true);
    }

    public void sendLoginPackage() {
        MLog.d(TAG, "----开始发送登录信息包----");
        send(m_BusinessPackage.getLoginDataPackage(), true);
    }

    /**
     * Stores the command serial that sendResponse echoes back; if sendResponse runs first, null is
     * passed to getConfigResponsePackage.
     */
    public void setCMDSN(byte[] mCMD) {
        cmdSn = mCMD;
    }

    public void initIndex() {
        m_BusinessPackage.initIndex();
    }

    public void sendResponse(boolean state) {
        keepAliveLoopTimer.onStart();
        send(m_BusinessPackage.getConfigResponsePackage(cmdSn, state), false);
    }

    public void sendVINRequestPackage() {
        keepAliveLoopTimer.onStart();
        MLog.d("XEE", "----开始发送请求下发VIN需求包----:");
        // The static flag is set before sending, so the parser already sees it when the reply
        // arrives.
        ReportParseDataHelp.IS_NEED_VIN_CONFIG = true;
        send(m_BusinessPackage.getVINRequestPackage(), true);
    }

    /**
     * @param type        0基础包，1：车型包，2：诊断包（专指128数据包）3：IM包（诊断过程中的问答包.IM的包也被分割）
     * @param diagCarInfo
     */
    public void sendDiagInfoPackage(int type, DiagCarInfo diagCarInfo) {
        // With uploading off, only type 1 posts code 28932; every other type returns silently.
        if (!IS_UPLOAD_REPORT) {
            if (type == 1) {
                sendMessageToMainservice(28932);
            }
            return;
        }
        // A package id equal to AUTOSEARCH, in any letter case, produces no report.
        if ("AUTOSEARCH".equalsIgnoreCase(diagCarInfo.getPackageId()))//自动搜索不产生报告
        {
            return;
        }
        sendDiagInfoPackage(type, diagCarInfo, null, false);
    }

    public void sendDiagInfoPackage(int type, DiagCarInfo diagCarInfo, SystemBasicBean basicBean, boolean isFrom128) {
        keepAliveLoopTimer.onStart();
        PackageData package_data = null;

        // The diagnosis start time is stamped before any of the four package types is built.
        m_BusinessPackage.setTimeStamp(diagCarInfo.getDiag_start_time());
        //0基础包，1：车型包，2：诊断包（专指128数据包）3：IM包（诊断过程中的问答包.IM的包也被分割）
        switch (type) {
            case 0:
                MLog.d(TAG, "----开始发送诊断基础信息包----");
                package_data = m_BusinessPackage.getDiagBaseInfoDataPackage(diagCarInfo);
                break;
            case 1:
                MLog.d(TAG, "----开始发送车辆基础信息包----");
                package_data = m_BusinessPackage.getVehiclsInfoDataPackage(diagCarInfo);
                // The frame is marked for CCC upload when the report type is CCC, ignoring case.
                package_data.setCCCReportUpload("CCC".equalsIgnoreCase(diagCarInfo.getReport_type()));
                break;
            case 2:
                // Type 2 needs basicBean. The short overload always passes null, so type 2 sent
                // through it returns here, after the keep-alive timer has already been restarted.
                if (basicBean == null) {
                    return;
                }
                MLog.d(TAG, "----开始发送故障码数据流信息包----");
                package_data = m_BusinessPackage.getDiagCodeStreamDataPackage(basicBean, isFrom128);
                break;
            case 3:
                MLog.d(TAG, "----开始发送IM数据信息包----");
                package_data = m_BusinessPackage.getIMMessagePackage(diagCarInfo.getIm_data());
                break;
            default:
                break;
        }

        // For a type outside 0 to 3, package_data stays null and that null is what gets sent.
        send(package_data, true);
    }

    /**
     * 发送消息给主服务
     *
     * @param message
     */
    private void sendMessageToMainservice(int message) {
        // If no main service handler is set, the message is dropped.
        if (m_MainServiceHandle != null) {
            m_MainServiceHandle.sendEmptyMessage(message);
        }
    }

    @Override
    public void otherMessage(int messageID) {
        switch (messageID) {
            case 4353:
                // Codes 4353 to 4355 are forwarded only when DIAGNOSE_TYPE is 0; 4353 also sets
                // isCloseConnect.
                if (RemoteConstants.DIAGNOSE_TYPE == 0) {
                    m_MainServiceHandle.sendEmptyMessage(28929);
                    ReportParseDataHelp.isCloseConnect = true;
                }
                break;
            case 4354:
                if (RemoteConstants.DIAGNOSE_TYPE == 0) {
                    m_MainServiceHandle.sendEmptyMessage(28933);
                }
                break;
            case 4355:
                if (RemoteConstants.DIAGNOSE_TYPE == 0) {
                    m_MainServiceHandle.sendEmptyMessage(28934);
                }
                break;

        }

    }

    public void closeConnect() {
        // Passing false for reconnect makes the teardown destroy the send checker and mark the
        // close as user-initiated.
        ReportParseDataHelp.isCloseConnect = true;
        closeConnect(false, true, 0);
    }

    @Override
    public void closeConnect(boolean isNeedReConnect, boolean isOwerClose, int errorCode) {
        // Does nothing when no connection is flagged.
        if (isConcetSocket == false) {
            return;
        }
        // A final copy of the argument is captured by the anonymous thread.
        final boolean state = isNeedReConnect;
        new Thread() {
            public void run() {
                super.run();
                // Holding the lock stops teardown from overlapping with other code that takes the
                // same lock.
                lock.lock();
                if (keepAliveLoopTimer != null) {
                    try {
                        keepAliveLoopTimer.onStop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isConcetSocket = false;
                // Only a close without reconnect destroys the running send checker; a reconnecting
                // close keeps it.
                if (!state) {
                    if (mSendChecker != null && mSendChecker.isRunning()) {
                        MLog.d(TAG, "------> mSendChecker.destory");
                        mSendChecker.destory();
                        mSendChecker = null;
                    }
                    isUserCloseConnect = true;
                }
                if (session != null) {
                    // The session is closed and its service disposed, then the field is nulled so
                    // that the next connect builds a new one.
                    session.close(true);
                    if (session.getService() != null)
                        session.getService().dispose();
                    session = null;
                }
                if (connector != null) {
                    // The connector is disposed and cleared for the same reason.
                    connector.dispose();
                    connector = null;
                }
                MLog.d(TAG, "------> end<------");
                lock.unlock();
            }
        }.start();

    }
}
