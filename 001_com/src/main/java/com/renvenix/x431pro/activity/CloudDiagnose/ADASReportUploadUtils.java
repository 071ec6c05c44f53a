/*
 * Starts an ADAS report upload, either from a ready list of cloud data or from an ADASResultInfo
 * turned into such a list, and passes the outcome of ADASDataUploadPrsenter on to the caller's
 * callback. Both entry points check the network first. Without a network, a ready list only gets a
 * toast, while a list built from a result is saved on a pool thread if the free-size check passes.
 * sendResult turns a result Bundle into a broadcast intent.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.utils.MLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.thread.FixedThreadPool;

import java.util.List;

public class ADASReportUploadUtils {
	private Context mContext;
	/**
	 * The list being uploaded, which the presenter shrinks as items succeed.
	 */
	private List<CloudData> mListCloudData;
	private PresenterCallback callback;

	public ADASReportUploadUtils(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 开始上传云诊断报告
	 * @param listCloudData 云诊断报告
	 */
	public void startUploadReport(List<CloudData> listCloudData, PresenterCallback callback) {
		this.mListCloudData = listCloudData;
		this.callback = callback;
		NLog.i("XEE", "startUploadReport:" + listCloudData.size());
		// Without a network the callback is never called.
		if (CommonTools.isNetConnected(mContext)) {
			// 上传报告
			upLoadCloudData();
		} else {
			// 无网络时, 提示网络不可用
			NToast.shortToast(mContext, R.string.common_network_unavailable);
		}
	}

	/**
	 * 开始上传报告
	 */
	public void startUploadReport(ADASResultInfo result, PresenterCallback callback) {
		this.callback = callback;
		// The end time is set before the report data is built from the shared car info.
		DiagnoseUtils.getInstance().setEndRemoteTime();
		// 临时将此次诊断的类型设置为AD
		String oldReportType = DiagnoseUtils.getInstance().getmDiagCarInfo().getReport_type();
		DiagnoseUtils.getInstance().getmDiagCarInfo().setReport_type("AD");
		// 生成诊断报告
		List<CloudData> listCloudData = CloudDataManager.getInstance(mContext).getCloudDataADASList(DiagnoseUtils.getInstance().getmDiagCarInfo(), result);
		// 恢复原来的诊断类型
		DiagnoseUtils.getInstance().getmDiagCarInfo().setReport_type(oldReportType);
		// Only the first item gets the remote type, since the presenter reads it from item 0
		// alone.
		if (listCloudData != null && listCloudData.size() > 0) {
			listCloudData.get(0).setRemote_typ("AD");
		}
		this.mListCloudData = listCloudData;
		NLog.i("XEE", "startUploadReport:" + (listCloudData == null ? 0 : listCloudData.size()));
		if (CommonTools.isNetConnected(mContext)) {
			// 上传报告
			upLoadCloudData();
		} else {
			// 无网络时, 自动保存报告到本地
			saveReportLocal(listCloudData);
		}
	}

	/**
	 * 没网络时, 保存云诊断报告到本地
	 *
	 * @param listCloudData
	 */
	private void saveReportLocal(List<CloudData> listCloudData) {
		NLog.i("XEE", "没有网络，开始保存诊断报告到本地");
		// A null or empty list from the builder saves nothing and gives no feedback.
		if (listCloudData == null || listCloudData.isEmpty()) {
			return;
		}
		// SD卡剩余空间必须大于5
		if (FileUtils.getSDFreeSize() > 5) {
			FixedThreadPool.getInstance().executeRunnable(new CloudReportSaveTask(listCloudData));
		} else {
			NToast.shortToast(mContext, R.string.sd_no_storage_space);
		}
	}

	/**
	 * 自动上传云诊断缓存的报告
	 */
	private void upLoadCloudData() {
		// A null or empty list returns without calling the callback.
		if (mListCloudData == null || mListCloudData.size() <= 0) {
			Log.e("XEE", "mListCloudData == null");
			return;
		}
		// A new presenter is made for each upload; it receives mListCloudData itself, not a copy.
		new ADASDataUploadPrsenter(mContext).uploadADASData(mListCloudData, new PresenterCallback() {
			@Override
			public void onSuccess(Bundle param) {
				// 上传成功
				if (callback != null) {
					callback.onSuccess(param);
				}
				// The presenter always builds this Bundle with report_url, so param is non-null
				// here.
				MLog.e("ADASReportUploadUtils", "adas_report_url   " + param.getString("report_url"));
			}

			@Override
			public void onFailure(int state) {
				// 上传失败
				if (callback != null) {
					callback.onFailure(state);
				}
			}
		});
	}

	/**
	 * 上传报告成功返回报告url给接收广播的
	 *
	 * @param param
	 */
	private void sendResult(Bundle param) {
		// Bundle keys are renamed for the broadcast: isSuccess becomes upload_result and
		// report_url becomes upload_result_url.
		Intent intent = new Intent("com.renvenix.cloudreport.action.result");
		intent.putExtra("upload_result", param.getBoolean("isSuccess"));
		intent.putExtra("upload_result_url", param.getString("report_url"));
		intent.putExtra("remote_type", param.getString("remote_type"));
		intent.putExtra("user_id", param.getString("user_id"));
		intent.putExtra("user_name", param.getString("user_name"));
		mContext.sendBroadcast(intent);
	}

}
