/*
 * Static facade over two helper singletons: camera work (init, preview, open, close, capture,
 * push, release) goes to UVCCameraHelper, and USB work (monitor init, register, device selection,
 * permission) goes to UVCUSBMonitorHelper, so every caller shares the same helper state. The one
 * piece of logic of its own is choosing a preview resolution. resizeResolutionUVC reads the screen
 * size, findBestCameraSizeValue sorts and filters the candidate sizes, and getBestSize picks the
 * closest aspect ratio before the helper is resized. Methods marked synchronized lock on
 * CameraManager.class, so those calls from different threads run one at a time.
 */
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
    /**
     * Assigned in the static block below and used as the tag for every DeviceLog call in this
     * class.
     */
    private static final String TAG;
    
    /**
     * Equals 153600 pixels; findBestCameraSizeValue drops any candidate whose width times height
     * is below it, so 640x240 (153600) stays while 480x240 (115200) is removed.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320; // normal screen
    // 容差比例
    private static final double MAX_ASPECT_DISTORTION = 0.15;
    
    static
    {
        TAG = CameraManager.class.getSimpleName();
    }
    
    /**
     * Static synchronized, like the open, close, preview, release and USB register methods, so it
     * cannot overlap them across threads; capture, pusher and list queries take no lock.
     */
    public synchronized static void initUVCCameraHelperForUVC(Activity activity,
            CameraViewInterface textureView,
            UVCCameraHelper.OnMyDevConnectListener onMyDevConnectListener,
            AbstractUVCCameraHandler.OnPreViewResultListener onPreViewResultListener,
            AbstractUVCCameraHandler.CameraCallback cameraCallback)
    {
        // The default frame format is set before initUVCCameraHelper runs, and the preview-frame
        // listener is attached only after it.
        UVCCameraHelper.getInstance().setDefaultFrameFormat(1);
        UVCCameraHelper.getInstance()
                .initUVCCameraHelper(activity, textureView, cameraCallback, onMyDevConnectListener);
        UVCCameraHelper.getInstance().setOnPreviewFrameListener(onPreViewResultListener);
    }
    
    /**
     * The candidate list comes from the caller; the helper's current preview size serves as the
     * fallback, and whatever point is chosen is passed straight to resizeResolution.
     */
    public static void resizeResolutionUVC(Context context, List<Point> list)
    {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenResolution = new Point();
        // Display.getSize exists only from API 13; older devices use the deprecated
        // getWidth/getHeight, which the class-level SuppressWarnings covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            display.getSize(screenResolution);
        }
        else
        {
            screenResolution.set(display.getWidth(), display.getHeight());
        }
        DeviceLog.d(TAG, "Screen resolution: " + screenResolution);
        // Type 0 only selects the preview wording in log messages. If list is null, the current
        // preview size comes back unchanged and the helper is resized to the size it already has.
        Point previewSizeOnScreen = findBestCameraSizeValue(list,
                new Point(UVCCameraHelper.getInstance().getPreviewWidth(),
                        UVCCameraHelper.getInstance().getPreviewHeight()),
                0,
                screenResolution);
        UVCCameraHelper.getInstance().resizeResolution(previewSizeOnScreen.x, previewSizeOnScreen.y);
    }
    
    public static List<Size> getSupportedPreviewSizesForUVC()
    {
        return UVCCameraHelper.getInstance().getSupportedPreviewSizes();
    }
    
    public synchronized static void startPreviewForUVC(CameraViewInterface textureView)
    {
        UVCCameraHelper.getInstance().startPreview(textureView);
    }
    
    public synchronized static void stopPreviewForUVC()
    {
        UVCCameraHelper.getInstance().stopPreview();
    }
    
    public synchronized static boolean isUVCOpen()
    {
        return UVCCameraHelper.getInstance().isCameraOpened();
    }
    
    public synchronized static void openCameraForUVC(USBMonitor.UsbControlBlock ctrlBlock)
    {
        UVCCameraHelper.getInstance().openCamera(ctrlBlock);
    }
    
    public synchronized static void closeCameraForUVC()
    {
        UVCCameraHelper.getInstance().closeCamera();
    }
    
    public synchronized static void releaseCameraForUVC()
    {
        UVCCameraHelper.getInstance().release();
    }
    
    public static void capturePictureForUVC(String picPath, AbstractUVCCameraHandler.OnCaptureListener onCaptureListener)
    {
        UVCCameraHelper.getInstance().capturePicture(picPath, onCaptureListener);
    }
    
    public static void startPusherForUVC(
            AbstractUVCCameraHandler.OnEncodeResultListener onEncodeResultListener)
    {
        UVCCameraHelper.getInstance().startPusher(onEncodeResultListener);
    }
    
    /**
     * Same as the one-argument overload, but also hands recordParams to the helper.
     */
    public static void startPusherForUVC(RecordParams recordParams,
            AbstractUVCCameraHandler.OnEncodeResultListener onEncodeResultListener)
    {
        UVCCameraHelper.getInstance().startPusher(recordParams, onEncodeResultListener);
    }
    
    public static void stopPusherForUVC()
    {
        UVCCameraHelper.getInstance().stopPusher();
    }
    
    public synchronized static void initUVCUSBMonitorHelperForUVC(Context context,
            UVCCameraHelper.OnMyDevConnectListener connectListener)
    {
        UVCUSBMonitorHelper.getInstance().initUSBMonitor(context, connectListener);
    }
    
    public synchronized static void registerUSBForUVC()
    {
        UVCUSBMonitorHelper.getInstance().registerUSB();
    }
    
    public synchronized static void unregisterUSBForUVC()
    {
        UVCUSBMonitorHelper.getInstance().unregisterUSB();
    }
    
    public static void selectUVCUsbDevice()
    {
        DeviceLog.d(TAG, "selectUVCUsbDevice");
        UVCUSBMonitorHelper.getInstance().selectUVCUsbDevice();
    }
    
    /**
     * usbDevice.toString() runs before the helper is called, so a null device throws
     * NullPointerException here.
     */
    public static void requestPermissionForUVC(UsbDevice usbDevice)
    {
        DeviceLog.d(TAG, "requestPermissionForUVC item=" + usbDevice.toString());
        UVCUSBMonitorHelper.getInstance().requestPermission(usbDevice);
    }
    
    public static int getNewUsbDeviceCount()
    {
        return UVCUSBMonitorHelper.getInstance().getNewUsbDeviceCount();
    }
    
    public static List<UsbDevice> getUVCUsbDeviceList()
    {
        return UVCUSBMonitorHelper.getInstance().getNewUsbDeviceList();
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
        // On a null list the method logs, then returns defaultSize itself, not a copy. It throws
        // IllegalStateException only when defaultSize is null too.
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
                    throw new IllegalStateException("Parameters contained no preview size!");
                }
                else
                {
                    throw new IllegalStateException("Parameters contained no picture size!");
                }
            }
            else
            {
                return defaultSize;
            }
        }
        else
        {
            // Sort by size, descending
            List<Point> supportedPreviewSizes = new ArrayList<Point>(list);
            // Sorts a copy, so the caller's list is not reordered. Entries are ordered by pixel
            // count, largest first; Collections.sort is stable, so equal counts keep their input
            // order. Later steps rely on this ordering to prefer bigger sizes.
            Collections.sort(supportedPreviewSizes, new Comparator<Point>()
            {
                
                @Override
                public int compare(Point a, Point b)
                {
                    int aPixels = a.y * a.x;
                    int bPixels = b.y * b.x;
                    if (bPixels < aPixels)
                    {
                        return -1;
                    }
                    if (bPixels > aPixels)
                    {
                        return 1;
                    }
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
            // One pass both filters the list and looks for an exact screen match. It returns on
            // the first match, so entries after it are never checked; the result is already
            // decided at that point.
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
                
                // Each candidate is turned to landscape so that 720x1280 and 1280x720 compare the
                // same against the landscape screen values.
                boolean isCandidatePortrait = realWidth < realHeight;
                int maybeFlippedWidth = isCandidatePortrait ? realHeight : realWidth;
                int maybeFlippedHeight = isCandidatePortrait ? realWidth : realHeight;
                // 计算长宽比
                double aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;
                // Distortion is only logged here; the choice on the non-exact path is made later
                // by getBestSize.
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
                        // The candidate comes back in its own orientation, not the flipped one, so
                        // a 720x1280 entry matching a 1280x720 screen is returned as 720x1280.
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
                        return exactPoint;
                    }
                }
                else
                {
                    // Removes sizes whose long side is 2000 or more or whose short side is 1080 or
                    // more, so 1920x1080 never survives. Worked case: screen 1280x720 and sorted
                    // list 1920x1080, 1280x720, 640x480; the first is removed and the second
                    // matches and is returned.
                    it.remove();
                }
            }
            // If no exact match, use the size whose aspect ratio is closest
            // to the screen's.
            if (!supportedPreviewSizes.isEmpty())
            {
                // Only reached with no exact match and at least one survivor. Worked case: screen
                // 1280x720 (ratio 1.778) with survivors 800x600 (1.333, diff 0.444) and 640x360
                // (1.778, diff 0); 640x360 is chosen.
                Point bestSize = getBestSize(supportedPreviewSizes, screenAspectRatio);
                // A new Point is built from the chosen entry's x and y.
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
                return largestPreview;
            }
            // If there is nothing at all suitable, return the default size
            if(null == defaultSize){
                if (type == 0)
                {
                    throw new IllegalStateException("Parameters contained no preview size!");
                }
                else
                {
                    throw new IllegalStateException("Parameters contained no picture size!");
                }
            }
            // Reached when every candidate was filtered out, for example a list holding only
            // 320x240. The default is copied into a new Point rather than returned as is.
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
            
            return defaultPreview;
        }
    }
    
    /**
     * Returns the entry whose landscape-normalised width/height is nearest to rate. The list must
     * be non-empty; the caller checks this before calling.
     */
    private static Point getBestSize(List<Point> sizeList, double rate)
    {
        int index = 0;
        // The start value of 100 is far above any real ratio difference, so the first entry always
        // sets minDiff.
        double minDiff = 100d;
        
        for (int i = 0; i < sizeList.size(); i++)
        {
            Point currentSize = sizeList.get(i);
            double aspectRatio = 0D;
            boolean isCandidatePortrait = currentSize.x < currentSize.y;
            int maybeFlippedWidth = isCandidatePortrait ? currentSize.y : currentSize.x;
            int maybeFlippedHeight = isCandidatePortrait ? currentSize.x : currentSize.y;
            aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;
            // Strict less-than keeps the earliest of tied entries; since the caller sorted by
            // pixel count descending, a tie goes to the larger size.
            if (Math.abs(rate - aspectRatio) < minDiff)
            {
                minDiff = Math.abs(rate - aspectRatio);
                index = i;
            }
        }
        // index stays 0 if no later entry improves on the first, so the first and largest survivor
        // is the fallback.
        return sizeList.get(index);
    }
    
    public static void setButtonCallBack(UVCCameraHelper.OnMyDevConnectListener buttonCallBack)
    {
        UVCCameraHelper.getInstance().setButtonCallBack(buttonCallBack);
    }
    
    public static boolean isRelease()
    {
        return UVCCameraHelper.getInstance().isRelease();
    }
}
