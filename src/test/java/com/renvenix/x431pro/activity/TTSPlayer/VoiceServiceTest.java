package com.renvenix.x431pro.activity.TTSPlayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TTS playback (job 5): VoiceManager binds VoiceService, which picks the player for the device's language
 * (simplified Chinese: UniSoundTTSPlayer on the offline engine) and speaks the queued word to the audio output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceServiceTest {
    private final Locale saved = Locale.getDefault();
    private final AtomicInteger bytes = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> bytes.addAndGet(data.length);

    @After
    public void restore() {
        Locale.setDefault(saved);
        ShadowAudioTrack.removeAudioDataListener(audio);
    }

    @Test
    public void speaksAQueuedWordThroughTheServiceToTheEnd() throws Exception {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<VoiceService> controller = Robolectric.buildService(VoiceService.class).create();
        VoiceService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceService.class),
                service.onBind(null));
        ShadowAudioTrack.addAudioDataListener(audio);

        VoiceManager.getInstance(app).speak("你好");
        for (int i = 0; i < 500 && (bytes.get() == 0 || service.isSpeakBusy()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(bytes.get() > 0);
        assertFalse(service.isSpeakBusy());
        controller.destroy();
    }
}
