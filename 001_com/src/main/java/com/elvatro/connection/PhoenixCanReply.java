/*
 * Builds the reply frames that PhoenixCanContract.decodeReply accepts: encodeBody lays out the CAN
 * payload and encode wraps it in the F8 F0 header with length word, sequence, command 0x6701 and a
 * trailing XOR byte.
 */
package com.elvatro.connection;

import java.util.Arrays;

public final class PhoenixCanReply {
    public static byte[] encode(int sequence, int canId, byte[] service, int voltageRaw, int padding) {
        if (sequence < 0 || sequence > 255) throw new IllegalArgumentException("CAN reply fields");
        byte[] body = encodeBody(canId, service, voltageRaw, padding);
        byte[] frame = new byte[body.length + 10];
        frame[0] = 0x55; frame[1] = (byte) 0xaa; frame[2] = (byte) 0xf8; frame[3] = (byte) 0xf0;
        word(frame, 4, frame.length - 7); frame[6] = (byte) sequence; frame[7] = 0x67; frame[8] = 0x01;
        System.arraycopy(body, 0, frame, 9, body.length);
        // The last byte starts at zero and ends as the XOR of bytes 2 onward, so XOR across bytes
        // 2 to the end is zero, as body() requires.
        for (int i = 2; i < frame.length - 1; i++) frame[frame.length - 1] ^= frame[i];
        return frame;
    }

    public static byte[] encodeBody(int canId, byte[] service, int voltageRaw, int padding) {
        if (canId < 0 || canId > 0x7ff || service == null || service.length < 1 || service.length > 4095 || voltageRaw < 0 || voltageRaw > 0xffff || padding < 0 || padding > 0xff) throw new IllegalArgumentException("CAN reply fields");
        boolean single = service.length <= 7; byte[] bytes = new byte[single ? 19 : service.length + 13];
        // Multi-frame count works out to ceil((n - 6) / 7) + 1; byte 0 stays zero, which
        // decodeReply checks.
        word(bytes, 1, single ? 1 : (service.length - 6 + 6) / 7 + 1); bytes[3] = 0x55; bytes[4] = (byte) 0xaa; bytes[5] = 0x0b; bytes[6] = 0x08; word(bytes, 7, canId << 5);
        // Padding fills the seven single-frame data bytes first and the service then overwrites
        // their start; a 3-byte service leaves padding at 13-16.
        int serviceOffset = single ? 10 : 11; if (single) { bytes[9] = (byte) service.length; Arrays.fill(bytes, 10, 17, (byte) padding); }
        else word(bytes, 9, 0x1000 | service.length);
        System.arraycopy(service, 0, bytes, serviceOffset, service.length); word(bytes, bytes.length - 2, voltageRaw); return bytes;
    }

    private static void word(byte[] bytes, int at, int value) { bytes[at] = (byte) (value >>> 8); bytes[at + 1] = (byte) value; }
}
