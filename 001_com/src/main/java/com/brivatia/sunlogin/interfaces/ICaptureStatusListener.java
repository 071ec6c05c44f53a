package com.brivatia.sunlogin.interfaces;

/**
 * Status of the screen capture: 0 preparing, 1 no MediaProjection, 2 MediaProjection lost, 3 encoder
 * failed, 4 capture failed, 5 network blocking, 6 statistics.
 */
public interface ICaptureStatusListener {
    void onCaptureStatusChanged(int status, String message);
}
