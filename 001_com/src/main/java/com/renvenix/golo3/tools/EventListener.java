/*
 * Moves event delivery onto the looper given at construction. dispatchEvent can be called from any
 * thread, and onReceiveEvent then runs later on that looper's thread, in post order.
 */
package com.renvenix.golo3.tools;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.message.Event;

public abstract class EventListener {
    private Handler handler;
    protected EventListener(Looper looper) {
        handler = new Handler(looper);
    }
    public abstract void onReceiveEvent(Event event);
    public void dispatchEvent(final Event event){
        handler.post(new Runnable() {
            @Override
            public void run() {
                onReceiveEvent(event);
            }
        });
    }

}
