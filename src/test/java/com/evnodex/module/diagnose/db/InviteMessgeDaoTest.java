package com.evnodex.module.diagnose.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 2 (chat with a shop, conversation list): deleting a conversation takes its invitations out of
 * the app's invite table and leaves the other conversations' invitations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InviteMessgeDaoTest {

    @Test
    public void deletingAConversationDropsOnlyItsInvitations() {
        Context context = RuntimeEnvironment.getApplication();
        InviteMessgeDao dao = new InviteMessgeDao(context);
        dao.deleteMessage("nobody"); // creates the table
        SQLiteDatabase db = context.openOrCreateDatabase(InviteMessgeDao.DB_NAME, Context.MODE_PRIVATE, null);
        insert(db, "shop_1001", "order help");
        insert(db, "shop_1001", "call back");
        insert(db, "shop_2002", "order help");

        dao.deleteMessage("shop_1001");

        try (Cursor c = db.query(InviteMessgeDao.TABLE_NAME, new String[]{InviteMessgeDao.COLUMN_CONVERSATION},
                null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("shop_2002", c.getString(0));
        }
        db.close();
    }

    private static void insert(SQLiteDatabase db, String conversation, String reason) {
        ContentValues values = new ContentValues();
        values.put(InviteMessgeDao.COLUMN_CONVERSATION, conversation);
        values.put(InviteMessgeDao.COLUMN_REASON, reason);
        values.put(InviteMessgeDao.COLUMN_TIME, 1765843200000L);
        db.insert(InviteMessgeDao.TABLE_NAME, null, values);
    }
}
