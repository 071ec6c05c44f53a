package com.renvenix.x431pro.module.history.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;

/**
 * The vehicles known by VIN (database getDbName(), table VIN_INFO): one row per VIN and kind
 * (data collection or not), the vehicle kept as its JSON. A newer record of a VIN replaces the
 * older one of the same kind.
 */
public class VINInfoDao {
    private static VINInfoDao instance;

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    public static VINInfoDao getInstance(Context context) {
        if (instance == null) {
            synchronized (VINInfoDao.class) {
                if (instance == null) {
                    instance = new VINInfoDao(context);
                }
            }
        }
        return instance;
    }

    public VINInfoDao(Context context) {
        helper = new SQLiteOpenHelper(getContext(context), getDbName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS VIN_INFO (VIN TEXT NOT NULL, DATA_COLLECTION INTEGER NOT NULL,"
                        + " INFO TEXT, PRIMARY KEY (VIN, DATA_COLLECTION))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Context getContext(Context context) {
        return context.getApplicationContext();
    }

    public String getDbName() {
        return "vin_info.db";
    }

    /** The vehicle of vin, of either kind (the newest); null when unknown. */
    public CloudVINInfo getVinInfoByVin(String vin) {
        return query(vin, null);
    }

    /** With byKind, only a record of the plain (not data collection) kind. */
    public CloudVINInfo getVinInfoByVin(String vin, boolean byKind) {
        return getVinInfoByVin(vin, byKind, false);
    }

    /** With byKind, only a record whose data collection flag is dataCollection. */
    public CloudVINInfo getVinInfoByVin(String vin, boolean byKind, boolean dataCollection) {
        return query(vin, byKind ? dataCollection : null);
    }

    private CloudVINInfo query(String vin, Boolean dataCollection) {
        if (TextUtils.isEmpty(vin)) return null;
        String where = "VIN = ?" + (dataCollection == null ? "" : " AND DATA_COLLECTION = ?");
        String[] args = dataCollection == null ? new String[]{vin} : new String[]{vin, dataCollection ? "1" : "0"};
        Cursor c = helper.getReadableDatabase().query("VIN_INFO", new String[]{"INFO"}, where, args,
                null, null, "rowid DESC", "1");
        try {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), CloudVINInfo.class) : null;
        } finally {
            c.close();
        }
    }

    public void insertVINData(CloudVINInfo info) {
        if (info == null || TextUtils.isEmpty(info.getVin())) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        String kind = info.isDataCollection() ? "1" : "0";
        db.delete("VIN_INFO", "VIN = ? AND DATA_COLLECTION = ?", new String[]{info.getVin(), kind});
        ContentValues values = new ContentValues();
        values.put("VIN", info.getVin());
        values.put("DATA_COLLECTION", info.isDataCollection() ? 1 : 0);
        values.put("INFO", gson.toJson(info));
        db.insert("VIN_INFO", null, values);
    }

    /** Sets the plate of every record of vin. */
    public void updataVINPlate(String vin, String plate) {
        for (boolean kind : new boolean[]{false, true}) {
            CloudVINInfo info = query(vin, kind);
            if (info != null) {
                info.setPlate(plate);
                insertVINData(info);
            }
        }
    }
}
