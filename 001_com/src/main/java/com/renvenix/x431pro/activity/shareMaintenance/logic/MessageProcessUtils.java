/*
 * Acts as the socket listener for the share-maintenance link. It reconnects after failures and
 * decodes each incoming 7e-framed packet by its hex message id. Most ids lead to calls on the
 * shared ShareSocketLogic, such as login, register, deregister or send a reply. Some outcomes
 * become a broadcast to the app or the start of the remaining-time screen. The socket callbacks
 * depend on socketLogic, which only the two-argument constructor sets.
 */
package com.renvenix.x431pro.activity.shareMaintenance.logic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.shareMaintenance.MessageActivity;
import com.renvenix.x431pro.activity.shareMaintenance.QueryRemainingTimeActivity;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.CommonBean;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.DataUpdateBean;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.IotHead;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.IotMessage;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.IotParam;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.QueryParamBean;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.RegistResponseBean;
import com.renvenix.x431pro.module.shareMaintenance.model.iot.SetParamBean;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public class MessageProcessUtils extends SocketActionAdapter {
    private Activity mActivity;
    private String tag = "share";
    /**
     * Consecutive-failure counts at which connectionFailed reacts: the third failure may show a
     * dialog, and the fifth stops the session.
     */
    private static final int RECONNECT_MESSAGE_TIME = 3;
    private static final int RECONNECT_STOP_TIME = 5;
    /**
     * Counts connection failures in a row. A successful connection resets it to 0.
     */
    private int mReconnectTimes = 0;
    private ShareSocketLogic socketLogic;

    /**
     * Leaves socketLogic null, so an instance built this way can only use the broadcast, stop and
     * dialog helpers.
     */
    public MessageProcessUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public MessageProcessUtils(Activity mActivity, ShareSocketLogic socketLogic) {
        this.mActivity = mActivity;
        this.socketLogic = socketLogic;
    }

    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        mReconnectTimes = 0;
        NLog.e(tag, "连接成功(SocketConnectionSuccess)");
        // Each successful connection, including one made by a reconnect, starts a new login.
        socketLogic.login();
    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action,
                                      Exception e) {
        // A null exception marks a manual disconnect, which is only logged. Only an abnormal drop
        // triggers a reconnect, and only while the device reports a network.
        if (e != null) {
            NLog.e(tag, "异常断开(Disconnected with exception):" + e.getMessage());
            // 重新连接
            if (CommonUtils.isNetworkConnected(mActivity)) {
                socketLogic.reconect();
            }
        } else {
            NLog.e(tag, "正常断开(Disconnect Manually)");
        }
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action,
                                         Exception e) {
        // The counter stops at 100, but connectionFailed still runs on every failure. Because
        // cases 3 and 5 are each passed only once per streak, the dialog and the stop happen at
        // most once until a success resets the count.
        if (mReconnectTimes < 100) {
            mReconnectTimes += 1;
            // 重新连接
            if (CommonUtils.isNetworkConnected(mActivity)) {
                socketLogic.reconect();
            }
        }
        connectionFailed(mReconnectTimes);
        NLog.e(tag, "连接失败(Connecting Failed) mReconnectTimes: " + mReconnectTimes);
        if (null != e)
            e.printStackTrace();
    }

    @Override
    public void onSocketReadResponse(ConnectionInfo info, String action,
                                     OriginalData data) {

        try {
            // 完整报文
            String headHex = ByteHexHelper.bytesToHexString(data.getHeadBytes());
            String bodyHex = ByteHexHelper.bytesToHexString(data.getBodyBytes());
            Log.e(tag, "onSocketRsponse  head: " + headHex + "  body: " + bodyHex);
            IotHead iotHead = new IotHead();
            // The head hex must begin with the 7e frame marker, or the packet is dropped without a
            // reply.
            if (headHex.length() < 2 || !headHex.startsWith("7e")) {
                // 检查包头是否7e
                return;
            }
            // The body must end with 7e and hold at least two bytes (four hex characters), since
            // the next steps cut that many off.
            if (bodyHex.length() < 4 || !bodyHex.endsWith("7e")) {
                // 检查包尾是否7e
                return;
            }
            // Removes the leading 7e so that the head parser sees only the header fields.
            headHex = headHex.substring(2);
            iotHead.setHeadHexString(headHex);
            // Drops the last two bytes: the closing 7e and the byte before it. For example, body
            // "0102ab7e" becomes "0102".
            bodyHex = bodyHex.substring(0, bodyHex.length() - 4);
            String iotHexId = iotHead.getHexId();

            if (TextUtils.isEmpty(iotHexId))
                return;
            // 8001 is a general response to one of our requests. The request id it echoes,
            // together with its result byte, decides what to do next.
            if ("8001".equals(iotHexId)) {
                CommonBean commonBean = new CommonBean();
                commonBean.setIotHead(iotHead);
                commonBean.setBodyHexString(bodyHex);
                commonBean.resolve();
                // A reply to request 0002 only feeds the heartbeat. The early return keeps it out
                // of the result switch.
                if ("0002".equals(commonBean.getHexRequestId())) {
                    socketLogic.pulseFeed();
                    return;
                }

                // Result 0 is success. Only deregistration (0003) and login (0102) act on it;
                // login success tells the app with broadcast type 2.
                switch (commonBean.getResult()) {
                    case 0:
                        if ("0003".equals(commonBean.getHexRequestId())) {
                            NLog.d(tag, "注销成功");
                            // 用户主动注销了 清空鉴权码，重新走注册流程
                            socketLogic.setAuthenticationCode("");
                            // 注销成功 重新登录
                            socketLogic.login();
                        } else if ("0102".equals(commonBean.getHexRequestId())) {
                            NLog.d(tag, "登录成功");
                            sendBreadcast("action_share_maintenance", 2);
                        }

                        break;
                    case 1:
                        if ("0102".equals(commonBean.getHexRequestId())) {
                            NLog.d(tag, "登录异常");
                            //登录异常，停止分享维修
                            stopShareMaintenanse(505);
                        }

                        break;
                    case 2:
                        NLog.d(tag, "消息有误");
                        break;
                    case 3:
                        NLog.d(tag, "不支持");
                        break;
                    case 4:
                        NLog.d(tag, "报警处理确认");
                        break;
                    case 5:
                        NLog.d(tag, "未登录");
                        break;
                    case 6:
                        if ("0102".equals(commonBean.getHexRequestId())) {
                            NLog.d(tag, "已登录");
                        }
                        break;
                    case 7:
                        if ("0102".equals(commonBean.getHexRequestId())) {
                            NLog.d(tag, "设备未注册");
                            //未注册需要重新注册
                            socketLogic.setAuthenticationCode("");
                            // Clearing the authentication code before login sends the device down
                            // the registration path again.
                            socketLogic.login();
                        }

                        break;
                    case 8:
                        NLog.d(tag, "已注册");
                        break;

                }
            } else if ("8100".equals(iotHexId)) {
                // 注册响应
                RegistResponseBean registResponseBean = new RegistResponseBean();
                registResponseBean.setIotHead(iotHead);
                registResponseBean.setHexBody(bodyHex);
                registResponseBean.resolve();
                // Result 0 carries the new authentication code, which is stored before login is
                // retried. Result 3 starts a deregistration. Results 1 and 4 end the session with
                // code 1000425, and any other value is ignored.
                byte result = registResponseBean.getResult();
                switch (result) {
                    case 0:
                        // 注册成功
                        String authenticationCode = registResponseBean
                                .getAuthenticationCode();
                        socketLogic.setAuthenticationCode(authenticationCode);
                        socketLogic.login();
                        break;
                    case 3:
                        socketLogic.unRegist();
                        // 车辆已经被注册
                        break;
                    case 4:
                        // 数据库中无该设备 无需注销
                        NLog.e(tag, "数据库中无该终端");
                        stopShareMaintenanse(1000425);
                        break;
                    case 1:
                        NLog.e(tag, "注册失败");
                        stopShareMaintenanse(1000425);
                        break;

                    default:
                        break;
                }
            } else if ("0003".equals(iotHexId)) {
                // 注销请求
                CommonBean commonResponseBean = new CommonBean();
                // Every acknowledgement in this method reuses the incoming head, switches its id
                // to 0001 and echoes the server's send count and request id. It then builds the
                // body before the head.
                iotHead.setHexId("0001");
                commonResponseBean.setIotHead(iotHead);
                commonResponseBean.setServerNo(iotHead.getSendCount());
                commonResponseBean.setHexRequestId("0003");
                // Evaluates to result 0, which is success.
                commonResponseBean.setResult((byte) (0x00 & 0xff));
                commonResponseBean.initBody();
                commonResponseBean.initHead();
                socketLogic.sendMessage(commonResponseBean);
                // 车辆注销请求，初始化鉴权码 重新注册
                socketLogic.setAuthenticationCode("");
                socketLogic.login();

            } else if ("8103".equals(iotHexId)) {
                // 设置参数
                SetParamBean setParamBean = new SetParamBean();
                setParamBean.setIotHead(iotHead);
                setParamBean.setBodyHexString(bodyHex);
                // The parsed parameters are not applied here; the request only gets a success ack.
                setParamBean.resolve();

                CommonBean commonResponseBean = new CommonBean();
                iotHead.setHexId("0001");
                commonResponseBean.setIotHead(iotHead);
                commonResponseBean.setServerNo(iotHead.getSendCount());
                commonResponseBean.setHexRequestId("8103");
                commonResponseBean.setResult((byte) (0x00 & 0xff));
                commonResponseBean.initBody();
                commonResponseBean.initHead();
                socketLogic.sendMessage(commonResponseBean);

            } else if ("8106".equals(iotHexId)) {
                // 查询参数
                QueryParamBean queryParamBean = new QueryParamBean();
                queryParamBean.setIotHead(iotHead);
                queryParamBean.setHexBody(bodyHex);
                queryParamBean.resolve();

                // The query reply reuses the incoming head under id 0104, so the parameter list
                // parsed from the request is what gets answered.
                iotHead.setHexId("0104");

                // 依据传过来的id 依次获取iot中的数据
                try {

                    // Fills each requested parameter with its local value. An exception stops the
                    // filling at that parameter, but the reply below is still sent.
                    for (int i = 0; i < queryParamBean.getListParams().size(); i++) {

                        queryParamBean.getListParams().get(i).initParam();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                queryParamBean.iniBody();
                queryParamBean.initHead();
                socketLogic.sendMessage(queryParamBean);

            } else if ("8105".equals(iotHexId)) {
                // 终端控制
                CommonBean commonBean = new CommonBean();
                commonBean.setIotHead(iotHead);
                iotHead.setHexId("0001");
                commonBean.setServerNo(iotHead.getSendCount());
                commonBean.setHexRequestId("8105");
                commonBean.setResult((byte) (0x00 & 0xff));
                commonBean.initBody();
                commonBean.initHead();
                socketLogic.sendMessage(commonBean);
            } else if ("8900".equals(iotHexId)) {

                DataUpdateBean dataUpdateBean = new DataUpdateBean();
                dataUpdateBean.setIotHead(iotHead);
                dataUpdateBean.setHexBody(bodyHex);
                dataUpdateBean.resolve();
                CommonBean commonBean = new CommonBean();
                commonBean.setIotHead(iotHead);
                iotHead.setHexId("0001");
                commonBean.setServerNo(iotHead.getSendCount());
                commonBean.setHexRequestId("8900");
                commonBean.setResult((byte) (0x00 & 0xff));
                commonBean.initBody();
                commonBean.initHead();
                socketLogic.sendMessage(commonBean);
                // The ack is sent before the update is acted on. A control type starting with 01
                // broadcasts type 1, one starting with 02 ends the session with code 302, and
                // others are ignored.
                IotMessage iotMessage = dataUpdateBean.getIotMessage();

                if (iotMessage.getHexContralType().startsWith("01")) {
                    sendBreadcast("action_share_maintenance", 1);
                } else if (iotMessage.getHexContralType().startsWith("02")) {
                    stopShareMaintenanse(302);
                }
            }

            NLog.e(tag, "onSocketResponse");
        } catch (Exception e) {
            // Any parse or dispatch error is printed and swallowed, so a bad packet never throws
            // back into the socket library.
            e.printStackTrace();
        }

    }

    @Override
    public void onSocketWriteResponse(ConnectionInfo info, String action,
                                      ISendable data) {
        // Logs each sent packet as hex.
        String dataStr = ByteHexHelper.bytesToHexString(data.parse());
        NLog.e(tag, "onSocketWriteResponse: " + dataStr);
    }

    @Override
    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
        String dataStr = ByteHexHelper.bytesToHexString(data.parse());
        NLog.e(tag, "onPulseSend:" + dataStr);
    }


    /***
     * 消息对话框
     */
    private void showMessageDialog(String title, String message) {
        Intent intent = new Intent(mActivity, MessageActivity.class);
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("strTitle", title);
        }
        if (!StringUtils.isEmpty(message)) {
            intent.putExtra("strMessage", message);
        }
        mActivity.startActivity(intent);
    }

    /**
     * Opens the remaining-time screen with the reason code: 505 for connection or login failure,
     * 302 for a remote stop or a device no longer in use, 1000425 for failed registration. It also
     * tells that screen not to request the device state.
     */
    public void stopShareMaintenanse(int code) {
        Intent intent = new Intent(mActivity,
                QueryRemainingTimeActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("isRequestDeviceState", false);
        mActivity.startActivity(intent);
    }

    /**
     * 发送广播
     *
     * @param action 广播的action
     * @param type   广播类型
     */
    public void sendBreadcast(String action, int type) {
        Intent intent = new Intent(action);
        intent.putExtra("type", type);
        mActivity.sendBroadcast(intent);
    }

    /**
     * Called with the running failure count. Count 3 shows the connect-failed dialog only if
     * MainActivity.isIsEndShareMaintenance() returns true, count 5 stops the session with 505, and
     * other counts do nothing.
     */
    public void connectionFailed(int connectTimes) {
        switch (connectTimes) {
            case RECONNECT_MESSAGE_TIME:
                if (MainActivity.isIsEndShareMaintenance()) {
                    // 弹出对话框

                    showMessageDialog(mActivity
                                    .getString(R.string.tip_txt),
                            mActivity.getString(R.string.connect_service_failed));
                }
                break;
            case RECONNECT_STOP_TIME:
                // 停止维修
                stopShareMaintenanse(505);
                break;

            default:
                break;
        }
    }
}
