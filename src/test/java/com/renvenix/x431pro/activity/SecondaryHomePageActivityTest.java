package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoginDialog;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 3: the alternate home grid, shown by name inside MainActivity as the screens' back keys do, with its tiles. */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class SecondaryHomePageActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void alternateHomeGridShowsItsTilesInsideMainActivity() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.showActivity(SecondaryHomePageActivity.class.getName());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof SecondaryHomePageActivity);

        // its grid of tiles is built inside MainActivity's window
        View decor = main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
        int[] titles = {R.string.personal_infomation_local_diagnose, R.string.home_softupdate_text,
                R.string.diagnose_reset_title, R.string.diagnostic_history, R.string.personal_infomation_diagnose};
        View[] tiles = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            tiles[i] = find(decor, main.getString(titles[i]));
            assertNotNull(main.getString(titles[i]), tiles[i]);
        }
        // the tiles' words and the screen's title, each on the tablet's screen
        OnScreen.assertApart(tiles);
    }

    /** Signed out, the title's login entry (rightClick 0, HomePagePresenter.onLogin) asks for the account. */
    @Test
    @DeviceRunner.Bits32
    public void theLoginEntryAsksForTheAccount() throws Exception {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("login_state", "0");
        SecondaryHomePageActivity home = Robolectric.buildActivity(SecondaryHomePageActivity.class)
                .create().start().postCreate(null).resume().visible().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View login = find(home.getWindow().getDecorView(), home.getString(R.string.login_right));
        while (!login.hasOnClickListeners()) login = (View) login.getParent();
        assertTrue(login.isShown());
        assertTrue(login.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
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
