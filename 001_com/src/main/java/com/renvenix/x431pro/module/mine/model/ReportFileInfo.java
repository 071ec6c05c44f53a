package com.renvenix.x431pro.module.mine.model;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.Date;

/**
 * A report or data-stream file on the tablet: its name, path and time, and whether it is checked
 * in a selection list. Two entries are equal when they name the same file.
 */
public class ReportFileInfo extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String reportName;
    private String path;
    private Date reportTime;
    private boolean check;
    /** The car make the report was made for (empty for a plain file). */
    private String strcarType;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getReportTime() {
        return reportTime;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * The time as "yyyy-MM-dd HH:mm:ss", or "" when the time is unknown: the date index of the
     * lists (HistoryDateIndexAdapter) groups it by month and day at its dashes.
     */
    public String getReportTimeToString(Context context) {
        if (reportTime == null) {
            return "";
        }
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", reportTime).toString();
    }

    public String getStrcarType() {
        return strcarType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReportFileInfo)) {
            return false;
        }
        ReportFileInfo other = (ReportFileInfo) o;
        return same(reportName, other.reportName) && same(path, other.path);
    }

    @Override
    public int hashCode() {
        return (reportName == null ? 0 : reportName.hashCode()) * 31 + (path == null ? 0 : path.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
