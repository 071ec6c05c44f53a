/*
 * Adapts a chart view and its series renderer to the MeasureSubject interface, giving the plot
 * area's pixel bounds and converting between y-axis values and vertical pixel positions. Bounds
 * come from the renderer's margins, used as top, left, bottom, right, minus a legend or label
 * band. The two conversion methods use those bounds and the renderer's current y-axis range.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.DefaultRenderer;
import com.renvenix.android.widget.MeasureSubject;

public class ChartWrapper implements MeasureSubject {
	private DataStreamGraphicalView mGraphicalView;
	private DataStreamSeriesRenderer mRenderer;
	public ChartWrapper(DataStreamGraphicalView graphicalView,DataStreamSeriesRenderer renderer){
		this.mGraphicalView=graphicalView;
		this.mRenderer=renderer;
	}
	@Override
	public int getMeasureTop() {
		return mRenderer.getMargins()[0];
	}

	@Override
	public int getMeasureBottom() {
		// The same band is taken off both the bottom and the right edge.
		int legendSize=getLegendSize(mRenderer, mGraphicalView.getHeight()/5,mRenderer.getAxisTitleTextSize());
		return getHeight()-mRenderer.getMargins()[2]-legendSize;
	}
	
	@Override
	public int getMeasureLeft() {
		return mRenderer.getMargins()[1];
	}

	@Override
	public int getMeasureRight() {
		int legendSize=getLegendSize(mRenderer, mGraphicalView.getHeight()/5,mRenderer.getAxisTitleTextSize());
		return getWidth()-mRenderer.getMargins()[3]-legendSize;
	}

	@Override
	public int getWidth() {
		return mGraphicalView.getWidth();
	}

	@Override
	public int getHeight() {
		return mGraphicalView.getHeight();
	}

	@Override
	public int getLegendSize() {
		// Reports zero; the bounds use the private overload below instead.
		return 0;
	}
	private int getLegendSize(DefaultRenderer renderer, int defaultValue, float axisTitleHeight) {
		int legendSize=renderer.getLegendHeight();
	    // A shown legend with no set height falls back to the given default, a fifth of the view
	    // height.
	    if (renderer.isShowLegend() && legendSize == 0) {
	      legendSize = defaultValue;
	    }
	    // With labels but no legend, the band is label size times 4/3 plus axis title size, e.g.
	    // 12 and 10 give 26.
	    if (!renderer.isShowLegend() && renderer.isShowLabels()) {
	      legendSize = (int) (renderer.getLabelsTextSize() * 4 / 3 + axisTitleHeight);
	    }
	    return legendSize;
	}
	
	/**
	 * The result counts down from the plot area's top, not the view's top; e.g. plot height 200,
	 * axis 0 to 100, value 25 gives 150.
	 */
	@Override
	public double getCursorYByValue(double value) {
		//坐标轴绘制区域高度
		double  mAxesAreaHeight = getMeasureBottom() - getMeasureTop();
		
		//计算比例尺，如果是100，则代表每ll个长度代表1个度量
	    double yPixelsUnit = mAxesAreaHeight
	      / Math.abs(mRenderer.getYAxisMax() - mRenderer.getYAxisMin());
	    //返回Value经过最小数据换算后值对应的y坐标
	    return mAxesAreaHeight - (value - mRenderer.getYAxisMin()) * yPixelsUnit;
	}
	
	@Override
	public double getMinMeasureValue() {//当前显示的最小值
		return mRenderer.getYAxisMin();
	}
	@Override
	public double getMaxMeasureValue() {//当前显示的最大值
		return mRenderer.getYAxisMax();
	}
	/**
	 * Inverse of getCursorYByValue with cursorY measured from the plot top; height 200, axis 0 to
	 * 100, cursorY 150 gives 25.
	 */
	@Override
	public double getValueByCursorY(int cursorY) {
		//坐标轴绘制区域高度
		int  mAxesAreaHeight = getMeasureBottom() - getMeasureTop();
		
		//度量尺寸，如果是100，则代表每ll个长度代表1个度量（每个像素点代表多少度量）
		double yvUnit = Math.abs(mRenderer.getYAxisMax() - mRenderer.getYAxisMin())/mAxesAreaHeight;
	    //当前Y坐标Value
	    return mRenderer.getYAxisMin() + (mAxesAreaHeight - cursorY) * yvUnit;
	}
	
}
