package com.renvenix.x431pro.activity.TTSPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** TTS playback (job 5): the offline player initialises the engine, then speaks a word from start to end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniSoundTTSPlayerTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void initialisesThenPlaysAWordToTheEnd() throws Exception {
        UniSoundTTSPlayer player = new UniSoundTTSPlayer(RuntimeEnvironment.getApplication(), new TTSPlayListener() {
            @Override public void onInitFinish() { events.add("init"); }
            @Override public void onInitError(int errorCode) { events.add("initError"); }
            @Override public void onPlayBegin() { events.add("begin"); }
            @Override public void onPlayEnd() { events.add("end"); }
            @Override public void onPlayError() { events.add("error"); }
            @Override public void onPlayCancle() { events.add("cancel"); }
        });
        waitFor("init");
        assertEquals(List.of("init"), events);

        player.playWord("ok");
        waitFor("end");
        assertEquals(List.of("init", "begin", "end"), events);
    }
}
