/*
 * Parses three request frames that configure a CAN channel: a receive filter, flow-control
 * parameters and a periodic keep-alive. Each passes through PhoenixCanContract.body for the outer
 * frame, then a fixed-offset layout check, then nested() on an embedded 55 AA block whose length
 * byte and XOR must agree, and finally id() for the packed identifier. FlowControl turns its
 * values into three TopScanChannelConfig settings.
 */
package com.elvatro.connection;

public final class PhoenixCanSetup {
    public static final class FlowControl {
        public final int canId, blockSize, stMin, padding;
        private FlowControl(int canId, int blockSize, int stMin, int padding) { this.canId = canId; this.blockSize = blockSize; this.stMin = stMin; this.padding = padding; }
        /**
         * Three settings on consecutive ports port, port + 1 and port + 2, with parameter numbers
         * 30, 31 and 0x10001 carrying block size, stMin and padding.
         */
        public byte[][] topScanSettings(int port, int timeoutMs) { return new byte[][] { TopScanChannelConfig.set(port, timeoutMs, 30, blockSize), TopScanChannelConfig.set(port + 1, timeoutMs, 31, stMin), TopScanChannelConfig.set(port + 2, timeoutMs, 0x10001, padding) }; }
    }

    public static final class KeepAlive {
        public final int canId, intervalMs, padding;
        private KeepAlive(int canId, int intervalMs, int padding) { this.canId = canId; this.intervalMs = intervalMs; this.padding = padding; }
    }

    /**
     * 18-byte body whose nested block spans bytes 5-14 (length byte 6 + 4 = 10); the returned
     * identifier at 12-13 lies inside that block.
     */
    public static int receiveFilter(byte[] frame) { byte[] body = PhoenixCanContract.body(frame, false); if (body.length != 18 || body[0] != 0x61 || body[1] != 5 || (body[2] & 0xff) != 0xff || body[3] != 1 || body[4] != 10 || body[7] != 6 || body[8] != 0x60 || body[9] != 1 || body[10] != 0 || body[11] != 1 || body[15] != 0 || body[16] != 3 || (body[17] & 0xff) != 0xfc) throw new IllegalArgumentException("unmapped receive filter shape"); nested(body, 5, 10); return id(body, 12); }

    public static FlowControl flowControl(byte[] frame) {
        // Nested block spans bytes 3-19 (0x0d + 4 = 17); block size, stMin and padding come from
        // bytes 12-14 and bytes 15-18 must repeat the padding. The TopScanChannelConfig result is
        // discarded and uses parameter 31, as topScanSettings does for stMin.
        byte[] body = PhoenixCanContract.body(frame, false); if (body.length != 20 || body[0] != 0x60 || body[1] != 0x18 || body[2] != 0x11 || body[5] != 0x0d || body[6] != 0x61 || body[7] != 1 || body[8] != 8 || body[11] != 0x30) throw new IllegalArgumentException("unmapped flow control shape"); nested(body, 3, 17); int id = id(body, 9); int block = body[12] & 0xff, stMin = body[13] & 0xff, padding = body[14] & 0xff; for (int i = 15; i < 19; i++) if ((body[i] & 0xff) != padding) throw new IllegalArgumentException("nonuniform flow padding"); TopScanChannelConfig.set(0, 1, 31, stMin); return new FlowControl(id, block, stMin, padding);
    }

    public static KeepAlive keepAlive(byte[] frame) {
        byte[] body = PhoenixCanContract.body(frame, false);
        // The five-byte body 60 0D 00 00 00 yields canId and padding -1 with interval 0, values no
        // decoded frame can produce.
        if (body.length == 5 && body[0] == 0x60 && body[1] == 0x0d && body[2] == 0 && body[3] == 0 && body[4] == 0) return new KeepAlive(-1, 0, -1);
        // Bytes 20-21 follow the nested block: byte 20 must be 0x0b or 0x0f and byte 21 counts
        // tens of milliseconds, at least 10, so 25 gives 250 ms and the shortest interval is 100
        // ms.
        if (body.length != 22 || body[0] != 0x60 || body[1] != 0x0d || body[2] != 0x11 || body[5] != 0x0d || body[6] != 0x61 || body[7] != 1 || body[8] != 8 || body[11] != 2 || body[12] != 0x3e || body[13] != 0 || (body[20] != 0x0b && body[20] != 0x0f) || (body[21] & 0xff) < 10) throw new IllegalArgumentException("unmapped keepalive"); nested(body, 3, 17); int padding = body[14] & 0xff; for (int i = 15; i < 19; i++) if ((body[i] & 0xff) != padding) throw new IllegalArgumentException("keepalive padding"); return new KeepAlive(id(body, 9), (body[21] & 0xff) * 10, padding);
    }

    /**
     * Same packing as PhoenixCanContract.canId: the low five bits must be zero and the result is
     * the word shifted right by five.
     */
    private static int id(byte[] body, int at) { int value = ((body[at] & 0xff) << 8) | (body[at + 1] & 0xff); if ((value & 0x1f) != 0) throw new IllegalArgumentException("unmapped identifier bits"); return value >>> 5; }
    // embedded 55 AA frame: length byte plus four covers the whole block, XOR from the length byte on must be zero
    private static void nested(byte[] body, int at, int length) { if (body[at] != 0x55 || (body[at + 1] & 0xff) != 0xaa || (body[at + 2] & 0xff) + 4 != length) throw new IllegalArgumentException("nested length/header"); int sum = 0; for (int i = at + 2; i < at + length; i++) sum ^= body[i] & 0xff; if (sum != 0) throw new IllegalArgumentException("nested checksum"); }
}
