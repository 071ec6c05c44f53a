/*
 * Plain data holder for a download reply: a status code, a message, a CDN flag and a software list
 * typed only as Object, plus two nested bean types. One nested type wraps a single soft value, and
 * the other lists one package's fields. Nothing in this class ties the nested types to softList,
 * so whatever fills softList decides its shape. No field is checked or defaulted, so unset values
 * stay null.
 */
package com.renvenix.x431pro.module.upgrade.model;

/**
 * 下载软件的相关信息
 */
public class DownLoadBean {
    /**
     * Held as a String rather than a number, so compare it with equals against the codes listed
     * here.
     */
    private String code;//0：成功；1：没有可升级的版本；2：系统内部错误
    private String message;//软件升级提示信息。
    /**
     * Kept as text rather than a boolean, so an absent flag reads as null rather than false.
     */
    private String isCDNWork;//表示CDN是否可用：0：否；1：是
    /**
     * Typed as Object, so a caller must cast or convert it before use.
     */
    private Object softList;

    /**
     * Reads and writes softList under the name x431PadSoftList rather than a name matching the
     * field.
     */
    public Object getX431PadSoftList() {
        return softList;
    }

    public void setX431PadSoftList(Object x431PadSoftList) {
        this.softList = x431PadSoftList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsCDNWork() {
        return isCDNWork;
    }

    public void setIsCDNWork(String isCDNWork) {
        this.isCDNWork = isCDNWork;
    }

    /**
     * Wrapper whose single field is also an Object, exposed through accessors named x431PadSoft
     * rather than soft.
     */
    public static class X431PadSoftListBean {
        private Object soft;

        public Object getX431PadSoft() {
            return soft;
        }

        public void setX431PadSoft(Object x431PadSoft) {
            this.soft = x431PadSoft;
        }
    }

    /**
     * One software package's details, all stored as strings, including fileSize and the two time
     * values. Any size arithmetic or date handling must parse them first and cope with null or
     * malformed text.
     */
    public static class X431PadSoftBean {

        private String softUpdateTime;
        private String lanId;
        private String softName;
        private String fileSize;
        private String refType;
        private String versionDetailId;
        private String serverCurrentTime;
        private String softId;
        private String softPackageID;
        private String versionNo;

        public String getVersionDetailId() {
            return versionDetailId;
        }

        public void setVersionDetailId(String versionDetailId) {
            this.versionDetailId = versionDetailId;
        }

        public String getSoftPackageID() {
            return softPackageID;
        }

        public void setSoftPackageID(String softPackageID) {
            this.softPackageID = softPackageID;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getSoftName() {
            return softName;
        }

        public void setSoftName(String softName) {
            this.softName = softName;
        }

        public String getRefType() {
            return refType;
        }

        public void setRefType(String refType) {
            this.refType = refType;
        }

        public String getSoftUpdateTime() {
            return softUpdateTime;
        }

        public void setSoftUpdateTime(String softUpdateTime) {
            this.softUpdateTime = softUpdateTime;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getLanId() {
            return lanId;
        }

        public void setLanId(String lanId) {
            this.lanId = lanId;
        }

        public String getServerCurrentTime() {
            return serverCurrentTime;
        }

        public void setServerCurrentTime(String serverCurrentTime) {
            this.serverCurrentTime = serverCurrentTime;
        }

        public String getSoftId() {
            return softId;
        }

        public void setSoftId(String softId) {
            this.softId = softId;
        }
    }
}
