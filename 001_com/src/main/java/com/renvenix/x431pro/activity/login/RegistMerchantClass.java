/*
 * Sends a merchant registration request through the NetworkBase cycle and reports the outcome to
 * callbacks and toasts. registMerchant stores the field map and calls request with
 * REQ_REGISTMECHANT_CODE. doInBackground then passes that map to SellerAction.RegistMerchant, and
 * onSuccess or onFailure turns the result into registerSuccess or registerFailed calls on every
 * listener. The listener list is static, so callbacks added through one instance hear results from
 * all instances.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.seller.action.SellerAction;
import com.renvenix.x431pro.module.base.CommonResponse;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 注册商户
 */
public class RegistMerchantClass extends NetworkBase {
	public static final int REQ_REGISTMECHANT_CODE = 2110;
	public static final int SUCCESS = 0;
	public static final int REQ_ERROR_ACCOUNT_INVALID = 140016;// 账号无效
	public static final int REQ_ERROR_PARAM_INVALID = 1015;//参数无效
	public static final int REQ_ERROR_PARAM_NULL = 10044;//参数为空

	/**
	 * Map from the latest registMerchant call, read later by doInBackground.
	 */
	HashMap<String, String> mRegistInfo;
	private SellerAction mSellerAction;
	/**
	 * Static, so it outlives any single instance; callers must remove what they add.
	 */
	private static List<RegistMerchantCallback> listeners = new ArrayList<RegistMerchantCallback>();

	public RegistMerchantClass(Context context) {
		super(context);
		mSellerAction = new SellerAction(mContext);
	}

	public void registMerchant(HashMap<String, String> registinfo) {
		mRegistInfo = registinfo;
		request(REQ_REGISTMECHANT_CODE);
	}

	@Override
	public Object doInBackground(int actionCode) throws HttpException {
		if (actionCode == REQ_REGISTMECHANT_CODE) {
			try {
				// If RegistMerchant throws FileNotFoundException, the trace is printed and control
				// falls through to the base doInBackground.
				return mSellerAction.RegistMerchant(mRegistInfo);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return super.doInBackground(actionCode);
	}

	@Override
	public void onSuccess(int actionCode, Object obj) {
		// A null result notifies listeners of failure.
		if (actionCode == REQ_REGISTMECHANT_CODE && obj != null) {
			// The cast assumes the registration action returns a CommonResponse; only code 0
			// counts as success.
			CommonResponse response = (CommonResponse) obj;
			if (response.getCode() == SUCCESS) {
				registSuccess(null);
				NToast.shortToast(mContext, R.string.regist_merchant_complete_success);
			} else {
				// Listeners are told of the failure before the toasts are shown. For code 1015
				// both the failed-registration toast and the default_error toast show "1015".
				registerFailed(null);
				NToast.shortToast(mContext, mContext.getString(R.string.regist_merchant_complete_failed, String.valueOf(response.getCode())));
                registerMerchantFailPrompt(response.getCode());
			}
		} else if (actionCode == REQ_REGISTMECHANT_CODE) {
			// A null result fails the listeners without showing any toast.
			registerFailed(null);
		}

		// The base onSuccess runs for every action code, after the listeners.
		super.onSuccess(actionCode, obj);

	}
    /**
     * 提示注册商家信息失败原因
     */
    private void registerMerchantFailPrompt(int code) {
        NToast.shortToast(mContext, mContext.getString(R.string.default_error, String.valueOf(code)));
    }

	@Override
	public void onFailure(int actionCode, int errorCode, Object obj) {
		// The base handler runs first, then registration listeners get a failure with a null
		// argument.
		super.onFailure(actionCode, errorCode, obj);
		if (actionCode == REQ_REGISTMECHANT_CODE) {
			registerFailed(null);
		}
	}

	public static synchronized void addListenser(RegistMerchantCallback alistener) {

		listeners.add(alistener);
	}

	public static synchronized void removeListenser(RegistMerchantCallback alistener) {
		listeners.remove(alistener);
	}

	private static void registSuccess(Object object) {
		for (RegistMerchantCallback listener : listeners) {
			listener.registerSuccess(object);
		}
	}

	private static void registerFailed(Object object) {
		for (RegistMerchantCallback listener : listeners) {
			listener.registerFailed(object);
		}
	}

	/**
	 * Every notification from this class passes null as the argument.
	 */
	interface RegistMerchantCallback {
		public void registerSuccess(Object object);

		public void registerFailed(Object object);
	}
}
