package com.evnodex.module.diagnose.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Invitations received from a chat partner (table invite_messages, keyed by the conversation);
 * they go when the conversation is deleted.
 */
public class InviteMessgeDao {

    static final String DB_NAME = "invite_messages.db";
    static final String TABLE_NAME = "invite_messages";
    static final String COLUMN_ID = "id";
    static final String COLUMN_CONVERSATION = "conversation_id";
    static final String COLUMN_REASON = "reason";
    static final String COLUMN_TIME = "time";

    private final SQLiteOpenHelper mHelper;

    public InviteMessgeDao(Context context) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_CONVERSATION + " TEXT, " + COLUMN_REASON + " TEXT, " + COLUMN_TIME + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Deletes the invitations of the conversation.
     */
    public void deleteMessage(String conversationId) {
        mHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_CONVERSATION + " = ?", new String[]{conversationId});
    }
}
