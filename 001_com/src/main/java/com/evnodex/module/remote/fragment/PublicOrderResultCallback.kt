/*
 * Handles the outcome of publishing an order. In every case it closes the loading dialog and
 * refreshes version info. On success it clears the voice recording and opens the order detail. On
 * failure, only code 31001 leads anywhere, to the T-code page; any other code just ends after the
 * dialog is closed.
 */
package com.evnodex.module.remote.fragment

import android.content.Intent
import com.blankj.utilcode.util.FileUtils
import com.evnodex.module.remote.activity.RemoteTcodeActivity
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evtavo.thinkbase.widget.LoadDialog

internal class PublicOrderResultCallback(private val fragment: HomePublicOrderFragment) :
    (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, data: String) {

        LoadDialog.dismissDiaglog()

        fragment.mRemoteViewModel.remoteRequest.updateVersionInfo()
        if (success) {
            fragment.voicePath?.let {
                // Only local paths are deleted. A path starting with http is only cleared from the
                // fragment, not deleted.
                if (!it.startsWith("http")) {
                    FileUtils.delete(it)
                }
                fragment.voicePath = null
                fragment.updateDescVoiceView()
            }
            // Resets the modify flag before leaving for the detail page.
            fragment.mRemoteViewModel.isModifyOrder.postValue(false)
            // On success, data is handed to gotoOrderDetail; on failure, the same string is
            // compared as a result code.
            RemoteOrderHelp.INSTANCE.gotoOrderDetail(fragment.requireContext(), data)
        } else if (data == "31001") {
            // this result code leads to the T-code verification page
            val intent = Intent(fragment.context, RemoteTcodeActivity::class.java)
            fragment.startActivity(intent)
        }

    }

}
