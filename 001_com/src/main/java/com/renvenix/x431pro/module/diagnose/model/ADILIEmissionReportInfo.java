/*
 * Carries the data for one emissions report: protocol, VIN, readiness (IM) strings, MIL status,
 * fault count and fault-code records, plus six integer check results and the entered make and
 * software package id. It also produces report values on demand: the app name from resources, the
 * firmware version from the device's DPU software info for a serial number, a report number and
 * the current date. None of these is kept in a field, so each call fetches it again.
 */
package com.renvenix.x431pro.module.diagnose.model;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.List;

public class ADILIEmissionReportInfo extends BaseModel {

    private String protocalType;
    private String vin;
    private String imSupported;
    private String imReadied;
    private String imResult;
    private String milLampStatus;
    private int faultCount;
    private List<EP_FreezeBean> faultCodeInfoList;

    /**
     * The six check results start at -1 instead of Java's default 0, so a check whose setter was
     * never called keeps -1 and can be told apart from one set to 0.
     */
    private int imExecutedResult = -1;
    private int allLightResult = -1;
    private int visualCheck = -1;
    private int operationResult = -1;
    private int faultCodeResult = -1;
    private int reportResult = -1;
    private String inputMake;
    private String softpackageId;

    public String getProtocalType() {
        return protocalType;
    }

    public void setProtocalType(String protocalType) {
        this.protocalType = protocalType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getImSupported() {
        return imSupported;
    }

    public void setImSupported(String imSupported) {
        this.imSupported = imSupported;
    }

    public String getImReadied() {
        return imReadied;
    }

    public void setImReadied(String imReadied) {
        this.imReadied = imReadied;
    }

    public String getImResult() {
        return imResult;
    }

    public void setImResult(String imResult) {
        this.imResult = imResult;
    }

    public String getMilLampStatus() {
        return milLampStatus;
    }

    public void setMilLampStatus(String milLampStatus) {
        this.milLampStatus = milLampStatus;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public List<EP_FreezeBean> getFaultCodeInfoList() {
        return faultCodeInfoList;
    }

    public void setFaultCodeInfoList(List<EP_FreezeBean> faultCodeInfoList) {
        this.faultCodeInfoList = faultCodeInfoList;
    }

    public int getImExecutedResult() {
        return imExecutedResult;
    }

    public void setImExecutedResult(int imExecutedResult) {
        this.imExecutedResult = imExecutedResult;
    }

    public int getAllLightResult() {
        return allLightResult;
    }

    public void setAllLightResult(int allLightResult) {
        this.allLightResult = allLightResult;
    }

    public int getVisualCheck() {
        return visualCheck;
    }

    public void setVisualCheck(int visualCheck) {
        this.visualCheck = visualCheck;
    }

    public int getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(int operationResult) {
        this.operationResult = operationResult;
    }

    public int getFaultCodeResult() {
        return faultCodeResult;
    }

    public void setFaultCodeResult(int faultCodeResult) {
        this.faultCodeResult = faultCodeResult;
    }

    public int getReportResult() {
        return reportResult;
    }

    public void setReportResult(int reportResult) {
        this.reportResult = reportResult;
    }

    /**
     * app名字
     * */
    public String getAppName(Context context){
       // Resolved through the given Context on each call, so the name follows the current resource
       // configuration.
       return context.getResources().getString(R.string.app_name);
    }
    /**
     * 固件版本号
     * */
    public String getFirmwareVersion(Context context,String sn){
        // Looks up the DPU software info for sn under the package path; a null result or an empty
        // download version both give "", so callers get either a version string or "" and never
        // null.
        DPUSoftInfo dpuSoftInfo = DeviceUtils.getInstance().getDPUSoftInfo(sn, PathUtils.getPackagePath());
        if (dpuSoftInfo == null) {
            return "";
        }

        if (TextUtils.isEmpty(dpuSoftInfo.getDownloadSersion())) {
            return "";
        }

        NLog.e("msp", "version= " + dpuSoftInfo.getDownloadSersion());
        return dpuSoftInfo.getDownloadSersion();
    }

    public String getReportNO(){

        // Nothing is stored here, so whether two calls return the same number depends entirely on
        // Tools.generageReportNo.
        return Tools.generageReportNo();
    }
    public String getReportTime(){
        // Uses the clock at call time rather than the time the object was built, formatted with
        // the day.month.year pattern dd.MM.yyyy.
        return Tools.getDate(System.currentTimeMillis(),"dd.MM.yyyy");
    }

    public String getInputMake() {
        return inputMake;
    }

    public void setInputMake(String inputMake) {
        this.inputMake = inputMake;
    }

    public String getSoftpackageId() {
        return softpackageId;
    }

    public void setSoftpackageId(String softpackageId) {
        this.softpackageId = softpackageId;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields for logging, including any check results still at -1.
        return "ADILIEmissionReportInfo{" +
                "protocalType='" + protocalType + '\'' +
                ", vin='" + vin + '\'' +
                ", imSupported='" + imSupported + '\'' +
                ", imReadied='" + imReadied + '\'' +
                ", imResult='" + imResult + '\'' +
                ", milLampStatus='" + milLampStatus + '\'' +
                ", faultCount=" + faultCount +
                ", faultCodeInfoList=" + faultCodeInfoList +
                ", imExecutedResult=" + imExecutedResult +
                ", allLightResult=" + allLightResult +
                ", visualCheck=" + visualCheck +
                ", operationResult=" + operationResult +
                ", faultCodeResult=" + faultCodeResult +
                ", reportResult=" + reportResult +
                ", inputMake='" + inputMake + '\'' +
                ", softpackageId='" + softpackageId + '\'' +
                '}';
    }
}
