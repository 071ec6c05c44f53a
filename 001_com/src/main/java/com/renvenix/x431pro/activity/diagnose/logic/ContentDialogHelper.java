/*
 * Opens a dialog that shows a TextView's text larger and selectable, either when the view is
 * tapped or when a press is held for a while. The text and HTML flag are captured once, when the
 * helper is constructed. In long-press mode, a touch-down starts a timer that only raises a flag
 * after longTime milliseconds. The following move or release events read that flag, show the
 * dialog and cancel the timer. The touch listener always returns false, so the view's own touch
 * handling still runs.
 */
package com.renvenix.x431pro.activity.diagnose.logic;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ContentDialogHelper {

    private float startX;

    private float startY;
    private boolean isLongClickModule;
    /**
     * Hold time in milliseconds before a press counts as long.
     */
    private long longTime = 1000;
    /**
     * A new Timer is created on every touch-down and is cancelled and cleared on movement, on
     * showing the dialog, or on release.
     */
    private Timer timer;
    private TextView mTextView;
    /**
     * Snapshot of the view's text taken in the constructor; later changes to the TextView are not
     * shown in the dialog.
     */
    private String contentStr;
    private boolean mIsHtml;

    /**
     * Defaults to showing the dialog on a tap, with the text treated as plain text.
     */
    public ContentDialogHelper(TextView textView) {
        this(textView, true, false);
    }

    /**
     * @param bOnClickShow true:onClick, false:onTouch(长按)
     */
    public ContentDialogHelper(TextView textView, boolean bOnClickShow, final boolean isHtml) {
        mTextView = textView;
        mIsHtml = isHtml;
        // With a null view or empty text no listener is attached, so the dialog can never appear
        // for this view.
        if (mTextView == null) return;
        contentStr = mTextView.getText().toString();
        if (TextUtils.isEmpty(contentStr)) return;
        if (bOnClickShow) {
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetailContent();
                }
            });
        } else {
            mTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = event.getX();
                            startY = event.getY();
                            timer = new Timer();
                            // The task runs on the Timer's own thread and only sets the flag; the
                            // dialog itself is opened from the touch callbacks.
                            timer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    isLongClickModule = true;
                                }
                            }, longTime);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Straight-line distance from the touch-down point, for example
                            // (10,10) to (22,26) gives dx 12 and dy 16, so 20, which is not above
                            // the limit and keeps the timer.
                            double distance = Math.sqrt((event.getX() - startX) * (event.getX() - startX) + (event.getY() - startY) * (event.getY() - startY));
                            if (distance > 20) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }

                            // Once the hold time has passed, the first move shows the dialog and
                            // clears the flag, so further moves and the release do not open it
                            // again.
                            if (isLongClickModule) {
                                isLongClickModule = false;
                                showDetailContent();
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                            break;
                        default:
                            // Covers up, cancel and any other action, and a dialog only opens on
                            // an up after the hold time; every such event resets the long-press
                            // state.
                            if (isLongClickModule && event.getAction() == MotionEvent.ACTION_UP) {
                                showDetailContent();
                            }
                            isLongClickModule = false;
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }


    /**
     * BaseDialog is given no content view of its own, and the message, title and content panel
     * views are looked up by id from the dialog's layout.
     */
    private void showDetailContent() {
        BaseDialog bd = new BaseDialog(mTextView.getContext()) {

            @Override
            public View createContentView() {
                return null;
            }
        };

        TextView tv_message = (TextView) bd.findViewById(R.id.dialog_message);
        LinearLayout view_title = (LinearLayout) bd.findViewById(R.id.view_title);
        LinearLayout contentPanel = (LinearLayout) bd.findViewById(R.id.linear_contentPanel);
        contentPanel.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bottom_button_bg);
        // Parses the captured text as HTML only when the helper was built with isHtml true.
        tv_message.setText(mIsHtml ? Html.fromHtml(contentStr) : contentStr);
        tv_message.setTextIsSelectable(true);
        tv_message.setMinWidth(240);
        tv_message.setMinHeight(180);
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setTextSize(24);
        bd.show();
    }
}
