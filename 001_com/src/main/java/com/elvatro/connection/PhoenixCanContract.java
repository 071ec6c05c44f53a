/*
 * Parses request and reply frames of a 55 AA framed protocol that each carry one CAN message.
 * body() checks the outer frame (sync bytes, direction pair, declared length, command word and XOR
 * checksum) and returns the bytes between header and checksum. decodeRead and decodeReply match
 * those bytes against fixed layouts and lift the packed CAN identifier and ISO 15765 service bytes
 * into immutable Read and Reply values. rejectionCode repeats the request checks but names the
 * first mismatch as a string instead of throwing IllegalArgumentException.
 */
package com.elvatro.connection;

import java.util.Arrays;
import java.util.Locale;

public final class PhoenixCanContract {
    /**
     * The service array is reachable only through service(), which returns a copy, so callers
     * cannot alter the stored bytes.
     */
    public static final class Read {
        public final int sequence, command, canId; private final byte[] service;
        private Read(int sequence, int command, int canId, byte[] service) { this.sequence = sequence; this.command = command; this.canId = canId; this.service = service; }
        public byte[] service() { return service.clone(); }
        public byte[] topScanRequest(int port, int timeoutMs) { return TopScanProtocol.readIso15765(port, timeoutMs, canId, service); }
    }

    public static final class Reply {
        public final int sequence, canId, frameCount, voltageRaw; private final byte[] service;
        private Reply(int sequence, int canId, int frameCount, int voltageRaw, byte[] service) { this.sequence = sequence; this.canId = canId; this.frameCount = frameCount; this.voltageRaw = voltageRaw; this.service = service; }
        public byte[] service() { return service.clone(); }
    }

    /**
     * Request body is 19 bytes: command word at 0-1, seven fixed mode bytes at 2-8, identifier at
     * 9-10, single-frame length at 11, then seven bytes of service and padding at 12-18, of which
     * only the first length bytes are kept. The sequence comes from frame byte 6.
     */
    public static Read decodeRead(byte[] frame) {
        byte[] body = body(frame, false); if (body.length != 19) throw new IllegalArgumentException("unmapped Phoenix length");
        int command = u16(body, 0); if (command != 0x6203 && command != 0x6400 && command != 0x6403 && command != 0x6404) throw new IllegalArgumentException("unmapped Phoenix command");
        byte expectedFilter = (byte) (command == 0x6404 ? 0xf0 : 0xff);
        byte[] expected = {1, expectedFilter, 2, 13, 0x61, 1, 8};
        for (int i = 0; i < expected.length; i++) if (body[i + 2] != expected[i]) throw new IllegalArgumentException("unmapped CAN mode");
        int id = canId(body, 9); int length = body[11] & 0xff; if (length < 1 || length > 7) throw new IllegalArgumentException("request is not a single frame");
        byte[] service = Arrays.copyOfRange(body, 12, 12 + length);
        if (command == 0x6404 && (length != 3 || service[0] != 0x22)) throw new IllegalArgumentException("unmapped 6404 service");
        // The result is discarded; topScanRequest repeats this call later with a real port and
        // timeout.
        TopScanProtocol.readIso15765(0, 0, id, service);
        return new Read(frame[6] & 0xff, command, id, service);
    }

