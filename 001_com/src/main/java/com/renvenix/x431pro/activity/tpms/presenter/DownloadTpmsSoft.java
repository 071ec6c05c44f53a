/*
 * Keeps one shared object that asks a software server for the newest public or diagnostic package
 * for a device serial number, picks out the single package wanted, downloads it and unpacks it,
 * reporting each stage to an OnDownloadListener. A one-key call starts a worker thread that sends
 * a query through AsyncTaskManager: doInBackground runs it, and onSuccess or onFailure filters the
 * answer into upgradeList and then releases the thread through a query listener and a
 * CountDownLatch. The thread then removes duplicates from upgradeList, sorts it, builds the
 * handler, download manager and callback in that order, and queues each item into downloadList.
 * Download callbacks find items in downloadList by file name; a finished file goes to a ZipThread
 * that unpacks it and, for diagnostic packages, fetches a license. Once downloadList is empty, a
 * finish message closes the manager and the thread pool on the handler thread.
 */
package com.renvenix.x431pro.activity.tpms.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.download.DownLoadCallback;
import com.renvenix.framework.network.download.DownloadManager;
import com.renvenix.framework.network.download.DownloadParam;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.Lang;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.physics.utils.Tools;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.listener.OnDownloadListener;
import com.renvenix.x431pro.activity.upgrade.listener.OnQueryListener;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UpdateRecord;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.UnZipListener;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.mibevik.expedition.ndk.MakeLicense;
import com.evtavo.thinkbase.utils.AppUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Acts as the AsyncTaskManager data listener for both query codes, so the request code decides
 * which list and which query listener a response goes to.
 */
public class DownloadTpmsSoft implements OnDataListener {
    private static final String TAG = "ykw";

    /**
     * Request codes sent to AsyncTaskManager; they come back unchanged in doInBackground,
     * onSuccess and onFailure, which switch on them.
     */
    public static final int REQ_QUERYLATESTPUBLICSOFTS_CODE = 1537;
    public static final int REQ_QUERYLATESTDIAGSOFTS_CODE = 1538;
    /**
     * Pool size for downloads is two threads per processor plus one; a device with 4 cores gets 4
     * * 2 + 1 = 9 threads.
     */
    private static final int DEFAULT_MAX_CONNECTIONS = Runtime.getRuntime().availableProcessors() * 2 + 1;
    /**
     * Package ID that ZipThread compares against to choose libAutoVinSTD.so instead of libSTD.so.
     */
    private static final String IDAutoSearch = "AutoSearch";
    /**
     * When true, the public query takes the first package returned whatever its ID, and
     * doInBackground queries even with no target ID.
     */
    private boolean mIsDownFix;

    static {
        // Loads the native library once, when the class is first initialised, before any instance
        // is built.
        System.loadLibrary("LICENSE");
    }

    protected Context mContext;

    private AsyncTaskManager mAsyncTaskManager;

    /**
     * Candidates gathered from query responses; Vector is used because the query, download and
     * unzip callbacks touch these lists from different threads.
     */
    private List<X431PadDtoSoft> upgradeList = new Vector<X431PadDtoSoft>();
    private List<X431PadDtoSoft> publicList = new Vector<X431PadDtoSoft>();
    private List<X431PadDtoSoft> diagList = new Vector<X431PadDtoSoft>();

    private OnQueryListener publicQueryListener = null;
    private OnQueryListener diagQueryListenter = null;
    private OnDownloadListener downloadListener = null;

    /**
     * Started in the constructor; both mHandler and downloadCallback use its looper, so handler
     * messages and download callbacks run one at a time on this thread.
     */
    private HandlerThread mHandlerThread = new HandlerThread("DownloadLogic");
    private PreferencesManager preferManager;
    private String userId, lanId, defaultLanId;
    private String fileSoName;
    private UpgradeAction upgradeAction;
    private PathUtils pathUtils;
    private SoftAction softAction;
    /**
     * Items queued, downloading or unzipping; callbacks match entries by file name, and removing
     * the last entry triggers finishDownload.
     */
    private Vector<X431PadDtoSoft> downloadList = new Vector<X431PadDtoSoft>();
    private String serialNo;
    private MakeLicense makeLicense = new MakeLicense();
    private String publicsoftUrl;
    private String diagsoftUrl;
    private DownloadManager downloadMgr;
    private ThreadPoolExecutor threadPool;
    private CarIconUtils carIconUtils;
    /**
     * Stays null until initHandler runs; the download and unzip error paths post to it without
     * checking.
     */
    private Handler mHandler = null;
    private final int MSG_UPDATE_STATISTICS = 2;
    private final int MSG_DOWNLOAD_FINISHED = 3;
    private final int MSG_RELOGIN = 5;
    private final int MSG_CONTINUE = 6;
    private final int MSG_CONFLICTING_SIGNATURE = 7;
    private final int MSG_STOP = 9;
    private final int MSG_LESS_SPACE = 11;
    private final int MSG_NETWORK_ERROR = 12;
    private final int MSG_NETWORKSPEED = 14;
    private final int MSG_LOCATION_ERROR=15;
    private DownLoadCallback downloadCallback;
    private LocationInfo mLocationInfo;
    /**
     * Package ID asked for by the last oneKeyDownloadTpmsgunSoft call; the public response filter
     * and isDownLoading compare against it.
     */
    private String onekeyDownloadSoftId;

    /**
     * Private so that instances come only from getInstance, which passes the application context;
     * starting the handler thread here lets initHandler and initManager use its looper later.
     */
    private DownloadTpmsSoft(Context context) {
        this.mContext = context;
        mAsyncTaskManager = AsyncTaskManager.getInstance(context);
        preferManager = PreferencesManager.getInstance(mContext);
        upgradeAction = new UpgradeAction(mContext);
        softAction = new SoftAction(context);
        carIconUtils = CarIconUtils.getInstance(mContext);
        pathUtils = new PathUtils(context);
        mHandlerThread.start();
    }

