package com.renvenix.x431pro.module.report.model;

import java.io.Serializable;

/** A report listed for download; type 1 is a remote-diagnosis report. */
public class DownLoadReportInfo implements Serializable {
    private int type;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
