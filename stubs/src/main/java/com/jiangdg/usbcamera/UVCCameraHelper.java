// Plain stand-in for AndroidUSBCamera (jiangdg libusbcamera over the native UVC driver, not served): the camera helper. There is no UVC
// driver here: opening a camera reports an error to the camera callback, nothing is previewed, captured or
// recorded, and no preview sizes are known.
package com.jiangdg.usbcamera;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;
import com.serenegiant.usb.widget.CameraViewInterface;

import java.util.ArrayList;
import java.util.List;

public class UVCCameraHelper {
    public interface OnMyDevConnectListener {
        void onAttachDev(UsbDevice device);

        void onDettachDev(UsbDevice device);

        void onConnectDev(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean isConnected);

        void onDisConnectDev(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock);

        void onMultipleDeviceSelect(List<UsbDevice> devices);

        void onButtonEvent(int button, int state);
    }

    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    private static UVCCameraHelper instance;
    private AbstractUVCCameraHandler.CameraCallback cameraCallback;
    private int previewWidth = UVCCamera.DEFAULT_PREVIEW_WIDTH;
    private int previewHeight = UVCCamera.DEFAULT_PREVIEW_HEIGHT;
    private boolean released;

    public static synchronized UVCCameraHelper getInstance() {
        if (instance == null) {
            instance = new UVCCameraHelper();
        }
        return instance;
    }

    public void setDefaultFrameFormat(int format) {
    }

    public void initUVCCameraHelper(Activity activity, CameraViewInterface cameraView,
                                    AbstractUVCCameraHandler.CameraCallback callback, OnMyDevConnectListener listener) {
        cameraCallback = callback;
        released = false;
    }

    public void setOnPreviewFrameListener(AbstractUVCCameraHandler.OnPreViewResultListener listener) {
    }

    public void setButtonCallBack(OnMyDevConnectListener listener) {
    }

    public void openCamera(USBMonitor.UsbControlBlock ctrlBlock) {
        final AbstractUVCCameraHandler.CameraCallback callback = cameraCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onError(new IllegalStateException("no UVC camera driver on this machine")));
        }
    }

    public boolean isCameraOpened() {
        return false;
    }

    public void closeCamera() {
    }

    public void release() {
        released = true;
        cameraCallback = null;
    }

    public boolean isRelease() {
        return released;
    }

    public void startPreview(CameraViewInterface cameraView) {
    }

    public void stopPreview() {
    }

    public List<Size> getSupportedPreviewSizes() {
        return new ArrayList<>();
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void resizeResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void capturePicture(String picPath, AbstractUVCCameraHandler.OnCaptureListener listener) {
    }

    public void startPusher(AbstractUVCCameraHandler.OnEncodeResultListener listener) {
    }

    public void startPusher(RecordParams params, AbstractUVCCameraHandler.OnEncodeResultListener listener) {
    }

    public void stopPusher() {
    }
}
