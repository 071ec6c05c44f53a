/*
 * Keeps IM user binding records in a local greenDAO table and answers the ThinkImRequest calls
 * against it. The shared instance takes its DAO from the app database session when it is built.
 * Lookups match by IM user id, by IM id plus customer id, or by shop id. The upsert and the two
 * staleness checks are built on those lookups. The remaining methods pass view actions to a
 * ShopConversationActivity or answer online status without a query.
 */
package com.evnodex.module.im;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.db.base.DaoSession;
import com.evnodex.dao.ImUserBindingInfoDao;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;
import com.evtavo.thinkbase.bean.ImUserBindingInfo;
import com.evtavo.thinkbase.service.ResultCallback;
import com.evtavo.thinkbase.service.diagnose.ThinkImRequest;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Local storage of IM user binding info.
 */
public class ThinkImManager implements ThinkImRequest {

    /**
     * Built when the class loads, so the constructor opens the database session through
     * AppUtils.getApp() at that moment.
     */
    private static final ThinkImManager ourInstance = new ThinkImManager();

    /**
     * Equals 172,800,000 ms, the age after which a stored record counts as stale.
     */
    private static final long TWO_DAY_MILLIS = 2 * 24 * 60 * 60 * 1000L;

    public static ThinkImManager getInstance() {
        return ourInstance;
    }

    DaoSession daoSession;

    ImUserBindingInfoDao imUserBindingInfoDao;

    public ThinkImManager() {

        daoSession = DBManager.getInstance(AppUtils.getApp()).getDaoSession();
        imUserBindingInfoDao = daoSession.getImUserBindingInfoDao();
    }



    @Override
    public ImUserBindingInfo getImUserBindingInfo(String imUserId, String customeruserid) {
        QueryBuilder<ImUserBindingInfo> builder = imUserBindingInfoDao.queryBuilder();
        // Both ids must match; unique() expects at most one such row and returns null when none
        // does.
        builder.where(ImUserBindingInfoDao.Properties.UserIdhx.eq(imUserId), ImUserBindingInfoDao.Properties.UserIdcuStomer.eq(customeruserid));
        return builder.unique();
    }

    @Override
    public ImUserBindingInfo getImUserBindingInfoByIm(String imUserId) {
        QueryBuilder<ImUserBindingInfo> builder = imUserBindingInfoDao.queryBuilder();
        builder.where(ImUserBindingInfoDao.Properties.UserIdhx.eq(imUserId));
        List<ImUserBindingInfo> list = builder.list();
        // Several rows may share the IM id; only the first in query order is returned, or null
        // when none match.
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Uses the same first-match rule as the IM lookup, keyed on B_id instead.
     */
    public ImUserBindingInfo getImUserBindingInfoByShopId(String shopId) {
        QueryBuilder<ImUserBindingInfo> builder = imUserBindingInfoDao.queryBuilder();
        builder.where(ImUserBindingInfoDao.Properties.B_id.eq(shopId));
        List<ImUserBindingInfo> list = builder.list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void updateOrAddImUserBindingInfo(ImUserBindingInfo imUser) {
        // A null record is ignored without any database call.
        if (imUser != null) {
            ImUserBindingInfo dbImUser=null;
            // A positive shop id is the matching key; otherwise, for example with B_id 0, the IM
            // user id is used, so records without a shop are merged by IM id.
            if (imUser.getB_id()>0){
                dbImUser=getImUserBindingInfoByShopId(String.valueOf(imUser.getB_id()));
            }else {
                dbImUser = getImUserBindingInfoByIm(imUser.getUserIdhx());
            }
            if (dbImUser != null) {
                // Copying the stored row's primary key makes update overwrite that existing row.
                imUser.setId(dbImUser.getId());
                imUserBindingInfoDao.update(imUser);
            } else {
                imUserBindingInfoDao.insert(imUser);
            }
        }
    }


    @Override
    public boolean judgeNeedUpdateUserInfo(String imUser) {
        ImUserBindingInfo imUserBindingInfo = getImUserBindingInfoByIm(imUser);
        // Fresh only if the record is found and was saved under two days ago: a record saved 47
        // hours back gives false, while exactly 48 hours or no record gives true.
        if (imUserBindingInfo != null && System.currentTimeMillis() - imUserBindingInfo.getSavetime() < TWO_DAY_MILLIS) {
            return false;
        } else {
            return true;
        }
    }

    public boolean judgeNeedUpdateUserInfoByShopId(String shopId) {
        // Applies the same two-day rule, but finds the record by shop id.
        ImUserBindingInfo imUserBindingInfo = getImUserBindingInfoByShopId(shopId);
        if (imUserBindingInfo != null && System.currentTimeMillis() - imUserBindingInfo.getSavetime() < TWO_DAY_MILLIS) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 退出当前聊天窗口
     *
     * @param context
     */
    @Override
    public void replaceRemove(Context context) {
        // Any other context type is ignored, so calls from other screens do nothing.
        if (context instanceof ShopConversationActivity) {
            ((ShopConversationActivity) context).replaceRemote();
        }
    }

    @Override
    public void removeRemoteView(Context context) {
        // Like replaceRemove, this acts only when the context is a ShopConversationActivity.
        if (context instanceof ShopConversationActivity) {
            ((ShopConversationActivity) context).removeRemote();
        }
    }


    @Override
    public void toChat(int callType, Bundle bundle) {
    }


    @Override
    public void checkUserOnlineStatus(String b_id, ResultCallback resultCallback) {
        // No lookup is made: the given b_id is always reported online, and the callback runs
        // synchronously on the caller's thread.
        Map<String, Boolean> result = new HashMap<>();
        result.put(b_id, true);

        resultCallback.onSuccess(result);

    }
}
