/*
 * A two-segment toggle that selects a pre-repair (0) or post-repair (1) report. It starts on 0
 * with that segment highlighted. Tapping the other segment switches type, swaps the highlight and
 * reports the new type to the listener. The chosen side gets the dark background and white text,
 * the other no background and grey text. Tapping the segment already chosen does nothing.
 */
package com.evnodex.TCPrinter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class PrinterSwitchButton extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    //0 维修前报告  1 维修后报告
    private int type = 0;
    /**
     * Optional; when it is unset, switching still restyles the segments but no one is notified.
     */
    private OnSwitchClickListener mOnClickListener;
    private RelativeLayout mRl_pre_report;// 0 维修前报告
    private TextView mTv_pre_report;

    private RelativeLayout mRl_post_report;// 1 维修后报告
    private TextView mTv_post_report;

    public PrinterSwitchButton(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    //这个方法是从xml布局文件中写入了控件之后会调用的
    public PrinterSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_print_switch, this);
        mRl_pre_report = (RelativeLayout) findViewById(R.id.rl_pre_report);// 0 维修前报告
        mTv_pre_report = (TextView) findViewById(R.id.tv_pre_report);

        mRl_post_report = (RelativeLayout) findViewById(R.id.rl_post_report);// 1 维修后报告
        mTv_post_report = (TextView) findViewById(R.id.tv_post_report);
        //默认设置 pre
        mRl_pre_report.setBackground(mContext.getDrawable(R.drawable.button_common_black_normal));
        mRl_post_report.setBackground(null);
        mTv_pre_report.setTextColor(Color.rgb(255, 255, 255));
        mTv_post_report.setTextColor(Color.rgb(48, 48, 48));
        //点击事件
        mRl_pre_report.setOnClickListener(this);
        mRl_post_report.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each branch acts only on a real change, so the listener never receives the type that was
        // already selected.
        if (v.getId() == R.id.rl_pre_report) {
            if (type != 0) {
                type = 0;
                mRl_pre_report.setBackground(mContext.getDrawable(R.drawable.button_common_black_normal));
                mRl_post_report.setBackground(null);
                mTv_pre_report.setTextColor(Color.rgb(255, 255, 255));
                mTv_post_report.setTextColor(Color.rgb(48, 48, 48));
                if (mOnClickListener != null) {
                    mOnClickListener.onPrinterSwitchClick(type);
                }
            }
        } else if (v.getId() == R.id.rl_post_report) {
            if (type != 1) {
                type = 1;
                mRl_post_report.setBackground(mContext.getDrawable(R.drawable.button_common_black_normal));
                mRl_pre_report.setBackground(null);
                mTv_post_report.setTextColor(Color.rgb(255, 255, 255));
                mTv_pre_report.setTextColor(Color.rgb(48, 48, 48));
                if (mOnClickListener != null) {
                    mOnClickListener.onPrinterSwitchClick(type);
                }
            }
        }
    }

    //点击监听
    public interface OnSwitchClickListener {
        void onPrinterSwitchClick(int type);
    }

    /**
     * Forwards to both segments instead of calling super, so only tapping the segments is enabled
     * or disabled; the container's own clickable flag is left as it was.
     */
    @Override
    public void setClickable(boolean clickable) {
        mRl_pre_report.setClickable(clickable);
        mRl_post_report.setClickable(clickable);
    }

    /**
     * Replaces any earlier listener, and null stops notifications.
     */
    public void setOnPrinterSwitchClickListener(OnSwitchClickListener listener) {
        this.mOnClickListener = listener;
    }
}
