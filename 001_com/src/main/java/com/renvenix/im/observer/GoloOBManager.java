package com.renvenix.im.observer;

import java.util.Observable;

/** Tells its observers the number of new golo messages to show as a tip while no IM list observes the tables. */
public class GoloOBManager extends Observable {
    private static final GoloOBManager INSTANCE = new GoloOBManager();

    public static GoloOBManager getInstance() {
        return INSTANCE;
    }

    public void notifyTipNum(int num) {
        setChanged();
        notifyObservers(num);
    }
}
