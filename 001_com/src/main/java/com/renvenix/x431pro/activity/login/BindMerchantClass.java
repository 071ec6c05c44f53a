/*
 * Binds the logged-in user, whose name and password come from stored preferences, to a merchant
 * account and reports the result. bindMerchant saves the merchant credentials and the stored
 * login, then starts request id 201. doInBackground makes the SellerAction call for that id.
 * onSuccess posts a Handler message and shows a toast chosen by the response code, while onFailure
 * notifies the static listener list. Callers must call setmHandler before a response arrives.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.seller.action.SellerAction;
import com.renvenix.x431pro.module.base.CommonResponse;

import java.util.ArrayList;
import java.util.List;

public class BindMerchantClass extends NetworkBase {    
	/**
	 * Request id passed to request() and matched in doInBackground, onSuccess and onFailure to
	 * tell this call apart from ids the base class handles.
	 */
	private static final int REQ_BIND_MERCHANT = 201;
    /**
     * Server result codes that bindFailPrompt maps to messages; -1 and -1003 both show the generic
     * failure text.
     */
    private static final int RESULT_BIND_MERCHANT_ERROR_FAILED = -1;
	private static final int RESULT_BIND_MERCHANT_ERROR_PRO_UID_INVALID = -1001;
	//该用户已存在
	private static final int RESULT_BIND_MERCHANT_ERROR_PRO_EXIST = -1002;
	private static final int RESULT_BIND_MERCHANT_ERROR_GARAGE_NOT_EXIST = -1003;
	//升级器户未绑定sn
	public static final int RESULT_BIND_MERCHANT_ERROR_PRO_NOT_BIND_SN = 2;
	private static final int RESULT_BIND_MERCHANT_ERROR_PRO_NOT_TECH = 3;
	private static final int RESULT_BIND_MERCHANT_ERROR_PRO_USERNAME_INVALID = 4;
	//密码验证失败
	private static final int RESULT_BIND_MERCHANT_ERROR_PRO_PASSWORD_INCORRECT = 5;
	//该用户已被绑定
	private static final int RESULT_BIND_MERCHANT_ERROR_HAD_BIND = 6;
	
	private static final int RESULT_BIND_MERCHANT_ERROR_MERCHANT_NOT_EXIST = 100002;
	private static final int RESULT_BIND_MERCHANT_ERROR_MERCHANT_PASSWORD_INCORRECT = 100003;
	
	private String mMerchantName;
	private String mMerchantPassw;
	private String mProUserName;
	private String mProUserPassw;
	private SellerAction mSellerAction;
	/**
	 * Static, so callbacks registered here are shared by every instance and outlive any single
	 * bind; add and remove lock on the class.
	 */
	private static List<BindMerchantCallback> listeners = new ArrayList<BindMerchantCallback>();
	/**
	 * Receives what 0 on success, or what -1 with arg1 set to the server code on failure;
	 * onSuccess uses it without a null check.
	 */
	private Handler mHandler;
	
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
   
	public BindMerchantClass(Context context) {
		super(context);
		mSellerAction = new SellerAction(mContext);
	}
	
	/**
	 * 升级器绑定商家账号
	 * @param merchantName
	 * @param merchantPassw
	 */
	public void bindMerchant(String merchantName, String merchantPassw){
		mMerchantName = merchantName;
		mMerchantPassw = merchantPassw;
		// The user's own credentials come from the stored login, so a prior login must have saved
		// these keys; the values are captured now and read later by doInBackground.
		mProUserName = PreferencesManager.getInstance(mContext).get("login_username");
		mProUserPassw = PreferencesManager.getInstance(mContext).get("login_password");
		request(REQ_BIND_MERCHANT);
	}
	
	@Override
	public Object doInBackground(int id) throws HttpException {
		Object response = null;
		switch (id) {
		case REQ_BIND_MERCHANT:
			response = mSellerAction.bindProToMerchant(mMerchantName, mMerchantPassw, mProUserName, mProUserPassw);
			break;
		// Ids other than 201 fall through to the base implementation so its own requests still get
		// a response.
		default:
			response = super.doInBackground(id);
			break;
		}
		return response;
	}
	
	@Override
	public void onSuccess(int what, Object response) {
		// A null response is ignored here, but super.onSuccess still runs for every id.
		if (REQ_BIND_MERCHANT == what && null != response) {
			CommonResponse mCommonResponse = (CommonResponse) response;
			// Whether the code counts as success is decided by the base class isSuccess.
			if (isSuccess(mCommonResponse.getCode())) {
				mHandler.sendEmptyMessage(0x00);
				NToast.shortToast(mContext, R.string.regist_merchant_bind_succese);
			}else{
				// Example: code 6 yields what -1 and arg1 6, then the already-bound toast from
				// bindFailPrompt.
				Message msgError =new Message();
				msgError.what = -1;
				msgError.arg1 = mCommonResponse.getCode();
				mHandler.sendMessage(msgError);
				bindFailPrompt(mCommonResponse.getCode());
			}
		}
		super.onSuccess(what, response);
	}
	
	/**
	 * Maps a failure code to a toast; an unlisted code, say 7, shows default_error formatted with
	 * the text "7".
	 */
	private void bindFailPrompt(int code) {
		switch (code) {
		case RESULT_BIND_MERCHANT_ERROR_FAILED:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_failed);
			break;
		case RESULT_BIND_MERCHANT_ERROR_PRO_UID_INVALID:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_PRO_UID_INVALID);
			break;
		case RESULT_BIND_MERCHANT_ERROR_PRO_EXIST:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_PRO_EXIST);
			break;
		case RESULT_BIND_MERCHANT_ERROR_GARAGE_NOT_EXIST:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_failed);
			break;
		case RESULT_BIND_MERCHANT_ERROR_PRO_NOT_BIND_SN:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_PRO_NOT_BIND_SN);
			break;
		case RESULT_BIND_MERCHANT_ERROR_PRO_NOT_TECH:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_PRO_NOT_TECH);
			break;
		case RESULT_BIND_MERCHANT_ERROR_PRO_USERNAME_INVALID:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_PRO_USERNAME_INVALID);
			break;
		case RESULT_BIND_MERCHANT_ERROR_PRO_PASSWORD_INCORRECT:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_PRO_USERPASSWORD_INCORRECT);
			break;
		case RESULT_BIND_MERCHANT_ERROR_HAD_BIND:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_PRO_HAD_BOUND);
			break;
		case RESULT_BIND_MERCHANT_ERROR_MERCHANT_NOT_EXIST:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_merchant_not_exist);
			break;
		case RESULT_BIND_MERCHANT_ERROR_MERCHANT_PASSWORD_INCORRECT:
			NToast.shortToast(mContext, R.string.regist_merchant_bind_merchant_password_incorrect);
			break;

		default:
			NToast.shortToast(mContext, mContext.getString(R.string.default_error,String.valueOf(code)));
			break;
		}
	}
	
	@Override
	public void onFailure(int what, int errorType, Object object) {
		if (REQ_BIND_MERCHANT == what) {
			// Transport failures reach the static listeners with a null payload, not mHandler.
			bindFailed(null);
		}
	    super.onFailure(what, errorType, object);
	}
	
	interface BindMerchantCallback{
		public void bindSuccess(Object object);
		public void bindFailed(Object object);
	}
	
	public static synchronized void addListenser(BindMerchantCallback listener){
		listeners.add(listener);
	}
	
	public static synchronized void removeListenser(BindMerchantCallback listener){
		listeners.remove(listener);
	}
	
	/**
	 * Broadcast helpers that call each registered callback in the order it was added.
	 */
	public static void bindSuccess(Object object){
		for (BindMerchantCallback listener : listeners) {
			listener.bindSuccess(object);
		}
	}
	
	public static void bindFailed(Object object){
		for (BindMerchantCallback listener : listeners) {
			listener.bindFailed(object);
		}
	}
	
}
