/*
 * Forwards a no-argument callback to the fragment so it refreshes its contact-info view.
 */
package com.evnodex.module.remote.fragment

internal class ContactInfoCallback(private val fragment: HomePublicOrderFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.updateContactInfoView()

    }

}
