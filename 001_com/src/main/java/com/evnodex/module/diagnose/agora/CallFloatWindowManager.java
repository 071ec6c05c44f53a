/*
 * Shows a floating call overlay above other apps for an ongoing voice or video call, and adds it
 * to the window manager as soon as the object is constructed. One shared LayoutParams object holds
 * the overlay position; the drag handler and the edge-snapping animator both update it and push it
 * to the window manager. A tap reopens ShopConversationActivity with the peer details from the
 * bundle and then removes the overlay. The voice view shows a call chronometer, and the video view
 * hosts whichever TextureView was passed in last.
 */
package com.evnodex.module.diagnose.agora;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.evnodex.module.diagnose.activity.ShopConversationActivity;

public class CallFloatWindowManager {

    private static final String TAG = "CallFloatWindowManager";
    /**
     * Default offsets in dp, passed through WindowUtils.dip2px in the constructor; the window only
     * uses them for video calls.
     */
    private static final int FLOAT_WINDOW_POSITIONX_DP = 220;
    private static final int FLOAT_WINDOW_POSITIONY_DP = 290;
    public static final int VOICE_CALL_TYPE = 0;
    public static final int VIDEO_CALL_TYPE = 1;
    public static final int MESSAGE_CALL_TYPE = 2;
    private Context mContext;
    private WindowManager.LayoutParams mWindowLayoutParams;
    private WindowManager mWindowManager;
    private View mWindowFloatView;
    private LinearLayout mVoiceFloatView;
    private RelativeLayout mVideoFloatView;
    private Chronometer mCallTime;
    private Bundle mBundle;
    private TextureView mLocalSurfaceView;
    private TextureView mRemoteSurfaceView;

    private int mScreenWidth;

    /**
     * Stays 0 until the post in initFloatWindowEvent runs after the first layout, so snapping
     * before that treats the view as zero wide.
     */
    private int mFloatViewWidth;

    private int mPositionX;
    private int mPositionY;

    private boolean mIsVideoCall;

    public CallFloatWindowManager(Context context, boolean isVideoCall) {
        this(context, isVideoCall, FLOAT_WINDOW_POSITIONX_DP, FLOAT_WINDOW_POSITIONY_DP);
    }
    /**
     * x and y are in dp; they become the video overlay's offsets from the top-right corner,
     * because the window gravity is TOP|END.
     */
    public CallFloatWindowManager(Context context, boolean isVideoCall, int x, int y) {
        this.mContext = context;
        this.mIsVideoCall = isVideoCall;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getSize(point);
        // All horizontal snapping is computed against this width, read once here.
        mScreenWidth = ScreenUtils.getAppScreenWidth();
        mPositionX = WindowUtils.dip2px(x);
        mPositionY = WindowUtils.dip2px(y);
        initFloatWindowEvent();
    }

