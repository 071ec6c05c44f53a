/*
 * Writes app log entries to Logan, tagged by type, and uploads the stored log files to a log
 * server. Crash and ANR entries are flushed to disk at once and raise a persisted NEED_UPLOAD
 * flag. autoUpload sends only while that flag is set, while manualUpload always sends and shows a
 * dialog and toasts. sendLog checks the network, flushes, builds one shared set of request params
 * and starts one Logan upload per stored date. When every date succeeds the flag is cleared and
 * the log files are deleted.
 */
package com.evtavo.thinkbase.logan;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.dianping.logan.Logan;
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.R;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.NToast;
import com.evtavo.thinkbase.utils.NetUtils;
import com.evtavo.thinkbase.widget.LoadDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * logan 封装类
 */

public class LoganUtils {

    /**
     * Upload endpoint chosen once at class load from the app's debug flag; the upload call in
     * sendLog still lets the system property logan.upload.url replace it.
     */
    private static final String API = AppUtils.isAppDebug() ? "http://203.0.113.10/logan/upload.json" : "http://devicelog.example/logan/upload.json";

    /**
     * Hawk key of a persisted boolean: crash and ANR logging set it to true, a fully successful
     * upload sets it back to false, and autoUpload sends only while it is true.
     */
    public static final String NEED_UPLOAD = "needUploadLog";

    /**
     * Sent as logType when the NEED_UPLOAD flag is true at upload time, that is after a crash or
     * ANR was recorded.
     */
    private static final String LOG_TYPE_ABNORMAL = "1";

    /**
     * Sent as logType when the flag is false, such as a manual upload with no pending crash or
     * ANR.
     */
    private static final String LOG_TYPE_NORMAL = "2";
    /**
     * Passed to retry(): after an error the whole upload is resubscribed up to five more times, so
     * at most six attempts, and each attempt sends every date again.
     */
    public static final int MAX_RETRY_COUNT = 5;


    /**
     * 自定义日志  2
     */
    public static final int LOG_CUSTOM = 2;

    /**
     * 网络日志  3
     */
    public static final int LOG_NET = 3;

    /**
     * Crash log  1
     */
    public static final int LOG_CRASH = 1;

    /**
     * anr 日志  4    当发生 anr的时候会主动上传
     */
    public static final int LOG_ANR = 4;


    /**
     * 自定义埋点日志
     */
    public static void  loganCustom(final  String log) {
        Logan.w(log, LOG_CUSTOM);
    }

    /**
     * 上传网络请求日志记录
     */
    public static void loganNet(final String log) {
        Logan.w(log, LOG_NET);
    }


    /**
     * Writes with type LOG_CRASH, then flushes and raises the NEED_UPLOAD flag so the entry is
     * already on disk if the process dies and the next autoUpload sends it.
     */
    public static void loganCrash(final String log) {
        Logan.w(log, LOG_CRASH);
        //Crash或ANR记录要及时进行落盘,防止进程被杀
        Logan.f();
        // 用户可以利用Hawk将是否上传的标志，保存成本地，
        Hawk.put(LoganUtils.NEED_UPLOAD, true);
    }

    /**
     * Same steps as loganCrash with type LOG_ANR; the Matrix listener calls it and then starts an
     * upload straight away.
     */
    public static void loganAnr(final String log) {
        Logan.w(log, LOG_ANR);
        Logan.f();
        // 用户可以利用Hawk将是否上传的标志，保存成本地，
        Hawk.put(LoganUtils.NEED_UPLOAD, true);
    }


    /**
     * 自动检查并上传日志文件
     */
    public void autoUpload(Context context) {
        upload(context, false);
    }

    /**
     * 手动触发上传日志文件
     */
    public void manualUpload(Context context) {
        upload(context, true);
    }


    /**
     * A forced upload always goes to sendLog; an automatic one does so only while the NEED_UPLOAD
     * flag is true, so with the flag false autoUpload does nothing.
     */
    private void upload(Context context, boolean isForce) {
        if (isForce) {
            sendLog(context, true);
        } else {
            // 是否需要主动上传
            Boolean needSynLog = Hawk.get(NEED_UPLOAD, false);
            if (needSynLog) {
                sendLog(context, false);
            }
        }

    }

