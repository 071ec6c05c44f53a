package com.renvenix.container;

import android.content.Context;

import com.serenegiant.usb.USBMonitor;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.concurrent.ConcurrentHashMap;

public class UsbControlBlockMap {

    private static final String TAG = UsbControlBlockMap.class.getSimpleName();

    /**
     * Keyed by usb id string. ConcurrentHashMap rejects null keys and values, so a null usbid or
     * control block throws NullPointerException here.
     */
    private ConcurrentHashMap<String/* usbid */, USBMonitor.UsbControlBlock> mUsbControlBlockMap;

    public UsbControlBlockMap(Context context) {
        AppMethodBeat.i(112716);
        mUsbControlBlockMap = new ConcurrentHashMap<String, USBMonitor.UsbControlBlock>();
        AppMethodBeat.o(112716);
    }

    public USBMonitor.UsbControlBlock getUsbControlBlock(String usbid) {
        AppMethodBeat.i(112718);
        USBMonitor.UsbControlBlock result = mUsbControlBlockMap.get(usbid);
        AppMethodBeat.o(112718);
        return result;
    }

    public void setUsbControlBlock(String usbid, USBMonitor.UsbControlBlock usbControlBlock) {
        AppMethodBeat.i(112719);
        mUsbControlBlockMap.put(usbid, usbControlBlock);
        AppMethodBeat.o(112719);
    }

    /**
     * Drops the entry without closing its control block, so the caller keeps ownership. Unknown
     * ids are a no-op.
     */
    public void removeUsbControlBlock(String usbid) {
        AppMethodBeat.i(112720);
        USBMonitor.UsbControlBlock controlBlock = mUsbControlBlockMap.get(usbid);
        mUsbControlBlockMap.remove(usbid);
        AppMethodBeat.o(112720);
    }

    /**
     * Closes every stored block, then empties the map.
     */
    public void deleteAllUsbControlBlock() {
        AppMethodBeat.i(112721);
        // If any close() throws, the loop stops there, the remaining blocks stay open and clear()
        // is skipped, so the map keeps every entry.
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
        AppMethodBeat.o(112721);
    }

    public int getUsbControlBlockMapCount() {
        AppMethodBeat.i(112722);
        int result = mUsbControlBlockMap.size();
        AppMethodBeat.o(112722);
        return result;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(112723);
        String x = "UsbControlBlockMap{" +
                dumpAllUsbControlBlock() +
                '}';
        AppMethodBeat.o(112723);
        return x;
    }

    private String dumpAllUsbControlBlock() {
        AppMethodBeat.i(112724);
        try {
            StringBuilder sb = new StringBuilder();
            for (USBMonitor.UsbControlBlock item : mUsbControlBlockMap.values()) {
                sb.append(String.format("id= %s,vid=%d,pid=%d,", item.getDeviceName(), item.getVenderId(), item.getProductId()));
            }
            String result = sb.toString();
            AppMethodBeat.o(112724);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            AppMethodBeat.o(112724);
            return message;
        }
    }
}
