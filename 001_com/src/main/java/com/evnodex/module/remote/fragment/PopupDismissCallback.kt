package com.evnodex.module.remote.fragment

import com.evnodex.module.remote.popup.AppointmentStatementCenterPopup
import com.evnodex.module.remote.popup.StatementCenterPopup
import com.tencent.matrix.trace.core.AppMethodBeat

internal class PopupDismissCallback(private val appointmentStatementCenterPopup: AppointmentStatementCenterPopup):
    Function1<StatementCenterPopup, Unit> {
    override fun invoke(popup: StatementCenterPopup) {
        AppMethodBeat.i(101925)
        // Closing this way only dismisses; no order is published.
        appointmentStatementCenterPopup.dismiss()
        AppMethodBeat.o(101925)
    }

}
