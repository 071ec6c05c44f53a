package com.renvenix.physics.utils;

public class Tools {

    private boolean truck;

    public boolean isTruck() {
        return truck;
    }

    private boolean carAndHeavyduty;

    public boolean isCarAndHeavyduty() {
        return carAndHeavyduty;
    }
}
