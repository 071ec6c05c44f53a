/*
 * Gates two DialogScreenCastActivity actions behind runtime permissions: camera preview behind
 * CAMERA, and recording behind RECORD_AUDIO and WRITE_EXTERNAL_STORAGE. Each check method runs its
 * action at once when all its permissions are held, or otherwise requests them under its own code.
 * onRequestPermissionsResult, fed by the activity with that code, runs the action only if the
 * grant results pass. A refusal gets no callback.
 */
package com.renvenix.x431pro.tools.screencast.content;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DialogScreenCastActivityPermissionsDispatcher {
    private static final String[] PERMISSION_SHOWCAMERAPREVIEW = {"android.permission.CAMERA"};
    private static final String[] PERMISSION_STARTRECORDING = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * The calls below use the literals 0 and 1, so changing these constants alone changes nothing.
     */
    private static final int REQUEST_SHOWCAMERAPREVIEW = 0;
    private static final int REQUEST_STARTRECORDING = 1;

    private DialogScreenCastActivityPermissionsDispatcher() {
    }

    static void showCameraPreviewWithCheck(DialogScreenCastActivity target) {
        String[] permissions = PERMISSION_SHOWCAMERAPREVIEW;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.showCameraPreview();
        } else {
            ActivityCompat.requestPermissions(target, permissions, 0);
        }
    }

    static void startRecordingWithCheck(DialogScreenCastActivity target) {
        String[] permissions = PERMISSION_STARTRECORDING;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startRecording();
        } else {
            ActivityCompat.requestPermissions(target, permissions, 1);
        }
    }

    static void onRequestPermissionsResult(DialogScreenCastActivity target, int requestCode, int[] grantResults) {
        // Any code other than 0 or 1 matches no branch and is ignored.
        if (requestCode != 0) {
            if (requestCode == 1) {
                // For target SDK below 23, the held permissions are checked directly, and a
                // missing one ends the call without running the action or reading grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORDING)) {
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startRecording();
                }
            }
        } else if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERAPREVIEW)) {
            return;
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            target.showCameraPreview();
        }
    }
}
