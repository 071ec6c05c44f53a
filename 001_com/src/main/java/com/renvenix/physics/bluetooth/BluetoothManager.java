package com.renvenix.physics.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.physics.AbstractLinkPhysics;

import java.util.UUID;

/**
 * The connector over Bluetooth: an RFCOMM link (serial port profile) to the paired connector whose
 * name is its serial number. The address of the connector last used is kept in the settings
 * "bluetooth_name" / "bluetooth_address".
 */
public class BluetoothManager extends AbstractLinkPhysics {

    public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    private final boolean isBLE;
    protected String serviceUUID = SPP_UUID;
    private boolean autoConnect;
    private BluetoothSocket socket;

    public BluetoothManager(Context context, boolean isFix, String serialNo, boolean isBLE) {
        super(context, isFix, serialNo);
        this.isBLE = isBLE;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isBLE() {
        return isBLE;
    }

    /** The kept address when the kept name is this serial number, else "". */
    public static String getBluetoothDeviceAddress(Context context, boolean isFix, String serialNo) {
        PreferencesManager prefs = PreferencesManager.getInstance(context);
        return serialNo != null && serialNo.equals(prefs.get("bluetooth_name", "")) ? prefs.get("bluetooth_address", "") : "";
    }

    /**
     * Connects to the connector at address, or, without one, to the paired device named serialNo.
     * Runs on the caller's thread (callers use a worker thread).
     */
    public void autoBluetoothConnect(String serialNo, String address) {
        autoConnect = true;
        setSerialNo(serialNo);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = null;
        try {
            if (adapter != null && !TextUtils.isEmpty(address) && BluetoothAdapter.checkBluetoothAddress(address)) {
                device = adapter.getRemoteDevice(address);
            } else if (adapter != null) {
                for (BluetoothDevice paired : adapter.getBondedDevices()) {
                    if (serialNo != null && serialNo.equals(paired.getName())) {
                        device = paired;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (device == null) {
            connectFailed(REASON_BLUETOOTH_NOPAIRED);
            return;
        }
        connectBluetoothDevice(device);
    }

    public void connectBluetoothDevice(BluetoothDevice device) {
        setState(STATE_CONNECTING);
        try {
            socket = device.createRfcommSocketToServiceRecord(UUID.fromString(serviceUUID));
        } catch (Exception e) {
            connectFailed(REASON_CREATEBLUETOOTHSOCKET_FAILED);
            return;
        }
        try {
            socket.connect();
            PreferencesManager prefs = PreferencesManager.getInstance(context);
            prefs.put("bluetooth_name", getSerialNo());
            prefs.put("bluetooth_address", device.getAddress());
            connected(socket.getInputStream(), socket.getOutputStream());
        } catch (Exception e) {
            closeLink();
            connectFailed(REASON_CONNECT_TIMEOUT);
        }
    }

    @Override
    protected void closeLink() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        socket = null;
    }
}
