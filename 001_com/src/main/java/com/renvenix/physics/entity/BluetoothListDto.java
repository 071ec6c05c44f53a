package com.renvenix.physics.entity;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BluetoothListDto implements Serializable {

    private BluetoothDevice bluetoothDevice;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    private String bluetoothName;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    private String bluetoothAddress;

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    private boolean bluetoothPairStatus;

    public boolean isBluetoothPairStatus() {
        return bluetoothPairStatus;
    }

    public void setBluetoothPairStatus(boolean bluetoothPairStatus) {
        this.bluetoothPairStatus = bluetoothPairStatus;
    }

    private boolean bluetoothConnStatus;

    public boolean isBluetoothConnStatus() {
        return bluetoothConnStatus;
    }

    public void setBluetoothConnStatus(boolean bluetoothConnStatus) {
        this.bluetoothConnStatus = bluetoothConnStatus;
    }

    private String bluetoothConnWait;

    public String getBluetoothConnWait() {
        return bluetoothConnWait;
    }

    public void setBluetoothConnWait(String bluetoothConnWait) {
        this.bluetoothConnWait = bluetoothConnWait;
    }
}
