package com.evtavo.thinkim.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtavo.thinkim.core.im.chat.ThinkRawMessage;
import com.evtavo.thinkim.core.im.helper.IMHelper;
import com.evtavo.thinkim.core.im.listener.ThinkCallBack;
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager;

import org.junit.Test;

/**
 * Job 1 (messaging): the server's "to_success" frame, read as the IM service reads a WebSocket
 * frame, confirms the sent message with the same local id and hands it the server's log id.
 */
public class SendConfirmationTest {

    private static final class Recorder implements ThinkCallBack {
        Long logId;

        @Override
        public void onSuccess(long logId) {
            this.logId = logId;
        }

        @Override
        public void onFail() {
        }

        @Override
        public void onFailTimeout() {
        }

        @Override
        public void onProgress() {
        }
    }

    private static void receive(String frame) {
        ThinkRawMessage message = new ThinkRawMessage("message_type", "");
        message.fromMessage(frame);
        IMHelper.INSTANCE.getThinkMessage(message.getType(), message);
    }

    @Test
    public void confirmationReachesTheSentMessageOnly() {
        Recorder sent = new Recorder();
        Recorder other = new Recorder();
        ThinkListenerManager.getInstance().addSendCallback(7L, sent);
        ThinkListenerManager.getInstance().addSendCallback(8L, other);

        receive("{\"message_type\":\"to_success\",\"data\":{\"log_id\":42},\"key\":7}");

        assertEquals(Long.valueOf(42), sent.logId);
        assertNull(other.logId);
    }
}
