package com.renvenix.physics.downloadbin.util;

/**
 * Hands out the connector order builder and the answer analysis.
 */
public class MyFactory {

    public static OrderMontageForCar creatorForOrderMontage() {
        return OrderMontageForCar.getInstance();
    }

    public static Analysis creatorForAnalysis() {
        return new Analysis();
    }
}
