package com.daltania.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil {

    private ThrowableUtil() {

    }


    /**
     * 当前调用栈的String
     */
    public static String getStackTrace() {
        AppMethodBeat.i(54099);
        // The Throwable is created inside this method, so the trace starts at getStackTrace rather
        // than at the caller.
        final String result = ThrowableUtil.getThrowableStackTrace(new Throwable());
        AppMethodBeat.o(54099);
        return result;
    }

    /**
     * throwable.printStackTrace()的String
     *
     * @param throwable
     * @return
     */
    public static String getThrowableStackTrace(Throwable throwable) {
        AppMethodBeat.i(54100);
        // Returns the text "null", never a null reference.
        if (throwable == null) {
            AppMethodBeat.o(54100);
            return "null";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        String result = sw.toString();
        AppMethodBeat.o(54100);
        return result;
    }

    /**
     * 简化, "java.lang.RuntimeException: msg"
     *
     * @param throwable
     * @return
     */
    public static String getThrowableForShort(Throwable throwable) {
        AppMethodBeat.i(54101);
        StringBuilder sb = new StringBuilder(300);
        if (throwable == null) {
            sb.append("null");
        }
        else {
            // A null message is appended as "null". Throwable.toString would instead drop the
            // colon.
            sb.append(throwable.getClass().getName()).append(": ").append(throwable.getMessage());
        }

        String result = sb.toString();
        AppMethodBeat.o(54101);
        return result;
    }
}
