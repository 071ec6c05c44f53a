/*
 * Stores the path and length returned by the voice dialog on the fragment, a null path included,
 * then redraws the voice view.
 */
package com.evnodex.module.remote.fragment

internal class VoiceDescCallback(private val fragment: HomePublicOrderFragment) :
    (String?, Int) -> Unit {
    override fun invoke(path: String?, length: Int) {
        fragment.voicePath = path
        fragment.voiceLength = length
        fragment.updateDescVoiceView()

    }

}
