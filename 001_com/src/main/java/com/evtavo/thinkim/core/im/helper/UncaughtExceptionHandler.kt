/*
 * Logs the crash stack for each exception in the cause chain. It then hands off to the handler
 * that was the default when this one was constructed, or kills the process.
 */
package com.evtavo.thinkim.core.im.helper

import android.os.Process
import com.elvishew.xlog.XLog
import java.io.PrintWriter
import kotlin.system.exitProcess
import java.io.StringWriter

class UncaughtExceptionHandler: Thread.UncaughtExceptionHandler {
    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        var ex: Throwable? = e
        while (ex != null) {
            ex.printStackTrace(pw)
            ex = ex.cause
        }
        XLog.e("crash " + sw.toString())
        pw.close()
        val previous = previousHandler
        // The identity check stops self-delegation when this instance was already the default at
        // construction.
        if (previous != null && previous !== this) {
            previous.uncaughtException(t, e)
        } else {
            Process.killProcess(Process.myPid())
            exitProcess(10)
        }
    }
}
