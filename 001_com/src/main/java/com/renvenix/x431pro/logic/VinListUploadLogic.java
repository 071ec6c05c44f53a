/*
 * Singleton that queues diagnostic upload jobs on a JobManager and starts the VIN config download
 * after the end package completes. Callers call getTime() first, and each post then reads the
 * serial number from the "serialNo" preference and tags its job with currentTime, so every job in
 * one session shares that timestamp. postSystemInfo queues five jobs for one system info object,
 * one for each type from TYPE_SYS to TYPE_FLOW. postEnd queues VinListEnd, and when the queue
 * reports that job done, the onDone callback fetches the config file by VIN and starts real-time
 * data if the result is 0.
 */
package com.renvenix.x431pro.logic;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.callback.JobManagerCallback;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSoftEnterBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSystemInfo;
import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarGeniusUtil;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.google.gson.Gson;

import java.util.ArrayList;

public class VinListUploadLogic {
    /**
     * Package type codes; this class itself passes only TYPE_SYS through TYPE_FLOW, each to
     * SoftSystemJob.
     */
    public static final int TYPE_VIN = 1;     //类型1：vin号
    public static final int TYPE_SYS = 2;     //类型2：系统信息
    public static final int TYPE_VER = 3;     //类型3：版本信息
    public static final int TYPE_FALUT = 4;   //类型4：故障码信息
    public static final int TYPE_SUB = 5;     //类型5：数据项信息
    public static final int TYPE_FLOW = 6;    //类型6：数据流信息
    public static final int TYPE_LINE = 7;    //类型7：动作测试信息
    public static final int TYPE_END = 8;    //类型8：上传结束信息

    JobManager jobManager;
    UserAction userAction;
    Gson gson;
    //时间
    public static long currentTime;

    public static VinListUploadLogic getInstance(){
        return SingletonHolder.instance;
    }


    /**
     * Holder idiom: the instance is built on the first getInstance call, and Java class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        public static final VinListUploadLogic instance = new VinListUploadLogic();
    }

    /**
     * Runs only for the single holder instance, so the job manager, UserAction and Gson are
     * created once.
     */
    private VinListUploadLogic(){
        if(null == jobManager){
            configureJobManager();
            userAction = new UserAction(ApplicationConfig.context);
            gson = new Gson();
        }
    }

    /**
     * 获取当前时间
     */
    public void getTime(){
        // The static currentTime is 0 until this runs, and posts made before the next call reuse
        // the earlier value.
        currentTime = System.currentTimeMillis();
    }

    /**
     * A null bean is ignored and nothing is queued.
     */
    public void postVinInfo(BasicSoftEnterBean basicSoftEnterBean) {
        if(null != basicSoftEnterBean){
            String sn = PreferencesManager.getInstance(GDApplication.getContext()).get("serialNo");
            jobManager.addJobInBackground(new SoftInfoJob(sn, currentTime + "", basicSoftEnterBean));
        }
    }

    public void postSystemInfo(BasicSystemInfo basicSystemInfo) {

        if(null != basicSystemInfo){
            //返回系统信息时依次把 2 3 4 5 6 给上传
            String sn = PreferencesManager.getInstance(GDApplication.getContext()).get("serialNo");
            // The five jobs share sn, time and bean and differ only in type; they are queued in
            // this order.
            jobManager.addJobInBackground(new SoftSystemJob(sn, currentTime+"", TYPE_SYS, basicSystemInfo));
            jobManager.addJobInBackground(new SoftSystemJob(sn, currentTime+"", TYPE_VER, basicSystemInfo));
            jobManager.addJobInBackground(new SoftSystemJob(sn, currentTime+"", TYPE_FALUT, basicSystemInfo));
            jobManager.addJobInBackground(new SoftSystemJob(sn, currentTime+"", TYPE_SUB, basicSystemInfo));
            jobManager.addJobInBackground(new SoftSystemJob(sn, currentTime+"", TYPE_FLOW, basicSystemInfo));
        }

    }

    public void postVersionInfo(){

    }

    public void postDataFlowInfo(){

    }

    public void postDataSubInfo(){

    }
    public void postFaultCodeInfo(){

    }

    /**
     * 上传 SoftTotalLine 信息 (ArrayList<BasicBean>)
     */
    public void postTotalLine(ArrayList<BasicBean> basicBeans ) {

        // A null or empty list queues nothing.
        if(null != basicBeans && basicBeans.size() > 0){
            String sn = PreferencesManager.getInstance(GDApplication.getContext()).get("serialNo");

            jobManager.addJobInBackground(new SoftTotalLineJob(sn, currentTime + "", basicBeans));
        }
    }

    /**
     * 上传结束包
     */
    public void postEnd(String vinData, String softPackId) {
        // Unlike the other posts, this one has no null check; vinData becomes VinListEnd.vin,
        // which onDone later reads.
        String sn = PreferencesManager.getInstance(GDApplication.getContext()).get("serialNo");
        jobManager.addJobInBackground(new VinListEnd(sn, currentTime + "", softPackId, vinData));
    }

    /**
     * 配置JobManager
     */
    private void configureJobManager() {

        Configuration configuration = new Configuration.Builder(ApplicationConfig.context)
                .customLogger(new CustomLogger() {
                    private static final String TAG = "JOBS";
                    @Override
                    public boolean isDebugEnabled() {
                        return true;
                    }

                    @Override
                    public void d(String text, Object... args) {
                        // Debug and error messages are formatted with String.format before
                        // logging.
                        Log.d(TAG, String.format(text, args));
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                        Log.e(TAG, String.format(text, args), t);
                    }

                    @Override
                    public void e(String text, Object... args) {
                        Log.e(TAG, String.format(text, args));
                    }

                    // Verbose messages are dropped.
                    @Override
                    public void v(String text, Object... args) {
                    }
                })
                .minConsumerCount(1)//always keep at least one consumer alive
                .maxConsumerCount(3)//up to 3 consumers at a time
                .loadFactor(3)//3 jobs per consumer
                .consumerKeepAlive(120)//wait 2 minute
                .build();
        jobManager = new JobManager(configuration);
        // Only onDone acts; the other callbacks are empty.
        jobManager.addCallback(new JobManagerCallback() {

            @Override
            public void onJobAdded(Job job) {

            }

            @Override
            public void onJobRun(Job job, int resultCode) {

            }

            @Override
            public void onJobCancelled(Job job, boolean byCancelRequest, Throwable throwable) {

            }

            @Override
            public void onDone(Job job) {
                // Only the end package triggers the download; the flag value 0 compared below is
                // VinListDownloadLogic.SUCESS.
                if(job instanceof VinListEnd){
                    final VinListEnd jobend = (VinListEnd) job;
                    CarGeniusUtil.getInstance(GDApplication.getContext()).getCFGFileByVin(jobend.vin,jobend.softPackId, new VinListDownloadLogic.VinListDownLoadListener() {
                        @Override
                        public void OnVinListDownLoad(int flag) {
                            if (flag ==0){
                                // Uses whatever activity is current when the download callback
                                // fires.
                                CarGeniusUtil.getInstance(GDApplication.getContext()).startDiagRealTimeData(ActivityPageManager.getInstance().currentActivity(),jobend.softPackId);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAfterJobRun(Job job, int resultCode) {

            }
        });
    }
}
