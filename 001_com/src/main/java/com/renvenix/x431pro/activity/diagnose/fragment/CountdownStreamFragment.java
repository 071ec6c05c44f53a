/*
 * Renders a countdown data-stream page for health diagnosis from process-data frames, and answers
 * each handled frame with a feedback message to the diagnose callback. dealProcessData reads the
 * function type of the first frame. Type 1 is a layout frame: its stream entries are classified by
 * attribute bits in getGraphic_model and become gauge panels, charts and value tables, along with
 * styled text lines and a countdown. Type 2 carries values that are matched by position to that
 * layout and appended to per-item histories, which then refresh the views. Type 3 only restarts
 * the countdown, which is a Handler loop ticking once a second, and type 255 clears histories,
 * views and chart references. A change of orientation inflates a fresh page and rebuilds it from
 * the stored layout.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagProcessData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagTextBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.healthDiagnose.model.HealthDataStreamCombinedGraphics;
import com.renvenix.x431pro.activity.healthDiagnose.model.StreamDataInfo;
import com.renvenix.x431pro.widget.panelview.PanelView;
import com.renvenix.x431pro.widget.panelview.TemperaturePanelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in onActivityCreated as both the activity callback and the data-update listener, so
 * frames after the first arrive through updataHealthProcessProcessData.
 */
