/*
 * Adapts AsyncTask to an ErrorCodeException callback: onExecute runs on the background thread, and
 * its result reaches onResult on the main thread. The owning AsyncTaskRunner's running flag is set
 * in onPreExecute and cleared in onPostExecute. clearCallback detaches the callback, so a
 * cancelled run finishes without any onResult.
 */
package cn.gardario.asr.common;

import android.os.AsyncTask;

import cn.gardario.utils.UscLog;

/**
 * This is an internal worker for calling AsyncTask
 */
class AsyncTaskWorker extends AsyncTask<Object, Object, Object> {

    final AsyncTaskRunner owner;
    ErrorCodeException callback;

    public AsyncTaskWorker(AsyncTaskRunner owner, ErrorCodeException callback) {

        super();
        this.owner = owner;
        this.callback = callback;
    }

    public void clearCallback() {

        this.callback = null;
    }

    @Override
    protected Object doInBackground(Object... params) {

        UscLog.logError("USCAsyncTask:" + params);
        // The callback may have been cleared by a cancel in the meantime
        ErrorCodeException currentCallback = this.callback;
        return currentCallback != null ? currentCallback.onExecute(params) : null;
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);
        // Cleared before the callback check, so the flag resets even for a run whose callback was
        // detached.
        AsyncTaskRunner.setRunning(this.owner, false);
        if (this.callback != null) {
            this.callback.onResult(result);
        }

    }

    @Override
    protected void onPreExecute() {

        AsyncTaskRunner.setRunning(this.owner, true);
        super.onPreExecute();

    }
}
