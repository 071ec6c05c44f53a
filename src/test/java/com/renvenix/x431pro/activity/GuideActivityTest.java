package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ImagePageAdapter;
import com.renvenix.x431pro.widget.NoScrollGridView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

/** Job 1 of the 32-bit start: the first start shows the guide pages, then the main screen with the home page. */
@RunWith(DeviceRunner.class)
public class GuideActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void firstStartPagesThroughGuideToHomePage() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(app).put("guide_init", true);
        PreferencesManager.getInstance(app).put("guide_pages", 3);
        PreferencesManager.getInstance(app).put("default_screen_orientation", "portrait");
        Activity shown = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (shown.isFinishing()) shown = build(Shadows.shadowOf(shown).getNextStartedActivity());
        assertTrue(shown.getClass().getName(), shown instanceof GuideActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, shown.getRequestedOrientation());

        ViewPager pages = shown.findViewById(R.id.guidePages);
        ImagePageAdapter marks = (ImagePageAdapter) ((NoScrollGridView) shown.findViewById(R.id.horizontal_gridview)).getAdapter();
        assertEquals(3, pages.getAdapter().getCount());
        // the page, its marks and the skip button, each on the tablet's screen
        OnScreen.assertApart(shown.findViewById(R.id.button_jump), pages, shown.findViewById(R.id.horizontal_gridview));
        for (int page = 1; page < 3; page++) {
            pages.setCurrentItem(page);
            assertEquals(page, marks.getItemSelect());
        }
        assertTrue(shown.findViewById(R.id.button_jump).performClick());
        assertTrue(shown.isFinishing());

        Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = (MainActivity) build(next);
        // Robolectric's ActivityGroup shadow answers getCurrentActivity() from a field of its own: ask the group's manager
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(home instanceof HomePageActivityNew);
        assertTrue(home.findViewById(R.id.ll_scan).isShown());
    }

    /** Builds the intent's activity through the manifest's component factory, as Android does. */
    private static Activity build(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponentFactory factory = (AppComponentFactory) Class.forName(
                app.getApplicationInfo().appComponentFactory).getDeclaredConstructor().newInstance();
        Activity activity = factory.instantiateActivity(app.getClassLoader(), intent.getComponent().getClassName(), intent);
        ActivityController.of(activity, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }
}
