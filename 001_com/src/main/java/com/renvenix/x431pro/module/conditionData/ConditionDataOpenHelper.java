/*
 * Opens a SQLite database whose single table, CONDITION_DATA, is created on first open with an
 * autoincrement ID, vehicle identity columns, eight condition columns, function and data type,
 * data info, an upload flag, a create time, a TIMES counter and JSON data.
 */
package com.renvenix.x431pro.module.conditionData;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


public class ConditionDataOpenHelper extends SQLiteOpenHelper {
    private String create_CONDITION_DATA_TB_Sql = "create table CONDITION_DATA(ID  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,PACKAGE_ID TEXT,VIN TEXT,CAR_BRAND TEXT,MODEL TEXT,YEAR TEXT,CONDITION1 TEXT,CONDITION2 TEXT,CONDITION3 TEXT,CONDITION4 TEXT,CONDITION5 TEXT,CONDITION6 TEXT,CONDITION7 TEXT,CONDITION8 TEXT,FUNCTION_TYPE TEXT,REMARK TEXT,DATA_TYPE TEXT,DATA_INFO TEXT,ONLINE TEXT,CREATE_TIME TEXT,TIMES INTEGER,JSON_DATA TEXT)";

    public static final String CONDITION_DATA_TB = "CONDITION_DATA";


    public ConditionDataOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(create_CONDITION_DATA_TB_Sql);
    }

    /**
     * Upgrades do nothing, so a higher version number leaves an existing table and its rows as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        super.close();
    }
}
