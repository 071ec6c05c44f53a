package com.renvenix.x431pro.activity.mine.replay;

import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Reports job 3 (data-stream playback): the playback page opens on a recorded session with its
 * title and its play button on screen. The record (.tc) is read only by the diagnosis engine's native file library, which a JVM
 * cannot load: the page says so, which is where the job stops here.
 */
@RunWith(DeviceRunner.class)
public class DataStreamPlaybackActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void opensTheRecordAndSaysWhenItCannotBeRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File record = new File(app.getFilesDir(), "VW_20261216.tc");
        record.createNewFile();
        Intent intent = new Intent(app, DataStreamPlaybackActivity.class)
                .putExtra("report_name", record.getPath()).putExtra("report_title", "VW Passat 2026-12-16");
        DataStreamPlaybackActivity screen = Robolectric.buildActivity(DataStreamPlaybackActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertApart(screen.findViewById(R.id.tv_record_name), screen.findViewById(R.id.btn_play)); // as the tablet shows them

        assertEquals("VW Passat 2026-12-16", ((TextView) screen.findViewById(R.id.tv_record_name)).getText().toString());
        assertEquals(app.getString(R.string.playback_record_unreadable),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
