/*
 * Takes screen captures through the shared ScreenCapture5 instance, but only on Lollipop (API 21)
 * and later. On older systems every method does nothing and returns 0 or an empty array. Capture
 * is started lazily: asking for a screenshot while idle starts it and returns nothing for that
 * call. The virtual display is rebuilt when the screen orientation has changed and no recording is
 * in progress.
 */
package com.brivatia.sunlogin.plugin;

import android.graphics.Point;
import android.os.Build;

import com.brivatia.sunlogin.interfaces.IDisplayInfo;

public class ScreenShotHelper
{
    /**
     * Set only on Lollipop and later and left null otherwise, which is why every use sits behind
     * the same SDK check.
     */
    private ScreenCapture5 mCapture;

    public ScreenShotHelper(IDisplayInfo screenInfo){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCapture = ScreenCapture5.getInstance();
            mCapture.setScreenshot(true);
        }
    }

    private int startCaptureImpl(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // An already running capture is left alone, so repeated calls return 0 without
                // restarting it.
                if (!mCapture.isRunning()) {
                    mCapture.startCapture();
                }
            } catch (Exception e) {
                e.printStackTrace();

                // -1 tells the caller that starting failed. 0 means started, already running, or a
                // system older than Lollipop.
                return -1;
            }
        }
        return 0;
    }

    public int startCapture() {
        return startCaptureImpl();
    }

    public int stopCapture(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mCapture.stopCapture();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return 0;
    }

    public byte[] getParams(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mCapture.getParams();
        }
        return new byte[0];
    }

    public byte[] getScreenShot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // While idle, this call only starts capture and returns an empty array, so a frame can
            // be read on a later call.
            if (!mCapture.isRunning()) {
                startCapture();
                return new byte[0];
            }

            Point p = mCapture.getDisplaySize();

            // The display is recreated at the current size when its orientation no longer matches
            // the screen, unless recording is active.
            if(!mCapture.isRecording() && mCapture.getRecordOrientation() != mCapture.getDisplayOrientation()){
                mCapture.createVirtualDisplay(p.x, p.y);
            }

            return mCapture.getScreenShot();
        }
        return new byte[0];
    }
}
