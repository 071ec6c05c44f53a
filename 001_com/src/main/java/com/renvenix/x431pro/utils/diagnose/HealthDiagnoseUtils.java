/*
 * Coordinates the health-diagnosis flow between the diagnosis engine, a remote login and upload
 * service, and the health web pages, as a process-wide singleton that holds the session state. A
 * run begins with startHealthDiagnose or startAiHealthDiagnose. These check the network and the
 * login, obtain the user's mobile number, then run a login check whose response decides which
 * HealthDiagnoseActivity or HealthXWalkActivity page opens. Pages report back through
 * iHealthDiagnoseCallBack, which uploads vehicle data through HealthDataUploadPresenter and
 * answers the engine with command "82" through the IFragmentCallback. Items queued with
 * addUploadItem are sent one at a time, throttle values returned by the service are later passed
 * on by feedBackThrottle_MinDatas, and clear() drops the session so that the next
 * getInstance(Context) starts fresh.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.CloudDiagnose.CommonPresenter;
import com.renvenix.x431pro.activity.CloudDiagnose.HealthDataUploadPresenter;
import com.renvenix.x431pro.activity.CloudDiagnose.HealthReportDataManager;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.renvenix.x431pro.activity.healthDiagnose.fragment.HealthDensoWebFragment;
import com.renvenix.x431pro.activity.healthDiagnose.fragment.HealthReportShowFragment;
import com.renvenix.x431pro.activity.healthDiagnose.fragment.HealthVehicleInfoCheckFragment;
import com.renvenix.x431pro.activity.healthDiagnose.fragment.HealthVehicleInfoFragment;
import com.renvenix.x431pro.activity.healthDiagnose.fragment.HealthVehicleStatusCheckFragment;
import com.renvenix.x431pro.activity.healthDiagnose.model.DensoLoginCheckData;
import com.renvenix.x431pro.activity.healthDiagnose.model.DensoUploadFeedBackData;
import com.renvenix.x431pro.activity.healthDiagnose.model.HealthDensoLoginCheckResponse;
import com.renvenix.x431pro.activity.healthDiagnose.model.IHealthDiagnoseCallBack;
import com.renvenix.x431pro.activity.mine.ChangePhoneFragment;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.cloud.model.HealthData;
import com.renvenix.x431pro.module.history.action.OriginalVinInfoDao;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class HealthDiagnoseUtils {
    private String mVin;
    /**
     * Static and set by the constructor; every dialog, toast and startActivity here uses it. Each
     * Intent also carries FLAG_ACTIVITY_NEW_TASK, which the platform requires when an activity is
     * started from a context that is not an activity.
     */
    private static Context mContext;

    /**
     * The usage codes below are matched case-insensitively by the is*Logic helpers, and
     * mHealthUsage holds one of them.
     */
    public static final String HEALTH_DIAG_LOGIC = "0";//体检诊断的逻辑

    public static final String REPAIR_LOGIC = "1";//维修案例的逻辑

    public static final String CHECK_POINT_LOGIC = "2";//重点部位检查的逻辑

    public static final String DAILY_RECORD_LOGIC = "3";//日常维护记录的逻辑

    public static final String DTC_REPORT_LOGIC = "4";//快速DTC报告逻辑

    public static final String DENSO_HOME_MODEL_LOGIC = "5";//DENSO主页诊断

    private static HealthDiagnoseUtils instance;
    private List<HealthData> healthDataList;
    private HealthReportDataManager healthReportDataManager;
    private HealthDataUploadPresenter healthDataUploadPresenter;
    private String serialNo;
    private String mMobile;
    private MessageDialog mNoticeDialog;
    private Handler handler;

    /**
     * Filled from the DensoUploadFeedBackData in an upload response bundle and read by
     * feedBackThrottle_MinDatas; both stay null until such a response arrives.
     */
    private String accfull_abs_throttle_min;
    private String accfull_throttle_min;

    private IUploadCallBack iHealthDiagReportUploadCallBack;

    /**
     * Chooses HealthXWalkActivity over HealthDiagnoseActivity for the web, report and law pages;
     * the status, info and check views ignore it.
     */
    public static boolean is_use_X5_webview = false;

    private String mDensoLawUrl;
    private String mDensoLoginSuccessReturnNextUrl;
    private String mDensoLoginSuccessReportUrl;
    /**
     * Seconds since the epoch, stamped into HealthReportDataManager as the diagnosis start time;
     * refreshDiagID renews it and clear() zeroes it.
     */
    private long ai_diag_start_time = 0L;
    private IFragmentCallback iFragmentCallback;
    /**
     * The usage currently in force. The login check, the demo start, setmHealthUsage and web
     * command 2 overwrite it, and the page callbacks route on it later.
     */
    private String mHealthUsage = HealthDiagnoseUtils.HEALTH_DIAG_LOGIC;

    public boolean isRepairCaseLogic(String usage) {
        return HealthDiagnoseUtils.REPAIR_LOGIC.equalsIgnoreCase(usage);
    }

    public boolean isCheckPointLogic(String usage) {
        return HealthDiagnoseUtils.CHECK_POINT_LOGIC.equalsIgnoreCase(usage);
    }

    public boolean isDailyRecordLogic(String usage) {
        return HealthDiagnoseUtils.DAILY_RECORD_LOGIC.equalsIgnoreCase(usage);
    }

    public boolean isHealthDiagLogic(String usage) {
        return HealthDiagnoseUtils.HEALTH_DIAG_LOGIC.equalsIgnoreCase(usage);
    }

    /**
     * Unlike the other helpers, this tests the stored mHealthUsage rather than a passed value.
     */
    public boolean isLogic(String usage) {
        return mHealthUsage.equalsIgnoreCase(usage);
    }

    /**
     * Sends "82" with an empty payload to the engine. Nothing is sent when no fragment callback is
     * set, or in AI health mode with repair-case or DTC-report usage.
     */
    public void feedBackReturnCmd() {
        if (iFragmentCallback != null) {
            if (DiagnoseUtils.getInstance().isAIHealthDiagnose() && (isLogic(REPAIR_LOGIC) || isLogic(DTC_REPORT_LOGIC))) {

            } else {
                NLog.e("health_diag", "*****************feedBackReturnCmd*****************");
                iFragmentCallback.SendByteDataFeedbackMessage("82", new byte[]{});
            }
        }
    }

    public static final boolean isDemo = false;
    public static final boolean isDensoTestUrl = false;

    private final String DENSO_DEMO_VIN = "";

    /**
     * Private, so instances come only from getInstance(Context); the start time is stamped at
     * once, before any report manager exists.
     */
    private HealthDiagnoseUtils(Context context) {
        mContext = context;
        refreshDiagID();
    }

    public void setiDensoWebJSCallBack(IDensoWebJSCallBack iDensoWebJSCallBack) {
        this.iDensoWebJSCallBack = iDensoWebJSCallBack;
    }

    public void setmVin(String mVin) {
        this.mVin = mVin;
    }

    /**
     * Lazy singleton without locking; while an instance exists, the context passed on later calls
     * is ignored.
     */
    public static HealthDiagnoseUtils getInstance(Context context) {
        if (instance == null) instance = new HealthDiagnoseUtils(context);
        return instance;
    }

    /**
     * Returns null before the first getInstance(Context) and again after clear().
     */
    public static HealthDiagnoseUtils getInstance() {
        return instance;
    }

    public void setiFragmentCallback(IFragmentCallback iFragmentCallback) {
        this.iFragmentCallback = iFragmentCallback;
    }

    /**
     * Whole seconds, e.g. 1700000000123 ms becomes 1700000000. A manager that already exists gets
     * the new value now; one created later reads ai_diag_start_time when it is constructed.
     */
    public void refreshDiagID() {
        ai_diag_start_time = System.currentTimeMillis() / 1000;
        NLog.i("health_diag", "" + ai_diag_start_time);
        if (healthReportDataManager != null) {
            healthReportDataManager.setDiag_start_time(ai_diag_start_time);
        }
    }

    /**
     * Handed to the health pages through getiHealthDiagnoseCallBack; every branch routes on
     * mHealthUsage or on the usage passed in.
     */
    private IHealthDiagnoseCallBack iHealthDiagnoseCallBack = new IHealthDiagnoseCallBack() {
        @Override
        public void checkVehiclesSuccess(final boolean isChange) {
            NLog.i("health_diag", "检查信息 是否已经修改:" + isChange + " usage:" + mHealthUsage);
            // In health-diag usage the upload reports its outcome here. Other usages pass null,
            // which makes uploadVehicleCommonInfoReport open the web page for mHealthUsage on
            // success instead.
            if (isHealthDiagLogic(mHealthUsage)) {
                LoadDialog.show(mContext);
                uploadVehicleCommonInfoReport(new IUploadCallBack() {
                    @Override
                    public void uploadStatus(boolean isSuccess) {
                        // On success the engine gets "82" with an empty payload whether or not the
                        // info was changed; on failure feedBackReturnCmd sends the same reply
                        // unless its AI-mode rule suppresses it.
                        if (isSuccess) {
                            if (isChange) {
                                NLog.e("health_diag", "*****************feedBackCmd 有修改  *****************");
                                getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
                            } else {
                                NLog.e("health_diag", "*****************feedBackCmd 无修改  *****************");
                                getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
                            }
                        } else {
                            feedBackReturnCmd();
                        }
                    }
                });
            } else {
                uploadVehicleCommonInfoReport(null);
            }
        }

        @Override
        public void checkVehiclesFailed() {
            NLog.i("health_diag", "" + mHealthUsage);

            // Outside health-diag usage the engine is answered only while MainActivity reports
            // that a diagnosis is running.
            if (isHealthDiagLogic(mHealthUsage)) {
                feedBackReturnCmd();
            } else {
                if (MainActivity.isDiagFlag()) {
                    feedBackReturnCmd();
                }
            }
        }

        @Override
        public IFragmentCallback getCallBack() {
            return iFragmentCallback;
        }

        // Resumes after the phone-binding page that densoAILoginCheck opens when the user info
        // lookup fails. A non-empty mobile is stored and the flow restarts; because mMobile is now
        // set, the restarted login check skips the lookup.
        @Override
        public void setMobileFinished(String mobile, String usage) {
            NLog.i("health_diag", "setMobileFinished:" + mobile + " usage:" + usage);

            if (isHealthDiagLogic(usage)) {
                if (!TextUtils.isEmpty(mobile)) {
                    mMobile = mobile;
                    startHealthDiagnose();
                } else {
                    NToast.shortToast(mContext, mContext.getString(R.string.health_register_mobile_failed));
                    feedBackReturnCmd();
                }
            } else {
                if (!TextUtils.isEmpty(mobile)) {
                    mMobile = mobile;
                    // iHealthCallBack here is the field saved by the failure branch of
                    // densoAILoginCheck, so this passes on the caller's original callback.
                    startAiHealthDiagnose(usage, iHealthCallBack);
                } else {
                    if (iHealthCallBack != null) {
                        iHealthCallBack.status(false);
                    }
                    NToast.shortToast(mContext, mContext.getString(R.string.health_register_mobile_failed));
                }
            }
        }

        @Override
        public void checkDensoLogin(boolean isSuccessfully) {
            if (isSuccessfully) {
                showVehicleStatusView(false);
            } else {
                NToast.shortToast(mContext, mContext.getString(R.string.health_denso_check_failed));
                feedBackReturnCmd();
            }
        }

        // Only commands 2, 3 and 5 are acted on; any other value is logged and ignored.
        @Override
        public void dealDensoWebJSCommond(int cmd) {
            NLog.i("health_diag", "处理DENSO WEB JS cmd:" + cmd);
            if (cmd == 2) {
                // Outside a diagnosis a registered web callback restarts the flow. Inside one, the
                // usage is switched to health diagnosis and the status view opens; if neither
                // holds, nothing happens.
                if (iDensoWebJSCallBack != null && !MainActivity.isDiagFlag()) {
                    iDensoWebJSCallBack.startHealthDiagnose();
                } else if (MainActivity.isDiagFlag()) {
                    mHealthUsage = HEALTH_DIAG_LOGIC;
                    showVehicleStatusView(false);
                }
            } else if (cmd == 3) {
                if (MainActivity.isDiagFlag()) {
                    feedBackReturnCmd();
                }
            } else if (cmd == 5) {
                showVehicleCheckView(DENSO_HOME_MODEL_LOGIC, "");
            }
        }

        // Only command 0 is handled: it reports success to the stored iHealthCallBack, which the
        // usage "5" and demo paths set.
        @Override
        public void dealCustomCmd(int cmd) {
            if (cmd == 0) {
                if (iHealthCallBack != null) {
                    iHealthCallBack.status(true);
                }
            }
        }
    };
    /**
     * Set through setiDensoWebJSCallBack and consulted only by web command 2.
     */
    private IDensoWebJSCallBack iDensoWebJSCallBack = null;
    /**
     * Saved by the phone-binding failure path, the usage "5" login path and the demo start, then
     * read by setMobileFinished and dealCustomCmd.
     */
    private IHealthCallBack iHealthCallBack = null;

    public IHealthDiagnoseCallBack getiHealthDiagnoseCallBack() {
        return iHealthDiagnoseCallBack;
    }

    public String getmHealthUsage() {
        return mHealthUsage;
    }

    /**
     * Entry point for health-diag usage. A missing network or login answers the engine through
     * feedBackReturnCmd and involves no stored callback.
     */
    public void startHealthDiagnose() {
        if (CommonUtils.isNetworkConnected(mContext)) {
            if (LoginTools.isLogin(mContext, 1)) {
                densoAILoginCheck(HEALTH_DIAG_LOGIC, null);
            } else {
                feedBackReturnCmd();
            }
        } else {
            feedBackReturnCmd();
            NToast.shortToast(mContext, mContext.getString(R.string.network));
        }
    }

    /**
     * The logo is shown unless AI health mode is on.
     */
    private void gotoWebUrl(String usage, HealthData healthData) {
        gotoWebUrl(usage, "", healthData, !DiagnoseUtils.getInstance().isAIHealthDiagnose());
    }

    /**
     * Builds the bundle for the health web page from the URL of the last login check. For
     * daily-record usage the manager is re-initialised with set_vin, and its car-info item (type
     * 1) replaces healthData, so the manager must already exist.
     */
    public void gotoWebUrl(String usage, String set_vin, HealthData healthData, boolean isShowLog) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", HealthDensoWebFragment.class.getName());
        bundle.putString("title", mContext.getString(R.string.health_btn_diagnose));
        bundle.putBoolean("show_denso_logo", isShowLog);
        bundle.putString("usage", usage);
        if (isDailyRecordLogic(usage)) {
            healthReportDataManager.initAICarInfo(set_vin, ai_diag_start_time);
            healthData = healthReportDataManager.getHealthData(1);
        }
        bundle.putString("web_denso_check_url", mDensoLoginSuccessReturnNextUrl);
        if (healthData != null) {
            bundle.putString("", healthData.getVin());
            bundle.putString("diag_id", healthData.getDiag_id());
            // When healthData is given, its own usage overwrites the usage put earlier in the
            // bundle.
            bundle.putString("usage", healthData.getUsage());
            bundle.putString("user_id", healthData.getUser_id());
            bundle.putString("token24", healthData.getToken24());
            bundle.putString("serial_no", healthData.getSerial_number());
            // Integer.valueOf requires the start flag to hold an integer string; the value is
            // formatted as a date and time.
            bundle.putString("diag_date", Tools.getDateFormat(Integer.valueOf(healthData.getStart_flag()), "yyyy-MM-dd HH:mm:ss"));
        }
        NLog.i("health_diag", "gotoWebUrl:" + mDensoLoginSuccessReturnNextUrl);
        Intent intent;
        if (is_use_X5_webview) {
            intent = new Intent(mContext, HealthXWalkActivity.class);
        } else {
            intent = new Intent(mContext, HealthDiagnoseActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens the report page for the given URL; callers pass mDensoLoginSuccessReportUrl. With null
     * healthData, only isDemoReport=false is added.
     */
    private void openHealthReport(String url, HealthData healthData) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", HealthReportShowFragment.class.getName());
        bundle.putString("title", mContext.getString(R.string.health_btn_diagnose_report));
        bundle.putString("web_denso_report_url", url);
        if (healthData != null) {
            NLog.i("health_diag", "-openHealthReport--url:" + url + "" + healthData.getVin()
                    + " serialNo:" + healthData.getSerial_number()
                    + " diag_id:" + healthData.getDiag_id());
            bundle.putString("web_denso_report_vin", healthData.getVin());
            bundle.putString("web_denso_report_sn", healthData.getSerial_number());
            bundle.putString("web_denso_report_diag_id", healthData.getDiag_id());
            bundle.putString("token24", healthData.getToken24());
            bundle.putString("user_id", healthData.getUser_id());
            bundle.putString("diag_date", Tools.getDateFormat(Integer.valueOf(healthData.getStart_flag()), "yyyy-MM-dd HH:mm:ss"));
        } else {
            bundle.putBoolean("isDemoReport", false);
        }
        bundle.putBoolean("isReportShow", true);
        Intent intent;
        if (is_use_X5_webview) {
            intent = new Intent(mContext, HealthXWalkActivity.class);
        } else {
            intent = new Intent(mContext, HealthDiagnoseActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * A request to show the logo is dropped in AI health mode; this page always uses
     * HealthDiagnoseActivity, whatever is_use_X5_webview says.
     */
    private void showVehicleStatusView(boolean isShowLogo) {
        if (isShowLogo && DiagnoseUtils.getInstance().isAIHealthDiagnose()) {
            isShowLogo = false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", HealthVehicleStatusCheckFragment.class.getName());
        bundle.putBoolean("show_denso_logo", isShowLogo);
        Intent intent = new Intent(mContext, HealthDiagnoseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * Same logo rule as showVehicleStatusView, but opens the vehicle info page, which the non-AI
     * health-diag path uses.
     */
    private void showHealthVehicleInfoView(boolean isShowLogo) {
        if (isShowLogo && DiagnoseUtils.getInstance().isAIHealthDiagnose()) {
            isShowLogo = false;
        }

        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", HealthVehicleInfoFragment.class.getName());
        bundle.putBoolean("show_denso_logo", isShowLogo);
        Intent intent = new Intent(mContext, HealthDiagnoseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * The logo is shown only for usage "5", matched case-insensitively.
     */
    public void showVehicleCheckView(String usage, String set_vin) {
        showVehicleCheckView(usage, set_vin, "5".equalsIgnoreCase(usage));
    }

    public void showVehicleCheckView(String usage, String set_vin, boolean isShowLog) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", HealthVehicleInfoCheckFragment.class.getName());
        bundle.putBoolean("show_denso_logo", isShowLog);
        bundle.putString("usage", usage);

        // A non-empty VIN re-initialises the manager's car info at the current start time, which
        // needs a manager to exist; an empty VIN keeps what is already loaded.
        if (!TextUtils.isEmpty(set_vin)) {
            healthReportDataManager.initAICarInfo(set_vin, ai_diag_start_time);
        }

        Intent intent = new Intent(mContext, HealthDiagnoseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Needs the manager that a successful login check or the demo start creates.
     */
    public DiagCarInfo getAIDiagCarInfo() {
        return healthReportDataManager.getDiagCarInfo();
    }

    /**
     * Starts at most one upload. It returns early when any item is already in progress, so the
     * queue drains one item at a time through uploadItem's success handler.
     */
    private synchronized void upLoadReports() {
        if (healthDataList == null || healthDataList.size() == 0) {
            return;
        }
        HealthData singleItem = null;
        boolean isHasABSDTC = false;
        int hasUploadSize = 0;
        for (HealthData healthData : healthDataList) {
            /**
             * upload_type
             * <p>
             * [string] 上传状态 0：未上传，1：上传中，2：上传成功
             */
            if (healthData.getUpload_type() == 1) {
                return;
            }
            // The first pending item in list order is chosen, so items go out in the order
            // addUploadItem queued them.
            if (healthData.getUpload_type() == 0 && singleItem == null) {
                singleItem = healthData;
            }

            // When the list contains any item whose type is "31", a progress dialog is shown with
            // the uploaded share.
            if (Integer.toString(31).equals(healthData.getType())) {
                isHasABSDTC = true;
            }
            if (healthData.getUpload_type() == 2) {
                hasUploadSize++;
            }
        }

        if (singleItem != null) {
            if (isHasABSDTC) {
                LoadDialog.dismiss(mContext);
                // Multiplying before dividing keeps integer precision; e.g. 1 of 3 items uploaded
                // gives 100*1/3 = 33, shown as "( 33% )".
                LoadDialog.show(mContext, mContext.getString(R.string.health_upload_vehicle_info) + "( " + 100 * hasUploadSize / healthDataList.size() + "% )");
            }

            uploadItem(singleItem);
        }


    }

    /**
     * Marks the item in progress before the request so that a concurrent upLoadReports neither
     * picks it nor starts a second upload.
     */
    private void uploadItem(final HealthData data) {
        data.setUpload_type(1);
        healthDataUploadPresenter.uploadHealthData(data, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                data.setUpload_type(2);
                // A successful type "31" item ends the queue. The dialog is dismissed, the list is
                // emptied, the throttle values are kept, the type-3 callback is told true, and a
                // dialog offers to open the report.
                if (Integer.toString(31).equals(data.getType())) {
                    LoadDialog.dismiss(mContext);
                    healthDataList.clear();
                    NToast.shortToast(mContext, mContext.getString(R.string.health_report_has_uploaded_successful));

                    if (bundle != null && bundle.containsKey("denso_feedback")) {
                        DensoUploadFeedBackData dataFFFFFFF = (DensoUploadFeedBackData) bundle.getSerializable("denso_feedback");
                        NLog.i("health_diag", "---上传成功--ACCFULL_ABS_THROTTLE_MIN:" + dataFFFFFFF.getAccfull_abs_throttle_min() + " ACCFULL_THROTTLE_MIN:" + dataFFFFFFF.getAccfull_throttle_min());
                        accfull_abs_throttle_min = dataFFFFFFF.getAccfull_abs_throttle_min();
                        accfull_throttle_min = dataFFFFFFF.getAccfull_throttle_min();
                    }

                    if (iHealthDiagReportUploadCallBack != null) {
                        iHealthDiagReportUploadCallBack.uploadStatus(true);
                    }
                    showNoticeDialog(R.string.health_view_health_diagnose_report, new IDialogCallBack() {
                        @Override
                        public void onBetaClick() {

                        }

                        @Override
                        public void onAlphaClick() {
                            openHealthReport(mDensoLoginSuccessReportUrl, data);
                        }
                    });
                    return;
                }

                // For any other type, the next pending item is sent, continuing the one-at-a-time
                // chain.
                if (hasUploadPackageByType(0)) {
                    NLog.i("health_diag", "---上传成功后，发现有新的未上传包 ，开始上传--");
                    upLoadReports();
                }
            }

            @Override
            public void onFailure(int code) {
                // Reset to pending so that the next addUploadItem call, through upLoadReports,
                // retries it; the chain stops here until then.
                data.setUpload_type(0);
                NToast.longToast(mContext, mContext.getString(R.string.health_report_has_uploaded_failed));
                // With the report queued, its wait ends and the check is told it was not sent.
                if (iHealthDiagReportUploadCallBack != null) {
                    LoadDialog.dismiss(mContext);
                    iHealthDiagReportUploadCallBack.uploadStatus(false);
                }
            }
        });
    }

    /**
     * Requires iFragmentCallback to be set. Both values must be non-empty, otherwise the engine
     * gets an empty "82" payload.
     */
    public void feedBackThrottle_MinDatas() {
        if (!TextUtils.isEmpty(accfull_abs_throttle_min) && !TextUtils.isEmpty(accfull_throttle_min)) {
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] accfull_abs_throttle_min_bytes = accfull_abs_throttle_min.getBytes();
            byte[] accfull_throttle_min_bytes = accfull_throttle_min.getBytes();

            // Layout: 3 header bytes, 2 id bytes, then a length byte and value for each string.
            // E.g. "12" and "5" give len = 3+2+1+2+1+1 = 10, r_len = 7, bytes 6-7 hold "12", byte
            // 8 holds 1, and byte 9 holds "5".
            int len = 3 + 2 + 1 + accfull_abs_throttle_min_bytes.length + 1 + accfull_throttle_min_bytes.length;

            // The length excludes the 3 header bytes and is stored big-endian in bytes 1 and 2.
            int r_len = len - 3;//实际长度-3
            byte[] response = new byte[len];

            response[0] = (byte) 0x00;//version
            response[1] = (byte) ((r_len >> 8) & 0xff);//长度高位
            response[2] = (byte) (r_len & 0xff);//长度低位

            response[3] = (byte) 0x01;//业务id 高
            response[4] = (byte) 0x02;//业务id 低

            //accfull_abs_throttle_min
            response[5] = (byte) (accfull_abs_throttle_min_bytes.length & 0xff);//长度
            System.arraycopy(accfull_abs_throttle_min_bytes, 0, response, 6, accfull_abs_throttle_min_bytes.length);
            int startIndex = 6 + accfull_abs_throttle_min_bytes.length;
            //accfull_throttle_min
            response[startIndex] = (byte) (accfull_throttle_min_bytes.length & 0xff);//长度
            System.arraycopy(accfull_throttle_min_bytes, 0, response, startIndex + 1, accfull_throttle_min_bytes.length);

            NLog.i("health_diag", "******反馈给诊断的数据 feedBackThrottle_MinDatas**********:" + ByteHexHelper.bytesToHexString(response) + " len:" + len);
            iFragmentCallback.SendByteDataFeedbackMessage("82", response);
        } else {
            NLog.e("health_diag", "*****************无数据  feedBackThrottle_MinDatas *****************");
            iFragmentCallback.SendByteDataFeedbackMessage("82", new byte[]{});
        }
    }

    /**
     * True when any queued item has the given upload state; false for a null or empty list.
     */
    private boolean hasUploadPackageByType(int isUploadType) {
        if (healthDataList == null || healthDataList.size() == 0) {
            return false;
        }
        for (HealthData healthData : healthDataList) {
            if (healthData.getUpload_type() == isUploadType) {
                return true;
            }

        }
        return false;
    }

    /**
     * Queues an item with no condition lists and no report callback.
     */
    public void addUploadItem(int type) {
        addUploadItem(type, null, null);
    }

    /**
     * @param type               1 车辆信息  2 检查条件 3 上传车辆/检查条件诊断报告结果
     * @param iUploadCallBack    是否上传成功的回调
     * @param dataInfoAllLists
     */
    public void addUploadItem(int type, List<ArrayList<BasicHealthDiagConditionDataStreamBean>> dataInfoAllLists,
                              IUploadCallBack iUploadCallBack) {
        // Type 1 starts a new queue and drops the previous report callback; type 3 registers the
        // callback that uploadItem notifies. Type 1 must come first, because later types add to
        // the list created here.
        if (type == 1) {
            healthDataList = new ArrayList<>();
            iHealthDiagReportUploadCallBack = null;
        } else if (type == 3) {
            iHealthDiagReportUploadCallBack = iUploadCallBack;
        }
        // Locks on the list. If an upload is already in flight, the new item is only queued,
        // because that upload's success handler picks up pending items.
        synchronized (healthDataList) {
            healthDataList.add(healthReportDataManager.getHealthData(type, dataInfoAllLists));

            if (hasUploadPackageByType(1)) {

            } else {
                upLoadReports();
            }
        }
    }

    /**
     * 上传车型信息，类型的信息
     */
    private void uploadVehicleCommonInfoReport(final IUploadCallBack iUploadCallBack) {
        upLoadCarInfoReport(new PresenterCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                upLoadEndReport(new PresenterCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        LoadDialog.dismiss(mContext);
                        if (bundle != null && bundle.containsKey("denso_feedback")) {
                            DensoUploadFeedBackData dataFFFFFFF = (DensoUploadFeedBackData) bundle.getSerializable("denso_feedback");
                            NLog.i("health_diag", "---快速报告或修理事例报告 上传成功--ACCFULL_ABS_THROTTLE_MIN:"
                                    + dataFFFFFFF.getAccfull_abs_throttle_min() + " ACCFULL_THROTTLE_MIN:" + dataFFFFFFF.getAccfull_throttle_min());
                            accfull_abs_throttle_min = dataFFFFFFF.getAccfull_abs_throttle_min();
                            accfull_throttle_min = dataFFFFFFF.getAccfull_throttle_min();
                        }
                        // Without a callback, the web page for mHealthUsage is opened with the
                        // "health_data" item from the end-report response bundle.
                        if (iUploadCallBack != null) {
                            iUploadCallBack.uploadStatus(true);
                        } else {
                            HealthData singleItem = (HealthData) bundle.getSerializable("health_data");
                            gotoWebUrl(mHealthUsage, "", singleItem, false);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        LoadDialog.dismiss(mContext);
                        NToast.longToast(mContext, mContext.getString(R.string.health_report_has_uploaded_failed));
                        if (iUploadCallBack != null) {
                            iUploadCallBack.uploadStatus(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                LoadDialog.dismiss(mContext);
                NToast.longToast(mContext, mContext.getString(R.string.health_report_has_uploaded_failed));
                if (iUploadCallBack != null) {
                    iUploadCallBack.uploadStatus(false);
                }
            }
        });
    }

    /**
     * Shows a loading dialog that this method does not dismiss; the caller's callback must do so.
     */
    public void upLoadCarInfoReport(PresenterCallback presenterCallback) {
        LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.health_upload_vehicle_info));
        healthDataUploadPresenter.uploadHealthData(healthReportDataManager.getHealthData(1), presenterCallback);
    }

    /**
     * @param dataInfoAllLists
     * @param presenterCallback
     */
    public void upLoadConditionReport(List<ArrayList<BasicHealthDiagConditionDataStreamBean>> dataInfoAllLists, PresenterCallback presenterCallback) {
        LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.health_upload_condition_info));
        healthDataUploadPresenter.uploadHealthData(healthReportDataManager.getHealthData(2, dataInfoAllLists),
                presenterCallback);
    }

    /**
     * Uploads the type-3 item; no dialog is shown here.
     */
    public void upLoadEndReport(PresenterCallback presenterCallback) {
        healthDataUploadPresenter.uploadHealthData(healthReportDataManager.getHealthData(3),
                presenterCallback);
    }

    /**
     * Only onAlphaClick is wired, to the yes button; showNoticeDialog never calls onBetaClick.
     */
    private interface IDialogCallBack {
        public void onAlphaClick();

        public void onBetaClick();
    }

    /**
     * 弹出提示对话框
     *
     * @param string
     * @param callback
     */
    public void showNoticeDialog(final int string, final IDialogCallBack callback) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mNoticeDialog != null) {
                    mNoticeDialog.dismiss();
                    mNoticeDialog = null;
                }
                mNoticeDialog = new MessageDialog(mContext,
                        mContext.getString(R.string.dialog_title_default), mContext.getString(string), true);
                mNoticeDialog.setAlphaOnClickListener(R.string.yes, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNoticeDialog.dismiss();
                        if (callback != null) {
                            callback.onAlphaClick();
                        }
                    }
                });

                mNoticeDialog.setCancelable(false);
                mNoticeDialog.setCanceledOnTouchOutside(false);
                mNoticeDialog.show();
            }
        });
    }

    /**
     * Drops the session and the singleton; the next getInstance(Context) builds a new object with
     * a fresh start time. The static mContext and the static flags are left as they are.
     */
    public void clear() {
        NLog.e("health_diag", "");
        healthReportDataManager = null;
        healthDataUploadPresenter = null;
        serialNo = "";
        mMobile = "";
        mVin = "";
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        if (healthDataList != null) {
            healthDataList.clear();
        }
        healthDataList = null;
        instance = null;
        mDensoLoginSuccessReturnNextUrl = "";
        mDensoLoginSuccessReportUrl = "";
        ai_diag_start_time = 0L;
    }

    /**
     * Keeps the first 24 characters of the stored "token" preference; e.g. a 32-character token
     * becomes 24 characters, and a shorter one is returned unchanged.
     */
    public String getToken24() {
        String token = PreferencesManager.getInstance(mContext).get("token");
        if (token.length() > 24) {
            token = token.substring(0, 24);
        }
        return token;
    }

    /**
     * Entry point for the other usages. A missing network or login is reported as false to
     * iHealthCallBack instead of answering the engine.
     */
    public void startAiHealthDiagnose(String usage, IHealthCallBack iHealthCallBack) {
        if (CommonUtils.isNetworkConnected(mContext)) {
            if (LoginTools.isLogin(mContext, 1)) {
                densoAILoginCheck(usage, iHealthCallBack);
            } else if (iHealthCallBack != null) {
                iHealthCallBack.status(false);
            }
        } else {
            NToast.shortToast(mContext, mContext.getString(R.string.network));
            if (iHealthCallBack != null) {
                iHealthCallBack.status(false);
            }
        }
    }

    /**
     * Stores the usage first so that later page callbacks route on it; the serial number comes
     * from preferences.
     */
    private void densoAILoginCheck(final String usage, final IHealthCallBack iHealthCallBack) {
        mHealthUsage = usage;
        serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        NLog.i("health_diag", "densoAILoginCheck SN:" + serialNo + " usage:" + usage);
        LoadDialog.show(mContext, mContext.getString(R.string.health_user_info_checking));
        // A mobile already known, from an earlier lookup or setMobileFinished, skips the user info
        // request.
        if (!TextUtils.isEmpty(mMobile)) {
            densoCheck(usage, iHealthCallBack);
        } else {
            new CommonPresenter(mContext).getUserInfo(new PresenterCallback() {

                @Override
                public void onSuccess(Bundle bundle) {
                    mMobile = bundle.getString("mobile");
                    densoCheck(usage, iHealthCallBack);
                }

                @Override
                public void onFailure(int code) {
                    // Saved so that setMobileFinished can resume with the same callback once a
                    // phone number is bound.
                    HealthDiagnoseUtils.this.iHealthCallBack = iHealthCallBack;
                    LoadDialog.dismiss(mContext);
                    mMobile = "";
                    Bundle bundle = new Bundle();
                    bundle.putString("fragmentName", ChangePhoneFragment.class.getName());
                    bundle.putString("title", mContext.getString(R.string.mine_but_binding_mobile_phone));
                    bundle.putString("health_usage", usage);
                    Intent intent = new Intent(mContext, HealthDiagnoseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Creates a fresh presenter for each check, replacing the one the uploads use; mVin, set
     * through setmVin, is sent along with the serial and mobile.
     */
    private void densoCheck(final String usage, final IHealthCallBack iHealthCallBack) {
        healthDataUploadPresenter = new HealthDataUploadPresenter(mContext);
        healthDataUploadPresenter.loginDNSSCheck(serialNo, mMobile, usage, mVin, new HealthDataUploadPresenter.IHealthCallBack() {
            @Override
            public void onSuccess(HealthDensoLoginCheckResponse response) {
                LoadDialog.dismiss(mContext);
                DensoLoginCheckData data = response.getData();
                if (data != null) {
                    // Check-point usage gets a new start time at each login check, so each
                    // inspection carries its own diagnosis id.
                    if (isCheckPointLogic(usage)) {
                        NLog.i("health_diag", "-----电子检点 更新diag_id---------");
                        refreshDiagID();
                    }

                    if (healthReportDataManager == null) {
                        healthReportDataManager = new HealthReportDataManager(mContext, ai_diag_start_time);
                    }

                    healthReportDataManager.setDiag_start_time(ai_diag_start_time);
                    // The returned URL is kept as the next page URL whatever the result code is.
                    mDensoLoginSuccessReturnNextUrl = data.getData();
                    // Code "0" routes by usage; any other code opens the web page with the
                    // returned URL.
                    if ("0".equals(data.getCode())) {
                        NLog.i("health_diag", "" + data.getMsg() + " url:" + data.getData());
                        //跳转
                        if (isHealthDiagLogic(usage)) {
                            if (DiagnoseUtils.getInstance().isAIHealthDiagnose()) {
                                showVehicleStatusView(true);
                            } else {
                                showHealthVehicleInfoView(true);
                            }
                            // The report URL is set only for health-diag usage, on this branch.
                            mDensoLoginSuccessReportUrl = data.getData();
                        } else {
                            if ("5".equalsIgnoreCase(usage)) {
                                //法律push页面
                                HealthDiagnoseUtils.this.iHealthCallBack = iHealthCallBack;
                                mDensoLawUrl = data.getData();
                                gotoLawUrl(mDensoLawUrl);
                            } else {
                                // Usages other than health diagnosis require a non-null
                                // iHealthCallBack here and in the failure branches.
                                iHealthCallBack.status(true);
                            }
                        }
                    } else {
                        NLog.i("health_diag", "" + data.getMsg() + " url:" + data.getData());
                        // Usage "5" opens the page without the logo; the other usages use the
                        // two-argument overload, which shows it unless AI health mode is on.
                        if ("5".equalsIgnoreCase(usage)) {
                            gotoWebUrl(usage, "", null, false);
                        } else {
                            gotoWebUrl(usage, null);
                        }
                    }
                } else {
                    NToast.longToast(mContext, mContext.getString(R.string.health_denso_check_failed));
                    if (isHealthDiagLogic(usage)) {
                        feedBackReturnCmd();
                    } else {
                        iHealthCallBack.status(false);
                    }
                }
            }

            @Override
            public void onFailed() {
                LoadDialog.dismiss(mContext);
                NToast.longToast(mContext, mContext.getString(R.string.health_denso_check_failed));
                if (isHealthDiagLogic(usage)) {
                    feedBackReturnCmd();
                } else {
                    iHealthCallBack.status(false);
                }
            }
        });
    }

    /**
     * Opens the web page for the given URL with the usage forced to "5" and no logo.
     */
    private void gotoLawUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", HealthDensoWebFragment.class.getName());
        bundle.putString("title", mContext.getString(R.string.health_btn_diagnose));
        bundle.putBoolean("show_denso_logo", false);
        bundle.putString("usage", DENSO_HOME_MODEL_LOGIC);
        bundle.putString("web_denso_check_url", url);
        Intent intent;
        if (is_use_X5_webview) {
            intent = new Intent(mContext, HealthXWalkActivity.class);
        } else {
            intent = new Intent(mContext, HealthDiagnoseActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public interface IUploadCallBack {
        public void uploadStatus(boolean isSuccess);
    }

    public interface IHealthCallBack {
        public void status(boolean status);
    }

    public interface IDensoWebJSCallBack {
        public void startHealthDiagnose();
    }

    public void setmHealthUsage(String mHealthUsage) {
        this.mHealthUsage = mHealthUsage;
    }

    /**
     * Skips the network, login and remote checks and sets up the presenter and manager directly.
     */
    public void startAiHealthDemoDiagnose(String usage, IHealthCallBack iHealthCallBack) {
        mHealthUsage = usage;
        serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        healthDataUploadPresenter = new HealthDataUploadPresenter(mContext);
        if (healthReportDataManager == null) {
            healthReportDataManager = new HealthReportDataManager(mContext, ai_diag_start_time);
        }

        if (isHealthDiagLogic(usage)) {
            if (DiagnoseUtils.getInstance().isAIHealthDiagnose()) {
                showVehicleStatusView(true);
            } else {
                showHealthVehicleInfoView(true);
            }
        } else {
            // Usage "5" writes the demo vehicle record, stores the callback for dealCustomCmd, and
            // opens the check view with the logo.
            if ("5".equalsIgnoreCase(usage)) {
                inputDemoVinInfo();
                this.iHealthCallBack = iHealthCallBack;
                showVehicleCheckView(usage, "");
            } else {
                iHealthCallBack.status(true);
            }
        }
    }

    /**
     * Maps the usage to a bundled asset page: health-diag usage answers the engine directly, and
     * the other usages open the web page. On failure the engine is answered only in health-diag
     * usage or during a diagnosis.
     */
    private void checkVehiclesResultDemo(boolean isSuccess) {
        if (isSuccess) {
            if (isHealthDiagLogic(mHealthUsage)) {
                iFragmentCallback.SendByteDataFeedbackMessage("82", new byte[]{});
            } else {
                if (isRepairCaseLogic(mHealthUsage)) {
                    mDensoLoginSuccessReturnNextUrl = "file:///android_asset/densoDemo/repair_case/openConditionEmptyState.html";
                } else if (isCheckPointLogic(mHealthUsage)) {
                    mDensoLoginSuccessReturnNextUrl = "file:///android_asset/densoDemo/healthdiag/spotCheckInfo.html";
                } else if (isDailyRecordLogic(mHealthUsage)) {
                    mDensoLoginSuccessReturnNextUrl = "file:///android_asset/densoDemo/repair_case/RepaircaseReport.html";
                }
                gotoWebUrl(mHealthUsage, "", null, false);
            }
        } else {
            if (isHealthDiagLogic(mHealthUsage) || MainActivity.isDiagFlag()) {
                feedBackReturnCmd();
            }
        }
    }

    /**
     * Writes one demo vehicle record into both the VIN and the original VIN tables; only model,
     * year and displacement carry values.
     */
    private void inputDemoVinInfo() {
        CloudVINInfo cloudVINInfo = new CloudVINInfo();
        cloudVINInfo.setVin("");
        cloudVINInfo.setPlate("");
        cloudVINInfo.setPackage_id("");
        cloudVINInfo.setModel("");
        cloudVINInfo.setDiagnose_model("Camry");
        cloudVINInfo.setYear("2014");
        cloudVINInfo.setVender("");
        cloudVINInfo.setDisplacement("2.0");
        cloudVINInfo.setTrans("");
        cloudVINInfo.setCar_brand("");
        cloudVINInfo.setEngine("");
        cloudVINInfo.setCylinders("");
        cloudVINInfo.setCamshaft("");

        cloudVINInfo.setDataCollection(false);

        VINInfoDao.getInstance(mContext).insertVINData(cloudVINInfo);
        OriginalVinInfoDao.getInstance(mContext).insertVINData(cloudVINInfo);
    }

    /**
     * Runs an auto-code search for the plate. A single result is wrapped into a one-element
     * "vehicles_list", so the caller finds a list either way, tagged with the plate and the demo
     * flag.
     */
    public void getDemoVehiceInfoBundle(final String plate, final IAutoCodeResult iAutoCodeResult) {
        DiagnoseUtils.getInstance().startAutoCodeSearch(mContext, "", plate, false, 0, new IAutoCodeResult() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (bundle != null && !bundle.containsKey("vehicles_list")) {
                    ArrayList<AutoCodeBean> arrayList = new ArrayList<>();
                    AutoCodeBean autoCodeBean = new AutoCodeBean();
                    autoCodeBean.setAutoCode(bundle.getString("autoCode"));
                    autoCodeBean.setCarModel(bundle.getString("market_car_model"));
                    autoCodeBean.setYear(bundle.getString("year"));
                    autoCodeBean.setDisplacement(bundle.getString("displacement"));
                    autoCodeBean.setGearBox(bundle.getString("gearBox"));
                    autoCodeBean.setCarVender(bundle.getString("carVender"));
                    autoCodeBean.setDiagCarModel(bundle.getString("diag_car_model"));
                    autoCodeBean.setCarBrand(bundle.getString("carBrand"));
                    autoCodeBean.setEngine(bundle.getString("engine"));

                    arrayList.add(autoCodeBean);

                    bundle.putParcelableArrayList("vehicles_list", arrayList);
                }
                bundle.putString("plate", plate);
                bundle.putBoolean("isDensoDemo", true);
                iAutoCodeResult.onSuccess(bundle);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Confirming the dialog answers the engine through feedBackReturnCmd.
     */
    public void showNortSupportMessage() {
        showNoticeDialog(R.string.health_diagnose_not_support_message, new IDialogCallBack() {
            @Override
            public void onBetaClick() {

            }

            @Override
            public void onAlphaClick() {
                feedBackReturnCmd();
            }
        });
    }
}
