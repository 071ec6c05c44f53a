package com.renvenix.physics.listener;

/** Bluetooth scan progress: the devices found (type says why), scan start/finish, a connection made. */
public interface OnBluetoothListener {
    void onBluetooth(android.bluetooth.BluetoothAdapter adapter, int type, java.util.ArrayList<com.renvenix.physics.entity.BluetoothListDto> devices, Object extra);

    void onBluetoothScanStart();

    void onBluetoothScanFinish();

    void onBluetoothConnSuccess(String address);
}
