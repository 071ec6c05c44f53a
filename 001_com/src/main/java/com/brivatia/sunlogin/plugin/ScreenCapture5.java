/*
 * Captures the device screen through a MediaProjection in one of two modes, chosen by
 * setScreenshot before startCapture. With the flag set, an H.264 encoder is fed from a mirrored
 * virtual display and each encoded NAL unit is wrapped with an H264Header and queued in the static
 * bufferList, which callers drain one entry at a time with getTopFrame. With the flag clear, only
 * an ImageReader-backed display is created and getScreenShot returns the latest frame as bytes.
 * initResultData and initDisplayInfo must fill the static permission and display sources first;
 * startCapture then runs the blocking record loop on a pool thread until stopCaptureRecorder
 * raises mForceQuit and releases everything under mLoopLock.
 */
package com.brivatia.sunlogin.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.Log;
import android.view.Surface;

import com.brivatia.sunlogin.bean.CodecParameter;
import com.brivatia.sunlogin.entity.H264Header;
import com.brivatia.sunlogin.entity.ScreenShotInfo;
import com.brivatia.sunlogin.interfaces.ICaptureStatusListener;
import com.brivatia.sunlogin.interfaces.IDisplayInfo;
import com.brivatia.sunlogin.util.Imageutil;
import com.brivatia.sunlogin.util.ThreadPoolManage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenCapture5 {
    private static final String TAG = "LocalSocketSunlogin";

    private static final String DISPLAY_NAME = "oray";

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Longest wait, one second in microseconds, for each dequeueOutputBuffer call, so a stop
     * request is noticed by the record loop within about this long.
     */
    private static final int TIMEOUT_US = 1000000;
    /**
     * Microseconds, so the encoder re-emits the previous frame after 10 s without new surface
     * input, keeping the stream alive on a static screen.
     */
    private static final int REPEAT_INTERVAL = 10000000;
    private static final int I_FRAME_INTERVAL = 1;
    private static final int FRAME_RATE = 30;
    private static final int BITRATE = 2000 * 1000;

    /**
     * Single shared instance created lazily by getInstance; volatile so the double-checked
     * creation is seen fully built by other threads.
     */
    private static volatile ScreenCapture5 instance = null;
    private ImageReader mImageReader;

    private MediaProjection mMediaProjection;
    private VirtualDisplay mScreenDisplay;
    private VirtualDisplay mScreenshotDisplay;
    private MediaCodec mEncoder;
    private Surface mSurface;

    /**
     * Raised to end the record loop; startCaptureRecorder clears it before each run.
     */
    private AtomicBoolean mForceQuit = new AtomicBoolean(false);
    /**
     * True from the start of startCaptureRecorder until stopCaptureRecorder runs, and decides
     * whether stopping has anything to release.
     */
    private AtomicBoolean mIsRunning = new AtomicBoolean(false);
    /**
     * Set when the encoder reports a new output format; only setReset clears it, so callers poll
     * isReset and clear it themselves.
     */
    private AtomicBoolean mIsReset = new AtomicBoolean(false);
    /**
     * True selects the encoder path in prepareEncoder and createVirtualDisplay; it is written only
     * through setScreenshot.
     */
    private AtomicBoolean mIsDesktop = new AtomicBoolean(false);
    /**
     * Held by the record loop for its whole run, so stopCaptureRecorder blocks on it until the
     * loop has left and only then releases the codec and displays.
     */
    private final Object mLoopLock = new Object();

    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    private CodecParameter mCodecParameter;
    private ICaptureStatusListener mListener;
    private Point mRecordSize;
    private int mRecordOrientation = -1;

    /**
     * Permission result and manager stored by initResultData; getMediaProjection needs both
     * non-null to build a projection.
     */
    private static Intent mResultData;
    private static MediaProjectionManager mMediaProjectionManager;

    private static IDisplayInfo mDisplayInfo;

    /**
     * Outgoing queue of wrapped H.264 units, filled by the record loop and drained from the front
     * by getTopFrame; the constructor wraps it so single calls are synchronized.
     */
    public  static List<byte[]> bufferList = new ArrayList<>();

    private static H264Header mh264header;

    /**
     * Last SPS or PPS unit seen, kept across frames so every IDR frame can be sent with it in
     * front; starts empty, so an IDR before any SPS/PPS gets nothing prepended.
     */
    private static byte[] mSpsPpsData = new byte[0];

    // 统计
    private long totalFrames = 0;
    /**
     * Counters for the current recording, reset in recordVirtualDisplay and used for the blocking
     * check and the statistics callback.
     */
    private long discardFrames = 0;

    // 输出格式是否改变
    private boolean mOutputFormatChanged = false;

    /**
     * Private so instances come only from getInstance.
     */
    private ScreenCapture5() {

        if(bufferList == null){
            bufferList = new ArrayList<>();
        }
        bufferList = Collections.synchronizedList(bufferList);

    }

    /**
     * Double-checked creation: the inner null test under the class lock stops two threads that
     * both passed the outer test from creating two instances.
     */
    public static ScreenCapture5 getInstance() {
        if (instance == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            synchronized (ScreenCapture5.class) {
                if (instance == null) {
                    instance = new ScreenCapture5();
                }
            }
        }
        return instance;
    }

    public static void initResultData(Intent mResultData, MediaProjectionManager mMediaProjectionManager) {
        ScreenCapture5.mResultData = mResultData;
        ScreenCapture5.mMediaProjectionManager = mMediaProjectionManager;
    }

    public static void initDisplayInfo(IDisplayInfo displayInfo) {
        ScreenCapture5.mDisplayInfo = displayInfo;
    }

    /**
     * Returns the oldest queued unit, or an empty array when the queue is empty; the catch also
     * covers a removal that fails if the list was cleared between the size check and remove.
     */
    public byte[] getTopFrame() {
        byte[] frameBytes = new byte[0];
        try {
            if(bufferList != null && bufferList.size() > 0) {
                frameBytes = bufferList.remove(0);
            }
        }catch (Exception e){
            Log.i(TAG, "[MediaProjection] getTopFrame exception: " + e.getLocalizedMessage());
        }
        return frameBytes;
    }

    /**
     * Runs the capture on a long-lived pool thread because recordVirtualDisplay blocks; if a
     * capture is already running it is stopped first, so calling this again restarts with the
     * current parameters.
     */
    public void startCapture() {
        if (mListener != null) {
            mListener.onCaptureStatusChanged(0, "Prepare start capture screen.");
        }
        try {
            synchronized (this) {
                ThreadPoolManage.getLongPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRunning()) {
                            startCaptureRecorder();
                        } else {
                            stopCaptureRecorder();
                            startCaptureRecorder();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops synchronously on the caller's thread; it returns once the record loop has exited and
     * the resources are released.
     */
    public void stopCapture() {
        try {
            synchronized (ScreenCapture5.class) {
                stopCaptureRecorder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetCodecParameter(CodecParameter parameter) {
        this.mCodecParameter = parameter;
    }

    public void setReset(boolean reset) {
        mIsReset.set(reset);
    }

    public boolean isReset() {
        return mIsReset.get();
    }

    /************************启动录制屏幕******************************/
    private void startCaptureRecorder() {
        Log.i(TAG, "startCaptureRecorder ......");

        // Flags are set before any setup so a concurrent stop during setup still ends the loop and
        // finds mIsRunning true.
        mForceQuit.set(false);
        mIsRunning.set(true);
        CodecParameter parameter = getCodecParameter();
        try {
            // A false result means encoder setup failed and already reported code 3; in screenshot
            // mode it returns true without an encoder.
            if (prepareEncoder(parameter)) {
                // The projection is kept across restarts and only dropped in release, so a restart
                // after a stop asks the manager for a new one.
                if (mMediaProjection == null) {
                    mMediaProjection = getMediaProjection();
                }
                if (mMediaProjection != null) {
                    createVirtualDisplay(parameter.getRecordWidth(), parameter.getRecordHeight());
                    // Blocks this pool thread until mForceQuit is raised, or returns at once when
                    // there is no encoder.
                    recordVirtualDisplay();
                } else {
                    if (mListener != null) {
                        mListener.onCaptureStatusChanged(2, "Failed to get MediaProjection, please try to request MediaProjection permission again.");
                    }
                }
            }
        } catch (Exception e) {
            // Any setup failure marks the run as quitting and reports code 4; mIsRunning stays
            // true so a later stop still calls release.
            mForceQuit.set(true);
            Log.i(TAG, "startCaptureRecorder, exception: " + e.getLocalizedMessage());
            e.printStackTrace();

            if (mListener != null) {
                mListener.onCaptureStatusChanged(4, "Failed to capture screen.");
            }
        }
    }

    /**
     * Builds the mirror displays for the given size and records that size and the current
     * orientation, which getRecordSize, getRecordOrientation and isRotated then report.
     */
    public void createVirtualDisplay(int width, int height) {
        if (mMediaProjection == null) {
            return;
        }

        mRecordSize = new Point(width, height);
        mRecordOrientation = getDisplayOrientation();

        // In encoder mode both displays exist: the ImageReader display for screenshots and a
        // second one drawing into the encoder's input surface.
        if (mIsDesktop.get()) {
            createScreenshotVirtualDisplay(width, height);
            if (mScreenDisplay != null) {
                mScreenDisplay.release();
                mScreenDisplay = null;
            }
            // mSurface comes from prepareEncoder, so that call must precede this one; density
            // argument is 1.
            mScreenDisplay = mMediaProjection.createVirtualDisplay(DISPLAY_NAME + "-display1",
                    width, height, 1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mSurface, null, null);
            Log.d(TAG, "MediaProjection created virtual display: " + mScreenDisplay);
        } else {
            createScreenshotVirtualDisplay(width, height);

            Log.d(TAG, "MediaProjection created virtual display: " + mScreenshotDisplay);
        }
    }

    /**
     * Configures and starts an AVC encoder from the parameter's size, bitrate, mode, frame rate
     * and key-frame interval, taking input from a surface rather than buffers.
     */
    private boolean prepareEncoder(CodecParameter parameter) {
        // 非桌面屏幕流, 无需创建MediaCodec
        if (!mIsDesktop.get()) {
            return true;
        }

        Log.i(TAG, "prepareEncoder ......");

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE,
                parameter.getRecordWidth(), parameter.getRecordHeight());
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, parameter.getBitrateMode());
        format.setInteger(MediaFormat.KEY_BIT_RATE, parameter.getBitrate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, parameter.getFrameRate());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, parameter.getIframeInterval());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, REPEAT_INTERVAL);

        // Baseline Profile, Level 3
        format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
        format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel3);

        Log.i(TAG, "Encoder created video format: " + format);

        try {
            // An encoder left from an earlier run is stopped and released before a new one is
            // made, so only one codec is held.
            if (mEncoder != null) {
                Log.i(TAG, "prepareEncoder .not null");
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }

            // The Android API allows createInputSurface only after configure and before start,
            // which fixes this order.
            mSurface = mEncoder.createInputSurface();

            Log.i(TAG, "Encoder start");
            mEncoder.start();
        } catch (Exception e) {
            Log.i(TAG, "prepareEncoder exception: " + e.getLocalizedMessage());
            e.printStackTrace();

            if (mListener != null) {
                mListener.onCaptureStatusChanged(3, "Failed to created encoder.");
            }

            return false;
        }

        return true;
    }

    /**
     * Drains encoded output until mForceQuit is set; each ready buffer is wrapped and queued by
     * encodeToVideoTrack2 before being handed back to the codec.
     */
    private void recordVirtualDisplay() {
        Log.i(TAG, "MediaProjection start record.");

        // Screenshot-only capture has no encoder, so there is nothing to record.
        if (mEncoder == null) {
            return;
        }

        totalFrames = 0L;
        discardFrames = 0L;

        int index = -1;
        synchronized (mLoopLock) {
            while (!mForceQuit.get()) {
                // Other negative results, such as a timeout with no output, just repeat the loop
                // so the quit flag is re-checked.
                index = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
                if (index >= 0) {
                    encodeToVideoTrack2(index);
                    // The buffer goes back to the codec only after its bytes were copied into a
                    // new array, so queued data stays valid.
                    mEncoder.releaseOutputBuffer(index, false);
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Log.i(TAG, "receive output format changed.");
                    resetOutputFormat();
                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Log.d(TAG, "receive output buffers changed!");
                    resetOutputBuffer();
                }
            }
        }

        Log.i(TAG, "MediaProjection end record.");
    }

    /**
     * Marks that the next SPS/PPS unit should also be queued, and sets mIsReset for callers
     * polling isReset.
     */
    private void resetOutputFormat() {
        mOutputFormatChanged = true;
        mIsReset.set(true);
        Log.i(TAG, "MediaProjection output format changed. new format: " + mEncoder.getOutputFormat().toString());
    }

    private void resetOutputBuffer() {
        Log.i(TAG, "MediaProjection output buffer changed.");
    }

    /**
     * Copies one output buffer and queues it with an H264Header in front; the header's last
     * setData argument is 1 for key frames, 3 for a resent SPS/PPS and 0 for other units.
     */
    private void encodeToVideoTrack2(int index) {
        ByteBuffer encodedData = mEncoder.getOutputBuffer(index);

        int flags = mBufferInfo.flags;
        // Empty buffers, such as a bare end-of-stream flag, are skipped so no zero-length frame is
        // queued.
        if (mBufferInfo.size == 0) {
            Log.d(TAG, "info.size == 0, drop it.");
            encodedData = null;
        }

        if (encodedData != null) {

            byte[] data = new byte[mBufferInfo.size];
            encodedData.get(data);
            totalFrames++;

            // The header object is static and built once from the current record size; later calls
            // only refresh its fields with setData.
            if(mh264header == null ){
                mh264header = new H264Header(mCodecParameter.getRecordWidth(), mCodecParameter.getRecordHeight());
            }

            // Only data beginning with a four-byte 00 00 00 01 start code is handled; anything
            // else is counted in totalFrames but not queued.
            if(data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1) {
                boolean isIFrame = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                // The low five bits of the byte after the start code give the H.264 NAL type, e.g.
                // 0x65 gives 5 (IDR), 0x67 gives 7 (SPS), 0x68 gives 8 (PPS).
                int nalType = ParseNaluType(data[4]);
                if ( (nalType == 0x05) || (isIFrame)) {
                    mh264header.setData(mCodecParameter.getRecordWidth(), mCodecParameter.getRecordHeight(), 32, 1);
                    byte[] h264Info;
                    int mcount = 0;
                    if (nalType == 0x05) {
                        // Room for the header, the saved SPS/PPS and the frame: with a 5000-byte
                        // frame and 30 bytes of SPS/PPS the array is 5050 bytes, 20 of them kept
                        // for the header.
                        h264Info = new byte[mBufferInfo.size + 20 + mSpsPpsData.length];

                        System.arraycopy(mh264header.getData(), 0, h264Info, mcount,  mh264header.getDataLength()); mcount += mh264header.getDataLength();
                        System.arraycopy(mSpsPpsData, 0, h264Info, mcount, mSpsPpsData.length);
                        mcount += mSpsPpsData.length;

                        System.arraycopy(data, 0, h264Info, mcount, mBufferInfo.size);
                    } else {
                        h264Info = new byte[mBufferInfo.size + 20];
                        System.arraycopy(mh264header.getData(), 0, h264Info, mcount,  mh264header.getDataLength()); mcount += mh264header.getDataLength();
                        System.arraycopy(data, 0, h264Info, mcount, mBufferInfo.size);
                    }


                    // A key frame makes older queued units useless, so any backlog is dropped and
                    // counted as discarded; the consumer then resumes at this key frame.
                    if (bufferList.size() > 0) {
                        discardFrames += bufferList.size();
                        if (bufferList.size() > 20) {
                            Log.i(TAG, "****** remove h264 data, count: " + bufferList.size());
                        }
                        bufferList.clear();
                    }

                    bufferList.add(h264Info);

                    // Threshold is a fifth of all frames, at least 10: at 100 frames it is 20, at
                    // 30 frames it is 10.
                    final long blockFrameThold = Math.max((totalFrames/5L), 2L*5L);

                    // 回调阻塞日志
                    if(mListener!=null){
                        // Checked only from 90 frames on: with 100 total and 85 discarded, 15
                        // delivered is below 20, so code 5 is reported.
                        if(totalFrames>=18L*5L && ((totalFrames - discardFrames) < blockFrameThold)) {
                            mListener.onCaptureStatusChanged(5, "Network blocking.");
                        }

                        // Statistics go out as a small JSON string, e.g.
                        // {"total":100,"discard":85}.
                        String stat = String.format("{\"total\":%d,\"discard\":%d}", totalFrames, discardFrames);
                        mListener.onCaptureStatusChanged(6, stat);
                    }
                }else if( (nalType == 7) || (nalType == 8)) {
                    // The saved SPS/PPS is replaced with a copy of the whole unit, which later IDR
                    // frames carry in front.
                    mSpsPpsData = null;
                    mSpsPpsData = new byte[data.length];
                    System.arraycopy(data, 0, mSpsPpsData, 0, data.length);
                    Log.i(TAG, "****** save sps/pps data, size: " + data.length);

                    // After a format change the new SPS/PPS is also queued once on its own, so the
                    // receiver gets the new stream parameters at once.
                    if (mOutputFormatChanged) {
                        mOutputFormatChanged = false;

                        // 重复发送SPS/PPS头部信息
                        byte[] h264Info = new byte[mBufferInfo.size + 20];
                        int mcount = 0;
                        mh264header.setData(mCodecParameter.getRecordWidth(), mCodecParameter.getRecordHeight(), 32, 3);
                        System.arraycopy(mh264header.getData(), 0, h264Info, mcount,  mh264header.getDataLength()); mcount += mh264header.getDataLength();
                        System.arraycopy(data, 0, h264Info, mcount, mBufferInfo.size);

                        bufferList.add(h264Info);
                    }
                } else {
                    //other nal
                    byte[] h264Info = new byte[mBufferInfo.size + 20];
                    int mcount = 0;
                    // Units that are neither key frames nor SPS/PPS are appended without clearing
                    // the queue, so they wait behind earlier units.
                    mh264header.setData(mCodecParameter.getRecordWidth(), mCodecParameter.getRecordHeight(), 32, 0);
                    System.arraycopy(mh264header.getData(), 0, h264Info, mcount, mh264header.getDataLength()); mcount += mh264header.getDataLength();
                    System.arraycopy(data, 0, h264Info, mcount, mBufferInfo.size);

                    bufferList.add(h264Info);
                }
            }
        }
    }

    /**
     * Raises the quit flag first so the loop ends within one dequeue timeout, then waits for the
     * loop lock before releasing; a second call finds mIsRunning false and does nothing.
     */
    private void stopCaptureRecorder() {
        mForceQuit.set(true);

        if (mIsRunning.get()) {
            mIsRunning.set(false);
            // 等待录制循环退出后再释放原对象
            Log.i(TAG, "stopCaptureRecorder ....");
            synchronized (mLoopLock) {
                release();
            }

            Log.i(TAG, "stopCaptureRecorder end.");
        }
    }

    /**
     * Releases the codec, both displays, the projection and the ImageReader, nulling each so a
     * later start rebuilds them; queued frames are cleared even if a release step throws.
     */
    private void release() {
        Log.i(TAG, "screen capture release.");
        try {
            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }
            if (mScreenDisplay != null) {
                mScreenDisplay.release();
                mScreenDisplay = null;
            }
            if (mScreenshotDisplay != null) {
                mScreenshotDisplay.release();
                mScreenshotDisplay = null;
            }
            if (mMediaProjection != null) {
                mMediaProjection.stop();
                mMediaProjection = null;
            }

            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
        } catch (Exception e) {
            Log.i(TAG, "screen capture release. exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        if(bufferList != null) {
            bufferList.clear();
        }
    }

    public void setCodecParameter(CodecParameter parameter) {
        this.mCodecParameter = parameter;
    }

    /**
     * Built from the display size on first use unless setCodecParameter or resetCodecParameter
     * already supplied one.
     */
    public CodecParameter getCodecParameter() {
        if (mCodecParameter == null) {
            mCodecParameter = initCodecParameter();
        }

        return mCodecParameter;
    }

    /**
     * Writes straight into mCodecParameter, so a parameter must already exist; the new size takes
     * effect on the next startCapture.
     */
    public void resetRecordSize() {
        Point displaySize = getDisplaySize();
        mCodecParameter.setRecordWidth(displaySize.x);
        mCodecParameter.setRecordHeight(displaySize.y);
    }

    /**
     * Defaults: 2 Mbit/s, 30 fps, bitrate mode 2 and the current display size; the key-frame
     * interval is left at the parameter's own default.
     */
    private CodecParameter initCodecParameter() {
        Point displaySize = getDisplaySize();

        CodecParameter parameter = new CodecParameter();
        parameter.setBitrate(BITRATE);
        parameter.setFrameRate(FRAME_RATE);
        // CBR - 固定码率
        parameter.setBitrateMode(2);
        parameter.setRecordWidth(displaySize.x);
        parameter.setRecordHeight(displaySize.y);

        return parameter;
    }

    /**
     * Before any virtual display was created this falls back to the live display size.
     */
    public Point getRecordSize() {
        if (mRecordSize ==null) {
            return getDisplaySize();
        }
        return mRecordSize;
    }


    /**
     * -1 means no display was created yet, so the live orientation is returned instead.
     */
    public int getRecordOrientation() {
        if (mRecordOrientation == -1) {
            return getDisplayOrientation();
        }
        return mRecordOrientation;
    }

    /**
     * Any failure, including a missing display info source, yields a 720 by 1280 default.
     */
    public Point getDisplaySize() {
        try {
            return mDisplayInfo.getDisplaySize();
        } catch (Exception e) {

            e.printStackTrace();

            // 初始定义720P
            Point result = new Point(720, 1280);
            return result;
        }
    }

    /**
     * 0 when no display info source was set.
     */
    public int getDisplayOrientation() {
        if (mDisplayInfo != null) {
            return mDisplayInfo.getOrientation();
        }
        return 0;
    }

    /**
     * Returns null when the permission data was never supplied or creation failed; failure reports
     * code 1, while missing data is reported by the caller as code 2.
     */
    private MediaProjection getMediaProjection() {
        MediaProjection result = null;
        try {
            if (mResultData != null && mMediaProjectionManager != null) {
                result = mMediaProjectionManager.getMediaProjection(Activity.RESULT_OK, mResultData);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (mListener != null) {
                mListener.onCaptureStatusChanged(1, "Failed to create MediaProjection, please try to request MediaProjection permission again.");
            }
        }
        return result;
    }

    public boolean isRunning() {
        return mIsRunning.get();
    }

    /**
     * Only true in encoder mode while a run is active and no stop was requested.
     */
    public boolean isRecording() {
        if (mEncoder == null) {
            return false;
        }
        return (mIsRunning.get() && !mForceQuit.get());
    }

    /**
     * True once the device orientation differs from the one recorded when the displays were
     * created; false before any display exists.
     */
    public boolean isRotated() {
        if (mRecordOrientation == -1) {
            return false;
        }

        if (getDisplayOrientation() != mRecordOrientation) {
            return true;
        }
        return false;
    }

    /**
     * Serializes the current record size into a ScreenShotInfo record.
     */
    public byte[] getParams() {
        Point recordSize = getRecordSize();
        ScreenShotInfo info = new ScreenShotInfo(recordSize.x, recordSize.y, 1);
        return info.getData();
    }

    public void setScreenshot(boolean isScreenshot) {
        mIsDesktop.set(isScreenshot);
    }

    public void setListener(ICaptureStatusListener listener) {
        this.mListener = listener;
    }


    /************************创建屏幕截图用的虚拟显示******************************/
    private void createScreenshotVirtualDisplay(int width, int height) {
        // A single-image RGBA reader, recreated at each call so its size matches the new display.
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
            mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        } else {
            mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        }

        if (mScreenshotDisplay != null) {
            mScreenshotDisplay.release();
            mScreenshotDisplay = null;
        }
        int flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;

        // The display mirrors into the reader's surface at density 1, with flag value 16 added to
        // the auto-mirror flag.
        mScreenshotDisplay = mMediaProjection.createVirtualDisplay(DISPLAY_NAME + "-screenmirror",
                width, height, 1,
                flags | 16, mImageReader.getSurface(),
                null, null);
    }

    /**
     * Returns an empty array when there is no projection, no reader, no new image yet or no
     * bitmap; otherwise the newest frame converted by Imageutil.
     */
    public byte[] getScreenShot() {
        if (mMediaProjection == null) {
            return new byte[0];
        }
        if (mImageReader == null) {
            return new byte[0];
        }
        Image image = mImageReader.acquireLatestImage();
        if (image == null) {
            return new byte[0];
        }
        Bitmap bitmap = Imageutil.imageToBitmap(image);
        if (bitmap == null) {
            return new byte[0];
        }
        return Imageutil.bitmap2Bytes(bitmap);
    }

    /**
     * Masks off the top three bits, e.g. 0x67 & 0x1f is 7.
     */
    int ParseNaluType(byte i) {
        return (0x1f & i);
    }
}
