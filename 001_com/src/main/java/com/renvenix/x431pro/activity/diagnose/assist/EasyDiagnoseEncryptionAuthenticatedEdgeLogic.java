/*
 * Resets the connected device and then asks it to jump into download mode, as one step in the
 * diagnose edge chain. diagnoseStart does this on a pool thread and reports back through mHandler.
 * A failed reset yields diagnoseStartFailed, while every other path ends in
 * diagnoseStartSuccessfully with the next step, whether or not the download jump succeeded. The
 * step is enabled only for serial numbers that Tools.isMatchCommonPrefixRule accepts against the
 * listed prefixes. diagnoseInit must come first, because both the callback and the parameters are
 * used without null checks.
 */
package com.renvenix.x431pro.activity.diagnose.assist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.Tools;

public class EasyDiagnoseEncryptionAuthenticatedEdgeLogic implements IDiagnoseEdgeLogic {
    private static final String TAG = EasyDiagnoseEncryptionAuthenticatedEdgeLogic.class.getSimpleName();
    private Context mContext;
    private DiagnoseEdgeParameters mDiagnoseEdgeParameters;
    private IDiagnoseEdgeLogicCallback mDiagnoseEdgeLogicCallback;
    private IDiagnoseEdgeLogic mDiagnoseEdgeLogic;
    /** 是否中断后续动作 */
    private boolean mIsNeedBreak;
    /**
     * Bound to the looper of the constructing thread; the worker sends 20529 or 20530 here so the
     * callback runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 成功
                case 20529:
                    // Calls the callback without a null check, so diagnoseInit must have supplied
                    // one.
                    mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(EasyDiagnoseEncryptionAuthenticatedEdgeLogic.this, next());
                    break;
                // 失败
                case 20530:
                    mDiagnoseEdgeLogicCallback.diagnoseStartFailed(EasyDiagnoseEncryptionAuthenticatedEdgeLogic.this, null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void diagnoseInit(Context context, DiagnoseEdgeParameters parameters, IDiagnoseEdgeLogicCallback callback) {
        if (MLog.isDebug) {
            MLog.d(TAG, "CarGeniusDiagnoseEdgeLogic diagnoseInit");
        }
        this.mContext = context;
        this.mDiagnoseEdgeParameters = parameters;
        this.mDiagnoseEdgeLogicCallback = callback;
        // Reset on every init, so a reused instance starts from false.
        this.mIsNeedBreak = false;
    }

    @Override
    public void diagnoseStart() {
        // The task runs on a pool named after this class, so diagnoseStart returns at once.
        ThreadPoolManager.getInstance(getClass().getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                boolean flag = Tools.resetDPUDevice2505(DeviceFactoryManager
                        .getInstance().getCurrentDevice());
                if (!flag) {
                    NLog.d("接头复位失败");
                    // A failed reset is the only path that reports failure, and nothing after it
                    // runs.
                    mHandler.obtainMessage(20530).sendToTarget();
                    return;
                }
                try {
                    // Three-second pause between the reset and the download request.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NLog.d(TAG, "开始跳入download");
                boolean mSucess = DownloadBinUpdate.downloadDPUDevice2111(DeviceFactoryManager
                        .getInstance().getCurrentDevice());
                // The download result is only logged, and both outcomes fall through to the
                // success message below.
                if (!mSucess) {
                    NLog.d(TAG, "跳入download失败");
                } else {
                    if (MLog.isDebug) {
                        NLog.d(TAG, "成功跳入download");
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sent after a further one-second pause, even when the download jump failed.
                mHandler.obtainMessage(20529).sendToTarget();
            }

        });
    }

    @Override
    public IDiagnoseEdgeLogic next() {
        return mDiagnoseEdgeLogic;
    }

    @Override
    public int getSortNo() {
        return 50;
    }

    @Override
    public boolean isForbidden() {
        // Reads the parameters stored by diagnoseInit, so calling this before diagnoseInit throws
        // on the null field.
        String snno = mDiagnoseEdgeParameters.getSerialNo();
        if (Tools.isMatchCommonPrefixRule(snno, "98927,96064")) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isNeedBreak() {
        return false ;
    }

    @Override
    public void startFailedAction() {

    }

    @Override
    public void setNext(IDiagnoseEdgeLogic iDiagnoseEdgeLogic) {
        mDiagnoseEdgeLogic = iDiagnoseEdgeLogic;
    }
}
