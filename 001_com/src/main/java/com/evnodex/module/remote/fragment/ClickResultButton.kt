package com.evnodex.module.remote.fragment

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 点击结果按钮
 */
internal fun RemoteTcodeExchangeFragment.clickResultButton() {
    AppMethodBeat.i(102261)
    // This runs the button's click listener as if the user tapped it.
    mTcodeBinding.btnResult.performClick()
    AppMethodBeat.o(102261)
}
