/*
 * Saves diagnostic report records through a DAO on the SD-card database session and reads them
 * back with optional filters. When a preference is on, a save can also write an XML copy beside
 * the report file. Queries remove records whose report path is empty or no longer exists, deleting
 * them from the database too, and then drop equal duplicates. An unfiltered query also adds .pdf
 * files from the images directory that no record names. Database errors are logged and turned into
 * -1 or the list built so far, never thrown.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.base.SDCardDBManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 诊断报告
 */
public class ReportDBUtils {
    /**
     * 将诊断报告保存到数据库中
     */
    public static long inserOrReplaceReport(Context mContext, DiagReportOrHistoryInfo diagReport) {
        // A null report returns -1 before any preference or database access.
        if (diagReport == null) {
            return -1;
        }
        // The XML copy is written only when "is_enable_Report_save_with_xml" is true; it defaults
        // to false. The path swaps the extension, so "r.pdf" becomes "r.xml", and names ending in
        // neither .pdf nor .txt get no XML.
        if (PreferencesManager.getInstance(mContext.getApplicationContext()).get("is_enable_Report_save_with_xml", false)) {
            if (!TextUtils.isEmpty(diagReport.getPdfFileName())) {

                if (diagReport.getPdfFileName().endsWith(".pdf")) {
                    diagReport.toXML(diagReport.getPdfFileName().replace(".pdf", ".xml"));
                } else if (diagReport.getPdfFileName().endsWith(".txt")) {
                    diagReport.toXML(diagReport.getPdfFileName().replace(".txt", ".xml"));
                }
            }
        }
        long insertOrReplace;
        try {
            // Returns the key from insertOrReplace. Any exception is logged and gives -1, the same
            // value as a null report.
            insertOrReplace = SDCardDBManager.getInstance(mContext.getApplicationContext()).getSdCardDaoSession().getDiagReportOrHistoryDao().insertOrReplace(diagReport);
        } catch (Exception e) {
            Log.e("yhx", e.getMessage(), e);
            return -1;
        }
        return insertOrReplace;
    }

    /**
     * 将诊断报告按Id删除
     */
    public static void deleteReportById(Context mContext, long id) {
        try {
            // Failures are logged and swallowed, so the caller gets no sign that the delete did
            // not happen.
            SDCardDBManager.getInstance(mContext.getApplicationContext()).getSdCardDaoSession().getDiagReportOrHistoryDao().deleteByKey(id);

        } catch (Exception e) {
            Log.e("yhx", e.getMessage(), e);
        }
    }

