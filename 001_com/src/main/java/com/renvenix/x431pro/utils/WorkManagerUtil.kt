/*
 * Schedules a daily background job that needs a network connection and that calls
 * DeviceUtil.checkDeviceBlack and uploads diagnostic log files. requestBlackDevice stores the
 * context in a weak reference that RequestWorker reads later. It does nothing more when any work
 * already carries the given tag, and otherwise enqueues a periodic request with that tag. If the
 * context has been collected by the time the worker runs, neither the check nor the upload
 * happens, but the run still reports success.
 */
package com.renvenix.x431pro.utils

import android.content.Context
import android.util.Log

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.renvenix.diagnosemodule.utils.DiagLogUtils
import com.evnodex.request.LogRequest
import com.evtavo.thinkbase.utils.AppUtils

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

object WorkManagerUtil {
    const val REQUEST_BLACK_DEVICE = "REQUEST_BLACK_DEVICE"
    private val TAG = "WorkManagerUtil"
    /**
     * This reference is the only link from the scheduled worker to a context. Each
     * requestBlackDevice call replaces it, and it is null in a new process until that call is
     * made.
     */
    private var contextRef: WeakReference<Context?>?=null
    fun requestBlackDevice(context: Context?, requestTag: String) {
        contextRef = WeakReference(context)
        val workManager: WorkManager = WorkManager.getInstance(context!!)
        // get() blocks the calling thread until WorkManager returns the work list for the tag.
        workManager.getWorkInfosByTag(requestTag).apply {
            // A periodic request with this tag is already queued
            if (this.get().isNotEmpty()) {
                Log.d(TAG, "requestBlackDevice request has been set!!:${this.get()}")
                return
            }
        }
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Repeats every 24 hours, and the network constraint holds each run back until a
        // connection is available.
        val request = PeriodicWorkRequest.Builder(
            RequestWorker::class.java,
            24L,
            TimeUnit.HOURS
        )
            .addTag(requestTag)
            .setConstraints(constraints)
            .build()
        workManager.enqueue(request)
    }

    class RequestWorker(context: Context?, workerParameters: WorkerParameters?) :
        Worker(context!!, workerParameters!!) {

        override fun doWork(): Result {
            // A null reference or a collected context skips both steps.
            contextRef?.get()?.let {
                DeviceUtil.checkDeviceBlack(it)
                uploadLog()
            }
            Log.d(TAG, "current time: ${System.currentTimeMillis()}")
            return Result.success().apply {
            }
        }
    }

    private fun uploadLog() {
        val logFiles: Array<File?>? =
            DiagLogUtils.getInstance(AppUtils.getApp().applicationContext).allLogFiles
        // Nothing is uploaded when the log list is null or empty.
        if (logFiles != null && logFiles.isNotEmpty()) {
            LogRequest.gotoUploadLog(
                listOf(*logFiles),
                AppUtils.getApp().applicationContext,
                true
            )
        }
    }
}
