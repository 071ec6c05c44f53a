/*
 * Extends xLog's default border formatter so that any non-empty bordered block begins with a space
 * and a line break.
 */
package com.evtavo.thinkim.core.im.utils

import com.elvishew.xlog.formatter.border.DefaultBorderFormatter
import com.elvishew.xlog.internal.SystemCompat

class XLogBorderFormatter : DefaultBorderFormatter() {
    override fun format(segments: Array<out String>?): String {
        val formatted = super.format(segments)
        // Empty output stays empty, so no separator is added when there is nothing to frame.
        val format = if (formatted.isNotEmpty()) " ${SystemCompat.lineSeparator}$formatted" else formatted
        return format
    }
}
