package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.evtavo.thinkbase.bean.EmailTemplate;
import com.renvenix.x431pro.utils.db.base.DaoSession;

/**
 * DAO for table "EMAIL_TEMPLATE", as greenDAO generates it for EmailTemplate.
 */
public class EmailTemplateDao extends AbstractDao<EmailTemplate, Long> {
    public static final String TABLENAME = "EMAIL_TEMPLATE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property IsDefault = new Property(2, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property System = new Property(3, boolean.class, "system", false, "SYSTEM");
        public final static Property Subject = new Property(4, String.class, "subject", false, "SUBJECT");
        public final static Property Body = new Property(5, String.class, "body", false, "BODY");
    }

    public EmailTemplateDao(DaoConfig config) {
        super(config);
    }

    public EmailTemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_TEMPLATE\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TYPE\" INTEGER NOT NULL, \"IS_DEFAULT\" INTEGER NOT NULL, \"SYSTEM\" INTEGER NOT NULL, \"SUBJECT\" TEXT, \"BODY\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_TEMPLATE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailTemplate entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getDefault() ? 1L : 0L);
        stmt.bindLong(4, entity.getSystem() ? 1L : 0L);
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(5, subject);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailTemplate entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getDefault() ? 1L : 0L);
        stmt.bindLong(4, entity.getSystem() ? 1L : 0L);
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(5, subject);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmailTemplate readEntity(Cursor cursor, int offset) {
        EmailTemplate entity = new EmailTemplate();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmailTemplate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setDefault(cursor.getShort(offset + 2) != 0);
        entity.setSystem(cursor.getShort(offset + 3) != 0);
        entity.setSubject(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBody(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmailTemplate entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmailTemplate entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EmailTemplate entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
