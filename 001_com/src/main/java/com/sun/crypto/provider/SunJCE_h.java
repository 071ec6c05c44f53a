package com.sun.crypto.provider;

import java.security.InvalidKeyException;

import javax.crypto.IllegalBlockSizeException;

/**
 * A feedback mode (CBC, CFB, OFB, PCBC, CTR, CTS) around an embedded block cipher. Subclasses
 * reach the embedded cipher, the block size and the IV through super.
 */
abstract class SunJCE_h {
    /** The embedded block cipher. */
    final SunJCE_e a;
    /** Its block size in bytes. */
    final int b;
    /** The IV. */
    byte[] c;

    SunJCE_h(SunJCE_e embeddedCipher) {
        this.a = embeddedCipher;
        this.b = embeddedCipher.a();
    }

    /** The name of the mode. */
    abstract String a();

    abstract void a(boolean decrypting, String algorithm, byte[] key, byte[] iv) throws InvalidKeyException;

    /** Encrypts whole blocks. */
    abstract void a(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset);

    /** Resets the chaining state to the IV. */
    abstract void b();

    /** Decrypts whole blocks. */
    abstract void b(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset);

    /** Saves the chaining state. */
    abstract void c();

    /** Restores the saved chaining state. */
    abstract void d();

    /** Encrypts the last part of the input; a mode that needs no padding handling encrypts it as is. */
    void c(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws IllegalBlockSizeException {
        a(input, inputOffset, inputLen, output, outputOffset);
    }

    /** Decrypts the last part of the input. */
    void d(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws IllegalBlockSizeException {
        b(input, inputOffset, inputLen, output, outputOffset);
    }
}
