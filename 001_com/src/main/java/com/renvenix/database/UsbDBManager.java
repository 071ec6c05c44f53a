/*
 * Stores and reads vid/pid pairs in the usb_control_block table of a database kept under a fixed
 * directory on external storage. Each public method opens the database through UsbDBHelper, runs
 * one query, insert or delete, and closes the cursor and database in a finally block, so nothing
 * stays open between calls. Failures are caught and printed with printStackTrace and reported
 * through fallback values: 0 for the count, an empty list for reads, and -1 for insert and delete.
 */
package com.renvenix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.serenegiant.usb.USBMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UsbDBManager {

    private final static String TAG = UsbDBManager.class.getSimpleName();
    private final Context mContext;
    private final String mPath;
    private UsbDBHelper mUsbDBHelper;
    private static final String USB_DATABASE_DIRECTORY = "/sdcard/EvtaVo/usbdata/";

    /**
     * Creates the directory before the helper is built; the helper's SQLiteContext also creates
     * the parent directory when it resolves the file path.
     */
    public UsbDBManager(Context context) {
        this.mContext = context;
        File directoryFile = new File(USB_DATABASE_DIRECTORY);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        this.mPath = USB_DATABASE_DIRECTORY;
        mUsbDBHelper = new UsbDBHelper(context, USB_DATABASE_DIRECTORY);
    }

    public int getUsbControlBlockItemsCount() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mUsbDBHelper.getReadableDatabase();
            // COUNT(1) with no selection yields exactly one row holding the row total, so
            // moveToFirst and index 0 are enough.
            String[] columns = new String[]{"COUNT(1)"};
            cursor = db.query(UsbDBHelper.TABLE_USB_CONTROL_BLOCK,
                    columns,
                    null,
                    null,
                    null,
                    null,
                    null);
            cursor.moveToFirst();
            int result = cursor.getInt(0);
            Log.d(TAG, "get UsbControlBlock devices count:" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(cursor, db);
        }
        return 0;
    }

    public boolean hasUsbControlBlockItems() {
        return getUsbControlBlockItemsCount() > 0;
    }

    public List<USBMonitor.UsbId> buildUsbControlBlockItems() {
        List<USBMonitor.UsbId> buckets = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mUsbDBHelper.getReadableDatabase();
            cursor = db.query(UsbDBHelper.TABLE_USB_CONTROL_BLOCK,
                    UsbDBHelper.TABLE_USB_CONTROL_BLOCK_COLUMNS,
                    null, null, null,
                    null, null);
            // Indexes follow TABLE_USB_CONTROL_BLOCK_COLUMNS: 0 is vid and 1 is pid.
            while (cursor.moveToNext()) {
                int vid = cursor.getInt(0);
                int pid = cursor.getInt(1);
                USBMonitor.UsbId usbId = new USBMonitor.UsbId(vid, pid);
                buckets.add(usbId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing discards any rows read before the failure, so callers get either all rows
            // or none.
            buckets.clear();
        } finally {
            close(cursor, db);
        }
        return buckets;
    }

    public int deleteUsbControlBlockItem(USBMonitor.UsbId usbId) {
        SQLiteDatabase db = null;
        int effectRow = -1;
        try {
            db = mUsbDBHelper.getWritableDatabase();
            // Removes every row that matches the pair, so duplicate rows are deleted together. For
            // vid 1234 and pid 5678 the clause is " vid=1234 and pid=5678 ". Locale.ROOT keeps the
            // digits ASCII whatever the device locale.
            effectRow = db.delete(UsbDBHelper.TABLE_USB_CONTROL_BLOCK,
                    String.format(Locale.ROOT, " vid=%d and pid=%d ", usbId.getVid(), usbId.getPid()),
                    null);
            Log.d(TAG, String.format("delete current UsbControlBlock record vid=%d,pid=%d, effectRows=%d", usbId.getVid(), usbId.getPid(), effectRow));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(null, db);
        }
        return effectRow;
    }

    public long addUsbControlBlockItem(USBMonitor.UsbId usbId) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(UsbDBHelper.TABLE_USB_CONTROL_BLOCK_VID_COL, usbId.getVid());
        values.put(UsbDBHelper.TABLE_USB_CONTROL_BLOCK_PID_COL, usbId.getPid());
        SQLiteDatabase db = null;
        long newRowId = -1;
        try {
            db = mUsbDBHelper.getWritableDatabase();
            // Returns the new row id, or -1 when no row is inserted.
            newRowId = db.insertWithOnConflict(UsbDBHelper.TABLE_USB_CONTROL_BLOCK, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            Log.d(TAG, String.format("insert current UsbControlBlock record vid=%d,pid=%d, new Row id=%d", usbId.getVid(), usbId.getPid(), newRowId));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(null, db);
        }
        return newRowId;
    }

    /**
     * Null arguments are skipped, so callers can pass a cursor or database that was never opened.
     */
    private static void close(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }
}
