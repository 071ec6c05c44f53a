package com.renvenix.physics.downloadbin.util;

import com.renvenix.physics.utils.ByteHexHelper;

/**
 * Builds the orders sent to the connector. An order frame is 55 AA F0 F8, two length bytes
 * (counter, command and data), a counter byte, the two command bytes, the data and one XOR
 * checksum of every byte from F0 to the last data byte. The connector answers with 55 AA F8 F0,
 * the same counter and the command plus 0x4000 (2701 is answered by 6701).
 */
public class OrderMontageForCar {

    public static final int CMD_DOWNLOAD_2111 = 0x2111;
    public static final int CMD_READ_VERSION_2105 = 0x2105;
    public static final int CMD_BOOT_MODE_2114 = 0x2114;
    public static final int CMD_READ_VOLTAGE_2110 = 0x2110;
    public static final int CMD_SOFTCODE_REGISTER_2131 = 0x2131;
    public static final int CMD_ACTIVATION_2133 = 0x2133;
    public static final int CMD_SOFTID_VERSION_2134 = 0x2134;
    public static final int CMD_SE_INFORMATION_2118 = 0x2118;
    public static final int CMD_UPDATE_DATA_2402 = 0x2402;
    public static final int CMD_RESET_2505 = 0x2505;
    public static final int CMD_TRANSMIT_2701 = 0x2701;

    private static OrderMontageForCar instance;

    private int counter;

    public static synchronized OrderMontageForCar getInstance() {
        if (instance == null) {
            instance = new OrderMontageForCar();
        }
        return instance;
    }

    /** One order frame for the command with its data (hex text, may be empty). */
    public synchronized byte[] montage(int command, String hexData) {
        byte[] data = hexData == null || hexData.isEmpty() ? new byte[0] : ByteHexHelper.hexStringToBytes(hexData);
        int length = 3 + data.length;
        byte[] frame = new byte[7 + length];
        frame[0] = (byte) 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) 0xF0;
        frame[3] = (byte) 0xF8;
        frame[4] = (byte) (length >> 8);
        frame[5] = (byte) length;
        counter = (counter + 1) & 0xFF;
        frame[6] = (byte) counter;
        frame[7] = (byte) (command >> 8);
        frame[8] = (byte) command;
        System.arraycopy(data, 0, frame, 9, data.length);
        int xor = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        frame[frame.length - 1] = (byte) xor;
        return frame;
    }

    public byte[] resetConnector2505() {
        return montage(CMD_RESET_2505, "");
    }

    public byte[] download2111() {
        return montage(CMD_DOWNLOAD_2111, "");
    }

    /** TPMS gun unit setting: type 01 id, 02 pressure, 03 temperature; unit index as hex. */
    public byte[] TpmsgunUnit2701612b(String type, String unit) {
        return montage(CMD_TRANSMIT_2701, "612b" + type + unit);
    }

    public byte[] TpmsgunSoftInfo2701612c(String data) {
        return montage(CMD_TRANSMIT_2701, "612c" + data);
    }

    public byte[] TpmsgunChangeTires2701612d(String data) {
        return montage(CMD_TRANSMIT_2701, "612d" + data);
    }
}
