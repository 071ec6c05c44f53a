/*
 * Wraps a Context so that databases opened through it live under a directory chosen at
 * construction instead of the app's default location; both openOrCreateDatabase overloads resolve
 * their file through getDatabasePath.
 */
package com.renvenix.x431pro.module.conditionData;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DBContext extends ContextWrapper {
    /**
     * 数据库默认路径
     */
    private String filePath;

    public DBContext(Context base, String filePath) {
        super(base);
        this.filePath = filePath;
    }

    /**
     * 重载这个方法，用于打开指定路径下的数据库文件
     *
     */
    @Override
    public File getDatabasePath(String name) {
        File f;
        // The name is appended with no separator, so filePath must end with one: "/data/x/" plus
        // "a.db" gives /data/x/a.db, but "/data/x" gives /data/xa.db.
        f = new File(filePath + name);
        // 判断父目录是否存在，不存在则创建
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        return f;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        // The mode flags are ignored; the database is opened or created at the redirected path.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        return result;
    }

    /**
     * @see ContextWrapper#openOrCreateDatabase(String, int, SQLiteDatabase.CursorFactory,
     * DatabaseErrorHandler)
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
        return result;
    }

}
