// Stand-in for the speech SDK's JNI client of the online TTS engine (the native library is not in the project):
// without it the engine has no text for its error codes, so TtsErrors falls back to "错误:<code>".
package cn.gardario.tts;

public class JniClient {
    public static String codeToString(int code) {
        return null;
    }
}
