package com.renvenix.x431pro.activity.data;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The file lists screen, recreated (e.g. turned): its pages are there again and its tabs still turn them. */
@RunWith(DeviceRunner.class)
public class DataActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void recreatedScreenKeepsItsPagesAndTabs() {
        DataActivity screen = Robolectric.buildActivity(DataActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertNotNull(pager.getAdapter());
        assertTrue(screen.findViewById(R.id.title_layout).findViewById(R.id.tv_playback).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertOnScreen(pager);
    }
}
