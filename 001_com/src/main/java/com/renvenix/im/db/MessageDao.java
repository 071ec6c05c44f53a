package com.renvenix.im.db;

import message.model.ChatMessage;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The MESSAGE table of the IM database: one row per ChatMessage, columns as its fields. */
public class MessageDao extends FieldDao<ChatMessage> {
    public static final String TABLENAME = "MESSAGE";

    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property messageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public static final Property roomId = new Property(2, String.class, "roomId", false, "ROOM_ID");
        public static final Property roomType = new Property(3, String.class, "roomType", false, "ROOM_TYPE");
        public static final Property speakerId = new Property(4, String.class, "speakerId", false, "SPEAKER_ID");
        public static final Property name = new Property(5, String.class, "name", false, "NAME");
        public static final Property type = new Property(6, Integer.class, "type", false, "TYPE");
        public static final Property subType = new Property(7, Integer.class, "subType", false, "SUB_TYPE");
        public static final Property subContent = new Property(8, String.class, "subContent", false, "SUB_CONTENT");
        public static final Property flag = new Property(9, String.class, "flag", false, "FLAG");
        public static final Property status = new Property(10, String.class, "status", false, "STATUS");
        public static final Property time = new Property(11, Long.class, "time", false, "TIME");
        public static final Property text = new Property(12, String.class, "text", false, "TEXT");
        public static final Property content = new Property(13, String.class, "content", false, "CONTENT");
        public static final Property URL = new Property(14, String.class, "URL", false, "URL");
        public static final Property path = new Property(15, String.class, "path", false, "PATH");
        public static final Property thumb = new Property(16, String.class, "thumb", false, "THUMB");
        public static final Property thumbPath = new Property(17, String.class, "thumbPath", false, "THUMB_PATH");
        public static final Property MIME = new Property(18, String.class, "MIME", false, "MIME");
        public static final Property latitude = new Property(19, String.class, "latitude", false, "LATITUDE");
        public static final Property longitude = new Property(20, String.class, "longitude", false, "LONGITUDE");
        public static final Property SNkey = new Property(21, String.class, "SNkey", false, "SNKEY");
        public static final Property report = new Property(22, String.class, "report", false, "REPORT");
        public static final Property hasPlayed = new Property(23, Boolean.class, "hasPlayed", false, "HAS_PLAYED");
    }

    public MessageDao(DaoConfig config, GoloDaoSession session) {
        super(config, session, ChatMessage.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, properties());
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    private static Property[] properties() {
        return new Property[]{Properties.id, Properties.messageId, Properties.roomId, Properties.roomType, Properties.speakerId, Properties.name, Properties.type, Properties.subType, Properties.subContent, Properties.flag, Properties.status, Properties.time, Properties.text, Properties.content, Properties.URL, Properties.path, Properties.thumb, Properties.thumbPath, Properties.MIME, Properties.latitude, Properties.longitude, Properties.SNkey, Properties.report, Properties.hasPlayed};
    }
}
