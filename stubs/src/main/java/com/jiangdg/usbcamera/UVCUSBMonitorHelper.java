// Plain stand-in for AndroidUSBCamera (jiangdg libusbcamera over the native UVC driver, not served): watches the platform's USB devices
// for video-class devices (attach, detach, permission) and tells the listener.
package com.jiangdg.usbcamera;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.serenegiant.usb.USBMonitor;

import java.util.ArrayList;
import java.util.List;

public class UVCUSBMonitorHelper {
    private static final String ACTION_USB_PERMISSION = "com.jiangdg.usbcamera.USB_PERMISSION";
    private static UVCUSBMonitorHelper instance;
    private Context context;
    private UVCCameraHelper.OnMyDevConnectListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null || listener == null || !isVideoDevice(device)) {
                return;
            }
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                listener.onAttachDev(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                listener.onDettachDev(device);
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                listener.onConnectDev(device, new USBMonitor.UsbControlBlock(device), granted);
            }
        }
    };

    public static synchronized UVCUSBMonitorHelper getInstance() {
        if (instance == null) {
            instance = new UVCUSBMonitorHelper();
        }
        return instance;
    }

    public void initUSBMonitor(Context context, UVCCameraHelper.OnMyDevConnectListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void registerUSB() {
        if (context != null && !registered) {
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void unregisterUSB() {
        if (context != null && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /** One camera is attached at once; several are offered to the user to choose. */
    public void selectUVCUsbDevice() {
        List<UsbDevice> devices = getNewUsbDeviceList();
        if (listener == null || devices.isEmpty()) {
            return;
        }
        if (devices.size() == 1) {
            listener.onAttachDev(devices.get(0));
        } else {
            listener.onMultipleDeviceSelect(devices);
        }
    }

    public void requestPermission(UsbDevice device) {
        UsbManager manager = usbManager();
        if (manager == null || device == null) {
            return;
        }
        if (manager.hasPermission(device)) {
            if (listener != null) {
                listener.onConnectDev(device, new USBMonitor.UsbControlBlock(device), true);
            }
        } else {
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0,
                    new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE));
        }
    }

    public int getNewUsbDeviceCount() {
        return getNewUsbDeviceList().size();
    }

    public List<UsbDevice> getNewUsbDeviceList() {
        List<UsbDevice> result = new ArrayList<>();
        UsbManager manager = usbManager();
        if (manager != null) {
            for (UsbDevice device : manager.getDeviceList().values()) {
                if (isVideoDevice(device)) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    private UsbManager usbManager() {
        return context == null ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    private static boolean isVideoDevice(UsbDevice device) {
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }
}
