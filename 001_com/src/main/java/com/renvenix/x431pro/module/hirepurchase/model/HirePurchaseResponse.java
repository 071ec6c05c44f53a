/*
 * Response model for a hire-purchase query, holding a serial number, a state code, two millisecond
 * values, a list of history stages and a list of stage date strings. The three integer constants
 * name response codes, and the date list is handed out sorted.
 */
package com.renvenix.x431pro.module.hirepurchase.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class HirePurchaseResponse extends BaseResponse {
    public static final int CODE_UNREGISTERED_ERROR=1004012;

    public static final int CODE_NON_EXISTENT_ERROR=100408;
    public static final int CODE_SN_FORMAT_ERROR=100407;

    /**
     * Starts as an empty string rather than null, so the getter and toString give "" until it is
     * set.
     */
    private String serialNo="";
    /**
     * Stays -1 until setpState is called.
     */
    private int pState=-1;
   // 当前毫秒数
    private long currMillis=0;
    private long freeEndMillis=0;

    private List<HistoryStage> hisStageList;
    private List<String> stageDateList;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getpState() {
        return pState;
    }

    public void setpState(int pState) {
        this.pState = pState;
    }

    public long getCurrMillis() {
        return currMillis;
    }

    public void setCurrMillis(long currMillis) {
        this.currMillis = currMillis;
    }

    public long getFreeEndMillis() {
        return freeEndMillis;
    }

    public void setFreeEndMillis(long freeEndMillis) {
        this.freeEndMillis = freeEndMillis;
    }

    public List<HistoryStage> getHisStageList() {
        return hisStageList;
    }

    public void setHisStageList(List<HistoryStage> hisStageList) {
        this.hisStageList = hisStageList;
    }

    public List<String> getStageDateList() {
        // Sorts the stored list in place on every call, using a comparator built for yyyy-MM-dd
        // strings, so the list passed to setStageDateList is itself reordered. If the list was
        // never set it is null, and Collections.sort throws a NullPointerException.
        Collections.sort(stageDateList, new CommonUtils.Time.DateComparator("yyyy-MM-dd",true));
        return stageDateList;
    }

    public void setStageDateList(List<String> stageDateList) {
        this.stageDateList = stageDateList;
    }

    @Override
    public String toString() {
        return "HirePurchaseResponse{" +
                "serialNo='" + serialNo + '\'' +
                ", pState=" + pState +
                ", currMillis=" + currMillis +
                ", freeEndMillis=" + freeEndMillis +
                ", hisStageList=" + hisStageList +
                ", stageDateList=" + stageDateList +
                '}';
    }
}
