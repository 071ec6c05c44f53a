package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.framework.utils.NLog;
import com.renvenix.im.fragment.RemoteDefaultFragment;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAllNew;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForOnline;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForReset;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForTc;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentResetForRed;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.OBDPinCheckUtils;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoCodeDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.ReportListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoCheckFragment;
import com.renvenix.x431pro.activity.history.HistoricalRecordsFragment;
import com.renvenix.x431pro.activity.history.HistoryFragment;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsSoftinfoFragment;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.evnodex.module.thinkmodule.ThinkModuleMainActivity;
import java.util.ArrayList;

public class DiagnoseUtils {
    private String tag;
    private DiagnoseActivity diagnoseActivity;

    private ArrayList<String> mFragmentList;
    private ArrayList<BasicSystemStatusBean> m_BasicSystemStatusBeanList;

    private Context mContext;
    public static final String TRADITION_DIAG;// 传统诊断
    public static final String RESET_DIAG;// 复位诊断
    public static final String AUTO_DIAG;// 智能诊断
    public static final String ONLINE_DIAG;// 在线诊断
    public static final String INPUT_VIN;// 输入VIN
    public static final String HISTORY_DIAG;// 查看已诊断的报告
    public static final String HISTORY_DETAIL_DIAG;// 查看已诊断的报告 报告详情
    public static final String IM_DIAG;// 远程诊断
    public static final String AUTOCODE_DIAG;// 车辆系统自检诊断
    public static final String TC_DIAG;// TC诊断

    public static final String AUTOCODE_BACKGROUND_DIAGNOSE;// 车辆系统自检后台诊断

    private boolean mIsTPMSFromModule;
    private boolean isDataCollection = false;
    private boolean isHealthDiagnose = false;
    private boolean isQuickCheckPrint = false;

    private String currentFragmentName;
    private String diagnoseType;
    private String diagTypeFromApk;
    private Bundle bundle;

    private boolean isNeedSound;

    /**
     * Flag selects the screen and diagnoseMode is forwarded to it. If the stored name already
     * matches the target, most cases return without rebuilding; otherwise they clear the stack,
     * record the new name, then add the fragment. An unknown flag changes nothing.
     */
    private void showIconFragment(int flag, int diagnoseMode) {
        NLog.d(tag, "之前的界面:" + currentFragmentName);
        switch (flag) {
            case 0:
                diagnoseType = TRADITION_DIAG;
                // This uses contains rather than equals, so any stored name that includes the
                // configured diagnose class name counts as already shown.
                if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName
                        .contains(GDApplication.getDiag_class_name())) {
                    return;
                } else {
                    popBackStackImmediate();
                    currentFragmentName = CarIconFragmentForAll.class.getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("TRADITION_DIAG", TRADITION_DIAG);

                    diagnoseActivity.deleteAndAddFragment(CarIconFragmentForAll.class.getName(), bundle, false);
                }
                break;
            case 1:
                diagnoseType = RESET_DIAG;
                if (Tools.isREDNew(mContext)) {
                    if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName
                            .equals(CarIconFragmentResetForRed.class.getName())) {
                        return;
                    } else {// 从其他功能跳过来
                        popBackStackImmediate();
                        currentFragmentName = CarIconFragmentResetForRed.class.getName();
                        diagnoseActivity.deleteAndAddFragment(CarIconFragmentResetForRed.class.getName());
                    }
                } else {
                    if (!TextUtils.isEmpty(currentFragmentName)
                            && currentFragmentName.equals(CarIconFragmentForReset.class.getName())) {
                        return;
                    } else {// 从其他功能跳过来
                        popBackStackImmediate();
                        currentFragmentName = CarIconFragmentForReset.class.getName();
                        diagnoseActivity.deleteAndAddFragment(CarIconFragmentForReset.class.getName());
                    }
                }

