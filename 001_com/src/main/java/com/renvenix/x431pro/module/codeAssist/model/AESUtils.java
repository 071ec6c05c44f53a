/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and Base64-encodes the result, and decrypt
 * reverses that. The key and IV live in static fields: encrypt stores the ones it is given, and
 * decrypt reuses whatever the last encrypt stored. So decrypt must come after an encrypt with the
 * same key and IV, and all callers share that state.
 */
package com.renvenix.x431pro.module.codeAssist.model;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static String ALGORITHM = "AES";
    private static String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Raw key bytes. Must be 16, 24 or 32 bytes, or cipher init throws InvalidKeyException and the
     * method returns an empty string.
     */
    private static byte[] mSecretKey;
    private static byte[] iv = new byte[16];

    public static String encrypt(byte[] encryptionKey,byte[] iVec, String plainText) {
        /**
         *  @description  加密
         */
        mSecretKey=encryptionKey;
        iv = iVec;
        try {
            Key secretKey = getSecretKey();
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            // getBytes here and the String constructor in decrypt both use the platform default
            // charset. PKCS5 pads to whole 16-byte blocks, so 5 input bytes become 16 and 16
            // become 32, which Base64 turns into 24 and 44 characters.
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes());
            return android.util.Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Reached only after a caught crypto exception. Even empty input encrypts to one 16-byte
        // block, so an empty result always means failure.
        return "";
    }

    public static String decrypt(String encryptedText) {
        /**
         *  @description 解密
         */

        String decrypted = null;
        try {
            Key secretKey = getSecretKey();
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            // DEFAULT decoding skips the line breaks that encrypt adds. Malformed Base64 throws
            // IllegalArgumentException, which no catch covers, so it reaches the caller.
            byte[] base64bytes = android.util.Base64.decode(encryptedText, Base64.DEFAULT);
            byte[] decryptedBytes = cipher.doFinal(base64bytes);
            decrypted = new String(decryptedBytes);
            return decrypted;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static Key getSecretKey() throws NoSuchAlgorithmException {
        if (mSecretKey == null) {
            createSecretKey();
        }
        SecretKey secretKey = new SecretKeySpec(mSecretKey, ALGORITHM);
        return secretKey;
    }

    /**
     * Runs only when no key has been stored. It makes a random 256-bit key, 32 bytes when encoded,
     * and keeps it for later calls.
     */
    private static void createSecretKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
        keyGenerator.init(256);
        final SecretKey secretKey = keyGenerator.generateKey();
        mSecretKey = (secretKey == null ? null : secretKey.getEncoded());
    }


}
