/*
 * After a voice upload, closes the loading dialog. If an upload result came back, it records its
 * url and the fragment's voice length in the map, then runs publicOrder. A null result stops
 * there, so the order is not published.
 */
package com.evnodex.module.remote.fragment

import com.evnodex.model.FileUpload
import com.evtavo.thinkbase.widget.LoadDialog

internal class VoiceUploadCallback(
    private val map: MutableMap<String, String>,
    private val fragment: HomePublicOrderFragment,
    private val publicOrder: () -> Unit
) :
    (FileUpload?) -> Unit {
    override fun invoke(upload: FileUpload?) {
        LoadDialog.dismissDiaglog()
        upload?.run {
            map["desc_voice_url"] = url
            // The length comes from the fragment, not from the upload result.
            map["desc_voice_length"] = fragment.voiceLength.toString()
            publicOrder()
        }

    }

}
