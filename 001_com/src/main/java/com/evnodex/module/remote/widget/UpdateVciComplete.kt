/*
 * Shows a fresh link-hint-only DeviceLinkHintDialog over the tracked RemoteChatActivity, first
 * closing any dialog the view already holds.
 */
package com.evnodex.module.remote.widget

import androidx.fragment.app.FragmentActivity
import com.evnodex.module.remote.activity.RemoteChatActivity
import com.evnodex.module.remote.dialog.DeviceLinkHintDialog
import com.evtavo.thinkbase.common.ActivityHandler

private fun updateVciComplete(view: RemoteLinkView) {
    // The safe cast gives null when the activity is untracked or not a FragmentActivity, which
    // skips everything.
    val activity = ActivityHandler.getInstance()
        .getActivity(RemoteChatActivity::class.java) as? FragmentActivity
    if (activity != null) {
        // 已经显示的提示框关掉
        view.deviceLinkHintDialog?.run {
            // Only an added dialog is dismissed.
            if (isAdded) {
                dismiss()
            }
        }
        // 弹出提示框
        view.deviceLinkHintDialog = DeviceLinkHintDialog()
        view.deviceLinkHintDialog?.isOnlyLinkHint = true
        // The activity's class name serves as the fragment tag.
        view.deviceLinkHintDialog?.show(activity.supportFragmentManager, activity.javaClass.name)
    }
}
