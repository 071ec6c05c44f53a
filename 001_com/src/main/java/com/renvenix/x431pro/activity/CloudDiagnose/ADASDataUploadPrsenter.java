/*
 * Uploads a list of cloud data items one at a time, and builds the caller's result from the first
 * item's file name, remote type, user id, user name and report type, which are read before any
 * upload starts. Each REQ_UPLOAD_ADAS_DATA request uploads only the head of the list in
 * doInBackground. On a successful reply onSuccess removes that item, resets the retry budget and
 * requests again until the list is empty. On a failed reply it waits five seconds and resends the
 * same head item until the budget runs out. Either way it ends by deleting the named local file
 * and, only for non-CCC reports with an empty file name, calling the callback.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.ADASAction;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudReportUploadResponse;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.util.List;

/**
 * 上传云诊断报告Prsenter类
 */
public class ADASDataUploadPrsenter extends BasePresenter {
    /**
     * 上传云诊断数据
     */
    private static final int REQ_UPLOAD_ADAS_DATA = 0x5102;
    /**
     * The list passed in is stored by reference, so removing uploaded items also shrinks the
     * caller's list.
     */
    private List<CloudData> mListCloudData;
    /**
     * Taken from the first item only; values on later items are never read.
     */
    private String fileName, remote_type, user_id, user_name;
    CloudReportUploadResponse response;
    /**
     * Retry budget per item: after three failed replies in a row (3→2 retry, 2→1 retry, 1→0 give
     * up) the upload stops; each success resets it to 3.
     */
    private final int UPLOAD_TIME = 3;
    // 重试次数
    private int mReloadTime = UPLOAD_TIME;
    /**
     * True when the first item's report type is 1; then onSuccess never calls the callback,
     * whether the upload succeeds or fails.
     */
    private boolean isCCCReport = false;
    // 闪退产生的缓存报告
    private String mCrashReportName = "";

    public ADASDataUploadPrsenter(Context mContext) {
        super(mContext);
    }

    /**
     * 上传诊断报告
     *
     * @param callback
     */
    public void uploadADASData(List<CloudData> mListCloudData, PresenterCallback callback) {
        this.callback = callback;
        this.mListCloudData = mListCloudData;
        // Precondition: the list must be non-empty, since get(0) throws IndexOutOfBoundsException
        // on an empty list.
        this.fileName = mListCloudData.get(0).getFileName();
        this.remote_type = this.mListCloudData.get(0).getRemote_typ();
        this.user_id = this.mListCloudData.get(0).getUser_id();
        this.user_name = this.mListCloudData.get(0).getUser_name();
        this.isCCCReport = mListCloudData.get(0).getReport_type() == 1;
        // 开始上传前删除闪退产生的缓存报告
        mCrashReportName = mListCloudData.get(0).getCrash_report_name();

        if (!TextUtils.isEmpty(mCrashReportName)) {
            FileUtils.deleteFile(mCrashReportName);
            NLog.i("XEE", "开始上传报告，删除缓存文件:" + mCrashReportName);
        }
        request(REQ_UPLOAD_ADAS_DATA, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // An empty list or another request code returns Boolean true, which onSuccess treats as
        // failure code 1 for this request code.
        if (requestCode == REQ_UPLOAD_ADAS_DATA) {
            if (mListCloudData.size() > 0) {
                return new ADASAction(mContext).uploadADASData(mListCloudData.get(0));
            }
        }
        return true;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQ_UPLOAD_ADAS_DATA:
                // Anything other than an upload response, including null, is reported as failure
                // code 1 without touching the retry budget.
                if (result == null || !(result instanceof CloudReportUploadResponse)) {
                    callback.onFailure(1);
                    return;
                }
                response = (CloudReportUploadResponse) result;
                if (response.isSuccess()) {
                    mReloadTime = UPLOAD_TIME;
                    // The size check keeps remove(0) from throwing if the list was emptied
                    // elsewhere.
                    if (mListCloudData.size() > 0) {
                        mListCloudData.remove(0);
                    }
                    // Items left over mean the next head is uploaded with the same callback and a
                    // fresh retry budget.
                    if (mListCloudData.size() > 0) {
                        request(REQ_UPLOAD_ADAS_DATA, true);
                    } else {
                        NLog.i("XEE", "*********所有数据上传成功******** isCCCReport:" + isCCCReport + " url:" + response.getUrl());
                        deleteFile();
                        // The Bundle goes out only for non-CCC reports whose first item had an
                        // empty file name.
                        if (!isCCCReport) {
                            if (TextUtils.isEmpty(fileName)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("report_url", response.getUrl());
                                bundle.putBoolean("isSuccess", true);
                                bundle.putString("remote_type", remote_type);
                                bundle.putString("user_id", user_id);
                                bundle.putString("user_name", user_name);
                                callback.onSuccess(bundle);
                            }
                        }
                    }
                } else {
                    --mReloadTime;
                    if (mReloadTime == 0) {
                        NLog.e("XEE", "*********所有数据上传失败********");
                        deleteFile();
                        if (!isCCCReport) {
                            if (TextUtils.isEmpty(fileName)) {
                                callback.onFailure(1);
                            }
                        }
                    } else {
                        try {
                            // The five-second sleep blocks the thread running onSuccess; if it is
                            // interrupted, the resend is skipped and no callback follows.
                            Thread.sleep(5 * 1000);
                            request(REQ_UPLOAD_ADAS_DATA, true);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Unlike a failed reply, a request error skips retries, keeps the file and ignores
        // isCCCReport and fileName.
        if (requestCode == REQ_UPLOAD_ADAS_DATA) {
            // 云诊断数据上传失败
            if (callback != null) {
                callback.onFailure(1);
            }
        }
    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        // No delete is attempted when the first item's file name is empty.
        if (!TextUtils.isEmpty(fileName)) {
            FileUtils.deleteFile(fileName);
            NLog.i("XEE", "删除文件:" + fileName);
        }
    }

}
