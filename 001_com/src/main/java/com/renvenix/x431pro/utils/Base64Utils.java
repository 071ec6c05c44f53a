package com.renvenix.x431pro.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Text kept in files as Base64 (encrypt) and read back (decrypt); an encoding of the file format, no secret. */
public class Base64Utils {

    public static String encrypt(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The text, or "" when the content is not Base64. */
    public static String decrypt(String base64) {
        if (base64 == null) return "";
        try {
            return new String(Base64.decode(base64.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
