/*
 * Provides a floating screenshot button over other apps and a MediaProjection capture pipeline
 * that saves frames as PNG files. onCreate sets the global CommonUtils.SCREENCAPSHOW flag, adds
 * the button at the top right, and registers a receiver that turns the
 * "action.thinktool.screencap" broadcast into a button click. Each start command must carry the
 * projection result code and data intent; init then mirrors the screen into an ImageReader through
 * a virtual display. startCapture turns the latest frame into a cropped bitmap and saveToFile
 * writes it under Pictures and announces its path by broadcast, while screenshot instead runs the
 * system screencap tool through a shell. onDestroy undoes each of these steps.
 */
package com.renvenix.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.ScreenCapButton;
import com.evnodex.utils.SoundUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ScreencapService extends Service {
    /**
     * Pieces of the shell session used by screenshot: the shell to start, the line end, and the
     * exit command that ends it.
     */
    public String COMMAND_SH = "sh";
    public String COMMAND_LINE_END = "\n";
    public String COMMAND_EXIT = "exit\n";
    private ScreenCapButton floatButton;
    public WindowManager.LayoutParams mLayoutParams;
    public WindowManager mWindowManager;
    private static final String TAG = "ScreencapService";
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mMediaProjection;
    /**
     * Read from the "resultcode" extra, -2 when absent, and passed with projectionData to
     * getMediaProjection.
     */
    private int resultCode;
    private Intent projectionData;
    private ScreencapReciver mScreencapReceiver;
    private ImageReader mImageReader;
    /**
     * Holds the frame cropped to the display size until saveToFile compresses it.
     */
    private Bitmap mBitmap;
    /**
     * mImagePath is set by init and mImageName by startCapture; saveToFile needs both.
     */
    private String mImagePath;
    private String mImageName;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported and throws, so the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EventBus.getDefault().register(this);
        // The flag stays true for the whole service lifetime and is cleared in onDestroy.
        CommonUtils.SCREENCAPSHOW = true;
        initWindowsManager();
        initContentView();

        IntentFilter intentFilter = new IntentFilter();
        // This action lets other components trigger a capture; the receiver clicks the button, so
        // it runs the same path as a tap.
        intentFilter.addAction("action.thinktool.screencap");

        mScreencapReceiver = new ScreencapReciver();
        registerReceiver(mScreencapReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CommonUtils.SCREENCAPSHOW = false;
        // The tag is true only while the button is attached, so removeView is skipped when the add
        // failed or the button was already removed.
        if (floatButton.getTag() != null && (boolean) floatButton.getTag()) {
            mWindowManager.removeView(floatButton);
        }
        EventBus.getDefault().unregister(this);

        // Releases the virtual display, the projection and the reader.
        stopScreenCapture();

        if (null != mScreencapReceiver) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so failures are only logged.
                unregisterReceiver(mScreencapReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no projection grant, so the service stops instead of capturing.
        if (intent == null) {
            this.stopSelf();
        } else {
            resultCode = intent.getIntExtra("resultcode", -2);
            projectionData = intent.getParcelableExtra("intent");
            // init rebuilds the whole pipeline on every start command.
            init();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void initWindowsManager() {

        // 获取WindowManager
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();

        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // 使Window不获取焦点，窗口外的触摸事件交给后面的窗口处理
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    }

    public void initContentView() {
        floatButton = new ScreenCapButton(this);


        // 窗口的位置默认设置初始化的x和y
        mLayoutParams.x = 10;
        // With END and TOP gravity, x counts from the right edge, so 10,10 places the button 10 px
        // in from the top-right corner.
        mLayoutParams.y = 10;
        // 设置停靠在右上角
        mLayoutParams.gravity = Gravity.END | Gravity.TOP;
        // 设置悬浮窗口长宽数据
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        floatButton.setOnClickListener(v -> {

            // Clicks for which Tools.isFastClick(1000) returns true are ignored.
            if (!Tools.isFastClick(1000)) {
                // 凡是截屏的操作，广播通知
                Intent navigate = new Intent();
                // Each capture click is first announced with a "screen_cap_navigate_on" broadcast.
                navigate.setAction("screen_cap_navigate_on");
                sendBroadcast(navigate);

                // The argument is not read; the method only posts a delayed toast.
                showScreenCapMessage(null);
                SoundUtils.getInstance(getApplicationContext()).screenCapSound(getApplicationContext());
            }
        });
        // Drag deltas add to the current offset, and the window is relayouted with the updated
        // parameters.
        floatButton.setFloatButtonListener((x, y) -> {
            mLayoutParams.x += x;
            mLayoutParams.y += y;
            mWindowManager.updateViewLayout(floatButton, mLayoutParams);
        });

        // Unlike the record overlay, the tag is set true before the add and reset to false if the
        // add throws.
        floatButton.setTag(true);
        try {
            mWindowManager.addView(floatButton, mLayoutParams);
        } catch (Exception e) {
            floatButton.setTag(false);
            Log.e(TAG, "overlay permission not granted: " + e);
        }
    }

    /**
     * The file name is path, the current millis, a dot and type, concatenated directly, so path
     * must end with a separator: "/sdcard/", 12345 and "png" give "/sdcard/12345.png".
     */
    public void screenshot(String path, String type) {
        Process process = null;
        DataOutputStream os = null;
        BufferedReader reader = null;
        long nowtime = System.currentTimeMillis();

        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            os = new DataOutputStream(process.getOutputStream());
            // The command, a blank line and "exit" are written so the shell ends and waitFor can
            // return.
            os.writeBytes("/system/bin/screencap -p " + path + nowtime + "." + type + "\n");
            os.writeBytes(COMMAND_LINE_END);
            os.writeBytes(COMMAND_EXIT);
            os.flush();
            // Output is read only after the shell has exited.
            process.waitFor();

            InputStreamReader in = new InputStreamReader(process.getInputStream());
            reader = new BufferedReader(in);
            StringBuilder result = new StringBuilder("");
            String access;

            while ((access = reader.readLine()) != null) {
                result.append(access).append('\n');
            }

            try {
                os.close();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // On any exception the streams are closed, the process destroyed, and the method
            // returns without the toast or the statistics event.
            try {
                if (null != os)
                    os.close();
                if (null != reader)
                    reader.close();
                if (null != process)
                    process.destroy();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return;
        }

        // This runs only when the shell command completed without an exception.
        showScreenCapMessage(path + nowtime + "." + type);
        // Records a "key_screen_cap" statistics event after a successful shell capture.
        StatisticsUtils.click("key_screen_cap");
    }

    public void showScreenCapMessage(String localtion) {

        // A Handler created this way uses the calling thread's looper; the toast appears 500 ms
        // later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NToast.shortToast(ScreencapService.this, R.string.tip_screenshot);
            }
        }, 500);


    }

    @Subscriber(tag = "event_show_screencap")
    public void showScreenButton(boolean isShow) {
        Log.d("wy", "showScreenButton:" + isShow);
        if (isShow) {
            // true re-adds the button and marks it attached.
            floatButton.setTag(true);
            mWindowManager.addView(floatButton, mLayoutParams);
        } else {
            // The cast needs a non-null tag; false removes the button if attached and then stops
            // the service.
            if ((boolean) floatButton.getTag()) {
                mWindowManager.removeView(floatButton);
            }
            floatButton.setTag(false);
            stopSelf();
        }
    }

    public class ScreencapReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Both checks guard against broadcasts without an action and against a button that is
            // not created.
            if (action != null && action.equals("action.thinktool.screencap") && floatButton != null) {
                floatButton.performClick();
            }
        }
    }

    private void init() {
        // Releasing any earlier pipeline first keeps repeated start commands from holding two
        // projections.
        stopScreenCapture();
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(
                MEDIA_PROJECTION_SERVICE);
        // Images are saved in a Pictures folder under the external storage root.
        mImagePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures";

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = mWindowManager.getDefaultDisplay().getWidth();
        int height = mWindowManager.getDefaultDisplay().getHeight();

        // Two buffered images let acquireLatestImage drop an older frame for a newer one.
        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);

        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        int dpi = metrics.densityDpi;

        try {
            // A null projection leaves no virtual display, so the reader receives no frames.
            MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, projectionData);
            mMediaProjection = mediaProjection;
            if (mediaProjection != null) {
                // AUTO_MIRROR makes the virtual display mirror the default display into the
                // reader's surface at the same size and density.
                mVirtualDisplay = mediaProjection.createVirtualDisplay(
                        "ScreenCapture",
                        width,
                        height,
                        dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        mImageReader.getSurface(),
                        null,
                        null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCapture(String type) {
        if (mImageReader == null) {
            return;
        }
        // The name is the current millis plus the type, for example "12345.png".
        mImageName = System.currentTimeMillis() + "." + type;
        Log.i(TAG, "image name is : " + mImageName);

        int i = 0;
        Image image = null;
        // Polls up to 100 times back to back with no delay between attempts.
        while (image == null && i < 100) {
            image = mImageReader.acquireLatestImage();
            i++;
        }

        if (image == null) {
            Log.e(TAG, "image is null.");
            return;
        }

        int width = image.getWidth();
        int height = image.getHeight();

        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows may be padded: width 1080, pixelStride 4 and rowStride 4352 give 32 padding bytes,
        // so the bitmap is made 1088 pixels wide to match the buffer and then cropped back to
        // 1080.
        int rowPadding = rowStride - pixelStride * width;

        mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(buffer);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height);
        // Closing the image frees its slot in the reader for later frames.
        image.close();
        saveToFile();
    }

    private void stopScreenCapture() {
        // The display is released before the projection is stopped and before the reader it writes
        // into is closed.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }

    private void saveToFile() {
        try {
            File fileImage = null;
            File fileFolder = new File(mImagePath);
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }

            fileImage = new File(mImagePath, mImageName);
            if (!fileImage.exists()) {
                Log.d(TAG, "file create success ");
                fileImage.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(fileImage);
            // PNG is lossless, so the quality value 100 does not change the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.d(TAG, "file save success ");

            Uri uri = Uri.fromFile(fileImage);
            // The media-scanner broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            // Listeners of the "ScreencapService" action receive the absolute file path in the
            // "img" extra.
            Intent media = new Intent("ScreencapService");
            media.putExtra("img", fileImage.getAbsolutePath());
            sendBroadcast(media);

            NToast.shortToast(this, R.string.tip_screenshot);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            NToast.shortToast(this, "Screencap fail");
            e.printStackTrace();
        }
    }
}
