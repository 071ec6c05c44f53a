/*
 * A job, queued by VinListUploadLogic.postEnd, that carries the serial number, start time, soft
 * package id and VIN. Its onRun does no work. When the queue reports it done, VinListUploadLogic
 * reads vin and softPackId from it to fetch the config file, and any throwable is always retried.
 */
package com.renvenix.x431pro.logic;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.renvenix.x431pro.module.base.BaseResponse;

public class VinListEnd extends Job {
    public BaseResponse response;
    private String startTime;

    private String sn;
    public String softPackId;
    public String vin;

    protected VinListEnd(String sn, String startTime, String softPackId, String vin) {
        // Priority 1, persisted, and held until the network is available.
        super(new Params(1).persist().requireNetwork());
        this.sn = sn;
        this.startTime = startTime;
        this.vin = vin;
        this.softPackId = softPackId;
    }

    @Override
    public void onAdded() {
        Log.v("xlc", "开始上传vinlist结束包");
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
