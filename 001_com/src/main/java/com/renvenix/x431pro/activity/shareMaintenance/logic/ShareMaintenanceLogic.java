/*
 * Polls the server about whether this device's share-maintenance session is still in use. A Timer
 * fires every 30 minutes and queues a request through AsyncTaskManager. doInBackground queries the
 * device state by the stored serial number, and onSuccess passes the result to dealRemainTime.
 * That method either broadcasts type 1 or starts the stop screen with code 302 through
 * MessageProcessUtils.
 */
package com.renvenix.x431pro.activity.shareMaintenance.logic;

import android.app.Activity;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.shareMaintenance.action.ShareMaintenanceAction;
import com.renvenix.x431pro.module.shareMaintenance.model.DeviceStateResponse;

import java.util.Timer;
import java.util.TimerTask;

public class ShareMaintenanceLogic implements OnDataListener {


    /**
     * Given in seconds: 30 * 60 = 1800, which becomes 1,800,000 ms when scheduled.
     */
    private static final long QUERY_TIME_INTERAL = 30 * 60;
    private static final int REQ_QUERY_REMAINING_TIME = 1008600;

    private AsyncTaskManager mAsyncTaskManager;
    // 查询剩余时间使用
    private String mSerialNo;
    private Activity mContext;
    private ShareMaintenanceAction mShareAction;
    private Timer mTimer;
    /**
     * A single task instance, so startQueryTimer can only succeed once per object, because
     * java.util.Timer rejects a TimerTask that has already been scheduled.
     */
    private TimerTask queryRemainTime = new TimerTask() {

        @Override
        public void run() {
            // The screen that owns this logic is gone: stop polling and let the timer thread end.
            if (mContext.isDestroyed()) {
                mTimer.cancel();
                return;
            }
            request(REQ_QUERY_REMAINING_TIME);
        }
    };


    private MessageProcessUtils messageProcessUtils;

    public ShareMaintenanceLogic(Activity context) {
        mContext = context;
        mShareAction = new ShareMaintenanceAction(context);
        mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
        mSerialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        // Built without a socket logic, so it is used only for its broadcast and stop helpers.
        messageProcessUtils = new MessageProcessUtils(mContext);
    }


    public void startQueryTimer() {
        // 启动请求剩余时间
        mTimer = new Timer();
        // The first query runs only after a full interval, not right away.
        mTimer.schedule(queryRemainTime, QUERY_TIME_INTERAL * 1000, QUERY_TIME_INTERAL * 1000);
    }


    private void dealRemainTime(DeviceStateResponse response) {
        if (null == response)
            return;

        if (response.getCode() == 0) {
            // Only code 0 is acted on. parseBoolean gives true only for "true" in any case, so
            // null or any other value counts as not in use and stops the session.
            if (Boolean.parseBoolean(response.getData().getIsUsing())) {
                // 使用中
                messageProcessUtils.sendBreadcast("action_share_maintenance", 1);
            } else {

                messageProcessUtils.stopShareMaintenanse(302);
            }
        }
    }

    private void request(int requsetCode) {
        mAsyncTaskManager.request(requsetCode, false, this);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_QUERY_REMAINING_TIME) {
            if (mShareAction == null)
                mShareAction = new ShareMaintenanceAction(mContext);
            // Reads the serial number again on each query, so a changed preference is picked up on
            // the next poll.
            mSerialNo = PreferencesManager.getInstance(mContext).get("serialNo");
            DeviceStateResponse response = mShareAction.queryDeviceState(mSerialNo);
            return response;
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

        if (requestCode == REQ_QUERY_REMAINING_TIME && null != result) {
            dealRemainTime((DeviceStateResponse) result);
        }
    }

    /**
     * Failures are ignored, and the timer keeps polling at the next interval.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {

    }

}
