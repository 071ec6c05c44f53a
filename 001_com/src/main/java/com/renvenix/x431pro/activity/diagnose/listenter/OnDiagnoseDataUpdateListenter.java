/*
 * Fragments implement these callbacks and register them through
 * IFragmentCallback.setOnDataUpdateListener. The host then pushes each kind of diagnose result to
 * the screen showing it: data streams, fault codes, system status, special functions, battery
 * packs, health checks and more. Each method carries only the data for its own screen, so an
 * implementer fills in just the ones its view needs.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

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

import java.util.ArrayList;

/**
 *  诊断类数据更新接口
 */
public interface OnDiagnoseDataUpdateListenter {

    void updateFlowChartData(BasicFlowChartBean result);

    /**
     * Active tests bring both the live data-stream values and the buttons the user can press.
     */
    void updateActiveTestListener(ArrayList<BasicDataStreamBean> dataStreamList, ArrayList<BasicButtonBean> buttonList);

    void updateDataStreamListener(ArrayList<BasicDataStreamBean> lst);

    /**
     * Fault codes arrive together with the buttons that go with them.
     */
    void updateFaultCodesListener(ArrayList<BasicFaultCodeBean> listFaultcode, ArrayList<BasicButtonBean> listButton);

    /**
     * showRefresh tells the receiver whether to offer a refresh action.
     */
    void updateSystemStatusListener(ArrayList<BasicSystemStatusBean> result, boolean showRefresh);

    /**
     * resultChild holds nested lists alongside the top-level result, and buttons comes as a
     * separate list.
     */
    void updateSpeciaFuntionListener(ArrayList<BasicSpeciaFunctionBean> result, ArrayList<ArrayList<BasicSpeciaFunctionBean>> resultChild, ArrayList<BasicButtonBean> buttons);

    void updateAustraDeatilFragmentData(ADILIEmissionDiagnoseInfo adiliEmissionDiagnoseInfo);

    void updateSkyEcuRefreshFragmentData(ArrayList<BasicECUFlashShowBean> mEcuFlashDatas);

    void updataHealthProcessProcessData(String state, ArrayList<BasicHealthDiagProcessData> result);

    void updataHealthConditionData(String state, ArrayList<BasicHealthDiagConditionData> result);

    /**
     * Redraws the topology view for the ECU identified by ecuId.
     */
    void refreshTopoViewtData(int ecuId);


    /**
     * ManageMode is an int passed with the battery-pack data that selects how it is handled.
     */
    void updateBatteryPackData(BasicBean mresult, int ManageMode);

    void updateBatteryPackInfo(ArrayList<BatteryPackGroupInfoBean> mresult);

    void updateBatDataStreamData(ArrayList<BatDataDsBaseData> mresult);

    void updateChannelWindowsFragmentData(BasicBean mresult);

    void updateOBFCMInfo(OBFCMInfo obfcmInfo);

    void updateDPFDSInfo();

    void updateMulOdoInfo(BasicReadVehInfoBean basicReadVehInfoBean);

    void updateSpeciaListsFragmentData(BasicListFrmData mresult);

    /**
     * 左侧车辆信息页面更新
     *
     * @param isRecordBean  本页面的信息是否需要记录
     * @param index         原始index
     * @param actBeanLst    车辆信息列表
     */
    void updateLeftSystemStatusFragmentData(boolean isRecordBean, int index, ArrayList<BasicBean> actBeanLst);

    void refreshMultipageShowFragmentData();

    /**
     * funcNo identifies which function the result list belongs to; the vehicle data-stream update
     * below uses it the same way.
     */
    void updateEnvironmentalProtectionData(String funcNo, ArrayList<BasicBean> result);

    void updateVehicleDataStream(String funcNo, ArrayList<BasicJLDatastreamBean> result);

    /**
     * The IM readiness data comes with a separate display string next to the data list.
     */
    void updateIMReadinessData(String strDispList, ArrayList<BasicAITHDIMData> dataList);

    /**
     * Passes a single encoded string rather than a bean list.
     */
    void updateArgingWindowListener(String encodStr);

    /**
     * Takes two data-stream lists, one general and one of selected items.
     */
    void updateSpeciaDatastream(ArrayList<BasicDataStreamBean> dataStreamList, ArrayList<BasicDataStreamBean> dataSelectList);
}
