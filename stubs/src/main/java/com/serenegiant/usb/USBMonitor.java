// Plain stand-in for the UVCCamera USB camera library (saki4510t, native driver, not served): USB device identities and the handle
// of an opened device.
package com.serenegiant.usb;

import android.hardware.usb.UsbDevice;

public class USBMonitor {
    /** A device's vendor and product id. */
    public static class UsbId {
        private final int vid;
        private final int pid;

        public UsbId(int vid, int pid) {
            this.vid = vid;
            this.pid = pid;
        }

        public int getVid() {
            return vid;
        }

        public int getPid() {
            return pid;
        }

        public static String usbidConvertToKeyString(UsbDevice device) {
            return device.getVendorId() + ":" + device.getProductId();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof UsbId && ((UsbId) o).vid == vid && ((UsbId) o).pid == pid;
        }

        @Override
        public int hashCode() {
            return vid * 65536 + pid;
        }

        @Override
        public String toString() {
            return "UsbId{vid=" + vid + ", pid=" + pid + "}";
        }
    }

    /** A device the user allowed; close() lets it go. */
    public static class UsbControlBlock {
        private final UsbDevice device;
        private boolean closed;

        public UsbControlBlock(UsbDevice device) {
            this.device = device;
        }

        public UsbDevice getDevice() {
            return device;
        }

        public String getDeviceName() {
            return device.getDeviceName();
        }

        public int getVenderId() {
            return device.getVendorId();
        }

        public int getProductId() {
            return device.getProductId();
        }

        public boolean isClosed() {
            return closed;
        }

        public void close() {
            closed = true;
        }
    }
}
