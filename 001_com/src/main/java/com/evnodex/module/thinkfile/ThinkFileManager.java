/*
 * Serves as the single database gateway for diagnostic session files, using greenDAO to read and
 * write three tables: session rows (ThinkFileBean), captured media and PDF entries
 * (ThinkFileHistory), and printer reports (PrinterBean). One shared instance holds the DAOs of one
 * DaoSession. addHistory and addPdfHistory store entries with only a time, path and type. A later
 * add call gives the session row an id and stamps that id into FileId on every entry created
 * between the session's start and end times, so entries must be written before add runs if they
 * are to be linked. The paged history query then reads entries by that id, turns matching printer
 * reports into ThinkFileHistory objects, and merges both into one list sorted newest first.
 */
package com.evnodex.module.thinkfile;

import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.db.ThinkFileBeanDao;
import com.renvenix.x431pro.utils.db.ThinkFileHistoryDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.db.base.DaoSession;
import com.evnodex.dao.PrinterBeanDao;
import com.evnodex.model.PrinterBean;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.evtavo.thinkbase.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * ThinkFile数据查询管理
 */

public class ThinkFileManager implements ThinkFileRequest {
    /**
     * Built eagerly when the class loads, so the constructor's database access runs then, and the
     * application returned by AppUtils.getApp() must already exist.
     */
    private static final ThinkFileManager ourInstance = new ThinkFileManager();
    DaoSession daoSession;
    ThinkFileHistoryDao thinkFileHistoryDao;
    ThinkFileBeanDao thinkFileBeanDao;
    PrinterBeanDao printerBeanDao;
    /**
     * Type codes stored in ThinkFileHistory.type; the paged history query filters on them and
     * treats 10, 12 and 13 as local-only types.
     */
    public static int IMG = 10;
    public static int VEDIO = 11;
    public static int RECORD = 12;
    public static int OBD_M = 13;
    public static int PDF_REPORT = 14;

    /**
     * Fetches the three DAOs once from the shared DaoSession; every method below uses these fields
     * and opens no session of its own.
     */
    public ThinkFileManager() {
        daoSession = DBManager.getInstance(AppUtils.getApp()).getDaoSession();
        thinkFileHistoryDao = daoSession.getThinkFileHistoryDao();
        thinkFileBeanDao = daoSession.getThinkFileDao();
        printerBeanDao = daoSession.getPrinterBeanDao();
    }

    public static ThinkFileManager getInstance() {
        return ourInstance;
    }

    @Override
    public ThinkFileBean getThinkFilByBySoftPackId(String softId) {
        // greenDAO's unique() throws if more than one row has this soft pack id, and returns null
        // when none does.
        QueryBuilder<ThinkFileBean> qb = thinkFileBeanDao.queryBuilder();
        qb.where(ThinkFileBeanDao.Properties.SoftPackId.eq(softId));
        return qb.unique();
    }

    @Override
    public void delectThinkFile(String serialNo,String vin) {
        QueryBuilder<ThinkFileBean> queryBuilder = thinkFileBeanDao.queryBuilder();
        // Both conditions are combined with AND, so only rows matching this VIN and this serial
        // number are removed.
        queryBuilder.where(ThinkFileBeanDao.Properties.Vin.eq(vin),ThinkFileBeanDao.Properties.SerialNo.eq(serialNo));
        List<ThinkFileBean> thinkFileBeans = queryBuilder.list();
        if(thinkFileBeans != null && thinkFileBeans.size()>0){
            for (ThinkFileBean beans : thinkFileBeans) {
                thinkFileBeanDao.delete(beans);
            }
        }

    }

