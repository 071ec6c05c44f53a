/*
 * Holds one serial connection to the work-light hardware at 115200 baud: the constructor opens the
 * port, sends a serial-number request and starts this thread, whose loop registers a listener that
 * hands every received chunk to receiveData. receiveData appends chunks to a shared 0x1400-byte
 * buffer and pulls out complete frames by header, length and XOR check, keeping leftover bytes for
 * the next chunk. Outgoing requests are framed by baseCommand, which uses the shared count as the
 * sequence byte.
 */
package com.evnodex.module.worklight.thread;

import android.content.Context;
import android.os.Message;

import com.renvenix.framework.utils.NLog;
import com.kongqw.serialportlibrary.SerialPortManager;
import com.kongqw.serialportlibrary.listener.OnSerialPortDataListener;
import com.evnodex.utils.Tools;

import java.io.File;

/**
 * 读写串口通信类
 */
public class SerialPortThread extends Thread {
    public static final int BAUD_RATE = 115200;//波特率
    private String serialPort_path = "/dev/ttyMT1";
    private SerialPortManager mSerialPortManager;
    private byte[] buffer = null;
    /**
     * pos is the number of buffered bytes not yet consumed, and count is the outgoing sequence
     * counter used by baseCommand.
     */
    private int pos = 0, count = 0;
    private static SerialPortThread instance;

    /**
     * Creates the instance on the first call; later calls return it and ignore their context
     * argument.
     */
    public static SerialPortThread getInstance(Context context) {
        if (instance == null) {
            instance = new SerialPortThread(context);
        }
        return instance;
    }

    private SerialPortThread(Context context) {
        count = 0;
        int buffsize = 0x1400;
        buffer = new byte[buffsize];
        Tools.memset(buffer, (byte) 0, buffer.length);
        mSerialPortManager = new SerialPortManager();
        // A failed open is only logged, and the thread is started either way.
        if (mSerialPortManager.openSerialPort(new File(serialPort_path), BAUD_RATE)) {
            NLog.e("worklight_dev", "Roxie串口 " + serialPort_path + "已经打开了");
            readSerialNum();
        } else {
            NLog.e("worklight_dev", "Roxie串口打开失败");
        }
        this.setPriority(Thread.MAX_PRIORITY);
        start();
        NLog.e("worklight_dev", "<初始化  SerialPortThread  线程，开始读取串口数据");
    }

