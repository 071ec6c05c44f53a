package com.renvenix.x431pro.module.diagnose.model;

import java.util.ArrayList;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionReportInfo;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.module.diagnose.model.ObdTestInfo;

import java.io.Serializable;

public class DiagReportOrHistoryInfo implements Serializable {

    private ADILIEmissionReportInfo adiliEmissionReportInfo;

    public void setAdiliEmissionReportInfo(ADILIEmissionReportInfo adiliEmissionReportInfo) {
        this.adiliEmissionReportInfo = adiliEmissionReportInfo;
    }

    private String strTester;

    public void setStrTester(String strTester) {
        this.strTester = strTester;
    }

    private String diagnoseReportPlatenumber;

    public void setDiagnoseReportPlatenumber(String diagnoseReportPlatenumber) {
        this.diagnoseReportPlatenumber = diagnoseReportPlatenumber;
    }

    private String strCarMode;

    public void setStrCarMode(String strCarMode) {
        this.strCarMode = strCarMode;
    }

    private String strRemark;

    public void setStrRemark(String strRemark) {
        this.strRemark = strRemark;
    }

    private String reportNo;

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    private String pdfFileName;

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private ArrayList<BasicSystemStatusBean> systemStateBeanList = new ArrayList<>();

    public ArrayList<BasicSystemStatusBean> getSystemStateBeanList() {
        return systemStateBeanList;
    }

    private int repairType;

    public int getRepairType() {
        return repairType;
    }

    public void setRepairType(int repairType) {
        this.repairType = repairType;
    }

    private String strTime;

    public String getStrTime() {
        return strTime;
    }

    private ObdTestInfo obdTestInfo;

    public void setObdTestInfo(ObdTestInfo obdTestInfo) {
        this.obdTestInfo = obdTestInfo;
    }

    private ArrayList<BasicDataStreamBean> dataStreamBeenList = new ArrayList<>();

    public ArrayList<BasicDataStreamBean> getDataStreamBeenList() {
        return dataStreamBeenList;
    }

    public void setDataStreamBeenList(ArrayList<BasicDataStreamBean> dataStreamBeenList) {
        this.dataStreamBeenList = dataStreamBeenList;
    }

    private String strRemoteReportURL;

    public void setStrRemoteReportURL(String strRemoteReportURL) {
        this.strRemoteReportURL = strRemoteReportURL;
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    private String strcarType;

    public void setStrcarType(String strcarType) {
        this.strcarType = strcarType;
    }
}
