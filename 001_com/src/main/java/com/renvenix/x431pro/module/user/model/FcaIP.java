/*
 * Holds one boolean flag, false until setNorthAmerica(true) is called.
 */
package com.renvenix.x431pro.module.user.model;

public class FcaIP {
    private  boolean isNorthAmerica;

    /**
     * Bean-style boolean accessors name the property northAmerica, not isNorthAmerica.
     */
    public boolean isNorthAmerica() {
        return isNorthAmerica;
    }

    public void setNorthAmerica(boolean northAmerica) {
        isNorthAmerica = northAmerica;
    }
}
