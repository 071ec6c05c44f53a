package com.elvatro.visual;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppComponentFactory;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.elvatro.connection.ElvatroTrace;
import com.elvatro.connection.ElvatroTraceNotice;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 9 from the 32-bit start: ElvatroApplication's resume hook asks for trace consent once the
 * legacy home page inside MainActivity has the window focus; recording starts only after Allow.
 */
@RunWith(DeviceRunner.class)
public class ElvatroTraceNoticeTest {
    @Test
    @DeviceRunner.Bits32
    public void theLegacyHomeAsksForConsentAndRecordsOnlyAfterIt() throws Exception {
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
        // flags are off, as on a device without the sandbox
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        Application app = RuntimeEnvironment.getApplication();
        // the trace consent (ElvatroTrace's statics and its store) and an unanswered notice (ElvatroTraceNotice.showing)
        // live on in this JVM after another test reached a home: start without both
        ElvatroTrace.setEnabled(app, false);
        // its writer thread applies that within a second: wait, or it lands after the Allow below and clears it
        for (int i = 0; i < 60 && ReflectionHelpers.getStaticField(ElvatroTrace.class, "uiConsentDesired") != null; i++) Thread.sleep(50);
        ReflectionHelpers.setStaticField(ElvatroTraceNotice.class, "showing", false);
        PreferencesManager.getInstance(app).put("guide_init", false);
        Activity shown = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!(shown instanceof MainActivity)) shown = build(shadowOf(shown).getNextStartedActivity());
        // Robolectric's ActivityGroup shadow answers getCurrentActivity() from a field of its own: ask the group's manager
        Activity home = ((MainActivity) shown).getLocalActivityManager().getCurrentActivity();
        assertTrue(home instanceof HomePageActivityNew);
        assertFalse(ElvatroTrace.isEnabled(home));
        AlertDialog notice = null;
        // The release notice may open on the home as well; the consent notice is found by its title.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "Technische Aufzeichnung".contentEquals(
                    shadowOf((AlertDialog) dialog).getTitle())) notice = (AlertDialog) dialog;
        }
        assertNotNull("no consent notice on the home page", notice);
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertTrue(ElvatroTrace.isEnabled(home));
        } finally {
            // the trace switch and the guide flag live on in this JVM: put them back for the next tests
            ElvatroTrace.setEnabled(home, false);
            PreferencesManager.getInstance(app).put("guide_init", true);
        }
    }

    /** Builds the intent's activity through the manifest's component factory, as Android does, and gives it focus. */
    private static Activity build(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponentFactory factory = (AppComponentFactory) Class.forName(
                app.getApplicationInfo().appComponentFactory).getDeclaredConstructor().newInstance();
        Activity activity = factory.instantiateActivity(app.getClassLoader(), intent.getComponent().getClassName(), intent);
        ActivityController.of(activity, intent).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }
}
