package com.elvatro.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Robolectric glue for the VCI stand-in (stubs/): serves the app's insecure SPP socket (TopScan
 * links use it) with the socket that bond() handed to the stand-in.
 */
@Implements(BluetoothDevice.class)
public class ShadowVciDevice extends ShadowBluetoothDevice {
    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return createRfcommSocketToServiceRecord(uuid);
    }

    /** Bluetooth on, and the adapter's one bonded device, named as the VCI names itself; its next SPP socket is served by vci. */
    static BluetoothDevice bond(VciStandIn vci) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(VciStandIn.ADDRESS);
        ShadowBluetoothDevice shadow = Shadows.shadowOf(device);
        shadow.setName(vci.name());
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        Shadows.shadowOf(adapter).setEnabled(true);
        Shadows.shadowOf(adapter).setBondedDevices(Set.of(device));
        // Robolectric keeps one socket for all devices until the test ends: a new bond gets its own,
        // so the stand-in of an earlier bond (or its dead pipe ends) cannot serve or break this link.
        ShadowBluetoothDevice.reset();
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        ShadowBluetoothSocket peer = Shadows.shadowOf(socket);
        vci.attach(peer.getOutputStreamSink(), peer.getInputStreamFeeder());
        return device;
    }
}
