// Plain stand-in for kongqw's AndroidSerialPort (serial-port device with native port set-up, not served):
// told of the bytes read from and written to the port.
package com.kongqw.serialportlibrary.listener;

public interface OnSerialPortDataListener {
    void onDataReceived(byte[] bytes);

    void onDataSent(byte[] bytes);
}
