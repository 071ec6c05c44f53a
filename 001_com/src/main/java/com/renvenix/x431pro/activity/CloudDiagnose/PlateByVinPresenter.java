/*
 * Looks up the licence plate for a VIN from the cloud, with an 8000 ms limit. It answers from the
 * local VIN table instead when the device is offline, the request fails or the timer fires first.
 * getPlateByVIN stores the VIN and callback, posts TIME_OUT_TIP, then starts the request, and
 * onSuccess and onFailure cancel the timer. The isTimeOut flag, set by the handler, makes them
 * ignore a reply that comes after the cache answer: a reply at 3 s is used, one at 9 s is dropped.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.cloud.model.PlateResponse;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;

/**
 * 根据VIN查询车牌号
 */
public class PlateByVinPresenter extends BasePresenter {
    private Context mContext;
    // VIN查询车牌号
    private final int REQ_PLATE_BY_VIN = 10019;
    /**
     * VIN of the latest call; doInBackground reads it when it runs, so a second call before that
     * point changes which VIN gets queried.
     */
    private String vin = "";
    private String m_Plate;
    // 发送VIN查询车牌超时Msg
    private final int TIME_OUT_TIP=0x2100;
    //VIN查询车牌最大等待时间
    private final int NET_WORK_MAX_WAIT_TIME = 8000;

    // VIN查询车牌是否超时标识位
    private boolean isTimeOut = false;

    public PlateByVinPresenter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 根据VIN查询车牌（上层调用）
     * @param vin
     * @param presenterCallback
     */
    public void getPlateByVIN(String vin, PresenterCallback presenterCallback) {
        this.vin = vin;
        this.callback = presenterCallback;
        // 每次请求都是在超时之前
        isTimeOut = false;
        //海外项目不存在车牌查询
        if(!Tools.isChineseLocal()) {
            NLog.e("XEE", "海外项目不查询车牌");
            // Returns before any timer is posted, so no TIME_OUT_TIP is pending on this path.
            callback.onFailure(-1);
            return;
        }
        //网络不可用，从数据库获取。
        if (CommonUtils.isNetworkConnected(mContext)) {
            // The timer is posted before request so it is already counting while the request runs;
            // a reply within 8000 ms removes it.
            delaySendTimeout();
            //网络请求
            request(REQ_PLATE_BY_VIN,true);
        } else {
            getPlateByVINDao();
        }
    }

    /**
     * 从数据库中获取车牌号
     */
    private void getPlateByVINDao() {
        // Shared fallback for offline, failed and timed-out lookups: a stored row gives success
        // with its plate, a null or empty stored plate becoming "", and no row gives
        // onFailure(-1).
        CloudVINInfo cloudVINInfo = VINInfoDao.getInstance(mContext).getVinInfoByVin(vin);
        if (cloudVINInfo != null) {
            m_Plate = MyTools.isEmpty(cloudVINInfo.getPlate()) ? "" : cloudVINInfo.getPlate();
            Bundle bundle = new Bundle();
            bundle.putString("plate",m_Plate);
            callback.onSuccess(bundle);
        } else {
            callback.onFailure(-1);
        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        if (id == REQ_PLATE_BY_VIN) {
            // An empty VIN skips the cloud call and returns null, which onSuccess handles as a
            // reply without data.
            if(!TextUtils.isEmpty(vin)) {
                return (new CloudAction(mContext)).getPlateByVin(vin);
            }
        }
        return null;
    }

    @Override
    public void onSuccess(int id, Object object) {
        if (id == REQ_PLATE_BY_VIN) {
            if (isTimeOut) {
                return;
            }
            // removeMessages drops every pending TIME_OUT_TIP, including timers posted by earlier
            // calls.
            mHandler.removeMessages(TIME_OUT_TIP);
            PlateResponse response = (PlateResponse) object;
            if (response != null && response.getData() !=null) {
                m_Plate = response.getData().getPlate_number();
                NLog.i("XEE","VIN获取后从网络查询到的车牌:"+m_Plate);
                //云端返回Null时，用“”代替，统一处理
                m_Plate = MyTools.isEmpty(m_Plate) ? "" : m_Plate;
                if(callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("plate",m_Plate);
                    callback.onSuccess(bundle);
                }
            } else {
                //未查到车牌
                if(callback != null) {
                    callback.onFailure(-1);
                }
            }
        }
    }

    @Override
    public void onFailure(int id, int type, Object object) {
        if (id == REQ_PLATE_BY_VIN) {
            if (isTimeOut) {
                return;
            }
            mHandler.removeMessages(TIME_OUT_TIP);
            // A failed request still answers from the local table rather than reporting failure
            // directly.
            getPlateByVINDao();
        }
    }


    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * built the presenter.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if(msg.what==TIME_OUT_TIP){
                //VIN查询车牌超时
                NLog.i("XEE","车牌查询超时,从缓存获取");
                isTimeOut = true;
                getPlateByVINDao();
            }
        };
    };
    /**
     * 发送超时提醒
     */
    public void delaySendTimeout() {
        Message msg=new Message();
        msg.what=TIME_OUT_TIP;
        mHandler.sendMessageDelayed(msg,NET_WORK_MAX_WAIT_TIME);
    }
}
