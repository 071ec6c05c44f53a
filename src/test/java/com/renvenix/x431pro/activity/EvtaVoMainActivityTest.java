package com.renvenix.x431pro.activity;

import static com.elvatro.OnScreen.assertApart;
import static com.renvenix.x431pro.activity.data.ReportActivityTest.labelled;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The plain home screen, opened on the tablet (landscape): its tiles are on screen, apart. */
@RunWith(DeviceRunner.class)
public class EvtaVoMainActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void homeShowsItsTiles() {
        EvtaVoMainActivity home = Robolectric.buildActivity(EvtaVoMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        int[] titles = {R.string.home_page_title_qc, R.string.home_page_title_diagnose, R.string.home_page_title_reset,
                R.string.home_page_title_tpms, R.string.home_page_title_obd};
        View[] tiles = new View[titles.length];
        for (int i = 0; i < titles.length; i++) tiles[i] = labelled(root, home.getString(titles[i]));
        assertApart(tiles);
    }
}
