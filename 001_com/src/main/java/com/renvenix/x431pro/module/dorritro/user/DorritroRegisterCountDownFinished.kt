package com.renvenix.x431pro.module.dorritro.user

import com.renvenix.x431.diag.R
import com.tencent.matrix.trace.core.AppMethodBeat

suspend fun DorritroRegisterActivity.showCountDownFinished() {
    AppMethodBeat.i(100979)
    // Re-enables the get-code button and restores its label when the countdown ends.
    registerBinding.tvGetCode.isEnabled = true
    registerBinding.tvGetCode.text = getString(R.string.set_verify_get)
    AppMethodBeat.o(100979)
}