    @Override
    public void deleteThinkFileHistory(String serialNo, String vin) {
        QueryBuilder<PrinterBean> queryBuilder = printerBeanDao.queryBuilder();
        // in() with a single value matches the same rows as eq(); a report is deleted only when
        // both its VIN and its serial number match.
        queryBuilder.where(PrinterBeanDao.Properties.Vin.in(vin),PrinterBeanDao.Properties.Sn.eq(serialNo));
        List<PrinterBean> thinkFileHistories = queryBuilder.list();
        if(thinkFileHistories != null && thinkFileHistories.size()>0){
            for (PrinterBean histories : thinkFileHistories) {
                printerBeanDao.delete(histories);
            }
        }


    }

    @Override
    public void delectThinkFileByMake(String serialNo, String make) {
        QueryBuilder<ThinkFileBean> queryBuilder = thinkFileBeanDao.queryBuilder();
        // Same as delectThinkFile, but keyed on make, for sessions stored without a VIN.
        queryBuilder.where(ThinkFileBeanDao.Properties.Make.eq(make), ThinkFileBeanDao.Properties.SerialNo.eq(serialNo));
        List<ThinkFileBean> thinkFileBeans = queryBuilder.list();
        if (thinkFileBeans != null && thinkFileBeans.size() > 0) {
            for (ThinkFileBean beans : thinkFileBeans) {
                thinkFileBeanDao.delete(beans);
            }
        }
    }

    @Override
    public void deleteThinkFileHistoryByMake(String serialNo, String make) {
        QueryBuilder<PrinterBean> queryBuilder = printerBeanDao.queryBuilder();
        queryBuilder.where(PrinterBeanDao.Properties.Make.in(make), PrinterBeanDao.Properties.Sn.eq(serialNo));
        List<PrinterBean> thinkFileHistories = queryBuilder.list();
        if (thinkFileHistories != null && thinkFileHistories.size() > 0) {
            for (PrinterBean histories : thinkFileHistories) {
                printerBeanDao.delete(histories);
            }
        }
    }

    @Override
    public void deleteThinkFileHistory(String Vin, Long reportId) {
        QueryBuilder<PrinterBean> queryBuilder = printerBeanDao.queryBuilder();
        // Removes the one report with this id, and only if its VIN also matches.
        queryBuilder.where(PrinterBeanDao.Properties.Vin.in(Vin),PrinterBeanDao.Properties.Id.eq(reportId));
        List<PrinterBean> histories = queryBuilder.list();
        if(histories != null && histories.size()>0){
            for (PrinterBean histor : histories) {
                printerBeanDao.delete(histor);
            }
        }
    }

    public void deleteThinkFileByImg(String path) {
        // Looks up the history entry by its file path; unique() throws if two entries share a
        // path.
        ThinkFileHistory unique = thinkFileHistoryDao.queryBuilder().where(ThinkFileHistoryDao.Properties.Path.eq(path)).unique();
        if (unique != null) {
            thinkFileHistoryDao.delete(unique);
        }
    }

    @Override
    public void deleteThinkFileHistory(Long id) {
        // Deletes by primary key only; linked media files on disk are left as they are.
        thinkFileHistoryDao.deleteByKey(id);
    }

    @Override
    public List<ThinkFileBean> getThinkFileList(int type,int page) {
        // Pages are 1-based, with 0 treated like 1: page 0 or 1 gives offset 0, page 3 gives
        // offset 2 * 15 = 30.
        int offsetSize = 0;
        if (page != 0) {
            offsetSize = page - 1;
        }
        QueryBuilder<ThinkFileBean> queryBuilder = thinkFileBeanDao.queryBuilder();
        // Type 1 returns sessions that have a VIN; any other type returns sessions with no VIN but
        // a non-empty make, since whereOr and where are joined with AND.
        if (type == 1) {
            queryBuilder.where(ThinkFileBeanDao.Properties.Vin.isNotNull(), ThinkFileBeanDao.Properties.Vin.notEq("")).orderDesc(ThinkFileBeanDao.Properties.StartTime).limit(15).offset(offsetSize * 15);
        } else {
            queryBuilder.whereOr(ThinkFileBeanDao.Properties.Vin.isNull(), ThinkFileBeanDao.Properties.Vin.eq("")).where(ThinkFileBeanDao.Properties.Make.isNotNull(), ThinkFileBeanDao.Properties.Make.notEq("")).orderDesc(ThinkFileBeanDao.Properties.StartTime).limit(15).offset(offsetSize * 15);
        }
        List<ThinkFileBean> qbList = queryBuilder.list();

        // Re-sorts the fetched page in memory, newest first, by comparing start times as strings;
        // it only reorders the 15 rows already fetched.
        Collections.sort(qbList, new Comparator<ThinkFileBean>() {
            @Override
            public int compare(ThinkFileBean entity1, ThinkFileBean entity2) {
                    return entity2.getStartTime().compareTo(entity1.getStartTime());
            }
        });
        return qbList;
    }

