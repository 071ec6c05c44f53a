/*
 * Turns throwables and the current call stack into strings for logging, as full printStackTrace
 * text or a one-line class-and-message form.
 */
package com.daltania.util;


import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil {

    private ThrowableUtil() {

    }


    /**
     * 当前调用栈的String
     */
    public static String getStackTrace() {
        // The new Throwable captures the stack here, so the text begins with java.lang.Throwable
        // and its top frame is this method.
        return ThrowableUtil.getThrowableStackTrace(new Throwable());
    }

    /**
     * throwable.printStackTrace()的String
     *
     * @param throwable
     * @return
     */
    public static String getThrowableStackTrace(Throwable throwable) {
        // A null throwable gives the text "null" rather than throwing.
        if (throwable == null) {
            return "null";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 简化, "java.lang.RuntimeException: msg"
     *
     * @param throwable
     * @return
     */
    public static String getThrowableForShort(Throwable throwable) {
        StringBuilder sb = new StringBuilder(300);
        if (throwable == null) {
            sb.append("null");
        }
        else {
            // A null message is printed as "null" by StringBuilder.append.
            sb.append(throwable.getClass().getName()).append(": ").append(throwable.getMessage());
        }

        return sb.toString();
    }
}
