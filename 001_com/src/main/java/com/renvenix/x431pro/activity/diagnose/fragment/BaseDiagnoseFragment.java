package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDiagnoseDataUpdateListenter;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.utils.PathUtils;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicFlowChartBean;
import com.renvenix.diagnosemodule.bean.BasicJLDatastreamBean;
import com.renvenix.diagnosemodule.bean.BasicListFrmData;
import com.renvenix.diagnosemodule.bean.BasicReadVehInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.BatData.BatDataDsBaseData;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupInfoBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagProcessData;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionDiagnoseInfo;
import com.renvenix.x431pro.module.diagnose.model.OBFCMInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the in-session diagnose screens. The hosting activity (the diagnose screen) is the
 * fragment's link to the engine (getCallBack); a remote viewer may watch but not operate the
 * screens (isOnClickable). Screens that print, help or make reports override the hooks below; a
 * screen that registers itself for engine updates overrides the updates it shows.
 */
public abstract class BaseDiagnoseFragment extends BaseFragment implements View.OnClickListener,
        ReportInputDialogManager.InputSelectReportFormat, OnDiagnoseDataUpdateListenter, OnKeyDownListenter {

    /** Set while the session is going back a page, so refreshes of the page being left are ignored. */
    public static boolean mIsBacking = false;

    private IFragmentCallback callBack;
    protected String fileName;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IFragmentCallback) {
            callBack = (IFragmentCallback) activity;
        }
    }

    protected IFragmentCallback getCallBack() {
        if (callBack == null && getActivity() instanceof IFragmentCallback) {
            callBack = (IFragmentCallback) getActivity();
        }
        return callBack;
    }

    /** The page on top takes the screen's keys (its onKeyDown: back goes to the engine), as long as it shows. */
    @Override
    public void onResume() {
        super.onResume();
        if (getCallBack() != null) {
            getCallBack().setOnAcitivityCallback(this);
        }
    }

    @Override
    public void onPause() {
        if (getCallBack() != null) {
            getCallBack().setOnAcitivityCallback(null);
        }
        super.onPause();
    }

    /** A remote viewer (status 0 in a remote session) sees the screens but cannot send commands. */
    public boolean isOnClickable() {
        if (!MainActivity.isRemoteFlag() && !MainActivity.isWebRemoteFlag()) {
            return true;
        }
        IFragmentCallback cb = getCallBack();
        DiagnoseRunningInfo info = cb == null ? null : cb.getDiagnoseRunningInfo();
        return info == null || info.getDiagnoseStatue() != 0;
    }

    public String getMainTitle() {
        return "";
    }

    public String getPrintData() {
        return "";
    }

    public boolean hasHelpInfo() {
        return false;
    }

    public String getHelpInfo() {
        return "";
    }

    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    /** Whether the vehicle information shows at the bottom left (the base fragment's left texts). */
    public boolean needShowLeftBottom() {
        return false;
    }

    @Override
    public boolean needShowLeftBottomTexts() {
        return needShowLeftBottom();
    }

    /** Whether the page keeps the title bar's right buttons. */
    public boolean showRightTopButton() {
        return true;
    }

    /** Saves the page's report; a page with a report of its own adds its part. */
    public void savePDFReport() {
    }

    /** Printing of the page has finished. */
    public void onPrintStateListenter() {
    }

    /** Cleanup of a page when it is destroyed. */
    public void doSometingOnDestory() {
    }

    @Override
    public void onDestroy() {
        doSometingOnDestory();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showInputReportDialog(int reportType) {
    }

    @Override
    public void setReportFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void onSelectReportFormatBack() {
        super.onSelectReportFormatBack();
    }

    /** The report of this screen: its type, the time it was made and the PDF it is saved to. */
    protected DiagReportOrHistoryInfo getDiagReportOrHistoryInfo(String date, String fileName, int reportType) {
        DiagReportOrHistoryInfo info = new DiagReportOrHistoryInfo();
        info.setType(reportType);
        if (TextUtils.isEmpty(fileName)) {
            fileName = this.fileName;
        }
        info.setPdfFileName(TextUtils.isEmpty(fileName) ? createPdfFileName(date, 1, reportType)
                : PathUtils.getImagesPath() + "/" + fileName + ".pdf");
        return info;
    }

    /** A new PDF path under the images folder, named by report type and time. */
    protected String createPdfFileName(String date, int index, int reportType) {
        if (TextUtils.isEmpty(date)) {
            date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        }
        String name = "report_" + reportType + "_" + date.replaceAll("[^0-9]", "");
        if (index > 1) {
            name = name + "_" + index;
        }
        return PathUtils.getImagesPath() + "/" + name + ".pdf";
    }

    // Engine updates: a screen overrides the ones it shows.

    @Override
    public void updateFlowChartData(BasicFlowChartBean result) {
    }

    @Override
    public void updateActiveTestListener(ArrayList<BasicDataStreamBean> dataStreamList, ArrayList<BasicButtonBean> buttonList) {
    }

    @Override
    public void updateDataStreamListener(ArrayList<BasicDataStreamBean> lst) {
    }

    @Override
    public void updateFaultCodesListener(ArrayList<BasicFaultCodeBean> listFaultcode, ArrayList<BasicButtonBean> listButton) {
    }

    @Override
    public void updateSystemStatusListener(ArrayList<BasicSystemStatusBean> result, boolean showRefresh) {
    }

    @Override
    public void updateSpeciaFuntionListener(ArrayList<BasicSpeciaFunctionBean> result, ArrayList<ArrayList<BasicSpeciaFunctionBean>> resultChild, ArrayList<BasicButtonBean> buttons) {
    }

    @Override
    public void updateAustraDeatilFragmentData(ADILIEmissionDiagnoseInfo adiliEmissionDiagnoseInfo) {
    }

    @Override
    public void updateSkyEcuRefreshFragmentData(ArrayList<BasicECUFlashShowBean> mEcuFlashDatas) {
    }

    @Override
    public void updataHealthProcessProcessData(String state, ArrayList<BasicHealthDiagProcessData> result) {
    }

    @Override
    public void updataHealthConditionData(String state, ArrayList<BasicHealthDiagConditionData> result) {
    }

    @Override
    public void refreshTopoViewtData(int ecuId) {
    }

    @Override
    public void updateBatteryPackData(BasicBean mresult, int ManageMode) {
    }

    @Override
    public void updateBatteryPackInfo(ArrayList<BatteryPackGroupInfoBean> mresult) {
    }

    @Override
    public void updateBatDataStreamData(ArrayList<BatDataDsBaseData> mresult) {
    }

    @Override
    public void updateChannelWindowsFragmentData(BasicBean mresult) {
    }

    @Override
    public void updateOBFCMInfo(OBFCMInfo obfcmInfo) {
    }

    @Override
    public void updateDPFDSInfo() {
    }

    @Override
    public void updateMulOdoInfo(BasicReadVehInfoBean basicReadVehInfoBean) {
    }

    @Override
    public void updateSpeciaListsFragmentData(BasicListFrmData mresult) {
    }

    @Override
    public void updateLeftSystemStatusFragmentData(boolean isRecordBean, int index, ArrayList<BasicBean> actBeanLst) {
    }

    @Override
    public void refreshMultipageShowFragmentData() {
    }

    @Override
    public void updateEnvironmentalProtectionData(String funcNo, ArrayList<BasicBean> result) {
    }

    @Override
    public void updateVehicleDataStream(String funcNo, ArrayList<BasicJLDatastreamBean> result) {
    }

    @Override
    public void updateIMReadinessData(String strDispList, ArrayList<BasicAITHDIMData> dataList) {
    }

    @Override
    public void updateArgingWindowListener(String encodStr) {
    }

    @Override
    public void updateSpeciaDatastream(ArrayList<BasicDataStreamBean> dataStreamList, ArrayList<BasicDataStreamBean> dataSelectList) {
    }
}
