package com.renvenix.achartengineslim.renderer;

/**
 * The look of a single data-stream chart: the common settings plus value bands above and below
 * the normal range (drawn in their colours) and a colour box in the legend.
 */
public class DataStreamSeriesRenderer extends DefaultRenderer {
    private double[] topRange;
    private double[] bottomRange;
    private int colorTop = 0x33FF0000;
    private int colorBottom = 0x330000FF;
    private boolean showColorRect;
    private boolean inScroll;

    public double[] getTopRange() { return topRange; }
    /** {from, to} of the band drawn in the top colour. */
    public void setTopRange(double[] range) { topRange = range; }
    public double[] getBottomRange() { return bottomRange; }
    public void setBottomRange(double[] range) { bottomRange = range; }
    public int getColorTop() { return colorTop; }
    public void setColorTop(int color) { colorTop = color; }
    public int getColorBottom() { return colorBottom; }
    public void setColorBottom(int color) { colorBottom = color; }
    public boolean isShowColorRect() { return showColorRect; }
    public void setShowColorRect(boolean show) { showColorRect = show; }
    /** While scrolling the chart does not follow the newest value. */
    public boolean isInScroll() { return inScroll; }
    public void setInScroll(boolean scroll) { inScroll = scroll; }
}
