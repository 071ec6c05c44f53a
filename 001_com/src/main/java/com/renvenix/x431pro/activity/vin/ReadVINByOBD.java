/*
 * Reads the vehicle's VIN by binding to DiagnoseService and exchanging messages with it through
 * Messengers. startReadVINByOBD binds the service; once connected, the connection registers this
 * object's reply Messenger and sends the read request 0x1A. The reply handler passes the VIN to
 * the registered callback, then unbinds and stops the service. mService and mConnection are shared
 * across these steps and are set or cleared by them.
 */
package com.renvenix.x431pro.activity.vin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;

/**
 * 通过该工具类调用车架号读取功能
 */
public class ReadVINByOBD {
    private Context mContext;
    private Messenger mService = null;
    private Messenger mMessenger;
    private ServiceConnection mConnection = null;
    private int iDiagnType = 0;
    /**
     * Set this before calling startReadVINByOBD, because the reply is delivered only to the
     * callback present when it arrives.
     */
    private ReadVINByOBDReadyCallBack mcallback = null;

    /**
     * 调用  startReadVINByOBD() 后通过该函数回调获取车架号
     */
    public void setReadVINByOBDReadyCallBack(ReadVINByOBDReadyCallBack mcallback) {
        this.mcallback = mcallback;
    }

    public interface ReadVINByOBDReadyCallBack {
        public void onReadVINByOBDReady(String vin);
    }

    /**
     * @param context 传入上下文
     */
    public ReadVINByOBD(Context context) {
        // The no-argument Handler uses the Looper of the constructing thread, so this object must
        // be built on a thread that has a Looper, and replies are handled on that thread.
        mMessenger = new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0x1A:
                        String mvi_Vin = msg.getData().getString("VIN");
                        if (null != mcallback) {
                            // With no callback set, the VIN is dropped, but cleanup below still
                            // runs.
                            mcallback.onReadVINByOBDReady(mvi_Vin);
                        }
                        if (mConnection != null) {
                            mContext.getApplicationContext().unbindService(mConnection);
                            mContext.stopService(new Intent(mContext, DiagnoseService.class));
                            // Clearing the connection stops a later 0x1A reply from unbinding a
                            // second time.
                            mConnection = null;
                        }
                        break;
                    default:
                }
            }
        });
        mContext = context;
    }

    /**
     * 开始读取车辆信息,绑定服务
     * 读取成功后通过setReadVINByOBDReadyCallBack回调
     */
    public void startReadVINByOBD() {
        mConnection = getBindConnection(iDiagnType);
        // Binding through the application context matches the unbind calls, which use the same
        // context.
        if (!mContext
                .getApplicationContext()
                .bindService(new Intent(mContext, DiagnoseService.class),
                        mConnection, Context.BIND_AUTO_CREATE)) {
            NToast.shortToast(mContext, R.string.start_diag_service_fail_process_tips);
        }
    }

    public boolean sendReadVINCMDtoServer() {
        Message messageA = Message.obtain(null, 0x1A);//0x1A是车架号协议号
        sendServerMessage(messageA);
        // Always returns true; it does not report whether the message was actually sent.
        return true;
    }

    private void sendServerMessage(Message messageA) {
        // Before the service connects, mService is null and the message is dropped without any
        // notice.
        if (mService != null)
            try {
                mService.send(messageA);
            } catch (DeadObjectException e) {
                NLog.e(ReadVINByOBD.class.getSimpleName(),
                        "android.os.DeadObjectException");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private ServiceConnection getBindConnection(final int type) {
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = new Messenger(service);
                Message message = Message.obtain(null, 0);
                // Message 0 carries replyTo so the service knows where to send its answer; it goes
                // out before the 0x1A request.
                message.replyTo = mMessenger;
                sendServerMessage(message);
                sendReadVINCMDtoServer();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mContext.getApplicationContext().unbindService(
                        mConnection);
                mConnection = null;
            }
        };

        return serviceConnection;
    }


}
