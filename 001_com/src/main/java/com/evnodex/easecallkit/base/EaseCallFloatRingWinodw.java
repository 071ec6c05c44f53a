/*
 * A single floating prompt for an incoming call, shown at the top of the screen with accept and
 * refuse buttons. show() adds the layout to the window manager. It fills the title asynchronously
 * with the caller's name and call kind, and subscribes to the event bus so that a cancel event
 * closes the prompt. Accepting opens the remote call screen with a flag marking this prompt as its
 * source. Refusing sends a refuse answer, resets the call kit state and sends a reject text.
 * dismiss() removes the view, unsubscribes and clears the bundle so show() can run again. The
 * window manager and screen width must be set by getInstance(Context) or the constructor before
 * show() is called.
 */
package com.evnodex.easecallkit.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.renvenix.x431.diag.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.evnodex.easecallkit.event.BaseEvent;
import com.evnodex.easecallkit.livedatas.EaseLiveDataBus;
import com.evnodex.easecallkit.utils.EaseCallKitUtils;
import com.evnodex.module.remote.utils.RemoteMessageHelp;
import com.evnodex.module.remote.utils.RemoteOrderHelp;
import com.evnodex.module.remote.utils.ThinkIMHelp;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkim.core.im.bean.IMUserPrefix;
import com.evtavo.thinkim.core.im.module.thinkcall.ThinkCallHelper;
import com.evtavo.thinkim.core.im.module.thinkcall.ThinkCallKit;
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallMsgUtils;
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallState;

public class EaseCallFloatRingWinodw {
    /**
     * show() stores true under this key in the caller's bundle when the accept button is pressed,
     * before passing the bundle on to the call screen.
     */
    public final static String IS_CLICKBY_RING_FLOAT = "isClickByRingFloat";
    private final static String TAG = "EaseCallFloatRingWinodw";
    /**
     * Shared instance; getInstance() without a context can create it with no window manager, which
     * getInstance(Context) later fills in.
     */
    private static EaseCallFloatRingWinodw instance = null;
    private Button call;
    private TextView refush;
    private TextView title;
    private WindowManager windowManager = null;
    private int screenWidth;
    private WindowManager.LayoutParams layoutParams = null;
    /**
     * Holds the bundle from the latest show() and is reset to null by dismiss().
     */
    private Bundle mBundle;
    private int floatViewWidth;
    private int uId;
    private EaseCallType callType;
    private Context context;
    private View floatView;
    /**
     * Listens on the SINGLE_VIDEO_CALL channel of the event bus and closes the prompt when the
     * caller cancels; other actions are ignored.
     */
    Observer observer = new Observer<BaseEvent>() {
        @Override
        public void onChanged(BaseEvent event) {
            switch (event.callAction) {
                case CALL_CANCEL:
                    dismiss();
                default:
                    break;
            }
        }
    };

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    /**
     * The context is used when the instance is first created, or when it was created without a
     * context; other calls return that instance and ignore their argument.
     */
    public static EaseCallFloatRingWinodw getInstance(Context context) {
        if (instance == null) {
            instance = new EaseCallFloatRingWinodw(context);
        } else if (instance.windowManager == null) {
            instance.initFloatWindow(context);
        }
        return instance;
    }

    private EaseCallFloatRingWinodw() {
    }

