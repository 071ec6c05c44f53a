/*
 * Reassembles request frames from a byte stream and passes each complete, checksum-valid frame to
 * a Receiver. accept checks the header byte by byte, reads the declared length once six bytes are
 * buffered and emits a copy when that many bytes have arrived. Any error, including one thrown by
 * the Receiver, leaves the decoder failed for good, and finish ends the stream, reporting leftover
 * partial bytes.
 */
package com.elvatro.connection;

import java.io.IOException;
import java.util.Arrays;

public final class PhoenixFrameDecoder {
    public interface Receiver { void receive(byte[] frame) throws IOException; }

    /**
     * expected stays 0 until the length word is read; since it may not exceed the buffer size,
     * used never runs past the buffer.
     */
    private final byte[] pending = new byte[8192]; private final Receiver receiver; private int used; private int expected; private boolean failed;
    public PhoenixFrameDecoder(Receiver receiver) { this.receiver = receiver; }

    public synchronized void accept(byte[] bytes, int offset, int count) throws IOException {
        if (failed) throw new IOException("native decoder closed"); if (offset < 0 || count < 0 || offset > bytes.length - count) throw new IndexOutOfBoundsException();
        for (int i = offset; i < offset + count; i++) {
            try {
                pending[used++] = bytes[i];
                if (used == 1 && pending[0] != 0x55 || used == 2 && (pending[1] & 0xff) != 0xaa || used == 3 && (pending[2] & 0xff) != 0xf0 || used == 4 && (pending[3] & 0xff) != 0xf8) throw new IOException("native frame header/direction");
                // Total size is the length word plus 7, so a length word of 0x000A means a 17-byte
                // frame.
                if (used == 6) { expected = (((pending[4] & 0xff) << 8) | (pending[5] & 0xff)) + 7; if (expected < 10 || expected > pending.length) throw new IOException("native frame length"); }
                if (expected != 0 && used == expected) {
                    int checksum = 0; for (int j = 2; j < used; j++) checksum ^= pending[j] & 0xff;
                    if (checksum != 0) throw new IOException("native frame checksum");
                    // Counters reset before the callback so the buffer is ready for the next
                    // frame; the receiver gets its own copy.
                    byte[] frame = Arrays.copyOf(pending, used); used = 0; expected = 0; receiver.receive(frame);
                }
            } catch (IOException | RuntimeException error) { failed = true; used = 0; expected = 0; throw error; }
        }
    }

    /**
     * Always marks the decoder failed, so later accept calls throw even when nothing was pending.
     */
    public synchronized void finish() throws IOException { boolean partial = used != 0; failed = true; used = 0; expected = 0; if (partial) throw new IOException("truncated native frame"); }
}
