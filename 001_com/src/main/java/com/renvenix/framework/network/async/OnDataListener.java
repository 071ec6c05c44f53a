package com.renvenix.framework.network.async;

import com.renvenix.framework.network.http.HttpException;

/** Callbacks of an AsyncTaskManager request: doInBackground off the main thread, then onSuccess or onFailure on it. */
public interface OnDataListener {
    Object doInBackground(int requestCode) throws HttpException;

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int state, Object result);
}
