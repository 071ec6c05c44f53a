package com.evnodex.module.thinkmodule;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.GridLayout;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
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
 * device; the purchase check stays in force: the API (on this machine) lists none bought, so no tile
 * opens its module. The work light's own screen is tested from behind that check (ThinkWorkLightActivityTest).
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
    public void aModuleNotBoughtDoesNotOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        api = new LocalApi();
        api.reply("/api/v2/user/getPartBySn", 200, "{\"code\":0,\"msg\":\"\",\"data\":[]}");

        ThinkModuleMainActivity home = Robolectric.buildActivity(ThinkModuleMainActivity.class).setup().get();
        GridLayout grid = home.findViewById(R.id.think_module_grid);
        ThinkModuleView light = (ThinkModuleView) grid.getChildAt(0);
        for (int i = 0; i < 50 && api.lastHeaders == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the purchase query was asked", api.lastHeaders);
        assertEquals(0, light.getBuyState());
        assertOnScreen(light);
        light.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
