package com.evtavo.thinkim.core.im.utils

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import java.util.ArrayList

object BadgeUtils {
    
    fun setBadgeCount(count: Int, context: Context, notification: Notification? = null) {
        // Negative counts are ignored; zero still reaches the launcher.
        if (count < 0) return
        
        // The brand is compared in lower case, and brands not listed here get no badge.
        when (Build.BRAND.lowercase()) {
            "huawei", "honor" -> setHuaweiBadge(count, context)
            "xiaomi" -> setXiaomiBadge(count, notification)
            "samsung" -> setSamsungBadge(count, context)
        }
    }

    private fun setXiaomiBadge(count: Int, notification: Notification?) {
        // Xiaomi keeps the count on the Notification itself, so nothing happens without one.
        notification?.apply {
            try {
                // Reflection failures on other ROMs are caught and printed, never thrown.
                val field = javaClass.getDeclaredField("extraNotification")
                val extraNotification = field.get(this)
                val method = extraNotification.javaClass.getDeclaredMethod(
                    "setMessageCount", 
                    Int::class.javaPrimitiveType
                )
                method.invoke(extraNotification, count)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setHuaweiBadge(count: Int, context: Context): Boolean {
        return try {
            val launcherClassName = getLauncherClassName(context)
            // With no launchable activity there is no class to badge, so the provider is not
            // called.
            if (launcherClassName.isEmpty()) return false
            
            val bundle = Bundle().apply {
                putString("package", context.packageName)
                putString("class", launcherClassName)
                putInt("badgenumber", count)
            }
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                bundle
            )
            // True only means the provider call did not throw; its result is not checked.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun setSamsungBadge(count: Int, context: Context): Boolean {
        return try {
            val launcherClassName = getLauncherClassName(context)
            if (launcherClassName.isEmpty()) return false
            
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE").apply {
                putExtra("badge_count", count)
                putExtra("badge_count_package_name", context.packageName)
                putExtra("badge_count_class_name", launcherClassName)
            }
            context.sendBroadcast(intent)
            // True only means the broadcast was sent; nobody confirms receipt.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
   
    private fun setZukBadge(count: Int, context: Context): Boolean {
        return try {
            val bundle = Bundle().apply {
                putStringArrayList("app_shortcut_custom_id", ArrayList())
                putInt("app_badge_count", count)
            }
            
            val uri = Uri.parse("content://com.android.badge/badge")
            val result = context.contentResolver.call(
                uri,
                "setAppBadgeCount",
                null,
                bundle
            )
            
            // Success requires the provider to return a Bundle.
            result != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    
    private fun setHTCBadge(count: Int, context: Context): Boolean {
        return try {
            val launcherComponentName = getLauncherComponentName(context) ?: return false
            
            val intent = Intent("com.htc.launcher.action.SET_NOTIFICATION").apply {
                // The short form looks like "package/.Activity".
                putExtra("com.htc.launcher.extra.COMPONENT", launcherComponentName.flattenToShortString())
                putExtra("com.htc.launcher.extra.COUNT", count)
            }
            context.sendBroadcast(intent)
            
            // 同时设置快捷方式角标
            val updateIntent = Intent("com.htc.launcher.action.UPDATE_SHORTCUT").apply {
                putExtra("packagename", launcherComponentName.packageName)
                putExtra("count", count)
            }
            context.sendBroadcast(updateIntent)
            
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun getLauncherClassName(context: Context): String {
        // Empty when the package has no launch intent; callers treat empty as failure.
        return getLauncherComponentName(context)?.className.orEmpty()
    }
    
    private fun getLauncherComponentName(context: Context): ComponentName? {
        return context.packageManager
            .getLaunchIntentForPackage(context.packageName)
            ?.component
    }
}
