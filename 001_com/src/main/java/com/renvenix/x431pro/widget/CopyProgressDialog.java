/*
 * Builds a dialog with no title bar from the copy_progress_dialog layout, showing a title, name,
 * count, progress bar and percentage text, and hands those views to callers through getters.
 * GDApplication.isThrottle() picks which of two percentage labels is visible and swaps in a
 * different progress drawable. getTv_download_progress uses the same check, so callers write to
 * the visible label. The close button dismisses the dialog and resets the bar and the label to
 * zero.
 */
package com.renvenix.x431pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

public class CopyProgressDialog extends Dialog {
    private Context context;

    private TextView copy_progress_title;

    private TextView copy_progress_name;

    private TextView copy_progress_count;

    private Button copy_progress_close;

    private ProgressBar progress_bar;

    private TextView tv_download_progress_right;

    private TextView tv_download_progress;

    public CopyProgressDialog(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the root view is attached only by setContentView below.
        View convertView = LayoutInflater.from(context).inflate(R.layout.copy_progress_dialog, null);
        initView(convertView);
        // Window features have to be requested before content is set, which fixes this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(convertView);
    }

    private void initView(View conView) {
        progress_bar = (ProgressBar) conView.findViewById(R.id.progress_bar);
        copy_progress_close = (Button) conView.findViewById(R.id.copy_progress_close);
        copy_progress_title = (TextView) conView.findViewById(R.id.copy_progress_title);
        copy_progress_name = (TextView) conView.findViewById(R.id.copy_progress_name);
        copy_progress_count = (TextView) conView.findViewById(R.id.copy_progress_count);
        tv_download_progress = (TextView) conView.findViewById(R.id.tv_download_progress);
        tv_download_progress_right = (TextView) conView.findViewById(R.id.tv_download_progress_right);
        copy_progress_close.setBackground(Tools.initBottomButtonBgSelector(context));
        // Only one of the two labels is shown; the getter below returns that same one.
        if (GDApplication.isThrottle()) {
            tv_download_progress_right.setVisibility(View.VISIBLE);
            tv_download_progress.setVisibility(View.GONE);
        } else {
            tv_download_progress_right.setVisibility(View.GONE);
            tv_download_progress.setVisibility(View.VISIBLE);
        }
        copy_progress_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting after dismissal makes the next showing start at 0 and "0%" instead of
                // the last value.
                CopyProgressDialog.this.dismiss();
                progress_bar.setProgress(0);
                if (GDApplication.isThrottle()) {
                    tv_download_progress_right.setText("0%");
                } else {
                    tv_download_progress.setText("0%");
                }
            }
        });
        // In throttle mode the bar also gets a different drawable; otherwise the layout's drawable
        // stays.
        if (GDApplication.isThrottle()) {
            Drawable progressDrawable = context.getResources().getDrawable(R.drawable.round_corner_progress_bar_thottle);
            progress_bar.setProgressDrawable(progressDrawable);
        }
    }

    public TextView getCopy_progress_title() {
        return copy_progress_title;
    }


    public TextView getCopy_progress_name() {
        return copy_progress_name;
    }


    public TextView getCopy_progress_count() {
        return copy_progress_count;
    }


    public Button getCopy_progress_close() {
        return copy_progress_close;
    }


    public ProgressBar getProgress_bar() {
        return progress_bar;
    }

    /**
     * Picks the label by the same throttle check that initView used to make it visible.
     */
    public TextView getTv_download_progress() {

        if (GDApplication.isThrottle()) {
            return tv_download_progress_right;
        } else {
            return tv_download_progress;
        }
    }
}
