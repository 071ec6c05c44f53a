// Part of the speech SDK's understander stand-in: what SpeechUnderstander reports to its caller.
package cn.gardario.understander;

import cn.gardario.tts.offline.common.USCError;

public interface USCSpeechUnderstanderListener {
    void onRecognizerResult(String result, boolean isLast);

    void onRecordingStart();

    void onRecordingStop();

    void onUpdateVolume(int volume);

    void onVADTimeout();

    void onUnderstanderResult(USCUnderstanderResult result);

    /** error is null when recognition and understanding ended normally. */
    void onEnd(USCError error);
}
