package com.renvenix.physics.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

/**
 * Looks for the connector among the tablet's USB devices: a device with a bulk interface. A
 * Type-C stand-alone chip shows a communications (CDC) interface; its Ethernet variant the CDC
 * Ethernet (ECM, subclass 6) one.
 */
public class DPUUSBDevice {

    private static final int CDC_SUBCLASS_ETHERNET = 6;

    private final Context context;
    private final String permission;
    private final UsbManager usbManager;

    public DPUUSBDevice(Context context, String permission) {
        this.context = context;
        this.permission = permission;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    UsbManager getUsbManager() {
        return usbManager;
    }

    /** The first device with a bulk interface, or null. */
    UsbDevice findDevice() {
        if (usbManager == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                    if (usbInterface.getEndpoint(e).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /** 0 found with permission, -5 found without (permission is asked for), -1 none. */
    public int queryDevice() {
        UsbDevice device = findDevice();
        if (device == null) {
            return -1;
        }
        if (!usbManager.hasPermission(device)) {
            Intent intent = new Intent(permission).setPackage(context.getPackageName());
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags));
            return -5;
        }
        return 0;
    }

    public boolean queryIsMatchDevice(Intent intent) {
        UsbDevice device = intent == null ? null : (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        UsbDevice found = findDevice();
        return device != null && found != null && device.getDeviceName().equals(found.getDeviceName());
    }

    public boolean isStandAloneChip() {
        return hasInterface(findDevice(), -1);
    }

    public boolean isStandAloneChip(Intent intent) {
        return hasInterface((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE), -1);
    }

    public boolean isStandAloneChipEthernet() {
        return hasInterface(findDevice(), CDC_SUBCLASS_ETHERNET);
    }

    public boolean isStandAloneChipEthernet(Intent intent) {
        return hasInterface((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE), CDC_SUBCLASS_ETHERNET);
    }

    private static boolean hasInterface(UsbDevice device, int subclass) {
        if (device == null) {
            return false;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM
                    && (subclass < 0 || usbInterface.getInterfaceSubclass() == subclass)) {
                return true;
            }
        }
        return false;
    }

    public void close() {
    }
}
