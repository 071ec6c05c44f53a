/*
 * Gates four ScreenCastActivity actions behind runtime permissions, using request codes 2 to 5.
 * Each WithCheck method runs its action directly when every listed permission is already held, and
 * otherwise asks for them. The activity must pass the answer to onRequestPermissionsResult, which
 * runs the action once the grant results pass. Service initialization and video reading report
 * refusal through showDeniedFor callbacks, while refusals of camera preview and recording are
 * silent.
 */
package com.renvenix.x431pro.tools.screencast.content;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ScreenCastActivityPermissionsDispatcher {
    /**
     * The union of the other three sets, so once these four are held, reading videos, camera
     * preview and recording all run without a prompt.
     */
    private static final String[] PERMISSION_INITSERVICE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    private static final String[] PERMISSION_READVIDEOS = {"android.permission.READ_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_SHOWCAMERAPREVIEW = {"android.permission.CAMERA"};
    private static final String[] PERMISSION_STARTRECORDING = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * The calls below use the literals 2 to 5, so these constants must stay in step with them.
     */
    private static final int REQUEST_INITSERVICE = 2;
    private static final int REQUEST_READVIDEOS = 3;
    private static final int REQUEST_SHOWCAMERAPREVIEW = 4;
    private static final int REQUEST_STARTRECORDING = 5;

    private ScreenCastActivityPermissionsDispatcher() {
    }

    static void initServiceWithCheck(ScreenCastActivity target) {
        String[] permissions = PERMISSION_INITSERVICE;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.initService();
        } else {
            ActivityCompat.requestPermissions(target, permissions, 2);
        }
    }

    static void readVideosWithCheck(ScreenCastActivity target) {
        String[] permissions = PERMISSION_READVIDEOS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.readVideos();
        } else {
            ActivityCompat.requestPermissions(target, permissions, 3);
        }
    }

    static void showCameraPreviewWithCheck(ScreenCastActivity target) {
        String[] permissions = PERMISSION_SHOWCAMERAPREVIEW;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.showCameraPreview();
        } else {
            ActivityCompat.requestPermissions(target, permissions, 4);
        }
    }

    static void startRecordingWithCheck(ScreenCastActivity target) {
        String[] permissions = PERMISSION_STARTRECORDING;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startRecording();
        } else {
            ActivityCompat.requestPermissions(target, permissions, 5);
        }
    }

    static void onRequestPermissionsResult(ScreenCastActivity target, int requestCode, int[] grantResults) {
        // Codes 2 and 3 share this first test and are split in the last branches; a code outside 2
        // to 5 falls through every test and is ignored, for example 7 fails the 4 and 5 checks and
        // does nothing.
        if (requestCode != 2 && requestCode != 3) {
            if (requestCode != 4) {
                if (requestCode == 5) {
                    // For target SDK below 23, the held permissions are rechecked directly and
                    // grantResults is not read; a missing permission ends the call silently.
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
        } else if (requestCode == 3) {
            // Unlike codes 4 and 5, a refusal here calls showDeniedForReadVideos, whether it is
            // found by the pre-23 recheck or in grantResults.
            if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READVIDEOS)) {
                target.showDeniedForReadVideos();
                return;
            } else if (PermissionUtils.verifyPermissions(grantResults)) {
                target.readVideos();
            } else {
                target.showDeniedForReadVideos();
            }
        } else if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITSERVICE)) {
            target.showDeniedForInitService();
            return;
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            target.initService();
        } else {
            target.showDeniedForInitService();
        }
    }
}
