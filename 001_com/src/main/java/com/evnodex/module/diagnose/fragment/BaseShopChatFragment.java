package com.evnodex.module.diagnose.fragment;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The chat with a shop: the UI kit's chat screen plus the texts the app writes by itself (call
 * notes, messages queued by other screens), marked so the shop side can tell them apart.
 */
public abstract class BaseShopChatFragment extends EaseChatFragment {

    /**
     * Sends text to the shop of this chat ("userId" argument) as an automatic message of the given
     * call type (0 voice, 1 video).
     */
    protected void sendAutoTextMessage(String content, int callType) {
        String to = getArguments() == null ? null : getArguments().getString("userId");
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(to)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        message.setAttribute("im_call_type", callType);
        message.setAttribute("auto_send_message", true);
        sendMessage(message);
    }
}
