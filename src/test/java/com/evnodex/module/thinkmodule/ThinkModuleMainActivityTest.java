package com.evnodex.module.thinkmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridLayout;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.module.worklight.ui.ThinkWorkLightActivity;
import com.evnodex.widget.ThinkModuleView;
import com.evtavo.net.LocalApi;
import com.renvenix.x431.diag.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 11 (add-on modules): the modules home asks the vendor API for the modules bought for this
 * device; the bought work light opens its screen, a module not bought opens nothing.
 */
@RunWith(DeviceRunner.class)
public class ThinkModuleMainActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void aBoughtModuleOpensAndOneNotBoughtDoesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        api = new LocalApi();
        api.reply("/api/v2/user/getPartBySn", 200, "{\"code\":0,\"msg\":\"\",\"data\":[{\"product_id\":6,\"soft_name\":\"WorkLight\"}]}");

        ThinkModuleMainActivity home = Robolectric.buildActivity(ThinkModuleMainActivity.class).create().start().postCreate(null).resume().get();
        GridLayout grid = home.findViewById(R.id.think_module_grid);
        ThinkModuleView light = (ThinkModuleView) grid.getChildAt(0);
        ThinkModuleView printer = (ThinkModuleView) grid.getChildAt(1);
        for (int i = 0; i < 50 && light.getBuyState() != 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, light.getBuyState());
        assertEquals(0, printer.getBuyState());

        printer.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        light.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ThinkWorkLightActivity.class.getName(), started.getComponent().getClassName());
    }
}
