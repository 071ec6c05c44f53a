/*
 * Re-syncs the chat manager's local time whenever the system date or clock changes, and ignores
 * every other broadcast action.
 */
package com.evtavo.thinkim.core.im.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.evtavo.thinkim.core.im.ThinkClient

class TimeZoneReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Exceptions from the time correction are swallowed.
        try {
            if (Intent.ACTION_DATE_CHANGED == action) {
                // The ?. chain skips the correction when the client instance or its chat manager
                // is null.
                ThinkClient.instance?.chatManager?.correctLocalTime()
            }
            if (Intent.ACTION_TIME_CHANGED == action) {
                ThinkClient.instance?.chatManager?.correctLocalTime()
            }
        } catch (ignore: Exception) {
        }
    }
}
