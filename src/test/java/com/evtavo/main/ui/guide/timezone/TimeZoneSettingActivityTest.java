package com.evtavo.main.ui.guide.timezone;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.main.ui.guide.UserRuleActivity;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TimeZone;

/**
 * Job 3 (first-run guide, time zone): a zone the list lacks is set to Los Angeles, a tapped zone
 * is asked of the system settings, and "next" goes on to the user rules.
 */
@RunWith(DeviceRunner.class)
public class TimeZoneSettingActivityTest {
    private final TimeZone before = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(before);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void aTappedZoneIsAskedOfTheSystemAndNextShowsTheRules() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        Activity guide = Robolectric.buildActivity(TimeZoneSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> asked = shadowOf(app).getBroadcastIntents();
        assertEquals("America/Los_Angeles", asked.get(asked.size() - 1).getStringExtra("timezone"));

        RecyclerView zones = guide.findViewById(R.id.rv_timezone);
        assertApart(zones, guide.findViewById(R.id.tv_next));
        zones.scrollToPosition(0);
        zones.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        zones.layout(0, 0, 1000, 3000);
        zones.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.navigation_language).performClick();
        asked = shadowOf(app).getBroadcastIntents();
        assertEquals("com.tyd.set_timezone", asked.get(asked.size() - 1).getAction());
        assertEquals("Europe/Berlin", asked.get(asked.size() - 1).getStringExtra("timezone"));

        guide.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(UserRuleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("TARGET_POLICY", 0));
    }
}
