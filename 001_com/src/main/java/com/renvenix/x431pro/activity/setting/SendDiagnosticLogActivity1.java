/*
 * Collects a diagnostic-log feedback report, packs the chosen logs with photos and data-stream
 * files into zip archives, and uploads them one after another. The user picks one problem type
 * through four check boxes, fills the matching text fields and log selection, and submit builds
 * the remark text and sub-type code. Submit starts REQ_COMPRESS_ZIP_FILE; if the zip folder exists
 * afterwards, REQ_SEND_DIAGNOSTIC_LOG_CODE sends the head of mVectorFile and repeats from its
 * callback until the list is empty. In parallel, the installed version of the package is compared
 * with the latest one from the server, and an upgrade panel replaces the feedback panel when newer
 * software exists. The one-key download it starts reports progress through simpleListener into
 * progressDialog.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.common.KeyConstant;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.Lang;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.afinal.async.AsyncTask;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.activity.setting.adapter.AddImageAdapter;
import com.renvenix.x431pro.activity.setting.adapter.LogFileAdapter;
import com.renvenix.x431pro.activity.setting.adapter.SelectDataStreamAdapter;
import com.renvenix.x431pro.activity.setting.adapter.SystemErrorChooseAdapter;
import com.renvenix.x431pro.activity.setting.logic.DiagLogHistoryInfoManager;
import com.renvenix.x431pro.activity.setting.logic.PhotoSelectContral;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.activity.upgrade.logic.DownloadLogic;
import com.renvenix.x431pro.activity.upgrade.logic.UpgradeCenterLogic;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.RightTitleClickInterface;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.module.setting.action.SettingAction;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialogForFeedback;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.ProgressDialog;
import com.lihang.ShadowLayout;
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.service.onSelectPhotoListener;
import com.evtavo.thinkbase.utils.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SendDiagnosticLogActivity1 extends BaseActivity implements OnClickListener, OnCheckedChangeListener, LoginFunction.LoginCallback, onSelectPhotoListener {
    /**
     * Request codes shared by doInBackground, onSuccess and onFailure; each must stay distinct so
     * those three methods can tell the upload, the compression and the version query apart.
     */
    private final int REQ_SEND_DIAGNOSTIC_LOG_CODE = 1211;
    private final int REQ_COMPRESS_ZIP_FILE = 1212;
    private final int REQ_QUERY_LAST_SOFT_VERSION = 1213;
    private CheckBox cbCosult;
    private CheckBox cbSpecialFunction;
    private CheckBox cbSystemFunctions;
    private CheckBox cbOthers;
    private LinearLayout layoutConsultError;
    private LinearLayout layoutOther;
    private ShadowLayout carLayoutLand;
    private LinearLayout carLayoutPort;
    private LinearLayout layoutFeedcackBottom;
    private EditText editDescriptionErrorFuction;
    private EditText editContactConsult;
    private EditText editContactOther;
    private EditText editDescriptionOther;
    private EditText editContactSystemFunction;
    private EditText editDescriptionSystemFunction;
    private Button btn_submit_log;
    private TextView upload_proportion;
    private ProgressBar pb_feed_back_progressBar;
    private LinearLayout layout_progress;
    private ListView listLogFiles;
    private ListView lvDataStream;
    /**
     * 选择诊断数据流对话框
     */
    private SelectDataStreamFragment selectDataStreamFragment;
    private SelectLogFileFragment selectLogFileFragment;
    /**
     * 上传诊断日志文件
     */
    private ArrayList<DiagnoseLogFileInfo> mVectorFile;
    /**
     * 选中的数据流相关文件列表
     */
    private ArrayList<ReportFileInfo> selectDataStream;
    /**
     * Number of log files at the start of an upload run, set by initData; it is the progress-bar
     * maximum and the denominator of the "done/total" counter.
     */
    private int mNum;
    /**
     * Uploads answered with appCode 0 in the current run; reset by initData and shown in the
     * summary dialog and in the failure toast.
     */
    private int successCount;
    /**
     * Uploads answered with appCode -1; shown in the summary and checked by onKeyDown to warn when
     * leaving after any such answer.
     */
    private int offlineCount;
    private LogFileAdapter logFileAdapter;
    private SelectDataStreamAdapter selectDataStreamAdapter;
    private SystemErrorChooseAdapter systemErrorChooseAdapter;
    private TextView tvChooseFile;
    private String uploadMessage;
    private MessageDialog messageDialog;
    /**
     * Sub-type code sent with each upload; set by initDiagSubType during submit validation, before
     * compression starts.
     */
    private String diagnosisSubType;
    private String pdtTypeId;
    /**
     * Text built from the form fields on submit as "label:value" lines; sent unchanged with every
     * log file of the run.
     */
    private String remark;
    // 检测软件绝对路径
    private String diagsoftUrl;
    private String freeDiagSoftUrl;
    private String mSoftPackageId;
    /**
     * Parent package id derived from mSoftPackageId during the version query; starts empty so the
     * equals checks in simpleListener and the download calls never see null.
     */
    private String mParentSoftPackageId = "";
    private TextView tvSelectAll;
    private TextView tvConfim;
    private TextView tvConfirmCheckedTip;
    private LinearLayout layoutCarInfo;
    private LinearLayout layoutConfimCheck;
    private GridView gdAddImage;
    private AddImageAdapter addImageAdapter;
    private View btnAddDataStream;

    /**
     * Read from the launching intent; chooses the 1x or 2x sub-type codes, is passed to
     * LogFileAdapter, and decides which dialog follows a successful install.
     */
    private boolean isDiagnosing;
    /**
     * Photos chosen for the report; the same list instance is given to AddImageAdapter and
     * PhotoSelectContral, so it is only ever changed in place.
     */
    private List<PhotoInfo> selectedList = new ArrayList<>();

    private TextView tvCurrentVersion;
    private TextView tvLastestVersion;
    private TextView tvCurrentVersionPort;
    private TextView tvLastestVersionPort;
    private TextView tvUpgrade;
    private LinearLayout layoutUpgrade;
    private LinearLayout layoutFeedback;
    private TextView tv_caricon_name;
    /**
     * Both versions start empty; resetLayoutAndVersion treats an empty value as unknown when
     * deciding which panel to show.
     */
    private String currentVersion = "";
    private String lastestVersion = "";
    private ProgressDialog progressDialog;
    private TextView tv_model;
    private TextView tv_year;
    private TextView tv_make;
    private TextView tv_vin;
    private TextView tvMakePort;
    private TextView tvModelPort;
    private TextView tvYearPort;
    private TextView tvVinPort;
    private EditText editModel;
    private EditText editYear;
    private EditText editSystem;
    private EditText editFunction;
    private UpgradeCenterLogic upgradeCenterLogic;
    private GridView gdCarIcon;
    private GridView gdCarIconPort;
    private List<String> errorList;
    private TextView tv_lastest_version_label;
    private TextView tv_current_version_label;
    private ListView lvSystemErrorChoose;
    private String mName;
    private String mSerialNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read before initParames and initView because both depend on mSerialNo,
        // mSoftPackageId and mVectorFile being filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_diagnostic_log);

        setTitle(R.string.setting_onekey_feedback_txt);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        setRightTitleClickInterface(new RightTitleClickInterface() {

            @Override
            public void rightTitleClick(int index, View view) {
                showHomePage();
            }
        });
        // When GDApplication.is_matco() holds, the session is disabled and MainActivity's switch
        // is turned off while this screen is open.
        if (GDApplication.is_matco()) {
            disableSession();
            MainActivity.setEnableSwitch(false);
        }
        Intent intent = getIntent();
        mVectorFile = new ArrayList<>();
        isDiagnosing = false;

        if (intent != null) {
            // The passed list is copied into this activity's own ArrayList, so the removals made
            // during upload only change mVectorFile.
            if (intent.getSerializableExtra("ListFile") != null) {
                mVectorFile.addAll((ArrayList<DiagnoseLogFileInfo>) intent.getSerializableExtra("ListFile"));
            }
            isDiagnosing = intent.getBooleanExtra("isDiagnosing", false);
            mSerialNo = intent.getStringExtra("serialNo");
            mSoftPackageId = intent.getStringExtra("softPackageId");
            mName = intent.getStringExtra("name");
            // With no name extra, the package id is used as the display name, e.g. for the car
            // icon label and the download failure toast.
            if (TextUtils.isEmpty(mName)) {
                mName = mSoftPackageId;
            }
        }
        // Registering as a login listener lets success() start the version query once the login
        // dialog shown by initView succeeds; onDestroy removes it again.
        LoginFunction.addListenser(this);
        initParames(true);
        initView();
        PhotoSelectContral.setOnSelectPhotoListener(this);

    }

    /**
     * Chooses the diagnostic software download address. In the matco-business case with
     * isMatcoSubscriptionSoft set, a fixed test or production address is used, depending on
     * isIs_matco_upgrade_test_environment; only then is freeDiagSoftUrl set. Otherwise the address
     * comes from ConfigDBManager, under the breakpoint-resume key when the
     * "enable_breakpointresume" preference is on and under the plain download key when it is off.
     * An HttpException is only printed, which leaves diagsoftUrl unassigned. pdtTypeId is read
     * from preferences keyed by the serial number.
     */
    private void initParames(boolean isMatcoSubscriptionSoft) {
        pdtTypeId = PreferencesManager.getInstance(mContext).get("pdtTypeId" + mSerialNo);
        ConfigDBManager dbManager = ConfigDBManager.getInstance(mContext);
        if (PreferencesManager.getInstance(mContext).get("enable_breakpointresume", false)) {
            try {
                if (GDApplication.isMatcoBusiness() && isMatcoSubscriptionSoft) {
                    if (GDApplication.isIs_matco_upgrade_test_environment()) {
                        diagsoftUrl = "http://dlcenter.test.diagvendor.example:8000/opendiag/downloadDiagSoftForDiag.action?";
                        freeDiagSoftUrl = "http://dlcenter.test.diagvendor.example:8000/opendiag/downloadFreeDiagSoftForDiag.action?";
                    } else {
                        diagsoftUrl = "https://dlcenter.diagvendor.example/opendiag/downloadDiagSoftForDiag.action?";
                        freeDiagSoftUrl = "https://dlcenter.diagvendor.example/opendiag/downloadFreeDiagSoftForDiag.action?";
                    }
                } else {
                    diagsoftUrl = dbManager.getUrlByKey(KeyConstant.diagsoft_breakpoint_action);
                }
            } catch (HttpException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (GDApplication.isMatcoBusiness() && isMatcoSubscriptionSoft) {
                    if (GDApplication.isIs_matco_upgrade_test_environment()) {
                        diagsoftUrl = "http://dlcenter.test.diagvendor.example:8000/opendiag/downloadDiagSoftForDiag.action?";
                        freeDiagSoftUrl = "http://dlcenter.test.diagvendor.example:8000/opendiag/downloadFreeDiagSoftForDiag.action?";
                    } else {
                        diagsoftUrl = "https://dlcenter.diagvendor.example/opendiag/downloadDiagSoftForDiag.action?";
                        freeDiagSoftUrl = "https://dlcenter.diagvendor.example/opendiag/downloadFreeDiagSoftForDiag.action?";
                    }
                } else {
                    diagsoftUrl = dbManager.getUrlByKey(KeyConstant.diagsoft_download_ex);
                }
            } catch (HttpException e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        // Must run right before each upload run: it fixes mNum to the current list size (0 for an
        // empty list) and clears both counters so a retry starts from zero.
        if (mVectorFile.size() > 0) {
            mNum = mVectorFile.size();
        } else {
            mNum = 0;
        }
        successCount = 0;
        offlineCount = 0;
    }

    /**
     * Sets diagnosisSubType from the problem type position:
     * 11-14 while diagnosing, 21-24 otherwise.
     *
     * @param isDiagnosing
     * @param own
     */
    private void initDiagSubType(boolean isDiagnosing, int own) {
        // Callers pass 0 for consult, 1 for special function, 2 for system function and 3 for
        // others. For example, a system-function report outside diagnosis gives "23". Any other
        // position leaves diagnosisSubType at its previous value.
        switch (own) {
            case 0:
                if (isDiagnosing) {
                    diagnosisSubType = String.valueOf(11);
                } else {
                    diagnosisSubType = String.valueOf(21);
                }
                break;
            case 1:
                if (isDiagnosing) {
                    diagnosisSubType = String.valueOf(12);
                } else {
                    diagnosisSubType = String.valueOf(22);
                }
                break;

            case 2:
                if (isDiagnosing) {
                    diagnosisSubType = String.valueOf(13);
                } else {
                    diagnosisSubType = String.valueOf(23);
                }
                break;

            case 3:
                if (isDiagnosing) {
                    diagnosisSubType = String.valueOf(14);
                } else {
                    diagnosisSubType = String.valueOf(24);
                }
                break;


            default:
                break;
        }

    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Runs off the UI thread for the three request codes of this screen; any other code is
        // passed to the base implementation.
        switch (requestCode) {
            case REQ_SEND_DIAGNOSTIC_LOG_CODE:
                SettingAction action = new SettingAction(mContext);
                // The upload language is "ZH" only for a Chinese interface; every other language
                // is replaced by Lang.EN. For example, "de" is sent as Lang.EN.
                String language = LangManager.getLanguage().toUpperCase();

                if (!language.equalsIgnoreCase("zh")) {
                    language = Lang.EN;
                }
                // Only the head of mVectorFile is sent, using the zip path compressAndZipFile
                // stored on it. The method returns null at once. The rest of the run is driven by
                // this callback on the UI thread, not by onSuccess, which has no branch for this
                // code.
                action.sendDiagnosticLog(mVectorFile.get(0), remark, "0", language, diagnosisSubType, new SettingAction.HttpResponseEntityCallBack<String>() {

                    @Override
                    public void onResponse(final int appCode, final String sysTime) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // appCode 0 counts as sent and marks the history as new, and -1
                                // counts as offline; both go on to the next file. Any other code
                                // stops the whole run: it closes the loading dialog, removes the
                                // zip folder and shows an error, keeping the head file and its
                                // log.
                                if (appCode == 0) {
                                    DiagnoseLogFileInfo dInfo = mVectorFile.get(0);
                                    DiagLogHistoryInfoManager.getInstance(mContext).setNewSend(true);
                                    successCount = successCount + 1;
                                } else if (appCode == -1) {
                                    offlineCount = offlineCount + 1;
                                } else {
                                    LoadDialogForFeedback.dismiss(mContext);
                                    FileUtils.deleteDirectory(PathUtils.getLogZipPath());
                                    MessageDialog messageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.feedback_error_tips_645, false);
                                    messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    if (!isFinishing()) {
                                        messageDialog.show();
                                    }
                                    return;
                                }
                                // The counter is computed before the head is removed, hence the
                                // +1. For example, with mNum 3 and 3 files still listed, it shows
                                // "1/3"; with 1 file left, it shows "3/3".
                                upload_proportion.setText(mNum - mVectorFile.size() + 1 + "/" + mNum);
                                pb_feed_back_progressBar.setProgress(mNum - mVectorFile.size() + 1);
                                // 删除文件
                                FileUtils.deleteFile(mVectorFile.get(0).getFullFilePath());
                                if (mVectorFile.size() > 0) {
                                    mVectorFile.remove(0);
                                }

                                // Re-issuing the same request while files remain makes the uploads
                                // strictly sequential, one per callback, until the list is empty.
                                if (mVectorFile.size() > 0) {
                                    request(REQ_SEND_DIAGNOSTIC_LOG_CODE, false);
                                } else {
                                    // The end of the run closes the loading dialog, deletes the
                                    // zip folder and shows the summary; confirming that dialog
                                    // finishes the activity.
                                    LoadDialogForFeedback.dismiss(mContext);
                                    FileUtils.deleteDirectory(PathUtils.getLogZipPath());
                                    String message = getString(R.string.setting_upload_log_offline_tips, successCount, offlineCount) + "\n\n" + getString(R.string.setting_upload_log_tips1) + "\n\n"
                                            + getString(R.string.upload_log_tip);
                                    showUploadDialog(message);
                                }
                            }
                        });
                    }
                });
                return null;

            case REQ_COMPRESS_ZIP_FILE:
                // Compression runs synchronously inside this background call. The returned value
                // is not inspected; onSuccess checks the zip folder instead.
                compressAndZipFile();
                return " ";

            case REQ_QUERY_LAST_SOFT_VERSION:
                // Language pair for the query: zh-TW gives TW plus EN, zh-HK gives HK plus EN,
                // other Chinese gives CN for both, and any non-Chinese interface gives its own id
                // plus EN.
                String language0 = LangManager.getLangId(LangManager.getLanguage(mContext));
                String language1 = LangManager.getLangId(Lang.EN);
                if (LangManager.getLanguage(mContext).equalsIgnoreCase("zh")) {
                    if (LangManager.getCountry(mContext).equalsIgnoreCase("TW")) {
                        language0 = LangManager.getLangId(Lang.TW);
                        language1 = LangManager.getLangId(Lang.EN);
                    } else if (LangManager.getCountry(mContext).equalsIgnoreCase("HK")) {
                        language0 = LangManager.getLangId(Lang.HK);
                        language1 = LangManager.getLangId(Lang.EN);
                    } else {
                        language0 = LangManager.getLangId(Lang.CN);
                        language1 = language0;
                    }
                }
                UpgradeAction u = new UpgradeAction(mContext);
                // With no package id, mParentSoftPackageId stays empty and the query is sent with
                // an empty parent id.
                if (mSoftPackageId != null) {
                    mParentSoftPackageId = Tools.getParentSoftPackageId(mSoftPackageId);
                }
                return u.queryLatestDiagSofts((String) Hawk.get("user_id"), mSerialNo, language0, language1, mParentSoftPackageId);
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Returns early when mContentView is null, so no view is touched.
        if (mContentView == null)
            return;
        if (requestCode == REQ_COMPRESS_ZIP_FILE) {
            LoadDialogForFeedback.dismiss(mContext);
            // compressAndZipFile logs its own exceptions and removes the zip folder when zipping
            // fails, so the presence of the zip folder is the only success signal. Without it the
            // screen closes.
            if (!new File(PathUtils.getLogZipPath()).exists()) {
                NToast.shortToast(this, R.string.diagnosticLog_create_file_err, Gravity.CENTER);
                finish();
            } else {
                // Starts an upload run in order: fix the counts, show the progress widgets at
                // "0/N", disable submit so a second tap cannot start a parallel run, then send the
                // first file.
                initData();
                pb_feed_back_progressBar.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.VISIBLE);
                upload_proportion.setVisibility(View.VISIBLE);
                pb_feed_back_progressBar.setMax(mNum);
                upload_proportion.setText("0/" + mNum);
                btn_submit_log.setEnabled(false);
                request(REQ_SEND_DIAGNOSTIC_LOG_CODE, false);
                LoadDialogForFeedback.show(mContext);
            }
        } else if (requestCode == REQ_QUERY_LAST_SOFT_VERSION) {
            // The latest version is the first entry of the pad soft list, with a "V" prefix added
            // when missing. For example, "10.23" becomes "V10.23". A non-zero code or an empty
            // list leaves lastestVersion unchanged.
            if (result != null) {
                LatestDiagSoftsResponse response = (LatestDiagSoftsResponse) result;
                if (response.getCode() == 0) {
                    if (response.getX431PadSoftList().size() > 0) {
                        lastestVersion = response.getX431PadSoftList().get(0).getVersionNo();
                        if (!lastestVersion.startsWith("V")) {
                            lastestVersion = "V" + lastestVersion;
                        }
                    }

                }
            }
            // The panels are laid out whatever the result; then a code of 405 gives the division
            // mismatch toast, and an empty latest version gives the check failure toast.
            resetLayoutAndVersion();
            if (result != null && result instanceof BaseResponse && ((BaseResponse) result).getCode() == 405) {
                NToast.shortToast(mContext, R.string.get_division_info_not_matched);
            } else if (StringUtils.isEmpty(lastestVersion)) {
                NToast.shortToast(mContext, R.string.check_soft_version_failure);
            }
            LoadDialogForFeedback.dismiss(mContext);
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        if (mContentView == null)
            return;
        // Cleanup shared by every failing request: close the loading dialog, hide the progress
        // widgets and delete the zip folder.
        LoadDialogForFeedback.dismiss(mContext);
        layout_progress.setVisibility(View.GONE);
        pb_feed_back_progressBar.setVisibility(View.GONE);
        // 删除文件
        FileUtils.deleteDirectory(PathUtils.getLogZipPath());
        if (requestCode == REQ_SEND_DIAGNOSTIC_LOG_CODE) {
            if (mContext != null) {
                // Reports sent and unsent files of the run. For example, 5 files with 2 accepted
                // show 2 and 3. Re-enabling submit allows a new attempt.
                NToast.longToast(mContext, getString(R.string.setting_upload_log_tips, successCount, mNum - successCount));
                btn_submit_log.setEnabled(true);
            }
        } else if (requestCode == REQ_QUERY_LAST_SOFT_VERSION) {
            // A failed version query still lays out the panels from whatever versions are already
            // known.
            resetLayoutAndVersion();
        } else {
            if (mContext != null) {
                NToast.shortToast(mContext, R.string.setting_upload_log_failure);
            }
        }
    }

    private void showUploadDialog(String message) {
        // uploadMessage keeps the summary text; confirming the dialog finishes the activity, and
        // the isFinishing check avoids showing it on a closing screen.
        uploadMessage = message;
        messageDialog = new MessageDialog(SendDiagnosticLogActivity1.this, getString(R.string.common_title_tips), message, false);
        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        if (!isFinishing()) {
            messageDialog.show();
        }
    }

    private void resetLayoutAndVersion() {
        NLog.e("msp", "currentVersion: " + currentVersion + "  lastestVersion: " + lastestVersion);
        // Panel choice: with no installed version, a known latest version and a network
        // connection, the upgrade panel is shown. With both versions known, the upgrade panel is
        // shown only when compare says the installed one is lower. Every other case shows the
        // feedback panel. For example, "V10.10" against "V10.20" shows the upgrade panel.
        if (StringUtils.isEmpty(currentVersion) && !StringUtils.isEmpty(lastestVersion) && CommonTools.isNetConnected(mContext)) {
            layoutFeedback.setVisibility(View.GONE);
            layoutUpgrade.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(currentVersion) && !StringUtils.isEmpty(lastestVersion)) {
            if (compare(currentVersion, lastestVersion) >= 0) {
                layoutFeedback.setVisibility(View.VISIBLE);
                layoutUpgrade.setVisibility(View.GONE);
            } else {
                layoutFeedback.setVisibility(View.GONE);
                layoutUpgrade.setVisibility(View.VISIBLE);
            }
        } else {
            layoutFeedback.setVisibility(View.VISIBLE);
            layoutUpgrade.setVisibility(View.GONE);
        }
        // The version labels appear only when a latest version is known; otherwise the
        // latest-version texts and both labels are hidden.
        if (!StringUtils.isEmpty(lastestVersion)) {
            tvLastestVersion.setText(getVersionText(lastestVersion));
            tvLastestVersionPort.setText(lastestVersion);
            tv_current_version_label.setVisibility(View.VISIBLE);
            tv_lastest_version_label.setVisibility(View.VISIBLE);
        } else {
            tvLastestVersion.setVisibility(View.GONE);
            tvLastestVersionPort.setVisibility(View.GONE);
            tv_current_version_label.setVisibility(View.GONE);
            tv_lastest_version_label.setVisibility(View.GONE);
        }

        // If a download of this parent package is already running and the device is online,
        // simpleListener is attached to it and the progress dialog is reopened so its progress
        // keeps showing.
        if (DownloadLogic.getInstance(mContext).isDownLoading(mParentSoftPackageId) && CommonTools.isNetConnected(mContext)) {
            DownloadLogic.getInstance(mContext).setDownloadListener(simpleListener);
            progressDialog.show();
        }
    }

    public int compare(String versionName1, String versionName2) {
        // Equal strings give 0. Otherwise the part before the first dot decides by length, so
        // "V9.1" against "V10.0" compares "V9" (2 chars) with "V10" (3) and gives -1. Equal
        // lengths fall back to String.compareTo, whose result is any negative or positive number,
        // e.g. "V10.20" against "V10.10" is positive.
        if (versionName1.equals(versionName2)) {
            return 0;
        }
        String[] versionArr1 = versionName1.split("\\.");
        String[] versionArr2 = versionName2.split("\\.");
        if (versionArr1[0].length() > versionArr2[0].length()) {
            return 1;
        } else if (versionArr1[0].length() < versionArr2[0].length()) {
            return -1;
        } else {
            return versionName1.compareTo(versionName2);
        }
    }

    private void showOrientation() {
        // Only one of the landscape and portrait car blocks is visible at a time;
        // onConfigurationChanged calls this again after a rotation.
        if (MyTools.isLandSpace(mContext)) {
            carLayoutLand.setVisibility(View.VISIBLE);
            carLayoutPort.setVisibility(View.GONE);
        } else {
            carLayoutLand.setVisibility(View.GONE);
            carLayoutPort.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // The car layouts are found and switched first so the correct orientation block is visible
        // before anything else is bound.
        carLayoutLand = (ShadowLayout) findViewById(R.id.layout_car_land);
        carLayoutPort = (LinearLayout) findViewById(R.id.layout_car_port);
        showOrientation();
        gdCarIcon = (GridView) findViewById(R.id.gd_caricon);
        tvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        tvLastestVersion = (TextView) findViewById(R.id.tv_lastest_version);
        tv_current_version_label = (TextView) findViewById(R.id.tv_current_version_label);
        tv_lastest_version_label = (TextView) findViewById(R.id.tv_lastest_version_label);
        tv_caricon_name = (TextView) findViewById(R.id.tv_caricon_name);

        gdCarIconPort = (GridView) findViewById(R.id.gd_caricon_port);
        tvCurrentVersionPort = (TextView) findViewById(R.id.tv_current_version_port);
        tvLastestVersionPort = (TextView) findViewById(R.id.tv_lastest_version_port);

        // Off the UI thread, the car icon records are refreshed for this serial number when none
        // exist yet, and exceptions are only printed. onPostExecute runs initSoftVersion in every
        // case, so the icon and installed version always get filled.
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                if (!DBManager.getInstance(mContext).getDaoSession().getCarIconDao().isSerialNoExist(mSerialNo)) {
                    try {
                        CarIconUtils.getInstance(mContext).update(mSerialNo, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                initSoftVersion();
            }
        }.execute();


        layoutUpgrade = (LinearLayout) findViewById(R.id.layout_upgrade);
        layoutFeedback = (LinearLayout) findViewById(R.id.layout_feedback);
        tvUpgrade = (TextView) findViewById(R.id.tv_upgrade);
        tvUpgrade.setOnClickListener(this);

        lvSystemErrorChoose = (ListView) findViewById(R.id.lv_system_error);
        // Items for the system-error list come from a string array, and the adapter starts with an
        // empty selection list.
        String[] error = getResources().getStringArray(R.array.syste_error_choose);
        errorList = new ArrayList<>();
        for (String item : error) {
            errorList.add(item);
        }
        systemErrorChooseAdapter = new SystemErrorChooseAdapter(mContext, errorList, new ArrayList<String>());
        lvSystemErrorChoose.setAdapter(systemErrorChooseAdapter);

        editDescriptionErrorFuction = (EditText) mContentView.findViewById(R.id.edit_question_description_error);

        btn_submit_log = (Button) findViewById(R.id.btn_submit_log);
        btn_submit_log.setOnClickListener(this);
        pb_feed_back_progressBar = (ProgressBar) findViewById(R.id.pb_feed_back_progressBar);
        layout_progress = (LinearLayout) findViewById(R.id.layout_progress);
        upload_proportion = (TextView) findViewById(R.id.upload_proportion);

        // The progress widgets stay hidden until a compression succeeds and an upload run starts.
        pb_feed_back_progressBar.setVisibility(View.GONE);
        layout_progress.setVisibility(View.GONE);
        upload_proportion.setVisibility(View.GONE);

        listLogFiles = (ListView) findViewById(R.id.list_files);
        // The adapter holds mVectorFile itself, so selectFileBack and removeLogFileAtPosition
        // change that list in place and then notify it.
        logFileAdapter = new LogFileAdapter(mContext, mVectorFile, isDiagnosing);
        listLogFiles.setAdapter(logFileAdapter);

        tvChooseFile = (TextView) findViewById(R.id.tv_choose_file);
        tvChooseFile.setOnClickListener(this);

        cbCosult = (CheckBox) findViewById(R.id.cb_consult_error);
        // All four problem-type boxes share onCheckedChanged, which makes them behave as a single
        // choice.
        cbCosult.setOnCheckedChangeListener(this);
        cbSpecialFunction = (CheckBox) findViewById(R.id.cb_special_function);
        cbSpecialFunction.setOnCheckedChangeListener(this);
        cbSystemFunctions = (CheckBox) findViewById(R.id.cb_system_function);
        cbSystemFunctions.setOnCheckedChangeListener(this);
        cbOthers = (CheckBox) findViewById(R.id.cb_other);
        cbOthers.setOnCheckedChangeListener(this);

        layoutConfimCheck = (LinearLayout) findViewById(R.id.layout_confim_check);
        layoutCarInfo = (LinearLayout) findViewById(R.id.layout_car_info);
        layoutConsultError = (LinearLayout) findViewById(R.id.layout_consult_error);
        layoutOther = (LinearLayout) findViewById(R.id.layout_others);
        layoutFeedcackBottom = (LinearLayout) findViewById(R.id.layout_feedback_bottom);
        editContactConsult = (EditText) findViewById(R.id.edit_contact_consult_error);
        editContactOther = (EditText) findViewById(R.id.edit_contact_others);
        editDescriptionOther = (EditText) findViewById(R.id.edit_question_description_others);

        editContactSystemFunction = (EditText) findViewById(R.id.edit_contact_system_function);
        editDescriptionSystemFunction = (EditText) findViewById(R.id.edit_question_description_system_function);

        editModel = (EditText) findViewById(R.id.edit_model);
        editYear = (EditText) findViewById(R.id.edit_year);
        editSystem = (EditText) findViewById(R.id.edit_system);
        editFunction = (EditText) findViewById(R.id.edit_function);
        tvConfim = (TextView) findViewById(R.id.tv_confirm);
        tvConfim.setOnClickListener(this);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvSelectAll.setOnClickListener(this);

        // The three contact fields start with the stored "login_username", or empty text when none
        // is stored.
        String userName = PreferencesManager.getInstance(AppUtils.getApp()).get("login_username", "");
        editContactOther.setText(userName);
        editContactConsult.setText(userName);
        editContactSystemFunction.setText(userName);

        gdAddImage = (GridView) findViewById(R.id.gd_images);
        addImageAdapter = new AddImageAdapter(this, selectedList);
        gdAddImage.setAdapter(addImageAdapter);

        // View type 1 is the add tile, which opens the gallery with at most 5 photos. On a photo,
        // the delete icon removes it, and any other spot opens PhotoViewActivity at that position
        // with the whole list.
        addImageAdapter.setOnItemClickListener((view, position) -> {

            // view type 1 is the "add image" item
            if (addImageAdapter.getItemViewType(position) == 1) {
                openSelectImage(5);
            } else {
                if (view.getId() == R.id.iv_delete) {
                    deleteImg(position);
                } else {
                    Intent intent1 = new Intent(mContext, PhotoViewActivity.class);
                    intent1.putExtra("currentPosition", position);
                    intent1.putExtra("photoList", (ArrayList<PhotoInfo>) selectedList);
                    mContext.startActivity(intent1);
                }

            }


        });

        tv_make = (TextView) findViewById(R.id.tv_make);
        tv_model = (TextView) findViewById(R.id.tv_model);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_vin = (TextView) findViewById(R.id.tv_vin);
        tvMakePort = (TextView) findViewById(R.id.tv_make_port);
        tvModelPort = (TextView) findViewById(R.id.tv_model_port);
        tvYearPort = (TextView) findViewById(R.id.tv_year_port);
        tvVinPort = (TextView) findViewById(R.id.tv_vin_port);
        tvConfirmCheckedTip = (TextView) findViewById(R.id.tv_confirm_check_tip);
        resetCarInfo();
        // Offline, the panels are laid out with the installed version only. Online, the latest
        // version is queried directly for isMM3 devices or logged-in users; otherwise the login
        // dialog is shown and success() queries after login.
        if (!CommonTools.isNetConnected(mContext)) {
            resetLayoutAndVersion();
        } else {
            if (Tools.isMM3(mContext)) {
                queryLastSoftVersion();
            } else if (LoginTools.isLogin(mContext)) {
                queryLastSoftVersion();
            } else {
                showLoginDialog();
            }
        }
        TextView tvCarInfoTitle = (TextView) findViewById(R.id.tv_carinfo_title);
        // The car-info title is HTML so a large red asterisk can sit between its two translated
        // parts.
        String carInfoTitle = getString(R.string.feedback_carinfo_title_first_part) + "<font color='#da251d'><big> * </big></font>" + getString(R.string.feedback_carinfo_title_second_part);
        tvCarInfoTitle.setText(Html.fromHtml(carInfoTitle));
        // On skip, isAlwaysSkip true tells simpleListener to bring back the feedback panel; false
        // shows the dialog again.
        progressDialog = new ProgressDialog(mContext) {
            @Override
            public void skipDownLoad(boolean isAlwaysSkip) {
                if (isAlwaysSkip) {
                    simpleListener.skipDownLoad();
                } else {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            }
        };
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(getString(R.string.soft_download));
        progressDialog.setCancel();
        // When Tools.isHideCarModelYear holds, model and year are hidden in both orientations.
        if (Tools.isHideCarModelYear(mContext)) {
            tv_model.setVisibility(View.GONE);
            tvModelPort.setVisibility(View.GONE);
            tv_year.setVisibility(View.GONE);
            tvYearPort.setVisibility(View.GONE);
        }

        lvDataStream = (ListView) findViewById(R.id.lv_add_data_stream);
        // The data-stream list starts with no items until selectDataStream provides one; tapping
        // any row reopens the selection dialog, with CommonUtils.isFastClick(view) blocking rapid
        // repeats.
        selectDataStreamAdapter = new SelectDataStreamAdapter(mContext, null, SelectDataStreamAdapter.MODEL_SHOW_FILE);
        lvDataStream.setAdapter(selectDataStreamAdapter);
        lvDataStream.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isFastClick(view)) return;
                showSelectDataStreamFile();

            }
        });
        btnAddDataStream = findViewById(R.id.btn_add_data_stream);
        btnAddDataStream.setOnClickListener(this);
    }

    private void showLoginDialog() {
        // After a successful login, the registered callback success() starts the version query.
        LoginFunction mLogin = new LoginFunction(mContext);
        mLogin.showLoginDialog();
    }

    private void queryLastSoftVersion() {
        // Packages whose id is null or contains "BMS" are not queried, and no loading dialog is
        // shown for them.
        if (mSoftPackageId != null && !mSoftPackageId.contains("BMS")) {
            LoadDialogForFeedback.show(mContext, getString(R.string.check_soft_version), false);
            request(REQ_QUERY_LAST_SOFT_VERSION);
        }
    }

    private void initSoftVersion() {
        // When no CarIcon matches this serial and package, a placeholder is built from the package
        // id and name and marked not downloaded; otherwise the stored one prepares its Chinese
        // display name.
        CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconBySoftId(mSerialNo, mSoftPackageId);
        if (carIcon == null) {
            carIcon = new CarIcon();
            carIcon.setSerialNo(mSerialNo);
            carIcon.setName(mSoftPackageId);
            carIcon.setName_zh(mName);
            carIcon.setSname(mSoftPackageId);
            carIcon.setSname_zh(mSoftPackageId);
            carIcon.zhShowName = mSoftPackageId;
            carIcon.setSoftPackageId(mSoftPackageId);
            carIcon.setIsDownload(false);
        } else {
            carIcon.initZHShowName(mContext);
        }
        List<CarIcon> list = new ArrayList<>();
        list.add(carIcon);
        // A single-item adapter with every item disabled shows the icon without reacting to taps,
        // and both orientation grids share it.
        CarIconAdapter carIconAdapter = new CarIconAdapter(mContext) {
            @Override
            public boolean isEnabled(int position) {
                return false;
            }
        };
        if (Tools.isMM3(mContext)) {
            // For isMM3 devices, the column count comes from "matco_icon_size" (default 6), and
            // the grid width is screen width divided by that count, minus 10. For example, 1200 px
            // and 6 columns give 190.
            int iconSize = PreferencesManager.getInstance(mContext).get("matco_icon_size", 6);
            carIconAdapter.setNumColumnsSize(iconSize, null);
            int size = CommonUtils.getScreenWidth(mContext) / iconSize - 10;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = 10;
            gdCarIcon.setLayoutParams(params);
        } else {
            if (Tools.isPadxStyle()) {
                carIconAdapter.setNumColumnsSize(5, null);
            }
        }
        carIconAdapter.setFeedback(true);
        gdCarIcon.setAdapter(carIconAdapter);
        gdCarIconPort.setAdapter(carIconAdapter);
        carIconAdapter.setList(list);
        carIconAdapter.notifyDataSetChanged();

        // The installed version is the highest one stored for this serial and package; the
        // landscape text shows "--" when it is empty, while the portrait text gets the raw value.
        currentVersion = CarIconUtils.getInstance(mContext).getMaxVersionBySoftPackageId(mSerialNo, mSoftPackageId);
        tvCurrentVersion.setText(getVersionText(currentVersion));
        tvCurrentVersionPort.setText(currentVersion);

        tv_caricon_name.setText(mName);
    }

    private String getVersionText(String version) {
        // Empty or null versions are shown as "--".
        if (TextUtils.isEmpty(version))
            return "--";
        return version;
    }

    private void resetCarInfo() {
        // With no log selected, the car fields are cleared and every display shows "--". Otherwise
        // the first log supplies model, year, make and VIN. The edit fields are only overwritten
        // when a value exists, so text typed earlier stays when the log has none.
        if (mVectorFile == null || mVectorFile.isEmpty()) {
            editModel.setText("");
            editYear.setText("");

            tv_make.setText("--");
            tv_model.setText("--");
            tv_year.setText("--");
            tv_vin.setText("--");

            tvMakePort.setText("--");
            tvModelPort.setText("--");
            tvYearPort.setText("--");
            tvVinPort.setText("--");
        } else {
            NLog.i("msp", "mlogFile: " + mVectorFile.get(0).getDeviceSN());
            String model = mVectorFile.get(0).getModel();
            String year = mVectorFile.get(0).getYear();
            String makeName = mVectorFile.get(0).getVehicleSoftname();
            String vin = mVectorFile.get(0).getVIN();

            if (!StringUtils.isEmpty(model)) {
                editModel.setText(model);
            }
            if (!StringUtils.isEmpty(year)) {
                editYear.setText(year);
            }
            tv_make.setText(StringUtils.isEmpty(makeName) ? "--" : makeName);
            tv_model.setText(StringUtils.isEmpty(model) ? "--" : model);
            tv_year.setText(StringUtils.isEmpty(year) ? "--" : year);
            tv_vin.setText(StringUtils.isEmpty(vin) ? "--" : vin);

            tvMakePort.setText(StringUtils.isEmpty(makeName) ? "--" : makeName);
            tvModelPort.setText(StringUtils.isEmpty(model) ? "--" : model);
            tvYearPort.setText(StringUtils.isEmpty(year) ? "--" : year);
            tvVinPort.setText(StringUtils.isEmpty(vin) ? "--" : vin);
        }

    }

    /**
     * Adds one "label:value\r\n" line per non-empty field, in the order model, year, system,
     * function, description, contact. For example, model "A4" and year "2015" give two lines, and
     * empty fields add nothing.
     */
    private void appendCarAndDes(StringBuilder builder) {
        if (!StringUtils.isEmpty(editModel.getText().toString())) {
            builder.append(getString(R.string.feed_car_model));
            builder.append(":");
            builder.append(editModel.getText().toString());
            builder.append("\r\n");
        }
        if (!StringUtils.isEmpty(editYear.getText().toString())) {
            builder.append(getString(R.string.model_year));
            builder.append(":");
            builder.append(editYear.getText().toString());
            builder.append("\r\n");
        }
        if (!StringUtils.isEmpty(editSystem.getText().toString())) {
            builder.append(getString(R.string.car_system));
            builder.append(":");
            builder.append(editSystem.getText().toString());
            builder.append("\r\n");
        }
        if (!StringUtils.isEmpty(editFunction.getText().toString())) {
            builder.append(getString(R.string.car_function));
            builder.append(":");
            builder.append(editFunction.getText().toString());
            builder.append("\r\n");
        }

        if (!StringUtils.isEmpty(editDescriptionSystemFunction.getText().toString())) {
            builder.append(getString(R.string.problem_description));
            builder.append(":");
            builder.append(editDescriptionSystemFunction.getText().toString());
            builder.append("\r\n");
        }
        if (!StringUtils.isEmpty(editContactSystemFunction.getText().toString())) {
            builder.append(getString(R.string.contact));
            builder.append(":");
            builder.append(editContactSystemFunction.getText().toString());
            builder.append("\r\n");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen, with a toast first when any file was answered as offline
        // in this run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (offlineCount > 0) {
                NToast.shortToast(mContext, R.string.send_diagnosticlog_back);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        // A global fast-click check drops rapid repeated taps for every button handled here.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_upgrade) {
            // Upgrading needs more than 200 free as reported by FileUtils.getSDFreeSize. If
            // another serial number is downloading, that is reported; an expired package shows the
            // expiry dialog; otherwise the one-key download starts with simpleListener attached
            // and the progress dialog open.
            if (FileUtils.getSDFreeSize() > 200) {
                if (!StringUtils.isEmpty(DownloadLogic.getInstance(mContext).getDownloadingSerialNo()) && (!mSerialNo.equals(DownloadLogic.getInstance(mContext).getDownloadingSerialNo()))) {
                    showOtherSerialDownloading();
                } else {
                    if (CommonUtils.softIsExpired(mParentSoftPackageId)) {
                        CommonUtils.showSoftExpiredDialog(this);
                    } else {
                        DownloadLogic.getInstance(mContext).oneKeyDownloadSpecialSoft(mSerialNo, mParentSoftPackageId, simpleListener);
                        progressDialog.show();
                    }
                }
            } else {
                NToast.shortToast(mContext, R.string.txt_less_storage_space);
            }
        } else if (id == R.id.tv_choose_file) {
            showSelectLogFile();
        } else if (id == R.id.tv_confirm) {
            // Confirming the system-function check needs at least one log, then swaps the check
            // prompt for the car-info block and the submit bar.
            if (mVectorFile == null || mVectorFile.isEmpty()) {
                NToast.shortToast(mContext, R.string.empty_diaglog_flle);
                return;
            }
            layoutConfimCheck.setVisibility(View.GONE);
            layoutCarInfo.setVisibility(View.VISIBLE);
            layoutFeedcackBottom.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_select_all) {
            // Select-all only hides the two buttons and shows the confirmation tip.
            tvConfim.setVisibility(View.GONE);
            tvSelectAll.setVisibility(View.GONE);
            tvConfirmCheckedTip.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_submit_log) {
            // Submit needs at least one log and a checked problem type. Each type checks its
            // description before its contact, and the first blank field stops submit with a toast.
            if (mVectorFile == null || mVectorFile.isEmpty()) {
                NToast.shortToast(mContext, R.string.empty_diaglog_flle);
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // For consult, the remark holds contact and then description, and the position passed
            // for the sub-type is 0.
            if (cbCosult.isChecked()) {
                if (StringUtils.isEmpty(editDescriptionErrorFuction.getText().toString().trim())) {
                    com.evtavo.thinkbase.utils.NToast.shortToast(v.getContext(), getString(R.string.empty_contact_descrip));
                    return;
                }
                if (StringUtils.isEmpty(editContactConsult.getText().toString().trim())) {
                    NToast.shortToast(mContext, R.string.empty_contact);
                    return;
                }
                if (!StringUtils.isEmpty(editContactConsult.getText().toString().trim())) {
                    stringBuilder.append(getString(R.string.contact));
                    stringBuilder.append(":");
                    stringBuilder.append(editContactConsult.getText().toString());
                    stringBuilder.append("\r\n");
                }
                stringBuilder.append(getString(R.string.problem_description));
                stringBuilder.append(":");
                stringBuilder.append(editDescriptionErrorFuction.getText().toString());
                stringBuilder.append("\r\n");

                initDiagSubType(isDiagnosing, 0);
            } else if (cbSpecialFunction.isChecked() || cbOthers.isChecked()) {
                if (StringUtils.isEmpty(editDescriptionOther.getText().toString().trim())) {
                    com.evtavo.thinkbase.utils.NToast.shortToast(v.getContext(), getString(R.string.empty_contact_descrip));
                    return;
                }
                if (StringUtils.isEmpty(editContactOther.getText().toString().trim())) {
                    NToast.shortToast(mContext, R.string.empty_contact);
                    return;
                }
                if (cbSpecialFunction.isChecked()) {
                    initDiagSubType(isDiagnosing, 1);
                } else if (cbOthers.isChecked()) {
                    initDiagSubType(isDiagnosing, 3);
                }
                if (!StringUtils.isEmpty(editDescriptionOther.getText().toString().trim())) {
                    stringBuilder.append(getString(R.string.problem_description));
                    stringBuilder.append(":");
                    stringBuilder.append(editDescriptionOther.getText().toString());
                    stringBuilder.append("\r\n");
                }
                if (!StringUtils.isEmpty(editContactOther.getText().toString().trim())) {
                    stringBuilder.append(getString(R.string.contact));
                    stringBuilder.append(":");
                    stringBuilder.append(editContactOther.getText().toString());
                    stringBuilder.append("\r\n");
                }
            } else if (cbSystemFunctions.isChecked()) {
                // System function first requires model, year, system and function, all non-blank
                // after trimming, and only then the description and contact.
                if (StringUtils.isEmpty(editModel.getText().toString().trim())
                        || StringUtils.isEmpty(editYear.getText().toString().trim())
                        || StringUtils.isEmpty(editSystem.getText().toString().trim())
                        || StringUtils.isEmpty(editFunction.getText().toString().trim())) {
                    NToast.shortToast(mContext, R.string.empty_car_question);
                    return;
                }
                if (StringUtils.isEmpty(editDescriptionSystemFunction.getText().toString().trim())) {
                    com.evtavo.thinkbase.utils.NToast.shortToast(v.getContext(), getString(R.string.empty_contact_descrip));
                    return;
                }
                if (StringUtils.isEmpty(editContactSystemFunction.getText().toString().trim())) {
                    NToast.shortToast(mContext, R.string.empty_contact);
                    return;
                }
                appendCarAndDes(stringBuilder);
                initDiagSubType(isDiagnosing, 2);
            } else {
                NToast.shortToast(mContext, R.string.problem_type_error_tips);
                return;
            }
            // The remark is fixed before compression starts; the upload reads it for every file of
            // the run.
            remark = stringBuilder.toString();
            request(REQ_COMPRESS_ZIP_FILE, false);
            LoadDialogForFeedback.show(mContext);
        } else if (id == R.id.btn_add_data_stream) {
            // 添加数据流
            showSelectDataStreamFile();
        }
    }


    private void showSelectDataStreamFile() {
        // A single dialog fragment instance is reused; each opening passes the current data-stream
        // selection and package id as new arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("SelectedFiles", selectDataStream);
        bundle.putString("SoftPackageId", mSoftPackageId);

        if (selectDataStreamFragment == null) {
            selectDataStreamFragment = new SelectDataStreamFragment();
        }
        selectDataStreamFragment.setArguments(bundle);
        selectDataStreamFragment.show(getSupportFragmentManager(), SelectDataStreamFragment.class.getName());
    }

    private void showOtherSerialDownloading() {
        // Both buttons have empty handlers, so the dialog only informs the user and changes
        // nothing.
        MessageDialog messageDialog = new MessageDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips, R.string.onkey_download_tip_other_serial, false);
        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        messageDialog.setBetaOnClickListener(R.string.btn_canlce, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (!isFinishing()) {
            messageDialog.show();
        }
    }

    /**
     * 对每一个日志文件进行压缩
     */
    private void compressAndZipFile() {

        // Each selected photo is compressed to "temp" + index + its file name in the image
        // compress folder, e.g. "temp0IMG_1.jpg". Only outputs that exist afterwards are kept,
        // followed by every selected data-stream file.
        List<File> imagePathList = new ArrayList<>();
        List<File> zipFilePath = new ArrayList<>();
        if (selectedList != null && !selectedList.isEmpty()) {
            for (int i = 0; i < selectedList.size(); i++) {
                String filePath = PathUtils.getImageCompressPath() + File.separator + "temp" + i + new File(selectedList.get(i).getPhotoPath()).getName();
                FileUtils.compressImageFile(selectedList.get(i).getPhotoPath(), filePath);
                if (new File(filePath).exists()) {

                    zipFilePath.add(new File(filePath));
                }

            }

        }
        imagePathList.addAll(zipFilePath);
        if (selectDataStream != null && !selectDataStream.isEmpty()) {
            for (int i = 0; i < selectDataStream.size(); i++) {
                imagePathList.add(new File(selectDataStream.get(i).getPath()));
            }
        }
        try {
            for (int i = 0; i < mVectorFile.size(); i++) {
                // Locale.ENGLISH keeps the yyyyMMddHHmmss digits ASCII, so the archive name is
                // device SN, vehicle soft name and creation time plus ".zip", e.g.
                // "...20240101120000.zip".
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                Date date = new Date(mVectorFile.get(i).getCreateDate());
                String createDate = format.format(date);
                String zipFileFullPath = PathUtils.getLogZipPath() + "/" + mVectorFile.get(i).getDeviceSN() + mVectorFile.get(i).getVehicleSoftname() + createDate + ".zip";

                // Only the first log's archive contains the photos and data-stream files together
                // with its own log; every other log folder is zipped alone. Each archive path is
                // stored on its entry for the upload.
                if (i == 0) {//打包图片
                    imagePathList.add(new File(mVectorFile.get(i).getFullFilePath()));
                    ZipFileUtils.zipFiles(imagePathList, new File(zipFileFullPath));
                } else {
                    ZipFileUtils.zipFolder(mVectorFile.get(i).getFullFilePath(), zipFileFullPath);
                }
                mVectorFile.get(i).setZipFilePath(zipFileFullPath);
            }
        } catch (Exception e) {
            // Any failure deletes the whole zip folder, which is how onSuccess learns that
            // compression failed.
            e.printStackTrace();
            FileUtils.deleteDirectory(PathUtils.getLogZipPath());
        }

        // Temporary compressed photos and their folder are removed in both outcomes, after the
        // archives are written.
        for (int i = 0; i < zipFilePath.size(); i++) {
            zipFilePath.get(i).delete();
        }
        FileUtils.deleteDirectory(PathUtils.getImageCompressPath());

    }

    private void showSelectLogFile() {
        // mVectorFile itself is passed as the current selection; the chosen files come back
        // through selectFileBack.
        Bundle bundle = new Bundle();
        bundle.putString("SoftPackageId", mSoftPackageId);
        bundle.putSerializable("SelectedFiles", mVectorFile);
        bundle.putString("serialNo", mSerialNo);
        if (selectLogFileFragment == null) {
            selectLogFileFragment = new SelectLogFileFragment();
        }
        selectLogFileFragment.setArguments(bundle);
        selectLogFileFragment.show(getSupportFragmentManager(), SelectLogFileFragment.class.getName());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button is re-enabled first because an earlier selection disabled it, and clearing it
        // here must leave it tappable again.
        buttonView.setEnabled(true);
        // CompoundButton does not call a button's listener again from inside that button's own
        // callback, so clearing and re-checking buttonView here does not recurse. Clearing a
        // previously checked other box does call back with false, which hides the submit bar.
        initNotCheckedAndLayout();
        if (isChecked) {
            buttonView.setChecked(true);
            // Disabling the chosen box stops it from being unchecked by a second tap, so one type
            // always stays selected.
            buttonView.setEnabled(false);
            int id = buttonView.getId();
            if (id == R.id.cb_consult_error) {
                layoutConsultError.setVisibility(View.VISIBLE);
                layoutFeedcackBottom.setVisibility(View.VISIBLE);
            } else if (id == R.id.cb_other || id == R.id.cb_special_function) {
                layoutOther.setVisibility(View.VISIBLE);
                layoutFeedcackBottom.setVisibility(View.VISIBLE);
            } else if (id == R.id.cb_system_function) {
                // System function first shows the confirmation step and hides the submit bar until
                // tv_confirm is tapped.
                layoutConfimCheck.setVisibility(View.VISIBLE);
                layoutFeedcackBottom.setVisibility(View.GONE);
            }
        } else {
            layoutFeedcackBottom.setVisibility(View.GONE);
        }
    }

    private void initNotCheckedAndLayout() {
        // The submit bar is not hidden here; each caller of onCheckedChanged sets it for the
        // chosen type.
        cbCosult.setChecked(false);
        cbSystemFunctions.setChecked(false);
        cbSpecialFunction.setChecked(false);
        cbOthers.setChecked(false);

        layoutConsultError.setVisibility(View.GONE);
        layoutOther.setVisibility(View.GONE);
        layoutCarInfo.setVisibility(View.GONE);
        layoutConfimCheck.setVisibility(View.GONE);

    }

    /**
     * 打开选择图片功能
     */
    public void openSelectImage(int MaxSize) {
        // A positive MaxSize replaces the static PhotoSelectContral.MAX_CHOOSE_SIZE for later
        // gallery openings; the current selection is passed in as preselected.
        if (MaxSize > 0) {
            PhotoSelectContral.MAX_CHOOSE_SIZE = MaxSize;
        }
        PhotoSelectContral.openGalleryMuti(this, 600, selectedList);
    }

    /**
     * 成功返回已选择的图片列表
     *
     * @param resultList 已选择的图片
     */
    @Override
    public void onSelectPhotoSuccess(List<PhotoInfo> resultList) {
        // Clearing and refilling keeps the same list instance that the adapter and the gallery
        // hold.
        selectedList.clear();
        selectedList.addAll(resultList);
        addImageAdapter.notifyDataSetChanged();
    }

    /**
     * 选择图片失败返回
     *
     * @param errorMsg 错误信息
     */
    @Override
    public void onSelectPhotoFailure(String errorMsg) {
        // A failed selection empties the photo list completely.
        selectedList.clear();
        addImageAdapter.notifyDataSetChanged();
    }


    public void deleteImg(int position) {
        // position must be a valid index of selectedList; the adapter refreshes right after.
        selectedList.remove(position);
        addImageAdapter.notifyDataSetChanged();
    }

    public void selectFileBack(List<DiagnoseLogFileInfo> fileInfoList) {
        // A null result keeps the current files, but the car fields are refreshed in every case.
        if (fileInfoList != null) {
            if (mVectorFile == null) {
                mVectorFile = new ArrayList<>();
            } else {
                mVectorFile.clear();
            }
            mVectorFile.addAll(fileInfoList);
            logFileAdapter.notifyDataSetChanged();
        }
        resetCarInfo();
    }

    public void selectDataStream(List<ReportFileInfo> reportFileInfoList) {
        // The list is cast to ArrayList, so callers must pass an ArrayList; it replaces the
        // previous selection used by compressAndZipFile.
        selectDataStream = (ArrayList<ReportFileInfo>) reportFileInfoList;
        selectDataStreamAdapter.setList(selectDataStream);
    }

    public void removeLogFileAtPosition(int position) {
        // position must be valid in mVectorFile; the car fields then follow the new first log or
        // clear when none remain.
        mVectorFile.remove(position);
        logFileAdapter.notifyDataSetChanged();

        resetCarInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this screen as the photo callback on every resume, so the gallery reports
        // here after another screen took the slot.
        PhotoSelectContral.mCallback = this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginFunction.removeListenser(this);
        // The static photo callbacks are cleared only while they still point to this instance, so
        // a registration made by another screen stays untouched.
        if (this == PhotoSelectContral.mCallback) {
            PhotoSelectContral.mCallback = null;
        }
        if (this == PhotoSelectActivity.mOnSelectPhotoListener) {
            PhotoSelectContral.setOnSelectPhotoListener(null);
        }
        try {
            // Dismissing the progress dialog is wrapped because the window may already be gone
            // when the activity is destroyed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each callback returns early once the activity is finishing and ignores every package except
     * mParentSoftPackageId, so it only updates progressDialog for this screen's download.
     */
    private SimpleOnDownloadListener simpleListener = new SimpleOnDownloadListener() {
        @Override
        public void onStartDownLoad(String softPackageId) {
            if (isFinishing()) {
                return;
            }
            if (softPackageId.equals(mParentSoftPackageId)) {
                progressDialog.setState(R.string.down_state_1);
                progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                progressDialog.settvStateColor(R.color.downloading);
            }

        }

        @Override
        public void onDownloading(String softPackageId, int percent) {
            if (isFinishing()) {
                return;
            }
            if (softPackageId.equals(mParentSoftPackageId)) {
                progressDialog.setState(R.string.down_state_1);
                progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                progressDialog.settvStateColor(R.color.downloading);
                progressDialog.setProgress(percent);
            }
        }

        @Override
        public void onDownloadResult(final String softPackageId, final int result) {
            if (isFinishing()) {
                return;
            }
            if (softPackageId.equals(mParentSoftPackageId)) {
                // Result 0 marks the download done. Any other result shows the failure style and
                // closes the dialog. -10 shows the other-serial dialog, 645 shows the
                // out_dealer_area message while the screen is open, and every other value shows a
                // toast with the display name.
                if (result == 0) {
                    progressDialog.setState(R.string.down_state_2);
                } else {

                    progressDialog.setState(R.string.down_state_3);
                    progressDialog.settvStateColor(R.color.download_fail);
                    progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                    progressDialog.closeNoticeDiaglog();
                    progressDialog.finishDialog();
                    if (result == -10) {
                        showOtherSerialDownloading();
                    } else if (result == 645 && !isFinishing()) {
                        MessageDialog messageDialog = new MessageDialog(mContext);
                        messageDialog.show(R.string.tab_menu_upgrade, R.string.out_dealer_area);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NToast.longToast(mContext, getString(R.string.soft_download_tip, mName));
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onStartUnZip(String softPackageId) {
            if (isFinishing()) {
                return;
            }
            if (softPackageId.equals(mParentSoftPackageId)) {
                progressDialog.setState(R.string.down_state_7);
                progressDialog.settvStateColor(R.color.installing);
                progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
            }

        }

        @Override
        public void onUnzipping(String softPackageId, int percent) {
            if (isFinishing()) {
                return;
            }
            if (softPackageId.equals(mParentSoftPackageId)) {
                progressDialog.setState(R.string.down_state_7);
                progressDialog.settvStateColor(R.color.installing);
                progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                progressDialog.setProgress(percent);
            }
        }

        @Override
        public void onUnzipResult(String softPackageId, int result) {
            if (isFinishing()) {
                return;
            }
            if (softPackageId.equals(mParentSoftPackageId)) {
                progressDialog.closeNoticeDiaglog();
                // After a successful unzip, "softs_added" is broadcast, the install state is
                // shown, and on the UI thread the installed version is reloaded and the feedback
                // panel returns before the result dialog appears.
                if (result == 0) {
                    if (mContext != null) {
                        Intent intent = new Intent("softs_added");
                        mContext.sendBroadcast(intent);
                    }
                    progressDialog.setState(R.string.down_state_4);
                    progressDialog.settvStateColor(R.color.install_success);
                    if (GDApplication.is_matco()) {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini_mt);
                    } else {
                        progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initSoftVersion();
                            layoutFeedback.setVisibility(View.VISIBLE);
                            layoutUpgrade.setVisibility(View.GONE);
                            // While diagnosing, confirming sends "com.renvenix.diagnose.exit" and
                            // closes this screen.
                            if (isDiagnosing) {
                                MessageDialog messageDialog = new MessageDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips, R.string.feedback_update_success_tip, false);
                                messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent("com.renvenix.diagnose.exit");
                                        mContext.sendBroadcast(intent);
                                        finish();
                                    }
                                });
                                messageDialog.setBetaOnClickListener(R.string.btn_canlce, true, new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                if (!isFinishing()) {
                                    messageDialog.show();
                                }
                            } else {
                                MessageDialog messageDialog = new MessageDialog(SendDiagnosticLogActivity1.this, R.string.common_title_tips, R.string.txt_update_ok, true);
                                messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                if (!isFinishing()) {
                                    messageDialog.show();
                                }
                            }
                        }
                    });

                } else {
                    // A failed unzip shows the failure style and a toast naming the package id;
                    // finishDialog then runs for both outcomes.
                    progressDialog.setState(R.string.down_state_5);
                    progressDialog.settvStateColor(R.color.download_fail);
                    progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NToast.longToast(mContext, getString(R.string.soft_download_tip, mSoftPackageId));
                        }
                    });
                }

                progressDialog.finishDialog();
            }
        }

        @Override
        public void skipDownLoad() {
            // Skipping a download brings back the feedback panel on the UI thread, leaving the
            // version texts as they were.
            if (isFinishing()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutFeedback.setVisibility(View.VISIBLE);
                    layoutUpgrade.setVisibility(View.GONE);
                }
            });
        }
    };

    @Override
    public void success(Object result) {
        // Called after a successful login; the version query runs only while the content view
        // still exists.
        if (mContentView != null) {
            queryLastSoftVersion();
        }
    }

    @Override
    public void logout() {

    }

    @Override
    public void failed(Object result) {

    }
}
