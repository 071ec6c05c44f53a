/*
 * Runs the ADAS entry flow for diagnosis. It queues numbered network requests through the base
 * class, runs each one in doInBackground against an ADASAction, and turns the results in onSuccess
 * and onFailure into callbacks or into JSON messages for the diagnose engine. Request parameters
 * are stored in fields before request() so the background step can read them. mCallBack receives
 * results of registration and file download, and productCallBack receives the product list.
 * startAdasDiag refreshes the per-serial protection files about once a day and downloads the
 * current serial's file if it is missing; the soft-list path scans local adaslibs folders to
 * decide what must be downloaded before a model is reported.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;
import com.renvenix.x431pro.activity.ADAS.ADASFileListActivity;
import com.renvenix.x431pro.activity.ADAS.ADASTestableModelsActivity;
import com.renvenix.x431pro.activity.ADAS.dialog.PdfViewerDialog;
import com.renvenix.x431pro.activity.diagnose.fragment.ADASAliasSelectDialog;
import com.renvenix.x431pro.activity.help.HelpStringConstant;
import com.renvenix.x431pro.activity.login.NetworkBase;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.diagnose.action.ADASAction;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftInfo;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftListBean;
import com.renvenix.x431pro.module.mine.model.ADASFileDataResponse;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DownloadAdasConfigDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ADASLogicUtl extends NetworkBase{

    /**
     * Set once a permission sweep has finished or stopped on a network error, so
     * isNeedCheckAdasPermission returns false for the rest of this instance's life.
     */
    private boolean checkedAdasPermission = false;
    private ADASAction mAction;
    /**
     * A single slot shared by every registration and file request, so each setmCallBack call
     * replaces the previous listener, and only the last one set hears the next result.
     */
    private ADASRequestCallBack mCallBack;
    /**
     * sn through ftype hold the arguments of the most recent request; doInBackground reads them
     * when the request runs, so a later call overwrites what an earlier pending request will send.
     */
    private String sn;
    private String pswd;
    private String ref_softid;
    private String cur_softid;
    private int ftype;
    private ADASProductListCallBack productCallBack;

    public ADASLogicUtl(Context context) {
        super(context);
        mAction = new ADASAction(context);
    }

    public void setmCallBack(ADASRequestCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void registerADASInfo(String sn, String pswd) {
        this.sn = sn;
        this.pswd = pswd;
        request(600019);
    }

    public void getAdasFile(String sn) {
        this.sn = sn;
        request(600020);
    }

    /**
     * When offline, no request is made and the engine is told at once with error code 3 under the
     * generic mobile alias; otherwise the arguments are stored and the soft list is fetched.
     */
    public void select(String sn, String cur_softid, String ref_softid, int ftype) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_unavailable);
            sendDiagCheckModel("ADAS_MOB", "ADAS Mobile", 3);
        } else {
            this.sn = sn;
            this.cur_softid = cur_softid;
            this.ref_softid = ref_softid;
            this.ftype = ftype;
            request(600021);
        }
    }

    public void checkAdasProduct(String sn, ADASProductListCallBack productCallBack) {
        this.sn = sn;
        this.productCallBack = productCallBack;
        request(600022);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case 600019:
                return mAction.registerAdasInfo(sn, pswd);
            case 600020:
                return mAction.getAdasFile(sn);
            case 600021:
                // The current soft id is mapped to its parent package id before it is sent, while
                // the reference id and ftype go as given.
                return mAction.getAdasSoftList(sn, Tools.getParentSoftPackageId(cur_softid), ref_softid, ftype);
            case 600022:
                return mAction.getAdasProductList(sn);
            default:
                return super.doInBackground(id);
        }
    }

    public interface ADASRequestCallBack {

        void onSuccessAdasRequest(int requsetCode);

        void onFailureAdasRequest(int requsetCode, int stat, String errorMsg);
    }

    public interface ADASProductListCallBack {
        void callback(boolean successful, List<AdasSoftInfo> beans, String msg);
    }

    /**
     * Dispatches by request id: registration and file results go to mCallBack, the soft list goes
     * to the diagnose engine, and the product list goes to productCallBack.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 600019:
            case 600020:
                if (result != null) {
                    BaseResponse baseResponse = (BaseResponse) result;
                    if (baseResponse.isSuccess()) {
                        // Only the file request carries a payload: the hex string is turned into
                        // bytes and written to the current serial's ADAS file path before the
                        // callback, so a success listener already finds the file on disk.
                        if (requestCode == 600020) {
                            FileUtils.saveFile(ByteHexHelper.hexStringToBytes(((ADASFileDataResponse) baseResponse).getData()), PathUtils.getCurrentOBD_ADASFilePath(mContext));
                        }
                        if (mCallBack != null) {
                            mCallBack.onSuccessAdasRequest(requestCode);
                        }
                    } else {
                        if (mCallBack != null) {
                            mCallBack.onFailureAdasRequest(requestCode, baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }
                } else {
                    // A null result is reported with stat -200 and the network error text, the
                    // same pair onFailure uses; listeners test for -200 to tell network trouble
                    // from a server refusal.
                    if (mCallBack != null) {
                        mCallBack.onFailureAdasRequest(requestCode, -200, mContext.getString(R.string.common_network_error));
                    }
                }
                break;
            case 600021:
                if (result != null) {
                    AdasSoftListBean beans = (AdasSoftListBean) result;
                    // An empty list is reported to the engine in one of three ways: code 0 becomes
                    // a check-model message with error code 1, code 405 becomes error 771 with the
                    // serial-mismatch tip, and any other code is passed through with the server
                    // message; a toast such as "405:msg" is shown in every case.
                    if (beans.getData() == null || beans.getData().size() == 0) {
                        if (beans.getCode() == 0) {
                            sendDiagCheckModel("ADAS_MOB", "ADAS Mobile", 1);
                        } else if (beans.getCode() == 405) {
                            sendDiagError(771, com.blankj.utilcode.util.StringUtils.getString(R.string.diag_onlineprograming_tip_cc_sn_not_match));
                        } else {
                            sendDiagError(beans.getCode(), beans.getMsg());
                        }
                        ToastUtils.showShort(beans.getCode() + ":" + beans.getMsg());
                        return;
                    }
                    // A single entry that is already local needs no download check and is reported
                    // at once with error code 0.
                    if (beans.getData().size() == 1 && beans.getData().get(0).getLocalFlag() == 1) {
                        sendDiagCheckModel(beans.getData().get(0).getAdasAlias(), beans.getData().get(0).getAdasProductPlatform());
                        return;
                    }
                    // checkUpdate returns the entries whose local libraries are missing,
                    // incomplete or older than the server version, and it also marks them with
                    // state 2.
                    List<AdasSoftInfo> filterData = checkUpdate(beans.getData());
                    if (filterData != null && filterData.size() > 0) {
                        // If the user confirms the download, the model is reported directly when
                        // there is one entry, or picked through the alias dialog when there are
                        // several. If the user declines, the first entry is reported with error
                        // code -1.
                        new DownloadAdasConfigDialog(ActivityUtils.getTopActivity(), sn, 2, filterData,
                                isConfirmed -> {
                                    if (isConfirmed) {
                                        if (beans.getData().size() == 1) {
                                            sendDiagCheckModel(beans.getData().get(0).getAdasAlias(), beans.getData().get(0).getAdasProductPlatform());
                                        } else {
                                            showAdasAliasSelect(beans.getData());
                                        }
                                    } else {
                                        sendDiagCheckModel(beans.getData().get(0).getAdasAlias(), beans.getData().get(0).getAdasProductPlatform(), -1);
                                    }
                                }).show();
                    } else {
                        if (beans.getData().size() == 1) {
                            sendDiagCheckModel(beans.getData().get(0).getAdasAlias(), beans.getData().get(0).getAdasProductPlatform());
                        } else {
                            showAdasAliasSelect(beans.getData());
                        }
                    }
                } else {
                    // A null result is treated like no network, with error code 3.
                    sendDiagCheckModel("ADAS_MOB", "ADAS Mobile", 3);
                }
                break;
            case 600022:
                if (result == null) {
                    if (productCallBack != null) {
                        productCallBack.callback(false, null, mContext.getString(R.string.common_network_error));
                    }
                } else {
                    AdasSoftListBean list = (AdasSoftListBean) result;
                    ArrayList<AdasSoftInfo> beans = list.getData();
                    // A non-zero code, a null list or an empty list all count as failure, and the
                    // server message is passed on.
                    if (list.getCode() != 0 || beans == null || beans.size() <= 0) {
                        if (productCallBack != null) {
                            productCallBack.callback(false, null, list.getMsg());
                        }
                    } else {
                        // The list is changed in place: filtering drops entries first, then
                        // checkUpdate fills in state and local max version on what remains. Its
                        // returned list is not used, and success is reported even if filtering
                        // left the list empty.
                        filterAdasProduct(beans);
                        checkUpdate(beans);
                        if (productCallBack != null) {
                            productCallBack.callback(true, beans, list.getMsg());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Choosing an alias reports that entry with code 0; cancelling reports the first entry with
     * code -1, so dataList must not be empty, which the callers ensure.
     */
    private void showAdasAliasSelect(List<AdasSoftInfo> dataList) {
        ADASAliasSelectDialog dialog = new ADASAliasSelectDialog(mContext, dataList);
        dialog.setADASAliasSelectCallBack(adasSoftInfo -> {
            sendDiagCheckModel(adasSoftInfo.getAdasAlias(), adasSoftInfo.getAdasProductPlatform());
        });
        dialog.setOnCancelListener(dialogInterface ->
                sendDiagCheckModel(dataList.get(0).getAdasAlias(), dataList.get(0).getAdasProductPlatform(), -1));
        dialog.show();
    }

    /**
     * Mirrors onSuccess's null-result handling for each request id, so listeners see the same
     * -200, code 3 or network-error message either way.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 600019:
            case 600020:
                if (mCallBack != null) {
                    mCallBack.onFailureAdasRequest(requestCode, -200, mContext.getString(R.string.common_network_error));
                }
                break;
            case 600021:
                sendDiagCheckModel("ADAS_MOB", "ADAS Mobile", 3);
                break;
            case 600022:
                if (productCallBack != null) {
                    productCallBack.callback(false, null, mContext.getString(R.string.common_network_error));
                }
                break;
        }
    }

    /**
     * ADAS入口
     */
    public void startAdasDiag(Activity activity) {
        // Stop and remote-diagnosis states end the entry: the first shows a message dialog, the
        // second returns without feedback.
        if (Tools.isStopTheDiagnose(mContext)) {
            new MessageDialog(mContext) {
                @Override
                public void dismiss() {
                    super.dismiss();
                }
            }.show(R.string.dialog_title_default, R.string.discontinue_use_diagnose);
            return;
        }
        if (Tools.isRemoteDiagnose(mContext)) {
            return;
        }
        // The sweep runs asynchronously and this method goes on below without waiting. Both
        // callbacks set the flag before calling startAdasDiag again, so the second run skips this
        // block.
        if (isNeedCheckAdasPermission() && CommonUtils.isNetworkConnected(mContext)
                && LoginTools.isLogin(mContext)) {
            checkAdasPermission(new ADASRequestCallBack() {
                @Override
                public void onSuccessAdasRequest(int requsetCode) {
                    checkedAdasPermission = true;
                    startAdasDiag(activity);
                }

                @Override
                public void onFailureAdasRequest(int requsetCode, int stat, String errorMsg) {
                    checkedAdasPermission = true;
                    startAdasDiag(activity);
                }
            });
        }
        Tools.getCurrentSerialNum(mContext);
        File file = new File(PathUtils.getCurrentOBD_ADASFilePath(mContext));
        // 如果本地没有ADAS 保护文件先下载保护文件
        if (file.exists()) {
            // The protection file for the current serial is present, so diagnosis starts with no
            // network call.
            DiagnoseUtils.getInstance().startAIDiagnose(activity, 2, 0, 10);
        } else {
            if (!CommonUtils.isNetworkConnected(mContext)) {
                NToast.shortToast(mContext, R.string.common_network_unavailable);
                return;
            }
            // Only a logged-in user can fetch the file. The loading dialog stays up until one of
            // the callbacks below dismisses it.
            if (LoginTools.isLogin(mContext, 1)) {
                LoadDialog.show(mContext);
                setmCallBack(new ADASRequestCallBack() {
                    @Override
                    public void onSuccessAdasRequest(int requsetCode) {
                        LoadDialog.dismiss(mContext);
                        DiagnoseUtils.getInstance().startAIDiagnose(activity, 2, 0, 10);
                    }

                    @Override
                    public void onFailureAdasRequest(int requsetCode, int stat, String errorMsg) {
                        LoadDialog.dismiss(mContext);
                        // Any non-network failure means the server refused the file, and the user
                        // is sent to the activation screen; stat -200 gets only a toast.
                        if (stat != -200) {
                            Intent intent = new Intent(mContext, ADASActiveActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            NToast.shortToast(mContext, R.string.common_network_error);
                        }
                    }
                });
                getAdasFile(Tools.getCurrentSerialNum(mContext));
            }
        }
    }

    /**
     * True only when no sweep has finished in this instance and more than 86,400,000 ms (24 hours)
     * have passed since the stored time. The default of 0 means a device that never stored a time
     * always needs the check.
     */
    public boolean isNeedCheckAdasPermission() {
        return !checkedAdasPermission && (System.currentTimeMillis() -
                PreferencesManager.getInstance(mContext).get("check_adas_permission_time", 0L)) > 24 * 60 * 60 * 1000;
    }

    public void checkAdasPermission(ADASRequestCallBack callBack) {
        checkAdasPermission(SerialNoUtils.getInstance(mContext).getMineSerialNo(), callBack);
    }

    /**
     * Works through the serial list recursively, taking the head with remove(0), so the caller's
     * list is emptied as it goes. Each serial that has a local protection file is downloaded
     * again; serials that are empty or have no file are skipped.
     */
    public void checkAdasPermission(final List<String> serialList, final ADASRequestCallBack callBack) {
        // The list is used up, so the sweep is done: the caller hears success with id 600020, and
        // the time is stored so the next sweep waits another day.
        if (serialList == null || serialList.isEmpty()) {
            if (callBack != null) {
                callBack.onSuccessAdasRequest(600020);
            }
            checkedAdasPermission = true;
            PreferencesManager.getInstance(mContext).put("check_adas_permission_time", System.currentTimeMillis());
            return;
        }
        final String serial = serialList.remove(0);
        NLog.e("msp", "checkAdasPermission: " + serial);
        if (TextUtils.isEmpty(serial)) {
            checkAdasPermission(serialList, callBack);
            return;
        }
        File file = new File(PathUtils.getCurrentOBD_ADASFilePath(mContext, serial));
        if (file.exists()) {
            // This replaces mCallBack, so the download result carries on the sweep instead of
            // reaching an earlier listener.
            setmCallBack(new ADASRequestCallBack() {
                @Override
                public void onSuccessAdasRequest(int requsetCode) {
                    checkAdasPermission(serialList, callBack);
                }

                @Override
                public void onFailureAdasRequest(int requsetCode, int stat, String errorMsg) {
                    // A server refusal deletes the stale local file and moves on. A network error
                    // ends the sweep and reports success without storing the time, so a later
                    // instance will try again.
                    if (-200 != stat) {
                        FileUtils.deleteFileSafely(file);
                        checkAdasPermission(serialList, callBack);
                    } else {
                        checkedAdasPermission = true;
                        if (callBack != null) callBack.onSuccessAdasRequest(requsetCode);
                    }
                }
            });
            getAdasFile(serial);
        } else {
            checkAdasPermission(serialList, callBack);
        }
    }

    /**
     * Both launchers check the connection first and show a toast instead of opening their screen
     * when offline.
     */
    public void startAdasTestCarModel(Activity context) {
        if (!CommonUtils.isNetworkConnected(context)) {
            NToast.shortToast(mContext, R.string.network);
            return;
        }
        ADASTestableModelsActivity.start(context);
    }

    public void startAdasFileList(Activity context) {
        if (!CommonUtils.isNetworkConnected(context)) {
            NToast.shortToast(mContext, R.string.network);
            return;
        }
        context.startActivity(new Intent(context, ADASFileListActivity.class));
    }

    /**
     * 打开ADAS相关pdf文件
     *
     * @param pdfName 文件名称
     */
    public void openAdasPdf(String pdfName) {
        // The title comes from matching the name against the three help constants, and any other
        // name opens with an empty title. A missing path gives the "not supported" toast, and any
        // exception is only printed.
        try {
            String pdfPath = PathUtils.getPdfPath(mContext, pdfName, true);
            if (!StringUtils.isEmpty(pdfPath)) {
                String title = "";
                if (HelpStringConstant.ADAS_DESCRIPTION.equals(pdfName)) {
                    title = mContext.getString(R.string.adas_description);
                } else if (HelpStringConstant.ADAS_USER_MANUAL.equals(pdfName)) {
                    title = mContext.getString(R.string.adas_instruction);
                } else if (HelpStringConstant.ADAS_OPERATE_GUIDE.equals(pdfName)) {
                    title = mContext.getString(Tools.isREDNew(mContext) ? R.string.adas_operate_guide_red : R.string.adas_operate_guide);
                }
                Tools.openPdf(mContext, pdfPath, title);
            } else {
                NToast.shortToast(mContext, R.string.feature_nonsupport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用APP直接打开pdf文件
     *
     * @param pdfName 文件名称
     */
    public void openADASPdfDialog(String pdfName) {
        // Only the operate guide gets a title here, and an empty path returns without any
        // feedback.
        String pdfPath = PathUtils.getPdfPath(mContext, pdfName, true);
        if (!StringUtils.isEmpty(pdfPath)) {
            String title = "";
            if (HelpStringConstant.ADAS_OPERATE_GUIDE.equals(pdfName)) {
                title = mContext.getString(Tools.isREDNew(mContext) ? R.string.adas_operate_guide_red : R.string.adas_operate_guide);
            }
            PdfViewerDialog dialog = new PdfViewerDialog(mContext, title, pdfPath);
            dialog.show();
        }
    }

    /**
     * ADAS 进入匹配车型路由
     *
     * @param softPackageId 软件包ID
     */
    public void gotoADASPage(String softPackageId, ADASRequestCallBack callBack) {
        // 路径
        PathUtils pathUtils = new PathUtils(mContext);
        // As a side effect this sets the global DIAGNOSE_LIB_PATH to the library path of this
        // package and version. The callback must not be null, and it receives 10 when that library
        // supports ADAS and 1 otherwise.
        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        String vehicleVersion = Tools.getVehicleVersion(mContext, softPackageId);
        DiagnoseConstants.DIAGNOSE_LIB_PATH = pathUtils.getSoftLibPath(mContext,
                serialNo, softPackageId, vehicleVersion);
        if (PathUtils.getVersionSupADASBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {// 【核心库】支持ADAS
            callBack.onSuccessAdasRequest(10);
        } else {
            //【核心库】不支持ADAS，使用基础版诊断
            callBack.onSuccessAdasRequest(1);
        }
    }

    /**
     * Equal strings give 0. Otherwise both lose any V or v, a longer first segment wins, and equal
     * lengths fall back to comparing the whole strings as text. For example, V10.1.0 against
     * V9.9.9 gives 1 because "10" is longer than "9", and V10.10.00 against V10.12.00 gives a
     * negative value from the text comparison.
     */
    private int compareVersion(String v1, String v2) {
        if (v1.equals(v2)) {
            return 0;
        }
        v1 = v1.replace("V", "").replace("v", "");
        v2 = v2.replace("V", "").replace("v", "");
        String[] version1Array = v1.split("\\.");
        String[] version2Array = v2.split("\\.");
        if (version1Array[0].length() > version2Array[0].length()) {
            return 1;
        } else if (version1Array[0].length() < version2Array[0].length()) {
            return -1;
        }
        return v1.compareTo(v2);
    }

    /**
     * 将soft错误信息通知到诊断中
     */
    public void sendDiagError(int errorCode, String msg) {
        // A null message is sent as an empty string so the engine always receives a msg key.
        JSONObject object = new JSONObject();
        try {
            object.put("mode", "0x7110");
            object.put("error_code", errorCode);
            object.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SysListTopViewUtils.getInstance().retJson2Diagnose(object.toString());
    }

    private void sendDiagCheckModel(String adasAlias, String adasProductConfName) {
        sendDiagCheckModel(adasAlias, adasProductConfName, 0);
    }

    /**
     * The codes used in this file are 0 for a chosen model, 1 for an empty list, 3 for no network
     * or a failed request, and -1 when the user dismisses a dialog.
     */
    private void sendDiagCheckModel(String adasAlias, String adasProductConfName, int errorCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("mode", "0x7110");
            object.put("error_code", errorCode);
            object.put("adas_abbr", adasAlias); // 简称 ADAS
            object.put("adas_name", adasProductConfName); // ADAS 名称 Advanced Driver Assistance Systems(ADAS)
            object.put("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SysListTopViewUtils.getInstance().retJson2Diagnose(object.toString());
    }

    /**
     * Builds the list of entries that need downloading and marks each with state 2. Entries
     * already flagged local are skipped. If the adaslibs root is missing, every other entry is
     * listed.
     */
    private List<AdasSoftInfo> checkUpdate(List<AdasSoftInfo> list) {
        LogUtils.e("开始扫描");
        File file;
        String path = PathUtils.getAdasFilePath(mContext);
        List<AdasSoftInfo> updateDataList = new ArrayList<>();
        /* 检测本地adaslibs文件夹是否存在，不存在则全部需要下载 */
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(path)) {
            LogUtils.e("文件不存在去下载");
            for (AdasSoftInfo config : list) {
                if (config.getLocalFlag() == 1)
                    continue;
                config.setState(2);
                updateDataList.add(config);
            }
            return updateDataList;
        }
        // 走到这里  表示文件存在
        LogUtils.e("文件存在检测更新");
        // 清理adaslibs下 0KB的文件
        for (AdasSoftInfo config : list) {
            if (config.getLocalFlag() == 1)
                continue;
            // Each package has a folder named after its current soft package id, holding one
            // subfolder per version.
            file = new File(path, config.getCurSoftPackageId());
            // 本地文件的版本号
            String localVersion = null;
            // 型号简称
            String alias = config.getAdasAlias();
            // A missing package folder, or an empty one, means the entry must be downloaded in
            // full.
            if (!file.exists() || !file.isDirectory()) {// 如果文件不存在
                if (!updateDataList.contains(config)) {
                    config.setState(2);
                    updateDataList.add(config);
                }
                continue;
            }
            File[] filesVer = file.listFiles();
            if (filesVer == null || filesVer.length == 0) {// 如果局部文件夹下面没有文件
                config.setState(2);
                updateDataList.add(config);
                continue;
            }
            for (int j = 0; j < filesVer.length; j++) {// 只支持从V开始的版本号
                if (!filesVer[j].isDirectory()) {// 只去文件夹
                    continue;
                }
                // 型号简称下的语言zh.LAN
                String languageFileName = filesVer[j].getAbsolutePath() + "/" + alias + "/" + LangManager.getLanguageCode() + ".LAN";
                // 获取每个版本号下的文件V10.10.00
                String version = filesVer[j].getName().toUpperCase();
                // A version subfolder with nothing inside is deleted, although the checks below
                // still run for it in this pass.
                String adasVersionLocalBase = filesVer[j].getAbsolutePath();
                // 清理整个版本号文件夹都为0KB的情况
                if (com.blankj.utilcode.util.FileUtils.isFileExists(adasVersionLocalBase)) {
                    File[] subFile = new File(adasVersionLocalBase).listFiles();
                    if (subFile == null || subFile.length == 0) {
                        com.blankj.utilcode.util.FileUtils.delete(adasVersionLocalBase);
                    }
                }
                // A subfolder counts as installed only if its upper-cased name starts with V and
                // it holds the model's language file, such as V10.10.00/alias/zh.LAN. Any other
                // subfolder marks the entry for update, and the contains checks keep it from being
                // added twice.
                if (version.startsWith("V") && com.blankj.utilcode.util.FileUtils.isFileExists(languageFileName)) {
                    // The highest qualifying version is kept and compared once all folders are
                    // checked.
                    if (localVersion == null || compareVersion(version, localVersion) > 0) {
                        localVersion = version;
                    }
                } else {
                    if (!updateDataList.contains(config)) {
                        config.setState(2);
                        updateDataList.add(config);
                    }
                }
            }
            // The highest installed version is recorded. If it is older than the server's config
            // version, the entry is marked for update; for example, local V10.10.00 against server
            // V10.12.00 compares below zero.
            if (localVersion != null) {
                config.setLocalMaxVersion(localVersion);
                if (compareVersion(localVersion, config.getConfFileVersionNo()) < 0) {
                    config.setState(2);
                    if (!updateDataList.contains(config)) {
                        updateDataList.add(config);
                    }
                }
            }
        }
        return updateDataList;
    }

    /**
     * Removes, in place through the iterator, entries with platform id 81 and entries flagged
     * local, before the product list is handed to the callback.
     */
    private void filterAdasProduct(List<AdasSoftInfo> beans) {
        Iterator<AdasSoftInfo> iterator = beans.iterator();
        while (iterator.hasNext()) {
            AdasSoftInfo softInfo = iterator.next();
            if (softInfo.getAdasProductPlatformId() == 81 || softInfo.getLocalFlag() == 1) {
                iterator.remove();
            }
        }
    }
}
