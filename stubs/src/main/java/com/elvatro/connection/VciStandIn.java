package com.elvatro.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for a TopScan VCI on the far side of the app's Bluetooth socket: it reads the app's
 * requests and answers them in the adapter's frame format (session, serial number, firmware
 * version, pin-16 voltage, channel commands with status 0). Its Bluetooth name is "JV" and the
 * serial, as AdapterPairing finds a VCI among the bonded devices. Under Robolectric the test glue
 * ShadowVciDevice bonds a device of this name and address and hands its socket to attach().
 */
final class VciStandIn {
    static final String ADDRESS = "00:11:22:AA:BB:CC";
    private static final int MAGIC = 0xAAAA5555;
    private final String serial;
    private final int millivolts;

    VciStandIn(String serial, int millivolts) {
        this.serial = serial;
        this.millivolts = millivolts;
    }

    /** The Bluetooth name of a VCI with this serial. */
    String name() {
        return "JV" + serial;
    }

    /** Serves one link: the app's requests arrive on requests, the answers go to replies. */
    void attach(InputStream requests, OutputStream replies) {
        Thread thread = new Thread(() -> serve(requests, replies), "vci-stand-in");
        thread.setDaemon(true);
        thread.start();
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
