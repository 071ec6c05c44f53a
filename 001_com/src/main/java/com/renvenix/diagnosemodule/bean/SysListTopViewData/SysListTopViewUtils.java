package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.utils.MessagerInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class SysListTopViewUtils implements Serializable {

    /** Takes a screen's answer to the engine. */
    public interface Feedback {
        void feedback(String pack, String value, int type);
    }

    /** What the system list screen shows (bundle "dataType"). */
    public static final int UIShowType_SelectItem = 0;
    public static final int UIShowType_CurrScanning = 1;
    public static final int UIShowType_ScannDTCEND = 2;
    public static final int UIShowType_ScannEnd = 3;

    /** Scan buttons the engine offers before a scan (scanModuleButtonType), one bit each. */
    public static final int SS_SCAN_SMART = 1 << 0;
    public static final int SS_SCAN_SELECT = 1 << 1;
    public static final int SS_SCAN_GWSYS = 1 << 2;
    public static final int SS_SCAN_MULCHA = 1 << 3;
    public static final int SS_SCAN_SYSTEM = 1 << 4;
    public static final int SS_SCAN_ALL = 1 << 5;

    /** Buttons the engine offers after a scan (scanedBtnType), one bit each. */
    public static final int SLTOP_CONT = 1 << 0;
    public static final int SLTOP_OCD = 1 << 1;
    public static final int SLTOP_EDC = 1 << 2;
    public static final int SLTOP_IPF = 1 << 3;

    /** Buttons pressed while a scan runs. */
    public static final int Ret_IN_SCANNING_PAUSE = 1;
    public static final int Ret_IN_SCANNING_STOP = 2;
    public static final int Ret_IN_SCANNING_BACKUP = 3;

    /** Pack under which the screens' JSON answers go back to the engine. */
    public static final String FEEDBACK_PACK_JSON = "json";

    /** The data stream selection came as a JSON page and is answered with JSON. */
    public boolean isDSSelDSFromJson;
    public boolean isHasCoreDS;
    public int maxSysCount;
    public int maxCombCount;

    private transient Feedback feedback;
    private int btnClickedInScanning;
    private BasicFaultCodeBean dtcForDataStream;
    private String softID_DTC_DS;
    private String strAddInfo_DTC_DS;

    private static SysListTopViewUtils instance;

    public static synchronized SysListTopViewUtils getInstance() {
        if (instance == null) {
            instance = new SysListTopViewUtils();
        }
        return instance;
    }

    private ArrayList<BasicSystemStatusBean> arrMultiSysDSSel = new ArrayList<>();

    public ArrayList<BasicSystemStatusBean> getArrMultiSysDSSel() {
        return arrMultiSysDSSel;
    }

    private boolean showDTCInDataStreamShow;

    public boolean getShowDTCInDataStreamShow() {
        return showDTCInDataStreamShow;
    }

    private ArrayList<BasicSysListTopSystemInfoBean> arrSysListTopSystemInfo = new ArrayList<>();

    public ArrayList<BasicSysListTopSystemInfoBean> getArrSysListTopSystemInfo() {
        return arrSysListTopSystemInfo;
    }

    private int scanModuleButtonType;

    public int getScanModuleButtonType() {
        return scanModuleButtonType;
    }

    private int currScanSn;

    public int getCurrScanSn() {
        return currScanSn;
    }

    private int sumScanSystemNumber;

    public int getSumScanSystemNumber() {
        return sumScanSystemNumber;
    }

    private int scanedBtnType;

    public int getScanedBtnType() {
        return scanedBtnType;
    }

    private ArrayList<String> arrTitle = new ArrayList<>();

    public ArrayList<String> getArrTitle() {
        return arrTitle;
    }

    private boolean showSystemTopView;

    public void setShowSystemTopView(boolean showSystemTopView) {
        this.showSystemTopView = showSystemTopView;
    }

    private int systemScanStyle;

    public int getSystemScanStyle() {
        return systemScanStyle;
    }

    public void setSystemScanStyle(int systemScanStyle) {
        this.systemScanStyle = systemScanStyle;
    }

    private int currentFuncItem;

    public int getCurrentFuncItem() {
        return currentFuncItem;
    }

    public void setCurrentFuncItem(int currentFuncItem) {
        this.currentFuncItem = currentFuncItem;
    }

    private ArrayList<Integer> arrSystemType = new ArrayList<>();

    public ArrayList<Integer> getArrSystemType() {
        return arrSystemType;
    }

    private boolean dtcFromType115;

    public boolean isDtcFromType115() {
        return dtcFromType115;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    /** Sends a screen's JSON answer to the engine. */
    public void retJson2Diagnose(String json) {
        if (feedback != null) {
            feedback.feedback(FEEDBACK_PACK_JSON, json, MessagerInfo.CLIENT_FeedbackCmd_Normal);
        }
    }

    private void ret(String key, Object value) {
        try {
            retJson2Diagnose(new JSONObject().put("key", key).put("value", value).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void retDiagKeyBack() {
        ret("back", 0);
    }

    public void retCoreDSClick() {
        ret("core_ds", 0);
    }

    /** The data streams chosen on one system, by their serial numbers. */
    public void retSigSysDSChoice(ArrayList<Integer> serialNos) {
        ret("sig_sys_ds", new JSONArray(serialNos));
    }

    /** The data streams chosen across systems: each item's system and stream id. */
    public void retMultiSysDSChoice(ArrayList<BasicSelectMenuBean> items) {
        JSONArray array = new JSONArray();
        try {
            for (BasicSelectMenuBean item : items) {
                array.put(new JSONObject().put("sys_id", item.sys_id).put("id", item.id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ret("multi_sys_ds", array);
    }

    public int getBtnClickedInScanning() {
        return btnClickedInScanning;
    }

    /** A button pressed during a scan (Ret_IN_SCANNING_*) goes to the engine at once. */
    public void setBtnClickedInScanning(int btnClickedInScanning) {
        this.btnClickedInScanning = btnClickedInScanning;
        ret("scanning", btnClickedInScanning);
    }

    public BasicFaultCodeBean getDtcForDataStream() {
        return dtcForDataStream;
    }

    public void setDtcForDataStream(BasicFaultCodeBean dtcForDataStream) {
        this.dtcForDataStream = dtcForDataStream;
    }

    public String getSoftID_DTC_DS() {
        return softID_DTC_DS;
    }

    public void setSoftID_DTC_DS(String softID_DTC_DS) {
        this.softID_DTC_DS = softID_DTC_DS;
    }

    public String getStrAddInfo_DTC_DS() {
        return strAddInfo_DTC_DS;
    }

    public void setStrAddInfo_DTC_DS(String strAddInfo_DTC_DS) {
        this.strAddInfo_DTC_DS = strAddInfo_DTC_DS;
    }

    /** Forgets the last session's system list when the diagnosis ends. */
    public void clearSysListTopViewData() {
        arrSysListTopSystemInfo.clear();
        arrMultiSysDSSel.clear();
        arrTitle.clear();
        arrSystemType.clear();
        scanModuleButtonType = 0;
        scanedBtnType = 0;
        currScanSn = 0;
        sumScanSystemNumber = 0;
        btnClickedInScanning = 0;
        dtcForDataStream = null;
        isDSSelDSFromJson = false;
        isHasCoreDS = false;
        showSystemTopView = false;
    }
}
