package com.renvenix.uvccamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.jiangdg.usbcamera.UVCCameraHelper;
import com.jiangdg.usbcamera.UVCUSBMonitorHelper;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;
import com.serenegiant.usb.widget.CameraViewInterface;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Static wrapper around the UVC camera and USB monitor helpers. Also picks
 * the preview size that best fits the screen.
 */
@SuppressWarnings("deprecation")
public class CameraManager
{
    private static final String TAG;
    
    /**
     * 480 × 320 = 153600 pixels; candidates with a smaller area are dropped, e.g. 320x240 = 76800,
     * while 640x480 = 307200 is kept.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320; // normal screen
    // 容差比例
    private static final double MAX_ASPECT_DISTORTION = 0.15;
    
    static
    {
        AppMethodBeat.i(141291);
        TAG = CameraManager.class.getSimpleName();
        AppMethodBeat.o(141291);
    }
    
    /**
     * Only methods marked synchronized share the CameraManager class lock; the capture, pusher and
     * device-list methods run without it. The frame format is set before initUVCCameraHelper is
     * called.
     */
    public synchronized static void initUVCCameraHelperForUVC(Activity activity,
            CameraViewInterface textureView,
            UVCCameraHelper.OnMyDevConnectListener onMyDevConnectListener,
            AbstractUVCCameraHandler.OnPreViewResultListener onPreViewResultListener,
            AbstractUVCCameraHandler.CameraCallback cameraCallback)
    {
        AppMethodBeat.i(141251);
        UVCCameraHelper.getInstance().setDefaultFrameFormat(1);
        UVCCameraHelper.getInstance()
                .initUVCCameraHelper(activity, textureView, cameraCallback, onMyDevConnectListener);
        UVCCameraHelper.getInstance().setOnPreviewFrameListener(onPreViewResultListener);
        AppMethodBeat.o(141251);
    }
    
