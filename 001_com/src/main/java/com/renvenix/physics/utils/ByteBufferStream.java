package com.renvenix.physics.utils;

import java.io.ByteArrayOutputStream;

/** A buffer that collects the bytes a link receives until they are read as frames. */
public class ByteBufferStream {

    protected final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public synchronized void write(byte[] writeBuffer, int offset, int count) {
        buffer.write(writeBuffer, offset, count);
    }
}
