/*
 * Reads two report-support flags once when the class loads and lists report files from the images
 * directory. The flags come from string properties and fall back to false if reading them fails.
 * getFileList filters the directory by file extension, and for data streams also by package id,
 * then orders the result newest first.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * 报告工具类
 */
public class ReportUtils {

    public static final int FILE_TYPE_PDF = 1;
    public static final int FILE_TYPE_DATA_STREAM = 2;
    /**
     * These fields are public and mutable, so any caller can change the value the accessors return
     * after the class has loaded.
     */
    public static boolean isSupportAdasReport = false;
    public static boolean isSupportImReport = false;
    static {
        try {
            // Boolean.parseBoolean yields true only for "true", ignoring case; a null or any other
            // value gives false.
            isSupportAdasReport = Boolean.parseBoolean(CommonUtils.getProperty(GDApplication.getContext(), "isSupportAdasReport"));
            isSupportImReport = Boolean.parseBoolean(CommonUtils.getProperty(GDApplication.getContext(), "isSupportImReport"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NLog.e("msp", "isSupportAdasReport: " + isSupportAdasReport + "  isSupportImReport: " + isSupportImReport);
    }
    /**
     * The context argument is ignored; the flag cached at class load is returned.
     */
    public static boolean isSupportAdasReport(Context context){
        return isSupportAdasReport;
    }

    public static boolean isSupportImReport(Context context){
        return isSupportImReport;
    }

    public static void setIsSupportAdasReport(boolean isSupport) {
        ReportUtils.isSupportAdasReport = isSupport;
    }

    /**
     * 由文件类型获取文件路径下的文件列表，按时间倒序排列
     *
     * @param fileType 文件类型
     */
    public static ArrayList<ReportFileInfo> getFileList(int fileType, String softpackageid, Context context) {
        ArrayList<ReportFileInfo> reportList = new ArrayList<ReportFileInfo>();

        // 报告存放路径
        String defaulfDiagReportFilepath = PathUtils
                .getImagesPath();

        // 报告文件夹
        File[] files = new File(defaulfDiagReportFilepath).listFiles();
        // listFiles returns null when the path is not a readable directory, and in that case an
        // empty list is returned unsorted.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(file.lastModified());
                // Any fileType other than the two constants matches nothing, so the result is
                // empty.
                if (fileType == FILE_TYPE_PDF) {
                    if (fileName.endsWith(".pdf")) {
                        ReportFileInfo fileInfo = new ReportFileInfo();
                        fileInfo.setReportName(file.getName());
                        fileInfo.setReportTime(c.getTime());
                        reportList.add(fileInfo);
                    }

                } else if (fileType == FILE_TYPE_DATA_STREAM) {
                    // Only data-stream entries get a path; PDF entries carry just a name and a
                    // time.
                    if (fileName.endsWith(".tc")) {
                        ReportFileInfo fileInfo = new ReportFileInfo();
                        fileInfo.setReportName(file.getName());
                        fileInfo.setReportTime(c.getTime());
                        fileInfo.setPath(file.getPath());
                        // softpackageid must be non-null here, because String.contains rejects
                        // null; an empty id matches every .tc file.
                        if (file.getName().contains(softpackageid)) {
                            reportList.add(fileInfo);
                        }
                    }

                }
            }

            Collections.sort(reportList, new Comparator<ReportFileInfo>() {
                        @Override
                        public int compare(ReportFileInfo lhs, ReportFileInfo rhs) {
                            // This orders newest first: with lhs at 10:00 and rhs at 11:00 it
                            // returns 1, so rhs sorts ahead. Equal times return 0, and the stable
                            // sort keeps their directory order.
                            if (lhs.getReportTime().before(rhs.getReportTime())) {
                                return 1;
                            }
                            if (lhs.getReportTime().after(rhs.getReportTime())) {
                                return -1;
                            }
                            return 0;
                        }
                    }
            );

        }

        return reportList;
    }
}
