/*
 * Talks to the diagnose board over serial port /dev/ttyMT1 at 115200 baud through one shared
 * instance. initDevice must run first: it replaces any earlier port manager, calls
 * TPMSModuleControl.powerOperation(1), opens the port and routes every received chunk into
 * receiveData. The send methods write command bytes built by MyFactory or the LightBaseCmd base
 * class, and they do nothing while no manager exists. receiveData keeps partial input in a buffer
 * across calls, cuts out checksummed frames and passes them to parseData. parseData extracts
 * strings, closes the port and, for the serial-number reply, posts the result on EventBus.
 */
package com.evnodex.module.worklight;

import com.renvenix.framework.utils.NLog;
import com.renvenix.physics.TPMSModuleControl;
import com.renvenix.physics.downloadbin.util.MyFactory;
import com.kongqw.serialportlibrary.SerialPortManager;
import com.kongqw.serialportlibrary.listener.OnSerialPortDataListener;
import com.evnodex.module.worklight.cmd.LightBaseCmd;
import com.evnodex.utils.Tools;

import java.io.File;

import org.simple.eventbus.EventBus;

public class DiagnoseUartManager extends LightBaseCmd {
    private static DiagnoseUartManager instance;

    /**
     * Reassembly buffer, allocated at 5120 bytes on the first receive; pos counts the valid bytes
     * at its start, and both persist between receiveData calls so that a frame split across reads
     * can be completed.
     */
    private byte[] buffer = null;
    private int pos = 0;
    private String serialPort_path = "/dev/ttyMT1";
    private SerialPortManager mSerialPortManager;
    private int BAUD_RATE = 115200;

    private DiagnoseUartManager() {
    }

    public static DiagnoseUartManager getInstance() {
        if (instance == null) {
            synchronized (DiagnoseUartManager.class) {
                if (instance == null) {
                    instance = new DiagnoseUartManager();
                }
            }
        }
        return instance;
    }

