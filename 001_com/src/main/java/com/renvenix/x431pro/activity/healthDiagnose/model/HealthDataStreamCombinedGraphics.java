/*
 * Draws live data-stream trends into a caller-supplied FrameLayout. It uses either a single-stream
 * chart with draggable max/min reference lines, or a combined chart that overlays several streams,
 * each with its own Y axis. resetDataToShow rebuilds the views and renderers for a given stream
 * count. updateDataStream, or updateData for one stream, then copies the newest window of samples
 * into XYSeries and recomputes the axes through DataStreamUpdatingUtils. A Handler loop started by
 * refreshChart or show invalidates the view every 100 ms until hide removes its messages. In
 * single mode, the reference line values are kept in mMaxLineValue and mMinLineValue, and a newest
 * sample outside them plays a warning sound.
 */
package com.renvenix.x431pro.activity.healthDiagnose.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.chart.AbstractChart;
import com.renvenix.achartengineslim.chart.CombineDataStreamChart;
import com.renvenix.achartengineslim.chart.DataStreamChart;
import com.renvenix.achartengineslim.model.XYMultipleSeriesDataset;
import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.DefaultRenderer;
import com.renvenix.achartengineslim.renderer.XYMultipleSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;
import com.renvenix.android.widget.SlideGaugeLayout;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.datastream.ChartWrapper;
import com.renvenix.x431pro.activity.diagnose.datastream.DiagnoseGraphTouchUtil;
import com.renvenix.x431pro.activity.diagnose.datastream.ReferenceLineLayer;
import com.renvenix.x431pro.activity.diagnose.datastream.SingleLargeGraph;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.DataStreamUpdatingUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implement realtime chart trends for data streams
 */
public class HealthDataStreamCombinedGraphics implements DiagnoseGraphTouchUtil.OnDiagnoseGraphTouchUtilListener, ReferenceLineLayer.OnLineLayerCursorChangeListener {

    /**
     * The view currently attached to mContainer. It is replaced on every rebuild, so callers of
     * getGraphView must fetch it again after resetDataToShow or changeStreamNumber.
     */
    private DataStreamGraphicalView mGraphicalView;

    /**
     * Runs the repaint loop with message code 0; removing pending code-0 messages stops the loop.
     */
    private Handler mHandler;

    /**
     * Number of streams the current layout was built for. It is never 0, because resetDataToShow
     * maps 0 to 1, and the value 1 selects the single-chart path throughout the class.
     */
    private int mStreamCount;

    /**
     * Renderer for the single-stream chart. Only initSingleGraphView creates it, and updateData
     * and the Y-axis getters read it.
     */
    private DataStreamSeriesRenderer mDSRenderer;

    /**
     * series set
     */
    private XYSeries mXYSeries;
    /**
     * Combined-mode dataset with one series per stream, in the same order as the input lists and
     * the series renderers.
     */
    private XYMultipleSeriesDataset mDataSet;
    private XYMultipleSeriesRenderer mRenderer;

    /**
     * Replaced on every combined rebuild; the previous instance is cancelled first.
     */
    private Timer mTimer;
    private TimerTask timerTask;
    private Context mContext;
    /**
     * Plays the warning sound
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Y-axis side for series index i when there are fewer than five streams: two left, two right,
     * repeating. The tables hold eight entries, so layouts index at most eight streams.
     */
    private static Align[] yAxisAlignTable = { Align.LEFT, Align.LEFT, Align.RIGHT, Align.RIGHT, Align.LEFT,
            Align.LEFT, Align.RIGHT, Align.RIGHT };

    /**
     * Used for five or more streams: the first four axes go on the left and the rest on the right,
     * which matches the 210 px margins chosen in initRenderer.
     */
    private static Align[] yAxisAlignTable8 = { Align.LEFT, Align.LEFT, Align.LEFT, Align.LEFT, Align.RIGHT,
            Align.RIGHT, Align.RIGHT, Align.RIGHT };

    /**
     * Y-label alignment per series index, alternating right and left.
     */
    private static Align[] yLabelsAlignTable = { Align.RIGHT, Align.LEFT, Align.RIGHT, Align.LEFT, Align.RIGHT,
            Align.LEFT, Align.RIGHT, Align.LEFT };

    /**
     * Is it allowed to zoom in on the coordinates
     */
    private boolean isAllowChangeXGrid = false;

    /**
     * Is Set Max/Min
     */
    private boolean isSetMaxMin = false;

    /**
     * Line identifiers passed to ReferenceLineLayer and received back in OnLineLayerCursorChanged,
     * telling the max line (1) from the min line (2).
     */
    private final int mNoMaxLine = 1;
    private final int mNoMinLine = 2;

