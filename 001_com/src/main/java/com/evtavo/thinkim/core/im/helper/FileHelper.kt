/*
 * Uploads a file as a multipart octet-stream part and reports either the resulting url and file
 * name or a failure through callbacks. The client's oversea option picks both the form field name
 * and the upload endpoint. The request runs in a coroutine launched on the chat manager's scope.
 */
package com.evtavo.thinkim.core.im.helper

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.net.HttpServiceManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object FileHelper {


    fun uploadFile(
        file: File,
        successCallback: (url: String, name: String) -> Unit,
        errorCallback: () -> Unit
    ) {
        val requestFile: RequestBody =
            RequestBody.create(MediaType.get("application/octet-stream"), file)
        // Oversea uploads use the field name files and the others use file, which must match the
        // endpoint chosen in the flow below.
        val body =
            if (ThinkClient.instance.options.isOversea()) MultipartBody.Part.createFormData(
                "files",
                file.name,
                requestFile
            ) else MultipartBody.Part.createFormData(
                "file",
                file.name,
                requestFile
            )
        (ThinkClient.instance.chatManager as CoroutineScope).launch {
            flow {
                if (!ThinkClient.instance.options.isOversea()) {
                    emit(HttpServiceManager.getFileServer().uploadFile(body))
                } else {
                    emit(HttpServiceManager.getFileServer().uploadOverseasFile(body))
                }
            }.catch { e ->
                XLog.d("uploadFile error $e")
                // catch only sees exceptions thrown upstream by the upload call, so an exception
                // thrown by a callback inside collect is not routed here.
                errorCallback()
            }.collect {
                // A response counts as success only when it has code 0 and non-null data.
                if (it.code == 0 && it.data != null) {
                    successCallback(it.data!!.url, it.data!!.file_name)
                } else {
                    errorCallback()
                }
            }
        }
    }
}