public class CountdownStreamFragment extends BaseDiagnoseFragment
    implements View.OnClickListener, OnKeyDownListenter {
    /**
     * Page inflated by initView and shown as the single page of the ViewPager; it is replaced on
     * each orientation change.
     */
    private View  mainView;

    private ViewPagerAdapter          viewPagerAdapter;
    private Bundle                    mDataBundle;
    /**
     * Row cell params set in onActivityCreated: layoutParams1 has weight 1 and layoutParams2
     * weight 2, both with zero width, so in a four-cell row the title cell takes 2/5 of the width
     * and each other cell 1/5.
     */
    private LinearLayout.LayoutParams layoutParams1, layoutParams2, mainParams;
    /**
     * Backgrounds picked in getColoumView: itemBkDrawable for content rows and itemTabBkDrawable
     * for header rows.
     */
    private int                       itemBkDrawable, itemTabBkDrawable;
    /**
     * Containers inside mainView. showPanelView and showDataStreamGraphic only build when their
     * container has no children, so emptying them in a type 255 frame, or inflating a fresh page
     * on rotation, is what lets the next layout rebuild them. Text lines in view_text_container
     * are reused instead.
     */
    private LinearLayout view_panel_container         , view_graph_container, view_text_container;
    private LinearLayout view_time_counter            ;
    private TextView tv_counter                       ;

    /**
     * Graphic model codes returned by getGraphic_model and stored on each layout entry; they
     * decide which view and which history list an entry feeds.
     */
    private static final int            GRAPHIC_COMBINED              = 0;
    private static final int            GRAPHIC_PANEL                 = 1;
    private static final int            GRAPHIC_SINGLE                = 2;
    private static final int            GRAPHIC_TEXT_VALUE            = 3;
    private static final int            GRAPHIC_SWITCH_SINGLE         = 4;
    private static final int            GRAPHIC_SWITCH_COMBINED       = 5;
    /**
     * Found in onCreateFragmentView; initView needs it to set the adapter.
     */
    private ViewPager                   viewPager                     = null;

    /**
     * One multi-series chart for all combined entries and one for all switch combined entries;
     * each stays null when the layout has no such entry, and upDataDSGraphic skips a null chart.
     */
    private HealthDataStreamCombinedGraphics         mCustomCombineGraph;
    private HealthDataStreamCombinedGraphics         mSwitchCombineGraph;
    /**
     * Layout entries from the last type 1 frame, in frame order; a data frame's i-th value is
     * matched to the i-th entry here.
     */
    private List<StreamDataInfo>         mUIGraphicList                = new ArrayList<StreamDataInfo>();
    /**
     * Values of panel entries from the current data frame only, cleared on every dealProcessData
     * call and kept in the same order as m_PanelViewList.
     */
    private List<StreamDataInfo>         mPanelGraphicList             = new ArrayList<StreamDataInfo>();
    /**
     * Panel views in layout order, rebuilt by showPanelView; updataPanelView indexes it in
     * parallel with mPanelGraphicList.
     */
    private List<View>                        m_PanelViewList               = new ArrayList<View>();
    /**
     * Value histories per graphic type: one sublist per entry of that type, in layout order, each
     * gaining one value per data frame until a type 255 frame clears them.
     */
    private List<ArrayList<StreamDataInfo>> mCombinedStreamDataList       = new ArrayList<ArrayList<StreamDataInfo>>();
    private List<ArrayList<StreamDataInfo>> mSingleStreamDataList         = new ArrayList<ArrayList<StreamDataInfo>>();
    private List<ArrayList<StreamDataInfo>> mTextVelueDataList             = new ArrayList<ArrayList<StreamDataInfo>>();
    private List<ArrayList<StreamDataInfo>> mSwitchSingleStreamDataList         = new ArrayList<ArrayList<StreamDataInfo>>();
    private List<ArrayList<StreamDataInfo>> mSwitchCombiledStreamDataList       = new ArrayList<ArrayList<StreamDataInfo>>();

    private List<ArrayList<BasicHealthDiagConditionDataStreamBean>> mConditionDataStreamList = new ArrayList<ArrayList<BasicHealthDiagConditionDataStreamBean>>();
    /**
     * Countdown value at or below which the counter turns red; replaced by the upper four bits of
     * each time word.
     */
    private int TIME_COUNT_RED = 3;

    private boolean isEnd                               = false;
    private String                      mDiagType                     = "";
    private static final String                DATA90						  = "111";

    private static final String                VALUE_0XF1                    = Integer.toString(241);
    private static final String                VALUE_0XF2                    = Integer.toString(242);
    private static final String                VALUE_0XF3                    = Integer.toString(243);
    private static final String                VALUE_0XF4                    = Integer.toString(244);
    private static final String                VALUE_0XF5                    = Integer.toString(245);
    private static final String                VALUE_0XFE                    = Integer.toString(254);
    private static final String                VALUE_0XFF                    = Integer.toString(255);

    /**
     * Text attribute bit masks, tested in showText against the decimal attribute of each text
     * line.
     */
    private static final int FSD_TXT_ID		= 1;
    private static final int FSD_TXT_TXT	= 2;
    private static final int FSD_TXT_LA		= 4;
    private static final int FSD_TXT_CA		= 8;
    private static final int FSD_TXT_RA		= 16;
    private static final int FSD_TXT_BF		= 32;
    private static final int FSD_TXT_UL		= 64;
    private static final int FSD_TXT_RED	= 128;


    /**
     * Data stream attribute bit masks, tested in getGraphic_model.
     */
    private static final int FSD_DS_ID		= 1;
    private static final int FSD_DS_TXT		= 2;
    private static final int FSD_DS_SIM	    = 4;
    private static final int FSD_DS_SW		= 8;
    private static final int FSD_DS_DGE	    = 16;
    private static final int FSD_DS_DSWV	= 32;
    private static final int FSD_DS_DCWV	= 64;
    private static final int FSD_DS_DHOR	= 128;

    /**
     * Handler message codes.
     */
    private static final int                   TIME_COUNT                    = 0x1201;
    private static final int                   NEW_TIME_COUNT                = 0x1202;
    private static final int                   SHOW_END_VIEW                 = 0x1204;
    /**
     * Remaining countdown value, decremented on each TIME_COUNT tick.
     */
    private int                         m_TimeCount                   = 0;
    /**
     * Set by the back key in onKeyDown and cleared by the next dealProcessData call that reaches
     * the end of the method.
     */
    private boolean isBackClick = false;
    private boolean isNewProtocol = false;

    /**
     * Sizes built in onActivityCreated. mFrameLayoutParams is for combined charts. The Full
     * variants let a lone single chart and its table span the full width. The others give a fixed
     * width when several single charts share rows.
     */
    private FrameLayout.LayoutParams mFrameLayoutParams;
    private FrameLayout.LayoutParams mSingleGraphicFullFrameLayoutParams;
    private FrameLayout.LayoutParams mSingleGraphicFrameLayoutParams;
    private FrameLayout.LayoutParams mSingleItemFullFrameLayoutParams;
    private FrameLayout.LayoutParams mSingleItemFrameLayoutParams;
    /**
     * Single and switch single charts and their value cells, filled in showDataStreamGraphic;
     * entry i of a chart list, of its text view list and of the matching history list all describe
     * the same item.
     */
    private List<HealthDataStreamCombinedGraphics> mSingleStreamGraphicList = new ArrayList<HealthDataStreamCombinedGraphics>();
    private List<HealthDataStreamCombinedGraphics> mSwitchSingleStreamGraphicList = new ArrayList<HealthDataStreamCombinedGraphics>();
    private List<TextView> mSingleGraphicTextViewList = new ArrayList<TextView>();
    private List<TextView> mValueTextGraphicTextViewList = new ArrayList<TextView>();
    private List<TextView> mSwitchSingleGraphicTextViewList = new ArrayList<TextView>();
    /**
     * Text lines of the last layout frame, kept so onConfigurationChanged can rebuild the page.
     */
    private ArrayList<BasicHealthDiagTextBean> mTextBeanList;
    private String mLabel;
    private ArrayList<BasicHealthDiagProcessData> currentProcessData;
    private int screen_switch = -1;//当前系统显示为竖屏一致，当出现不一致时，重新布局
    /**
     * Runs the countdown on the looper of the thread that created the fragment. Messages arriving
     * after the fragment is detached are dropped, which also ends the tick loop.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                // A new time word cancels any pending tick, so two loops never run at once. arg1
                // becomes the red threshold and arg2 the countdown start, and a start of zero
                // hides the counter at once.
                case NEW_TIME_COUNT:
                    mHandler.removeMessages(TIME_COUNT);
                    TIME_COUNT_RED = msg.arg1;
                    m_TimeCount = msg.arg2;
                    if ((m_TimeCount) > 0) {
                        mHandler.sendEmptyMessage(TIME_COUNT);
                    } else {
                        initTimeCountView(-1);
                    }
                    break;
                // Shows the current value, then decrements it. Starting at 2, it shows 2, 1 and 0
                // a second apart, then -1, which hides the counter; m_TimeCount is then -2 and no
                // further tick is posted.
                case TIME_COUNT:
                    initTimeCountView(m_TimeCount--);
                    // 报告界面特殊处理倒计时回调的问题,当为是-1时，不显示，这里设置大于-1
                    if (m_TimeCount >= -1) {
                        mHandler.sendEmptyMessageDelayed(TIME_COUNT, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(),false);
        mDataBundle = getArguments();
        if (mDataBundle == null) {
            mDataBundle = getBundle();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = mView.findViewById(R.id.pager);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getCallBack() != null) {
            getCallBack().setOnAcitivityCallback(this);
            getCallBack().setOnDataUpdateListener(this);
        }

        // Resource integers in dp, converted to pixels by WindowUtils.dip2px for the frame sizes
        // below.
        int mGraphicCombinedHeight = mContext.getResources().getInteger(R.integer.countdown_combined_graphic_height_size);
        int mGraphicSingleWidth = mContext.getResources().getInteger(R.integer.countdown_single_graphic_and_text_width_size);
        int mItemSingleHeight = mContext.getResources().getInteger(R.integer.countdown_single_graphic_and_text_height_size);
        int mGraphicSingleHeight = mContext.getResources().getInteger(R.integer.countdown_single_graphic_height_size);
        mFrameLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(mGraphicCombinedHeight), 1);
        mSingleGraphicFullFrameLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(mGraphicSingleHeight), 1);
        mSingleGraphicFrameLayoutParams = new FrameLayout.LayoutParams(WindowUtils.dip2px(mGraphicSingleWidth), WindowUtils.dip2px(mGraphicSingleHeight), 1);
        mSingleItemFullFrameLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(mItemSingleHeight), 1);
        mSingleItemFrameLayoutParams =  new FrameLayout.LayoutParams(WindowUtils.dip2px(mGraphicSingleWidth), WindowUtils.dip2px(mItemSingleHeight), 1);

        layoutParams1 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams2 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 2);
        mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
        setTitle(R.string.fragment_title_datastreamshow);
        setBottomMenuVisibility(false);

        itemBkDrawable = R.drawable.content_item_normal_background;
        itemTabBkDrawable = R.drawable.tab_title_background;
        // The page must exist before the bundled first frame is processed, since dealProcessData
        // fills its containers.
        initView();
        if (null != mDataBundle) {
            mDiagType = mDataBundle.getString("DataType");
            dealProcessData(mDiagType, (ArrayList<BasicHealthDiagProcessData>) mDataBundle.getSerializable("ProcessData"));
        }
    }
    /**
     * Records the orientation used by isLandScape and onConfigurationChanged, inflates a new empty
     * page and makes it the only page of the pager. Earlier views and their containers are
     * dropped, while the history lists survive.
     */
    private void initView(){
        screen_switch = mContext.getResources().getConfiguration().orientation;
        mainView = getActivity().
                getLayoutInflater().inflate(R.layout.fragment_countdown_stream, null);
        view_panel_container = mainView.findViewById(R.id.view_panel_container);
        view_graph_container = mainView.findViewById(R.id.view_graph_container);
        view_text_container = mainView.findViewById(R.id.view_text_container);
        view_time_counter = mainView.findViewById(R.id.view_time_counter);
        tv_counter = mainView.findViewById(R.id.tv_counter);
        ArrayList<View> listView = new ArrayList<View>();
        listView.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(listView);
        viewPager.setAdapter(viewPagerAdapter);
    }
    @Override
    public void updataHealthProcessProcessData(final String type, final ArrayList<BasicHealthDiagProcessData> processDataList) {
        super.updataHealthProcessProcessData(type, processDataList);
        dealProcessData(type,processDataList);
    }

    /**
     * Dispatches on the function type of the first element only; later elements of the list are
     * never read, and an empty list makes get(0) throw. Every path that returns normally sends one
     * feedback message, including the path for a null list.
     */
    private void dealProcessData(String type, ArrayList<BasicHealthDiagProcessData> processDataList){
        mDiagType = type;
        mPanelGraphicList.clear();
        if (processDataList != null) {
            int index = 0;

            int combinedIndx = 0;
            int singleIndex = 0;
            int textIndex = 0;
            int switchSingleIndex = 0;
            int switchCombiledIndex = 0;
            BasicHealthDiagProcessData healthData = processDataList.get(index);

            int mFunType = processDataList.get(index).getFunType();
            int dsAtt = 0;
            switch (mFunType) {
                case 1: {
                    // A new layout frame discards the previous layout entries; the history lists
                    // are kept until a type 255 frame.
                    mUIGraphicList.clear();
                }
                // falls through: the layout frame is parsed like a data frame
                case 2: {
                    ArrayList<BasicHealthDiagConditionDataStreamBean> mArrDS = healthData.getArrDataStreamData();
                    if (mArrDS != null) {
                        int length = mArrDS.size();
                        for (int i = 0;i < length; i++) {
                            BasicHealthDiagConditionDataStreamBean bean = mArrDS.get(i);
                            StreamDataInfo info = new StreamDataInfo();
                            // Layout entry: copies limits, title, unit and initial value, and
                            // records the graphic model decoded from the attribute bits.
                            if (mFunType == 1) {
                                dsAtt = getGraphic_model(bean.getDsAtt());
                                info.setGoalMaxString(bean.getGoalMax());
                                info.setGoalMinString(bean.getGoalMin());
                                info.setMaxValueString(bean.getMaxValue());
                                info.setMinValueString(bean.getMinValue());
                                info.setTitle(bean.getTitle());
                                info.setUnit(bean.getUnit());
                                info.setValueString(bean.getValue());
                                info.setGraphic_model(dsAtt);
                                mUIGraphicList.add(info);
                            } else if (mFunType == 2) {
                                info.setValueString(bean.getValue());
                                StreamDataInfo  dataInfo = mUIGraphicList.get(i);
                                if (dataInfo.getGraphic_model() == GRAPHIC_PANEL) {//仪表
                                    // A panel value is handed to the layout entry through
                                    // setGoalTestValue when that entry has no goal limits,
                                    // otherwise through setMaxMinValueTest when it has no value
                                    // limits.
                                    if (!dataInfo.isHasGoalMaxMinValue()) {
                                        dataInfo.setGoalTestValue(info.getValue());
                                    } else if (!dataInfo.isHasMaxMinValue()) {
                                        dataInfo.setMaxMinValueTest(info.getValue());
                                    }
                                    mPanelGraphicList.add(info);
                                } else if (dataInfo.getGraphic_model() == GRAPHIC_TEXT_VALUE) { //传参数
                                    info.setTitle(dataInfo.getTitle());
                                    info.setUnit(dataInfo.getUnit());
                                    // Each type keeps its own counter, so the k-th entry of a type
                                    // feeds history k. For layout [SINGLE, TEXT_VALUE, SINGLE],
                                    // values 0 and 2 go to mSingleStreamDataList 0 and 1, and
                                    // value 1 goes to mTextVelueDataList 0.
                                    ArrayList<StreamDataInfo> list = getStreamDataGraphicListByIndex(mTextVelueDataList, textIndex);
                                    list.add(info);
                                    textIndex++;
                                } else if (dataInfo.getGraphic_model() == GRAPHIC_SINGLE) {//单波形
                                    info.setTitle(dataInfo.getTitle());
                                    info.setUnit(dataInfo.getUnit());
                                    ArrayList<StreamDataInfo> list = getStreamDataGraphicListByIndex(mSingleStreamDataList, singleIndex);
                                    list.add(info);
                                    singleIndex++;
                                } else if (dataInfo.getGraphic_model() == GRAPHIC_COMBINED) {
                                    info.setTitle(dataInfo.getTitle());
                                    info.setUnit(dataInfo.getUnit());
                                    ArrayList<StreamDataInfo> list  = getStreamDataGraphicListByIndex(mCombinedStreamDataList, combinedIndx);
                                    list.add(info);
                                    combinedIndx++;
                                } else if (dataInfo.getGraphic_model() == GRAPHIC_SWITCH_SINGLE) {
                                    info.setTitle(dataInfo.getTitle());
                                    info.setUnit(dataInfo.getUnit());
                                    ArrayList<StreamDataInfo> list  = getStreamDataGraphicListByIndex(mSwitchSingleStreamDataList, switchSingleIndex);
                                    list.add(info);
                                    switchSingleIndex++;
                                } else if (dataInfo.getGraphic_model() == GRAPHIC_SWITCH_COMBINED) {
                                    info.setTitle(dataInfo.getTitle());
                                    info.setUnit(dataInfo.getUnit());
                                    ArrayList<StreamDataInfo> list  = getStreamDataGraphicListByIndex(mSwitchCombiledStreamDataList, switchCombiledIndex);
                                    list.add(info);
                                    switchCombiledIndex++;
                                }
                            }
                        }
                    }

                    // A layout frame builds the views and starts the countdown; a data frame
                    // pushes the new values into the existing views.
                    if (mFunType == 1) {
                        runOnUIThread(healthData.getArrTxtData());
                        initTimeCounter(healthData.getTimeHexData());
                    } else if(mFunType == 2) {
                        updataPanelView();
                        upDataDSGraphic();
                    }
                    break;
                }
                // Time frame: restarts the countdown from its time word and leaves layout and
                // histories untouched.
                case 3: {
                    NLog.i("haizhi", "");
                    initTimeCounter(healthData.getTimeHexData());
                    getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
                    return;
                }
                // Reset frame: empties every history and the panel and graph containers, so the
                // next layout frame rebuilds them; text lines are kept for reuse.
                case 255: {
                    if (mCombinedStreamDataList.size() > 0) {
                        mCombinedStreamDataList.clear();
                    }
                    if (mSingleStreamDataList.size() > 0) {
                        mSingleStreamDataList.clear();
                    }
                    if (mTextVelueDataList.size() > 0) {
                        mTextVelueDataList.clear();
                    }
                    if (mSwitchCombiledStreamDataList.size() > 0) {
                        mSwitchCombiledStreamDataList.clear();
                    }
                    if (mSwitchSingleStreamDataList.size() > 0) {
                        mSwitchSingleStreamDataList.clear();
                    }
                    if (view_panel_container.getChildCount() > 0) {
                        view_panel_container.removeAllViews();
                    }
                    if (view_graph_container.getChildCount() > 0) {
                        view_graph_container.removeAllViews();
                    }
                    // Drops chart and cell references, so upDataDSGraphic has nothing to update
                    // until showDataStreamGraphic runs again.
                    clearGrapihcDatas();
                    getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
                    return;
                }
                default:
                    break;
            }
        }
        // Reached by layout frames, data frames, unknown types and a null list; the back-key flag
        // is consumed here.
        if (isBackClick) {
            isBackClick = false;
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
        } else {
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
        }
    }

    /**
     * Takes the first two bytes of the hex string as a big-endian word: the upper four bits go to
     * arg1 and the lower twelve to arg2. For "3014" the word is 0x3014, so arg1 is 3 (the red
     * threshold) and arg2 is 20 (the countdown start). The string must yield at least two bytes.
     */
    private void initTimeCounter(String input) {
        byte[] timeData = ByteHexHelper.hexStringToBytes(input);
        int mValue = parseShortFromArrayAsBig(timeData, 0);
        int mTime = (mValue & 0xf000) >> 12;
        int mColor = mValue & 0x0fff;
        mHandler.obtainMessage(NEW_TIME_COUNT, mTime, mColor).sendToTarget();
    }

    /**
     * Parses the attribute as a decimal number and maps its bits to a graphic model. Empty,
     * non-digit or unmatched attributes give GRAPHIC_TEXT_VALUE, and a digit string too long for
     * an int makes Integer.valueOf throw.
     */
    private int getGraphic_model(String dsAtt) {
        if (!TextUtils.isEmpty(dsAtt)) {
            if (TextUtils.isDigitsOnly(dsAtt.trim())) {
                int model = Integer.valueOf(dsAtt.trim());
                // With the simulation bit set, its sub-bits are tried in the order DGE, DSWV,
                // DCWV, DHOR, and the first match wins. So 36 (4+32) gives GRAPHIC_SINGLE, and 52
                // (4+16+32) gives GRAPHIC_TEXT_VALUE. The simulation bit also takes precedence
                // over the switch bit.
                if ((model & FSD_DS_SIM) == FSD_DS_SIM) {//仿真
                    NLog.i("haizhi", "" + model);
                    if ((model & FSD_DS_DGE) == FSD_DS_DGE) {//普通的数据流+值的形式显示
                        NLog.i("haizhi", "-0x10 以普通的数据流+值的形式显示--" + model);
                        return GRAPHIC_TEXT_VALUE;
                    } else if ((model & FSD_DS_DSWV) == FSD_DS_DSWV) {//以单波形的形式显示
                        NLog.i("haizhi", "-0x20 以单波形的形式显示--" + model);
                        return GRAPHIC_SINGLE;
                    } else if ((model & FSD_DS_DCWV) == FSD_DS_DCWV) {//以组合波形的形式显示
                        NLog.i("haizhi", "-0x40 以组合波形的形式显示--" + model);
                        return GRAPHIC_COMBINED;
                    } else if ((model & FSD_DS_DHOR) == FSD_DS_DHOR) { //以仪表形式显示
                        NLog.i("haizhi", "-0x80 以仪表形式显示--" + model);
                        return GRAPHIC_PANEL;
                    }
                } else if ((model & FSD_DS_SW) == FSD_DS_SW) { //开关仿真
                    if ((model & FSD_DS_DSWV) == FSD_DS_DSWV) {//以单波形的形式显示开关值
                        NLog.i("haizhi", "-0x20 以单波形的形式显示开关值--" + model);
                        return GRAPHIC_SWITCH_SINGLE;
                    } else if ((model & FSD_DS_DCWV) == FSD_DS_DCWV) {//以组合波形的形式显示开关值
                        NLog.i("haizhi", "-0x40 以组合波形的形式显示开关值--" + model);
                        return GRAPHIC_SWITCH_COMBINED;
                    }
                } else if ((model & FSD_DS_DGE) == FSD_DS_DGE) {//普通的数据流+值的形式显示
                    NLog.i("haizhi", "-0x10 以普通的数据流+值的形式显示--" + model);
                    return GRAPHIC_TEXT_VALUE;
                }
            }
        }
        return GRAPHIC_TEXT_VALUE;
    }

    /**
     * Returns the sublist at index, first appending empty sublists as needed; with two sublists
     * and index 4, three are appended so that index 4 exists.
     */
    private ArrayList<StreamDataInfo> getStreamDataGraphicListByIndex(List<ArrayList<StreamDataInfo>> dataInfos, int index) {
        if (dataInfos == null) {
            dataInfos = new ArrayList<ArrayList<StreamDataInfo>>();
        }
        if (index >= dataInfos.size()) {
            int count = index - dataInfos.size() + 1;
            for (int k = 0; k < count; k++) {
                ArrayList<StreamDataInfo> list = new ArrayList<StreamDataInfo>();
                dataInfos.add(list);
            }
        }
        ArrayList<StreamDataInfo> dataList = dataInfos.get(index);
        return dataList;
    }

    /**
     * Keeps the text lines for rebuilds on rotation, then builds panels, charts and text on the UI
     * thread; without an attached activity nothing is built.
     */
    private void runOnUIThread(final ArrayList<BasicHealthDiagTextBean> mTitle) {
        mTextBeanList = mTitle;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPanelView();
                    showDataStreamGraphic();
                    showText(mTitle, view_text_container);
                }
            });
        }
    }

    /**
     * Posts a text update to the UI thread; used by upDataDSGraphic for value cells, and does
     * nothing without an activity.
     */
    private void updateViewOnUIThread(final TextView textView,final String text) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    textView.setText(text);
                }
            });
        }
    }


    /**
     * Fills text lines in order, reusing or creating one TextView per bean, then hides the
     * leftovers. Styling is reapplied only when the decimal attribute differs from the one stored
     * in the view's tag.
     */
    private void showText(ArrayList<BasicHealthDiagTextBean> textBeans, LinearLayout layout) {
        TextView view;
        int count = 0;
        for (BasicHealthDiagTextBean bean : textBeans) {
            count++;
            view = getTextViewByIndex(count - 1,  layout);
            view.setText(bean.getTxtValue());
            if (!TextUtils.isEmpty(bean.getTxtAtt()) && TextUtils.isDigitsOnly(bean.getTxtAtt().trim())) {
                int newTag = Integer.valueOf(bean.getTxtAtt().trim());
                if ((int)view.getTag() != newTag) {
                    int model = newTag;
                    // The left and right bits each set gravity, so with both set right wins; when
                    // neither is set, the gravity already on the view stays.
                    if ((model & FSD_TXT_LA) == FSD_TXT_LA) {
                        view.setGravity(Gravity.LEFT);
                    }
                    if ((model & FSD_TXT_RA) == FSD_TXT_RA) {
                        view.setGravity(Gravity.RIGHT);
                    }
                    // setFlags replaces all paint flags, so clearing underline also clears
                    // anti-aliasing, which the underline branch turns back on.
                    if ((model & FSD_TXT_UL) == FSD_TXT_UL) {
                        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        view.getPaint().setAntiAlias(true);//抗锯齿
                    } else {
                        view.getPaint().setFlags(0);
                    }
                    if ((model & FSD_TXT_RED) == FSD_TXT_RED) {
                        view.setTextColor(getResources().getColor(R.color.red_400));
                    }
                    view.setTag(newTag);
                }
            }
        }
        // count is at most the child count here, since every index up to count - 1 was created
        // above; with no beans, all lines are hidden.
        initTextViewVisibility(count, layout);
    }

    /**
     * Creates TextViews until a child exists at index; every child of the layout is expected to be
     * a TextView.
     */
    private TextView getTextViewByIndex(int index, LinearLayout layout) {
        int count = layout.getChildCount();
        if (index > count - 1) {
            int number = index - count + 1;
            for (int i = 0; i < number; i++) {
                TextView view = new TextView(mContext);
                view.setTextAppearance(mContext, R.style.CountDownCommonText);
                view.setPadding(0, 5, 0, 10);
                view.getPaint().setAntiAlias(true);//抗锯齿
                // Tag 0 means unstyled, so any nonzero attribute styles the view on first use.
                view.setTag(0);
                view.setGravity(Gravity.CENTER);
                layout.addView(view);
            }
        }
        TextView view = (TextView) layout.getChildAt(index);
        return view;
    }

    /**
     * Shows the first count children and hides the rest.
     */
    private void initTextViewVisibility(int count, LinearLayout layout) {
        int parentCount = layout.getChildCount();
        if (count <= parentCount) {//存在多余的
            for (int i = 0; i < parentCount; i++) {
                if (i >= count) {
                    layout.getChildAt(i).setVisibility(View.GONE);
                } else {
                    layout.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * -1 hides the counter. Other values show green while above TIME_COUNT_RED and red at or below
     * it, so with a threshold of 3 the values 3, 2, 1 and 0 are red.
     */
    private void initTimeCountView(int m_timeCount) {
        if (m_timeCount == (-1)) {
            view_time_counter.setVisibility(View.GONE);
            return;
        } else {
            tv_counter.setText("" + m_timeCount);
            if (m_timeCount > TIME_COUNT_RED) {
                tv_counter.setTextColor(mContext.getResources().getColor(R.color.color_green_22ac38));
            } else {
                tv_counter.setTextColor(mContext.getResources().getColor(R.color.red_400));
            }
            if (view_time_counter.getVisibility() == View.GONE) {
                view_time_counter.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if( id == R.id.btn_health_finished){
            if (MyTools.isFastClick(2000L, 4641)) {
                return;
            }
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
        }
    }

    /**
     * Layout entries of one graphic model, in layout order; this order decides which view and
     * which history each entry owns.
     */
    private List<StreamDataInfo> getStreamDataUIByViewType(int viewType) {
        List<StreamDataInfo> mUIStreamInfoList = new ArrayList<StreamDataInfo>();
        for (StreamDataInfo info : mUIGraphicList) {
            if (info.getGraphic_model() == viewType) {
                mUIStreamInfoList.add(info);
            }
        }
        return mUIStreamInfoList;
    }

    /**
     * Builds panels only while the container is empty, so repeated layout frames keep the existing
     * panels until a reset or a rotation.
     */
    private void showPanelView() {
        if (view_panel_container.getChildCount() == 0) {
            List<StreamDataInfo> mList = getStreamDataUIByViewType(GRAPHIC_PANEL);
            m_PanelViewList.clear();
            View v;
            int length = mList.size();
            for(StreamDataInfo info : mList){
                // Each panel is told the total panel count for its sizing.
                v = getPanelView(info, length);
                m_PanelViewList.add(v);
            }
            // Panels always sit two to a row.
            List<LinearLayout> layoutList = getLineView(m_PanelViewList, true);
            for (LinearLayout layout : layoutList) {
                view_panel_container.addView(layout);
            }
        }
    }

    /**
     * Sets each panel view from the value at the same index of the current frame. This needs the
     * panels built by a preceding layout frame, and at least as many panel views as values.
     */
    private void updataPanelView() {
        if (mPanelGraphicList.size() == 0) {
            return;
        }
        View v;
        for (int i = 0; i < mPanelGraphicList.size(); i++) {
            v = m_PanelViewList.get(i);
            if (v instanceof PanelView) {
                PanelView pv = (PanelView) v;
                pv.setCurrentValue(mPanelGraphicList.get(i).getValue());
            } else if (v instanceof TemperaturePanelView) {
                TemperaturePanelView tpv = (TemperaturePanelView) v;
                tpv.setCurrentValue(mPanelGraphicList.get(i).getValue());
            }
        }

    }

    /**
     * A temperature entry gets a TemperaturePanelView and any other entry a PanelView; both start
     * at 0.0 until the first data frame.
     */
    private View getPanelView(StreamDataInfo info, int length) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (info.isTemperatureView()) {

            TemperaturePanelView tpv = new TemperaturePanelView(mContext);
            tpv.initViewSize(1);
            tpv.setLayoutParams(params);
            tpv.initGraphicByNumber(length);
            tpv.setMaxMinValue(info.getGoalMin(), info.getGoalMax(), info.getMinValue(), info.getMaxValue());
            tpv.setTitle(info.getTitle());
            tpv.setUnit(info.getUnit());
            tpv.setCurrentValue(0.0);
            return tpv;
        }
        PanelView pv = new PanelView(mContext);
        pv.initViewSize(1);
        pv.setLayoutParams(params);
        // The second argument is true only when the entry has both value limits and goal limits.
        pv.initGraphicByNumber(length, info.isHasMaxMinValue()&&info.isHasGoalMaxMinValue());
        pv.setMaxMinValue(info.getGoalMin(), info.getGoalMax(), info.getMinValue(), info.getMaxValue());
        pv.setTitle(info.getTitle());
        pv.setUnit(info.getUnit());
        pv.setCurrentValue(0.0);
        return pv;
    }

    /**
     * Wraps views into centred rows: one per row for non-panel views in portrait, otherwise two
     * per row. Five views in landscape give rows of 2, 2 and 1.
     */
    private List<LinearLayout> getLineView(List<View> views, boolean isPanel) {
        List<LinearLayout> layoutList = new ArrayList<LinearLayout>();
        LinearLayout itemLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        if (!isPanel && !isLandScape()) {
            for (int i = 0; i < views.size(); i++) {
                itemLayout = new LinearLayout(mContext);
                itemLayout.setLayoutParams(params);
                itemLayout.setGravity(Gravity.CENTER);
                layoutList.add(itemLayout);
                itemLayout.addView(views.get(i));
            }
        } else {
            for (int i = 0; i < views.size(); i++) {
                if (i % 2 == 0) {
                    itemLayout = new LinearLayout(mContext);
                    itemLayout.setLayoutParams(params);
                    itemLayout.setGravity(Gravity.CENTER);
                    layoutList.add(itemLayout);
                }
                itemLayout.addView(views.get(i));
            }
        }
        return layoutList;
    }

    /**
     * Forgets chart and value cell references; the views themselves are removed by the caller or
     * replaced by a new page.
     */
    private void clearGrapihcDatas() {
        mSingleStreamGraphicList.clear();
        mSwitchSingleStreamGraphicList.clear();
        mValueTextGraphicTextViewList.clear();
        mSingleGraphicTextViewList.clear();
        mSwitchSingleGraphicTextViewList.clear();
        mCustomCombineGraph = null;
        mSwitchCombineGraph = null;
    }

    /**
     * Builds the graph area once per empty container, in the order combined chart, single charts,
     * value table, switch single charts, switch combined chart. References are cleared first so
     * the lists line up with the views about to be built.
     */
    private void showDataStreamGraphic() {
        if (view_graph_container.getChildCount() != 0) {
            return;
        }
        clearGrapihcDatas();
        int length = 0;
        List<StreamDataInfo> mTempList;
        List<View> mViewList;
        List<LinearLayout> layoutList ;
        LinearLayout mSingleLayout;
        View mParentView;
        // All combined entries share one chart with one series per entry.
        length = getStreamDataUIByViewType(GRAPHIC_COMBINED).size();
        if (length > 0) {
            final FrameLayout frameFLayout = new FrameLayout(mContext);
            frameFLayout.setLayoutParams(mFrameLayoutParams);
            frameFLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mCustomCombineGraph = new HealthDataStreamCombinedGraphics(getActivity(), frameFLayout);
            mCustomCombineGraph.setOnGraphVisibleChangedListener(null);
            mCustomCombineGraph.resetDataToShow(length, true);
            mCustomCombineGraph.refreshChart();
            mCustomCombineGraph.show();
            view_graph_container.addView(frameFLayout);

        }
        mTempList = getStreamDataUIByViewType(GRAPHIC_SINGLE);
        if (mTempList.size() > 0) {
            FrameLayout.LayoutParams selectedGraphParams, selectedTextParams;
            int mSelectdPadding = 0;
            // A lone single chart spans the full width; several get fixed-width frames with 10dp
            // right padding and are arranged by getLineView.
            if (mTempList.size() == 1) {
                selectedGraphParams = mSingleGraphicFullFrameLayoutParams;
                selectedTextParams = mSingleItemFullFrameLayoutParams;

            } else{
                selectedGraphParams = mSingleGraphicFrameLayoutParams;
                selectedTextParams = mSingleItemFrameLayoutParams;
                mSelectdPadding = (int) getResources().getDimension(R.dimen.dp_10);
            }
            mViewList = new ArrayList<View>();
            for (StreamDataInfo info : mTempList) {
                // Each call appends the chart and its value cell to the lists, keeping them in
                // layout order.
                mParentView = getSingelGraphicView(info, mSingleStreamGraphicList, mSingleGraphicTextViewList, selectedGraphParams, selectedTextParams, mSelectdPadding);
                mViewList.add(mParentView);
            }
            layoutList = getLineView(mViewList, false);
            for (LinearLayout layout : layoutList) {
                view_graph_container.addView(layout);
            }
        }

        // Value entries share one table: a header row, then one row per entry, whose value cells
        // are collected for updates.
        mTempList = getStreamDataUIByViewType(GRAPHIC_TEXT_VALUE);
        if (mTempList.size() > 0) {
            mSingleLayout = new LinearLayout(mContext);
            mSingleLayout.setOrientation(LinearLayout.VERTICAL);
            mSingleLayout.setLayoutParams(mainParams);
            mSingleLayout.setPadding(0, (int) getResources().getDimension(R.dimen.dp_20), 0, 0);
            mSingleLayout.setGravity(Gravity.CENTER);
            mSingleLayout.addView(getColoumView(getString(R.string.tv_datastream_title),
                    getString(R.string.tv_datastream_value),
                    getString(R.string.personal_infomation_driverange),
                    getString(R.string.tv_datastream_unit),
                    R.dimen.dp_1, null, false));
            for (StreamDataInfo info : mTempList) {
                mSingleLayout.addView(getColoumView(info.getTitle(), info.getValueString(),
                        info.getMinValueString() + " - " + info.getMaxValueString(), info.getUnit(), R.dimen.dp_2, mValueTextGraphicTextViewList, true));
            }
            view_graph_container.addView(mSingleLayout);
        }


        mTempList = getStreamDataUIByViewType(GRAPHIC_SWITCH_SINGLE);
        if (mTempList.size() > 0) {
            FrameLayout.LayoutParams selectedGraphParams, selectedTextParams;
            int mSelectdPadding = 0;
            if (mTempList.size() == 1) {
                selectedGraphParams = mSingleGraphicFullFrameLayoutParams;
                selectedTextParams = mSingleItemFullFrameLayoutParams;
            } else {
                selectedGraphParams = mSingleGraphicFrameLayoutParams;
                selectedTextParams = mSingleItemFrameLayoutParams;
                mSelectdPadding = (int) getResources().getDimension(R.dimen.dp_10);
            }
            mViewList = new ArrayList<View>();
            for (StreamDataInfo info : mTempList) {
                mParentView = getSingelGraphicView(info, mSwitchSingleStreamGraphicList, mSwitchSingleGraphicTextViewList, selectedGraphParams, selectedTextParams, mSelectdPadding);
                mViewList.add(mParentView);
            }
            layoutList = getLineView(mViewList, false);
            for (LinearLayout layout : layoutList) {
                view_graph_container.addView(layout);
            }
        }

        // All switch combined entries share one chart, as the combined entries do.
        length = getStreamDataUIByViewType(GRAPHIC_SWITCH_COMBINED).size();
        if (length > 0) {
            final FrameLayout frameFLayout = new FrameLayout(mContext);
            frameFLayout.setLayoutParams(mFrameLayoutParams);
            frameFLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mSwitchCombineGraph = new HealthDataStreamCombinedGraphics(getActivity(), frameFLayout);
            mSwitchCombineGraph.setOnGraphVisibleChangedListener(null);
            mSwitchCombineGraph.resetDataToShow(length, true);
            mSwitchCombineGraph.refreshChart();
            mSwitchCombineGraph.show();
            view_graph_container.addView(frameFLayout);

        }
    }

    /**
     * Stacks a header row, a content row and a one-series chart; the chart and the content row's
     * value cell are appended to the given lists.
     */
    private View getSingelGraphicView(StreamDataInfo info, List<HealthDataStreamCombinedGraphics> graphList, List<TextView> textViewList, FrameLayout.LayoutParams graphParams, FrameLayout.LayoutParams textParams, int mSelectdPadding) {
        LinearLayout mSingleLayout;
        FrameLayout frameFLayout = new FrameLayout(mContext);
        frameFLayout.setLayoutParams(graphParams);
        HealthDataStreamCombinedGraphics mGraphics = null;

        mGraphics = new HealthDataStreamCombinedGraphics(getActivity(), frameFLayout);
        graphList.add(mGraphics);
        mGraphics.setOnGraphVisibleChangedListener(null);
        mGraphics.resetDataToShow(1, true);
        mGraphics.refreshChart();
        mGraphics.show();

        mSingleLayout = new LinearLayout(mContext);
        mSingleLayout.setOrientation(LinearLayout.VERTICAL);
        mSingleLayout.setLayoutParams(textParams);
        mSingleLayout.setPadding(0, 0, mSelectdPadding, 0);
        mSingleLayout.setGravity(Gravity.CENTER);
        mSingleLayout.addView(getColoumView(getString(R.string.tv_datastream_title),
                getString(R.string.tv_datastream_value),
                getString(R.string.range),
                getString(R.string.tv_datastream_unit),
                R.dimen.dp_1, null, false));
        mSingleLayout.addView(getColoumView(info.getTitle(), info.getValueString(),
                info.getMinValueString() + " - " + info.getMaxValueString(), info.getUnit(), R.dimen.dp_2, textViewList, true));
        mSingleLayout.addView(frameFLayout);
        return mSingleLayout;
    }


    /**
     * Builds a four-cell row of title, value, range and unit with weights 2, 1, 1, 1. Only the
     * value cell of a content row is added to mTextViewList; header rows pass null and false.
     */
    private LinearLayout getColoumView(String title, String value, String driveRange,
                                       String unit, int paddingID, List<TextView> mTextViewList, boolean isContent) {
        int mSelectdItemPadding = (int) getResources().getDimension(paddingID);
        int itemBkGround = isContent ? itemBkDrawable : itemTabBkDrawable;
        int typeFace = isContent ? Typeface.NORMAL : Typeface.BOLD;

        LinearLayout mTempLayout = new LinearLayout(mContext);
        mTempLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTempLayout.setLayoutParams(mainParams);
        mTempLayout.setGravity(Gravity.CENTER);
        mTempLayout.addView(getTextItemView(title, Gravity.CENTER,
                itemBkGround, typeFace, mSelectdItemPadding, layoutParams2, null, false));
        mTempLayout.addView(getTextItemView(value, Gravity.CENTER,
                itemBkGround, typeFace, mSelectdItemPadding, layoutParams1, mTextViewList, isContent));
        mTempLayout.addView(getTextItemView(driveRange, Gravity.CENTER,
                itemBkGround, typeFace, mSelectdItemPadding, layoutParams1, null, false));
        mTempLayout.addView(getTextItemView(unit, Gravity.CENTER,
                itemBkGround, typeFace, mSelectdItemPadding, layoutParams1, null, false));
        return mTempLayout;
    }

    private TextView getTextItemView(String text, int gravity, int background, int textStyle, int padding, LinearLayout.LayoutParams layoutParams, List<TextView> textViewList, boolean isContent) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(gravity);
        tv.setBackgroundResource(background);
        tv.setPadding(padding, padding, padding, padding);
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.countdown_single_text_size));
        tv.setTypeface(Typeface.defaultFromStyle(textStyle));
        tv.setLayoutParams(layoutParams);
        if (isContent) {
            textViewList.add(tv);//存储 textview用于数据更新
        }
        return tv;
    }

    /**
     * Pushes histories into the views after a data frame. Text cells get the newest value of each
     * history through the UI thread, while chart updates are called directly on the thread that
     * delivered the frame. Each loop indexes the history lists by chart or cell position, so it
     * relies on matching counts.
     */
    private void upDataDSGraphic() {
        if (mCustomCombineGraph != null) {
            // The combined chart gets every history, with the length of the first as the point
            // count, so that first list must exist.
            mCustomCombineGraph.updateDataStream(mCombinedStreamDataList, mCombinedStreamDataList.get(0).size());
        }
        int length = 0;
        int size = mSingleStreamGraphicList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // After three data frames with two single entries, the histories are [a1, a2, a3]
                // and [b1, b2, b3]. The cells then show a3 and b3, and each chart receives its
                // three values.
                length = mSingleStreamDataList.get(i).size();
                updateViewOnUIThread(mSingleGraphicTextViewList.get(i), mSingleStreamDataList.get(i).get(length - 1).getValueString());
                mSingleStreamGraphicList.get(i).updateData(mSingleStreamDataList.get(i), mSingleStreamDataList.get(i).size());
            }
        }
        // Value cells exist only after the table was built; the loop then runs over the histories.
        size = mValueTextGraphicTextViewList.size();
        if (size > 0) {
            size = mTextVelueDataList.size();
            for (int i = 0; i < size; i++) {
                length = mTextVelueDataList.get(i).size();
                updateViewOnUIThread(mValueTextGraphicTextViewList.get(i), mTextVelueDataList.get(i).get(length - 1).getValueString());
            }

        }
        // Switch single charts follow the same pattern as single charts.
        size = mSwitchSingleStreamGraphicList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                length = mSwitchSingleStreamDataList.get(i).size();
                updateViewOnUIThread(mSwitchSingleGraphicTextViewList.get(i), mSwitchSingleStreamDataList.get(i).get(length - 1).getValueString());
                mSwitchSingleStreamGraphicList.get(i).updateData(mSwitchSingleStreamDataList.get(i), mSwitchSingleStreamDataList.get(i).size());
            }
        }
        // The switch combined chart, like the combined one, needs its first history to exist.
        if (mSwitchCombineGraph != null) {
            mSwitchCombineGraph.updateDataStream(mSwitchCombiledStreamDataList, mSwitchCombiledStreamDataList.get(0).size());
        }

    }


    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        if (screen_switch != paramConfiguration.orientation) {
            initView();
            if (mTextBeanList != null) {
                runOnUIThread(mTextBeanList);
            }
            if (isEnd) {
                mHandler.sendEmptyMessage(SHOW_END_VIEW);
            }

        }
    }
    /**
     * Uses the orientation recorded by initView, not the live configuration.
     */
    public boolean isLandScape() {
        return (screen_switch == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed; only a flag is set for the next feedback
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back presses within 2000 ms of the last are swallowed without setting the flag.
            if (MyTools.isFastClick(2000L, 12817)) {
                return true;
            }
            isBackClick = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int parseIntFromArrayAsBig(byte[] iData, int iIndex) {
        int iResult = 0;
        iResult |= ((iData[iIndex] & 0x000000FF) << 24);
        iResult |= ((iData[iIndex + 1] & 0x000000FF) << 16);
        iResult |= ((iData[iIndex + 2] & 0x000000FF) << 8);
        iResult |= (iData[iIndex + 3] & 0x000000FF);
        return iResult;
    }

    /**
     * Reads two bytes big-endian. Masking with 0xFF stops sign extension, so bytes 0xF0 0x0A give
     * 0xF00A (61450) rather than a negative number. iIndex + 1 must be within the array.
     */
    private int parseShortFromArrayAsBig(byte[] iData, int iIndex) {
        int iResult = 0;
        iResult |= ((iData[iIndex] & 0x000000FF) << 8);
        iResult |= (iData[iIndex + 1] & 0x000000FF);
        return iResult;
    }

    @Override
    public void rightTitleClickEvent(int id,View view) {
        if(id ==0){
            gotoHomePage();
        }else{
            exitDiag();
        }
    }
}
