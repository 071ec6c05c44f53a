/*
 * Dialog shown while waiting for a web remote session. It displays the vehicle name, serial number
 * and technician URL beside a countdown. showDialog starts the IMPresenter countdown bound to the
 * counter view, and the exit button cancels it. When the countdown times out outside diagnosis
 * while the dialog is showing, it closes the remote socket and may call the subclass's onExitDiag
 * before dismissing. isNeedSendRefuseMessage lets a caller suppress that one exit call.
 */
package com.renvenix.x431pro.activity.WebRemote.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.im.IMPresenter;
import com.renvenix.im.listener.OnTimeCounterListener;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

public abstract class WebRemoteWaitingDialog extends BaseDialog {
    /**
     * Passed unchanged to IMPresenter.startTimeCounter each time showDialog runs.
     */
    private final int WAITING_TIME = 900;
    private Context mContext;
    private TextView tv_time_counter, tv_car_sn, tv_tech_url, tv_car_name_web;
    private ProgressBar progressbar_web_remote_waiting;
    private TextView tv_web_remote_message_tip, time_tips, tv_title_tech_url, tv_title_car_name, tv_title_car_sn;
    private View contentView = null;
    /**
     * Works as a one-shot switch: setting it false skips onExitDiag on the next timeout that
     * closes the connection, after which the timeout handler sets it back to true.
     */
    private boolean isNeedSendRefuseMessage = true;
    private ImageView img_warning;

    
    /**
     * The single-argument constructor must run first because it inflates contentView, which every
     * findViewById call below depends on.
     */
    @SuppressWarnings("deprecation")
    public WebRemoteWaitingDialog(Context context, String title) {
        this(context);
        mContext = context;
        tv_web_remote_message_tip = (TextView) contentView.findViewById(R.id.tv_web_remote_message_tip);
        tv_web_remote_message_tip.setLineSpacing(12, 1.0f);
        tv_time_counter = (TextView) contentView.findViewById(R.id.tv_time_counter);
        tv_car_name_web = (TextView) contentView.findViewById(R.id.tv_car_name_web);
        tv_tech_url = (TextView) contentView.findViewById(R.id.tv_tech_url);
        tv_car_sn = (TextView) contentView.findViewById(R.id.tv_car_sn);
        tv_title_tech_url = (TextView) contentView.findViewById(R.id.tv_title_tech_url);
        tv_title_car_sn = (TextView) contentView.findViewById(R.id.tv_title_car_sn);
        tv_title_car_name = (TextView) contentView.findViewById(R.id.tv_title_car_name);
        time_tips = (TextView) contentView.findViewById(R.id.time_tips);
        img_warning = (ImageView) contentView.findViewById(R.id.img_warning);
        progressbar_web_remote_waiting = (ProgressBar) contentView.findViewById(R.id.progressbar_web_remote_waiting);
        IMPresenter.getInstance(mContext).initTimeViewer(tv_time_counter, new OnTimeCounterListener() {
            @Override
            public void timeout() {
                NLog.i("haizhi", "waiting WEB Remote time out");
                // Reconnection is disabled on every timeout, before the diagnosis and showing
                // checks.
                WebRemoteHandler.getInstance().setIs_allowReconnet(false);
                // During diagnosis the connection is left open and only the dialog is dismissed.
                if (!MainActivity.isDiagFlag()) {
                    if (WebRemoteWaitingDialog.this.isShowing()) {
                        RemoteSocketControler.getInstance().closeConnect();
                        NLog.i("haizhi", "关闭连接---------isNeedSendRefuseMessage:" + isNeedSendRefuseMessage);
                        if (isNeedSendRefuseMessage) {
                            onExitDiag();
                        }
                        isNeedSendRefuseMessage = true;
                    }
                }
                // Dismissal happens on every timeout, but the overridden dismiss still ignores it
                // unless the context is a live Activity.
                WebRemoteWaitingDialog.this.dismiss();
            }
        });
        // On Pad X Pro devices the titles are recoloured grey and the values white, and the
        // spinner takes its drawable from the theme's vin_scan_progress attribute.
        if (GDApplication.isPadXPro()) {
            int tipsColor = mContext.getResources().getColor(R.color.color_999999);
            int tipscolorT = mContext.getResources().getColor(R.color.white);
            tv_time_counter.setTextColor(tipscolorT);
            tv_web_remote_message_tip.setTextColor(tipsColor);
            time_tips.setTextColor(tipsColor);
            tv_title_tech_url.setTextColor(tipsColor);
            tv_tech_url.setTextColor(tipscolorT);
            tv_title_car_sn.setTextColor(tipsColor);
            tv_car_sn.setTextColor(tipscolorT);
            tv_title_car_name.setTextColor(tipsColor);
            tv_car_name_web.setTextColor(tipscolorT);
            Drawable d = mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.vin_scan_progress));
            progressbar_web_remote_waiting.setIndeterminateDrawable(d);
        }
        setTitle(title);
    }

    @SuppressWarnings("ResourceType")
    public WebRemoteWaitingDialog(Context context) {
        super(context);
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_diaglog_web_remote_waiting, null);
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    public void showDialog(String car_name, String sn, String mWebUrl) {
        // The countdown starts before the dialog is shown, and it drives tv_time_counter through
        // the viewer bound in the constructor.
        IMPresenter.getInstance(mContext).startTimeCounter(WAITING_TIME);
        tv_web_remote_message_tip.setText(mContext.getString(R.string.web_remote_message_tip_new, mContext.getString(R.string.help_for_remote)));
        tv_car_name_web.setText(car_name);
        tv_car_sn.setText(sn);
        tv_tech_url.setText(mWebUrl);
        // The exit button cancels only the countdown; it does not close the socket or call
        // onExitDiag.
        setAlphaOnClickListener(R.string.btn_exit, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMPresenter.getInstance(mContext).cancelTimeCounter();
            }
        });
        // With cancelling off, the dialog can close only through the exit button, the timeout or a
        // direct dismiss call.
        setCancelable(false);
        show();
    }



    public void setNeedSendRefuseMessage(boolean needSendRefuseMessage) {
        this.isNeedSendRefuseMessage = needSendRefuseMessage;
    }

    /**
     * Called from the timeout path when the connection was closed and the one-shot flag was still
     * set.
     */
    public abstract void onExitDiag();

    @Override
    public void dismiss() {
        // Only dismiss while the owning activity is still alive
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            super.dismiss();
        }
    }
}
