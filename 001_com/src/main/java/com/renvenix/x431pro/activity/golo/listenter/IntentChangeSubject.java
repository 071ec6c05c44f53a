/*
 * Holds one process-wide Observable instance whose notifyObservers marks the subject as changed
 * first, so every call reaches all registered observers.
 */
package com.renvenix.x431pro.activity.golo.listenter;

import java.util.Observable;

public class IntentChangeSubject extends Observable {
    private static IntentChangeSubject instance = new IntentChangeSubject();
    @Override
    public void notifyObservers(Object data) {
        // Observable notifies observers only when it is flagged as changed, so without this call
        // the next line would do nothing.
        super.setChanged();
        super.notifyObservers(data);
    }
    public static IntentChangeSubject getInstance(){
        return instance;
    }
}
