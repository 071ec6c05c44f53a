/*
 * Keeps one shared printer connection for a single transport at a time: USB, Wi-Fi, classic
 * Bluetooth or BLE. Callers first pass the transport's API to setAPI, then call getPrinter to get
 * a TCPrinterTemplate built on it. The USB setAPI and the other transports' getPrinter calls each
 * start startRead on the reader executor. startRead polls 12-byte status frames and turns known
 * frames into Constants.isPrinting updates and EventBus events. mApi and mLinkType are shared with
 * those reader threads, and clearing them in closeConnection is what ends the loops.
 */
package com.evnodex.TCPrinter;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.common.Constants;
import com.evnodex.TCPrinter.api.TCBluetoothAPI;
import com.evnodex.TCPrinter.api.TCExecutors;
import com.evnodex.TCPrinter.api.TCPrinterAPI;
import com.evnodex.TCPrinter.api.TCPrinterBleAPI;
import com.evnodex.TCPrinter.api.TCPrinterTemplate;
import com.evnodex.TCPrinter.api.TCPrinterUsbAPI;
import com.evnodex.TCPrinter.api.TCPrinterWifiAPI;
import com.evnodex.TCPrinter.model.PrinterMessageEvent;
import com.evnodex.TCPrinter.utils.PrinterDataTools;

import java.nio.ByteBuffer;

import org.simple.eventbus.EventBus;

/**
 * 基于TC打印机通用模块封装类 使用流程
 * <p>
 * 1、设置连接方式 { TCPrinterManager.getInstance().setAPI() }
 * <p>
 * 2、获取对应的　${@link TCPrinterTemplate} 执行对应指令操作 { TCPrinterManager.getInstance().getPrinter() }
 * <p>
 *
 */
public class TCPrinterManager {

    private static final String TAG = "TCPrinterManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TCPrinterManager mInstance;

    /**
     * Static and only read or written through the two accessors below; nothing else in this class
     * uses it.
     */
    private static int report_state = 0;

    /**
     * The four link-mode values are matched by isConnected(int) and startRead; 0 means no link, as
     * set by closeConnection.
     */
    public static final int LINK_MODE_USB = 1;

    public static final int LINK_MODE_WIFI = 2;

    public static final int LINK_MODE_BLUETOOTH = 3;

    public static final int LINK_MODE_BLE = 4;

    /**
     * Volatile because reader threads read it while other threads replace or clear it.
     */
    private volatile TCPrinterAPI mApi;

    private volatile int mLinkType;
    /**
     * Set only by the classic Bluetooth setAPI and not read anywhere in this class.
     */
    private BluetoothDevice mBTDevice;

    /**
     * One cached template per transport, cleared by the matching setAPI so the next getPrinter
     * builds a template on the new API.
     */
    private TCPrinterTemplate mUsbPrinter;

    private TCPrinterTemplate mWifiPrinter;

    /**
     * Shared by classic Bluetooth and BLE, so switching between them always builds a new template.
     */
    private TCPrinterTemplate mBTPrinter;


    private TCPrinterManager() {
    }