    /**
     * Latest time value given to updateData, used as the right edge of the X window.
     */
    private long mTimes;

    /**
     * Reference line values after rounding through mRefLineLayer.mDF. They stay 0 until SetMaxMin
     * or a cursor drag sets them.
     */
    private double mMaxLineValue = 0;
    private double mMinLineValue = 0;

    private ReferenceLineLayer mRefLineLayer;
    private SlideGaugeLayout mRefLineGaugeLayout;

    /**
     * Single-chart margins in the order top, left, bottom, right, the same order initRenderer
     * passes to setMargins. The constructor replaces the top value with 30 dp. The left and right
     * values also pad the reference line layer.
     */
    private int[] mGraphMargin = new int[] { 30, 60, 20, 60 };

    /**
     * Pairs the single chart view with its renderer. It is given to the reference line layer as
     * its measure subject and passed to every reference line call.
     */
    private ChartWrapper mChartWrapper;

    private FrameLayout mContainer;

    private SingleLargeGraph.OnSingleLargeGraphVisibleChangeListener mVisibleListener;

    /**
     * Current chart, single or combined; refreshChart starts its refresh timer and hide stops it.
     */
    private AbstractChart mChart;

    /**
     * The maximum Y value of the last time the Y-axis scale was drawn
     */
    private double mLatestRendererYMax;
    /**
     * The minimum Y value of the last time the Y-axis scale was drawn
     */
    private double mLatestRendererYMin;

