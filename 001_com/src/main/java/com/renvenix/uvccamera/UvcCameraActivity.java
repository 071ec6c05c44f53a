/*
 * Shows a live preview from a USB UVC camera and lets the user take photos or record video, then
 * hands the last captured file back to the caller as the activity result. onCreate asks for
 * storage, camera and audio permissions, and only once all are granted does initalAppLoad inflate
 * the layout and set up USB monitoring and the camera helper through CameraManager. After that the
 * flow is driven by callbacks: creating the texture surface starts device selection, a connected
 * device opens the camera, and the open callback picks a resolution and starts preview. Capture
 * and recording results are posted to the handler as SHOW_TAKE_PHOTO, which stores filePath and
 * filePathType. Back or confirm returns those values through setResult. The mode flags
 * currentStatus and currentVideoStatus, together with hasSurface, isPreview and isActive, are
 * shared between the click handlers, the lifecycle methods and the camera callbacks.
 */
package com.renvenix.uvccamera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jiangdg.usbcamera.UVCCameraHelper;
import com.jiangdg.usbcamera.utils.FileUtils;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;
import com.serenegiant.usb.widget.CameraViewInterface;
import com.serenegiant.usb.widget.UVCCameraTextureView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UvcCameraActivity extends PermissionBaseActivity implements View.OnClickListener {
    /**
     * Uses the simple name of UVCCamera, not of this activity, so log lines from here are tagged
     * "UVCCamera".
     */
    private static final String TAG = UVCCamera.class.getSimpleName();
    private static final int PERMISSION_REQUEST_CODE = 64;
    /**
     * Message codes handled in handler.handleMessage; the four values 1, 3, 4 and 5 are distinct
     * so each maps to one case.
     */
    public static final int SHOW_TAKE_PHOTO = 1;
    public static final int SHOW_NO_TIP = 0x00000003;
    public static final int SHOW_YES_TIP = 0x00000004;
    public static final int ENABLE_BACK_BTN = 0x00000005;
    private ImageView takePic;
    private ImageView videoSwitch;
    private TextView videoTime;
    private ImageView imgTakePhoto;
    private Context mContext;
    /**
     * Delay in milliseconds (2000) before ENABLE_BACK_BTN attaches the back button's click
     * listener.
     */
    public int DELAY_TIME = 2*1000;
    private String packname;
    private String clsname;
    /**
     * 1 when the launching intent's "type" extra is "1", otherwise 0; with 1 the video switch is
     * hidden and every capture opens the confirm/cancel review screen.
     */
    private int runType;

    private long exitTime = 0;
    /**
     * 0 is photo mode, 1 is video mode; switched only in onClick and read by takePic.
     */
    public int currentStatus = 0;       //0为拍照  1为录像
    /**
     * 1 while a recording is running; while it is 1 the mode switch is ignored.
     */
    public int currentVideoStatus = 0;  // 0为未录像  1为录像中
    private Timer timer;
    /**
     * Elapsed recording seconds, incremented on the Timer thread and formatted by getStrTime.
     */
    private int time = 0;
    private TextView noEndscopic;
    private UVCCameraTextureView mUVCCameraView;
    private ImageView ivBack;
    private MyUVCOnPreViewResultListener myUVCOnPreViewResultListener;
    /**
     * Set by the first onSurfaceCreated and cleared in onSurfaceDestroy; it limits device
     * selection to once per surface and tells onResume whether preview can be restarted.
     */
    boolean hasSurface;
    private ImageView light_take;
    /**
     * Value sent with the next light broadcast; each tap sends it and then counts down, so the
     * sequence is 6, 5, 4, 3, 2, 1, 0, 6, and so on.
     */
    private int lightLevel = 6;
    /**
     * Path of the most recent photo or video. It stays empty until the first capture, and
     * sendCameraResultAndFinish uses that emptiness to return RESULT_CANCELED.
     */
    private String filePath;
    /**
     * Copied from msg.arg1. doTakePicture never sets arg1, so it is 0 for photos, while recordings
     * set it to 1.
     */
    private int filePathType;
    private final static String ACTION_CHANGE_LIGHT_LEVEL="com.evtavo.change_light_level";

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. Camera callbacks post here to touch views and fields.
     */
    private final Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SHOW_TAKE_PHOTO:
                    // The file path reported by the capture or record callback.
                    String imgPath = (String) msg.obj;
                    if (DeviceLog.MYLOG_SWITCH) {
                        DeviceLog.d("UvcCameraActivity", "imgpath："+imgPath);
                    }
                    // Asks the media scanner to index the new file so gallery apps can see it.
                    Uri uri = Uri.fromFile(new File(imgPath));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                    // Shows the new file as a thumbnail in the button that opens the album or
                    // screen-capture viewer.
                    Glide.with(getApplication()).load(imgPath).into(imgTakePhoto);
                    filePath = imgPath;
                    filePathType = msg.arg1;
                    // In photo-only mode each capture goes straight to the full-screen review with
                    // confirm and cancel.
                    if (1 == runType) {
                        displayImagePreviewView();
                    }
                    break;
                case SHOW_NO_TIP:
                    // SHOW_NO_TIP hides the no-endoscope message and SHOW_YES_TIP below shows it;
                    // the visibility checks make repeated messages no-ops.
                    if (noEndscopic.getVisibility() == View.VISIBLE) {
                        noEndscopic.setVisibility(View.GONE);
                    }
                    break;
                case SHOW_YES_TIP:
                    if (noEndscopic.getVisibility() == View.GONE) {
                        noEndscopic.setVisibility(View.VISIBLE);
                    }
                    break;
                case ENABLE_BACK_BTN:
                    // Registering the listener also makes the view clickable again after
                    // initalAppLoad disabled it. The null check covers the case where the message
                    // fires before permissions are granted and the layout is inflated.
                    if(ivBack != null){
                        ivBack.setOnClickListener(UvcCameraActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, " onCreate ");
        // Has to run before any content view is set; setContentView only happens later, in
        // initalAppLoad.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Views stay null until the permission callback runs initalAppLoad, so code that can run
        // earlier checks them for null.
        permissionCheck();
        // Posted here, in initalAppLoad and in onStart, because onStop removes all pending
        // messages and the listener must still be attached afterwards.
        handler.sendEmptyMessageDelayed(ENABLE_BACK_BTN,DELAY_TIME);
    }

    void permissionCheck(){
        // Requests all four permissions at once. Full success loads the UI, denied ones are asked
        // again with a rationale, and cancelling the settings prompt closes the activity.
        isNeedPermission(PERMISSION_REQUEST_CODE, new PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onAllSuccessful ");
                initalAppLoad();
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode, List<String> permissions) {
                if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "allPermissionDialogsNotShow permissions.size() = "+permissions.size());
                requestPermissionRationales(permissions);
            }

            @Override
            public void otherPermissionNotGet(int requestCode, List<String> permissions) {
                //some permission is not get by user ,then can continue request permission here
                if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "otherPermissionNotGet permissions.size() = "+permissions.size());
                requestPermissionRationales(permissions);
            }

            @Override
            public void cannelSetting() {
                finishActivity();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Recomputes photo or video mode from the newly delivered intent, so a running activity
        // can change mode.
        changeRunTypeWithIntent(intent);
    }

    private void changeRunTypeWithIntent(Intent intent){
        if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "hangeRunTypeWithIntent Intent="+intent);
        // A null intent, a missing extra or any value other than "1" gives runType 0. For example,
        // "1" gives 1, while "0" or "2" give 0.
        if(null != intent){
            String type = intent.getStringExtra("type");
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "intent.getStringExtra(\"type\")="+type);
            if(null != type){
                if(type.equals("1")){
                    runType = 1; //拍照
                }else{
                    runType = 0; //视频
                }
            }else{
                runType = 0;
            }
        }else{
            runType = 0;
        }

        // Looked up again because this also runs from onNewIntent, separately from initalAppLoad.
        videoSwitch = (ImageView) findViewById(R.id.video_switch);
        if(1 == runType){
            videoSwitch.setVisibility(View.INVISIBLE);
        }else if(null != videoSwitch){
            videoSwitch.setVisibility(View.VISIBLE);
        }
    }

    void initalAppLoad(){
        // Must come first, because every findViewById below depends on the inflated layout.
        setContentView(R.layout.activity_uvccmera);
        mContext = UvcCameraActivity.this;
        hasSurface = false;
        changeRunTypeWithIntent(getIntent());

        // USB monitoring is initialised and registered before the camera helper is set up with the
        // same connect listener.
        CameraManager.initUVCUSBMonitorHelperForUVC(mContext,mOnMyDevConnectListener);
        CameraManager.registerUSBForUVC();
        //init view start
        mUVCCameraView = (UVCCameraTextureView) findViewById(R.id.camera_view);
        // The surface callback is attached before the helper is set up; surface creation is what
        // starts device selection.
        mUVCCameraView.setCallback(mCameraViewInterfaceCallback);

        myUVCOnPreViewResultListener = new MyUVCOnPreViewResultListener();
        CameraManager.initUVCCameraHelperForUVC(UvcCameraActivity.this, mUVCCameraView,mOnMyDevConnectListener,myUVCOnPreViewResultListener,mCameraCallback);
        takePic = (ImageView) findViewById(R.id.take_pic);
        takePic.setOnClickListener(UvcCameraActivity.this);
        videoSwitch = (ImageView) findViewById(R.id.video_switch);
        videoSwitch.setOnClickListener(UvcCameraActivity.this);
        videoTime = (TextView) findViewById(R.id.video_time);
        imgTakePhoto = (ImageView) findViewById(R.id.img_take_photo);
        ivBack = findViewById(R.id.iv_back);
        // The back arrow ignores taps until ENABLE_BACK_BTN fires DELAY_TIME later.
        ivBack.setClickable(false);
        handler.sendEmptyMessageDelayed(ENABLE_BACK_BTN,DELAY_TIME);

        noEndscopic = (TextView) findViewById(R.id.no_endoscopic_find);

        light_take = findViewById(R.id.take_light);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        light_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that ClickUtil treats as too close together.
                if (ClickUtil.isFastClick()) return;
                Intent intent =new Intent(ACTION_CHANGE_LIGHT_LEVEL);
                intent.putExtra("data",lightLevel);
                sendBroadcast(intent);
                lightLevel--;
                // The level is broadcast before it is decremented, so after 0 has been sent it
                // wraps back to 6.
                if (lightLevel < 0) lightLevel = 6;
            }
        });

        imgTakePhoto.setOnClickListener(UvcCameraActivity.this);
        rl_camera_view = findViewById(R.id.rl_camera_view);
        rl_uvc_image_preview_view = findViewById(R.id.rl_uvc_image_preview_view);
        uvc_image_preview_view = findViewById(R.id.uvc_image_preview_view);
        ImageButton confirmBtn = findViewById(R.id.preview_confirm_button);
        // The review buttons may be missing from the layout, so listeners are only attached when
        // the views exist.
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(this);
        }
        ImageButton cancelBtn = findViewById(R.id.preview_cancel_button);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(this);
        }
        // Loads the shutter sound that doTakePicture plays.
        SoundPlayUtils.getInstance().init(this);
    }

    @Override
    protected void onResume(){
        if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onResume");
        super.onResume();
        // On the first resume hasSurface is still false, so preview starts from
        // mCameraCallback.onOpen instead. Later resumes restart the preview that onPause stopped.
        if (hasSurface) {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "surfaceViewInit hasSurface startPreviewForUVC");
            if(CameraManager.isUVCOpen()) {
                if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "surfaceViewInit hasSurface startPreviewForUVC  uvcCameraTextureView="+mUVCCameraView);
                CameraManager.setButtonCallBack(mOnMyDevConnectListener);
                CameraManager.startPreviewForUVC(mUVCCameraView);
            }
        }
        DeviceLog.d(TAG, "onResume over");
    }

    @Override
    protected void onPause() {
        if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onPause");
        super.onPause();
        if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onPauseAction cameraManager.isUVCOpen()=" + CameraManager.isUVCOpen());
        // Stops preview while the activity is not in the foreground; the camera stays open so
        // onResume can restart it.
        if(CameraManager.isUVCOpen()) {
            CameraManager.stopPreviewForUVC();
        }
    }

    /**
     * True between onStart and onStop; onButtonEvent uses it so the camera's hardware button only
     * captures while the activity is visible.
     */
    private boolean isActive;
    @Override
    protected void onStart() {
        if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onStart");
        super.onStart();
        isActive = true;
        // Re-posts the back-enable message that a previous onStop removed.
        handler.sendEmptyMessageDelayed(ENABLE_BACK_BTN,DELAY_TIME);
    }

    @Override
    protected void onStop() {
        if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onStop");
        super.onStop();
        isActive = false;
        if(null != handler) { //取消所有 msg
            // Drops every pending message, including ENABLE_BACK_BTN and capture results that have
            // not yet been delivered.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy(){
        if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onDestroy");
        if(null != handler){ //取消所有 msg
            handler.removeCallbacksAndMessages(null);
        }
        // Stops the recording clock so its TimerTask no longer posts text updates.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
        CameraManager.unregisterUSBForUVC();
        FileUtils.releaseFile();
        // Closing and releasing the camera runs on a separate thread, so onDestroy returns without
        // waiting for them.
        new Thread(){
            @Override
            public void run() {
                if(CameraManager.isUVCOpen()) {
                    CameraManager.closeCameraForUVC();
                }
                CameraManager.releaseCameraForUVC();
            }
        }.start();
        SoundPlayUtils.getInstance().release();
    }

    /**
     * USB device events from the camera helper: selection, attach, detach, connect, disconnect and
     * hardware button presses.
     */
    private UVCCameraHelper.OnMyDevConnectListener mOnMyDevConnectListener = new UVCCameraHelper.OnMyDevConnectListener() {
            @Override
            public void onMultipleDeviceSelect(List<UsbDevice> usbDevices) {
                if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "onMultipleDeviceSelect");
                // Several cameras are present, so the user picks one. A confirmed choice goes
                // through onAttachDev, and the dialog refreshes its list from CameraManager.
                CameraDialog.showDialog(UvcCameraActivity.this, null,
                        new CameraDialog.CameraDialogListener() {
                            @Override
                            public void onDialogResult(boolean canceled, UsbDevice usbDevice) {
                                if (!canceled) {
                                    onAttachDev(usbDevice);
                                }
                            }

                            @Override
                            public List<UsbDevice> getUpdateDevices() {
                                List<UsbDevice> usbDeviceList=CameraManager.getUVCUsbDeviceList();
                                return usbDeviceList;
                            }
                        });
            }

            @Override
            public void onAttachDev(UsbDevice usbDevice) {
                if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "UVCCamera onAttachDev ");
                // Asks for USB permission on the device; the outcome comes back through
                // onConnectDev.
                CameraManager.requestPermissionForUVC(usbDevice);
            }

            @Override
            public void onDettachDev(UsbDevice usbDevice) {
                if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "UVCCamera onDettachDev");
                // If the camera was open, it is closed and the activity finishes on the handler's
                // thread. Otherwise a toast names the removed device.
                if (CameraManager.isUVCOpen()) {
                    CameraManager.closeCameraForUVC();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishActivity();
                        }
                    });
                }else{
                    showMsg(getResources().getString(R.string.device)+" "+usbDevice.getDeviceName()+" "+getResources().getString(R.string.bepullout));
                }
                handler.sendEmptyMessage(SHOW_NO_TIP);
            }

            @Override
            public void onConnectDev(UsbDevice usbDevice, USBMonitor.UsbControlBlock usbControlBlock, boolean isConnected) {
                if (DeviceLog.MYLOG_SWITCH) {
                    DeviceLog.d(TAG, "UVCCamera onConnectDev isConnected=" + isConnected);
                }
                // A failed connection clears isPreview and shows the no-endoscope tip. A
                // successful one hides the tip and opens the camera, which leads to
                // mCameraCallback.onOpen.
                if(!isConnected){
                    isPreview = false;
                    handler.sendEmptyMessage(SHOW_YES_TIP);
                }else {
                    isPreview = true;
                    handler.sendEmptyMessage(SHOW_NO_TIP);
                    showMsg(getResources().getString(R.string.consuccess));
                    CameraManager.openCameraForUVC(usbControlBlock);
                }
            }

            @Override
            public void onDisConnectDev(UsbDevice usbDevice,USBMonitor.UsbControlBlock usbControlBlock) {
            if (DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "UVCCamera onDisConnectDev");
            handler.sendEmptyMessage(SHOW_NO_TIP);
            }

            @Override
            public void onButtonEvent(int button, int state) {
                if (DeviceLog.MYLOG_SWITCH)
                    DeviceLog.d(TAG, "onButtonEvent state=" + state);
                // Any button value and state triggers takePic, so in video mode a press starts or
                // stops recording. Exceptions are caught and printed, not rethrown.
                if (isActive) {
                    try {
                        takePic();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

    //点击事件
    @Override
    public void onClick(View view) {
        // The fast-click guard applies to every view routed through this listener.
        if (ClickUtil.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.take_pic) {
            takePic();
        } else if (id == R.id.video_switch) {
            if(CameraManager.isUVCOpen()){
                // Switching only happens while the camera is open and nothing is recording. Each
                // branch updates the icons and then flips currentStatus.
                if(currentStatus == 1&&currentVideoStatus == 0){//录像切拍照
                    imgTakePhoto.setVisibility(View.VISIBLE);
                    videoSwitch.setImageResource(R.mipmap.camera);
                    takePic.setImageResource(R.drawable.selector_take_photo);
                    currentStatus = 0;
                }else if(currentStatus == 0&&currentVideoStatus == 0){//拍照切录像
                    imgTakePhoto.setVisibility(View.VISIBLE);
                    videoSwitch.setImageResource(R.mipmap.video);
                    takePic.setImageResource(R.drawable.selector_start_video);
                    currentStatus = 1;
                }
            }
        } else if (id == R.id.img_take_photo) {
            // The thumbnail opens an album in photo mode and a screen-capture viewer in video
            // mode, using custom intent actions.
            if(currentStatus == 0){
                Intent intent = new Intent("com.photo.ablum");
                startActivity(intent);
            }else if(currentStatus == 1){
                Intent intent = new Intent("android.intent.action.screencap");
                startActivity(intent);
            }
        } else if (id == R.id.preview_confirm_button) {
            sendCameraResultAndFinish();
        } else if (id == R.id.preview_cancel_button) {
            // Cancel returns to the live view but keeps filePath, so back still returns that last
            // capture.
            displayCameraView();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    private void doTakePicture() {
        if (CameraManager.isUVCOpen()) {
            // The shutter sound plays as soon as the capture is requested, before the result
            // arrives.
            SoundPlayUtils.getInstance().play();
            // The file is named with the current time in milliseconds plus ".jpg" under the
            // helper's root directory.
            String path = UVCCameraHelper.ROOT_PATH + System.currentTimeMillis()+ ".jpg";
            CameraManager.capturePictureForUVC(path, new AbstractUVCCameraHandler.OnCaptureListener() {
                @Override
                public void onCaptureResult(String path) {
                    // arg1 is left at 0, so the handler records this result as a photo
                    // (filePathType 0).
                    Message msg = handler.obtainMessage();
                    msg.obj = path;
                    msg.what = SHOW_TAKE_PHOTO;
                    handler.sendMessage(msg);
                    showMsg(getResources().getString(R.string.path)+" "+getString(R.string.home_setting_text)+"->"+getString(R.string.setting_item4_name));
                }
            });
        } else {
            showMsg(getResources().getString(R.string.opencamerafailed));
        }
    }

    private boolean doRecordVideo(boolean isStart) {
        // Returns true whenever the camera is open, whether starting or stopping. takePic flips
        // currentVideoStatus on that value alone.
        if (CameraManager.isUVCOpen()) {
            if (isStart) {
                // Path without an extension; the recorder's callback later reports the final file
                // name.
                String path = UVCCameraHelper.ROOT_PATH + System.currentTimeMillis();
                FileUtils.createfile(FileUtils.ROOT_PATH + "test666.h264");
                RecordParams recordParams = new RecordParams();
                recordParams.setRecordPath(path);
                // Passes a duration of 0 and leaves voice enabled, both handed to the camera
                // library.
                recordParams.setRecordDuration(0);
                recordParams.setVoiceClose(false);
                CameraManager.startPusherForUVC(recordParams, new AbstractUVCCameraHandler.OnEncodeResultListener() {
                    @Override
                    public void onEncodeResult(byte[] data, int offset, int length, long timestamp, int type) {
                    }

                    @Override
                    public void onRecordResult(String videoPath) {
                        // A reported path of "null.mp4" is dropped, so it never replaces filePath.
                        if (videoPath.equals("null.mp4")) return;
                        Message msg = handler.obtainMessage();
                        msg.obj = videoPath;
                        // arg1 = 1 marks the result as video for filePathType and for the
                        // "resulType" extra.
                        msg.arg1 = 1;
                        msg.what = SHOW_TAKE_PHOTO;
                        handler.sendMessage(msg);
                        showMsg(getResources().getString(R.string.videopath)+" "+getString(R.string.home_setting_text)+"->"+getString(R.string.setting_item17_name));
                    }
                });
            } else {
                // Releases the FileUtils file before stopping the pusher.
                FileUtils.releaseFile();
                CameraManager.stopPusherForUVC();
            }
            return true;
        } else {
            showMsg(getResources().getString(R.string.opencamerafailed));
            return false;
        }
    }

    private void sendCameraResultAndFinish(){
        // An empty filePath means nothing was captured, so the caller gets RESULT_CANCELED.
        // Otherwise resulType is the type of that file as text ("0" for photo, "1" for video) and
        // resultPath is the last captured file.
        if(TextUtils.isEmpty(filePath)){
            setResult(RESULT_CANCELED);
        }else{
            Intent intent = new Intent("uvc_camera_result");
            Bundle bundle = new Bundle();
            bundle.putString("resulType", String.format("%d", filePathType));
            bundle.putString("resultPath", filePath);

            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        // The activity finishes on both paths, so confirm and back always leave the screen.
        finishActivity();
    }
    @Override
    public void onBackPressed() {
        // Back does not simply close; it returns the last capture, or RESULT_CANCELED, exactly
        // like the confirm button.
        sendCameraResultAndFinish();
    }

    public void takePic() {
        // Photo mode captures every time. Video mode toggles recording: start when
        // currentVideoStatus is 0, stop when it is 1.
        if (currentStatus == 0) {
            doTakePicture();
        } else {
            //如果没有在录像,即开始录像
            if (currentVideoStatus == 0) {
                //开始录像了
                boolean startRecord = doRecordVideo(true);
                if (startRecord) {
                    // The UI changes are posted with runOnUiThread, so takePic works both from a
                    // click and from onButtonEvent. The status flag itself is set on the calling
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgTakePhoto.setVisibility(View.GONE);
                            takePic.setImageResource(R.drawable.selector_stop_video);
                            showTime();
                        }
                    });
                    currentVideoStatus = 1;
                }
            } else {
                //结束录像
                boolean endRecord = doRecordVideo(false);
                if (endRecord) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgTakePhoto.setVisibility(View.VISIBLE);
                            takePic.setImageResource(R.drawable.selector_start_video);
                            hideTime();
                        }
                    });
                    currentVideoStatus = 0;
                }
            }
        }
    }

    /**
     * Replaces any running clock, resets the count and ticks once per second after a first
     * one-second delay.
     */
    private void showTime() {
        videoTime.setVisibility(View.VISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        time = 0;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getStrTime formats the count. For example, 3725 seconds gives hh = 1, mm
                        // = 62 % 60 = 2, ss = 5, which is "01:02:05".
                        videoTime.setText(getStrTime(time));
                    }
                });

            }
        }, 1000, 1000);
    }

    private void hideTime() {
        videoTime.setVisibility(View.INVISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resets the count so the next recording starts its display from zero.
        time = 0;
    }

    private String getStrTime(int i) {
        // Each part is zero-padded to two digits; hours of 100 or more print all their digits.
        int hh = i / 3600;
        int mm = i / 60 % 60;
        int ss = i % 60;
        return "" + (hh >= 10 ? hh + "" : "0" + hh) + ":" + (mm >= 10 ? mm + "" : "0" + mm) + ":" + (ss >= 10 ? ss + "" : "0" + ss);
    }

    private void showMsg(final String msg){
        // Toasts are posted to the UI thread so camera and USB callbacks can call showMsg from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UvcCameraActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 对话框点击或取消时关闭页面
     */
    public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

        /**
         * Activity that is closed when the dialog is clicked or cancelled.
         */
        private final Activity activityToFinish;

        public FinishListener(Activity activityToFinish) {
            this.activityToFinish = activityToFinish;
        }


        @Override
        public void onCancel(DialogInterface dialogInterface) {
            run();
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            run();
        }

        private void run() {
            // Skips finish() if the activity is already finishing, so two dialog events cannot
            // finish it twice.
            if (activityToFinish != null && !activityToFinish.isFinishing()) {
                activityToFinish.finish();
            }
        }
    }
    public void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name_title));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        // Only the confirm button gets the FinishListener; the dialog is not given a cancel
        // listener.
        builder.setPositiveButton(R.string.text_confirm, new FinishListener(this));
        builder.show();
    }


    /**
     * True after a successful connect, and false after a failed connect or after onSurfaceDestroy
     * stops the preview.
     */
    private boolean isPreview;
    private CameraViewInterface.Callback mCameraViewInterfaceCallback = new CameraViewInterface.Callback(){
        @Override
        public void onSurfaceCreated(CameraViewInterface view, Surface surface)  {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "CameraViewInterface surfaceCreated ");
            if (DeviceLog.MYLOG_SWITCH){
                DeviceLog.d(TAG,"CameraViewInterface surfaceCreated  selectUVCUsbDevice");
            }
            // Only the first creation per surface lifetime starts device selection;
            // onSurfaceDestroy resets the flag so a new surface selects again.
            if (!hasSurface) {
                hasSurface = true;
                CameraManager.selectUVCUsbDevice();
            }
        }
        @Override
        public void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height)  {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "CameraViewInterface onSurfaceChanged ");
        }
        @Override
        public void onSurfaceDestroy(CameraViewInterface view, Surface surface)  {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "CameraViewInterface surfaceDestroyed ");
            // Preview is stopped before the surface goes away, but only if it was started and the
            // camera is still open.
            if (isPreview && CameraManager.isUVCOpen()) {
                CameraManager.stopPreviewForUVC();
                isPreview = false;
            }
            hasSurface = false;
        }
    };

    private AbstractUVCCameraHandler.CameraCallback mCameraCallback = new AbstractUVCCameraHandler.CameraCallback() {
        @Override
        public void onOpen() {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "AbstractUVCCameraHandler.CameraCallback onOpen");
            // Supported sizes are converted to Points and handed to resizeResolutionUVC. A null
            // list becomes an empty one, and preview starts afterwards either way.
            List<Size> sizes = CameraManager.getSupportedPreviewSizesForUVC();
            if(DeviceLog.MYLOG_SWITCH){
                StringBuilder result = new StringBuilder();
                if(null != sizes){
                    for (final Size size : sizes) {
                        result.append(size.width).append('x').append(size.height).append(' ');
                    }
                    DeviceLog.d(TAG,"UVCCamera Supported preview sizes: " + result);
                }
            }
            List<Point> sizes2 = new ArrayList<>();
            if(null != sizes){
                for (final Size size : sizes) {
                    sizes2.add(new Point(size.width, size.height));
                }
            }
            CameraManager.resizeResolutionUVC(mContext, sizes2);
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "AbstractUVCCameraHandler.CameraCallback onOpen startPreviewForUVC  uvcCameraTextureView="+mUVCCameraView);
            // The button callback is installed here and again in onResume, just before each
            // preview start.
            CameraManager.setButtonCallBack(mOnMyDevConnectListener);
            CameraManager.startPreviewForUVC(mUVCCameraView);
        }
        @Override
        public void onClose() {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "AbstractUVCCameraHandler.CameraCallback onClose");
        }
        @Override
        public void onStartPreview() {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "AbstractUVCCameraHandler.CameraCallback onStartPreview");
        }
        @Override
        public void onStopPreview() {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "AbstractUVCCameraHandler.CameraCallback onStopPreview");
        }
        @Override
        public void onStartRecording() {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "AbstractUVCCameraHandler.CameraCallback onStartRecording");
        }
        @Override
        public void onStopRecording() {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "AbstractUVCCameraHandler.CameraCallback onStopRecording");
        }
        @Override
        public void onError(Exception e) {
            if(DeviceLog.MYLOG_SWITCH) DeviceLog.d(TAG, "AbstractUVCCameraHandler.CameraCallback onError");
        }
    };

    /**
     * Handed to the camera helper in initalAppLoad; it receives preview frame bytes and ignores
     * them.
     */
    private class MyUVCOnPreViewResultListener implements AbstractUVCCameraHandler.OnPreViewResultListener {
        public MyUVCOnPreViewResultListener() {
        }

        @Override
        public void onPreviewResult(byte[] nv21Yuv) {

        }
    }
    /**
     * Assigned in initalAppLoad and null before then, which is why the display methods below check
     * them.
     */
    RelativeLayout rl_camera_view;
    RelativeLayout rl_uvc_image_preview_view;
    ImageView uvc_image_preview_view;

    /**
     * Hides the live view and shows the review layout with filePath decoded as a full-size bitmap.
     * It is called only in photo-only mode, after a capture.
     */
    private void displayImagePreviewView(){
        if(null != rl_camera_view){
            rl_camera_view.setVisibility(View.INVISIBLE);
        }
        if(null != rl_uvc_image_preview_view){
            rl_uvc_image_preview_view.setVisibility(View.VISIBLE);
        }
        if(null != uvc_image_preview_view && !TextUtils.isEmpty(filePath)){
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            uvc_image_preview_view.setImageBitmap(bitmap);
        }
    }


    /**
     * Reverses displayImagePreviewView, going back to the live view. It also decodes filePath into
     * the review image even though that layout is now hidden.
     */
    private void displayCameraView(){
        if(null != rl_camera_view){
            rl_camera_view.setVisibility(View.VISIBLE);
        }
        if(null != rl_uvc_image_preview_view){
            rl_uvc_image_preview_view.setVisibility(View.GONE);
        }
        if(null != uvc_image_preview_view && !TextUtils.isEmpty(filePath)){
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            uvc_image_preview_view.setImageBitmap(bitmap);
        }
    }


    private void finishActivity() {
        // Detach, the text back button, confirm and a cancelled settings prompt can all end up
        // here; the isFinishing check keeps finish() from being called again.
        if(!isFinishing()) {
            finish();
        }
    }
}
