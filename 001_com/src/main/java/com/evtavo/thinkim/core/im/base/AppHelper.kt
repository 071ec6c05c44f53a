/*
 * Keeps the application context in a global object, and in init sets up key-value storage, the
 * file downloader and logging in that order. The context is stored first because the storage setup
 * and the string helper both read it. Logging setup reads ThinkClient's options, so the client and
 * its options must exist before init runs.
 */
package com.evtavo.thinkim.core.im.base

import android.app.Application
import android.content.Context
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter
import com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter
import com.elvishew.xlog.formatter.message.xml.DefaultXmlFormatter
import com.elvishew.xlog.formatter.stacktrace.DefaultStackTraceFormatter
import com.elvishew.xlog.formatter.thread.DefaultThreadFormatter
import com.elvishew.xlog.printer.AndroidPrinter
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.mmkv.MMKV
import com.evtavo.thinkim.core.BuildConfig
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.utils.XLogBorderFormatter

object AppHelper {
    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var instance: Context;
    /**
     * Becomes true once XLog.init has run, even when the chosen level prints nothing.
     */
    var isXLogInited = false

    fun init(app: Application) {
        instance = app.applicationContext;
        MMKV.initialize(instance)
        FileDownloader.setupOnApplicationOnCreate(app)
        initXLog()
    }

    private fun initXLog() {
        // Logs print only in debug builds with logging enabled in the client options; every other
        // case uses NONE.
        val config = LogConfiguration.Builder()
                .logLevel(
                        if (BuildConfig.DEBUG && ThinkClient.instance.options.getLogEnable()) LogLevel.ALL // Specify log level, logs below this level won't be printed
                        else LogLevel.NONE
                )
                .tag("ThinkIM") // Specify TAG
                .enableThreadInfo() // Enable thread info
                .enableStackTrace(1) // Enable stack trace info with depth 1
                .enableBorder() // Enable border
                .borderFormatter(XLogBorderFormatter())//边框格式化
                .jsonFormatter(DefaultJsonFormatter()) // Formatter for json
                .xmlFormatter(DefaultXmlFormatter()) // Formatter for xml
                .throwableFormatter(DefaultThrowableFormatter()) // Formatter for throwable
                .threadFormatter(DefaultThreadFormatter()) // Formatter for thread
                .stackTraceFormatter(DefaultStackTraceFormatter()) // Formatter for stack trace
                .build()

        val androidPrinter = AndroidPrinter()
        XLog.init(config, androidPrinter)
        this.isXLogInited = true

    }

    /**
     * Looks the id up in the stored context's resources, so it works only after init.
     */
    fun AppHelper.string(resId: Int) :String{
        var string = AppHelper.instance.resources.getString(resId)
        return string
    }
}
