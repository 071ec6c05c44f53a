package com.renvenix.achartengineslim.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/** How one series is drawn: line colour and width, points, values and its legend entry. */
public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private float lineWidth = 1;
    private boolean fillPoints;
    private boolean displayChartValues;
    private boolean showLegendItem = true;
    private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;
    private float chartValuesSpacing = 5;
    private float chartValuesTextSize = 10;
    private int displayChartValuesDistance = 100;

    public Paint.Align getChartValuesTextAlign() { return chartValuesTextAlign; }
    public void setChartValuesTextAlign(Paint.Align align) { chartValuesTextAlign = align; }
    /** Pixels between a point and its value text. */
    public float getChartValuesSpacing() { return chartValuesSpacing; }
    public void setChartValuesSpacing(float spacing) { chartValuesSpacing = spacing; }
    public float getChartValuesTextSize() { return chartValuesTextSize; }
    public void setChartValuesTextSize(float size) { chartValuesTextSize = size; }
    /** The least distance in pixels between two value texts; values closer to the last one shown are left out. */
    public int getDisplayChartValuesDistance() { return displayChartValuesDistance; }
    public void setDisplayChartValuesDistance(int distance) { displayChartValuesDistance = distance; }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public boolean isShowLegendItem() {
        return showLegendItem;
    }

    public void setShowLegendItem(boolean showLegendItem) {
        this.showLegendItem = showLegendItem;
    }
}
