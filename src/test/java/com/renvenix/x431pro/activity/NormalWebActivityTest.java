package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.renvenix.x431.diag.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** Job 4: NormalWebActivity.start from a hosted screen opens the page in the in-app browser inside MainActivity. */
@RunWith(DeviceRunner.class)
public class NormalWebActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void startShowsTheUrlInsideMainActivity() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        String url = "http://127.0.0.1/help/manual.html";

        android.app.Activity home = main.getLocalActivityManager().getCurrentActivity();
        // Robolectric's activity shadow keeps a parent of its own: hand it the group, as attach does on a device
        Shadows.shadowOf(home).setParent(main);
        NormalWebActivity.start(home, url, "Manual", true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof NormalWebActivity);
        WebView web = find(main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView());
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        // the page's pane below the browser's title (Robolectric's web view itself measures no size)
        OnScreen.assertApart(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.title_left_layout),
                (View) web.getParent());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = find(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }
}
