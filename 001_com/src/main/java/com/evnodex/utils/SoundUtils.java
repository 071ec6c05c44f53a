/*
 * Plays and stops numbered sound effects (1-16) through one shared instance. The constructor loads
 * sixteen raw clips into four SoundPools, five each into the first three and one into the fourth,
 * and keeps each returned sample ID in a map keyed from 1. play turns an index into a pool and
 * key, checks a preference switch, scales the stored volume and records the returned stream ID in
 * that index's field. stop reads the field, stops that stream and resets it to -1. release frees
 * every pool and clears all fields, and screenCapSound plays a camera clip through a separate
 * one-stream pool.
 */
package com.evnodex.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;

import java.util.HashMap;

public class SoundUtils {
    /**
     * Clips are grouped by pool: mSoundPool serves indexes 1-5, mSoundPool1 serves 6-10,
     * mSoundPool2 serves 11-15 and mSoundPool3 serves 16, while mStopSound12 is used only by
     * screenCapSound and release.
     */
    private SoundPool mSoundPool = null;
    private SoundPool mSoundPool1 = null;
    private SoundPool mSoundPool2 = null;
    private SoundPool mSoundPool3 = null;
    private SoundPool mStopSound12 = null;
    /**
     * Each map turns a key from 1 to 5 (only 1 for soundID3) into the sample ID that load returned
     * on the matching pool.
     */
    private HashMap<Integer, Integer> soundID = null;
    private HashMap<Integer, Integer> soundID1 = null;
    private HashMap<Integer, Integer> soundID2 = null;
    private HashMap<Integer, Integer> soundID3 = null;
    private Context context = null;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static SoundUtils soundUtilsInstance = null;
    /**
     * Each playsoundN holds the stream ID from the last play of index N; -1 means nothing is
     * recorded, and stop only acts on a value other than -1.
     */
    private int playsound1;
    private int playsound2;
    private int playsound3;
    private int playsound4;
    private int playsound5;
    private int playsound6;
    private int playsound7;
    private int playsound8;
    private int playsound9;
    private int playsound10;
    private int playsound11;
    private int playsound12;
    private int playsound13;
    private int playsound14;
    private int playsound15;
    private int playsound16;

