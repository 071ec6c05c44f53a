// Part of the speech SDK's recognizer stand-in: turns the engine's error codes into USCError (0: no error).
package cn.gardario.asr;

import cn.gardario.tts.offline.common.USCError;

public class ErrorCreator {
    /** A speech recognition error. */
    public USCError createBasicError(int code) {
        return code == 0 ? null : new USCError(code, "识别错误:" + code);
    }

    /** A semantic understanding (NLU) error. */
    public USCError createProfessionError(int code) {
        return code == 0 ? null : new USCError(code, "语义理解错误:" + code);
    }
}
