package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.io.Serializable;

public class SysListTopViewUtils implements Serializable {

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

    private String currScanSn;

    public String getCurrScanSn() {
        return currScanSn;
    }

    private String sumScanSystemNumber;

    public String getSumScanSystemNumber() {
        return sumScanSystemNumber;
    }

    private String scanedBtnType;

    public String getScanedBtnType() {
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
}
