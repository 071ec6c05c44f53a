package com.renvenix.socket.model;

/**
 * 待发送的数据包: the business id and the package's bytes as they go on the wire.
 */
public class PackageData {
    private int businessID;
    private byte[] data;
    private boolean isCCCReportUpload;

    public int getBusinessID() {
        return businessID;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isCCCReportUpload() {
        return isCCCReportUpload;
    }

    public void setCCCReportUpload(boolean isCCCReportUpload) {
        this.isCCCReportUpload = isCCCReportUpload;
    }
}
