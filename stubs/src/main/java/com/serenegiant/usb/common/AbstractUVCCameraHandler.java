// Plain stand-in for the UVCCamera USB camera library (saki4510t, native driver, not served): the callbacks of the camera, its
// frames, pictures and recordings.
package com.serenegiant.usb.common;

public abstract class AbstractUVCCameraHandler {
    public interface CameraCallback {
        void onOpen();

        void onClose();

        void onStartPreview();

        void onStopPreview();

        void onStartRecording();

        void onStopRecording();

        void onError(Exception e);
    }

    public interface OnPreViewResultListener {
        void onPreviewResult(byte[] nv21Yuv);
    }

    public interface OnCaptureListener {
        void onCaptureResult(String picPath);
    }

    public interface OnEncodeResultListener {
        void onEncodeResult(byte[] data, int offset, int length, long timestamp, int type);

        void onRecordResult(String videoPath);
    }
}