    public static List<DiagReportOrHistoryInfo> queryReport(Context mContext, int type, int isWifi, String strCarVin, String strCarCode, String strCarMode, String strCarCompany) {
        // The filtered database query always runs first. Local files are merged in only when every
        // filter is at its "any" value: both ints -1 and all strings empty.
        List<DiagReportOrHistoryInfo> reportFromDB = queryReportByAtt(mContext, type, isWifi, strCarVin, strCarCode, strCarMode, strCarCompany);
        // 无任何查询条件时才添加本地的报告
        if (type == -1 && isWifi == -1 && StringUtils.isEmpty(strCarVin) && StringUtils.isEmpty(strCarCode) && StringUtils.isEmpty(strCarMode) && StringUtils.isEmpty(strCarCompany)) {
            // 检测本地目录是否有数据库里面没有的数据
            List<DiagReportOrHistoryInfo> reportFromLocal = getLocalReport(mContext);
            // With no local files the database list is returned as is.
            if (reportFromLocal == null || reportFromLocal.isEmpty()) {
                return reportFromDB;
            }
            // Records match by file name alone, ignoring the directory. For example, a record for
            // "/a/r1.pdf" counts as the local file "/images/r1.pdf". Unmatched local entries are
            // appended after the time-ordered database rows.
            for (int i = 0; i < reportFromLocal.size(); i++) {
                boolean isExist = false;
                for (int j = 0; j < reportFromDB.size(); j++) {
                    File bdReport = new File(reportFromDB.get(j).getPdfFileName());
                    File loReport = new File(reportFromLocal.get(i).getPdfFileName());
                    if (bdReport.getName().equals(loReport.getName())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    reportFromDB.add(reportFromLocal.get(i));
                }
            }
        }
        return reportFromDB;
    }

    public static List<DiagReportOrHistoryInfo> queryReportByAtt(Context mContext, int type, int isWifi, String strCarVin, String strCarCode, String strCarMode, String strCarCompany) {
        List<DiagReportOrHistoryInfo> list = new ArrayList<DiagReportOrHistoryInfo>();
        try {
            // Each argument is either a filter or a match-all. type -1 allows Type in
            // {2,0,3,1,7,8,9} and isWifi -1 allows RepairType in {0,1,2,-1}. An empty string
            // becomes like("%"), and a non-empty one a substring match such as "%ABC%". strCarCode
            // filters StrcarType and strCarCompany filters StrCustomer, and results are newest
            // first by StrTime.
            list = SDCardDBManager.getInstance(mContext.getApplicationContext()).getSdCardDaoSession().getDiagReportOrHistoryDao().queryBuilder().where(type == -1 ? DiagReportOrHistoryDao.Properties.Type.in(2, 0, 3, 1, 7, 8, 9) : DiagReportOrHistoryDao.Properties.Type.eq(type),
                    isWifi == -1 ? DiagReportOrHistoryDao.Properties.RepairType.in(0, 1, 2, -1) : DiagReportOrHistoryDao.Properties.RepairType.eq(isWifi),
                    StringUtils.isEmpty(strCarVin) ? DiagReportOrHistoryDao.Properties.StrCarVin.like("%") : DiagReportOrHistoryDao.Properties.StrCarVin.like("%" + strCarVin + "%"),
                    StringUtils.isEmpty(strCarCode) ? DiagReportOrHistoryDao.Properties.StrcarType.like("%") : DiagReportOrHistoryDao.Properties.StrcarType.like("%" + strCarCode + "%"),
                    StringUtils.isEmpty(strCarMode) ? DiagReportOrHistoryDao.Properties.StrCarMode.like("%") : DiagReportOrHistoryDao.Properties.StrCarMode.like("%" + strCarMode + "%"),
                    StringUtils.isEmpty(strCarCompany) ? DiagReportOrHistoryDao.Properties.StrCustomer.like("%") : DiagReportOrHistoryDao.Properties.StrCustomer.like("%" + strCarCompany + "%"))
                    .orderDesc(DiagReportOrHistoryDao.Properties.StrTime).list();

            // The loop walks backward so that removing index i does not shift items still to be
            // visited. A stale row is also deleted from the database when it has an id.
            for (int i = list.size() - 1; i >= 0; i--) {
                DiagReportOrHistoryInfo info = list.get(i);
                String path = info.getPdfFileName();
                if (StringUtils.isEmpty(path) || !new File(path).exists()) {
                    //清除此条报告信息
                    list.remove(i);
                    if (info.getId() != null)
                        deleteReportById(mContext, info.getId());
                }
            }
            // 过滤掉取得的相同的条目
            for (int i = 0; i < list.size() - 1; i++) {
                // For each i, j scans from the end down to i+1 and removes later items equal to
                // item i by equals(). Going backward keeps removals from skipping items, and
                // list.size() is re-read on every pass.
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).equals(list.get(i))) {
                        list.remove(j);
                    }
                }
            }
        } catch (Exception e) {
            // On an exception the method still returns list: the empty starting list, or the query
            // result as far as filtering got.
            NLog.e("yhx", e);
        }
        return list;
    }

    /**
     * 查询全部的诊断报告
     */
    public static List<DiagReportOrHistoryInfo> queryAllReport(Context mContext) {
        // Passing -1 and empty strings takes the unfiltered path, so local .pdf files are
        // included.
        return queryReport(mContext, -1, -1, "", "", "", "");
    }

    /**
     * 查询系统状态码的诊断报告
     */
    public static List<DiagReportOrHistoryInfo> querySystemStateCodeReport(Context mContext) {
        // Calls queryReportByAtt directly with type 1, so no local files are merged in.
        return queryReportByAtt(mContext, 1, -1, "", "", "", "");
    }

    /**
     * 查询系统状态码的诊断报告
     */
    public static List<DiagReportOrHistoryInfo> querySystemStateCodeReportByArgs(Context mContext, String strCarVin, String carCode, String strCarMode, String strCarCompany) {
        // Same type-1 query with the caller's vehicle filters; empty strings there mean "any".
        return queryReportByAtt(mContext, 1, -1, strCarVin, carCode, strCarMode, strCarCompany);
    }

    /**
     * 获取本地的所有报告
     */
    public static List<DiagReportOrHistoryInfo> getLocalReport(Context mContext) {
        List<DiagReportOrHistoryInfo> listReport = new ArrayList<DiagReportOrHistoryInfo>();
        // 获取暂存目录下的所有.pdf结尾的文件，其他类型的文件不管
        File[] readList = new File(PathUtils.getImagesPath()).listFiles();
        DiagReportOrHistoryInfo diagReport;
        if (readList != null) {
            for (int i = 0; i < readList.length; i++) {
                File rl = readList[i];
                if (rl.getName().endsWith(".pdf")) {
                    diagReport = new DiagReportOrHistoryInfo();
                    diagReport.setPdfFileName(rl.getAbsolutePath());
                    // Local entries get type 5 and no id. Both time fields come from the file's
                    // last-modified time, and the car type comes from the other_car_type string
                    // resource.
                    diagReport.setType(5);
                    long time = rl.lastModified();
                    diagReport.setStrTime(DateUtils.formatDate(time));
                    diagReport.setStrReportTime(DateUtils.formatDate(time));
                    diagReport.setStrcarType(mContext.getString(R.string.other_car_type));// 设置为其他
                    listReport.add(diagReport);
                }
            }
        }
        return listReport;
    }
}
