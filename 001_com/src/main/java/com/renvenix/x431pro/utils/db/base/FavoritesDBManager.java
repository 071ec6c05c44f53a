/*
 * Keeps one process-wide greenDAO connection to the favorites database in the app's database
 * directory, and uses it to add, remove and list favorite CarIcon rows. The first getInstance call
 * creates the directory if needed, opens the database writable and builds a master and a session
 * that every later call reuses, so the Context passed to later calls is ignored. insertOrUpdate
 * refuses a car already stored for the same package id and serial number. getMyFavoritesCarList
 * filters by download state, language, serial number and favorite flag, then drops repeated
 * package ids. close releases the database and then the helper.
 */
package com.renvenix.x431pro.utils.db.base;

import android.content.Context;
import android.content.Intent;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Description:Database management of favorites car
 */

public class FavoritesDBManager {
    private static final String tag = FavoritesDBManager.class.getSimpleName();

    private FavoritesDaoMaster daoMaster;
    private FavoritesDaoSession daoSession;
    private Database database;
    private FavoritesDaoMaster.OpenHelper helper;

    /**
     * Read when the instance is built; the database file path is this directory followed by
     * DB_NAME.
     */
    String dirPath = PathUtils.getDBPath();
    private String DB_NAME = "/favorites";
    /**
     * volatile so the double-checked lock in getInstance never hands out a partly constructed
     * manager.
     */
    private static volatile FavoritesDBManager instance;

