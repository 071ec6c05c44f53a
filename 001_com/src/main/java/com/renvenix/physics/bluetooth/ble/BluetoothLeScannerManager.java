package com.renvenix.physics.bluetooth.ble;

public class BluetoothLeScannerManager {

    public static interface BluetoothLeScannerManagerCallBack {
    }
}
