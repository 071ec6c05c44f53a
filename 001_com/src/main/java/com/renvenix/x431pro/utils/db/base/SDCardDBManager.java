/*
 * Keeps one process-wide greenDAO connection to the prodb database in the app's database
 * directory, and stores which serial numbers belong to a user name. The first getInstance call
 * creates the directory, opens the database writable and builds a session that later calls reuse.
 * insertUserAllSerialNo replaces rows by serial number, getUserAllSerialNo reads the serial
 * numbers back by user name, and close releases the database and then the helper. Both data
 * methods log any exception instead of throwing it.
 */
package com.renvenix.x431pro.utils.db.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.UserInfoDao;
import com.renvenix.x431pro.utils.db.UserInfoTable;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Description:UserInfo DB Manager
 */

public class SDCardDBManager {
    private SDCardDaoMaster sdCardDaoMaster;
    private SDCardDaoSession sdCardDaoSession;
    private Database database;
    private SDCardDaoMaster.OpenHelper helper;
    private String dirPath ;
    private String DB_NAME = "/prodb";
    private static volatile SDCardDBManager instance;

    private SDCardDBManager(Context context) {
        dirPath = PathUtils.getDBPath();
        File dbPath=new File(dirPath);
        if (!dbPath.exists()){
            FileUtils.createFileSafely(dbPath);
        }
        helper = new SDCardDaoMaster.DevOpenHelper(context, dirPath + DB_NAME, null);
        database = new StandardDatabase(helper.getWritableDatabase());
        sdCardDaoMaster = new SDCardDaoMaster(database);
        sdCardDaoSession = sdCardDaoMaster.newSession();
    }

    /**
     * Same double-checked locking as the favorites manager, so only the first call's Context is
     * used.
     */
    public static SDCardDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SDCardDBManager.class) {
                if (instance == null) {
                    instance = new SDCardDBManager(context);
                }
            }
        }
        return instance;
    }

    public SDCardDaoSession getSdCardDaoSession() {
        return sdCardDaoSession;
    }

    public void setSdCardDaoSession(SDCardDaoSession sdCardDaoSession) {
        this.sdCardDaoSession = sdCardDaoSession;
    }

    /**
     * synchronized so two concurrent replacements cannot interleave their deletes and inserts.
     */
    public synchronized void insertUserAllSerialNo(final String userName, List<UserInfoTable> userInfoTableList) {
        NLog.d("SDCardDB","insertUserAllSerialNo enter,userInfoTableList="+userInfoTableList);
        try {
            // Does nothing when the name is empty or the list is null or empty.
            if (!TextUtils.isEmpty(userName) && userInfoTableList != null && !userInfoTableList.isEmpty()) {
                UserInfoDao userInfoDao = sdCardDaoSession.getUserInfoDao();
                // Stored rows are matched on serial number alone, whatever their user name.
                // Example: stored (u1, S1) and incoming (u2, S1) leave only (u2, S1).
                for(int i=0;i<userInfoTableList.size();i++){
                    QueryBuilder<UserInfoTable> qb = userInfoDao.queryBuilder();
                    qb.where(UserInfoDao.Properties.SerialNo.eq(userInfoTableList.get(i).getSerialNo()));
                    List<UserInfoTable> userInfoTables = qb.list();
                    if (userInfoTables != null && !userInfoTables.isEmpty()) {
                        userInfoDao.deleteInTx(userInfoTables);
                    }
                }
                // The whole list is inserted in one transaction, after all the deletes have
                // finished.
                userInfoDao.insertInTx(userInfoTableList);
            }
        }catch (Exception e){
            Log.e("SDCardDB",e.getMessage(),e);
        }
    }

    /**
     * Returns an empty list when the name is empty, when no rows match, or when the query fails.
     */
    public List<String> getUserAllSerialNo(final String userName) {
        List<String> ls = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(userName)) {
                UserInfoDao userInfoDao = sdCardDaoSession.getUserInfoDao();
                QueryBuilder<UserInfoTable> qb = userInfoDao.queryBuilder();
                qb.where(UserInfoDao.Properties.UserName.eq(userName));
                List<UserInfoTable> userInfoTables = qb.list();
                if (userInfoTables != null && !userInfoTables.isEmpty()){
                    for(UserInfoTable userInfoTable:userInfoTables){
                        ls.add(userInfoTable.getSerialNo());
                    }
                }
            }
        } catch (Exception e) {
            NLog.e("SDCardDB",e);
        }
        return ls;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
        if (helper != null) {
            helper.close();
        }
    }
}
