// Plain stand-in for the UVCCamera USB camera library (saki4510t, native driver, not served): the view that shows the preview.
package com.serenegiant.usb.widget;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface CameraViewInterface {
    interface Callback {
        void onSurfaceCreated(CameraViewInterface view, Surface surface);

        void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height);

        void onSurfaceDestroy(CameraViewInterface view, Surface surface);
    }

    void setCallback(Callback callback);

    SurfaceTexture getSurfaceTexture();

    boolean hasSurface();
}
