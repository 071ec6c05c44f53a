package com.renvenix.achartengineslim.model;

import java.util.ArrayList;
import java.util.List;

/** One data stream as (x, y) points in the order added, with its title and current value text. */
public class XYSeries {
    private String title;
    private String currentValue = "";
    private boolean comBineSplitTitleValue;
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    public synchronized void add(double x, double y) {
        points.add(new double[]{x, y});
    }

    public synchronized void remove(int index) {
        points.remove(index);
    }

    public synchronized void clear() {
        points.clear();
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }

    /** The smallest y, or 0 without points. */
    public synchronized double getMinY() {
        double min = points.isEmpty() ? 0 : Double.MAX_VALUE;
        for (double[] point : points) {
            min = Math.min(min, point[1]);
        }
        return min;
    }

    /** The largest y, or 0 without points. */
    public synchronized double getMaxY() {
        double max = points.isEmpty() ? 0 : -Double.MAX_VALUE;
        for (double[] point : points) {
            max = Math.max(max, point[1]);
        }
        return max;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    /** In a combined chart, the legend shows title and value on separate lines. */
    public boolean isComBineSplitTitleValue() {
        return comBineSplitTitleValue;
    }

    public void setComBineSplitTitleValue(boolean comBineSplitTitleValue) {
        this.comBineSplitTitleValue = comBineSplitTitleValue;
    }
}
