/*
 * Supplies no-op defaults for each primary chat menu callback, so implementers override only what
 * they use. The press-to-speak touch handler is the one member with a result, and by default it
 * returns false.
 */
package com.evnodex.module.remote.listener

import android.view.MotionEvent
import android.view.View
import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase

/**
 * desc:  简单实现主菜单监听，按需重写即可
 */
interface EaseChatMenuSimpleListener : EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener {

    override fun onSendBtnClicked(content: String?) {}

    override fun onTyping(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onPressToSpeakBtnTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

    override fun onToggleVoiceBtnClicked() {}

    override fun onToggleExtendClicked() {}

    override fun onEditTextClicked() {}

    override fun onToggleEmojiconClicked() {}
}
