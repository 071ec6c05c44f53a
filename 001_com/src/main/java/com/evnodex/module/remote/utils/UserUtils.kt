/*
 * Works out the user's contact phone and email for remote features. A value saved with
 * saveRemotePhone or saveRemoteEmail takes priority, and the stored Hawk user is the fallback.
 * Either value becomes "" when it contains the device serial number or fails the check in
 * isNotValidValue. remoteRealContactInfo joins the two results.
 */
package com.evnodex.module.remote.utils

import com.blankj.utilcode.util.SPUtils
import com.orhanobut.hawk.Hawk
import com.evtavo.thinkbase.app.BaseApplication
import com.evtavo.thinkbase.bean.UserInfoBean
import com.evtavo.thinkbase.utils.AppUtils

object UserUtils {
    /**
     * This reads Hawk again on every access, and a missing user gives "".
     */
    private val phone get() = Hawk.get<UserInfoBean>("user_info")?.phone ?: ""

    private val Email get() = Hawk.get<UserInfoBean>("user_info")?.email ?: ""

    private val mSn: String get() = BaseApplication.getAISerialNumber(AppUtils.getApp())

    private fun isNotValidValue(value: String): Boolean {
       return value.startsWith("98888") && value.endsWith("@device.com")
    }
    val remotePhone: String
        get() {
            var realPhone = SPUtils.getInstance().getString("remote_user_phone") ?: ""
            if (realPhone.isBlank()) realPhone = phone
            // The serial check runs only when the serial is non-empty, because every string
            // contains "".
            if (mSn.let { it.isNotEmpty() && realPhone.contains(it) } || isNotValidValue(realPhone)) return ""
            return realPhone
        }

    val remoteEmail: String
        get(){
            var realEmail = SPUtils.getInstance().getString("remote_user_email") ?: ""
            if(realEmail.isBlank()) realEmail = Email
            val sn = mSn
            if(sn.isNotEmpty() && realEmail.contains(sn) || isNotValidValue(realEmail)) return ""
            return realEmail
        }
    val remoteRealContactInfo: String
        get() {
            val realPhone = remotePhone
            val realEmail = remoteEmail
            // A phone of "123" and an email of "a@b" give "a@b\n123". Equal values appear once,
            // and if both are blank the result is "".
            return when{
                realPhone.isBlank() -> realEmail
                realEmail.isBlank() -> realPhone
                realPhone == realEmail -> realEmail
                else -> realEmail + "\n" + realPhone
            }
        }

    fun saveRemotePhone(phone: String) = SPUtils.getInstance().put("remote_user_phone", phone)
    fun saveRemoteEmail(email: String) = SPUtils.getInstance().put("remote_user_email", email)

}
