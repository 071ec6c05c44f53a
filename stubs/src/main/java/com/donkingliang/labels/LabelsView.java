// Stand-in for LabelsView (com.donkingliang.labels, not served): a flow of text labels (laid out by the
// flowlayout stand-in); a tap on one tells the listener.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class LabelsView extends FlowLayout {
    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private OnLabelClickListener labelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        labelClickListener = listener;
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < labels.size(); i++) {
            final TextView label = new TextView(getContext());
            final String text = labels.get(i);
            final int position = i;
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            label.setPadding(2 * padding, padding, 2 * padding, padding);
            label.setOnClickListener(v -> {
                if (labelClickListener != null) {
                    labelClickListener.onLabelClick(label, text, position);
                }
            });
            MarginLayoutParams lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, padding, padding);
            addView(label, lp);
        }
    }
}
