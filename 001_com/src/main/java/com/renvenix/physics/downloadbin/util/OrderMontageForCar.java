package com.renvenix.physics.downloadbin.util;

public class OrderMontageForCar {

    private static OrderMontageForCar instance;

    public static synchronized OrderMontageForCar getInstance() {
        if (instance == null) {
            instance = new OrderMontageForCar();
        }
        return instance;
    }
}
