/*
 * Dismisses the captured appointment popup when called. The StatementCenterPopup argument it
 * receives is ignored.
 */
package com.evnodex.module.remote.fragment

import com.evnodex.module.remote.popup.AppointmentStatementCenterPopup
import com.evnodex.module.remote.popup.StatementCenterPopup

internal class PopupDismissCallback(private val appointmentStatementCenterPopup: AppointmentStatementCenterPopup):
    Function1<StatementCenterPopup, Unit> {
    override fun invoke(popup: StatementCenterPopup) {
        appointmentStatementCenterPopup.dismiss()
    }

}
