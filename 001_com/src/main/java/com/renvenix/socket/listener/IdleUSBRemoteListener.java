package com.renvenix.socket.listener;

/**
 * Receives the remote data that must go on to the USB device (USB P2P remote).
 */
public interface IdleUSBRemoteListener {
    void writeDataToUSB(byte[] datas);
}
