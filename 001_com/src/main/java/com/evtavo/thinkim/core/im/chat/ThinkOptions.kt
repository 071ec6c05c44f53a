/*
 * Holds the chat client's settings and turns its flags into server addresses. Each setter stores
 * one value and returns the same instance, so calls can be chained. Reads go through getters, and
 * most of them are internal to the module. The socket and HTTP addresses combine the debug flag,
 * read from the options held by the ThinkClient instance, with this instance's oversea flag.
 * StringConfig is a separate shared singleton of display texts that can be changed.
 */
package com.evtavo.thinkim.core.im.chat

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.IMUserPrefix

class ThinkOptions {

    /**
     * Being an object, these strings are shared across the whole process. Assigning one changes it
     * for every reader, no matter which ThinkOptions instance is in use.
     */
    object StringConfig {
        var serviceName = "Online Service"
        var serviceLogo = "https://assets.example/im/service-logo.png"
        var senderRecallTip:String = "You withdrew a message"
        var receiverRecallTip:String = "The other party withdrew a message"
        var serviceTip:String = "service for you"
        var serviceClose:String = "session was closed"
        var imageChatType:String = "[image]"
        var videoChatType:String = "[video]"
        var videoCallChatType:String = "[video call]"
        var voiceChatType:String = "[voice]"
        var voiceCallChatType:String = "[voice call]"
        var fileChatType:String = "[file]"
        var customChatType:String = "[custom]"
        var recallChatType:String = "[other recall message]"
    }

    private var isDebug: Boolean = false//测试环境
    private var isOversea: Boolean = true//海外服务器
    /**
     * Starts at channel 3, the value of CHANNEL_THINK_DIAG in the companion.
     */
    private var channel: Int = CHANNEL_THINK_DIAG //产品渠道
    /**
     * Starts as an empty array; setThemes stores the caller's array reference itself.
     */
    private var themes: Array<String> = arrayOf()//用户群标签
    private var logEnable = true//是否开启日志
    private var canSelfNotify = true //自发消息 UI显示
    private var userPrefix: IMUserPrefix = IMUserPrefix.NORMAL

    /**
     * Returns this so setters can chain, e.g. ThinkOptions().setDebug(true).setOversea(false)
     * yields one instance with both flags set.
     */
    fun setUserPrefix(prefix: IMUserPrefix): ThinkOptions {
        userPrefix = prefix
        return this
    }

    fun setSelfNotify(selfNotify: Boolean): ThinkOptions {
        this.canSelfNotify = selfNotify
        return this
    }

    //设置 海外环境
    fun setOversea(isOversea: Boolean = true): ThinkOptions {
        this.isOversea = isOversea
        return this
    }

    //设置 产品渠道
    fun setChannel(channel: Int): ThinkOptions {
        this.channel = channel
        return this
    }

    fun setLogEnable(logEnable: Boolean): ThinkOptions {
        this.logEnable = logEnable
        return this
    }

    //设置 客户标签
    fun setThemes(themes: Array<String>): ThinkOptions {
        this.themes = themes
        return this
    }

    //设置 测试环境
    fun setDebug(isDebug: Boolean): ThinkOptions {
        this.isDebug = isDebug
        return this
    }


    fun getDebug() = isDebug

    fun isOversea() = isOversea

    fun getUserPrefix():IMUserPrefix = userPrefix

    internal fun getThemes() = themes

    internal fun getLogEnable() = logEnable

    internal fun getSelfNotify() = canSelfNotify

    internal fun getWssUrl(): String {
        // The debug flag comes from ThinkClient's current options, not this object's isDebug
        // field, so the result depends on which instance ThinkClient holds. Example: debug true
        // and oversea false pick the test-cn socket address.
        return if (ThinkClient.getInstance().options.getDebug()) {
            if (isOversea) "ws://im-test-global.example/ws" else "ws://im-test-cn.example/ws"
        } else {
            if (isOversea) "ws://im-global.example/ws" else "ws://im-cn.example/ws"
        }
    }

    internal fun getHttpBaseUrl(): String {
        // Chooses among four base addresses, like getWssUrl, using the same debug source.
        return if (ThinkClient.getInstance().options.getDebug()) {
            if (isOversea) "http://im-test-global.example/" else "http://im-test-cn.example/"
        } else {
            if (isOversea) "http://im-global.example/" else "http://im-cn.example/"
        }
    }

    internal fun getFileUrl(): String {
        // Only the oversea flag matters here; debug mode does not change the file host.
        return if (isOversea) "http://files-global.example" else "http://files-cn.example"
    }


    internal fun getChannel(): Int {
        return channel
    }

    /**
     * Keeps the channel numbers 1 through 9 private; each one is exposed through its own getter.
     */
    companion object {
        private val CHANNEL_THINK_CAR = 1;

        private val CHANNEL_THINK_MUCAR = 2;

        private val CHANNEL_THINK_DIAG = 3;

        private val CHANNEL_THINK_HTML = 4;

        private val CHANNEL_THINK_HTML_USA = 5;

        private val CHANNEL_THINK_CAR_PRO = 6;

        private val CHANNEL_THINK_MINI = 7;

        private val CHANNEL_THINK_DIRVER = 8;

        private val CHANNEL_THINK_ICAN = 9;

        fun getCHANNEL_THINK_CAR(): Int {
            return CHANNEL_THINK_CAR;
        }

        fun getCHANNEL_THINK_MUCAR(): Int {
            return CHANNEL_THINK_MUCAR;
        }

        fun getCHANNEL_THINK_DIAG(): Int {
            return CHANNEL_THINK_DIAG;
        }

        fun getCHANNEL_THINK_HTML(): Int {
            return CHANNEL_THINK_HTML;
        }

        fun getCHANNEL_THINK_HTML_USA(): Int {
            return CHANNEL_THINK_HTML_USA;
        }

        fun getCHANNEL_THINK_CAR_PRO(): Int {
            return CHANNEL_THINK_CAR_PRO;
        }

        fun getCHANNEL_THINK_MINI(): Int {
            return CHANNEL_THINK_MINI;
        }

        fun getCHANNEL_THINK_DIRVER(): Int {
            return CHANNEL_THINK_DIRVER;
        }

        fun getCHANNEL_THINK_ICAN(): Int {
            return CHANNEL_THINK_ICAN;
        }
    }


}
