// Plain stand-in for kongqw's AndroidSerialPort (serial-port device with native port set-up, not served): opens
// the port's device file for reading and writing (without the native part the baud rate is not set), reads
// in the background and tells the listener; a port that cannot be opened answers false.
package com.kongqw.serialportlibrary;

import android.util.Log;

import com.kongqw.serialportlibrary.listener.OnSerialPortDataListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class SerialPortManager {
    private static final String TAG = "SerialPortManager";
    private OnSerialPortDataListener listener;
    private InputStream input;
    private OutputStream output;
    private Thread reader;

    public SerialPortManager setOnSerialPortDataListener(OnSerialPortDataListener listener) {
        this.listener = listener;
        return this;
    }

    public synchronized boolean openSerialPort(File device, int baudRate) {
        if (!device.canRead() || !device.canWrite()) {
            Log.e(TAG, "cannot open " + device);
            return false;
        }
        try {
            input = new FileInputStream(device);
            output = new FileOutputStream(device);
        } catch (IOException e) {
            Log.e(TAG, "cannot open " + device, e);
            closeSerialPort();
            return false;
        }
        final InputStream in = input;
        reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    OnSerialPortDataListener l = listener;
                    if (l != null) {
                        l.onDataReceived(Arrays.copyOf(buffer, n));
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "serial port closed: " + e.getMessage());
            }
        }, "SerialPortRead");
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public boolean sendBytes(byte[] bytes) {
        OutputStream out;
        synchronized (this) {
            out = output;
        }
        if (out == null) {
            return false;
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
            return false;
        }
        if (listener != null) {
            listener.onDataSent(bytes);
        }
        return true;
    }

    public synchronized void closeSerialPort() {
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        input = null;
        output = null;
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
    }
}
