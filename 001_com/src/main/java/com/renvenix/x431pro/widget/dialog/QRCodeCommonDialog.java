/*
 * Shows a dialog with a QR code drawn from a URL, up to two optional text lines, a confirm and a
 * cancel button, and an optional auto-dismiss countdown. Callers chain the build methods to store
 * settings in fields, and onStart copies them onto the views, so settings must be made before the
 * dialog is shown to apply to that show. The countdown label, the confirm button and the cancel
 * button all route through onClick, and they stop a running TimerView through cancleCountDown (the
 * confirm button only when a listener is set).
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.timer.TimerView;

/**
 * 二维码通用类型Dialog
 */
public class QRCodeCommonDialog extends BaseDialog {

    private ImageView ivQRCode;
    private TextView tv1, tv2;
    private String title, text1, text2, reportUrl, confimText;
    private Context mContext;
    private View mContentView;
    private TimerView timerView;
    private TextView tvCountDown;
    /**
     * Holds the value from buildCountDown plus one; zero or less means no countdown.
     */
    private int countDown;
    private View.OnClickListener onConfimListener;
    /**
     * Zero means no custom color, so onStart leaves tv1 at its layout color.
     */
    private int tv1Color;

    public QRCodeCommonDialog(Context context) {
        super(context);
        mContext = context;
        this.setCancelable(true);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_qr_code_common, null, false);
        getBtnAlpha().setVisibility(View.VISIBLE);
        getBtnBeta().setVisibility(View.VISIBLE);
        getBtnBeta().setText(R.string.cancel);
        setButtonBackground(2);
        // Auto-dismiss is off for the second button, and onClick's button2 branch dismisses
        // explicitly and then stops the countdown.
        setBetaAutoDismiss(false);

        ivQRCode = (ImageView) mContentView.findViewById(R.id.iv_generated_qr_code);
        tv1 = (TextView) mContentView.findViewById(R.id.tv1);
        tv2 = (TextView) mContentView.findViewById(R.id.tv2);
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);

        tvCountDown = (TextView) mContentView.findViewById(R.id.tv_count_down);
        tvCountDown.setVisibility(View.GONE);
        // Tapping the countdown label stops and hides the countdown, leaving the dialog open.
        tvCountDown.setOnClickListener(this);
    }

    public QRCodeCommonDialog(Context context, String reportUrl) {
        this(context);
        this.reportUrl = reportUrl;
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(title)) {
            this.setTitle(title);
        }
        if (!TextUtils.isEmpty(reportUrl)) {
            Bitmap bitmap = Tools.Create2DCode(reportUrl, 300, 300);
            if (null != bitmap) {
                ivQRCode.setImageBitmap(bitmap);
            }
        }
        if (!TextUtils.isEmpty(text1)) {
            tv1.setText(text1);
            tv1.setVisibility(View.VISIBLE);
        } else {
            tv1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(text2)) {
            tv2.setText(text2);
            tv2.setVisibility(View.VISIBLE);
        } else {
            tv2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(confimText)) {
            getBtnAlpha().setVisibility(View.VISIBLE);
            getBtnAlpha().setText(confimText);
        }
        try {
            if (tv1Color != 0) {
                tv1.setTextColor(tv1Color);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        // onStart can run on each show, so any earlier timer is cancelled first to keep two timers
        // from writing to the same label.
        if (timerView != null) {
            timerView.cancle();
        }
        if (countDown > 0) {
            tvCountDown.setVisibility(View.VISIBLE);
            timerView = new TimerView(tvCountDown) {
                @Override
                public void prepare() {
                }

                @Override
                public String getText(int time) {
                    // When the timer reaches zero the dialog closes itself and the label is
                    // blanked.
                    if (time <= 0) {
                        QRCodeCommonDialog.this.dismiss();
                        return "";
                    }
                    // If the dialog is hidden while the timer still runs, the label gets empty
                    // text instead of the remaining time.
                    if (QRCodeCommonDialog.this.isShowing()) {
                        return mContext.getString(R.string.dismiss_count_down, time);
                    }
                    return "";
                }

                @Override
                public void finish() {
                }
            };
            timerView.start(countDown);
        }
    }

    @Override
    public View createContentView() {
        return mContentView;
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The confirm path acts only when a listener was set, and it does not dismiss the dialog,
        // so the listener must do that if needed.
        if (vId == R.id.button1) {
            if (onConfimListener != null) {
                onConfimListener.onClick(v);
                cancleCountDown();
            }
        } else if (vId == R.id.button2) {
            this.dismiss();
            cancleCountDown();
        } else if (vId == R.id.tv_count_down) {
            cancleCountDown();
        }
    }

    public void cancleCountDown() {
        // Does nothing unless a countdown was requested and a timer was started.
        if (countDown > 0 && timerView != null) {
            tvCountDown.setVisibility(View.GONE);
            timerView.cancle();
        }
    }

    public QRCodeCommonDialog buildTitle(String title) {
        this.title = title;
        return this;
    }

    public QRCodeCommonDialog buildUrl(String url) {
        this.reportUrl = url;
        return this;
    }

    public QRCodeCommonDialog buildText1(String text1) {
        this.text1 = text1;
        return this;
    }

    public QRCodeCommonDialog buildTv1Color(int color) {
        this.tv1Color = color;
        return this;
    }

    public QRCodeCommonDialog buildText2(String text2) {
        this.text2 = text2;
        return this;
    }

    public QRCodeCommonDialog buildConfimText(String text) {
        this.confimText = text;
        return this;
    }

    public QRCodeCommonDialog buildConfimListener(View.OnClickListener onConfimListener){
        this.onConfimListener = onConfimListener;
        return this;
    }

    public QRCodeCommonDialog buildCountDown(int countDown){
        // Adds one before storing: buildCountDown(5) stores 6 and starts the timer at 6,
        // buildCountDown(0) stores 1 and still enables it, and buildCountDown(-1) stores 0 and
        // disables it.
        this.countDown = countDown + 1;
        return this;
    }
}
