package com.renvenix.physics.bluetooth.remote;

public class PairUtils {
}
