/*
 * Wraps one raw chat message so that a chat list can pick its row layout and show the sender's
 * name and avatar. The caller fills the display fields through setUserInfo, which picks the data
 * source from the message key. The adapter then reads getViewType, which adds a direction code to
 * a content code. The same key decides both things: "type" marks an outgoing message, and any
 * other key marks an incoming one.
 */
package com.evnodex.module.remote.bean.message

import android.annotation.SuppressLint
import com.renvenix.x431.diag.R
import com.evnodex.module.remote.utils.checkNullOrEmpty
import com.orhanobut.hawk.Hawk
import com.evtavo.thinkbase.bean.UserInfoBean
import com.evtavo.thinkim.core.im.chat.CUSTOM
import com.evtavo.thinkim.core.im.chat.IMG
import com.evtavo.thinkim.core.im.chat.TXT
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.chat.VOICE
import com.evtavo.thinkim.core.im.module.thinkorder.bean.OrderMessageType

class RemoteMessage(tkMessage: ThinkRawMessage) {

    var tkMessage: ThinkRawMessage

    var username: Any? = null

    /**
     * Holds either an avatar String or a drawable resource Int fallback, which is why the type is
     * Any. It stays null until setUserInfo matches one of the two keys.
     */
    var usericon: Any? = null

    init {
        this.tkMessage = tkMessage
    }


    //设置用户信息
    @SuppressLint("CheckResult")
    fun setUserInfo(
        name: String?,
        icon: String?
    ): RemoteMessage {
        // Incoming messages use the name and icon passed in. A null name becomes an empty string,
        // and when checkNullOrEmpty yields null the empty shop head drawable is used instead.
        if (tkMessage.key == "message_type") {
            username = name ?: ""
            usericon = icon.checkNullOrEmpty() ?: R.drawable.shop_person_head_empty
        } else if (tkMessage.key == "type") {
            // Outgoing messages show the logged-in user read from Hawk storage. If the value is
            // missing or is not a UserInfoBean, the name is empty and the default head drawable is
            // used.
            val userInfo: UserInfoBean? = Hawk.get<Any>("user_info") as? UserInfoBean
            username = userInfo?.name ?: ""
            usericon = userInfo?.avatar?.checkNullOrEmpty() ?: R.drawable.im_head_default
        }
        // Returns the same instance so the call can be chained.
        return this
    }


    //获取聊天记录列表布局方式
    fun getViewType(): Int {
        return getDirectType() + getMessageType()
    }


    //聊天消息接收和发送方式
    fun getDirectType(): Int {
        return if(tkMessage.key == "type")
            ChatViewType.Direct.SEND.type
        else
            ChatViewType.Direct.RECEIVE.type
    }



    //聊天消息各类型不同消息类型布局方式
    private fun getMessageType():Int{
        // Text, image and voice map straight to a layout. Any other message type that is not
        // CUSTOM falls through to NONE.
        val param = tkMessage.messageType
        if(param == TXT){
            return  ChatViewType.TXT.type
        }else if(param == IMG){
            return  ChatViewType.IMAGE.type
        }else if(param == VOICE){
            return  ChatViewType.VOICE.type
        }else if(param == CUSTOM){
            tkMessage.customBody.get("custom_type")
            // Custom messages are told apart by their custom_event entry, which is compared by
            // equality against each order event code in turn. An event with no match gives NONE.
            val customEvent = tkMessage.customBody.get("custom_event")
            return  if(customEvent == OrderMessageType.SEND.DIAGNOSE_REPORT.event ){
                ChatViewType.CUSTOM.DIAGNOSE_FILE.type
            }else if(customEvent == OrderMessageType.SEND.CAR_INFO.event ){
                ChatViewType.CUSTOM.CAR_INFO.type
            }else if(customEvent == OrderMessageType.RECEIVE.ORDER_DIAGNOSE_START.event ){
                ChatViewType.CUSTOM.ORDER_DIAGNOSE.type
            }else if(customEvent == OrderMessageType.RECEIVE.ORDER_PAYED.event ){
                ChatViewType.CUSTOM.ORDER_PAYED.type
            }else if(customEvent == OrderMessageType.RECEIVE.ORDER_FINISH.event ){
                ChatViewType.CUSTOM.DIAGNOSE_FINISH.type
            }else if(customEvent == OrderMessageType.LOCAL.DIAGNOSE_FINISH_EVALUATE.event ){
                ChatViewType.CUSTOM.DIAGNOSE_FINISH_EVALUATE.type
            }else if(customEvent == OrderMessageType.RECEIVE.ORDER_GIVEUP.event ){
                ChatViewType.CUSTOM.ORDER_GIVEUP.type
            }else if(customEvent == OrderMessageType.RECEIVE.GRAD_ORDER.event ){
                ChatViewType.CUSTOM.GRAB_ORDER.type
            }else if(customEvent == OrderMessageType.RECEIVE.GRAD_ORDER_CANCEL.event ){
                ChatViewType.CUSTOM.GRAB_ORDER_CANCEL.type
            }else if(customEvent == OrderMessageType.RECEIVE.GRAD_ORDER_CHANGE_TIME.event ){
                ChatViewType.CUSTOM.GRAB_ORDER_CHANGE_TIME.type
            }else if(customEvent == OrderMessageType.RECEIVE.GRAD_ORDER_REMIND.event ){
                ChatViewType.CUSTOM.GRAB_ORDER_REMIND.type
            }else if(customEvent == OrderMessageType.LOCAL.HINT_VCI_NOT_CONNECT.event ){
                ChatViewType.CUSTOM.HINT_CONNECT_VCI.type
            }else if(customEvent == OrderMessageType.LOCAL.HINT_NETWORK_NOT_CONNECT.event ){
                ChatViewType.CUSTOM.HINT_CONNECT_NETWORK.type
            }else{
                ChatViewType.NONE.type
            }

        }
        return  ChatViewType.NONE.type
    }

}
