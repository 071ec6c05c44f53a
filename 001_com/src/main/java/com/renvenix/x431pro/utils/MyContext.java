/*
 * Wraps a Context so that database files are placed under a "historydata" folder inside
 * PathUtils.getPackageDIAGNOSTICPath(). The folder is created on first lookup. Both
 * openOrCreateDatabase overloads open the file at that path and ignore the mode argument, so
 * helpers given this context store their databases there.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

@SuppressWarnings("ALL")
public class MyContext extends ContextWrapper {
    public MyContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        // The name is appended as given, so a name that contains separators produces nested
        // folders, which mkdirs then creates.
        File file = new File(PathUtils.getPackageDIAGNOSTICPath() + "/historydata" + File.separator + name);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory
            factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
    }

}