    /**
     * Only stores the context and container and prepares the formatter. No chart exists until
     * resetDataToShow runs, so that call must come before refreshChart or show, which both use
     * mChart.
     */
    public HealthDataStreamCombinedGraphics(Context context, FrameLayout container) {
        // Invalidate the graph every 100 ms once started
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes other than 0 go to the default handler; code 0 is the repaint tick.
                if (msg.what != 0) {
                    super.handleMessage(msg);
                } else {
                    if (mGraphicalView != null) {
                        mGraphicalView.invalidate();
                    }
                    // Removing pending 0 messages before reposting keeps a single tick queued,
                    // even when refreshChart and SetMaxMin each send one.
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 100);
                }
            }
        };
        mContext = context;
        // Converts the top margin to pixels for the screen density; the other three entries stay
        // as raw pixel values.
        mGraphMargin[0] = (int) CommonUtils.dpToPixel(30.0f, context);
        mContainer = container;
        iniDecemalFormat();
    }

    /**
     * Allow to zoom the coordinate axis and set the XGrid
     */
    private void SetAllowChangeXGrid(boolean isAllow, DefaultRenderer mRenderer) {
        // Only installs a touch helper; passing false leaves any touch listener already on the
        // container in place.
        isAllowChangeXGrid = isAllow;
        if( isAllowChangeXGrid ) {
            DiagnoseGraphTouchUtil util = new DiagnoseGraphTouchUtil();
            util.setDefaultRenderer(mRenderer);
            util.setLestMoveDis(10f);
            util.setOnDiagnoseGraphTouchUtilListener(this);
            mContainer.setOnTouchListener(util);
        }
    }

    /**
     * Pattern with at most two fraction digits.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");
    /**
     * Initialize the decimal digit extraction
     */
    private void iniDecemalFormat() {
        // Turns grouping off and forces '.' as the decimal separator, so the output does not
        // depend on the device locale; for example, 1234.567 formats as "1234.57".
        decimalFormat.setGroupingUsed(false);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        dfs.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(dfs);
    }

    /**
     * Set the listener notified when the graph visibility changes
     */
    public void setOnGraphVisibleChangedListener(SingleLargeGraph.OnSingleLargeGraphVisibleChangeListener listener) {
        mVisibleListener = listener;
    }

    /**
     * Rebuilds the chart for dataStreamSize streams, treating 0 as 1. All child views of the
     * container are removed first, so the old view and reference layer are detached before new
     * ones are added.
     */
    public void resetDataToShow(int dataStreamSize, boolean isAllowChangeXGrid) {
        mContainer.removeAllViews();
        mStreamCount = dataStreamSize == 0 ? 1 : dataStreamSize;
        // Calculate standard graphics, depending on the number of data streams
        if( mStreamCount == 1 ) {
            initSingleGraphView(isAllowChangeXGrid);
        } else {
            // reset max/min reference line
            if( mRefLineLayer != null ) {
                isSetMaxMin = false;
                mRefLineLayer.resetReferenceLine(false);
            }
            // Calculate standard graphics, depending on the number of data streams
            initCombinedGraphView(isAllowChangeXGrid);
        }
    }

    /**
     * Initialize the chart and set the parameters.
     */
    public void initSingleGraphView(boolean isAllowChangeXGrid) {
        // Creates a fresh renderer and series, so earlier samples and Y labels are dropped. The
        // chart, the view, the wrapper and the reference layer are then built around these same
        // two objects.
        mDSRenderer = new DataStreamSeriesRenderer();
        mXYSeries = new XYSeries("");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mGraphicalView.repaint();
            }
        };

        // Besides styling, this also records the initial Y range in mLatestRendererYMin and
        // mLatestRendererYMax.
        initDataStreamSeriesRenderer();
        mChart = new DataStreamChart(mDSRenderer, mXYSeries);
        mGraphicalView = new DataStreamGraphicalView(mContext, mChart);
        mChartWrapper = new ChartWrapper(mGraphicalView, mDSRenderer);

        // add chart
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContainer.addView(mGraphicalView, params);
        // add line layer
        mRefLineGaugeLayout = (SlideGaugeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layer_reference_line, null);
        // Padding by the chart's left and right margins keeps the reference layer the same width
        // as the plot area.
        mRefLineGaugeLayout.setPadding(mGraphMargin[1], 0, mGraphMargin[3], 0);
        mContainer.addView(mRefLineGaugeLayout, params);
        // Set the object to be measured as a chart
        mRefLineGaugeLayout.setMeasureSubject(mChartWrapper);
        mRefLineLayer = new ReferenceLineLayer(mRefLineGaugeLayout, mContext);
        mRefLineLayer.resetReferenceLine(false);
        mRefLineLayer.setOnLineLayerCursorChangeListener(this);

        // Each rebuild creates a new player, so the previous one is released first.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, and playSounds
        // calls start on this field.
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.waring);
        SetAllowChangeXGrid(isAllowChangeXGrid, mDSRenderer);
    }

    /**
     * Initialize the chart and set the parameters.
     */
    private void initCombinedGraphView(boolean isAllowChangeXGrid) {
        // The renderer is sized for mStreamCount Y scales, one per series.
        mRenderer = new XYMultipleSeriesRenderer(mStreamCount);
        mDataSet = new XYMultipleSeriesDataset();
        mChart = new CombineDataStreamChart(mRenderer, mDataSet);

        mGraphicalView = new DataStreamGraphicalView(mContext, mChart);

        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mGraphicalView.repaint();
            }
        };
        initRenderer(mRenderer);
        // Series count must equal the series-renderer count, because updateDataStream addresses
        // the dataset and the renderer by the same index i.
        initSeries();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContainer.addView(mGraphicalView, params);
        SetAllowChangeXGrid(isAllowChangeXGrid, mRenderer);
    }

    public boolean isShowing(){
        return mContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Initialization chart renderer
     */
    private void initRenderer(XYMultipleSeriesRenderer renderer) {
        renderer.setAntialiasing(true);
        renderer.setBackgroundColor(Color.TRANSPARENT);
        renderer.setApplyBackgroundColor(true);

        renderer.setLegendTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                mContext.getResources().getDisplayMetrics()));

        renderer.setAxisTitleTextSize(20);
        renderer.setChartTitleTextSize(20);
        renderer.setLabelsTextSize(20);

		/*set margin*/

        int rightMargin = 70;
        int leftMargin = 70;

        // With 1 to 4 streams both sides use 70 px. With 5 or 6 streams the left widens to 210 for
        // its four axes, and with 7 or 8 the right widens too. For example, 6 streams give {30,
        // 210, 30, 70}.
        if( mStreamCount > 4 ) {
            leftMargin = 210;
            if (mStreamCount > 6) {
                rightMargin = 210;
            }
        }

        renderer.setMargins(new int[] {30, leftMargin, 30, rightMargin});
        renderer.setmLegendMarginTop(60);

        // set whether the value of the form spreads beyond the scope of the image, that is, the X axis and Y axis range calculated by the program.
        renderer.setDynamicShowOverrideText(true);

        renderer.setXAxisColor(Color.argb(mContext.getResources().getInteger(R.integer.combined_graph_Xaxes_alpha),
                mContext.getResources().getInteger(R.integer.combined_graph_Xaxes_red),
                mContext.getResources().getInteger(R.integer.combined_graph_Xaxes_green),
                mContext.getResources().getInteger(R.integer.combined_graph_Xaxes_blue)));
        renderer.setAxesColor(Color.BLACK);
        renderer.setYAxisColor(Color.BLACK);
        renderer.setLabelsColor(Color.BLACK);
        renderer.setXLabelsColor(Color.argb(mContext.getResources().getInteger(R.integer.combined_graph_XLables_alpha),
                mContext.getResources().getInteger(R.integer.combined_graph_XLables_red),
                mContext.getResources().getInteger(R.integer.combined_graph_XLables_green),
                mContext.getResources().getInteger(R.integer.combined_graph_XLables_blue)));
        renderer.setGridColor(Color.argb(mContext.getResources().getInteger(R.integer.combined_graph_grid_alpha),
                mContext.getResources().getInteger(R.integer.graph_axes_red),
                mContext.getResources().getInteger(R.integer.graph_axes_green),
                mContext.getResources().getInteger(R.integer.graph_axes_blue)));

        renderer.setXLabels(18);
        renderer.setInnerXLabels(10);
        renderer.setYLabels(6);
        renderer.setYInnerLabels(5);
        renderer.setYLabelsPadding(2);
        renderer.setXLabelsAngle(30f);

        // set whether to display the scale
        renderer.setShowTickMarks(false);

        // set background grid
        renderer.setShowGrid(true);
        renderer.setYAxisMin(0);
        renderer.setYAxisMax(6);

        renderer.setXAxisMin(0);
        // The X axis spans one window of getMaxGraphFPSNum() points, the same count that resetData
        // keeps per series.
        renderer.setXAxisMax(GraphConfiguration.getMaxGraphFPSNum());

        // XGrid = 'seconds'
        renderer.setXGridRange(GraphConfiguration.getMaxGraphFPSNum());

        // nf, without grouping, formats each series' Y labels; format drops fractions on X labels,
        // so for example 12.7 shows as 13.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        renderer.setXLabelFormat(format);

        // set whether to display the title
        renderer.setShowUnit(false);

        // Series i uses GraphConfiguration.getPaintColor(i) for both its line and its Y labels, so
        // each axis shares its line's color.
        for (int i = 0; i < mStreamCount; i++) {
            int paintColor = GraphConfiguration.getPaintColor(i);
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(paintColor);
            r.setLineWidth(4);

            renderer.setYLabelFormat(nf, i);
            renderer.setYLabelsColor(i, paintColor);
            // Fewer than five streams use the alternating table; five or more use the
            // left-then-right table.
            if (mStreamCount < 5) {
                renderer.setYAxisAlign(yAxisAlignTable[i], i);
            }else{
                renderer.setYAxisAlign(yAxisAlignTable8[i], i);
            }
            renderer.setYLabelsAlign(yLabelsAlignTable[i], i);
            renderer.addSeriesRenderer(r);
        }

    }

    /**
     * Initialize data
     */
    private void initSeries() {
        // One empty series per stream; resetTitleAndUnit fills in their titles on the first
        // update.
        for (int i = 0; i < mStreamCount; i++) {
            XYSeries mXYSeries = new XYSeries("");
            mDataSet.addSeries(mXYSeries);
        }

        // Repaints once, 100 ms after setup, on a separate thread; an interrupt only cuts the wait
        // short.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mGraphicalView.repaint();
            }
        }.start();

    }

    /**
     * Rebuilds with axis zooming enabled and restarts the repaint loop and chart timer.
     */
    public void changeStreamNumber(int number) {

        resetDataToShow(number, true);
        refreshChart();

    }

    public DataStreamGraphicalView getGraphView() {
        return mGraphicalView;
    }

    /**
     * Update image
     */
    public synchronized void updateDataStream(List<ArrayList<StreamDataInfo>> listAll, long times) {
        // listAll holds one history list per stream, oldest first, and times is the current X
        // position. A call with fewer lists than the current layout is ignored. A call with more
        // lists triggers a rebuild; for example, a layout for 2 that receives 3 lists is rebuilt
        // for 3 before drawing. The method is synchronized on this object, like unload.
        if( (listAll == null) || (listAll.size() < mStreamCount) ) {
            return;
        }

        // reset
        if( mStreamCount != listAll.size() ) {
            resetDataToShow(listAll.size(), true);
            refreshChart();
        }

        if( mStreamCount == 1 ) {
            updateData(listAll.get(0), times);
        } else {
            int listSize = 0; // The default index starts with zero.

            // listSize advances with i, so both name the same stream. The loop stops at the first
            // null or empty list, which leaves later series with their previous points.
            for (int i = 0; i < mStreamCount; i++,  listSize++) {
                XYSeries value = mDataSet.getSeriesAt(i);
                List<StreamDataInfo> dataStreamList = listAll.get(listSize);
                // If the list is empty, the drawing will be interrupted
                if( (dataStreamList == null) || dataStreamList.isEmpty() ) {
                    break;
                }
                // Only the newest sample decides the title, the unit and whether the stream is
                // drawn as text values.
                StreamDataInfo item = dataStreamList.get(dataStreamList.size() - 1);

                resetTitleAndUnit(mRenderer, value, i, item);
                if( mRenderer.getYLabelMap(i).size() != 0 ) {
                    // Clear stale Y labels before refreshing
                    mRenderer.getYLabelMap(i).clear();
                }
                // Determine whether to use text mode
                if( item.isSwitch() ) {
                    // reset Text Data
                    resetTextData(mRenderer.getYLabelMap(i), value, times, listAll.get(listSize));
                    DataStreamUpdatingUtils.resetTextDataStreamAxis(mRenderer, value, times, i);
                } else {
                    // reset Data
                    resetData(value, times, listAll.get(listSize));
                    DataStreamUpdatingUtils.resetAxis(mRenderer, value, times, i);
                }
            }
        }

        // A single repaint is requested after every series has been updated.
        mGraphicalView.repaint();
    }

    /**
     * reset data
     */
    private void resetData(XYSeries dataSet, double maxXGrid, List<StreamDataInfo> list) {
        // Keeps only the last getXGridRange() samples, placed so the newest sits just before
        // maxXGrid. Example: with range 100, 150 samples and maxXGrid 150, idxStart and xOffset
        // are both 50, so samples 50..149 go to X 50..149. With 30 samples and maxXGrid 30, they
        // go to X 0..29.
        dataSet.clear();
        // Control the beginning and the end of the data
        int idxStart;

        // Maximum range
        int idxMax = mRenderer.getXGridRange();
        int xOffset = (int) (maxXGrid > idxMax ? (maxXGrid - idxMax) : 0);
        int listSize = list.size();

        if( listSize > idxMax ) {
            idxStart = listSize - idxMax;
        } else {
            idxStart = 0;
        }

        for (int i = idxStart; i < listSize; i++) {
            dataSet.add(xOffset + i - idxStart, list.get(i).getValue());
        }
    }

    /**
     * Reset the data.
     */
    private void resetTextData(Map<String, Integer> textMap, XYSeries dataSet, double maxXGrid,
                               List<StreamDataInfo> list) {

        // Maximum range
        int idxMax = mRenderer.getXGridRange();

        // Uses the same windowing as resetData, but adds each sample's switch value as text
        // through addTextDataItem and the series' Y label map.
        dataSet.clear();
        int xOffset = (int) (maxXGrid > idxMax ? (maxXGrid - idxMax) : 0);
        int listSize = list.size();
        int idxStart = 0;

        if( listSize > idxMax ) {
            idxStart = listSize - idxMax;
        }
        for (int i = idxStart; i < listSize; i++) {
            DataStreamUpdatingUtils.addTextDataItem(dataSet, textMap, xOffset + i - idxStart,
                    list.get(i).getSwichValue() + "");
        }
    }

    /**
     * Update Series Title and Unit
     */
    private void resetTitleAndUnit(XYMultipleSeriesRenderer mRenderer, XYSeries value, int index, StreamDataInfo item) {
        // The legend title becomes the trimmed title, the latest value and the unit, joined by
        // single spaces; the unit also becomes that series' Y-axis title.
        String title = item.getTitle();
        String last = item.getValue() + "";
        String unit = item.getUnit();
        value.setTitle(title.trim() + " " + last + " " + unit);
        mRenderer.setYTitle(unit, index);
    }

    /**
     * Clean up the data.
     */
    private synchronized void unload() {
        // Uses mDataSet, timerTask and mChart, so it relies on a combined build having run. It
        // empties every series, draws the empty chart once, then cancels the repaint task and
        // stops the chart's refresh timer.
        for (int i = 0; i < mDataSet.getSeriesCount(); i++) {
            mDataSet.getSeriesAt(i).clear();
        }
        mGraphicalView.repaint();
        timerTask.cancel();
        mChart.stopRefreshTimer();
    }

    /**
     * hide
     */
    public void hide() {
        // Order: reset the utility state, hide the container, stop the tick loop, clear or stop
        // the chart, then hide the reference lines.
        DataStreamUpdatingUtils.resetUtilsValue();
        mContainer.setVisibility(View.GONE);
        mHandler.removeMessages(0);
        if (mDataSet != null) {
            unload();
        } else if (mChart != null) {
            mChart.stopRefreshTimer();
        }
        // Hide reference lines
        if( mRefLineLayer != null ) {
            mRefLineLayer.resetReferenceLine(false);
        }
        // Clearing the flag also stops the out-of-range alarm and line repositioning in
        // updateData.
        isSetMaxMin = false;
    }

    /**
     * show
     */
    public void show() {
        // Requires a chart already built by resetDataToShow.
        mContainer.setVisibility(View.VISIBLE);
        refreshChart();
    }

    /**
     * Refresh the image
     */
    public void refreshChart() {
        // Starts the 100 ms invalidate loop.
        mHandler.sendEmptyMessage(0);
        // start graphic rendering thread
        mChart.startTimer();
    }

    @Override
    public void OnSingleClickListener(View view) {
        if( mVisibleListener != null ) {
            if( mStreamCount == 1 ) {
                if( !isSetMaxMin && !GDApplication.is_matco()
                        && DataStreamUpdatingUtils.currentYLevel == DataStreamUpdatingUtils.MIN_Y_LEVEL ) {
                    mVisibleListener.onSingleLargeGraphVisibleChanged(false);
                    hide();
                }
            }
        }
    }
    /**
     * Whether the maximum and minimum reference lines are set
     */
    public boolean IsSettingMaxMin(){
        return isSetMaxMin;
    }
    /**
     * Get the last (latest) maximum value
     */
    public double getMaxLineValue(){
        return mMaxLineValue;
    }
    /**
     * Get the latest minimum value
     */
    public double getMinLineValue(){
        return mMinLineValue;
    }
    /**
     * Set the maximum and minimum values
     */
    public void SetMaxMin(double max, double min){

        // Shows the reference lines and stores both values with bNeedCheck false, so neither value
        // is clamped against the other. It then positions the lines and sets the flag. updateData
        // calls this again whenever the Y range changes, so the lines follow the rescaled axis.
        mRefLineLayer.resetReferenceLine(true);

        setMaxLineValue(max, true, false);
        setMinLineValue(min, true, false);

        mRefLineLayer.SetMaxMin(mChartWrapper, max, min);
        isSetMaxMin = true;
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Set the maximum value
     * @param value Maximum value
     * @param bNeedSetLine Is the reference line needed to be set
     * @param bNeedCheck Whether the minimum and maximum values need to be compared
     */
    private void setMaxLineValue(double value, boolean bNeedSetLine, boolean bNeedCheck){
        // Rounds through the layer's formatter and parses the result back, so the stored value has
        // the shown precision. Double.parseDouble throws unless mDF produces '.'-separated digits.
        double currentValue = Double.parseDouble(mRefLineLayer.mDF.format(value));
        /**
         * If it has been set and needs to be checked,
         * it is verified that the maximum value is greater than the current minimum value, otherwise the currently set value is the minimum value
         * */
        if(isSetMaxMin && bNeedCheck) {
            // Example: with the min at 20, dragging the max to 15 stores 20, so the max never
            // drops below the min. The negated test also catches NaN.
            if ( ! (currentValue > mMinLineValue) ) {
                currentValue = mMinLineValue;
            }
        }
        mMaxLineValue = currentValue;
        if(bNeedSetLine) {


            // This is the same call pair used for the min line, differing only in the line
            // identifier.
            mRefLineLayer.checkValueCanShow(mChartWrapper, mNoMaxLine, currentValue);
            mRefLineLayer.setReferenceLineValue(mChartWrapper, currentValue, mNoMaxLine, true);
        }
    }

    /**
     * Set the minimum value
     * @param value Minimum value
     * @param bNeedSetLine Is the reference line needed to be set
     * @param bNeedCheck Whether the minimum and maximum values need to be compared
     */
    private void setMinLineValue(double value, boolean bNeedSetLine, boolean bNeedCheck){
        double currentValue = Double.parseDouble(mRefLineLayer.mDF.format(value));
        /**
         * If it has been set and needs to be checked,
         * it is verified that the minimum value is less than the current maximum value, otherwise the currently set value is the maximum value
         * */
        if(isSetMaxMin && bNeedCheck) {
            // Example: with the max at 80, dragging the min to 90 stores 80, so the min never
            // rises above the max.
            if ( ! (currentValue < mMaxLineValue) ) {
                currentValue = mMaxLineValue;
            }
        }
        mMinLineValue = currentValue;
        if(bNeedSetLine) {


            mRefLineLayer.checkValueCanShow(mChartWrapper, mNoMinLine, currentValue);
            mRefLineLayer.setReferenceLineValue(mChartWrapper, currentValue, mNoMinLine, true);

        }
    }

    /**
     * Initialization chart renderer
     */
    private void initDataStreamSeriesRenderer() {

        // The background depends on the GDApplication.is_matco() check.
        if( GDApplication.is_matco() ) {
            mDSRenderer.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mDSRenderer.setBackgroundColor(Color.WHITE);
        }
        mDSRenderer.setApplyBackgroundColor(true);
        mDSRenderer.setAxisTitleTextSize(16);
        mDSRenderer.setChartTitleTextSize(16);
        mDSRenderer.setLabelsTextSize(16);
        mDSRenderer.setLegendTextSize(15);
        mDSRenderer.setPointSize(5f);
        // Shares the mGraphMargin array, so these margins match the padding given to the reference
        // line layer.
        mDSRenderer.setMargins(mGraphMargin);
        mDSRenderer.setShowLabels(true);
        // set whether the value of the form spreads beyond the scope of the image, that is, the X axis and Y axis range calculated by the program.
        mDSRenderer.setDynamicShowOverrideText(true);

        mDSRenderer.setAxesColor(Color.argb(mContext.getResources().getInteger(R.integer.graph_axes_alpha),
                mContext.getResources().getInteger(R.integer.graph_axes_red),
                mContext.getResources().getInteger(R.integer.graph_axes_green),
                mContext.getResources().getInteger(R.integer.graph_axes_blue)));

        mDSRenderer.setGridColor(Color.argb(mContext.getResources().getInteger(R.integer.graph_grid_alpha),
                mContext.getResources().getInteger(R.integer.graph_grid_red),
                mContext.getResources().getInteger(R.integer.graph_grid_green),
                mContext.getResources().getInteger(R.integer.graph_grid_blue)));

        if( GDApplication.is_matco_DefaultTheme() ) {
            mDSRenderer.setLabelsColor(Color.WHITE);
            mDSRenderer.setXLabelsColor(Color.WHITE);
            mDSRenderer.setYLabelsColor(Color.WHITE);
        } else {
            mDSRenderer.setLabelsColor(Color.BLACK);
            mDSRenderer.setYLabelsColor(Color.argb(mContext.getResources().getInteger(R.integer.graph_YLables_alpha),
                    mContext.getResources().getInteger(R.integer.graph_YLables_red),
                    mContext.getResources().getInteger(R.integer.graph_YLables_green),
                    mContext.getResources().getInteger(R.integer.graph_YLables_blue)));
            mDSRenderer.setXLabelsColor(Color.argb(mContext.getResources().getInteger(R.integer.graph_XLables_alpha),
                    mContext.getResources().getInteger(R.integer.graph_XLables_red),
                    mContext.getResources().getInteger(R.integer.graph_XLables_green),
                    mContext.getResources().getInteger(R.integer.graph_XLables_blue)));
        }

        // other
        mDSRenderer.setShowGrid(true);
        mDSRenderer.setYLabelsAlign(Align.RIGHT);
        mDSRenderer.setYLabels(6);
        mDSRenderer.setYInnerLabels(5);
        mDSRenderer.setYLabelsAngle(0.0f);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        mDSRenderer.setYLabelFormat(nf);

        // set whether to display the scale
        mDSRenderer.setShowTickMarks(false);

        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        mDSRenderer.setXLabelFormat(format);
        mDSRenderer.setXLabels(9);
        mDSRenderer.setYLabelsPadding(2);
        mDSRenderer.setXLabelsAngle(0.0f);

        // A window of getMaxGraphFPSNum() points, the same count that updateData keeps.
        mDSRenderer.setXAxisMin(0);
        mDSRenderer.setXAxisMax(GraphConfiguration.getMaxGraphFPSNum());
        // XGrid = 'seconds'
        mDSRenderer.setXGridRange(GraphConfiguration.getMaxGraphFPSNum());
        mDSRenderer.setYAxisMin(0);
        // Initial Y range of 0..1500, recorded below as the baseline for detecting later rescales.
        mDSRenderer.setYAxisMax(1500);

        mDSRenderer.setShowLegend(false);
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setShowLegendItem(false);
        r.setLineWidth(4);
        mDSRenderer.addSeriesRenderer(r);
        // Save the latest maximum value for reference line compensation
        mLatestRendererYMin = mDSRenderer.getYAxisMin();
        mLatestRendererYMax = mDSRenderer.getYAxisMax();
    }

    @Override
    public void onACTION_DOWNListener(View view, boolean bDown) {}

    @Override
    public void OnLineLayerCursorChanged(int noLine, double value) {
        if( noLine == mNoMaxLine ) {
            setMaxLineValue(value, true, true);
        } else if( noLine == mNoMinLine ) {
            setMinLineValue(value, true, true);
        }
    }

    /**
     * A null format falls back to the default-locale NumberFormat; text that fails to parse
     * returns 0.
     */
    private double stringToDouble(NumberFormat nf, String value){
        if(nf==null){
            nf = NumberFormat.getInstance(Locale.getDefault());
        }
        double mS = 0;
        try{
            Number mN = nf.parse(value);
            mS = mN.doubleValue();
        }catch(ParseException e){
            e.printStackTrace();
            return  0;
        }
        return mS;
    }

    public void updateData(List<StreamDataInfo> itemList, long times) {
        // Locks on mXYSeries, which updateDataStream reaches while already holding this object's
        // lock. The last getXGridRange() samples are placed so they end just before times.
        synchronized (mXYSeries) {
            // The time always increases
            mTimes = times;
            int maxXGrid = mDSRenderer.getXGridRange();

            // Control the beginning and the end of the data
            int idxStart;
            // Maximum range
            int idxMax = maxXGrid;

            // Example: with range 100 and times 250 the offset is 150; with 120 samples idxStart
            // is 20, so samples 20..119 land at X 150..249.
            long xOffset = (mTimes > idxMax) ? (mTimes - idxMax) : 0;

            // The series is cleared before the empty check, so a null or empty list leaves a blank
            // chart and returns without a repaint.
            mXYSeries.clear();
            if( itemList == null || itemList.isEmpty() ) {
                return;
            }

            itemList.get(itemList.size() - 1).getUnit();

            itemList.get(0).getTitle().trim();

            if( mDSRenderer.getYLabelMap().size() != 0 ) {
                // Clear stale Y labels before refreshing
                mDSRenderer.getYLabelMap().clear();
            }
            // Determine whether to use text mode
            if( itemList.get(0).isSwitch() ) {
                Map<String, Integer> textMap = mDSRenderer.getYLabelMap();
                int listSize = itemList.size();
                if( listSize > idxMax ) {
                    idxStart = listSize - idxMax;
                } else {
                    idxStart = 0;
                }
                for (int i = idxStart; i < listSize; i++) {
                    DataStreamUpdatingUtils.addTextDataItem(mXYSeries, textMap, i + xOffset - idxStart, itemList.get(i).getSwichValue());
                }

                DataStreamUpdatingUtils.resetTextDataStreamAxis(mDSRenderer, mXYSeries, mTimes);

            } else {

                int listSize = itemList.size();

                if( listSize > idxMax ) {
                    idxStart = listSize - idxMax;
                } else {
                    idxStart = 0;
                }
                for (int i = idxStart; i < listSize; i++) {
                    mXYSeries.add(i + xOffset - idxStart, itemList.get(i).getValue());
                }

                // The alarm is checked against the newest sample only, and only while reference
                // lines are set.
                if (itemList.size() != 0 && isSetMaxMin) {
                    checkNumber(itemList.get(itemList.size()-1).getValue());
                }

                DataStreamUpdatingUtils.resetAxis(mDSRenderer, mXYSeries, mTimes);

                if( isSetMaxMin ) {

                    // When resetAxis has changed the Y range since the last draw, SetMaxMin
                    // repositions both lines for the new scale, and the new range becomes the
                    // baseline.
                    if( mLatestRendererYMax != getYAxisMax() || mLatestRendererYMin != getYAxisMin() ) {
                        SetMaxMin(mMaxLineValue, mMinLineValue);

                        mLatestRendererYMax = getYAxisMax();
                        mLatestRendererYMin = getYAxisMin();
                    }

                }
            }
        }

        mGraphicalView.repaint();
    }

    private void checkNumber(double strValue) {
        try {
            // The warning plays when the value lies outside [min, max]; a value equal to a bound
            // counts as inside. For example, with min 20 and max 80, 80 stays silent and 80.5
            // plays.
            if (strValue > mMaxLineValue || strValue < mMinLineValue) {
                playSounds(5);
            }
        } catch (NumberFormatException e) {
            playSounds(5);
        }
    }

    public void playSounds(int timer) {
        // Starts the player loaded from R.raw.waring in initSingleGraphView; mMediaPlayer stays
        // null until single mode has been built.
        mMediaPlayer.start();
    }

    public double getYAxisMax(){
        // Single-chart Y bounds, compared against mLatestRendererYMax and mLatestRendererYMin in
        // updateData.
        return mDSRenderer.getYAxisMax();
    }

    public double getYAxisMin(){
        return mDSRenderer.getYAxisMin();
    }

}
