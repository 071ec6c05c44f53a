/*
 * Wraps a greenDAO MessageDao as a process-wide singleton that stores, pages, counts and deletes
 * ChatMessage rows by room, speaker and read flag. getInstance builds it once from the first
 * Context it is given, and release only drops the static reference, so the next getInstance
 * creates a fresh instance with a new DAO. Each query method builds its own QueryBuilder, so no
 * query state is shared between calls. Inserts also update GoloDBManager's message info, and
 * markAsRead and clearMessageByRoom clear the room's entry in UnReadMsg. An optional DBObserver
 * set from outside receives change notifications, and without one notifyChange falls back to
 * GoloOBManager.
 */
package com.renvenix.im.manager;

import android.content.Context;

import com.renvenix.golo3.tools.Singlton;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.db.MessageDao;
import com.renvenix.im.db.MessageDao.Properties;
import com.renvenix.im.observer.DBObserver;
import com.renvenix.im.observer.GoloOBManager;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters.Type;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.model.ChatMessage.FLAG;
import message.model.ChatMessage.STATUS;
import message.model.ChatRoom;
import message.tools.LogUtilMsg;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatManager {
	private static volatile ChatManager instance = null;
	/**
	 * Stays null if the constructor's lookup throws, and then every DAO call throws
	 * NullPointerException. insertDB and the three-argument getChatList catch this and return -1
	 * or an empty list.
	 */
	private MessageDao messageDao = null;

	private DBObserver observer = null;

	/**
	 * Holds whichever Context the first getInstance call passed, so that insertDB can reach
	 * GoloDBManager again.
	 */
	private Context mContext = null;

	private ChatManager(Context context) {
		mContext = context;
		try {
			messageDao = GoloDBManager.getInstance(context).getMessageDao();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Uses double-checked locking on the volatile field: the unlocked check skips synchronisation
	 * once the instance exists, and the locked recheck stops two threads from creating two
	 * instances. Later calls ignore their context argument.
	 */
	public static ChatManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ChatManager.class) {
				if (instance == null) {
					instance = new ChatManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Only clears the static reference. Holders of the old instance keep using it, and its
	 * observer is not carried over to the next instance.
	 */
	public static void release() {
		synchronized (ChatManager.class) {
			instance = null;
		}
	}


	/**
	 * Returns the new row id, or -1 if either the insert or the GoloDBManager update throws. If
	 * the update fails after a successful insert, the row stays but -1 is still returned.
	 */
	public long insertDB(ChatMessage message) {
		try {
			
			long id = messageDao.insert(message);
			GoloDBManager.getInstance(mContext).updateMessageInfo(message);
			return id;
		} catch (Exception e) {
			e.printStackTrace();

			return -1;
		}
	}


	/**
	 * Unlike insertDB, this lets DAO exceptions reach the caller.
	 */
	public void updateDB(ChatMessage message) {
		messageDao.update(message);
	}


	public void delDB(ChatMessage message) {

		messageDao.delete(message);
	}


	/**
	 * Returns every message in the room except those with status init, highest id first, with no
	 * paging.
	 */
	public List<ChatMessage> getChatList(ChatRoom chatRoom) {

		QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
		queryBuilder.where(Properties.roomId.eq(chatRoom.getId()));
		queryBuilder.where(Properties.status.notEq(STATUS.init));
		queryBuilder.orderDesc(Properties.id);
		return queryBuilder.list();
	}



	/**
	 * Pages backwards by id. With firstid 0 it returns the newest size rows; otherwise it returns
	 * size rows below firstid. For example, firstid 120 and size 20 gives up to 20 ids under 120
	 * in descending order. A null firstid throws on unboxing inside the try, so it yields an empty
	 * list, as does any query failure.
	 */
	public List<ChatMessage> getChatList(ChatRoom chatRoom, int size,
			Long firstid) {

		List<ChatMessage> list = null;

		try {
			QueryBuilder<ChatMessage> queryBuilder = messageDao
					.queryBuilder();
			if (firstid == 0) {
				queryBuilder.where(Properties.roomId.eq(chatRoom.getId()));
				queryBuilder.orderDesc(Properties.id);
				queryBuilder.limit(size);
				list = queryBuilder.list();
			} else {

				queryBuilder.where(Properties.roomId.eq(chatRoom.getId()));
				queryBuilder.where(Properties.id.lt(firstid));
				queryBuilder.orderDesc(Properties.id);
				queryBuilder.limit(size);
				list = queryBuilder.list();
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<ChatMessage>();

		}

		return list;

	}



	/**
	 * Pages the same way but splits by subType. A businessType of 11 keeps only rows with subType
	 * 11, and any other value returns all rows whose subType is not 11. There is no try here, so
	 * DAO errors and a null firstid or businessType reach the caller.
	 */
	public List<ChatMessage> getChatList(ChatRoom chatRoom, int size,
			Long firstid, Integer businessType) {
		LogUtilMsg.e("getChatList_time", firstid + "");
		List<ChatMessage> list = null;
			QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
			if (firstid == 0) {
				
				if (businessType.intValue() == 11) {
					queryBuilder.where(Properties.roomId.eq(chatRoom.getId()));
					queryBuilder.where(Properties.subType.eq(businessType));
					queryBuilder.orderDesc(Properties.id);
					queryBuilder.limit(size);
				} else {
					queryBuilder.where(Properties.roomId.eq(chatRoom.getId()));
					queryBuilder.where(Properties.subType.notEq(11));
					queryBuilder.orderDesc(Properties.id);
					queryBuilder.limit(size);
				}

			} else {
				if (businessType.intValue() == 11) {
					queryBuilder.where(Properties.roomId.eq(chatRoom.getId()));
					queryBuilder.where(Properties.id.lt(firstid));
					queryBuilder.where(Properties.subType.eq(businessType));
					queryBuilder.orderDesc(Properties.id);
					queryBuilder.limit(size);
				} else {
					queryBuilder.where(Properties.roomId.eq(chatRoom.getId()));
					queryBuilder.where(Properties.id.lt(firstid));
					queryBuilder.where(Properties.subType.notEq(11));
					queryBuilder.orderDesc(Properties.id);
					queryBuilder.limit(size);
				}

			}

			list = queryBuilder.list();


		return list;
	}


	/**
	 * Counts unread rows across all rooms. The long count passes through a string to an int, so a
	 * count above Integer.MAX_VALUE would throw NumberFormatException.
	 */
	public int getAllUnreadCount() {

		QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
		queryBuilder.where(Properties.flag.eq(FLAG.unread));
		String size = String.valueOf(queryBuilder.count());
		return Integer.parseInt(size);
	}

	/**
	 * Counts the same way, limited to one room id and room type.
	 */
	public int getUnreadNumber(String roomId, String roomType) {

		QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
		queryBuilder.where(Properties.roomId.eq(roomId));
		queryBuilder.where(Properties.roomType.eq(roomType));
		queryBuilder.where(Properties.flag.eq(FLAG.unread));
		String size = String.valueOf(queryBuilder.count());
		return Integer.parseInt(size);
	}

	/**
	 * Rewrites each unread row one at a time with the flag set to read, then clears UnReadMsg's
	 * entry for this room under type 153. That clear runs even when no rows matched.
	 */
	public void markAsRead(String roomId, String roomType) {

		QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
		queryBuilder.where(Properties.roomId.eq(roomId));
		queryBuilder.where(Properties.roomType.eq(roomType));
		queryBuilder.where(Properties.flag.eq(FLAG.unread));
		List<ChatMessage> list = queryBuilder.list();
		for (ChatMessage m : list) {

			m.setFlag(FLAG.read.name());
			messageDao.update(m);
		}
		Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(
				153, roomId);

	}

	/**
	 * First deletes the single-chat room keyed by this user id, which also clears its UnReadMsg
	 * entry. It then deletes every remaining row spoken by the user in any room, group rooms
	 * included.
	 */
	public void clearMessageByUser(String userId) {
		clearMessageByRoom(userId, Type.single.name());
		QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
		queryBuilder.where(Properties.speakerId.eq(userId));
		List<ChatMessage> list = queryBuilder.list();
		for (ChatMessage m : list) {
			messageDao.delete(m);
		}
	}

	/**
	 * Removes only this user's rows in one group room and, unlike clearMessageByRoom, leaves
	 * UnReadMsg unchanged.
	 */
	public void clearMessageByMember(String groupId, String userId) {

		QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
		queryBuilder.where(Properties.roomId.eq(groupId));
		queryBuilder.where(Properties.speakerId.eq(userId));
		queryBuilder.where(Properties.roomType.eq(Type.group.name()));
		List<ChatMessage> list = queryBuilder.list();
		for (ChatMessage m : list) {
			messageDao.delete(m);
		}
	}

	public void clearMessageByRoom(String roomId, String roomType) {

		QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
		queryBuilder.where(Properties.roomId.eq(roomId));
		queryBuilder.where(Properties.roomType.eq(roomType));
		List<ChatMessage> list = queryBuilder.list();
		for (ChatMessage m : list) {
			messageDao.delete(m);
		}
		Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(
				153, roomId);
	}

	/**
	 * Orders by time rather than id and keeps one row, returning null for an empty room.
	 */
	public ChatMessage getLastMessage(String id, String roomType) {
		ChatMessage result = null;
		QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
		queryBuilder.where(Properties.roomId.eq(id));
		queryBuilder.where(Properties.roomType.eq(roomType));
		queryBuilder.orderDesc(Properties.time);
		queryBuilder.limit(1);
		// Each list() call runs the query again, so a non-empty result costs two queries.
		if (queryBuilder.list().size() > 0) {
			result = queryBuilder.list().get(0);
		}

		return result;
	}

	public List<ChatMessage> getUnReadChatList(ChatRoom chatRoom) {

		QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
		queryBuilder.where(Properties.roomId.eq(chatRoom.getId()));
		queryBuilder.where(Properties.roomType.eq(chatRoom.getType()));
		queryBuilder.where(Properties.flag.eq(FLAG.unread.name()));
		queryBuilder.orderDesc(Properties.time);

		List<ChatMessage> list = new ArrayList<ChatMessage>();

		list = queryBuilder.list();


		return list;
	}

	/**
	 * Deletes every stored message in all rooms without touching UnReadMsg.
	 */
	public void clearMessage() {
		messageDao.deleteAll();
	}


	public long getLastMessageStamp() {

		return -1;
	}

	/**
	 * Notifies the registered observer; if none is set, it passes 1 to GoloOBManager's
	 * notifyTipNum instead.
	 */
	public void notifyChange() {
		if (getObserver() != null) {
			getObserver().change();
		} else {
			GoloOBManager.getInstance()
					.notifyTipNum(1);
		}
	}

	public DBObserver getObserver() {
		return observer;
	}

	/**
	 * Holds one observer at a time, so a new call replaces the previous one. Passing null restores
	 * the GoloOBManager fallback in notifyChange.
	 */
	public void setObserver(DBObserver observer) {
		this.observer = observer;
	}
}
