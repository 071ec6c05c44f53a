package com.renvenix.x431pro.activity.data.fragment;

import static com.elvatro.OnScreen.assertApart;
import static com.renvenix.x431pro.activity.data.ReportActivityTest.labelled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.mycar.jni.JniX431FileTest;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.ReplayActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports job 3 (playback): the report screen's playback page lists the recorded sessions (.tc
 * files in the reports folder, on screen with the bottom bar); a tap opens the record in ReplayActivity, whose page shows its
 * name and the items recorded, and Play replays the recorded values.
 */
@RunWith(DeviceRunner.class)
public class PlayBackFragmentTest {

    @Test
    @DeviceRunner.Bits32
    public void aListedRecordOpensInThePlaybackScreen() throws Exception {
        File folder = new File(PathUtils.getImagesPath());
        folder.mkdirs();
        File record = new File(folder, "VW_20261216101500.tc");
        JniX431FileTest library = new JniX431FileTest(); // written as live data Record writes it
        long init = library.init();
        long file = library.creatFile(record.getName(), "US", "1.0", "98927001", init, folder.getPath());
        long group = library.writeNewGroup(file, "VW", "20261216101500");
        ArrayList<BasicDataStreamBean> frame = new ArrayList<>();
        frame.add(new BasicDataStreamBean());
        frame.get(0).setTitle("Engine speed");
        frame.get(0).setUnit("rpm");
        frame.get(0).setValue("812");
        library.writeDsBasics(group, frame);
        library.writeDSDate(group, frame);
        library.writeEndCloseFile(group, "20261216101500", file, init, record.getName());

        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        ReportActivity screen = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.title_layout).findViewById(R.id.tv_playback).performClick(); // the title's tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the pager scrolls to the page as it is drawn
        screen.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888)));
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
        // the record's row and the bottom bar's buttons, as the tablet shows them
        assertApart(labelled(screen.getWindow().getDecorView(), "VW_20261216101500"), labelled(page.getView(), screen.getString(R.string.btn_delmode)));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(record, new File(intent.getStringExtra("report_name")));

        ReplayActivity replay = Robolectric.buildActivity(ReplayActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertApart(replay.findViewById(R.id.tv_record_name), replay.findViewById(R.id.lv_datastream), replay.findViewById(R.id.btn_play));
        assertEquals("VW_20261216101500.tc", ((TextView) replay.findViewById(R.id.tv_record_name)).getText().toString());
        ListView items = replay.findViewById(R.id.lv_datastream);
        assertEquals("Engine speed (rpm)", items.getAdapter().getItem(0));
        replay.findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> shown = new ArrayList<>();
        texts(replay.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("812"));
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