    /**
     * Loads every clip up front; SoundPool loads in the background, so a play issued before its
     * clip has finished loading gives no sound.
     */
    private SoundUtils(Context context) {
        this.context = context;
        playsound1 = -1;
        playsound2 = -1;
        playsound3 = -1;
        playsound4 = -1;
        playsound5 = -1;
        playsound6 = -1;
        playsound7 = -1;
        playsound8 = -1;
        playsound9 = -1;
        playsound10 = -1;
        playsound11 = -1;
        playsound12 = -1;
        playsound13 = -1;
        playsound14 = -1;
        playsound15 = -1;
        playsound16 = -1;
        soundID = new HashMap<Integer, Integer>();

        // Up to five streams from this pool can sound at the same time.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        soundID.put(1, mSoundPool.load(this.context, R.raw.click, 1));
        soundID.put(2, mSoundPool.load(this.context, R.raw.lowbattery, 1));
        soundID.put(3, mSoundPool.load(this.context, R.raw.test_warn, 1));
        soundID.put(4, mSoundPool.load(this.context, R.raw.charging, 1));
        soundID.put(5, mSoundPool.load(this.context, R.raw.nocharging, 1));

        soundID1 = new HashMap<Integer, Integer>();
        // This pool allows only three streams at once although it holds five clips, so starting a
        // fourth while three are playing ends one of them.
        mSoundPool1 = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
        soundID1.put(1, mSoundPool1.load(this.context, R.raw.connectobd, 1));
        soundID1.put(2, mSoundPool1.load(this.context, R.raw.test_error, 1));
        soundID1.put(3, mSoundPool1.load(this.context, R.raw.shot, 1));
        soundID1.put(4, mSoundPool1.load(this.context, R.raw.ageing, 1));
        soundID1.put(5, mSoundPool1.load(this.context, R.raw.test_success, 1));
        soundID2 = new HashMap<Integer, Integer>();
        mSoundPool2 = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        soundID2.put(1, mSoundPool2.load(this.context, R.raw.enterdiagnose, 1));
        soundID2.put(2, mSoundPool2.load(this.context, R.raw.error, 1));
        soundID2.put(3, mSoundPool2.load(this.context, R.raw.readvin, 1));
        soundID2.put(4, mSoundPool2.load(this.context, R.raw.readvin_success, 1));
        soundID2.put(5, mSoundPool2.load(this.context, R.raw.scansystem, 1));
        soundID3 = new HashMap<Integer, Integer>();
        mSoundPool3 = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        soundID3.put(1, mSoundPool3.load(this.context, R.raw.warning, 1));
        // A one-stream pool set up with sonification attributes and mapped to the music stream
        // type for older volume handling.
        mStopSound12 = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build()
                ).build();

    }

    /**
     * The context from the first call is kept, and contexts passed in later calls are ignored.
     */
    public static SoundUtils getInstance(Context context) {
        if (null == soundUtilsInstance) {
            soundUtilsInstance = new SoundUtils(context);
        }
        return soundUtilsInstance;
    }

    /**
     * Plays the sound with the given index (1-16). Index 1 follows the touch sound switch,
     * all others follow the warning sound switch.
     */
    public void play(int i) {
        NLog.wxt("SoundUtils:play--->" + i);
        // Both switches and the volume are read on every call, so a changed preference applies to
        // the next play without rebuilding the pools.
        boolean SettingOpen = PreferencesManager.getInstance(context).get("touch_sound_switch",
                true);
        boolean BeepOpen = PreferencesManager.getInstance(context).get("warning_sound_switch", true);
        // The stored volume runs from 0 to 100 and is scaled to 0.0-1.0 for both channels; for
        // example 100 gives 1.0 and 40 gives 0.4, and because valums is a float the division keeps
        // the fraction.
        float valums = PreferencesManager.getInstance(context).get("sound_valum", 100);

        // Index 1-5 uses mSoundPool keys 1-5, 6-10 uses mSoundPool1 keys 1-5, 11-15 uses
        // mSoundPool2 keys 1-5, and 16 uses mSoundPool3 key 1; for example play(13) plays
        // soundID2.get(3). Any other index matches no case and does nothing.
        switch (i) {
            case 1:
                if (SettingOpen) {
                    // After the two volumes come priority 0, loop 0 (play once) and rate 1.0. The
                    // new stream ID overwrites the old one, so an earlier stream of the same index
                    // can no longer be stopped through stop.
                    playsound1 = mSoundPool.play(soundID.get(1), valums / 100, valums / 100, 0, 0,
                            1.0f);
                }
                break;
            case 2:
                if (BeepOpen) {
                    playsound2 = mSoundPool.play(soundID.get(2), valums / 100, valums / 100, 0, 0,
                            1.0f);
                }
                break;
            case 3:
                if (BeepOpen) {
                    playsound3 = mSoundPool.play(soundID.get(3), valums / 100, valums / 100, 0, 0,
                            1.0f);
                }
                break;
            case 4:
                if (BeepOpen) {
                    playsound4 = mSoundPool.play(soundID.get(4), valums / 100, valums / 100, 0, 0,
                            1.0f);
                }
                break;
            case 5:
                if (BeepOpen) {
                    playsound5 = mSoundPool.play(soundID.get(5), valums / 100, valums / 100, 0, 0,
                            1.0f);
                }
                break;
            case 6:
                if (BeepOpen) {
                    playsound6 = mSoundPool1.play(soundID1.get(1), valums / 100, valums / 100, 0,
                            0, 1.0f);
                }
                break;
            case 7:
                if (BeepOpen) {
                    playsound7 = mSoundPool1.play(soundID1.get(2), valums / 100, valums / 100, 0,
                            0, 1.0f);
                }
                break;
            case 8:
                if (BeepOpen) {
                    playsound8 = mSoundPool1.play(soundID1.get(3), valums / 100, valums / 100, 0,
                            0, 1.0f);
                }
                break;
            case 9:
                if (BeepOpen) {
                    // Loop -1 repeats the clip until it is stopped; stop(9) ends it whatever the
                    // switch state.
                    playsound9 = mSoundPool1.play(soundID1.get(4), valums / 100, valums / 100, 0,
                            -1, 1.0f);
                }
                break;
            case 10:
                if (BeepOpen) {
                    playsound10 = mSoundPool1.play(soundID1.get(5), valums / 100,
                            valums / 100, 0, 0, 1.0f);
                }
                break;
            case 11:
                if (BeepOpen) {
                    playsound11 = mSoundPool2.play(soundID2.get(1), valums / 100,
                            valums / 100, 0, 0, 1.0f);
                }
                break;
            case 12:
                if (BeepOpen) {
                    playsound12 = mSoundPool2.play(soundID2.get(2), valums / 100,
                            valums / 100, 0, 0, 1.0f);
                }
                break;
            case 13:
                if (BeepOpen) {
                    // Loops until stop(13), which does not check the switch.
                    playsound13 = mSoundPool2.play(soundID2.get(3), valums / 100,
                            valums / 100, 0, -1, 1.0f);
                }
                break;
            case 14:
                if (BeepOpen) {
                    playsound14 = mSoundPool2.play(soundID2.get(4), valums / 100,
                            valums / 100, 0, 0, 1.0f);
                }
                break;
            case 15:
                if (BeepOpen) {
                    // Loops until stop(15), which does not check the switch.
                    playsound15 = mSoundPool2.play(soundID2.get(5), valums / 100,
                            valums / 100, 0, -1, 1.0f);
                }
                break;
            case 16:
                if (BeepOpen) {
                    // Loop 1 plays the clip twice in total, and rate 1.5 plays it faster and at a
                    // higher pitch than the other indexes.
                    playsound16 = mSoundPool3.play(soundID3.get(1), valums / 100,
                            valums / 100, 0, 1, 1.5f);
                }
                break;
        }
    }

    /**
     * Stops the sound with the given index (1-16) if it is playing.
     */
    public void stop(int i) {
        // Only the switches are read here; volume has no part in stopping.
        boolean SettingOpen = PreferencesManager.getInstance(context).get("touch_sound_switch",
                true);
        boolean BeepOpen = PreferencesManager.getInstance(context).get("warning_sound_switch", true);

        // Each case checks the same switch as play for that index, so while that switch is off the
        // recorded stream is left as is, except looping indexes 9, 13 and 15, which always stop.
        switch (i) {
            case 1:
                if (SettingOpen) {
                    // Resetting to -1 after stopping makes a second stop(1) do nothing until the
                    // next play(1).
                    if (playsound1 != -1) {
                        mSoundPool.stop(playsound1);
                        playsound1 = -1;
                    }
                }
                break;
            case 2:
                if (BeepOpen) {
                    if (playsound2 != -1) {
                        mSoundPool.stop(playsound2);
                        playsound2 = -1;
                    }
                }
                break;
            case 3:
                if (BeepOpen) {
                    if (playsound3 != -1) {
                        mSoundPool.stop(playsound3);
                        playsound3 = -1;
                    }
                }
                break;
            case 4:
                if (BeepOpen) {
                    if (playsound4 != -1) {
                        mSoundPool.stop(playsound4);
                        playsound4 = -1;
                    }
                }
                break;
            case 5:
                if (BeepOpen) {
                    if (playsound5 != -1) {
                        mSoundPool.stop(playsound5);
                        playsound5 = -1;
                    }
                }
                break;
            case 6:
                if (BeepOpen) {
                    if (playsound6 != -1) {
                        mSoundPool1.stop(playsound6);
                        playsound6 = -1;
                    }
                }
                break;
            case 7:
                if (BeepOpen) {
                    if (playsound7 != -1) {
                        mSoundPool1.stop(playsound7);
                        playsound7 = -1;
                    }
                }
                break;
            case 8:
                if (BeepOpen) {
                    if (playsound8 != -1) {
                        mSoundPool1.stop(playsound8);
                        playsound8 = -1;
                    }
                }
                break;
            case 9:
                {
                    // With no switch check, this looping stream still ends when the warning switch
                    // was turned off while it played.
                    if (playsound9 != -1) {
                        mSoundPool1.stop(playsound9);
                        playsound9 = -1;
                    }
                }
                break;
            case 10:
                if (BeepOpen) {
                    if (playsound10 != -1) {
                        mSoundPool1.stop(playsound10);
                        playsound10 = -1;
                    }
                }
                break;
            case 11:
                if (BeepOpen) {
                    if (playsound11 != -1) {
                        mSoundPool2.stop(playsound11);
                        playsound11 = -1;
                    }
                }
                break;
            case 12:
                if (BeepOpen) {
                    if (playsound12 != -1) {
                        mSoundPool2.stop(playsound12);
                        playsound12 = -1;
                    }
                }
                break;
            case 13:
                {
                    if (playsound13 != -1) {
                        mSoundPool2.stop(playsound13);
                        playsound13 = -1;
                    }
                }
                break;
            case 14:
                if (BeepOpen) {
                    if (playsound14 != -1) {
                        mSoundPool2.stop(playsound14);
                        playsound14 = -1;
                    }
                }
                break;
            case 15:
                {
                    if (playsound15 != -1) {
                        mSoundPool2.stop(playsound15);
                        playsound15 = -1;
                    }
                }
                break;
            case 16:
                if (BeepOpen) {
                    if (playsound16 != -1) {
                        mSoundPool3.stop(playsound16);
                        playsound16 = -1;
                    }
                }
                break;
        }
    }

    public void release() {
        // Frees all five pools, including the one used for the screen capture clip.
        mSoundPool.release();
        mSoundPool1.release();
        mSoundPool2.release();
        mSoundPool3.release();
        mStopSound12.release();

        // Clearing the IDs keeps stop from passing stream IDs that belonged to the released pools.
        playsound1 = -1;
        playsound2 = -1;
        playsound3 = -1;
        playsound4 = -1;
        playsound5 = -1;
        playsound6 = -1;
        playsound7 = -1;
        playsound8 = -1;
        playsound9 = -1;
        playsound10 = -1;
        playsound11 = -1;
        playsound12 = -1;
        playsound13 = -1;
        playsound14 = -1;
        playsound15 = -1;
        playsound16 = -1;
    }

    /**
     * Each call loads the clip again into mStopSound12 and replaces the pool's load listener; the
     * sound plays later in that callback, not in this method.
     */
    public void screenCapSound(Context mContext) {
        final int soundId = mStopSound12.load(mContext, R.raw.camera_click, 1);
        mStopSound12.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            // Status 0 means the load succeeded; the clip then plays at full volume, whatever
            // sound_valum or either switch holds.
            if (status == 0) {
                mStopSound12.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        });
    }
}
