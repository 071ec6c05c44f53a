/*
 * Turns a JSON reply that lists software packages into plain Java objects with Gson, then exposes
 * every value through getters and setters. The outer object holds the reply's status fields (a
 * code, a message, a success flag and two "now" values) plus a list of ResultDTO entries. Each
 * entry describes one package: its ids, names, version, download link, file size, price and
 * free-use data. Gson fills the fields directly by reflection, so the setters only come into play
 * when other code edits an object after parsing. The objects share no state, and nothing needs to
 * be called in any order.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/**
 * @Description 新升级接口的实体类
 */

public class NewSoftListModel {


    @SerializedName("appCode")
    private String appCode;
    @SerializedName("now")
    private String now;
    /**
     * This is a boxed Long, so it stays null when the key is absent; unboxing it into a long at
     * that point throws a NullPointerException.
     */
    @SerializedName("nowNumber")
    private Long nowNumber;
    @SerializedName("appMesg")
    private String appMesg;
    /**
     * Boxed as well: a reply without "success" leaves this null, so a caller that writes if
     * (getSuccess()) on such a reply fails with a NullPointerException rather than reading false.
     */
    @SerializedName("success")
    private Boolean success;
    /**
     * This stays null, not an empty list, when the reply has no "result" key; a JSON [] gives an
     * empty list. The setter and getter pass the same list reference through.
     */
    @SerializedName("result")
    private List<ResultDTO> result;

    /**
     * Parses a whole reply string. With Gson, a null or empty string gives back null, and
     * malformed JSON throws JsonSyntaxException; in that case the AppMethodBeat.o call below is
     * skipped.
     */
    public static NewSoftListModel objectFromData(String str) {
        // The Matrix tracer's i and o calls bracket the parse with one matching id, so the time
        // spent in Gson is recorded as this method's cost; both calls must keep the same id.
        AppMethodBeat.i(74939);
        // A new Gson instance is built on each call. Keys with no matching field are ignored, and
        // fields with no key keep their Java default (null here).
        NewSoftListModel softListModel = new Gson().fromJson(str, NewSoftListModel.class);
        AppMethodBeat.o(74939);
        return softListModel;
    }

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

    public List<ResultDTO> getResult() {
        return result;
    }

