/*
 * Runs the installment status check off the main thread. doInBackground builds a
 * HirePurchaseRunnable with the stored callback and returns its result code. The status decision
 * itself reaches the callback inside the runnable, through HirePurchaseUtil.dealRefreshMessage.
 * Each override brackets its work with a matching AppMethodBeat.i/o pair for method tracing.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.os.AsyncTask;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 分期
 */

public class HirePurchaseManager extends AsyncTask<Object, Integer, Object> {

    /**
     * 状态码
     */
    public static final int
            HP_STATUS_CODE_OK = 1000,
            HP_STATUS_CODE_UNREGISTERED = 1001,
            HP_STATUS_CODE_NON_EXISTENT = 1002,
            HP_STATUS_CODE_CODE_EXCEPTION = 1003,
            HP_STATUS_CODE_INVALID_LOCAL_TIME = 1004,
            HP_STATUS_CODE_WILL_EXPIRED_PAY_WARN = 1005,
            HP_STATUS_CODE_EXPIRED_PAY_WARN_BAN_APP = 1007,
            HP_STATUS_CODE_CONNECT_WARN = 1008,
            HP_STATUS_CODE_CONNECT_WARN_BAN_APP = 1009,
            HP_STATUS_CODE_NO_RECORD = 1010,
            HP_STATUS_CODE_EMPTY_SN_DIALOG_ACTIVATE_VCI_BAN_APP = 1011,
            HP_STATUS_CODE_EMPTY_SN_DIALOG_LOGIN_BAN_APP = 1012;

    /**
     * Passed unchanged to each runnable this task creates, and final, so it cannot change after
     * construction.
     */
    private final HirePurchaseUtil.RefreshCallback mCallback;

    public HirePurchaseManager(HirePurchaseUtil.RefreshCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    protected void onPreExecute() {
        AppMethodBeat.i(84517);
        super.onPreExecute();
        AppMethodBeat.o(84517);
    }

    @Override
    protected void onPostExecute(Object result) {
        AppMethodBeat.i(84521);
        Integer.parseInt(String.valueOf(result));
        AppMethodBeat.o(84521);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        AppMethodBeat.i(84523);
        super.onProgressUpdate(values);
        AppMethodBeat.o(84523);
    }

    @Override
    protected void onCancelled(Object o) {
        AppMethodBeat.i(84525);
        super.onCancelled(o);
        AppMethodBeat.o(84525);
    }

    @Override
    protected void onCancelled() {
        AppMethodBeat.i(84526);
        super.onCancelled();
        AppMethodBeat.o(84526);
    }

    @Override
    protected Object doInBackground(Object... params) {
        AppMethodBeat.i(84528);
        // Runs the whole check synchronously on the background thread. The code is -999 for an
        // empty serial, 200 for a non-installment serial or any server reply, and -400 from the
        // offline path.
        Integer result = new HirePurchaseRunnable(mCallback).doInAsyTask();
        AppMethodBeat.o(84528);
        // The boxed Integer becomes the Object result that AsyncTask hands to onPostExecute on the
        // main thread.
        return result;
    }
}
