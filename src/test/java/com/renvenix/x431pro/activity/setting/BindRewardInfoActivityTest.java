package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.login.LoginBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Account job 13 (reward-account binding): the binding page asks for the sign-in first. The
 * binding itself goes to the vendor's reward service, which answers -1 here (RewardAction, as in
 * the first commit).
 */
@RunWith(DeviceRunner.class)
public class BindRewardInfoActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void asksForTheSignInFirst() {
        // a signed-out tablet (the preferences outlive a test in this JVM)
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("login_state", "0");
        BindRewardInfoActivity screen = Robolectric.buildActivity(BindRewardInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginBindActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
