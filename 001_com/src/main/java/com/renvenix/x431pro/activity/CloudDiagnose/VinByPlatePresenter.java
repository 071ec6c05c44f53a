/*
 * Finds the VIN for a licence plate through the cloud and shows a non-cancelable wait dialog while
 * asking. On success it caches the pair and, with m_type at 1, goes on to a vehicle model search
 * before answering. Each call raises reqSeq and resets isTimeOut. doInBackground tags its reply
 * with the sequence it read, and onSuccess drops a reply with a stale tag or one that comes after
 * the 8000 ms timer has fired. The handler, onSuccess and onFailure each dismiss waitDialog and
 * report through the shared callback.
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
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

public class VinByPlatePresenter extends BasePresenter {
    private Context mContext;
    private final int REQ_VIN_BY_PLATE = 10029;
    private String vin = "";
    private String m_Plate;
    // 发送车牌查询VIN超时Msg
    private final int TIME_OUT_TIP=0x2100;
    //车牌查询VIN最大等待时间
    private final int NET_WORK_MAX_WAIT_TIME = 8000;

    // 车牌查询VIN是否超时标识位
    private boolean isTimeOut = false;
    // Sequence number of the current plate lookup
    private volatile int reqSeq = 0;
    private int m_type = 1;//0:车辆获取查询车型 1:诊断获取查询车型
    private int search_model = 0;//搜索模式：0：自动搜索  1：手工搜索

    public VinByPlatePresenter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 根据车牌查询Vin码调用入口
     * @param plate 车牌
     * @param presenterCallback 返回Result
     */
    public void getVinByPlate(String plate, PresenterCallback presenterCallback) {
        // Uses search mode 0, which the two-argument overload maps to automatic search.
        getVinByPlate(plate,0,presenterCallback);
    }

    /**
     * 根据车牌查询Vin码调用入口
     * @param plate 车牌
     * @param search_model 车辆搜索方式，20：手工搜索
     * @param presenterCallback 返回Result
     */
    public void getVinByPlate(String plate, int search_model, PresenterCallback presenterCallback) {
        //初始化DiagnoseUtils单例
        DiagnoseUtils.getInstance();
        // Only 20 selects manual mode 1; any other value, such as 0 or 1, becomes 0.
        this.search_model = (20 == search_model ? 1 : 0);
        this.m_Plate = plate;
        this.callback = presenterCallback;
        // 每次请求都是在超时之前
        isTimeOut = false;
        // Incremented before the locale and network checks, so even a call that fails at once
        // makes any reply still in flight stale.
        reqSeq++;
        //海外项目不存在车牌查询
        if(!Tools.isChineseLocal()) {
            NLog.e("XEE", "海外项目不查询车牌对应的VIN码");
            callback.onFailure(-1);
            return;
        }
        if (CommonUtils.isNetworkConnected(mContext)) {
            delaySendTimeout();
            // A dialog left from an earlier call is dismissed before a new one is shown, so only
            // one of these stays on screen.
            if(waitDialog != null) {
                waitDialog.dismiss();
            }
            waitDialog = new WaitDialog(mContext, false, mContext.getResources().getString(R.string.common_title_tips),
                    mContext.getString(R.string.identify_now), false);
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.setCancelable(false);
            waitDialog.show();
            //网络请求
            request(REQ_VIN_BY_PLATE,true);
        } else {
            // Offline lookups fail at once; no timer or dialog is started on this path.
            callback.onFailure(-1);
        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        if (id == REQ_VIN_BY_PLATE) {
            // reqSeq and m_Plate are each read once here, so the tag is the sequence current when
            // the background work began. Example: a call runs with reqSeq 1 and returns {1, vin};
            // a second call raises reqSeq to 2 before the reply arrives, so onSuccess sees 1 != 2
            // and drops it.
            int seq = reqSeq;
            String plate = m_Plate;
            if(!TextUtils.isEmpty(plate)) {
                return new Object[]{seq, (new CloudAction(mContext)).getVinByPlateNumber(plate)};
            }
        }
        // An empty plate returns null; onSuccess then takes data as null and reports failure.
        return null;
    }

    @Override
    public void onSuccess(int id, Object object) {
        if (id == REQ_VIN_BY_PLATE) {
            // The timeout has already reported failure to the caller, so a late reply is dropped.
            // This keeps the callback from firing twice. A reply to an earlier lookup is dropped too.
            Object[] reply = (Object[]) object;
            if (isTimeOut || (reply != null && (Integer) reply[0] != reqSeq)) {
                return;
            }
            if(waitDialog != null) {
                waitDialog.dismiss();
            }
            mHandler.removeMessages(TIME_OUT_TIP);
            String data = reply == null ? null : (String) reply[1];
            // vin is overwritten even when data is empty, before the empty check below.
            vin = data;
            NLog.i("XEE","查询车牌:"+m_Plate+"对应的vin:"+vin);
            if(!MyTools.isEmpty(data)) {
                // Caches the VIN and plate through VINInfoDao, the same table PlateByVinPresenter
                // reads when it cannot use the network.
                insertVINDBData();
                Bundle bundle = new Bundle();
                bundle.putString("plate", m_Plate);
                bundle.putString("vin", vin);
                //如果是车辆界面获取VIN，则不需要查询车型
                if(m_type == 0) {
                    callback.onSuccess(bundle);
                } else {
                    //查询车型信息
                    DiagnoseUtils.getInstance().startAutoCodeSearch(mContext, vin,m_Plate, true, search_model, new IAutoCodeResult() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            //已获取车型信息，回调结果
                            bundle.putString("plate", m_Plate);
                            callback.onSuccess(bundle);
                        }

                        @Override
                        public void onFailed() {
                            callback.onFailure(-1);
                        }
                    });
                }
            } else {
                //未查到VIN
                callback.onFailure(-1);
            }
        }
    }

    @Override
    public void onFailure(int id, int type, Object object) {
        // This path checks only the timeout flag, not the sequence number.
        if (id == REQ_VIN_BY_PLATE) {
            if (isTimeOut) {
                return;
            }
            if(waitDialog != null) {
                waitDialog.dismiss();
            }
            mHandler.removeMessages(TIME_OUT_TIP);
            callback.onFailure(-1);
        }
    }

    /**
     * Created per network call and dismissed on a reply, a failure or the timeout.
     */
    private WaitDialog waitDialog;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the presenter. The timeout sets isTimeOut before reporting, so replies that come
     * later are dropped.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if(msg.what==TIME_OUT_TIP){
                //车牌查询VIN超时
                NLog.i("XEE","车牌查询VIN超时");
                isTimeOut = true;
                if(waitDialog != null) {
                    waitDialog.dismiss();
                }
                callback.onFailure(-1);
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

    private void insertVINDBData() {
        CloudVINInfo cloudVINInfo = new CloudVINInfo();
        cloudVINInfo.setVin(vin);
        cloudVINInfo.setPlate(m_Plate);
        VINInfoDao.getInstance(mContext).insertVINData(cloudVINInfo);
    }
}
