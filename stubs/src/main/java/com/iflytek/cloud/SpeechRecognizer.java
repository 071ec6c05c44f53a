// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): speech to text; without the engine
// nothing is listened to and start calls answer ERROR_ENGINE_INIT_FAIL.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends SpeechEngine {
    private SpeechRecognizer(InitListener listener) {
        super(listener);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    public int startListening(RecognizerListener listener) {
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public void stopListening() {
    }

    public boolean isListening() {
        return false;
    }

    public int updateLexicon(String lexiconName, String lexiconContents, LexiconListener listener) {
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }
}
