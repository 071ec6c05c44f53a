/*
 * Runs PCBC mode. Each block is chained with a value that mixes the previous plaintext and
 * ciphertext blocks, starting from the IV. Encryption XORs that value into the plaintext before
 * the embedded cipher call, and decryption XORs it into the cipher output after. After every
 * block, both directions set the chaining value to plaintext XOR ciphertext, and c and d save and
 * restore it across calls.
 */
package com.sun.crypto.provider;

import java.security.InvalidKeyException;

final class SunJCE_p extends SunJCE_h {
    // The fields a and b hide those of SunJCE_h, which are reached through super.
    // Current chaining block.
    private final byte[] a;
    // Saved chaining block.
    private byte[] b = null;

    SunJCE_p(SunJCE_e embeddedCipher) {
        super(embeddedCipher);
        this.a = new byte[super.b];
    }

    @Override
    String a() {
        return "PCBC";
    }

    @Override
    void a(boolean decrypting, String algorithm, byte[] key, byte[] iv) throws InvalidKeyException {
        if (key != null && iv != null && iv.length == super.b) {
            // this.c is SunJCE_h's field, since this class declares only a and b. It must be set
            // before b copies from it.
            this.c = iv;
            this.b();
            super.a.a(decrypting, algorithm, key);
        } else {
            throw new InvalidKeyException("Internal error");
        }
    }

    @Override
    void a(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
        int end = inputLen + inputOffset;

        // Input length is taken to be a multiple of the block size, and each pass handles one
        // block.
        for (; inputOffset < end; outputOffset += super.b) {
            int k;
            for (k = 0; k < super.b; ++k) {
                this.a[k] = (byte) (this.a[k] ^ input[k + inputOffset]);
            }

            super.a.a(this.a, 0, output, outputOffset);

            for (k = 0; k < super.b; ++k) {
                // This block's plaintext XOR its ciphertext becomes the chaining value for the
                // next block.
                this.a[k] = (byte) (input[k + inputOffset] ^ output[k + outputOffset]);
            }

            inputOffset += super.b;
        }

    }

    @Override
    void b() {
        System.arraycopy(this.c, 0, this.a, 0, super.b);
    }

    @Override
    void b(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {

        for (int end = inputLen + inputOffset; inputOffset < end; outputOffset += super.b) {
            super.a.b(input, inputOffset, output, outputOffset);

            int k;
            for (k = 0; k < super.b; ++k) {
                output[k + outputOffset] = (byte) (output[k + outputOffset] ^ this.a[k]);
            }

            for (k = 0; k < super.b; ++k) {
                // Recovered plaintext XOR ciphertext equals the value encryption stored, which
                // keeps both directions in step.
                this.a[k] = (byte) (output[k + outputOffset] ^ input[k + inputOffset]);
            }

            inputOffset += super.b;
        }

    }

    @Override
    void c() {
        // The save buffer is allocated here on first use, so d needs a prior call to c.
        if (this.b == null) {
            this.b = new byte[super.b];
        }

        System.arraycopy(this.a, 0, this.b, 0, super.b);
    }

    @Override
    void d() {
        System.arraycopy(this.b, 0, this.a, 0, super.b);
    }
}
