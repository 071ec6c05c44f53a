/*
 * Keeps one greenDAO session, opened through DBDaoManager from the Context first passed to
 * getInstance, and offers read, insert, update and delete helpers for chat messages, friends,
 * verification requests, user profiles, remote orders and the conversation summaries stored as
 * MessageInfo rows. Most helpers call a DAO directly. updateMessageInfo(ChatMessage, String, int),
 * insertUserInfo and replaceOrderList keep MessageInfo rows in step with the records they
 * summarise, then signal IMPresenter with fixed event codes. Friend and order changes reach the
 * registered DBObserver through notifyList with key 8 or 1. close tears the singleton down, so the
 * next getInstance builds a new session.
 */
package com.renvenix.im.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.handler.NoticeMessageHandler;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.im.model.MessageInfo;
import com.renvenix.im.observer.DBObserver;
import com.renvenix.im.provider.UserInfoCache;
import com.renvenix.x431pro.activity.golo.others.CarTeamObject;
import com.renvenix.x431pro.module.golo.model.FriendInfo;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;
import com.renvenix.x431pro.module.golo.model.VerificationInfo;
import com.renvenix.x431pro.module.user.model.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;

/**
 * Process-wide singleton. close nulls daoSession on the old object, so callers must fetch the
 * instance again through getInstance after a close instead of reusing a held reference.
 */
public class GoloDBManager {

    /**
     * Captured once at construction and reused for string resources, UserInfoCache and IMPresenter
     * lookups; a later getInstance call with another Context does not replace it.
     */
    private Context mContext;

    /**
     * Created lazily by getInstance and reset to null by close.
     */
    public static GoloDBManager instance = null;

    private DBDaoManager dbDao = null;

    /**
     * Public so callers can reach DAOs directly; close sets it to null.
     */
    public GoloDaoSession daoSession = null;

    /**
     * Only listener that notifyList calls; setObserver replaces it and deleteObserver clears it.
     */
    private DBObserver observer = null;

