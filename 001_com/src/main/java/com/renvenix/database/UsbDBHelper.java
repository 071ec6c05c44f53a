/*
 * Defines the SQLite database that stores vid/pid pairs: one table, usb_control_block, with two
 * INTEGER columns, created on first open. Passing SQLiteContext to the superclass places
 * usb_database.db under packagePath. The table and column constants are package-visible so
 * UsbDBManager can build its queries from them.
 */
package com.renvenix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class UsbDBHelper extends SQLiteOpenHelper {
    private final static String DB_NAME = "usb_database.db";
    private final static int DB_VERSION = 1;
    private final static String TAG = SQLiteOpenHelper.class.getSimpleName();

    //存储usb control block信息
    final static String TABLE_USB_CONTROL_BLOCK = "usb_control_block";

    final static String TABLE_USB_CONTROL_BLOCK_VID_COL = "vid";
    final static String TABLE_USB_CONTROL_BLOCK_PID_COL = "pid";
    /**
     * The column order here sets the cursor indexes for queries that use this array: 0 is vid and
     * 1 is pid.
     */
    final static String[] TABLE_USB_CONTROL_BLOCK_COLUMNS = new String[]{TABLE_USB_CONTROL_BLOCK_VID_COL, TABLE_USB_CONTROL_BLOCK_PID_COL};

    UsbDBHelper(Context context, String packagePath) {
        super(new SQLiteContext(context, packagePath), DB_NAME, null, DB_VERSION);
        Log.d(TAG, "newVersion:" + DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createUsbControlBlockTable(sqLiteDatabase);
    }

    /**
     * The table has no key or uniqueness constraint, so the same vid/pid pair can be stored in
     * several rows.
     */
    private void createUsbControlBlockTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_USB_CONTROL_BLOCK +
                " (" + TABLE_USB_CONTROL_BLOCK_VID_COL + "   INTEGER, ")
                .append(TABLE_USB_CONTROL_BLOCK_PID_COL + "   INTEGER );");
        sqLiteDatabase.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

}