    private FavoritesDBManager(Context context) {
        File dbPath = new File(dirPath);
        // The directory must exist before the helper opens the database, since SQLite cannot
        // create a file inside a missing directory.
        if (!dbPath.exists()) {
            FileUtils.createFileSafely(dbPath);
        }
        helper = new FavoritesDaoMaster.DevOpenHelper(context, dirPath + DB_NAME, null);
        // Opening writable here means any failure to open shows up in the constructor, that is on
        // the first getInstance call.
        database = new StandardDatabase(helper.getWritableDatabase());
        daoMaster = new FavoritesDaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two threads from building two managers.
     */
    public static FavoritesDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoritesDBManager.class) {
                if (instance == null) {
                    instance = new FavoritesDBManager(context);
                }
            }
        }
        return instance;
    }

    public FavoritesDaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Replacing the session changes which session every later call on the shared instance uses.
     */
    public void setDaoSession(FavoritesDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Returns null for a null argument and for a duplicate, so callers can only tell a new insert
     * by a non-null result.
     */
    public CarIcon insertOrUpdate(CarIcon data, final Context mContext) {
        if (data != null) {
            QueryBuilder<CarIcon> result = daoSession.getFavoritesCarIconDao().queryBuilder();
            result.where(FavoritesCarIconDao.Properties.SoftPackageId.eq(data.getSoftPackageId()),FavoritesCarIconDao.Properties.SerialNo.eq(data.getSerialNo()));
            // unique() returns null when no row matches, and greenDAO throws if more than one row
            // matches both package id and serial number.
            CarIcon carIcon = result.unique();
            if (carIcon != null){
                NToast.shortToast(mContext, R.string.already_added_favorites);
                return null;
            }else {
                // The flag is set before storing so the new row passes the isFavorites filter in
                // getMyFavoritesCarList.
                data.setIsFavorites(true);
                daoSession.getFavoritesCarIconDao().insertOrReplace(data);
                // The "addedFavorites" broadcast is sent only after a real insert, never for a
                // duplicate.
                mContext.sendBroadcast(new Intent("addedFavorites"));
            }
            return data;
        }
        return null;
    }

    public void delete(CarIcon data) {
        if (data != null) {
            // greenDAO deletes by the entity's key, so the flag set just before does not affect
            // which row is removed.
            data.setIsFavorites(true);
            daoSession.getFavoritesCarIconDao().delete(data);
        }
    }

    /**
     * get the collection car list according to country
     * @param serialNo The serial number.
     * @return the favorite cars, without repeated soft package ids
     */
    public List<CarIcon> getMyFavoritesCarList(String serialNo) {
        NLog.d(tag, "getMyFavoritesCarList enter.");
        List<CarIcon> ls = new ArrayList<>();
        QueryBuilder<CarIcon> result = daoSession.getFavoritesCarIconDao().queryBuilder();
        List<CarIcon> myCarIconList;
        // Upper-casing the country makes the "CN" and "EN" checks case-insensitive.
        String country = LangManager.getCountry().toUpperCase();
        if (country.equals("CN")) {
            // All four conditions are ANDed, and Chinese lists are sorted by the Chinese name
            // column.
            result.where(FavoritesCarIconDao.Properties.IsDownload.eq(true), FavoritesCarIconDao.Properties.Languagelist.like(("%" + AndroidToLan.toLan(country) + "%")), FavoritesCarIconDao.Properties.SerialNo.eq(serialNo),FavoritesCarIconDao.Properties.isFavorites.eq(true));
            result.orderAsc(FavoritesCarIconDao.Properties.Sname_zh);
            myCarIconList = result.list();
        } else if (country.equals("EN")){
            result.where(FavoritesCarIconDao.Properties.IsDownload.eq(true), FavoritesCarIconDao.Properties.Languagelist.like(("%" + AndroidToLan.toLan(country) + "%")), FavoritesCarIconDao.Properties.SerialNo.eq(serialNo),FavoritesCarIconDao.Properties.isFavorites.eq(true));
            result.orderAsc(FavoritesCarIconDao.Properties.Sname);
            myCarIconList = result.list();
        } else {
            // For other countries, rows matching the local language are read first, then rows
            // marked English are read in a second query.
            result.where(FavoritesCarIconDao.Properties.IsDownload.eq(true), FavoritesCarIconDao.Properties.Languagelist.like(("%" + AndroidToLan.toLan(country) + "%")), FavoritesCarIconDao.Properties.SerialNo.eq(serialNo),FavoritesCarIconDao.Properties.isFavorites.eq(true));
            result.orderAsc(FavoritesCarIconDao.Properties.Sname);
            List<CarIcon> zhList = result.list();
            QueryBuilder<CarIcon> enResult = daoSession.getFavoritesCarIconDao().queryBuilder();
            enResult.where(FavoritesCarIconDao.Properties.IsDownload.eq(true), FavoritesCarIconDao.Properties.Languagelist.like("%EN%"), FavoritesCarIconDao.Properties.SerialNo.eq(serialNo),FavoritesCarIconDao.Properties.isFavorites.eq(true));
            enResult.orderAsc(FavoritesCarIconDao.Properties.Sname);
            List<CarIcon> enList = enResult.list();
            // Fall back to the English list when the local language has no entries
            myCarIconList = enList;
            // Example: with no local rows the result is the English list; with local rows [B, D]
            // and English rows [A, B], A is appended (B is skipped by contains, which relies on
            // CarIcon.equals) and sorting by Sname gives [A, B, D].
            if (zhList != null && !zhList.isEmpty()) {
                if (enList != null && !enList.isEmpty()) {
                    for (CarIcon carIcon : enList) {
                        if (!zhList.contains(carIcon)) {
                            zhList.add(carIcon);
                        }
                    }
                    Collections.sort(zhList, new Comparator<CarIcon>() {
                        @Override
                        public int compare(CarIcon entity1, CarIcon entity2) {
                            return entity1.getSname().compareTo(entity2.getSname());
                        }

                    });
                }
                myCarIconList = zhList;
            }
        }
        //Remove Repeat data
        if (myCarIconList!=null&&!myCarIconList.isEmpty()) {
            for (CarIcon carIcon : myCarIconList) {
                boolean isFind = false;
                if (!ls.isEmpty()) {
                    for (CarIcon carIcon1 : ls) {
                        if (carIcon.getSoftPackageId().equals(carIcon1.getSoftPackageId())) {
                            isFind = true;
                            break;
                        }
                    }
                }

                if (!isFind) {
                    ls.add(carIcon);
                }

            }
        }
        NLog.d(tag, "getMyFavoritesCarList exit.result=" + ls);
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
