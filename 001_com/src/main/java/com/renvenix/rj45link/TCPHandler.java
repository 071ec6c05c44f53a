package com.renvenix.rj45link;

/** Takes the bytes a TCP link receives as they arrive; without one, the link buffers them for reads. */
public class TCPHandler {

    public void onReceive(byte[] data) {
    }
}
