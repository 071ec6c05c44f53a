/*
 * Binds to a link client service in another package and talks to it over Messengers, turning its
 * replies into RemoteConnectInterface callbacks. connect() starts the bind. onServiceConnected
 * sends CLIENT_INIT with a reply Messenger, then START_DIAGNOSE carrying the stored user id and
 * token. Replies reach RemoteHandler, which caches speed, time, VIN and server name and calls
 * updateConnectState or updateDiagnoseView. onDestroy sends EXIT_DIAGNOSE, unbinds and reports the
 * last time value.
 */
package com.evtavo.diagremote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.format.Formatter;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.RemoteStateUtils;

import java.lang.ref.WeakReference;

public class RemoteConnect {
    private Context mContext;
    private RemoteHandler mRemoteHandler;
    private RemoteConnectInterface mRemoteConnectInterface;
    private boolean mIsBind;
    /**
     * Package of the service targeted by connect(); it is public, static and not final, so it can
     * be reassigned before binding.
     */
    public static String REMOTE_PACKGE_NAME = "com.evtavo.clink";
    /**
     * Last value from UPDATE_NET_SPEED, reused when updateConnectState reports a reconnect; it
     * stays 0 until the first speed message.
     */
    private int speed;
    private int diagnoseTime;
    /**
     * arg1 of the last UPDAGE_DIAGONSE_TIMES message, handed to destoryRemote in onDestroy.
     */
    private int time;
    /**
     * vin and serviceName stay null until VIN_VALUE and MIDDLE_SERVER_NAME arrive, and are
     * attached to every later status-3 callback.
     */
    private String vin;
    private String serviceName;

    public RemoteConnect(Context context, RemoteConnectInterface remoteConnectInterface) {
        this.mContext = context;
        // The no-argument Handler constructor binds to the current thread's Looper, so the object
        // must be built on a thread that has one, such as the main thread; replies are handled on
        // that thread.
        mRemoteHandler = new RemoteHandler(this);
        mRemoteConnectInterface = remoteConnectInterface;
    }

    private static class RemoteHandler extends Handler {

        private final WeakReference<RemoteConnect> mWeakReference;
        private RemoteConnect mRemoteConnect;

