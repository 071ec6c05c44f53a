package com.elvatro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GuideActivity;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.utils.CommonUtils;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * A phone (360x740 dp, portrait): from the 32-bit start a user skips the guide and reaches by touch the make
 * grid, the personal centre and its general settings, and the sign-in; each control on the way is on screen.
 */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "w360dp-h740dp-port-mdpi", shadows = HostedActivityShadow.class)
public class PhoneWalkTest {

    @Test
    @DeviceRunner.Bits32
    public void aPhoneUserReachesTheScreensByTouchFromTheStart() throws Exception {
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        Activity shown = StartApp.launch();
        for (int hop = 0; hop < 3 && !(shown instanceof GuideActivity); hop++) shown = StartApp.build(next(shown));
        assertTrue(String.valueOf(shown), shown instanceof GuideActivity);
        tap(shown.findViewById(R.id.button_jump));
        MainActivity main = (MainActivity) StartApp.build(next(shown));

        // the home's cards (the surface lies in the hosted home's own window), then the make grid's title and search
        View home = main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
        OnScreen.assertApart(card(home, "auto"), card(home, "manual"), card(home, "history"), card(home, "settings"));
        tap(card(home, "manual"));
        CarIconActivity icons = (CarIconActivity) main.getLocalActivityManager().getCurrentActivity();
        OnScreen.assertApart(words(icons.findViewById(R.id.title_left_layout)), icons.findViewById(R.id.edit_search));
        tap(icons.findViewById(R.id.edit_search));

        // the personal centre: its rows, then the general settings
        back(main);
        tap(card(main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView(), "settings"));
        MineActivity mine = (MineActivity) main.getLocalActivityManager().getCurrentActivity();
        OnScreen.assertApart(mine.findViewById(R.id.ll_personinfo), mine.findViewById(R.id.ll_general),
                mine.findViewById(R.id.ll_setting));
        tap(mine.findViewById(R.id.ll_general));
        OnScreen.assertApart(mine.findViewById(R.id.radio_metric), mine.findViewById(R.id.radio_imperial),
                mine.findViewById(R.id.switch_auto_update), mine.findViewById(R.id.switch_timeoutremind));

        // signed out, the profile row opens the sign-in
        back(main);
        tap(mine.findViewById(R.id.ll_personinfo));
        Activity login = StartApp.build(next(mine));
        OnScreen.assertApart(login.findViewById(R.id.edit_username), login.findViewById(R.id.edit_password),
                login.findViewById(R.id.btn_login), login.findViewById(R.id.tv_forget));
    }

    private static View card(View root, String action) {
        View card = root.findViewWithTag("zenredor_home_action_" + action);
        assertNotNull(action, card);
        return card;
    }

    /** The first text shown inside the view. */
    private static TextView words(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView text = words(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static Intent next(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        return next;
    }

    /** A finger on the middle of the view's shown part: the window hands the touch to whatever lies there. */
    private static void tap(View view) {
        OnScreen.assertOnScreen(view);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L);
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0);
        window.dispatchTouchEvent(down);
        boolean reached = false;
        for (View at = window; !reached && at instanceof ViewGroup; ) {
            Object target = ReflectionHelpers.getField(at, "mFirstTouchTarget");
            at = target == null ? null : ReflectionHelpers.getField(target, "child");
            reached = at == view;
        }
        window.dispatchTouchEvent(up);
        assertTrue("a touch at " + shown + " does not reach " + view, reached);
        down.recycle();
        up.recycle();
        idle();
    }

    /** The device's back key. */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