    /**
     * Lazily builds the single instance under the class lock; later calls ignore their context
     * argument and return the same object.
     */
    public static synchronized DownloadTpmsSoft getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTpmsSoft(context.getApplicationContext());
        }
        return instance;
    }

    public static DownloadTpmsSoft instance = null;

    public void request(int requsetCode) {
        request(requsetCode, true);
    }

    /**
     * Sends the query to AsyncTaskManager with this object as the listener, so the result comes
     * back through doInBackground and then onSuccess or onFailure.
     */
    public void request(int requsetCode, boolean hasDialog) {
        mAsyncTaskManager.request(requsetCode, hasDialog, this);
    }

    /**
     * Picks the language pair sent with each query: Chinese with country TW gives TW with EN as
     * fallback, HK gives HK with EN, any other Chinese region gives CN as both, and any other
     * language gives its own ID with EN as fallback. For example, a device set to German sends the
     * German ID and the English ID.
     */
    private synchronized void initParameter(boolean isMatcoSubscriptionSoft) {
        String countryCode = null;
        if (LangManager.getLanguage(mContext).equalsIgnoreCase("zh")) {
            countryCode = LangManager.getCountry(mContext);
            if (countryCode.equalsIgnoreCase("TW")) {
                lanId = LangManager.getLangId(Lang.TW);
                defaultLanId = LangManager.getLangId(Lang.EN);
            } else if (countryCode.equalsIgnoreCase("HK")) {
                lanId = LangManager.getLangId(Lang.HK);
                defaultLanId = LangManager.getLangId(Lang.EN);
            } else {
                lanId = LangManager.getLangId(Lang.CN);
                defaultLanId = lanId;
            }
        } else {
            lanId = LangManager.getLangId(LangManager.getLanguage(mContext));
            defaultLanId = LangManager.getLangId(Lang.EN);
        }
        // Only the diagnostic query sends userId; it is re-read on every query so a change of
        // login is picked up.
        userId = preferManager.get("user_id");

        NLog.d(TAG, "serialNo=" + serialNo);
        // The public download address depends on whether the serial number passes the encryption
        // check and, if it does, on the region check.
        if (AppUtils.isEncryptionSn(serialNo)) {
            if (AppUtils.isCN()) {
                this.publicsoftUrl = "http://softserver.example/api/api/zyOnline/downloadPublicSoftWsCN";
            } else {
                this.publicsoftUrl = "http://softserver.example/api/api/zyOnline/downloadPublicSoftWsNew";
            }
        } else {
            this.publicsoftUrl = "http://softserver.example/api/api/zyOnline/pointdown";
        }
    }

    /**
     * Runs off the main thread inside AsyncTaskManager; the object returned here is handed to
     * onSuccess as the response.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQ_QUERYLATESTPUBLICSOFTS_CODE:
                // With neither fix mode nor a target ID, nothing is queried; onSuccess then sees a
                // null response and reports -1 to the public listener.
                if (!mIsDownFix&&StringUtils.isEmpty(onekeyDownloadSoftId)){
                    return null;
                }
                initParameter(false);
                return upgradeAction.queryLatestPublicSofts(serialNo, lanId, defaultLanId);
            case REQ_QUERYLATESTDIAGSOFTS_CODE:
                initParameter(false);
                return upgradeAction.queryLatestDiagSofts(userId, serialNo, lanId, defaultLanId);
            default:
                break;
        }
        return null;
    }

    /**
     * Turns a query response into list entries and always ends by calling the matching query
     * listener, if one is set, which is what releases the latch in the one-key threads.
     */
    @Override
    public void onSuccess(int requestCode, Object response) {
        NLog.d(TAG, "onSuccess ");
        switch (requestCode) {
            case REQ_QUERYLATESTDIAGSOFTS_CODE:
                addDiagSoftwareList(requestCode, response);
                break;
            case REQ_QUERYLATESTPUBLICSOFTS_CODE:
                NLog.d(TAG, "onSuccess : 获取最新可下载公共软件的信息");
                if (response != null) {
                    LatestPublicSoftsResponse publicSofts = (LatestPublicSoftsResponse) response;
                    // A response code of 0 counts as success, checked through isSuccess.
                    if (isSuccess(publicSofts.getCode())) {
                        List<X431PadDtoSoft> softsList = publicSofts.getX431PadSoftList();

                        if (softsList != null && upgradeList != null) {
                            for (X431PadDtoSoft soft : softsList) {
                                // In fix mode the first package in the response is taken, marked
                                // checked and given type 2, and the loop returns at once, so
                                // exactly one package is added.
                                if (mIsDownFix){
                                    soft.setChecked(true);
                                    soft.setType(2);
                                    publicList.add(soft);
                                    upgradeList.add(soft);
                                    if (publicQueryListener != null) {
                                        publicQueryListener.onResult(0, publicList);
                                    }
                                    return;
                                }
                                // Outside fix mode only the package whose ID equals the target is
                                // added; the first match ends the method with result 0.
                                if (onekeyDownloadSoftId.equals(soft.getSoftPackageID())) {
                                    soft.setChecked(true);
                                    soft.setType(2);
                                    publicList.add(soft);
                                    upgradeList.add(soft);
                                    if (publicQueryListener != null) {
                                        publicQueryListener.onResult(0, publicList);
                                    }
                                    return;
                                }
                            }
                        }
                    } else if (publicSofts.getCode() == 401 || publicSofts.getCode() == -1) {
                        if (publicQueryListener != null) {
                            publicQueryListener.onResult(-2, publicList);
                            return;
                        }
                    }
                }
                // Reached for a null response, any other non-zero code, an empty list, or no
                // matching package; all of these report -1.
                if (publicQueryListener != null) {
                    publicQueryListener.onResult(-1, publicList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends -1 to the query listener so a waiting one-key thread is released even when the request
     * itself failed.
     */
    @Override
    public void onFailure(int requestCode, int state, Object response) {
        NLog.d(TAG, "onFailure");
        switch (requestCode) {
            case REQ_QUERYLATESTPUBLICSOFTS_CODE:
                NLog.d(TAG, "onFailure : REQ_QUERYLATESTPUBLICSOFTS_CODE");
                if (publicQueryListener != null) {
                    publicQueryListener.onResult(-1, publicList);
                }
                break;
            case REQ_QUERYLATESTDIAGSOFTS_CODE:
                NLog.d(TAG, "onFailure : REQ_QUERYLATESTDIAGSOFTS_CODE");
                if (diagQueryListenter != null) {
                    diagQueryListenter.onResult(-1, diagList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the first entry whose package ID is exactly "TPMS" is kept, given type 3 and reported
     * with 0; every other outcome, including a null or failed response, reports -1.
     */
    private void addDiagSoftwareList(int requestCode, Object response) {
        NLog.d(TAG, "requestCode=" + requestCode + ",result=" + response);
        if (response != null) {
            LatestDiagSoftsResponse diagSofts = (LatestDiagSoftsResponse) response;
            if (isSuccess(diagSofts.getCode())) {
                List<X431PadDtoSoft> softsList = diagSofts.getX431PadSoftList();
                if (softsList != null && softsList.size() > 0) {
                    for (X431PadDtoSoft soft : softsList) {
                        NLog.i(TAG, "诊断软件：" + soft.toString());
                        if (soft.getSoftPackageID().equals("TPMS")) {
                            soft.setType(3);
                            diagList.add(soft);
                            upgradeList.add(soft);
                            if (diagQueryListenter != null) {
                                diagQueryListenter.onResult(0, diagList);
                            }
                            return;
                        }
                    }
                }
            }
        }
        if (diagQueryListenter != null) {
            diagQueryListenter.onResult(-1, diagList);
        }
    }

    /**
     * Sorts three times in a row; Collections.sort is stable, so the last sort decides first and
     * earlier sorts only break ties. The result is checked items first, then must-have items, then
     * type 2, then type 1, then the rest. Example: A (type 1), B (type 2), C (type 3, checked)
     * becomes B, A, C after the type sort and C, B, A after the checked sort.
     */
    private void sortUpgradeList() {
        if (upgradeList == null) {
            return;
        }
        Comparator<Object> comparatorType = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                X431PadDtoSoft radioButton1 = (X431PadDtoSoft) o1;
                X431PadDtoSoft radioButton2 = (X431PadDtoSoft) o2;

                if (2 == radioButton1.getType()) {
                    return -1;
                } else if (2 == radioButton2.getType()) {
                    return 1;
                } else if (1 == radioButton1.getType() && 1 != radioButton2.getType()) {
                    return -1;
                } else if (1 != radioButton1.getType() && 1 == radioButton2.getType()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        Collections.sort(upgradeList, comparatorType);

        Comparator<Object> comparatorIsMust = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                X431PadDtoSoft radioButton1 = (X431PadDtoSoft) o1;
                X431PadDtoSoft radioButton2 = (X431PadDtoSoft) o2;

                if (radioButton1.isMust() && !radioButton2.isMust()) {
                    return -1;
                } else if (!radioButton1.isMust() && radioButton2.isMust()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        Collections.sort(upgradeList, comparatorIsMust);

        Comparator<Object> comparatorIsChecked = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                X431PadDtoSoft radioButton1 = (X431PadDtoSoft) o1;
                X431PadDtoSoft radioButton2 = (X431PadDtoSoft) o2;

                if (radioButton1.isChecked() && !radioButton2.isChecked()) {
                    return -1;
                } else if (!radioButton1.isChecked() && radioButton2.isChecked()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        Collections.sort(upgradeList, comparatorIsChecked);
    }

    /**
     * 去重列表
     */
    public void removeDuplicate() {
        // Keeps the first item for each package ID; the inner loop runs from the end so that
        // removing index j never shifts an index it has yet to visit. Example: [X, Y, X] drops
        // index 2 and leaves [X, Y].
        if (upgradeList == null) {
            return;
        }

        for (int i = 0; i < upgradeList.size() - 1; i++) {
            for (int j = upgradeList.size() - 1; j > i; j--) {
                if (upgradeList.get(j).getSoftPackageID().equals(upgradeList.get(i).getSoftPackageID())) {
                    upgradeList.remove(j);
                }
            }
        }
    }

    /**
     * 得到下载列表
     */
    private int getDownloadList() {
        // Duplicates must go before the sort; the returned size of 0 or less is what callers treat
        // as nothing to download.
        removeDuplicate();
        sortUpgradeList();
        return upgradeList.size();
    }

    /**
     * Needs downloadMgr from initManager; each remaining candidate becomes a queued DownloadParam
     * and an entry in downloadList, in sorted order.
     */
    private void initData() {
        if (getDownloadList() <= 0) {
            NLog.d(TAG, "initData, getDownloadList <= 0");
            return;
        }
        NLog.d(TAG, "initData up: upgradeList" + upgradeList);
        NLog.d(TAG, "initData up: downloadList" + downloadList);
        for (X431PadDtoSoft bean : upgradeList) {
            // Items in state 4, and those already downloading or unzipping, are skipped, so
            // calling this again does not queue a package twice.
            if (4 == bean.getState() || isDownLoading(bean.getSoftPackageID())) {
                continue;
            }
            RequestParams params = new RequestParams();
            // Type 6 items send the incremental detail ID with the encrypted and incremental flags
            // set to "1"; all other types send the full version detail ID.
            if (bean.getType() == 6) {
                params.put("serialNo", serialNo);
                params.put("versionDetailId", bean.getIncreVerisonDetailId());
                params.put("isEncrypted", "1");
                params.put("isIncr", "1");
            } else {
                params.put("serialNo", serialNo);
                params.put("versionDetailId", bean.getVersionDetailId());
            }

            // Coordinates are added only when a location has been set on this object.
            if (mLocationInfo!=null) {
                params.put("lon", String.valueOf(mLocationInfo.getLon()));
                params.put("lat", String.valueOf(mLocationInfo.getLat()));
            }

            // The file name must be set before queuing, because every download callback and
            // isDownLoading find the item by this name.
            bean.setFileName(getDownloadFileName(bean));
            bean.setState(0);
            bean.setProgress(0);
            DownloadParam param = new DownloadParam();
            param.setContext(mContext);
            param.setParams(params);
            param.setFileSize(bean.getFileSize());
            param.setUrl(bean.getUrl());
            param.setIsFee(bean.getIsFee());
            param.setFileName(bean.getFileName());
            param.setVersionNo(bean.getVersionNo());
            param.setDownPath(PathUtils.getDownloadZipPath());
            // Resume after interruption is used only when the preference is set; it defaults to
            // false.
            param.setEnableBreakpoint(PreferencesManager.getInstance(mContext).get("enable_breakpointresume", false));
            NLog.d(TAG, "initData, getFileName: " + param.getFileName() + ", getDownPath: " + param.getDownPath() + ", getUrl: " + param.getUrl());
            downloadMgr.addDownLoad(param);
            downloadList.add(bean);
        }
    }

    /**
     * Builds packageID_version_languageCode plus an extension; a version lacking a leading V gets
     * one and dots become underscores. Example: package TPMS, version 1.02, type 3 gives
     * TPMS_V1_02_ then the language code, then .zip. Types other than 1, 2, 3 and 6 get no
     * extension. isDownLoading rebuilds the name with this method, so the name must come out the
     * same each time.
     */
    private String getDownloadFileName(X431PadDtoSoft bean) {
        NLog.d("yhx", "getDownloadFileName=" + bean);
        // 软件包ID_版本号_语言代码 + 扩展名
        String versionName = bean.getVersionNo();
        if (!versionName.startsWith("V")) {
            versionName = "V" + versionName;
        }
        versionName = versionName.replace(".", "_");//.符号统一转为下划线处理
        String fileName = bean.getSoftPackageID() + "_" + versionName + "_" + LangManager.getLangCode(bean.getLanId());
        StringBuilder builder = new StringBuilder(fileName);
        if (bean.getType() == 1) {
            builder.append(".apk");
        } else if (bean.getType() == 2) {
            builder.append(".zip");
        } else if (bean.getType() == 3) {
            builder.append(".zip");
        } else if (bean.getType() == 6) {
            builder.append(".zip");
        }
        return builder.toString();
    }

    /**
     * A new Handler is made on each one-key run; all of them share the HandlerThread looper, so
     * messages posted to an older handler still run.
     */
    private void initHandler() {
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DOWNLOAD_FINISHED:
                        NLog.d(TAG, "MSG_DOWNLOAD_FINISHED");
                        // Sent by finishDownload once downloadList is empty; close clears the
                        // serial number and frees the manager and the pool.
                        close();
                        break;
                    case MSG_CONTINUE:
                        // Rebuilds the manager and queues again whatever is not in state 4 or
                        // already downloading.
                        initManager();
                        initData();
                        break;
                    // The literals 9 and 12 equal MSG_STOP and MSG_NETWORK_ERROR; both detach the
                    // callback, close the manager and stop the pool.
                    case 9:
                    case 12:
                        downloadMgr.setmSingleCallback(null);
                        downloadMgr.close();
                        threadPool.shutdownNow();
                        break;
                    case MSG_LOCATION_ERROR:
                        // The location error case clears the general download callback rather than
                        // the single callback.
                        downloadMgr.setDownLoadCallback(null);
                        downloadMgr.close();
                        threadPool.shutdownNow();
                        break;
                }
            }
        };
    }

    /**
     * Makes a fresh fixed pool on every call, but keeps the manager until close sets it to null,
     * and builds the callback only once. Attaching the callback at the end means a manager
     * recreated after close gets it back.
     */
    private void initManager() {
        NLog.d(TAG, "Runtime.getRuntime().availableProcessors(): " + Runtime.getRuntime().availableProcessors() + ", DEFAULT_MAX_CONNECTIONS: " + DEFAULT_MAX_CONNECTIONS);
        threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(DEFAULT_MAX_CONNECTIONS);

        if (downloadMgr == null) {
            downloadMgr = new DownloadManager();
            if (GDApplication.isMatcoBusiness()) {
                downloadMgr.setMatco(true);
            }
        }

        if (downloadCallback == null) {
            // Bound to the HandlerThread looper, so the overrides below run on the same thread as
            // handleMessage.
            downloadCallback = new DownLoadCallback(mHandlerThread.getLooper()) {

                // Percent is rounded up: 512 of 2048 bytes gives 25, and 1 of 3 bytes gives 33.3,
                // rounded up to 34. It also moves the item to state 1 and forwards the percent.
                @Override
                public void onLoading(String fileName, int itemLength, int contentLength) {
                    super.onLoading(fileName, itemLength, contentLength);
                    for (X431PadDtoSoft bean : downloadList) {
                        if (!fileName.equals(bean.getFileName())) {
                            continue;
                        }
                        int myProgress = (int) Math.round(Math.ceil((float) itemLength / (float) contentLength * 100));
                        bean.setProgress(myProgress);
                        bean.setState(1);
                        if (null != downloadListener) {
                            downloadListener.onDownloading(bean.getSoftPackageID(), myProgress);
                        }
                        break;
                    }
                }

                // The second argument is passed to ZipThread as the downloaded file's path. The
                // item moves to state 2, the listener hears 0, and a new thread is started for
                // each finished file so unpacking stays off the callback thread.
                @Override
                public void onSuccess(String fileName, String totalSize) {
                    super.onSuccess(fileName, totalSize);
                    NLog.d(TAG, "download onSuccess, fileName:" + fileName + ", filePath:" + totalSize);
                    X431PadDtoSoft bean;
                    for (int i = 0; i < downloadList.size(); i++) {
                        bean = downloadList.get(i);
                        if (!fileName.equals(bean.getFileName())) {
                            continue;
                        }
                        bean.setState(2);
                        if (null != downloadListener) {
                            downloadListener.onDownloadResult(bean.getSoftPackageID(), 0);
                        }
                        try {
                            new Thread(new ZipThread(fileName, totalSize, bean.getSoftPackageID())).start();
                        } catch (RejectedExecutionException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }

                // Sorts failures by message text: ENOSPC means the disk is full, ETIMEDOUT or
                // UnknownHostException mean a network error, "645" gets its own branch, and "Token
                // is invalid!" stops the run. Any other text marks only the failed item.
                @Override
                public void onFailure(String fileName, String strMsg) {
                    super.onFailure(fileName, strMsg);
                    NLog.e(TAG, "onFailure: " + fileName + ", strMsg: " + strMsg);
                    boolean isSpace = false;
                    X431PadDtoSoft bean = null;
                    if (strMsg != null) {
                        if (strMsg.contains("ENOSPC")) {
                            isSpace = true;
                        }
                    }
					if (!isSpace && strMsg != null&&(strMsg.contains("ETIMEDOUT")
							||strMsg.contains("UnknownHostException"))) {
						// This branch applies only while the manager is running; it then closes
						// the manager, fails the matching item with -1 and clears the whole
						// downloadList, so the other queued items are dropped without being
						// reported. If the manager is no longer running, the code falls through to
						// the generic handling below.
						downloadMgr.setmSingleCallback(null);
						if (mContext!=null&&downloadMgr.isRunning()){
							downloadMgr.close();
							Message msg = mHandler.obtainMessage(MSG_NETWORK_ERROR, 0, 0);
							mHandler.sendMessage(msg);
							//取消正在下载的item
							for (X431PadDtoSoft bean1 : downloadList) {
								if (!fileName.equals(bean1.getFileName())) {
									continue;
								}
								bean1.setProgress(100);
								bean1.setState(3);
								if (downloadListener != null) {
									downloadListener.onDownloadResult(bean1.getSoftPackageID(), -1);
								}
								break;
							}
							downloadList.clear();
							return;
						}
					} else if (!isSpace && strMsg != null&& strMsg.contains("645")){
						// Messages that contain "645" close the manager, mark the matching item
						// failed and remove it, and pass 645 to the listener instead of -1.
						downloadMgr.setDownLoadCallback(null);
						if (mContext!=null){
						downloadMgr.close();
						Message msg = mHandler.obtainMessage(MSG_LOCATION_ERROR, 0, 0);
						mHandler.sendMessage(msg);
						for (X431PadDtoSoft bean1 : downloadList) {
							if (!fileName.equals(bean1.getFileName())) {
								continue;
							}
							bean1.setProgress(100);
							bean1.setState(3);
							removeSoftByPackageId(bean1.getSoftPackageID());
							if (downloadListener != null) {
								downloadListener.onDownloadResult(bean1.getSoftPackageID(), 645);
							}
							break;
						}
						return;
						}
					}
                    // The generic case marks the item failed (3), or 7 when the disk is full, and
                    // removes it from downloadList; emptying the list posts the finish message.
                    for (X431PadDtoSoft padDtoSoft : downloadList) {
                        if (!fileName.equals(padDtoSoft.getFileName())) {
                            continue;
                        }
                        bean = padDtoSoft;
                        bean.setProgress(100);
                        if (isSpace) {
                            bean.setState(7);
                        } else {
                            bean.setState(3);
                        }
                        removeSoftByPackageId(bean.getSoftPackageID());// 下载失败的在下载列表删除
                        break;
                    }

                    boolean isTimeout = strMsg != null && strMsg.equals("Token is invalid!");
                    // An invalid token stops the manager and queues a stop and a relogin message,
                    // but only while the manager is still running.
                    if (isTimeout && downloadMgr.isRunning()) {
                        downloadMgr.setmSingleCallback(null);
                        downloadMgr.close();
                        Message msg = mHandler.obtainMessage(MSG_STOP, 0, 0);
                        mHandler.sendMessage(msg);
                        msg = mHandler.obtainMessage(MSG_RELOGIN, 0, 0);
                        mHandler.sendMessage(msg);
                    } else if (isSpace) {
                        // A full disk closes the manager and queues a stop and a low-space
                        // message, whether or not the manager is running.
                        downloadMgr.setmSingleCallback(null);
                        downloadMgr.close();
                        Message msg = mHandler.obtainMessage(MSG_STOP, 0, 0);
                        mHandler.sendMessage(msg);
                        msg = mHandler.obtainMessage(MSG_LESS_SPACE, 0, 0);
                        mHandler.sendMessage(msg);
                    }
                    if (null != downloadListener) {
                        // When no item matched the file name, the listener gets an empty package
                        // ID with -1.
                        downloadListener.onDownloadResult(bean != null ? bean.getSoftPackageID() : "", -1);
                    }
                }

                @Override
                public void onSaveDownLoadLog(int downLoadType, int downloadTime, String userID, String softPackageID) {
                    super.onSaveDownLoadLog(downLoadType, downloadTime, userID, softPackageID);
                }
            };
        }
        downloadMgr.setmSingleCallback(downloadCallback);
    }

    /**
     * Only posts the message, so close runs on the handler thread after any messages already
     * queued there.
     */
    private void finishDownload() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MSG_DOWNLOAD_FINISHED, 0, 0);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Unpacks one downloaded file and installs it, then removes its item from downloadList; it
     * finds the item by file name.
     */
    class ZipThread implements Runnable {
        private String fileName, filePath, softPackageID;

        public ZipThread(String fileName, String filePath, String softPackageID) {
            this.fileName = fileName;
            this.filePath = filePath;
            this.softPackageID = softPackageID;
        }

        /**
         * Priority 19 is Android's lowest thread priority, so unpacking yields to the UI and to
         * other downloads.
         */
        @Override
        public void run() {
            Process.setThreadPriority(19);
            NLog.e(TAG, "unzip: " + serialNo);

            for (X431PadDtoSoft bean : downloadList) {
                if (TextUtils.isEmpty(fileName) || !fileName.equals(bean.getFileName())) {
                    continue;
                }
                boolean success = false;
                // Type 3 (diagnostic) packages unpack into the vehicles folder for this serial
                // number, and then need a license before they are recorded.
                if (3 == bean.getType()) {
                    String versionsPath = PathUtils.getVehiclesZipPath(mContext, serialNo);
                    NLog.d(TAG, "filePath: " + filePath);
                    String[] verResult = {""};
                    // verResult[0] receives a path from unZipEx; later steps cut fileSoName and
                    // the trailing version folder off it, so an empty value skips every install
                    // step.
                    String result = FileUtils.unZipEx(filePath, versionsPath, false, new UnZipCallBack(bean), verResult);
                    NLog.d(TAG, "filePath: " + filePath + " message: " + result + " versionsPath: " + verResult[0]);
                    if ("success".equals(result)) {
                        if (!verResult[0].isEmpty()) {
                            NLog.d(TAG, "filePath: " + filePath + " versionsPath: " + verResult);
                            FileUtils.deleteFile(filePath);

                            //删除其他版本的同一个车系
                            if (!MainActivity.isDiagFlag()) {
                                // Outside a diagnosis session, every stored version of this
                                // package whose number differs from the new one is deleted from
                                // disk and from the database. If its path holds the loaded
                                // diagnosis library, an exit broadcast is sent.
                                List<CarVersion> versionList = carIconUtils.getMatchedVersionListByLanguage(serialNo, softPackageID);
                                if (versionList != null && versionList.size() > 0) {
                                    int size = versionList.size();
                                    for (int i = 0; i < size; i++) {
                                        if (!versionList.get(i).getVersionNo().equalsIgnoreCase(bean.getVersionNo())) {
                                            String versionNo = versionList.get(i).getVersionNo();
                                            String path = pathUtils.getVersionPath(mContext, serialNo, softPackageID, versionNo);
                                            FileUtils.deleteDirectory(path);
                                            NLog.i(TAG, "delet file softPackageId =" + softPackageID + ", path =" + path);
                                            carIconUtils.deleteOrUpdateTheCar(serialNo, softPackageID, path, versionNo);
                                            if (DiagnoseConstants.DIAGNOSE_LIB_PATH != null && !DiagnoseConstants.DIAGNOSE_LIB_PATH.equalsIgnoreCase("") && path.contains(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {
                                                Intent intent = new Intent("com.renvenix.diagnose.exit");
                                                mContext.sendBroadcast(intent);
                                            }
                                        }
                                    }
                                }
                                if (bean.getSoftPackageID().equalsIgnoreCase(IDAutoSearch)) {
                                    fileSoName = "libAutoVinSTD.so";
                                } else {
                                    fileSoName = "libSTD.so";
                                }

                                boolean delPng = PreferencesManager.getInstance(mContext).get("enable_delete_png", true);
                                // The icon folder is taken as everything before the last separator
                                // followed by V: "/a/TPMS/V1.02/libSTD.so" gives "/a/TPMS". This
                                // runs only when the preference is set, which is the default.
                                if (delPng) {
                                    //删除图标
                                    FileUtils.deleteDirecoryIconPng(verResult[0].substring(0, verResult[0].lastIndexOf(File.separator + "V")));
                                }

                                // Removing the separator and library name leaves the version
                                // folder: "/a/TPMS/V1.02/libSTD.so" gives "/a/TPMS/V1.02".
                                String softPath = verResult[0].replace(File.separator + fileSoName, "");
                                //大众软件包已下载时删除分区目录
                                if (bean.getSoftPackageID().equals("VW")) {
                                    // For the VW package the division folders are deleted only
                                    // when the package is already recorded as downloaded.
                                    if (carIconUtils.isTheSoftPackageDownload(serialNo, softPackageID)) {
                                        FileUtils.deleteDivisions(softPath);
                                    }
                                }
                            }
                            // Uses fileSoName as last set; that is assigned only in the block
                            // above, which runs outside a diagnosis session.
                            String path = verResult[0].replace(File.separator + fileSoName, "");
                            String lat = PreferencesManager.getInstance(mContext).get("my_latitude");
                            String lon = PreferencesManager.getInstance(mContext).get("my_longitude");
                            // Requests the license for the unpacked version, sending the stored
                            // coordinates; the vehicle is recorded and the listener hears success
                            // only when the callback flag is 4.
                            softAction.getNewSoftLicensenew(0, serialNo, softPackageID, bean.getVersionNo(),
                                    AndroidToLan.getLanId(), bean.getVersionDetailId(), path, lat, lon, new HttpResponseEntityCallBack<String>() {

                                        @Override
                                        public void onResponse(int flag, int Strsoftversion, int requestCode, String msg, String softPackageID) {

                                            if (flag == 4) {
                                                NLog.i("yhx", "下载LISENCE完成");
                                                carIconUtils.insertOrUpdateTheCar(serialNo, ZipThread.this.softPackageID, path, bean.getSoftId());// 识别车型入库

                                                if (null != downloadListener) {
                                                    downloadListener.onUnzipResult(bean.getSoftPackageID(), 0);
                                                }

                                                // UpdateRecord gets the time and a reset reminder of
                                                // 0, while preferences get the same time for both
                                                // keys.
                                                long time = System.currentTimeMillis();
                                                UpdateRecord.put("update_time", time);
                                                UpdateRecord.put("remind_update_time", 0L);
                                                PreferencesManager.getInstance(mContext).put("update_time", time);
                                                PreferencesManager.getInstance(mContext).put("remind_update_time", time);
                                            } else {
                                                NLog.i("yhx", "下载LISENCE失败");
                                            }
                                        }
                                    });
                        }
                    } else {
                        // Reached when unZipEx does not return "success"; the item moves to state
                        // 5 and the listener hears -1.
                        NLog.e(TAG, "getLicensePath: isEmpty!");
                        bean.setState(5);
                        if (null != downloadListener) {
                            downloadListener.onUnzipResult(bean.getSoftPackageID(), -1);
                        }
                    }
                } else if (2 == bean.getType()) {
                    // Serial numbers matching the listed prefix rule build their files through
                    // easyDiag30DownloadbinGenerate; all others unzip. Either way the zip is
                    // deleted only on success.
                    boolean _is30Diag = Tools.isMatchCommonPrefixRule(serialNo, "98927,96064,98856");
                    String versionsPath = PathUtils.getVehiclesZipPath(mContext, serialNo);
                    if (_is30Diag) {
                        success = Tools.easyDiag30DownloadbinGenerate(bean.getVersionNo(), filePath, versionsPath);
                    } else {
                        String result = FileUtils.unZipEx(filePath, versionsPath, false, new UnZipCallBack(bean));
                        success = "success".equals(result);
                    }
                    if (success) {
                        if (null != downloadListener) {
                            downloadListener.onUnzipResult(bean.getSoftPackageID(), 0);
                        }
                        FileUtils.deleteFile(filePath);
                    } else {
                        if (null != downloadListener) {
                            downloadListener.onUnzipResult(bean.getSoftPackageID(), -1);
                        }
                    }
                }

                // Every matched item leaves downloadList here, whatever the result, which may post
                // the finish message; the break handles only the first item with this file name.
                removeSoftByPackageId(bean.getSoftPackageID());
                bean.setProgress(100);

                break;
            }
        }
    }

    /**
     * Nulls the manager so the next initManager builds a new one; the callback object is kept and
     * attached to it there.
     */
    public void close() {
        serialNo = null;
        if (downloadMgr != null) {
            downloadMgr.setmSingleCallback(null);
            downloadMgr.close();
            downloadMgr = null;
        }
        if (threadPool != null) {
            threadPool.shutdownNow();
        }
    }

    /**
     * Only the first entry with this ID decides: state 6 (unzipping) counts as busy, otherwise the
     * answer is whether the manager still has a handler for its file name. With no manager it goes
     * on to later entries and returns false.
     */
    public boolean isDownLoading(String softPackageId) {
        if (StringUtils.isEmpty(softPackageId)) {
            return false;
        }
        if (downloadList == null || downloadList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < downloadList.size(); i++) {
            if (softPackageId.equals(downloadList.get(i).getSoftPackageID())) {
                NLog.e("msp", "isdown: " + downloadList.get(i).getState() + "   " + (downloadMgr != null && downloadMgr.hasHandler(getDownloadFileName((X431PadDtoSoft) downloadList.get(i)))));
                if (downloadList.get(i).getState() == 6) {
                    return true;
                } else {
                    if (downloadMgr != null) {
                        return downloadMgr.hasHandler(getDownloadFileName(downloadList.get(i)));
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据SoftID对downloadList中的X431PadDtoSoft进行删除
     */
    public void removeSoftByPackageId(String softid) {
        // Removes from the end so indexes stay valid; if the list ends up empty, even when it was
        // empty already, finishDownload is posted.
        if (!StringUtils.isEmpty(softid) && !StringUtils.isEmpty(downloadList)) {
            int size = downloadList.size();
            for (int i = size - 1; i >= 0; i--) {
                if (softid.equals(downloadList.get(i).getSoftPackageID())) {
                    downloadList.remove(i);
                }
            }
        }
        NLog.e(TAG, "removeSoftByPackageId:" + softid + "  downLoadListSize：" + downloadList.size());
        if (StringUtils.isEmpty(downloadList)) {
            finishDownload();
        }
    }

    /**
     * Clears the previous results and stores the listener before the request, since onSuccess and
     * onFailure report through these fields.
     */
    public synchronized void getSpecialPublicSofts(OnQueryListener listener) {
        publicList.clear();
        publicQueryListener = listener;
        request(REQ_QUERYLATESTPUBLICSOFTS_CODE);
    }

    public synchronized void getSpecialDiagSofts(OnQueryListener listener) {
        diagList.clear();
        diagQueryListenter = listener;
        request(REQ_QUERYLATESTDIAGSOFTS_CODE);
    }

    /**
     * Target ID, listener and the reset fix flag are stored first, because the query callbacks
     * read them. An empty ID fails at once with -1 and an ID already downloading returns silently.
     * A different serial number while downloads are pending fails with -10.
     */
    public synchronized void oneKeyDownloadTpmsgunSoft(final boolean isFirmware, String serialNo, String softPackageId, OnDownloadListener downloadListener) {
        NLog.d(TAG, "oneKeyDownloadSpecialSoft 0, softPackageId=" + softPackageId);
        this.downloadListener = downloadListener;
        this.onekeyDownloadSoftId = softPackageId;
        this.mIsDownFix = false;
        if (TextUtils.isEmpty(softPackageId) && null != downloadListener) {
            downloadListener.onDownloadResult(softPackageId, -1);
            return;
        }

        if (isDownLoading(onekeyDownloadSoftId)) {
            return;
        }

        if (StringUtils.isEmpty(serialNo)) {
            if(isFirmware){
                // With no serial number given, firmware requests read the TPMS gun serial from
                // preferences and others read the device serial.
                this.serialNo = preferManager.get("TpmsGunSerialNo");
            }else{
                this.serialNo = preferManager.get("serialNo");
            }
        } else if (downloadList != null && downloadList.size() > 0 && !serialNo.equals(this.serialNo)) {
            this.downloadListener.onDownloadResult(softPackageId, -10);
            return;
        } else {
            this.serialNo = serialNo;
        }

        // Runs on its own thread because it blocks on the latch until the query listener fires.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                // Cleared before the query so items from an earlier run are not queued again.
                upgradeList.clear();
                if(isFirmware){
                    getSpecialPublicSofts(new OnQueryListener() {
                        @Override
                        public void onResult(int state, Object obj) {
                            // Counts down first to release the waiting thread, then drops the
                            // listener so later results no longer reach this latch.
                            countDownLatch.countDown();
                            NLog.d(TAG, "getDiagSofts: state = ", state);
                            publicQueryListener = null;
                        }
                    });
                }else {
                    getSpecialDiagSofts(new OnQueryListener() {
                        @Override
                        public void onResult(int state, Object obj) {
                            countDownLatch.countDown();
                            NLog.d(TAG, "getDiagSofts: state = ", state);
                            diagQueryListenter = null;
                        }
                    });
                }
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NLog.d(TAG, "oneKeyDownloadSpecialSoft 1");
                // An empty list after dedupe and sort means the query found nothing; the listener
                // gets -1 and nothing is set up.
                if (getDownloadList() <= 0) {
                    DownloadTpmsSoft.this.downloadListener.onDownloadResult(onekeyDownloadSoftId, -1);
                    return;
                }
                // Order matters: initData queues through the manager and callback that initManager
                // sets up, and the callbacks post to the handler that initHandler creates.
                initHandler();
                initManager();
                initData();
                DownloadTpmsSoft.this.downloadListener.onStartDownLoad(onekeyDownloadSoftId);
            }
        }.start();
    }

    /**
     * Same flow as the one-key call, but in fix mode the first public package is taken.
     * isDownLoading checks the ID stored by the last one-key call, and serialNo must not be null
     * while downloads are pending.
     */
    public synchronized void oneKeyDownloadFix(String serialNo, boolean isDownFix, OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        this.mIsDownFix=isDownFix;
        if (isDownLoading(onekeyDownloadSoftId)) {
            return;
        }

        if (downloadList != null && downloadList.size() > 0 && !serialNo.equals(this.serialNo)) {
            this.downloadListener.onDownloadResult("", -10);
            return;
        } else {
            this.serialNo = serialNo;
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                upgradeList.clear();
                // Failures -1 and -2 are passed on with an empty package ID; the latch is counted
                // down first so the worker thread continues in every case.
                getSpecialPublicSofts((state, obj) -> {
                    countDownLatch.countDown();
                    NLog.d(TAG, "getDiagSofts: state = ", state);
                    if (state == -1 || state == -2) {
                        DownloadTpmsSoft.this.downloadListener.onDownloadResult("", state);
                        return;
                    }
                    diagQueryListenter = null;
                });
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NLog.d(TAG, "oneKeyDownloadSpecialSoft 1");
                if (getDownloadList() <= 0) {
                    DownloadTpmsSoft.this.downloadListener.onDownloadResult(onekeyDownloadSoftId, -1);
                    return;
                }
                initHandler();
                initManager();
                initData();
                DownloadTpmsSoft.this.downloadListener.onStartDownLoad(onekeyDownloadSoftId);
            }
        }.start();
    }

    /**
     * The server marks success with code 0; every other value is treated as failure.
     */
    private boolean isSuccess(int code) {
        return code == 0;
    }

    /**
     * Mirrors unzip progress onto the item and the listener; progress and start updates happen
     * only while a download listener is set.
     */
    class UnZipCallBack implements UnZipListener {
        private X431PadDtoSoft bean;

        UnZipCallBack(X431PadDtoSoft bean) {
            this.bean = bean;
        }

        /**
         * State 6 marks the item as unzipping, which isDownLoading treats as busy.
         */
        @Override
        public void start() {
            if (bean != null) {
                if (null != downloadListener) {
                    bean.setProgress(0);
                    bean.setState(6);
                    downloadListener.onStartUnZip(bean.getSoftPackageID());
                }
            }
        }

        /**
         * Integer percent: 30 of 120 entries gives 30 * 100 / 120 = 25.
         */
        @Override
        public void progress(int current, int total) {
            if (bean != null) {
                if (null != downloadListener) {
                    bean.setProgress(current * 100 / total);
                    downloadListener.onUnzipping(bean.getSoftPackageID(), current * 100 / total);
                }
            }
        }

        @Override
        public void finished() {
            if (bean != null) {
                if (null != downloadListener) {
                    bean.setProgress(100);
                    bean.setProgress(100);
                }
            }
        }

        /**
         * The item is removed from downloadList first, which may post the finish message. A full
         * disk (ENOSPC in the message) sets state 7, detaches the single callback and queues stop
         * and low-space messages without closing the manager; any other error sets state 5.
         */
        @Override
        public void error(int code, Throwable throwable) {
            boolean isSpace = false;
            NLog.e(TAG, "Error code: " + code);
            if (null != throwable) {
                String strMsg = throwable.getMessage();
                NLog.e(TAG, "Error code: " + code + " strMsg: " + strMsg);
                if (strMsg != null) {
                    if (strMsg.contains("ENOSPC")) {
                        isSpace = true;
                    }
                }
            }
            if (bean != null) {
                removeSoftByPackageId(bean.getSoftPackageID());// 下载失败的在下载列表删除
                bean.setProgress(100);
                if (isSpace) {
                    bean.setState(7);
                    downloadMgr.setmSingleCallback(null);
                    Message msg = mHandler.obtainMessage(MSG_STOP, 0, 0);
                    mHandler.sendMessage(msg);
                    msg = mHandler.obtainMessage(MSG_LESS_SPACE, 0, 0);
                    mHandler.sendMessage(msg);
                } else {
                    bean.setState(5);
                }
            }
        }
    }
}
