/*
 * Fetches release records for a tire-pressure tool from an upgrade service and drives the download
 * and install of packages behind a progress dialog. The two query methods first call initParameter
 * to refresh language ids and serial numbers from preferences, check the network and a serial,
 * show a loading dialog, run an UpgradeAction request on an io thread and handle the reply on the
 * main thread through a CommonCallback. startDownloadTpmsSoft compares each "TPMS" package's
 * remote version with the locally installed one from getDiagSoftVersion and may hand it to
 * downSpecailSoft. downSpecailSoft and downSpecailFix share progressDialog,
 * isDiagSoftDownLoadFinished and mCurrentDownloadSoft, so each new download replaces the previous
 * one's dialog and tracked id. getFirmwareVersion reads a Version entry from a DOWNLOAD.ini
 * properties file.
 */
package com.renvenix.x431pro.activity.tpms.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.Lang;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.tpms.listener.BaseTpmsListener;
import com.renvenix.x431pro.activity.tpms.listener.CommonCallback;
import com.renvenix.x431pro.activity.upgrade.listener.OnDownloadListener;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

/**
 * Presenter whose callbacks report to the listener passed to the constructor; the mListener
 * checked throughout comes from the base class, and each callback tests it for null before use.
 */
public class TpmsgunPresenter extends BaseTpmsPresenter<BaseTpmsListener> {

    Context mContext;
    /**
     * Main device serial, reloaded from the "serialNo" preference by every initParameter call and
     * read later on the io thread by the request callables.
     */
    String diagSerial;
    /**
     * Tool serial from the "TpmsGunSerialNo" preference; only getDownloadbinSoftver requires it to
     * be non-empty.
     */
    String TpmsgunSerialNo;
    UpgradeAction upgradeAction;
    /**
     * Preferences of tools
     */
    private PreferencesManager preferManager;
    /**
     * Language ids filled by initParameter; defaultLanId is the fallback sent with lanId to the
     * public-softs request.
     */
    String lanId;
    String defaultLanId;
    String userId;
    /**
     * False from the start of a download until a download failure or an unzip result; while false,
     * skipDownLoad(false) shows the progress dialog again.
     */
    private boolean isDiagSoftDownLoadFinished = true;
    /**
     * Package id whose events downSpecailSoft's listener reacts to; set to "" once the download
     * fails or unzipping ends.
     */
    private String mCurrentDownloadSoft = "";
    /**
     * Replaced by each downSpecailSoft or downSpecailFix call, so the download callbacks always
     * drive the most recently created dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Builds the UpgradeAction and preferences helpers used by the requests, then registers the
     * listener with the base class.
     */
    public TpmsgunPresenter(Context context, BaseTpmsListener listener) {
        this.mContext = context;
        upgradeAction = new UpgradeAction(context);
        preferManager = PreferencesManager.getInstance(context);
        attach(listener);
    }

