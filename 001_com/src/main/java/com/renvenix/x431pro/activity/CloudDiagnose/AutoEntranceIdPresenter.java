/*
 * Looks up an entrance ID for a vehicle from its VIN and CVN and publishes it in the shared field
 * DiagnoseConstants.RECORD_AutoEntranceID. getAutoEntranceIdByVin saves its arguments in fields,
 * clears that shared field and issues request code 100. doInBackground answers that code through
 * CTSerialAction. onSuccess and onFailure turn the reply into one callback call, with error codes
 * normalised in showError.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.CTSerialAction;
import com.renvenix.x431pro.module.cloud.model.AutoCode;

public class AutoEntranceIdPresenter extends BasePresenter {

    /**
     * Tells this presenter's request apart in every callback; doInBackground hands any other code
     * to the base class.
     */
    private final static int REQ_AUTO_ENTRANCE_ID = 100; //获取AutoEntranceID请求码

    private String vin;
    private String cvn;//CVN码
    private String autoCode; //诊断入口码
    private CTSerialAction mCtSerialAction;
    public AutoEntranceIdPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 根据车辆VIN码和CVN码获取AutoEntranceID
     * @param vin 车辆VIN码
     * @param cvn 车辆CVN码
     * @param callback 结果响应回调
     * @param autoCode 诊断入口码
     */
    public void getAutoEntranceIdByVin(String vin, String cvn, PresenterCallback callback, String autoCode) {
        this.vin = vin;
        this.cvn = cvn;
        this.callback = callback;
        this.autoCode = autoCode;
        // Cleared first because the ID is only written on success, so a failed lookup leaves it
        // empty instead of holding an earlier vehicle's value.
        DiagnoseConstants.RECORD_AutoEntranceID = "";
        request(REQ_AUTO_ENTRANCE_ID, true);
    }

    @Override
    public Object doInBackground(int actionCode) throws HttpException {
        if (actionCode != REQ_AUTO_ENTRANCE_ID)
            return super.doInBackground(actionCode);
        // 获取AutoEntranceID
        if (mCtSerialAction == null) {
            // Created once on first use and reused for later requests.
            mCtSerialAction = new CTSerialAction(mContext);
        }
        return mCtSerialAction.getAutoEntranceIdByVin(vin, cvn);
    }

    @Override
    public void showError(int actionCode, String errorMsg) {
        if (callback != null) {
            // 这几个错误码统一按1回调，其余原样回调
            if (actionCode != -999 && actionCode != -400 && actionCode != -200) {
                callback.onFailure(actionCode);
            } else {
                callback.onFailure(1);
            }
        }
    }

    @Override
    public void onSuccess(int actionCode, Object result) {
        if (actionCode == REQ_AUTO_ENTRANCE_ID) {
            if (result == null) {
                // A null result is reported as 408, which is outside the mapped codes, so the
                // callback receives 408.
                showError(408, null);
                return;
            }
            AutoCode autoCode = (AutoCode) result;
            if (isSuccess(autoCode.getCode())) { //服务器返回正常
                // A null entrance ID is stored as an empty string, so readers of the shared field
                // never see null.
                DiagnoseConstants.RECORD_AutoEntranceID = autoCode.getEntranceId() == null ? "" : autoCode.getEntranceId();
                NLog.i("haizhi", "---DiagnoseConstants.RECORD_AutoEntranceID ="+DiagnoseConstants.RECORD_AutoEntranceID);
                if (null != callback) {
                    Bundle data = new Bundle();
                    // The bundle carries the entrance code given by the caller, not the fetched
                    // ID, which is only in the shared field.
                    data.putString("autoCode", this.autoCode);
                    callback.onSuccess(data); //AutoEntranceID获取成功后的回调
                }
            } else
                showError(autoCode.getCode(), autoCode.getError());
        }
    }

    @Override
    public void onFailure(int actionCode, int errorCode, Object result) {
        // Failures of other action codes are ignored here.
        if (actionCode == REQ_AUTO_ENTRANCE_ID)
            showError(errorCode, null);
    }
}
