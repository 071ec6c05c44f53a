/*
 * Runs the health-check diagnosis screen: it shows a row of seven flow points, a countdown, text
 * lines and gauge panels, and it records condition data for upload. Packets arrive through
 * updataHealthProcessProcessData ("90" process data) and updataHealthConditionData ("91" condition
 * data), or once from the start-up bundle. Process packets with funType 1 define the stream items,
 * and later funType 2 packets update them by position. Condition packets append samples to
 * per-stream lists until serial 0xFE or 0xFF triggers an upload. Most paths answer the device with
 * an "82" feedback message. The flow position is kept in mActivityIndex, and
 * onConfigurationChanged replays the cached state onto a newly inflated layout.
 */
package com.renvenix.x431pro.activity.healthDiagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagProcessData;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagTextBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.LoopTimer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.healthDiagnose.model.StreamDataInfo;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;
import com.renvenix.x431pro.widget.panelview.PanelView;
import com.renvenix.x431pro.widget.panelview.TemperaturePanelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in onActivityCreated as both the activity callback and the data-update listener, so
 * device packets, the back key and title-bar clicks all reach this instance.
 */
public class HealthConditionsFragment extends BaseDiagnoseFragment implements View.OnClickListener, OnKeyDownListenter {

    /**
     * 组合波形
     */
    private final int GRAPHIC_COMBINED = 0;
    /**
     * 仪表
     */
    private final int GRAPHIC_PANEL = 1;
    /**
     * 单波形
     */
    private final int GRAPHIC_SINGLE = 2;
    /**
     * 文字值
     */
    private final int GRAPHIC_TEXT_VALUE = 3;
    /**
     * 开关单波形
     */
    private final int GRAPHIC_SWITCH_SINGLE = 4;
    /**
     * 开关组合波形
     */
    private final int GRAPHIC_SWITCH_COMBINED = 5;
    /**
     * 当前显示模型
     */
    private int graphic_model = GRAPHIC_PANEL;

    /**
     * Holds a single page, mainView, which initView builds and replaces on each configuration
     * change.
     */
    private ViewPager viewPager = null;

    /**
     * Number of flow points built by initFlowPointView. Index FLOW_NUMBER - 1 is the final point,
     * which never flashes.
     */
    private final int FLOW_NUMBER = 7;

    /**
     * One entry per flow point, each listing that point's child views in layout order.
     * setFlowPointActivate reads entries 0 to 3 of every list, so the layout must supply at least
     * four.
     */
    private List<List<View>> flowViewLists;

    /**
     * Created once in onAttach. While running, it posts FLASH_CURRENT_FLOW_POINT_VIEW, which
     * blinks the current flow point.
     */
    private LoopTimer keepAliveLoopTimer;

    /**
     * 报告上传状态
     */
    private boolean isReportUploadFinished = false;
    /**
     * 界面图形数据流数据
     */
    private List<StreamDataInfo> mUIGraphicList = new ArrayList<>();
    /**
     * Holds only the values from the latest funType 2 packet, because deal90ProcessData clears it
     * on every call. onConfigurationChanged passes it to showPanelView again.
     */
    private List<StreamDataInfo> mPanelGraphicList = new ArrayList<>();
    /**
     * 仪表视图列表
     */
    private List<View> m_PanelViewList = new ArrayList<>();

    /**
     * Rows of two panels each, built by getPanelLineView from m_PanelViewList.
     */
    private List<LinearLayout> linearLayoutPanelViews = new ArrayList<>();

    /**
     * 波形数据链表
     */
    private List<ArrayList<StreamDataInfo>> mStreamDataGraphicList = new ArrayList<>();
    /**
     * 上传数据库的数据
     */
    private List<ArrayList<BasicHealthDiagConditionDataStreamBean>> mConditionDataStreamList = new ArrayList<>();

    /**
     * 倒计时变红的阈值
     */
    private int TIME_COUNT_RED = 3;

    /**
     * Shown only by SHOW_END_VIEW. A tap sends the closing "82" acknowledgement.
     */
    private Button btn_health_finished;

    private ArrayList<BasicHealthDiagProcessData> currentProcessData;

    /**
     * The command string of the last packet handled: "90" or "91".
     */
    private String mDiagType = "";
    /**
     * Serial of the last condition packet processed. Empty until the first "91" packet, so the
     * separator check in updataHealthConditionData is skipped for that first packet.
     */
    private String mCurrentSN;
    /**
     * Taken from the fragment arguments, or from getBundle() when none were set. onActivityCreated
     * reads "DataType" and the matching payload from it.
     */
    private Bundle mDataBundle;

    /**
     * Values of the bundle's "DataType" key, also used as command strings: "90" selects process
     * data and "91" selects condition data.
     */
    private final String DATA90 = "90";
    private final String DATA91 = "91";
    //默认的分割标志
    private final String VALUE_0XF1 = Integer.toString(0xf1);
    /**
     * These markers are the decimal text of the hex values, so 0xf1 becomes "241" and 0xff becomes
     * "255". They are compared as strings with getDataSN().
     */
    private final String VALUE_0XF2 = Integer.toString(0xf2);
    private final String VALUE_0XF3 = Integer.toString(0xf3);
    private final String VALUE_0XF4 = Integer.toString(0xf4);
    private final String VALUE_0XF5 = Integer.toString(0xf5);
    //0XFE表示当前条件的数据已结束，但诊断流程没结束
    private final String VALUE_0XFE = Integer.toString(0xfe);
    //原有的结束标志
    private final String VALUE_0XFF = Integer.toString(0xff);

