package com.evnodex.module.remote.fragment

import com.tencent.matrix.trace.core.AppMethodBeat

internal class VoiceDescCallback(private val fragment: HomePublicOrderFragment) :
    (String?, Int) -> Unit {
    override fun invoke(path: String?, length: Int) {
        AppMethodBeat.i(101907)
        // Path, which may be null, and length are set before the refresh runs.
        fragment.voicePath = path
        fragment.voiceLength = length
        fragment.updateDescVoiceView()
        AppMethodBeat.o(101907)

    }

}
