package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;

@SuppressWarnings("ALL")
public class MyContext extends ContextWrapper {
    public MyContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        AppMethodBeat.i(89815);
        File file = new File(PathUtils.getPackageDIAGNOSTICPath() + "/historydata" + File.separator + name);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        AppMethodBeat.o(89815);
        return file;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory
            factory) {
        AppMethodBeat.i(89816);
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        AppMethodBeat.o(89816);
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        AppMethodBeat.i(89817);
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
        AppMethodBeat.o(89817);
        return database;
    }

}