    private GoloDBManager(Context context) {
        this.mContext = context;
        dbDao = new DBDaoManager(context);
        daoSession = dbDao.getDaoSession();
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static GoloDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GoloDBManager.class) {
                if (instance == null) {
                    instance = new GoloDBManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Also registers the same observer with ChatManager, so database and chat events reach one
     * listener; the Context argument only locates ChatManager and is not stored.
     */
    public void setObserver(Context mContext, DBObserver observer) {
        this.observer = observer;
        ChatManager.getInstance(mContext).setObserver(observer);
    }

    public void deleteObserver(Context mContext) {
        this.observer = null;
        ChatManager.getInstance(mContext).setObserver(null);
    }

    /**
     * StringCondition text goes into the SQL as written, so ORDER BY and LIMIT are appended after
     * the placeholder; with lastNum 20 the clause reads roomId column = ? ORDER BY time column
     * DESC LIMIT 20, giving the newest 20 rows first.
     */
    public List<ChatMessage> getLastMessage(String roomid, int lastNum) {
        QueryBuilder<ChatMessage> qb = daoSession.getMessageDao().queryBuilder();
        qb.where(new WhereCondition.StringCondition(MessageDao.Properties.roomId.columnName + "= ? ORDER BY "
                + MessageDao.Properties.time.columnName + " DESC LIMIT " + lastNum, roomid)).build();
        return qb.list();
    }

    /**
     * Key 1 clears the order table and key 8 the friend table, the same keys notifyList passes to
     * the observer; any other key does nothing.
     */
    public void deleteTableList(int key) {
        switch (key) {
            case 1:
                daoSession.getOrderDao().deleteAll();
                break;
            case 8:
                daoSession.getFriendInfoDao().deleteAll();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes issued while no observer is registered, before setObserver or after
     * deleteObserver, are dropped.
     */
    public void notifyList(int key) {
        if (observer != null) {
            observer.refresh(key);
        }
    }

    /**
     * Recomputes the preview fields of every stored friend inside one transaction, writes the
     * whole list back with updateInTx and asks the observer to refresh key 8. The entry whose user
     * id is friend_verification takes its signature from the newest verification request bound to
     * the current user and its unread count from that user's unread requests; every other friend
     * takes last text, time and an unread flag from its newest single-chat message.
     */
    public void updateFriendList(final Context context) {
        daoSession.runInTx(new Runnable() {

            @Override
            public void run() {
                List<FriendInfo> list = daoSession.getFriendInfoDao().loadAll();

                // Current user id from preferences; verification rows are matched against it in
                // their Bind_ID column.
                String userid = PreferencesManager.getInstance(context).get("user_id");

                for (FriendInfo friendInfo : list) {
                    if (friendInfo.getUser_id().equalsIgnoreCase("friend_verification")) {
                        VerificationInfo vins = getLastVerificationInfo(userid);
                        if (friendInfo != null && vins != null) {
                            friendInfo.setSignature(vins.getContent());
                            // Type 0 only counts the requests and leaves them unread.
                            friendInfo.setNoRead(getUnreadVerificationCount(0, userid));
                        }
                        // Keeps the verification entry out of the chat-message lookup below.
                        continue;
                    }

                    ChatMessage msg = ChatManager.getInstance(context).getLastMessage(friendInfo.getUser_id(),
                            MessageParameters.Type.single.name());

                    // Friends with no message keep their stored preview values.
                    if (msg != null) {
                        friendInfo.setLastText(NoticeMessageHandler.getLastText(context, msg));
                        friendInfo.setLastTime(msg.getTime());
                        // getUnreadCount yields only 0 or 1, so this badge is a flag rather than a
                        // count.
                        friendInfo.setNoRead(getUnreadCount(friendInfo.getUser_id()));
                    }
                }
                // Written back after the loop, so all rows are updated within the same
                // transaction.
                daoSession.getFriendInfoDao().updateInTx(list);
                notifyList(8);
            }
        });
    }

    /**
     * Example: a room with 50 messages whose only unread one is the 40th newest returns 0, because
     * the query window holds just the newest 30.
     */
    private int getUnreadCount(String friendid) {
        // 最近30条消息中有未读消息则返回1
        QueryBuilder<ChatMessage> qb = daoSession.getMessageDao().queryBuilder();
        qb.where(MessageDao.Properties.roomId.eq(friendid));
        qb.orderDesc(MessageDao.Properties.time);
        qb.limit(30);
        List<ChatMessage> list = qb.list();
        if (list != null && list.size() > 0) {
            for (ChatMessage message : list) {
                // Compares against the enum name ignoring case, so a stored flag of UNREAD or
                // unread both match.
                if (message.getFlag().equalsIgnoreCase(ChatMessage.FLAG.unread.name())) {
                    return 1;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    public List<FriendInfo> getFriendList() {
        List<FriendInfo> list = daoSession.getFriendInfoDao().queryBuilder().list();
        return list;
    }

    /**
     * Customer-service contacts are the rows whose Is_customer_service column holds the string 1.
     */
    public List<FriendInfo> getCusFriendList() {
        List<FriendInfo> list = daoSession.getFriendInfoDao().queryBuilder()
                .where(FriendInfoDao.Properties.Is_customer_service.eq("1")).list();
        return list;
    }
    
    /**
     * Copies a non-empty rename into user, nick and public name so every display field shows it,
     * and clears sex on every entry. Only the returned objects change; this method writes nothing
     * to the database.
     */
    public List<FriendInfo> getFriendRenameList(){
   	 List<FriendInfo> list = getFriendList();
   	 for (int i = 0; i < list.size(); i++) {
	   	 if(!TextUtils.isEmpty(list.get(i).getRename())){
	   		 list.get(i).setUser_name(list.get(i).getRename());
	   		 list.get(i).setNick_name(list.get(i).getRename());
	   		 list.get(i).setPublic_name(list.get(i).getRename());
	   	 }
	   	 list.get(i).setSex(null);
   	 }
   	 return list;
    }

    /**
     * Removes the first row that loadAll returned before handing the list back; an empty table
     * yields an empty list.
     */
    public List<MessageInfo> getMessagInfoList() {
        List<MessageInfo> list = daoSession.getMessageInfoDao().loadAll();

        if (list != null && list.size() > 0) {
            list.remove(0);
        }
        return list;
    }

    /**
     * Static synchronized locks the class object, the same lock getInstance holds while
     * constructing, so close cannot interleave with creation. The session reference is cleared
     * before the DAO manager closes the database, then the slot is emptied so the next getInstance
     * opens a new one.
     */
    public synchronized static void close(Context mContext) {
        Log.e("Robin", "IMDB close");
        if (instance != null) {
            instance.daoSession = null;
            instance.dbDao.close(mContext);
            instance = null;
        }
    }

    public MessageDao getMessageDao() {
        return daoSession.getMessageDao();
    }

    public FriendInfoDao getFriendInfoDao() {
        return daoSession.getFriendInfoDao();
    }

    /**
     * Returns the first row whose user id matches, or null when none does.
     */
    public FriendInfo getFriendInfo(String userid) {

        QueryBuilder<FriendInfo> qb = daoSession.getFriendInfoDao().queryBuilder();
        qb.where(FriendInfoDao.Properties.User_id.eq(userid));
        if (qb.list().size() == 0) {
            return null;
        }
        return qb.list().get(0);
    }

    public void deleteFriendInfo(FriendInfo info) {
        daoSession.getFriendInfoDao().delete(info);
    }

    /**
     * Deletes every row with this user id, one delete per row, so duplicate rows are removed as
     * well.
     */
    public void deleteFriendInfo(String userid) {
        QueryBuilder<FriendInfo> qb = daoSession.getFriendInfoDao().queryBuilder();
        qb.where(FriendInfoDao.Properties.User_id.eq(userid));
        List<FriendInfo> list = qb.list();
        for (FriendInfo friendInfo : list) {
            daoSession.getFriendInfoDao().delete(friendInfo);
        }

    }

    /**
     * Matches the id against the Bind_ID column, the same column updateFriendList filters by with
     * the current user id.
     */
    public List<VerificationInfo> getVerificationList(String useid) {
        QueryBuilder<VerificationInfo> qb = daoSession.getVerificationInfoDao().queryBuilder();
        qb.where(VerificationInfoDao.Properties.Bind_ID.eq(useid));
        return qb.list();
    }

    /**
     * Skips the delete call when nothing matches.
     */
    public void delVerifcationList(String useid) {

        QueryBuilder<VerificationInfo> qb = daoSession.getVerificationInfoDao().queryBuilder();
        qb.where(VerificationInfoDao.Properties.Bind_ID.eq(useid));
        List<VerificationInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            daoSession.getVerificationInfoDao().deleteInTx(list);
        }
    }

    /**
     * The two where calls are combined with AND, so only unread requests bound to this id count.
     * Type 1 also marks them read in one batch yet returns the count found before marking: with 3
     * unread requests, a first call with type 1 returns 3 and a second returns 0.
     */
    public int getUnreadVerificationCount(int type, String useid) {
        QueryBuilder<VerificationInfo> qb = daoSession.getVerificationInfoDao().queryBuilder();
        qb.where(VerificationInfoDao.Properties.IsRead.eq(false));
        qb.where(VerificationInfoDao.Properties.Bind_ID.eq(useid));
        List<VerificationInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            if (type == 1) {
                for (VerificationInfo verificationInfo : list) {
                    verificationInfo.setRead(true);
                }
                daoSession.getVerificationInfoDao().updateInTx(list);
            }
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Plain alias; behaves exactly like insertVerificationAndMessagInfo.
     */
    @Deprecated
    public void insertVerification(ChatMessage msg, String bindid) {
        insertVerificationAndMessagInfo(msg, bindid);
    }

    /**
     * Stores the request bound to bindid, then records it in the summary under room id
     * friend_verification with type 2. That id fails parseInt in updateMessageInfo, so the 40028
     * refresh is sent with roomType -1.
     */
    public void insertVerificationAndMessagInfo(ChatMessage msg, String bindid) {

        VerificationInfo info = new VerificationInfo();
        info.put(msg);
        info.setBind_id(bindid);

        daoSession.getVerificationInfoDao().insert(info);
        this.updateMessageInfo(msg, "friend_verification", 2);

    }

    public void updateVerification(VerificationInfo info) {
        daoSession.getVerificationInfoDao().update(info);
    }

    /**
     * Matches on the request's User_id column, not Bind_ID, and sets type 3 on every request from
     * that user, updating each row separately.
     */
    public void updateAllVerification(VerificationInfo verificationInfo) {

        QueryBuilder<VerificationInfo> qb = daoSession.getVerificationInfoDao().queryBuilder();
        qb.where(VerificationInfoDao.Properties.User_id.eq(verificationInfo.getUser_id()));

        List<VerificationInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setType(3);
                daoSession.getVerificationInfoDao().update(list.get(i));
            }
        }
    }

    /**
     * Newest request by the Time column, or null when the id has none.
     */
    public VerificationInfo getLastVerificationInfo(String userid) {
        QueryBuilder<VerificationInfo> qb = daoSession.getVerificationInfoDao().queryBuilder();
        qb.where(VerificationInfoDao.Properties.Bind_ID.eq(userid));
        qb.orderDesc(VerificationInfoDao.Properties.Time);
        qb.limit(1);
        List<VerificationInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Saves the profile, then renames every summary row for that user; a non-empty rename on the
     * matching friend row wins over the name passed in. The UserInfoCache write sits inside the
     * loop, so it runs once per summary row and not at all when there are none, while the 40029
     * notification is sent either way.
     */
    public void insertUserInfo(Context mContext, UserBaseInfo info, String name) {

        updateUserBaseInfo(info);

        QueryBuilder<MessageInfo> qb = daoSession.getMessageInfoDao().queryBuilder();
        qb.where(MessageInfoDao.Properties.User_id.eq(info.getUser_id()));

        List<MessageInfo> list = qb.list();

        if (list != null) {
            QueryBuilder<FriendInfo> fqb = daoSession.getFriendInfoDao().queryBuilder();
            fqb.where(FriendInfoDao.Properties.User_id.eq(info.getUser_id()));
            List<FriendInfo> friendList = fqb.list();
            if (friendList != null && friendList.size() > 0) {
                if (!TextUtils.isEmpty(friendList.get(0).getRename())) {
                    name = friendList.get(0).getRename();
                }
            }
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setUser_name(name);
                UserInfoCache.getInstall(mContext, false).putInfo(info.getUser_id(), "", name);
            }
            daoSession.getMessageInfoDao().updateInTx(list);
        }
        IMPresenter.getInstance(mContext).notifyViewDataChangedInHandler(40029, 0);
    }

    /**
     * Upsert keyed by user id: when a row exists its primary key is copied into info so update
     * targets that row; otherwise info is inserted as a new row.
     */
    public void updateUserBaseInfo(UserBaseInfo info) {

        QueryBuilder<UserBaseInfo> qb = daoSession.getUserBaseInfoDao().queryBuilder();
        qb.where(UserBaseInfoDao.Properties.User_id.eq(info.getUser_id()));

        List<UserBaseInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            info.setId(list.get(0).getId().longValue());
            daoSession.getUserBaseInfoDao().update(info);

        } else {
            daoSession.getUserBaseInfoDao().insert(info);
        }
    }

    public void deleteUserBaseInfo(String user_id) {
        QueryBuilder<UserBaseInfo> qb = daoSession.getUserBaseInfoDao().queryBuilder();
        qb.where(UserBaseInfoDao.Properties.User_id.eq(user_id));

        List<UserBaseInfo> list = qb.list();

        if (list != null && list.size() > 0) {
            daoSession.getUserBaseInfoDao().deleteInTx(list);
        }
    }

    public List<GoloRemoteOrderInfo> getOrderList() {

        List<GoloRemoteOrderInfo> list = daoSession.getOrderDao().loadAll();
        return list;
    }

    /**
     * Appends to the table without clearing old rows and without notifying the observer.
     */
    public void saveOrderList(List<GoloRemoteOrderInfo> list) {
        daoSession.getOrderDao().insertInTx(list);
    }

    public void updateOrderIsRead(GoloRemoteOrderInfo info) {
        daoSession.getOrderDao().update(info);
    }

    /**
     * True once any row for this user and order id has IsRead set; a null IsRead counts as unread.
     */
    public boolean getRemoteIsRead(String userid, String diaID) {

        QueryBuilder<GoloRemoteOrderInfo> qb = daoSession.getOrderDao().queryBuilder();
        qb.where(GoloRemoteOrderInfoDao.Properties.User_id.eq(userid),
                GoloRemoteOrderInfoDao.Properties.Order_id.eq(diaID));

        List<GoloRemoteOrderInfo> list = qb.list();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                GoloRemoteOrderInfo info = list.get(i);
                if (info.getIsRead() != null && info.getIsRead()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike updateOrderIsRead, this also asks the observer to refresh key 1.
     */
    public void updataOrderInfo(GoloRemoteOrderInfo info) {

        daoSession.getOrderDao().update(info);
        notifyList(1);

    }

    public void deleteOrderInfo(GoloRemoteOrderInfo info) {
        daoSession.getOrderDao().delete(info);
        notifyList(1);
    }

    /**
     * Returns the id of one order for this user, with no ordering applied, or an empty string when
     * there is none.
     */
    public String getRequestID(String userid) {
        QueryBuilder<GoloRemoteOrderInfo> qb = daoSession.getOrderDao().queryBuilder();
        qb.where(GoloRemoteOrderInfoDao.Properties.User_id.eq(userid));
        qb.limit(1);
        List<GoloRemoteOrderInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0).getId();
        } else {
            return "";
        }
    }

    public UserBaseInfo getUserInfo(String userid) {
        QueryBuilder<UserBaseInfo> qb = daoSession.getUserBaseInfoDao().queryBuilder();
        qb.where(UserBaseInfoDao.Properties.User_id.eq(userid));
        List<UserBaseInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void delOrderInfo(String userid) {
        QueryBuilder<GoloRemoteOrderInfo> qb = daoSession.getOrderDao().queryBuilder();
        qb.where(GoloRemoteOrderInfoDao.Properties.User_id.eq(userid));
        List<GoloRemoteOrderInfo> list = qb.list();

        if (list != null && list.size() > 0) {
            daoSession.getOrderDao().deleteInTx(list);
        }

    }

    /**
     * Marks every order for the user read in one batch; no observer refresh follows.
     */
    public void maskOrderInfoReaded(String userid) {
        QueryBuilder<GoloRemoteOrderInfo> qb = daoSession.getOrderDao().queryBuilder();
        qb.where(GoloRemoteOrderInfoDao.Properties.User_id.eq(userid));
        List<GoloRemoteOrderInfo> list = qb.list();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIsRead(true);
            }
            daoSession.getOrderDao().updateInTx(list);
        }
    }

    /**
     * 替换相应diagType的订单列表
     * @param diagType
     * @param list
     */
    @Deprecated
    public void replaceOrderList(String diagType, List<GoloRemoteOrderInfo> list) {

        // Orders of other diagTypes are left alone, and the new list is stored as given, without
        // the IsRead carry-over the list-only overload performs.
        QueryBuilder<GoloRemoteOrderInfo> qb = daoSession.getOrderDao().queryBuilder();
        qb.where(GoloRemoteOrderInfoDao.Properties.diagType.eq(diagType));
        List<GoloRemoteOrderInfo> infos = qb.list();
        daoSession.getOrderDao().deleteInTx(infos);//删除对应类型的订单的会话

        daoSession.getOrderDao().insertInTx(list);
        notifyList(1);//重新插入列表数据
    }

    /**
     * Rebuilds the order table and its type-1 summaries from a fresh list. Old type-1 summaries
     * are deleted first even when list is null, in which case the method stops there. Each new
     * order takes IsRead from stored orders with the same user id, compared ignoring case, before
     * the table is emptied and refilled; then one summary row per order is inserted and event
     * 40030 is sent.
     */
    public void replaceOrderList(List<GoloRemoteOrderInfo> list) {
    	
        // Type value that tags order summaries; chat summaries use 0 or 3, so
        // maskReadedMessageInfo and the chat path never touch these rows.
        final int allType = 1;

        QueryBuilder<MessageInfo> qb = daoSession.getMessageInfoDao().queryBuilder();
        qb.where(MessageInfoDao.Properties.Type.eq(allType));
        List<MessageInfo> infos = qb.list();
        daoSession.getMessageInfoDao().deleteInTx(infos);//删除对应类型的订单的会话

        if (list == null) {
            return;
        }

        List<GoloRemoteOrderInfo> oldList = daoSession.getOrderDao().loadAll();

        if (oldList != null && oldList.size() > 0) {
            for (GoloRemoteOrderInfo goloRemoteOrderInfo : list) {
                for (int i = 0; i < oldList.size(); i++) {
                    // The scan continues after a match, so when two stored orders share a user id
                    // the later one's read state wins.
                    if (goloRemoteOrderInfo.getUser_id().equalsIgnoreCase(oldList.get(i).getUser_id())) {
                        goloRemoteOrderInfo.setIsRead(oldList.get(i).getIsRead());
                    }
                }
            }

            // Clearing happens only when old rows exist; an empty table needs none.
            daoSession.getOrderDao().deleteAll();

        }

        daoSession.getOrderDao().insertInTx(list);

        List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();

        for (GoloRemoteOrderInfo goloRemoteOrderInfo : list) {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setType(allType);
            messageInfo.setContent(goloRemoteOrderInfo.getDescription());
            messageInfo.setUser_id(goloRemoteOrderInfo.getUser_id());

            String userName = UserInfoCache.getInstall(mContext, false)
                    .getName(goloRemoteOrderInfo.getUser_id());
            if (TextUtils.isEmpty(userName)) {
                // 网络缓存无名字，调用网络线程去获取
                IMPresenter.getInstance(mContext).loadUserInfoByID(
                        goloRemoteOrderInfo.getUser_id());
            } else {
                messageInfo.setUser_name(userName);
            }
            // Scales created by 1000 using long arithmetic, so 1234 becomes 1234000 without int
            // overflow.
            messageInfo.setTime(goloRemoteOrderInfo.getCreated() * 1000L);
            // Boolean.TRUE.equals treats null as false, so an order with unknown read state counts
            // as one unread.
            messageInfo.setNo_read(Boolean.TRUE.equals(goloRemoteOrderInfo.getIsRead()) ? 0 : 1);
            messageInfos.add(messageInfo);
        }

        daoSession.getMessageInfoDao().insertInTx(messageInfos);

        IMPresenter.getInstance(mContext).notifyViewDataChangedInHandler(40030, 0);
    }

    /**
     * Inserts the car-team summary only once: if any row already has user id 666666 it returns,
     * otherwise it adds a type-0 row with time 0, empty content and the name from CarTeamObject's
     * string resource.
     */
    public void addCarTeam() {

        QueryBuilder<MessageInfo> qb = daoSession.getMessageInfoDao().queryBuilder();
        qb.where(MessageInfoDao.Properties.User_id.eq("666666"));
        qb.limit(1);
        List<MessageInfo> list = qb.list();
        if (list != null && list.size() > 0) {

            return;
        }

        MessageInfo info = new MessageInfo();
        info.setTime(0L);
        info.setContent("");
        // carTeam的值
        info.setType(0);
        info.setUser_id("666666");
        info.setUser_name(mContext.getString(CarTeamObject.RESOURE_NAME));

        daoSession.getMessageInfoDao().insert(info);

    }

    public void updateMessageInfo(MessageInfo info) {

        daoSession.getMessageInfoDao().update(info);
    }

    /**
     * Clears the unread count only on the type-0 summary for this room; type-1 and type-3 rows
     * with the same id keep theirs.
     */
    public void maskReadedMessageInfo(String roomId) {
        QueryBuilder<MessageInfo> qb = daoSession.getMessageInfoDao().queryBuilder();
        qb.where(MessageInfoDao.Properties.User_id.eq(roomId));
        qb.where(MessageInfoDao.Properties.Type.eq(0));
        List<MessageInfo> list = qb.list();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setNo_read(0);
            }
            daoSession.getMessageInfoDao().updateInTx(list);
        }
    }

    /**
     * 更新最后消息到数据库
     */
    public void updateMessageInfo(ChatMessage chatMessage) {

        // Chooses the summary type from the message content: a non-empty pub_name routes it to
        // type 3, anything else, including a JSON read error, to type 0; the room id is always the
        // message's own.
        String pubName = null;
        try {
            if (chatMessage.getContentJsonObject().has("pub_name")) {
                pubName = chatMessage.getContentJsonObject().getString("pub_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(pubName)){
            this.updateMessageInfo(
                    chatMessage,
                    chatMessage.getRoomId(),
                    0
            );
        }else{
            this.updateMessageInfo(
                    chatMessage,
                    chatMessage.getRoomId(),
                    3
            );
        }
    }

    /**
     * 更新最后消息到数据库
     * @param roomId 房间id
     * @param type
     */
    public void updateMessageInfo(ChatMessage chatMessage, String roomId, int type) {

        // Upserts the single summary row for this room and type. An existing row gets new text and
        // time; its unread count resets to 0 when the message flag is read and otherwise grows by
        // one, so 2 becomes 3. A missing row is created with unread 0 or 1 by the same flag test
        // and a display name chosen in rising priority: friend nick name, friend rename, then the
        // technical support string for the customer-service room.
        QueryBuilder<MessageInfo> qb = daoSession.getMessageInfoDao().queryBuilder();
        qb.where(MessageInfoDao.Properties.User_id.eq(roomId));
        qb.where(MessageInfoDao.Properties.Type.eq(type));
        qb.limit(1);
        List<MessageInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            list.get(0).setContent(NoticeMessageHandler.getLastText(mContext, chatMessage));
            list.get(0).setTime(chatMessage.getTime());
            // 如果是从指定用户接收的消息，并且已经读过，就不加1
            if (list.get(0).getUser_id().equalsIgnoreCase(roomId)
                    && chatMessage.getFlag().equalsIgnoreCase("read")) {
                list.get(0).setNo_read(0);
            } else {
                // 否则未读消息数加1
                list.get(0).setNo_read(list.get(0).getNo_read() + 1);
            }
            daoSession.getMessageInfoDao().updateInTx(list);
        } else {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setTime(chatMessage.getTime());
            messageInfo.setContent(NoticeMessageHandler.getLastText(mContext, chatMessage));
            messageInfo.setType(type);
            // 对方
            messageInfo.setUser_id(roomId);
            // 如果是从指定用户接收的消息，并且已经读过，就不加1
            if (messageInfo.getUser_id().equalsIgnoreCase(roomId)
                    && chatMessage.getFlag().equalsIgnoreCase("read")) {
                messageInfo.setNo_read(0);
            } else {
                messageInfo.setNo_read(1);
            }

            // The name lookup runs only for new rows; existing summaries keep the name they
            // already have.
            FriendInfo fri = getInstance(mContext).getFriendInfo(roomId);
            String friendName = (fri == null ? null : fri.getNick_name());
            if (TextUtils.isEmpty(friendName)) {
                // 网络缓存无名字，调用网络线程去获取
                IMPresenter.getInstance(mContext).loadUserInfoByID(roomId);
            } else {
                messageInfo.setUser_name(friendName);
            }
            //如果已经在category中备注好友，直接使用category中的备注
            if(fri != null && !StringUtils.isEmpty(fri.getRename())){
            	messageInfo.setUser_name(fri.getRename());
            }

            // Checked last, so the support label overrides any friend name for that room.
            if (roomId.equals(MessageParameters.CUSTOMTER)) {
                messageInfo.setUser_name(mContext.getResources().getString(
                        mContext.getResources().getIdentifier("technical_support", "string", mContext.getPackageName())));
            }

            daoSession.getMessageInfoDao().insert(messageInfo);
        }

        // The roomType sent with event 40028 is the room id parsed as an int, so room 1024 sends
        // 1024; friend_verification sends -1, and any other non-numeric or out-of-range id sends
        // 0.
        int roomType = 0;
        try {
            roomType = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (roomId.equals("friend_verification")) {
                roomType = -1;
            }
        }

        // 广播更新界面
        IMPresenter.getInstance(mContext).notifyViewDataChangedInHandler(40028, roomType);
    }

    /**
     * Blanks the preview text of the first matching summary but keeps the row, its time and its
     * unread count, and sends no refresh.
     */
    public void clearMessageInfoContentById(String userid, int type) {
        QueryBuilder<MessageInfo> qb = daoSession.getMessageInfoDao().queryBuilder();
        qb.where(MessageInfoDao.Properties.User_id.eq(userid));
        qb.where(MessageInfoDao.Properties.Type.eq(type));
        qb.limit(1);
        List<MessageInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            Log.e("clearMessageInfoContentById--------------", list.get(0).getUser_id() + "-"
                    + list.get(0).getUser_name());
            list.get(0).setContent("");
            daoSession.getMessageInfoDao().update(list.get(0));
        }
    }

    public void clearMessageInfoContent(MessageInfo messageInfo) {
        messageInfo.setContent("");
        daoSession.getMessageInfoDao().update(messageInfo);
    }

    /**
     * Always refreshes with roomType 0, whereas the id-based overload refreshes only when
     * something was deleted.
     */
    public void delMessageInfo(MessageInfo info) {

        daoSession.getMessageInfoDao().delete(info);
        IMPresenter.getInstance(mContext).notifyViewDataChangedInHandler(40028, 0);
    }

    public void delMessageInfo(String userid, int type) {

        QueryBuilder<MessageInfo> qb = daoSession.getMessageInfoDao().queryBuilder();
        qb.where(MessageInfoDao.Properties.User_id.eq(userid));
        qb.where(MessageInfoDao.Properties.Type.eq(type));
        List<MessageInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            daoSession.getMessageInfoDao().deleteInTx(list);
            // 广播更新界面
            IMPresenter.getInstance(mContext).notifyViewDataChangedInHandler(40028, 0);
        }
    }

    /**
     * 获取未读总数
     */
    public int countUnReadNum() {
        // Sums unread counts over every summary type, so each order row adds 0 or 1 and chat rows
        // add their running counts. Any exception, such as a null session after close, returns the
        // sum reached so far, 0 if it happens before the loop.
        int total = 0;
        try {
            List<MessageInfo> list = daoSession.getMessageInfoDao().loadAll();

            if (list != null) {

                for (MessageInfo messageInfo : list) {
                    total += messageInfo.getNo_read();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;

    }

    /**
     * Order matters: clear by key, insert, then recompute previews. With key 8 this replaces the
     * friend table; with any other key the old friends stay and the list is appended.
     */
    @Deprecated
    public void replaceAndUpdateFriend(int key, List<FriendInfo> list, Context context) {
        deleteTableList(key);
        insertFriendList(list);
        updateFriendList(context);
    }

    public void insertFriendList(List<FriendInfo> list) {
        daoSession.getFriendInfoDao().insertInTx(list);
    }

    public void updateFriendInfo(FriendInfo info) {
        daoSession.getFriendInfoDao().update(info);
    }

    /**
     * Leaves previews as given and sends no observer refresh; the delete and the insert are
     * separate calls, not one transaction.
     */
    public void replaceFriendList(List<FriendInfo> list) {
        daoSession.getFriendInfoDao().deleteAll();
        daoSession.getFriendInfoDao().insertInTx(list);
    }

    /**
     * 判断是否已经订阅此id的公众号
     */
    public boolean isPublicId(String userId) {
        // True when any type-3 summary exists for this id; updateMessageInfo creates such rows for
        // messages carrying pub_name.
        QueryBuilder<MessageInfo> qb = daoSession.getMessageInfoDao().queryBuilder();
        qb.where(MessageInfoDao.Properties.User_id.eq(userId));
        qb.where(MessageInfoDao.Properties.Type.eq(3));
        List<MessageInfo> list = qb.list();
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
