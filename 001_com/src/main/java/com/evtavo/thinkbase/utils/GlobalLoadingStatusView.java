/*
 * Shows a centred image and message for a load status, set through setStatus by the adapter. Each
 * status picks the text, image, click behaviour and visibility. The failed status makes the whole
 * view clickable, so a click runs the retry task given at construction. The message line can be
 * hidden on its own with setMsgViewVisibility.
 */
package com.evtavo.thinkbase.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.R;

public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {

    private final ImageView mImageView;
    private final TextView mTextView;
    private final Runnable mRetryTask;

    /**
     * Inflates the layout into this view, so the image and text ids must exist in it; retryTask
     * may be null, and then clicks do nothing.
     */
    public GlobalLoadingStatusView(Context context, Runnable retryTask) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_global_loading_status, this, true);
        mImageView = (ImageView) findViewById(R.id.image);
        mTextView = (TextView) findViewById(R.id.text);
        mRetryTask = retryTask;
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setMsgViewVisibility(boolean visible) {
        mTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adjust the view state according to the status.
     * <p>
     * 根据状态调节 view 状态
     *
     * @param status 1 loading, 2 finished, 3 failed, 4 empty data
     */
    public void setStatus(int status) {
        // 不需要处理显示与隐藏时,将 visible 置为 null
        Boolean visible = null;

        // These defaults hold for any status outside 1 to 4: the view stays visible with the none
        // text, the loading image and no click handling.
        int textResId = R.string.global_str_none;
        int imgResId = R.drawable.gloabl_loading;
        OnClickListener onClickListener = null;// You must set a listener if the status is failed.<br>如果状态是错误则必须设置这个监听器来进行重试


        switch (status) {
            case 1:
                onClickListener = null;
                textResId = R.string.global_loading;
                visible = true;
                break;

            case 2:
                onClickListener = null;
                visible = false;
                break;

            case 3:
                onClickListener = this;
                textResId = R.string.global_load_failed;
                imgResId = R.drawable.global_load_failed;
                Boolean isNetworkConnected = NetUtils.isNetworkConnected(getContext());
                // A null result counts as unknown connectivity and keeps the generic failure text
                // and image; only an explicit false switches to the no-network ones.
                if (isNetworkConnected != null && !isNetworkConnected.booleanValue()) {// no network
                    textResId = R.string.global_load_failed_no_network;
                    imgResId = R.drawable.global_load_failed_no_network;
                }
                visible = true;
                break;
            case 4:
                onClickListener = null;
                textResId = R.string.global_empty_data;
                imgResId = R.drawable.global_nothing;
                visible = true;
                break;

        }

        // Loading caps the image width at 30 pixels; every other status lifts the cap.
        if (status == 1) {
            mImageView.setMaxWidth(30);
            mImageView.setMaxWidth(30);
        } else {
            mImageView.setMaxWidth(Integer.MAX_VALUE);
            mImageView.setMaxWidth(Integer.MAX_VALUE);
        }
        // Clearing first drops the previous drawable before the new resource is set.
        mImageView.setImageDrawable(null);
        mImageView.setImageResource(imgResId);
        // Passing null removes a listener left by an earlier failed status, so a later status no
        // longer retries on click.
        setOnClickListener(onClickListener); // 参数是 null 也能对已经 setOnClickListener 的控件起效
        mTextView.setText(textResId);
        // A null visibility, left by unknown statuses, shows the view; status 2 hides it with
        // GONE.
        setVisibility(visible == null ? View.VISIBLE : (visible.booleanValue() ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onClick(View v) {
        if (mRetryTask != null) mRetryTask.run();
    }
}
