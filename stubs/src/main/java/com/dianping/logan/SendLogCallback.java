package com.dianping.logan;

/** Stand-in: the result of an upload, the HTTP status and the response body (null on failure). */
public interface SendLogCallback {
    void onLogUpload(int statusCode, byte[] data);
}
