/*
 * Holds string keys for custom message attributes and the message-type values that order messages
 * carry, as compile-time constants nested in interfaces.
 */
package com.evtavo.thinkim.core.im.module.thinkorder.common

interface OrderMessageConstans {
    interface Attribute {
        /**
         * The companion object lets callers read these as
         * OrderMessageConstans.Attribute.CUSTOM_EVENT without any instance.
         */
        companion object {
            const val CUSTOM_EVENT = "custom_event"
            const val CUSTOM_TYPE = "custom_type"
        }
    }


    interface MESSAGE_TYPE {
        companion object {
            const val HY_BOOKING_ORDER = "booking_order"
            // 抓单
            const val GRAD_ORDER = "grab_order"
            const val ORDER_SEND_PRICE = "sendPrice"
            const val ORDER_FINISH = "diagnose_finish"
            const val ORDER_FINISH_EVALUATE = "diagnose_finish_evaluate"
            const val ORDER_HELP = "order_help"
            const val CAR_INFO = "car_info"
            const val DIAGNOSE_REPORT = "diagnose_file"
            const val ORDER_DIAGNOSE_START = "received_order_help"
            const val ORDER_PAYED = "order_payed"

            /**
             * From here on, several wire values do not echo their constant names, so match
             * incoming text by value, not by name.
             */
            const val GRAD_ORDER_TIME_CONFIRM = "user_update_subscribe"
            const val GRAD_ORDER_CHANGE_TIME = "grab_order_change_time"
            const val GRAD_ORDER_CANCEL = "cancel_grab_order"
            const val GRAD_ORDER_REMIND = "grab_order_remind"

            const val HINT_VCI_NOT_CONNECT = "hint_connect_vci"
            const val HINT_NETWORK_NOT_CONNECT = "hint_connect_network"
            const val ORDER_GIVEUP = "giveup_order"
            /**
             * The value here bears no relation to the name REMOTE_CONTROLL_START; it must stay
             * exactly as the peer sends it.
             */
            const val REMOTE_CONTROLL_START = "sunflower_data"
            const val REMOTE_CONTROLL_END = "remote_control_finish"

            const val ORDER_START_NOW="start_order_right_now"
        }
    }
}