    @Override
    public List<String> getVin() {
        QueryBuilder<ThinkFileBean> queryBuilder = thinkFileBeanDao.queryBuilder();
        // Only the 15 newest sessions are scanned, so the result lists at most 15 VINs; for
        // example 15 rows spread over 4 VINs give 4 entries, in order of each VIN's newest
        // session.
        queryBuilder.where(ThinkFileBeanDao.Properties.Vin.isNotNull(), ThinkFileBeanDao.Properties.Vin.notEq("")).orderDesc(ThinkFileBeanDao.Properties.StartTime).limit(15).offset(0);
        List<String> listVin = new ArrayList<>();
        for (ThinkFileBean thinkFile : queryBuilder.list()) {
            String vin = thinkFile.getVin();
            if (!listVin.contains(vin)) {
                listVin.add(vin);
            }
        }
        return listVin;
    }

    @Override
    public ThinkFileBean getThinkFileByVIN(String vin) {
        // A null or empty VIN returns null at once without touching the database.
        if (TextUtils.isEmpty(vin)) {
            return null;
        }
        QueryBuilder<ThinkFileBean> queryBuilder = thinkFileBeanDao.queryBuilder();
        queryBuilder.where(ThinkFileBeanDao.Properties.Vin.eq(vin));
        // The query runs again on each list() call; no ordering is set, so with several matches
        // the row returned is simply the first one the query yields.
        if (queryBuilder.list() == null || queryBuilder.list().size() == 0) {
            return null;
        }
        ThinkFileBean thinkFileBean = queryBuilder.list().get(0);
        return thinkFileBean;
    }

    @Override
    public void updataInfoByVin(String vin, String head, String emali, String phone, String nickName) {
        // Every session row with this VIN receives the same contact details; null arguments are
        // written as null, and an empty VIN changes nothing.
        if (!TextUtils.isEmpty(vin)) {
            QueryBuilder<ThinkFileBean> queryBuilder = thinkFileBeanDao.queryBuilder();
            queryBuilder.where(ThinkFileBeanDao.Properties.Vin.eq(vin));
            List<ThinkFileBean> list = queryBuilder.list();
            for (ThinkFileBean fileBean : list) {
                if (fileBean != null) {
                    fileBean.setEmail(emali);
                    fileBean.setPhone(phone);
                    fileBean.setName(nickName);
                    fileBean.setUrl(head);
                    thinkFileBeanDao.update(fileBean);
                }
            }
        }
    }

    @Override
    public void updata(ThinkFileBean thinkFileBean) {
        // Inserts a new row, or replaces the whole row that has the same primary key.
        thinkFileBeanDao.insertOrReplace(thinkFileBean);
    }

    @Override
    public void addTest() {
        // Inserts 30 rows with one serial number, each with its own soft pack id and VIN suffix 0
        // to 29, all stamped with the current time.
        for (int i = 0; i < 30; i++) {
            ThinkFileBean thinkFileBean = new ThinkFileBean();
            thinkFileBean.setSerialNo("979860000006");
            thinkFileBean.setSoftPackId("DEMO" + i + "");
            thinkFileBean.setStartTime(System.currentTimeMillis() + "");
            thinkFileBean.setVin("1E4GEAK12FT00001X" + i);
            thinkFileBeanDao.insert(thinkFileBean);
        }
    }

