package com.renvenix.im.comparator;

import android.util.Log;

import java.util.Comparator;
import java.util.Date;

import message.model.ChatMessage;

public class MessageComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        return compare((ChatMessage) obj, (ChatMessage) obj2);
    }

    /**
     * Orders messages by time, earliest first. Equal times give 0; a later time gives 1. A null time or any
     * other exception is logged and also gives 1.
     */
    public int compare(ChatMessage chatMessage, ChatMessage chatMessage2) {
        int i;
        try {
            Date date = new Date(chatMessage.getTime().longValue());
            if (date.before(new Date(chatMessage2.getTime().longValue()))) {
                i = -1;

                return i;
            }
            i = date.equals(new Date(chatMessage2.getTime().longValue())) ? 0 : 1;
            return i;
        } catch (Exception e) {
            Log.e("Sanda", "MessageComparator Exception e:" + e.getMessage());
            return 1;
        }
    }
}
