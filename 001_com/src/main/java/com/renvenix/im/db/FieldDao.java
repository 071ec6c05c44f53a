package com.renvenix.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;

/**
 * A DAO of the IM database whose entity is read and written through its fields: column i holds
 * the entity field named like property i of the DAO's Properties; property 0 is the Long key.
 */
abstract class FieldDao<T> extends AbstractDao<T, Long> {
    private final Class<T> type;
    private final Field[] fields;

    FieldDao(DaoConfig config, AbstractDaoSession session, Class<T> type) {
        super(config, session);
        this.type = type;
        fields = new Field[config.properties.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = field(type, config.properties[i].name);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException(type.getName() + " has no field " + name);
    }

    /** CREATE TABLE for the properties: the key as INTEGER PRIMARY KEY, numbers INTEGER/REAL, text TEXT. */
    static void createTable(Database db, boolean ifNotExists, String table, Property[] properties) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(table).append("\" (");
        for (int i = 0; i < properties.length; i++) {
            Property p = properties[i];
            sql.append(i == 0 ? "" : ",").append('"').append(p.columnName).append("\" ").append(sqlType(p.type));
            if (p.primaryKey) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private Object get(T entity, int i) {
        try {
            return fields[i].get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object value = get(entity, i);
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                stmt.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final T readEntity(Cursor cursor, int offset) {
        try {
            java.lang.reflect.Constructor<T> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            T entity = make.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final void readEntity(Cursor cursor, T entity, int offset) {
        try {
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                Class<?> t = f.getType();
                int column = offset + i;
                if (cursor.isNull(column)) {
                    if (!t.isPrimitive()) {
                        f.set(entity, null);
                    }
                } else if (t == String.class) {
                    f.set(entity, cursor.getString(column));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, cursor.getLong(column));
                } else if (t == int.class || t == Integer.class) {
                    f.set(entity, cursor.getInt(column));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, cursor.getLong(column) != 0);
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, cursor.getDouble(column));
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, cursor.getFloat(column));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        try {
            fields[0].set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rowId;
    }

    @Override
    public final Long getKey(T entity) {
        return entity == null ? null : (Long) get(entity, 0);
    }

    @Override
    public final boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
