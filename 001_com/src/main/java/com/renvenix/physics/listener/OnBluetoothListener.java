package com.renvenix.physics.listener;

public interface OnBluetoothListener {
}