    /**
     * 发送本地日志文件
     */
    private void sendLog(final Context context, final boolean isForce) {
        // Offline, the upload is dropped and the flag is left as it was; only a forced upload
        // tells the user, with a toast.
        if (!NetUtils.isNetworkConnected(context)) {
            if (isForce) {
                NToast.shortToast(context, R.string.network_error);
            }
            return;
        }
        // Flushing first puts buffered entries on disk, so the file check below and the upload
        // both see them.
        Logan.f(); //先落盘, 防止丢失数据
        if (Logan.getAllLogFiles() == null || Logan.getAllLogFiles().length == 0) {
            if (isForce) {
                NToast.shortToast(context, "No log");
            }
            return;
        }
        // 避免过分打扰用户,只有手动操作时弹框提示
        if (isForce) {
            // Only a forced upload shows the dialog, which is why onError and onComplete dismiss
            // it only when isForce is true.
            LoadDialog.show(context);
        }
        // Today's date is only the initial value; each per-date request below overwrites fileDate
        // with the date it uploads.
        final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        /*读取配置文件里的设备序列号*/
        String sn = PreferencesManager.getInstance(context).get("serialNo");

        // deviceId falls back from the stored serial number to the user's phone and email joined
        // together, and to a fixed not-logged-in text when no user is stored.
        if (TextUtils.isEmpty(sn)) {
            UserInfoBean userinfos = Hawk.get("user_info");
            if (null != userinfos) {
                sn = userinfos.getPhone() + userinfos.getEmail();
            } else {
                sn = "未登录";
            }
        }
        final String androidid = sn;
        final HashMap<String, String> params = new HashMap<>();
        params.put("fileDate", date);
        params.put("appId", com.evtavo.thinkbase.utils.AppUtils.getAppID());
        params.put("deviceId", androidid);
        params.put("unionId", com.evtavo.thinkbase.utils.AppUtils.getMid());
        params.put("buildVersion", com.evtavo.thinkbase.utils.AppUtils.getOTAVersion());
        params.put("appVersion", com.evtavo.thinkbase.utils.AppUtils.getVersionName(context));
        params.put("platform", "1");
        // Read before the upload starts, so the run that later clears the flag still reports the
        // abnormal type for its own files.
        String logType = Hawk.get(NEED_UPLOAD, false) ? LOG_TYPE_ABNORMAL : LOG_TYPE_NORMAL;
        params.put("logType", logType);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> subscriber) {
                final Set<String> dates = new HashSet<>();
                Map<String, Long> filesInfo = Logan.getAllFilesInfo();
                if (null != filesInfo) {
                    dates.addAll(filesInfo.keySet());
                }
                // Counts down once per date whose upload succeeds, and onComplete fires only when
                // it reaches zero; with dates {A, B, C} the third success takes it from 1 to 0.
                final AtomicInteger pending = new AtomicInteger(dates.size());
                for (String fileDate : dates) {
                // Each date gets its own copy of the shared params, so setting fileDate does not
                // change the other requests.
                final HashMap<String, String> fileParams = new HashMap<>(params);
                fileParams.put("fileDate", fileDate);
                Logan.s(System.getProperty("logan.upload.url", API), fileDate, fileParams, (code, resp) -> {
                    String stringTip;
                    // A null response body is replaced by the timeout message, which then becomes
                    // the error text.
                    if (null != resp) {
                        stringTip = new String(resp);
                    } else {
                        stringTip = context.getString(R.string.time_out_please_try_again_later);
                    }
                    if (code == 200) {
                        Log.e("sunrise", "上传Logan日志返回：" + stringTip);
                        //如果接口返回成功
                        if (stringTip.contains("200")) {
                            if (pending.decrementAndGet() == 0) {
                                subscriber.onComplete();
                            }
                        } else {
                            // tryOnError delivers only the first error; calls after the emitter
                            // has terminated are dropped instead of reaching the global RxJava
                            // error handler.
                            subscriber.tryOnError(new Throwable(stringTip));
                        }
                    } else {
                        subscriber.tryOnError(new Throwable(stringTip));
                    }
                });
                }
            }

        }).retry(MAX_RETRY_COUNT).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final String value) {
            }

            // Reached only after the retries are used up; the NEED_UPLOAD flag stays true and the
            // files are kept, so a later autoUpload tries again.
            @Override
            public void onError(Throwable e) {
                if (isForce) {
                    LoadDialog.dismissDiaglog();
                    NToast.shortToast(context, e.getMessage());
                }
            }

            // Runs only when every date succeeded within one attempt; it clears the flag and then
            // deletes the log files.
            @Override
            public void onComplete() {
                //上传成功后，需要标记为已经不需要主动上传
                Hawk.put(NEED_UPLOAD, false);
                if (isForce) {
                    LoadDialog.dismissDiaglog();
                    // The success text is looked up by resource name at runtime rather than
                    // through R.
                    int ident = context.getResources().getIdentifier("collection_data_upload_success", "string", context.getPackageName());
                    NToast.shortToast(context, context.getString(ident));
                }
                deleteLogDir();
            }
        });
    }

    /**
     * Deletes each file Logan lists; the result of delete is not checked, so a file that cannot be
     * deleted simply stays.
     */
    private void deleteLogDir() {
        File[] allLogFiles = Logan.getAllLogFiles();
        if (null != allLogFiles) {
            for (File file : allLogFiles) {
                if (null != file) {
                    file.delete();
                }
            }
        }
    }
}
