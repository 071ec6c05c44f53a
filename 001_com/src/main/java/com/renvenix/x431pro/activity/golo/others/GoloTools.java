package com.renvenix.x431pro.activity.golo.others;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.tools.UserFaceUtils;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.golo.model.FriendInfo;
import com.renvenix.x431pro.module.golo.model.SearchFriednInfo;

import java.util.List;
import java.util.Locale;

/** Helpers of the golo friend screens: search in the local friends, search results, faces. */
public class GoloTools {

    /** Marks each user found on the server who is already a local friend. */
    public static void filledSearchData(List<SearchFriednInfo> data) {
        if (data == null) {
            return;
        }
        GoloDBManager db = GoloDBManager.getInstance(GDApplication.getContext());
        for (SearchFriednInfo info : data) {
            info.setFriend(!TextUtils.isEmpty(info.getUser_id()) && db.getFriendInfo(info.getUser_id()) != null);
        }
    }

    /**
     * Adds to result the friends whose rename, nick name, name or id holds the key (any letter
     * case). The friend-request row is not a friend and is left out.
     */
    public static void searchKeyWord(String key, List<InfaceItemInfo> result, List<FriendInfo> friends) {
        if (TextUtils.isEmpty(key) || friends == null) {
            return;
        }
        String lower = key.toLowerCase(Locale.ROOT);
        for (FriendInfo friend : friends) {
            if ("friend_verification".equalsIgnoreCase(friend.getUser_id())) {
                continue;
            }
            if (contains(friend.getRename(), lower) || contains(friend.getNick_name(), lower)
                    || contains(friend.getUser_name(), lower) || contains(friend.getUser_id(), lower)) {
                result.add(friend);
            }
        }
    }

    private static boolean contains(String text, String lowerKey) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerKey);
    }

    /** The face thumbnail address of a user, for the area of the stored country (CN: 1, else 2). */
    public static String getUserFaceUrl(Context context, String userId) {
        String country = PreferencesManager.getInstance(context).get("current_country");
        return UserFaceUtils.getFaceThumbnailUrl(userId, null, "CN".equalsIgnoreCase(country) ? "1" : "2");
    }
}