                break;
            case 2: {
                diagnoseType = AUTO_DIAG;
                // These flags are reset every time this case runs, so a mode other than 20, 30 or
                // 5 clears them. changeFragmentOnDiagnoseExit reads them later to choose the exit
                // path. For example, mode 20 makes the exit go home and silences sound.
                isDataCollection = (20 == diagnoseMode);
                isHealthDiagnose = (30 == diagnoseMode);
                isQuickCheckPrint = (5 == diagnoseMode);
                Bundle bundle = getBundle();
                // A bundle carrying "vehicles_list" means the VIN came from a plate lookup. The
                // shared bundle is marked, the vehicle check screen is shown, and the
                // AutoDiagnoseFragment check below is skipped entirely.
                if (bundle != null && bundle.containsKey("vehicles_list")) {
                    NLog.i("XEE", "车牌查询VIN后进入车型选择界面");
                    bundle.putString("isScanPlateIN", "");
                    popBackStackImmediate();
                    currentFragmentName = VehiclesInfoCheckFragment.class.getName();
                    Bundle vehicleInfo = new Bundle();
                    vehicleInfo.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.deleteAndAddFragment(VehiclesInfoCheckFragment.class.getName(),
                            vehicleInfo, false);

                    return;
                }
                if (!TextUtils.isEmpty(currentFragmentName)
                        && currentFragmentName.equals(AutoDiagnoseFragment.class.getName())) {
                    return;
                } else {
                    popBackStackImmediate();
                    currentFragmentName = AutoDiagnoseFragment.class.getName();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.deleteAndAddFragment(AutoDiagnoseFragment.class.getName(), bundle2, false);
                }
                break;
            }
            case 3:
                diagnoseType = ONLINE_DIAG;
                if (!TextUtils.isEmpty(currentFragmentName)
                        && currentFragmentName.equals(CarIconFragmentForOnline.class.getName())) {
                    return;
                } else {// 从其他功能跳过来
                    popBackStackImmediate();
                    currentFragmentName = CarIconFragmentForOnline.class.getName();
                    diagnoseActivity.deleteAndAddFragment(CarIconFragmentForOnline.class.getName());
                }
                break;
            case 4:
                diagnoseType = HISTORY_DIAG;
                if (!TextUtils.isEmpty(currentFragmentName)
                        && currentFragmentName.equals(HistoryFragment.class.getName())) {
                    return;
                } else {// 从其他功能跳过来
                    popBackStackImmediate();
                    currentFragmentName = HistoryFragment.class.getName();
                    diagnoseActivity.deleteAndAddFragment(HistoryFragment.class.getName());
                }
                break;
            case 5:
                diagnoseType = "RemoteDiag";
                // Unlike the other cases, the name is cleared rather than stored. So this case
                // re-adds the remote screen on every call, and on exit it counts as having no
                // previous screen.
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals("RemoteDiag")) {
                    currentFragmentName = "";
                    popBackStackImmediate();
                    diagnoseActivity.deleteAndAddFragment(RemoteDefaultFragment.class.getName());
                }
                break;
            case 6:
                diagnoseType = IM_DIAG;
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(diagnoseType)) {// 从其他功能跳过来
                    popBackStackImmediate();
                    currentFragmentName = diagnoseType;
                    Bundle bundle = new Bundle();
                    bundle.putString("input_type", "7");
                    bundle.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.deleteAndAddFragment(diagnoseType, bundle, false);
                }
                break;
            case 7:
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(AutoCodeDiagnoseFragment.class.getName())) {
                    popBackStackImmediate();
                    currentFragmentName = AutoCodeDiagnoseFragment.class.getName();
                    diagnoseActivity.deleteAndAddFragment(AutoCodeDiagnoseFragment.class.getName());
                }
                diagnoseType = AUTOCODE_DIAG;
                break;
            case 8:
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(ReportListFragment.class.getName())) {
                    popBackStackImmediate();
                    currentFragmentName = ReportListFragment.class.getName();
                    diagnoseActivity.deleteAndAddFragment(ReportListFragment.class.getName());
                }
                diagnoseType = "REPORT_LIST_BY_VIN";
                break;
            case 9:
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(INPUT_VIN)) {
                    popBackStackImmediate();
                    currentFragmentName = INPUT_VIN;
                    diagnoseActivity.deleteAndAddFragment(currentFragmentName);
                }
                diagnoseType = INPUT_VIN;
                break;
            case 10:
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(HISTORY_DETAIL_DIAG)) {
                    popBackStackImmediate();
                    currentFragmentName = HISTORY_DETAIL_DIAG;
                    deleteAndAddFragment(HistoricalRecordsFragment.class.getName(), getBundle(), false);
                }
                diagnoseType = HISTORY_DETAIL_DIAG;
                break;
            case 11:
                // No early return here, so the AI screen is rebuilt on every call. The type goes
                // through getInstance() rather than this field.
                popBackStackImmediate();
                currentFragmentName = AIDiagnoseFragment.class.getName();
                DiagnoseUtils.getInstance().setDiagnoseType(TRADITION_DIAG);
                Bundle bu = new Bundle();
                bu.putInt("diagnose_mode", diagnoseMode);
                diagnoseActivity.deleteAndAddFragment(AIDiagnoseFragment.class.getName(), bu, false);
                break;
            case 12:
                diagnoseType = "ADAS_DIAG";
                // This uses the same fragment as smart diagnosis. Coming from case 2, the screen
                // is therefore not rebuilt, but diagnoseType still becomes ADAS_DIAG, which sends
                // the exit to ADASActivity.
                if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName
                        .equals(AutoDiagnoseFragment.class.getName())) {
                    return;
                } else {
                    popBackStackImmediate();
                    currentFragmentName = AutoDiagnoseFragment.class.getName();
                    Bundle autobundle = new Bundle();
                    autobundle.putInt("diagnose_mode", diagnoseMode);
                    diagnoseActivity.deleteAndAddFragment(AutoDiagnoseFragment.class.getName(), autobundle, false);
                }
                break;
            case 13:
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(AUTOCODE_BACKGROUND_DIAGNOSE)) {
                    popBackStackImmediate();
                    currentFragmentName = AUTOCODE_BACKGROUND_DIAGNOSE;
                    diagnoseActivity.deleteAndAddFragment(currentFragmentName);
                }
                diagnoseType = AUTOCODE_DIAG;
                break;
            case 14:
                // This leaves through Tools.gotoDiagnoseByPackageID without popping the stack and
                // without changing currentFragmentName.
                Tools.gotoDiagnoseByPackageID(diagnoseActivity, "TPMS");
                diagnoseType = "TPMS_DIAG";
                break;
            case 15:
                Tools.gotoDiagnoseByPackageID(diagnoseActivity, "TPMS");
                diagnoseType = "TPMSGUN_DIAG";
                // Only the name is recorded, so that the exit takes the home-page path in the
                // general list.
                currentFragmentName = TpmsSoftinfoFragment.class.getName();
                break;
            case 16:
                diagnoseType = "EOBD_DIAG";
                DiagnoseUtils.getInstance().setDiagnoseType("EOBD_DIAG");
                // No fragment is shown here. The recorded name makes a non-MM3 exit go to the home
                // page, because the type is EOBD_DIAG.
                currentFragmentName = SelectSoftVersionFragment.class.getName();
                break;
            case 17:
                diagnoseType = TC_DIAG;
                if (TextUtils.isEmpty(currentFragmentName)
                        || !currentFragmentName.equals(CarIconFragmentForTc.class.getName())) {
                    popBackStackImmediate();
                    currentFragmentName = CarIconFragmentForTc.class.getName();
                    diagnoseActivity.deleteAndAddFragment(CarIconFragmentForTc.class.getName());
                }
                break;
        }
    }

    public void changeFragmentOnDiagnoseExit() {

        MainActivity.setDiagFlag(false);
        NLog.d(tag, "OnDiagnoseExit:之前的界面:" + currentFragmentName + " type:" + diagnoseType);

        // MM3返回首页
        if (Tools.isMM3(mContext) && !isDiagType(AUTO_DIAG)) {
            // On MM3 every exit except smart diagnosis goes straight to the home page, before the
            // report view is removed and before any of the checks on the previous screen.
            clearDiagInfo();
            if (MainActivity.isWebRemoteFlag())exitWebRemote();
            else ((MainActivity) diagnoseActivity.getParent()).showHomePage(
                    diagnoseActivity.getClass());
            return;
        }

        // 移除报告浏览界面
        deleteFragment(diagnoseActivity, ReportShowFragment.class.getName());
        try {

            // 没有之前的界面或之前为车型选择界面
            if (TextUtils.isEmpty(currentFragmentName) || currentFragmentName.equals(
                    CarIconFragmentForAllNew.class.getName())) {
                if (MainActivity.isWebRemoteFlag()){
                    exitWebRemote();
                } else if(isDiagType("TPMS_DIAG")){
                    cleanDiagnoseType();
                    ((MainActivity) diagnoseActivity.getParent()).showHomePage(diagnoseActivity.getClass());
                } else if(isDiagType("TPMSGUN_DIAG")){//胎压枪
                    cleanDiagnoseType();
                    ((MainActivity) diagnoseActivity.getParent()).showHomePage(diagnoseActivity.getClass());
                } else if (isDiagType("OBD_PIN_CHECK")) {// OBD PIN码检测模式下退出诊断
                    OBDPinCheckUtils.getInstance().endDiagnose();
                } else {// 返回车型选择界面
                    Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                            CarIconActivity.class, null);
                }
                return;
            }
            // This test comes before the ADAS test and the general list below, so on a non-MM3
            // device EOBD leaves for the home page and the other types leave for vehicle
            // selection. MM3 only gets past the first block when isDiagType(AUTO_DIAG) held, so
            // there this name falls to the general list instead.
            if (!Tools.isMM3(mContext) && currentFragmentName.equals(
                    SelectSoftVersionFragment.class.getName())) {// 非MM3从软件版本选择界面退出
                if (isDiagType("EOBD_DIAG")) {// EOBD OBD诊断
                    ((MainActivity) diagnoseActivity.getParent()).showHomePage(diagnoseActivity.getClass());
                } else {
                    Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                            CarIconActivity.class, null);
                }
                cleanDiagnoseType();
                return;
            } else if (isDiagType("ADAS_DIAG")) {
                Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                        ADASActivity.class, null);
                cleanDiagnoseType();
                return;
            }

            // currentFragmentName is compared with type constants as well as class names, because
            // cases 6, 9 and 13 store a type string as the name. The flags set in case 2 also land
            // here, for modes 20 and 5.
            if (currentFragmentName.equals(AUTO_DIAG) || currentFragmentName.equals(
                    IM_DIAG)
                    || currentFragmentName.equals(SelectSoftVersionFragment.class.getName())
                    || isDiagType("TPMS_DIAG") || isDiagType("TPMSGUN_DIAG")
                    || currentFragmentName.equals(TpmsSoftinfoFragment.class.getName())
                    || isDataCollection() || isQuickCheckPrint()) {// 智能诊断、远程诊断、胎压等退出诊断
                if (isDataCollection()) {
                    isNeedSound = false;
                }
                cleanDiagnoseType();
                if (mIsTPMSFromModule) {
                    // TPMS that was started from the think module returns to that module's
                    // activity; everything else returns to the home page.
                    Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                            ThinkModuleMainActivity.class, null);
                } else {
                    ((MainActivity) diagnoseActivity.getParent()).showHomePage(diagnoseActivity.getClass());
                }
                return;
            } else if (currentFragmentName.equals(HistoricalRecordsFragment.class.getName())) {// 历史报告详情
                // The history detail screen is rebuilt from the bundle stored by setBundle, so
                // that bundle has to be the one used when the screen was opened.
                deleteAndAddFragment(HistoricalRecordsFragment.class.getName(), getBundle(), false);
                return;
            } else if (isDiagType(AUTOCODE_DIAG)) {// 车辆系统自检
                isNeedSound = false;
                // "1" means a background run and "2" a foreground one. Each uploads only when its
                // own system list is non-empty and the network is up; offline it finishes with
                // code 0. Any other case finishes with code 5.
                if ("1".equals(diagTypeFromApk) && m_BasicSystemStatusBeanList.size() > 0) {// 后台诊断结束后上传报告
                    if (CommonUtils.isNetworkConnected(mContext)) {
                        NLog.i("XEE", "车族网后台诊断结束,正在上传报告，请稍后 前台:" + DiagnoseProcessInfoUtil.getInstance()
                                .getArSysData().size() + "  后台:" + m_BasicSystemStatusBeanList.size());
                        getInstance().sendDiagProgressStatusMsgToICarzoo(
                                6, 1, "上传报告中，请稍等...", -1, 100);
                    } else {
                        finishAcitivityForResult(0, "");
                    }
                } else if ("2".equals(diagTypeFromApk)
                        && DiagnoseProcessInfoUtil.getInstance().getArSysData().size() > 0) {// 前台诊断结束后上传报告
                    if (CommonUtils.isNetworkConnected(mContext)) {
                        NLog.i("XEE", "前台诊断结束,正在上传报告，请稍后 前台系统个数:" + DiagnoseProcessInfoUtil.getInstance()
                                .getArSysData().size() + "  后台检测系统个数:" + m_BasicSystemStatusBeanList.size());
                        LoadDialog.showWithoutTitle(mContext,
                                mContext.getString(R.string.ecology_uploading_report_tip));
                    } else {
                        finishAcitivityForResult(0, "");
                    }
                } else {
                    finishAcitivityForResult(5, "");// 结束车辆系统自检
                }
                return;
            } else {
                NLog.d(tag, "退出诊断 diagnoseType:" + diagnoseType + "--之前的界面--:"
                        + currentFragmentName);
                // The previous screen is re-added by name with no arguments. Outside Matco builds,
                // a traditional or VIN-input exit without the traditional flag then leaves for
                // vehicle selection.
                diagnoseActivity.deleteAndAddFragment(currentFragmentName, null, false);
                if (!GDApplication.is_matco() && (isDiagType(TRADITION_DIAG) || currentFragmentName.equals(
                        INPUT_VIN))
                        && !isTradiTionFlag()) {// 传统诊断退出到车型选择界面
                    Tools.destroyAndShowOtherActivity(diagnoseActivity, DiagnoseActivity.class,
                            CarIconActivity.class, null);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Fragments whose tags are listed in mFragmentList were added outside the back stack, so
     * popping does not remove them and they must be detached separately. commitAllowingStateLoss
     * keeps this from throwing once state has been saved.
     */
    private void deleteNotAddStackFragment() {
        for (String tag : mFragmentList) {
            Fragment fragment = diagnoseActivity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                diagnoseActivity.getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * A null activity does nothing. A non-null activity must be a FragmentActivity for the cast to
     * succeed. Detaching an absent tag is a no-op.
     */
    public void deleteFragment(Activity activity, String tag) {
        if (activity == null)return;
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * showIconFragment calls this before every add, so the new screen starts on an emptied stack
     * and the previous screen's activity callback is dropped.
     */
    public void popBackStackImmediate() {
        // 当BACK回退栈里面的文件个数大于0 清除所有回退栈
        deleteNotAddStackFragment();
        diagnoseActivity.setOnAcitivityCallback(null);
        if (diagnoseActivity.getFragmentManager().getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, not just the top one.
            diagnoseActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

}
