package com.renvenix.x431pro.tools.screencast.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Screencast: the floating control's screen asks for the recording permissions and, once they
 * are granted, asks Android for the screen capture that the recording service records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogScreenCastActivityTest {
    @Test
    public void asksForThePermissionsThenForTheScreenCapture() {
        Application app = RuntimeEnvironment.getApplication();
        DialogScreenCastActivity activity = Robolectric.buildActivity(DialogScreenCastActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] wanted = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(wanted, request.requestedPermissions);

        shadowOf(app).grantPermissions(wanted);
        activity.onRequestPermissionsResult(request.requestCode, wanted, new int[]{0, 0});

        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        MediaProjectionManager manager = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        assertTrue(String.valueOf(capture), manager.createScreenCaptureIntent().filterEquals(capture));
    }
}
