/*
 * Keeps user records in two stores. The logged-in user is edited in ThinkClient's currentIMUser
 * and saved with MMKVUtils, while other users go through DBHelper. The set methods branch on
 * whether the uid matches the current user.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.IMUserPrefix
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.helper.DBHelper
import com.evtavo.thinkim.core.im.utils.MMKVUtils


object ThinkUserManager {

    fun setUser(userId: String, name: String, avatar: String?) {

        val thinkClient = ThinkClient.instance
        if (thinkClient.currentIMUser != null &&
            userId.equals(thinkClient.currentIMUser!!.uid)
        ) {//更新当前用户
            val thinkIMUser: ThinkIMUser = thinkClient.currentIMUser!!
            // An empty or null avatar keeps the stored one; setCurrentUserAvatar, by contrast,
            // writes null as given.
            if (!avatar.isNullOrEmpty()){
                thinkIMUser.avatar = avatar
            }
            thinkIMUser.name = name
            MMKVUtils.saveCurrentUser(thinkIMUser)
        } else {
            DBHelper.tryAddUser(ThinkIMUser(userId, name, avatar))
        }
    }

    fun getUser(userId: String): ThinkIMUser? {
        var nethash = userId
        // replace drops every occurrence of each prefix anywhere in the id, not only at the start.
        nethash = nethash.replace(IMUserPrefix.NORMAL.prefix, "")
        nethash = nethash.replace(IMUserPrefix.MERCHANT.prefix, "")
        return DBHelper.getUser(nethash)
    }

    fun setCurrentUserAvatar(avatar: String?) {
        val thinkClient = ThinkClient.instance
        if (thinkClient.currentIMUser != null){
            thinkClient.currentIMUser!!.avatar = avatar
            MMKVUtils.saveCurrentUser(thinkClient.currentIMUser!!)
        }
    }

    //更新数据库中的用户是不是VIP用户
    fun setUserVip(userId: String, isVip: Boolean){
        // Looks up userId unchanged, without getUser's prefix stripping; an unknown id does
        // nothing.
        val user = DBHelper.getUser(userId)
        user?.apply {
            this.isVip = isVip
            DBHelper.updateUser(this)
        }
        
    }

    fun setIMLoginUser(userId: String, userName: String, avatar: String? = "") {
        val thinkClient = ThinkClient.instance
        if (thinkClient.currentIMUser != null &&
            userId.equals(thinkClient.currentIMUser!!.uid)
        ) {//更新当前用户
            val thinkIMUser: ThinkIMUser = thinkClient.currentIMUser!!
            if (!avatar.isNullOrEmpty()){
                thinkIMUser.avatar = avatar
            }
            thinkIMUser.name = userName
            MMKVUtils.saveCurrentUser(thinkIMUser)
        } else {
            // Unlike setUser, a different uid is saved as the new current user rather than added
            // to the database.
            MMKVUtils.saveCurrentUser(ThinkIMUser(userId, userName, avatar))
        }
    }
}
