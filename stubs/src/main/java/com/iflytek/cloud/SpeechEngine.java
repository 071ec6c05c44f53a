// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): what the recogniser, synthesiser
// and wake-uper share: their parameters, and an init that reports (on the main thread) that no engine is there.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class SpeechEngine {
    private final Map<String, String> parameters = new HashMap<>();

    SpeechEngine(final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.ERROR_ENGINE_INIT_FAIL));
        }
    }

    /** A null value clears the parameter ("params" with null clears them all). */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public boolean destroy() {
        parameters.clear();
        return true;
    }
}
