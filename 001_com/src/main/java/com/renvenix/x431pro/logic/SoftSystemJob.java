package com.renvenix.x431pro.logic;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSystemInfo;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Upload job of the VIN list: one part (type: VinListUploadLogic.TYPE_SYS, TYPE_VER, TYPE_FALUT, TYPE_SUB,
 * TYPE_FLOW) of a system's information, queued as VinListEnd is.
 */
public class SoftSystemJob extends Job {
    public BaseResponse response;
    private String startTime;

    private String sn;
    public int type;
    public BasicSystemInfo systemInfo;

    protected SoftSystemJob(String sn, String startTime, int type, BasicSystemInfo systemInfo) {
        super(new Params(1).persist().requireNetwork());
        this.sn = sn;
        this.startTime = startTime;
        this.type = type;
        this.systemInfo = systemInfo;
    }

    @Override
    public void onAdded() {
        Log.v("xlc", "SoftSystemJob added, type " + type);
    }

    @Override
    public void onRun() throws Throwable {
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.RETRY;
    }
}
