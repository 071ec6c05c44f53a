package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudReportUploadResponse;
import com.renvenix.x431pro.utils.file.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 上传云诊断报告Prsenter类: sends the packages of one diagnosis (CloudDataManager) one by one to the
 * report cloud; a refused package is sent again up to UPLOAD_TIME times. When the last one is in,
 * the saved report file (if any) is deleted and the caller gets the report's address and the
 * vehicle package ("info"); a failure is reported with code 1.
 */
public class CloudDataUploadPrsenter extends BasePresenter {
    private static final int REQ_UPLOAD_CLOUD_DATA = 0x5101;
    private static final int UPLOAD_TIME = 3;
    private List<CloudData> mListCloudData;
    private CloudData info;
    private String fileName;
    private int mReloadTime = UPLOAD_TIME;

    public CloudDataUploadPrsenter(Context mContext) {
        super(mContext);
    }

    public void uploadCloudData(List<CloudData> mListCloudData, PresenterCallback callback) {
        this.callback = callback;
        this.mReloadTime = UPLOAD_TIME;
        this.mListCloudData = mListCloudData;
        this.info = mListCloudData.get(0);
        this.fileName = info.getFileName();
        // 开始上传前删除闪退产生的缓存报告
        if (!TextUtils.isEmpty(info.getCrash_report_name())) {
            FileUtils.deleteFile(info.getCrash_report_name());
        }
        request(REQ_UPLOAD_CLOUD_DATA, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_UPLOAD_CLOUD_DATA && mListCloudData.size() > 0) {
            return new CloudAction(mContext).uploadCloudData(mListCloudData.get(0));
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQ_UPLOAD_CLOUD_DATA) {
            return;
        }
        if (!(result instanceof CloudReportUploadResponse)) {
            callback.onFailure(1);
            return;
        }
        CloudReportUploadResponse response = (CloudReportUploadResponse) result;
        if (!response.isSuccess()) {
            if (--mReloadTime == 0) {
                NLog.e("XEE", "*********所有数据上传失败********");
                callback.onFailure(1);
            } else {
                request(REQ_UPLOAD_CLOUD_DATA, true);
            }
            return;
        }
        mReloadTime = UPLOAD_TIME;
        mListCloudData.remove(0);
        if (mListCloudData.size() > 0) {
            request(REQ_UPLOAD_CLOUD_DATA, true);
            return;
        }
        if (!TextUtils.isEmpty(fileName)) {
            FileUtils.deleteFile(fileName);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", true);
        bundle.putParcelable("info", info);
        bundle.putString("report_url", response.getUrl());
        bundle.putString("report_id", response.getReport_id());
        bundle.putString("tcar_sub_type", response.getReport_type());
        bundle.putInt("reportType", info.getReport_type());
        bundle.putInt("diagTime", info.getDiagTime());
        bundle.putString("remote_type", info.getRemote_typ());
        bundle.putString("user_id", info.getUser_id());
        bundle.putString("user_name", info.getUser_name());
        try {
            JSONObject car = new JSONObject(info.getContent());
            bundle.putString("plate", car.optString("plate"));
            bundle.putString("mileage", car.optString("mileage"));
        } catch (JSONException | NullPointerException e) {
            NLog.e("XEE", "vehicle package: " + e);
        }
        callback.onSuccess(bundle);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (requestCode == REQ_UPLOAD_CLOUD_DATA && callback != null) {
            callback.onFailure(1);
        }
    }
}
