package com.evnodex.module.remote.activity

import com.evnodex.module.remote.widget.RemoteChatBottomView

/**
 * Stops the remote loading state and refreshes the bottom bar buttons for the current business.
 */
class RemoteChatBusinessUpdater(private val activity: RemoteChatActivity) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        val bottomBar: RemoteChatBottomView = activity.mRemoteBinding.bottomBar
        bottomBar.apply {
            showRemoteLoading(false)
            // Loading is always hidden. With a null mBusinessId the button states are left
            // unchanged.
            activity.mBusinessId?.let { updateButtonStatus(it) }
        }
    }
}
