package com.elvatro.connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 9: trace recording starts only after the user's consent in the notice. */
@RunWith(RobolectricTestRunner.class)
public class Arm64TraceNoticeTest {
    @Test
    public void consentSwitchesRecordingOn() {
        Arm64LauncherActivity home = Robolectric.buildActivity(Arm64LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ElvatroTrace.isEnabled(home));
        Arm64TraceNotice.show(home, null);
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ElvatroTrace.isEnabled(home));
    }
}
