/*
 * Drives the light board over serial port /dev/ttyS1 at 9600 baud through one shared instance.
 * After initDevice opens the port, open, flashing, lightLevel and close each write a fixed frame.
 * Replies are not parsed; the code only detects a "00" reply, which records the board as plugged
 * in both in WORKLIGHT_STATE and in preferences.
 */
package com.evnodex.module.worklight;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.kongqw.serialportlibrary.SerialPortManager;
import com.kongqw.serialportlibrary.listener.OnSerialPortDataListener;
import com.evnodex.module.worklight.cmd.LightBaseCmd;
import com.evnodex.utils.Tools;

import java.io.File;

public class WorkLightUartManager extends LightBaseCmd {
    /**
     * Used as the preferences key under which the plug-in state is stored.
     */
    public static final String ACTION_WORKLIGHT_ATTACHED = "com.renvenix.specialbutton.led";
    public static final int STATE_PLUG_OUT = 0;
    public static final int STATE_PLUG_IN = 1;
    /**
     * Public and static; this class only ever changes it to STATE_PLUG_IN, when a "00" reply
     * arrives.
     */
    public static int WORKLIGHT_STATE = STATE_PLUG_OUT;

    private static WorkLightUartManager instance;
    private byte[] buffer = null;
    private int pos = 0;
    private String serialPort_path = "/dev/ttyS1";
    /**
     * Static and set only in the constructor, so the context from the first getInstance call is
     * the one kept.
     */
    private static Context mContext;
    private SerialPortManager mSerialPortManager;
    public static final int BAUD_RATE = 9600;

    private WorkLightUartManager(Context context) {
        mContext = context;
    }

    /**
     * Later calls ignore their context argument.
     */
    public static WorkLightUartManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WorkLightUartManager.class) {
                if (instance == null) {
                    instance = new WorkLightUartManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 打开灯板串口并初始化
     */
    public void initDevice() {
        // Unlike the diagnose-board manager, an existing manager is reused rather than closed and
        // replaced.
        if(mSerialPortManager ==null) {
            mSerialPortManager = new SerialPortManager();
        }
        if (mSerialPortManager.openSerialPort(new File(serialPort_path), BAUD_RATE)) {
            NLog.e("jdoe", "灯板串口 " + serialPort_path + "已经打开了");
            mSerialPortManager.setOnSerialPortDataListener(new OnSerialPortDataListener() {
                @Override
                public void onDataReceived(final byte[] bytes) {
                    NLog.e("jdoe", "灯板串口收到硬件应答，数据长度 = " + bytes.length + " 16进制字符串：" + Tools.bytesToHexString(bytes));
                    // A reply whose hex string is "00" marks the light board as plugged in and
                    // saves that state; any other reply is only logged.
                    if (Tools.bytesToHexString(bytes).equals("00")) {
                        WORKLIGHT_STATE = STATE_PLUG_IN;
                        PreferencesManager.getInstance(mContext).put(ACTION_WORKLIGHT_ATTACHED, WORKLIGHT_STATE);
                    }
                }

                @Override
                public void onDataSent(final byte[] bytes) {
                    NLog.e("jdoe", "灯板串口对外发送数据：  " + Tools.bytesToHexString(bytes));
                }
            });
        } else {
            NLog.e("jdoe", "灯板串口 " + serialPort_path + "打开失败");
        }
    }


    /**
     * 打开灯板
     */
    public void open() {
        // A fixed 11-byte frame written as signed bytes; it is sent only if initDevice has created
        // the manager.
        byte[] arrayOfByte = {85, -86, -16, -8, 0, 4, 1, 49, 1, 1, -61};
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(arrayOfByte);
        }
    }

    /**
     * 打开闪烁
     */
    public void flashing() {
        byte[] arrayOfByte = {85, -86, -16, -8, 0, 4, 2, 49, 1, 2, -61};
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(arrayOfByte);
        }
    }

    /**
     * 亮度调节
     */
    public void lightLevel(int level) {
        byte[] arrayOfByte;
        // Levels 1 and 2 have their own frames; any other value, including 0 or a negative number,
        // uses the third frame.
        if (level == 1)
        {
            arrayOfByte = new byte[] {85, -86, -16, -8, 0, 4, 6, 49, 3, 2, -59};

        } else if (level == 2)
        {
            arrayOfByte = new byte[] {85, -86, -16, -8, 0, 4, 6, 49, 3, 3, -60};
        }
        else
        {
            arrayOfByte = new byte[] {85, -86, -16, -8, 0, 4, 6, 49, 3, 4, -61};
        }
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(arrayOfByte);
        }
    }

    /**
     * 发送关闭灯板指令
     */
    public void close() {
        byte[] arrayOfByte = {85, -86, -16, -8, 0, 4, 3, 49, 1, 3, -61};
        if (mSerialPortManager != null) {
            mSerialPortManager.sendBytes(arrayOfByte);
        }
    }


    /**
     * 关闭串口
     */
    public  void closeSerialPort() {
        // Closing keeps mSerialPortManager set, so a later initDevice reopens the port on this
        // same manager.
        if(mSerialPortManager != null) {
            NLog.e("jdoe", "====  关闭灯板串口  ======");
            mSerialPortManager.closeSerialPort();
        }
    }

}
