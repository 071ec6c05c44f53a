package com.renvenix.x431pro.activity.data.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.ReplayActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Reports job 3 (playback): the report screen's playback page lists the recorded sessions (.tc
 * files in the reports folder); a tap opens the record in ReplayActivity, whose page shows its
 * name. The record's frames are read only by the engine's native file library, which a JVM cannot
 * load: the page says so, which is where the job stops here.
 */
@RunWith(DeviceRunner.class)
public class PlayBackFragmentTest {

    @Test
    @DeviceRunner.Bits32
    public void aListedRecordOpensInThePlaybackScreen() throws Exception {
        File folder = new File(PathUtils.getImagesPath());
        folder.mkdirs();
        File record = new File(folder, "VW_20261216101500.tc");
        record.createNewFile();

        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        ReportActivity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_playback).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PlayBackFragment page = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayBackFragment) page = (PlayBackFragment) f;
        }
        ListView list = page.getView().findViewById(R.id.list_view);
        int row = -1;
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (record.getName().equals(((ReportFileInfo) list.getAdapter().getItem(p)).getReportName())) row = p;
        }
        assertTrue(row >= 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(record, new File(intent.getStringExtra("report_name")));

        ReplayActivity replay = Robolectric.buildActivity(ReplayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VW_20261216101500.tc", ((TextView) replay.findViewById(R.id.tv_record_name)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.playback_record_unreadable),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