    /**
     * Requests the latest public-soft records for the tool serial and passes isForce unchanged to
     * successResult. With no network or an empty tool serial it reports through errorResult and
     * sends no request.
     */
    public void getDownloadbinSoftver(boolean isForce) {
        initParameter();
        if (!CommonUtils.isNetworkConnected(mContext)) {
            if (mListener != null) {
                mListener.errorResult(mContext.getString(R.string.common_network_unavailable));
            }
            return;
        }
        if (StringUtils.isEmpty(TpmsgunSerialNo)) {
            if (mListener != null) {
                mListener.errorResult(mContext.getString(R.string.tpmsgun_serial_notexit));
            }
            return;
        }

        // Shown before the request; closed in onFailure, ReqCompleted or the auth-error branch,
        // but not on the success or other-error branches of onSuccess.
        LoadDialog.show(mContext, true);
        CommonCallback commonCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                // With no listener, the reply is dropped without any dialog change.
                if (mListener == null) return;
                if (result instanceof LatestPublicSoftsResponse) {
                    LatestPublicSoftsResponse latestPublicSoftsResponse = (LatestPublicSoftsResponse) result;
                    NLog.i("tpms", "公共软件-------------:" + latestPublicSoftsResponse.toString());
                    // Code 0 passes the response on; 401 or -1 opens a message dialog instead of
                    // reporting an error; any other code sends the server message to errorResult.
                    if (latestPublicSoftsResponse.getCode() == 0) {
                        mListener.successResult(result, isForce);
                    } else if (latestPublicSoftsResponse.getCode() == 401 || latestPublicSoftsResponse.getCode() == -1) {
                        final MessageDialog dialog = new MessageDialog(mContext, R.string.dialog_title_default, R.string.code_1014, false);
                        // The confirm handler is empty, so pressing it does nothing beyond what
                        // MessageDialog itself does with the true argument.
                        dialog.setAlphaOnClickListener(R.string.btn_confirm, true, view -> {
                        });
                        dialog.setBetaOnClickListener(R.string.btn_canlce, true, null);
                        dialog.show();
                        LoadDialog.dismiss(mContext);
                    } else {
                        mListener.errorResult(latestPublicSoftsResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadDialog.dismiss(mContext);
                if (mListener != null) {
                    mListener.errorResult(msg);
                }
            }

            @Override
            public void ReqCompleted() {
                LoadDialog.dismiss(mContext);
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        };
        // The callable reads the fields written by initParameter just before on the calling
        // thread, then the response is observed back on the main thread.
        Observable.fromCallable(new Callable<LatestPublicSoftsResponse>() {
            @Override
            public LatestPublicSoftsResponse call() throws Exception {
                return upgradeAction.obtainLatestPublicSoftsRecordUtil(diagSerial, TpmsgunSerialNo,
                        lanId, defaultLanId, userId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonCallback);
    }

    /**
     * Looks up diagnostic software for the main device serial and starts a download for each
     * "TPMS" package that passes the version check. Problems are shown as toasts rather than sent
     * to mListener, and this method checks diagSerial, not the tool serial.
     */
    public void startDownloadTpmsSoft(SimpleOnDownloadListener listener) {
        initParameter();
        if (!CommonUtils.isNetworkConnected(mContext)) {
            NToast.shortToast(mContext, mContext.getString(R.string.common_network_unavailable));
            return;
        }
        if (StringUtils.isEmpty(diagSerial)) {
            NToast.shortToast(mContext, mContext.getString(R.string.tpmsgun_serial_notexit));
            return;
        }
        LoadDialog.show(mContext, true);
        CommonCallback commonCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                if (mListener == null) return;
                if (result instanceof LatestDiagSoftsResponse) {
                    LatestDiagSoftsResponse response = (LatestDiagSoftsResponse) result;
                    if (response.getCode() == 0) {
                        List<X431PadDtoSoft> list = response.getX431PadSoftList();
                        // An empty or null list does nothing; there is no message to the user.
                        if (list != null && list.size() > 0) {
                            for (X431PadDtoSoft soft : list) {
                                NLog.i("tpms", "诊断软件：" + soft.toString());
                                // Exact, case-sensitive match; other packages in the list are only
                                // logged.
                                if (soft.getSoftPackageID().equals("TPMS")) {
                                    //根据softid和lanid算出diagSoftVersion
                                    soft.setType(3);
                                    // The installed version is stored on the entry as its max old
                                    // version, and an empty string here means no usable local
                                    // version was found.
                                    String diagSoftVersion = getDiagSoftVersion(soft.getSoftPackageID(), soft.getLanId());
                                    soft.setMaxOldVersion(diagSoftVersion);
                                    // Downloads only when StringUtils.compareVersion2 returns true
                                    // for the remote version against the local one. Several
                                    // matching entries would each start a download, each replacing
                                    // the shared dialog and tracked id.
                                    if (StringUtils.compareVersion2(soft.getVersionNo(), diagSoftVersion))
                                        downSpecailSoft(mContext, diagSerial, soft.getSoftPackageID(), soft.getSoftName(), soft.getVersionNo(), false, listener, true);
                                }

                            }
                        }
                    } else {
                        NToast.shortToast(mContext, response.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures dismiss the loading dialog and show the message; success leaves
                // dismissal to ReqCompleted.
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, msg);
            }

            @Override
            public void ReqCompleted() {
                LoadDialog.dismiss(mContext);
            }
        };
        Observable.fromCallable(new Callable<LatestDiagSoftsResponse>() {
            @Override
            public LatestDiagSoftsResponse call() throws Exception {
                return upgradeAction.obtainLatestDiagSoftsResponse(diagSerial, "0");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonCallback);
    }

    /**
     * Maps the current locale to the ids sent with requests and reloads the serials and user id.
     * zh with TW gives the TW id with EN fallback, zh with HK gives HK with EN, any other zh gives
     * CN as both ids, and any other language, e.g. "fr", gives getLangId("fr") with the EN id as
     * fallback. Synchronized so that two callers never write these fields at the same time.
     */
    private synchronized void initParameter() {
        String language = LangManager.getLanguage();
        if (language.equalsIgnoreCase("zh")) {
            if (LangManager.getCountry().equalsIgnoreCase("TW")) {
                lanId = LangManager.getLangId(Lang.TW);
                defaultLanId = LangManager.getLangId(Lang.EN);
            } else if (LangManager.getCountry().equalsIgnoreCase("HK")) {
                lanId = LangManager.getLangId(Lang.HK);
                defaultLanId = LangManager.getLangId(Lang.EN);
            } else {
                lanId = LangManager.getLangId(Lang.CN);
                defaultLanId = lanId;
            }
        } else {
            lanId = LangManager.getLangId(language);
            defaultLanId = LangManager.getLangId(Lang.EN);
        }
        TpmsgunSerialNo = preferManager.get("TpmsGunSerialNo");
        diagSerial = preferManager.get("serialNo");
        userId = preferManager.get("user_id");
    }

    /**
     * Returns the highest installed version of a package for the device serial. It queries with
     * the code from getLangCode and, if that yields nothing, with getLangCode1. A result of
     * "V00.00" in any case, e.g. "v00.00", becomes "", the same as finding no record.
     */
    private String getDiagSoftVersion(String softPackageID, String softLangId) {
        NLog.d("tpms", "getDiagSoftVersion enter,softId=" + softPackageID + ",lanId=" + softLangId);
        String maxVersion;
        String lang = LangManager.getLangCode(softLangId);
        CarIconUtils carIconUtils = CarIconUtils.getInstance(mContext);
        maxVersion = carIconUtils.getMaxVersionBySoftId(diagSerial, softPackageID, lang);
        // 按语言代码查不到时，再用备用语言代码查询
        if (TextUtils.isEmpty(maxVersion)) {
            String lang1 = LangManager.getLangCode1(softLangId);
            maxVersion = carIconUtils.getMaxVersionBySoftId(diagSerial, softPackageID, lang1);
        }
        // 版本号为V00.00时返回空字符串
        if (!TextUtils.isEmpty(maxVersion)
                && maxVersion.compareToIgnoreCase("V00.00") == 0) {
            maxVersion = "";
        }
        return maxVersion;
    }

    /**
     * Builds the DOWNLOAD.ini path under the vehicles folder for the given serial; returns null
     * when the file or its Version entry is missing.
     */
    public String getFirmwareVersion(String serialNo) {
        String firmwareConfigPath = PathUtils.getVehiclesZipPath(mContext, serialNo) + "Diagnostic/Configure/Download/DOWNLOAD.ini";
        return getFirmwareVersionByPath(firmwareConfigPath);
    }

    /**
     * Returns null when the path is not a regular file, cannot be opened or cannot be parsed, or
     * has no "Version" key (keys are case-sensitive); otherwise returns the normalized version.
     * The stream is closed on every path after it is opened.
     */
    private String getFirmwareVersionByPath(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Properties prop = new Properties();
        try {
            prop.load(input);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                input.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
        // Properties.get returns an Object, so the value is turned into text with toString before
        // it is normalized.
        Object versionValue = prop.get("Version");
        if (versionValue == null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        // 去掉前导0，缺少V前缀时补上
        String version = versionValue.toString().replaceFirst("^0*", "");
        StringBuffer strb = new StringBuffer(version);
        if (strb.length() > 0 && strb.charAt(0) != 'V' && strb.charAt(0) != 'v') {
            strb.insert(0, 'V');
        }

        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strb.toString();
    }

    public String getmCurrentDownloadSoft() {
        return mCurrentDownloadSoft;
    }

    /**
     * Downloads and installs one package behind a progress dialog and forwards progress to the
     * given listener. If FileUtils.getSDFreeSize reports less than 200, the listener gets result
     * -200 and no dialog is shown. isFirm is passed to the downloader unchanged, and
     * isCanDesDialog false makes the dialog non-cancelable.
     */
    public void downSpecailSoft(Context context, String diagSerial, String downLoadSoftId, String downLoadSoftName, String downLoadSoftVersion, boolean isFirm, SimpleOnDownloadListener listener, boolean isCanDesDialog) {
        // pls check the sdcard sizeFree
        if (FileUtils.getSDFreeSize() < 200) {
            if (null != listener) {
                listener.onDownloadResult(downLoadSoftId, -200);
            }
            return;
        }
        isDiagSoftDownLoadFinished = false;
        // skipDownLoad(true) goes to the caller's skipDownLoad; with false, the dialog reopens
        // only while the download is unfinished.
        progressDialog = new ProgressDialog(context) {
            @Override
            public void skipDownLoad(boolean isDownloaded) {
                if (isDownloaded) {
                    listener.skipDownLoad();
                } else {
                    if (!isDiagSoftDownLoadFinished)
                        show();
                }
            }
        };
        progressDialog.setCancel();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(downLoadSoftName)) {
            sb.append(downLoadSoftName).append(" ");
        }
        progressDialog.setTitle(R.string.soft_download);
        if (!isCanDesDialog) {
            progressDialog.setCancelable(false);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after the dialog opens and before the download starts, so the callbacks below match
        // their events against this id.
        mCurrentDownloadSoft = downLoadSoftId;
        DownloadTpmsSoft oneKeyDownloadTpmsSoft = DownloadTpmsSoft.getInstance(context);
        oneKeyDownloadTpmsSoft.oneKeyDownloadTpmsgunSoft(isFirm, diagSerial, downLoadSoftId, new OnDownloadListener() {
            @Override
            public void onStartDownLoad(String softPackageId) {
                // Each callback checks the package id, so events for any other package leave the
                // dialog alone and are not forwarded.
                if (softPackageId.equals(mCurrentDownloadSoft)) {
                    progressDialog.setProgress(0);
                    progressDialog.setState(R.string.down_state_1);
                    progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    progressDialog.settvStateColor(R.color.downloading);
                }
            }

            @Override
            public void onDownloading(String softPackageId, int progress) {
                if (softPackageId.equals(mCurrentDownloadSoft)) {
                    progressDialog.setState(R.string.down_state_1);
                    progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                    progressDialog.settvStateColor(R.color.downloading);
                    progressDialog.setProgress(progress);
                    if (null != listener) {
                        listener.onDownloading(softPackageId, progress);
                    }
                }
            }

            @Override
            public void onDownloadResult(String softPackageId, int result) {
                if (softPackageId.equals(mCurrentDownloadSoft)) {
                    // Success here only marks the download done; the dialog stays open and the
                    // tracked id stays set until onUnzipResult.
                    if (result == 0) {
                        progressDialog.setState(R.string.down_state_2);
                        if (null != listener) {
                            listener.onDownloadResult(softPackageId, result);
                        }
                    } else {
                        // A failed download closes the dialog and clears the shared state, because
                        // no unzip callback is expected for the package.
                        progressDialog.setState(R.string.down_state_3);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                        progressDialog.closeNoticeDiaglog();
                        progressDialog.finishDialog();
                        isDiagSoftDownLoadFinished = true;
                        mCurrentDownloadSoft = "";
                        if (null != listener) {
                            listener.onDownloadResult(softPackageId, result);
                        }
                    }
                }
            }

            @Override
            public void onStartUnZip(String softPackageId) {
                if (softPackageId.equals(mCurrentDownloadSoft)) {
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                }
            }

            @Override
            public void onUnzipping(String softPackageId, int progress) {
                if (softPackageId.equals(mCurrentDownloadSoft)) {
                    progressDialog.setState(R.string.down_state_7);
                    progressDialog.settvStateColor(R.color.installing);
                    if (!GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                    }
                    progressDialog.setProgress(progress);
                    if (null != listener) {
                        listener.onUnzipping(softPackageId, progress);
                    }
                }
            }

            @Override
            public void onUnzipResult(String softPackageId, int result) {
                // State is cleared before the dialog is updated, so a later skipDownLoad(false) no
                // longer reopens it. On success the "softs_added" broadcast goes through the
                // presenter's own context, not the context argument.
                if (softPackageId.equals(mCurrentDownloadSoft)) {
                    isDiagSoftDownLoadFinished = true;
                    mCurrentDownloadSoft = "";
                    progressDialog.closeNoticeDiaglog();
                    if (result == 0) {
                        //安装成功后发送广播，通知软件已添加
                        if (mContext != null) {
                            Intent intent = new Intent("softs_added");
                            mContext.sendBroadcast(intent);
                        }

                        progressDialog.setState(R.string.down_state_4);
                        progressDialog.settvStateColor(R.color.install_success);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
                    } else {
                        progressDialog.setState(R.string.down_state_5);
                        progressDialog.settvStateColor(R.color.download_fail);
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                    }
                    progressDialog.finishDialog();

                    if (null != listener) {
                        listener.onUnzipResult(softPackageId, result);
                    }
                }
            }
        });

    }

    /**
     * Runs the downloader's oneKeyDownloadFix for the serial with the same space check and dialog
     * flow, but the callbacks do not filter by package id and the dialog can never be cancelled
     * with back. Its cancel button reports result -1 with an empty id and finishes the dialog.
     */
    public void downSpecailFix(Context context, String diagSerial, SimpleOnDownloadListener listener, boolean isCanDesDialog) {
        // pls check the sdcard sizeFree
        if (FileUtils.getSDFreeSize() < 200) {
            if (null != listener) {
                listener.onDownloadResult("", -200);
            }
            return;
        }
        isDiagSoftDownLoadFinished = false;
        progressDialog = new ProgressDialog(context) {
            @Override
            public void skipDownLoad(boolean isDownloaded) {
                if (isDownloaded) {
                    listener.skipDownLoad();
                } else {
                    if (!isDiagSoftDownLoadFinished)
                        show();
                }

            }
        };
        // Cancel tells the listener first and then finishes the dialog, so the listener sees -1
        // while the dialog still exists.
        progressDialog.setCancel(view -> {
            listener.onDownloadResult("", -1);
            progressDialog.finishDialog();
        });
        progressDialog.setTitle(R.string.upgrading_apk);
        progressDialog.setCancelable(false);
        // Turns off the notice on dismissal that downSpecailSoft leaves at its default.
        progressDialog.setIsNeedNoticeWhenDismissDiaglog(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        DownloadTpmsSoft oneKeyDownloadTpmsSoft = DownloadTpmsSoft.getInstance(context);
        oneKeyDownloadTpmsSoft.oneKeyDownloadFix(diagSerial, true, new OnDownloadListener() {
            /**
             * Called when the download starts
             */
            @Override
            public void onStartDownLoad(String softPackageId) {
                progressDialog.setState(R.string.down_state_1);
                progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                progressDialog.settvStateColor(R.color.downloading);
            }

            /**
             * Called while downloading
             */
            @Override
            public void onDownloading(String softPackageId, int progress) {
                progressDialog.setState(R.string.down_state_1);
                progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                progressDialog.settvStateColor(R.color.downloading);
                progressDialog.setProgress(progress);
                if (null != listener) {
                    listener.onDownloading(softPackageId, progress);
                }
            }

            /**
             * Called when the download has finished
             *
             * @param result 0：success
             */
            @Override
            public void onDownloadResult(String softPackageId, int result) {
                // Unlike downSpecailSoft, a failure fills the bar to 100 with the fail look, puts
                // the failure text in the title and leaves the dialog open, and the listener hears
                // both outcomes.
                if (result == 0) {
                    progressDialog.setState(R.string.down_state_2);
                } else {
                    progressDialog.setState(R.string.down_state_3);
                    progressDialog.setTitle(R.string.down_state_3);
                    progressDialog.settvStateColor(R.color.download_fail);
                    progressDialog.setProgress(100);
                    progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                    isDiagSoftDownLoadFinished = true;
                    mCurrentDownloadSoft = "";
                }
                if (null != listener) {
                    listener.onDownloadResult(softPackageId, result);
                }
            }

            /**
             * Called when unzipping starts
             */
            @Override
            public void onStartUnZip(String softPackageId) {
                progressDialog.setState(R.string.down_state_7);
                progressDialog.settvStateColor(R.color.installing);
            }

            /**
             * Called while unzipping
             */
            @Override
            public void onUnzipping(String softPackageId, int progress) {
                progressDialog.setState(R.string.down_state_7);
                progressDialog.settvStateColor(R.color.installing);
                if (!GDApplication.is_matco()) {
                    progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                }
                progressDialog.setProgress(progress);
                if (null != listener) {
                    listener.onUnzipping(softPackageId, progress);
                }
            }

            /**
             * Called when unzipping has finished
             *
             * @param result 0：success
             */
            @Override
            public void onUnzipResult(String softPackageId, int result) {
                // Same ending as in downSpecailSoft: the shared state is cleared, the broadcast is
                // sent only on result 0, the dialog is finished and then the listener is told.
                isDiagSoftDownLoadFinished = true;
                mCurrentDownloadSoft = "";
                progressDialog.closeNoticeDiaglog();
                if (result == 0) {
                    //安装成功后发送广播，通知软件已添加
                    if (mContext != null) {
                        Intent intent = new Intent("softs_added");
                        mContext.sendBroadcast(intent);
                    }

                    progressDialog.setState(R.string.down_state_4);
                    progressDialog.settvStateColor(R.color.install_success);
                    progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
                } else {
                    progressDialog.setState(R.string.down_state_5);
                    progressDialog.settvStateColor(R.color.download_fail);
                    progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                }
                progressDialog.finishDialog();

                if (null != listener) {
                    listener.onUnzipResult(softPackageId, result);
                }
            }
        });
    }

}