    public static TCPrinterManager getInstance() {



        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (TCPrinterManager.class) {
                if (mInstance == null) {
                    mInstance = new TCPrinterManager();
                }
            }
        }
        return mInstance;
    }

    public void setAPI(TCPrinterUsbAPI api) {


        // Locks on the singleton, so callers must obtain it through getInstance first; a null
        // mInstance would make this synchronized block throw.
        synchronized (mInstance) {
            mApi = api;
            mLinkType = LINK_MODE_USB;
            mUsbPrinter = null;
            // Only USB starts its reader here. mLinkType is already USB, so isConnected(USB) can
            // pass once the API reports it is connected.
            TCExecutors.reader().execute(() -> {
                startRead(LINK_MODE_USB, 0);
            });
        }
    }

    /**
     * Unlike USB, no reader starts here; the Wi-Fi read loop starts on each getPrinter call.
     */
    public void setAPI(TCPrinterWifiAPI api) {
        synchronized (mInstance) {
            mApi = api;
            mLinkType = LINK_MODE_WIFI;
            mWifiPrinter = null;
        }
    }

    /**
     * Replaces any previous link. A read loop started for the old type sees isConnected(type) turn
     * false and exits.
     */
    public void setAPI(TCBluetoothAPI api, BluetoothDevice device) {
        synchronized (mInstance) {
            mApi = api;
            mBTDevice = device;
            mLinkType = LINK_MODE_BLUETOOTH;
            mBTPrinter = null;
        }
    }

    public void setAPI(TCPrinterBleAPI api) {
        synchronized (mInstance) {
            mApi = api;
            mLinkType = LINK_MODE_BLE;
            mBTPrinter = null;
        }
    }

    public int getType() {
        return mLinkType;
    }

    /**
     * Each slot's template is created once per setAPI and keeps the api it was built with. Classic
     * Bluetooth and BLE share mBTPrinter. For Bluetooth, Wi-Fi and BLE, every call submits a new startRead
     * task; USB starts its reader in setAPI instead.
     */
    public TCPrinterTemplate getPrinter() {
        if (mApi != null) {
            // Each branch checks mLinkType instead of the API's runtime class, so the mode
            // recorded by setAPI decides which slot is used.
            if (this.mLinkType == LINK_MODE_BLUETOOTH) {
                if (mBTPrinter == null) {
                    mBTPrinter = new TCPrinterTemplate(mApi);
                }
                TCExecutors.reader().execute(() -> {
                    startRead(LINK_MODE_BLUETOOTH, 0);
                });
                return mBTPrinter;
            } else if (this.mLinkType == LINK_MODE_USB) {
                // No read task is submitted here because the USB setAPI already started one.
                if (mUsbPrinter == null) {
                    mUsbPrinter = new TCPrinterTemplate(mApi);
                }

                return mUsbPrinter;
            } else if (this.mLinkType == LINK_MODE_WIFI) {
                if (mWifiPrinter == null) {
                    mWifiPrinter = new TCPrinterTemplate(mApi);
                }
                TCExecutors.reader().execute(() -> {
                    startRead(LINK_MODE_WIFI, 0);
                });
                return mWifiPrinter;
            } else if (this.mLinkType == LINK_MODE_BLE) {
                if (mBTPrinter == null) {
                    mBTPrinter = new TCPrinterTemplate(mApi);
                }
                TCExecutors.reader().execute(() -> {
                    startRead(LINK_MODE_BLE, 0);
                });
                return mBTPrinter;
            }
        }
        // Returns null when no API is set or after closeConnection has reset mLinkType to 0.
        return null;
    }

    public void closeConnection() {
        if (mApi != null) {
            // Resets the template before closing the API. For Bluetooth, Wi-Fi and BLE, this
            // getPrinter call also submits another startRead.
            getPrinter().reset();
            mApi.closeConnection();
            // Clearing both fields makes isConnected(type) false, so every running read loop stops
            // at its next check.
            mLinkType = 0;
            mApi = null;
        }

    }

    /**
     * Returns false when the type differs from the current link, even if the current API is
     * connected. Example: with a USB link, isConnected(LINK_MODE_WIFI) is false.
     */
    public boolean isConnected(int connectType) {
        if (mApi != null && mLinkType == connectType) {
            return mApi.isConnected();
        }
        return false;
    }

    /**
     * Checks only that an API is set, not whether the transport itself reports a live connection.
     */
    public boolean isConnected() {
        return mApi != null;
    }

    public static int getReport_state() {
        return report_state;
    }

    public static void setReport_state(int report_state) {
        TCPrinterManager.report_state = report_state;
    }

    /**
     * 用于USB、WIFI、经典蓝牙、BLE
     */
    private void startRead(int type, int timeOut) {
        // A single 12-byte buffer is reused for every read and never cleared between reads.
        ByteBuffer receiveData = ByteBuffer.allocate(12);
        boolean connected_before_isnull = isConnected(type);//连接的状态
        // The log branch follows the current mLinkType, not the type argument. Only USB posts
        // event 28 when its loop starts.
        if (mLinkType == LINK_MODE_USB) {
            NLog.e(TAG, "当前是USB读取模式 connected == " + connected_before_isnull);
            EventBus.getDefault().post(PrinterMessageEvent.getInstance(28));

        } else if (mLinkType == LINK_MODE_WIFI) {
            NLog.e(TAG, "当前是WIFI读取模式 connected == " + connected_before_isnull);
        } else if (mLinkType == LINK_MODE_BLUETOOTH) {
            NLog.e(TAG, "当前是经典蓝牙读取模式 connected == " + connected_before_isnull);
        } else {
            NLog.e(TAG, "当前是BLE蓝牙读取模式 connected == " + connected_before_isnull);
        }
        while (isConnected(type)) {
            byte[] rData = receiveData.array();
            // Takes a local copy of mApi so a concurrent closeConnection that nulls the field
            // cannot cause a null dereference mid-iteration.
            TCPrinterAPI api = mApi;
            if (api == null) {
                break;
            }
            // Every caller passes a timeout of 0. A false result only logs and loops again while
            // still connected.
            boolean isRead = api.readBuffer(rData, 0, 12, timeOut);
            NLog.e(TAG, "UsbReceiveThread isRead == " + isRead);
            if (isRead) {
                // Hex-encodes all 12 bytes, so a frame matches only when the whole buffer equals
                // one of the strings below (case-insensitive).
                String hexString = PrinterDataTools.bytesToHexString(rData, rData.length);
                if (!TextUtils.isEmpty(hexString)) {
                    NLog.e(TAG, "UsbReceiveThread 收到数据：" + hexString);
                    //--------------------------------------------USB状态上报-----------------------------------------------------
                    if (hexString.equalsIgnoreCase("55AAF8F00005017100010083")) {//就绪
                        NLog.d(TAG, "打印机Usb端口 发送 【就绪】 状态");
                        Constants.isPrinting = false;
                        EventBus.getDefault().post(PrinterMessageEvent.getInstance(1000));
                    } else if (hexString.equalsIgnoreCase("55AAF8F00005017100010182")) {//缺纸、暂停
                        NLog.d(TAG, "打印机Usb端口 发送 【缺纸暂停】 状态");
                        Constants.isPrinting = false;
                        EventBus.getDefault().post(PrinterMessageEvent.getInstance(1001));
                        getInstance().closeConnection();
                    } else if (hexString.equalsIgnoreCase("55AAF8F00005017100010281")) {//过热暂停
                        NLog.d(TAG, "打印机Usb端口 发送 【过热暂停】 状态");
                        Constants.isPrinting = true;
                        EventBus.getDefault().post(PrinterMessageEvent.getInstance(1002));
                    } else if (hexString.equalsIgnoreCase("55AAF8F00005017100010380")) {//按键触发,结束打印
                        NLog.d(TAG, "打印机Usb端口 发送 【按键触发,结束打印】 状态");
                        Constants.isPrinting = false;
                        EventBus.getDefault().post(PrinterMessageEvent.getInstance(1003));
                        getInstance().closeConnection();
                    } else if (hexString.equalsIgnoreCase("55AAF8F00005017100018102")) {//模式1
                        NLog.d(TAG, "打印机Usb端口 发送 【模式1】 上报状态");
                    } else if (hexString.equalsIgnoreCase("55AAF8F00005017100018201")) {//模式2
                        NLog.d(TAG, "打印机Usb端口 发送 【模式2】 上报状态");
                    } else if (hexString.equalsIgnoreCase("55AAF8F00005017100018300")) {//模式3
                        NLog.d(TAG, "打印机Usb端口 发送 【模式3】 上报状态");
                        Constants.isPrinting = true;
                        EventBus.getDefault().post(PrinterMessageEvent.getInstance(100083));
                    } else if (hexString.equalsIgnoreCase("55AAF8F00005017100018407")) {//打印完成
                        NLog.d(TAG, "打印机Usb端口 收到 【打印完成】 状态");
                        Constants.isPrinting = false;
                        EventBus.getDefault().post(PrinterMessageEvent.getInstance(100084));

                        getInstance().closeConnection();
                    } else if (hexString.equalsIgnoreCase("55AAF8F00005017100018506")) {//85 标记指令
                        NLog.d(TAG, "打印机Usb端口 发送 【85标记指令】 上报状态");
                    } else if (hexString.equalsIgnoreCase("55AAF8F00005017100018605")) {//86 标记指令
                        NLog.d(TAG, "打印机Usb端口 发送 【86标记指令】 上报状态");
                    }
                    else {
                        // 未识别的数据
                        NLog.d(TAG, "打印机Usb端口 发送乱码指令");
                        // Any unrecognised frame clears isPrinting but keeps the loop and
                        // connection running.
                        Constants.isPrinting = false;
                    }

                }else {
                    NLog.d(TAG, "hexString  == NULL");
                }
            }else {
                NLog.d(TAG, "读取的数据长度为 < 0   ");
            }

        }
    }
}
