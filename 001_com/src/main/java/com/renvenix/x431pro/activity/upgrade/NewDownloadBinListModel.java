/*
 * Gson-mapped envelope for a system-upgrade list response: status fields (success, appCode,
 * appMesg), the server time as text and as a number, and a list of NewDownloadBinModel entries in
 * result.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>标题: NewDownloadBinListModel.java</>
 * <p/>
 * <p>描述: 系统升级的新列表结构</p>
 */

public class NewDownloadBinListModel {

    public final static String LIMIT_AREA_CODE = "S20010";

    /**
     * Creates a new Gson on each call and parses the whole string; malformed JSON throws
     * JsonSyntaxException, and keys absent from the text leave their fields null.
     */
    public static NewDownloadBinListModel objectFromData(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, NewDownloadBinListModel.class);
    }

    @SerializedName("appMesg")
    private String appMesg;

    /**
     * Each element is deserialized into NewDownloadBinModel by matching its JSON keys to that
     * class's field names.
     */
    @SerializedName("result")
    private List<NewDownloadBinModel> result;

    /**
     * Boxed Boolean, so a response without success gives null; test it with Boolean.TRUE.equals
     * rather than unboxing.
     */
    @SerializedName("success")
    private Boolean success;

    @SerializedName("now")
    private String now;

    @SerializedName("appCode")
    private String appCode;

    @SerializedName("nowNumber")
    private Long nowNumber;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppMesg() {
        return appMesg;
    }

    public void setAppMesg(String appMesg) {
        this.appMesg = appMesg;
    }

    public List<NewDownloadBinModel> getResult() {
        return result;
    }

    public void setResult(List<NewDownloadBinModel> result) {
        this.result = result;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public Long getNowNumber() {
        return nowNumber;
    }

    public void setNowNumber(Long nowNumber) {
        this.nowNumber = nowNumber;
    }
}
