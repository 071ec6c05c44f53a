package com.renvenix.x431pro.activity.diagnose.datastream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * One live data item drawn large over the value list: its recent values as a line, with the
 * item's title, latest value and unit. Values that are not numbers (states, texts) are shown as
 * text only.
 */
public class SingleLargeGraph {

    public static interface OnSingleLargeGraphVisibleChangeListener {
        void onSingleLargeGraphVisibleChanged(boolean isVisible);
    }

    /** Values shown at once on the x axis. */
    private static final int MAX_POINTS = 100;

    private final ViewGroup parent;
    private final GraphView graphView;
    private boolean showing;
    private OnSingleLargeGraphVisibleChangeListener onGraphVisibleChangedListener;
    private boolean haveStandValue;
    private boolean allowChangeXGrid;
    private boolean bNeedCheck94TypeDataStream = true;
    private int positon;
    private double maxLineValue;
    private double minLineValue;
    private boolean settingMaxMin;

    public SingleLargeGraph(Context context, ViewGroup parent) {
        this.parent = parent;
        this.graphView = new GraphView(context);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (!showing && parent != null) {
            parent.addView(graphView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.setVisibility(View.VISIBLE);
        }
        setShowing(true);
    }

    public void hide() {
        if (showing && parent != null) {
            parent.removeView(graphView);
            parent.setVisibility(View.GONE);
        }
        setShowing(false);
    }

    private void setShowing(boolean show) {
        boolean changed = showing != show;
        showing = show;
        if (changed && onGraphVisibleChangedListener != null) {
            onGraphVisibleChangedListener.onSingleLargeGraphVisibleChanged(show);
        }
    }

    public void setOnGraphVisibleChangedListener(OnSingleLargeGraphVisibleChangeListener listener) {
        this.onGraphVisibleChangedListener = listener;
    }

    public void setHaveStandValue(boolean haveStandValue) {
        this.haveStandValue = haveStandValue;
    }

    public void SetAllowChangeXGrid(boolean allow) {
        this.allowChangeXGrid = allow;
    }

    public void setbNeedCheck94TypeDataStream(boolean need) {
        this.bNeedCheck94TypeDataStream = need;
    }

    /** The item shown (its position in the list), its line colour and whether it has a unit. */
    public void resetGraphStyle(int position, int color, boolean hasUnit) {
        this.positon = position;
        graphView.linePaint.setColor(color);
        graphView.hasUnit = hasUnit;
        graphView.values.clear();
    }

    /** Takes the item's values received so far; the last MAX_POINTS are drawn. */
    public void updateData(List<BasicDataStreamBean> values, long times, SerializableMap translationMap) {
        if (values == null || values.isEmpty()) {
            return;
        }
        ArrayList<Double> points = new ArrayList<Double>();
        for (int i = Math.max(0, values.size() - MAX_POINTS); i < values.size(); i++) {
            try {
                points.add(Double.parseDouble(values.get(i).getValue().trim()));
            } catch (RuntimeException e) {
                // not a number: shown as text only
            }
        }
        BasicDataStreamBean last = values.get(values.size() - 1);
        graphView.title = last.getTitle();
        graphView.text = last.getValue() + (graphView.hasUnit && last.getUnit() != null ? " " + last.getUnit() : "");
        graphView.values.clear();
        graphView.values.addAll(points);
        graphView.postInvalidate();
    }

    public boolean IsSettingMaxMin() {
        return settingMaxMin;
    }

    public int getPositon() {
        return positon;
    }

    public double getMaxLineValue() {
        return maxLineValue;
    }

    public double getMinLineValue() {
        return minLineValue;
    }

    private static class GraphView extends View {
        final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final ArrayList<Double> values = new ArrayList<Double>();
        boolean hasUnit;
        String title = "";
        String text = "";

        GraphView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            linePaint.setStrokeWidth(3);
            linePaint.setColor(Color.BLUE);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(28);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawText(title + "  " + text, 16, 40, textPaint);
            if (values.size() < 2) {
                return;
            }
            double min = values.get(0), max = values.get(0);
            for (double v : values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            double range = max > min ? max - min : 1;
            float top = 60, height = getHeight() - top - 16;
            float step = (float) getWidth() / (MAX_POINTS - 1);
            for (int i = 1; i < values.size(); i++) {
                float y0 = top + (float) ((max - values.get(i - 1)) / range) * height;
                float y1 = top + (float) ((max - values.get(i)) / range) * height;
                canvas.drawLine((i - 1) * step, y0, i * step, y1, linePaint);
            }
        }
    }
}
