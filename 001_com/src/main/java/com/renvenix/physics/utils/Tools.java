package com.renvenix.physics.utils;

public class Tools {

    private static boolean truck;

    public static boolean isTruck() {
        return truck;
    }

    private static boolean carAndHeavyduty;

    public static boolean isCarAndHeavyduty() {
        return carAndHeavyduty;
    }
}
