package com.renvenix.x431pro.activity;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.tools.screencast.provider.SettingsProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job 5: when a recording stops, the receiver opens the naming dialog, and confirming keeps the recording
 * under the typed name as an .mp4 (the recording itself is MediaProjection's, a host: the file stands in).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCapActivityTest {

    @Test
    public void stoppedRecordingIsSavedUnderTheTypedName() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(app).put("fileName", "20261216_131500");
        File root = new File(SettingsProvider.get().storageRootPath());
        File recorded = new File(root, app.getString(R.string.recorder_file_prefix) + "20261216_131500.mp4");
        assertTrue(recorded.createNewFile());

        new ScreencapReceiver().onReceive(app, new Intent("screencap").putExtra("screenstatus", false));
        Intent dialog = Shadows.shadowOf(app).getNextStartedActivity();
        ScreenCapActivity screen = Robolectric.buildActivity(ScreenCapActivity.class, dialog).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.et_input)).setText("brake test");
        assertTrue(screen.findViewById(R.id.btn_confirm).performClick());

        assertTrue(new File(root, "brake test.mp4").exists());
        assertFalse(recorded.exists());
    }

    /** Turning the tablet while the dialog is open keeps the recording, to be named in the recreated dialog. */
    @Test
    public void turningTheDialogKeepsTheRecording() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(app).put("fileName", "20261216_131600");
        File recorded = new File(SettingsProvider.get().storageRootPath(), app.getString(R.string.recorder_file_prefix) + "20261216_131600.mp4");
        assertTrue(recorded.createNewFile());

        ScreenCapActivity again = Robolectric.buildActivity(ScreenCapActivity.class).setup().recreate().get();
        assertTrue(recorded.exists());
        assertOnScreen(again.findViewById(R.id.et_input), again.findViewById(R.id.btn_confirm));
    }
}
