package com.evtavo.main.ui.guide;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import com.evtavo.main.R;
import com.evtavo.main.ui.guide.timezone.TimeZoneSettingActivity;
import com.evtavo.net.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Job 3: the Wi-Fi step of the guide lists the networks and Next leads to the time zone step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApi.App.class)
public class WifiSettingActivityTest {
    @Test
    public void nextGoesToTheTimeZoneStep() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>());
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        assertApart(activity.findViewById(R.id.rv_wifi), activity.findViewById(R.id.tv_add_wifi), activity.findViewById(R.id.tv_next));
        activity.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeZoneSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }
}
