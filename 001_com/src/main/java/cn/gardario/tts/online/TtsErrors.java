/*
 * Maps synthesis error codes to readable messages and USCError objects. The play error code gets a
 * fixed text, and other codes go through the native client's lookup.
 */
package cn.gardario.tts.online;

import cn.gardario.tts.offline.common.USCError;
import cn.gardario.tts.JniClient;

/**
 * 定义一些错误常量
 */
public class TtsErrors {

    public static final int SUCCESS = 0;
    
    public final static int CODE_PLAY_ERROR = 101;
    
    public static String describe(int code) {
		if (code != CODE_PLAY_ERROR) {
			return JniClient.codeToString(code);
		}
		return "播放异常";
	}
    
    public static String getMessage(int code) {
    	final String message = describe(code);
		// A null lookup falls back to the raw number, for example code 7 gives "错误:7".
		return null != message ? message : ("错误:" + code);
    }
    
    public static USCError toException(int code) {
    	return code == SUCCESS ? null : new USCError(code, getMessage(code));
    }
}
