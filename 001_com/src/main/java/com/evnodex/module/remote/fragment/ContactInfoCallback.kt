package com.evnodex.module.remote.fragment

import com.tencent.matrix.trace.core.AppMethodBeat

internal class ContactInfoCallback(private val fragment: HomePublicOrderFragment) :
    () -> Unit {
    override fun invoke() {
        AppMethodBeat.i(101905)
        // Redraws the contact section once the contact dialog calls back.
        fragment.updateContactInfoView()
        AppMethodBeat.o(101905)

    }

}
