/*
 * Caches a display name for each friend user id in the private preferences file "USERINFO_NAME",
 * so names can be read without the database. getInstall lazily creates one shared instance with
 * double-checked locking. The first call's flag decides whether the cache is filled from the
 * database friend list. loadList rebuilds entries, putInfo overwrites one, and getName reads one
 * back.
 */
package com.renvenix.im.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvenix.im.db.GoloDBManager;
import com.renvenix.x431pro.module.golo.model.FriendInfo;

import java.util.List;

/**
 * 对好友昵称进行缓存
 */
public class UserInfoCache {

    private SharedPreferences sharedPreferences_name = null;

    private Context mContext;

    private static UserInfoCache install;

    /**
     * Later calls ignore both arguments and return the instance built by the first call.
     */
    public static UserInfoCache getInstall(Context context, boolean includeOther) {
        if (install == null) {
            synchronized (UserInfoCache.class) {
                if (install == null) {
                    install = new UserInfoCache(context, includeOther);
                }
            }
        }
        return install;
    }

    /**
     * includeOther 为 true 时从数据库加载好友昵称
     */
    public UserInfoCache(Context context, boolean includeOther) {
        mContext = context;
        sharedPreferences_name = mContext.getSharedPreferences("USERINFO_NAME",
                Context.MODE_PRIVATE);
        if (includeOther) {
            loadList(15);
        }
    }

    /**
     * 重新加载缓存
     */
    public void loadList(int type) {
        SharedPreferences.Editor sharedata_name = sharedPreferences_name.edit();
        // 好友备注
        if ((type & 0x0008) == 0x0008) {
            List<FriendInfo> friends = GoloDBManager.getInstance(mContext)
                    .getFriendList();
            if (friends != null && friends.size() > 0) {
                for (FriendInfo item : friends) {
                    String key = item.getUser_id();
                    String name = "";
                    // Preference is the remark (rename) if non-empty, else the nickname, else the
                    // plain name; for example, an empty rename and nick_name "Tom" store "Tom".
                    if (TextUtils.isEmpty(item.getRename())) {
                        name = item.getNick_name();
                    } else {
                        name = item.getRename();
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = item.getName();
                    }
                    // Entries are only added or overwritten, so ids no longer in the friend list
                    // keep their old names.
                    sharedata_name.putString(key, name);
                }
            }
        }
        sharedata_name.commit();
    }

    /**
     * 获取用户备注名
     *
     * @param friend_id
     *            用户 id
     */
    public String getName(String friend_id) {
        // An unknown id yields an empty string, not null.
        String name = sharedPreferences_name.getString(friend_id, "");
        return name;
    }

    /**
     * 增加或修改值
     *
     * @param friend_id
     *            fid
     * @param name
     *            昵称
     */
    public void putInfo(String friend_id, String face, String name) {
        // Empty or null names are skipped, so a stored name is never blanked; the face argument is
        // not used.
        if (!TextUtils.isEmpty(name)) {
            SharedPreferences.Editor sharedata_name = sharedPreferences_name.edit();
            sharedata_name.putString(friend_id, name);
            sharedata_name.commit();
        }
    }
}