    /******************数据流文字属性**********************************/
    //标题ID标志(0表示标题ID非法，非0表示标题ID合法)
    private final int FSD_TXT_ID = 0X0001;
    //标题内容(0表示标题内容非法，非0表示标题内容合法)
    private final int FSD_TXT_TXT = 0X0002;
    //文字内容左对齐(0：表示非左对齐，1：表示左对齐)
    private final int FSD_TXT_LA = 0X0004;
    //文字内容居中(0：表示非居中对齐，1：表示居中)
    private final int FSD_TXT_CA = 0X0008;
    //文字标题右对齐(0：表示非右对齐，1：表示右对齐)
    private final int FSD_TXT_RA = 0X0010;
    //文字内容粗体(0：表示非粗体，1：表示粗体)
    private final int FSD_TXT_BF = 0X0020;
    //文字内容下划线(0:不带下划线，1：带下划线)
    private final int FSD_TXT_UL = 0X0040;
    //文字内容红色(0:非红色，1：红色)
    private final int FSD_TXT_RED = 0X0080;

    /**
     * 数据流属性
     */

    //数据ID标志(0表示数据ID非法，非0表示数据ID合法)
    private final int FSD_DS_ID = 0X0001;
    //数据内容(0表示数据内容非法，非0表示数据内容合法)
    private final int FSD_DS_TXT = 0X0002;
    //仿真阀值设置(0：关闭，1：开启)
    private final int FSD_DS_SIM = 0X0004;
    //开关显示标志
    private final int FSD_DS_SW = 0X0008;
    //测量值是否在良好的范围内(0：是，1：否)
    private final int FSD_DS_DGE = 0X0010;
    //开关警告值【SW位为1】 (0-正常，1-值不正常)
    private final int FSD_DS_DSWV = 0X0020;
    //比较警告值 （0--在最大范围内 1---在最小范围内）
    private final int FSD_DS_DCWV = 0X0040;
    //测量值是否在所设置的范围内(0：是，1：否)
    private final int FSD_DS_DHOR = 0X0080;

    //倒计时
    private final int TIME_COUNT = 0x1201;
    //新增的倒计时标志
    private final int NEW_TIME_COUNT = 0x1202;

    //显示上传界面
    private final int SHOW_UPLOAD_VIEW = 0x1203;
    //显示结束界面
    private final int SHOW_END_VIEW = 0x1204;
    //闪烁当前的图标
    private final int FLASH_CURRENT_FLOW_POINT_VIEW = 0x1205;

    /**
     * Toggled on each flash tick. It is reset to false whenever a new flow point becomes current,
     * so every blink cycle starts in the off state.
     */
    private boolean bCurrenPointFlashStatus = false;

    //倒计时时间的长度
    private int m_TimeCount = 0;

    /**
     * view_panel_container holds the rows of gauges. Its parent is shown, hidden and weighted in
     * runOnUIThread.
     */
    private LinearLayout view_panel_container, view_text_container, view_health_flow_container, view_time_counter;

    /**
     * Views of the flow point that is flashing now, or null when the final point is active and
     * nothing should blink.
     */
    private List<View> current_point_viewList;

    private View mainView;

    private TextView tv_counter, tv_finished;
    private FrameLayout view_health_diagnoseing;
    private RelativeLayout view_health_end;

    private ViewPagerAdapter viewPagerAdapter;
    private boolean isBackClick = false;
    private boolean isNewProtocol = false;
    /**
     * Index of the next flow point to activate. It starts at 0 and is advanced after each
     * setFlowPointActivate call, so the current point is mActivityIndex - 1.
     */
    private int mActivityIndex = 0;

