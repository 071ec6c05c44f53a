package com.evnodex.module.worklight;

import static org.junit.Assert.assertArrayEquals;
import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.module.worklight.ui.ThinkWorkLightActivity;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Job 10 (work light): on, a level and off on the screen send the board's frames over its serial
 * port (the port's device file is a plain file here; the board's path is fixed in the manager).
 */
@RunWith(DeviceRunner.class)
public class ThinkWorkLightActivityTest {
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void onLevelAndOffReachTheSerialPort() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        File port = File.createTempFile("ttyS1", null);
        port.deleteOnExit();
        Field path = WorkLightUartManager.class.getDeclaredField("serialPort_path");
        path.setAccessible(true);
        path.set(WorkLightUartManager.getInstance(RuntimeEnvironment.getApplication()), port.getPath());

        Activity screen = Robolectric.buildActivity(ThinkWorkLightActivity.class).create().start().postCreate(null).resume().visible().get();
        assertApart(screen.findViewById(R.id.rab_light_on), screen.findViewById(R.id.rab_light_off));
        screen.findViewById(R.id.rab_light_on).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.work_light_btn_layout).getVisibility());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertOnScreen(screen.findViewById(R.id.rdb_light_ii));
        screen.findViewById(R.id.rdb_light_ii).performClick();
        assertArrayEquals(new byte[]{85, -86, -16, -8, 0, 4, 1, 49, 1, 1, -61, 85, -86, -16, -8, 0, 4, 6, 49, 3, 3, -60},
                Files.readAllBytes(port.toPath()));
        screen.findViewById(R.id.rab_light_off).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.work_light_btn_layout).getVisibility());
        assertEquals(33, Files.readAllBytes(port.toPath()).length);
    }
}
