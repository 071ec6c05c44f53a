/*
 * Drives a data-stream chart panel inside a given container, in one of two layouts chosen by
 * resetDataToShow. With one stream it shows a single large curve, a row with title, value, unit
 * and standard range, and a gauge layer with draggable max and min reference lines that play an
 * alarm clip when the latest value leaves their band. With several streams it shows one combined
 * chart with one coloured series and Y axis per stream. Callers push sample lists and a running
 * sample count into updateDataStream, which rewrites each series with the newest window of points
 * and repaints. show starts a 100 ms invalidate loop and the chart timer; hide clears the series
 * and reference lines.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDataStreamShowingFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.DataStreamUpdatingUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The touch helper installed by SetAllowChangeXGrid reports clicks through the first interface,
 * and the reference line layer reports dragged line values through the second.
 */
public class CustomCombinedGrapPage implements DiagnoseGraphTouchUtil.OnDiagnoseGraphTouchUtilListener,
        ReferenceLineLayer.OnLineLayerCursorChangeListener {
    private static final String TAG = "CustomCombinedGrapPage";

    /**
     * Replaced by each init method; every update and handler tick repaints whichever view was
     * built last.
     */
    private DataStreamGraphicalView mGraphicalView;
    private AbstractChart mChart;
    /**
     * Emptied by resetDataToShow and refilled with the title row, the graph and, in single mode,
     * the gauge layer.
     */
    private RelativeLayout mContainer;

    //	UI控件信息(定制检修)
    private LinearLayout titleLayout;
    /**
     * Looked up once in the constructor; title, value and unit are written only while the
     * single-stream layout is active.
     */
    private TextView title, value, standValue, unit, standValue_label, mTvstand_value;

    /**
     * mTimer is created only by the combined setup; timerTask is rebuilt by both init methods and
     * cancelled in unload.
     */
    private Timer mTimer;
    private TimerTask timerTask;

    private boolean isAllowChangeXGrid = false;//控制是否能进行手势缩放
    /**
     * True once SetMaxMin has placed both lines; it turns on clamping in the line setters and the
     * alarm check in updateData, and stops single-click handling. hide and a switch to the
     * combined layout clear it.
     */
    private boolean isSetMaxMin = false;// 是否设置过参考线
    private boolean haveStandValue = false;
    /**
     * When true, single clicks on the chart are ignored.
     */
    private boolean mIsRemoteUserFlag = false;

    /**
     * Series of the single-stream chart; updateData also locks on it while rewriting points.
     */
    private XYSeries mXYSeries;
    /**
     * Chosen stream positions or sn values. When non-empty, samples whose
     * isbGrapValidDataFor94Type is false are dropped from every curve; size 1 selects the single
     * stream, and a size equal to mStreamCount maps series index to list index.
     */
    private ArrayList<Integer> arrCurrChoiceSNFor94 = new ArrayList<Integer>();
    /**
     * 1 means the single layout and anything larger the combined one; resetDataToShow never leaves
     * it at 0.
     */
    private int mStreamCount;
    private long mTimes;

    private Context mContext;

    /**
     * Line ids given to ReferenceLineLayer; OnLineLayerCursorChanged compares against them to tell
     * the max line from the min line.
     */
    private final int mNoMaxLine = 1;
    private final int mNoMinLine = 2;
    private SlideGaugeLayout mRefLineGaugeLayout;

    /**
     * Alarm clip; each single-stream setup releases the old player before creating a new one.
     */
    private MediaPlayer mMediaPlayer;
    private ReferenceLineLayer mRefLineLayer;
    /**
     * Both hold values already rounded through the layer's mDF format.
     */
    private double mMaxLineValue = 0f;
    private double mMinLineValue = 0f;
    /**
     * Links the graph view and the single renderer so the gauge layer can map values to positions;
     * it exists only after initSingleGraphView.
     */
    private ChartWrapper mChartWrapper;

    private DataStreamSeriesRenderer mDSRenderer;

    /**
     * Used for Y axis placement when fewer than 5 streams: series 0 and 1 on the left, 2 and 3 on
     * the right. Each of the three tables has 8 entries, indexed by series number.
     */
    private static Paint.Align aligns[] = new Paint.Align[]{
            Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.RIGHT, /*for support 8 line */Paint.Align.LEFT, Paint.Align.LEFT,
            Paint.Align.RIGHT, Paint.Align.RIGHT};
    /**
     * Used from 5 streams up: series 0–3 get a left axis and 4–7 a right axis.
     */
    private static Paint.Align aligns8[] = new Paint.Align[]{
            Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.LEFT, /*for support 8 line */Paint.Align.RIGHT, Paint.Align.RIGHT,
            Paint.Align.RIGHT, Paint.Align.RIGHT};
    /**
     * Label alignment alternates right and left by series index, so paired axes put their labels
     * on opposite sides.
     */
    private static Paint.Align labels[] = new Paint.Align[]{
            Paint.Align.RIGHT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.LEFT, /*for support 8 line */Paint.Align.RIGHT, Paint.Align.LEFT,
            Paint.Align.RIGHT, Paint.Align.LEFT};

    /**
     * Sample reference data searched by id when needCheckSampleDS is true.
     */
    private ArrayList<BasicSampleDataStreamBean> dataSampleStreamList = null;
    private boolean needCheckSampleDS = false;
    /**
     * Combined-mode dataset and renderer; resetData and resetTextData read the window size from
     * mRenderer, so they serve only that mode.
     */
    private XYMultipleSeriesDataset mDataSet;
    private XYMultipleSeriesRenderer mRenderer;
    /**
     * Margins handed to the single-stream renderer. Entry 0 is tuned per device in the
     * constructor; entries 1 and 3 also pad the gauge layer so the reference lines span the same
     * width as the plot.
     */
    private int[] mGraphMargin = new int[]{30, 60, 20, 60};

    /**
     * The zoom hint toast shows at most once per instance, guarded by bSHowMsg.
     */
    private void showMsgForZooom() {
        if (!bSHowMsg) {
            NToast.shortToast(mContext, R.string.tv_datastream_support_zoom);
            bSHowMsg = true;
        }
    }

    /**
     * Both getters forward to mChartWrapper, which is set only by the single-stream setup.
     */
    public double getChartWrapperMaxMeasureValue() {
        return mChartWrapper.getMaxMeasureValue();
    }

    public double getChartWrapperMinMeasureValue() {
        return mChartWrapper.getMinMeasureValue();
    }

    /**
     * 设置是否运行手势修改坐标值
     */
    private void SetAllowChangeXGrid(boolean isAllowChangeXGrid, DefaultRenderer renderer) {
        this.isAllowChangeXGrid = isAllowChangeXGrid;
        if (isAllowChangeXGrid) {
            DiagnoseGraphTouchUtil tu = new DiagnoseGraphTouchUtil();
            tu.setDefaultRenderer(renderer);
            tu.setLestMoveDis(10);
            tu.setOnDiagnoseGraphTouchUtilListener(this);
            mContainer.setOnTouchListener(tu);
        }
    }

    /**
     * Turning checking on shows the range label and values; turning it off hides them only when no
     * standard value is shown either. The label is retitled, and the list is stored for lookups by
     * id.
     */
    public void setSampleMakeAndData(boolean needCheckSampleDS, ArrayList<BasicSampleDataStreamBean> dataSampleStreamList) {
        this.needCheckSampleDS = needCheckSampleDS;
        if (needCheckSampleDS) {
            mTvstand_value.setVisibility(View.VISIBLE);
            standValue.setVisibility(View.VISIBLE);
            standValue_label.setVisibility(View.VISIBLE);
        } else {
            if (!haveStandValue) {
                mTvstand_value.setVisibility(View.GONE);
                standValue.setVisibility(View.GONE);
                standValue_label.setVisibility(View.GONE);
            }
        }

        refreshStandValueTitle(needCheckSampleDS);
        this.dataSampleStreamList = dataSampleStreamList;
    }

    /**
     * 通过IDbby标准数据流
     */
    private BasicSampleDataStreamBean getSampleDSByID(String id) {
        if (null == dataSampleStreamList || dataSampleStreamList.size() == 0)
            return null;
        for (int i = 0; i < dataSampleStreamList.size(); i++) {
            if (dataSampleStreamList.get(i).getId().equals(id))
                return dataSampleStreamList.get(i);
        }
        return null;
    }

    /**
     * Toggles only the range value and its label; the range title view is handled by
     * setSampleMakeAndData.
     */
    public void setHaveStandValue(boolean bhave) {
        haveStandValue = bhave;
        if (bhave) {
            standValue.setVisibility(View.VISIBLE);
            standValue_label.setVisibility(View.VISIBLE);
        } else {
            standValue.setVisibility(View.GONE);
            standValue_label.setVisibility(View.GONE);
        }
    }

    //设置位数Deremal
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Fixes the separator to '.' and turns grouping off, so the range text reads the same under
     * any device locale.
     */
    private void iniDecemalFormat() {
        decimalFormat.setGroupingUsed(false);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        dfs.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(dfs);
    }

    /**
     * Adds the sample suffix in parentheses to the range title when sample data is shown.
     */
    private void refreshStandValueTitle(boolean bshowSampleDS) {
        String strStand = mContext.getString(R.string.tv_datastream_stand_range);
        if (bshowSampleDS) {
            strStand = mContext.getString(R.string.tv_datastream_stand_range) + "("
                    + mContext.getString(R.string.sample_datastream) + ")";
        }
        mTvstand_value.setText(strStand);
    }

    /**
     * OnSingleClickListener returns at once while this is null.
     */
    private SingleLargeGraph.OnSingleLargeGraphVisibleChangeListener mVisibleListener;

    /**
     * 设置图形形状改变监听器
     *
     * @param listener
     */
    public void setOnGraphVisibleChangedListener(SingleLargeGraph.OnSingleLargeGraphVisibleChangeListener listener) {
        this.mVisibleListener = listener;
    }

    /**
     * The first margin entry starts at 30 dp and is overwritten by the product-type switch and
     * then by each later device check that matches, so the last matching check wins. For example a
     * device for which both isMaxflex and isMaxLite are true ends at 60.
     */
    public CustomCombinedGrapPage(Context context, RelativeLayout container, boolean bIsRemoteUserFlag) {
        mContext = context;
        mGraphMargin[0] = (int) CommonUtils.dpToPixel(30, mContext);
        String ptype = PreferencesManager.getInstance(context).get("productType", "");
        int ptApi = android.os.Build.VERSION.SDK_INT;
        switch (ptype) {
            case "X431Pro":
            case "ScanPad071":
            case "X431Pro2016":
            case "X431V":
                // On API 19 and above these products get 40; below 19 they get 45.
                if (ptApi < 19) {
                    mGraphMargin[0] = 45;
                    break;
                } else if (ptApi == 19) {
                    mGraphMargin[0] = 40;
                    break;
                } else {
                    mGraphMargin[0] = 40;
                    break;
                }
            case "XPDIII":
            case "Maximus2":
            case "X431Pro4":
            case "X431PADV":
            case "X-431 PAD II":
            case "PADIII2017":
                // Below API 19 these products keep the 30 dp default.
                if (ptApi >= 19) {
                    mGraphMargin[0] = 45;
                }
                break;
            default:
                break;
        }
        if (Build.MODEL != null && Build.MODEL.contains("TB-X704N") && ptApi >= 25) {
            mGraphMargin[0] = 45;
        }
        if (Build.MODEL != null && Build.MODEL.contains("TB-8504F") && ptApi >= 25) {
            mGraphMargin[0] = (int) CommonUtils.dpToPixel(30, mContext);
        }

        if (Build.MODEL != null && Build.MODEL.contains("TB-X304F") && Tools.isRED(mContext) && ptApi >= 25) {
            mGraphMargin[0] = 45;
        }

        if (Build.MODEL != null && (Build.MODEL.contains("X-431 PRO V4.0") || Build.MODEL.contains("X-431 PROSPLUS V4.0"))) {
            mGraphMargin[0] = 30;
        }
        if (CommonTools.isPADVSeries() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mGraphMargin[0] = 45;
        }

        if (GDApplication.isMaxflex()) {
            mGraphMargin[0] = 30;
        }

        if (GDApplication.isPADIIIUSA()) {
            mGraphMargin[0] = 45;
        }
        if (GDApplication.isMaxLite()) {
            mGraphMargin[0] = 60;
        }

        if (Tools.isArtiPadI(mContext)) {
            mGraphMargin[0] = 45;
        }

        if (GDApplication.isPadXPro()) {
            mGraphMargin[0] = (int) CommonUtils.dpToPixel(30, mContext);
        }

        if (CommonTools.isLENOVOPRO5()) {
            mGraphMargin[0] = (int) CommonUtils.dpToPixel(30, mContext);
        }

        // The container must hold all these ids; the title row id is also the anchor that places
        // the graph below it.
        mContainer = container;
        mIsRemoteUserFlag = bIsRemoteUserFlag;

        titleLayout = (LinearLayout) container.findViewById(R.id.ll_text_lis_title_layout);
        title = (TextView) mContainer.findViewById(R.id.customCombine_single_grap_title);
        value = (TextView) mContainer.findViewById(R.id.customCombine_single_value);

        if (GDApplication.is_matco_DefaultTheme()) {
            value.setBackgroundColor(Color.TRANSPARENT);//透明色
        }
        standValue = (TextView) mContainer.findViewById(R.id.customCombine_standValue);
        standValue_label = (TextView) mContainer.findViewById(R.id.customCombine_standValue_label);
        mTvstand_value = (TextView) mContainer.findViewById(R.id.custom_stand_value);
        unit = (TextView) mContainer.findViewById(R.id.customCombine_unit);

        iniDecemalFormat();
    }

    public void setArrCurrChoiceSNFor94(ArrayList<Integer> arrList) {
        arrCurrChoiceSNFor94 = arrList;
    }

    /**
     * removeAllViews also detaches the title row, so both init methods add it back. A count of 0
     * is treated as 1. For several streams, any reference lines from a previous single layout are
     * cleared and the set flag reset first.
     */
    public void resetDataToShow(int streamCount, boolean isAllowChangeXGrid) {
        mContainer.removeAllViews();
        if (streamCount == 0) {
            mStreamCount = 1;
        } else {
            mStreamCount = streamCount;
        }
        if (mStreamCount == 1) {
            title.setText("");
            unit.setText("");
            value.setText("");
            standValue.setText("");
            initSingleGraphView(isAllowChangeXGrid);//初始化一个单图形
        } else {
            // 清空之前设置的曲线
            if (mRefLineLayer != null) {
                isSetMaxMin = false;
                mRefLineLayer.resetReferenceLine(false);
            }
            initCombinedGraphView(isAllowChangeXGrid);//初始化一个组合图形
        }
    }

    /**
     * sn2SetSubItemS:数据流sn对应的界面输入的子项号
     */
    private HashMap<Integer, ArrayList<Integer>> mapChoiceDSsn2SubItem = new HashMap<Integer, ArrayList<Integer>>();

    // 设置是否需要设置子数据流(目前只支持SN 94)
    public void setChoiceDSsn2SubItemForType94Sub(HashMap<Integer, ArrayList<Integer>> hmap) {
        mapChoiceDSsn2SubItem = hmap;
    }

    /**
     * Order matters: the renderer and series come before the chart, and the chart wrapper before
     * setMeasureSubject. The gauge layer is added last with the same layout params, so it sits
     * over the graph below the title row, and its lines start empty.
     */
    public void initSingleGraphView(boolean isAllowChangeXGrid) {
        mDSRenderer = new DataStreamSeriesRenderer();
        mXYSeries = new XYSeries("");

        timerTask = new TimerTask() {
            @Override
            public void run() {
                mGraphicalView.repaint();

            }
        };
        titleLayout.setVisibility(View.VISIBLE);
        initDataStreamSeriesRenderer();
        mChart = new DataStreamChart(mDSRenderer, mXYSeries);
        mGraphicalView = new DataStreamGraphicalView(mContext, mChart);
        mChartWrapper = new ChartWrapper(mGraphicalView, mDSRenderer);
        mContainer.addView(titleLayout);
        // 图形显示在标题栏下方
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.ll_text_lis_title_layout);
        mContainer.addView(mGraphicalView, params);
        // Inflated without a parent; the layout params come from the addView call below.
        mRefLineGaugeLayout = (SlideGaugeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layer_reference_line, null);
        // Left and right padding match margin entries 1 and 3 so the gauge aligns with the plot
        // area.
        mRefLineGaugeLayout.setPadding(mGraphMargin[1], 0, mGraphMargin[3], 0);
        mContainer.addView(mRefLineGaugeLayout, params);
        showMsgForZooom();
        mRefLineGaugeLayout.setMeasureSubject(mChartWrapper);
        mRefLineLayer = new ReferenceLineLayer(mRefLineGaugeLayout, mContext);
        mRefLineLayer.resetReferenceLine(false);
        mRefLineLayer.setOnLineLayerCursorChangeListener(this);
        // Releasing the previous player before creating another keeps repeated resets from holding
        // several players.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.waring);
        SetAllowChangeXGrid(isAllowChangeXGrid, mDSRenderer);
    }

    private boolean bSHowMsg = false;
    private RelativeLayout mZoomYrl;
    private RelativeLayout mZoomXrl;
    private TextView tv_zoom_y_in;
    private TextView tv_zoom_y_out;
    private TextView tv_zoom_x_in;
    private TextView tv_zoom_x_out;

    /**
     * Inflates the Y and X zoom button overlays into the container with the given params, routes
     * all four buttons to mOnClickLister, then syncs their enabled state.
     */
    private void dosthForZoom(RelativeLayout.LayoutParams lp) {
        LayoutInflater li = LayoutInflater.from(mContext);
        mZoomYrl = (RelativeLayout) li.inflate(R.layout.layout_graph_zoom_y, null);
        mContainer.addView(mZoomYrl, lp);

        tv_zoom_y_in = (TextView) mZoomYrl.findViewById(R.id.zoom_y_in);
        tv_zoom_y_out = (TextView) mZoomYrl.findViewById(R.id.zoom_y_out);
        tv_zoom_y_in.setOnClickListener(mOnClickLister);
        tv_zoom_y_out.setOnClickListener(mOnClickLister);

        mZoomXrl = (RelativeLayout) li.inflate(R.layout.layout_graph_zoom_x, null);
        mContainer.addView(mZoomXrl, lp);

        tv_zoom_x_in = (TextView) mZoomXrl.findViewById(R.id.zoom_x_in);
        tv_zoom_x_out = (TextView) mZoomXrl.findViewById(R.id.zoom_x_out);
        tv_zoom_x_in.setOnClickListener(mOnClickLister);
        tv_zoom_x_out.setOnClickListener(mOnClickLister);

        checkZoomStatus();
    }

    /**
     * Disables a button at its limit. The Y level comes from static state in
     * DataStreamUpdatingUtils. The X grid range of the active renderer is compared with the
     * maximum graph FPS count for zoom-out and the maximum data stream count for zoom-in. The zoom
     * views must exist first.
     */
    void checkZoomStatus() {
        tv_zoom_y_out.setEnabled(DataStreamUpdatingUtils.currentYLevel != DataStreamUpdatingUtils.MAX_Y_LEVEL);
        tv_zoom_y_in.setEnabled(DataStreamUpdatingUtils.currentYLevel != DataStreamUpdatingUtils.MIN_Y_LEVEL);

        DefaultRenderer renderer;
        if (mStreamCount == 1)
            renderer = mDSRenderer;
        else
            renderer = mRenderer;

        tv_zoom_x_out.setEnabled(GraphConfiguration.getMaxGraphFPSNum() != renderer.getXGridRange());
        tv_zoom_x_in.setEnabled(GraphConfiguration.getMaxDataStreamNum() != renderer.getXGridRange());
    }


    /**
     * Dispatches on view id to the matching zoom helper, passing the renderer of the current
     * layout for X zoom, then refreshes the enabled states.
     */
    private View.OnClickListener mOnClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.zoom_y_in) {
                DataStreamUpdatingUtils.ZoomInY(mGraphicalView);
            } else if (v.getId() == R.id.zoom_y_out) {
                DataStreamUpdatingUtils.ZoomOutY(mGraphicalView);
            } else if (v.getId() == R.id.zoom_x_in) {
                DataStreamUpdatingUtils.ZoomInX(mGraphicalView, mStreamCount == 1 ? mDSRenderer : mRenderer);
            } else if (v.getId() == R.id.zoom_x_out) {
                DataStreamUpdatingUtils.ZoomOutX(mGraphicalView, mStreamCount == 1 ? mDSRenderer : mRenderer);
            }

            checkZoomStatus();
        }

    };

    /***
     * 初始化组合图形视图
     */
    private void initCombinedGraphView(boolean isAllowChangeXGrid) {
        mRenderer = new XYMultipleSeriesRenderer(mStreamCount);

        mDataSet = new XYMultipleSeriesDataset();
        mChart = new CombineDataStreamChart(mRenderer, mDataSet);
        mGraphicalView = new DataStreamGraphicalView(mContext, mChart);

        // A cancelled java.util.Timer cannot schedule again, so a new one replaces it.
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
        initSeries();

        // The title row is added again so the BELOW rule has its anchor view; updateDataStream
        // hides it in this layout.
        mContainer.addView(titleLayout);

        // 图形显示在标题栏下方
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.ll_text_lis_title_layout);
        mContainer.addView(mGraphicalView, params);
        showMsgForZooom();
        SetAllowChangeXGrid(isAllowChangeXGrid, mRenderer);
    }

    public boolean isShowing() {
        return (mContainer.getVisibility() == View.VISIBLE) ? true : false;
    }

    /**
     * Sets the combined chart's look and one axis per stream. Margins depend on the stream count:
     * 3 streams give left 70 and right 70; 5 or 6 give left 210 and right 70; 7 or 8 give left 210
     * and right 210.
     */
    private void initRenderer(XYMultipleSeriesRenderer renderer) {
        renderer.setAntialiasing(true);
        renderer.setBackgroundColor(Color.TRANSPARENT);
        renderer.setApplyBackgroundColor(true);

        // 14 sp converted to pixels for the current display.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                mContext.getResources().getDisplayMetrics());
        if (GDApplication.isMaxLite()) {
            renderer.setShowOneLineOnCombine(true);//组合图控制单条线
            renderer.setLegendTextSize(18);
            // Legend value text is drawn 15 units larger than the legend name.
            renderer.setLegendValueTextSize(18 + 15);
        } else {
            renderer.setLegendTextSize(defaultTextSize);
            renderer.setLegendValueTextSize(defaultTextSize + 15);
        }

        renderer.setAxisTitleTextSize(16);
        renderer.setChartTitleTextSize(16);
        renderer.setLabelsTextSize(16);

        int rightMargin = mStreamCount > 4 ? (mStreamCount > 6 ? 210 : 70) : 70;
        int leftMargin = mStreamCount > 4 ? 210 : 70;
        int topMargin = 30;
        if (GDApplication.isMaxLite()) {
            topMargin = 80;
        }
        int[] mCombinedGraphMargin = {30, leftMargin, topMargin, rightMargin};
        renderer.setMargins(mCombinedGraphMargin);
        renderer.setmLegendMarginTop(60);
        renderer.setDynamicShowOverrideText(true);

        renderer.setXAxisColor(Color.argb(mContext.getResources().getInteger(R.integer.combined_graph_Xaxes_alpha),
                mContext.getResources().getInteger(R.integer.combined_graph_Xaxes_red),
                mContext.getResources().getInteger(R.integer.combined_graph_Xaxes_green),
                mContext.getResources().getInteger(R.integer.combined_graph_Xaxes_blue)));
        renderer.setAxesColor(Color.BLACK);
        renderer.setYAxisColor(Color.BLACK);
        // 设置y轴刻度字体颜色 ,x轴刻度字体颜色
        if (GDApplication.is_matco_DefaultTheme()) {
            renderer.setLabelsColor(Color.WHITE);
            renderer.setXLabelsColor(Color.WHITE);
        } else {
            renderer.setLabelsColor(Color.BLACK);
            renderer.setXLabelsColor(Color.argb(
                    mContext.getResources().getInteger(R.integer.combined_graph_XLables_alpha),
                    mContext.getResources().getInteger(R.integer.combined_graph_XLables_red),
                    mContext.getResources().getInteger(R.integer.combined_graph_XLables_green),
                    mContext.getResources().getInteger(R.integer.combined_graph_XLables_blue)));
        }

        renderer.setGridColor(Color.argb(mContext.getResources().getInteger(R.integer.combined_graph_grid_alpha),
                mContext.getResources().getInteger(R.integer.combined_graph_grid_red),
                mContext.getResources().getInteger(R.integer.combined_graph_grid_green),
                mContext.getResources().getInteger(R.integer.combined_graph_grid_blue)));

        // mRenderer is the same object as renderer here, because initCombinedGraphView assigns it
        // before calling this method.
        if (GraphConfiguration.isDataStreamFor94) {
            mRenderer.setXLabelsShowSec(true);
            renderer.setXLabels(12);
        } else {
            renderer.setXLabels(18);
        }
        renderer.setYLabels(6);
        renderer.setYInnerLabels(5);

        renderer.setYLabelsPadding(2);
        renderer.setXLabelsAngle(30);
        renderer.setShowTickMarks(false);
        renderer.setShowGrid(true);

        // Initial Y range 0–6; the per-series resetAxis calls recompute it once data arrives.
        renderer.setYAxisMin(0);
        renderer.setYAxisMax(6);
        renderer.setXAxisMin(0);
        // The X grid range set here is the window size that resetData and resetTextData read.
        renderer.setXAxisMax(GraphConfiguration.getMaxGraphFPSNum());
        renderer.setXGridRange( GraphConfiguration.getMaxGraphFPSNum());

        // Grouping off keeps Y labels such as 1500 from printing as 1,500.
        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setGroupingUsed(false);
        NumberFormat xLable = NumberFormat.getInstance();
        xLable.setMaximumFractionDigits(0);
        renderer.setXLabelFormat(xLable);
        renderer.setShowUnit(false);
        // Each series uses the same palette colour for its line and its Y labels, so each axis can
        // be matched to its curve.
        for (int i = 0; i < mStreamCount; i++) {
            int color = GraphConfiguration.getPaintColor(i);
            XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
            xyRenderer.setColor(color);
            xyRenderer.setLineWidth(4);

            renderer.setYLabelFormat(nf1, i);
            renderer.setYLabelsColor(i, color);//控制组合曲线坐标轴文本颜色

            if (mStreamCount < 5) {
                renderer.setYAxisAlign(aligns[i], i);
            } else {
                renderer.setYAxisAlign(aligns8[i], i);
            }
            renderer.setYLabelsAlign(labels[i], i);
            renderer.addSeriesRenderer(xyRenderer);
        }

    }

    /**
     * 初始化系列
     */
    private void initSeries() {
        for (int i = 0; i < mStreamCount; i++) {
            XYSeries series = new XYSeries("");
            series.setComBineSplitTitleValue(true);
            mDataSet.addSeries(series);
        }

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
     * 支持括展卡口
     */
    private void setDataForSubItemDS(List<ArrayList<BasicDataStreamBean>> dataAllList, long times,
                                     SerializableMap translationMap) {
        int iSeriesSn = 0;
        for (Map.Entry<Integer, ArrayList<Integer>> subItemEntry : mapChoiceDSsn2SubItem.entrySet()) {
            // 找到当前选择数据流
            for (ArrayList<BasicDataStreamBean> itemDataStramList : dataAllList) {// 迭代所有输入数据流
                if (itemDataStramList.get(0).getSn() == subItemEntry.getKey()) {
                    Iterator<Integer> itSubItem = subItemEntry.getValue().iterator();// 迭代该数据流选择的所有子项
                    while (itSubItem.hasNext()) {
                        int iSubIdex = itSubItem.next();
                        XYSeries series = mDataSet.getSeriesAt(iSeriesSn);

                        List<BasicDataStreamBean> listSubItemDS = new ArrayList<BasicDataStreamBean>();
                        if (itemDataStramList.get(0) instanceof BasicDataStreamWithSubItemBean) {
                            for (BasicDataStreamBean datastrem : itemDataStramList) {

                                listSubItemDS.add(((BasicDataStreamWithSubItemBean) datastrem)
                                        .getArrSubItemDataStream().get(iSubIdex));
                            }
                        } else {
                            listSubItemDS = itemDataStramList;
                        }

                        if (listSubItemDS == null || listSubItemDS.isEmpty()) {
                            break;
                        }
                        // 支持子项为文本
                        BasicDataStreamBean datastream = listSubItemDS.get(listSubItemDS.size() - 1);

                        resetTitleAndUnit(mRenderer, series, iSeriesSn, datastream, translationMap);

                        // 先清空Y轴文本缓存
                        if (mRenderer.getYLabelMap(iSeriesSn).size() != 0)
                            mRenderer.getYLabelMap(iSeriesSn).clear();
                        if (datastream.getUnit().isEmpty()) {
                            Map<String, Integer> mYTextLabel = mRenderer.getYLabelMap(iSeriesSn);
                            //切换用户文件需要清空
                            if (BaseDataStreamShowingFragment.isChanngelChanged()) {
                                mYTextLabel.clear();
                            }
                            resetTextData(mYTextLabel, series, times, listSubItemDS);
                            DataStreamUpdatingUtils.resetTextDataStreamAxis(mRenderer, series, times, iSeriesSn);
                        } else {
                            resetData(series, times, listSubItemDS);
                            DataStreamUpdatingUtils.resetAxis(mRenderer, series, times, iSeriesSn);
                        }
                        iSeriesSn++;
                    }
                }
            }
        }

    }

    public DataStreamGraphicalView getGraphView() {
        return mGraphicalView;
    }

    /**
     * Synchronized so concurrent updates do not interleave series rewrites. Outside subitem mode,
     * input with fewer lists than streams is ignored. In single mode with one choice, subitem mode
     * picks the first list whose first sn matches it; otherwise the choice is used as a list
     * index. With no single choice, list 0 is drawn.
     */
    public synchronized void updateDataStream(List<ArrayList<BasicDataStreamBean>> dataAllList, long times,
                                              SerializableMap translationMap) {
        if (dataAllList == null || (!DataStreamShowFragment.bHaveSubItemDataStream && dataAllList.size() < mStreamCount))
            return;
        // 根据用户配置，转化数据显示
        final int metricType = Tools.getApplicationMeasuresion(mContext);
        MeasureConversion.convertMeasure(metricType, null);
        if (mStreamCount == 1) {
            if (arrCurrChoiceSNFor94 != null && arrCurrChoiceSNFor94.size() == 1) {
                if (DataStreamShowFragment.bHaveSubItemDataStream) {
                    List<BasicDataStreamBean> itemDataStramList;
                    Iterator<ArrayList<BasicDataStreamBean>> itList = dataAllList.iterator();
                    // 找到第一条与当前选择sn相同的数据流
                    while (itList.hasNext()) {
                        itemDataStramList = itList.next();
                        if (itemDataStramList.size() != 0
                                && itemDataStramList.get(0).getSn() == arrCurrChoiceSNFor94.get(0)) {
                            updateData(itemDataStramList, times, translationMap);
                            break;
                        }
                    }
                } else {
                    updateData(dataAllList.get(arrCurrChoiceSNFor94.get(0)), times, translationMap);
                }
            } else {
                updateData(dataAllList.get(0), times, translationMap);
            }
        } else {
            // Combined layout: the title row stays hidden, and names and values go into the series
            // legends instead.
            titleLayout.setVisibility(View.GONE);
            // 支持括展卡口
            if (!DataStreamShowFragment.bHaveSubItemDataStream) {
                for (int index = 0; index < mStreamCount; index++) {
                    XYSeries series = mDataSet.getSeriesAt(index);
                    List<BasicDataStreamBean> datas = null;
                    // Choices are used as list positions only when there is one per series;
                    // otherwise series i reads list i.
                    if (arrCurrChoiceSNFor94 != null && arrCurrChoiceSNFor94.size() == mStreamCount) {
                        datas = dataAllList.get(arrCurrChoiceSNFor94.get(index));
                    } else {
                        datas = dataAllList.get(index);
                    }

                    // An empty list skips only this series, which keeps what it drew last time.
                    if (datas == null || datas.isEmpty())
                        continue;
                    // 支持子项为文本
                    BasicDataStreamBean datastream = datas.get(datas.size() - 1);
                    resetTitleAndUnit(mRenderer, series, index, datastream, translationMap);

                    // 先清空Y轴文本缓存
                    if (mRenderer.getYLabelMap(index).size() != 0)
                        mRenderer.getYLabelMap(index).clear();
                    if (datastream.getUnit().isEmpty()) {
                        Map<String, Integer> mYTextLabel = mRenderer.getYLabelMap(index);
                        if (BaseDataStreamShowingFragment.isChanngelChanged()) {
                            mYTextLabel.clear();
                        }
                        resetTextData(mYTextLabel, series, times, datas);
                        DataStreamUpdatingUtils.resetTextDataStreamAxis(mRenderer, series, times, index);
                    } else {
                        resetData(series, times, datas);
                        DataStreamUpdatingUtils.resetAxis(mRenderer, series, times, index);
                    }

                }
            } else {
                setDataForSubItemDS(dataAllList, times, translationMap);
            }
        }
        mGraphicalView.repaint();
    }

    /**
     * With bYellow false, as every caller passes, the title takes the first colour, the value the
     * second, and the unit and range text the third.
     */
    private void setAllTVFontColor(int valueTException, int value, int standardValue, boolean bYellow) {
        title.setTextColor(bYellow ? value : valueTException);
        this.value.setTextColor(value);
        this.value.setTypeface(Typeface.DEFAULT);

        unit.setTextColor(bYellow ? value : standardValue);
        standValue.setTextColor(bYellow ? value : standardValue);
    }

    /**
     * On the first call while no lines are set, the reference lines move to the sample range. A
     * value above max or below min is drawn red. A NaN value compares false both ways, so it keeps
     * the normal colour. The range shows as, for example, "1 - 3.5".
     */
    private void showTitleHasMatchSampleDS(BasicDataStreamBean dataList, double db_max, double db_min) {
        if (!isSetMaxMin) {
            SetMaxMin(db_max, db_min);
        }
        double dValue = dataList.getDbValue();
        boolean bMaxMinValue = ((db_max < dValue) ? true : false) || ((db_min > dValue) ? true : false);

        String strNum = "";
        int red = Color.rgb(231, 57, 56);
        int normalcolor = Color.rgb(49, 49, 49);
        if (GDApplication.is_matco_DefaultTheme())
            normalcolor = Color.WHITE;

        strNum += decimalFormat.format(db_min);
        strNum += " - ";
        strNum += decimalFormat.format(db_max);
        standValue.setText(strNum);
        if (bMaxMinValue) {
            standValue.setActivated(true);

            setAllTVFontColor(normalcolor, red, normalcolor, false);
        } else {
            standValue.setActivated(true);
            setAllTVFontColor(normalcolor, mContext.getResources().getColor(R.color.datastream_show_value), normalcolor,
                    false);
        }
    }

    /**
     * A value status of "1", compared ignoring case, colours the value red; any other status, or
     * none, uses the normal value colour.
     */
    private void showTitle(BasicDataStreamBean dataList) {
        int normalcolor = Color.rgb(49, 49, 49);
        if (GDApplication.is_matco_DefaultTheme())
            normalcolor = Color.WHITE;
        if (dataList.getValuestatus() != null) {
            if (dataList.getValuestatus().compareToIgnoreCase("1") == 0) {
                setAllTVFontColor(normalcolor, Color.rgb(231, 57, 56), normalcolor, false);
            } else {
                setAllTVFontColor(normalcolor, mContext.getResources().getColor(R.color.datastream_show_value),
                        normalcolor, false);
            }
        } else {
            setAllTVFontColor(normalcolor, mContext.getResources().getColor(R.color.datastream_show_value), normalcolor,
                    false);
        }

    }

    /**
     * Keeps only the newest window of samples. Example: window 100, times 250, 180 samples gives
     * temp 150 and j 80, so samples 80–179 land on x 150–249. NaN values plot as 0. Samples
     * dropped by the 94 filter leave gaps in x.
     */
    private void resetData(XYSeries dataset, double times, List<BasicDataStreamBean> datas) {

        dataset.clear();
        int maxGraphFPSNum = mRenderer.getXGridRange();
        int temp = (int) (times > maxGraphFPSNum ? times - maxGraphFPSNum : 0);
        final int size = datas.size();
        int j = size > maxGraphFPSNum ? size - maxGraphFPSNum : 0;
        for (int i = j; i < size; i++) {
            //限定条件
            if (arrCurrChoiceSNFor94 != null && arrCurrChoiceSNFor94.size() != 0 && !datas.get(i).isbGrapValidDataFor94Type()) {
                continue;
            }
            if (datas.get(i).getDbValue().isNaN()) {
                dataset.add(temp + i - j, 0);
                continue;
            }
            dataset.add(temp + i - j, datas.get(i).getDbValue());
        }

    }

    /**
     * Same window and x mapping as resetData, but each value string goes through the label map so
     * text values get Y positions.
     */
    private void resetTextData(Map<String, Integer> mYTextLabel, XYSeries dataset, double times,
                               List<BasicDataStreamBean> datas) {
        int maxGraphFPSNum = mRenderer.getXGridRange();
        dataset.clear();
        int temp = (int) (times > maxGraphFPSNum ? times - maxGraphFPSNum : 0);
        final int size = datas.size();
        int j = size > maxGraphFPSNum ? size - maxGraphFPSNum : 0;
        for (int i = j; i < size; i++) {
            //限定条件
            if (arrCurrChoiceSNFor94 != null && arrCurrChoiceSNFor94.size() != 0 && !datas.get(i).isbGrapValidDataFor94Type()) {
                continue;
            }
            //文本绘制
            DataStreamUpdatingUtils.addTextDataItem(dataset, mYTextLabel, temp + i - j,
                    datas.get(i).getValue());
        }
    }

    /*
     * 支持子项为文本
     */
    private void resetTitleAndUnit(XYMultipleSeriesRenderer renderer, XYSeries series, int seriesSn,
                                   BasicDataStreamBean datastream, SerializableMap translationMap) {
        String tvName = datastream.getTitle();
        if (translationMap != null && translationMap.getMap() != null) {
            if (!TextUtils.isEmpty(translationMap.getMap().get(datastream.getTitle()))) {
                tvName = translationMap.getMap().get(datastream.getTitle());
            } else {
                tvName = datastream.getTitle();
            }
        }
        // 标题赋值
        String dsValue = datastream.getValue();
        String dsunit = datastream.getUnit();

        String titleText = tvName.trim().replace("\n", " ") + " ";
        //单图形模式
        if (mStreamCount == 1) {
            title.setText(tvName);
            unit.setText(dsunit);
            value.setText(dsValue);
            if (needCheckSampleDS && !TextUtils.isEmpty(datastream.getId())
                    && null != getSampleDSByID(datastream.getId())) {
                double max = getSampleDSByID(datastream.getId()).getDbMaximalValue();
                double min = getSampleDSByID(datastream.getId()).getDbLeastValue();
                showTitleHasMatchSampleDS(datastream, max, getSampleDSByID(datastream.getId()).getDbLeastValue());
            } else if (haveStandValue) {
                standValue.setText(datastream.getStandardvalue());
                showTitle(datastream);
            }

            // In the single layout the row is shown; otherwise it is hidden.
            titleLayout.setVisibility(View.VISIBLE);
        } else if (titleLayout.getVisibility() == View.VISIBLE) {
            titleLayout.setVisibility(View.GONE);
        }

        series.setTitle(titleText);

        titleText = dsValue.replace("\n", " ");
        if (!TextUtils.isEmpty(dsunit.trim())) {
            titleText += "(" + dsunit + ")";
        }
        series.setCurrentValue(titleText);
        renderer.setYTitle(dsunit, seriesSn);
    }


    /**
     * Empties every combined series, repaints once, then stops the task and the chart's refresh
     * timer.
     */
    private synchronized void unload() {
        for (int i = 0; i < mDataSet.getSeriesCount(); i++) {
            XYSeries series = mDataSet.getSeriesAt(i);
            series.clear();
        }
        mGraphicalView.repaint();

        timerTask.cancel();
        mChart.stopRefreshTimer();
    }

    /**
     * Static zoom state in DataStreamUpdatingUtils is reset first. The combined path clears its
     * data; the single path only stops the chart timer. Reference lines are cleared and the set
     * flag dropped, so the next sample match places them again.
     */
    public void hide() {
        DataStreamUpdatingUtils.resetUtilsValue();
        mContainer.setVisibility(View.GONE);
        if (mDataSet != null) {
            unload();
        } else if (mChart != null) {
            mChart.stopRefreshTimer();
        }

        if (mRefLineLayer != null)
            mRefLineLayer.resetReferenceLine(false);// 将参考线清空
        isSetMaxMin = false;
    }

    /**
     * Makes the container visible, then starts the repaint loop and the chart timer.
     */
    public void show() {
        mContainer.setVisibility(View.VISIBLE);
        refreshChart();
    }

    public void refreshChart() {
        // Message 0 starts the handler loop, which re-posts itself every 100 ms.
        mHandler.sendEmptyMessage(0);
        mChart.startTimer();
    }

    /**
     * Bound to the looper of the thread that builds this object, so invalidate runs there. Message
     * 0 invalidates the current graph view, if any, and schedules itself again after 100 ms.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mGraphicalView != null) {
                        mGraphicalView.invalidate();
                    }
                    mHandler.sendEmptyMessageDelayed(0, 100);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public void onACTION_DOWNListener(View v, boolean isSingleChart) {
    }

    /**
     * Returns early outside single mode, without a listener, with lines already set, for remote
     * users, on the matco build, or when Y is zoomed. Past those checks the body ends, so a click
     * changes no state.
     */
    @Override
    public void OnSingleClickListener(View v) {
        if (mVisibleListener == null || mStreamCount != 1) {
            return;
        }
        if (isSetMaxMin) {
            return;
        }

        if (mIsRemoteUserFlag) {
            return;
        }

        if (GDApplication.is_matco())
            return;

        if (DataStreamUpdatingUtils.currentYLevel != DataStreamUpdatingUtils.MIN_Y_LEVEL) {
            return;
        }
    }

    public boolean IsSettingMaxMin() {
        return isSetMaxMin;
    }

    public double getMaxLineValue() {
        return mMaxLineValue;
    }

    public double getMinLineValue() {
        return mMinLineValue;
    }

    /**
     * Clears the lines and enables them, then records and places max before min without clamping.
     * The layer then positions both, the flag is set, and a redraw is queued. It needs the
     * single-stream setup, since it uses mRefLineLayer and mChartWrapper.
     */
    public void SetMaxMin(double dMax, double dMin) {
        mRefLineLayer.resetReferenceLine(true);
        setMaxLineValue(dMax, true, false);
        setMinLineValue(dMin, true, false);
        mRefLineLayer.SetMaxMin(mChartWrapper, dMax, dMin);
        isSetMaxMin = true;
        mHandler.sendEmptyMessage(0);
    }

    /**
     * The value is rounded by formatting it with the layer's mDF and parsing it back. When lines
     * are set and checking is asked for, a max at or below the min snaps to the min: with min 2,
     * dragging max to 1.5 stores 2. The line is then moved to the stored value.
     */
    private void setMaxLineValue(double dValue, boolean bNeedSetLine, boolean bNeedCheck) {
        dValue = Double.parseDouble(mRefLineLayer.mDF.format(dValue));
        if (isSetMaxMin && bNeedCheck) {
            if (dValue > mMinLineValue) {
                mMaxLineValue = dValue;
            } else {
                mMaxLineValue = mMinLineValue;
                dValue = mMinLineValue;
            }
        } else {
            mMaxLineValue = dValue;
        }

        if (bNeedSetLine) {
            mRefLineLayer.checkValueCanShow(mChartWrapper, mNoMaxLine, dValue);
            mRefLineLayer.setReferenceLineValue(mChartWrapper, dValue, mNoMaxLine, true);
        }

    }

    /**
     * Mirror of the max setter: with checking on, a min at or above the max snaps to it, so with
     * max 10, dragging min to 12 stores 10.
     */
    private void setMinLineValue(double dValue, boolean bNeedSetLine, boolean bNeedCheck) {
        dValue = Double.parseDouble(mRefLineLayer.mDF.format(dValue));
        if (isSetMaxMin && bNeedCheck) {
            if (dValue < mMaxLineValue) {
                mMinLineValue = dValue;
            } else {
                double dTempValue = mMaxLineValue;
                mMinLineValue = mMaxLineValue;
                dValue = dTempValue;
            }
        } else {
            mMinLineValue = dValue;
        }
        if (bNeedSetLine) {
            mRefLineLayer.checkValueCanShow(mChartWrapper, mNoMinLine, dValue);
            mRefLineLayer.setReferenceLineValue(mChartWrapper, dValue, mNoMinLine, true);
        }
    }

    /**
     * Styles the single-stream renderer: background by theme, the device margins, Y starting at
     * 0–1500, and one series renderer without a legend. The starting Y bounds are recorded so
     * updateData can tell when rescaling moved the axis.
     */
    private void initDataStreamSeriesRenderer() {
        if (GDApplication.is_matco_DefaultTheme()) {
            mDSRenderer.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mDSRenderer.setBackgroundColor(Color.WHITE);
        }
        mDSRenderer.setApplyBackgroundColor(true);

        mDSRenderer.setAxisTitleTextSize(16);
        mDSRenderer.setChartTitleTextSize(16);
        mDSRenderer.setLabelsTextSize(16);
        mDSRenderer.setLegendTextSize(15);
        mDSRenderer.setLegendValueTextSize(20);
        mDSRenderer.setPointSize(5f);
        mDSRenderer.setMargins(mGraphMargin);
        mDSRenderer.setShowLabels(true);
        mDSRenderer.setDynamicShowOverrideText(true);
        mDSRenderer.setAxesColor(Color.argb(mContext.getResources().getInteger(R.integer.graph_axes_alpha),
                mContext.getResources().getInteger(R.integer.graph_axes_red),
                mContext.getResources().getInteger(R.integer.graph_axes_green),
                mContext.getResources().getInteger(R.integer.graph_axes_blue)));
        mDSRenderer.setGridColor(Color.argb(mContext.getResources().getInteger(R.integer.graph_grid_alpha),
                mContext.getResources().getInteger(R.integer.graph_grid_red),
                mContext.getResources().getInteger(R.integer.graph_grid_green),
                mContext.getResources().getInteger(R.integer.graph_grid_blue)));
        if (GDApplication.is_matco_DefaultTheme()) {
            mDSRenderer.setLabelsColor(Color.WHITE);
            mDSRenderer.setXLabelsColor(Color.WHITE);
            mDSRenderer.setYLabelsColor(Color.WHITE);
        } else {
            mDSRenderer.setLabelsColor(Color.BLACK);
            mDSRenderer.setYLabelsColor(Color.argb(
                    mContext.getResources().getInteger(R.integer.graph_YLables_alpha),
                    mContext.getResources().getInteger(R.integer.graph_YLables_red),
                    mContext.getResources().getInteger(R.integer.graph_YLables_green), mContext.getResources()
                            .getInteger(R.integer.graph_YLables_blue)));
            mDSRenderer.setXLabelsColor(Color.argb(
                    mContext.getResources().getInteger(R.integer.graph_XLables_alpha),
                    mContext.getResources().getInteger(R.integer.graph_XLables_red),
                    mContext.getResources().getInteger(R.integer.graph_XLables_green), mContext.getResources()
                            .getInteger(R.integer.graph_XLables_blue)));
        }

        mDSRenderer.setShowGrid(true);
        mDSRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        mDSRenderer.setYLabels(6);
        mDSRenderer.setYInnerLabels(5);
        mDSRenderer.setYLabelsAngle(0);
        // Grouping off keeps large Y labels free of thousands separators.
        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setGroupingUsed(false);
        mDSRenderer.setYLabelFormat(nf1);
        mDSRenderer.setShowTickMarks(false);

        NumberFormat xLable = NumberFormat.getInstance();
        xLable.setMaximumFractionDigits(0);
        mDSRenderer.setXLabelFormat(xLable);
        if (GraphConfiguration.isDataStreamFor94) {
            mDSRenderer.setXLabels(12);
            mDSRenderer.setXLabelsShowSec(true);
        } else {
            mDSRenderer.setXLabels(9);
        }

        mDSRenderer.setYLabelsPadding(2);
        mDSRenderer.setXLabelsAngle(0);

        mDSRenderer.setXAxisMin(0);
        mDSRenderer.setXAxisMax(GraphConfiguration.getMaxGraphFPSNum());
        mDSRenderer.setXGridRange(GraphConfiguration.getMaxGraphFPSNum());

        mDSRenderer.setYAxisMin(0);
        mDSRenderer.setYAxisMax(1500);

        mDSRenderer.setShowLegend(false);
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setShowLegendItem(false);
        r.setLineWidth(4);
        mDSRenderer.addSeriesRenderer(r);

        mLatestRendererYMin = mDSRenderer.getYAxisMin();
        mLatestRendererYMax = mDSRenderer.getYAxisMax();
    }

    /**
     * Dragged values go through the clamping path, so the max line cannot cross below the min line
     * or the reverse.
     */
    @Override
    public void OnLineLayerCursorChanged(int LineNo, double dValue) {
        if (LineNo == mNoMaxLine) {
            setMaxLineValue(dValue, true, true);
        } else if (LineNo == mNoMinLine) {
            setMinLineValue(dValue, true, true);
        }
    }

    /**
     * Parses with the given format, or the default locale when null, and returns 0 when parsing
     * fails. NumberFormat.parse reads a leading number, so "12abc" gives 12.
     */
    private double stringToDouble(NumberFormat nf, String strNumber) {
        if (nf == null) {
            nf = NumberFormat.getInstance(Locale.getDefault());
        }
        double dNumber = 0;
        try {
            dNumber = nf.parse(strNumber).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return dNumber;
    }

    /**
     * Y bounds at the time the reference lines were last placed; updateData re-places the lines
     * when the axis moves away from them.
     */
    private double mLatestRendererYMax;
    private double mLatestRendererYMin;

    /**
     * Locks the single series while rewriting it. The series is cleared before the empty check, so
     * empty input blanks the curve. Subitem beans use the first subitem chosen for their sn, and
     * the map must hold that sn. Plain beans go through the unit conversion. Numeric samples keep
     * the same window mapping as resetData.
     */
    public void updateData(List<BasicDataStreamBean> dataListSrc, long times, SerializableMap translationMap) {
        synchronized (mXYSeries) {
            mTimes = times;
            int maxGraphFPSNum = mDSRenderer.getXGridRange();
            long temp = mTimes > maxGraphFPSNum ? mTimes - maxGraphFPSNum : 0;
            mXYSeries.clear();
            if (dataListSrc == null || dataListSrc.isEmpty()) {
                return;
            }
            List<BasicDataStreamBean> dataList;
            if (dataListSrc.get(0) instanceof BasicDataStreamWithSubItemBean) {
                dataList = new ArrayList<BasicDataStreamBean>();
                int isnSubItem = mapChoiceDSsn2SubItem.get(dataListSrc.get(0).getSn()).get(0);
                for (BasicDataStreamBean datastrem : dataListSrc) {
                    dataList.add(((BasicDataStreamWithSubItemBean) datastrem)
                            .getArrSubItemDataStream().get(isnSubItem));
                }
            } else {
                // 根据用户配置，转化数据显示
                final int metricType = Tools.getApplicationMeasuresion(mContext);
                dataList = MeasureConversion.convertMeasure(metricType, dataListSrc);
            }

            //去除字符串空格
            String dsunit = dataList.get(dataList.size() - 1).getUnit();
            if (!dsunit.equals("   ")) {
                dsunit = dsunit.trim();
            }

            // 标题赋值
            String titleName = "";
            // With a translation map whose lookup finds nothing, the title stays empty rather than
            // falling back to the raw title.
            if (translationMap != null) {
                if (translationMap.getMap() != null) {
                    if (translationMap.getMap() != null && dataList.get(0) != null) {
                        String result = translationMap.getMap().get(dataList.get(0).getTitle());
                        if (result != null) {
                            titleName = result.trim();
                        }
                    }
                } else {
                    titleName = dataList.get(0).getTitle().trim();
                }
            } else {
                titleName = dataList.get(0).getTitle().trim();
            }

            title.setText(titleName);
            unit.setText(dsunit);
            value.setText(dataList.get(dataList.size() - 1).getValue());

            if (needCheckSampleDS
                    && (!TextUtils.isEmpty(dataList.get(dataList.size() - 1).getId())
                    && null != getSampleDSByID(dataList.get(dataList.size() - 1).getId()))) {

                showTitleHasMatchSampleDS(dataList.get(dataList.size() - 1),
                        getSampleDSByID(dataList.get(dataList.size() - 1).getId()).getDbMaximalValue(),
                        getSampleDSByID(dataList.get(dataList.size() - 1).getId()).getDbLeastValue());

            } else if (haveStandValue) {
                // The standard range is read from the first sample, while the value and colouring
                // come from the last.
                standValue.setText(dataList.get(0).getStandardvalue());
                showTitle(dataList.get(dataList.size() - 1));
            }
            titleLayout.setVisibility(View.VISIBLE);
            if (mDSRenderer.getYLabelMap().size() != 0)
                mDSRenderer.getYLabelMap().clear();
            if (dsunit.isEmpty()) {
                Map<String, Integer> mYTextLabel = mDSRenderer.getYLabelMap();
                //Y轴中的文本
                int count = dataList.size();
                int length = count > maxGraphFPSNum ? count - maxGraphFPSNum : 0;
                for (int i = length; i < count; i++) {
                    //限定条件
                    if (arrCurrChoiceSNFor94 != null && arrCurrChoiceSNFor94.size() != 0 && !dataList.get(i).isbGrapValidDataFor94Type()) {
                        continue;
                    }
                    DataStreamUpdatingUtils.addTextDataItem(mXYSeries,
                            mYTextLabel, temp + i - length,
                            dataList.get(i).getValue());

                }
                DataStreamUpdatingUtils.resetTextDataStreamAxis(mDSRenderer, mXYSeries, mTimes);
            } else {
                int count = dataList.size();
                int length = count > maxGraphFPSNum ? count - maxGraphFPSNum : 0;
                for (int i = length; i < count; i++) {
                    //限定条件
                    if (arrCurrChoiceSNFor94 != null && arrCurrChoiceSNFor94.size() != 0 && !dataList.get(i).isbGrapValidDataFor94Type()) {
                        continue;
                    }
                    if (dataList.get(i).getDbValue().isNaN()) {
                        mXYSeries.add(temp + i - length, 0);
                        continue;
                    }
                    mXYSeries.add(temp + i - length, dataList.get(i).getDbValue());
                }
                // The alarm check runs only once the reference lines are set, and it uses the
                // newest sample.
                if (dataList.size() != 0 && isSetMaxMin) {
                    checkNumber(dataList.get(dataList.size() - 1).getValue());
                }
                DataStreamUpdatingUtils.resetAxis(mDSRenderer, mXYSeries, mTimes);

                // resetAxis may rescale Y; if the bounds changed since the lines were placed,
                // SetMaxMin re-places them at the same values so they follow the new scale.
                if (isSetMaxMin
                        && (mLatestRendererYMax != getYAxisMax() || mLatestRendererYMin != getYAxisMin())) {
                    SetMaxMin(mMaxLineValue, mMinLineValue);
                    mLatestRendererYMax = getYAxisMax();
                    mLatestRendererYMin = getYAxisMin();
                }
            }

        }
        mGraphicalView.repaint();
    }

    /**
     * Plays the alarm when the value is outside the reference band or cannot be parsed: with lines
     * at 1 and 3, "3.2" and "---" both sound.
     */
    private void checkNumber(String strValue) {
        try {
            double dValue = Double.parseDouble(strValue);
            if (dValue > mMaxLineValue || dValue < mMinLineValue) {
                playSounds(5);
            }
        } catch (NumberFormatException e) {
            playSounds(5);
        }
    }

    /**
     * The amount is not used; each call starts the clip on the current player when one exists.
     */
    public void playSounds(int amount) {
        if (null != mMediaPlayer) {
            mMediaPlayer.start();
        }

    }

    /**
     * Both read the single-stream renderer, so they are meaningful only in that layout.
     */
    public double getYAxisMax() {
        return mDSRenderer.getYAxisMax();
    }

    public double getYAxisMin() {
        return mDSRenderer.getYAxisMin();
    }
}
