package com.brivatia.sunlogin.server;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.brivatia.sunlogin.bean.CodecParameter;
import com.brivatia.sunlogin.interfaces.ICaptureStatusListener;
import com.brivatia.sunlogin.interfaces.IDisplayInfo;
import com.brivatia.sunlogin.plugin.ScreenCapture5;

/**
 * Screen capture of a remote-control session: hands the MediaProjection permission and display facts to
 * ScreenCapture5 and starts, resets and stops its recording.
 */
public class CaptureScreenServer {
    private static final CaptureScreenServer INSTANCE = new CaptureScreenServer();

    private CaptureScreenServer() {
    }

    public static CaptureScreenServer getInstance() {
        return INSTANCE;
    }

    public void initCapture(Intent mediaProjectionIntent, MediaProjectionManager mediaProjectionManager, IDisplayInfo displayInfo) {
        ScreenCapture5.initResultData(mediaProjectionIntent, mediaProjectionManager);
        ScreenCapture5.initDisplayInfo(displayInfo);
        ScreenCapture5.getInstance().startCapture();
    }

    public void stopCapture() {
        ScreenCapture5.getInstance().stopCapture();
    }

    /**
     * New encoder settings for the current display; the running capture restarts with them.
     */
    public void resetCodecParameter(IDisplayInfo displayInfo, CodecParameter codecParameter) {
        ScreenCapture5.initDisplayInfo(displayInfo);
        ScreenCapture5 capture = ScreenCapture5.getInstance();
        capture.resetCodecParameter(codecParameter);
        capture.setReset(true);
    }

    public void setListener(ICaptureStatusListener listener) {
        ScreenCapture5.getInstance().setListener(listener);
    }
}
