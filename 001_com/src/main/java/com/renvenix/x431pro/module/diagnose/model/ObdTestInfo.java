/*
 * Holds the result of one OBD inspection: vehicle identifiers (VIN, plate, CALID, CVN), fault,
 * connection and test-ok flags, mileage, and two checklists of monitor readiness items and
 * connector errors. The constructor fills both checklists, and callers then switch single entries
 * on or off by name through setReady and setConnError. initReadList may be called again to swap in
 * the diesel set of items. Building the lists calls getString on GDApplication.getContext(), so
 * that context must exist before an instance is created.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * OBD检测诊断信息
 */

public class ObdTestInfo extends BaseModel {
    //VIN码
    private String vinCode;
    //车牌号
    private String plate;
    //CALID
    private String calId;
    //CVN
    private String cvn;
    //是否有故障
    private boolean faultResult;
    //连接状态
    private boolean connState = true;
    //连接异常列表
    private List<ObdConnError> connErrors;
    //故障灯状态
    private boolean faultLightState;
    //是否存在未就绪的系统
    private boolean hasUnReadyItem;
    //就绪项目
    private List<ObdReadyItem> readyItems;
    //里程
    private String mileage;
    //单位
    private String unit;

    //检测结果OK
    private boolean testOk = true;

    /**
     * Always starts with the petrol readiness list (mode 0); a diesel test must call initReadList
     * with a nonzero mode afterwards.
     */
    public ObdTestInfo(){
        initReadList(0);
        initConnErrList();
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getCalId() {
        return calId;
    }

    public void setCalId(String calId) {
        this.calId = calId;
    }

    public String getCvn() {
        return cvn;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public boolean isFaultResult() {
        return faultResult;
    }

    public void setFaultResult(boolean faultResult) {
        this.faultResult = faultResult;
    }

    public boolean isConnState() {
        return connState;
    }

    public void setConnState(boolean connState) {
        this.connState = connState;
    }

    public List<ObdConnError> getConnErrors() {
        return connErrors;
    }

    public void setConnErrors(List<ObdConnError> connErrors) {
        this.connErrors = connErrors;
    }

    public boolean isFaultLightState() {
        return faultLightState;
    }

    public void setFaultLightState(boolean faultLightState) {
        this.faultLightState = faultLightState;
    }

    public boolean isHasUnReadyItem() {
        return hasUnReadyItem;
    }

    public void setHasUnReadyItem(boolean hasUnReadyItem) {
        this.hasUnReadyItem = hasUnReadyItem;
    }

    public List<ObdReadyItem> getReadyItems() {
        return readyItems;
    }

    public void setReadyItems(List<ObdReadyItem> readyItems) {
        this.readyItems = readyItems;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isTestOk() {
        return testOk;
    }

    public void setTestOk(boolean testOk) {
        this.testOk = testOk;
    }

    @Override
    public String toString() {
        // Lists print through their elements' toString; hasUnReadyItem is not part of the output.
        return "ObdTestInfo{" +
                "vinCode='" + vinCode + '\'' +
                ", plate='" + plate + '\'' +
                ", calId='" + calId + '\'' +
                ", cvn='" + cvn + '\'' +
                ", faultResult=" + faultResult +
                ", connState=" + connState +
                ", connErrors=" + connErrors +
                ", faultLightState=" + faultLightState +
                ", readyItems=" + readyItems +
                ", mileage=" + mileage +
                ", unit='" + unit + '\'' +
                ", testOk=" + testOk +
                '}';
    }

    /**
     * 初始化就绪列表
     * mode 0--汽油车；1--柴油车
     */
    public void initReadList(int mode) {
        // Only 0 selects petrol; every other value, such as 1, gives the diesel set. Petrol
        // display names come from localized resources, diesel names are fixed literals.
        if (mode == 0){
            // A new list replaces the old one, so ready flags set before a re-init are lost.
            readyItems = new ArrayList<>();
            ObdReadyItem cata = new ObdReadyItem("Cata", GDApplication.getContext().getString(R.string.catalytic_converter));//催化转化器
            readyItems.add(cata);
            ObdReadyItem o2s = new ObdReadyItem("O2s", GDApplication.getContext().getString(R.string.oxygen_sensor));//氧传感器
            readyItems.add(o2s);
            ObdReadyItem ho2s = new ObdReadyItem("Ho2s", GDApplication.getContext().getString(R.string.oxygen_sensor_heater));//氧传感器加热器
            readyItems.add(ho2s);
            ObdReadyItem egrVvt = new ObdReadyItem("Egr_vvt", GDApplication.getContext().getString(R.string.egr_or_vvt));//废气再循环或VVT
            readyItems.add(egrVvt);
        }else{
            readyItems = new ArrayList<>();
            ObdReadyItem nox = new ObdReadyItem("Nox", "SCR");//选择催化转化器
            readyItems.add(nox);
            // "Pm" is used by both POC and DPF, so setReady(true, "Pm") marks both items.
            ObdReadyItem poc = new ObdReadyItem("Pm", "POC");//颗粒氧化催化器
            readyItems.add(poc);
            ObdReadyItem doc = new ObdReadyItem("Nmhc", "DOC");//柴油氧化催化器
            readyItems.add(doc);
            ObdReadyItem dpf = new ObdReadyItem("Pm", "DPF");//颗粒过滤器
            readyItems.add(dpf);
            // Shares the "Egr_vvt" key with the petrol list, so the same caller code can mark EGR
            // for either fuel type.
            ObdReadyItem egr = new ObdReadyItem("Egr_vvt", "EGR");//废气再循环
            readyItems.add(egr);
        }
    }

    /**
     * 设置就绪状态
     */
    public void setReady(boolean ready,String... abbreviation) {
        // Does nothing when there are no items or no keys.
        if (readyItems == null || readyItems.isEmpty() || abbreviation == null || abbreviation.length == 0){
            return;
        }
        // Each item is checked against every key and matches on either its abbreviation or its
        // name. The break only ends the search for the current item, so one key can update several
        // items. Example: keys ("Pm", "EGR") on the diesel list set POC, DPF and EGR. A null key
        // throws NullPointerException at equals.
        for (ObdReadyItem item : readyItems) {
            for (int i = 0; i < abbreviation.length; i++) {
                if (abbreviation[i].equals(item.getAbbreviation()) || abbreviation[i].equals(item.getName())) {
                    item.setReady(ready);
                    break;
                }
            }
        }
    }

    /**
     * 初始化连接异常列表
     */
    public void initConnErrList(){
        //未找到连接器
        connErrors = new ArrayList<>();
        // Entries are identified only by this localized text, so setConnError must be given the
        // same string, for example getString(R.string.connector_damage).
        ObdConnError notFound = new ObdConnError(GDApplication.getContext().getString(R.string.not_found_connector));
        connErrors.add(notFound);
        //连接器损坏
        ObdConnError damage = new ObdConnError(GDApplication.getContext().getString(R.string.connector_damage));
        connErrors.add(damage);
        //连接器未通讯
        ObdConnError notCommunicate = new ObdConnError(GDApplication.getContext().getString(R.string.connector_not_communicate));
        connErrors.add(notCommunicate);
    }

    /**
     * 设置连接异常 true--有异常
     */
    public void setConnError(boolean error,String... names) {
        // Does nothing when there are no errors or no names.
        if (connErrors == null || connErrors.isEmpty() || names == null || names.length == 0){
            return;
        }
        for (int i = 0; i < connErrors.size(); i++) {
            for (int j = 0; j < names.length; j++) {
                // Matches on the exact localized name only. Changing an error here does not update
                // connState; that flag must be set separately.
                if (names[j].equals(connErrors.get(i).getName())) {
                    connErrors.get(i).setActive(error);
                    break;
                }
            }
        }
    }
}
