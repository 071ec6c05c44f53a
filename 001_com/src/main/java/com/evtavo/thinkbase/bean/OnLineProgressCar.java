/*
 * Holds one car name string with a plain getter and setter.
 */
package com.evtavo.thinkbase.bean;

public class OnLineProgressCar {
    String carName ;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
