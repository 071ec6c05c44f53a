/*
 * Base class for presenters that run work through AsyncTaskManager. request checks connectivity,
 * then passes this presenter to the manager as the listener; the doInBackground, onSuccess and
 * onFailure methods it would call do nothing here, so subclasses override them. Errors go to an
 * optional PresenterCallback when one is set.
 */
package com.renvenix.x431pro.module.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.utils.CommonUtils;

public class BasePresenter implements OnDataListener {
    public final static int NET_WORK_ERROR = 1;
    protected Context mContext;
    protected AsyncTaskManager mAsyncTaskManager;
    protected PresenterCallback callback;
    protected Handler mHandler;


    public BasePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {

    }

    /**
     * When isShow is true and there is no network, nothing is queued: NET_WORK_ERROR goes to
     * callback if one is set, otherwise to onFailure with a null result. With isShow false the
     * connectivity check is skipped, and the manager is fetched once and then reused.
     */
    public void request(int requestCode, boolean isShow) {
        if (isShow && !CommonUtils.isNetworkConnected(mContext)) {
            if (callback != null) {
                callback.onFailure(NET_WORK_ERROR);
            } else {
                onFailure(requestCode, NET_WORK_ERROR, null);
            }
            return;
        } else {
            if (mAsyncTaskManager == null) {
                mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
            }
            mAsyncTaskManager.request(requestCode, isShow, this);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        return null;
    }

    public boolean isSuccess(int errorCode) {
        return errorCode == 0;
    }

    public void showError(int errorCode, String msg) {
        if (callback != null) {
            // Codes -999, -400 and -200 are all reported as 1, the same value as NET_WORK_ERROR.
            // With no callback set, the error goes nowhere.
            if (errorCode == -999 || errorCode == -400 || errorCode == -200) {
                callback.onFailure(1);
            } else {
                callback.onFailure(errorCode);
            }
        }
    }

    /**
     * Uses the same fallback as BaseOkHttpPresenter: an empty lookup or an HttpException gives
     * defaultStr, here logged at error level.
     */
    protected String getConfigeKey(String key, String defaultStr) {
        String str = defaultStr;
        try {
            str = ConfigDBManager.getInstance(mContext).getUrlByKey(key);
            if (TextUtils.isEmpty(str)) {
                NLog.e("haizhi", key + "没有配置下发 采用默认值:" + defaultStr);
                str = defaultStr;
                return str;
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return str;
    }

}
