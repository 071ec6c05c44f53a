package com.renvenix.physics.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/** A Bluetooth Low Energy scan for connectors: start, stop, and each device found, through the callback. */
@SuppressLint("MissingPermission")
public class BluetoothLeScannerManager {

    public static interface BluetoothLeScannerManagerCallBack {
        void onStartScan();

        void onStopScan();

        void onScanResult(BluetoothDevice bluetoothDevice);

        void onScanFailed(int errorCode);
    }

    private final BluetoothAdapter adapter;
    private final BluetoothLeScannerManagerCallBack callBack;
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            callBack.onScanResult(result.getDevice());
        }

        @Override
        public void onScanFailed(int errorCode) {
            scanning = false;
            callBack.onScanFailed(errorCode);
        }
    };

    public BluetoothLeScannerManager(BluetoothAdapter adapter, BluetoothLeScannerManagerCallBack callBack) {
        this.adapter = adapter;
        this.callBack = callBack;
    }

    public void startScan() {
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callBack.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        scanning = true;
        scanner.startScan(scanCallback);
        callBack.onStartScan();
    }

    public void stopScan() {
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanning && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        if (scanning) {
            scanning = false;
            callBack.onStopScan();
        }
    }
}
