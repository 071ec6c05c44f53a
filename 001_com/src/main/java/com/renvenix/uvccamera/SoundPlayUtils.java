package com.renvenix.uvccamera;

import android.content.Context;
import android.media.MediaActionSound;

/**
 * The shutter sound of the camera screens: init before use, play on each photo, release when the
 * screen goes.
 */
public class SoundPlayUtils {
    private static SoundPlayUtils instance;
    private MediaActionSound sound;

    public static synchronized SoundPlayUtils getInstance() {
        if (instance == null) {
            instance = new SoundPlayUtils();
        }
        return instance;
    }

    public void init(Context context) {
        if (sound == null) {
            sound = new MediaActionSound();
            sound.load(MediaActionSound.SHUTTER_CLICK);
        }
    }

    public void play() {
        if (sound != null) {
            sound.play(MediaActionSound.SHUTTER_CLICK);
        }
    }

    public void release() {
        if (sound != null) {
            sound.release();
            sound = null;
        }
    }
}
