/*
 * Collects the payload field names, message type names, storage keys, local paths and server
 * addresses that the chat module shares. The nested interfaces only group values, which live in
 * their companion objects and are read as, for example, ThinkIMConstants.Attribute.CODE. Most
 * values are compile-time constants. The database name, folders and logo fields are vars, set when
 * their companion object first loads, and can be replaced at runtime.
 */
package com.evtavo.thinkim.core.im

import com.blankj.utilcode.util.SDCardUtils
import com.evtavo.thinkim.core.im.base.AppHelper
import java.io.File

interface ThinkIMConstants  {

    interface Database{
        companion object {
            /**
             * Built from the external storage root that SDCardUtils reports when this companion
             * object loads. Being a var, it can be changed before anything reads it.
             */
            var DB_NAME = SDCardUtils.getSDCardPathByEnvironment() + "/VendorApp/im/Vendor_IM_db"
            const val DB_VERSION = 2
        }
    }

    /**
     * Field names used in message payloads. Some names share a value: LOCAL_MESSAGE_ID and KEY are
     * both "key", and MESSAGE_SEND and TYPE are both "type". Editing one of a pair without the
     * other splits keys that match today.
     */
    interface Attribute {
        companion object {
            const val CODE = "code"
            const val MSG_TYPE = "msg_type"
            const val MESSAGE = "message"
            const val CONTENT = "content"
            const val NAME = "name"
            const val AVATAR = "avatar"
            const val STATUS = "status"
            const val OS = "os"
            const val DATA = "data"
            const val TYPE = "type"
            const val CHANNEL = "channel"
            const val ID = "id"
            const val SERVICE_NO_READ_COUNT = "kf_no_read_count"
            const val FROM_AVATAR = "from_avatar"
            const val FROM_ID = "from_id"
            const val TO_ID = "to_id"
            const val LOG_ID = "log_id"
            const val TIME = "time"
            const val TIME_LINE = "time_line"
            const val LOCAL_MESSAGE_ID = "key"
            const val UID = "uid"
            const val KEY = "key"
            const val FROM_NAME = "from_name"
            const val TO_NAME = "to_name"
            const val IS_READ = "is_read"
            const val DIALOG_ID = "dialog_id"
            const val LIST = "list"
            const val MESSAGE_RECEIVER = "message_type"
            const val MESSAGE_SEND = "type"
            const val USER_TYPE = "user_type"
            const val USER_NAME = "user_name"
            const val USER_ID = "user_id"
        }
    }

    /**
     * Keys for session state kept in MMKV storage.
     */
    interface MMKV_KEY {
        companion object {
            const val CURRENT_USER = "current_user"
            const val CURRENT_TEMP_USER = "current_temp_user"
            const val SERVICE_CONVERSATION = "service_conversation"
            const val LOGIN_CONFLICT_FLAG = "login_conflict_flag"
            const val USER_INIT_KEY = "user_init_key"
        }
    }

    /**
     * Names for the units of a time span.
     */
    interface DATE {
        companion object {
            const val DAY = "day"
            const val HOUR = "hour"
            const val MINUTE = "minute"
            const val SECOND = "second"
        }
    }

    /**
     * Values of a message's type field, used to tell kinds of server messages apart.
     */
    interface MESSAGE_TYPE {
        companion object {

            const val CUSTOM_MESSAGE = "customMessage"
            const val INIT_SUCCESS = "init_success"
            const val MESSAGE_SUCCESS = "to_success"
            const val CHAT_MESSAGE = "chatMessage"
            const val CHAT_PRIVATE = "chatMessagePrivate" //私聊消息（接收）
            const val HELLO_MESSAGE = "helloMessage"
            const val FORCED_OFFLINE = "forcedOffline"
            const val FORCED_OFFLINE_X10 = "forcedOfflineX10"
            const val NO_READ_FRIEND_LIST = "noReadFriendList"
            const val JOIN_UP = "joinUp"
            const val REVOCATION = "revocation"
            const val REVOCATION_SUCCESS  = "revocationSuccess"  //群聊消息撤回成功
            const val REVOCATION_PRIVATE  = "revocationPrivate"  //私聊消息撤回
            const val REVOCATION_PRIVATE_SUCCESS  = "revocationPrivateSuccess"  //私聊消息撤回成功
            const val IM_PRIVATE_MESSAGE = "im-private-message" //私聊消息（处理）
            const val IM_SERVICE_MESSAGE = "im-service-message"  //大客服消息
            /**
             * USER_SEND_READ_MESSAGE holds the same string, so incoming and outgoing user read
             * notices share one type name. The service side uses two different names.
             */
            const val USER_RECEIVER_READ_MESSAGE = "readMessagePrivate" //用户已读消息推送
            const val USER_SEND_READ_MESSAGE = "readMessagePrivate" //用户已读消息发送
            const val SERVICE_RECEIVER_READ_MESSAGE = "serviceReadMessage" //客服已读消息推送
            const val SERVICE_SEND_READ_MESSAGE = "userReadMessage" //客服已读消息发送
            const val UPDATE_USER_INFO = "userInfoUpdate" //用户信息更新
            const val USER_INIT = "eventGroupInit" //加群消息
            const val TRANSITION_JOIN = "transitionJoin" //加群消息
            const val PING = "ping" //心跳消息
            const val ERROR = "error" //错误消息
            const val END = "end" //频道结束
        }
    }

    /**
     * Local folders, branding and server addresses.
     */
    companion object {

        /**
         * Reads AppHelper.instance when this companion object first loads. The application
         * instance must therefore be set before any field here is used. The folder is "img" under
         * the app's private files directory.
         */
        var IMAGE_PATH = "" + AppHelper.instance.filesDir.path + File.separator + "img"
        var FILE_PATH = "" + AppHelper.instance.filesDir.path + File.separator + "files"
        var LOGO_ICON = "https://files-bucket.example/im/4418addd033a55634a94b434e90118d91c1d8bf1.png"
        var LOGO_NAME = "示例公司"


        const val CONVERSATION_ID: String = "conversation_id"
        /**
         * A fixed conversation id, unlike CONVERSATION_ID, which is only a key name.
         */
        const val SERVICE_CONVERSATION_ID: String = "10086"
        /**
         * Addresses come in a default set and an OVERSEA set. Each set has a live and a test host
         * for HTTP and for WebSocket, plus one file host.
         */
        const val HTTP_BASEURL: String = "http://im.chat-cn.example/"
        const val HTTP_BASEURL_TEST: String = "http://im.test.chat-cn.example/"
        const val WSS_BASE_URL: String = "ws://im.chat-cn.example/ws"
        const val WSS_BASE_URL_TEST: String = "ws://im.test.chat-cn.example/ws"
        const val HTTP_FILEURL = "http://system.files-cn.example"

        const val HTTP_BASEURL_OVERSEA: String = "http://im.chat-intl.example/"
        const val HTTP_BASEURL_OVERSEA_TEST: String = "http://im.test.chat-intl.example/"
        const val WSS_BASE_URL_OVERSEA: String = "ws://im.chat-intl.example/ws"
        const val WSS_BASE_URL_OVERSEA_TEST: String = "ws://im.test.chat-intl.example/ws"
        const val HTTP_FILEURL_OVERSEA = "http://systemus.files-intl.example"

        const val EXTRA_IS_NOTIFY = "isNotify"

    }
}
