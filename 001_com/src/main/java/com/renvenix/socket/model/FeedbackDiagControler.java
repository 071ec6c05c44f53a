package com.renvenix.socket.model;

import android.os.Handler;

import com.renvenix.socket.utils.RemoteConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands what the remote side sends during a remote diagnosis to the diagnosis screen's handler:
 * a dynamic event ({"dynamic_event":{"type":..,"cmd":..}}) as MESSAGE_FEED_BACK_DYNAMIC_EVENT_TO_DIAGNOSE
 * with the event object, anything else as MESSAGE_FEED_BACK_TO_DIAGNOSE with the text. Without a
 * handler the data is dropped.
 */
public class FeedbackDiagControler {
    private static FeedbackDiagControler instance;
    private Handler handler;

    public static synchronized FeedbackDiagControler getInstance() {
        if (instance == null) {
            instance = new FeedbackDiagControler();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void feedback(String data) {
        Handler target = handler;
        if (target == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            if (json.has(RemoteConstants.DYNAMIC_EVENT)) {
                target.obtainMessage(RemoteConstants.MESSAGE_FEED_BACK_DYNAMIC_EVENT_TO_DIAGNOSE,
                        json.getJSONObject(RemoteConstants.DYNAMIC_EVENT)).sendToTarget();
                return;
            }
        } catch (JSONException e) {
            // not an event: passed on as text
        }
        target.obtainMessage(RemoteConstants.MESSAGE_FEED_BACK_TO_DIAGNOSE, data).sendToTarget();
    }
}