    /**
     * Created with the default constructor, so it runs on the thread that built the fragment. It
     * processes every countdown, screen switch and flash step there.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after the fragment has been detached, for example a
            // pending countdown tick, so that the views and resources below are not touched.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                // Shows the current count, then decrements it, and reschedules itself while the
                // count is still at least 0. Starting from m_TimeCount = 3, the display reads 3,
                // 2, 1 and 0, one second apart, and then stops with m_TimeCount at -1.
                case TIME_COUNT:
                    initTimeCountView(m_TimeCount--);
                    if (m_TimeCount >= 0) {
                        mHandler.sendEmptyMessageDelayed(TIME_COUNT, 1000);
                    }
                    break;
                // Restarts the countdown. Pending ticks are removed first so two chains cannot run
                // at once. arg1 is the new red threshold and arg2 the seconds; a count of 0 hides
                // the counter instead of starting a chain.
                case NEW_TIME_COUNT:
                    mHandler.removeMessages(TIME_COUNT);
                    TIME_COUNT_RED = msg.arg1;
                    m_TimeCount = msg.arg2;
                    if (m_TimeCount > 0) {
                        mHandler.sendEmptyMessage(TIME_COUNT);
                    } else {
                        initTimeCountView(-1);
                    }
                    break;
                // Replaces the running-diagnosis area with the end area. SHOW_END_VIEW then fills
                // in the finished text and the button.
                case SHOW_UPLOAD_VIEW:
                    view_health_diagnoseing.setVisibility(View.GONE);
                    view_health_end.setVisibility(View.VISIBLE);
                    break;
                case SHOW_END_VIEW:
                    tv_finished.setText(getString(R.string.health_diagnose_finished));
                    btn_health_finished.setVisibility(View.VISIBLE);
                    break;

                case FLASH_CURRENT_FLOW_POINT_VIEW:
                    if (current_point_viewList != null) {

                        // Entries 1 and 3 of the current point blink together. Both activated and
                        // enabled are set from the same flag, then the flag is flipped for the
                        // next tick.
                        current_point_viewList.get(1).setActivated(bCurrenPointFlashStatus);
                        current_point_viewList.get(1).setEnabled(bCurrenPointFlashStatus);
                        current_point_viewList.get(3).setActivated(bCurrenPointFlashStatus);
                        current_point_viewList.get(3).setEnabled(bCurrenPointFlashStatus);

                        bCurrenPointFlashStatus = !bCurrenPointFlashStatus;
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
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);

        // getArguments() takes priority; the inherited getBundle() is only the fallback when no
        // arguments were set.
        mDataBundle = getArguments();
        if (mDataBundle == null) {
            mDataBundle = getBundle();
        }

        // The null check keeps a single timer across repeated attaches, so an older timer is never
        // orphaned while still running.
        if (keepAliveLoopTimer == null) {
            keepAliveLoopTimer = new LoopTimer(1, new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(FLASH_CURRENT_FLOW_POINT_VIEW);
                }
            });
        }
    }

    /**
     * Inflates only the pager. The real content is inflated separately in initView and handed to
     * the pager as its single page.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for device callbacks before any data is handled. Without this, packets after
        // the initial bundle would not reach this fragment.
        if (getCallBack() != null) {
            getCallBack().setOnAcitivityCallback(this);
            getCallBack().setOnDataUpdateListener(this);
        }
        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
        setTitle(R.string.health_btn_diagnose);
        setBottomMenuVisibility(false);
        // Must run before setFlowPointActivate and the data handlers, because they read views and
        // flowViewLists that initView creates.
        initView();
        // Activates flow point 0 and leaves mActivityIndex at 1. deal91ConditionData checks that
        // value to move to point 1 on the first condition packet.
        setFlowPointActivate(mActivityIndex++);

        //添加一起马上可以上传的项
        HealthDiagnoseUtils.getInstance().addUploadItem(1);


        // Replays the packet that opened this screen, using the same handlers as live packets. A
        // type other than "90" or "91" leaves the screen waiting for data.
        if (mDataBundle != null) {
            mDiagType = mDataBundle.getString("DataType");
            if (DATA90.equals(mDiagType)) {//数据流
                ArrayList<BasicHealthDiagProcessData> listdata = (ArrayList<BasicHealthDiagProcessData>)
                        mDataBundle.getSerializable("ProcessData");
                deal90ProcessData(mDiagType, listdata);
            } else if (DATA91.equals(mDiagType)) {//条件
                ArrayList<BasicHealthDiagConditionData> listdata = (ArrayList<BasicHealthDiagConditionData>)
                        mDataBundle.getSerializable("ConditionData");
                deal91ConditionData(mDiagType, listdata);
            }
        }

    }

    /**
     * Builds a new content view on every call, from onActivityCreated and again from
     * onConfigurationChanged. It rebinds all view fields, rebuilds the flow points and installs a
     * fresh adapter, so older view references become stale.
     */
    private void initView() {
        mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_health_conditions, null);
        view_panel_container = (LinearLayout)
                mainView.findViewById(R.id.view_panel_container);
        view_text_container = (LinearLayout) mainView.findViewById(R.id.view_text_container);
        view_health_flow_container = (LinearLayout) mainView.findViewById(R.id.view_health_flow_container);
        view_time_counter = (LinearLayout) mainView.findViewById(R.id.view_time_counter);
        tv_counter = (TextView) mainView.findViewById(R.id.tv_counter);
        tv_finished = (TextView) mainView.findViewById(R.id.tv_finished);

        view_health_end = (RelativeLayout) mainView.findViewById(R.id.view_health_end);
        view_health_diagnoseing = (FrameLayout) mainView.findViewById(R.id.view_health_diagnoseing);

        btn_health_finished = (Button) mainView.findViewById(R.id.btn_health_finished);
        btn_health_finished.setOnClickListener(this);
        // Also resets flowViewLists, so after a rebuild setFlowPointActivate must be called again
        // to restore the highlighted point.
        initFlowPointView(view_health_flow_container);

        ArrayList<View> list_view = new ArrayList<>();
        list_view.add(mainView);

