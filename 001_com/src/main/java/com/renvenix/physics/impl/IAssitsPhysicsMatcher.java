package com.renvenix.physics.impl;

/** Tells whether received bytes belong to an assisting device (e.g. the TPMS module) rather than the connector. */
public interface IAssitsPhysicsMatcher {
    boolean isMatch(byte[] buffer, int offset, int count);
}
