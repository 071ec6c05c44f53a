package com.daltania.util;


import java.io.IOException;

/**
 * Wraps the sun.misc codec classes. encode returns null, not an empty string, for null or empty
 * input.
 * The classes are reached by name: they are absent from Android and JDK 9+, where javac cannot
 * compile against them, and Base64Util only routes here when they were found.
 */
public class Base64SunMiscUtil {
    public static String encode(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            String encoded = (String) invoke("sun.misc.BASE64Encoder", "encode", byte[].class, bytes);
            return encoded;
        } else {
            return null;
        }
    }

    public static byte[] decode(String data) throws IOException {
        byte[] decoded = (byte[]) invoke("sun.misc.BASE64Decoder", "decodeBuffer", String.class, data);
        return decoded;
    }

    private static Object invoke(String className, String methodName, Class<?> argType, Object arg) {
        try {
            Class<?> clazz = Class.forName(className);
            return clazz.getMethod(methodName, argType).invoke(clazz.getDeclaredConstructor().newInstance(), arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + methodName, e);
        }
    }
}
