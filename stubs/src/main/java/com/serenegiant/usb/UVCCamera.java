// Plain stand-in for the UVCCamera USB camera library (saki4510t, native driver, not served): the camera device; without the native
// driver nothing is opened (see com.jiangdg.usbcamera.UVCCameraHelper).
package com.serenegiant.usb;

public class UVCCamera {
    public static final int DEFAULT_PREVIEW_WIDTH = 640;
    public static final int DEFAULT_PREVIEW_HEIGHT = 480;
}
