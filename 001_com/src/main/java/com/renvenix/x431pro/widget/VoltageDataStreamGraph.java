/*
 * Draws a scrolling voltage line chart inside a given RelativeLayout. The constructor builds a
 * renderer and a series, wraps them in a chart and a graphical view, and attaches that view to the
 * container. The renderer and series stay shared with the chart, so each update method changes
 * them, recomputes the X window through resetAxis and repaints. Points are either appended one at
 * a time or rebuilt from a list with a cursor index, and times carries the next X position across
 * all of these calls.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.chart.AbstractChart;
import com.renvenix.achartengineslim.chart.DataStreamChart;
import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.text.NumberFormat;
import java.util.ArrayList;

/*
 * 数据流的电压的表图
 */
public class VoltageDataStreamGraph {
	// 内容界面
	private RelativeLayout mContainer;
	// 显示图案的画布
	private DataStreamGraphicalView mGraphicalView;
	// 显示的图表
	private AbstractChart mChart;
	// 图表绘制类
	private DataStreamSeriesRenderer mRender;
	// 绘制一行数据的类
	private XYSeries mDataset;
	// 上下文
	private Context mContext;
	/**
	 * Next X value to assign; it is also the count that decides when the series is trimmed and the
	 * X window shifts.
	 */
	private int times;// 在第几个点
	/**
	 * Static, so when the list-driven update changes it, the window size changes for every
	 * instance.
	 */
	private static int MAX_X_LABEL_COUNT = 200;
	private int[] mGraphMargin = { 20, 100, 20, 100 };// 页边距，上左下右

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param lay
	 *            内容布局，用于将画布显示在此界面上
	 */
	public VoltageDataStreamGraph(Context context, RelativeLayout lay) {
		mContext = context;
		mContainer = lay;

		mRender = new DataStreamSeriesRenderer();
		mDataset = new XYSeries("");
		initRenderer();
		mDataset = new XYSeries("电压");
		// The chart keeps references to mRender and mDataset, so later changes to them appear
		// after a repaint.
		mChart = new DataStreamChart(mRender, mDataset);
		mGraphicalView = new DataStreamGraphicalView(mContext, mChart);
		// The graphical view fills the whole container, so showing or hiding the container shows
		// or hides the chart.
		mContainer.addView(mGraphicalView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

	}

	/**
	 * 图表绘制的属性
	 */
	private void initRenderer() {

		mRender = new DataStreamSeriesRenderer(); // 图纸
		if (GDApplication.is_matco_DefaultTheme()) {
			mRender.setBackgroundColor(Color.TRANSPARENT);
		} else {
			mRender.setBackgroundColor(Color.WHITE);
		}
		mRender.setApplyBackgroundColor(true);
		mRender.setAxisTitleTextSize(16); // xy轴标题字体大小
		mRender.setChartTitleTextSize(16); // 标题字体的大小
		mRender.setLabelsTextSize(15); // 坐标轴文字大小，一般字号比xy轴标题要小点
		mRender.setLegendTextSize(15); // 图例文字的大小
		mRender.setPointSize(5); // 点的大小
		mRender.setMargins(mGraphMargin); // 页边距，上左下右

		if (GDApplication.is_matco_DefaultTheme()) {
			mRender.setLabelsColor(Color.WHITE);// 坐标文字
			mRender.setXLabelsColor(Color.WHITE);
			mRender.setYLabelsColor(Color.WHITE);
			mRender.setGridColor(Color.WHITE);
			mRender.setAxesColor(Color.WHITE);
		} else {
			mRender.setLabelsColor(Color.BLACK);
			mRender.setYLabelsColor(Color.argb(
					mContext.getResources().getInteger(
							R.integer.graph_YLables_alpha),
					mContext.getResources().getInteger(
							R.integer.graph_YLables_red),
					mContext.getResources().getInteger(
							R.integer.graph_YLables_green),
					mContext.getResources().getInteger(
							R.integer.graph_YLables_blue)));
			mRender.setXLabelsColor(Color.argb(
					mContext.getResources()
							.getInteger(R.integer.graph_XLables_alpha),
					mContext.getResources().getInteger(
							R.integer.graph_XLables_red),
					mContext.getResources().getInteger(
							R.integer.graph_XLables_green),
					mContext.getResources().getInteger(
							R.integer.graph_XLables_blue)));
			mRender.setGridColor(Color.BLACK);
			mRender.setAxesColor(Color.BLACK);
		}

		mRender.setDynamicShowOverrideText(true);
		mRender.setAxesColor(Color.BLACK);
		mRender.setShowGrid(true);// 显示网格

		mRender.setYLabelsAlign(Paint.Align.RIGHT); // 将Y轴刻度尺向右对齐，默认为向左对齐

		// 设置Y轴的刻度数
		int mYLabelCount = 8;
		mRender.setYLabels(mYLabelCount);
		int mYCrossCount = 2;
		mRender.setYInnerLabels(mYCrossCount);

		// y轴label旋转角度
		mRender.setYLabelsAngle(0.0f);
		// 设置Y轴label格式
		NumberFormat nf = NumberFormat.getInstance();// 取得默认数字格式
		// Grouping is off so Y labels print without thousands separators.
		nf.setGroupingUsed(false);
		mRender.setYLabelFormat(nf);

		// 设置上色范围
		mRender.setShowColorRect(true);
		// Packed ARGB colours for the two shaded bands: alpha in the top byte, then red, green and
		// blue.
		mRender.setColorTop((111 << 24) | (76 << 16) | (73 << 8) | 244);
		mRender.setColorBottom((79 << 24) | (1 << 16) | (106 << 8) | 222);

		double[] topRange = { 14.8, 13.2 };
		double[] bottomRange = { 12.8, 11.8 };

		// Each range is a pair of Y values, larger first, bounding one shaded band inside the
		// fixed 8 to 16 Y axis.
		mRender.setTopRange(topRange);
		mRender.setBottomRange(bottomRange);

		// x轴标尺label精确度
		NumberFormat xnf = NumberFormat.getInstance();
		// X labels show whole point indexes only.
		xnf.setMaximumFractionDigits(0);
		mRender.setXLabelFormat(xnf);
		// x轴label旋转角度
		mRender.setXLabelsAngle(0.0f);

		mRender.setXAxisMin(0); // X轴最小值
		mRender.setXAxisMax(10); // X轴最大值

		// 设置X轴的label个数
		int mXLabelCount = 8;
		mRender.setXLabels(mXLabelCount);

		// y轴可以显示的最小值和最大值
		mRender.setYAxisMin(8);
		mRender.setYAxisMax(16);
		mRender.setShowLegend(false);// 不显示图例
		XYSeriesRenderer r = new XYSeriesRenderer();

		r.setShowLegendItem(false);
		r.setLineWidth(3);
		mRender.addSeriesRenderer(r);
	}

	/**
	 * 显示图
	 */
	public void show() {
		mContainer.setVisibility(View.VISIBLE);
		mGraphicalView.repaint();

	}

	/**
	 * 更新数据值
	 * 
	 * @param value
	 */
	public void updata(double value) {
		// Example: the 201st call adds x=200, and times becomes 201, which exceeds 200. The oldest
		// point is then removed, so the series keeps 200 points.
		mDataset.add(times++, value);
		if (times > MAX_X_LABEL_COUNT) {
			mDataset.remove(0);
		}

		resetAxis(mRender, mDataset);
		mGraphicalView.repaint();

	}

	/**
	 * 更新数据群及游标
	 * 
	 * @param curIndex
	 * @param listData
	 */
	public void updata(long curIndex, ArrayList<BasicDataStreamBean> listData) {
		// The list length sets the window size, so the chart shows as many points as the caller
		// keeps.
		if (MAX_X_LABEL_COUNT != listData.size()) {
			MAX_X_LABEL_COUNT = listData.size();
		}
		// Example: size 100 and curIndex 150 give x values 50 to 149 from list items 0 to 99. With
		// curIndex 40, x runs 0 to 39 from the first 40 items.
		if (curIndex > MAX_X_LABEL_COUNT) {
			mDataset.clear();
			for (int i = 0; i < MAX_X_LABEL_COUNT; i++) {
				mDataset.add(
						curIndex - MAX_X_LABEL_COUNT + i,
						listData.get(i).getDbValue());
			}
		} else {
			mDataset.clear();
			for (int i = 0; i < curIndex; i++) {
				mDataset.add(i, listData.get(i).getDbValue());
			}
		}
		// times must match the cursor so that resetAxis and later single-point updates continue
		// from it.
		times = (int) curIndex;
		resetAxis(mRender, mDataset);
		mGraphicalView.repaint();
	}

	/**
	 * 重置坐标系
	 */
	private void resetAxis(DataStreamSeriesRenderer renderer, XYSeries dataset) {
		// Example: times 5 gives 6, which is raised to the minimum of 30 so early data is not
		// stretched across the width. With times 250 and a window of 200, X runs from 50 to 251.
		double maxX = times + 1;
		if (maxX <= 30) {
			maxX = 30;
		}
		renderer.setXAxisMax(maxX);
		if (times > MAX_X_LABEL_COUNT) {
			renderer.setXAxisMin(maxX - MAX_X_LABEL_COUNT - 1);
		} else {
			renderer.setXAxisMin(0);
		}
		renderer.setXGridRange(10);
		renderer.setXLabels(10);
	}

	/**
	 * 清空数据，只保留最后一个点
	 */
	public void clear() {
		// Locks on the series while its last value is read and its points are replaced.
		synchronized (mDataset) {
			if (times > 1) {
				// Once trimming has happened, the value read is at index MAX_X_LABEL_COUNT-1;
				// otherwise it is at times-1.
				double v = times > MAX_X_LABEL_COUNT ? mDataset
						.getY(MAX_X_LABEL_COUNT - 1) : mDataset.getY(times - 1);
				mDataset.clear();
				// Leaves a single point at x=0 with times at 1, so the next append lands at x=1.
				times = 0;
				mDataset.add(times++, v);
			} else {

				// With one point or none there is nothing to drop, and no repaint happens.
				return;
			}
		}
		mGraphicalView.repaint();
	}

	/**
	 * 获取视图
	 */
	public Bitmap toBitmap() {
		Bitmap mBitmap = null;
		if (mContainer != null) {
			// Turning the cache off and then on discards the old bitmap, so the capture reflects
			// the current chart.
			mContainer.setDrawingCacheEnabled(false);
			if (!mContainer.isDrawingCacheEnabled())
				mContainer.setDrawingCacheEnabled(true);
			if (mRender.isApplyBackgroundColor())
				mContainer.setDrawingCacheBackgroundColor(mRender
						.getBackgroundColor());
			mContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
			// Returns the container's drawing-cache bitmap, filled with the chart's background
			// colour when that colour is applied.
			mBitmap = mContainer.getDrawingCache();
			return mBitmap;
		}
		return null;
	}

}
