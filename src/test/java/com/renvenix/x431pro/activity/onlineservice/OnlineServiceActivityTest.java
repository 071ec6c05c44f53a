package com.renvenix.x431pro.activity.onlineservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.renvenix.x431.diag.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Online customer service: the service page opens in the app's browser at its address (the
 * built-in one while the server's address list has none).
 */
@RunWith(DeviceRunner.class)
public class OnlineServiceActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void opensTheCustomerServicePage() {
        Utils.init(RuntimeEnvironment.getApplication());
        OnlineServiceActivity activity = Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("http://web.api.example/web/online_service", shadowOf(web).getLastLoadedUrl());
        // the page's loading word (Robolectric's WebView measures 0 x 0, so the page itself is not checked)
        OnScreen.assertOnScreen(activity.findViewById(R.id.tv_progress));
    }
}