    /**
     * 插入thinkFile文件
     *
     * @param thinkFileBean
     */
    @Override
    public void add(ThinkFileBean thinkFileBean) {
        // A session is identified by VIN plus soft pack id; unique() throws if several rows
        // already match.
        QueryBuilder<ThinkFileBean> query1 = thinkFileBeanDao.queryBuilder();
        query1.where(ThinkFileBeanDao.Properties.Vin.eq(thinkFileBean.getVin()));
        query1.where(ThinkFileBeanDao.Properties.SoftPackId.eq(thinkFileBean.getSoftPackId()));
        ThinkFileBean unique = query1.unique();

        long add = 0;
        if (unique != null) {
            // The existing id is copied over so update() overwrites that row instead of inserting
            // a duplicate, and add ends up holding the row id in both branches.
            thinkFileBean.setId(unique.getId());
            thinkFileBeanDao.update(thinkFileBean);
            add = unique.getId();
        } else {
            add = thinkFileBeanDao.insert(thinkFileBean);
        }
        //将录屏和拍照和进行关联图片数据：
        QueryBuilder<ThinkFileHistory> query = thinkFileHistoryDao.queryBuilder();
        // Every history entry created inside this session's start to end window is claimed by the
        // session, even if another session linked it earlier.
        query.where(ThinkFileHistoryDao.Properties.CreateTime.between(thinkFileBean.getStartTime(), thinkFileBean.getEndTime()));
        List<ThinkFileHistory> thinkFileHistories = query.list();
        if (thinkFileHistories != null && thinkFileHistories.size() > 0) {
            NLog.d("ThinkFileManager","图片记录"+thinkFileHistories.size());
            for (int i = 0; i < thinkFileHistories.size(); i++) {
                ThinkFileHistory thinkFileHistory = thinkFileHistories.get(i);
                // FileId is the key the paged history query later matches its sn argument against.
                thinkFileHistory.setFileId(add);
                thinkFileHistory.setSoftPackId(thinkFileBean.getSoftPackId());
                thinkFileHistory.setSerialNo(thinkFileBean.getSerialNo());
                // PDF entries keep their own Vin field, which addPdfHistory may have filled with a
                // report id.
                if(thinkFileHistory.getType() != PDF_REPORT) {
                    thinkFileHistory.setVin(thinkFileBean.getVin());
                }
                thinkFileHistoryDao.insertOrReplace(thinkFileHistory);
            }
        }
    }

    @Override
    public List<ThinkFileBean> geAllList() {
        return thinkFileBeanDao.loadAll();
    }

    @Override
    public void addHistory(long createTime, String path, int type) {
        // The entry is stored unlinked, with no FileId, VIN or serial number; add fills these in
        // once the session is saved.
        ThinkFileHistory thinkFileHistory = new ThinkFileHistory();
        thinkFileHistory.setPath(path);
        thinkFileHistory.setCreateTime(createTime);
        thinkFileHistory.setType(type);
        thinkFileHistoryDao.insert(thinkFileHistory);
        NLog.d("ThinkFileManager","插入图片");
    }

    public void addPdfHistory(long createTime, String path,long id) {
        ThinkFileHistory thinkFileHistory = new ThinkFileHistory();
        thinkFileHistory.setPath(path);
        thinkFileHistory.setCreateTime(createTime);
        thinkFileHistory.setType(PDF_REPORT);
        // The id is kept in the Vin field as text, for example 42 becomes "42"; 0 and -1 leave the
        // VIN unset.
        if(id != 0 && id != -1) {
            thinkFileHistory.setVin(id+"");
        }
        thinkFileHistoryDao.insert(thinkFileHistory);
        NLog.d("ThinkFileManager","传入pdf");
    }

