package com.baidu.mobstat;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {

    /**
     * Encrypts with the key from PublicKeyProvider and Base64-encodes the result. Any failure is
     * logged and yields "" instead of throwing.
     */
    public static String encryptToBase64(byte[] data) {
        AppMethodBeat.i(137333);
        String encode;
        try {
            encode = Base64Encoder.encode(rsaEncrypt(false, PublicKeyProvider.getPublicKey(), data));
            AppMethodBeat.o(137333);
            return encode;
        } catch (Exception e) {
            encode = "";
            Logger2.logWarnThrowable(e);
            AppMethodBeat.o(137333);
            return encode;
        }
    }

    /**
     * isPrivate picks a PKCS#8 private key or an X.509 public key. For a 1024-bit modulus,
     * (1024+1)/8 = 128, so each 117-byte plaintext chunk becomes a 128-byte block.
     */
    public static byte[] rsaEncrypt(boolean isPrivate, byte[] key, byte[] raw) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        AppMethodBeat.i(137334);
        RSAKey rSAKey = loadRsaKey(isPrivate, key);
        // PKCS#1 v1.5 padding takes 11 bytes of each block
        byte[] cipherText = processRsaBlocks(1, (Key) rSAKey, ((rSAKey.getModulus().bitLength() + 1) / 8) - 11, raw);
        AppMethodBeat.o(137334);
        return cipherText;
    }

    public static byte[] rsaDecrypt(boolean isPrivate, byte[] key, byte[] cipherText) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        AppMethodBeat.i(137335);
        RSAKey rSAKey = loadRsaKey(isPrivate, key);
        // Decryption reads full modulus-length blocks, 128 bytes for a 1024-bit key. A ciphertext
        // that is not a whole number of blocks fails in doFinal.
        byte[] plainText = processRsaBlocks(2, (Key) rSAKey, (rSAKey.getModulus().bitLength() + 1) / 8, cipherText);
        AppMethodBeat.o(137335);
        return plainText;
    }

    private static RSAKey loadRsaKey(boolean isPrivate, byte[] key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        AppMethodBeat.i(137336);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        if (isPrivate) {
            RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(key));
            AppMethodBeat.o(137336);
            return privateKey;
        }
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(key));
        AppMethodBeat.o(137336);
        return publicKey;
    }

    /**
     * cryptoMode is the Cipher constant, 1 to encrypt and 2 to decrypt. Each chunk goes through
     * its own doFinal, and the outputs are joined in order. Empty input returns an empty array.
     */
    private static byte[] processRsaBlocks(int cryptoMode, Key key, int blockText, byte[] bytes) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        AppMethodBeat.i(137337);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(cryptoMode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < bytes.length) {
            int i2;
            if (bytes.length - i > blockText) {
                i2 = blockText;
            } else {
                i2 = bytes.length - i;
            }
            out.write(cipher.doFinal(bytes, i, i2));
            // Stepping by the full block size overshoots only after the last, shorter chunk, which
            // ends the loop.
            i += blockText;
        }
        byte[] toByteArray = out.toByteArray();
        AppMethodBeat.o(137337);
        return toByteArray;
    }
}
