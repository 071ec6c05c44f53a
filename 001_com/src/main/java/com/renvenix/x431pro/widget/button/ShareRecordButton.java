/*
 * Turns a button into a hold-to-record control for voice clips. The caller must pass touch events
 * to recordVoice, because nothing in this class calls it. Pressing shows a microphone dialog,
 * starts RecorderHelper and schedules a 60-second cutoff. Sliding up cancels and deletes the clip,
 * and releasing stops the recording and reports its path and whole seconds to the listener. The
 * isRecording and isRecordTooLong flags link the touch, timeout and level-meter paths, so each
 * knows whether the others have already ended the session.
 */
package com.renvenix.x431pro.widget.button;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.im.handler.GoloHandler;
import com.renvenix.im.manager.RecorderHelper;
import com.renvenix.x431.diag.R;

import java.io.File;
import java.text.DecimalFormat;

public class ShareRecordButton extends Button {
    /**
     * 录音完成后的回调接口
     */
    public interface OnFinishedShareRecordListener {
        /**
         * Receives the absolute path of the recorded file and its length in whole seconds, capped
         * at 60 and formatted with Record_Time_Format.
         */
        public void onFinishedRecord(String audioPath, String length);
    }

    /**
     * DecimalFormat pattern for the integer seconds passed to the listener, so 7 becomes "7" and
     * 60 becomes "60".
     */
    public final static String Record_Time_Format = "##";
    /**
     * 上次触摸的Y坐标
     */
    private int touchY = 0;
    /**
     * 按下的时候录音时间
     */
    private long startTime;
    /**
     * 录音结束的时间
     */
    private long endTime;
    /**
     * 开始录音的Y坐标
     */
    private int startY = 0;
    /**
     * 录音是否已被提前结束（超时或上滑取消）
     */
    private boolean isRecordTooLong = false;
    /**
     * True while the dialog is showing; updateMicStatus keeps rescheduling itself only while this
     * holds, and the slide-up check needs it.
     */
    private boolean isRecording = false;
    /**
     * 录音Dialog
     */
    private Dialog recordDialog;
    /**
     * Layout inflated into recordDialog; it holds mikeView, the image that shows the current input
     * level.
     */
    private View lrView = null;
    private RecorderHelper mRecorder = new RecorderHelper();
    /**
     * 更新话筒状态
     */
    private int BASE = 600;
    /**
     * Delay in milliseconds between level-meter refreshes, as passed to handler.postDelayed.
     */
    private int SPACE = 300;
    /**
     * Recreated on every ACTION_DOWN and used only to schedule mUpdateMicStatusTimer.
     */
    private Handler handler;
    private ImageView mikeView;
    /**
     * 录音结束回调
     */
    private OnFinishedShareRecordListener finishedListener;
    private PowerManager.WakeLock mWakeLock;

    public void setOnFinishedShareRecordListener(
            OnFinishedShareRecordListener listener) {
        finishedListener = listener;
    }

