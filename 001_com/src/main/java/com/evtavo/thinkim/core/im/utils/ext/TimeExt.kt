/*
 * Converts between epoch-millisecond Longs and date strings through shared top-level
 * SimpleDateFormat instances, and tests whether two timestamps lie more than a number of hours,
 * minutes, seconds or days apart. Each formatter keeps the timeZone last assigned to it, so
 * toFormat leaves dateFormat on Asia/Shanghai until toDate or toTimeStr resets it to the device
 * default.
 */
package com.evtavo.thinkim.core.im.utils.ext

import android.content.Context
import com.evtavo.thinkim.core.im.base.AppHelper
import com.evtavo.thinkim.core.im.utils.TimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
val VIDEO_TIME_FORMAT = "mm:ss"
val DATE_FROMAT_DAY = "yyyy-MM-dd"
val DATE_FROMAT_MONTH = "yyyy-MM"
val DATE_FROMAT_YEAR = "yyyy"
/**
 * One instance per pattern is reused by every caller, so a timeZone set by one function carries
 * over into later calls.
 */
val dateFormat = SimpleDateFormat(DATE_FORMAT)
val dateFormatDay = SimpleDateFormat(DATE_FROMAT_DAY)
val dateFormatMonth = SimpleDateFormat(DATE_FROMAT_MONTH)
val dateFormatYear = SimpleDateFormat(DATE_FROMAT_YEAR)
val videoTImeFormat = SimpleDateFormat(VIDEO_TIME_FORMAT)

fun Long.toTimeStr(context: Context): String {
    val date = Date()
    date.time = this
    // When TimeUtils.getTimestampString yields null, the full yyyy-MM-dd HH:mm:ss form of the same
    // instant is used.
    val timeStr = TimeUtils.getTimestampString(context, date) ?: dateFormat.format(this)
    return timeStr
}

/**
 * 视频持续时间
 * */
fun Long.toVideoTimeStr(): String {
    // Formats the duration itself, independent of zone. 90_000 gives "01:30", and a duration of an
    // hour or more gives "H:mm:ss".
    val totalSeconds = this / 1000
    val hours = totalSeconds / 3600
    val timeStr = if (hours > 0) {
        "%d:%02d:%02d".format(hours, totalSeconds % 3600 / 60, totalSeconds % 60)
    } else {
        "%02d:%02d".format(totalSeconds / 60, totalSeconds % 60)
    }
    return timeStr
}



/**
 * 日期转字符串
 */
fun Long.toFormat(): String {
    val selfTimeZone = TimeZone.getDefault().id
    // The difference is in milliseconds. With the device on UTC it is -28_800_000, so the instant
    // moves back eight hours and is then printed in Shanghai time, giving the device's own
    // wall-clock reading.
    val selfTimeZoneOffset = getTimezoneDifferenceInSecond("Asia/Shanghai", selfTimeZone)
    val convertToUTC = this + (selfTimeZoneOffset)
    dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    val format = dateFormat.format(convertToUTC)
    return format
}

fun Long.toFormatDay(): String {
    val format = dateFormatDay.format(this)
    return format
}

fun Long.toFormatMonth(): String {
    val format = dateFormatMonth.format(this)
    return format
}

fun Long.toFormatYear(): String {
    val format = dateFormatYear.format(this)
    return format
}

/**
 * 字符串转时间戳
 */
fun String.toTime(): Long {
    // Any parse failure, including text that does not match the pattern, returns 0L instead of
    // throwing.
    val time = try {
        dateFormat.parse(this)!!.time
    } catch (e: Exception) {
        0L
    }
    return time
}

fun String.day2Time(): Long {
    val time = try {
        dateFormatDay.parse(this)!!.time
    } catch (e: Exception) {
        0L
    }
    return time
}

fun String.month2Time(): Long {
    val time = try {
        dateFormatMonth.parse(this)!!.time
    } catch (e: Exception) {
        0L
    }
    return time
}

fun String.year2Time(): Long {
    val time = try {
        dateFormatYear.parse(this)!!.time
    } catch (e: Exception) {
        0L
    }
    return time
}


/**
 * 字符串转成日期
 */
@Throws(ParseException::class)
fun String.toDate(): Date {
    // Resets the zone that toFormat may have left on Asia/Shanghai, so the text is read as
    // device-local time.
    dateFormat.timeZone = TimeZone.getDefault()
    val parse = dateFormat.parse(this)
    return parse
}

/**
 * 获取时间
 */
@Throws(ParseException::class)
fun String.toTimeStr(): String {
    if (isEmpty()) {
        return ""
    }

    // Empty input has already returned an empty string, and here a parse failure propagates as
    // ParseException rather than becoming 0L.
    val timeStr = TimeUtils.getTimestampString(AppHelper.instance, dateFormat.apply {
        this.timeZone = TimeZone.getDefault()
    }.parse(this)!!) ?: dateFormat.format(this)
    return timeStr
}

/**
 * 在最后时间相隔 某个时间段 开始时间
 * @receiver Long
 * @param unit String
 * @param count Int
 * @return Boolean
 */
fun Long.intervalTime(unit: String, lastTime: Long, count: Int): Boolean {
    // The comparison is strict: with unit "minute" and count 5, a gap of exactly 300_000 ms gives
    // false and 300_001 gives true. Any other unit string gives false.
    val result: Boolean = when (unit) {
        "hour" -> {
            (abs(this - lastTime) > count * 3600 * 1000)
        }
        "minute" -> {
            abs(this - lastTime) > count * 60 * 1000
        }
        "second" -> {
            abs(this - lastTime) > count * 1000
        }
        "day" -> {
            abs(this - lastTime) > count * 3600L * 24 * 1000
        }
        else -> {
            false
        }
    }
    return result
}

/**
 * 在最后时间相隔 某个时间段
 */
fun Long.intervalHour(last: Long, count: Int): Boolean {
    // True only when the absolute gap, in either direction, exceeds count hours.
    val s = abs(this - last) > count * 3600 * 1000
    return s
}

/**
 * 在最后时间相隔 某个时间段
 */
fun Long.intervalMinute(last: Long, count: Int): Boolean {
    val s = abs(this - last) > count * 60 * 1000
    return s
}

/**
 * 在最后时间相隔 某个时间段
 */
fun Long.intervalSecond(last: Long, count: Int): Boolean {
    val s = abs(this - last) > count * 1000
    return s
}

/**
 * 在最后时间相隔 某个时间段
 */
fun Long.intervalDay(last: Long, count: Int): Boolean {
    val s = abs(this - last) > count * 3600L * 24 * 1000
    return s
}

/**
 * Each zone's DST savings count only if that zone is in daylight time right now, so the result can
 * change over the year. It is positive when zone2 is ahead of zone1.
 */
fun getTimezoneDifferenceInSecond(zone1: String, zone2: String): Int {
    val date = Date()

    val fromTz = TimeZone.getTimeZone(zone1)
    val toTz = TimeZone.getTimeZone(zone2)

    val offset1 = fromTz.rawOffset + if (fromTz.inDaylightTime(date)) fromTz.dstSavings else 0
    val offset2 = toTz.rawOffset + if (toTz.inDaylightTime(date)) toTz.dstSavings else 0

    val diff = offset2 - offset1
    return diff
}