    /**
     * 初始化EMFloatWindow事件
     */
    public void initFloatWindowEvent() {

        mWindowLayoutParams = new WindowManager.LayoutParams();
        // With END gravity, LayoutParams.x is the distance from the right screen edge, not the
        // left, and the drag and snap code depends on that.
        mWindowLayoutParams.gravity = Gravity.TOP | Gravity.END;
        mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.format = PixelFormat.TRANSPARENT;
        // The flags keep the overlay from taking input focus, so key input stays with the window
        // underneath.
        mWindowLayoutParams.type = getSupportedWindowType();
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // Voice calls keep x and y at 0 and so start in the top-right corner.
        if (mIsVideoCall) {
            mWindowLayoutParams.x = mPositionX;
            mWindowLayoutParams.y = mPositionY;
        }

        initWindowFloatView();
        // The view is added before its width is known, so the width is read in a posted runnable
        // once layout has happened.
        mWindowManager.addView(mWindowFloatView, mWindowLayoutParams);
        mWindowFloatView.post(new Runnable() {
            @Override
            public void run() {
                // get float view width.
                if (mWindowFloatView != null) {
                    mFloatViewWidth = mWindowFloatView.getWidth();
                }
            }
        });
        // A click needs setBundle to have been called first, because mBundle is read without a
        // null check.
        mWindowFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 音视频通话悬浮点击事件

                // 开启会话界面
                Intent intent = new Intent(mContext, ShopConversationActivity.class);
                intent.putExtra("is_coming_call", false);
                intent.putExtra("user_icon_url", mBundle.getString("user_icon_url"));
                intent.putExtra("userId", mBundle.getString("userId")); // 对方
                intent.putExtra("user_name", mBundle.getString("user_name"));
                // Video calls are sent as im_call_type 0 and voice calls as 1.
                if (mIsVideoCall) {
                    intent.putExtra("im_call_type", 0);
                } else {
                    intent.putExtra("im_call_type", 1);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // The overlay is removed once the conversation screen is started.
                dismiss();
            }
        });

        // Moving the finger more than 20 px on either axis marks the gesture as a drag, and the
        // listener then returns true so the view's own click handling is skipped. Shorter gestures
        // return false and still count as taps.
        mWindowFloatView.setOnTouchListener(new View.OnTouchListener() {
            private boolean result = false;
            private float startX = 0;
            private float startY = 0;

            private int left;
            private int top;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        result = false;

                        startX = event.getRawX();
                        startY = event.getRawY();
                        // The window position at touch-down is saved so each move sets an absolute
                        // position from the total finger travel instead of adding up small steps.
                        left = mWindowLayoutParams.x;
                        top = mWindowLayoutParams.y;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if ((Math.abs(event.getRawX() - startX) > 20) || (Math.abs(event.getRawY() - startY) > 20)) {
                            result = true;
                        }

                        // The x travel is reversed because x counts from the right edge. A finger
                        // moving 50 px right gives an offset of -50, which lowers x and moves the
                        // window right.
                        int mOffsetX = (int) (startX - event.getRawX());
                        mWindowLayoutParams.x = left + mOffsetX;
                        // With TOP gravity, y counts from the top, so finger travel adds to it
                        // directly.
                        mWindowLayoutParams.y = (int) (top + event.getRawY() - startY);// 使用原生的屏幕Y

                        Log.i(TAG, "startX: " + (event.getRawX() - startX) + ", startY: " + (event.getRawY() - startY) + ", left: " + left + ", top: " + top);

                        if (mWindowManager != null && mWindowFloatView != null) {
                            mWindowManager.updateViewLayout(mWindowFloatView, mWindowLayoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Every release snaps to an edge, taps included, though a tap has not
                        // moved the window.
                        smoothScrollToBorder();
                        break;
                }
                return result;
            }
        });

    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    /**
     * Returns an empty string when no bundle has been set yet.
     */
    public String getChatUserId() {
        if (mBundle == null) {
            return "";
        }
        return mBundle.getString("userId");
    }


    /**
     * 计算悬浮窗位置，平滑滑动到屏幕边缘
     */
    private void smoothScrollToBorder() {
        Log.i(TAG, "screenWidth: " + mScreenWidth + ", floatViewWidth: " + mFloatViewWidth);
        // Threshold for choosing an edge, in right-edge x coordinates. With a 1080 px screen and a
        // 200 px view it is 440: x=300 animates to 0 (flush right), and x=600 animates to 880
        // (flush left).
        int oldWidth = (mScreenWidth / 2) - (mFloatViewWidth / 2);
        final int x = mWindowLayoutParams.x;
        final int y = mWindowLayoutParams.y;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(x, x < oldWidth ? 0 : mScreenWidth - mFloatViewWidth);
        valueAnimator.setDuration(100).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            /**
             *
             * @param animation Use the animation to get the animating value.
             */
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animation can still be running after dismiss has removed the view; this
                // check stops it from updating a removed window.
                if (mWindowFloatView == null) {
                    return;
                }
                mWindowLayoutParams.x = (int) animation.getAnimatedValue();
                // y is held at its value from release, so only x moves during the 100 ms slide.
                mWindowLayoutParams.y = y;
                mWindowManager.updateViewLayout(mWindowFloatView, mWindowLayoutParams);
            }
        });
        valueAnimator.start();
    }


    private void initWindowFloatView() {
        mWindowFloatView = LayoutInflater.from(mContext).inflate(R.layout.em_widget_call_float_window, null);
        mVoiceFloatView = mWindowFloatView.findViewById(R.id.ll_call_voice);
        mVideoFloatView = mWindowFloatView.findViewById(R.id.rl_call_video);
        mCallTime = mWindowFloatView.findViewById(R.id.ct_call_time);

        // Only one of the two layouts is visible at a time, depending on the call type.
        if (mIsVideoCall) {
            mVoiceFloatView.setVisibility(View.GONE);
            mVideoFloatView.setVisibility(View.VISIBLE);
        } else {
            mVoiceFloatView.setVisibility(View.VISIBLE);
            mVideoFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the overlay to the voice layout, even for a video call, and starts counting from
     * zero at the current time.
     */
    public void startCallTime() {
        mVoiceFloatView.setVisibility(View.VISIBLE);
        mVideoFloatView.setVisibility(View.GONE);
        mCallTime.setBase(SystemClock.elapsedRealtime());
        mCallTime.start();
    }

    private int getSupportedWindowType() {
        // From Android 8.0, apps must use TYPE_APPLICATION_OVERLAY for overlays; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    public View getWindowFloatView() {
        return mWindowFloatView;
    }

    public boolean isShown() {
        // Returns false once dismiss has cleared the view.
        return mWindowFloatView != null && mWindowFloatView.isShown();
    }

    /**
     * time is a Chronometer base, so it must use the SystemClock.elapsedRealtime timebase. The
     * shown duration is the current time minus this value.
     */
    public void updateCallTime(long time) {
        mCallTime.setBase(time);
        mCallTime.start();
    }

    /**
     * Clearing mWindowFloatView after removeView means a second call does not remove the view
     * again, and later isShown calls return false.
     */
    public void dismiss() {
        if (mLocalSurfaceView != null) {
            mLocalSurfaceView = null;
        }
        if (mRemoteSurfaceView != null) {
            mRemoteSurfaceView = null;
        }
        if (mWindowManager != null && mWindowFloatView != null) {
            mWindowManager.removeView(mWindowFloatView);
            mWindowFloatView = null;
        }
        if (mCallTime != null) {
            mCallTime.stop();
        }
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return mWindowLayoutParams;
    }

    /**
     * 展示视频的SurfaceView
     */
    public void showVideoSurfaceView(TextureView targetView, boolean isLocalView) {
        if (isLocalView) {
            this.mLocalSurfaceView = targetView;
        } else {
            this.mRemoteSurfaceView = targetView;
        }
        mVideoFloatView.removeAllViews();
        mVideoFloatView.addView(targetView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
