package com.renvenix.achartengineslim.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The look of a chart: colours, text sizes, margins, grid, labels and legend, the series
 * renderers, and per scale the axis ranges and the y labels. The setters without a scale index
 * set scale 0.
 */
public class DefaultRenderer {
    /** Which way the chart lies: HORIZONTAL has the x axis across (the only way it is drawn). */
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private Orientation orientation = Orientation.HORIZONTAL;
    private Align xLabelsAlign = Align.CENTER;
    private String chartTitle = "";
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
    private int backgroundColor = Color.WHITE;
    private boolean applyBackgroundColor;
    private int axesColor = Color.GRAY;
    private int gridColor = Color.LTGRAY;
    private int labelsColor = Color.DKGRAY;
    private int xLabelsColor = Color.DKGRAY;
    private float labelsTextSize = 10;
    private float axisTitleTextSize = 12;
    private float chartTitleTextSize = 15;
    private float legendTextSize = 12;
    private float legendValueTextSize = 12;
    private int legendHeight;
    private boolean showLegend = true;
    private boolean showLabels = true;
    private boolean showGrid;
    private boolean showTickMarks = true;
    private boolean antialiasing = true;
    private boolean dynamicShowOverrideText;
    private boolean xLabelsShowSec;
    private int[] margins = {20, 30, 10, 20};
    private int xLabels = 5;
    private int yLabels = 5;
    private int xGridRange = 100;
    private float xLabelsAngle;
    private float yLabelsAngle;
    private float yLabelsPadding;
    private float pointSize = 3;
    private NumberFormat xLabelFormat;
    final double[] xMin;
    final double[] xMax;
    final double[] yMin;
    final double[] yMax;
    final int[] yLabelsColor;
    final int[] yInnerLabels;
    final Align[] yLabelsAlign;
    final NumberFormat[] yLabelFormat;
    final List<Map<String, Integer>> yLabelMaps = new ArrayList<>();

    public DefaultRenderer() {
        this(1);
    }

    DefaultRenderer(int scales) {
        xMin = new double[scales];
        xMax = new double[scales];
        yMin = new double[scales];
        yMax = new double[scales];
        yLabelsColor = new int[scales];
        yInnerLabels = new int[scales];
        yLabelsAlign = new Align[scales];
        yLabelFormat = new NumberFormat[scales];
        for (int i = 0; i < scales; i++) {
            xMax[i] = 100;
            yMax[i] = 100;
            yLabelsColor[i] = Color.DKGRAY;
            yLabelsAlign[i] = Align.RIGHT;
            yLabelMaps.add(new HashMap<String, Integer>());
        }
    }

    public Orientation getOrientation() { return orientation; }
    public void setOrientation(Orientation orientation) { this.orientation = orientation; }
    public Align getXLabelsAlign() { return xLabelsAlign; }
    public void setXLabelsAlign(Align align) { xLabelsAlign = align; }
    public String getChartTitle() { return chartTitle; }
    public void setChartTitle(String title) { chartTitle = title; }

    public int getScalesCount() {
        return xMin.length;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public List<XYSeriesRenderer> getSeriesRenderers() {
        return seriesRenderers;
    }

    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
    public int getAxesColor() { return axesColor; }
    public void setAxesColor(int color) { axesColor = color; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getLabelsColor() { return labelsColor; }
    public void setLabelsColor(int color) { labelsColor = color; }
    public int getXLabelsColor() { return xLabelsColor; }
    public void setXLabelsColor(int color) { xLabelsColor = color; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public float getAxisTitleTextSize() { return axisTitleTextSize; }
    public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
    public float getChartTitleTextSize() { return chartTitleTextSize; }
    public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
    public float getLegendTextSize() { return legendTextSize; }
    public void setLegendTextSize(float size) { legendTextSize = size; }
    public float getLegendValueTextSize() { return legendValueTextSize; }
    public void setLegendValueTextSize(float size) { legendValueTextSize = size; }
    public int getLegendHeight() { return legendHeight; }
    public boolean isShowLegend() { return showLegend; }
    public void setShowLegend(boolean show) { showLegend = show; }
    public boolean isShowLabels() { return showLabels; }
    public void setShowLabels(boolean show) { showLabels = show; }
    public boolean isShowGrid() { return showGrid; }
    public void setShowGrid(boolean show) { showGrid = show; }
    public boolean isShowTickMarks() { return showTickMarks; }
    public void setShowTickMarks(boolean show) { showTickMarks = show; }
    public boolean isAntialiasing() { return antialiasing; }
    public void setAntialiasing(boolean antialiasing) { this.antialiasing = antialiasing; }
    /** Text values (the y label map) are drawn over the numbers of the y axis. */
    public boolean isDynamicShowOverrideText() { return dynamicShowOverrideText; }
    public void setDynamicShowOverrideText(boolean override) { dynamicShowOverrideText = override; }
    /** The x labels are seconds (x values are milliseconds). */
    public boolean isXLabelsShowSec() { return xLabelsShowSec; }
    public void setXLabelsShowSec(boolean showSec) { xLabelsShowSec = showSec; }
    /** Top, left, bottom, right. */
    public int[] getMargins() { return margins; }
    public void setMargins(int[] margins) { this.margins = margins; }
    public int getXLabels() { return xLabels; }
    public void setXLabels(int count) { xLabels = count; }
    public int getYLabels() { return yLabels; }
    public void setYLabels(int count) { yLabels = count; }
    /** The number of x units the chart shows at once. */
    public int getXGridRange() { return xGridRange; }
    public void setXGridRange(int range) { xGridRange = range; }
    public float getXLabelsAngle() { return xLabelsAngle; }
    public void setXLabelsAngle(float angle) { xLabelsAngle = angle; }
    public float getYLabelsAngle() { return yLabelsAngle; }
    public void setYLabelsAngle(float angle) { yLabelsAngle = angle; }
    public float getYLabelsPadding() { return yLabelsPadding; }
    public void setYLabelsPadding(float padding) { yLabelsPadding = padding; }
    public float getPointSize() { return pointSize; }
    public void setPointSize(float size) { pointSize = size; }
    public NumberFormat getXLabelFormat() { return xLabelFormat; }
    public void setXLabelFormat(NumberFormat format) { xLabelFormat = format; }

    public double getXAxisMin() { return xMin[0]; }
    public void setXAxisMin(double min) { xMin[0] = min; }
    public double getXAxisMax() { return xMax[0]; }
    public void setXAxisMax(double max) { xMax[0] = max; }
    public double getYAxisMin() { return yMin[0]; }
    public void setYAxisMin(double min) { yMin[0] = min; }
    public double getYAxisMax() { return yMax[0]; }
    public void setYAxisMax(double max) { yMax[0] = max; }
    public double getYAxisMin(int scale) { return yMin[scale]; }
    public double getYAxisMax(int scale) { return yMax[scale]; }
    public void setYLabelsColor(int color) { yLabelsColor[0] = color; }
    public void setYInnerLabels(int count) { yInnerLabels[0] = count; }
    public void setYLabelsAlign(Align align) { yLabelsAlign[0] = align; }
    public void setYLabelFormat(NumberFormat format) { yLabelFormat[0] = format; }
    /** Text values of scale 0 and the y value each stands at. */
    public Map<String, Integer> getYLabelMap() { return yLabelMaps.get(0); }
    public int yLabelsColor0() { return yLabelsColor[0]; }
    public NumberFormat yLabelFormat0() { return yLabelFormat[0]; }
}
