package com.renvenix.golo3.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.golo3.config.ApplicationConfig;

import org.json.JSONObject;

import java.util.List;

/**
 * The golo config table: each action's address as the config API returned it ({"key","value"}).
 */
public class InterfaceTable extends SQLiteOpenHelper {
    private static final String DB_NAME = "golo_interface.db";
    private static final String TABLE = "interface_config";

    public InterfaceTable() {
        this(ApplicationConfig.context);
    }

    public InterfaceTable(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The address stored for the key, null when there is none. */
    public synchronized String searchValue4Key(String key) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"value"}, "key = ?",
                new String[]{key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public synchronized void deleteTable() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public synchronized void insertArray(List<JSONObject> rows) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (JSONObject row : rows) {
                ContentValues values = new ContentValues();
                values.put("key", row.optString("key"));
                values.put("value", row.optString("value"));
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
