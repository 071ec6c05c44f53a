/*
 * Stores and reads instant-messaging data in SQLite through Room: conversations, users, message
 * histories, failed messages, recalled messages and service messages, each in its own table. The
 * constructor builds an insertion adapter for every table, update adapters for three of them and a
 * shared statement for each fixed UPDATE or DELETE text; the public methods then only bind
 * arguments to these objects and run them. Each write method wraps its single statement in a
 * transaction that commits only after setTransactionSuccessful is reached. Read methods bind a
 * pooled query, walk the cursor and build entity objects from columns found by name. The only
 * state is the database handle plus these reusable statement objects.
 */
package com.evtavo.thinkim.core.im.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtavo.thinkim.core.im.bean.ThinkIMUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements IMDao with blocking calls only: no method returns LiveData, a Flow or a coroutine, so
 * each one runs its SQL on the calling thread and returns when the statement has finished.
 */
public final class IMDao_Impl implements IMDao {
    /**
     * The database that every adapter and statement below was created against; transactions begin
     * and end on it, and every query runs through it.
     */
    private final RoomDatabase __db;
    /**
     * Insertion adapters, one per entity table. Each pairs an INSERT OR REPLACE text with a bind
     * method that copies the entity's getters into the placeholders in the same order as the
     * column list.
     */
    private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;
    private final EntityInsertionAdapter<ThinkIMUser> __insertionAdapterOfThinkIMUser;
    private final EntityInsertionAdapter<MessageHistory> __insertionAdapterOfMessageHistory;
    private final EntityInsertionAdapter<FailMessageHistory> __insertionAdapterOfFailMessageHistory;
    private final EntityInsertionAdapter<RecallMessage> __insertionAdapterOfRecallMessage;
    private final EntityInsertionAdapter<ServiceMessage> __insertionAdapterOfServiceMessage;
    /**
     * Update adapters for the three tables that support whole-row updates. Each SET list rewrites
     * every column, and one extra last placeholder carries the value used in the WHERE clause to
     * find the row.
     */
    private final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;
    private final EntityDeletionOrUpdateAdapter<ThinkIMUser> __updateAdapterOfThinkIMUser;
    private final EntityDeletionOrUpdateAdapter<MessageHistory> __updateAdapterOfMessageHistory;
    /**
     * Shared statements for the fixed UPDATE and DELETE texts. Each compiles its SQL once and is
     * borrowed with acquire and handed back with release, so every method that acquires one also
     * releases it in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;
    private final SharedSQLiteStatement __preparedStmtOfUpdateConversationLastMessage;
    private final SharedSQLiteStatement __preparedStmtOfClearConversation;
    private final SharedSQLiteStatement __preparedStmtOfRemoveConversation;
    private final SharedSQLiteStatement __preparedStmtOfClearHistories;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageRead;
    private final SharedSQLiteStatement __preparedStmtOfRemoveHistory;
    private final SharedSQLiteStatement __preparedStmtOfRemoveFailHistory;
    private final SharedSQLiteStatement __preparedStmtOfClearFailHistory;
    private final SharedSQLiteStatement __preparedStmtOfRemove;
    private final SharedSQLiteStatement __preparedStmtOfClearRecallMessage;
    private final SharedSQLiteStatement __preparedStmtOfRemoveService;
    private final SharedSQLiteStatement __preparedStmtOfClearServiceMessage;
    private final SharedSQLiteStatement __preparedStmtOfClearServiceHistory;

    /**
     * Only builds the adapter and statement objects; no SQL runs here. Each createQuery text is
     * compiled when its object is first acquired, so a typo in one of these strings surfaces on
     * the first call that uses it, not at construction.
     */
    public IMDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete an existing row that clashes on a unique
                // or primary key and then insert the new one, so insert works as an upsert. The
                // twelve column names fix the placeholder indexes that bind must follow.
                return "INSERT OR REPLACE INTO `Conversation` (`uid`,`toId`,`serviceId`,`dialog_id`,`conversationId`,`toAvatar`,`toName`,`unreadCount`,`lastTime`,`lastMessage`,`messageType`,`lastMessageStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list of createQuery. Every nullable
            // getter is checked first because Android's SQLiteProgram.bindString rejects null with
            // IllegalArgumentException; the null branch stores SQL NULL instead.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Conversation conversation) {
                if (conversation.getUid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, conversation.getUid());
                }
                if (conversation.getToId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, conversation.getToId());
                }
                if (conversation.getServiceId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, conversation.getServiceId());
                }
                // dialog_id and unreadCount (placeholder 8) come from primitive getters, so they
                // need no null check; the read methods take both back with getInt.
                supportSQLiteStatement.bindLong(4, conversation.getDialog_id());
                if (conversation.getConversationId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, conversation.getConversationId());
                }
                if (conversation.getToAvatar() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, conversation.getToAvatar());
                }
                if (conversation.getToName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, conversation.getToName());
                }
                supportSQLiteStatement.bindLong(8, conversation.getUnreadCount());
                if (conversation.getLastTime() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, conversation.getLastTime());
                }
                if (conversation.getLastMessage() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, conversation.getLastMessage());
                }
                if (conversation.getMessageType() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    // messageType is a boxed Integer, so a null value is stored as SQL NULL rather
                    // than 0, and the read methods turn NULL back into null with an isNull check.
                    supportSQLiteStatement.bindLong(11, conversation.getMessageType().intValue());
                }
                supportSQLiteStatement.bindLong(12, conversation.getLastMessageStatus());
            }
        };
        this.__insertionAdapterOfThinkIMUser = new EntityInsertionAdapter<ThinkIMUser>(roomDatabase) {
            @Override
            public String createQuery() {
                // Four columns. SQLite has no boolean type, so isVip is stored as a number.
                return "INSERT OR REPLACE INTO `ThinkIMUser` (`uid`,`name`,`avatar`,`isVip`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, ThinkIMUser thinkIMUser) {
                if (thinkIMUser.getUid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, thinkIMUser.getUid());
                }
                if (thinkIMUser.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, thinkIMUser.getName());
                }
                if (thinkIMUser.getAvatar() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, thinkIMUser.getAvatar());
                }
                // true is stored as 1 and false as 0; getUser treats any non-zero value as true.
                supportSQLiteStatement.bindLong(4, thinkIMUser.isVip() ? 1L : 0L);
            }
        };
        this.__insertionAdapterOfMessageHistory = new EntityInsertionAdapter<MessageHistory>(roomDatabase) {
            @Override
            public String createQuery() {
                // Replacing on conflict means inserting a message that clashes with a stored row
                // on a unique key overwrites every column of that row, including isRead and
                // status, with the values of the passed object.
                return "INSERT OR REPLACE INTO `MessageHistory` (`conversationId`,`logId`,`dialog_id`,`isSender`,`content`,`timestamp`,`isRead`,`body`,`localId`,`status`,`type`,`localFilePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, MessageHistory messageHistory) {
                if (messageHistory.getConversationId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, messageHistory.getConversationId());
                }
                supportSQLiteStatement.bindLong(2, messageHistory.getLogId());
                supportSQLiteStatement.bindLong(3, messageHistory.getDialog_id());
                // isSender and, at placeholder 7, isRead are stored as 1 or 0 and read back as
                // value != 0.
                supportSQLiteStatement.bindLong(4, messageHistory.isSender() ? 1L : 0L);
                if (messageHistory.getContent() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, messageHistory.getContent());
                }
                supportSQLiteStatement.bindLong(6, messageHistory.getTimestamp());
                supportSQLiteStatement.bindLong(7, messageHistory.isRead() ? 1L : 0L);
                if (messageHistory.getBody() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    // body is a byte array stored as a BLOB, while content and localFilePath are
                    // stored as text.
                    supportSQLiteStatement.bindBlob(8, messageHistory.getBody());
                }
                supportSQLiteStatement.bindLong(9, messageHistory.getLocalId());
                supportSQLiteStatement.bindLong(10, messageHistory.getStatus());
                supportSQLiteStatement.bindLong(11, messageHistory.getType());
                if (messageHistory.getLocalFilePath() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, messageHistory.getLocalFilePath());
                }
            }
        };
        this.__insertionAdapterOfFailMessageHistory = new EntityInsertionAdapter<FailMessageHistory>(roomDatabase) {
            @Override
            public String createQuery() {
                // Nine columns. localPath and duration exist only in this table, while dialog_id,
                // isSender, isRead and status are not stored here, so a FailMessageHistory row
                // holds a different set of fields from a MessageHistory row.
                return "INSERT OR REPLACE INTO `FailMessageHistory` (`conversationId`,`logId`,`content`,`timestamp`,`body`,`localId`,`type`,`localPath`,`duration`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, FailMessageHistory failMessageHistory) {
                if (failMessageHistory.getConversationId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, failMessageHistory.getConversationId());
                }
                supportSQLiteStatement.bindLong(2, failMessageHistory.getLogId());
                if (failMessageHistory.getContent() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, failMessageHistory.getContent());
                }
                supportSQLiteStatement.bindLong(4, failMessageHistory.getTimestamp());
                if (failMessageHistory.getBody() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindBlob(5, failMessageHistory.getBody());
                }
                supportSQLiteStatement.bindLong(6, failMessageHistory.getLocalId());
                supportSQLiteStatement.bindLong(7, failMessageHistory.getType());
                if (failMessageHistory.getLocalPath() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, failMessageHistory.getLocalPath());
                }
                supportSQLiteStatement.bindLong(9, failMessageHistory.getDuration());
            }
        };
        this.__insertionAdapterOfRecallMessage = new EntityInsertionAdapter<RecallMessage>(roomDatabase) {
            @Override
            public String createQuery() {
                // Six columns. messageType has a primitive getter here, unlike the nullable one in
                // Conversation, so it is always bound as a number.
                return "INSERT OR REPLACE INTO `RecallMessage` (`conversationId`,`logId`,`content`,`timestamp`,`localId`,`messageType`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, RecallMessage recallMessage) {
                if (recallMessage.getConversationId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, recallMessage.getConversationId());
                }
                supportSQLiteStatement.bindLong(2, recallMessage.getLogId());
                if (recallMessage.getContent() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, recallMessage.getContent());
                }
                supportSQLiteStatement.bindLong(4, recallMessage.getTimestamp());
                supportSQLiteStatement.bindLong(5, recallMessage.getLocalId());
                supportSQLiteStatement.bindLong(6, recallMessage.getMessageType());
            }
        };
        this.__insertionAdapterOfServiceMessage = new EntityInsertionAdapter<ServiceMessage>(roomDatabase) {
            @Override
            public String createQuery() {
                // Five columns and no logId. getServiceMessageById finds a row by conversationId
                // with localId, while removeService deletes by localId alone.
                return "INSERT OR REPLACE INTO `ServiceMessage` (`conversationId`,`content`,`timestamp`,`localId`,`messageType`) VALUES (?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, ServiceMessage serviceMessage) {
                if (serviceMessage.getConversationId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, serviceMessage.getConversationId());
                }
                if (serviceMessage.getContent() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, serviceMessage.getContent());
                }
                supportSQLiteStatement.bindLong(3, serviceMessage.getTimestamp());
                supportSQLiteStatement.bindLong(4, serviceMessage.getLocalId());
                supportSQLiteStatement.bindLong(5, serviceMessage.getMessageType());
            }
        };
        this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(roomDatabase) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE rewrites all twelve columns of the row whose conversationId
                // equals placeholder 13. If the new values clash with a different row on a unique
                // key, SQLite deletes that other row. A Conversation with no stored row changes
                // nothing, because handle runs an UPDATE and never an INSERT.
                return "UPDATE OR REPLACE `Conversation` SET `uid` = ?,`toId` = ?,`serviceId` = ?,`dialog_id` = ?,`conversationId` = ?,`toAvatar` = ?,`toName` = ?,`unreadCount` = ?,`lastTime` = ?,`lastMessage` = ?,`messageType` = ?,`lastMessageStatus` = ? WHERE `conversationId` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, Conversation conversation) {
                if (conversation.getUid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, conversation.getUid());
                }
                if (conversation.getToId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, conversation.getToId());
                }
                if (conversation.getServiceId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, conversation.getServiceId());
                }
                supportSQLiteStatement.bindLong(4, conversation.getDialog_id());
                if (conversation.getConversationId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, conversation.getConversationId());
                }
                if (conversation.getToAvatar() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, conversation.getToAvatar());
                }
                if (conversation.getToName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, conversation.getToName());
                }
                supportSQLiteStatement.bindLong(8, conversation.getUnreadCount());
                if (conversation.getLastTime() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, conversation.getLastTime());
                }
                if (conversation.getLastMessage() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, conversation.getLastMessage());
                }
                if (conversation.getMessageType() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, conversation.getMessageType().intValue());
                }
                supportSQLiteStatement.bindLong(12, conversation.getLastMessageStatus());
                // Placeholder 13 is the WHERE value and comes from the same getter as placeholder
                // 5, so this update cannot change a conversationId: it can only rewrite the row
                // that already has it.
                if (conversation.getConversationId() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, conversation.getConversationId());
                }
            }
        };
        this.__updateAdapterOfThinkIMUser = new EntityDeletionOrUpdateAdapter<ThinkIMUser>(roomDatabase) {
            @Override
            public String createQuery() {
                // Finds the row by uid and rewrites name, avatar and isVip; uid is set to the
                // value it already has, so it never changes.
                return "UPDATE OR REPLACE `ThinkIMUser` SET `uid` = ?,`name` = ?,`avatar` = ?,`isVip` = ? WHERE `uid` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, ThinkIMUser thinkIMUser) {
                if (thinkIMUser.getUid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, thinkIMUser.getUid());
                }
                if (thinkIMUser.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, thinkIMUser.getName());
                }
                if (thinkIMUser.getAvatar() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, thinkIMUser.getAvatar());
                }
                supportSQLiteStatement.bindLong(4, thinkIMUser.isVip() ? 1L : 0L);
                // Placeholder 5 repeats the uid of placeholder 1 as the WHERE value; a user whose
                // uid was never inserted updates nothing.
                if (thinkIMUser.getUid() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, thinkIMUser.getUid());
                }
            }
        };
        this.__updateAdapterOfMessageHistory = new EntityDeletionOrUpdateAdapter<MessageHistory>(roomDatabase) {
            @Override
            public String createQuery() {
                // Finds the message by logId and rewrites all twelve columns with the object's
                // values, so fields the caller did not set on the object overwrite the stored ones
                // too.
                return "UPDATE OR REPLACE `MessageHistory` SET `conversationId` = ?,`logId` = ?,`dialog_id` = ?,`isSender` = ?,`content` = ?,`timestamp` = ?,`isRead` = ?,`body` = ?,`localId` = ?,`status` = ?,`type` = ?,`localFilePath` = ? WHERE `logId` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, MessageHistory messageHistory) {
                if (messageHistory.getConversationId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, messageHistory.getConversationId());
                }
                supportSQLiteStatement.bindLong(2, messageHistory.getLogId());
                supportSQLiteStatement.bindLong(3, messageHistory.getDialog_id());
                supportSQLiteStatement.bindLong(4, messageHistory.isSender() ? 1L : 0L);
                if (messageHistory.getContent() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, messageHistory.getContent());
                }
                supportSQLiteStatement.bindLong(6, messageHistory.getTimestamp());
                supportSQLiteStatement.bindLong(7, messageHistory.isRead() ? 1L : 0L);
                if (messageHistory.getBody() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindBlob(8, messageHistory.getBody());
                }
                supportSQLiteStatement.bindLong(9, messageHistory.getLocalId());
                supportSQLiteStatement.bindLong(10, messageHistory.getStatus());
                supportSQLiteStatement.bindLong(11, messageHistory.getType());
                if (messageHistory.getLocalFilePath() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, messageHistory.getLocalFilePath());
                }
                // logId is bound twice, at 2 in SET and at 13 in WHERE, so the row is located by
                // the object's own logId; a message whose logId was never stored changes nothing.
                supportSQLiteStatement.bindLong(13, messageHistory.getLogId());
            }
        };
        this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Both conditions must match: the row needs this conversationId and this uid.
                // Placeholder 1 is the new count.
                return "UPDATE Conversation set unreadCount =? where conversationId =? AND uid=?";
            }
        };
        this.__preparedStmtOfUpdateConversationLastMessage = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Sets only lastMessage and lastTime; unreadCount, messageType and
                // lastMessageStatus keep their stored values.
                return "UPDATE Conversation set lastMessage =? , lastTime =? where conversationId =? AND uid=?";
            }
        };
        this.__preparedStmtOfClearConversation = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every conversation of every uid is removed.
                return "DELETE  FROM Conversation";
            }
        };
        this.__preparedStmtOfRemoveConversation = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Filters on conversationId alone, so matching rows of every uid are removed.
                return "DELETE FROM Conversation WHERE conversationId =?";
            }
        };
        this.__preparedStmtOfClearHistories = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Empties MessageHistory only; FailMessageHistory, RecallMessage and
                // ServiceMessage have their own clear statements.
                return "DELETE  FROM MessageHistory";
            }
        };
        this.__preparedStmtOfUpdateMessageRead = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The isRead == 0 condition limits the update to unread rows, so rows already
                // holding a non-zero value are not rewritten. SQLite accepts == as a synonym for
                // =.
                return "UPDATE MessageHistory set isRead=? WHERE conversationId=? AND isRead == 0";
            }
        };
        this.__preparedStmtOfRemoveHistory = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Deletes by localId across all conversations; no conversationId is checked, so
                // equal localIds in two conversations remove both rows.
                return "DELETE FROM MessageHistory WHERE localId=?";
            }
        };
        this.__preparedStmtOfRemoveFailHistory = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Like the MessageHistory delete, this matches localId without a conversationId.
                return "DELETE FROM FailMessageHistory WHERE localId=?";
            }
        };
        this.__preparedStmtOfClearFailHistory = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM FailMessageHistory";
            }
        };
        this.__preparedStmtOfRemove = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // RecallMessage rows are deleted by localId, while getRecallMessageById finds them
                // by conversationId and logId.
                return "DELETE FROM RecallMessage WHERE localId=?";
            }
        };
        this.__preparedStmtOfClearRecallMessage = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM RecallMessage";
            }
        };
        this.__preparedStmtOfRemoveService = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // ServiceMessage rows are deleted by localId alone, across all conversations.
                return "DELETE FROM ServiceMessage WHERE localId=?";
            }
        };
        this.__preparedStmtOfClearServiceMessage = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM ServiceMessage";
            }
        };
        this.__preparedStmtOfClearServiceHistory = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The conversationId to match is written into the SQL as the literal 10086 instead
                // of a placeholder, so this statement takes no arguments and always targets that
                // one value.
                return "DELETE FROM MessageHistory WHERE conversationId=10086";
            }
        };
    }

    /**
     * setTransactionSuccessful marks the transaction for commit, and endTransaction in finally
     * commits it or, if insert threw first, rolls it back. The assert before it throws
     * IllegalStateException when this thread carries a Room coroutine transaction context but does
     * not hold the transaction.
     */
    @Override
    public void insert(final Conversation conversation) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfConversation.insert(conversation);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same transaction steps as the Conversation insert; a stored user that clashes on a unique
     * key is replaced, so calling this again for a known user refreshes name, avatar and isVip.
     */
    @Override
    public void insert(final ThinkIMUser thinkIMUser) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfThinkIMUser.insert(thinkIMUser);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Writes one message row in its own transaction. Because the adapter replaces on conflict,
     * inserting a row that clashes with a stored one leaves a single row holding the new values
     * instead of throwing a constraint error.
     */
    @Override
    public void insertHistory(final MessageHistory messageHistory) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMessageHistory.insert(messageHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Writes one failed-message row; a clash on a unique key replaces the stored row with this
     * one.
     */
    @Override
    public void insertFailHistory(final FailMessageHistory failMessageHistory) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFailMessageHistory.insert(failMessageHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Stores one recall record in its own transaction, replacing a stored row that clashes on a
     * unique key.
     */
    @Override
    public void insert(final RecallMessage recallMessage) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRecallMessage.insert(recallMessage);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Stores one service message in its own transaction, replacing a stored row that clashes on a
     * unique key.
     */
    @Override
    public void insert(final ServiceMessage serviceMessage) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfServiceMessage.insert(serviceMessage);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * handle binds the object and runs the UPDATE once; the row count it returns is discarded
     * here, so a caller cannot tell whether any row matched. A missing row is not created, unlike
     * insert.
     */
    @Override
    public void update(final Conversation conversation) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfConversation.handle(conversation);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the user row whose uid matches, inside its own transaction; nothing happens for an
     * unknown uid.
     */
    @Override
    public void update(final ThinkIMUser thinkIMUser) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfThinkIMUser.handle(thinkIMUser);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the message whose logId matches, inside its own transaction. Pair it with a prior
     * getHistory or getMessage if only some fields should change, since every column is
     * overwritten.
     */
    @Override
    public void updateHistory(final MessageHistory messageHistory) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfMessageHistory.handle(messageHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Argument order differs from placeholder order: uid is the first parameter but binds to
     * placeholder 3, after conversationId at 2. The count is bound at 1 as given, including zero
     * or negative values. A null uid or conversationId makes its condition compare with NULL,
     * which is never true, so no row changes.
     */
    @Override
    public void updateUnreadCount(String uid, String conversationId, int unreadCount) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateUnreadCount.acquire();
        acquire.bindLong(1, unreadCount);
        if (conversationId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, conversationId);
        }
        if (uid == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, uid);
        }
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows; it is ignored, so an update
            // that matches no row passes silently.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // release runs after endTransaction inside finally, so the shared statement is handed
            // back even when the update throws, and the next caller can reuse it.
            this.__preparedStmtOfUpdateUnreadCount.release(acquire);
        }
    }

    /**
     * Example: ("u1", "c1", "hi", "12:00") binds hi to 1, 12:00 to 2, c1 to 3 and u1 to 4, setting
     * the last message of conversation c1 for user u1. lastTime is a string here, matching how the
     * Conversation adapters bind it.
     */
    @Override
    public void updateConversationLastMessage(String uid, String conversationId, String lastMessage, String lastTime) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateConversationLastMessage.acquire();
        if (lastMessage == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, lastMessage);
        }
        if (lastTime == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, lastTime);
        }
        if (conversationId == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, conversationId);
        }
        if (uid == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, uid);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateConversationLastMessage.release(acquire);
        }
    }

    /**
     * No arguments are bound, so acquire is followed directly by the transaction. Deleting from an
     * empty table is not an error.
     */
    @Override
    public void clearConversation() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearConversation.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearConversation.release(acquire);
        }
    }

    /**
     * Deletes only Conversation rows; messages in MessageHistory with this conversationId stay
     * until removed through the history methods. A null id binds NULL, which matches no row.
     */
    @Override
    public void removeConversation(String conversationId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfRemoveConversation.acquire();
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfRemoveConversation.release(acquire);
        }
    }

    /**
     * Clears all message histories in one transaction, so either every row goes or, on failure,
     * none do.
     */
    @Override
    public void clearHistories() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearHistories.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearHistories.release(acquire);
        }
    }

    /**
     * isRead is an int although the column is read back as a boolean: any non-zero value reads as
     * true later. Passing 0 rewrites unread rows with 0, so nothing visibly changes.
     * conversationId binds to 2 after the new value at 1.
     */
    @Override
    public void updateMessageRead(String conversationId, int isRead) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateMessageRead.acquire();
        acquire.bindLong(1, isRead);
        if (conversationId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, conversationId);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateMessageRead.release(acquire);
        }
    }

    /**
     * Deletes by localId, while updateHistory, getHistory and getMessage key on logId; the two ids
     * are separate columns.
     */
    @Override
    public void removeHistory(long localId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfRemoveHistory.acquire();
        acquire.bindLong(1, localId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfRemoveHistory.release(acquire);
        }
    }

    /**
     * Acquires the same shared statement as removeHistory and binds the same localId, so both
     * methods delete the same rows. Only one caller can hold that statement at a time, and each
     * releases it in finally.
     */
    @Override
    public void removeHistoryById(long localId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfRemoveHistory.acquire();
        acquire.bindLong(1, localId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfRemoveHistory.release(acquire);
        }
    }

    /**
     * Removes the failed-message row with this localId in any conversation, in its own
     * transaction.
     */
    @Override
    public void removeFailHistory(long localId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfRemoveFailHistory.acquire();
        acquire.bindLong(1, localId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfRemoveFailHistory.release(acquire);
        }
    }

    /**
     * Empties FailMessageHistory regardless of conversation.
     */
    @Override
    public void clearFailHistory() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearFailHistory.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearFailHistory.release(acquire);
        }
    }

    /**
     * Despite the general name, this deletes only from RecallMessage, matching on localId.
     */
    @Override
    public void remove(long localId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfRemove.acquire();
        acquire.bindLong(1, localId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfRemove.release(acquire);
        }
    }

    /**
     * Empties RecallMessage for all conversations.
     */
    @Override
    public void clearRecallMessage() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearRecallMessage.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearRecallMessage.release(acquire);
        }
    }

    /**
     * Deletes ServiceMessage rows with this localId from every conversation.
     */
    @Override
    public void removeService(long localId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfRemoveService.acquire();
        acquire.bindLong(1, localId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfRemoveService.release(acquire);
        }
    }

    /**
     * Empties ServiceMessage; the MessageHistory rows that clearServiceHistory targets are left
     * alone.
     */
    @Override
    public void clearServiceMessage() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearServiceMessage.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearServiceMessage.release(acquire);
        }
    }

    /**
     * Runs the fixed-literal delete on MessageHistory; no argument is bound, so acquire goes
     * straight to the transaction.
     */
    @Override
    public void clearServiceHistory() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearServiceHistory.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearServiceHistory.release(acquire);
        }
    }

    /**
     * Binds conversationId to 1 and uid to 2, the reverse of the parameter order. Returns the
     * first matching row, or null when there is none.
     */
    @Override
    public Conversation getConversation(String uid, String conversationId) {
        Conversation conversation;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Conversation WHERE conversationId=? AND uid=?", 2);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        if (uid == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, uid);
        }
        this.__db.assertNotSuspendingTransaction();
        // query with false and null runs the SELECT directly, without copying the cursor into
        // memory and without a cancellation signal.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Indexes are looked up by name in the SELECT * cursor, so adding or reordering table
            // columns does not shift them, but a renamed column makes getColumnIndexOrThrow throw
            // IllegalArgumentException.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "toId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serviceId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "toAvatar");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "toName");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "lastTime");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "lastMessage");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "messageType");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "lastMessageStatus");
            // moveToFirst is false on an empty cursor, which becomes the null return.
            if (query.moveToFirst()) {
                // Arguments follow the Conversation constructor's order, not the cursor's.
                // messageType is the one numeric column read as Integer.valueOf after an isNull
                // check, so a stored NULL stays null instead of going through getInt.
                conversation = new Conversation(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11)), query.getInt(columnIndexOrThrow12));
            } else {
                conversation = null;
            }
            return conversation;
        } finally {
            // The cursor is closed and the pooled query released in finally, so both are freed
            // even when a column lookup throws.
            query.close();
            acquire.release();
        }
    }

    /**
     * Matches on conversationId alone, across all uids. The SQL has no ORDER BY, so if several
     * users hold a row with this id, which one is returned is not fixed.
     */
    @Override
    public Conversation getConversation(String conversationId) {
        Conversation conversation;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Conversation WHERE conversationId=?", 1);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "toId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serviceId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "toAvatar");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "toName");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "lastTime");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "lastMessage");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "messageType");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "lastMessageStatus");
            if (query.moveToFirst()) {
                conversation = new Conversation(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11)), query.getInt(columnIndexOrThrow12));
            } else {
                conversation = null;
            }
            return conversation;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every conversation of one uid in whatever order SQLite yields, since there is no
     * ORDER BY. An unknown or null uid gives an empty list, not null.
     */
    @Override
    public List<Conversation> getAllConversations(String uid) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Conversation WHERE uid=?", 1);
        if (uid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "toId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serviceId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "toAvatar");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "toName");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "lastTime");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "lastMessage");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "messageType");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "lastMessageStatus");
            // Pre-sizing with getCount avoids regrowth. The cursor starts before the first row, so
            // the loop visits each row once and skips entirely on an empty cursor.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new Conversation(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11)), query.getInt(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns null when no user has this uid. isVip comes back true for any non-zero stored value.
     */
    @Override
    public ThinkIMUser getUser(String uid) {
        ThinkIMUser thinkIMUser;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ThinkIMUser WHERE uid=?", 1);
        if (uid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isVip");
            if (query.moveToFirst()) {
                thinkIMUser = new ThinkIMUser(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0);
            } else {
                thinkIMUser = null;
            }
            return thinkIMUser;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Pages backward by logId: only rows strictly below logId, newest first, up to pageSize.
     * Example: with stored logIds 95 to 105, logId 100 and pageSize 3 give 99, 98, 97; passing 97
     * next gives 96, 95. pageSize 0 returns nothing, and a negative pageSize removes the limit in
     * SQLite.
     */
    @Override
    public List<MessageHistory> getHistories(String conversationId, int pageSize, long logId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE conversationId=? AND logId <? ORDER BY logId DESC LIMIT ?", 3);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        acquire.bindLong(2, logId);
        // logId binds before pageSize because their placeholders appear in that order in the SQL.
        acquire.bindLong(3, pageSize);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The bound logId has 5 subtracted inside the SQL, and rows come back in ascending order.
     * Example: logId 100 with pageSize 10 keeps logIds above 95, so 96 to 100 (up to five rows at
     * or below the anchor) come first, then newer ones, ten rows at most. With gaps in the logIds,
     * fewer than five rows at or below the anchor can appear.
     */
    @Override
    public List<MessageHistory> getHistoriesAfter(String conversationId, int pageSize, long logId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE conversationId=? AND logId >? - 5 ORDER BY logId ASC LIMIT ?", 3);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        // The subtraction happens in SQL after binding, so callers pass the anchor itself, not the
        // anchor minus five.
        acquire.bindLong(2, logId);
        acquire.bindLong(3, pageSize);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * First page for a conversation: the pageSize highest logIds in descending order. The last
     * element's logId is the anchor to pass to the three-argument getHistories for the next older
     * page; an empty list means the conversation has no messages.
     */
    @Override
    public List<MessageHistory> getHistories(String conversationId, int pageSize) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE conversationId=? ORDER BY logId DESC LIMIT ?", 2);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        acquire.bindLong(2, pageSize);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Unlike the logId-anchored pages, this paging is by offset and ordered by timestamp, so a
     * matching row inserted between two calls shifts later pages by one and a match can appear on
     * two pages. Rows with equal timestamps have no tie-breaker in the ORDER BY.
     */
    @Override
    public List<MessageHistory> getHistoriesByContent(String conversationId, String content, int pageSize, int page) {
        // The LIMIT clause has the form "offset, count". It skips page*pageSize rows and then
        // returns up to pageSize rows. With pageSize 20, page 0 covers rows 0 to 19, page
        // 1 covers rows 20 to 39, and page 2 covers rows 40 to 59. Consecutive pages do not
        // overlap. A null content makes the pattern NULL, so no row
        // matches. An empty content gives '%%', which matches every non-null content. Any % or _
        // in the search text acts as a wildcard, and SQLite's LIKE ignores ASCII case by default.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE conversationId=? AND content like '%' || ? || '%' ORDER BY timestamp DESC LIMIT ?*?,?", 5);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        if (content == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, content);
        }
        // pageSize is bound twice because it appears twice in the LIMIT. Indexes
        // 3 to 5 must follow the placeholder order "? * ? , ?". Swapping any pair
        // changes the offset or the count.
        long pageValue = page;
        acquire.bindLong(3, pageValue);
        long pageSizeValue = pageSize;
        acquire.bindLong(4, pageSizeValue);
        acquire.bindLong(5, pageSizeValue);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Matches the type column of MessageHistory; a null conversationId binds NULL and returns an
     * empty list. Offset paging has the same shifting behaviour as the content search when rows
     * are inserted between calls.
     */
    @Override
    public List<MessageHistory> getHistoriesByMessageType(String conversationId, int messageType, int pageSize, int page) {
        // Paging uses the same arithmetic as the content search. With page 1 and pageSize 10 it
        // skips 10 rows and returns up to 10. Rows are ordered by timestamp, not logId, and type
        // must equal messageType exactly.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE conversationId=? AND type=? ORDER BY timestamp DESC LIMIT ?*?,?", 5);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        acquire.bindLong(2, messageType);
        // page and pageSize are ints widened to long, so their product in SQL is at most about 2
        // to the 62nd and cannot overflow SQLite's 64-bit integers.
        long pageValue = page;
        acquire.bindLong(3, pageValue);
        long pageSizeValue = pageSize;
        acquire.bindLong(4, pageSizeValue);
        acquire.bindLong(5, pageSizeValue);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up one message by logId across all conversations and returns null when no row has it.
     */
    @Override
    public MessageHistory getHistory(long logId) {
        MessageHistory messageHistory;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE logId=?", 1);
        acquire.bindLong(1, logId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            if (query.moveToFirst()) {
                messageHistory = new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
            } else {
                messageHistory = null;
            }
            return messageHistory;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Needs an exact timestamp match within the conversation; a value that differs by one unit
     * finds nothing. If two messages share the timestamp, the one returned is whichever SQLite
     * yields first, since there is no ORDER BY.
     */
    @Override
    public MessageHistory getHistoryByTimeLine(String conversationId, long timestamp) {
        MessageHistory messageHistory;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE conversationId=? AND timestamp=?", 2);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        acquire.bindLong(2, timestamp);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            if (query.moveToFirst()) {
                messageHistory = new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
            } else {
                messageHistory = null;
            }
            return messageHistory;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * MAX over no rows still yields one row holding NULL, so moveToFirst succeeds, and getLong
     * reads that NULL as 0 from the Android cursor window. The initial 0 covers a cursor without
     * rows. Either way an empty or null conversation reports 0.
     */
    @Override
    public long getLastLogId(String conversationId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(logId) FROM MessageHistory WHERE conversationId=?", 1);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            long lastLogId = 0;
            if (query.moveToFirst()) {
                // Column 0 is read by position because the result has a single unnamed MAX column,
                // so no name lookup is possible.
                lastLogId = query.getLong(0);
            }
            return lastLogId;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Newest by logId, not by timestamp; it returns the whole row whose logId getLastLogId
     * reports, or null for a conversation with no messages.
     */
    @Override
    public MessageHistory getLastMessage(String conversationId) {
        MessageHistory messageHistory;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE conversationId=? ORDER BY logId DESC LIMIT 1", 1);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            if (query.moveToFirst()) {
                messageHistory = new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
            } else {
                messageHistory = null;
            }
            return messageHistory;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the same SQL as getHistory and maps the row the same way, so both return equal data for
     * the same logId.
     */
    @Override
    public MessageHistory getMessage(long logId) {
        MessageHistory messageHistory;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE logId=?", 1);
        acquire.bindLong(1, logId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            if (query.moveToFirst()) {
                messageHistory = new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
            } else {
                messageHistory = null;
            }
            return messageHistory;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Scopes the localId lookup to one conversation, while removeHistory deletes by localId alone.
     * Returns the first match or null.
     */
    @Override
    public MessageHistory getMessageByLocalId(String conversationId, long localId) {
        MessageHistory messageHistory;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM MessageHistory WHERE conversationId=? AND localId=?", 2);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        acquire.bindLong(2, localId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dialog_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isSender");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isRead");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            if (query.moveToFirst()) {
                messageHistory = new MessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getBlob(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
            } else {
                messageHistory = null;
            }
            return messageHistory;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Finds a failed message by localId in any conversation. type and duration are read with
     * getInt, body as a nullable blob.
     */
    @Override
    public FailMessageHistory getFailHistory(long localId) {
        FailMessageHistory failMessageHistory;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM FailMessageHistory WHERE localId=?", 1);
        acquire.bindLong(1, localId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "localPath");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            if (query.moveToFirst()) {
                failMessageHistory = new FailMessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getBlob(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9));
            } else {
                failMessageHistory = null;
            }
            return failMessageHistory;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * All failed messages of one conversation, in no fixed order; empty when none exist or when
     * conversationId is null.
     */
    @Override
    public List<FailMessageHistory> getFailHistories(String conversationId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM FailMessageHistory WHERE conversationId=?", 1);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "localPath");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new FailMessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getBlob(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Acquired with 0 arguments since nothing is bound; lists failed messages of every
     * conversation in no fixed order.
     */
    @Override
    public List<FailMessageHistory> getAllFailHistories() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM FailMessageHistory", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "body");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "localPath");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new FailMessageHistory(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getBlob(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * All recall records of one conversation, in no fixed order. logId, timestamp and localId are
     * read as longs and messageType as an int.
     */
    @Override
    public List<RecallMessage> getRecallMessages(String conversationId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM RecallMessage WHERE conversationId=?", 1);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "messageType");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new RecallMessage(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Matches conversationId together with logId; the id in the method name is the logId. Returns
     * the first match or null.
     */
    @Override
    public RecallMessage getRecallMessageById(String conversationId, long logId) {
        RecallMessage recallMessage;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM RecallMessage WHERE conversationId=? AND logId=?", 2);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        acquire.bindLong(2, logId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "messageType");
            if (query.moveToFirst()) {
                recallMessage = new RecallMessage(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6));
            } else {
                recallMessage = null;
            }
            return recallMessage;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * All service messages of one conversation, in no fixed order; empty when none exist or when
     * conversationId is null.
     */
    @Override
    public List<ServiceMessage> getServiceMessages(String conversationId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ServiceMessage WHERE conversationId=?", 1);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "messageType");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new ServiceMessage(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Finds one service message by conversationId and localId and returns the first match or null.
     */
    @Override
    public ServiceMessage getServiceMessageById(String conversationId, long localId) {
        ServiceMessage serviceMessage;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ServiceMessage WHERE conversationId=? AND localId=?", 2);
        if (conversationId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, conversationId);
        }
        acquire.bindLong(2, localId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "conversationId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "localId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "messageType");
            if (query.moveToFirst()) {
                serviceMessage = new ServiceMessage(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5));
            } else {
                serviceMessage = null;
            }
            return serviceMessage;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns an empty list, meaning no type converters are needed by these queries;
     * Collections.emptyList is immutable, so a caller adding to it gets
     * UnsupportedOperationException.
     */
    public static List<Class<?>> getRequiredConverters() {
        List<Class<?>> emptyList = Collections.emptyList();
        return emptyList;
    }
}
