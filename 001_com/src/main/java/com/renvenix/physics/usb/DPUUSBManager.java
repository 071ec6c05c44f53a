package com.renvenix.physics.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.renvenix.physics.AbstractLinkPhysics;
import com.renvenix.physics.DeviceFactoryManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The connector over USB: the bulk endpoints of the device DPUUSBDevice finds, as the link's
 * streams.
 */
public class DPUUSBManager extends AbstractLinkPhysics {

    private static final int TRANSFER_TIMEOUT = 1000;

    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;

    public DPUUSBManager(DeviceFactoryManager factory, Context context, boolean isFix, String serialNo) {
        super(context, isFix, serialNo);
    }

    public int open() {
        return open(false);
    }

    /** 0 when open; else DPUUSBDevice's query result or REASON_USB_OPENFAILED. */
    public int open(boolean isCheckVoltage) {
        DPUUSBDevice usbDevice = new DPUUSBDevice(context, context.getPackageName() + ".USB_PERMISSION");
        int query = usbDevice.queryDevice();
        if (query != 0) {
            connectFailed(query == -5 ? REASON_USB_NO_PERMISSION : REASON_USB_OPENFAILED);
            return query;
        }
        UsbDevice device = usbDevice.findDevice();
        UsbEndpoint in = null;
        UsbEndpoint out = null;
        for (int i = 0; i < device.getInterfaceCount() && (in == null || out == null); i++) {
            usbInterface = device.getInterface(i);
            in = null;
            out = null;
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = endpoint;
                    } else {
                        out = endpoint;
                    }
                }
            }
        }
        connection = usbDevice.getUsbManager().openDevice(device);
        if (connection == null || in == null || out == null || !connection.claimInterface(usbInterface, true)) {
            closeLink();
            connectFailed(REASON_USB_OPENFAILED);
            return REASON_USB_OPENFAILED;
        }
        connected(new BulkInputStream(connection, in), new BulkOutputStream(connection, out));
        return 0;
    }

    @Override
    protected void closeLink() {
        if (connection != null) {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
            connection = null;
        }
    }

    private static final class BulkInputStream extends InputStream {
        private final UsbDeviceConnection connection;
        private final UsbEndpoint endpoint;
        private volatile boolean closed;
        private byte[] pending;
        private int pendingOffset;
        private int pendingLength;

        BulkInputStream(UsbDeviceConnection connection, UsbEndpoint endpoint) {
            this.connection = connection;
            this.endpoint = endpoint;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        /** Waits for the connector's next bulk transfer; -1 once closed. */
        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            if (pendingLength > 0) {
                int left = Math.min(pendingLength, count);
                System.arraycopy(pending, pendingOffset, buffer, offset, left);
                pendingOffset += left;
                pendingLength -= left;
                return left;
            }
            byte[] data = new byte[Math.max(endpoint.getMaxPacketSize(), count)];
            while (!closed) {
                int n = connection.bulkTransfer(endpoint, data, data.length, TRANSFER_TIMEOUT);
                if (n > 0) {
                    int copied = Math.min(n, count);
                    System.arraycopy(data, 0, buffer, offset, copied);
                    pending = data;
                    pendingOffset = copied;
                    pendingLength = n - copied;
                    return copied;
                }
            }
            return -1;
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    private static final class BulkOutputStream extends OutputStream {
        private final UsbDeviceConnection connection;
        private final UsbEndpoint endpoint;

        BulkOutputStream(UsbDeviceConnection connection, UsbEndpoint endpoint) {
            this.connection = connection;
            this.endpoint = endpoint;
        }

        @Override
        public void write(int oneByte) throws IOException {
            write(new byte[]{(byte) oneByte}, 0, 1);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            byte[] data = new byte[count];
            System.arraycopy(buffer, offset, data, 0, count);
            if (connection.bulkTransfer(endpoint, data, count, TRANSFER_TIMEOUT) < 0) {
                throw new IOException("USB transfer failed");
            }
        }
    }
}
