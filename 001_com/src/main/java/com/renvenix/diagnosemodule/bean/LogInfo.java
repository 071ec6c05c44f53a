/*
 * Holds one log entry: a creation timestamp fixed at construction, a numeric type, and content
 * stored Base64-encoded, with the time read back in seconds.
 */
package com.renvenix.diagnosemodule.bean;

import android.util.Base64;


public class LogInfo {
    private final long time;
    private int type;
    private String content;

    public LogInfo() {
        // Taken once in epoch milliseconds and final, so an entry's time never changes after it is
        // created.
        this.time = System.currentTimeMillis();
    }

    public long getTime() {
        // Checks the digit count: a millisecond value such as 1700000000123 has 13 digits and
        // becomes 1700000000, while a 10-digit value is returned unchanged.
        if (("" + time).length() > 10) {
            return time / 1000;
        }
        return time;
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
        // Encodes the bytes of the platform default charset, so getContent returns the Base64 text
        // rather than what was passed in.
        this.content = new String(Base64.encode(content.getBytes(), Base64.DEFAULT));
    }

    @Override
    public String toString() {
        String str = "LogInfo{" +
                "time=" + time +
                ", type=" + type +
                ", content='" + content + '\'' +
                '}';
        return str;
    }
}
