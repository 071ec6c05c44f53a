/*
 * Fetches the user's bound mobile number, asks the server whether data collection is allowed for a
 * vehicle, and checks whether a diagnostic software package has been bought for a region. The
 * first two go through BasePresenter: each public entry stores its inputs and listener in fields,
 * then calls request with an id that doInBackground, onSuccess and onFailure switch on. Because
 * those fields are shared, a second call made before the first finishes replaces both the inputs
 * and the listener. isPackageBuyed does not use request; it runs its own RxJava pipeline and
 * reports through getBuyStatus.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.setting.action.SettingAction;
import com.renvenix.x431pro.module.setting.model.DataCollectIsAllowResponse;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageBaseDTO;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageBaseInfoResult;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.UserBaseInfo;
import com.renvenix.x431pro.module.user.model.UserBaseInfoResponse;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommonPresenter extends BasePresenter {

	/**
	 * Request ids; each must match a case in doInBackground, onSuccess and onFailure.
	 */
	private static final int REQ_USER_INFO = 8961;
	private static final int REQ_IS_ALLOW_DATA_COLLECT = 4897;
	private UserBaseInfo userInfo;
	private String mine_phone;
	private final int UPLOAD_TIME = 3;
	/**
	 * Attempts left for the user-info request. It is decremented on each unsuccessful response and
	 * set only here. Starting at 3, the first and second bad responses retry and the third gives
	 * onFailure(1), so there are at most three attempts.
	 */
	private int mReloadTime = UPLOAD_TIME;

	/* 判断数据库采集 */
	private String software_id, car_brand, car_model, car_year;
	private int collect_type;
	/**
	 * Listener for the collect-permission request. onSuccess calls it without a null check, so
	 * getIsAllowCollectData must set it first.
	 */
	private IDataCollectIsAllowCallBack iDataCollectIsAllowCallBack = null;

	public CommonPresenter(Context context) {
		super(context);

	}

	/**
	 * 请求用户信息
	 * 
	 * @param callback
	 */
	public void getUserInfo(PresenterCallback callback) {
		this.callback = callback;
		// The result arrives in onSuccess under REQ_USER_INFO, which calls callback unguarded, so
		// callback must be non-null.
		request(REQ_USER_INFO, true);
	}

	public void getIsAllowCollectData(String software_id, String car_brand,
			String car_model, String car_year, int collect_type ,IDataCollectIsAllowCallBack iDataCollectIsAllowCallBack) {
		this.iDataCollectIsAllowCallBack = iDataCollectIsAllowCallBack;
		this.software_id = software_id;
		this.car_brand = car_brand;
		this.car_model = car_model;
		this.car_year = car_year;
		// The value sent is one higher than the caller's type, e.g. 0 becomes 1.
		this.collect_type = collect_type + 1;
		request(REQ_IS_ALLOW_DATA_COLLECT, true);
	}

	@Override
	public Object doInBackground(int id) throws HttpException {
		Object result = null;
		switch (id) {
		case REQ_USER_INFO:
			result = new UserAction(mContext).getBaseInfo(
					LangManager.getLanguage(), null);
			break;
		case REQ_IS_ALLOW_DATA_COLLECT:
				// Looks up the highest local version of this package for the device serial stored
				// in preferences. Element 0 is sent as the version; element 1 is only logged.
				String maxVersion[] = CarIconUtils
						.getInstance(mContext)
						.getMaxVersionByPackageID(
								PreferencesManager.getInstance(mContext).get(
										"serialNo"), software_id);
				NLog.i("haizhi", "max ver:" + maxVersion[0] + " lan:"
						+ maxVersion[1]);
				// car_model is trimmed here, so it must be non-null.
				result = new SettingAction(mContext).getIsAllowCollectLogStatus(software_id, maxVersion[0], car_brand, car_model.trim(), car_year, collect_type);
				break;
		default:
			// Ids without a case yield true.
			result = true;
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int id, Object obj) {
		switch (id) {
		case REQ_USER_INFO: {
				UserBaseInfoResponse response = (UserBaseInfoResponse) obj;
				if (response != null && isSuccess(response.getCode())) {
					userInfo = response.getData();
					mine_phone = userInfo.getMobile();
					// Succeeds only when the account reports a bound mobile (a nonzero flag) and
					// the number is non-empty. The Bundle carries the number under "mobile".
					if (userInfo.getIs_bind_mobile() != 0
							&& !MyTools.isEmpty(mine_phone)) {
						Bundle bundle = new Bundle();
						bundle.putString("mobile", mine_phone);
						NLog.i("haizhi", "查询手机:" + mine_phone);
						callback.onSuccess(bundle);
					} else {
						// Otherwise a short toast is shown and the callback gets failure code 1.
						NToast.shortToast(mContext, "请先绑定手机");
						callback.onFailure(1);
					}

				} else {
					// A null or non-success response uses up one attempt. When none remain the
					// callback fails with 1; otherwise the current thread sleeps one second and
					// the same request is reissued.
					if (--mReloadTime <= 0) {
						NLog.e("HAIZHI", "*********查询个人信息失败********");
						callback.onFailure(1);
					} else {
						try {
							Thread.sleep(1000);
							request(REQ_USER_INFO, true);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			break;
		}
		case REQ_IS_ALLOW_DATA_COLLECT:
			DataCollectIsAllowResponse response = (DataCollectIsAllowResponse) obj;
			if (response != null) {
				// Any non-null response is passed on as is; its contents are left for the listener
				// to inspect.
				iDataCollectIsAllowCallBack.onSuccess(response);
			} else {
				iDataCollectIsAllowCallBack.onFailed();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onFailure(int id, int errorType, Object msg) {
		// Request failures map to the same code 1 as exhausted retries, and no retry is made.
		switch (id) {
		case REQ_USER_INFO:
			if (callback != null) {// 失败或异常
				callback.onFailure(1);
			}
			break;
		case REQ_IS_ALLOW_DATA_COLLECT:
			if (iDataCollectIsAllowCallBack != null) {
				iDataCollectIsAllowCallBack.onFailed();
			}
			break;
		default:
			break;
		}
	}

	public interface IDataCollectIsAllowCallBack {
		void onSuccess(DataCollectIsAllowResponse response);

		void onFailed();
	}

	public void isPackageBuyed(final String carSerialNo, final String area_id,
			final PresenterCallback callback) {
		// The SoftAction query runs on a fresh thread. With no observeOn, onNext and onError, and
		// so the callback, also run on that thread.
		Observable
				.create(new ObservableOnSubscribe<SoftPackageBaseInfoResult>() {

					@Override
					public void subscribe(
							ObservableEmitter<SoftPackageBaseInfoResult> s)
							throws Exception {
						SoftPackageBaseInfoResult softPackageBaseInfoResult = new SoftAction(
								mContext).getSoftPackBaseInf(carSerialNo);
						// Emits once and never calls onComplete. An exception thrown by the query
						// reaches onError.
						s.onNext(softPackageBaseInfoResult);
					}

				}).subscribeOn(Schedulers.newThread())
				.subscribe(new Observer<SoftPackageBaseInfoResult>() {
					@Override
					public void onSubscribe(Disposable disposable) {

					}

					@Override
					public void onNext(SoftPackageBaseInfoResult s) {
						// A null result or a non-zero code reaches no callback at all. Each
						// package entry whose area code (0 to 4) matches area_id against the
						// corresponding CarIconUtils constant calls getBuyStatus, so the callback
						// may fire several times or not at all.
						if (s != null && s.getCode() == 0) {
							// 成功
							for (int i = 0; i < s.getSoftPackageBaseList()
									.size(); i++) {
								switch (((SoftPackageBaseDTO) s.getSoftPackageBaseList().get(i))
										.getPackageArea()) {
								case 0:// 中国
									if (area_id
											.equalsIgnoreCase(CarIconUtils.CHINA)) {
										getBuyStatus(((SoftPackageBaseDTO) s.getSoftPackageBaseList()
												.get(i)).getPackageIsBuyed(),
												callback);
									}
									break;
								case 1:// 亚洲
									if (area_id
											.equalsIgnoreCase(CarIconUtils.ASIA)) {
										getBuyStatus(((SoftPackageBaseDTO) s.getSoftPackageBaseList()
												.get(i)).getPackageIsBuyed(),
												callback);
									}
									break;
								case 2:// 美国
									if (area_id
											.equalsIgnoreCase(CarIconUtils.USA)) {
										getBuyStatus(((SoftPackageBaseDTO) s.getSoftPackageBaseList()
												.get(i)).getPackageIsBuyed(),
												callback);
									}
									break;
								case 3:// 欧洲
									if (area_id
											.equalsIgnoreCase(CarIconUtils.EUROPE)) {
										getBuyStatus(((SoftPackageBaseDTO) s.getSoftPackageBaseList()
												.get(i)).getPackageIsBuyed(),
												callback);
									}
									break;
								case 4:// 全球
									if (area_id
											.equalsIgnoreCase(CarIconUtils.RESET)) {
										getBuyStatus(((SoftPackageBaseDTO) s.getSoftPackageBaseList()
												.get(i)).getPackageIsBuyed(),
												callback);
									}
									break;
								}
							}
						}
					}

					@Override
					public void onError(Throwable throwable) {
						// Errors report -1, which getBuyStatus passes to onFailure(-1).
						getBuyStatus(-1, callback);
						throwable.printStackTrace();

					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Maps a purchase status: 2 gives onSuccess(null), and any other value, e.g. 0 or -1, is
	 * passed to onFailure unchanged.
	 */
	private void getBuyStatus(int result, PresenterCallback callback) {
		switch (result) {
		case 2:// 已购买

			callback.onSuccess(null);
			break;
		default:
			callback.onFailure(result);
			break;
		}
	}

}
