package com.renvenix.framework.network.download;

import android.content.Context;

import com.renvenix.framework.network.http.RequestParams;

/** One file to download: the address and its form parameters, where it goes and under which name. */
public class DownloadParam {

    private Context context;
    private RequestParams params;
    private long fileSize;
    private String url;
    private String isFee;
    private String fileName;
    private String versionNo;
    private String downPath;
    private boolean enableBreakpoint;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsFee() {
        return isFee;
    }

    public void setIsFee(String isFee) {
        this.isFee = isFee;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public boolean isEnableBreakpoint() {
        return enableBreakpoint;
    }

    public void setEnableBreakpoint(boolean enableBreakpoint) {
        this.enableBreakpoint = enableBreakpoint;
    }
}
