// Stand-in for Logan (com.dianping.logan, a local log store with native code; not served): the outcome of an upload (HTTP status and body).
package com.dianping.logan;

public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
