/*
 * Shows the outcome of an OBD emission check for the vehicle the diagnose module last read, and
 * saves it as a PDF report. onActivityCreated creates the report record and a fresh ObdTestInfo
 * and registers a result receiver. onResume runs initData, which reads EP_VehicleInfo and the
 * ready-data list from DiagnoseProcessInfoUtil, ticks the matching radio buttons and check boxes,
 * copies the same values into obdTestInfo, and then makes every choice unclickable. The pass/fail
 * verdict depends on the fault lamp status and on how many tracked readiness items report "2". The
 * save button attaches the plate and mileage and starts ReportIntentService; the receiver stores
 * the report row and a history entry once the service broadcasts success.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.ObdTestInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.ReportDBUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.InputPlateDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evtavo.thinkbase.widget.LoadDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 排污检测结果
 */
public class EmissionCheckResultFragment extends BaseDiagnoseFragment implements
        OnActivityResultListenter {
    private TextView text_vin;
    private TextView license_plateno;
    private TextView power_calidlist;
    private TextView power_cvnlist;
    private LinearLayout spark_unreadyitem; //点燃式就绪状态
    private LinearLayout compression_unreadyitem;//压燃式就绪状态
    private RadioButton obd_communication_1;
    private RadioButton obd_communication_2;
    private CheckBox obd_communication_3;
    private CheckBox obd_communication_4;
    private CheckBox obd_communication_5;
    private RadioButton fault_lamp_light_1;
    private RadioButton fault_lamp_light_2;
    private RadioButton iupr_notfinish_1;
    private RadioButton iupr_notfinish_2;
    private CheckBox iupr_notfinish_3;
    private CheckBox iupr_notfinish_4;
    private CheckBox iupr_notfinish_5;
    private CheckBox iupr_notfinish_6;
    private CheckBox iupr_notfinish_7;
    private CheckBox spark_iupr_notfinish_3;//点燃式 部件
    private CheckBox spark_iupr_notfinish_4;
    private CheckBox spark_iupr_notfinish_5;
    private CheckBox spark_iupr_notfinish_6;
    private RadioButton check_result_1;
    private RadioButton check_result_2;
    private TextView mil_value;

    /**
     * Used both to launch the plate scanner and to recognise its answer in onFragmentResult, so
     * the two must stay equal.
     */
    private final int REQUESTCODE_SCAN_PLATE = 12321;
    private RadioGroup radio_group_conn;
    private RadioGroup radio_group_lamp;
    private RadioGroup radio_group_ready;
    private RadioGroup radio_group_result;

    private DiagReportOrHistoryInfo reportInfo;// 报告数据
    private ObdTestInfo obdTestInfo; //OBD检测信息
    private String obdReportPath; //OBD报告文件路径

    /**
     * Shared by obd_communication_2 to _5. Checking any of them also checks obd_communication_2,
     * whose group listener then sets the connection state false. Every change, on or off, is
     * recorded in obdTestInfo under the button's visible label, so that label text is the key the
     * report receives.
     */
    private CompoundButton.OnCheckedChangeListener obd_communicationCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                obd_communication_2.setChecked(true);
            }
            obdTestInfo.setConnError(isChecked, buttonView.getText().toString());

        }
    };

    /**
     * Shared by iupr_notfinish_2 to _6 and the four spark boxes. Checking one also selects
     * iupr_notfinish_2, which marks the vehicle as having unready items. setReady gets the inverse
     * of the check state: a ticked box means that item is not ready.
     */
    private CompoundButton.OnCheckedChangeListener iuprNotFinishedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                iupr_notfinish_2.setChecked(true);
            }
            obdTestInfo.setReady(!isChecked, buttonView.getText().toString());

        }
    };


    private String mTitle = null;
    private InfaceFragmentParent infaceFragmentParent = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Loaded here because getString needs the fragment to be attached to its activity.
        if (mTitle == null) {
            mTitle = getString(R.string.obd_check_report);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emission_check_result, container, false);
        text_vin = view.findViewById(R.id.text_vin);
        license_plateno = view.findViewById(R.id.license_plateno);
        // Tapping the plate text opens the plate input dialog; the text then holds either the
        // typed or scanned plate or the prompt string.
        license_plateno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputPlatDialog();
            }
        });

        power_calidlist = view.findViewById(R.id.power_calidlist);
        power_cvnlist = view.findViewById(R.id.power_cvnlist);
        spark_unreadyitem = view.findViewById(R.id.spark_unreadyitem);
        compression_unreadyitem = view.findViewById(R.id.compression_unreadyitem);

        obd_communication_1 = view.findViewById(R.id.obd_communication_1);
        obd_communication_2 = view.findViewById(R.id.obd_communication_2);
        // The listener is also attached to the radio button obd_communication_2, so selecting it
        // records a connection error under its own label as well.
        obd_communication_2.setOnCheckedChangeListener(obd_communicationCheckListener);
        obd_communication_3 = view.findViewById(R.id.obd_communication_3);
        obd_communication_3.setOnCheckedChangeListener(obd_communicationCheckListener);
        obd_communication_4 = view.findViewById(R.id.obd_communication_4);
        obd_communication_4.setOnCheckedChangeListener(obd_communicationCheckListener);
        obd_communication_5 = view.findViewById(R.id.obd_communication_5);
        obd_communication_5.setOnCheckedChangeListener(obd_communicationCheckListener);

        fault_lamp_light_1 = view.findViewById(R.id.fault_lamp_light_1);
        fault_lamp_light_2 = view.findViewById(R.id.fault_lamp_light_2);
        iupr_notfinish_1 = view.findViewById(R.id.iupr_notfinish_1);
        iupr_notfinish_2 = view.findViewById(R.id.iupr_notfinish_2);
        iupr_notfinish_2.setOnCheckedChangeListener(iuprNotFinishedListener);
        iupr_notfinish_3 = view.findViewById(R.id.iupr_notfinish_3);
        iupr_notfinish_3.setOnCheckedChangeListener(iuprNotFinishedListener);
        iupr_notfinish_4 = view.findViewById(R.id.iupr_notfinish_4);
        iupr_notfinish_4.setOnCheckedChangeListener(iuprNotFinishedListener);
        iupr_notfinish_5 = view.findViewById(R.id.iupr_notfinish_5);
        iupr_notfinish_5.setOnCheckedChangeListener(iuprNotFinishedListener);
        iupr_notfinish_6 = view.findViewById(R.id.iupr_notfinish_6);
        iupr_notfinish_6.setOnCheckedChangeListener(iuprNotFinishedListener);
        iupr_notfinish_7 = view.findViewById(R.id.iupr_notfinish_7);

        spark_iupr_notfinish_3 = view.findViewById(R.id.spark_iupr_notfinish_3);
        spark_iupr_notfinish_3.setOnCheckedChangeListener(iuprNotFinishedListener);
        spark_iupr_notfinish_4 = view.findViewById(R.id.spark_iupr_notfinish_4);
        spark_iupr_notfinish_4.setOnCheckedChangeListener(iuprNotFinishedListener);
        spark_iupr_notfinish_5 = view.findViewById(R.id.spark_iupr_notfinish_5);
        spark_iupr_notfinish_5.setOnCheckedChangeListener(iuprNotFinishedListener);
        spark_iupr_notfinish_6 = view.findViewById(R.id.spark_iupr_notfinish_6);
        spark_iupr_notfinish_6.setOnCheckedChangeListener(iuprNotFinishedListener);

        check_result_1 = view.findViewById(R.id.check_result_1);
        check_result_2 = view.findViewById(R.id.check_result_2);

        // This group has its own listener: choosing success unchecks the three error boxes (each
        // uncheck fires the box listener with false) before recording a good connection.
        radio_group_conn =  view.findViewById(R.id.radio_group_conn);
        radio_group_conn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.obd_communication_1){
                    obd_communication_3.setChecked(false);
                    obd_communication_4.setChecked(false);
                    obd_communication_5.setChecked(false);
                    obdTestInfo.setConnState(true);
                } else if(checkedId == R.id.obd_communication_2){
                    obdTestInfo.setConnState(false);
                }
            }
        });

        // The lamp, readiness and result groups share onCheckedChangeListener, which tells them
        // apart only by the checked button id.
        radio_group_lamp = view.findViewById(R.id.radio_group_lamp);
        radio_group_lamp.setOnCheckedChangeListener(onCheckedChangeListener);
        radio_group_ready = view.findViewById(R.id.radio_group_ready);
        radio_group_ready.setOnCheckedChangeListener(onCheckedChangeListener);
        radio_group_result = view.findViewById(R.id.radio_group_result);
        radio_group_result.setOnCheckedChangeListener(onCheckedChangeListener);

        mil_value = view.findViewById(R.id.mil_value);
        return view;
    }

    /**
     * Maps the checked radio id onto obdTestInfo. It also fires for setChecked calls made in
     * initData, not only for taps, so obdTestInfo must already exist when the view is populated.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.obd_communication_1){
                obd_communication_3.setChecked(false);
                obd_communication_4.setChecked(false);
                obd_communication_5.setChecked(false);
                obdTestInfo.setConnState(true);
            } else if(checkedId == R.id.obd_communication_2){
                obdTestInfo.setConnState(false);
            } else if(checkedId == R.id.fault_lamp_light_1){
                obdTestInfo.setFaultLightState(true);
            } else if(checkedId == R.id.fault_lamp_light_2){
                obdTestInfo.setFaultLightState(false);
            } else if(checkedId == R.id.iupr_notfinish_1){
                // Choosing "all ready" clears all nine unready boxes; each uncheck runs
                // iuprNotFinishedListener with false, which records that item as ready again.
                iupr_notfinish_3.setChecked(false);
                iupr_notfinish_4.setChecked(false);
                iupr_notfinish_5.setChecked(false);
                iupr_notfinish_6.setChecked(false);
                iupr_notfinish_7.setChecked(false);
                spark_iupr_notfinish_3.setChecked(false);
                spark_iupr_notfinish_4.setChecked(false);
                spark_iupr_notfinish_5.setChecked(false);
                spark_iupr_notfinish_6.setChecked(false);
                obdTestInfo.setHasUnReadyItem(false);
            } else if(checkedId == R.id.iupr_notfinish_2){
                obdTestInfo.setHasUnReadyItem(true);
            } else if(checkedId == R.id.check_result_1){
                obdTestInfo.setTestOk(true);
            } else if(checkedId == R.id.check_result_2){
                obdTestInfo.setTestOk(false);
            }
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The activity must implement InfaceFragmentParent for plate scan results to reach
            // onFragmentResult; a failed cast is only printed, and scanning then has no effect on
            // the plate text.
            infaceFragmentParent = (InfaceFragmentParent) getActivity();
            if (infaceFragmentParent != null) {
                infaceFragmentParent.setOnFragmentResultListenter(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(mTitle);
        initBottomView(new String[]{}, new int[]{R.string.obd_save_report});
        // The receiver is registered here and removed only in onDestroy, so it stays live while
        // the view is torn down and rebuilt.
        registerBroadcastReceiver();
        reportInfo = getDiagReportOrHistoryInfo(null, null, 8);
        // Created before onResume runs initData, because initData and every listener write into
        // it.
        obdTestInfo = new ObdTestInfo();
        reportInfo.setObdTestInfo(obdTestInfo);
        obdReportPath = createPdfFileName(null, 1, 8);
    }

    /**
     * initData runs on each resume, so the screen and obdTestInfo are refilled from the latest
     * vehicle data every time the fragment returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        EP_VehicleInfo vehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
        String vehicleInfoJson = new Gson().toJson(vehicleInfo);
        NLog.d("kevin:", "initData: vehicleInfoJson:" + vehicleInfoJson);
        // Without vehicle data all choices are locked and obdTestInfo keeps only its defaults.
        if (vehicleInfo == null) {
            disableSelectButton();
            return;
        }

        //0 点燃式  1压燃式
        if (vehicleInfo.getIgnition_Type() == 0) {
            spark_unreadyitem.setVisibility(View.VISIBLE);
            compression_unreadyitem.setVisibility(View.GONE);
            obdTestInfo.initReadList(0);
        }else{
            spark_unreadyitem.setVisibility(View.GONE);
            compression_unreadyitem.setVisibility(View.VISIBLE);
            obdTestInfo.initReadList(1);
        }

        // The report VIN comes from DiagnoseConstants.VIN_CODE, while the VIN shown on screen
        // comes from the first ECU, so the two can differ.
        obdTestInfo.setVinCode(DiagnoseConstants.VIN_CODE);

        ArrayList<EP_ECUInfoBean> vecuList = vehicleInfo.getArrECU(); //读取ecu 信息
        if (vecuList != null && !vecuList.isEmpty()) {
            EP_ECUInfoBean vecuBean = vecuList.get(0);
            if(vecuBean != null && !TextUtils.isEmpty(vecuBean.getVIN())){
                text_vin.setText(vecuBean.getVIN());
            }

            // Each named ECU overwrites the calibration ID and CVN set by earlier ones. With ECU A
            // holding ["X1"] and ECU B ["Y1"], the screen and report show "Y1": the last named ECU
            // with a non-empty list wins.
            List<EP_ECUInfoBean> ecuList = vehicleInfo.getArrECU();
            for (EP_ECUInfoBean ecuInfoBean : ecuList) {
                if (ecuInfoBean == null) {
                    continue;
                }
                String  name = ecuInfoBean.getName();

                NLog.d("yhx", "ecuName=" + name);

                List<String> calibrationIdList = ecuInfoBean.getArrCalID();
                List<String> cvnList = ecuInfoBean.getArrCVN();

                // ECUs without a name are skipped even when they carry calibration data.
                if(TextUtils.isEmpty(name)){
                   continue;
                }

                if (calibrationIdList != null && !calibrationIdList.isEmpty()) {
                    power_calidlist.setText(calibrationIdList.get(0));
                    obdTestInfo.setCalId(calibrationIdList.get(0));
                }
                if (cvnList != null && !cvnList.isEmpty()) {
                    power_cvnlist.setText(cvnList.get(0));
                    obdTestInfo.setCvn(cvnList.get(0));
                }
            }

        }

        // Only success is set here; when obd_req is empty no connection button is checked and the
        // state is left as ObdTestInfo holds it.
        if(vehicleInfo != null && !TextUtils.isEmpty(vehicleInfo.getObd_req())){//通讯成功
            obd_communication_1.setChecked(true);
            obdTestInfo.setConnState(true);
        }

        int faultCodeLampStatus = vehicleInfo.getFaultCodeLampStatus();

        // Status 0 means the fault lamp is off; any other value, including negatives, counts as
        // lit.
        if (0 == faultCodeLampStatus) {
            fault_lamp_light_1.setChecked(false);
            fault_lamp_light_2.setChecked(true);
            obdTestInfo.setFaultLightState(false);
        } else {
            fault_lamp_light_1.setChecked(true);
            fault_lamp_light_2.setChecked(false);
            obdTestInfo.setFaultLightState(true);
        }
        // "-1" is shown as the unknown text, but obdTestInfo first stores the raw "-1". On save,
        // rightBottomClickEvent replaces it with the displayed text, so the report then carries
        // the unknown string.
        mil_value.setText(vehicleInfo.getClearDTCODO().equals("-1") ? getString(R.string.ep_unknow) : vehicleInfo.getClearDTCODO());

        obdTestInfo.setMileage(vehicleInfo.getClearDTCODO());

        ArrayList<AbbreviationBean> abbreviationList = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();

        // The unready check only counts abbreviations in Tools.getReadyInfoList, but the loops
        // below walk every item whose value is "2". Of those, only the names matched below tick a
        // box.
        if (!hasUnreadyItem(abbreviationList)) {
            iupr_notfinish_1.setChecked(true);
            iupr_notfinish_2.setChecked(false);
        } else {
            iupr_notfinish_1.setChecked(false);
            iupr_notfinish_2.setChecked(true);

            List<AbbreviationBean> filterList = getUnreadyItem(abbreviationList);

            if(vehicleInfo.getIgnition_Type() == 0){//点燃式
                // Each setChecked(true) below also fires iuprNotFinishedListener, so the item is
                // recorded once under the box label and once under the fixed name passed to
                // setReady.
                for (AbbreviationBean bean : filterList) {
                    if (bean == null) {
                        continue;
                    }
                    String abbreviation = bean.getAbbreviation();
                    if (abbreviation.equalsIgnoreCase("Cata")) {
                        spark_iupr_notfinish_3.setChecked(true);//cata
                        obdTestInfo.setReady(false, "Cata");
                    }else if (abbreviation.equalsIgnoreCase("O2s")) {
                        spark_iupr_notfinish_4.setChecked(true);//o2s
                        obdTestInfo.setReady(false, "O2s");
                    }else if (abbreviation.equalsIgnoreCase("Ho2s") ){
                        spark_iupr_notfinish_5.setChecked(true);//ho2s
                        obdTestInfo.setReady(false, "Ho2s");
                    }  else if (abbreviation.equalsIgnoreCase("Egr_vvt") ){
                        spark_iupr_notfinish_6.setChecked(true);//egr_vvt
                        obdTestInfo.setReady(false, "Egr_vvt");
                    }
                }
            } else {

                for (AbbreviationBean bean : filterList) {
                    if (bean == null) {
                        continue;
                    }
                    String abbreviation = bean.getAbbreviation();
                    if (abbreviation.equalsIgnoreCase("Nox")) {
                        iupr_notfinish_3.setChecked(true);//nox
                        obdTestInfo.setReady(false, "Nox");
                    }else if (abbreviation.equalsIgnoreCase("Pm")) {
                        iupr_notfinish_4.setChecked(true);//pm
                        // Pm ticks two compression boxes at once.
                        iupr_notfinish_6.setChecked(true);//pm
                        obdTestInfo.setReady(false, "Pm");
                    }else if (abbreviation.equalsIgnoreCase("Nmhc") ){
                        iupr_notfinish_5.setChecked(true);//nmhc
                        obdTestInfo.setReady(false, "Nmhc");
                    }  else if (abbreviation.equalsIgnoreCase("Egr_vvt") ){
                        iupr_notfinish_7.setChecked(true);//egr_vvt
                        obdTestInfo.setReady(false, "Egr_vvt");
                    }
                }
            }
        }

        // The verdict reads the ready data again inside isCheckQualified rather than reusing
        // abbreviationList.
        boolean isCheckQualified = isCheckQualified(vehicleInfo.getFaultCodeLampStatus());
        if (isCheckQualified) {
            check_result_1.setChecked(true);
            check_result_2.setChecked(false);
            obdTestInfo.setTestOk(true);
        } else {
            check_result_2.setChecked(true);
            check_result_1.setChecked(false);
            obdTestInfo.setTestOk(false);
        }

        // Locks the choices only after all setChecked calls; programmatic setChecked still works
        // on unclickable buttons, but taps do not.
        disableSelectButton();
    }

    private void disableSelectButton(){
        obd_communication_1.setClickable(false);
        obd_communication_2.setClickable(false);
        obd_communication_3.setClickable(false);
        obd_communication_4.setClickable(false);
        obd_communication_5.setClickable(false);
        iupr_notfinish_1.setClickable(false);
        iupr_notfinish_2.setClickable(false);
        check_result_1.setClickable(false);
        check_result_2.setClickable(false);

        fault_lamp_light_1.setClickable(false);
        fault_lamp_light_2.setClickable(false);
        iupr_notfinish_3.setClickable(false);
        iupr_notfinish_4.setClickable(false);
        iupr_notfinish_5.setClickable(false);
        iupr_notfinish_6.setClickable(false);
        iupr_notfinish_7.setClickable(false);
        spark_iupr_notfinish_3.setClickable(false);
        spark_iupr_notfinish_4.setClickable(false);
        spark_iupr_notfinish_5.setClickable(false);
        spark_iupr_notfinish_6.setClickable(false);
    }

    private static boolean isNeedUploadReadyInfo(String abbreviation) {
        // The abbreviation is lowercased before the lookup, so "Cata" matches an entry "cata";
        // null or empty abbreviations never match.
        return !TextUtils.isEmpty(abbreviation) && Tools.getReadyInfoList().contains(abbreviation.toLowerCase());
    }

    /**
     * True only when at least one tracked item has the value "2"; a null or empty list gives
     * false, which initData shows as "all ready".
     */
    private boolean hasUnreadyItem(List<AbbreviationBean> abbreviationBeans) {
        boolean result = false;
        if (abbreviationBeans != null && !abbreviationBeans.isEmpty()) {
            List<AbbreviationBean> filteredList = new ArrayList<>();
            for (final AbbreviationBean abbreviationBean : abbreviationBeans) {
                if (abbreviationBean != null && isNeedUploadReadyInfo(abbreviationBean.getAbbreviation())) {
                    filteredList.add(abbreviationBean);
                }
            }

            List<AbbreviationBean> beans = getUnreadyItem(filteredList);
            if (beans != null && !beans.isEmpty()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Collects non-null items whose value is exactly the string "2", the value this screen treats
     * as not ready. Never returns null; null or empty input gives an empty list.
     */
    private static List<AbbreviationBean> getUnreadyItem(List<AbbreviationBean> abbreviationBeanList) {
        List<AbbreviationBean> list = new ArrayList<>();
        if (abbreviationBeanList == null || abbreviationBeanList.isEmpty()) {
            return list;
        }
        for (AbbreviationBean bean : abbreviationBeanList) {
            if (bean == null) {
                continue;
            }
            String value = bean.getValue();
            if ("2".equals(value)) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * @param milLampState
     * @return 判断检测是否合格
     */
    public static boolean isCheckQualified(int milLampState) {
        // Qualified only when the lamp status is 0 and the readiness rule in
        // isAbbreviationQulified passes; every other path returns false.
        NLog.d("yhx", "isCheckQualified,milLampState=" + milLampState);

        if (milLampState == 0) {//故障灯未亮
            boolean isAbbreviationQulified = isAbbreviationQulified(DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData());
            if (isAbbreviationQulified) {
                return true;
            }
        }
        NLog.d("yhx", "isCheckQualified,result=" + false);
        return false;
    }

    /**
     * Passes only when exactly four tracked items are present and at most two of them are unready.
     */
    private static boolean isAbbreviationQulified(List<AbbreviationBean> abbreviationBeans) {
        boolean result = false;
        if (abbreviationBeans != null && !abbreviationBeans.isEmpty()) {
            List<AbbreviationBean> filteredList = new ArrayList<>();
            for (final AbbreviationBean abbreviationBean : abbreviationBeans) {
                if (abbreviationBean != null && isNeedUploadReadyInfo(abbreviationBean.getAbbreviation())) {
                    filteredList.add(abbreviationBean);
                }
            }

            // For example, four tracked items with values 0, 2, 2, 0 give two unready items and
            // pass; values 2, 2, 2, 0 give three and fail; five tracked items fail however many
            // are ready.
            if (filteredList.size() == 4) {
                List<AbbreviationBean> unAbbreviationList = getUnreadyItem(filteredList);
                NLog.d("yhx", "unAbbreviationList=" + unAbbreviationList);
                if (unAbbreviationList == null || unAbbreviationList.size() <= 2) {
                    result = true;
                }

            }
        }
        NLog.d("yhx", "isAbbreviationQulified exit.result=" + result);
        return result;
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        // Key events are not consumed here; back handling is done in onKeyDown.
        return false;
    }

    @Override
    public boolean showRightTopButton() {
        return false;
    }

    @Override
    public long getKeyCode() {
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down even when the back stack is empty, so this screen never
        // passes it on. Key up and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Kept so that reopening the plate dialog can dismiss the previous one first.
     */
    private InputPlateDialog inputPlateDialog;

    /* * 车牌号码 */
    private void showInputPlatDialog() {
        // Dismisses an earlier dialog before creating a new one, so at most one plate dialog is
        // held at a time.
        if (inputPlateDialog != null) {
            inputPlateDialog.dismissDiaglog();
            inputPlateDialog = null;
        }

        inputPlateDialog = new InputPlateDialog(mContext,
                mContext.getString(R.string.input_license_plate)) {
            @Override
            public void yesOnClick(String string) {
                // The typed text replaces the plate label at once; it reaches preferences and
                // obdTestInfo only when the report is saved.
                license_plateno.setText(string);
            }

            @Override
            public void scanPlate() {
                scanPlateLisense();
            }

            @Override
            public void onSkip() {
            }
        };
        // The dialog's yes and scan callbacks only change the plate text; skip leaves it
        // unchanged.
        inputPlateDialog.setButtonBackground(2);
        inputPlateDialog.showDialog(false, R.string.cancel);
    }

    /**
     * 扫描车牌号
     */
    private void scanPlateLisense() {
        // A false result from scanVinOrPlateNumber means the scanner could not be started; the
        // dialog then tells the user the scan app is missing or too old. On success the answer
        // arrives later in onFragmentResult.
        if (!MyTools.scanVinOrPlateNumber(getActivity(), REQUESTCODE_SCAN_PLATE, 1)) {
            MessageDialog scanPlateUpdateDialog = new MessageDialog(mContext) {
                @Override
                public void doningAlphaClick(View v, int code) {
                    super.doningAlphaClick(v, code);
                }
            };
            scanPlateUpdateDialog.setTitle(R.string.remind_update_title);
            scanPlateUpdateDialog.setMessage(mContext.getString(R.string.not_download_or_low_version_tip, mContext.getString(R.string.license_plate_scanapk)));
            scanPlateUpdateDialog.setAlphaOnClickListener(R.string.confirm, true, null);
            scanPlateUpdateDialog.setButtonBackground(2);
            scanPlateUpdateDialog.show();
        }
    }


    @Override
    public void onDestroyView() {
        NLog.d("yhx", "onDestroyView enter.");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistered through the activity inside a try, so an unregistered or detached state
            // cannot crash teardown.
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);

        // Index 0 is the only bottom button set up in onActivityCreated, the save-report button.
        if(index != 0){
            return;
        }

        if(license_plateno.getText() != null){
            String licenseNo = license_plateno.getText().toString();
            NLog.d("yhx", "licenseNo=" + licenseNo);
            // The unedited prompt text means no plate was entered, so an empty plate is saved
            // instead.
            if (mContext.getString(R.string.input_license_plate).equals(licenseNo) ) {
                licenseNo = "";
            }
            // The plate is also written to preferences under "license_plate_no", even when it is
            // empty.
            PreferencesManager.getInstance(mContext).put("license_plate_no", licenseNo);
            // A new report record is fetched and the same obdTestInfo is attached again, so the
            // choices made in initData carry over.
            reportInfo = getDiagReportOrHistoryInfo(null, null, 8);
            reportInfo.setObdTestInfo(obdTestInfo);
            obdTestInfo.setPlate(licenseNo);
            // Mileage is taken from the screen text, replacing the raw value stored by initData.
            obdTestInfo.setMileage(mil_value.getText().toString());
            reportInfo.setRepairType(2);
            // The path is recomputed on each save; createObdPDFFile skips generation when a file
            // already exists at it.
            obdReportPath = createPdfFileName(null, 1, 8);
            NLog.e("msp", "obdTestInfo:" + obdTestInfo.toString());
            createObdPDFFile(obdReportPath);
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only answers to the plate scan request with RESULT_OK are handled; cancelled scans leave
        // the plate text unchanged.
        if (requestCode == REQUESTCODE_SCAN_PLATE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // The file named by "resultPath" is deleted before the plate text is read.
            deleteFile(bundle.getString("resultPath"));
            // An empty scan result keeps the current plate text.
            if (!MyTools.isEmpty(bundle.getString("result"))) {
                NLog.d("yhx", "result=" + bundle.getString("result"));
                license_plateno.setText(bundle.getString("result"));
            }
        }
    }

    /**
     * 删除文件
     */
    private void deleteFile(String path) {
        // Null or empty paths are ignored.
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteFile(path);
            NLog.i("haizhi", "删除文件:" + path);
        }
    }

    private void createObdPDFFile(final String filePath) {
        // An existing file is reported as a successful save without starting the service, and no
        // database row or history entry is added.
        if (new File(filePath).exists()) {
            NToast.shortToast(mContext,R.string.diagnose_report_saved_success);
            return;
        }
        // The path is stored on reportInfo before it is sent, so the service gets the target file
        // name inside the report.
        reportInfo.setPdfFileName(filePath);
        LoadDialog.show(mContext, getString(R.string.save_pdf_report), true);

        Intent intent = new Intent(getActivity(), ReportIntentService.class);
        intent.setAction("com.renvenix.report.action_save");
        // The extra keys, including "reprot_type" as spelled, must match what ReportIntentService
        // reads; the receiver expects the same type string "obd_pdf" back.
        intent.putExtra("fault_code_report_content", reportInfo);
        intent.putExtra("reprot_type", "obd_pdf");
        getActivity().startService(intent);
    }

    /**
     * Handles the service's result broadcast for this report type; results arrive after
     * createObdPDFFile returns.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Intents with a null action would throw here; the filter in registerBroadcastReceiver
            // only admits the result action.
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                String type = intent.getStringExtra("reprot_type");

                // Results for other report types are ignored and do not close this screen's
                // loading dialog.
                if (!"obd_pdf".equals(type)) {
                    return;
                }
                LoadDialog.dismissDiaglog();
                boolean result = intent.getBooleanExtra("save_result", false);
                // A missing "save_result" extra counts as failure.
                if (result) {
                    resetBottomRightEnable(1, true);
                    NToast.shortToast(mContext,R.string.diagnose_report_saved_success);
                    // On success the report is inserted or replaced in the database and the PDF
                    // path is added to the file history with the current time.
                    long rowId = ReportDBUtils.inserOrReplaceReport(mContext,reportInfo);
                    ThinkFileManager.getInstance().addHistory(System.currentTimeMillis(), obdReportPath,ThinkFileManager.OBD_M);
                    NLog.i("msp", rowId + "   CreateREport->reportInfo:" + reportInfo.toString());
                } else {
                    NToast.shortToast(mContext,R.string.diagnose_report_create_pdf_file_err);
                }
            }
        }
    };
    /**
     * Registered on mContext but unregistered through getActivity in onDestroy, so both must refer
     * to the same registering context.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.report.action_result");
        mContext.registerReceiver(mReceiver, filter);
    }

}
