/*
 * Coroutine body that disables a verification-code button, counts it down once per second, and
 * then restores its label and enables it.
 */
package com.evnodex.module.remote.dialog

import android.widget.Button
import com.renvenix.x431.diag.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RemoteContactInfoCountDown(
    private val button: Button,
    private val startTime: Ref.IntRef,
    private val dialog: RemoteContactInfoDialog
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        button.isEnabled = false
        while (startTime.element != 0) {
            // The value is decremented before it is shown, so starting from 3 the button shows 2,
            // 1 and 0 a second apart, then the label.
            button.text = (--startTime.element).toString()
            delay(1000)
        }
        button.text = dialog.context?.getString(R.string.remote_get_verification_code)
        button.isEnabled = true
    }
}
