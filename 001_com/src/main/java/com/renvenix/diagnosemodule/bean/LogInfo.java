package com.renvenix.diagnosemodule.bean;

import android.util.Base64;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LogInfo {
    private final long time;
    private int type;
    private String content;

    public LogInfo() {
        AppMethodBeat.i(57124);
        this.time = System.currentTimeMillis();
        AppMethodBeat.o(57124);
    }

    public long getTime() {
        AppMethodBeat.i(57125);
        // A millisecond stamp with more than 10 digits is cut to seconds, so 12345678901 becomes
        // 12345678. Shorter values are returned as they are.
        if (("" + time).length() > 10) {
            long j = time / 1000;
            AppMethodBeat.o(57125);
            return j;
        }
        long j2 = time;
        AppMethodBeat.o(57125);
        return j2;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        AppMethodBeat.i(57126);
        // Stored Base64-encoded, so getContent returns the encoded text. A null argument throws.
        this.content = new String(Base64.encode(content.getBytes(), Base64.DEFAULT));
        AppMethodBeat.o(57126);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(57127);
        String str = "LogInfo{" +
                "time=" + time +
                ", type=" + type +
                ", content='" + content + '\'' +
                '}';
        AppMethodBeat.o(57127);
        return str;
    }
}