    public void setResult(List<ResultDTO> result) {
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

    /**
     * One package entry from the result array. It is static, so Gson can build it without an outer
     * instance, and objectFromData below parses a single entry on its own.
     */
    public static class ResultDTO {

        @SerializedName("diagVehicleType")
        private String diagVehicleType;
        @SerializedName("diag_price")
        private String diagPrice;
        @SerializedName("downloadLink")
        private String downloadLink;
        @SerializedName("erpCode")
        private String erpCode;
        /**
         * Fields typed as Object take whatever JSON shape arrives: Gson maps a number such as 5 to
         * the Double 5.0, an object to a map, an array to a list, and JSON null to null. Callers
         * must check the runtime type before casting.
         */
        @SerializedName("expiration_end")
        private Object expirationEnd;
        /**
         * Integer-typed keys such as this one must hold whole numbers; a value like 1.5 makes Gson
         * throw while parsing the whole reply, not just this entry.
         */
        @SerializedName("fileSize")
        private Integer fileSize;
        @SerializedName("freeUseEndTime")
        private String freeUseEndTime;
        @SerializedName("is_high_level")
        private String isHighLevel;
        /**
         * Kept as an Integer, not a boolean, so any code the server sends (0, 1 or another value)
         * is kept as it is, and it is null when the key is missing.
         */
        @SerializedName("isfree")
        private Integer isfree;
        @SerializedName("lanId")
        private String lanId;
        @SerializedName("parentSoftId")
        private Object parentSoftId;
        @SerializedName("parentSoftName")
        private Object parentSoftName;
        @SerializedName("platType")
        private Object platType;
        @SerializedName("price")
        private String price;
        @SerializedName("priceUnit")
        private Integer priceUnit;
        @SerializedName("productIds")
        private Object productIds;
        @SerializedName("purchase")
        private Integer purchase;
        @SerializedName("remark")
        private Object remark;
        @SerializedName("score")
        private Object score;
        @SerializedName("serverCurrentTime")
        private String serverCurrentTime;
        @SerializedName("softApplicableArea")
        private String softApplicableArea;
        @SerializedName("softId")
        private String softId;
        @SerializedName("softInfo")
        private String softInfo;
        @SerializedName("softMatters")
        private String softMatters;
        @SerializedName("softExplain")
        private String softExplain;
        @SerializedName("softName")
        private String softName;
        @SerializedName("softNameCn")
        private String softNameCn;
        @SerializedName("softPackageID")
        private String softPackageID;
        @SerializedName("softType")
        private Integer softType;
        @SerializedName("softUpdateTime")
        private String softUpdateTime;
        @SerializedName("versionDetailId")
        private String versionDetailId;
        /**
         * The initializer runs because Gson builds the entry through the implicit no-argument
         * constructor, so a reply without "isNewPath" leaves "1" here. A reply that does carry the
         * key overwrites the field directly, without going through the setter.
         */
        @SerializedName("isNewPath")
        private String isNewPath="1";
        @SerializedName("versionNo")
        private String versionNo;
        @SerializedName("zyVersion")//手册版本
        private String zyVersion;

        public String getZyVersion() {
            return zyVersion;
        }

        public void setZyVersion(String zyVersion) {
            this.zyVersion = zyVersion;
        }

        // The new path flag is always kept at "1", whatever is passed in
        public void setIsNewPath(String isNewPath) {
            this.isNewPath = "1";
        }



        /**
         * Parses one entry object on its own, outside the surrounding reply. It follows the same
         * null, empty and malformed-input rules as the outer objectFromData.
         */
        public static ResultDTO objectFromData(String str) {
            // The tracing id differs from the one in the outer parser, so the two parse paths show
            // up as separate methods in the trace.
            AppMethodBeat.i(74938);
            // The isNewPath default also applies here, since Gson again uses the no-argument
            // constructor before it fills the fields.
            ResultDTO resultDTO = new Gson().fromJson(str, ResultDTO.class);
            AppMethodBeat.o(74938);
            return resultDTO;
        }

        public String getSoftPackageID() {
            return softPackageID;
        }

        public void setSoftPackageID(String softPackageID) {
            this.softPackageID = softPackageID;
        }

        public String getSoftId() {
            return softId;
        }

        public void setSoftId(String softId) {
            this.softId = softId;
        }

        public String getSoftName() {
            return softName;
        }

        public void setSoftName(String softName) {
            this.softName = softName;
        }

        public String getLanId() {
            return lanId;
        }

        public void setLanId(String lanId) {
            this.lanId = lanId;
        }

        public String getFreeUseEndTime() {
            return freeUseEndTime;
        }

        public void setFreeUseEndTime(String freeUseEndTime) {
            this.freeUseEndTime = freeUseEndTime;
        }

        public String getServerCurrentTime() {
            return serverCurrentTime;
        }

        public void setServerCurrentTime(String serverCurrentTime) {
            this.serverCurrentTime = serverCurrentTime;
        }

        public String getVersionDetailId() {
            return versionDetailId;
        }

        public void setVersionDetailId(String versionDetailId) {
            this.versionDetailId = versionDetailId;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getDiagVehicleType() {
            return diagVehicleType;
        }

        public void setDiagVehicleType(String diagVehicleType) {
            this.diagVehicleType = diagVehicleType;
        }

        public String getSoftApplicableArea() {
            return softApplicableArea;
        }

        public void setSoftApplicableArea(String softApplicableArea) {
            this.softApplicableArea = softApplicableArea;
        }

        public String getSoftUpdateTime() {
            return softUpdateTime;
        }

        public void setSoftUpdateTime(String softUpdateTime) {
            this.softUpdateTime = softUpdateTime;
        }

        public String getIsHighLevel() {
            return isHighLevel;
        }

        public void setIsHighLevel(String isHighLevel) {
            this.isHighLevel = isHighLevel;
        }

        public Object getExpirationEnd() {
            return expirationEnd;
        }

        public void setExpirationEnd(Object expirationEnd) {
            this.expirationEnd = expirationEnd;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiagPrice() {
            return diagPrice;
        }

        public void setDiagPrice(String diagPrice) {
            this.diagPrice = diagPrice;
        }

        public Object getParentSoftId() {
            return parentSoftId;
        }

        public void setParentSoftId(Object parentSoftId) {
            this.parentSoftId = parentSoftId;
        }

        public Object getParentSoftName() {
            return parentSoftName;
        }

        public void setParentSoftName(Object parentSoftName) {
            this.parentSoftName = parentSoftName;
        }

        public String getSoftNameCn() {
            return softNameCn;
        }

        public void setSoftNameCn(String softNameCn) {
            this.softNameCn = softNameCn;
        }

        public String getErpCode() {
            return erpCode;
        }

        public void setErpCode(String erpCode) {
            this.erpCode = erpCode;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Integer getIsfree() {
            return isfree;
        }

        public void setIsfree(Integer isfree) {
            this.isfree = isfree;
        }

        public Integer getSoftType() {
            return softType;
        }

        public void setSoftType(Integer softType) {
            this.softType = softType;
        }

        public Object getPlatType() {
            return platType;
        }

        public void setPlatType(Object platType) {
            this.platType = platType;
        }

        public Object getProductIds() {
            return productIds;
        }

        public void setProductIds(Object productIds) {
            this.productIds = productIds;
        }

        public Integer getPurchase() {
            return purchase;
        }

        public void setPurchase(Integer purchase) {
            this.purchase = purchase;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public Integer getFileSize() {
            return fileSize;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public String getSoftInfo() {
            return softInfo;
        }

        public void setSoftInfo(String softInfo) {
            this.softInfo = softInfo;
        }

        public String getSoftMatters() {
            return softMatters;
        }

        public void setSoftMatters(String softMatters) {
            this.softMatters = softMatters;
        }

        public String getSoftExplain() {
            return softExplain;
        }

        public void setSoftExplain(String softExplain) {
            this.softExplain = softExplain;
        }

        public Integer getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(Integer priceUnit) {
            this.priceUnit = priceUnit;
        }

        /**
         * The getter returns the literal "1" and never reads the field. So even when a parsed
         * reply put another value into isNewPath, every caller sees "1". For example, a JSON entry
         * with "isNewPath":"0" still reports "1" here.
         */
        public String getIsNewPath() {
            return "1";
        }

    }
}
