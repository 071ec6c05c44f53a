/*
 * Runs OFB mode. The feedback register goes through the embedded cipher, and the result is both
 * XORed with the data and fed back into the register, so the key stream never depends on the data.
 * This makes encryption and decryption the same operation, and the embedded cipher is set up with
 * false in both directions. The register persists across calls: c saves it, d restores it and b
 * resets it to the IV.
 */
package com.sun.crypto.provider;

import java.security.InvalidKeyException;

final class SunJCE_o extends SunJCE_h {
    // The fields a, b and c hide those of SunJCE_h, which are reached through super.
    // Encrypted register, used as key stream.
    private byte[] a = null;
    // Feedback register.
    private byte[] b = null;
    // Segment size in bytes.
    private int c;
    // Saved feedback register.
    private byte[] d = null;

    SunJCE_o(SunJCE_e embeddedCipher, int segmentSize) {
        super(embeddedCipher);
        // Segments larger than a block are cut to one block. The size must be positive, because a
        // divides by it.
        this.c = segmentSize > super.b ? super.b : segmentSize;
        this.a = new byte[super.b];
        this.b = new byte[super.b];
    }

    @Override
    String a() {
        return "OFB";
    }

    @Override
    void a(boolean decrypting, String algorithm, byte[] key, byte[] iv) throws InvalidKeyException {
        if (key != null && iv != null && iv.length == super.b) {
            super.c = iv;
            this.b();
            super.a.a(false, algorithm, key);
        } else {
            throw new InvalidKeyException("Internal error");
        }
    }

    @Override
    void a(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
        int shift = super.b - this.c;
        int segments = inputLen / this.c;
        int remainder = inputLen % this.c;
        int k;
        if (shift == 0) {
            while (segments > 0) {
                super.a.a(this.b, 0, this.a, 0);

                for (k = 0; k < this.c; ++k) {
                    output[k + outputOffset] = (byte) (this.a[k] ^ input[k + inputOffset]);
                }

                // With full-block segments, the cipher output becomes the whole next register.
                System.arraycopy(this.a, 0, this.b, 0, this.c);
                --segments;
                outputOffset += this.c;
                inputOffset += this.c;
            }

            if (remainder > 0) {
                super.a.a(this.b, 0, this.a, 0);

                for (k = 0; k < remainder; ++k) {
                    output[k + outputOffset] = (byte) (this.a[k] ^ input[k + inputOffset]);
                }

                // Even after a short final segment the register advances a whole segment, so the
                // unused key stream bytes of that segment are not kept for the next call.
                System.arraycopy(this.a, 0, this.b, 0, this.c);
            }
        } else {
            while (segments > 0) {
                super.a.a(this.b, 0, this.a, 0);

                for (k = 0; k < this.c; ++k) {
                    output[k + outputOffset] = (byte) (this.a[k] ^ input[k + inputOffset]);
                }

                // Drops the oldest segment-size bytes and appends the first segment-size cipher
                // bytes. With 16-byte blocks and 8-byte segments, register bytes 8..15 move to
                // 0..7 and cipher bytes 0..7 fill 8..15.
                System.arraycopy(this.b, this.c, this.b, 0, shift);
                System.arraycopy(this.a, 0, this.b, shift, this.c);
                --segments;
                outputOffset += this.c;
                inputOffset += this.c;
            }

            if (remainder > 0) {
                super.a.a(this.b, 0, this.a, 0);

                for (k = 0; k < remainder; ++k) {
                    output[k + outputOffset] = (byte) (this.a[k] ^ input[k + inputOffset]);
                }

                System.arraycopy(this.b, this.c, this.b, 0, shift);
                System.arraycopy(this.a, 0, this.b, shift, this.c);
            }
        }

    }

    @Override
    void b() {
        System.arraycopy(super.c, 0, this.b, 0, super.b);
    }

    @Override
    void b(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
        // XORing with the same key stream undoes itself, so decryption reuses a.
        this.a(input, inputOffset, inputLen, output, outputOffset);
    }

    @Override
    void c() {
        if (this.d == null) {
            this.d = new byte[super.b];
        }

        System.arraycopy(this.b, 0, this.d, 0, super.b);
    }

    @Override
    void d() {
        System.arraycopy(this.d, 0, this.b, 0, super.b);
    }
}
