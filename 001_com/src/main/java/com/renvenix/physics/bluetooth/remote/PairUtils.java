package com.renvenix.physics.bluetooth.remote;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/** Bluetooth pairing calls the platform keeps hidden. */
public class PairUtils {

    /** Unpairs the device (BluetoothDevice.removeBond); false when the platform refuses. */
    public static boolean removeBond(Class<BluetoothDevice> deviceClass, BluetoothDevice device) {
        try {
            Method removeBond = deviceClass.getMethod("removeBond");
            return (Boolean) removeBond.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
