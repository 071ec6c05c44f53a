/*
 * Adds ciphertext stealing to the CBC class, so c and d accept any length of at least one block
 * and write output of the same length. A single block is plain CBC. A multiple of the block size
 * is CBC with the last two cipher blocks swapped. Any other length sends all but the last full
 * block and the partial block through CBC, and handles that tail by hand with the embedded cipher.
 * Both paths rely on SunJCE_k's chaining block, this.a, holding the cipher block that comes before
 * the tail.
 */
package com.sun.crypto.provider;

import javax.crypto.IllegalBlockSizeException;

final class SunJCE_l extends SunJCE_k {
    SunJCE_l(SunJCE_e embeddedCipher) {
        super(embeddedCipher);
    }

    @Override
    String a() {
        return "CTS";
    }

    // The block size and the embedded cipher of SunJCE_h are hidden by SunJCE_k, hence the casts.
    @Override
    void c(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws IllegalBlockSizeException {
        int remainder;
        // Fewer bytes than one block leave no full block to steal from.
        if (inputLen < ((SunJCE_h) this).b) {
            throw new IllegalBlockSizeException("input is too short!");
        } else {
            if (inputLen == ((SunJCE_h) this).b) {
                this.a(input, inputOffset, inputLen, output, outputOffset);
            } else {
                remainder = inputLen % ((SunJCE_h) this).b;
                if (remainder == 0) {
                    this.a(input, inputOffset, inputLen, output, outputOffset);
                    // Swap the last two cipher blocks.
                    int lastBlock = outputOffset + inputLen - ((SunJCE_h) this).b;
                    int prevBlock = lastBlock - ((SunJCE_h) this).b;
                    byte[] tmp = new byte[((SunJCE_h) this).b];
                    System.arraycopy(output, lastBlock, tmp, 0, ((SunJCE_h) this).b);
                    System.arraycopy(output, prevBlock, output, lastBlock, ((SunJCE_h) this).b);
                    System.arraycopy(tmp, 0, output, prevBlock, ((SunJCE_h) this).b);
                } else {
                    // With 16-byte blocks and 40 bytes, remainder is 8 and inputLen becomes 16, so
                    // one block goes through CBC and 24 bytes remain: one full block plus 8. With
                    // 20 bytes inputLen becomes 0 and the CBC call is skipped.
                    inputLen -= ((SunJCE_h) this).b + remainder;
                    if (inputLen > 0) {
                        this.a(input, inputOffset, inputLen, output, outputOffset);
                        inputOffset += inputLen;
                        outputOffset += inputLen;
                    }

                    byte[] xored = new byte[((SunJCE_h) this).b];

                    int k;
                    for (k = 0; k < ((SunJCE_h) this).b; ++k) {
                        // this.a is SunJCE_k's chaining block. The full block is chained to the
                        // cipher block just written, or, when the CBC call was skipped, to the
                        // chaining block left by the reset or an earlier call.
                        xored[k] = (byte) (input[inputOffset + k] ^ this.a[k]);
                    }

                    byte[] encrypted = new byte[((SunJCE_h) this).b];
                    ((SunJCE_h) this).a.a(xored, 0, encrypted, 0);
                    // The first remainder bytes of this encrypted block become the short final
                    // output block.
                    System.arraycopy(encrypted, 0, output, outputOffset + ((SunJCE_h) this).b, remainder);

                    // XORing the partial plaintext over those bytes while keeping the block's tail
                    // builds the block that is encrypted into the full-block output position.
                    for (k = 0; k < remainder; ++k) {
                        encrypted[k] = (byte) (input[((SunJCE_h) this).b + inputOffset + k] ^ encrypted[k]);
                    }

                    ((SunJCE_h) this).a.a(encrypted, 0, output, outputOffset);
                }
            }

        }
    }

    @Override
    void d(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws IllegalBlockSizeException {
        int remainder;
        if (inputLen < ((SunJCE_h) this).b) {
            throw new IllegalBlockSizeException("input is too short!");
        } else {
            if (inputLen == ((SunJCE_h) this).b) {
                this.b(input, inputOffset, inputLen, output, outputOffset);
            } else {
                remainder = inputLen % ((SunJCE_h) this).b;
                if (remainder == 0) {
                    // Undo the swap of the last two cipher blocks before decrypting them.
                    int lastBlock = inputOffset + inputLen - ((SunJCE_h) this).b;
                    int prevBlock = lastBlock - ((SunJCE_h) this).b;
                    byte[] swapped = new byte[((SunJCE_h) this).b * 2];
                    System.arraycopy(input, lastBlock, swapped, 0, ((SunJCE_h) this).b);
                    System.arraycopy(input, prevBlock, swapped, ((SunJCE_h) this).b, ((SunJCE_h) this).b);
                    // leadingLen is zero for exactly two blocks, and then the first b call does
                    // nothing.
                    int leadingLen = inputLen - ((SunJCE_h) this).b * 2;
                    // Decrypting the leading blocks first leaves the chaining block at the cipher
                    // block before the swapped pair, which decrypting the pair needs.
                    this.b(input, inputOffset, leadingLen, output, outputOffset);
                    this.b(swapped, 0, ((SunJCE_h) this).b * 2, output, outputOffset + leadingLen);
                } else {
                    inputLen -= ((SunJCE_h) this).b + remainder;
                    if (inputLen > 0) {
                        this.b(input, inputOffset, inputLen, output, outputOffset);
                        inputOffset += inputLen;
                        outputOffset += inputLen;
                    }

                    // Decrypts the full block at inputOffset without chaining. Its first remainder
                    // bytes, XORed with the short final block, give the final plaintext.
                    byte[] decrypted = new byte[((SunJCE_h) this).b];
                    ((SunJCE_h) this).a.b(input, inputOffset, decrypted, 0);

                    int k;
                    for (k = 0; k < remainder; ++k) {
                        output[outputOffset + ((SunJCE_h) this).b + k] = (byte) (input[((SunJCE_h) this).b + inputOffset + k] ^ decrypted[k]);
                    }

                    // Putting the short ciphertext over the front of that result rebuilds the
                    // whole cipher block made during encryption, whose tail was never written out.
                    System.arraycopy(input, inputOffset + ((SunJCE_h) this).b, decrypted, 0, remainder);
                    ((SunJCE_h) this).a.b(decrypted, 0, output, outputOffset);

                    for (k = 0; k < ((SunJCE_h) this).b; ++k) {
                        // The chaining block is still the cipher block before the stolen pair, so
                        // this XOR gives the full plaintext block.
                        output[outputOffset + k] = (byte) (output[outputOffset + k] ^ this.a[k]);
                    }
                }
            }

        }
    }
}
