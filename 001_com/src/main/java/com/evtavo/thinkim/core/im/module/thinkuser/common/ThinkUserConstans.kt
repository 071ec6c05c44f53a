/*
 * Holds string constants as compile-time values in nested companion objects: message type values
 * under MESSAGE_TYPE and attribute keys under Attribute.
 */
package com.evtavo.thinkim.core.im.module.thinkuser.common

interface ThinkUserConstans {
    interface MESSAGE_TYPE {
        companion object {
            const val ONLINE = "online"//上线
            const val OFFLINE = "offline"//离线
            const val CUSTOM_MESSAGE_ALL = "customMessageToAll"
            const val ONLINE_INFO = "online_info"
            const val FORCED_OFFLINE = "forcedOffline"//强制下线
            /**
             * This is a separate value from FORCED_OFFLINE, so a comparison against one string
             * never matches the other.
             */
            const val FORCED_OFFLINE_X10 = "forcedOfflineX10"//强制下线
        }
    }

    interface Attribute {
        companion object {
            const val STATUS_SWITCH = "statusSwitch"
            const val USER_INFO = "user_info"
        }
    }
}
