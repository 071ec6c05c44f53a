package com.sun.crypto.provider;

import java.security.InvalidKeyException;

/**
 * A block cipher that the feedback modes (SunJCE_h and its subclasses) embed: one block in, one
 * block out.
 */
abstract class SunJCE_e {
    /** The block size in bytes. */
    abstract int a();

    /** Initialises the cipher with the key, for decrypting or encrypting. */
    abstract void a(boolean decrypting, String algorithm, byte[] key) throws InvalidKeyException;

    /** Encrypts one block of input at inputOffset into output at outputOffset. */
    abstract void a(byte[] input, int inputOffset, byte[] output, int outputOffset);

    /** Decrypts one block of input at inputOffset into output at outputOffset. */
    abstract void b(byte[] input, int inputOffset, byte[] output, int outputOffset);
}
