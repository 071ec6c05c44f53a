/*
 * Application base that, in the main process only, sets up Hawk storage, console logging, crash
 * capture into Logan, the RxHttp client and Matrix monitoring. A static instance set first thing
 * in onCreate lets other code reach the app through getInstance(). It owns an application-wide
 * ViewModelStore and keeps the signed-in AuthBean cached in memory, backed by the Hawk key "data".
 * getAISerialNumber picks one device serial from several preference entries and writes the choice
 * back as "serialNo". Subclasses must supply the socket service.
 */
package com.evtavo.thinkbase.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.orhanobut.hawk.Hawk;
import com.evtavo.net.RxHttpManager;
import com.evtavo.net.socket.OfflineViewModel;
import com.evtavo.thinkbase.bean.AuthBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.logan.LoganUtils;
import com.evtavo.thinkbase.matrix.MatrixDynamicConfig;

import java.util.ArrayList;

public abstract class BaseApplication extends Application implements ViewModelStoreOwner {

    /**
     * Boolean wrappers so null can mean "not computed yet"; each is filled once and reused.
     */
    private Boolean isDebug;
    private Boolean isMainProcess;
    private static BaseApplication mInstance;
    private ViewModelStore mAppViewModelStore;
    private AuthBean authBean;

    public static BaseApplication getInstance()
    {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initialisation so getInstance() already works for code called during
        // setup.
        mInstance = this;

        mAppViewModelStore = new ViewModelStore();
        // Other processes skip every step below, so Hawk, logging and crash handling are set up
        // only in the main process.
        if (isMainProcess()) {
            // Hawk holds the auth data that every request reads.
            Hawk.init(this).build();
            initLog();
            initCrash();
            RxHttpManager.init(this);
            initMatrix();
        }
    }

    public static final String USER_INFO = "user_info";

    abstract public android.app.Service getSocketService();

    /**
     * Loads lazily from Hawk; when nothing is stored the field stays null and each call reads Hawk
     * again.
     */
    public AuthBean getAuthBean() {
        if (authBean == null)
            authBean = Hawk.get("data");
        return authBean;
    }

    /**
     * Stamps the token request time on the given bean before saving it, so authBean must not be
     * null.
     */
    public void setAuthBean(AuthBean authBean) {
        authBean.setToken_request_time(System.currentTimeMillis());
        Hawk.put("data", authBean);
        this.authBean = authBean;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }

    public void initLog() {
        // Logging to the log and console follows the debug flag; writing logs to files is switched
        // off.
        LogUtils.Config config = LogUtils.getConfig()
                .setLogSwitch(isDebug())
                .setConsoleSwitch(isDebug())
                .setGlobalTag(null)// 设置 log 全局标签
                .setLogHeadSwitch(true)// 设置 log 头信息开关
                .setLog2FileSwitch(false)// 打印 log 时是否存到文件的开关
                .setDir("")
                .setFilePrefix("")
                .setFileExtension(".log")// 设置日志文件后缀
                .setBorderSwitch(true)// 输出日志是否带边框开关
                .setSingleTagSwitch(true)// 一条日志仅输出一条
                .setConsoleFilter(Log.VERBOSE)// log 的控制台过滤器
                .setFileFilter(Log.VERBOSE)// log 文件过滤器
                .setStackDeep(1)// log 栈深度
                .setStackOffset(0)// 设置栈偏移
                .setSaveDays(3)// 设置日志可保留天数
                // 新增 ArrayList 格式化器
                .addFormatter(new LogUtils.IFormatter<ArrayList>() {
                    @Override
                    public String format(ArrayList list) {
                        return "LogUtils Formatter ArrayList { " + list.toString() + " }";
                    }
                })
                .addFileExtraHead("ExtraKey", "ExtraValue");
        LogUtils.i(config.toString());
    }

