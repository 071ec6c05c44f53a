/*
 * Applies a time chosen in the picker to the publish form. The label shows the time reformatted
 * with a seconds field, or the "now" string when time is null. startAtTimeSec becomes the picked
 * time in seconds, or 0 for now.
 */
package com.evnodex.module.remote.fragment

import com.renvenix.golo3.tools.DateUtil
import com.renvenix.x431.diag.R
import com.renvenix.x431pro.utils.TimePickerDialog
import java.util.Calendar

class PublicTimePickListener(private val fragment: HomePublicOrderFragment) :
    TimePickerDialog.OnTimePickListener {
    override fun onPick(time: String?) {
        val timeStr = if (time == null) {
            null
        } else {
            DateUtil.contverStringToString(
                time,
                "yyyy-MM-dd HH:mm",
                "yyyy-MM-dd HH:mm:ss"
            )
        }
        (if (time == null) null else timeStr).let {
            fragment.mPublicBinding.tvPublicTime.text = it ?: fragment.getString(R.string.str_now)
        }
        val calendar: Calendar = Calendar.getInstance()
        val startTimeSec: Long =
            DateUtil.getSecondByTimeStr(time, "yyyy-MM-dd HH:mm")
        // Going through Calendar milliseconds and dividing back by 1000 returns the same seconds,
        // e.g. 1700000000 becomes 1700000000000 and then 1700000000 again.
        calendar.timeInMillis = startTimeSec * 1000
        // A null time, meaning now, is stored as 0.
        fragment.startAtTimeSec = (if (time == null) 0 else calendar.timeInMillis / 1000)
    }

}
