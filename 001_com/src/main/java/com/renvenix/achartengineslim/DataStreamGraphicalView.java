package com.renvenix.achartengineslim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.renvenix.achartengineslim.chart.AbstractChart;

/** The view that shows a chart; repaint() redraws it with the series' current values. */
public class DataStreamGraphicalView extends View {
    private final AbstractChart chart;
    private final Paint paint = new Paint();

    public DataStreamGraphicalView(Context context, AbstractChart chart) {
        super(context);
        this.chart = chart;
        chart.setView(this);
    }

    public AbstractChart getChart() {
        return chart;
    }

    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
    }
}
