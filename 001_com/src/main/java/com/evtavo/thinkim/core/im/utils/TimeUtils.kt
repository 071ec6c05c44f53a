package com.evtavo.thinkim.core.im.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Short times of the chat: the time for today, "yesterday" and the time for yesterday. */
object TimeUtils {

    /** null for older dates (the caller writes the full date). */
    @JvmStatic
    fun getTimestampString(context: Context, date: Date): String? {
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
        val day = Calendar.getInstance().apply { this.time = date }
        val today = Calendar.getInstance()
        if (sameDay(day, today)) return time
        today.add(Calendar.DAY_OF_YEAR, -1)
        if (sameDay(day, today)) {
            val id = context.resources.getIdentifier("im_yesterday", "string", context.packageName)
            val yesterday = if (id != 0) context.getString(id) else "Yesterday"
            return "$yesterday $time"
        }
        return null
    }

    private fun sameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
