package com.elvatro.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 3 from the 64-bit start: settings → participation & support opens the community screen of
 * the registered VCI; its status comes only with a signed account status, which the cloud
 * stand-in refuses, so the paid offer stays closed.
 */
@RunWith(RobolectricTestRunner.class)
public class Arm64CommunityActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Builds the intent's activity through the manifest's component factory, as Android does. */
    private Activity start(Intent intent) throws Exception {
        AppComponentFactory factory = (AppComponentFactory) Class.forName(
                app.getApplicationInfo().appComponentFactory).getDeclaredConstructor().newInstance();
        Activity activity = factory.instantiateActivity(app.getClassLoader(),
                intent.getComponent().getClassName(), intent);
        ActivityController.of(activity, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static View shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void theOfferStaysClosedWithoutASignedAccountStatus() throws Exception {
        AdapterStore.remember(app, "ZR1234567890", VciStandIn.ADDRESS, "V1");
        try (CloudStandIn cloud = new CloudStandIn(app)) {
            Activity home = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            home.getWindow().getDecorView().findViewWithTag("zenredor_home_action_settings").performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
            Activity screen = start(shadowOf(home).getNextStartedActivity());
            assertEquals(Arm64CommunityActivity.class, screen.getClass());
            for (int i = 0; i < 150 && shown(screen, "Status derzeit nicht erreichbar") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertTrue(cloud.requests.toString(), cloud.requests.contains("POST /api/v1/entitlements"));
            assertTrue(shown(screen, "Status derzeit nicht erreichbar") != null);
            assertFalse(shown(screen, "Für 99 € teilnehmen").isEnabled());
            assertFalse(cloud.requests.contains("GET /api/v1/community"));
        }
    }
}