        public RemoteHandler(RemoteConnect remoteConnect) {
            super();
            mWeakReference = new WeakReference<>(remoteConnect);
            mRemoteConnect = mWeakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after onDestroy has cleared the interface are dropped here.
            if (mRemoteConnect.mRemoteConnectInterface == null) {
                return;
            }
            switch (msg.what) {
                case MsgConstants.CLIENT_INIT:
                    break;
                case MsgConstants.SHOW_STATUS:
                    // SHOW_STATUS, ENTER_CONNECT_FRAGMENT and UPDATE_STATUS_ICON map to status 1,
                    // 2 and 3 of updateConnectState, with arg1 as the value.
                    mRemoteConnect.updateConnectState(1, msg.arg1);
                    break;
                case MsgConstants.ENTER_CONNECT_FRAGMENT:
                    mRemoteConnect.updateConnectState(2, msg.arg1);
                    break;
                case MsgConstants.UPDATE_STATUS_ICON:
                    mRemoteConnect.updateConnectState(3, msg.arg1);
                    break;
                case MsgConstants.ENTER_DIAGNOSE_FRAGMENT:
                    Bundle snipData = msg.getData();
                    String peer_sn = snipData.getString("peer_sn");
                    String peer_ip = snipData.getString("peer_ip");
                    String golbal_sn = snipData.getString("golbal_sn");
                    String local_ip = snipData.getString("local_ip");
                    // golbal_sn is reported as the local SN and peer_sn as the remote SN. With no
                    // break, control falls into the UPDATE_NET_SPEED case, so arg1 of this message
                    // also updates the speed.
                    mRemoteConnect.mRemoteConnectInterface.diagnoseState(RemoteConnectInterface.REMOTE_STEP_DIAG_SN_IP, 0, "", "", local_ip, peer_ip, golbal_sn, peer_sn);
                    // falls through
                case MsgConstants.UPDATE_NET_SPEED:
                    mRemoteConnect.updateDiagnoseView(MsgConstants.UPDATE_NET_SPEED, msg.arg1, msg.arg2);
                    break;
                case MsgConstants.ENTER_SEND_RECT_BYTE:
                    mRemoteConnect.updateDiagnoseView(MsgConstants.ENTER_SEND_RECT_BYTE, msg.arg1, msg.arg2);
                    break;
                case MsgConstants.UPDAGE_DIAGONSE_TIMES:
                    mRemoteConnect.updateDiagnoseView(MsgConstants.UPDAGE_DIAGONSE_TIMES, msg.arg1, msg.arg2);
                    // The time is stored after the callback. Only onDestroy reads this copy;
                    // diagnoseTime holds the same value for the getter.
                    mRemoteConnect.time = msg.arg1;
                    break;
                case MsgConstants.WAIT_FIRE_PAGE:
                    // A new Message is obtained instead of resending msg, because the Looper
                    // recycles msg after handleMessage returns.
                    Message message = Message.obtain(null, MsgConstants.WAIT_FIRE_PAGE);
                    mRemoteConnect.sendServerMessage(message);
                    break;
                case MsgConstants.VIN_VALUE:
                    Bundle vinData = msg.getData();
                    String vinCode = vinData.getString("vin_code");
                    // The VIN is only cached here, with no callback. It appears in later
                    // UPDATE_STATUS_ICON reports.
                    mRemoteConnect.vin = vinCode;
                    break;
                case MsgConstants.MIDDLE_SERVER_NAME:
                    Bundle service = msg.getData();
                    String domainName = service.getString("domain_name");
                    mRemoteConnect.serviceName = domainName;
                    break;
            }

        }
    }

