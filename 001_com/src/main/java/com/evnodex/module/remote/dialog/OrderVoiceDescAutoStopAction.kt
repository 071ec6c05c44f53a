/*
 * Suspend callback that stops the dialog's recording and ignores the Int it receives.
 */
package com.evnodex.module.remote.dialog

class OrderVoiceDescAutoStopAction(
    private val dialog: OrderVoiceDescDialog
) :
    suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        dialog.stopRecoding()
    }
}
