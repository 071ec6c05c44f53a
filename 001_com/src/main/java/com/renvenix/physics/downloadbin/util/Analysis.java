package com.renvenix.physics.downloadbin.util;

import com.renvenix.physics.entity.AnalysisData;

/**
 * Checks a connector answer against the order it answers (see OrderMontageForCar for the frame):
 * head 55 AA F8 F0, the length, the checksum, the order's counter and the order's command plus
 * 0x4000. The answer's data (after the command, before the checksum) is the receive buffer.
 */
public class Analysis {

    public AnalysisData analysis(byte[] sendOrder, byte[] receive) {
        if (sendOrder == null || receive == null || sendOrder.length < 10 || receive.length < 10
                || receive[0] != (byte) 0x55 || receive[1] != (byte) 0xAA
                || receive[2] != (byte) 0xF8 || receive[3] != (byte) 0xF0) {
            return new AnalysisData(false, null);
        }
        int length = ((receive[4] & 0xFF) << 8) | (receive[5] & 0xFF);
        if (length + 7 != receive.length || receive[6] != sendOrder[6]
                || receive[7] != (byte) (sendOrder[7] | 0x40) || receive[8] != sendOrder[8]) {
            return new AnalysisData(false, null);
        }
        int xor = 0;
        for (int i = 2; i < receive.length; i++) {
            xor ^= receive[i];
        }
        if (xor != 0) {
            return new AnalysisData(false, null);
        }
        byte[] data = new byte[receive.length - 10];
        System.arraycopy(receive, 9, data, 0, data.length);
        return new AnalysisData(true, data);
    }
}
