package com.renvenix.physics;

public class DPULinkSettingsInformation {

    private static DPULinkSettingsInformation instance;

    public static synchronized DPULinkSettingsInformation getInstance() {
        if (instance == null) {
            instance = new DPULinkSettingsInformation();
        }
        return instance;
    }
}
