/*
 * Runs a dialog that takes one programming file from a server lookup to a decrypted local copy and
 * then reports the result to the diagnosis layer. The state field is shared by all the steps:
 * showDiagStatus uses it to set the buttons and text, and onClick reads it to pick the next
 * action. The usual path is a file request, then DownloadTask into /down/, an MD5 check,
 * UnZipThread into /unzip/, and DecryptThread into /decrypt/, which may unzip a second time. It
 * ends with feedbackSuccess sending the file list. Background steps mostly report by posting codes
 * to mHandler, which switches the screen on the thread that built the dialog.
 */
package com.renvenix.x431pro.activity.diagnose.onlineprogramming_df;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDataBusinessUtil;
import com.renvenix.x431pro.activity.diagnose.onlineprogramming_df.listener.OnDataRequestListener;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.dfpv.model.FileAddress;
import com.renvenix.x431pro.module.dfpv.model.FileRequestParam;
import com.renvenix.x431pro.module.dfpv.model.FileRequestResponse;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResponse;
import com.renvenix.x431pro.utils.file.DfpvFileLog;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.UnZipListener;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.caldatix.ecuup.EncryptUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Dfpv_OnLineProgrammingDialog extends BaseDialog implements OnDataRequestListener {


    /**
     * Log tag is the runtime class name; several debug logs use the fixed "DfpvDebug" tag instead.
     */
    private String tag = getClass().getName();
    /**
     * Size of the fixed unzip pool; with one thread, queued UnZipThread jobs run one after
     * another.
     */
    private static final int DEFAULT_MAX_CONNECTIONS = 1;
    /**
     * Handed to each Dfpv_ProgrammingFunction and used to stop diagnosis and open the upgrade
     * screen when the series software is too old.
     */
    private final DiagnoseActivity activity;
    private Context mContext;
    private TextView tv;
    private ImageView iv;


    private ProgressBarCircularIndeterminate progress;

    /**
     * Self reference so the anonymous Handler can pass this dialog on and loginResult can show it
     * again.
     */
    private Dfpv_OnLineProgrammingDialog dialog;
    /**
     * When true, a click on button A dismisses the dialog before the state action runs. Only the
     * login and version-low screens set it true, and only the before-download, request and
     * overwrite screens set it false. Other screens keep the last value, so after a file request
     * it stays false.
     */
    private boolean isAAutoDismiss = true;
    /**
     * Never reassigned in this class, so every click on button B dismisses the dialog.
     */
    private boolean isBAutoDismiss = true;

    private String factoryType;
    private String jsonData;
    private DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil;
    /**
     * Current screen, one of the Dialog_STATE_ values. showDiagStatus writes it, and onClick and
     * doningBClick read it to pick the action.
     */
    private int state;
    private ThreadPoolExecutor threadPool;
    private DownloadTask downloadtask;
    private String feedbackinfo;

    private Map<String, String> programmingDate;
    /**
     * Server message shown on the version-low screen; requestFileResult sets it before switching
     * to that screen, and it starts empty.
     */
    private String version_tips = "";

    /**
     * Polled by download() after each buffer write; isCancelTask() sets it and nothing in this
     * class clears it.
     */
    private boolean isCancelTask = false;
    /**
     * Downloaded archive under /down/, set by download() before writing. It is later used for the
     * MD5 check, the unzip and decrypt retries, and deletion before a new download.
     */
    private File downFile = null;
    public static final int Dialog_STATE_LOGIN = 1;
    public static final int Dialog_STATE_BEFORE_DOWNLOAD = 2;
    public static final int Dialog_STATE_IN_DOWNLOAD = 3;
    public static final int Dialog_STATE_DOWNLOAD_FAILED = 4;
    public static final int Dialog_STATE_SUCCESS_DOWNLOAD = 5;
    public static final int Dialog_STATE_SUCCESS = 6;
    public static final int Dialog_STATE_REQUEST_FILE_VERSION = 7;
    public static final int Dialog_STATE_UZIP_FILE = 8;
    public static final int Dialog_STATE_DECRYPT = 9;
    public static final int Dialog_STATE_LOGIN_CANCEL = 10;
    /**
     * The trailing comments on states 11 to 22 give the server reply codes that requestFileResult
     * maps to each screen.
     */
    public static final int Dialog_STATE_DFPV_LOCAL_VERSION_IS_LATEST = 11;//请求文件版本返回本地版本已经是最新的 605
    public static final int Dialog_STATE_DFPV_LOCAL_VERSION_IS_LATEST_AS_SERVER = 12;//服务器版本较高 606，询问用户是否覆盖刷写
    public static final int Dialog_STATE_DFPV_UNKNOWN_ECU = 13;//未知ECU 607
    public static final int Dialog_STATE_DFPV_SERVICE_ERROR = 14;//服务错误
    public static final int Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW = 15;//车系软件版本低
    public static final int Dialog_STATE_UNZIP_FAILED = 17;//解压失败
    public static final int Dialog_STATE_DECRYPT_FAILED = 18;//解密失败
    public static final int Dialog_STATE_MD5_CHECKED_FAILED = 19;//MD5校验失败
    public static final int Dialog_STATE_DFPV_ECU_PROGRAMMING_FILE_FOR_VIN_NOT_FOUND = 20;//未找到刷写文件
    public static final int Dialog_STATE_DFPV_NETWORKERROR_RETRY = 21;//网络错误后提供重试页面
    public static final int Dialog_STATE_TOKEN_INVALID = 22;
    private static final int MD5_CHECK_FLAG_DONOT = 0;//不做校验
    private static final int MD5_CHECK_FLAG_PASS = 1;//校验通过
    private static final int MD5_CHECK_FLAG_NOT_PASS = 2;//校验失败
    /**
     * Codes from here on are either message codes for mHandler or return codes of download(); the
     * two groups reuse the same small numbers.
     */
    private static final int FINISHED_DOWN_FLAG = 2;
    private static final int START_DOWN_FLAG = 1;
    /**
     * DOWNLOAD_ values are returned by download() and handled in onPostExecute, not posted to
     * mHandler.
     */
    private static final int DOWNLOAD_FILE_NOT_EXIST = 1;
    private static final int DOWNLOAD_CANCEL = 2;
    private static final int DOWNLOAD_SUCCESS = 0;
    private static final int DOWNLOAD_FAILED = -1;
    private static final int UNZIP_FILE_START = 4;
    private static final int UNZIP_FILE_SUCCESS = 5;
    private static final int UNZIP_FILE_FAILED = 6;
    private static final int UNZIP_FAILED_TIPS = 9;
    private static final int DECRYPT_SUCCESS = 7;
    private static final int DECRYPT_FAILED = 8;
    /**
     * MD5_CHECK_DONOT and MD5_CHECK_PASS equal START_DOWN_FLAG and FINISHED_DOWN_FLAG, so posting
     * them would run those notify cases in handleMessage.
     */
    private static final int REQUEST_FILE = 0;
    private static final int MD5_CHECK_DONOT = 1;
    private static final int MD5_CHECK_PASS = 2;
    private static final int MD5_CHECK_NOT_PASS = 3;

    private Button btnA;
    private Button btnB;
    private View.OnClickListener mAClickListener;
    private View.OnClickListener mBClickListener;


    /**
     * Request parameters, parsed from jsonData or filled with fixed values in simulation mode; the
     * system name also appears in the download-success text.
     */
    FileRequestParam fileRequestParam;
    /**
     * First non-null entry from a 604 or 606 reply. It supplies the URL, the MD5, the file id used
     * for decryption and notifications, and the version code. It stays null until such a reply
     * arrives, and the screens and threads that read it assume it has been set.
     */
    FileAddress mFileAddress = null;

    /**
     * initView must run before setData, because setData ends in showDiagStatus, which writes to
     * the views. mHandler already exists here because the instance initializer runs before this
     * body, so a REQUEST_FILE_VERSION start state can post at once.
     */
    public Dfpv_OnLineProgrammingDialog(Context context, int state, Map<String, String> programmingDate, final DiagnoseActivity activity) throws HttpException {
        super(context);
        mContext = context;
        this.activity = activity;
        dialog = this;
        // Takes the static DiagnoseActivity field at construction; all success and failure
        // feedback is sent through this instance.
        mDiagnoseDataBusinessUtil = DiagnoseActivity.mDiagnoseDataBusinessUtil;
        initView(state);
        setData(state, programmingDate);
    }

    /**
     * Reads "factoryType" and "jsonData" from the map, builds the request parameters and the unzip
     * pool, then shows the given state. The parameters must exist before showDiagStatus, since the
     * request state posts a request that reads them.
     */
    public void setData(int state, Map<String, String> programmingDate) throws HttpException {
        this.programmingDate = programmingDate;
        this.state = state;
        this.factoryType = programmingDate.get("factoryType");
        this.jsonData = programmingDate.get("jsonData");
        // The "dfpv_simulate" preference, default false, replaces the parsed request with fixed
        // test values.
        mOpenSimulation = PreferencesManager.getInstance(getContext()).get("dfpv_simulate", false);
        if (mOpenSimulation) {
            fileRequestParam = new FileRequestParam();
            fileRequestParam.setVin("LJNMEV1K7GC100048");
            fileRequestParam.setUpdateflag(0);
            fileRequestParam.setPartnum("Z460100J-G0200");
            fileRequestParam.setSysname("AVM");
            fileRequestParam.setSoftver_sys("3609");
            fileRequestParam.setHardver_sys("0303");
            fileRequestParam.setSoftver_oem("V2.0.05");// 整车软件版本
            fileRequestParam.setHardver_oem("V2.0.02");//整车硬件版本
            fileRequestParam.setVendorcode("E510");//  ECU厂商代码
        } else {
            fileRequestParam = JsonMananger.getInstance().jsonToBean(jsonData, FileRequestParam.class);
        }
        // Executors.newFixedThreadPool returns a ThreadPoolExecutor, which makes this cast hold.
        // allowCoreThreadTimeOut lets the single thread end after 60 idle seconds.
        threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(DEFAULT_MAX_CONNECTIONS);
        threadPool.setKeepAliveTime(60, TimeUnit.SECONDS);
        threadPool.allowCoreThreadTimeOut(true);

        showDiagStatus(state);
    }

    /**
     * Neither an outside touch nor the back key closes the dialog, so it closes only through the
     * button handlers or dismiss() calls in code.
     */
    private void initView(int state) {
        setContentView(R.layout.layout_dialog_download_dfpv);
        setCanceledOnTouchOutside(false);

        btnA = (Button) findViewById(R.id.buttona);
        btnB = (Button) findViewById(R.id.buttonb);
        tv = (TextView) findViewById(R.id.message);
        iv = (ImageView) findViewById(R.id.iv);
        progress = (ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress);
        setCancelable(false);

        // Both buttons go to this dialog's onClick, which dispatches on the button id and the
        // current state.
        btnA.setOnClickListener(this);
        btnB.setOnClickListener(this);

    }

    /**
     * Records the state first, then sets the button labels, visibility, spinner, icon and message.
     * Any view a case leaves alone keeps its previous look. DOWNLOAD_FAILED sets no message, so
     * its callers set tv right after, and the unzip-failed and decrypt-failed screens keep the
     * previous icon.
     */
    private void showDiagStatus(int state) {
        this.state = state;
        switch (state) {
            case Dialog_STATE_LOGIN://显示立即登陆界面(登录->请求文件)
                isAAutoDismiss = true;
                btnA.setText(mContext.getResources().getString(R.string.onlineprograming_Immediately_login));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downfile_and_login));
                iv.setVisibility(View.GONE);
                break;
            case Dialog_STATE_BEFORE_DOWNLOAD:
                btnA.setText(mContext.getResources().getString(R.string.onlineprograming_tip_down));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                isAAutoDismiss = false;
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downfile));
                iv.setVisibility(View.GONE);
                break;
            // Button B keeps its previous label here; pressing it cancels the running download.
            case Dialog_STATE_IN_DOWNLOAD:
                btnA.setVisibility(View.GONE);
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downing));
                iv.setVisibility(View.GONE);
                break;
            case Dialog_STATE_DOWNLOAD_FAILED:

                btnA.setText(mContext.getResources().getString(R.string.onlineprograming_tip_retry));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                iv.setBackgroundResource(R.drawable.register_item_no);
                iv.setVisibility(View.VISIBLE);
                break;
            // Needs mFileAddress to be set, since its version code goes into the message along
            // with the system name.
            case Dialog_STATE_SUCCESS_DOWNLOAD:
                btnA.setText(mContext.getResources().getString(R.string.common_confirm));
                btnA.setVisibility(View.VISIBLE);
                btnB.setText(mContext.getResources().getString(R.string.common_cancel));
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                iv.setBackgroundResource(R.drawable.register_item_ok);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_ecu_programming_file_download_success, fileRequestParam.getSysname(), mFileAddress.getVercode()));
                iv.setVisibility(View.VISIBLE);
                break;
            // Entering this screen also schedules success feedback and a dismiss one second later.
            case Dialog_STATE_SUCCESS:

                btnA.setVisibility(View.GONE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_opertionsuccess));
                iv.setVisibility(View.VISIBLE);
                feedbackSuccess();
                break;
            // The request is posted rather than called directly, so it runs in a later handler
            // pass, after this method has returned.
            case Dialog_STATE_REQUEST_FILE_VERSION:
                isAAutoDismiss = false;
                btnA.setVisibility(View.GONE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_checkfile));
                iv.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(REQUEST_FILE);
                break;
            // Shown when UnZipThread posts UNZIP_FILE_START, for both the first and the second
            // extraction.
            case Dialog_STATE_UZIP_FILE:
                btnA.setVisibility(View.GONE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_unzip));
                iv.setVisibility(View.GONE);

                break;
            // Shown on UNZIP_FILE_SUCCESS while DecryptThread runs. After a second unzip,
            // finished() posts the same code just before it calls feedbackSuccess.
            case Dialog_STATE_DECRYPT:
                btnA.setVisibility(View.GONE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_decrypt));
                iv.setVisibility(View.GONE);
                break;
            case Dialog_STATE_DFPV_LOCAL_VERSION_IS_LATEST://请求文件版本返回本地已经是最新的
                btnA.setText(mContext.getResources().getString(R.string.common_confirm));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_local_version_is_latest));
                iv.setBackgroundResource(R.drawable.register_item_ok);
                iv.setVisibility(View.VISIBLE);
                break;
            case Dialog_STATE_DFPV_LOCAL_VERSION_IS_LATEST_AS_SERVER://服务器版本较高，询问是否覆盖刷写
                btnA.setText(mContext.getResources().getString(R.string.common_confirm));
                btnA.setVisibility(View.VISIBLE);
                btnB.setText(mContext.getResources().getString(R.string.common_cancel));
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                isAAutoDismiss = false;
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_overwrite_ecu_update));
                iv.setVisibility(View.GONE);
                break;
            case Dialog_STATE_DFPV_UNKNOWN_ECU://未知的ecu
                btnA.setText(mContext.getResources().getString(R.string.common_confirm));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_unknown_ecu));
                iv.setBackgroundResource(R.drawable.register_item_no);
                iv.setVisibility(View.VISIBLE);
                break;
            case Dialog_STATE_DFPV_SERVICE_ERROR://后台错误
                btnA.setText(mContext.getResources().getString(R.string.common_confirm));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_server_error));
                iv.setBackgroundResource(R.drawable.register_item_no);
                iv.setVisibility(View.VISIBLE);
                break;
            // The text is version_tips, the server message from a reply coded 710 to 770.
            case Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW://车系软件版本低
                isAAutoDismiss = true;
                btnA.setText(mContext.getResources().getString(R.string.remind_update_button_now));
                btnA.setVisibility(View.VISIBLE);
                btnB.setText(mContext.getResources().getString(R.string.remind_update_button_later));
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tv.setText(version_tips);
                Log.i("DfpvDebug", "version_tips:" + version_tips);
                iv.setVisibility(View.GONE);

                break;
            case Dialog_STATE_UNZIP_FAILED://解压异常
                btnA.setText(mContext.getResources().getString(R.string.onlineprograming_tip_retry));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_unzip_error));
                break;
            case Dialog_STATE_DECRYPT_FAILED://解密错误
                btnA.setText(mContext.getResources().getString(R.string.onlineprograming_tip_retry));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_decrypt_failed));
                break;
            // Button A downloads again; button B sends failure feedback through doningBClick.
            case Dialog_STATE_MD5_CHECKED_FAILED://md5校验不通过
                btnA.setText(mContext.getResources().getString(R.string.onlineprograming_dowmload_again));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                iv.setBackgroundResource(R.drawable.register_item_no);
                iv.setVisibility(View.VISIBLE);
                break;
            case Dialog_STATE_DFPV_ECU_PROGRAMMING_FILE_FOR_VIN_NOT_FOUND://未找到刷写文件
                btnA.setText(mContext.getResources().getString(R.string.common_confirm));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_ecu_programming_file_not_found));
                iv.setBackgroundResource(R.drawable.register_item_no);
                iv.setVisibility(View.VISIBLE);
                break;
            // Button A repeats the file request; button B sends failure feedback.
            case Dialog_STATE_DFPV_NETWORKERROR_RETRY://网络错误，提供重试
                btnA.setText(mContext.getResources().getString(R.string.onlineprograming_tip_retry));
                btnA.setVisibility(View.VISIBLE);
                btnB.setText(mContext.getResources().getString(R.string.common_cancel));
                btnB.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_network_error_retry));
                iv.setBackgroundResource(R.drawable.register_item_no);
                iv.setVisibility(View.VISIBLE);
                break;
            case Dialog_STATE_TOKEN_INVALID:
                btnA.setText(mContext.getResources().getString(R.string.common_confirm));
                btnA.setVisibility(View.VISIBLE);
                btnB.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                tv.setText(mContext.getResources().getString(R.string.onlineprogramming_token_invalid));
                iv.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Collects every non-zip, non-rar file under /decrypt/ and joins the names with commas after
     * the folder of the first file, then appends "|" and the version code. Example: /decrypt/a.bin
     * and /decrypt/b.bin with version code V2 give ".../decrypt/a.bin,b.bin|V2". It saves the file
     * id under "dfpv_fileid" and, one second later, sends "00" plus this string as feedback and
     * dismisses.
     */
    private void feedbackSuccess() {

        String filepath = mContext.getFilesDir() + "/decrypt/";
        // fileList is shared between calls, so it is cleared before the rescan; otherwise paths
        // from an earlier scan would be listed twice.
        if (fileList != null) {
            fileList.clear();
        }
        refreshFileList(filepath);
        String fileName = "";
        feedbackinfo = "";
        for (int i = 0; i < fileList.size(); i++) {
            File file = new File(fileList.get(i));
            fileName = fileName + file.getName() + ",";
            // Only the first file's parent becomes the prefix; later names are appended without
            // their own folders.
            if (i == 0)
                filepath = file.getParent();
        }
        // Drops the trailing comma, so "a.bin,b.bin," becomes "a.bin,b.bin".
        String str_1 = filepath + "/" + fileName.substring(0, fileName.length() - 1);
        PreferencesManager.getInstance(mContext).put("dfpv_fileid", mFileAddress.getFileid());
        feedbackinfo = str_1 + "|" + mFileAddress.getVercode();
        NLog.i("DfpvDebug", "feedbackinfo:" + feedbackinfo);
        // Each call makes its own Timer, whose background thread runs the task after 1000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mDiagnoseDataBusinessUtil.SendFeedbackMessage("86", "00" + feedbackinfo.toString(), 3);
                dismiss();
            }
        }, 1000);

    }

    /**
     * Absolute paths gathered by refreshFileList; only feedbackSuccess clears it.
     */
    private ArrayList<String> fileList = new ArrayList<String>();


    /**
     * Appends, depth first, the path of each regular file under strPath whose extension is not zip
     * or rar in any case. A name without a dot counts as its own extension, so "data" is kept. A
     * missing or unreadable folder returns without adding anything.
     */
    public void refreshFileList(String strPath) {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            String filename = files[i].getName();
            String fileExtension = filename.substring(filename.lastIndexOf(".") + 1);
            if (files[i].isDirectory()) {
                refreshFileList(files[i].getAbsolutePath());
            } else {
                if (!fileExtension.equalsIgnoreCase("zip") && !fileExtension.equalsIgnoreCase("rar"))
                    fileList.add(files[i].getAbsolutePath());
            }

        }
    }

    /**
     * Returns the text after the last dot. It returns the whole input when there is no dot, when
     * the dot is the last character, or when the input is null or empty. Examples: "fw.ZIP" gives
     * "ZIP", "fw." gives "fw." and "fw" gives "fw".
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * After one second a Timer thread sends "ff" as feedback and dismisses; button B and the
     * result-only screens end here.
     */
    private void feedbackFailure() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mDiagnoseDataBusinessUtil.SendFeedbackMessage("86", "ff", 3);
                dismiss();
            }
        }, 1000);
    }


    /**
     * doningAClick or doningBClick runs first, so logging, the optional listener and any
     * auto-dismiss happen before the state action, and super.onClick runs last. The action depends
     * on the screen that was showing when the button was pressed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.buttona:
                doningAClick(v);
                if (state == Dialog_STATE_LOGIN)//显示立即登陆界面(登录->请求文件)
                {
                    // On the login screen isAAutoDismiss is true, so the dialog is already closed;
                    // loginResult shows it again.
                    Dfpv_LoginFunction loginFunction = new Dfpv_LoginFunction(mContext, this);
                    loginFunction.showLoginDialog();
                } else if (state == Dialog_STATE_DFPV_UNKNOWN_ECU) {
                    feedbackFailure();
                } else if (state == Dialog_STATE_SUCCESS_DOWNLOAD) {
                    feedbackSuccess();
                } else if (state == Dialog_STATE_BEFORE_DOWNLOAD || state == Dialog_STATE_DFPV_LOCAL_VERSION_IS_LATEST_AS_SERVER) {

                    createDownloadTask();
                } else if (state == Dialog_STATE_DOWNLOAD_FAILED) {
                    createDownloadTask();
                } else if (state == Dialog_STATE_UNZIP_FAILED) {
                    // Unzip retry: after a second unzip it reruns that extraction on the decrypted
                    // archive. Otherwise it clears /unzip/ and extracts the download again. If the
                    // needed file no longer exists, nothing starts.
                    if (secondUnzip) {
                        if (new File(secondZipPath).exists()) {
                            threadPool.submit(new UnZipThread(secondZipPath));
                        }
                    } else {
                        if (downFile != null && downFile.exists()) {
                            deletePrivateFiles(mContext, "/unzip/");
                            String filepath = downFile.getPath();
                            threadPool.submit(new UnZipThread(filepath));
                        }
                    }
                } else if (state == Dialog_STATE_DECRYPT_FAILED) {
                    // Decrypt retry: starts again from the downloaded archive if it still exists,
                    // clearing both later stages; otherwise it downloads again.
                    if (downFile != null && downFile.exists()) {
                        deletePrivateFiles(mContext, "/unzip/");
                        deletePrivateFiles(mContext, "/decrypt/");
                        String filepath = downFile.getPath();
                        threadPool.submit(new UnZipThread(filepath));
                    } else {
                        createDownloadTask();
                    }
                } else if (state == Dialog_STATE_MD5_CHECKED_FAILED) {
                    createDownloadTask();
                } else if (state == Dialog_STATE_LOGIN_CANCEL) {
                    Dfpv_LoginFunction loginFunction = new Dfpv_LoginFunction(mContext, this);
                    loginFunction.showLoginDialog();
                } else if (state == Dialog_STATE_TOKEN_INVALID) {
                    Dfpv_LoginFunction loginFunction = new Dfpv_LoginFunction(mContext, this);
                    loginFunction.showLoginDialog();
                } else if (state == Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW) {
                    // Stops diagnosis with code 3 and opens UpgradeActivity through the parent
                    // activity, which must be a MainActivity for the cast to hold.
                    dismiss();
                    activity.exitDiagnoseRunning(3);
                    ((MainActivity) activity.getParent()).showSelectedActivity(UpgradeActivity.class, null);
                } else if (state == Dialog_STATE_DFPV_LOCAL_VERSION_IS_LATEST) {
                    feedbackFailure();
                } else if (state == Dialog_STATE_DFPV_SERVICE_ERROR) {
                    feedbackFailure();
                } else if (state == Dialog_STATE_DFPV_ECU_PROGRAMMING_FILE_FOR_VIN_NOT_FOUND) {
                    feedbackFailure();
                } else if (state == Dialog_STATE_DFPV_NETWORKERROR_RETRY) {
                    showDiagStatus(Dialog_STATE_REQUEST_FILE_VERSION);
                }
                break;
            case R.id.buttonb:
                doningBClick(v);
                // doningBClick has already set the cancel flag and sent failure feedback. Here the
                // screen only switches to the failed look with the cancel text, if this call
                // reports a cancel.
                if (state == Dialog_STATE_IN_DOWNLOAD) {
                    if (isCancelTask()) {
                        showDiagStatus(Dialog_STATE_DOWNLOAD_FAILED);
                        tv.setText(mContext.getString(R.string.onlineprograming_dowmload_cancel));
                    }
                } else if (state == Dialog_STATE_SUCCESS_DOWNLOAD) {
                    feedbackFailure();
                    deleteAllPrivateFiles(mContext);
                } else if (state == Dialog_STATE_DFPV_NETWORKERROR_RETRY) {
                    feedbackFailure();
                }
                break;

        }
        super.onClick(v);
    }

    /**
     * UnZipThread resets this to true at the start of each run and UnZipCallBack.error() clears
     * it; finished() reads it to choose success or failure.
     */
    private boolean unzipSuccess = true;
    /**
     * True while the decrypted output is itself being extracted. It sends that extraction into
     * /decrypt/ and makes finished() go to feedbackSuccess. createDownloadTask clears it.
     */
    private boolean secondUnzip = false;
    /**
     * Decrypted archive path, kept so the unzip retry can rerun the second extraction.
     */
    private String secondZipPath;

    /**
     * Listener passed to FileUtils.unZipEx; start and progress events are ignored.
     */
    class UnZipCallBack implements UnZipListener {

        @Override
        public void start() {
        }

        @Override
        public void progress(int progress, int total) {
        }

        /**
         * On a first extraction it posts success, starts DecryptThread on /unzip/ and clears
         * /down/. On a second extraction it calls feedbackSuccess directly from this callback's
         * thread.
         */
        @Override
        public void finished() {
            try {
                if (unzipSuccess) {
                    NLog.i(tag, "unzip success!");
                    String dest = mContext.getFilesDir().getPath() + "/unzip/";

                    mHandler.sendEmptyMessage(UNZIP_FILE_SUCCESS);
                    if (!secondUnzip) {
                        new Thread(new DecryptThread(dest)).start();
                        deletePrivateFiles(mContext, "/down/");
                    } else {
                        NLog.i(tag, "second unzip success!");
                        feedbackSuccess();
                    }

                } else {
                    NLog.i(tag, "unzip failed!");
                    mHandler.sendEmptyMessage(UNZIP_FILE_FAILED);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void error(int errorType, Throwable e) {
            unzipSuccess = false;
            String errInfo = null;

            if (mContext != null) {
                errInfo = mContext.getString(R.string.onlineprogramming_unzip_error);
            }
            if (errorType == -4 || errorType == -3 || errorType == -2) {
                mHandler.sendEmptyMessage(UNZIP_FAILED_TIPS);
            } else {
                mHandler.sendEmptyMessage(UNZIP_FAILED_TIPS);
            }

        }

    }

    /**
     * Lists the folder in the constructor, so only files present at that moment are decrypted.
     */
    class DecryptThread implements Runnable {
        File listFile[] = null;

        public DecryptThread(String dirName) {
            listFile = new File(dirName).listFiles();
        }

        @Override
        public void run() {
            if (listFile != null) {
                String decryptDir = mContext.getFilesDir() + "/decrypt/";
                File decryptFile = new File(decryptDir);
                decryptFile.mkdirs();
                boolean decryptSucess = true;
                String decryptResultPath = "";
                for (File f : listFile) {
                    String encryptFilePath = f.getPath();
                    String decryptFilePath = decryptDir + f.getName();
                    String result = EncryptUtil.decrypt(encryptFilePath, mFileAddress.getFileid(), decryptFilePath);
                    if (result.equals("TRUE")) {
                        decryptResultPath = decryptFilePath;
                    } else {
                        decryptSucess = false;
                        break;
                    }
                }
                if (decryptSucess) {
                    String filename = decryptResultPath;
                    String fileExtension = getExtensionName(filename);
                    if (fileExtension.equalsIgnoreCase("zip") || fileExtension.equalsIgnoreCase("rar")) {
                        secondUnzip = true;
                        secondZipPath = decryptResultPath;
                        // Queued on the single-thread pool, so it runs after any unzip job already
                        // waiting there.
                        threadPool.execute(new UnZipThread(decryptResultPath));
                        return;
                    } else {
                        deletePrivateFiles(mContext, "/unzip/");
                    }

                    mHandler.sendEmptyMessage(DECRYPT_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(DECRYPT_FAILED);
                }
            }
        }
    }

    class UnZipThread implements Runnable {
        String zipFilePath = null;

        public UnZipThread(String path) {
            zipFilePath = path;
        }

        /**
         * Resets the success flag and announces the start, then extracts. The second pass writes
         * into /decrypt/ with true as the third argument; the first pass writes into a newly
         * created /unzip/ with false.
         */
        @Override
        public void run() {
            unzipSuccess = true;
            mHandler.sendEmptyMessage(UNZIP_FILE_START);
            String dest = mContext.getFilesDir().getPath() + "/unzip/";
            if (secondUnzip) {
                String dest2 = mContext.getFilesDir().getPath() + "/decrypt/";
                FileUtils.unZipEx(zipFilePath, dest2, true, new UnZipCallBack());
            } else {
                File destDir = new File(dest);
                destDir.mkdirs();
                FileUtils.unZipEx(zipFilePath, dest, false, new UnZipCallBack());
            }
        }
    }

    /**
     * Set from the "dfpv_simulate" preference in setData.
     */
    private boolean mOpenSimulation = false;
    private Handler mHandler = null;
    private String mSoftPackageId = "DFECU";

    {
        mHandler = new Handler() {

            // For each message it reads the user id, token and serial number from preferences and
            // builds a new Dfpv_ProgrammingFunction with this dialog and the activity. Request and
            // notify codes go through that object; unzip and decrypt codes only switch the screen.
            // diagBeginTime is the time the message is handled.
            @Override
            public void handleMessage(Message msg) {
                Dfpv_ProgrammingFunction programmingFunction;
                String userId = PreferencesManager.getInstance(mContext).get("DFPVSERVICE_USERID", "");
                String token = PreferencesManager.getInstance(mContext).get("DFPVSERVICE_TOKEN", "");
                programmingFunction = new Dfpv_ProgrammingFunction(mContext, dialog, activity);
                long diagBeginTime = System.currentTimeMillis();
                String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
                switch (msg.what) {
                    case REQUEST_FILE:
                        // Without a network it shows a toast and the retry screen, and sends no
                        // request.
                        if (CommonTools.isNetConnected(mContext)) {
                            programmingFunction.requestFile(userId, token, fileRequestParam);
                        } else {
                            NToast.longToast(mContext, R.string.common_network_unavailable);
                            showDiagStatus(Dialog_STATE_DFPV_NETWORKERROR_RETRY);
                        }
                        break;
                    // Download progress is notified with the file id and the pairs (1, 0) at
                    // start, (2, 1) on an MD5 match and (2, 2) on a mismatch.
                    case START_DOWN_FLAG:
                        programmingFunction.notifyState(userId, token, mFileAddress.getFileid(), 1, 0, diagBeginTime, serialNo);
                        break;
                    case FINISHED_DOWN_FLAG:
                        programmingFunction.notifyState(userId, token, mFileAddress.getFileid(), 2, 1, diagBeginTime, serialNo);
                        break;
                    case MD5_CHECK_NOT_PASS:
                        programmingFunction.notifyState(userId, token, mFileAddress.getFileid(), 2, 2, diagBeginTime, serialNo);
                        break;
                    case DECRYPT_FAILED:
                        showDiagStatus(Dialog_STATE_DECRYPT_FAILED);
                        break;
                    case DECRYPT_SUCCESS:
                        showDiagStatus(Dialog_STATE_SUCCESS_DOWNLOAD);
                        break;

                    case UNZIP_FILE_FAILED:
                        showDiagStatus(Dialog_STATE_UNZIP_FAILED);
                        break;

                    case UNZIP_FILE_SUCCESS:
                        showDiagStatus(Dialog_STATE_DECRYPT);
                        break;
                    // Shows a toast only; the screen change is left to UNZIP_FILE_FAILED.
                    case UNZIP_FAILED_TIPS:
                        NToast.shortToast(mContext, R.string.onlineprogramming_unzip_error);
                        break;
                    case UNZIP_FILE_START:
                        showDiagStatus(Dialog_STATE_UZIP_FILE);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The layout comes from setContentView in initView; this hook returns no view.
     */
    @Override
    public View createContentView() {
        return null;
    }

    /**
     * Logs the click and the state to DfpvFileLog, calls the extra listener if one is set, and
     * dismisses when isAAutoDismiss is true.
     */
    public void doningAClick(View v) {
        DfpvFileLog.getInstance(mContext).log("Button A clicked", String.format("state = %s", String.valueOf(state)));
        if (mAClickListener != null) {
            mAClickListener.onClick(v);
        }

        if (isAAutoDismiss) {
            dismiss();
        }

    }

    /**
     * Same as doningAClick for button B, which always dismisses. Outside the download-success and
     * network-retry screens it also sets the cancel flag, cancels a running download and sends
     * failure feedback. Those two screens send their own feedback in onClick.
     */
    public void doningBClick(View v) {
        DfpvFileLog.getInstance(mContext).log("Button B clicked", String.format("state = %s", String.valueOf(state)));
        if (mBClickListener != null) {
            mBClickListener.onClick(v);
        }

        if (isBAutoDismiss) {
            dismiss();
        }
        if (state != Dialog_STATE_SUCCESS_DOWNLOAD && state != Dialog_STATE_DFPV_NETWORKERROR_RETRY) {
            isCancelTask();
            feedbackFailure();
        }
    }

    @Override
    public void requestFileResult(FileRequestResponse frs) {
        if (frs == null) {
            showDiagStatus(Dialog_STATE_DFPV_NETWORKERROR_RETRY);
            return;
        }


        int code = frs.getCode();
        if (code == 604)//需要下载文件
        {
            for (FileAddress fa : frs.getBody()) {
                if (fa == null)
                    continue;
                mFileAddress = fa;
                showDiagStatus(Dialog_STATE_BEFORE_DOWNLOAD);
                break;
            }
        } else if (code == 606)//服务器返回的文件版本较高,需要强制覆盖
        {
            // Example: a 606 body of [null, fa] skips the null, keeps fa and shows the overwrite
            // prompt.
            for (FileAddress fa : frs.getBody()) {
                if (fa == null)
                    continue;
                mFileAddress = fa;
                showDiagStatus(Dialog_STATE_DFPV_LOCAL_VERSION_IS_LATEST_AS_SERVER);
                break;
            }
        } else if (code == 605)//本地版本是最新不需要升级
        {
            showDiagStatus(Dialog_STATE_DFPV_LOCAL_VERSION_IS_LATEST);
        } else if (code == 607)//uknown ecu
        {
            showDiagStatus(Dialog_STATE_DFPV_UNKNOWN_ECU);
        } else if (code == 702)//token 过期
        {
            showDiagStatus(Dialog_STATE_TOKEN_INVALID);
        } else if (code == 701)//服务错误
        {
            showDiagStatus(Dialog_STATE_DFPV_SERVICE_ERROR);
        } else if (code == 608)//未找到刷写文件
        {
            showDiagStatus(Dialog_STATE_DFPV_ECU_PROGRAMMING_FILE_FOR_VIN_NOT_FOUND);
        } else if (code == 710)//车系软件版本低
        {
            // Codes 710 to 770 all store the server message and show the upgrade offer; only the
            // message differs.
            version_tips = frs.getMessage();
            showDiagStatus(Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW);
        } else if (code == 720) {
            version_tips = frs.getMessage();
            showDiagStatus(Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW);
        } else if (code == 730) {
            version_tips = frs.getMessage();
            showDiagStatus(Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW);
        } else if (code == 740) {
            version_tips = frs.getMessage();
            showDiagStatus(Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW);
        } else if (code == 750) {
            version_tips = frs.getMessage();
            showDiagStatus(Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW);
        } else if (code == 760) {
            version_tips = frs.getMessage();
            showDiagStatus(Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW);
        } else if (code == 770) {
            version_tips = frs.getMessage();
            showDiagStatus(Dialog_STATE_DFPV_DIAGNOSE_SOFT_VERSION_LOW);
        } else if (code == 780) {
            // Code 780 leaves the screen as it is and sends failure feedback after the toast.
            NToast.longToast(mContext, mContext.getResources().getString(R.string.get_identify_code_fail_prompt_10001));
            feedbackFailure();
        } else {
            showDiagStatus(Dialog_STATE_DFPV_NETWORKERROR_RETRY);
        }

    }

    @Override
    public void notifyResult(NotifyStateResponse nsr) {
        // Only the message is logged at error level; a notify reply never changes the screen.
        if (nsr == null)
            return;
        nsr.getBody();
        nsr.getCode();
        nsr.getMessage();
        NLog.e(tag, nsr.getMessage());
    }

    @Override
    public void loginResult(boolean result) {
        if (result) {
            dialog.show();
            showDiagStatus(Dialog_STATE_REQUEST_FILE_VERSION);

        } else {
            feedbackFailure();
            dialog.show();

        }
    }

    /**
     * Needs a network connection. It deletes the previous download, clears secondUnzip so the next
     * extraction is a first pass, notifies the start, and runs a new DownloadTask with
     * mFileAddress on AsyncTask's shared pool. Without a network it cancels any current task and
     * shows a toast, and the screen stays as it is.
     */
    private void createDownloadTask() {
        if (CommonTools.isNetConnected(mContext)) {
            if (downFile != null && downFile.exists())
                downFile.delete();
            secondUnzip = false;
            mHandler.sendEmptyMessage(START_DOWN_FLAG);
            downloadtask = new DownloadTask();
            downloadtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mFileAddress);
            showDiagStatus(Dialog_STATE_IN_DOWNLOAD);
        } else {
            cancelDownloadTask();
            NToast.longToast(mContext, R.string.common_network_unavailable);
        }
    }

    private void cancelDownloadTask() {
        if (downloadtask != null) {
            downloadtask.cancel(true);
        }
    }

    /**
     * Sets the cancel flag, then cancels the task with interruption if it exists and has not
     * finished, returning true only in that case. Example: after a finished task it returns false,
     * but the flag is still set.
     */
    private boolean isCancelTask() {
        isCancelTask = true;
        if (downloadtask != null && downloadtask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadtask.cancel(true);
            return true;
        }
        return false;
    }

    /**
     * download() runs off the UI thread; onPostExecute handles its return code on the UI thread.
     */
    class DownloadTask extends AsyncTask<FileAddress, Integer, Object> {

        protected Object doInBackground(FileAddress... params) {

            // All three working folders are cleared first, so each download starts from empty
            // folders. A missing FileAddress returns null, which onPostExecute ignores.
            deleteAllPrivateFiles(mContext);
            if (params == null || params[0] == null) {
                return null;
            }
            FileAddress fd = params[0];
            Object result = download(fd);

            return result;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {

            if (result == null)
                return;
            if (DOWNLOAD_FAILED == (int) result) {
                showDiagStatus(Dialog_STATE_DOWNLOAD_FAILED);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_network_or_server_downfail));
            } else if ((int) result == DOWNLOAD_SUCCESS) {
                try {

                    if (downFile != null && downFile.exists()) {

                        String filemd5 = MD5Utils.getFileMD5String(downFile);
                        String filepath = downFile.getPath();
                        // The hashes are compared with String.equals, so letter case must match. A
                        // match notifies and queues the first unzip; a mismatch notifies and shows
                        // the MD5 failure screen.
                        if (filemd5.equals(mFileAddress.getMd5())) {
                            mHandler.sendEmptyMessage(FINISHED_DOWN_FLAG);
                            threadPool.submit(new UnZipThread(filepath));
                        } else {
                            mHandler.sendEmptyMessage(MD5_CHECK_NOT_PASS);
                            showDiagStatus(Dialog_STATE_MD5_CHECKED_FAILED);
                        }
                    }
                    NLog.i("DfpvDebug", "下载成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (DOWNLOAD_FILE_NOT_EXIST == (int) result) {

                showDiagStatus(Dialog_STATE_DOWNLOAD_FAILED);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_filenull_downfail));
            } else if (DOWNLOAD_CANCEL == (int) result) {
                // A cancelled copy leaves a partial file, which is deleted here.
                if (downFile != null && downFile.exists()) {
                    downFile.delete();
                }
            }

            super.onPostExecute(result);
        }

        /**
         * AsyncTask calls onCancelled instead of onPostExecute once cancel() has been called, so a
         * cancelled run's code does not reach the branches above.
         */
        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }


        /**
         * Returns a DOWNLOAD_ code after checking, in order, for an empty URL, the content length,
         * the HTTP status and an existing target. The file name is the URL text from the last
         * slash on, so a URL ending in /pkg/fw.zip writes /down/fw.zip.
         */
        private Object download(FileAddress fileAddress) {
            String downloadUrl = fileAddress.getUrl();
            FileOutputStream fos = null;
            HttpClient client = null;
            try {
                if (TextUtils.isEmpty(downloadUrl)) {
                    return DOWNLOAD_FAILED;
                } else {

                    NLog.i("tag", "download url==" + downloadUrl);
                    client = new DefaultHttpClient();
                    HttpGet getMethod = new HttpGet(downloadUrl);
                    HttpResponse httpResponse = client.execute(getMethod);
                    long length = httpResponse.getEntity().getContentLength();
                    long fileSize = 0;
                    // A length of -1 means unknown. Then available() on the body stream is read
                    // instead, and the not-exist test below is skipped because it needs a known
                    // length. Example: a known length of 0 gives DOWNLOAD_FILE_NOT_EXIST, while an
                    // unknown length goes on.
                    if (length == -1) {
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        fileSize = inputStream.available();
                    } else {
                        fileSize = length;
                    }
                    if (length != -1 && fileSize == 0) {
                        return DOWNLOAD_FILE_NOT_EXIST;
                    }

                    int code = httpResponse.getStatusLine().getStatusCode();
                    if (code != 200) {
                        return DOWNLOAD_FAILED;
                    }
                    InputStream is;
                    is = httpResponse.getEntity().getContent();
                    String filePath = mContext.getFilesDir().getPath() + "/down/";
                    String filename = downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.length());

                    downFile = new File(filePath, filename);
                    // An existing file is not overwritten; callers delete the previous download
                    // and clear /down/ beforehand.
                    if (downFile.exists()) {
                        return DOWNLOAD_FAILED;
                    }
                    new File(filePath).mkdirs();
                    downFile.createNewFile();
                    fos = new FileOutputStream(downFile);
                    // Copies 10240 bytes at a time and checks the cancel flag after each write; on
                    // a cancel it closes both streams and returns DOWNLOAD_CANCEL.
                    byte[] buffer = new byte[10240];
                    int ch = 0;
                    while ((ch = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, ch);
                        if (isCancelTask) {
                            is.close();
                            fos.flush();
                            fos.close();
                            return DOWNLOAD_CANCEL;
                        }
                    }
                    is.close();
                    fos.flush();
                    fos.close();
                    NLog.i(tag, "download over...........");
                }

            } catch (Exception e) {

                // Any failure while connecting, reading or writing is reported as DOWNLOAD_FAILED.
                return DOWNLOAD_FAILED;


            } finally {
                // The finally block runs on every return; it shuts down the client's connections
                // and closes the output stream.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached only when the copy loop has read the body to its end.
            return DOWNLOAD_SUCCESS;
        }

    }

    /**
     * Deletes a folder under the app's private files directory; filecontext is a suffix such as
     * "/unzip/".
     */
    private void deletePrivateFiles(Context context, String filecontext) {
        FileUtils.deleteDirectory(context.getFilesDir().getPath() + filecontext);
    }

    /**
     * Removes the three working folders the pipeline writes to.
     */
    private void deleteAllPrivateFiles(Context context) {
        NLog.i("DfpvDebug", "deleteAllPrivateFiles");
        deletePrivateFiles(context, "/decrypt/");
        deletePrivateFiles(context, "/down/");
        deletePrivateFiles(context, "/unzip/");
    }

}
