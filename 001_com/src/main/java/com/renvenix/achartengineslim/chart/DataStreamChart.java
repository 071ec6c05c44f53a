package com.renvenix.achartengineslim.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.DefaultRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;

/**
 * The line chart of one data stream: the value bands, grid, y labels (numbers or the stream's
 * text values), x labels and the series line; the legend shows the title and current value.
 */
public class DataStreamChart extends AbstractChart {
    private final DataStreamSeriesRenderer renderer;
    private final XYSeries series;

    public DataStreamChart(DataStreamSeriesRenderer renderer, XYSeries series) {
        this.renderer = renderer;
        this.series = series;
    }

    @Override
    public DefaultRenderer getRenderer() {
        return renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(renderer.isAntialiasing());
        int[] margins = renderer.getMargins();
        float left = x + margins[1];
        float top = y + margins[0];
        float right = x + width - margins[3];
        float bottom = y + height - margins[2];
        drawFrame(canvas, paint, renderer, x, y, width, height, left, top, right, bottom);
        double yMin = renderer.getYAxisMin();
        double yMax = renderer.getYAxisMax();
        drawBand(canvas, paint, renderer.getTopRange(), renderer.getColorTop(), left, top, right, bottom, yMin, yMax);
        drawBand(canvas, paint, renderer.getBottomRange(), renderer.getColorBottom(), left, top, right, bottom, yMin, yMax);
        if (renderer.isShowLabels()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.yLabelsColor0());
            paint.setTextSize(renderer.getLabelsTextSize());
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= renderer.getYLabels(); i++) {
                double value = yMin + (yMax - yMin) * i / Math.max(1, renderer.getYLabels());
                canvas.drawText(yLabel(value, renderer.yLabelFormat0(), renderer.getYLabelMap(), renderer.isDynamicShowOverrideText()),
                        left - 2 - renderer.getYLabelsPadding(), toPixel(value, yMin, yMax, bottom, top), paint);
            }
        }
        drawXLabels(canvas, paint, renderer, left, right, bottom, renderer.getXAxisMin(), renderer.getXAxisMax());
        if (renderer.getChartTitle() != null && !renderer.getChartTitle().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getLabelsColor());
            paint.setTextSize(renderer.getChartTitleTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(renderer.getChartTitle(), x + width / 2f, y + renderer.getChartTitleTextSize(), paint);
        }
        XYSeriesRenderer seriesRenderer = renderer.getSeriesRenderers().isEmpty() ? new XYSeriesRenderer()
                : renderer.getSeriesRenderers().get(0);
        drawSeries(canvas, paint, series, seriesRenderer, left, top, right, bottom,
                renderer.getXAxisMin(), renderer.getXAxisMax(), yMin, yMax, renderer.getPointSize());
        if (renderer.isShowLegend() && seriesRenderer.isShowLegendItem()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(seriesRenderer.getColor());
            paint.setTextSize(renderer.getLegendTextSize());
            paint.setTextAlign(Paint.Align.LEFT);
            String title = series.getTitle() == null ? "" : series.getTitle();
            canvas.drawText(title + " " + series.getCurrentValue(), left, y + height - 2, paint);
        }
    }

    private static void drawBand(Canvas canvas, Paint paint, double[] range, int color, float left, float top,
                                 float right, float bottom, double yMin, double yMax) {
        if (range == null || range.length < 2) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        float from = Math.max(top, Math.min(bottom, toPixel(range[0], yMin, yMax, bottom, top)));
        float to = Math.max(top, Math.min(bottom, toPixel(range[1], yMin, yMax, bottom, top)));
        canvas.drawRect(left, Math.min(from, to), right, Math.max(from, to), paint);
    }
}
