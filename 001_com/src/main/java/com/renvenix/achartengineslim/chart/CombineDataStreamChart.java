package com.renvenix.achartengineslim.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.renvenix.achartengineslim.model.XYMultipleSeriesDataset;
import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DefaultRenderer;
import com.renvenix.achartengineslim.renderer.XYMultipleSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;

/**
 * Several data streams in one chart, each on its own scale: series i uses scale i and series
 * renderer i. Each gets its own horizontal band, unless all share one (show one line on
 * combine). The legend lists each title with its current value.
 */
public class CombineDataStreamChart extends AbstractChart {
    private final XYMultipleSeriesRenderer renderer;
    private final XYMultipleSeriesDataset dataset;

    public CombineDataStreamChart(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset) {
        this.renderer = renderer;
        this.dataset = dataset;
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
        float top = y + margins[0] + renderer.getmLegendMarginTop();
        float right = x + width - margins[3];
        float bottom = y + height - margins[2];
        drawFrame(canvas, paint, renderer, x, y, width, height, left, top, right, bottom);
        drawXLabels(canvas, paint, renderer, left, right, bottom, renderer.getXAxisMin(0), renderer.getXAxisMax(0));
        int count = Math.min(dataset.getSeriesCount(), renderer.getScalesCount());
        boolean shared = renderer.isShowOneLineOnCombine() || count <= 1;
        float band = shared ? bottom - top : (bottom - top) / Math.max(1, count);
        paint.setTextSize(renderer.getLegendTextSize());
        for (int i = 0; i < count; i++) {
            XYSeries series = dataset.getSeriesAt(i);
            XYSeriesRenderer seriesRenderer = i < renderer.getSeriesRenderers().size()
                    ? renderer.getSeriesRenderers().get(i) : new XYSeriesRenderer();
            float bandTop = shared ? top : top + band * i;
            float bandBottom = bandTop + band;
            drawSeries(canvas, paint, series, seriesRenderer, left, bandTop, right, bandBottom,
                    renderer.getXAxisMin(i), renderer.getXAxisMax(i), renderer.getYAxisMin(i), renderer.getYAxisMax(i),
                    renderer.getPointSize());
            if (renderer.isShowLabels()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(renderer.getYLabelsColor(i));
                paint.setTextSize(renderer.getLabelsTextSize());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabel(renderer.getYAxisMax(i), renderer.getYLabelFormat(i), renderer.getYLabelMap(i),
                        renderer.isDynamicShowOverrideText()), left - 2, bandTop + renderer.getLabelsTextSize(), paint);
                canvas.drawText(yLabel(renderer.getYAxisMin(i), renderer.getYLabelFormat(i), renderer.getYLabelMap(i),
                        renderer.isDynamicShowOverrideText()), left - 2, bandBottom, paint);
            }
            if (renderer.isShowLegend() && seriesRenderer.isShowLegendItem()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(seriesRenderer.getColor());
                paint.setTextSize(renderer.getLegendTextSize());
                paint.setTextAlign(Paint.Align.LEFT);
                String title = series.getTitle() == null ? "" : series.getTitle();
                if (series.isComBineSplitTitleValue()) {
                    float legendY = bandTop + renderer.getLegendTextSize() + 2;
                    canvas.drawText(title.replace('\n', ' '), left + 4, legendY, paint);
                    canvas.drawText(String.valueOf(series.getCurrentValue()).replace('\n', ' '),
                            left + 4, legendY + renderer.getLegendTextSize(), paint);
                } else {
                    canvas.drawText((title + " " + series.getCurrentValue()).replace('\n', ' '),
                            left + 4, bandTop + renderer.getLegendTextSize() + 2, paint);
                }
            }
        }
    }
}
