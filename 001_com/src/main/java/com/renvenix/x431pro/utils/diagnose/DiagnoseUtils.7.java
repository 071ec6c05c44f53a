package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.renvenix.common.tools.MyTools;
import com.renvenix.common.tools.model.CarzooInfo;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.RemoteReportFragment;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoCodeResult;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import java.util.ArrayList;
import org.json.JSONObject;

public class DiagnoseUtils {

    /**
     * Automatic diagnose type
     */
    public static final String AUTOCODE_DIAG;
    /**
     * Background automatic diagnose type
     */
    public static final String AUTOCODE_BACKGROUND_DIAGNOSE;
    private PreferencesManager preferManager;
    private DiagnoseActivity diagnoseActivity;
    private Context mContext;
    private JSONObject jsonObjectCarInfo;
    private String diagTypeFromApk;
    private String vinFromApk;
    private String packageIdFromApk;
    private String plateFromApk;
    private DiagCarInfo mDiagCarInfo;
    private ArrayList<BasicSystemStatusBean> m_BasicSystemStatusBeanList;
    // Offset added to the progress count sent to iCarzoo
    private int currenNumber = 0;
    private Bundle bundle;
    private boolean isICarzoonDiagRunning;
    private boolean isBackgroundDiagNeedRecordStream;

