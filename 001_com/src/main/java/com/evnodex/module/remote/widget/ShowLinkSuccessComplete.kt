/*
 * Dismisses the given MessageDialog; it does nothing else.
 */
package com.evnodex.module.remote.widget

import com.renvenix.x431pro.widget.dialog.MessageDialog

private fun showLinkSuccessComplete(dialog: MessageDialog) {
    dialog.dismiss()
}
