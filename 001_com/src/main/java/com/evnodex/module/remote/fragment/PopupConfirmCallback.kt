package com.evnodex.module.remote.fragment

import com.evnodex.module.remote.popup.AppointmentStatementCenterPopup
import com.evnodex.module.remote.popup.StatementCenterPopup
import com.tencent.matrix.trace.core.AppMethodBeat

internal class PopupConfirmCallback(
    private val appointmentStatementCenterPopup: AppointmentStatementCenterPopup,
    private val fragment: HomePublicOrderFragment,
    private val isSecretKey: Boolean,
    private val modifyOrderId: String?,
    private val map: MutableMap<String, String>
) : (StatementCenterPopup, Boolean) ->
Unit {
    override fun invoke(popup: StatementCenterPopup, ignoreReadState: Boolean) {
        AppMethodBeat.i(101923)
        // The read-state choice is stored before dismissing, then publishing continues with the
        // secret flag, order id and map held by this callback.
        appointmentStatementCenterPopup.setIgnoreReadState(ignoreReadState)
        appointmentStatementCenterPopup.dismiss()
        fragment.publicOrder(isSecretKey, modifyOrderId, map)
        AppMethodBeat.o(101923)

    }

}
