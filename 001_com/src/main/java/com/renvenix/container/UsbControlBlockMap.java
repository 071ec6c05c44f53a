/*
 * Keeps a thread-safe registry of USBMonitor control blocks keyed by a USB id string. It offers
 * lookup, insert, removal, a bulk close-and-clear, and a text dump of each block's device name,
 * vendor id and product id. The ConcurrentHashMap lets callers on different threads read and
 * change entries without extra locking.
 */
package com.renvenix.container;

import android.content.Context;

import com.serenegiant.usb.USBMonitor;

import java.util.concurrent.ConcurrentHashMap;

public class UsbControlBlockMap {

    private static final String TAG = UsbControlBlockMap.class.getSimpleName();

    private ConcurrentHashMap<String/* usbid */, USBMonitor.UsbControlBlock> mUsbControlBlockMap;

    public UsbControlBlockMap(Context context) {
        mUsbControlBlockMap = new ConcurrentHashMap<String, USBMonitor.UsbControlBlock>();
    }

    public USBMonitor.UsbControlBlock getUsbControlBlock(String usbid) {
        return mUsbControlBlockMap.get(usbid);
    }

    public void setUsbControlBlock(String usbid, USBMonitor.UsbControlBlock usbControlBlock) {
        mUsbControlBlockMap.put(usbid, usbControlBlock);
    }

    /**
     * Drops the map entry only; the block itself is not closed here, unlike in
     * deleteAllUsbControlBlock.
     */
    public void removeUsbControlBlock(String usbid) {
        USBMonitor.UsbControlBlock controlBlock = mUsbControlBlockMap.get(usbid);
        mUsbControlBlockMap.remove(usbid);
    }

    /**
     * Closes each non-null block, then empties the map. If a close throws, the loop stops and
     * clear is skipped, so the map keeps all its entries.
     */
    public void deleteAllUsbControlBlock() {
        try {
            for (USBMonitor.UsbControlBlock controlBlock : mUsbControlBlockMap.values()) {
                if (controlBlock != null) {
                    controlBlock.close();
                }
            }
            mUsbControlBlockMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getUsbControlBlockMapCount() {
        return mUsbControlBlockMap.size();
    }

    @Override
    public String toString() {
        String x = "UsbControlBlockMap{" +
                dumpAllUsbControlBlock() +
                '}';
        return x;
    }

    /**
     * Any exception while formatting is caught, and its message is returned in place of the dump.
     */
    private String dumpAllUsbControlBlock() {
        try {
            StringBuilder sb = new StringBuilder();
            for (USBMonitor.UsbControlBlock item : mUsbControlBlockMap.values()) {
                sb.append(String.format("id= %s,vid=%d,pid=%d,", item.getDeviceName(), item.getVenderId(), item.getProductId()));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }
}
