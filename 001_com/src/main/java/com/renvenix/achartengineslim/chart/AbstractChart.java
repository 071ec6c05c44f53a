package com.renvenix.achartengineslim.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DefaultRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;

import java.text.NumberFormat;
import java.util.Map;

/**
 * A chart drawn into a view. While its refresh timer runs, the view is redrawn every
 * REFRESH_MS, so values added to the series show up as they come.
 */
public abstract class AbstractChart {
    static final long REFRESH_MS = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private boolean running;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (running && view != null) {
                view.postInvalidate();
                handler.postDelayed(this, REFRESH_MS);
            }
        }
    };

    public abstract DefaultRenderer getRenderer();

    /** Draws the chart into the area x, y, width, height of the canvas. */
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    /** The view that shows the chart (set by the view). */
    public void setView(View view) {
        this.view = view;
    }

    public void startTimer() {
        if (!running) {
            running = true;
            handler.post(refresh);
        }
    }

    public void stopRefreshTimer() {
        running = false;
        handler.removeCallbacks(refresh);
    }

    public boolean isRefreshing() {
        return running;
    }

    /**
     * Draws series in the rectangle left/top/right/bottom for the x range xMin..xMax and y range
     * yMin..yMax: the line through its points (those past the x range are clipped).
     */
    static void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer renderer,
                           float left, float top, float right, float bottom,
                           double xMin, double xMax, double yMin, double yMax, float pointSize) {
        paint.setColor(renderer.getColor());
        paint.setStrokeWidth(renderer.getLineWidth());
        paint.setStyle(Paint.Style.STROKE);
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        float lastX = 0;
        float lastY = 0;
        int count = series.getItemCount();
        for (int i = 0; i < count; i++) {
            float px = toPixel(series.getX(i), xMin, xMax, left, right);
            float py = toPixel(series.getY(i), yMin, yMax, bottom, top);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, px, py, paint);
            }
            if (renderer.isFillPoints()) {
                canvas.drawCircle(px, py, pointSize, paint);
            }
            lastX = px;
            lastY = py;
        }
        canvas.restore();
        if (renderer.isDisplayChartValues()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(renderer.getChartValuesTextSize());
            paint.setTextAlign(renderer.getChartValuesTextAlign());
            float shownX = -Float.MAX_VALUE;
            for (int i = 0; i < count; i++) {
                float px = toPixel(series.getX(i), xMin, xMax, left, right);
                if (px < left || px > right || px - shownX < renderer.getDisplayChartValuesDistance()) {
                    continue;
                }
                float py = toPixel(series.getY(i), yMin, yMax, bottom, top);
                canvas.drawText(String.valueOf(Math.round(series.getY(i) * 100) / 100.0), px,
                        py - renderer.getChartValuesSpacing(), paint);
                shownX = px;
            }
        }
    }

    /** Maps value in from..to onto the pixels pixelFrom..pixelTo. */
    static float toPixel(double value, double from, double to, float pixelFrom, float pixelTo) {
        double span = to - from;
        if (span == 0) {
            return pixelFrom;
        }
        return (float) (pixelFrom + (value - from) / span * (pixelTo - pixelFrom));
    }

    /** The y label at value: a text value of the map standing there, else the number. */
    static String yLabel(double value, NumberFormat format, Map<String, Integer> texts, boolean override) {
        if (override) {
            for (Map.Entry<String, Integer> text : texts.entrySet()) {
                if (text.getValue() != null && text.getValue() == value) {
                    return text.getKey();
                }
            }
        }
        return format != null ? format.format(value) : String.valueOf(Math.round(value * 100) / 100.0);
    }

    /** Background, grid and axes of the rectangle. */
    static void drawFrame(Canvas canvas, Paint paint, DefaultRenderer renderer, int x, int y, int width, int height,
                          float left, float top, float right, float bottom) {
        if (renderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        paint.setStrokeWidth(1);
        if (renderer.isShowGrid()) {
            paint.setColor(renderer.getGridColor());
            for (int i = 0; i <= renderer.getYLabels(); i++) {
                float gy = top + (bottom - top) * i / Math.max(1, renderer.getYLabels());
                canvas.drawLine(left, gy, right, gy, paint);
            }
            for (int i = 0; i <= renderer.getXLabels(); i++) {
                float gx = left + (right - left) * i / Math.max(1, renderer.getXLabels());
                canvas.drawLine(gx, top, gx, bottom, paint);
            }
        }
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
    }

    /** The x labels under the x axis. */
    static void drawXLabels(Canvas canvas, Paint paint, DefaultRenderer renderer, float left, float right, float bottom,
                            double xMin, double xMax) {
        if (!renderer.isShowLabels()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getXLabelsColor());
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(renderer.getXLabelsAlign());
        for (int i = 0; i <= renderer.getXLabels(); i++) {
            double value = xMin + (xMax - xMin) * i / Math.max(1, renderer.getXLabels());
            if (renderer.isXLabelsShowSec()) {
                value = value / 1000;
            }
            String text = renderer.getXLabelFormat() != null ? renderer.getXLabelFormat().format(value)
                    : String.valueOf(Math.round(value));
            canvas.drawText(text, toPixel(i, 0, Math.max(1, renderer.getXLabels()), left, right),
                    bottom + renderer.getLabelsTextSize() + 2, paint);
        }
    }
}
