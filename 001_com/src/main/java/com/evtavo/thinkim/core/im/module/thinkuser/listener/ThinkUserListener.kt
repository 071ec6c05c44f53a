/*
 * Callback contract for user status: a change for one id, a forced offline notice, and a
 * string-keyed status map.
 */
package com.evtavo.thinkim.core.im.module.thinkuser.listener

import com.evtavo.thinkim.core.im.module.thinkuser.bean.UserStatus

interface ThinkUserListener {
    /**
     * 在线/客服状态修改
     */
    fun statusSwitch(id: String, status: UserStatus)

    /**
     * 强制下线
     */
    fun forcedOffline()

    /**
     * 商户/客服默认状态
     */
    fun initUserStatus(data: MutableMap<String, UserStatus>)
}