    private void initCrash() {
        // Logan is set up first so it is ready when the crash listener writes into it.
        initLogan();
        // On a crash the details go to the log and to Logan, then the app restarts.
        CrashUtils.init(new CrashUtils.OnCrashListener() {
            @Override
            public void onCrash(CrashUtils.CrashInfo crashInfo) {
                crashInfo.addExtraHead("extraKey", "extraValue");
                LogUtils.e(crashInfo.toString());
                LoganUtils.loganCrash(crashInfo.toString());
                AppUtils.relaunchApp();
            }
        });
    }

    private void initLogan() {
        final LoganConfig config;
        // Logan's cache lives in internal storage and its log files in the external "app_log"
        // directory.
        config = new LoganConfig.Builder()
                .setCachePath(getFilesDir().getAbsolutePath())
                .setPath(getExternalFilesDir("app_log").getAbsolutePath())
                .setEncryptKey16("0123456789012345".getBytes())
                .setEncryptIV16("0123456789012345".getBytes())
                .build();
        Logan.init(config);
        Logan.setDebug(false);
    }

    private void initMatrix() {
        MatrixDynamicConfig matrixConfig = new MatrixDynamicConfig();
        matrixConfig.initMatrix(this);
    }

    private boolean isDebug() {
        if (isDebug == null) {
            isDebug = AppUtils.isAppDebug();
        }
        return isDebug;
    }

    public boolean isMainProcess() {
        if (isMainProcess == null) {
            isMainProcess = ProcessUtils.isMainProcess();
        }
        return isMainProcess;
    }

    /**
     * Precedence: a heavy-duty serial with no car serial wins and overwrites serialNo; otherwise,
     * when both the heavy-duty serial and serialNo are empty, a car serial is used, else the
     * combined one. Example: car "", heavy "H" gives "H"; car "C", heavy "", serialNo "" gives
     * "C"; car "C", heavy "H" returns the stored serialNo unchanged, which may be empty.
     */
    public static String getAISerialNumber(Context context) {
        String serialNo = PreferencesManager.getInstance(context).get("serialNo");
        String carAndHeavydutySerialNo = PreferencesManager.getInstance(context).get("carAndHeavydutySerialNo");
        String carSerialNo = PreferencesManager.getInstance(context).get("carSerialNo");
        String heavydutySerialNo = PreferencesManager.getInstance(context).get("heavydutySerialNo");
        if (TextUtils.isEmpty(carSerialNo) && !TextUtils.isEmpty(heavydutySerialNo)) {
            PreferencesManager.getInstance(context).put("serialNo", heavydutySerialNo);
            return heavydutySerialNo;
        }else {
            if (TextUtils.isEmpty(heavydutySerialNo) && TextUtils.isEmpty(serialNo)) {
                if (!TextUtils.isEmpty(carSerialNo)) {
                    PreferencesManager.getInstance(context).put("serialNo", carSerialNo);
                    return carSerialNo;
                } else if (!TextUtils.isEmpty(carAndHeavydutySerialNo)) {
                    PreferencesManager.getInstance(context).put("serialNo", carAndHeavydutySerialNo);
                    return carAndHeavydutySerialNo;
                }
            }
        }
        return serialNo;
    }

    /**
     * 获取 App 级别的 ViewModel，慎用
     *
     * @return Application 级别的 ViewModel
     */
    public <VM extends ViewModel> VM getAppViewModelProvider(@NonNull Class<VM> modelClass) {
        // Each call builds a new instance through AndroidViewModelFactory; it is not kept in
        // mAppViewModelStore.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(com.evtavo.thinkbase.utils.AppUtils.getApp())
                .create(modelClass);
    }

    private OfflineViewModel offlineViewModel;

    @NonNull
    public OfflineViewModel getOfflineViewModel() {
        // Caches the first instance, so every caller of this getter shares one OfflineViewModel.
        if (offlineViewModel == null) {
            offlineViewModel = BaseApplication.getInstance().getAppViewModelProvider(OfflineViewModel.class);
        }
        return offlineViewModel;
    }
}
