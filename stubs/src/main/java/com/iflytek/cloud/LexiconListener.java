// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): told the outcome of a lexicon upload.
package com.iflytek.cloud;

public interface LexiconListener {
    void onLexiconUpdated(String lexiconId, SpeechError error);
}
