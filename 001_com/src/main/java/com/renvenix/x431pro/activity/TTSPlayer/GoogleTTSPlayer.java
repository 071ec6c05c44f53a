/*
 * Speaks text through Android's TextToSpeech, bound to the engine package named in TTS_NAME, and
 * relays engine events to a TTSPlayListener. The constructor normalizes the locale and then builds
 * the engine, whose onInit callback later applies the locale and reports onInitFinish or
 * onInitError. playWord queues each text with the text itself as utterance id, so the progress
 * listener can turn start, done and error events into onPlayBegin, onPlayEnd and onPlayError. stop
 * clears playback but keeps the engine, while closePlayer shuts it down.
 */
package com.renvenix.x431pro.activity.TTSPlayer;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.TTSPlayer.utils.LocaleUtil;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.HashMap;
import java.util.Locale;

public class GoogleTTSPlayer implements TTSPlayer {
    private static final String TAG = GoogleTTSPlayer.class.getSimpleName();
    /**
     * Passed as the engine argument of the TextToSpeech constructor, so that engine package is
     * requested instead of the device default.
     */
    private static final String TTS_NAME = "com.google.android.tts";
    private TTSPlayListener mListener;
    private Context mContext;
    private TextToSpeech mTextToSpeech;
    private Locale mLocale;

    public GoogleTTSPlayer(Context context, TTSPlayListener listener, Locale locale) {
        this.mContext = context;
        this.mListener = listener;
        this.mLocale = locale;

        // 目前语言使用US替换英语种类
        if (LocaleUtil.localeEquals(Locale.US, this.mLocale) ||
                LocaleUtil.localeEquals(Locale.ENGLISH, this.mLocale)) {
            // Runs before initPlayer because onInit reads mLocale; a match for either English
            // locale leaves en_US, so setLanguage gets a country-specific locale.
            this.mLocale = Locale.US;
        }
        initPlayer();
    }

    private void initPlayer() {
        mTextToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // 语音语言设置
                    int result = mTextToSpeech.setLanguage(mLocale);
                    NLog.wxt("TextToSpeech setlanguage Result  Result= " + result);

                    // Any other result, such as LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE, counts
                    // as success.
                    if (result != TextToSpeech.LANG_MISSING_DATA &&
                            result != TextToSpeech.LANG_NOT_SUPPORTED) {

                        // 根据语音语言的不同,动态改变语音朗读速度
                        if (LocaleUtil.localeEquals(Locale.US, mLocale) ||
                                LocaleUtil.localeEquals(Locale.ENGLISH, mLocale)) {
                            // 0.8 is 80% of the engine's normal rate of 1.0; after the
                            // constructor's rewrite this branch runs for both English inputs.
                            mTextToSpeech.setSpeechRate((float) 0.8);
                        }
                        if (mListener != null) {
                            mListener.onInitFinish();
                        }
                    } else {
                        if (mListener != null) {
                            // The engine started but cannot speak mLocale, so onInitFinish is not
                            // sent.
                            mListener.onInitError(TTSPlayListener.ERROR_TTS_DATA_MIS);
                        }
                    }
                } else {
                    if (mListener != null) {
                        mListener.onInitError(TTSPlayListener.ERROR_TTS_ENGINE);
                    }

                    NLog.wxt("initTextToSpeach: ERROR" + mLocale.getLanguage());
                }

            }
        }, TTS_NAME);
        // On API 15 and later all three progress events are forwarded; below that only completion
        // exists, so onPlayBegin and onPlayError never fire there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                    if (mListener != null) {
                        mListener.onPlayBegin();
                    }
                }

                @Override
                public void onDone(String s) {
                    if (mListener != null) {
                        mListener.onPlayEnd();
                    }
                }

                @Override
                public void onError(String s) {
                    if (mListener != null) {
                        mListener.onPlayError();
                    }
                }
            });
        } else {
            mTextToSpeech.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                @Override
                public void onUtteranceCompleted(String s) {
                    if (mListener != null) {
                        mListener.onPlayEnd();
                    }
                }
            });
        }
    }

    @Override
    public void playWord(String word) {
        if (mTextToSpeech != null && !StringUtils.isEmpty(word)) {

            // 调用speak方法可以实现文字转语音
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // QUEUE_ADD appends behind any pending text instead of interrupting it; the fourth
                // argument is the utterance id, which progress callbacks need in order to be
                // delivered.
                mTextToSpeech.speak(word, TextToSpeech.QUEUE_ADD, null, word);
            } else {
                // Before API 21 the utterance id travels in the params map under
                // KEY_PARAM_UTTERANCE_ID.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, word);
                mTextToSpeech.speak(word, TextToSpeech.QUEUE_ADD, params);
            }
        }
    }

    @Override
    public void stop() {
        if (mTextToSpeech != null) {
            // Drops the current and queued utterances; the engine stays usable for later playWord
            // calls.
            mTextToSpeech.stop();
        }
    }

    @Override
    public void closePlayer() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            // After shutdown the engine cannot speak again, so closePlayer is the last call to
            // make on this object.
            mTextToSpeech.shutdown();
        }
    }

    @Override
    public Locale getLanguage() {
        if(mTextToSpeech != null) {
            // Below API 21 the engine's language is read directly; from API 21 it comes from the
            // current voice, and null is returned while no voice is set.
            if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return mTextToSpeech.getLanguage();
            } else if(mTextToSpeech.getVoice() != null) {
                return mTextToSpeech.getVoice().getLocale();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

}