    /**
     * Reply body: zero byte, frame count at 1-2, fixed 55 AA 0B 08 at 3-6, identifier at 7-8, PCI
     * at 9, then the service, with a raw voltage word in the last two bytes. A single frame is
     * always 19 bytes with the service at 10; a first frame puts the service at 11, so the body is
     * length + 13.
     */
    public static Reply decodeReply(byte[] frame) {
        byte[] body = body(frame, true); if (body.length < 19 || body[0] != 0 || body[3] != 0x55 || (body[4] & 0xff) != 0xaa || body[5] != 0x0b || body[6] != 0x08) throw new IllegalArgumentException("unmapped CAN response");
        int id = canId(body, 7); int count = u16(body, 1), length = body[9] & 0xff, offset = 11;
        // (length - 6 + 6) / 7 + 1 equals the frame count when the first frame carries 6 bytes and
        // each later one 7: a 20-byte service gives 20 / 7 + 1 = 3, matching 6 + 7 + 7.
        if (length >= 1 && length <= 7) { offset = 10; if (count != 1 || body.length != 19) throw new IllegalArgumentException("single frame length/count"); }
        // first frame: 12-bit length from the PCI low nibble and the following byte
        else { if ((length & 0xf0) != 0x10) throw new IllegalArgumentException("unmapped response PCI"); length = (body[10] & 0xff) | (length & 0xf) << 8; if (length < 8 || body.length != length + 13 || count != (length - 6 + 6) / 7 + 1) throw new IllegalArgumentException("multi frame length/count"); }
        return new Reply(frame[6] & 0xff, id, count, u16(body, body.length - 2), Arrays.copyOfRange(body, offset, offset + length));
    }

    /**
     * Identifiers are stored shifted left by five with the low five bits zero, so 0x7E0 travels as
     * 0xFC00 and comes back through >>> 5.
     */
    private static int canId(byte[] body, int at) { int value = u16(body, at); if ((value & 0x1f) != 0) throw new IllegalArgumentException("nonstandard CAN identifier encoding"); return value >>> 5; }
    private static int u16(byte[] body, int at) { return ((body[at] & 0xff) << 8) | (body[at + 1] & 0xff); }
    // XOR over everything after the two sync bytes, including the trailing checksum byte, must be zero
    static byte[] body(byte[] frame, boolean response) { if (frame == null || frame.length < 10 || frame.length > 8192 || frame[0] != 0x55 || (frame[1] & 0xff) != 0xaa || (frame[2] & 0xff) != (response ? 0xf8 : 0xf0) || (frame[3] & 0xff) != (response ? 0xf0 : 0xf8) || u16(frame, 4) + 7 != frame.length || u16(frame, 7) != (response ? 0x6701 : 0x2701)) throw new IllegalArgumentException("invalid Phoenix frame"); int checksum = 0; for (int i = 2; i < frame.length; i++) checksum ^= frame[i] & 0xff; if (checksum != 0) throw new IllegalArgumentException("Phoenix checksum"); return Arrays.copyOfRange(frame, 9, frame.length - 1); }

    /**
     * Tests the command before the length, so an unknown command is named even at the wrong size;
     * command 0x6400 with a 20-byte body gives native_6400_shape_length_20. Outer frame faults and
     * bad identifier bits fall through the catch to native_invalid_shape.
     */
    public static String rejectionCode(byte[] frame) {
        try {
            byte[] body = body(frame, false); if (body.length < 2) return "native_invalid_shape";
            int command = u16(body, 0); String prefix = String.format(Locale.ROOT, "native_%04x", command);
            if (command != 0x6203 && command != 0x6400 && command != 0x6403 && command != 0x6404) return prefix + "_unsupported";
            if (body.length != 19) return prefix + "_shape_length_" + body.length;
            byte expectedFilter = (byte) (command == 0x6404 ? 0xf0 : 0xff);
            byte[] expected = {1, expectedFilter, 2, 13, 0x61, 1, 8};
            for (int i = 0; i < expected.length; i++) if (body[i + 2] != expected[i]) return prefix + "_shape_mode";
            canId(body, 9); int length = body[11] & 0xff; if (length < 1 || length > 7) return prefix + "_shape_pci";
            // Unlike decodeRead, the 6404 service restriction is not checked, so such frames are
            // reported here as, for example, native_6404_service_22_length_3.
            return prefix + String.format(Locale.ROOT, "_service_%02x_length_%d", body[12] & 0xff, length);
        } catch (IllegalArgumentException error) { return "native_invalid_shape"; }
    }
}
