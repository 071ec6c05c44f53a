package com.evnodex.module.remote.bean.message

/**
 * View types of the remote chat list. A row's view type is its Direct offset plus its message type
 * (RemoteMessage.getViewType), so the message types stay below the smallest offset.
 */
sealed class ChatViewType(val type: Int) {

    object NONE : ChatViewType(0)
    object TXT : ChatViewType(1)
    object IMAGE : ChatViewType(2)
    object VOICE : ChatViewType(3)

    sealed class CUSTOM(type: Int) : ChatViewType(type) {
        object DIAGNOSE_FILE : CUSTOM(10)
        object CAR_INFO : CUSTOM(11)
        object ORDER_DIAGNOSE : CUSTOM(12)
        object ORDER_PAYED : CUSTOM(13)
        object DIAGNOSE_FINISH : CUSTOM(14)
        object DIAGNOSE_FINISH_EVALUATE : CUSTOM(15)
        /** The card of a finished diagnosis (solved or not): the same rows as DIAGNOSE_FINISH. */
        object DIAGNOSE_FINISH_FEEDBACK : CUSTOM(14)
        object ORDER_GIVEUP : CUSTOM(17)
        object GRAB_ORDER : CUSTOM(18)
        object GRAB_ORDER_CANCEL : CUSTOM(19)
        object GRAB_ORDER_CHANGE_TIME : CUSTOM(20)
        object GRAB_ORDER_REMIND : CUSTOM(21)
        object HINT_CONNECT_VCI : CUSTOM(22)
        object HINT_CONNECT_NETWORK : CUSTOM(23)
    }

    sealed class Direct(val type: Int) {
        object SEND : Direct(1000)
        object RECEIVE : Direct(2000)
    }
}