    public ShareRecordButton(Context con) {
        super(con);
    }
    public ShareRecordButton(Context con, AttributeSet attrs) {
        super(con, attrs);
    }
    public ShareRecordButton(Context con, AttributeSet attrs, int defStyle) {
        super(con, attrs, defStyle);
    }
    /**
     * 长按60秒的时候结束录音
     */
    private Runnable mLongPressRunnable = new Runnable() {
        public void run() {
            MediaPlayer mediaplayer = null;
            try {
                File soundFile = mRecorder.sampleFile();
                mediaplayer = new MediaPlayer();
                if (soundFile.exists()) {
                    mediaplayer.setDataSource(soundFile.getAbsolutePath());
                    mediaplayer.prepare();
                    int mediaplayertime = mediaplayer.getDuration();
                    GoloLog.ii("recorder", "长按超过60的时候 >>>>>>>> mediaplayer.getDuration = " + mediaplayer.getDuration() + "\n");
                    int difftime = 0;
                    if (mediaplayertime < 60 * 1000) {

                        difftime = 60 * 1000 - mediaplayertime;
                    }
                    GoloLog.ii("recorder", "长按超过60的时候 >>>>>>>> diffTime = " + difftime + "\n");
                    if (difftime > 0) {
                        // Re-posts this same Runnable, so removeCallbacks(mLongPressRunnable) in
                        // ACTION_UP or on slide-up also cancels the rescheduled check.
                        postDelayed(this, difftime);
                        return;
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (mediaplayer != null) {
                    mediaplayer.release();
                }
            }
            isRecordTooLong = true;
            Toast.makeText(getContext(),
                    getContext().getString(R.string.recording_time_toolong), Toast.LENGTH_SHORT).show();
            // 执行60秒的操作
            try {
                showDynamicRecordDialog(false);
                isRecording = false;
                // 停止录音
                File soundFile = mRecorder.stopRecording();
                endTime = System.currentTimeMillis();
                GoloLog.ii("recorder", " ShareRecordButton.endTime = " + endTime + "\n");
                // Length here comes from the wall clock between press and cutoff, not from the
                // file. It is capped at 60 because the re-posting above can run past the first 60
                // seconds.
                int time = (int) (endTime - startTime) / 1000;
                GoloLog.ii("recorder", " ShareRecordButton.time = " + time + "\n");
                time = time > 60 ? 60 : time;
                GoloLog.ii("recorder", " ShareRecordButton.time.60 = " + time + "\n");
                DecimalFormat decimalFormat = new DecimalFormat(Record_Time_Format);
                String length = decimalFormat.format(time);
                GoloLog.ii("recorder", " ShareRecordButton.length = " + length + "\n");
                if (finishedListener != null&&length!=null)
                    finishedListener.onFinishedRecord(soundFile.getAbsolutePath(), length);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };
    /**
     * With true, builds the dialog on first use and shows it. With false, dismisses it and nulls
     * the field, so every press builds a fresh dialog, wake lock and recorder state listener. The
     * false branch clears isRecording only if the dialog was actually showing.
     */
    protected void showDynamicRecordDialog(boolean isShow) {
        if (isShow) {
            if (recordDialog == null) {
                recordDialog = new Dialog(getContext(), R.style.shareVoiceDialog);
                lrView = LayoutInflater.from(getContext()).inflate(
                        R.layout.share_new_dialog_record, null);
                mikeView = (ImageView) lrView.findViewById(R.id.dialog_record_mike);
                // Dim-screen wake lock keeps the display on while recording; the listener below
                // acquires it when the recorder reports state 1 and releases it on any other
                // state.
                mWakeLock = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "SoundRecorder");
                mRecorder.setOnStateChangedListener(new RecorderHelper.OnStateChangedListener() {

                    public void onStateChanged(int state) {

                        // 1: 正在录音
                        if (state == 1) {
                            mWakeLock.acquire();
                        } else if (mWakeLock.isHeld()) {
                            mWakeLock.release();
                        }
                    }

                    public void onError(int error) {
                    }
                });

                recordDialog.setContentView(lrView);
            }
            recordDialog.show();
            isRecording = true;
        } else {
            if (recordDialog != null && recordDialog.isShowing()) {
                recordDialog.dismiss();
                isRecording = false;
                recordDialog = null;
            }
        }
    }

    /**
     * Runs one step of the press, slide and release sequence for each MotionEvent. ACTION_DOWN
     * must come first, because it creates the handler that updateMicStatus posts to.
     */
    public void recordVoice(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    handler = new MyHandler();
                    // Shows the dialog before anything else because that sets isRecording, which
                    // updateMicStatus needs in order to start its refresh loop.
                    showDynamicRecordDialog(true);
                    // The cast requires the view's context to be an Activity; if it is not, the
                    // exception is caught and the remaining steps of this press are skipped.
                    Utils.Vibrate((Activity) getContext(), 300L);
                    mRecorder.startRecording(getContext());
                    // 记录开始录音的时间
                    startTime = System.currentTimeMillis();
                    // Arms the 60-second cutoff only after startTime is set, since the cutoff
                    // computes the length from startTime.
                    postDelayed(mLongPressRunnable, 60 * 1000);
                    updateMicStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the view, so it becomes negative once the finger moves above
                // the button.
                touchY = (int) event.getY();
                // startY stays 0, so this cancels once the finger is more than 300 pixels above
                // the button's top edge, for example at touchY -350. Setting isRecordTooLong makes
                // the following ACTION_UP skip delivery.
                if (isRecording && (-touchY - startY > 300)) {
                    isRecordTooLong = true;
                    showDynamicRecordDialog(false);
                    isRecording = false;
                    removeCallbacks(mLongPressRunnable);
                    File soundFile = mRecorder.stopRecording();
                    if (soundFile.exists()) {
                        soundFile.delete();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removed first so the 60-second cutoff cannot fire after the user has let go.
                removeCallbacks(mLongPressRunnable);
                if (!isRecordTooLong) {
                    MediaPlayer mediaplayer = null;
                    try {
                        showDynamicRecordDialog(false);
                        isRecording = false;
                        File soundFile = mRecorder.stopRecording();
                        mediaplayer = new MediaPlayer();
                        if (soundFile.exists()) {
                            mediaplayer.setDataSource(soundFile
                                    .getAbsolutePath());
                            mediaplayer.prepare();
                            GoloLog.ii("recorder", "MotionEvent.ACTION_UP ShareRecordButton >>>>>>>> mediaplayer.getDuration = " + mediaplayer.getDuration() + "\n");
                            // Duration is in milliseconds and truncated to whole seconds. For
                            // example, 850 ms gives 0, so the clip is deleted with a warning, and
                            // 75000 ms gives 75, capped to 60.
                            int time = mediaplayer.getDuration() / 1000;
                            GoloLog.ii("recorder", "MotionEvent.ACTION_UP >>>>>>> ShareRecordButton time = " + time + "\n");
                            time = time > 60 ? 60 : time;
                            GoloLog.ii("recorder", "MotionEvent.ACTION_UP >>>>>>> ShareRecordButton time.60 = " + time + "\n");
                            if (time < 1) {
                                Toast.makeText(getContext(), getResources().getString(R.string.recordvoice_time_lower1), Toast.LENGTH_SHORT).show();
                                soundFile.delete();
                            } else {
                                DecimalFormat decimalFormat = new DecimalFormat(Record_Time_Format);
                                String length = decimalFormat.format(time);
                                GoloLog.ii("recorder", " MotionEvent.ACTION_UP >>>>>>>> ShareRecordButton.length = " + length + "\n");
                                if (finishedListener != null && length != null)
                                    finishedListener.onFinishedRecord(soundFile.getAbsolutePath(), length);
                            }
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.recordvoice_time_lower1), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (mediaplayer != null) {
                            mediaplayer.release();
                        }
                    }
                }
                // Reset on every release so the next press starts with delivery enabled, whether
                // this session ended by timeout, slide-up or release.
                isRecordTooLong = false;
                break;
        }
    }

    /**
     * 更新麦的状态
     */
    private void updateMicStatus() {
        if (isRecording && mikeView != null) {
            // Integer division by BASE drops quiet input to 0 or 1, which leaves db at 0 and shows
            // the volume_0 image.
            int vuSize = mRecorder.getMaxAmplitude() / BASE;
            double ratio = (double) vuSize;
            double db = 0;// 分贝
            if (ratio > 1)
                db = 20 * Math.log10(ratio);
                // Each 4 dB step picks one image. For example, an amplitude of 6000 gives vuSize
                // 10, about 20 dB and case 5, which shows volume_6; steps above 9 fall to the
                // default image.
                switch ((int) db / 4) {
                    case 0:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_0);
                        break;
                    case 1:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_2);
                        break;
                    case 2:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_3);
                        break;
                    case 3:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_4);
                        break;
                    case 4:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_5);
                        break;
                    case 5:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_6);
                        break;
                    case 6:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_7);
                        break;
                    case 7:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_8);
                        break;
                    case 8:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_9);
                        break;
                    case 9:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_9);
                        break;
                    default:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_5);
                        break;
                }
            handler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    /**
     * Trampoline so that updateMicStatus can be scheduled on the handler repeatedly.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * Adds nothing to GoloHandler; it only gives recordVoice a concrete Handler to create on each
     * press.
     */
    class MyHandler extends GoloHandler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
