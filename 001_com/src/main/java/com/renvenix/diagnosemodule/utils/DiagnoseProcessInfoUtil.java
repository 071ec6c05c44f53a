package com.renvenix.diagnosemodule.utils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;

/**
 * What the diagnosis process collected in this session (systems, environmental-protection data,
 * recorded sample data streams) and the data-stream page state the engine asks for: which items
 * are on screen and how a full data-stream page (type 94) is drawn.
 */
public class DiagnoseProcessInfoUtil {

    public static final int typeGrapDataStreamFor94_TextList = 0;
    public static final int typeGrapDataStreamFor94_GrapGrid = 1;
    public static final int typeGrapDataStreamFor94_GrapGrid_Custom = 2;

    private int firstVisible;
    private int endVisible;
    private boolean recordingSampleDS;
    private final ArrayList<Integer> defaultSelected = new ArrayList<>();

    private static DiagnoseProcessInfoUtil instance;

    public static synchronized DiagnoseProcessInfoUtil getInstance() {
        if (instance == null) {
            instance = new DiagnoseProcessInfoUtil();
        }
        return instance;
    }

    private ArrayList<Integer> listAllReqDataStreamSN = new ArrayList<>();

    public void setListAllReqDataStreamSN(ArrayList<Integer> listAllReqDataStreamSN) {
        this.listAllReqDataStreamSN = listAllReqDataStreamSN;
    }

    private EP_VehicleInfo ep_VehicleInfo;

    public EP_VehicleInfo getEp_VehicleInfo() {
        return ep_VehicleInfo;
    }

    private ArrayList<AbbreviationBean> arEP_ReadyData = new ArrayList<>();

    public ArrayList<AbbreviationBean> getArEP_ReadyData() {
        return arEP_ReadyData;
    }

    private ArrayList<Integer> refForGrapShow = new ArrayList<>();

    public void setRefForGrapShow(ArrayList<Integer> refForGrapShow) {
        this.refForGrapShow = refForGrapShow;
    }

    private byte[] refBatDsRet;

    public void setRefBatDsRet(byte[] refBatDsRet) {
        this.refBatDsRet = refBatDsRet;
    }

    private boolean bShowSubItemFor94Type;

    public void setbShowSubItemFor94Type(boolean bShowSubItemFor94Type) {
        this.bShowSubItemFor94Type = bShowSubItemFor94Type;
    }

    private int iStartPos;

    public void setiStartPos(int iStartPos) {
        this.iStartPos = iStartPos;
    }

    private int type94AllDSAtt;

    public int getType94AllDSAtt() {
        return type94AllDSAtt;
    }

    private ArrayList<BasicSampleDataStreamBean> arSampleDataStreamData = new ArrayList<>();

    public ArrayList<BasicSampleDataStreamBean> getArSampleDataStreamData() {
        return arSampleDataStreamData;
    }

    private byte[] refDsRet;

    public void setRefDsRet(byte[] refDsRet) {
        this.refDsRet = refDsRet;
    }

    private byte[] refDsRetForGrapGrid;

    public void setRefDsRetForGrapGrid(byte[] refDsRetForGrapGrid) {
        this.refDsRetForGrapGrid = refDsRetForGrapGrid;
    }

    private byte[] refDsHelpRet;

    public void setRefDsHelpRet(byte[] refDsHelpRet) {
        this.refDsHelpRet = refDsHelpRet;
    }

    private ArrayList<EP_FreezeBean> arEP_Freeze = new ArrayList<>();

    public ArrayList<EP_FreezeBean> getArEP_Freeze() {
        return arEP_Freeze;
    }

    private ArrayList<AbbreviationBean> arEP_IUPR = new ArrayList<>();

    public ArrayList<AbbreviationBean> getArEP_IUPR() {
        return arEP_IUPR;
    }

    private ArrayList<BasicFaultCodeBean> arEP_DTC = new ArrayList<>();

    public ArrayList<BasicFaultCodeBean> getArEP_DTC() {
        return arEP_DTC;
    }

    private ArrayList<BasicSystemStatusBean> arSysData = new ArrayList<>();

    public ArrayList<BasicSystemStatusBean> getArSysData() {
        return arSysData;
    }

    /** A new diagnosis: nothing collected by the previous one stays. */
    public void startRecordProcess() {
        clearAllSystemData();
        clearEPData();
        clearAllSampleDataStreamData();
        clearCollectedDataStreamNo();
        clearRefDsRetData();
    }

    public void clearAllSystemData() {
        arSysData.clear();
    }

    public void clearEPData() {
        ep_VehicleInfo = null;
        arEP_ReadyData.clear();
        arEP_Freeze.clear();
        arEP_IUPR.clear();
        arEP_DTC.clear();
    }

    public void clearAllSampleDataStreamData() {
        arSampleDataStreamData.clear();
    }

    public void startRecordSampleDataStream() {
        clearAllSampleDataStreamData();
        recordingSampleDS = true;
    }

    public void stopRecordSampleDS() {
        recordingSampleDS = false;
    }

    public void clearCollectedDataStreamNo() {
        listAllReqDataStreamSN.clear();
    }

    public void clearRefDsRetData() {
        refDsRet = null;
        refDsRetForGrapGrid = null;
        refDsHelpRet = null;
        refBatDsRet = null;
    }

    public void clearDefaultSelected() {
        defaultSelected.clear();
    }

    /** The data-stream items the page asks the engine for. */
    public void updateIndexDataStream(ArrayList<Integer> sns) {
        listAllReqDataStreamSN = new ArrayList<>(sns);
    }

    /** Rows first (inclusive) to end (exclusive) are on screen; only they need fresh values. */
    public void setVisiblePosition(int first, int end, boolean force) {
        if (force || first != firstVisible || end != endVisible) {
            firstVisible = first;
            endVisible = end;
            iStartPos = first;
        }
    }

    private int typeGrapDataStreamFor94 = typeGrapDataStreamFor94_TextList;

    public int getTypeGrapDataStreamFor94() {
        return typeGrapDataStreamFor94;
    }

    public void setTypeGrapDataStreamFor94(int typeGrapDataStreamFor94) {
        this.typeGrapDataStreamFor94 = typeGrapDataStreamFor94;
    }

    /** The items to ask the engine for: the pinned ones first, then the page from firstPos on. */
    public void setFirstPos2Ref(int firstPos, int pageItemCount, ArrayList<Integer> pinned) {
        iStartPos = firstPos;
        ArrayList<Integer> sns = new ArrayList<>();
        if (pinned != null) {
            sns.addAll(pinned);
        }
        for (int sn = firstPos; sn < firstPos + pageItemCount; sn++) {
            if (!sns.contains(sn)) {
                sns.add(sn);
            }
        }
        listAllReqDataStreamSN = sns;
    }

    /** The pinned items changed: the same page is asked for with the new pinned ones. */
    public void setReturnForSetTop(int pageItemCount, ArrayList<Integer> pinned) {
        setFirstPos2Ref(iStartPos, pageItemCount, pinned);
    }

    private int batDsStartPos;
    private int batDsItemCount;

    /** The battery-pack data stream page on screen. */
    public void setFirstPos2RefForBatDS(int firstPos, int itemCount) {
        batDsStartPos = firstPos;
        batDsItemCount = itemCount;
    }
}
