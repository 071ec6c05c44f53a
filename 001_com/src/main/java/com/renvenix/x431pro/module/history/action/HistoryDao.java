package com.renvenix.x431pro.module.history.action;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The diagnosis history (database "history.db", table VEHICLE_INFO, one row per diagnosed vehicle
 * and session, filled while diagnosing). TIME_STAMP is "yyyy-MM-dd HH:mm:ss"; its first ten
 * characters are the day the history list groups by. Every query is limited to one device (SN).
 */
public class HistoryDao {
    private static HistoryDao instance;
    private final SQLiteOpenHelper helper;

    static final String[] TEXT_COLUMNS = {"VIN", "VEHICLE_UID", "MARK", "MODEL", "YEAR", "CAR_NAME",
            "LICENSE_NUMBER", "MILEAGE", "TIME_STAMP", "NUM_DTC", "SYS_NUMBER", "MENU_PATH",
            "DIAG_SOFT_VERSION", "VEHICLE_SOFT_VERSION", "AREA_ID", "SN", "LANGUAGE"};

    public static HistoryDao getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryDao.class) {
                if (instance == null) {
                    instance = new HistoryDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private HistoryDao(Context context) {
        helper = new SQLiteOpenHelper(context, "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS VEHICLE_INFO (VEHICLE_ID INTEGER PRIMARY KEY AUTOINCREMENT");
                for (String column : TEXT_COLUMNS) sql.append(", ").append(column).append(" TEXT");
                db.execSQL(sql.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Days with records of the device, newest first, with the number of records of each. */
    public LinkedHashMap<String, Integer> getOutlineOrderByDate(String sn) {
        LinkedHashMap<String, Integer> days = new LinkedHashMap<>();
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT substr(TIME_STAMP, 1, 10) AS DAY, count(*) FROM VEHICLE_INFO"
                + " WHERE SN = ? GROUP BY DAY ORDER BY DAY DESC", new String[]{sn == null ? "" : sn});
        try {
            while (c.moveToNext()) days.put(c.getString(0), c.getInt(1));
        } finally {
            c.close();
        }
        return days;
    }

    /** The days of getOutlineOrderByDate. */
    public List<String> getOutlineOrderByDateEx(String sn) {
        return new ArrayList<>(getOutlineOrderByDate(sn).keySet());
    }

    /**
     * With byDay the records of that day; else key is searched in VIN, make, model and plate ("" finds
     * all). Newest first.
     */
    public List<VehicleInfo> getVehicleInfoByDate(String key, String sn, boolean byDay) {
        if (byDay) {
            return query("SN = ? AND substr(TIME_STAMP, 1, 10) = ?", sn, key);
        }
        String like = "%" + (key == null ? "" : key) + "%";
        return query("SN = ? AND (ifnull(VIN,'') LIKE ? OR ifnull(MARK,'') LIKE ? OR ifnull(MODEL,'') LIKE ?"
                + " OR ifnull(LICENSE_NUMBER,'') LIKE ?)", sn, like, like, like, like);
    }

    /** mode 1: the records of the vehicle whose UID is key; mode 2: every record of the device. */
    public List<VehicleInfo> getVehicleInfoByDate(String key, String sn, boolean byDay, int mode) {
        if (mode == 1) {
            return query("SN = ? AND VEHICLE_UID = ?", sn, key);
        }
        if (mode == 2) {
            return query("SN = ?", sn);
        }
        return getVehicleInfoByDate(key, sn, byDay);
    }

    private List<VehicleInfo> query(String where, String sn, String... args) {
        String[] all = new String[args.length + 1];
        all[0] = sn == null ? "" : sn;
        System.arraycopy(args, 0, all, 1, args.length);
        List<VehicleInfo> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT * FROM VEHICLE_INFO WHERE " + where
                + " ORDER BY TIME_STAMP DESC", all);
        try {
            while (c.moveToNext()) {
                VehicleInfo info = new VehicleInfo();
                info.setVehicleId(c.getInt(c.getColumnIndexOrThrow("VEHICLE_ID")));
                info.setVIN(text(c, "VIN"));
                info.setVehicleUID(text(c, "VEHICLE_UID"));
                info.setMark(text(c, "MARK"));
                info.setModel(text(c, "MODEL"));
                info.setYear(text(c, "YEAR"));
                info.setCar_name(text(c, "CAR_NAME"));
                info.setLicenseNumber(text(c, "LICENSE_NUMBER"));
                info.setMileage(text(c, "MILEAGE"));
                info.setTimeStamp(text(c, "TIME_STAMP"));
                info.setNumDTC(text(c, "NUM_DTC"));
                info.setSys_number(text(c, "SYS_NUMBER"));
                info.setMenuPath(text(c, "MENU_PATH"));
                info.setDiagSoftVersion(text(c, "DIAG_SOFT_VERSION"));
                info.setVehicleSoftVersion(text(c, "VEHICLE_SOFT_VERSION"));
                info.setAreaId(text(c, "AREA_ID"));
                info.setSN(text(c, "SN"));
                info.setLanguage(text(c, "LANGUAGE"));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static String text(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? "" : c.getString(i);
    }

    public boolean removeVehicle(int id) {
        return helper.getWritableDatabase().delete("VEHICLE_INFO", "VEHICLE_ID = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Drops every record (at log-out). */
    public void clear() {
        helper.getWritableDatabase().delete("VEHICLE_INFO", null, null);
    }
}
