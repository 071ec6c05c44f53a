/*
 * Keeps a thread-safe map from USB id strings to vendor/product id pairs. addDeviceList rebuilds
 * the map from a device list: it keys each entry with USBMonitor.UsbId.usbidConvertToKeyString and
 * stores a new UsbId built from the device's vendor and product ids. The other methods look up,
 * add, remove, count, clear or print entries.
 */
package com.renvenix.container;

import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.USBMonitor;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UsbIdMap {

    private static final String TAG = UsbIdMap.class.getSimpleName();

    private ConcurrentHashMap<String/* usbid */, USBMonitor.UsbId> mUsbIdMap;


    public UsbIdMap() {
        mUsbIdMap = new ConcurrentHashMap<String, USBMonitor.UsbId>();
    }

    public USBMonitor.UsbId getUsbId(String usbid) {
        return mUsbIdMap.get(usbid);
    }

    public void setUsbId(String usbid, USBMonitor.UsbId UsbId) {
        mUsbIdMap.put(usbid, UsbId);
    }

    public void removeUsbId(String usbid) {
        mUsbIdMap.remove(usbid);
    }

    public int getUsbIdMapCount() {
        return mUsbIdMap.size();
    }


    /**
     * Synchronized only against other calls to this method. Readers using the unsynchronized
     * getters can see the map empty or half filled while it is rebuilt. If several devices yield
     * the same key, only the last one is kept.
     */
    public synchronized void addDeviceList(List<UsbDevice> deviceList) {
        // replace the whole map with the given devices
        mUsbIdMap.clear();
        for (UsbDevice usbDevice : deviceList) {
            mUsbIdMap.put(USBMonitor.UsbId.usbidConvertToKeyString(usbDevice), new USBMonitor.UsbId(usbDevice.getVendorId(), usbDevice.getProductId()));
        }
    }

    @Override
    public String toString() {
        String x = "UsbIdMap{" +
                dumpAllUsbId() +
                '}';
        return x;
    }

    public void deleteAllUsbId() {
        mUsbIdMap.clear();
    }


    public String dumpAllUsbId() {
        try {
            StringBuilder sb = new StringBuilder();
            for (USBMonitor.UsbId item : mUsbIdMap.values()) {
                sb.append(String.format("vid=%d,pid=%d,", item.getVid(), item.getPid()));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }
}
