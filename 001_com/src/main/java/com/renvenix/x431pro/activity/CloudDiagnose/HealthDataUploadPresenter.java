/*
 * Uploads a health-check report to the cloud and, separately, checks whether a package was already
 * bought with an order still open before a new one is handled. Each entry stores its inputs in
 * fields, then calls request with an id matched in doInBackground, onSuccess and onFailure. The
 * upload reports through the PresenterCallback field, the check through an IHealthCallBack.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.activity.healthDiagnose.model.HealthDensoFeedBackResponse;
import com.renvenix.x431pro.activity.healthDiagnose.model.HealthDensoLoginCheckResponse;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.HealthData;

/**
 * 云诊断界面，健康体检上传报告
 */
public class HealthDataUploadPresenter extends BasePresenter {

	private static final int REQ_UPLOAD_HEALTH_REPORT_DATA = 8497;// 上传入云诊断体检套餐数据
	private static final int REQ_LOGIN_DNSS_CHECK = 8498;// 体检办理套餐前先判断是否已购买套餐且未完成单子
	private final int UPLOAD_TIME = 2;
	/**
	 * Upload attempts left; set only here. Starting at 2, the first bad response retries after one
	 * second and the second gives onFailure(1).
	 */
	private int mReloadTime = UPLOAD_TIME;
	private HealthData healthData;
	/**
	 * usage defaults to "0" and vin to "" until loginDNSSCheck overrides them.
	 */
	private String sn, mobile, usage = "0", vin = "";
	private IHealthCallBack iHealthCallBack = null;

	public HealthDataUploadPresenter(Context context) {
		super(context);
	}

	/**
	 * 向云端请求上传体检套餐报告
	 * 
	 * @param data
	 * @param callback
	 */
	public void uploadHealthData(HealthData data, PresenterCallback callback) {
		this.callback = callback;
		healthData = data;

		request(REQ_UPLOAD_HEALTH_REPORT_DATA, true);
	}

	/**
	 * 体检办理套餐前先判断是否已购买套餐且未完成单子
	 * 
	 * @param sn
	 * @param mobile
	 * @param usage
	 * @param vin
	 * @param iHealthCallBack
	 */
	public void loginDNSSCheck(String sn, String mobile, String usage,
			String vin, IHealthCallBack iHealthCallBack) {
		this.sn = sn;
		this.mobile = mobile;
		this.usage = usage;
		this.iHealthCallBack = iHealthCallBack;
		this.vin = vin;
		request(REQ_LOGIN_DNSS_CHECK, true);
	}

	@Override
	public Object doInBackground(int id) throws HttpException {
		Object result = null;

		switch (id) {
		case REQ_UPLOAD_HEALTH_REPORT_DATA:
			result = new CloudAction(mContext)
					.uploadHealthReportData(healthData);
			break;
		case REQ_LOGIN_DNSS_CHECK:
			result = new CloudAction(mContext).healthLoginDensoCheck(sn,
					mobile, usage, vin);
			break;
		default:
			// Ids without a case return true.
			result = true;
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int id, Object obj) {

		switch (id) {
		case REQ_UPLOAD_HEALTH_REPORT_DATA:
			HealthDensoFeedBackResponse response = (HealthDensoFeedBackResponse) obj;
			if (response != null && response.getCode() == 0) {
				Bundle bundle = new Bundle();
				// On code 0 the Bundle returns the uploaded HealthData under "health_data" and,
				// when present, the server feedback under "denso_feedback".
				bundle.putSerializable("health_data", healthData);
				if (response.getData() != null) {
					bundle.putSerializable("denso_feedback", response.getData());
				}
				callback.onSuccess(bundle);
			} else {
				// A null response or a non-zero code uses up one attempt. A retry sleeps one
				// second on the current thread and resends the same healthData.
				if (--mReloadTime <= 0) {
					callback.onFailure(1);
				} else {
					try {
						Thread.sleep(1 * 1000);
						request(REQ_UPLOAD_HEALTH_REPORT_DATA, true);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			break;
		case REQ_LOGIN_DNSS_CHECK:
			HealthDensoLoginCheckResponse response1 = (HealthDensoLoginCheckResponse) obj;
			// The check succeeds only on code 0; every other outcome, including a null response,
			// calls onFailed. Listener calls are null-guarded here, while the upload callback
			// above is not.
			if (response1 != null && response1.getCode() == 0) {
				if (iHealthCallBack != null) {
					iHealthCallBack.onSuccess(response1);
				}
			} else {
				if (iHealthCallBack != null) {
					iHealthCallBack.onFailed();
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onFailure(int id, int errorType, Object msg) {
		switch (id) {
		case REQ_UPLOAD_HEALTH_REPORT_DATA:
			if (callback != null) {
				// Request failures skip the retry counter and report code 1 directly.
				callback.onFailure(1);
			}
			break;
		case REQ_LOGIN_DNSS_CHECK:
			if (iHealthCallBack != null) {
				iHealthCallBack.onFailed();
			}
			break;
		default:
			break;
		}
	}

	public interface IHealthCallBack {
		void onSuccess(HealthDensoLoginCheckResponse response);

		void onFailed();
	}

}