    private Messenger mService = null;

    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // mService must be set before the sends below, since sendServerMessage drops messages
            // while it is null.
            mService = new Messenger(service);
            Messenger mGetReplyMessenger = new Messenger(mRemoteHandler);
            Message msg = Message.obtain(null, MsgConstants.CLIENT_INIT);
            // replyTo tells the service where to send its replies. CLIENT_INIT therefore goes out
            // before START_DIAGNOSE.
            msg.replyTo = mGetReplyMessenger;
            sendServerMessage(msg);
            Message startDiagnoseMsg = Message.obtain(null, MsgConstants.START_DIAGNOSE);
            Bundle bundle = new Bundle();
            // setData keeps the Bundle reference, so the strings put into it afterwards still
            // travel with the message.
            startDiagnoseMsg.setData(bundle);
            String uid = PreferencesManager.getInstance(AppUtils.getApp()).get("user_id");
            String tokenId = PreferencesManager.getInstance(AppUtils.getApp()).get("token");
            // Missing preferences are sent as empty strings, never null.
            bundle.putString("userId", uid == null ? "" : uid);
            bundle.putString("token", tokenId == null ? "" : tokenId);
            sendServerMessage(startDiagnoseMsg);
            mIsBind = true;
            RemoteStateUtils.setRunning(true);
            mRemoteConnectInterface.connectSucess();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, further sends are silently dropped until the service connects
            // again.
            mService = null;
            mIsBind = false;
        }
    };

    public void connect() {
        Intent mServiceIntent = new Intent();
        mServiceIntent.setClassName(REMOTE_PACKGE_NAME, "com.renvenix.link.client.LinkClientService");
        try {
            // With BIND_AUTO_CREATE the service is created if it is not running. A thrown
            // exception is only printed, and onServiceConnected never fires.
            mContext.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // Teardown runs only when AppUtils.isRemote() is true. EXIT_DIAGNOSE is sent first, while
        // mService is still set.
        if (mServiceConnection != null && AppUtils.isRemote()) {
            sendServerMessage(Message.obtain(null, MsgConstants.EXIT_DIAGNOSE));
            try {
                RemoteStateUtils.setRunning(false);
                // If unbindService throws, for example because the connection was never bound, the
                // remaining steps including destoryRemote are skipped.
                mContext.unbindService(mServiceConnection);
                mRemoteHandler.removeCallbacks(null);
                mRemoteHandler = null;
                mContext = null;
                mRemoteConnectInterface.destoryRemote(time);
                mRemoteConnectInterface = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * status 1 reports READ_VIN with value as the id. Status 2 with value 1 reports a reconnect
     * with the cached speed, and any other value reports READ_VIN with id 0. Status 3 with values
     * 1, 2 and 3 reports READ_VIN_FINISH, CONNECT_SERVER and WAIT_CONNECT with the cached vin and
     * serviceName; other values do nothing. Example: UPDATE_STATUS_ICON with arg1 2 calls
     * connectRemoteState(2, 0, vin, serviceName).
     */
    public void updateConnectState(int status, int value) {
        if (status == 1) {
            mRemoteConnectInterface.connectRemoteState(RemoteConnectInterface.REMOTE_STEP_READ_VIN, value, "", "");
        } else if (status == 2) {
            if (value == 1) {
                mRemoteConnectInterface.reconnectRemoteState(speed);
            } else {
                mRemoteConnectInterface.connectRemoteState(RemoteConnectInterface.REMOTE_STEP_READ_VIN, 0, "", "");
            }
        } else if (status == 3) {
            switch (value) {
                case 1:
                    mRemoteConnectInterface.connectRemoteState(RemoteConnectInterface.REMOTE_STEP_READ_VIN_FINISH, 0, vin, "");
                    break;
                case 2:
                    mRemoteConnectInterface.connectRemoteState(RemoteConnectInterface.REMOTE_STEP_CONNECT_SERVER, 0, vin, serviceName);
                    break;
                case 3:
                    mRemoteConnectInterface.connectRemoteState(RemoteConnectInterface.REMOTE_STEP_WAIT_CONNECT, 0, vin, serviceName);
                    break;
            }
        }
    }

    /**
     * Any other status is ignored.
     */
    public void updateDiagnoseView(int status, int value1, int value2) {
        if (status == MsgConstants.UPDATE_NET_SPEED) {
            speed = value1;
            mRemoteConnectInterface.networkSpeed(value1);
        } else if (status == MsgConstants.ENTER_SEND_RECT_BYTE) {
            // arg2 is shown as the upload figure and arg1 as the download figure. Both are byte
            // counts turned into readable size strings, such as about 1.5 kB for 1500. They are
            // sent with the last diagnoseTime, which is 0 if no time message has arrived.
            String upspeed = Formatter.formatFileSize(AppUtils.getApp(), value2);
            String downspeed = Formatter.formatFileSize(AppUtils.getApp(), value1);
            mRemoteConnectInterface.diagnoseState(RemoteConnectInterface.REMOTE_STEP_DIAG_DATA, diagnoseTime, upspeed, downspeed, "", "", "", "");
        } else if (status == MsgConstants.UPDAGE_DIAGONSE_TIMES) {
            // diagnoseTime is stored before the callback, so ENTER_SEND_RECT_BYTE reports that
            // follow carry it.
            diagnoseTime = value1;
            mRemoteConnectInterface.diagnoseState(RemoteConnectInterface.REMOTE_STEP_DIAG_TIME, value1, "", "", "", "", "", "");
        }
    }

    /**
     * Both getters return the last cached values, which are 0 before any message arrives.
     */
    public int getSpeed() {
        return speed;
    }

    public int getDiagnoseTime() {
        return diagnoseTime;
    }

    /**
     * The message is dropped while not bound. DeadObjectException, raised when the service process
     * has died, is swallowed without output, and other failures are only printed.
     */
    void sendServerMessage(Message msg) {
        if (mService != null) {
            try {
                mService.send(msg);
            } catch (DeadObjectException ignored) {

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