    /**
     * Writes raw bytes, and silently does nothing until initDevice has created the port manager.
     */
    public void sendBtyes(final byte[] cmd) {
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(cmd);
        }
    }

    public void reset2505()
    {
        // The command bytes come from the factory; as with the other senders, they are dropped if
        // no manager exists.
        byte[] bytes = MyFactory.creatorForOrderMontage().resetConnector2505();
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(bytes);
        }
    }

    public void download2111()
    {
        byte[] bytes = MyFactory.creatorForOrderMontage().download2111();
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(bytes);
        }
    }
    /**
     * 打开诊断板串口并初始化
     */
    public void initDevice() {
        // Any earlier manager is closed and discarded, so calling initDevice again always opens a
        // fresh manager rather than the one closeSerialPort left closed.
        if(mSerialPortManager !=null){
            mSerialPortManager.closeSerialPort();
            mSerialPortManager = null;
        }
        if(mSerialPortManager ==null) {
            mSerialPortManager = new SerialPortManager();
        }
        // Runs before the port is opened, whether or not the open later succeeds.
        TPMSModuleControl.powerOperation(1);

        if (mSerialPortManager.openSerialPort(new File(serialPort_path), BAUD_RATE)) {
            NLog.e("jdoe", "诊断板串口 " + serialPort_path + "已经打开了");
            // The listener is attached only when the open succeeds.
            mSerialPortManager.setOnSerialPortDataListener(new OnSerialPortDataListener() {
                @Override
                public void onDataReceived(final byte[] bytes) {
                    NLog.e("jdoe", "诊断板串口收到硬件应答，数据长度 = " + bytes.length + " 16进制字符串：" + Tools.bytesToHexString(bytes));
                    receiveData(bytes);
                }

                @Override
                public void onDataSent(final byte[] bytes) {
                    NLog.e("jdoe", "诊断板串口对外发送数据：  " + Tools.bytesToHexString(bytes));
                }
            });
        } else {
            NLog.e("jdoe", "诊断板串口 " + serialPort_path + "打开失败");
        }
    }

    /**
     * 发送读序列号指令
     */
    public void readSN()
    {
        // readSerialNum is called twice, once to log and once to send; the reply is handled by
        // parseData case 0x03, which closes the port and posts the serial number.
        NLog.e("jdoe", "发送指令  <readSerialNum>:" + Tools.bytesToHexString(readSerialNum()));
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(readSerialNum());
        }
    }

    /**
     * 读取版本信息
     */
    public void readVersion()
    {
        // The reply to this command is handled by parseData case 0x05, which closes the port.
        NLog.e("jdoe", "发送指令  <readVersion>:" + Tools.bytesToHexString(readJointVersion()));
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(readJointVersion());
        }
    }

    /**
     * 接收返回数据并处理
     */
    public void receiveData(final byte[] data) {
        // 缓冲区跨调用保留，未处理完的数据留待下次拼接
        if (buffer == null) {
            buffer = new byte[1024 * 5];
            Tools.memset(buffer, (byte) 0x00, buffer.length);
        }

        // If the new chunk would overflow the buffer, the buffered bytes are dropped and the chunk
        // starts over at index 0; for example, pos 5100 plus a 30-byte chunk gives pos 30.
        if (pos + data.length > buffer.length) {
            pos = data.length;
            System.arraycopy(data, 0, buffer, 0, data.length);
        } else {
            System.arraycopy(data, 0, buffer, pos, data.length);
            pos += data.length;
        }

        //命令最小10个字节
        int totalLen = 0;


        // Scans each offset for the header 55 AA F8 F0. A frame is count + 7 bytes, where count is
        // the big-endian length at offsets 4 and 5, so count 4 gives an 11-byte frame.
        for (int i = 0; i < pos; i++) {

            // Fewer than 10 bytes from i cannot hold a frame, so the rest stays buffered for the
            // next call.
            if (pos - i < 10) {
                //长度不够，留给下次操作
                break;
            }

            if (((buffer[i] & 0xff) == 0x55) && ((buffer[i + 1] & 0xff) == 0xAA) && ((buffer[i + 2] & 0xff) == 0xF8) && ((buffer[i + 3] & 0xff) == 0xF0)) {
                int count = ((buffer[i + 4] & 0xff) * 256) + (buffer[i + 5] & 0xff);

                // The frame is not fully received yet; the scan moves on to later offsets and the
                // bytes stay buffered.
                if (count > pos - i - 7) {
                    //长度不够
                    continue;
                }
                // Lengths above 4099 are treated as a false header and skipped.
                if(count > 4099){
                    continue;
                }
                byte[] recBuf = new byte[count + 7];

                // Starting from 0xff, the running XOR reaches 0 only when the frame's bytes
                // together XOR to 0xff; any other result leaves the frame unparsed, and scanning
                // goes on at i + 1.
                byte xor = (byte) 0xff;
                for (int k = 0; k < recBuf.length; k++) {
                    recBuf[k] = buffer[i + k];
                    xor ^= recBuf[k];
                }

                if (xor == 0) {

                    parseData(recBuf);

                    //继续整理串口返回数据
                    totalLen = i + recBuf.length;
                    // Shifts the bytes after the frame to the buffer start, dropping the frame and
                    // everything before it; for example, a frame at i = 3 with length 11 and pos
                    // 20 gives totalLen 14 and leaves 6 bytes with pos 6.
                    for (int k = totalLen; k < pos; k++)
                    {
                        buffer[k - totalLen] = buffer[k];
                    }
                    pos -= totalLen;
                    // Restarts the scan at offset 0 after the loop's increment, because the data
                    // has moved.
                    i = -1;
                }
            }
        }
    }

    private void parseData(byte[] data) {
        // Only replies whose byte 7 is 0x61 are handled, and byte 8 selects the reply type.
        if ((data[0 + 4 + 3] & 0xff) == (byte)0x61) {
            switch (data[0 + 4 + 4] & 0xff)
            {
                case 0x03:
                {
                    // The lock is the LightBaseCmd class object, so this branch excludes any other
                    // code holding that same lock, including the 0x05 branch.
                    synchronized (LightBaseCmd.class) {
                        // The payload starts at byte 9 and omits the final byte, so an 11-byte
                        // frame gives 1 payload byte.
                        int datalen = data.length - 10;
                        byte[] result = new byte[datalen];
                        System.arraycopy(data, 9, result, 0, datalen);
                        byte[] dst32 = new byte[32];
                        byte[] dst12 = new byte[12];
                        int position = 0;

                        // dst32 is pre-filled with 0x30 and receives the first string; the second
                        // string is read starting at the position that read returned.
                        Tools.memset(dst32, (byte)0x30, 32);
                        //读取SN
                        position = Tools.readdpustr(result, 0, result.length, dst32, dst32.length);
                        position += Tools.readdpustr(result, position, result.length, dst12, dst12.length);

                        // The port is closed before posting, so a serial-number reply ends the
                        // session; the trimmed second string goes to EventBus under the tag d_sn.
                        closeSerialPort();
                        EventBus.getDefault().post(new String(dst12).trim(), "d_sn");
                    }
                }
                break;
                case 0x05:
                {
                    synchronized (LightBaseCmd.class) {
                        int datalen = data.length - 10;
                        byte[] result = new byte[datalen];
                        System.arraycopy(data, 9, result, 0, datalen);
                        // Same two-string layout as case 0x03 but with 9- and 6-byte targets; this
                        // branch then closes the port.
                        byte[] dst32 = new byte[9];
                        byte[] dst12 = new byte[6];
                        int position = 0;

                        Tools.memset(dst32, (byte)0x30, 9);
                        position = Tools.readdpustr(result, 0, result.length, dst32, dst32.length);
                        position += Tools.readdpustr(result, position, result.length, dst12, dst12.length);

                        //关闭串口
                        closeSerialPort();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 关闭串口
     */
    public  void closeSerialPort() {
        // Closing keeps mSerialPortManager set, and initDevice is what discards it and opens a new
        // one.
        if(mSerialPortManager != null) {
            NLog.e("jdoe", "====  关闭诊断板串口  ======");
            mSerialPortManager.closeSerialPort();
        }
    }

}
