package com.renvenix.x431pro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.google.gson.Gson;
import com.renvenix.framework.network.download.DownLoadCallback;
import com.renvenix.framework.network.download.DownloadManager;
import com.renvenix.framework.network.download.DownloadParam;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;

/**
 * The app's own upgrade: the newer version that the version check kept (setting apk_soft_info) is offered,
 * downloaded from the public software download with its version detail id and installed; the install status
 * (CommonUtils.installAPKSilently: 0 installed, anything else failed) goes to the screen's handler as msg.what.
 */
public class ApkUpgradeUtils {
    private static ApkUpgradeUtils instance;
    private final Context context;
    private Handler mHandler;

    private ApkUpgradeUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ApkUpgradeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ApkUpgradeUtils(context);
        }
        return instance;
    }

    /** The screen that gets the install status codes (msg.what). */
    public void setmHandler(Handler handler) {
        this.mHandler = handler;
    }

    /** Offers the kept newer version (cancelable: the user may put it off); confirming downloads and installs it. */
    public void showUpdateNewApkDialog(boolean cancelable) {
        final com.renvenix.x431pro.module.upgrade.model.LatestApkVersionInfo info = new Gson().fromJson(
                PreferencesManager.getInstance(context).get("apk_soft_info", ""),
                com.renvenix.x431pro.module.upgrade.model.LatestApkVersionInfo.class);
        android.app.Activity screen = com.renvenix.framework.common.ActivityPageManager.topActivity();
        if (info == null || TextUtils.isEmpty(info.getVersionDetailId()) || mHandler == null || screen == null) {
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(screen)
                .setTitle(R.string.upgrade_apk)
                .setMessage(info.getVersionNo())
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> download(info));
        if (cancelable) {
            b.setNegativeButton(android.R.string.cancel, null);
        }
        b.show();
    }

    private void download(com.renvenix.x431pro.module.upgrade.model.LatestApkVersionInfo info) {
        RequestParams params = new RequestParams();
        params.put("serialNo", PreferencesManager.getInstance(context).get("serialNo", ""));
        params.put("versionDetailId", info.getVersionDetailId());
        DownloadParam param = new DownloadParam();
        param.setContext(context);
        param.setParams(params);
        param.setUrl("http://softserver.example/api/api/zyOnline/pointdown");
        param.setFileName("app_" + info.getVersionNo() + ".apk");
        param.setVersionNo(info.getVersionNo());
        param.setDownPath(PathUtils.getApkDownloadPath());
        final Handler handler = mHandler;
        DownloadManager manager = new DownloadManager();
        manager.setDownLoadCallback(new DownLoadCallback(Looper.getMainLooper()) {
            @Override
            public void onSuccess(String fileName, final String filePath) {
                CommonUtils.onIO(() -> handler.sendEmptyMessage(CommonUtils.installAPKSilently(context, filePath)));
            }

            @Override
            public void onFailure(String fileName, String strMsg) {
                handler.sendEmptyMessage(-1);
            }
        });
        NToast.shortToast(context, R.string.downloading_the_apk);
        manager.addDownLoad(param);
    }

    /** Shows what an install status code means: the new version when it installed, else the failure. */
    public static void showApkInstallMessage(Context context, int code) {
        if (code == 0) {
            NToast.shortToast(context, context.getString(R.string.upgrade_success, Tools.getAPPVersion(context)));
        } else {
            NToast.shortToast(context, R.string.download_upgrade_fail);
        }
    }

    /** The language id of the app's language, as the upgrade and message requests send it. */
    public static String getApkLanId() {
        return CommonTools.getLaunId();
    }
}
