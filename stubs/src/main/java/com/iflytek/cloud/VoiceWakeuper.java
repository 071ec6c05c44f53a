// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): wake-word listening; without the
// engine nothing is listened to and startListening answers ERROR_ENGINE_INIT_FAIL.
package com.iflytek.cloud;

import android.content.Context;

public class VoiceWakeuper extends SpeechEngine {
    private VoiceWakeuper(InitListener listener) {
        super(listener);
    }

    public static VoiceWakeuper createWakeuper(Context context, InitListener listener) {
        return new VoiceWakeuper(listener);
    }

    public int startListening(WakeuperListener listener) {
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public void stopListening() {
    }

    public boolean isListening() {
        return false;
    }
}
