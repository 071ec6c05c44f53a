package com.elvatro.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The adapter frames of the native bridge: split input is joined, a bad frame closes the decoder. */
public class PhoenixFrameDecoderTest {
    private static byte[] frame(byte... body) {
        byte[] f = new byte[body.length + 7];
        f[0] = 0x55; f[1] = (byte) 0xaa; f[2] = (byte) 0xf0; f[3] = (byte) 0xf8;
        f[4] = (byte) (body.length >> 8); f[5] = (byte) body.length;
        System.arraycopy(body, 0, f, 6, body.length);
        int x = 0;
        for (int i = 2; i < f.length - 1; i++) x ^= f[i] & 0xff;
        f[f.length - 1] = (byte) x;
        return f;
    }

    @Test
    public void joinsAFrameSplitAcrossReads() throws IOException {
        List<byte[]> got = new ArrayList<>();
        PhoenixFrameDecoder decoder = new PhoenixFrameDecoder(got::add);
        byte[] f = frame((byte) 0x21, (byte) 0x01, (byte) 0x0c);
        decoder.accept(f, 0, 4);
        assertEquals(0, got.size());
        decoder.accept(f, 4, f.length - 4);
        assertEquals(1, got.size());
        assertArrayEquals(f, got.get(0));
        decoder.finish();
    }

    @Test
    public void badChecksumClosesTheDecoder() throws IOException {
        PhoenixFrameDecoder decoder = new PhoenixFrameDecoder(frame -> fail("no frame expected"));
        byte[] f = frame((byte) 1, (byte) 2, (byte) 3);
        f[f.length - 1] ^= 1;
        try { decoder.accept(f, 0, f.length); fail(); } catch (IOException expected) { }
        byte[] good = frame((byte) 1, (byte) 2, (byte) 3);
        try { decoder.accept(good, 0, good.length); fail(); } catch (IOException expected) {
            assertEquals("native decoder closed", expected.getMessage());
        }
    }
}
