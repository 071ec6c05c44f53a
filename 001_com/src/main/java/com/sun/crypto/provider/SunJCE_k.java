/*
 * Runs CBC on top of an embedded block cipher held by SunJCE_h. The method a stores the IV and
 * resets the chaining block. Then a and b handle whole blocks in each direction, and the chaining
 * block carries over from one call to the next. Encryption XORs each plaintext block with the
 * chaining block before the cipher call, and decryption XORs it after. Because the chaining block
 * is shared state, c saves it, d puts it back and b resets it to the IV.
 */
package com.sun.crypto.provider;

import java.security.InvalidKeyException;

class SunJCE_k extends SunJCE_h {
    // The fields a, b and c hide those of SunJCE_h, which are reached through super.
    // Saved copy of the chaining block.
    private byte[] c = null;
    // Scratch block fed to the embedded cipher.
    private byte[] b;
    // Current chaining block.
    protected byte[] a;

    SunJCE_k(SunJCE_e embeddedCipher) {
        super(embeddedCipher);
        this.b = new byte[super.b];
        this.a = new byte[super.b];
    }

    @Override
    String a() {
        return "CBC";
    }

    @Override
    void a(boolean decrypting, String algorithm, byte[] key, byte[] iv) throws InvalidKeyException {
        // The IV must be exactly one block long. super.c has to be set before b runs, because b
        // copies from it.
        if (key != null && iv != null && iv.length == super.b) {
            super.c = iv;
            this.b();
            super.a.a(decrypting, algorithm, key);
        } else {
            throw new InvalidKeyException("Internal error");
        }
    }

    @Override
    void a(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {

        // The loop assumes inputLen is a multiple of the block size. With 8-byte blocks and 24
        // bytes it runs three times, and each block is chained to the cipher block written by the
        // pass before it.
        for (int end = inputLen + inputOffset; inputOffset < end; outputOffset += super.b) {
            int k;
            for (k = 0; k < super.b; ++k) {
                this.b[k] = (byte) (input[k + inputOffset] ^ this.a[k]);
            }

            super.a.a(this.b, 0, output, outputOffset);
            // The chaining block is taken from the output just written, so the next plaintext
            // block is XORed with this ciphertext.
            System.arraycopy(output, outputOffset, this.a, 0, super.b);
            inputOffset += super.b;
        }

    }

    @Override
    void b() {
        System.arraycopy(super.c, 0, this.a, 0, super.b);
    }

    @Override
    void b(byte[] inToDec, int inOffset, int paramLen, byte[] outToPlain, int plainOffset) {
        int counter = paramLen + inOffset;
        byte[] encryptedBlocks = null;
        // Decrypting in place with overlapping offsets: keep a copy of the ciphertext for chaining.
        if (inToDec == outToPlain && inOffset >= plainOffset && inOffset - plainOffset < super.b) {
            // With inOffset 4, plainOffset 0 and 8-byte blocks, writing plaintext to bytes 0..7
            // would overwrite ciphertext bytes 4..7 before they are copied into the chaining
            // block.
            encryptedBlocks = inToDec.clone();
        }

        while (true) {
            while (inOffset < counter) {
                super.a.b(inToDec, inOffset, this.b, 0);

                int plain;
                for (plain = 0; plain < super.b; ++plain) {
                    outToPlain[plain + plainOffset] = (byte) (this.b[plain] ^ this.a[plain]);
                }

                if (encryptedBlocks == null) {
                    System.arraycopy(inToDec, inOffset, this.a, 0, super.b);
                } else {
                    System.arraycopy(encryptedBlocks, inOffset, this.a, 0, super.b);
                }

                inOffset += super.b;
                plainOffset += super.b;
            }
            return;
        }

    }

    @Override
    void c() {
        // The save buffer is allocated here on first use, so d works only after at least one call
        // to c.
        if (this.c == null) {
            this.c = new byte[super.b];
        }

        System.arraycopy(this.a, 0, this.c, 0, super.b);
    }

    @Override
    void d() {
        System.arraycopy(this.c, 0, this.a, 0, super.b);
    }
}
