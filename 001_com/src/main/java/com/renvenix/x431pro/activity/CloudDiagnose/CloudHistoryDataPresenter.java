/*
 * Queries the cloud for diagnosis history of one VIN and hands the first report and its system
 * list to an ICloudHistroyDataCallBack. getHistoryDataByVIN saves the VIN and callback, then
 * either issues request code 10029 or fails at once when offline. doInBackground runs the query
 * through a new CloudAction. onSuccess and onFailure turn the reply into exactly one callback
 * call. onFailed receives -1 when there is no network and 0 both when no usable history exists and
 * when the request fails.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudDiagSystemInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.utils.CommonUtils;

import java.util.List;

public class CloudHistoryDataPresenter extends BasePresenter {

    private final int REQ_HISTORY_DATA_BY_VIN = 10029;
    private Context mContext;
    /**
     * Saved here because doInBackground reads it after getHistoryDataByVIN has returned.
     */
    private String vehicle_vin = "";
    private ICloudHistroyDataCallBack iCloudHistroyDataCallBack;

    public CloudHistoryDataPresenter(Context context) {
        super(context);
        mContext = context;
    }


    public void getHistoryDataByVIN(String vin, ICloudHistroyDataCallBack iCloudHistroyDataCallBack) {
        this.vehicle_vin = vin;
        this.iCloudHistroyDataCallBack = iCloudHistroyDataCallBack;
        // Offline, no request is made and the callback gets -1 straight away.
        if (CommonUtils.isNetworkConnected(mContext)){
            request(REQ_HISTORY_DATA_BY_VIN, true);
        }else {
            iCloudHistroyDataCallBack.onFailed(-1);
        }
    }

    @Override
    public Object doInBackground(int actionCode) throws HttpException {
        switch (actionCode) {
            case REQ_HISTORY_DATA_BY_VIN:
                CloudAction mCloudAction = new CloudAction(mContext);
                // Only the VIN comes from the caller; every other argument is fixed.
                return mCloudAction.getCloudHistroyList(vehicle_vin, "", "", "", "", 1,1,0,0);
        }
        // Any action code other than 10029 yields null.
        return null;
    }

    @Override
    public void onSuccess(int actionCode, Object result) {
        switch (actionCode) {
            case REQ_HISTORY_DATA_BY_VIN:
                CloudReportListResponse mCloudReportListResponse = (CloudReportListResponse) result;
                // The outer check needs a non-empty report list and a non-null system list; the
                // inner check also rejects an empty system list.
                if (null != mCloudReportListResponse && null != mCloudReportListResponse.getData() && mCloudReportListResponse.getData().size() > 0 && mCloudReportListResponse.getSystem_list() != null) {
                    List<CloudReportListInfo> list = mCloudReportListResponse.getData();
                    List<CloudDiagSystemInfo> systemList = mCloudReportListResponse.getSystem_list();
                    if (list != null && list.size() > 0 && systemList != null && systemList.size() > 0) {
                        NLog.i("haizhi", "查询历史记录正常，历史诊断进入");
                        // Only the first report is passed on; the break skips the failure call
                        // below.
                        iCloudHistroyDataCallBack.onSuccess(list.get(0), systemList);
                        break;
                    }
                }
                // Reached when the result is null, the report list is empty, or the system list is
                // null or empty.
                NLog.e("haizhi", "当前没有历史记录");
                iCloudHistroyDataCallBack.onFailed(0);

                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(int actionCode, int errorCode, Object result) {
        switch (actionCode) {
            case REQ_HISTORY_DATA_BY_VIN:
                NLog.e("haizhi", "查询历史记录异常");
                // A failed request also reports 0, the same as having no history, so only -1
                // (offline) is distinguishable.
                iCloudHistroyDataCallBack.onFailed(0);
                break;
            default:
                break;
        }
    }

    public interface ICloudHistroyDataCallBack {
        void onFailed(int code);

        void onSuccess(CloudReportListInfo cloudInfo, List<CloudDiagSystemInfo> systemList);
    }


}
