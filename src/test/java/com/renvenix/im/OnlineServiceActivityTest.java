package com.renvenix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.im.fragment.WebViewFragment;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Golo job 2: the (Chinese, landscape) home grid's customer-service tile opens the online service screen inside MainActivity, with its web page. */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class, qualifiers = "zh-rCN-land")
public class OnlineServiceActivityTest {
    @After
    public void tearDown() {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).remove("enable_home_page_online_service");
    }

    @Test
    @DeviceRunner.Bits32
    public void customerServiceTileOpensTheServicePage() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        // the grid holds the tile in a Chinese locale with the online service switched on, in landscape
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("enable_home_page_online_service", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.showActivity(SecondaryHomePageActivity.class.getName());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View grid = main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
        View tile = find(grid, main.getString(R.string.mine_customer_service_title));
        assertNotNull(tile);
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        assertTrue(tile.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        OnlineServiceActivity service = (OnlineServiceActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(service.getWindow().getDecorView().isShown());
        WebViewFragment web = (WebViewFragment) service.getSupportFragmentManager().findFragmentById(R.id.web_layout);
        assertEquals("http://web.api.example/web/online_service", web.webview.getUrl());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
