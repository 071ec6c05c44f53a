package com.daltania.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Wraps the sun.misc codec classes. encode returns null, not an empty string, for null or empty
 * input.
 */
public class Base64SunMiscUtil {
    public static String encode(byte[] bytes) {
        AppMethodBeat.i(45550);
        if (bytes != null && bytes.length > 0) {
            String encoded = (new BASE64Encoder()).encode(bytes);
            AppMethodBeat.o(45550);
            return encoded;
        } else {
            AppMethodBeat.o(45550);
            return null;
        }
    }

    public static byte[] decode(String data) throws IOException {
        AppMethodBeat.i(45551);
        byte[] decoded = (new BASE64Decoder()).decodeBuffer(data);
        AppMethodBeat.o(45551);
        return decoded;
    }
}
