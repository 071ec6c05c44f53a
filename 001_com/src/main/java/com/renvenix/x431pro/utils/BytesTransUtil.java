package com.renvenix.x431pro.utils;

/** Conversions of recorded audio buffers. */
public class BytesTransUtil {

    /** 16-bit PCM samples (little-endian byte pairs) of the buffer; an odd last byte is dropped. */
    public static short[] bytes2Shorts(byte[] buf) {
        short[] shorts = new short[buf.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8));
        }
        return shorts;
    }
}
