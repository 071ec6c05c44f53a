/*
 * Parses the attachment part of a chat message, whose content string holds a media marker such as
 * img[...], file(...), voice(...) or mp4(...), and may also carry [size:...] and [length:...]
 * tags. The companion turns a content string into a MessageType. Instances turn the marker's URL
 * into a server URL, a cache path under ThinkIMConstants.FILE_PATH, a size and a name, and use the
 * local file first when one is set. Uploads go through FileHelper and downloads through
 * DownHelper. Results go to a weakly held FileCallback, which must be set before downloadToLocal
 * finds a cached file.
 */
package com.evtavo.thinkim.core.im.chat

import android.graphics.BitmapFactory
import com.blankj.utilcode.util.FileUtils
import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.ThinkIMConstants
import com.evtavo.thinkim.core.im.helper.DownHelper
import com.evtavo.thinkim.core.im.helper.FileHelper
import com.evtavo.thinkim.core.im.listener.DownListener
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import java.io.File
import java.lang.ref.WeakReference

class FileBody(private val localId: Long, private val conversationId: String) {
    var duration: Int = 0
    /**
     * When set, this file wins over the content URL for path, size and name lookups.
     */
    var file: File? = null //原始的file
    var localImagePath: String? = null
    /**
     * Held weakly, so once nothing else references the callback, download results are silently
     * dropped.
     */
    var callback: WeakReference<FileCallback>? = null
    /**
     * Raw message text that every URL, size and name lookup parses. When it is null, those lookups
     * return an empty string or zero.
     */
    var content: String? = null
    private var uploadStats: UploadStatus = UPLOAD_PROGRESS
    interface FileCallback {
        /**
         * 本地文件已存在
         */
        fun onLocal(file: File)

        /**
         * 下载失败
         */
        fun onFail()

        /**
         * 下载成功
         */
        fun onSuccess(absolutePath: String, url: String)
    }

    companion object {
        fun findImg(content: String): Boolean {
            return find(content, "img\\[(.*?)]")
        }

        fun findFile(content: String): Boolean {
            return find(content, "file\\((.*?)\\)")
        }

        fun findVoice(content: String): Boolean {
            return find(content, "voice\\((.*?)\\)")
        }

        fun findVideo(content: String): Boolean {
            return find(content, "mp4\\((.*?)\\)")
        }

        /**
         * Reads the value after "[length:". With no tag, the value is "0", so the result is 0. A
         * non-numeric value makes toInt throw. For example, "voice(u)[length:7]" gives 7.
         */
        fun findDuration(content: String): Int {
            return findValue(content, "\\[length:(.*?)]").toInt()
        }

        /**
         * A match counts even when its capture is empty, so "img[]" is reported as an image.
         */
        private fun find(content: String, regex: String): Boolean {
            val matchResult = regex.toRegex().find(content)
            return matchResult?.groups?.get(1) != null
        }

        private fun findValue(content: String, regex: String): String {
            val matchResult = regex.toRegex().find(content)
            return matchResult?.groups?.get(1)?.value ?: "0"
        }

        /**
         * Markers are checked in a fixed order, so a string that has both mp4(...) and img[...] is
         * classified as VIDEO.
         */
        fun getMessageType(content: String): MessageType {
            return if (findVideo(content)) {
                VIDEO
            } else if (findVoice(content)) {
                VOICE
            } else if (findImg(content)) {
                IMG
            } else if (findFile(content)) {
                FILE
            } else {
                // With no marker, the content is treated as a local path. Decoding only the bounds
                // reads the image size without loading pixels, and a positive width means the file
                // is a decodable image.
                var options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(content, options)
                XLog.e("options.outWidth ${options.outWidth}")
                if (options.outWidth > 0) {
                    IMG
                } else if (FileUtils.isFileExists(content)) {
                    FILE
                } else {
                    TXT
                }
            }
        }
    }

    constructor(
        file: File,
        localId: Long,
        content: String,
        conversationId: String
    ) : this(localId, conversationId, content) {
        this.file = file
        this.localImagePath = file.absolutePath
    }

    constructor(localId: Long, conversationId: String, content: String?) : this(
        localId,
        conversationId
    ) {
        if (content != null) {
            this.content = content
        }
    }

    /**
     * Replaces any earlier callback. If the local file exists, onLocal fires synchronously before
     * this method returns.
     */
    fun setFileCallback(fileCallback: FileCallback?) {
        this.callback = WeakReference(fileCallback)
        if (file != null && file!!.exists()) {
            localImagePath = file!!.absolutePath
            this.callback?.get()?.onLocal(file!!)
        }
    }