    public static EaseCallFloatRingWinodw getInstance() {
        if (instance == null) {
            synchronized (EaseCallFloatRingWinodw.class) {
                try {
                    if (instance == null) {
                        // This constructor sets no context and no window manager;
                        // getInstance(Context) initializes them on this same instance.
                        instance = new EaseCallFloatRingWinodw();
                    }
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        return instance;
    }

    public void setCallType(EaseCallType callType) {
        this.callType = callType;
    }

    /**
     * This public constructor does not set the static instance, so a window built this way is
     * separate from the one getInstance returns.
     */
    public EaseCallFloatRingWinodw(Context context) {
        initFloatWindow(context);
    }

    private void initFloatWindow(Context context) {
        this.context = context;
        // Width is read in pixels from the default display; show() uses half of it as the prompt
        // width.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
    }

    public EaseCallType getCallType() {
        return callType;
    }

    public void show(Bundle bundle) {
        // Only one prompt is attached at a time; a second show() while one is up is ignored and
        // its bundle discarded.
        if (floatView != null) {
            return;
        }
        mBundle = bundle;
        //LayoutParams类实例化，此类继承自ViewGroup.LayoutParams
        //此类中定义了一个View在窗口中的位置,具体见api
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; //调整悬浮窗口至顶部居中
        // For example, a 1080 px wide screen gives a 540 px wide prompt.
        layoutParams.width = screenWidth / 2;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.type = EaseCallKitUtils.getSupportedWindowType();
        // FLAG_NOT_FOCUSABLE keeps key focus with the window underneath, so the prompt does not
        // take keyboard input from the app.
        layoutParams.flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM | LayoutParams.FLAG_NOT_FOCUSABLE;
        // Offset of 10 px down from the top edge given by the gravity.
        layoutParams.y = 10;
        floatView = LayoutInflater.from(context).inflate(R.layout.dialog_video_call, null);
        floatView.setFocusableInTouchMode(true);
        windowManager.addView(floatView, layoutParams);
        // The view's width is only known after layout, so it is read in a posted task. The null
        // check covers a dismiss() that runs before the task does.
        floatView.post(new Runnable() {
            @Override
            public void run() {
                if (floatView != null) {
                    floatViewWidth = floatView.getWidth();
                }
            }
        });
        title = (TextView) floatView.findViewById(R.id.title);
        call = (Button) floatView.findViewById(R.id.btn_confirm);
        refush = (Button) floatView.findViewById(R.id.btn_cancel);
        // Subscribes on each show; dismiss() removes the same observer so repeated shows do not
        // stack listeners.
        addMessageListener();
        // "b_id" drives the name lookup; an "im_call_type" of 0 selects the voice text, and any
        // other value selects the video text.
        String userId = bundle.getString("b_id", "");
        int type = bundle.getInt("im_call_type", 0);
        RemoteOrderHelp.Companion.getINSTANCE().getRemoteGlobalViewModel().getRemoteRequest().getImUserInfo(userId,  info -> {
                title.setText(info.getName() + " " + context.getString(type == 0 ? R.string.im_call_message_voice : R.string.im_call_message_video));
                return null;
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This changes the same bundle given to show(), which then goes to the call
                // activity together with the call type.
                bundle.putBoolean(IS_CLICKBY_RING_FLOAT, true);
                ThinkIMHelp.Companion.getInstance().gotoRemoteCallActivity(type, bundle, true);
                dismiss();
            }
        });
        refush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal reads the "userId" key rather than "b_id". The answer event adds the
                // merchant prefix to that id, while the reject text uses the id as is.
                String userId = bundle.getString("userId");
                ThinkCallHelper.Companion.getInstance().sendAnswerEventMsg(IMUserPrefix.MERCHANT.getPrefix() + userId, ThinkCallMsgUtils.INSTANCE.getCALL_ANSWER_REFUSE(), false);
                // Returning the kit to idle and clearing the call id frees it to accept a new
                // call.
                ThinkCallKit.Companion.getInstance().setCallState(ThinkCallState.CALL_IDLE);
                ThinkCallKit.Companion.getInstance().setCallID(null);
                RemoteMessageHelp.INSTANCE.sendTextMessage(userId, AppUtils.getApp().getString(R.string.im_calling_reject), true);
                dismiss();
            }
        });

    }

    /**
     * Builds a text message tagged with the call type and an auto-send flag, addresses it to the
     * given id and hands it to the chat manager to send.
     */
    protected void sendImMessage(String str,int callType,String easeId) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setAttribute("im_call_type",callType);
        message.setAttribute("auto_send_message", true);
        EMTextMessageBody body = new EMTextMessageBody(str);
        message.addBody(body);
        message.setTo(easeId);
        EMClient.getInstance().chatManager().sendMessage(message);

    }

    public boolean isShowing() {
        return floatView != null;
    }

    public void dismiss() {
        Log.i(TAG, "dismiss: ");
        // When nothing is attached, removal is skipped, but the observer is still removed and the
        // state cleared.
        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
        }
        EaseLiveDataBus.get().with(EaseCallType.SINGLE_VIDEO_CALL.toString(), BaseEvent.class).removeObserver(observer);
        floatView = null;
        mBundle = null;
    }

    public void addMessageListener() {
        EaseLiveDataBus.get().with(EaseCallType.SINGLE_VIDEO_CALL.toString(), BaseEvent.class).observeForever(observer);
    }

    /**
     * Animates the window over 100 ms to x = 0 or to screenWidth minus the view width, whichever
     * side of the midpoint it starts on. With a 1080 px screen and a 540 px view, middle is 270: x
     * = 100 animates to 0, and x = 300 animates to 540.
     */
    private void smoothScrollToBorder() {
        EMLog.i(TAG, "screenWidth: " + screenWidth + ", floatViewWidth: " + floatViewWidth);
        int middle = screenWidth / 2 - floatViewWidth / 2;
        final int x = layoutParams.x;
        final int y = layoutParams.y;
        final int topBoundary = 0;
        final int rightBoundary = screenWidth - floatViewWidth;
        int endX = x < middle ? topBoundary : rightBoundary;
        final ValueAnimator animator = ValueAnimator.ofInt(x, endX);
        animator.setDuration(100).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animation can outlive a dismiss(); updates stop once the view is gone.
                if (floatView == null) {
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                EMLog.i(TAG, "onAnimationUpdate, value: " + value);
                layoutParams.x = value;
                // y is reapplied on each frame, so only the horizontal position changes.
                layoutParams.y = y;
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        });
        animator.start();
    }

}