    @Override
    public void run() {
        // Each pass either recreates and opens the manager when it is null or registers a fresh
        // listener; the loop ends on interrupt or on any exception, which closes the port.
        while (!isInterrupted()) {
            try {
                if (mSerialPortManager == null) {
                    mSerialPortManager = new SerialPortManager();
                    mSerialPortManager.openSerialPort(new File(serialPort_path), BAUD_RATE);
                } else {
                    mSerialPortManager.setOnSerialPortDataListener(new OnSerialPortDataListener() {
                        @Override
                        public void onDataReceived(byte[] bytes) {
                            NLog.e("worklight_dev", "Roxie串口收到硬件应答，数据长度 = " + bytes.length + " 16进制字符串：" + Tools.bytesToHexString(bytes));
                            receiveData(bytes);
                        }

                        @Override
                        public void onDataSent(byte[] bytes) {
                            NLog.e("worklight_dev", "Roxie串口对外发送数据：  ");
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
                mSerialPortManager.closeSerialPort();
                NLog.e("worklight_dev", "<serialport close.........................>");
                break;
            }
        }
    }

    public void receiveData(final byte[] SerialBuffer) {
        NLog.e("worklight_dev", "<receiveData>:" + Tools.bytesToHexString(SerialBuffer));
        // When the new chunk would push the buffer past 0x1400 bytes, all buffered bytes are
        // dropped and the chunk is stored from index 0.
        if (pos + SerialBuffer.length > 0x1400) {
            pos = SerialBuffer.length;
            System.arraycopy(SerialBuffer, 0, buffer, 0, SerialBuffer.length);
        } else {
            System.arraycopy(SerialBuffer, 0, buffer, pos, SerialBuffer.length);
            pos += SerialBuffer.length;
        }
        do {
            byte[] sb = null;
            for (int i = 0; i < pos; ++i) {
                // Fewer than 10 bytes from i cannot hold a whole frame, so the method returns and
                // keeps these bytes for the next call.
                if (pos - i < 10) {
                    return;
                }
                // Incoming frames are matched on the header 55 AA F8 F0, and any other byte at i
                // just moves the scan on by one.
                if ((buffer[i] & 0xff) != 0x55 || (buffer[i + 1] & 0xff) != 0xAA || (buffer[i + 2] & 0xff) != 0xF8 || (buffer[i + 3] & 0xff) != 0xF0) {
                    continue;
                }
                // The length is read high byte first, and the whole frame is wLen + 7 bytes, so a
                // length of 3 means a 10-byte frame with no data.
                int wLen = ((buffer[i + 4] & 0xff) * 256) + (buffer[i + 5] & 0xff);
                // A frame that has not fully arrived, or whose length is above 0x1003, is skipped
                // at this position, and the scan goes on from i + 1.
                if (wLen > pos - i - 7 || wLen > 0x1003) {
                    continue;
                }

                sb = new byte[wLen + 7];
                // Starting from 0xFF and XORing every byte of the frame, the check byte included,
                // must give 0 for the frame to count as valid.
                byte CheckSum = (byte) 0xFF;
                for (int j = 0; j < sb.length; ++j) {
                    sb[j] = buffer[i + j];
                    CheckSum ^= sb[j];
                }
                if (CheckSum == 0) {
                    Message msg = new Message();
                    msg.obj = sb;
                    // 丢弃该帧及其之前的数据，剩余数据移到缓冲区开头
                    int frameEnd = i + sb.length;
                    int j = frameEnd;
                    while (j < pos) {
                        buffer[j - frameEnd] = buffer[j];
                        ++j;
                    }
                    pos -= frameEnd;
                    // Setting i to -1 restarts the scan at index 0 after the loop increment,
                    // because the remaining bytes now start there; with pos 14 and a 10-byte frame
                    // at 0, the 4 leftover bytes move to 0..3 and pos becomes 4.
                    i = -1;
                    sb = null;
                }
            }
            // The do-while runs only once, and this break is reached only when pos is 0, since any
            // other scan leaves through the return above.
            break;
        } while (true);
    }

    /**
     * Uses the same framing as LightBaseCmd.baseCommand: header 55 AA F0 F8, the data length plus
     * 3, the sequence byte, the command, the sub-command, then an XOR byte seeded with 0xF0 over
     * bytes 3 onward.
     */
    private byte[] baseCommand(int ptFlag, int wCmd, int cCmdSub, byte[] lpData) {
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
        sendCmdBuff[6] = (byte) (count & 0xFF);
        sendCmdBuff[7] = (byte) (wCmd);
        sendCmdBuff[8] = (byte) (cCmdSub);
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
            count++;
        }
        return sendCmdBuff;
    }

    //读取序列号
    public void readSerialNum() {
        byte[] cmd = null;
        cmd = baseCommand(1, 0x21, 0x03, null);
        NLog.e("worklight_dev", "发送读序列号指令  <readSerialNum>:" + Tools.bytesToHexString(cmd));
        // The frame is built and the counter moves on even when there is no manager, in which case
        // nothing is sent.
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(cmd);
        }
    }

    //读取下位机软件版本
    public void readVersion() {
        byte[] cmd = null;
        cmd = baseCommand(1, 0x21, 0x05, null);
        NLog.e("worklight_dev", "发送读下位机版本号指令  <readVersion>:" + Tools.bytesToHexString(cmd));
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(cmd);
        }
    }
}
