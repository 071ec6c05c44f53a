/*
 * Picks the TTSPlayer implementation from the requested locale; the returned player starts its
 * engine setup during construction.
 */
package com.renvenix.x431pro.activity.TTSPlayer;

import android.content.Context;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.TTSPlayer.utils.LocaleUtil;

import java.util.Locale;

public class TTSPlayerFactory {
    public static TTSPlayer getTTSPlayer(Context context, TTSPlayListener listener, Locale locale) {
        if (context == null) {
            // Callers must handle a null player when no context is given.
            return null;
        }
        NLog.wxt("getTTSPlayer locale=" + locale);
        // Only a simplified-Chinese match gets UniSoundTTSPlayer, which takes no locale; every
        // other locale goes to GoogleTTSPlayer.
        if (LocaleUtil.localeEquals(Locale.SIMPLIFIED_CHINESE, locale)) {
            NLog.wxt("UniSoundTTSPlayer create");
            return new UniSoundTTSPlayer(context, listener);
        } else {
            NLog.wxt("GoogleTTSPlayer create");
            return new GoogleTTSPlayer(context, listener, locale);
        }
    }
}
