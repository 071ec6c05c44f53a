package com.evtavo.thinkim.core.im.helper

import com.elvishew.xlog.XLog
import java.io.PrintWriter
import java.io.StringWriter

class UncaughtExceptionHandler: Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        var ex: Throwable? = e
        // Logs every trace in the cause chain as one crash entry. The exception is not rethrown
        // here.
        while (ex != null) {
            ex.printStackTrace(pw)
            ex = ex.cause
        }
        XLog.e("crash " + sw.toString())
        pw.close()
    }
}
