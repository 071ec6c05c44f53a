package com.evtavo.thinkim.core.im.module.thinkorder.bean

import com.evtavo.thinkim.core.im.module.thinkorder.common.OrderMessageConstans.MESSAGE_TYPE

/**
 * Order events carried by custom IM messages: "custom_type" names the group, "custom_event" the
 * event (the values of OrderMessageConstans.MESSAGE_TYPE). SEND is what the app sends, RECEIVE what
 * the shop or the system sends, LOCAL hints the app stores for itself only.
 */
class OrderMessageType {

    enum class SEND(val type: String, val event: String) {
        DIAGNOSE_REPORT(ORDER, MESSAGE_TYPE.DIAGNOSE_REPORT),
        CAR_INFO(ORDER, MESSAGE_TYPE.CAR_INFO),
        REMOTE_CONTROLL_START(ORDER, MESSAGE_TYPE.REMOTE_CONTROLL_START),
        REMOTE_CONTROLL_END(ORDER, MESSAGE_TYPE.REMOTE_CONTROLL_END)
    }

    enum class RECEIVE(val type: String, val event: String) {
        ORDER_DIAGNOSE_START(ORDER, MESSAGE_TYPE.ORDER_DIAGNOSE_START),
        ORDER_PAYED(ORDER, MESSAGE_TYPE.ORDER_PAYED),
        ORDER_FINISH(ORDER, MESSAGE_TYPE.ORDER_FINISH),
        ORDER_GIVEUP(ORDER, MESSAGE_TYPE.ORDER_GIVEUP),
        GRAD_ORDER(ORDER, MESSAGE_TYPE.GRAD_ORDER),
        GRAD_ORDER_CANCEL(ORDER, MESSAGE_TYPE.GRAD_ORDER_CANCEL),
        GRAD_ORDER_CHANGE_TIME(ORDER, MESSAGE_TYPE.GRAD_ORDER_CHANGE_TIME),
        GRAD_ORDER_REMIND(ORDER, MESSAGE_TYPE.GRAD_ORDER_REMIND)
    }

    enum class LOCAL(val type: String, val event: String) {
        DIAGNOSE_FINISH_EVALUATE(HINT, MESSAGE_TYPE.ORDER_FINISH_EVALUATE),
        HINT_VCI_NOT_CONNECT(HINT, MESSAGE_TYPE.HINT_VCI_NOT_CONNECT),
        HINT_NETWORK_NOT_CONNECT(HINT, MESSAGE_TYPE.HINT_NETWORK_NOT_CONNECT)
    }

    companion object {
        const val ORDER = "order"
        const val HINT = "hint"
    }
}
