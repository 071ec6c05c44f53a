package com.renvenix.physics.utils;

import java.io.Serializable;

public class AppMlogConfig implements Serializable {

    private static AppMlogConfig instance;

    public static synchronized AppMlogConfig getInstance() {
        if (instance == null) {
            instance = new AppMlogConfig();
        }
        return instance;
    }

    private boolean debugSwitch;

    public void setDebugSwitch(boolean debugSwitch) {
        this.debugSwitch = debugSwitch;
        this.debug = debugSwitch;
    }

    private boolean debug;

    public boolean isDebug() {
        return debug;
    }

    /** Back to the defaults when a diagnosis ends: logging off. */
    public void reset() {
        debug = false;
        debugSwitch = false;
    }
}