    /**
     * Shows a fragment in the main container, reusing an existing one with the same tag.
     *
     * @param fragmentClassName Class Name
     */
    private void replaceFragment(String fragmentClassName) {
        AppMethodBeat.i(91164);
        Fragment fragment = diagnoseActivity.getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        }
        FragmentTransaction transaction = diagnoseActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(91164);
    }

    /**
     * Detaches any existing fragment with the tag and shows a new one in the left container.
     *
     * @param fragmentClassName fragment class name, also used as tag
     * @param bundle            arguments for the new fragment
     * @param isAddStack        whether to add the transaction to the back stack
     */
    public void deleteAndAddFragmentEx(String fragmentClassName, Bundle bundle, boolean isAddStack) {
        AppMethodBeat.i(91165);
        Fragment fragment = diagnoseActivity.getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        } else {
            diagnoseActivity.getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        }
        ((BaseFragment)fragment).setBundle(bundle);
        diagnoseActivity.findViewById(R.id.layout_fragment_left_contanier).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = diagnoseActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment_left_contanier, fragment, fragmentClassName);
        if (isAddStack) {
            transaction.addToBackStack(fragmentClassName);
        }
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(91165);
    }

    /**
     * Detaches any existing fragment with the tag and shows a new one in the main container.
     *
     * @param fragmentClassName fragment class name, also used as tag
     * @param bundle            arguments for the new fragment
     * @param isAddStack        whether to add the transaction to the back stack
     */
    public void deleteAndAddFragment(String fragmentClassName, Bundle bundle, boolean isAddStack) {
        AppMethodBeat.i(91166);
        Fragment fragment = diagnoseActivity.getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        } else {
            diagnoseActivity.getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            fragment = Fragment.instantiate(diagnoseActivity, fragmentClassName);
        }
        ((BaseFragment)fragment).setBundle(bundle);

        FragmentTransaction transaction = diagnoseActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        if (isAddStack) {
            transaction.addToBackStack(fragmentClassName);
        }
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(91166);
    }

    /**
     * Clears the stored report information.
     */
    public void clearReportInfo() {
        AppMethodBeat.i(91167);
        preferManager.put("car_owner_name", "");
        preferManager.put("car_tester", "");
        preferManager.put("car_remark", "");
        preferManager.put("remote_report_url", "");
        preferManager.put("licensePlateNumberDiagnew", "");
        preferManager.put("car_vin", "");
        preferManager.put("report_customer_name", "");
        DiagnoseConstants.FAULTCODE_REFRESH = true;
        DiagnoseConstants.SPECIAFUNCTIONCODE_REFRESH = true;
        DiagnoseConstants.RECORD_DISPLACEMENT = "";
        preferManager.put("report_sensing_html", "");
        preferManager.put("report_select_image_path", "");
        preferManager.put("report_sensing_normal", "");
        preferManager.put("repair_type", 0);
        if (Tools.isRED(mContext)) {
            preferManager.put("report_comment", "");
            preferManager.put("report_vehicle_info", "");
            preferManager.put("save_as", "");
        }
        AppMethodBeat.o(91167);
    }

    /**
     * Handles a VIN obtained during diagnosis and starts the vehicle lookup for it.
     */
    public void getVehiclesInfoByVIN(String vin) {
        AppMethodBeat.i(91168);
        if (!MyTools.isEmpty(vin)) {
            vin = vin.replace(" ", "");
        }
        if (mDiagCarInfo != null && "DEMO".equalsIgnoreCase(mDiagCarInfo.getPackageId())) {
            NLog.i("haizhi", "DEMO \u83b7\u53d6\u5230VIN\u7801\u7684\u5e7f\u64ad VIN:" + vin);
            DiagnoseConstants.VIN_CODE = vin;
            mDiagCarInfo.setVin(vin);
            AppMethodBeat.o(91168);
            return;
        }
        if (!MyTools.isEmpty(vin) && diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() != 1) {
            if (mDiagCarInfo == null || !MyTools.isEmpty(mDiagCarInfo.getVin())) {
                AppMethodBeat.o(91168);
                return;
            }
            NLog.i("XEE", "\u83b7\u53d6\u5230VIN\u7801\u7684\u5e7f\u64ad VIN:" + vin);
            if (DiagnoseConstants.isStudyDiag && vin.length() < 17) {
            }
            mDiagCarInfo.setVin(vin);
            DiagnoseConstants.VIN_CODE = vin;

            if (diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() == 0 || MainActivity.isWebRemoteFlag()) {
                sendRemoteVehiclesInfoToTech();
            }
            startAutoCodeSearch(diagnoseActivity, DiagnoseConstants.VIN_CODE, new IAutoCodeResult() {
                @Override
                public void onSuccess(Bundle b) {
                    AppMethodBeat.i(91082);
                    if (mDiagCarInfo != null) {
                        updataDiagInfo(b);
                    }
                    AppMethodBeat.o(91082);
                }

                @Override
                public void onFailed() {
                }
            });
        }
        AppMethodBeat.o(91168);
    }

    /**
     * Stores the reported mileage and uploads the report.
     *
     * @param odo mileage
     */
    private void getODO(String odo) {
        AppMethodBeat.i(91169);
        if (TextUtils.isEmpty(odo)) {
            AppMethodBeat.o(91169);
            return;
        }
        NLog.i("XEE", "\u83b7\u53d6\u5230\u91cc\u7a0b:" + odo);
        if ("0".equals(odo) || TextUtils.isEmpty(odo) || " ".equals(odo)) {
            AppMethodBeat.o(91169);
            return;
        }
        if (mDiagCarInfo != null && diagnoseActivity.getDiagnoseRunningInfo().getDiagnoseStatue() != 1) {
            mDiagCarInfo.setMileage(odo);
            uploadCCCReport();
        }
        AppMethodBeat.o(91169);
    }

    public void sendRemoteOtherMessage(String remoteOtherMessage) {
        AppMethodBeat.i(91170);
        diagnoseActivity.sendRemoteOtherMessage(remoteOtherMessage, -1);
        AppMethodBeat.o(91170);
    }

    public void sendRemoteOtherMessage(String remoteOtherMessage, int progress) {
        AppMethodBeat.i(91171);
        diagnoseActivity.sendRemoteOtherMessage(remoteOtherMessage, progress);
        AppMethodBeat.o(91171);
    }

    /**
     * Shows the remote report.
     */
    public void showRemoteReport() {
        AppMethodBeat.i(91172);
        if (mDiagCarInfo != null && mDiagCarInfo.getRemote_ver() != 0 && DiagnoseProcessInfoUtil.getInstance().getArSysData().size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SystemStatus", DiagnoseProcessInfoUtil.getInstance().getArSysData());
            bundle.putString("Flag", "SystemStatus");
            bundle.putBoolean("isRemote", true);
            diagnoseActivity.deleteAndAddFragment(ReportShowFragment.class.getName(), bundle, false);
        } else {
            diagnoseActivity.addFragmentStack(new RemoteReportFragment(), RemoteReportFragment.class.getName(), false);
        }
        AppMethodBeat.o(91172);
    }

    /**
     * Returns the running info of the diagnose activity.
     *
     * @return running info, or null without an activity
     */
    public DiagnoseRunningInfo getDiagnoseRunningInfo() {
        AppMethodBeat.i(91173);
        if (diagnoseActivity != null) {
            final DiagnoseRunningInfo runningInfo = diagnoseActivity.getDiagnoseRunningInfo();
            AppMethodBeat.o(91173);
            return runningInfo;
        }
        AppMethodBeat.o(91173);
        return null;
    }

    public RemoteDiagRunningInfo getRemoteDiagRunningInfo() {
        AppMethodBeat.i(91174);
        if (diagnoseActivity != null) {
            RemoteDiagRunningInfo remoteDiagRunningInfo = diagnoseActivity.getRemoteDiagRunningInfo();
            AppMethodBeat.o(91174);
            return remoteDiagRunningInfo;
        }
        AppMethodBeat.o(91174);
        return null;
    }

    public static void deleteTempSo(Context mContext) {
        AppMethodBeat.i(91175);
        try {
            String libPath = null;
            PackageManager pm = mContext.getPackageManager();
            try {
                ApplicationInfo ai = pm.getApplicationInfo(mContext.getPackageName(), 0);
                libPath = ai.dataDir;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            com.blankj.utilcode.util.FileUtils.delete(PathUtils.getSDCardPath() + "/renvenix");
            CopyFile.delectFile(libPath + "/libs/EvtaVo/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(91175);
    }

    /**
     * Launches the ecology app, or asks to leave a running diagnosis first.
     *
     * @param currentActivity
     * @param carFlag
     */
    public void startEcologyActivity(final Activity currentActivity, final String carFlag, int resultID) {
        AppMethodBeat.i(91176);
        if (!MainActivity.isDiagFlag() && !isAutoDiagType() || isICarzoonDiagRunning) {
            clearDiagInfo();
            vinFromApk = "";
            plateFromApk = "";
            diagTypeFromApk = "";
            jsonObjectCarInfo = null;
            m_BasicSystemStatusBeanList.clear();

            final User logInfo = (User) PreferencesManager.getInstance(currentActivity).get(User.class);
            CarzooInfo carzooinfo = new CarzooInfo();
            carzooinfo.setTheme(PreferencesManager.getInstance(currentActivity).get("web_theme_color", 0));
            carzooinfo.setIs_car(carFlag);
            carzooinfo.setUser_id(PreferencesManager.getInstance(currentActivity).get("user_id"));
            carzooinfo.setUser_name(logInfo.getUser_name());
            carzooinfo.setPass_word(PreferencesManager.getInstance(currentActivity).get("login_password", ""));
            carzooinfo.setToken(PreferencesManager.getInstance(currentActivity).get("token"));
            carzooinfo.setUser_phone(logInfo.getMobile());
            carzooinfo.setVersion(Tools.getAPPVersion(currentActivity));
            carzooinfo.setPackageName(Tools.getCurrentPackageName(currentActivity));

            boolean success = MyTools.startIcarZooAPK(currentActivity, carzooinfo, resultID);
            if (!success) {
                Tools.showNeedDownLoadVehiclesDialog(currentActivity,
                        currentActivity.getString(R.string.small_ecology_app));
            } else {
                if (Tools.isSupportSpeech(currentActivity)) {
                    SpeechDiagManager.getInstance().endLaunchSpeech();
                }

            }
        } else {
            NLog.i("XEE", "\u6b63\u5728\u8bca\u65ad\u4e2d...");
            final MessageDialog noticeDialog = new MessageDialog(currentActivity, R.string.dialog_title_default, R.string.exit_current_diagnose_frist, true);
            noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(91083);
                    noticeDialog.dismiss();
                    Tools.closeAndShowActivity(currentActivity, DiagnoseActivity.class, null);
                    AppMethodBeat.o(91083);
                }
            });
            noticeDialog.show();
        }
        AppMethodBeat.o(91176);
    }

    /**
     * Resets the APK-supplied diagnose info for the F6 ecology app.
     *
     * @param currentActivity
     */
    public void startEcologyF6Activity(final Activity currentActivity, String plateNumber) {
        AppMethodBeat.i(91177);
        clearDiagInfo();
        vinFromApk = "";
        plateFromApk = "";
        diagTypeFromApk = "";
        jsonObjectCarInfo = null;
        m_BasicSystemStatusBeanList.clear();
        Bundle bundlef6 = new Bundle();
        bundlef6.putString("plate", plateNumber);
        Intent intent = new Intent();
        intent.putExtras(bundlef6);
        AppMethodBeat.o(91177);
    }

    public void addSystemStatusBean(BasicSystemStatusBean bean) {
        AppMethodBeat.i(91178);
        this.m_BasicSystemStatusBeanList.add(bean);
        AppMethodBeat.o(91178);
    }

    /**
     * Returns the list of system status entries.
     *
     * @return
     */
    public ArrayList<BasicSystemStatusBean> getM_BasicSystemStatusBeanList() {
        return this.m_BasicSystemStatusBeanList;
    }

    /**
     * Sends system status progress to iCarzoo.
     *
     * @param basicSystemStatusBean system status
     */
    public void sendDiagProgressMsgToICarzoo(BasicSystemStatusBean basicSystemStatusBean) {
        AppMethodBeat.i(91179);
        if (isCarzooBrackgroundDiag()) {
            if (basicSystemStatusBean.getCurrentNum() == 0) {
                currenNumber = 1;
            }

            Intent intent = new Intent();
            intent.putExtra("systemName", basicSystemStatusBean.getSystemName());
            intent.putExtra("current_point", basicSystemStatusBean.getCurrentNum() + currenNumber);
            intent.putExtra("total_count", basicSystemStatusBean.getTotleCount());
            intent.putExtra("status", basicSystemStatusBean.getIsNew());
            NLog.i("XEE", "process:" + basicSystemStatusBean.getCurrentNum() + " /" + basicSystemStatusBean.getTotleCount());

            if (Tools.isEcology(mContext)) {
                intent.setAction("X431_DIAG_PROGRESS_XIAO_S");
            } else {
                intent.setAction("X431_DIAG_PROGRESS");
            }
            diagnoseActivity.sendBroadcast(intent);
        }
        AppMethodBeat.o(91179);
    }


    /**
     * Sends diagnose status to iCarzoo.
     *
     * @param msgType message type
     * @param status  status
     */
    public void sendDiagProgressStatusMsgToICarzoo(int msgType, int status, String msg) {
        AppMethodBeat.i(91180);
        sendDiagProgressStatusMsgToICarzoo(msgType, status, msg, 0, 0);
        AppMethodBeat.o(91180);
    }

    /**
     * Sends diagnose status to iCarzoo.
     *
     * @param msgType message type
     * @param status  status
     * @param current current point
     * @param total   total points
     */
    public void sendDiagProgressStatusMsgToICarzoo(int msgType, int status, String msg, int current, int total) {
        AppMethodBeat.i(91181);
        if (isCarzooBrackgroundDiag()) {
            Intent intent = new Intent();
            intent.putExtra("type", msgType);
            intent.putExtra("status", status);
            intent.putExtra("current_point", current);
            intent.putExtra("total_count", total);
            intent.putExtra("message", msg);
            if (Tools.isEcology(mContext)) {
                intent.setAction("X431_DIAG_STATUS_XIAO_S");
            } else {
                intent.setAction("X431_DIAG_STATUS");
            }
            diagnoseActivity.sendBroadcast(intent);
        }
        AppMethodBeat.o(91181);
    }

    /**
     * Sends GPS information to iCarzoo.
     *
     * @param context
     */
    public void sendGPSMsgToICarzoo(Context context) {
        AppMethodBeat.i(91182);
        String[] gpsString = CloudDataManager.getInstance(mContext).getGPSInfo();
        Intent intent = new Intent();
        intent.putExtra("lat", gpsString[0]);
        intent.putExtra("lon", gpsString[1]);
        intent.putExtra("type", gpsString[2]);
        intent.putExtra("address", gpsString[3]);
        intent.putExtra("city", gpsString[4]);
        intent.setAction("X431_GPS_MESSAGE");
        context.sendBroadcast(intent);
        AppMethodBeat.o(91182);
    }

    /**
     * Starts a diagnosis requested from the ecology app or a work order; the intent carries
     * vin, plate, package id and diagnostic type.
     *
     * @param intent
     */
    public void startWorkOrderDiag(Intent intent) {
        AppMethodBeat.i(91183);
        diagnoseActivity.m_isICarZooDiag = true;

        String packageid = "";
        if (intent.hasExtra("package_id")) {
            packageid = intent.getStringExtra("package_id");
        }
        String vinString = "";
        String plateNumber = "";
        String diagnoseType = intent.getStringExtra("DiagnosticType");
        if (intent.hasExtra("vin_from_work_order")) {
            vinString = intent.getStringExtra("vin_from_work_order");
            plateNumber = intent.getStringExtra("plate_from_work_order");
        } else {
            vinString = intent.getStringExtra("vin_from_icarzoo");
            plateNumber = intent.getStringExtra("plate_from_icarzoo");
        }
        if (setVINAndPlateFromAPK(vinString, plateNumber, diagnoseType, packageid)) {
            boolean isNormalBackgroundDiagnose = false;
            if (intent.hasExtra("is_normal_background_diagnose")) {
                isNormalBackgroundDiagnose = intent.getBooleanExtra("is_normal_background_diagnose", false);
            }
            isBackgroundDiagNeedRecordStream = false;
            if (intent.hasExtra("isNeedStream")) {
                isBackgroundDiagNeedRecordStream = intent.getBooleanExtra("isNeedStream", false);
            }
            if (isNormalBackgroundDiagnose) {
                getInstance().showIconFragment(getIntent(AUTOCODE_BACKGROUND_DIAGNOSE, 0));
            } else {
                getInstance().showIconFragment(getIntent(AUTOCODE_DIAG, 0));
            }
            if ("1".equals(diagnoseType) && !Tools.isEcology(mContext) &&
                    !Tools.isEcologyF6(mContext)) {
                if (!isNormalBackgroundDiagnose) {
                    diagnoseActivity.moveTaskToBack(true);
                }
            }
        }
        AppMethodBeat.o(91183);
    }

    /**
     * Stores the diagnose information passed in by another APK.
     *
     * @return false if a diagnosis is already running
     */
    public boolean setVINAndPlateFromAPK(String vinFromApk, String plateFromApk, String diagTypeFromApk, String packageid) {
        AppMethodBeat.i(91184);
        NLog.i("haizhi", "setVINAndPlateFromAPK:" + isICarzoonDiagRunning + " vin:" + vinFromApk + " plate:" + plateFromApk + " type:" + diagTypeFromApk + " packageid:" + packageid);
        if (isICarzoonDiagRunning || MainActivity.isDiagFlag()) {
            finishAcitivityForResult(6, "");
            AppMethodBeat.o(91184);
            return false;
        }
        isICarzoonDiagRunning = true;
        cleanDiagnoseType();

        clearDiagInfo();
        this.vinFromApk = TextUtils.isEmpty(vinFromApk) ? "" : vinFromApk;
        this.plateFromApk = TextUtils.isEmpty(plateFromApk) ? "" : plateFromApk;
        packageIdFromApk = packageid;
        this.diagTypeFromApk = diagTypeFromApk;
        m_BasicSystemStatusBeanList.clear();
        AppMethodBeat.o(91184);
        return true;
    }

    /**
     * Returns vin, plate, diagnostic type and package id passed in by another APK.
     *
     * @return
     */
    public String[] getVinAndPlateInfoFromAPK() {
        return new String[]{vinFromApk, plateFromApk, diagTypeFromApk, packageIdFromApk};
    }
}
