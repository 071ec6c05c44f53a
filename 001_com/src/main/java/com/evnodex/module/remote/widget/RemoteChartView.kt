/*
 * Draws one XY data series as a chart inside a FrameLayout. setData copies the (x, y) pairs into
 * an XYSeries while tracking the smallest and largest y, and widens a flat range. It then passes
 * the series to updateView, which builds a DataStreamSeriesRenderer with those bounds and one
 * series renderer, and adds a new DataStreamGraphicalView. Each setData call adds one more child
 * view.
 */
package com.evnodex.module.remote.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.renvenix.achartengineslim.DataStreamGraphicalView
import com.renvenix.achartengineslim.chart.AbstractChart
import com.renvenix.achartengineslim.chart.DataStreamChart
import com.renvenix.achartengineslim.model.XYSeries
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer
import com.renvenix.achartengineslim.renderer.DefaultRenderer
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer
import com.renvenix.x431.diag.R

class RemoteChartView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * The bounds of the data given to the last setData call; each call resets them.
     */
    private var min: Double? = null
    private var max: Double? = null

    private fun updateView(series: XYSeries) {
        val mDataStreamSeriesRenderer = DataStreamSeriesRenderer()
        mDataStreamSeriesRenderer.setOrientation(DefaultRenderer.Orientation.HORIZONTAL)
        mDataStreamSeriesRenderer.setXAxisMin(0.0)
        // The X range depends only on the number of points, not on their x values: 5 points give
        // 0..6.
        mDataStreamSeriesRenderer.setXAxisMax((series.itemCount + 1).toDouble())
        // The minimum is floored and the maximum rounded up, e.g. 3.7..8.4 gives 3.0..9.0; with no
        // data both axes are 0.
        mDataStreamSeriesRenderer.setYAxisMin(min?.let { Math.floor(it) } ?: 0.0)
        mDataStreamSeriesRenderer.setYAxisMax(max?.let { Math.ceil(it) } ?: 0.0)
        mDataStreamSeriesRenderer.setXLabels(0)
        mDataStreamSeriesRenderer.setYLabels(4)
        mDataStreamSeriesRenderer.setShowGrid(false)
        mDataStreamSeriesRenderer.setXLabelsAlign(Paint.Align.CENTER)
        mDataStreamSeriesRenderer.setLabelsTextSize(15f)
        mDataStreamSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT)
        mDataStreamSeriesRenderer.setApplyBackgroundColor(true)
        mDataStreamSeriesRenderer.setChartTitle(series.title)
        val scaleRenderer = XYSeriesRenderer()
        scaleRenderer.setColor(ContextCompat.getColor(context, R.color.color_theme_x10_pro))
        scaleRenderer.setFillPoints(true)
        scaleRenderer.setDisplayChartValues(true)
        scaleRenderer.setChartValuesTextAlign(Paint.Align.CENTER)
        scaleRenderer.setChartValuesSpacing(10f)
        scaleRenderer.setChartValuesTextSize(15f)
        scaleRenderer.setDisplayChartValuesDistance(30)
        mDataStreamSeriesRenderer.addSeriesRenderer(scaleRenderer)
        // The chart is cast to AbstractChart for the view constructor.
        val dataStreamChart = DataStreamChart(mDataStreamSeriesRenderer, series)
        addView(
            DataStreamGraphicalView(
                context, dataStreamChart as AbstractChart
            )
        )
    }

    /**
     * With empty data, min and max stay null, so both Y bounds fall back to 0.
     */
    fun setData(title: String, data: List<Pair<Double, Double>>) {
        val series = XYSeries(title)
        // Both bounds are cleared first, so bounds from an earlier call never carry over.
        min = null
        max = null
        data.forEach {
            series.add(it.first, it.second)
            // The first point sets both bounds and later points widen them, e.g. y values 4, 2, 7
            // end with min 2 and max 7.
            if (min == null) {
                min = it.second
                max = min
            } else {
                min = min!!.coerceAtMost(it.second)
                max = max!!.coerceAtLeast(it.second)
            }
        }
        // This is also true for empty data: both bounds are null, and min?.plus(1) keeps max null.
        // When every y is 3, the range becomes 3..4.
        if (min == max) {
            //当y值都相同时，自动设置一个范围
            max = min?.plus(1)
        }
        updateView(series)
    }
}
