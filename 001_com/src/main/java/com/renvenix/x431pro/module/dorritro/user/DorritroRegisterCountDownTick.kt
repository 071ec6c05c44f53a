package com.renvenix.x431pro.module.dorritro.user

import com.tencent.matrix.trace.core.AppMethodBeat

suspend fun DorritroRegisterActivity.showCountDownTick(time: Int) {
    AppMethodBeat.i(100975)
    // Shows the remaining count with an S suffix, so 30 shows as "30S".
    registerBinding.tvGetCode.text = "${time}S"
    AppMethodBeat.o(100975)
}
