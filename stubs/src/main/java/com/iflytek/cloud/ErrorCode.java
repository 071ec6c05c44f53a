// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** There is no speech engine on this machine. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;

    private ErrorCode() {
    }
}
