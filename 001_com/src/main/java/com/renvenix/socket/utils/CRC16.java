package com.renvenix.socket.utils;

/**
 * CRC-16 of the socket packages (CCITT polynomial 0x1021, start value 0xFFFF). Report packages
 * carry all 16 bits, remote packages the low byte.
 */
public class CRC16 {
    private static final CRC16 INSTANCE = new CRC16();

    public static CRC16 getInstance() {
        return INSTANCE;
    }

    public int getCrc(byte[] data) {
        return crc(data, data.length);
    }

    /** The CRC of the first length bytes. */
    public static int getRemoteCrcByDataLength(byte[] data, int length) {
        return crc(data, length);
    }

    private static int crc(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
