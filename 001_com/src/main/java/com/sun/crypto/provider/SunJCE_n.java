/*
 * Runs CFB mode with a segment size of at most one block. For each segment the shift register goes
 * through the embedded cipher, and the leading segment-size bytes of the result are XORed with the
 * data. The ciphertext segment is then shifted into the register, so encryption feeds back its
 * output and decryption feeds back its input. The embedded cipher is only called through a, and it
 * is set up with false for both directions. The register persists across calls: c saves it and d
 * restores it.
 */
package com.sun.crypto.provider;

import java.security.InvalidKeyException;

final class SunJCE_n extends SunJCE_h {
    // The fields a, b and c hide those of SunJCE_h, which are reached through super.
    // Shift register.
    private final byte[] b;
    // Encrypted shift register, used as key stream.
    private final byte[] a;
    // Segment size in bytes.
    private int c;
    // Saved shift register.
    private byte[] d = null;

    SunJCE_n(SunJCE_e embeddedCipher, int segmentSize) {
        super(embeddedCipher);
        // Segment sizes above the block size are clamped. The size must be positive, because a and
        // b divide by it.
        this.c = segmentSize > super.b ? super.b : segmentSize;
        this.a = new byte[super.b];
        this.b = new byte[super.b];
    }

    @Override
    String a() {
        return "CFB";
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
        // shift is the number of register bytes kept per segment. Zero means full-block segments,
        // where the new cipher block replaces the register outright.
        int shift = super.b - this.c;
        int segments = inputLen / this.c;
        int remainder = inputLen % this.c;
        int k;
        if (shift == 0) {
            while (segments > 0) {
                super.a.a(this.b, 0, this.a, 0);

                for (k = 0; k < super.b; ++k) {
                    this.b[k] = output[k + outputOffset] = (byte) (this.a[k] ^ input[k + inputOffset]);
                }

                inputOffset += this.c;
                outputOffset += this.c;
                --segments;
            }

            // A short trailing segment still costs a cipher call. It overwrites only the first
            // remainder bytes of the register and keeps the rest from the previous segment.
            if (remainder > 0) {
                super.a.a(this.b, 0, this.a, 0);

                for (k = 0; k < remainder; ++k) {
                    this.b[k] = output[k + outputOffset] = (byte) (this.a[k] ^ input[k + inputOffset]);
                }
            }
        } else {
            while (segments > 0) {
                super.a.a(this.b, 0, this.a, 0);
                // With 16-byte blocks and 1-byte segments, shift is 15: bytes 1..15 move to 0..14
                // and the new cipher byte lands at 15. The shift must follow the cipher call,
                // which reads the unshifted register.
                System.arraycopy(this.b, this.c, this.b, 0, shift);

                for (k = 0; k < this.c; ++k) {
                    this.b[k + shift] = output[outputOffset + k] = (byte) (this.a[k] ^ input[k + inputOffset]);
                }

                inputOffset += this.c;
                outputOffset += this.c;
                --segments;
            }

            if (remainder != 0) {
                super.a.a(this.b, 0, this.a, 0);
                // The register shifts by a whole segment even though only remainder bytes are
                // filled here. Its remaining tail keeps bytes from before the shift.
                System.arraycopy(this.b, this.c, this.b, 0, shift);

                for (k = 0; k < remainder; ++k) {
                    this.b[k + shift] = output[k + outputOffset] = (byte) (this.a[k] ^ input[k + inputOffset]);
                }
            }
        }

    }

    @Override
    void b() {
        System.arraycopy(super.c, 0, this.b, 0, super.b);
    }

    @Override
    void b(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
        int shift = super.b - this.c;
        int segments = inputLen / this.c;
        int remainder = inputLen % this.c;
        int k;
        if (shift == 0) {
            while (segments > 0) {
                super.a.a(this.b, 0, this.a, 0);

                for (k = 0; k < super.b; ++k) {
                    // The register takes each ciphertext byte from input before output is written
                    // at that index, so decrypting in place still feeds back ciphertext.
                    this.b[k] = input[k + inputOffset];
                    output[k + outputOffset] = (byte) (input[k + inputOffset] ^ this.a[k]);
                }

                inputOffset += this.c;
                outputOffset += this.c;
                --segments;
            }

            if (remainder > 0) {
                super.a.a(this.b, 0, this.a, 0);

                for (k = 0; k < remainder; ++k) {
                    this.b[k] = input[k + inputOffset];
                    output[k + outputOffset] = (byte) (input[k + inputOffset] ^ this.a[k]);
                }
            }
        } else {
            while (segments > 0) {
                super.a.a(this.b, 0, this.a, 0);
                System.arraycopy(this.b, this.c, this.b, 0, shift);

                for (k = 0; k < this.c; ++k) {
                    this.b[k + shift] = input[k + inputOffset];
                    output[k + outputOffset] = (byte) (input[k + inputOffset] ^ this.a[k]);
                }

                inputOffset += this.c;
                outputOffset += this.c;
                --segments;
            }

            if (remainder != 0) {
                super.a.a(this.b, 0, this.a, 0);
                System.arraycopy(this.b, this.c, this.b, 0, shift);

                for (k = 0; k < remainder; ++k) {
                    this.b[k + shift] = input[k + inputOffset];
                    output[k + outputOffset] = (byte) (input[k + inputOffset] ^ this.a[k]);
                }
            }
        }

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
        // d works only after a call to c, because the save buffer is allocated there.
        System.arraycopy(this.d, 0, this.b, 0, super.b);
    }
}
