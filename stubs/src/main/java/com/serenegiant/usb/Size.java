// Plain stand-in for the UVCCamera USB camera library (saki4510t, native driver, not served): a preview size.
package com.serenegiant.usb;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
