/*
 * Runs when the statement popup is confirmed. It records the ignore-read-state choice on the
 * captured appointment popup, dismisses that popup, then publishes the order with the secret-key
 * flag, order id and map captured at construction. The popup argument passed to invoke is not
 * used.
 */
package com.evnodex.module.remote.fragment

import com.evnodex.module.remote.popup.AppointmentStatementCenterPopup
import com.evnodex.module.remote.popup.StatementCenterPopup

internal class PopupConfirmCallback(
    private val appointmentStatementCenterPopup: AppointmentStatementCenterPopup,
    private val fragment: HomePublicOrderFragment,
    private val isSecretKey: Boolean,
    private val modifyOrderId: String?,
    private val map: MutableMap<String, String>
) : (StatementCenterPopup, Boolean) ->
Unit {
    override fun invoke(popup: StatementCenterPopup, ignoreReadState: Boolean) {
        appointmentStatementCenterPopup.setIgnoreReadState(ignoreReadState)
        appointmentStatementCenterPopup.dismiss()
        // Publishing comes after the dismiss, so the popup is closed before publicOrder runs.
        fragment.publicOrder(isSecretKey, modifyOrderId, map)

    }

}
