package com.renvenix.x431pro.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.framework.common.ActivityPageManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.utils.Tools;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The multitask switcher of a build with the product flag is_enable_multitasking: a screen left
 * inside MainActivity keeps its picture; the left-edge swipe on another opens the switcher, and picking the
 * picture shows that screen again.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class MultitaskingActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void theLeftEdgeSwipeOpensTheSwitcherWhosePictureShowsItsScreenAgain() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        // the app's screen stack and its event listeners are JVM-wide: earlier tests' screens are not this app's
        ((java.util.Stack<?>) ReflectionHelpers.getStaticField(ActivityPageManager.class, "activityStack")).clear();
        Singlton.removeInstance(MessageEventCodeManager.class);
        // the build's setting (assets/app.properties) of a product with the switcher
        Properties flags = ReflectionHelpers.getField(ConfigPropertiesOperation.getInstance(RuntimeEnvironment.getApplication()), "properties");
        flags.setProperty("is_enable_multitasking", "true");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            MainActivity main = controller.get();
            HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
            assertTrue(home.findViewById(R.id.ll_library).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.findViewById(R.id.iv_home_setting).performClick());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MineActivity);

            // the swipe from the left edge, as the screen's window hands it on (the fast-click guard's last time is
            // JVM-wide, and the clock starts again in each test)
            ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L);
            Activity mine = main.getLocalActivityManager().getCurrentActivity();
            long now = SystemClock.uptimeMillis();
            mine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 300, 0));
            mine.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
            mine.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 300, 0));
            Intent switcher = shadowOf((Activity) main).getNextStartedActivity();
            assertEquals(MultitaskingActivity.class.getName(), switcher.getComponent().getClassName());

            controller.pause();
            MultitaskingActivity multitask = Robolectric.buildActivity(MultitaskingActivity.class, switcher).setup().get();
            // the library screen's picture, brought to the centre and picked
            int info = Arrays.asList((String[]) ReflectionHelpers.getField(multitask, "strs")).indexOf("InfoActivity");
            assertTrue(info >= 0);
            RecyclerView pictures = multitask.findViewById(R.id.list_horizontal);
            pictures.scrollToPosition(info);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            OnScreen.assertOnScreen(pictures.findViewHolderForLayoutPosition(info).itemView);
            pictures.findViewHolderForLayoutPosition(info).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof InfoActivity);
        } finally {
            flags.remove("is_enable_multitasking");
        }
    }
}
