/*
 * Does RSA encryption and decryption of data of any length, block by block with PKCS#1 padding.
 * Both directions parse the key bytes with loadRsaKey, derive a block size from the modulus, and
 * then let processRsaBlocks run one doFinal per chunk and join the outputs.
 */
package com.baidu.mobstat;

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

    public static String encryptToBase64(byte[] data) {
        String encode;
        try {
            encode = Base64Encoder.encode(rsaEncrypt(false, PublicKeyProvider.getPublicKey(), data));
            return encode;
        } catch (Exception e) {
            encode = "";
            Logger2.logWarnThrowable(e);
            return encode;
        }
    }

    public static byte[] rsaEncrypt(boolean isPrivate, byte[] key, byte[] raw) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RSAKey rSAKey = loadRsaKey(isPrivate, key);
        // PKCS#1 v1.5 padding takes 11 bytes of each block
        byte[] cipherText = processRsaBlocks(1, (Key) rSAKey, ((rSAKey.getModulus().bitLength() + 1) / 8) - 11, raw);
        return cipherText;
    }

    public static byte[] rsaDecrypt(boolean isPrivate, byte[] key, byte[] cipherText) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RSAKey rSAKey = loadRsaKey(isPrivate, key);
        // Decryption reads whole modulus-sized blocks, such as 128 bytes for a 1024-bit key, which
        // matches the per-chunk output of rsaEncrypt.
        byte[] plainText = processRsaBlocks(2, (Key) rSAKey, (rSAKey.getModulus().bitLength() + 1) / 8, cipherText);
        return plainText;
    }

    private static RSAKey loadRsaKey(boolean isPrivate, byte[] key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Private keys must be PKCS#8 DER bytes and public keys X.509 DER bytes.
        if (isPrivate) {
            return (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(key));
        }
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(key));
    }

    private static byte[] processRsaBlocks(int cryptoMode, Key key, int blockText, byte[] bytes) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Modes 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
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
            // The offset moves on by a full block even after a short last chunk, which simply ends
            // the loop; empty input yields an empty array.
            i += blockText;
        }
        return out.toByteArray();
    }
}