    /**
     * Picks a size from list for the current screen and applies it. The helper's current preview
     * size is the fallback when list is null or nothing passes the filters. Because that fallback
     * is never null here, the IllegalStateException paths below are not reached from this caller.
     */
    public static void resizeResolutionUVC(Context context, List<Point> list)
    {
        AppMethodBeat.i(141252);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenResolution = new Point();
        // getSize needs API 13 (HONEYCOMB_MR2); older devices use the deprecated
        // getWidth/getHeight, hence the class-level @SuppressWarnings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            display.getSize(screenResolution);
        }
        else
        {
            screenResolution.set(display.getWidth(), display.getHeight());
        }
        DeviceLog.d(TAG, "Screen resolution: " + screenResolution);
        // type 0 only selects the "preview" wording in log messages; it does not change the
        // choice.
        Point previewSizeOnScreen = findBestCameraSizeValue(list,
                new Point(UVCCameraHelper.getInstance().getPreviewWidth(),
                        UVCCameraHelper.getInstance().getPreviewHeight()),
                0,
                screenResolution);
        UVCCameraHelper.getInstance().resizeResolution(previewSizeOnScreen.x, previewSizeOnScreen.y);
        AppMethodBeat.o(141252);
    }
    
    public static List<Size> getSupportedPreviewSizesForUVC()
    {
        AppMethodBeat.i(141253);
        List<Size> list = UVCCameraHelper.getInstance().getSupportedPreviewSizes();
        AppMethodBeat.o(141253);
        return list;
    }
    
    public synchronized static void startPreviewForUVC(CameraViewInterface textureView)
    {
        AppMethodBeat.i(141254);
        UVCCameraHelper.getInstance().startPreview(textureView);
        AppMethodBeat.o(141254);
    }
    
    public synchronized static void stopPreviewForUVC()
    {
        AppMethodBeat.i(141255);
        UVCCameraHelper.getInstance().stopPreview();
        AppMethodBeat.o(141255);
    }
    
    public synchronized static boolean isUVCOpen()
    {
        AppMethodBeat.i(141256);
        boolean open = UVCCameraHelper.getInstance().isCameraOpened();
        AppMethodBeat.o(141256);
        return open;
    }
    
    public synchronized static void openCameraForUVC(USBMonitor.UsbControlBlock ctrlBlock)
    {
        AppMethodBeat.i(141258);
        UVCCameraHelper.getInstance().openCamera(ctrlBlock);
        AppMethodBeat.o(141258);
    }
    
    public synchronized static void closeCameraForUVC()
    {
        AppMethodBeat.i(141259);
        UVCCameraHelper.getInstance().closeCamera();
        AppMethodBeat.o(141259);
    }
    
    public synchronized static void releaseCameraForUVC()
    {
        AppMethodBeat.i(141261);
        UVCCameraHelper.getInstance().release();
        AppMethodBeat.o(141261);
    }
    
    public static void capturePictureForUVC(String picPath, AbstractUVCCameraHandler.OnCaptureListener onCaptureListener)
    {
        AppMethodBeat.i(141263);
        UVCCameraHelper.getInstance().capturePicture(picPath, onCaptureListener);
        AppMethodBeat.o(141263);
    }
    
    public static void startPusherForUVC(
            AbstractUVCCameraHandler.OnEncodeResultListener onEncodeResultListener)
    {
        AppMethodBeat.i(141264);
        UVCCameraHelper.getInstance().startPusher(onEncodeResultListener);
        AppMethodBeat.o(141264);
    }
    
    public static void startPusherForUVC(RecordParams recordParams,
            AbstractUVCCameraHandler.OnEncodeResultListener onEncodeResultListener)
    {
        AppMethodBeat.i(141266);
        UVCCameraHelper.getInstance().startPusher(recordParams, onEncodeResultListener);
        AppMethodBeat.o(141266);
    }
    
    public static void stopPusherForUVC()
    {
        AppMethodBeat.i(141268);
        UVCCameraHelper.getInstance().stopPusher();
        AppMethodBeat.o(141268);
    }
    
    public synchronized static void initUVCUSBMonitorHelperForUVC(Context context,
            UVCCameraHelper.OnMyDevConnectListener connectListener)
    {
        AppMethodBeat.i(141270);
        UVCUSBMonitorHelper.getInstance().initUSBMonitor(context, connectListener);
        AppMethodBeat.o(141270);
    }
    
    public synchronized static void registerUSBForUVC()
    {
        AppMethodBeat.i(141271);
        UVCUSBMonitorHelper.getInstance().registerUSB();
        AppMethodBeat.o(141271);
    }
    
    public synchronized static void unregisterUSBForUVC()
    {
        AppMethodBeat.i(141273);
        UVCUSBMonitorHelper.getInstance().unregisterUSB();
        AppMethodBeat.o(141273);
    }
    
    public static void selectUVCUsbDevice()
    {
        AppMethodBeat.i(141275);
        DeviceLog.d(TAG, "selectUVCUsbDevice");
        UVCUSBMonitorHelper.getInstance().selectUVCUsbDevice();
        AppMethodBeat.o(141275);
    }
    
    public static void requestPermissionForUVC(UsbDevice usbDevice)
    {
        AppMethodBeat.i(141277);
        // Calls toString before the request, so a null usbDevice throws NullPointerException and
        // no permission is requested.
        DeviceLog.d(TAG, "requestPermissionForUVC item=" + usbDevice.toString());
        UVCUSBMonitorHelper.getInstance().requestPermission(usbDevice);
        AppMethodBeat.o(141277);
    }
    
    public static int getNewUsbDeviceCount()
    {
        AppMethodBeat.i(141278);
        int newUsbDeviceCount = UVCUSBMonitorHelper.getInstance().getNewUsbDeviceCount();
        AppMethodBeat.o(141278);
        return newUsbDeviceCount;
    }
    
    public static List<UsbDevice> getUVCUsbDeviceList()
    {
        AppMethodBeat.i(141280);
        List<UsbDevice> newUsbDeviceList = UVCUSBMonitorHelper.getInstance().getNewUsbDeviceList();
        AppMethodBeat.o(141280);
        return newUsbDeviceList;
    }
    
    /**
     * Method to find the camera size that best fits the screen resolution
     * 
     * @param list
     * @param defaultSize
     * @param type
     *            Preview 0 or picture 1
     * @return
     */
    private static Point findBestCameraSizeValue(List<Point> list,
            Point defaultSize,
            int type,
            Point screenResolution)
    {
        // Rules: a null list returns defaultSize, or throws if that is also null. Otherwise, a
        // copy sorted by area (largest first) is filtered. The first size exactly equal to the
        // screen is returned; failing that, the survivor with the closest aspect ratio; failing
        // that, a copy of defaultSize.
        AppMethodBeat.i(141287);
        if (null == list)
        {
            if (DeviceLog.MYLOG_SWITCH)
            {
                if (type == 0)
                {
                    DeviceLog.d(TAG, "Device returned no supported preview sizes; using default");
                }
                else
                {
                    DeviceLog.d(TAG, "Device returned no supported picture sizes; using default");
                }
            }
            if (null == defaultSize)
            {
                if (type == 0)
                {
                    IllegalStateException exception = new IllegalStateException("Parameters contained no preview size!");
                    AppMethodBeat.o(141287);
                    throw exception;
                }
                else
                {
                    IllegalStateException exception = new IllegalStateException("Parameters contained no picture size!");
                    AppMethodBeat.o(141287);
                    throw exception;
                }
            }
            else
            {
                AppMethodBeat.o(141287);
                return defaultSize;
            }
        }
        else
        {
            // Sort by size, descending
            List<Point> supportedPreviewSizes = new ArrayList<Point>(list);
            // The copy keeps the caller's list order intact, but holds the same Point objects.
            Collections.sort(supportedPreviewSizes, new Comparator<Point>()
            {
                
                @Override
                public int compare(Point a, Point b)
                {
                    AppMethodBeat.i(123440);
                    // Only the area matters, so 1280x720 and 720x1280 compare as equal.
                    int aPixels = a.y * a.x;
                    int bPixels = b.y * b.x;
                    if (bPixels < aPixels)
                    {
                        AppMethodBeat.o(123440);
                        return -1;
                    }
                    if (bPixels > aPixels)
                    {
                        AppMethodBeat.o(123440);
                        return 1;
                    }
                    AppMethodBeat.o(123440);
                    return 0;
                }
            });
            if (DeviceLog.MYLOG_SWITCH)
            {
                StringBuilder previewSizesString = new StringBuilder();
                for (Point supportedPreviewSize : supportedPreviewSizes)
                {
                    previewSizesString.append(supportedPreviewSize.x).append('x').append(supportedPreviewSize.y)
                            .append(' ');
                }
                if (type == 0)
                {
                    DeviceLog.d(TAG, "Supported preview sizes: " + previewSizesString);
                }
                else
                {
                    DeviceLog.d(TAG, "Supported picture sizes: " + previewSizesString);
                }
            }
            // The screen is normalised to landscape like the candidates below, so a 720x1280
            // screen gives 1280 / 720 ≈ 1.778 and the exact-match test works in either
            // orientation.
            int screenLong = Math.max(screenResolution.x, screenResolution.y);
            int screenShort = Math.min(screenResolution.x, screenResolution.y);
            double screenAspectRatio = screenLong / (double) screenShort;
            DeviceLog.d(TAG, "screenResolution: " + screenResolution);
            // 移除小于最小尺寸的预览分辨率
            Iterator<Point> it = supportedPreviewSizes.iterator();
            while (it.hasNext())
            {
                Point supportedPreviewSize = it.next();
                int realWidth = supportedPreviewSize.x;
                int realHeight = supportedPreviewSize.y;
                if (realWidth * realHeight < MIN_PREVIEW_PIXELS)
                {
                    it.remove();
                    continue;
                }
                
                boolean isCandidatePortrait = realWidth < realHeight;
                // Normalises to landscape so 720x1280 and 1280x720 both give 1280 / 720 ≈ 1.778.
                int maybeFlippedWidth = isCandidatePortrait ? realHeight : realWidth;
                int maybeFlippedHeight = isCandidatePortrait ? realWidth : realHeight;
                // 计算长宽比
                double aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;
                // Computed only for the log line; it does not filter anything here.
                double distortion = Math.abs(aspectRatio - screenAspectRatio);
                DeviceLog.d(TAG,
                        String.format("screenAspectRatio:%f  aspectRatio:%f  distortion:%f ",
                                screenAspectRatio,
                                aspectRatio,
                                distortion));
                // 移除尺寸过大的预览分辨率
                if (maybeFlippedWidth < 2000 && maybeFlippedHeight < 1080)
                {
                    // 现实用的分辨率等于屏幕分辨率
                    if (maybeFlippedWidth == screenLong && maybeFlippedHeight == screenShort)
                    {
                        // Returns the size in its original orientation, as a new Point rather than
                        // the caller's object.
                        Point exactPoint = new Point(realWidth, realHeight);
                        if (DeviceLog.MYLOG_SWITCH)
                        {
                            if (type == 0)
                            {
                                DeviceLog.d(TAG, "Found preview size exactly matching screen size: " + exactPoint);
                            }
                            else
                            {
                                DeviceLog.d(TAG, "Found picture size exactly matching screen size: " + exactPoint);
                            }
                        }
                        AppMethodBeat.o(141287);
                        return exactPoint;
                    }
                }
                else
                {
                    // Removed because the long side is 2000 or more, or the short side is 1080 or
                    // more. 1920x1080 is removed since 1080 is not below 1080.
                    it.remove();
                }
            }
            // If no exact match, use the size whose aspect ratio is closest
            // to the screen's.
            if (!supportedPreviewSizes.isEmpty())
            {
                // The list still holds only sizes that passed both filters, in descending-area
                // order. getBestSize relies on that order for ties.
                Point bestSize = getBestSize(supportedPreviewSizes, screenAspectRatio);
                // Copied so the caller never receives one of its own list's Point objects.
                Point largestPreview = new Point(bestSize.x, bestSize.y);
                if (DeviceLog.MYLOG_SWITCH)
                {
                    if (type == 0)
                    {
                        DeviceLog.d(TAG, "Using last suitable preview size: " + largestPreview);
                    }
                    else
                    {
                        DeviceLog.d(TAG, "Using last suitable picture size: " + largestPreview);
                    }
                }
                AppMethodBeat.o(141287);
                return largestPreview;
            }
            // If there is nothing at all suitable, return the default size
            if(null == defaultSize){
                if (type == 0)
                {
                    IllegalStateException exception = new IllegalStateException("Parameters contained no preview size!");
                    AppMethodBeat.o(141287);
                    throw exception;
                }
                else
                {
                    IllegalStateException exception = new IllegalStateException("Parameters contained no picture size!");
                    AppMethodBeat.o(141287);
                    throw exception;
                }
            }
            // Copied for the same reason as the best size above.
            Point defaultPreview = new Point(defaultSize.x, defaultSize.y);
            if (DeviceLog.MYLOG_SWITCH)
            {
                if (type == 0)
                {
                    DeviceLog.d(TAG, "No suitable preview sizes, using default: " + defaultPreview);
                }
                else
                {
                    DeviceLog.d(TAG, "No suitable picture sizes, using default: " + defaultPreview);
                }
            }
            
            AppMethodBeat.o(141287);
            return defaultPreview;
        }
    }
    
    /**
     * sizeList must not be empty, or get(0) throws. Returns the element whose landscape-normalised
     * ratio is closest to rate. For rate 1.778, 1280x720 (diff 0) beats 640x480 (1.333, diff
     * 0.444).
     */
    private static Point getBestSize(List<Point> sizeList, double rate)
    {
        AppMethodBeat.i(141288);
        int index = 0;
        // Any real difference is below 100, so the first candidate always sets index.
        double minDiff = 100d;
        
        for (int i = 0; i < sizeList.size(); i++)
        {
            Point currentSize = sizeList.get(i);
            double aspectRatio = 0D;
            boolean isCandidatePortrait = currentSize.x < currentSize.y;
            int maybeFlippedWidth = isCandidatePortrait ? currentSize.y : currentSize.x;
            int maybeFlippedHeight = isCandidatePortrait ? currentSize.x : currentSize.y;
            aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;
            // The strict less-than keeps the earliest of equal differences. With the descending
            // sort, that is the largest area.
            if (Math.abs(rate - aspectRatio) < minDiff)
            {
                minDiff = Math.abs(rate - aspectRatio);
                index = i;
            }
        }
        Point retPoint = sizeList.get(index);
        AppMethodBeat.o(141288);
        return retPoint;
    }
    
    public static void setButtonCallBack(UVCCameraHelper.OnMyDevConnectListener buttonCallBack)
    {
        AppMethodBeat.i(141289);
        UVCCameraHelper.getInstance().setButtonCallBack(buttonCallBack);
        AppMethodBeat.o(141289);
    }
    
    public static boolean isRelease()
    {
        AppMethodBeat.i(141290);
        boolean isRelease = UVCCameraHelper.getInstance().isRelease();
        AppMethodBeat.o(141290);
        return isRelease;
    }
}
