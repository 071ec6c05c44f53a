package com.renvenix.uvccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.elvatro.OnScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the endoscope screen with no camera on the USB stand-in: a photo cannot be taken and back returns no picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UvcCameraActivityTest {

    @Test
    public void withoutCameraNothingIsCaptured() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UvcCameraActivity activity = Robolectric.buildActivity(UvcCameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the tip that no endoscope is found, the preview beside the controls, each control with its word
        OnScreen.assertApart(activity.findViewById(R.id.iv_back), activity.findViewById(R.id.tv_back), activity.findViewById(R.id.no_endoscopic_find),
                activity.findViewById(R.id.camera_view), activity.findViewById(R.id.uvc_take_pic_label), activity.findViewById(R.id.take_pic),
                activity.findViewById(R.id.video_switch), activity.findViewById(R.id.take_light), activity.findViewById(R.id.img_take_photo));
        activity.findViewById(R.id.take_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.opencamerafailed), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
