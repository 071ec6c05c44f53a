package com.renvenix.newgolo.manager;

/**
 * The golo device's indicator light of a pending remote request. The app turns it off when a
 * request is answered and when it exits. Nothing in this tree turns it on, and a tablet has no
 * such light, so there is nothing to switch off here.
 */
public class GoloLightManager {
    public static void close() {
    }
}
