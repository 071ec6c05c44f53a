/*
 * Starts a FileDownloader download of a URL to a local path unless a file already exists there.
 * Progress, completion and errors go to an optional DownListener, and the other library callbacks
 * only log.
 */
package com.evtavo.thinkim.core.im.helper

import com.blankj.utilcode.util.FileUtils
import com.elvishew.xlog.XLog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.evtavo.thinkim.core.im.listener.DownListener

object DownHelper {


    fun downloadFile(url: String, path: String, listener: DownListener? = null) {
        val file = FileUtils.getFileByPath(path)
        // An existing file at path ends the call here, so no download runs and no listener method
        // is called.
        if (!file.exists()) {
            FileDownloader.getImpl().create(url).setPath(path)
                .setListener(object : FileDownloadListener() {
                    override fun warn(task: BaseDownloadTask?) {
                    }

                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        XLog.e("down pending ")
                    }

                    // soFarBytes and totalBytes are passed through exactly as the library reports
                    // them, as Int byte counts.
                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        listener?.onProgress(soFarBytes, totalBytes)
                    }

                    override fun completed(task: BaseDownloadTask?) {
                        listener?.onComplete()
                        XLog.e("down completed ")
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        XLog.e("down paused ")
                    }

                    // The throwable may be null and is handed to onError unchanged.
                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        XLog.e("down error $e")
                        listener?.onError(e)
                    }
                }).start()
        }
    }
}
