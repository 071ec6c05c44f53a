/*
 * Gives subclasses a thin front to the shared EventManager singleton. It turns topic names or
 * numeric message ids into EventFilter objects for adding and removing listeners, and passes
 * posted events straight through.
 */
package com.renvenix.golo3.business;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventFilter;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.EventManager;

public abstract class BaseBusiness {

    private EventManager eventManager   = null;

    public BaseBusiness() {
		eventManager = EventManager.getInstance();
    }

    /**
     * Each topic becomes a filter with message id 0; a null or empty topic list registers nothing.
     */
    public void addEventListener(EventListener l, String... topics) {
        if (topics == null || topics.length <= 0) {
            return;
        }
        for (int i=0; i<topics.length; i++) {
            EventFilter filter = new EventFilter(topics[i], 0);
			eventManager.addEventListener(filter, l);
        }
    }

    /**
     * Each id becomes a filter with an empty topic, so listening to ids 3 and 7 adds two
     * registrations.
     */
    public void addEventListener(EventListener l, int... msgIds) {
        for (int i=0; i<msgIds.length; i++) {
            EventFilter filter = new EventFilter("", msgIds[i]);
			eventManager.addEventListener(filter, l);
        }
    }

    public void deleteEventListener(EventListener l) {
		eventManager.deleteEventListener(l);
    }

    public void deleteEventListener(int... msgIds) {
        for (int i=0; i<msgIds.length; i++) {
            EventFilter filter = new EventFilter("", msgIds[i]);
			eventManager.deleteEventListener(filter);
        }
    }

    public void postEvent(final Event<?> event) {
    	eventManager.postEvent(event);
    }
}
