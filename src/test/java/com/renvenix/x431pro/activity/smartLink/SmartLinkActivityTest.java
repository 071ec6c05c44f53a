package com.renvenix.x431pro.activity.smartLink;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Smart Link: SmartLinkActivity.start hands the link on and the page opens at it. */
@RunWith(DeviceRunner.class)
public class SmartLinkActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void opensTheLinkHandedToIt() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SmartLinkActivity.start(caller, "http://smartlink.test/index.html");
        Intent started = shadowOf(caller).getNextStartedActivity();

        SmartLinkActivity activity = Robolectric.buildActivity(SmartLinkActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("http://smartlink.test/index.html", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        assertOnScreen(activity.findViewById(R.id.tv_progress)); // the page's loading word, below the title
    }
}
