package com.renvenix.x431pro.activity.diagnose.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 17: without a purchase on record the AI diagnosis tile asks the package cloud; unpaid, no diagnosis starts. */
@RunWith(DeviceRunner.class)
public class PackagePurchaseLogicTest {

    @Test
    @DeviceRunner.Bits32
    public void anUnpaidPackageKeepsTheAiDiagnosisShut() throws Exception {
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        SecondaryHomePageActivity home = Robolectric.buildActivity(SecondaryHomePageActivity.class)
                .create().start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tile = find(home.getWindow().getDecorView(), "Ai diag");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        for (int i = 0; i < 30 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals("Load data failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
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
