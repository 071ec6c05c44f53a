package com.renvenix.x431pro.activity.help;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * Help (job 1), the help documents: the help screen inside MainActivity (as the home presenter's enterHelp shows
 * it) lists the sections of the assets' help index on screen; opening a section and picking its item opens that html page.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class HelpActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void aSectionsItemOpensItsPage() throws Exception {
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.showActivity(HelpActivity.class, null);
        Activity help = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(help instanceof HelpActivity);

        View root = main.getWindow().getDecorView();
        boolean opened = false;
        for (int i = 0; i < 100 && !opened; i++) { // the index is read off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(root);
            View section = find(root, "Tools");
            if (section != null) assertOnScreen(section);
            opened = click(root, "Tools");
        }
        assertTrue("no Tools section", opened);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(root);
        assertOnScreen(find(root, "Toolbox and other apps"));
        assertTrue(click(root, "Toolbox and other apps"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpShowFileActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("help/en/tools.html", page.getStringExtra(HelpStringConstant.str_OpenHtmlFile));
    }

    /** Lays the window out at the tablet's size, as a device does before it draws. */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
    }

    /** Clicks the nearest clickable holder of the text shown. */
    private static boolean click(View view, String text) {
        for (View v = find(view, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) return v.performClick();
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