    public List<PrinterBean> getThinkFileData(String vin,String softPackeId) {

        QueryBuilder<PrinterBean> builder = printerBeanDao.queryBuilder();
        // Each null argument skips its filter, so passing two nulls returns every printer report.
        if (null != vin) {
            builder.where(PrinterBeanDao.Properties.Vin.eq(vin));
        }
        if (null != softPackeId) {
            builder.where(PrinterBeanDao.Properties.SoftPackageId.eq(softPackeId));
        }
        return builder.list();
    }

    public List<ThinkFileHistory>  getThinkFileHistory(String sn,String vin,String softPackeId) {

        QueryBuilder<PrinterBean> builder = printerBeanDao.queryBuilder();
        if (null != vin) {
            builder.where(PrinterBeanDao.Properties.Vin.eq(vin));
        }
        if (null != softPackeId) {
            builder.where(PrinterBeanDao.Properties.SoftPackageId.eq(softPackeId));
        }
        // Sorted newest first, skipping one row and taking one, so this returns at most the second
        // newest report: for report times 300, 200 and 100 it returns the one at 200.
        builder.orderDesc(PrinterBeanDao.Properties.ReportTime).limit(1).offset(1);
        List<PrinterBean> list = builder.list();
        List<ThinkFileHistory> historyList = new ArrayList<>();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PrinterBean bean = list.get(i);
                ThinkFileHistory fileHistory = new ThinkFileHistory();
                fileHistory.setVin(bean.getVin());
                fileHistory.setReportId(bean.getId());
                fileHistory.setSoftPackId(bean.getSoftPackageId());
                fileHistory.setSerialNo(bean.getSoftPackageId());
                // Long.valueOf and Integer.valueOf throw NumberFormatException if the stored time
                // or type is not a plain decimal number.
                fileHistory.setCreateTime(Long.valueOf(bean.getReportTime()));
                fileHistory.setType(Integer.valueOf(bean.getReportType()));
                fileHistory.setPath(bean.getReportUrl());
                historyList.add(fileHistory);
            }
        }
        return historyList;


    }

    @Override
    public List<ThinkFileHistory> getThinkFileHistory(String sn, String vin, String softPackeId, int page, int type) {
        QueryBuilder<PrinterBean> builder = printerBeanDao.queryBuilder();
        if (null != vin) {
            builder.where(PrinterBeanDao.Properties.Vin.eq(vin));
        }
        if (null != softPackeId) {
            builder.where(PrinterBeanDao.Properties.SoftPackageId.eq(softPackeId));
        }
        // Pages here are 0-based: page 0 reads reports 0 to 9, page 2 reads 20 to 29.
        builder.orderDesc(PrinterBeanDao.Properties.ReportTime).limit(10).offset(page*10);
        List<PrinterBean> list = builder.list();


        List<ThinkFileHistory> history = new ArrayList<>();
        // Clears greenDAO's cached entities so history rows are read again from the database
        // rather than reused from earlier in the session.
        thinkFileHistoryDao.detachAll();
        // Type 1 returns every local entry type linked to sn; any other type except 2 filters on
        // that exact code.
        if(type != 2) {
            QueryBuilder<ThinkFileHistory> queryBuilder = thinkFileHistoryDao.queryBuilder();
            // Local entries and printer reports are paged apart, each up to 10 rows, so one page
            // can hold up to 20 items.
            queryBuilder.where(ThinkFileHistoryDao.Properties.FileId.eq(sn)).limit(10).offset(page * 10);
            if (type != 1) {
                queryBuilder.where(ThinkFileHistoryDao.Properties.Type.eq(type));
            }
            history = queryBuilder.orderDesc(ThinkFileHistoryDao.Properties.CreateTime).list();
        }

        // Type 2 selects PDF entries, code 14, from the local table.
        if(type == 2){
            QueryBuilder<ThinkFileHistory> queryBuilder = thinkFileHistoryDao.queryBuilder();
            queryBuilder.where(ThinkFileHistoryDao.Properties.FileId.eq(sn)).limit(10).offset(page * 10);
            queryBuilder.where(ThinkFileHistoryDao.Properties.Type.eq(14));
            history = queryBuilder.orderDesc(ThinkFileHistoryDao.Properties.CreateTime).list();
        }

        // drop image entries whose file no longer exists on disk
        for (Iterator<ThinkFileHistory> it = history.iterator(); it.hasNext();){
            ThinkFileHistory thisFile = it.next();
            if(thisFile.getType() == IMG) {
                File file1 = new File(thisFile.getPath());
                if (!file1.exists()) {
                    it.remove();
                }
            }
        }


        // Image, recording and OBD types show local entries only; all other types, including 2,
        // also get printer reports appended.
        if (type == 10 || type == 12 || type == 13) {

        } else {
            if (null != list && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    PrinterBean bean = list.get(i);
                    ThinkFileHistory fileHistory = new ThinkFileHistory();
                    fileHistory.setVin(bean.getVin());
                    fileHistory.setReportId(bean.getId());
                    fileHistory.setSoftPackId(bean.getSoftPackageId());
                    fileHistory.setSerialNo(bean.getSoftPackageId());
                    fileHistory.setCreateTime(Long.valueOf(bean.getReportTime()));
                    int type1 = Integer.valueOf(bean.getReportType());
                    // Report types are remapped before merging: 10 or 11 becomes 15 and 15 becomes
                    // 17, so a report of type 11 is listed as 15; other codes are kept.
                    if (type1 == 10 || type1 == 11 ) {
                        type1 = 15;
                    } else if (type1 == 15) {
                        type1 = 17;
                    }
                    fileHistory.setType(type1);
                    fileHistory.setPath(bean.getReportUrl());
                    history.add(fileHistory);
                }
            }
        }


        // Newest first. Entries with equal times keep their order.
        Collections.sort(history, new Comparator<ThinkFileHistory>() {
            @Override
            public int compare(ThinkFileHistory entity1, ThinkFileHistory entity2) {
                return Long.compare(entity2.getCreateTime(), entity1.getCreateTime());
            }
        });
        return history;
    }

    @Override
    public List<ThinkFileHistory> getAllThinkFileHistory(){
        List<ThinkFileHistory> historyList = new ArrayList<>();
        // Loads every printer report with no paging, so the cost grows with the table.
        List<PrinterBean> list = printerBeanDao.loadAll();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PrinterBean bean = list.get(i);
                ThinkFileHistory fileHistory = new ThinkFileHistory();
                fileHistory.setVin(bean.getVin());
                fileHistory.setReportId(bean.getId());
                fileHistory.setSoftPackId(bean.getSoftPackageId());
                fileHistory.setSerialNo(bean.getSoftPackageId());
                fileHistory.setCreateTime(Long.valueOf(bean.getReportTime()));
                fileHistory.setType(Integer.valueOf(bean.getReportType()));
                fileHistory.setPath(bean.getReportUrl());
                // Unlike the paged query, this copy also carries make, model and year, and keeps
                // each report's type code unchanged.
                fileHistory.setMake(bean.getMake());
                fileHistory.setModel(bean.getModel());
                fileHistory.setYear(bean.getYear());
                historyList.add(fileHistory);
            }
        }
        // Same newest-first order as the paged query, over all reports at once.
        Collections.sort(historyList, new Comparator<ThinkFileHistory>() {
            @Override
            public int compare(ThinkFileHistory entity1, ThinkFileHistory entity2) {
                return Long.compare(entity2.getCreateTime(), entity1.getCreateTime());
            }
        });
        return historyList;
    }
}
