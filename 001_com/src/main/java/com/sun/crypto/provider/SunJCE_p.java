package com.sun.crypto.provider;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.InvalidKeyException;

/**
 * PCBC: each block's chaining value is the XOR of the previous plaintext and ciphertext blocks,
 * starting from the IV.
 */
final class SunJCE_p extends SunJCE_h {
    // The fields a and b hide those of SunJCE_h, which are reached through super.
    // Current chaining block.
    private final byte[] a;
    // Saved chaining block.
    private byte[] b = null;

    SunJCE_p(SunJCE_e embeddedCipher) {
        super(embeddedCipher);
        AppMethodBeat.i(15546);
        this.a = new byte[super.b];
        AppMethodBeat.o(15546);
    }

    @Override
    String a() {
        return "PCBC";
    }

    @Override
    void a(boolean decrypting, String algorithm, byte[] key, byte[] iv) throws InvalidKeyException {
        AppMethodBeat.i(15547);
        if (key != null && iv != null && iv.length == super.b) {
            // Only a and b are hidden here, so this.c is the inherited field that the other modes
            // reach as super.c.
            this.c = iv;
            this.b();
            super.a.a(decrypting, algorithm, key);
            AppMethodBeat.o(15547);
        } else {
            InvalidKeyException e = new InvalidKeyException("Internal error");
            AppMethodBeat.o(15547);
            throw e;
        }
    }

    /**
     * Handles whole blocks only: inputLen must be a multiple of the block size.
     */
    @Override
    void a(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
        AppMethodBeat.i(15551);
        int end = inputLen + inputOffset;

        for (; inputOffset < end; outputOffset += super.b) {
            int k;
            for (k = 0; k < super.b; ++k) {
                this.a[k] = (byte) (this.a[k] ^ input[k + inputOffset]);
            }

            super.a.a(this.a, 0, output, outputOffset);

            for (k = 0; k < super.b; ++k) {
                // The next chaining value is this block's plaintext XOR its ciphertext.
                this.a[k] = (byte) (input[k + inputOffset] ^ output[k + outputOffset]);
            }

            inputOffset += super.b;
        }

        AppMethodBeat.o(15551);
    }

    @Override
    void b() {
        AppMethodBeat.i(15548);
        System.arraycopy(this.c, 0, this.a, 0, super.b);
        AppMethodBeat.o(15548);
    }

    @Override
    void b(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
        AppMethodBeat.i(15552);

        for (int end = inputLen + inputOffset; inputOffset < end; outputOffset += super.b) {
            super.a.b(input, inputOffset, output, outputOffset);

            int k;
            for (k = 0; k < super.b; ++k) {
                output[k + outputOffset] = (byte) (output[k + outputOffset] ^ this.a[k]);
            }

            for (k = 0; k < super.b; ++k) {
                // Rebuilds the same chaining value as encryption, from the recovered plaintext and
                // the ciphertext.
                this.a[k] = (byte) (output[k + outputOffset] ^ input[k + inputOffset]);
            }

            inputOffset += super.b;
        }

        AppMethodBeat.o(15552);
    }

    @Override
    void c() {
        AppMethodBeat.i(15549);
        if (this.b == null) {
            this.b = new byte[super.b];
        }

        System.arraycopy(this.a, 0, this.b, 0, super.b);
        AppMethodBeat.o(15549);
    }

    @Override
    void d() {
        AppMethodBeat.i(15550);
        // Must follow c(), which allocates the saved copy.
        System.arraycopy(this.b, 0, this.a, 0, super.b);
        AppMethodBeat.o(15550);
    }
}
