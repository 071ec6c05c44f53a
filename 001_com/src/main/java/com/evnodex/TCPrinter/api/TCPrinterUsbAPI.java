/*
 * Drives a USB printer through Android's UsbManager as one shared instance. openConnection picks
 * an attached device whose vendor ID equals the printer constant and drops any earlier link. It
 * then asks for permission if needed, opens the device, claims interface 0 and records its bulk IN
 * and OUT endpoints. Only after all of that does isConnected turn true and a PrinterMessageEvent
 * get posted. writeBuffer and both readBuffer methods depend on that state and on the stored
 * connection and endpoints, which closeConnection releases and clears. Long writes are split into
 * fixed-size bulk transfers.
 */
package com.evnodex.TCPrinter.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;
import com.evnodex.TCPrinter.model.PrinterMessageEvent;
import com.evnodex.TCPrinter.utils.TCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class TCPrinterUsbAPI implements TCPrinterAPI {

    //================USB Configuration===============//
    private static final String TAG = "TCPrinterManager";

    /**
     * Action of the broadcast Intent wrapped in the PendingIntent given to requestPermission; a
     * receiver registered for it gets the user's answer.
     */
    public static final String ACTION_DEVICE_USB_PERMISSION = "com.android.ThinkTool.USB_PERMISSION";
    /**
     * Largest single bulk OUT transfer; writeBuffer splits longer payloads into pieces of this
     * size, and mChunkBuffer is sized to match.
     */
    private static final int MAX_CHUNK_SIZE=2048;
    /**
     * Size named in the warning that the single-buffer readBuffer logs for longer reads.
     */
    public static final int MAX_READ_CHUNK_SIZE = 64;
    /**
     * Passed as the timeout of every write bulkTransfer; Android treats 0 as waiting with no
     * limit.
     */
    public static final int WRITE_TIME_OUT = 0;
    /**
     * These state numbers differ from those of the Wi-Fi link, so states from the two classes
     * cannot be compared.
     */
    public static final int STATE_NONE = 200;
    public static final int STATE_CONNECTED = 203;
    private Context mContext;
    private static volatile TCPrinterUsbAPI mDefault;
    private boolean usbSupport;
    private UsbManager mUsbManager;
    private UsbDevice mConnectedDevice = null;
    private UsbDeviceConnection mConnection = null;
    private UsbInterface mUsbInterface;
    private UsbEndpoint epOut = null;
    private UsbEndpoint epIn = null;
    /**
     * Starts at 0, which equals neither constant, so isConnected is false until openConnection or
     * closeConnection sets a state.
     */
    private int connectState;
    /**
     * Holds each full-size chunk in turn during a long write, so the chunk loop allocates nothing
     * per chunk.
     */
    private byte[] mChunkBuffer=new byte[MAX_CHUNK_SIZE];
    /**
     * Serial from the latest open that reported one; an empty serial leaves the earlier value in
     * place.
     */
    private String usbDeviceSn;

    private TCPrinterUsbAPI(Context context) {
        mContext = context;
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        usbSupport = mUsbManager != null;
    }

    /**
     * Double-checked locking on the class object; only the Context of the first call is kept, and
     * later calls ignore theirs.
     */
    public static TCPrinterUsbAPI getDefault(Context context) {
        if (mDefault == null) {
            synchronized (TCPrinterUsbAPI.class) {
                if (mDefault == null) {
                    mDefault = new TCPrinterUsbAPI(context);
                }
            }
        }
        return mDefault;
    }

    /**
     * Copies the current device map values into a new list, so changing the list does not touch
     * the manager's map.
     */
    public List<UsbDevice> getDevices() {
        return new ArrayList<UsbDevice>(mUsbManager.getDeviceList().values());
    }

    private void setConnectState(int state) {
        connectState = state;
    }

    @Override
    public boolean isConnected() {
        return connectState == STATE_CONNECTED;
    }

    public String getUsbDeviceSn() {
        return usbDeviceSn;
    }

    private void setUsbDeviceSn(String usbDeviceSn) {
        this.usbDeviceSn = usbDeviceSn;
    }

    /**
     * The timeout is not used because opening the USB device runs synchronously in openConnection.
     */
    @Override
    public boolean reopenConnection(int timeOut) {
        return openConnection();
    }

    /**
     * divide into three steps to open the usb connection:
     * 1、check permission;
     * 2、open usb device;
     * 3、claim usb interface;
     *
     * @return all steps succeed
     */
    public boolean openConnection() {
        if (mUsbManager == null)
            return false;
        HashMap<String, UsbDevice> devicesMap = mUsbManager.getDeviceList();
        // With no devices attached, this returns before closeConnection, so any existing
        // connection is left as it is.
        if (null == devicesMap || devicesMap.isEmpty()) {
            return false;
        }
        NLog.e(TAG, "get device list  = " + devicesMap.size());
        UsbDevice printerDevice = null;
        // HashMap iteration order is unspecified, so if several devices share the vendor ID, which
        // one is chosen is not fixed.
        for (UsbDevice usbDevice : devicesMap.values()) {
            // each device is checked against the printer vendor id until one matches
            if (usbDevice.getVendorId() == TCUsbConfig.PRINTER_USB_VENDOR_ID) {
                printerDevice = usbDevice;
                break;
            }
        }
        if (printerDevice == null) {
            NLog.e(TAG, "没有匹配到打印机的USB设备");
            return false;
        }
        mConnectedDevice = printerDevice;
        // Releases any previous connection and sets STATE_NONE, so every failure below leaves
        // isConnected false.
        closeConnection();
        //step 1: return false while getting no permission;
        if (!mUsbManager.hasPermission(mConnectedDevice)) {
            NLog.e(TAG, "permission denied");
            // This call still returns false after asking; openConnection has to be called again
            // once permission is granted.
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_DEVICE_USB_PERMISSION), 0);
            mUsbManager.requestPermission(mConnectedDevice, mPermissionIntent);
            return false;
        }
        //step 2: open usb device
        mConnection = mUsbManager.openDevice(mConnectedDevice);
        if (mConnection == null) {
            NLog.e(TAG, "usb open device failed");
            return false;
        }
        // mConnection stays assigned on this path; the next openConnection or closeConnection
        // closes it.
        if (mConnectedDevice.getInterfaceCount() < 1) {
            NLog.e(TAG, "no usb device found");
            return false;
        }
        //step 3: claim usb interface
        //using the first interface
        mUsbInterface = mConnectedDevice.getInterface(0);
        // Passing true lets Android detach a kernel driver that holds the interface.
        if (!mConnection.claimInterface(mUsbInterface, true)) {
            NLog.e(TAG, "claimInterface failed");
            return false;
        } else {
            //find the correspond endpoints
            for (int i = 0; i < mUsbInterface.getEndpointCount(); i++) {
                UsbEndpoint ep = mUsbInterface.getEndpoint(i);
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    epIn = ep;
                } else if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    epOut = ep;
                }
            }
            // The serial is stored before the endpoint check, so it is kept even when the open
            // then fails.
            String serialNumber = mConnection.getSerial();
            if (!TextUtils.isEmpty(serialNumber)) {
                setUsbDeviceSn(serialNumber);
                NLog.e(TAG, "设备serial number：" + serialNumber);
            }

            // State turns connected and event 21 is posted only after both endpoints are found.
            if (null == epIn || null == epOut) {
                return false;
            }
            setConnectState(STATE_CONNECTED);
            EventBus.getDefault().post(PrinterMessageEvent.getInstance(21));
            return true;
        }
    }

    @Override
    public boolean closeConnection() {
        // Locks the class object, the same lock getDefault uses; the state is reset outside the
        // lock, and the method always returns true.
        synchronized (TCPrinterUsbAPI.class) {
            if (mConnection != null) {
                if (mUsbInterface != null) {
                    mConnection.releaseInterface(mUsbInterface);
                }
                mConnection.close();
                mConnection = null;
                epIn = epOut = null;
            }
        }
        setConnectState(STATE_NONE);
        return true;
    }

    @Override
    public boolean writeBuffer(byte[] buffer, int offset, int length) {
        // Logs the whole array, regardless of offset and length, even when not connected.
        TCLog.d_bytes(TAG, "writeBuffer", buffer);
        if (!isConnected()) return false;
        if (mConnection == null) {
            TCLog.e(TAG, "mUSBConnection is null");
            return false;
        }
        if (epOut == null) {
            TCLog.e(TAG, "epOut is null");
            return false;
        }
        // The interface is claimed again before every write.
        if (!mConnection.claimInterface(mUsbInterface, true)) {
            TCLog.e(TAG, "claimInterface failed");
            return false;
        }
        try {
            if (length <= MAX_CHUNK_SIZE) {
                // Copies the slice so the transfer starts at index 0 of its own array, which this
                // bulkTransfer overload requires.
                byte[] tempBuffer = new byte[length];
                System.arraycopy(buffer, offset, tempBuffer, 0, length);
                if (mConnection.bulkTransfer(epOut, tempBuffer, length, WRITE_TIME_OUT) != length) {
                    TCLog.e(TAG, "bulk transfer failed");
                    return false;
                }
            } else {
                // Full chunks and remainder: for length 5000 this gives mod 2 and last 904, sent
                // from offset, offset+2048 and offset+4096.
                int mod = length / MAX_CHUNK_SIZE;
                int last = length % MAX_CHUNK_SIZE;
                for (int i = 0; i < mod; i++) {
                    System.arraycopy(buffer, i * MAX_CHUNK_SIZE + offset, mChunkBuffer, 0, MAX_CHUNK_SIZE);
                    // A failed chunk returns false after the earlier chunks have already gone to
                    // the printer.
                    if (mConnection.bulkTransfer(epOut, mChunkBuffer, mChunkBuffer.length, WRITE_TIME_OUT) != mChunkBuffer.length) {
                        TCLog.e(TAG, "bulk transfer failed");
                        return false;
                    }
                    //short pause between chunks
                    Thread.sleep(5);
                }
                if (last > 0) {
                    byte[] lastPack = new byte[last];
                    System.arraycopy(buffer, offset + mod * MAX_CHUNK_SIZE, lastPack, 0, last);
                    if (mConnection.bulkTransfer(epOut, lastPack, last, WRITE_TIME_OUT) != last) {
                        TCLog.e(TAG, "bulk transfer failed");
                        return false;
                    }
                }
            }
            // Pause after every write, including short single-transfer ones.
            Thread.sleep(5);
        } catch (Exception e) {
            e.printStackTrace();
            TCLog.e(TAG, "write buffer exception " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public boolean readBuffer(byte[] readBuffer, int offset, int length, int timeOut) {
        if (!isConnected()) return false;
        if (mConnection == null) {
            NLog.e(TAG, "mUSBConnection is null");
            return false;
        }
        if (epIn == null) {
            NLog.e(TAG, "epIn is null");
            return false;
        }
        // This only logs; length is passed to bulkTransfer unchanged.
        if (length > MAX_READ_CHUNK_SIZE) {
            NLog.e(TAG, "usb read length can not bigger than 64,try to set length to 64");
        }
        try {
            // Reads into readBuffer starting at offset. Any non-negative count, including zero,
            // gives true, and the count itself is not returned to the caller.
            int r = mConnection.bulkTransfer(epIn, readBuffer, offset, length, timeOut);
            if (r < 0) {
                NLog.e(TAG, "read buffer failed");
                return false;
            } else {
                // Logs the whole array, not only the bytes received.
                TCLog.d_bytes(TAG, "read buffer succeed", readBuffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NLog.e(TAG, "read buffer exception " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public boolean readBuffer(byte[] headBuffer, byte[] tailBuffer, long receiveTS[], int timeOut) {
        if (!isConnected()) return false;
        if (mConnection == null) {
            NLog.e(TAG, "mUSBConnection is null");
            return false;
        }
        if (epIn == null) {
            NLog.e(TAG, "epIn is null");
            return false;
        }
        // receiveTS needs at least two elements; slot 0 is the time before the transfer and is set
        // even when the read fails.
        receiveTS[0] = SystemClock.elapsedRealtime();
        // One transfer covers both buffers; with a 4-byte head and a 60-byte tail it asks for 64
        // bytes and splits them 4 and 60.
        int totalLen = headBuffer.length + tailBuffer.length;
        byte[] readbuffer = new byte[totalLen];
        // Unlike the single-buffer read, anything short of the full head and tail counts as failure here.
        if( mConnection.bulkTransfer(epIn, readbuffer, totalLen, timeOut) == totalLen) {
            TCLog.d_bytes(TAG, "readBuffer", readbuffer);
            // Slot 1 is set only after a complete read, so it marks when the full reply arrived.
            receiveTS[1] = SystemClock.elapsedRealtime();
            System.arraycopy(readbuffer, 0, headBuffer, 0, headBuffer.length);
            System.arraycopy(readbuffer, headBuffer.length, tailBuffer, 0, tailBuffer.length);
        } else {
            NLog.e(TAG, "failed to readBuffer");
            return false;
        }

        return true;
    }

    /**
     * USB reads keep no local buffer, so there is nothing to discard and this reports success.
     */
    @Override
    public boolean flushReadBuffer() {

        return true;
    }

}
