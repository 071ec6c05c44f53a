package com.renvenix.container;

import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.USBMonitor;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UsbIdMap {

    private static final String TAG = UsbIdMap.class.getSimpleName();

    private ConcurrentHashMap<String/* usbid */, USBMonitor.UsbId> mUsbIdMap;


    public UsbIdMap() {
        AppMethodBeat.i(118087);
        mUsbIdMap = new ConcurrentHashMap<String, USBMonitor.UsbId>();
        AppMethodBeat.o(118087);
    }

    public USBMonitor.UsbId getUsbId(String usbid) {
        AppMethodBeat.i(118088);
        USBMonitor.UsbId result = mUsbIdMap.get(usbid);
        AppMethodBeat.o(118088);
        return result;
    }

    public void setUsbId(String usbid, USBMonitor.UsbId UsbId) {
        AppMethodBeat.i(118089);
        mUsbIdMap.put(usbid, UsbId);
        AppMethodBeat.o(118089);
    }

    public void removeUsbId(String usbid) {
        AppMethodBeat.i(118090);
        mUsbIdMap.remove(usbid);
        AppMethodBeat.o(118090);
    }

    public int getUsbIdMapCount() {
        AppMethodBeat.i(118091);
        int result = mUsbIdMap.size();
        AppMethodBeat.o(118091);
        return result;
    }


    /**
     * The lock only orders concurrent addDeviceList calls. Unsynchronized getters can see the map
     * empty or half-filled between clear() and the last put.
     */
    public synchronized void addDeviceList(List<UsbDevice> deviceList) {
        AppMethodBeat.i(118092);
        // replace the whole map with the given devices
        mUsbIdMap.clear();
        // A null list throws after clear(), which leaves the map empty.
        for (UsbDevice usbDevice : deviceList) {
            // Only vid and pid are kept. Devices that yield the same key string overwrite each
            // other, and the last one wins.
            mUsbIdMap.put(USBMonitor.UsbId.usbidConvertToKeyString(usbDevice), new USBMonitor.UsbId(usbDevice.getVendorId(), usbDevice.getProductId()));
        }
        AppMethodBeat.o(118092);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(118094);
        String x = "UsbIdMap{" +
                dumpAllUsbId() +
                '}';
        AppMethodBeat.o(118094);
        return x;
    }

    public void deleteAllUsbId() {
        AppMethodBeat.i(118096);
        mUsbIdMap.clear();
        AppMethodBeat.o(118096);
    }


    public String dumpAllUsbId() {
        AppMethodBeat.i(118100);
        try {
            StringBuilder sb = new StringBuilder();
            for (USBMonitor.UsbId item : mUsbIdMap.values()) {
                sb.append(String.format("vid=%d,pid=%d,", item.getVid(), item.getPid()));
            }
            String result = sb.toString();
            AppMethodBeat.o(118100);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            AppMethodBeat.o(118100);
            return message;
        }
    }
}
