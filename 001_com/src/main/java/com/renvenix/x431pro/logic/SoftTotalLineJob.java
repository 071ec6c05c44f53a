package com.renvenix.x431pro.logic;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

/** Upload job of the VIN list: the action test lines (type 7) of one diagnosis, queued as VinListEnd is. */
public class SoftTotalLineJob extends Job {
    public BaseResponse response;
    private String startTime;

    private String sn;
    public ArrayList<BasicBean> basicBeans;

    protected SoftTotalLineJob(String sn, String startTime, ArrayList<BasicBean> basicBeans) {
        super(new Params(1).persist().requireNetwork());
        this.sn = sn;
        this.startTime = startTime;
        this.basicBeans = basicBeans;
    }

    @Override
    public void onAdded() {
        Log.v("xlc", "SoftTotalLineJob added");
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
