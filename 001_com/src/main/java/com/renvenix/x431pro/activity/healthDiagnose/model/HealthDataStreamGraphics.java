/*
 * Draws one data stream as a line chart inside a given FrameLayout. The constructor styles a
 * DataStreamSeriesRenderer, pairs it with a single XYSeries in a DataStreamChart and adds the
 * resulting view to the container. updateData replaces the series with the newest window of
 * values, resets the axes and repaints. show and hide toggle the container and start or stop the
 * chart's refresh timer, and hide also empties the series. The series object is the lock that
 * updateData and clear share.
 */
package com.renvenix.x431pro.activity.healthDiagnose.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.chart.AbstractChart;
import com.renvenix.achartengineslim.chart.DataStreamChart;
import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;
import com.renvenix.x431pro.utils.DataStreamUpdatingUtils;

import java.text.NumberFormat;
import java.util.List;

public class HealthDataStreamGraphics implements View.OnClickListener {

	private FrameLayout mContainer;
	private DataStreamSeriesRenderer mRenderer;
	private XYSeries mXYSeries;
	private DataStreamGraphicalView mGraphicalView;

	private int[] mGraphMargin = new int[] { 30, 60, 20, 60 };
	/**
	 * Sample counter read by updateData and passed to resetAxis; no method here changes it from 0,
	 * so the x offset computed from it is 0.
	 */
	private long mTimes = 0;
	private AbstractChart mChart;
	private Context mcontext;

	public HealthDataStreamGraphics(Context context, FrameLayout container) {
		mcontext = context;
		mContainer = container;
		mRenderer = new DataStreamSeriesRenderer();
		mXYSeries = new XYSeries("");
		initRenderer();
		mContainer.setOnClickListener(this);
		mChart = new DataStreamChart(mRenderer, mXYSeries);
		mGraphicalView = new DataStreamGraphicalView(context, mChart);
		// The chart view fills the container in both directions.
		mContainer.addView(mGraphicalView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	private void initRenderer() {

		mRenderer.setBackgroundColor(Color.TRANSPARENT);
		mRenderer.setApplyBackgroundColor(true);

		float textSize = 16;
		mRenderer.setAxisTitleTextSize(textSize);
		mRenderer.setChartTitleTextSize(textSize);
		mRenderer.setLabelsTextSize(textSize);
		mRenderer.setLegendTextSize(15);
		mRenderer.setPointSize(5f);

		mRenderer.setMargins(mGraphMargin);
		mRenderer.setShowLabels(true);
		mRenderer.setDynamicShowOverrideText(true);

		// 设置坐标轴的颜色
		mRenderer.setAxesColor(Color.argb(mcontext.getResources().getInteger(R.integer.graph_axes_alpha),
				mcontext.getResources().getInteger(R.integer.graph_axes_red),
				mcontext.getResources().getInteger(R.integer.graph_axes_green),
				mcontext.getResources().getInteger(R.integer.graph_axes_blue)));
		mRenderer.setGridColor(Color.argb(mcontext.getResources().getInteger(R.integer.graph_grid_alpha),
				mcontext.getResources().getInteger(R.integer.graph_axes_red),
				mcontext.getResources().getInteger(R.integer.graph_axes_green),
				mcontext.getResources().getInteger(R.integer.graph_axes_blue)));
		// 设置标签颜色
		mRenderer.setLabelsColor(Color.BLACK);
		// 设置Y坐标轴标签颜色
		mRenderer.setYLabelsColor(Color.argb(mcontext.getResources().getInteger(R.integer.graph_YLables_alpha),
				mcontext.getResources().getInteger(R.integer.graph_YLables_red),
				mcontext.getResources().getInteger(R.integer.graph_YLables_green),
				mcontext.getResources().getInteger(R.integer.graph_YLables_blue)));
		// 设置X坐标轴标签颜色
		mRenderer.setXLabelsColor(Color.argb(mcontext.getResources().getInteger(R.integer.graph_XLables_alpha),
				mcontext.getResources().getInteger(R.integer.graph_XLables_red),
				mcontext.getResources().getInteger(R.integer.graph_XLables_green),
				mcontext.getResources().getInteger(R.integer.graph_XLables_blue)));
		// 显示网格
		mRenderer.setShowGrid(true);
		// Y坐标轴标签向右靠齐
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		// 显示Y轴标签数
		mRenderer.setYLabels(6);
		mRenderer.setYInnerLabels(5);
		mRenderer.setYLabelsAngle(0);
		// Y labels print without digit grouping; the X labels below are whole numbers with no
		// fraction digits.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setGroupingUsed(false);
		mRenderer.setYLabelFormat(numberFormat);
		mRenderer.setShowTickMarks(false);

		// 设置X轴数值格式
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(0);
		mRenderer.setXLabelFormat(numberFormat);
		// 设置X轴显示的刻度标号个数
		mRenderer.setXLabels(9);
		mRenderer.setXLabelsAngle(0);

		// 横坐标最小值
		mRenderer.setXAxisMin(0);
		// 横坐标最大值
		mRenderer.setXAxisMax(GraphConfiguration.getMaxGraphFPSNum());
		// The X axis and grid span 0 to the configured maximum graph frame count, and that same
		// range is the window size updateData reads back through getXGridRange.
		mRenderer.setXGridRange(GraphConfiguration.getMaxGraphFPSNum());
		mRenderer.setYAxisMin(0);
		// The Y range starts as 0 to 1500; updateData calls resetAxis after each update.
		mRenderer.setYAxisMax(1500);

		// 不显示图例
		mRenderer.setShowLegend(false);
		// A single series renderer with line width 4 and no legend entry draws the one series.
		XYSeriesRenderer datastreamRenderer = new XYSeriesRenderer();
		datastreamRenderer.setShowLegendItem(false);
		datastreamRenderer.setLineWidth(4);
		mRenderer.addSeriesRenderer(datastreamRenderer);
	}

	public void updateData(List<StreamDataInfo> data) {
		// Null or empty input leaves the current chart untouched.
		if (data == null || data.isEmpty())
			return;

		synchronized (mXYSeries) {
			// Only the last size values are plotted: with a range of 100 and 130 values, len is
			// 30, so items 30 to 129 are added at x 0 to 99 (offset 0); with 60 values, len is 0
			// and x runs from 0 to 59.
			int size = mRenderer.getXGridRange();
			long offset = mTimes > size ? mTimes - size : 0;
			// The series is rebuilt from scratch on each update rather than appended to.
			mXYSeries.clear();
			int len = data.size();
			if (len > size)
				len = len - size;
			else
				len = 0;
			for (int i = len; i < data.size(); i++) {
				mXYSeries.add(i + offset - len, data.get(i).getValue());
			}
		}
		// The axes are recomputed and the view repainted outside the lock.
		DataStreamUpdatingUtils.resetAxis(mRenderer, mXYSeries, mTimes);
		mGraphicalView.repaint();
	}

	public void show() {
		mContainer.setVisibility(View.VISIBLE);
		// The chart's refresh timer runs only while the chart is shown.
		mChart.startTimer();
	}

	public boolean isShowing() {
		return mContainer.getVisibility() == View.VISIBLE;
	}

	public void hide() {
		mContainer.setVisibility(View.GONE);
		// Hiding also empties the series, so the next show starts blank until updateData is called
		// again.
		clear();
		mChart.stopRefreshTimer();
	}

	private void clear() {
		synchronized (mXYSeries) {
			mXYSeries.clear();
		}
		mGraphicalView.repaint();
	}

	@Override
	public void onClick(View v) {

	}
}
