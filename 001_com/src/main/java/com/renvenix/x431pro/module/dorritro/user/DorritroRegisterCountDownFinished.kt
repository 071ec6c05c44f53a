/*
 * Re-enables the register screen's get-code button and restores its label when the countdown ends.
 */
package com.renvenix.x431pro.module.dorritro.user

import com.renvenix.x431.diag.R

suspend fun DorritroRegisterActivity.showCountDownFinished() {
    registerBinding.tvGetCode.isEnabled = true
    registerBinding.tvGetCode.text = getString(R.string.set_verify_get)
}