    /**
     * Does nothing when no local file is set. Progress for localId is signalled before the upload
     * begins. On success, the caller's lambda runs first and then the status becomes
     * UPLOAD_SUCCESS.
     */
    fun startUpload(success: (String, String) -> Unit, error: (File) -> Unit) {
        file?.let {
            ThinkListenerManager.getInstance().handleProgress(localId)
            FileHelper.uploadFile(
                file = it,
                successCallback = { url, name ->
                    success(url, name)
                    uploadStats = UPLOAD_SUCCESS
                }, errorCallback = {
                    error(file!!)
                }
            )
        }
    }

    fun downloadToLocal() {
        // Uses the first marker that findFileUrl finds. If there is no marker, nothing happens and
        // no callback fires.
        val fileUrl = findFileUrl(content ?: "")
        fileUrl?.let {
            val url = it.groups[1]?.value.orEmpty()
            val substring = url.substring(url.lastIndexOf("/") + 1)
            val filePath = ThinkIMConstants.FILE_PATH + File.separator + substring
            // A file that is already cached is reported through onLocal, and no download starts.
            if(FileUtils.isFileExists(filePath)){
                callback?.get()?.onLocal(File(filePath))
            }else {
                DownHelper.downloadFile(url = url, path = filePath, listener = object : DownListener {
                    override fun onComplete() {
                        val absolutePath = FileUtils.getFileByPath(filePath)
                        XLog.e("onComplete  $filePath  ${absolutePath.exists()}  $url ${callback}")
                        // The callback field is read only when the download completes, so a
                        // callback set after the call still gets the result.
                        callback?.get()?.onSuccess(filePath, url)
                    }

                    override fun onProgress(total: Int, current: Int) {
                        super.onProgress(total, current)
                    }

                    override fun onError(e: Throwable?) {
                        callback?.get()?.onFail()
                    }
                })
            }
        }
    }

    fun getFileUrl(): String {
        var url = ""
        content?.let { it ->
            findFileUrl(it)?.let {
                url = it.groups[1]?.value.orEmpty()
            }
        }
        return url
    }

    fun getFileLocalPath(): String {
        var filePath = ""
        content?.let {
            // The local file takes precedence, but only when content is non-null.
            file?.let {
                filePath = it.absolutePath
            } ?: findFileUrl(it)?.let {
                val url = it.groups[1]?.value
                url?.let {
                    val lastIndexOf = url.lastIndexOf("/")
                    var fileName = if (lastIndexOf != -1) {
                        url.substring(lastIndexOf)
                    } else {
                        url
                    }
                    filePath = ThinkIMConstants.FILE_PATH + fileName
                    // When nothing is cached, this falls back to the remote URL, so callers may
                    // get either a path or a URL.
                    if (!FileUtils.isFileExists(filePath)) filePath = url
                }
            }
        }
        return filePath
    }

    /**
     * The size comes from the first source that has it: the local file, then a [size:N] tag, then
     * the cached copy. Otherwise the result is 0, which is also the result whenever content is
     * null.
     */
    fun getFileSize(): Long {
        content?.let {
            if (file != null) {
                return file!!.length()
            }
            val matchResult = "\\[size:(.*?)]".toRegex().find(it)
            matchResult?.let {
                XLog.e("${matchResult.groups[1]?.value} ${matchResult.groups[0]?.value}")
                // A non-numeric size tag makes toLong throw.
                val long = matchResult.groups[1]?.value?.toLong() ?: 0L
                return long
            }
            findFileUrl(it)?.let { matchResult ->
                val url = matchResult.groups[1]?.value
                url?.let {
                    val lastIndexOf = url.lastIndexOf("/")
                    val fileName = if (lastIndexOf != -1) url.substring(lastIndexOf) else url
                    val filePath = ThinkIMConstants.FILE_PATH + fileName
                    if (FileUtils.isFileExists(filePath))
                        return File(filePath).length()
                }
            }
        }
        return 0;
    }

    fun getFileName(): String {
        val content = content ?: return ""
        findFileUrl(content)?.let {
            val matchResult = "\\[(.*?)]".toRegex().find(content)
            matchResult?.let {
                return matchResult.groups[1]?.value ?: file?.name ?: ""
            }
        }
        return file?.name ?: "";
    }

    /**
     * The order differs from getMessageType: img[...] is tried first here, then file, voice and
     * mp4.
     */
    private fun findFileUrl(content: String): MatchResult? {
        return "img\\[(.*?)]".toRegex().find(content)
            ?: "file\\((.*?)\\)".toRegex().find(content)
            ?: "voice\\((.*?)\\)".toRegex().find(content)
            ?: "mp4\\((.*?)\\)".toRegex().find(content)
    }

    /**
     * Parses the string that is passed in, not the content field.
     */
    fun getServerUrl(content: String): String {
        var serverUrl = ""

        findFileUrl(content)?.let {
            serverUrl = it.groups[1]?.value.orEmpty()
        }

        return serverUrl
    }

    fun updateImage() {
        downloadToLocal()
    }
}
