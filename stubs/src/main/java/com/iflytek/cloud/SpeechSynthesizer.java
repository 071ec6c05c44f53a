// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): text to speech; without the engine
// nothing is spoken and startSpeaking answers ERROR_ENGINE_INIT_FAIL.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer extends SpeechEngine {
    private SpeechSynthesizer(InitListener listener) {
        super(listener);
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public void stopSpeaking() {
    }

    public boolean isSpeaking() {
        return false;
    }
}
