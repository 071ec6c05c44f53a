/*
 * Turns incoming chat messages into a single system notification while the app is in the
 * background, and can also post plain-text and full-screen call-style notifications. The message
 * paths count messages in notificationNum and distinct conversation ids in fromUsers.
 * handleMessage then builds a notification from generateBaseBuilder, whose defaults an optional
 * ThinkNotificationInfoProvider and ThinkClient's notificationListener may override. Every post
 * reuses NOTIFY_ID, so each one replaces the last, and the counts only return to zero through
 * reset or resetNotificationCount. Below Android O, vibrateAndPlayTone supplies vibration and
 * sound; from O on, the channel created in init carries them.
 */
package com.evtavo.thinkim.core.im.notify

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Vibrator
import android.text.TextUtils

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.AppUtils
import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.base.AppHelper
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.utils.BadgeUtils

import java.util.Locale

@SuppressLint("ServiceCast")
class ThinkNotifier(context: Context) {

    private val TAG = "ThinkNotifier"

    /**
     * Filled by String.format with the distinct-conversation count and then the message count; for
     * example, 2 conversations and 5 messages give "2 contacts sent 5 messages".
     */
    private val MSG_ENG = "%s contacts sent %s messages"
    private val MSG_CH = "%s个联系人发来%s条消息"

    /**
     * Every post in this class uses this id, so a new notification replaces the one shown. It is
     * also the request code of every PendingIntent here, so with FLAG_UPDATE_CURRENT a pending
     * intent for an equal intent is updated in place.
     */
    private var NOTIFY_ID = 0x155

    private val CHANNEL_ID = "think_im_notification"    // 消息提醒channel id
    /**
     * Read as alternating off/on durations in milliseconds: start at once, vibrate 180, pause 80,
     * vibrate 120. Used by the O+ channel and by the pre-O vibrate call.
     */
    private val VIBRATION_PATTERN = longArrayOf(0, 180, 80, 120)

    /**
     * Holds conversation ids, not sender ids, so three messages from two conversations give size 2
     * while notificationNum becomes 3.
     */
    private val fromUsers: HashSet<String> = HashSet()

    private var notificationNum: Int = 0
    private var notificationManager: NotificationManager? = null
    private var appContext: Context? = null
    private var packageName: String? = null
    private val audioManager: AudioManager
    private val vibrator: Vibrator
    private val msg: String

    private var ringtone: Ringtone? = null
    var notificationInfoProvider: ThinkNotificationInfoProvider? = null
    /**
     * Time of the last vibrate/tone attempt, used to drop a second attempt within one second.
     */
    private var lastNotifyTime: Long = 0

    /**
     * 外围可监听获取信息以自行设定
     *
     */
    interface ThinkNotificationInfoProvider {
        /**
         * 自定义Title
         *
         * @param message
         * @return null表示不自定义由默认实现，否则由此接口的实现者来提供message对应的notification的title
         */
        fun getTitle(message: ThinkRawMessage): String?

        /**
         * 自定义Displayed text
         *
         * @param message
         * @return null表示不自定义由默认实现，否则由此接口的实现者来提供message对应的notification的ticker text
         */
        fun getDisplayedText(message: ThinkRawMessage): String?

        /**
         * 自定义content text
         *
         * @param message
         * @return null表示不自定义由默认实现，否则由此接口的实现者来提供message对应的notification的content text
         */
        fun getLatestText(message: ThinkRawMessage, fromUsersNum: Int, messageNum: Int): String?

        /**
         * 自定义notification的intent，比如点击notification后打开的intent
         *
         * @param message
         * @return null表示不自定义由默认实现，否则表示notification对应的intent
         */
        fun getLaunchIntent(message: ThinkRawMessage): Intent?

        /**
         * 设置自定义的notification消息的small icon
         *
         * @param message
         * @return 0表示不自定义由默认实现，否则表示message对应的notification的small icon
         */
        @DrawableRes
        fun getSmallIcon(message: ThinkRawMessage): Int
    }

    /**
     * Clears the counters and then removes the shown notification; the badge number set through
     * BadgeUtils is not touched here.
     */
    fun reset() {
        resetNotificationCount()
        cancelNotification()
    }

    /**
     * Leaves any shown notification in place, so the next message restarts counting from 1 while
     * the old notification stays until it is replaced.
     */
    fun resetNotificationCount() {
        notificationNum = 0
        fromUsers.clear()
    }

    /**
     * Cancels only the NOTIFY_ID notification; a null manager makes this a no-op.
     */
    fun cancelNotification() {
        if (notificationManager != null) {
            notificationManager!!.cancel(NOTIFY_ID)
        }
    }

    /**
     * Handle the new message
     *
     * @param message
     */
    @Synchronized
    fun notify(message: ThinkRawMessage) {
        val settingsProvider = ThinkClient.instance.settingsProvider
        // The settings provider can veto each message before anything is counted.
        if (!settingsProvider.isMsgNotifyAllowed(message)) {
            return
        }
        // In the foreground nothing is counted or shown, so the message never reaches the totals.
        if (!AppUtils.isAppForeground()) {
            XLog.d(TAG, "app is running in background")
            notificationNum++
            fromUsers.add(message.conversationId)
            handleMessage(message)
            return
        }
    }

