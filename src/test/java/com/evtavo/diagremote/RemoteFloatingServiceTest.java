package com.evtavo.diagremote;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.elvatro.DeviceRunner;
import com.evnodex.eventbus.CommonEvent;
import com.evnodex.eventbus.TcarEventType;
import com.evtavo.main.R;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The remote session's floating button: with a diagnosis running and no chat open, a tap asks first, and going to
 * the remote diagnosis list tells the diagnosis screens (their receiveEvent(CommonEvent)) that the session leaves
 * for the remote one.
 */
@RunWith(DeviceRunner.class)
public class RemoteFloatingServiceTest {
    /** Takes the events as the diagnosis screens do. */
    public static class DiagnosisScreen {
        final List<Integer> received = new ArrayList<>();

        @Subscriber(mode = ThreadMode.MAIN)
        public void receiveEvent(CommonEvent event) {
            received.add(event.getEventType());
        }
    }

    @Test
    public void leavingForTheRemoteListReachesTheDiagnosisScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        // a diagnosis runs: the diagnosis service's process is up
        ActivityManager.RunningServiceInfo diagnosis = new ActivityManager.RunningServiceInfo();
        diagnosis.process = "com.renvenix.diagnoseservice";
        diagnosis.service = new ComponentName(app, "com.renvenix.diagnosemodule.service.DiagnoseService");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(diagnosis));
        // blankj's list of open screens is JVM-wide: an earlier test's (a chat among them) is not open here
        ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getStaticField(
                Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE"), "mActivityList")).clear();
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        DiagnosisScreen screen = new DiagnosisScreen();
        EventBus.getDefault().register(screen);
        ServiceController<RemoteFloatingService> service = Robolectric.buildService(RemoteFloatingService.class).create();
        try {
            RemoteUtils.showWindow(app, RemoteUtils.FLOAT_WINDOW_LOCAL_DIAGNOSE);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View button = ReflectionHelpers.getField(ReflectionHelpers.getField(service.get(), "mVoiceFloatingView"), "view");
            assertTrue(button.performClick());
            // the question over the shown screen: its remote diagnosis button opens the list
            assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof MessageDialog);
            View remote = ShadowDialog.getLatestDialog().findViewById(R.id.button1);
            assertEquals(app.getString(R.string.im_remote_diagnose), ((android.widget.TextView) remote).getText().toString());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertOnScreen(remote);
            remote.performClick();
            assertEquals("com.evnodex.module.diagnose.activity.RemoteDiagnoseActivity",
                    Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // the screens hear it a second later
            for (int i = 0; i < 30 && screen.received.isEmpty(); i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Collections.singletonList(TcarEventType.EXIT_REMOTE), screen.received);
        } finally {
            EventBus.getDefault().unregister(screen);
            service.destroy();
            shown.finish();
        }
    }

    /** The session ends (the service stops) while the question is open: its remote diagnosis button still opens the list. */
    @Test
    public void theQuestionStillOpensTheRemoteListAfterTheServiceStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        ActivityManager.RunningServiceInfo diagnosis = new ActivityManager.RunningServiceInfo();
        diagnosis.process = "com.renvenix.diagnoseservice";
        diagnosis.service = new ComponentName(app, "com.renvenix.diagnosemodule.service.DiagnoseService");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(diagnosis));
        ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getStaticField(
                Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE"), "mActivityList")).clear();
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceController<RemoteFloatingService> service = Robolectric.buildService(RemoteFloatingService.class).create();
        try {
            RemoteUtils.showWindow(app, RemoteUtils.FLOAT_WINDOW_LOCAL_DIAGNOSE);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View button = ReflectionHelpers.getField(ReflectionHelpers.getField(service.get(), "mVoiceFloatingView"), "view");
            assertTrue(button.performClick());
            View remote = ShadowDialog.getLatestDialog().findViewById(R.id.button1);
            service.destroy();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertOnScreen(remote);
            remote.performClick();
            assertEquals("com.evnodex.module.diagnose.activity.RemoteDiagnoseActivity",
                    Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            shown.finish();
        }
    }
}
