package com.elvatro.connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppComponentFactory;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 9 from the 64-bit start: once the home screen has the window focus, the application asks
 * for trace consent by itself, and recording starts only after the user allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class Arm64TraceNoticeTest {
    @Test
    public void theHomeAsksForConsentAndRecordsOnlyAfterIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the trace consent (ElvatroTrace's statics and its store) and an unanswered notice (ElvatroTraceNotice.showing)
        // live on in this JVM after another test reached a home: start without both
        ElvatroTrace.setEnabled(app, false);
        // its writer thread applies that within a second: wait, or it lands after the Allow below and clears it
        for (int i = 0; i < 60 && ReflectionHelpers.getStaticField(ElvatroTrace.class, "uiConsentDesired") != null; i++) Thread.sleep(50);
        ReflectionHelpers.setStaticField(ElvatroTraceNotice.class, "showing", false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppComponentFactory factory = (AppComponentFactory) Class.forName(
                app.getApplicationInfo().appComponentFactory).getDeclaredConstructor().newInstance();
        Activity home = factory.instantiateActivity(app.getClassLoader(),
                launch.getComponent().getClassName(), launch);
        ActivityController.of(home, launch).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ElvatroTrace.isEnabled(home));
        AlertDialog notice = null;
        // The release notice may open on the home as well; the consent notice is found by its title.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && "Technische Aufzeichnung".contentEquals(
                    shadowOf((AlertDialog) shown).getTitle())) notice = (AlertDialog) shown;
        }
        assertNotNull("no consent notice on the home screen", notice);
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ElvatroTrace.isEnabled(home));
    }
}
