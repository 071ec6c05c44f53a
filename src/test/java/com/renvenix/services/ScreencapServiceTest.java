package com.renvenix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.simple.eventbus.EventBus;

import java.time.Duration;
import java.util.List;

/**
 * Job 8 (floating screenshot button): started as the home screen starts it, the service floats its
 * button; a tap announces the capture and tells the user; switching it off removes the button.
 */
@RunWith(DeviceRunner.class)
public class ScreencapServiceTest {
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void theFloatingButtonAnnouncesACaptureUntilSwitchedOff() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Intent start = new Intent(app, ScreencapService.class).putExtra("resultcode", Activity.RESULT_OK).putExtra("intent", new Intent());
        ServiceController<ScreencapService> service = Robolectric.buildService(ScreencapService.class, start).create().startCommand(0, 1);
        List<View> floating = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals(1, floating.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10)); // a device up a while: the tap is no double tap
        OnScreen.assertOnScreen(floating.get(0));
        floating.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "screen_cap_navigate_on".equals(i.getAction())));
        assertEquals(app.getString(R.string.tip_screenshot), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        EventBus.getDefault().post(false, "event_show_screencap");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().isEmpty());
        service.destroy();
    }
}
