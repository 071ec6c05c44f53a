package com.elvatro.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Test stand-in for a TopScan VCI on the far side of Robolectric's Bluetooth socket: it reads the
 * app's requests and answers them in the adapter's frame format (session, serial number,
 * firmware version, pin-16 voltage, channel commands with status 0).
 */
final class VciStandIn {
    /** Serves the app's insecure SPP socket (TopScan links use it) with the stand-in's socket. */
    @Implements(BluetoothDevice.class)
    public static class ShadowVciDevice extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return createRfcommSocketToServiceRecord(uuid);
        }
    }

    static final String ADDRESS = "00:11:22:AA:BB:CC";
    private static final int MAGIC = 0xAAAA5555;
    private final String serial;
    private final int millivolts;

    VciStandIn(String serial, int millivolts) {
        this.serial = serial;
        this.millivolts = millivolts;
    }

    /** A bonded remote device whose next insecure SPP socket is served by this stand-in. */
    BluetoothDevice device() throws IOException {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadow = Shadows.shadowOf(device);
        shadow.setName("TopScan-" + serial);
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        ShadowBluetoothSocket peer = Shadows.shadowOf(socket);
        Thread thread = new Thread(() -> serve(peer.getOutputStreamSink(), peer.getInputStreamFeeder()), "vci-stand-in");
        thread.setDaemon(true);
        thread.start();
        return device;
    }

    private void serve(InputStream requests, OutputStream replies) {
        try {
            byte[] header = new byte[16];
            while (read(requests, header)) {
                ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int length = h.getInt(4), sequence = h.getInt(8);
                byte[] rest = new byte[length - 16];
                if (!read(requests, rest)) return;
                ByteBuffer body = ByteBuffer.wrap(rest).order(ByteOrder.LITTLE_ENDIAN);
                int channel = body.getInt(8), command = body.getInt(12), type = body.getInt(16);
                replies.write(frame(sequence, channel, answer(channel, command, type)));
                replies.flush();
            }
        } catch (IOException closed) {
            // The app closed the link.
        }
    }

    /** Reply data after the 20-byte body header (status 0). */
    private byte[] answer(int channel, int command, int type) {
        if (command == 1 && type == 0x8007) {
            ByteBuffer data = ByteBuffer.allocate(36).order(ByteOrder.LITTLE_ENDIAN).putInt(4);
            byte[] raw = java.util.Arrays.copyOf(serial.getBytes(StandardCharsets.US_ASCII), 16);
            for (int i = 0; i < 4; i++) data.putInt(0x10000 + i).put(raw, i * 4, 4);
            return data.array();
        }
        if (command == 1 && type == 0x10001) {
            return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(millivolts).array();
        }
        if (command == 0 && type == 11) {
            return java.util.Arrays.copyOf("V1.02.003".getBytes(StandardCharsets.US_ASCII), 64);
        }
        return new byte[16];
    }

    private static byte[] frame(int sequence, int channel, byte[] data) {
        byte[] p = new byte[data.length + 40];
        ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(MAGIC).putInt(p.length).putInt(sequence).putInt(MAGIC + p.length + sequence);
        b.putInt(data.length + 20).putInt(sequence).putInt(channel).putInt(0).putInt(0);
        b.put(data).putInt(TopScanProtocol.crc(p, 16, data.length + 20));
        return p;
    }

    private static boolean read(InputStream in, byte[] target) throws IOException {
        int offset = 0;
        while (offset < target.length) {
            int read = in.read(target, offset, target.length - offset);
            if (read < 0) return false;
            offset += read;
        }
        return true;
    }
}
