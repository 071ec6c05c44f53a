/*
 * Collects a submitter's name and mobile number, plus a system and function name in
 * function-collection mode, for a recorded data-collection log, then zips and uploads that log.
 * The constructor queues REQ_INIT_LOG_FILE on the AsyncTaskManager; doInBackground loads the log
 * info and onSuccess shows its vehicle details. Pressing upload validates the input, then runs
 * REQ_COMPRESS_ZIP_FILE and, once the zip exists, UPLOAD_LOG; each step is started from the
 * previous step's onSuccess, so they run strictly in that order. With no network, or when the
 * upload fails, the entered info is written as JSON beside the log instead. The static system-name
 * list is shared by every instance and is cleared on exit, on local save and on a successful
 * upload.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;
import com.renvenix.x431pro.module.setting.action.SettingAction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InputCollectInfoDialog extends BaseDialog implements
        View.OnClickListener, OnDataListener {
    /**
     * Shared by all instances and filled through putSysName before the dialog is built; the
     * constructor hands this same list to the system drop-down, and hasGetInputInfo indexes it by
     * the drop-down's selected position.
     */
    private static ArrayList<String> mSystemList = new ArrayList<>();
    /**
     * 一键上传
     */
    private final int UPLOAD_LOG = 0x1290;
    /**压缩zip文件*/
    private final int REQ_COMPRESS_ZIP_FILE = 0x1291;

    /**
     * Request id for loading the log's info, issued once from the constructor; together with the
     * two ids above it selects the branch in doInBackground, onSuccess and onFailure.
     */
    private final int REQ_INIT_LOG_FILE = 0x1292;

    /**
     * In function-collection mode it is filled from the data_collect_function_item_array resource,
     * and hasGetInputInfo reads the chosen function from it by the drop-down's position.
     */
    private ArrayList<String> mFunctionList = new ArrayList<>();

    private boolean is_data_collect_log = false;
    /**
     * Set only from the REQ_INIT_LOG_FILE result; zipping and uploading both read it, so they
     * depend on that load having returned a value.
     */
    private DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo diagnosis_log;
    private String mLogName;
    /**
     * Output path of the latest zip attempt, or null when zipping failed; onSuccess checks it
     * before starting the upload.
     */
    private String mZipFilePath;
    private PreferencesManager preferManager;

    private MessageDialog noticeDialog;
    private TextView btn_exit_upload;
    protected AsyncTaskManager mAsyncTaskManager;

    /**
     * These four are filled by hasGetInputInfo and then sent both with the upload and in the local
     * JSON fallback.
     */
    private String userName;
    private String userMoblie;
    private String systemName;
    private String functionName;
    /**
     * 采集类型：0：诊断数据采集 1：功能数据采集
     */
    private boolean is_function_collect_type;
    /**
     * Overwritten in the constructor from the bundle, where a missing key gives 0, and passed
     * unchanged to the upload and to the saved JSON.
     */
    private int dataCollectSubType = -1;
    private ClearEditText edit_collect_name;
    private ClearEditText edit_collect_mobile;
    /**
     * Preference keys used to prefill name and mobile the next time the dialog opens; they are
     * written only after both fields pass validation.
     */
    private final String USER_NAME_INFO_KEY = "collect_input_name_info_key";
    private final String USER_MOBILE_INFO_KEY = "collect_input_mobile_info_key";
    private TextView tv_log_vehicle_info;
    private ListDropDownEditText edit_system_name;
    private ListDropDownEditText edit_function_name;
    private Button btn_start_upload;
    private Context mContext;
    private final View mContentView;

    public InputCollectInfoDialog(Context mContext, Bundle bundle) {
        super(mContext);
        this.mContext = mContext;
        mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
        preferManager = PreferencesManager.getInstance(mContext);
        setTitle(R.string.data_collection_upload);
        // Only subtype 1 turns on function collection; any other value, including a missing key,
        // gives diagnosis collection.
        is_function_collect_type = bundle.getInt("dataCollectSubType", 0) == 1;
        mLogName = bundle.getString("data_collect_file_name");
        dataCollectSubType = bundle.getInt("dataCollectSubType", 0);
        NLog.i("DataCollect", "是否数据采集对话框mLogName：" + mLogName + " 采集类型:" + dataCollectSubType);

        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_input_collect_log_info, null);
        // The system and function fields are looked up and wired only in function-collection mode;
        // in the other mode they stay null, and every later use checks is_function_collect_type
        // first.
        if (is_function_collect_type) {
            mContentView.findViewById(R.id.view_diagnose_info)
                    .setVisibility(View.VISIBLE);
            edit_system_name = (ListDropDownEditText) mContentView
                    .findViewById(R.id.edit_system_name);
            edit_function_name = (ListDropDownEditText) mContentView
                    .findViewById(R.id.edit_function_name);

            edit_system_name.setView(edit_system_name);
            edit_function_name.setView(edit_function_name);

            edit_system_name.setEnabled(true);
            edit_function_name.setEnabled(true);

            edit_system_name.setList(mSystemList);
            //功能
            String[] function_name_array = mContext.getResources().getStringArray(R.array.data_collect_function_item_array);
            for (String name : function_name_array) {
                mFunctionList.add(name);
            }
            edit_function_name.setList(mFunctionList);
        }

        tv_log_vehicle_info = (TextView) mContentView
                .findViewById(R.id.tv_log_vehicle_info);
        btn_exit_upload = (TextView) mContentView.findViewById(R.id.btn_exit_upload);
        btn_start_upload = (Button) mContentView.findViewById(R.id.btn_start_upload);

        btn_start_upload.setOnClickListener(this);
        btn_exit_upload.setOnClickListener(this);
        edit_collect_name = (ClearEditText) mContentView.findViewById(R.id.edit_collect_name);
        edit_collect_mobile = (ClearEditText) mContentView.findViewById(R.id.edit_collect_mobile);
        edit_collect_name.setText(preferManager.get(USER_NAME_INFO_KEY, ""));
        edit_collect_mobile.setText(preferManager.get(USER_MOBILE_INFO_KEY, ""));
        // Loading runs in the background; the vehicle line is filled later, when onSuccess handles
        // REQ_INIT_LOG_FILE.
        request(REQ_INIT_LOG_FILE, false);
        // Back and outside taps are disabled, so the dialog is closed by the exit confirmation,
        // the local save or a successful upload.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Adds a system name to the shared list only if it is not already there, so repeated calls for
     * the same system keep one entry.
     */
    public static void putSysName(String systemName) {
        if (!mSystemList.contains(systemName)) {
            mSystemList.add(systemName);
        }
    }

    /**
     * Empties the list that every instance's system drop-down reads from.
     */
    public static void clearSysName() {
        mSystemList.clear();
    }

    /**
     * Builds one line of make, model, year and VIN from the loaded log, showing "--" for each
     * empty value; model and year are left out when Tools.isHideCarModelYear returns true. With no
     * log info the dialog calls finish instead.
     */
    private void refreshVehicleInfoData() {
        if (diagnosis_log != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(getContext().getString(R.string.my_customer_car_brand));
            builder.append(getVehicleInfoString(diagnosis_log.getVehicleMake()));
            builder.append("  ");
            if (!Tools.isHideCarModelYear(getContext())) {
                builder.append(getContext().getString(R.string.my_customer_car_model));
                builder.append(getVehicleInfoString(diagnosis_log.getVehicleModel()));
                builder.append("  ");
                builder.append(getContext().getString(R.string.my_customer_car_year));
                builder.append(getVehicleInfoString(diagnosis_log.getVehicleYear()));
                builder.append("  ");
            }
            builder.append(getContext().getString(R.string.my_customer_car_vin));
            builder.append(getVehicleInfoString(diagnosis_log.getVehicleVin()));

            tv_log_vehicle_info.setText(builder.toString());
        } else {
            finish();
        }
    }

    private String getVehicleInfoString(String value) {
        return StringUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * Replaces the shared static list, not just this instance's view of it, and the function list;
     * this is done only in function-collection mode because the drop-downs are null otherwise.
     */
    public void setList(ArrayList<String> systemNames, ArrayList<String> functionNames) {
        if (is_function_collect_type) {
            mSystemList = systemNames;
            mFunctionList = functionNames;
            edit_system_name.setList(systemNames);
            edit_function_name.setList(mFunctionList);
        }
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_start_upload) {
            upload();

        } else if (i == R.id.btn_exit_upload) {
            showExitDiaglog();
        }
        super.onClick(view);
    }


    /**
     * The guard stops a second notice dialog from stacking while one is already showing.
     * Confirming deletes the log file named by mLogName and clears the shared system list before
     * dismissing.
     */
    private void showExitDiaglog() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            return;
        }
        noticeDialog = new MessageDialog(mContext,
                R.string.drop_collect_upload_trip);
        noticeDialog.setButtonBackground(2);
        noticeDialog.setBetaOnClickListener(R.string.no,
                false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noticeDialog.dismiss();
                    }

                });
        noticeDialog.setAlphaOnClickListener(R.string.yes,
                true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noticeDialog.dismiss();
                        InputCollectInfoDialog.mSystemList.clear();
                        FileUtils.deleteFile(mLogName);
                        dismiss();
                    }

                });
        noticeDialog.show();
    }


    /**
     * Fallback used when the log can't be uploaded: writes the entered info as JSON beside the
     * log, toasts the given reason followed by a tip naming the data manager, and closes. For
     * example, log "a.dat" in function mode is saved as "a_fun.txt", otherwise as "a_study.txt".
     * Callers pass the reason with a trailing comma, or an empty string when there is none.
     */
    private void saveInfoToLocal(String faile_msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("userMoblie", userMoblie);
            jsonObject.put("systemName", systemName);
            jsonObject.put("functionName", functionName);
            jsonObject.put("dataCollectSubType", dataCollectSubType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        //采集信息保存为txt文件，功能采集后缀_fun.txt，其他为_study.txt
        FileUtils.saveFile(jsonObject.toString(), mLogName.replace(".dat", is_function_collect_type ? "_fun.txt" : "_study.txt"));

        NToast.longToast(mContext, faile_msg + mContext.getString(R.string.data_collection_upload_failed_tip, mContext.getString(R.string.data_manager)));

        mSystemList.clear();
        dismiss();
    }


    /**
     * Zipping is queued only when a network is available; offline the input goes straight to the
     * local fallback, with the network-unavailable text as the reason.
     */
    private void upload() {
        if (hasGetInputInfo()) {
            if (CommonUtils.isNetworkConnected(mContext)) {
                request(REQ_COMPRESS_ZIP_FILE, false);
                LoadDialogForFeedback.show(mContext);
            } else {
                saveInfoToLocal(mContext.getString(R.string.common_network_unavailable) + ",");
            }
        }
    }

    /**
     * Reads and checks the fields in order and stops at the first problem with a toast: empty
     * name, empty mobile, then a mobile that fails StringUtils.isPhone. Name and mobile are saved
     * to preferences only after all three checks pass, so the next dialog is prefilled with the
     * last valid pair.
     */
    private boolean hasGetInputInfo() {
        userName = edit_collect_name.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            NToast.shortToast(mContext, mContext.getString(R.string.data_collection_user_name).replace(":", "") +
                    mContext.getString(R.string.content_can_not_null));
            return false;
        }
        userMoblie = edit_collect_mobile.getText().toString();
        if (StringUtils.isEmpty(userMoblie)) {
            NToast.shortToast(mContext, mContext.getString(R.string.register_hint_phone) +
                    mContext.getString(R.string.content_can_not_null));
            return false;
        }
        //验证手机号有效性
        if (!StringUtils.isPhone(userMoblie)) {
            NToast.shortToast(mContext, mContext.getString(R.string.mine_bind_phone_error));
            return false;
        }

        preferManager.put(USER_NAME_INFO_KEY, userName);
        preferManager.put(USER_MOBILE_INFO_KEY, userMoblie);
        if (is_function_collect_type) {
            // When a drop-down has a list, a choice is required (position -1 means none) and the
            // name is taken from the list at that position; with an empty list the typed text is
            // used as is, even if blank.
            if (mSystemList.size() > 0) {
                if (edit_system_name.getSelectItemPostion() == -1) {
                    NToast.shortToast(mContext, mContext.getString(R.string.data_collection_system_name_tip));
                    return false;
                }
                systemName = mSystemList.get(edit_system_name.getSelectItemPostion());
            } else {
                systemName = edit_system_name.getText().toString();
            }

            if (mFunctionList.size() > 0) {

                if (edit_function_name.getSelectItemPostion() == -1) {
                    NToast.shortToast(mContext, mContext.getString(R.string.data_collection_function_name_tip));
                    return false;
                }
                functionName = mFunctionList.get(edit_function_name.getSelectItemPostion());
            } else {
                functionName = edit_function_name.getText().toString();
            }
        }

        return true;
    }

    /**
     * 压缩日志
     */
    private void compressAndZipFile() {
        // Cleared first so that a failed zip leaves null and onSuccess reports an error instead of
        // uploading an earlier archive.
        mZipFilePath = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            String createDate = sdf.format(new Date(diagnosis_log.getCreateDate()));
            // The file name joins device serial, vehicle soft name and the log's creation time as
            // 14 digits in yyyyMMddHHmmss form, with no separators, under the data-collect zip
            // directory.
            String zipFilePath = PathUtils.getDataCollectLogZipPath() + "/" + diagnosis_log.getDeviceSN() + diagnosis_log.getVehicleSoftname() + createDate + ".zip";
            ZipFileUtils.zipFolder(diagnosis_log.getFullFilePath(), zipFilePath);
            diagnosis_log.setZipFilePath(zipFilePath);
            mZipFilePath = zipFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs the action through the shared AsyncTaskManager with this dialog as listener, so the
     * result comes back to onSuccess or onFailure under the same id.
     */
    public void request(int Action, boolean showLoading) {
        mAsyncTaskManager.request(Action, showLoading, this);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_INIT_LOG_FILE:
                DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo info = DiagnoseLogInfoSearchUtil.getDiagnoseLogFileList(mLogName);
                return info;
            case REQ_COMPRESS_ZIP_FILE:
                //步骤二：压缩成zip
                compressAndZipFile();
                return true;
            case UPLOAD_LOG:
                //数据采集日志上传
                Bundle bundle = new Bundle();
                bundle.putString("userName", userName);
                bundle.putString("userMoblie", userMoblie);
                bundle.putString("systemName", systemName);
                bundle.putString("functionName", functionName);
                bundle.putInt("dataCollectSubType", dataCollectSubType);
                return new SettingAction(mContext).uploadDiagnosticDataCollectLog(diagnosis_log, bundle);

        }
        return null;
    }

    @Override
    public void onSuccess(int id, Object obj) {
        switch (id) {
            case REQ_INIT_LOG_FILE:
                diagnosis_log = (DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo) obj;
                refreshVehicleInfoData();
                break;
            case REQ_COMPRESS_ZIP_FILE:
                LoadDialogForFeedback.dismiss(mContext);
                NLog.i("DataCollect", "日志压缩成功");
                // Checks that the zip file itself exists before uploading.
                File log_zip_file = mZipFilePath == null ? null : new File(mZipFilePath);
                if (log_zip_file != null && log_zip_file.exists()) {
                    request(UPLOAD_LOG, true);
                    LoadDialogForFeedback.show(mContext);
                } else {
                    NToast.shortToast(mContext, R.string.diagnosticLog_create_file_err, Gravity.CENTER);
                }

                break;
            case UPLOAD_LOG:
                CloudBaseResponse info = (CloudBaseResponse) obj;
                String server_fail_code = "";
                // Only response code 10000 counts as success; on success the original log and the
                // zip directory are deleted. A null response or any other code goes to the
                // fallback, using the server message as the reason when a response exists.
                if (info != null && 10000 == info.getCode()) {
                    //上传诊断日志成功
                    FileUtils.deleteFile(diagnosis_log.getFullFilePath());
                    LoadDialogForFeedback.dismiss(mContext);
                    //删除压缩的临时文件夹
                    FileUtils.deleteDirectory(PathUtils.getDataCollectLogZipPath());
                    NToast.shortToast(mContext, R.string.collection_data_upload_success);
                    LoadDialogForFeedback.dismiss(mContext);
                    mSystemList.clear();
                    dismiss();
                } else {
                    LoadDialogForFeedback.dismiss(mContext);
                    FileUtils.deleteDirectory(PathUtils.getDataCollectLogZipPath());
                    //上传诊断日志失败,存本地
                    if (info != null) {
                        server_fail_code = info.getMsg() + ",";
                    }
                    saveInfoToLocal(server_fail_code);
                }
                break;
        }

    }

    @Override
    public void onFailure(int id, int state, Object obj) {
        switch (id) {
            case UPLOAD_LOG:
                //上传诊断日志失败,存本地
                LoadDialogForFeedback.dismiss(mContext);
                FileUtils.deleteDirectory(PathUtils.getDataCollectLogZipPath());
                saveInfoToLocal("");
                break;


            default:
                LoadDialogForFeedback.dismiss(mContext);
                break;
        }

    }


}