    @Synchronized
    fun notify(messages: List<ThinkRawMessage>) {
        val settingsProvider = ThinkClient.instance.settingsProvider
        // The batch is checked once with a null message, so per-message rules of the settings
        // provider cannot apply here.
        if (!settingsProvider.isMsgNotifyAllowed(null)) {
            return
        }
        if (!AppUtils.isAppForeground()) {
            XLog.d(TAG, "app is running in background")
            for (message in messages) {
                notificationNum++
                fromUsers.add(message.conversationId)
            }

            // Every message is counted, but only the last one drives the title, intent and icon;
            // an empty list fails here with index -1 before handleMessage runs.
            handleMessage(messages.get(messages.size - 1));

            return
        }
    }

    /**
     * 发消息时弹出通知
     *
     * @param content
     */
    @SuppressLint("WrongConstant")
    @Synchronized
    fun notify(content: String?) {
        // Unlike the message paths, this leaves the counts alone and shows content as both ticker
        // and text, replacing whatever message notification is shown.
        if (!AppUtils.isAppForeground()) {
            try {
                val builder = generateBaseBuilder(content)
                val notification = builder.build()
                notificationManager!!.notify(NOTIFY_ID, notification)
                // From O on, the channel's own sound and vibration apply, so manual feedback would
                // double them.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    vibrateAndPlayTone(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 发消息时弹出通知
     *
     * @param content
     */
    @SuppressLint("WrongConstant")
    @Synchronized
    fun notify(fullScreenIntent: Intent, title: String?, content: String) {
        if (!AppUtils.isAppForeground()) {
            try {
                var builder = generateBaseFullIntentBuilder(fullScreenIntent, content)
                // A null or empty title keeps the app label set by the builder.
                if (!TextUtils.isEmpty(title)) {
                    builder.setContentTitle(title)
                }
                val notification = builder.build()
                notificationManager!!.notify(NOTIFY_ID, notification)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    vibrateAndPlayTone(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Posts only when ThinkClient's notificationListener is set and its onNotificationClick
     * returns an intent; otherwise the counts stay raised but nothing is shown. Any exception is
     * printed and swallowed.
     */
    protected fun handleMessage(message: ThinkRawMessage) {
        try {
            // Unless selfNotify is enabled, messages sent by the signed-in account stop here.
            if (!ThinkClient.instance.options.getSelfNotify() && message.fromId == ThinkClient.instance.currentUser) {
                // 不显示当前登录账号的notification
                return
            }
            // Default text: with fromUsers of size 1 and notificationNum 4, in English this reads
            // "1 contacts sent 4 messages"; the base builder sets it as both ticker and content
            // text.
            var ticker: String? = String.format(msg, fromUsers.size, notificationNum)
            val builder = generateBaseBuilder(ticker)
            // The running total since the last reset, not just this message or batch.
            builder.setNumber(notificationNum)
            if (notificationInfoProvider != null) {
                // lisnter设置了provider, 调用方自定义notification
                val customNotifyTitle = notificationInfoProvider!!.getTitle(message)
                val customNotifyText = notificationInfoProvider!!.getDisplayedText(message)
                val customIntent = notificationInfoProvider!!.getLaunchIntent(message)
                // Reassigning ticker only affects the content text set below; the builder's ticker
                // keeps the default count string unless getDisplayedText overrides it.
                ticker = notificationInfoProvider!!.getLatestText(message, fromUsers.size, notificationNum)
                val customSmallIcon = notificationInfoProvider!!.getSmallIcon(message)

                if (customNotifyTitle != null) {
                    // 设置自定义的notification标题
                    builder.setContentTitle(customNotifyTitle)
                }

                if (customNotifyText != null) {
                    // 设置自定义的状态栏提示内容
                    builder.setTicker(customNotifyText)
                }

                if (customIntent != null) {
                    // 设置自定义的notification触发的intent
                    val pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, customIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    builder.setContentIntent(pendingIntent)
                }

                if (ticker != null) {
                    // 设置自定义的notification的content部分显示的文字
                    builder.setContentText(ticker)
                }

                // 0 is the interface's signal to keep the app icon from generateBaseBuilder.
                if (customSmallIcon != 0) {
                    // 设置自定义的notification的small icon
                    builder.setSmallIcon(customSmallIcon)
                }
            }

            val listener = ThinkClient.instance.notificationListener
            if (listener != null) {
                // lisnter设置了listener, 调用方自定义notification
                val customIntent = listener.onNotificationClick(message)
                if (customIntent != null) {
                    // 设置自定义的notification触发的intent
                    val pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, customIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    builder.setContentIntent(pendingIntent)
                } else {
                    return
                }

                val notification = builder.build()
                // The launcher badge gets the same running count as setNumber.
                BadgeUtils.setBadgeCount(notificationNum, AppHelper.instance, notification);
                notificationManager!!.notify(NOTIFY_ID, notification)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    vibrateAndPlayTone(message)
                }

                return
            }
            // lisnter没设置callback，调用方未自定义notification
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the defaults every message notification starts from: the app label as title, content
     * as ticker and text, a tap that opens the package's launch intent, and auto-cancel on tap.
     */
    private fun generateBaseBuilder(content: String?): NotificationCompat.Builder {
        val packageManager = appContext!!.packageManager
        val appname = packageManager.getApplicationLabel(appContext!!.applicationInfo).toString()
        val intent: Intent?
        val pendingIntent: PendingIntent

        intent = appContext!!.packageManager.getLaunchIntentForPackage(packageName!!)
        pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        var builder: NotificationCompat.Builder? = null
        builder = NotificationCompat.Builder(appContext!!, CHANNEL_ID)

        return builder.setSmallIcon(appContext!!.applicationInfo.icon)
                .setContentTitle(appname)
                .setTicker(content)
                .setContentText(content)
                .setWhen(System.currentTimeMillis() + ThinkClient.getOffsetTime())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
    }

    /**
     * Same base as generateBaseBuilder, but with high priority, the call category and the given
     * intent as a full-screen intent instead of a content intent.
     */
    private fun generateBaseFullIntentBuilder(fullScreenIntent: Intent, content: String): NotificationCompat.Builder {
        val packageManager = appContext!!.packageManager
        val appname = packageManager.getApplicationLabel(appContext!!.applicationInfo).toString()
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(appContext, NOTIFY_ID, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        var builder: NotificationCompat.Builder? = null
        builder = NotificationCompat.Builder(appContext!!, CHANNEL_ID)

        return builder.setSmallIcon(appContext!!.applicationInfo.icon)
                .setContentTitle(appname)
                .setTicker(content)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setFullScreenIntent(pendingIntent, true)
    }

    /**
     * 手机震动和声音提示
     */
    fun vibrateAndPlayTone(message: ThinkRawMessage?) {
        // Checked with a null message, the same global rule the batch path uses.
        val settingsProvider = ThinkClient.instance.settingsProvider
        if (!settingsProvider.isMsgNotifyAllowed(null)) {
            return
        }

        // disable app double sound
        if (System.currentTimeMillis() - lastNotifyTime < 1000) {
            return
        }

        try {
            // Stamped before the silent-mode check, so a call made while silent still starts the
            // one-second window.
            lastNotifyTime = System.currentTimeMillis()

            //判断是否处于静音模式
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
                XLog.e(TAG, "in slient mode now")
                return
            }
            if (settingsProvider.isMsgVibrateAllowed(message)) {
                // Repeat index -1 plays the pattern once without looping.
                vibrator.vibrate(VIBRATION_PATTERN, -1)
            }
            if (settingsProvider.isMsgSoundAllowed(message)) {
                // The ringtone is looked up once and reused; if the lookup fails it stays null and
                // the next call tries again.
                if (ringtone == null) {
                    val notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    ringtone = RingtoneManager.getRingtone(appContext, notificationUri)
                    if (ringtone == null) {
                        XLog.d(TAG, "cant find ringtone at:" + notificationUri.path)
                        return
                    }
                }

                // A tone that is already playing is not restarted.
                if (!ringtone!!.isPlaying) {
                    val vendor = Build.MANUFACTURER

                    ringtone!!.play()
                    // on samsung devices, stop the ringtone after 3s if it is still playing
                    if (vendor != null) {
                        // Only on Samsung devices, a thread waits 3000 ms and stops the tone if it
                        // is still playing; that thread ignores its own exceptions.
                        if (vendor.lowercase().contains("samsung")) {
                            val ctlThread = object : Thread() {
                                override fun run() {
                                    try {
                                        sleep(3000)
                                        if (ringtone!!.isPlaying()) {
                                            ringtone!!.stop()
                                        }
                                    } catch (e: Exception) {
                                    }

                                }
                            }
                            ctlThread.start()
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs after the property initializers above, so CHANNEL_ID and VIBRATION_PATTERN are already
     * set when the channel is created.
     */
    init {
        appContext = context.applicationContext;
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id leaves its importance and vibration as
            // first set, so later changes here do not reach devices that already have the channel.
            val notificationChannel = NotificationChannel(CHANNEL_ID, "think im channel.", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setVibrationPattern(VIBRATION_PATTERN);
            notificationChannel.setShowBadge(true);
            notificationManager!!.createNotificationChannel(notificationChannel);
        }
        packageName = appContext?.applicationInfo?.packageName;
        val language = Locale.getDefault().language
        // Only the language code is compared, so any Chinese locale picks MSG_CH and every other
        // language picks MSG_ENG.
        msg = if (language == "zh") MSG_CH else MSG_ENG
        audioManager = appContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        vibrator = appContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
}
