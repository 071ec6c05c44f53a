package com.renvenix.achartengineslim.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.text.NumberFormat;
import java.util.Map;

/** The look of a combined chart: one scale (axis range, y labels, title) per series. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private final String[] yTitle;
    private final Align[] yAxisAlign;
    private int xAxisColor = Color.GRAY;
    private int yAxisColor = Color.GRAY;
    private int innerXLabels;
    private int legendMarginTop;
    private boolean showUnit;
    private boolean showOneLineOnCombine;

    public XYMultipleSeriesRenderer(int scaleNumber) {
        super(Math.max(1, scaleNumber));
        yTitle = new String[getScalesCount()];
        yAxisAlign = new Align[getScalesCount()];
    }

    public void setXAxisMin(double min, int scale) { xMin[scale] = min; }
    public void setXAxisMax(double max, int scale) { xMax[scale] = max; }
    public void setYAxisMin(double min, int scale) { yMin[scale] = min; }
    public void setYAxisMax(double max, int scale) { yMax[scale] = max; }
    public double getXAxisMin(int scale) { return xMin[scale]; }
    public double getXAxisMax(int scale) { return xMax[scale]; }
    public void setYLabelsColor(int scale, int color) { yLabelsColor[scale] = color; }
    public int getYLabelsColor(int scale) { return yLabelsColor[scale]; }
    public void setYInnerLabels(int count, int scale) { yInnerLabels[scale] = count; }
    public void setYLabelsAlign(Align align, int scale) { yLabelsAlign[scale] = align; }
    public void setYLabelFormat(NumberFormat format, int scale) { yLabelFormat[scale] = format; }
    public NumberFormat getYLabelFormat(int scale) { return yLabelFormat[scale]; }
    public void setYAxisAlign(Align align, int scale) { yAxisAlign[scale] = align; }
    public void setYTitle(String title, int scale) { yTitle[scale] = title; }
    public String getYTitle(int scale) { return yTitle[scale]; }
    /** Text values of the scale and the y value each stands at. */
    public Map<String, Integer> getYLabelMap(int scale) { return yLabelMaps.get(scale); }
    public void setXAxisColor(int color) { xAxisColor = color; }
    public void setYAxisColor(int color) { yAxisColor = color; }
    public int getYAxisColor() { return yAxisColor; }
    public void setInnerXLabels(int count) { innerXLabels = count; }
    public void setmLegendMarginTop(int top) { legendMarginTop = top; }
    public int getmLegendMarginTop() { return legendMarginTop; }
    public void setShowUnit(boolean show) { showUnit = show; }
    /** Each series is drawn in its own band; with this set, all share one band. */
    public boolean isShowOneLineOnCombine() { return showOneLineOnCombine; }
    public void setShowOneLineOnCombine(boolean one) { showOneLineOnCombine = one; }
}
