/*
 * Base for network calls: request and cancelRequest hand request codes to the shared
 * AsyncTaskManager, with this object as the listener. Subclasses override doInBackground to do the
 * work and onSuccess to handle results; the defaults here return null and do nothing. onFailure
 * turns known failure states into toasts.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;

import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;

/**
 * 网络数据基类
 */
public class NetworkBase implements OnDataListener {
	protected Context mContext;
	private AsyncTaskManager mAsyncTaskManager;
	private final String tag = NetworkBase.class.getSimpleName();

	public NetworkBase(Context context) {
		mContext = context;
		mAsyncTaskManager = AsyncTaskManager.getInstance(context);
	}

	public void request(int requsetCode) {
		mAsyncTaskManager.request(requsetCode, this);
	}

	public void cancelRequest(int requsetCode) {
		mAsyncTaskManager.cancelRequest(requsetCode);
	}

	public void cancelRequest() {
		mAsyncTaskManager.cancelRequest();
	}

	@Override
	public void onSuccess(int requestCode, Object result) {

	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// -999 and -200 both show the network-error toast, -400 shows the unavailable toast, and
		// any other state shows nothing.
		switch (state) {
		case -999:
			NToast.shortToast(mContext, R.string.common_network_error);
			break;
		case -400:
			NToast.shortToast(mContext, R.string.common_network_unavailable);
			break;
		case -200:
			NToast.shortToast(mContext, R.string.common_network_error);
			break;
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		return  null ;
	}

	/**
	 * Only a code of 0 counts as success.
	 */
	public boolean isSuccess(int code) {
		if (code == 0)
			return true;
		return false;
	}
}
