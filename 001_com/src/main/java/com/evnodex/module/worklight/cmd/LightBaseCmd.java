/*
 * Builds work-light command frames as byte arrays without sending them, and each command method
 * passes a command and sub-command pair to baseCommand, which stamps the low byte of count into
 * the frame as a sequence number.
 */
package com.evnodex.module.worklight.cmd;

import com.evnodex.utils.Tools;

public class LightBaseCmd {
    /**
     * Only the low 8 bits go into a frame, so the sequence byte wraps from 255 back to 0.
     */
    private int count = 0;

    public byte[] readSerialNum() {
        byte[] cmd = null;
        cmd = baseCommand(1, 0x21, 0x03, null);
        return cmd;
    }

    public byte[] readJointVersion() {
        byte[] cmd = null;
        cmd = baseCommand(1, 0x21, 0x05, null);
        return cmd;
    }
    /**
     *控制工作灯
     * @param lightLevel 1:最小光照度，2：中等光照度，3：最大光照度
     * @return
     */
    public byte[] openWorkLight(int lightLevel) {
        byte[] cmd = null;
        byte[] sendBuff = new byte[1];
        // A level other than 1, 2 or 3 leaves the data byte at 0, and the frame is still built.
        if (lightLevel == 1) {
            sendBuff[0] = 1;
        } else if (lightLevel == 2) {
            sendBuff[0] = 2;
        } else if (lightLevel == 3) {
            sendBuff[0] = 3;
        }
        cmd = baseCommand(1, 0x31, 0x01, sendBuff);
        return cmd;
    }

    /**
     * 组帧：55 AA F0 F8 + 长度 + 序号 + 命令字 + 子命令 + 数据 + 异或校验
     */
    public byte[] baseCommand(int ptFlag, int wCmd, int cCmdSub, byte[] lpData) {
        // The frame is 10 bytes plus the data length, and the length field holds the data length
        // plus 3.
        byte[] sendCmdBuff = null;
        if (lpData != null) {
            sendCmdBuff = new byte[10 + lpData.length];
        } else {
            sendCmdBuff = new byte[10];
        }
        sendCmdBuff[0] = (byte) 0x55;
        sendCmdBuff[1] = (byte) 0xAA;
        sendCmdBuff[2] = (byte) 0xF0;
        sendCmdBuff[3] = (byte) 0xF8;
        if (lpData != null) {
            Tools.u16endian(sendCmdBuff, 4, (lpData.length + 3));
        } else {
            Tools.u16endian(sendCmdBuff, 4, 3);
        }
        sendCmdBuff[6] = (byte) (this.count & 0xFF);
        sendCmdBuff[7] = (byte) (wCmd);
        sendCmdBuff[8] = (byte) (cCmdSub);
        // The checksum XORs every byte from index 3 onward, starting from 0xF0; for readSerialNum
        // at count 0, with length bytes 00 and 03, F0^F8^00^03^00^21^03 gives 0x29.
        byte CheckSum = (byte) 0xF0;
        if (lpData != null) {
            Tools.memcpy(sendCmdBuff, 9, lpData, 0, lpData.length);
            for (int i = 3; i < 9 + lpData.length; ++i) {
                CheckSum ^= sendCmdBuff[i];
            }
            sendCmdBuff[9 + lpData.length] = CheckSum;
        } else {
            for (int i = 3; i < 9; ++i) {
                CheckSum ^= sendCmdBuff[i];
            }
            sendCmdBuff[9] = CheckSum;
        }
        if (ptFlag == 1) {
            this.count++;
        }
        return sendCmdBuff;
    }
}
