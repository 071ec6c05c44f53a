/*
 * Wraps a Context so that SQLite databases opened through it live under a chosen directory instead
 * of the app's default database folder. Both openOrCreateDatabase overloads resolve the name
 * through getDatabasePath, which builds the path and creates any missing parent directories.
 */
package com.renvenix.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Context that places database files under the given directory.
 */
public class SQLiteContext extends ContextWrapper {
    private String mPackagePath;

    public SQLiteContext(Context base, String packagePath) {
        super(base);

        mPackagePath = packagePath;
    }

    @Override
    public File getDatabasePath(String name) {
        // For example, "/sdcard/EvtaVo/usbdata/" plus separator plus "usb_database.db" resolves
        // to /sdcard/EvtaVo/usbdata/usb_database.db.
        File result = new File(mPackagePath + File.separator + name);
        // The parent is not null here because the built path always contains a separator; mkdirs
        // creates every missing level.
        if (!result.getParentFile().exists()) {
            result.getParentFile().mkdirs();
        }
        return result;
    }

    /**
     * The mode argument is ignored; the file is opened at the redirected path.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
    }
}