        viewPagerAdapter = new ViewPagerAdapter(list_view);
        viewPager.setAdapter(viewPagerAdapter);

    }

    /**
     * 初始化流程节点view
     *
     * @param flow_container
     */
    private void initFlowPointView(LinearLayout flow_container) {
        // Creates FLOW_NUMBER point views, each weighted 1, so they share the container width
        // equally.
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        flowViewLists = new ArrayList<>();
        for (int i = 0; i < FLOW_NUMBER; ++i) {
            List<View> viewList = new ArrayList<>();
            LinearLayout health_flow_point_view = (LinearLayout) mInflater.inflate(R.layout.health_flow_point_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            health_flow_point_view.setLayoutParams(layoutParams);
            //获取流程view
            for (int j = 0; j < health_flow_point_view.getChildCount(); j++) {
                View view = health_flow_point_view.getChildAt(j);
                // Children of a nested LinearLayout are collected in order. The first child of a
                // FrameLayout is collected only when it is a TextView, which also receives the
                // title text.
                if (view instanceof LinearLayout) {
                    for (int k = 0; k < ((LinearLayout) view).getChildCount(); k++) {
                        View v = ((LinearLayout) view).getChildAt(k);
                        viewList.add(v);
                    }

                } else if (view instanceof FrameLayout) {
                    if (((FrameLayout) view).getChildCount() > 0) {
                        View title = ((FrameLayout) view).getChildAt(0);
                        if (title instanceof TextView) {

                            viewList.add(title);
                            switch (i) {
                                case 0:
                                    ((TextView) title).setText("");
                                    break;
                                case 1:
                                    ((TextView) title).setText("");
                                    break;
                                case 2:
                                    ((TextView) title).setText("");
                                    break;
                                case 3:
                                    ((TextView) title).setText("");
                                    break;
                                case 4:
                                    ((TextView) title).setText("");
                                    break;
                                case 5:
                                    ((TextView) title).setText("");
                                    break;
                                case 6:
                                    ((TextView) title).setText("");
                                    break;
                            }
                        }
                    }

                }
            }
            // The list index matches the point's position in the row, which is the index that
            // setFlowPointActivate receives.
            flowViewLists.add(viewList);
            flow_container.addView(health_flow_point_view);
        }
    }

    /**
     * Marks point index as current and every earlier point as done. An index of at least
     * flowViewLists.size() returns before the timer is touched, so the previous blink state stays
     * as it was.
     */
    private void setFlowPointActivate(int index) {
        if (flowViewLists == null || flowViewLists.size() < index + 1) {
            return;
        }
        // Stops the blinking of the previous point before a new current point is chosen.
        keepAliveLoopTimer.onStop();
        List<View> viewList = flowViewLists.get(index);

        // Entry 2 is skipped here because it is switched on only for the final point, or as a
        // finished marker on earlier points.
        for (int i = 0; i < 4; i++) {
            if (i != 2) {
                viewList.get(i).setActivated(true);
            }
        }
        // Every earlier point gets its done state: entries 0 and 2 are activated, while entries 1
        // and 3 are deactivated and disabled, clearing any blink state left on them.
        if (index > 0) {
            for (int i = index - 1; i >= 0; i--) {
                flowViewLists.get(i).get(0).setActivated(true);
                flowViewLists.get(i).get(1).setActivated(false);
                flowViewLists.get(i).get(1).setEnabled(false);
                flowViewLists.get(i).get(2).setActivated(true);
                flowViewLists.get(i).get(3).setActivated(false);
                flowViewLists.get(i).get(3).setEnabled(false);
            }
        }
        // The final point (index 6) does not blink. It switches on entry 2 instead and clears
        // current_point_viewList, so pending flash messages do nothing.
        if (index == FLOW_NUMBER - 1) {
            current_point_viewList = null;
            viewList.get(2).setActivated(true);
        } else {
            // Any other point becomes the blinking one. The status starts at false and the timer
            // restarts.
            current_point_viewList = viewList;
            bCurrenPointFlashStatus = false;
            keepAliveLoopTimer.onStart();
        }
    }

    /**
     * Called for each live "90" packet after the base class has handled it.
     */
    @Override
    public void updataHealthProcessProcessData(final String command, final ArrayList<BasicHealthDiagProcessData> listdata) {
        super.updataHealthProcessProcessData(command, listdata);
        deal90ProcessData(command, listdata);
    }

    /**
     * 处理数据流
     *
     * @param command
     * @param listdata
     */
    private void deal90ProcessData(String command, ArrayList<BasicHealthDiagProcessData> listdata) {
        mDiagType = command;
        // Cleared on every call, so a funType 2 packet fills it afresh and other packet types
        // leave it empty.
        mPanelGraphicList.clear();
        if (listdata != null) {
            // Only the first element of listdata is used; any further entries are ignored.
            BasicHealthDiagProcessData basicHealthDiagConditionData = listdata.get(0);
            int mType = listdata.get(0).getFunType();
            // funType 3 carries only a countdown. It is started and acknowledged, and the stream
            // lists are left unchanged.
            if (mType == 3) {//倒计时
                NLog.i("HealthDiag", "");
                String timeHexData = basicHealthDiagConditionData.getTimeHexData();
                initTimeCounter(timeHexData);
                getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
                return;
            } else if (mType == 255) {//结束
                if (mStreamDataGraphicList.size() > 0) {
                    mStreamDataGraphicList.clear();
                }
                if (view_panel_container.getChildCount() > 0) {
                    view_panel_container.removeAllViews();
                }
                getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
                return;
            } else if (mType == 1) {//文字及数据流
                mUIGraphicList.clear();
            }
            List<ArrayList<BasicHealthDiagTextBean>> arrayList_Text = new ArrayList<>();
            ArrayList<BasicHealthDiagConditionDataStreamBean> arrDataStreamData = basicHealthDiagConditionData.getArrDataStreamData();

            // Equals the number of stream entries in this packet, or 0 when there are none.
            // runOnUIThread uses it to size or hide the panel area.
            int panelViewSize = 0;
            if (arrDataStreamData != null) {
                panelViewSize = arrDataStreamData.size();

                for (int i = 0; i < panelViewSize; i++) {
                    BasicHealthDiagConditionDataStreamBean basicHealthDiagConditionDataStreamBean = arrDataStreamData.get(i);
                    StreamDataInfo info = new StreamDataInfo();
                    // Definition packets keep the full metadata for each item and derive its
                    // display model from the decimal attribute flags through getGraphic_model.
                    if (mType == 1) {
                        info.setGoalMaxString(basicHealthDiagConditionDataStreamBean.getGoalMax());
                        info.setGoalMinString(basicHealthDiagConditionDataStreamBean.getGoalMin());
                        info.setMaxValueString(basicHealthDiagConditionDataStreamBean.getMaxValue());
                        info.setMinValueString(basicHealthDiagConditionDataStreamBean.getMinValue());
                        info.setTitle(basicHealthDiagConditionDataStreamBean.getTitle());
                        info.setUnit(basicHealthDiagConditionDataStreamBean.getUnit());
                        info.setValueString(basicHealthDiagConditionDataStreamBean.getValue());
                        info.setGraphic_model(getGraphic_model(basicHealthDiagConditionDataStreamBean.getDsAtt()));
                        mUIGraphicList.add(info);
                    } else if (mType == 2) {//刷新数据流的值
                        info.setValueString(basicHealthDiagConditionDataStreamBean.getValue());
                        StreamDataInfo currentMexdata = mUIGraphicList.get(i);
                        // The branch follows the fragment-wide graphic_model, which starts as
                        // GRAPHIC_PANEL, not each item's own model.
                        if (graphic_model == GRAPHIC_COMBINED) {
                            info.setTitle(currentMexdata.getTitle());
                            info.setUnit(currentMexdata.getUnit());

                            getStreamDataGraphicListByIndex(i).add(info);
                            //波形
                        } else if (graphic_model == GRAPHIC_PANEL) {
                            // While the stored item lacks goal limits, the new value is passed to
                            // setGoalTestValue. Once it has goal limits but lacks value limits,
                            // the value goes to setMaxMinValueTest instead.
                            if (!currentMexdata.isHasGoalMaxMinValue()) {
                                currentMexdata.setGoalTestValue(info.getValue());
                            } else if (!currentMexdata.isHasMaxMinValue()) {
                                currentMexdata.setMaxMinValueTest(info.getValue());
                            }
                            mPanelGraphicList.add(info);
                        }
                    }
                }
            }

            // A definition packet updates the text lines and panel area and starts its countdown.
            // A refresh packet only redraws the gauges, and only when it carried values.
            if (mType == 1) {

                arrayList_Text.add(basicHealthDiagConditionData.getArrTxtData());
                runOnUIThread(arrayList_Text, panelViewSize);
                //解析时间
                String timeHexData = basicHealthDiagConditionData.getTimeHexData();
                initTimeCounter(timeHexData);
            } else if (mType == 2) {
                if (panelViewSize > 0) {
                    showPanelView(mPanelGraphicList);
                }
            }
        }

        // A pending back press is consumed here by clearing the flag. The same "82"
        // acknowledgement is sent on both branches.
        if (isBackClick) {
            isBackClick = false;
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
        } else {
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
        }
    }

    /**
     * Reads the first two bytes of the hex string big-endian, then splits them: the top 4 bits are
     * the red threshold and the low 12 bits are the seconds. For bytes 0x30 0x3C the value is
     * 0x303C, giving a threshold of 3 and 0x03C = 60 seconds.
     */
    private void initTimeCounter(String timeHexData) {
        byte[] timdeData = ByteHexHelper.hexStringToBytes(timeHexData);
        int timeValue = parseShortFromArrayAsBig(timdeData, 0);
        // 高4位为变红阈值，低12位为倒计时秒数
        mHandler.obtainMessage(NEW_TIME_COUNT, (timeValue & 0xf000) >> 12, timeValue & 0x0fff).sendToTarget();
    }

    /**
     * Maps the decimal attribute flags to a display model. With SIM set, the first matching flag
     * wins in the order DGE, DSWV, DCWV, DHOR; without SIM, SW picks the switch models. For
     * example, "132" is 0x84 (SIM plus DHOR) and gives GRAPHIC_PANEL. "24" is 0x18 (SW plus DGE)
     * and matches neither switch flag, so it falls through to GRAPHIC_TEXT_VALUE.
     */
    private int getGraphic_model(String DsAtt) {
        //获取显示模型
        if (TextUtils.isEmpty(DsAtt) || !TextUtils.isDigitsOnly(DsAtt.trim())) {
            return GRAPHIC_TEXT_VALUE;
        }
        int ds = Integer.valueOf(DsAtt.trim());
        if ((FSD_DS_SIM & ds) == FSD_DS_SIM) {
            if ((FSD_DS_DGE & ds) == FSD_DS_DGE) {
                return GRAPHIC_TEXT_VALUE;
            }
            if ((FSD_DS_DSWV & ds) == FSD_DS_DSWV) {
                return GRAPHIC_SINGLE;
            }
            if ((FSD_DS_DCWV & ds) == FSD_DS_DCWV) {
                return GRAPHIC_COMBINED;
            }
            if ((FSD_DS_DHOR & ds) == FSD_DS_DHOR) {
                return GRAPHIC_PANEL;
            }
        } else if ((FSD_DS_SW & ds) == FSD_DS_SW) {
            if ((FSD_DS_DSWV & ds) == FSD_DS_DSWV) {
                return GRAPHIC_SWITCH_SINGLE;
            }
            if ((FSD_DS_DCWV & ds) == FSD_DS_DCWV) {
                return GRAPHIC_SWITCH_COMBINED;
            }
        } else if ((FSD_DS_DGE & ds) == FSD_DS_DGE) {
            return GRAPHIC_TEXT_VALUE;
        }
        // Text value is also the result for any flag set that none of the checks above selected.
        return GRAPHIC_TEXT_VALUE;
    }

    /**
     * Called for each live "91" packet after the base class has handled it.
     */
    @Override
    public void updataHealthConditionData(final String command, final ArrayList<BasicHealthDiagConditionData> listdata) {

        super.updataHealthConditionData(command, listdata);

        // Separator serials 0xF1 to 0xF5 ("241" to "245") discard the samples gathered so far.
        // They are only honoured after a first packet has set mCurrentSN, and a separator packet
        // is acknowledged but not stored.
        if (!TextUtils.isEmpty(mCurrentSN) && listdata.size() != 0) {
            String dataSN = listdata.get(0).getDataSN();
            //0XF1~0XF5为分割标志，清除这阶段的数据

            if (VALUE_0XF1.equalsIgnoreCase(dataSN) || VALUE_0XF2.equalsIgnoreCase(dataSN) || VALUE_0XF3.equalsIgnoreCase(dataSN) || VALUE_0XF4.equalsIgnoreCase(dataSN) || VALUE_0XF5.equalsIgnoreCase(dataSN)) {
                NLog.e("HealthDiag", dataSN + " ----清除这阶段的数据----");
                mConditionDataStreamList.clear();
                getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
                return;
            }
        }

        deal91ConditionData(command, listdata);
    }

    /**
     * Appends each stream sample to the history list for its position, then reacts to the serial
     * of the last packet in listdata. "255" closes the run and uploads; "254" closes one condition
     * and uploads it.
     */
    private void deal91ConditionData(String command, ArrayList<BasicHealthDiagConditionData> listdata) {
        // On the first condition packet, moves the highlight from point 0 to point 1.
        if (mActivityIndex == 1) {
            setFlowPointActivate(mActivityIndex++);
        }
        mDiagType = command;
        if (listdata != null) {
            // mCurrentSN ends up holding the serial of the last element in listdata, and that
            // serial drives the branch below.
            for (BasicHealthDiagConditionData data : listdata) {
                mCurrentSN = data.getDataSN();
                ArrayList<BasicHealthDiagConditionDataStreamBean> arrDs = data.getArrDs();
                if (arrDs != null) {
                    int dataCount = arrDs.size();

                    for (int i = 0; i < dataCount; i++) {
                        final BasicHealthDiagConditionDataStreamBean bean = arrDs.get(i);
                        // Each sample is stamped with the time it was received, just before it is
                        // stored.
                        bean.setTimestamp(System.currentTimeMillis());
                        // mConditionDataStreamList is organised by stream position. List i holds
                        // every sample received for stream i, across all packets since the last
                        // clear or upload.
                        getConditionArrayDataByIndex(i).add(bean);
                    }
                }
            }
        }
        //结束包
        if (VALUE_0XFF.equalsIgnoreCase(mCurrentSN)) {
            // End packet, serial 0xFF ("255"). No "82" is sent here; the closing acknowledgement
            // comes later from the finished button or the back key.
            NLog.i("HealthDiag", "---结束包 开始上传--- mCurrentSN:" + mCurrentSN + " mActivityIndex:" + mActivityIndex);

            // Marks every remaining point except the final one as reached. For example, with
            // mActivityIndex at 2 this activates points 2 to 5 and leaves the index at 6, ready
            // for the report callback.
            while (mActivityIndex < FLOW_NUMBER - 1) {
                mActivityIndex += 1;
                setFlowPointActivate(mActivityIndex - 1);
                NLog.i("HealthDiag", "---跳过条件后的结束包**: mActivityIndex:" + mActivityIndex);

            }

            mHandler.sendEmptyMessage(SHOW_UPLOAD_VIEW);
            // The condition table is queued as item 2 only when it holds at least one stream list.
            // The report follows as item 3.
            if (mConditionDataStreamList != null) {
                if (mConditionDataStreamList.size() > 0) {
                    //上传数据简表
                    HealthDiagnoseUtils.getInstance().addUploadItem(2, mConditionDataStreamList, null);
                }
            }

            //上传报告
            HealthDiagnoseUtils.getInstance().addUploadItem(3, null, new HealthDiagnoseUtils.IUploadCallBack() {
                // Runs when the report upload reports back, whether it succeeded or not. The
                // finished flag lets onConfigurationChanged restore the end screens; the view work
                // is skipped if the fragment is no longer attached.
                @Override
                public void uploadStatus(boolean isReportSuccess) {
                    isReportUploadFinished = true;
                    if (!isAdded()) {
                        return;
                    }
                    // With mActivityIndex at 6, this activates the final point, which stops
                    // blinking and lights its finished marker.
                    setFlowPointActivate(mActivityIndex++);
                    mHandler.sendEmptyMessage(SHOW_END_VIEW);
                }
            });

        } else {
            //新协议是有 条件结束标志的  当是新协议的时候  需要在收到条件结束标志再上传数据
            if (VALUE_0XFE.equalsIgnoreCase(mCurrentSN)) {
                // Condition-end serial 0xFE ("254") in the newer protocol: the current condition's
                // table is uploaded at once and the next flow point becomes current.
                NLog.e("HealthDiag", "新协议  收到当前条件的结束标志 ---开始上传----:" + mCurrentSN);
                setFlowPointActivate(mActivityIndex++);
                HealthDiagnoseUtils.getInstance().addUploadItem(2, mConditionDataStreamList, null);
                // A new list is assigned rather than clearing the old one, so later samples do not
                // go into the list just handed to addUploadItem.
                mConditionDataStreamList = new ArrayList<>();
                isNewProtocol = true;
            }
            // Ordinary condition packets and 0xFE packets are acknowledged here.
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
        }

    }

    /**
     * Returns the graph list for stream pos, appending empty lists when pos is at or beyond the
     * end. Callers go through positions in increasing order from 0, so each call adds at most one
     * list; for example, pos 0 on an empty list adds exactly one.
     */
    private ArrayList<StreamDataInfo> getStreamDataGraphicListByIndex(int pos) {
        if (mStreamDataGraphicList == null) {
            mStreamDataGraphicList = new ArrayList<>();
        }
        if (pos >= mStreamDataGraphicList.size()) {
            for (int i = 0; i < pos - mStreamDataGraphicList.size() + 1; i++) {
                mStreamDataGraphicList.add(new ArrayList<StreamDataInfo>());
            }
        }
        return mStreamDataGraphicList.get(pos);
    }


    /**
     * Same on-demand growth as getStreamDataGraphicListByIndex, applied to the per-stream
     * condition history.
     */
    private ArrayList<BasicHealthDiagConditionDataStreamBean> getConditionArrayDataByIndex(int pos) {
        if (mConditionDataStreamList == null) {
            mConditionDataStreamList = new ArrayList<ArrayList<BasicHealthDiagConditionDataStreamBean>>();
        }
        if (pos >= mConditionDataStreamList.size()) {
            for (int i = 0; i < pos - mConditionDataStreamList.size() + 1; i++) {
                mConditionDataStreamList.add(new ArrayList<BasicHealthDiagConditionDataStreamBean>());
            }
        }
        return mConditionDataStreamList.get(pos);
    }

    /**
     * Arguments of the last runOnUIThread call, kept so that onConfigurationChanged can redraw the
     * same text and panel area.
     */
    private List<ArrayList<BasicHealthDiagTextBean>> mTextBeanList;
    private int mPanelViewSize;
    /**
     * Width weights for the panel area's parent: 1 when there is a single panel, 2 when there are
     * more.
     */
    private LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    private LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);

    /**
     * Caches its inputs before switching threads. The panel area is hidden when there are no
     * stream entries, made narrow for one and wide for more. The text lines are then redrawn. If
     * the fragment has no activity, only the cache is updated.
     */
    private void runOnUIThread(final List<ArrayList<BasicHealthDiagTextBean>> textBeanList, final int panelViewSize) {
        mTextBeanList = textBeanList;
        mPanelViewSize = panelViewSize;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (panelViewSize > 0) {
                        ((View) view_panel_container.getParent()).setVisibility(View.VISIBLE);
                        if (panelViewSize == 1) {
                            ((View) view_panel_container.getParent()).setLayoutParams(layoutParams1);
                        } else {
                            ((View) view_panel_container.getParent()).setLayoutParams(layoutParams2);
                        }
                    } else {
                        ((View) view_panel_container.getParent()).setVisibility(View.GONE);
                    }
                    showText(textBeanList, view_text_container);
                }
            });
        }
    }


    /**
     * 根据设置的图形模型进行显示
     */
    private void showGraghicPage() {

        // Only logs the model name of each stream item; no view is changed.
        if (mUIGraphicList.size() > 0) {

            for (StreamDataInfo uiInfo : mUIGraphicList) {
                int model = uiInfo.getGraphic_model();
                switch (model) {
                    case GRAPHIC_COMBINED:
                        NLog.i("HealthDiag", "showGraghicPage:组合图");
                        break;
                    case GRAPHIC_PANEL:
                        NLog.i("HealthDiag", "showGraghicPage:仪表");
                        break;

                    case GRAPHIC_SINGLE:
                        NLog.i("HealthDiag", "showGraghicPage:单波形");
                        break;


                    case GRAPHIC_TEXT_VALUE:
                        NLog.i("HealthDiag", "showGraghicPage:文字值");
                        break;

                    case GRAPHIC_SWITCH_SINGLE:
                        NLog.i("HealthDiag", "");
                        break;

                    case GRAPHIC_SWITCH_COMBINED:
                        NLog.i("HealthDiag", "showGraghicPage:开关组合波形");
                }
            }
        }
    }


    /**
     * Writes every text bean into a reused TextView, numbered across all groups. A numeric
     * attribute is applied only when it differs from the value stored in the view's tag, and bit
     * 0x80 turns the text red. Lines beyond the count are then hidden.
     */
    private void showText(List<ArrayList<BasicHealthDiagTextBean>> textBeanList, LinearLayout view) {
        int viewCount = 0;
        for (ArrayList<BasicHealthDiagTextBean> arrTxtData : textBeanList) {
            for (BasicHealthDiagTextBean bean : arrTxtData) {
                TextView textViewByIndex = getTextViewByIndex(viewCount, view);
                textViewByIndex.setText(bean.getTxtValue());
                // Beans with an empty or non-numeric attribute get their text but no styling. They
                // still use up a TextView slot.
                if (TextUtils.isEmpty(bean.getTxtAtt()) || !TextUtils.isDigitsOnly(bean.getTxtAtt().trim())) {
                    viewCount++;
                    continue;
                }
                int textAtt = Integer.valueOf(bean.getTxtAtt().trim());
                Object tag = textViewByIndex.getTag();
                if ((int) tag != textAtt) {
                    if ((textAtt & 0x80) == FSD_TXT_RED) {
                        textViewByIndex.setTextColor(getResources().getColor(R.color.red_400));
                    }
                    textViewByIndex.setTag(textAtt);
                }
                viewCount++;
            }
        }
        initTextViewVisibility(viewCount, view);
    }

    /**
     * Appends plain centred TextViews until index exists. Each new view is tagged 0, meaning no
     * attribute applied yet. With childCount 0 and index 2, the loop adds 3 views.
     */
    private TextView getTextViewByIndex(int index, LinearLayout view) {
        int childCount = view.getChildCount();
        if (index > childCount - 1) {
            for (int i = 0; i < index - childCount + 1; i++) {
                final TextView v = new TextView(mContext);
                v.setTextAppearance(mContext, R.style.HealthDiagnoseCommonText);
                v.setPadding(0, 5, 0, 10);
                v.getPaint().setAntiAlias(true);
                // showText casts this tag to int and compares it, so every view created here must
                // carry an integer tag.
                v.setTag(0);
                v.setGravity(Gravity.CENTER);
                view.addView(v);
            }
        }
        TextView child = (TextView) view.getChildAt(index);
        return child;
    }

    /**
     * Shows the first viewCount children and hides the rest. getTextViewByIndex has already
     * created enough children for every line written, so the size check holds after showText.
     */
    private void initTextViewVisibility(int viewCount, LinearLayout view) {
        int childCount = view.getChildCount();

        if (viewCount <= childCount) {
            for (int i = 0; i < childCount; i++) {
                if (i >= viewCount) {
                    view.getChildAt(i).setVisibility(View.GONE);
                } else {
                    view.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * -1 hides the counter. Any other value is displayed, green above TIME_COUNT_RED and red at or
     * below it, so with a threshold of 3 the last four seconds (3, 2, 1, 0) show in red.
     */
    private void initTimeCountView(int time_count) {
        if (time_count == -1) {
            view_time_counter.setVisibility(View.GONE);
            return;
        }
        tv_counter.setText(time_count + "");
        if (time_count > TIME_COUNT_RED) {
            tv_counter.setTextColor(mContext.getResources().getColor(R.color.color_green_22ac38));
        } else {
            tv_counter.setTextColor(mContext.getResources().getColor(R.color.red_400));
        }

        if (view_time_counter.getVisibility() == View.GONE) {
            view_time_counter.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_health_finished) {
            // Presses that MyTools.isFastClick reports as too quick are ignored, so a double tap
            // sends only one acknowledgement.
            if (MyTools.isFastClick(2000L, 4641)) {
                return;
            }
            // Sends the "82" acknowledgement that was held back when the end packet arrived.
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
        }
    }

    /**
     * Builds the gauges only when the container is empty, which happens first after a definition
     * or after funType 255 or a rebuild. It then sets each gauge's value by position. For this,
     * listDataStream must not be longer than mUIGraphicList.
     */
    private void showPanelView(List<StreamDataInfo> listDataStream) {
        if (listDataStream.size() == 0) {
            return;
        }
        if (view_panel_container.getChildCount() == 0) {
            m_PanelViewList.clear();
            // Every gauge is created with the total item count, which getPanelView passes to
            // initGraphicByNumber.
            int size = mUIGraphicList.size();
            for (StreamDataInfo info : mUIGraphicList) {
                View p = getPanelView(info, size);
                m_PanelViewList.add(p);
            }
            //获取panelview 的布局--两个一行
            linearLayoutPanelViews = getPanelLineView(m_PanelViewList);
            for (LinearLayout panelView : linearLayoutPanelViews) {
                view_panel_container.addView(panelView);
            }
        }
        // Value i goes to gauge i. Views that are neither PanelView nor TemperaturePanelView are
        // skipped.
        for (int i = 0; i < listDataStream.size(); i++) {
            View panelView = m_PanelViewList.get(i);
            if (panelView instanceof PanelView) {
                ((PanelView) panelView).setCurrentValue(listDataStream.get(i).getValue());
            } else if (panelView instanceof TemperaturePanelView) {
                ((TemperaturePanelView) panelView).setCurrentValue(listDataStream.get(i).getValue());
            }
        }
    }


    /**
     * Items flagged as temperature get a TemperaturePanelView; all others get a PanelView. The
     * PanelView is told whether both the goal range and the value range are known. Both start at 0
     * until showPanelView supplies a value.
     */
    private View getPanelView(StreamDataInfo arrDataStream, int size) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (arrDataStream.isTemperatureView()) {
            TemperaturePanelView temperaturePanelView = new TemperaturePanelView(mContext);
            temperaturePanelView.setLayoutParams(layoutParams);
            temperaturePanelView.initGraphicByNumber(size);
            temperaturePanelView.setMaxMinValue(
                    arrDataStream.getGoalMin(),
                    arrDataStream.getGoalMax(),
                    arrDataStream.getMinValue(),
                    arrDataStream.getMaxValue()
            );
            temperaturePanelView.setTitle(arrDataStream.getTitle());
            temperaturePanelView.setUnit(arrDataStream.getUnit());
            temperaturePanelView.setCurrentValue(0d);
            return temperaturePanelView;
        }
        PanelView panelView = new PanelView(mContext);
        panelView.setLayoutParams(layoutParams);
        panelView.initGraphicByNumber(size, arrDataStream.isHasMaxMinValue() && arrDataStream.isHasGoalMaxMinValue());
        panelView.setMaxMinValue(arrDataStream.getGoalMin(), arrDataStream.getGoalMax(), arrDataStream.getMinValue(), arrDataStream.getMaxValue());
        panelView.setTitle(arrDataStream.getTitle());
        panelView.setUnit(arrDataStream.getUnit());
        panelView.setCurrentValue(0d);
        return panelView;
    }

    /**
     * Starts a new row at every even index, so the views are placed two per row. Five panels give
     * rows of 2, 2 and 1. All rows share one weighted LayoutParams object.
     */
    private List<LinearLayout> getPanelLineView(List<View> viewList) {
        //将总的panelview 优化排序
        //两个横向再竖类排列
        List<LinearLayout> linearViews = new ArrayList<>();
        LinearLayout lineLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < viewList.size(); i++) {
            if (i % 2 == 0) {
                lineLayout = new LinearLayout(mContext);
                lineLayout.setLayoutParams(layoutParams);
                lineLayout.setGravity(Gravity.CENTER);
                linearViews.add(lineLayout);
            }
            View panelView = viewList.get(i);
            lineLayout.addView(panelView);
        }
        return linearViews;
    }


    /**
     * Rebuilds the whole layout after a configuration change, then replays the cached state onto
     * it: the current flow point, the last text, the gauges and, once the report upload has
     * finished, the end screens.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();

        // initView rebuilt the flow points unhighlighted, so the current point (mActivityIndex -
        // 1) and all earlier points are restored here.
        setFlowPointActivate(mActivityIndex - 1);
        if (mTextBeanList != null) {
            runOnUIThread(mTextBeanList, mPanelViewSize);
        }
        // The new panel container is empty, so this rebuilds the gauges from mUIGraphicList and
        // applies the last refresh values.
        showPanelView(mPanelGraphicList);
        if (isReportUploadFinished) {
            mHandler.sendEmptyMessage(SHOW_UPLOAD_VIEW);
            mHandler.sendEmptyMessage(SHOW_END_VIEW);
        }
    }

    /**
     * Stops the flash timer so no blink messages are posted to views that are being torn down.
     */
    @Override
    public void onDestroyView() {
        keepAliveLoopTimer.onStop();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key is always consumed, so it never leaves this screen. Once the end area is
     * visible it sends the closing "82" acknowledgement; before that it only sets isBackClick,
     * which the next process packet clears.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (MyTools.isFastClick(2000L, 12817)) {
                return true;
            }
            if (view_health_end.getVisibility() == View.VISIBLE) {
                getCallBack().SendByteDataFeedbackMessage("82", new byte[]{});
            } else {
                isBackClick = true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads four bytes big-endian from startPos; for example, 0x00 0x00 0x01 0x00 gives 256. The
     * array must have at least startPos + 4 bytes.
     */
    private int parseIntFromArrayAsBig(byte[] data, int startPos) {
        int val = 0;
        val = ((data[startPos + 0] & 0xFF) << 24) | ((data[startPos + 1] & 0xFF) << 16)
                | ((data[startPos + 2] & 0xFF) << 8) | ((data[startPos + 3] & 0xFF) << 0);
        return val;
    }


    /**
     * 将字节数组转换为short
     * 高位在前，低位在后
     *
     * @param data
     * @param startPos
     * @return
     */
    private int parseShortFromArrayAsBig(byte[] data, int startPos) {
        int i = 0;
        // Reads two bytes big-endian from startPos, masking each byte to 0 to 255 so no sign is
        // carried; for example, 0x01 0x2C gives 300. The array must have at least startPos + 2
        // bytes.
        i = ((data[startPos + 0] & 0xFF) << 8) | ((data[startPos + 1] & 0xFF) << 0);
        return i;
    }

    /**
     * Position 0 is the home button and any other position is exit, matching the order of the
     * icons set in onActivityCreated.
     */
    @Override
    public void rightTitleClickEvent(int position, View view) {
        if (position == 0) {//返回首页
            gotoHomePage();
        } else {//退出
            exitDiag();
        }
    }
}
