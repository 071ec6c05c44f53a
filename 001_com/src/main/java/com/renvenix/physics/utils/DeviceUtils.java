package com.renvenix.physics.utils;

public class DeviceUtils {

    private static DeviceUtils instance;

    public static synchronized DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }
}
