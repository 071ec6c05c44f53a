package com.renvenix.x431pro.activity.shareMaintenance;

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
 * Account job 16 (shared maintenance, remaining time): the page asks for the sign-in first. The
 * remaining time itself comes from the vendor's pay-per-use service, which answers -1 here
 * (ShareMaintenanceAction, as in the first commit).
 */
@RunWith(DeviceRunner.class)
public class QueryRemainingTimeActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void asksForTheSignInFirst() {
        // a signed-out tablet (the preferences outlive a test in this JVM)
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("login_state", "0");
        QueryRemainingTimeActivity screen = Robolectric.buildActivity(QueryRemainingTimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginBindActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
