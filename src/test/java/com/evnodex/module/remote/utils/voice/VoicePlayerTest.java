package com.evnodex.module.remote.utils.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job 7 (remote assistance v3): the voice note of an order plays to its end and then reports back
 * once; a note that cannot be read reports back at once instead of hanging the play button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoicePlayerTest {

    @After
    public void tearDown() {
        VoicePlayer.stop();
    }

    @Test
    public void voiceNotePlaysToTheEnd() {
        String path = "/sdcard/remote/voice_note.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AtomicInteger done = new AtomicInteger();

        VoicePlayer.play(path, () -> { done.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        assertTrue(VoicePlayer.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, done.get());
        assertFalse(VoicePlayer.isPlaying());
    }

    @Test
    public void unreadableNoteReportsBackAtOnce() {
        String path = "/sdcard/remote/missing.amr";
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new java.io.IOException("no file"));
        AtomicInteger done = new AtomicInteger();

        VoicePlayer.play(path, () -> { done.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        assertEquals(1, done.get());
        assertFalse(VoicePlayer.isPlaying());
    }
}
