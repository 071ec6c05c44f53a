/*
 * Rewrites the dialog message as the connect-success text followed by the remaining count, so 5
 * gives "(5S)".
 */
package com.evnodex.module.remote.widget

import com.renvenix.x431.diag.R
import com.renvenix.x431pro.widget.dialog.MessageDialog

private fun showLinkSuccessTick(
    dialog: MessageDialog,
    view: RemoteLinkView,
    it: Int
) {
    dialog.setMessage("${view.context.getString(R.string.dialog_remote_connect_success_message)} (${it}S)")
}
