/*
 * Model for a reset-package reply: a code, a message, a download URL and a nested list of
 * sub-package entries, each describing one file by key, ids, descriptions, version and size.
 * Several getters swap missing values for defaults so callers can use them without null checks:
 * code and message fall back to an empty string, the sub-package list to a new empty list and the
 * file size to "0". The other getters return fields as stored and may give null.
 */
package com.renvenix.x431pro.module.upgrade.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ResetPackageBean {

    private String downLoadUrl;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }
    private String code;
    private String message;
    private DiagSoftSubPackListBean diagSoftSubPackList;

    public String getCode() {
        // TextUtils.isEmpty treats null and "" alike, so a missing code reads as "".
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return TextUtils.isEmpty(message) ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * May return null; only the list inside this object has a fallback.
     */
    public DiagSoftSubPackListBean getDiagSoftSubPackList() {
        return diagSoftSubPackList;
    }

    public void setDiagSoftSubPackList(DiagSoftSubPackListBean diagSoftSubPackList) {
        this.diagSoftSubPackList = diagSoftSubPackList;
    }

    public static class DiagSoftSubPackListBean {
        private List<DiagSoftSubPackBean> diagSoftSubPack;

        public List<DiagSoftSubPackBean> getDiagSoftSubPack() {
            // When the field is null a fresh ArrayList is built on each call, so items added to
            // the returned list are not kept.
            return diagSoftSubPack == null ? new ArrayList<DiagSoftSubPackBean>() : diagSoftSubPack;
        }

        public void setDiagSoftSubPack(List<DiagSoftSubPackBean> diagSoftSubPack) {
            this.diagSoftSubPack = diagSoftSubPack;
        }

        /**
         * One downloadable sub-package entry; every field is a string.
         */
        public static class DiagSoftSubPackBean {
            private String softSubPackKey;
            private String softPackageId;
            private String spfDesc;
            private String fileSize;
            private String vNum;
            private String softDesc;
            private String softId;
            private String spfId;
            private String spfNameDesc;

            public String getSoftSubPackKey() {
                return softSubPackKey;
            }

            public void setSoftSubPackKey(String softSubPackKey) {
                this.softSubPackKey = softSubPackKey;
            }

            public String getSoftPackageId() {
                return softPackageId;
            }

            public void setSoftPackageId(String softPackageId) {
                this.softPackageId = softPackageId;
            }

            public String getSpfDesc() {
                return spfDesc;
            }

            public void setSpfDesc(String spfDesc) {
                this.spfDesc = spfDesc;
            }

            public String getFileSize() {
                // An absent or empty size reads as "0", so numeric parsing does not fail on null
                // or ""; other non-numeric text passes through unchanged.
                return TextUtils.isEmpty(fileSize) ? "0" : fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;

            }

            public String getVNum() {
                return vNum;
            }

            public void setVNum(String vNum) {
                this.vNum = vNum;
            }

            public String getSoftDesc() {
                return softDesc;
            }

            public void setSoftDesc(String softDesc) {
                this.softDesc = softDesc;
            }

            public String getSoftId() {
                return softId;
            }

            public void setSoftId(String softId) {
                this.softId = softId;
            }

            public String getSpfId() {
                return spfId;
            }

            public void setSpfId(String spfId) {
                this.spfId = spfId;
            }

            public String getSpfNameDesc() {
                return spfNameDesc;
            }

            public void setSpfNameDesc(String spfNameDesc) {
                this.spfNameDesc = spfNameDesc;
            }
        }
    }
}
