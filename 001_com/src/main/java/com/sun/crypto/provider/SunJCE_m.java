/*
 * Runs CTR mode. A big-endian counter block goes through the embedded cipher to make a key stream,
 * which is XORed byte by byte into the data, so a and b share the same routine e. The counter, the
 * key stream and the position of the next unused byte persist across calls, so a call can continue
 * in the middle of a key stream block. c saves all three and d restores them.
 */
package com.sun.crypto.provider;

import java.security.InvalidKeyException;

final class SunJCE_m extends SunJCE_h {
    // The fields a, b and c hide those of SunJCE_h, which are reached through super.
    // Counter block.
    private final byte[] a;
    // Encrypted counter, used as key stream.
    private final byte[] b;
    // Position of the next unused key stream byte.
    private int c;
    // Saved counter, key stream and position.
    private byte[] d = null;
    private byte[] e = null;
    private int f = 0;

    SunJCE_m(SunJCE_e embeddedCipher) {
        super(embeddedCipher);
        this.a = new byte[super.b];
        this.b = new byte[super.b];
    }

    // Increments the counter as a big-endian number.
    private static void a(byte[] counter) {
        int index = counter.length - 1;

        // For example, trailing bytes 0x01 0xFF become 0x02 0x00. When every byte is 0xFF, all
        // wrap to zero and the loop stops at index -1.
        while (index >= 0 && ++counter[index] == 0) {
            --index;
        }

    }

    private void e(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {

        while (true) {
            int remaining = inputLen - 1;
            if (inputLen <= 0) {
                return;
            }

            // b sets the position to the block size, so the first byte after a reset makes a fresh
            // block. With 16-byte blocks, a 5-byte call uses key stream bytes 0..4. A following
            // 20-byte call uses bytes 5..15 and then a new block for its last 9 bytes.
            if (this.c >= super.b) {
                super.a.a(this.a, 0, this.b, 0);
                a(this.a);
                this.c = 0;
            }

            int nextOutputOffset = outputOffset + 1;
            // inputLen briefly holds the next input offset, then takes the remaining count kept in
            // remaining.
            inputLen = inputOffset + 1;
            output[outputOffset] = (byte) (input[inputOffset] ^ this.b[this.c++]);
            outputOffset = nextOutputOffset;
            inputOffset = inputLen;
            inputLen = remaining;
        }
    }

    @Override
    String a() {
        return "CTR";
    }

    @Override
    void a(boolean decrypting, String algorithm, byte[] key, byte[] iv) throws InvalidKeyException {
        if (key != null && iv != null && iv.length == super.b) {
            super.c = iv;
            this.b();
            // false is passed for both directions, since the embedded cipher is only ever called
            // through a here.
            super.a.a(false, algorithm, key);
        } else {
            throw new InvalidKeyException("Internal error");
        }
    }

    @Override
    void a(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
        this.e(input, inputOffset, inputLen, output, outputOffset);
    }

    @Override
    void b() {
        System.arraycopy(super.c, 0, this.a, 0, super.b);
        this.c = super.b;
    }

    @Override
    void b(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
        this.e(input, inputOffset, inputLen, output, outputOffset);
    }

    @Override
    void c() {
        if (this.d == null) {
            this.d = new byte[super.b];
            this.e = new byte[super.b];
        }

        System.arraycopy(this.a, 0, this.d, 0, super.b);
        System.arraycopy(this.b, 0, this.e, 0, super.b);
        this.f = this.c;
    }

    @Override
    void d() {
        System.arraycopy(this.d, 0, this.a, 0, super.b);
        System.arraycopy(this.e, 0, this.b, 0, super.b);
        this.c = this.f;
    }
}
