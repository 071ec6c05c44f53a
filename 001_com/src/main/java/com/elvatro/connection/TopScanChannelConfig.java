/*
 * Builds 52-byte little-endian packets that read or set one of three ISO15765 channel settings;
 * read and set check the key (and set also checks the value), then share one packet builder.
 */
package com.elvatro.connection;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Builds ISO15765/CAN channel configuration packets for a fixed set of
 *  verified configuration keys. */
public final class TopScanChannelConfig {
    public static final int BLOCK_SIZE = 30, ST_MIN = 31, PAD = 65537;

    public static byte[] read(int requestId, int channel, int key) {
        checkKey(key); return packet(requestId, channel, 1, key, 0);
    }

    public static byte[] set(int requestId, int channel, int key, int value) {
        checkKey(key);
        // The value must fit one unsigned byte, and ST_MIN accepts only 0–127 or 241–249, so 100
        // and 245 pass while 200 is rejected.
        if (value < 0 || value > 255 || (key == ST_MIN && value > 127 &&
                (value < 241 || value > 249)))
            throw new IllegalArgumentException("invalid ISO15765 channel setting");
        return packet(requestId, channel, 2, key, value);
    }

    private static void checkKey(int key) {
        if (key != BLOCK_SIZE && key != ST_MIN && key != PAD)
            throw new IllegalArgumentException("unverified config key");
    }

    private static byte[] packet(int requestId, int channel, int operation, int key, int value) {
        // The channel id must belong to an opened route, so -1 is refused.
        if (channel == -1) throw new IllegalArgumentException("a live channel is required");
        byte[] d = new byte[52];
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        // Thirteen ints fill the 52 bytes: a 16-byte header whose fourth word is derived from
        // requestId, a 32-byte body with operation 1 for read or 2 for set, then a CRC over the
        // body at offset 16.
        b.putInt(0xAAAA5555).putInt(52).putInt(requestId).putInt(0xAAAA5589 + requestId);
        b.putInt(32).putInt(requestId).putInt(channel).putInt(1)
                .putInt(operation).putInt(1).putInt(key).putInt(value);
        b.putInt(TopScanProtocol.crc(d, 16, 32));
        return d;
    }
}
