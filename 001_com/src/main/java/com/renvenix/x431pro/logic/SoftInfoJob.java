package com.renvenix.x431pro.logic;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSoftEnterBean;
import com.renvenix.x431pro.module.base.BaseResponse;


/** Upload job of the VIN list: the vin information (type 1) of one diagnosis, queued as VinListEnd is. */
public class SoftInfoJob extends Job {
    public BaseResponse response;
    private String startTime;

    private String sn;
    public BasicSoftEnterBean softEnterBean;

    protected SoftInfoJob(String sn, String startTime, BasicSoftEnterBean softEnterBean) {
        super(new Params(1).persist().requireNetwork());
        this.sn = sn;
        this.startTime = startTime;
        this.softEnterBean = softEnterBean;
    }

    @Override
    public void onAdded() {
        Log.v("xlc", "SoftInfoJob added");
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
