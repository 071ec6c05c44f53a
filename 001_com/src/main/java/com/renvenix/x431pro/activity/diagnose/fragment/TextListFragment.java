/*
 * Shows live data-stream values as text in an expandable pull-to-refresh list and hands selected
 * streams to a single large graph or a custom combined graph. Each call to updateDataStream stores
 * the newest values in mLatestData and mCurrdatas. It then either feeds whichever graph is showing
 * (checkShowData) or cuts the list down through updateDataList: a page slice for most types, or a
 * pinned top list plus a normal list for the UI_TYPE_DATA_STREAM_ALL_INFO_NEW type. Page turns
 * from pulling, the remote scroll listener or onPageSelected move mCurrentPage and the big-page
 * counter and report to mCallback. Selections and mode changes reach the parent through
 * mCallKeyDownFragment.onSetDataToFragment. onActivityCreated must read the arguments before
 * initView, because the adapters and counts come from them.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.remotediag.RemotePerformClick;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamListShowAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.datastream.CustomCombinedGrapPage;
import com.renvenix.x431pro.activity.diagnose.datastream.ICallKeyDownFragment;
import com.renvenix.x431pro.activity.diagnose.datastream.SingleLargeGraph;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerFragment;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamStyleSetDialog;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.CustomViewPager;
import com.renvenix.x431pro.widget.dialog.SetMaxMinValue;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过以Text形式显示数据流
 */

public class TextListFragment extends BaseDataStreamShowingFragment implements
        DataStreamDrawerManager.DataStreamDrawerDataChangeListener,
        AdapterView.OnItemClickListener,
        DataStreamListShowAdapter.GraphBtnClickCallBack, SingleLargeGraph.OnSingleLargeGraphVisibleChangeListener, ViewPager.OnPageChangeListener, ICallKeyDownFragment {

    private final String TAG = "TextListFragment";

    /**
     * Looked up from the activity layout in initView, so the handler, listeners and refresh code
     * all assume initView has already run.
     */
    PullToRefreshExpandableListView tempListView;

    /**
     * 当前页码
     */
    private TextView mTvCurrentPage;

    /**
     * 总页码
     */
    private TextView mTvTotalPage;

    /**
     * 标准值
     */
    private TextView mTvstand_value;

    /**
     * 突出值
     */
    private TextView mTvcustom_stand_value;
    /**
     * 突出值
     */
    private TextView mTvsingle_graph_stand_value;

    /**
     * Unit toggle labels; value_grap gets the highlight background when the stored measurement
     * mode is 1, value_grap_m when it is anything else.
     */
    private TextView mTvvalue_grap;
    private TextView mTvvalue_grap_m;

    /**
     * viewPager
     */
    private CustomViewPager mViewPager;

    /**
     * text list view page
     */
    private RelativeLayout mViewPagerLayout;

    /**
     * ViewPager Adapter
     */
    private ViewPagerAdapter mViewPagerAdapter = null;

    /**
     * Adapter for the pinned top list; initBunlde creates it only for the
     * UI_TYPE_DATA_STREAM_ALL_INFO_NEW type, so it stays null for other types and callers such as
     * onResume and onConfigurationChanged check for that.
     */
    private DataStreamListShowAdapter mAdapterForTop;

    /**
     * Adapter for the main list; created in initBunlde whenever arguments exist and reused across
     * every page and refresh.
     */
    private DataStreamListShowAdapter mAdapter;

    /**
     * Total number of streams, first read from the arguments; for type "810" it is reset to the
     * new list size whenever that size changes.
     */
    private int mDataStreamCount = 0;

    /**
     * Zero-based index of the page on screen; it is multiplied by mPageItemCount to find the first
     * stream of the page.
     */
    private int mCurrentPage = 0;

    /**
     * Ceiling of mDataStreamCount / mPageItemCount, set in initView; for example 23 streams at 5
     * per page give 4 full pages plus 1 partial page, so 5.
     */
    private int mPageCount = 1;

    /**
     * Index of the current big page, a group of mBigPage small pages; onPageSelected keeps it
     * equal to page index / mBigPage.
     */
    private int mCurrentBigPageCount = 0;

    /**
     * Replaced by DataStreamConfiguration.getBigPage() in onActivityCreated before initView uses
     * it.
     */
    private int mBigPage = 4;

    /**
     * Streams per page; in the new frame it is set to mDataStreamCount so the whole list fits on
     * one page.
     */
    private int mPageItemCount = 5;
    /**
     * 协助回调fragment上的KeyDown事件
     */
    private ICallKeyDownFragment mCallKeyDownFragment;
    /**
     * 协助显示大图表
     */
    private SingleLargeGraph mLargeGraph;

    /**
     * 协助显示自定义组合图表
     */
    private CustomCombinedGrapPage mCustomCombineGraph;


    /**
     * SN or index of the selected stream, with -1 meaning none; onPageSelected resets it to -1.
     */
    private int helpIndex = -1;


    private String mDataStreamMask = "";

    private String mCurrentDatastreamType = "";

    /**
     * Newest full list of streams; used for SN lookups, unit lookups, the style dialog and the
     * redraw in refreshIntime.
     */
    private List<BasicDataStreamBean> mLatestData = new ArrayList<BasicDataStreamBean>();

    /**
     * Used only for type "810" to notice that the number of streams has changed between updates.
     */
    private List<BasicDataStreamBean> mTempData = new ArrayList<BasicDataStreamBean>();

    /**
     * One list per stream, whose first element carries the title, unit and SN; it stays null until
     * the first update, and graph clicks before then only show a toast.
     */
    private List<ArrayList<BasicDataStreamBean>> mCurrdatas;

    /**
     * Set by onPageSelected when a type "900" page turn crosses into another big page; the next
     * updateDataStream checks whether the new window has really arrived.
     */
    private boolean isPaging = false;

    /**
     * Time stamp of the last update; passed on to both graphs with their data.
     */
    private long mTimes;

    /**
     * 数据流名称映射表
     */
    private SerializableMap translationMap = null;

    //是否为选择模式
    private boolean bChoiceMode = false;
    /**
     * 记录在自定义组合表中实际显示的数据流位置，从0开始，
     * 最大数量为自定义组合最大数量
     */
    private ArrayList<Integer> arrCurrChoice = new ArrayList<Integer>();

    /**
     * 使用样本循环数据流，文本显示标准值栏标题有不同
     */
    private boolean hasSampleDS = false;


    // 获取带子项数据流
    //记录分组编号中，处于展开状态的
    private ArrayList<Integer> explandSN = new ArrayList<Integer>();

    //是否已初始化展开SN，当收到第一包数据流时
    private boolean bIniExplandSN = false;

    //TopView上是否有数据
    private boolean hasTopData = false;

    /**
     * Kept so that IntoChoiceModeOrNot can attach the same refresh listener again when choice mode
     * ends.
     */
    private OnItemListener mItemListener;

    //用于透视图中切换tab后，默认显示切换前的页面
    private int tempPosition = -1;

    // 记录当前选中的DS，以显示在自定义组合图表中选中
    private HashMap<Integer, ArrayList<Integer>> mapChoiceDSsn2SubItem = new HashMap<Integer, ArrayList<Integer>>();


    /**
     * Maps a row index in the pinned top list to the stream's index in the full list; cleared and
     * rebuilt on every updateDataList when top data exists.
     */
    private HashMap<Integer, Integer> mapShowIndex2PosForHaveTop = new HashMap<>();

    /**
     * Same mapping for rows of the normal (not pinned) list, used by onGraphBtnClick when the
     * click did not come from the top view.
     */
    private HashMap<Integer, Integer> mapShowIndex2PosForHaveTopNormal = new HashMap<>();

    private ArrayList<BasicDataStreamBean> listTop = new ArrayList<>();

    /**
     * Rows of the main list; updateDataList replaces it with a new list on every call.
     */
    private ArrayList<BasicDataStreamBean> listNotTop;

    /**
     * Remote page-scroll commands land here; a position beyond the last page is ignored and any
     * exception from the page switch is only printed.
     */
    private RemotePerformClick.OnPageScrollListener onScrollListener = new RemotePerformClick.OnPageScrollListener() {

        @Override
        public void OnScrollPage(int position) {
            try {
                if (position <= mPageCount - 1) {
                    onPageSelected(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Message 1 ends a pull refresh and resets the selection after a delayed page turn; message 2
     * reports the range of visible groups.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only acts if a refresh is still running, so a refresh already ended by
                    // updateDataStream is not ended twice.
                    if (tempListView.isRefreshing()) {
                        tempListView.onRefreshComplete();
                        tempListView.requestFocus();
                        tempListView.getRefreshableView().setSelection(0);
                        mAdapter.setItemSelect(-1);
                    }
                    break;
                case 2:

                    int firstPos = getExpandListGroupPosition(tempListView.getRefreshableView()
                            .getFirstVisiblePosition());
                    int lastPos = getExpandListGroupPosition(tempListView.getRefreshableView()
                            .getLastVisiblePosition());
                    // If the last visible group is past the stream count, or before the first one,
                    // the count is used as the upper bound instead.
                    if (lastPos > mDataStreamCount || lastPos < firstPos) {
                        lastPos = mDataStreamCount;
                    }
                    Log.e("lyz=" + firstPos, "lyz=" + lastPos);
                    DiagnoseProcessInfoUtil.getInstance().setVisiblePosition(firstPos, lastPos, false);
                    break;
                default:
                    break;
            }
        }

    };
    private RelativeLayout tv_title_set;
    private DataStreamStyleSetDialog dialog;

    /**
     * Turns a flat list position into a packed position and extracts its group, so a child row
     * reports the index of its parent stream.
     */
    private int getExpandListGroupPosition(int position) {
        long packedPosition = tempListView.getRefreshableView().getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        return groupPosition;

    }

    /**
     * Inflates the layout; every later view lookup goes through getActivity().findViewById rather
     * than the returned view.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_list, container, false);
    }

    /**
     * Detaches the remote scroll listener and page listeners and hides any graph still showing;
     * the drawer is disabled and unlinked only in direct combined-graph mode, matching where
     * onActivityCreated registered it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCallback != null) {
            mCallback.getRemotePerformClick().removeOnScrollListener();
        }
        if (mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
        }

        if (mLargeGraph != null && mLargeGraph.isShowing()) {
            mLargeGraph.hide();
        }
        //退出后至少要重新进入同一类型的数据流才有有效
        if (hasTopData) {
            hasTopData = false;
        }

        if (mCustomCombineGraph != null && mCustomCombineGraph.isShowing()) {
            mCustomCombineGraph.hide();
        }
        if (isCombinedGrapNoSelect) {
            if (DataStreamDrawerManager.getInstance().getEnable()) {
                DataStreamDrawerManager.getInstance().setEnable(false);
            }
            DataStreamDrawerManager.getInstance().clearDataStreamDrawerDataChangeListener(this);
        }
    }

    /**
     * Drops the listeners on both graphs before releasing them, closes the style dialog and the
     * adapters' popups, and forgets the sub-item choices.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLargeGraph != null) {
            mLargeGraph.setOnGraphVisibleChangedListener(null);
            mLargeGraph = null;
        }
        if (mCustomCombineGraph != null) {
            mCustomCombineGraph.setOnGraphVisibleChangedListener(null);
            mCustomCombineGraph = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mAdapterForTop != null) {
            mAdapterForTop.dismissPopupWindow();
        }
        if (mAdapter != null) {
            mAdapter.dismissPopupWindow();
        }
        mapChoiceDSsn2SubItem.clear();
    }

    /**
     * Runs its body only once, on the first packet that has sub-item streams; it marks every
     * sub-item group as expanded, and the flag keeps a later collapse by the user from being
     * undone.
     */
    private void setIniExpland(List<BasicDataStreamBean> listDS) {
        if (!bIniExplandSN && DataStreamShowFragment.bHaveSubItemDataStream) {
            for (BasicDataStreamBean ds : (listDS)) {
                if (ds instanceof BasicDataStreamWithSubItemBean) {
                    explandSN.add(ds.getSn());
                }
            }
            bIniExplandSN = true;
        }
    }

    /**
     * Changes the visibility of lv_show_top only when the state flips: an empty or null arrTop
     * hides it, a non-empty one shows it, and hasTopData records the result.
     */
    private void checkTopData() {
        if (DataStreamShowFragment.arrTop == null || DataStreamShowFragment.arrTop.size() == 0) {
            if (!hasTopData) {
                return;
            } else {
                getActivity().findViewById(R.id.lv_show_top).setVisibility(View.GONE);
                hasTopData = false;
            }
            return;
        }
        if (hasTopData) {
            return;
        } else {
            getActivity().findViewById(R.id.lv_show_top).setVisibility(View.VISIBLE);
        }
        hasTopData = true;
    }

    /**
     * Toggles the expanded state of a sub-item group by its SN; the boxed Integer makes remove
     * delete by value, not by index.
     */
    public void onExplandClickWithSubItem(Integer sn) {
        if (explandSN.contains(sn)) {
            explandSN.remove(sn);
        } else {
            explandSN.add(sn);
        }
    }

    public boolean checkIsExplandWithSubItem(Integer sn) {
        return explandSN.contains(sn);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Without arguments neither adapter is created and the counts keep their defaults.
     */
    private void initBunlde() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mDataStreamMask = bundle.getString("DataStreamMask");
            mCurrentDatastreamType = bundle.getString("DataStreamShow_Type");
            mCurrentBigPageCount = bundle.getInt("DataStreamCurPage");
            mDataStreamCount = bundle.getInt("DataStreamCount");
            mHaveValueStatus = bundle.getString("DataStreamShow_HaveValueStatus");
            // A missing value becomes an empty string so the later compareToIgnoreCase("1") checks
            // don't act on null; any value other than "1" counts as having no standard value.
            if (mHaveValueStatus == null) {
                mHaveValueStatus = "";
            }
            // 新列表样式数据流显示
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                // The top adapter is marked for top display but gets the same type, mask, remote
                // flag and callbacks as the main one.
                mAdapterForTop = new DataStreamListShowAdapter(mCurrentDatastreamType, mDataStreamMask, getActivity(), mIsRemoteUserFlag);
                mAdapterForTop.setFragmentForRefresh(this);
                mAdapterForTop.setTopShow(true);

                mAdapterForTop.setGraphBtnClickCallBack(this);
                mAdapterForTop.setStandValue(mHaveValueStatus);
            }

            mAdapter = new DataStreamListShowAdapter(mCurrentDatastreamType, mDataStreamMask, getActivity(), mIsRemoteUserFlag);
            mAdapter.setGraphBtnClickCallBack(this);
            mAdapter.setFragmentForRefresh(this);
            mAdapter.setStandValue(mHaveValueStatus);
        }
    }

    /**
     * The order matters: arguments, then big page and page size, then initView (which divides by
     * mPageItemCount and builds both graphs), then the remote listeners, then the left-bottom
     * text, which needs the graphs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initBunlde();
        mBigPage = DataStreamConfiguration.getBigPage();
        // The new frame puts every stream on one page, so mPageCount becomes 1 when there are
        // streams.
        if (mCallback.isNewFrame()) {
            // 一个页面只要显示数据流的个数那么多
            mPageItemCount = mDataStreamCount;
        } else {
            mPageItemCount = DataStreamConfiguration.getPageItemCount();
        }
        initView();
        //透视图还原Text显示功能
        if (mCallback != null) {
            mCallback.getRemotePerformClick().setOnScrollListener(onScrollListener);
            mCallback.getRemotePerformClick().setOnBtnClick(remoteGraphClickListener);
        }

        super.onActivityCreated(savedInstanceState);

        chickShowLeftBottom();

        if (isCombinedGrapNoSelect) {
            updateCustomDataStreamDrawer(true, true);
        }
    }

    /**
     * Landscape always shows the bottom-left text; portrait shows it only while a large graph, a
     * combined graph or choice mode is active. Both graphs must already exist.
     */
    public boolean needShowLeftBottom() {
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            if (mLargeGraph.isShowing() || mCustomCombineGraph.isShowing() || bChoiceMode) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void chickShowLeftBottom() {
        if (!needShowLeftBottom()) {
            hideBottomLeftText();
        } else {
            setData2BottomLeftText();
        }
    }

    private void initView() {
        // Ceiling division; for example 10 streams at 5 per page give 2 pages, and 11 give 3.
        mPageCount = mDataStreamCount / mPageItemCount + (mDataStreamCount % mPageItemCount == 0 ? 0 : 1);

        mViewPagerLayout = (RelativeLayout) getActivity().findViewById(R.id.viewPager_layout);
        tempListView = (PullToRefreshExpandableListView) getActivity().findViewById(R.id.pull_refresh_listview);

        mViewPager = (CustomViewPager) getActivity().findViewById(R.id.customviewPager);
        // Swiping is turned off, so pages change only through pulls, remote commands and
        // onPageSelected.
        mViewPager.scrollEnabled(false);

        mTvstand_value = (TextView) getActivity().findViewById(R.id.stand_value);
        mTvvalue_grap = (TextView) getActivity().findViewById(R.id.value_grap);
        mTvvalue_grap_m = (TextView) getActivity().findViewById(R.id.value_grap_m);

        tv_title_set = (RelativeLayout) getActivity().findViewById(R.id.tv_title_set);
        tv_title_set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog edits the three shared style lists for top, bold and red; on confirm
                // they are replaced in place and the list is redrawn with the newest data.
                dialog = new DataStreamStyleSetDialog(mContext, getString(R.string.title_data_stream_style_set), mLatestData) {
                    @Override
                    public void yesOnClick(ArrayList<Integer> listTopdata, ArrayList<Integer> listBolddata, ArrayList<Integer> listReddata) {
                        DataStreamShowFragment.arrTop.clear();
                        DataStreamShowFragment.arrTop.addAll(listTopdata);
                        DataStreamShowFragment.arrBold.clear();
                        DataStreamShowFragment.arrBold.addAll(listBolddata);
                        DataStreamShowFragment.arrRed.clear();
                        DataStreamShowFragment.arrRed.addAll(listReddata);
                        refreshTextForTOP_Red_Bold();
                    }
                };
                dialog.setData(DataStreamShowFragment.arrTop, DataStreamShowFragment.arrBold, DataStreamShowFragment.arrRed);
                dialog.showDialog();
            }
        });
        // For these products the unit labels become plain words with no padding and larger text;
        // the highlight is still set by checkImperialOrMetric below.
        if (GDApplication.is_euromini_project() || GDApplication.isMaxLite() || Tools.isArtiminiProject(mContext)) {
            mTvvalue_grap.setText("English");
            mTvvalue_grap_m.setText("Metric");
            mTvvalue_grap.setPadding(0, 0, 0, 0);
            mTvvalue_grap_m.setPadding(0, 0, 0, 0);
            mTvvalue_grap.setTextSize(17);
            mTvvalue_grap_m.setTextSize(17);
        }
        checkImperialOrMetric();
        getActivity().findViewById(R.id.ll_value_grap).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the stored Measuresion preference between 1 and 0, moves the highlight to
                // the other label, and redraws with the last data so values show in the new unit.
                if (Tools.getApplicationMeasuresion(mContext) == 1) {
                    mTvvalue_grap_m.setBackgroundResource(Tools.getResIDByAttributeID(getActivity(), R.attr.diag_ds_value_change_unit_bg));
                    mTvvalue_grap.setBackgroundColor(Color.TRANSPARENT);
                    mTvvalue_grap.setTextColor(Color.BLACK);
                    mTvvalue_grap_m.setTextColor(Color.WHITE);
                    PreferencesManager.getInstance(getActivity()).put("Measuresion", 0);
                } else {
                    PreferencesManager.getInstance(getActivity()).put("Measuresion", 1);
                    mTvvalue_grap.setBackgroundResource(Tools.getResIDByAttributeID(getActivity(), R.attr.diag_ds_value_change_unit_bg));
                    mTvvalue_grap_m.setBackgroundColor(Color.TRANSPARENT);
                    mTvvalue_grap_m.setTextColor(Color.BLACK);
                    mTvvalue_grap.setTextColor(Color.WHITE);
                }
                refreshIntime();
            }
        });
        mTvcustom_stand_value = (TextView) getActivity().findViewById(R.id.custom_stand_value);
        mTvsingle_graph_stand_value = (TextView) getActivity().findViewById(R.id.single_graph_stand_value);



        // Sample mode comes from the parent fragment, so setFragment must have been called before
        // initView for it to count.
        boolean shouldShowSample = getIsLoadSampleDS();

        if (mTvstand_value != null) {
            // The standard-value columns stay visible when the status is "1" or sample data is
            // loaded; the header then gets the sample label appended.
            if (mHaveValueStatus.compareToIgnoreCase("1") != 0 && !shouldShowSample) {
                // 不存在标准值隐藏标准值栏
                mTvstand_value.setVisibility(View.GONE);
                mTvcustom_stand_value.setVisibility(View.GONE);
                mTvsingle_graph_stand_value.setVisibility(View.GONE);

            } else {
                // 存在标准值显示标准值栏
                mTvstand_value.setVisibility(View.VISIBLE);
                mTvcustom_stand_value.setVisibility(View.VISIBLE);
                mTvsingle_graph_stand_value.setVisibility(View.VISIBLE);
                String strTemp = getString(R.string.tv_datastream_stand_range);
                if (shouldShowSample) {
                    strTemp += ("(" + getString(R.string.sample_datastream) + ")");
                }
                mTvstand_value.setText(strTemp);
            }
        }

        createViewpager(mDataStreamMask);

        mViewPagerLayout.setVisibility(View.VISIBLE);

        mTvCurrentPage = (TextView) getActivity().findViewById(R.id.tv_page_number_current);
        mTvTotalPage = (TextView) getActivity().findViewById(R.id.tv_page_number_total);
        mTvTotalPage.setText(String.valueOf(mPageCount));

        // Both the new list style and the new frame hide the page indicator, allow the style
        // dialog and report scroll positions instead of paging.
        if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW) || mCallback.isNewFrame()) {
            // 新列表样式数据流显示
            tv_title_set.setVisibility(View.VISIBLE);
            //当滚动的时候设置时间限制
            tempListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Positions are reported only once scrolling stops. The old frame records the
                    // first group for later refreshes, the new frame sends the visible range.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        int firstPos = getExpandListGroupPosition(tempListView.getRefreshableView()
                                .getFirstVisiblePosition());
                        //透视图不会刷新数据，不用记录刷新位置
                        if (!mCallback.isNewFrame()) {
                            DiagnoseProcessInfoUtil.getInstance().setFirstPos2Ref(firstPos, mPageItemCount,
                                    DataStreamShowFragment.arrTop);
                        } else {
                            int lastPos = getExpandListGroupPosition(tempListView.getRefreshableView()
                                    .getLastVisiblePosition());
                            DiagnoseProcessInfoUtil.getInstance().setVisiblePosition(firstPos, lastPos, false);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mCallback.isNewFrame()) {
                        long times = System.currentTimeMillis();
                        // Throttles the live report during a scroll to at most one every 800 ms,
                        // measured from the last report sent.
                        if (times - mOnScrollTimes > 800) {
                            int firstPos = getExpandListGroupPosition(firstVisibleItem);
                            DiagnoseProcessInfoUtil.getInstance()
                                    .setVisiblePosition(firstPos, firstPos + visibleItemCount, false);
                            mOnScrollTimes = times;
                        }
                    }
                }
            });
            getActivity().findViewById(R.id.rl_page_info).setVisibility(View.GONE);
            ExpandableListView lv = (ExpandableListView) getActivity().findViewById(R.id.lv_show_top);
            lv.setAdapter(mAdapterForTop);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For the new list style the selection is the SN of the pinned row; otherwise
                    // the previous helpIndex is sent again.
                    mAdapterForTop.setCheck(position);
                    if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                        int SN = listTop.get(position).getSn();
                        helpIndex = SN;
                    }
                    noticeCurrChoiceHelpIndex(helpIndex);
                }
            });
            checkTopData();
        }

        // Converts the big page from the arguments into a small page, for example big page 2 with
        // 4 pages per big page gives page 8.
        mCurrentPage = mCurrentBigPageCount * mBigPage;

        // Type "810" and lists shorter than DATASTREAM_PAGE always start on the first page.
        if (mCurrentDatastreamType.equals("810")
                || mDataStreamCount < DiagnoseConstants.DATASTREAM_PAGE) {
            mCurrentPage = 0;
        }
        // Remembered so that onResume can move the pager back to this page.
        tempPosition = mCurrentPage;
        mTvCurrentPage.setText(String.valueOf((mCurrentPage + 1)));
        updateArrowButtonState();

        RelativeLayout largeGrapLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_large_graph);

        // Any large graph left from an earlier initView is hidden and unlinked before a new one is
        // bound to the same layout.
        if (mLargeGraph != null) {
            if (mLargeGraph.isShowing()) {
                mLargeGraph.hide();
            }
            mLargeGraph.setOnGraphVisibleChangedListener(null);
            mLargeGraph = null;
        }

        mLargeGraph = new SingleLargeGraph(getActivity(), largeGrapLayout);
        mLargeGraph.SetAllowChangeXGrid(true);
        //监听大图表的显示状态
        mLargeGraph.setOnGraphVisibleChangedListener(this);

        doSthForCustomCombGrap();

        doSthForSampleDS();
    }


    /**
     * The header row is 120 pixels high in portrait and 60 in any other orientation.
     */
    private void doSthForNewDataStreamShowInTextList(int newOrientation) {
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ((View) tv_title_set.getParent()).setMinimumHeight(120);
        } else {
            ((View) tv_title_set.getParent()).setMinimumHeight(60);
        }

    }

    /**
     * 检查是否需要显示样本循环数据流
     *
     * @return
     */
    private boolean getIsLoadSampleDS() {
        // Only a DataStreamShowFragment parent can turn on sample mode; any other parent, or none,
        // gives false.
        boolean bSample = false;
        if (mCallKeyDownFragment != null && (mCallKeyDownFragment instanceof DataStreamShowFragment)) {
            bSample = ((DataStreamShowFragment) mCallKeyDownFragment).getBSetSample();
        }
        return bSample;
    }

    /**
     * 检查是否需显示样本数据流,如果需要执行如下步骤
     * 1设置标准值显示状态
     * 2设置标准值范围
     */
    private void doSthForSampleDS() {
        // The sample data goes to the top adapter only when a top list is showing; the title is
        // refreshed whenever the parent is a DataStreamShowFragment, even without sample mode.
        if (mCallKeyDownFragment != null && (mCallKeyDownFragment instanceof DataStreamShowFragment)) {
            if (((DataStreamShowFragment) mCallKeyDownFragment).getBSetSample()) {
                if (mAdapter != null) {
                    mAdapter.setSampleMakeAndData(true, ((DataStreamShowFragment) mCallKeyDownFragment).getArChoiceSampleDS());
                    if (hasTopData) {
                        mAdapterForTop.setSampleMakeAndData(true, ((DataStreamShowFragment) mCallKeyDownFragment).getArChoiceSampleDS());
                    }
                }
            }
            //设置标准值显示状态
            refreshStandValueTitle(((DataStreamShowFragment) mCallKeyDownFragment).getBSetSample());

        }
    }

    private void refreshStandValueTitle(boolean bshowSampleDS) {
        //设置标准值范围
        String strTemp = getString(R.string.tv_datastream_stand_range);

        // The header text gets the sample label whenever sample mode is on, even when the column
        // itself is hidden.
        if (bshowSampleDS) {
            strTemp += ("(" + getString(R.string.sample_datastream) + ")");
        }

        // Sample mode forces the column to show; otherwise it follows whether the status is "1",
        // as in initView.
        if (bshowSampleDS) {
            mTvstand_value.setVisibility(View.VISIBLE);
        } else {
            //如果不处于显示样本数据流状态
            //如果原来就不显示标准值
            if (mHaveValueStatus.compareToIgnoreCase("1") != 0) {
                mTvstand_value.setVisibility(View.GONE);
            } else {
                mTvstand_value.setVisibility(View.VISIBLE);
            }
        }

        mTvstand_value.setText(strTemp);
    }


    private void doSthForCustomCombGrap() {
        // Like the large graph, any existing combined graph is hidden and replaced so that only
        // one is bound to rl_customCombine.
        RelativeLayout customCombGrapLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_customCombine);

        if (mCustomCombineGraph != null) {
            if (mCustomCombineGraph.isShowing()) {
                mCustomCombineGraph.hide();
            }
            mCustomCombineGraph = null;
        }
        mCustomCombineGraph = new CustomCombinedGrapPage(getActivity(), customCombGrapLayout, mIsRemoteUserFlag);
        mCustomCombineGraph.setHaveStandValue(mHaveValueStatus.compareToIgnoreCase("1") == 0);
        //监听自定义表格显示和隐藏状态
        mCustomCombineGraph.setOnGraphVisibleChangedListener(this);
    }

    /**
     * 根据当前文本显示的页数，判断向上还是向下翻页的箭头是否显示
     */
    private void updateArrowButtonState() {
        // The new list style never pages, so pulling is turned off entirely.
        if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            tempListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            boolean canGoBack = mCurrentPage > 0;
            boolean canGoNext = mCurrentPage < (mPageCount - 1);
            // Bit 1 is set when a previous page exists and bit 2 when a next page exists: page 0
            // of 3 gives 2, page 1 gives 3, page 2 gives 1, and a single page gives 0.
            int canGoBackAndGoNext = (canGoBack ? 0x1 : 0x0) | (canGoNext ? 0x2 : 0x0);
            // Choice mode keeps pulling off, and this check stops a page change from turning it
            // back on.
            if (!bChoiceMode) {//选择模式没有上下拉动
                tempListView.setMode(PullToRefreshBase.Mode.mapIntToValue(canGoBackAndGoNext));
            }
        }
    }

    /**
     * 设置显示数据的Viewpager
     *
     * @param mask
     */
    @SuppressWarnings("unchecked")
    private void createViewpager(String mask) {
        // Resets the jump type before the list is wired. Only the older types get an empty
        // ViewPagerAdapter and two-way pulling.
        mCallback.getDiagnoseRunningInfo().setDataStreamJumpType(0);
        if (!mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            ArrayList<View> mData = new ArrayList<View>();

            tempListView.setMode(PullToRefreshBase.Mode.BOTH);

            mViewPagerAdapter = new ViewPagerAdapter(mData);
            if (mViewPager != null) {
                mViewPager.setAdapter(mViewPagerAdapter);
            }
        } else {
            tempListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // The click handler, the refresh listener and the main adapter are attached for every
        // type.
        tempListView.setOnItemClickListener(this);
        mItemListener = new OnItemListener();
        tempListView.setOnRefreshListener(mItemListener);

        tempListView.getRefreshableView().setAdapter(mAdapter);
    }

    private int getDSRealPosition(int offest) {
        // Turns a row offset on the current page into an index in the full list, for example page
        // 2 with 5 per page and offset 3 gives 13. Type "900" uses base 0 unless recording or the
        // all-choice request is on.
        int helpIndex = 0;

        if (mCurrentDatastreamType.equals("900")) {

            if (mCallback.getDiagnoseRunningInfo().isDatastreamRecord() || DiagnoseConstants.isReqAllChoiceData()) {
                helpIndex = mCurrentPage * mPageItemCount;
            } else {
                helpIndex = 0;
            }
        } else {
            helpIndex = mCurrentPage * mPageItemCount;
        }
        helpIndex = helpIndex + offest;
        return helpIndex;
    }

    /**
     * 选择要显示大图表的数据流，也可增加文本项后，显示组合图表
     */
    @Override
    public void onGraphBtnClick(int offset) {
        // Delegates as a click from the normal list with no sub-item, so subOffset is 0.
        onGraphBtnClick(false, offset, false, 0);
    }

    private ArrayList<Integer> getDsPosInDrawerForSubItemDS() {
        // Flattens the sub-item choices into drawer positions, where each stream takes as many
        // slots as it has sub-items, or 1 without any. For streams A(plain), B(3 sub-items) and a
        // choice of B's sub-item 1, the result is 1 + 1 = 2.
        ArrayList<Integer> tempChoice = new ArrayList<Integer>();

        for (Map.Entry<Integer, ArrayList<Integer>> item : mapChoiceDSsn2SubItem.entrySet()) {
            int fpos = 0;
            for (BasicDataStreamBean temp : mLatestData) {
                if (temp.getSn() == item.getKey().intValue()) {
                    for (Integer subpos : item.getValue()) {
                        tempChoice.add(fpos + subpos);
                    }
                    continue;
                }

                if (temp instanceof BasicDataStreamWithSubItemBean) {
                    fpos += ((BasicDataStreamWithSubItemBean) temp).getArrSubItemDataStream().size();
                } else {
                    fpos += 1;
                }
            }

        }
        return tempChoice;
    }

    /**
     * 根据抽屉位置确定是那项包含子项数据流被选中加入自定义组合表
     */
    private void DealWithSubItemDS_SNByDrawPos(int drawerPos, boolean bChecked) {
        // Reverse of getDsPosInDrawerForSubItemDS, with a 1-based position. For drawer index 2
        // with A(plain), B(3 sub-items): A ends at 1 < 3, B ends at 4 >= 3, so B's sub-item 3 - 1
        // - 1 = 1 is toggled.
        int posInChoice = drawerPos + 1;
        int currPos_indsOnly = 0;
        for (BasicDataStreamBean temp : mLatestData) {
            if (temp instanceof BasicDataStreamWithSubItemBean) {
                int tempEnd = (currPos_indsOnly + ((BasicDataStreamWithSubItemBean) temp).getArrSubItemDataStream().size());
                if (tempEnd >= posInChoice) {
                    addSubItemDSForCustomCombined(temp.getSn(), posInChoice - currPos_indsOnly - 1, bChecked);
                    break;
                } else {
                    currPos_indsOnly = tempEnd;
                    continue;
                }
            } else {
                currPos_indsOnly += 1;
                // A plain stream takes one slot and is always stored with sub-item 0.
                if (currPos_indsOnly >= posInChoice) {
                    addSubItemDSForCustomCombined(temp.getSn(), 0, bChecked);
                    break;
                }
            }
        }
    }

    /**
     * 包含子项的数据流被选中，且满足条件，则会被加入自定义组合表中
     */
    public void addSubItemDSForCustomCombined(Integer dsSn, Integer subSn, boolean bChecked) {

        // A check adds the sub-item once, an uncheck removes it, and a stream left with no
        // sub-items is dropped from the map; other combinations leave the map unchanged.
        if (mapChoiceDSsn2SubItem.containsKey(dsSn)) {
            if (mapChoiceDSsn2SubItem.get(dsSn).contains(subSn) && !bChecked) {
                mapChoiceDSsn2SubItem.get(dsSn).remove(subSn);
                //没有子项要显示，清除该项
                if (mapChoiceDSsn2SubItem.get(dsSn).size() == 0) {
                    mapChoiceDSsn2SubItem.remove(dsSn);
                }
            } else if (!mapChoiceDSsn2SubItem.get(dsSn).contains(subSn) && bChecked) {
                mapChoiceDSsn2SubItem.get(dsSn).add(subSn);
            }
        } else {
            if (bChecked) {
                ArrayList<Integer> listSubDs = new ArrayList<Integer>();
                listSubDs.add(subSn);
                mapChoiceDSsn2SubItem.put(dsSn, listSubDs);
            }
        }

        // arrCurrChoice then holds the chosen stream SNs in HashMap order, and dsCountForSubItemDS
        // holds the total number of chosen sub-items across them.
        dsCountForSubItemDS = 0;
        arrCurrChoice.clear();
        for (Map.Entry<Integer, ArrayList<Integer>> temp : mapChoiceDSsn2SubItem.entrySet()) {
            arrCurrChoice.add(temp.getKey());
            dsCountForSubItemDS += temp.getValue().size();
        }
        mCustomCombineGraph.setChoiceDSsn2SubItemForType94Sub(mapChoiceDSsn2SubItem);
    }

    /**
     * 选择要显示大图表的数据流，也可增加文本项后，显示组合图表
     */
    public void onGraphBtnClick(boolean bFromTopView, int offset, boolean bFromSubItemList, int subOffset) {

        // The click is mirrored to the remote side before anything else, even if it fails the
        // checks below.
        sendRemoteClick("graph_item_click" + offset);

        // With a top list the offset is mapped through the top or normal index map; without one it
        // is made absolute through the page base.
        int helpIndex = offset;
        if (hasTopData) {
            if (bFromTopView) {
                helpIndex = mapShowIndex2PosForHaveTop.get(offset);
            } else {
                helpIndex = mapShowIndex2PosForHaveTopNormal.get(offset);
            }
        } else {
            helpIndex = getDSRealPosition(offset);
        }

        noticeCurrChoiceHelpIndex(helpIndex);

        if (mCurrdatas == null) {
            NToast.shortToast(mContext, getString(R.string.custom_diaglog_message));
            return;
        }
        // A missing data set, an index past its end or an empty entry only shows a message and
        // leaves the display unchanged.
        if (mCurrdatas.size() <= helpIndex) {
            NToast.shortToast(mContext, getString(R.string.custom_diaglog_message));
            return;
        }

        if (DataStreamShowFragment.bHaveSubItemDataStream) {
            if (mCurrdatas.get(helpIndex).size() == 0) {
                NToast.shortToast(mContext, getString(R.string.custom_diaglog_message));
                return;
            }

            // In sub-item mode the click adds that sub-item to the combined graph rather than
            // opening a large graph.
            addSubItemDSForCustomCombined(mCurrdatas.get(helpIndex).get(0).getSn(), subOffset, true);

            showCustomCombinedGraphDirect(true);
        } else {
            if (!isCombinedGrapNoSelect) {
                List<BasicDataStreamBean> tempDs = mCurrdatas.get(helpIndex);

                //根据单位判断大图表的显示样式
                String unitName = tempDs.get(0).getUnit().trim();

                // The color is picked by the page offset, wrapping at the graph limit. An empty
                // unit after trimming gives the unit-less style.
                mLargeGraph.resetGraphStyle(helpIndex, GraphConfiguration.getPaintColor(offset % GraphConfiguration.getMaxGraphLimitNum()), (!unitName.isEmpty()));
                mLargeGraph.setHaveStandValue(mHaveValueStatus.compareToIgnoreCase("1") == 0);
                // The parent is told about the switch to the large graph before the graph gets
                // data and is shown.
                int keyDownType = DataStreamShowFragment.TextList2SingleLargeGraph;
                if (mCallKeyDownFragment != null) {
                    mCallKeyDownFragment.onSetDataToFragment(keyDownType, null);
                }

                mLargeGraph.updateData(tempDs, mTimes, translationMap);

                mLargeGraph.show();
            } else {
                // Direct combined mode shows just the clicked stream: the new list style stores
                // the absolute index, other types store the page offset.
                arrCurrChoice.clear();

                //透视图index用
                if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                    arrCurrChoice.add(helpIndex);
                } else {
                    arrCurrChoice.add(offset);
                }
                showCustomCombinedGraphDirect(true);
            }
        }
        chickShowLeftBottom();
    }

    private void updateCustomDataStreamDrawer(boolean isinIt, boolean bReSetLimit) {
        // Passing true only registers this fragment as the drawer listener. Otherwise the drawer
        // is enabled unless the diagnose status is 0, and is filled with names and current
        // choices.
        if (isinIt) {
            DataStreamDrawerManager.getInstance().setDataStreamDrawerDataChangeListener(this);
            return;
        } else {//初始化或更新抽屉数据
            if (mCallback != null && mCallback.getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
                DataStreamDrawerManager.getInstance().setEnable(false);
            } else {
                DataStreamDrawerManager.getInstance().setEnable(true);
            }

            // Plain streams pass arrCurrChoice as drawer positions; sub-item streams pass
            // positions rebuilt from the SN-to-sub-item map.
            if (!DataStreamShowFragment.bHaveSubItemDataStream) {//初始化数据自定义表格列表
                DataStreamDrawerManager.getInstance().initData(getCustomCombinCurrPageData(mCurrdatas), arrCurrChoice, bReSetLimit);
            } else {

                DataStreamDrawerManager.getInstance().initData(getCustomCombinCurrPageData(mCurrdatas), getDsPosInDrawerForSubItemDS(), bReSetLimit);
            }
        }
    }

    private void updateDataList(List<BasicDataStreamBean> ds, SerializableMap translation) {
        // An empty or null list leaves the current display as is.
        if (ds == null || ds.size() <= 0) {
            return;
        }

        setIniExpland(ds);
        listNotTop = new ArrayList<>();

        if (!mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            // Type "900": while recording, a list whose size differs from the expected count is
            // treated as incomplete and skipped.
            if (mCurrentDatastreamType.equals("900")
                    && (mCallback.getDiagnoseRunningInfo().isDatastreamRecord())
                    && (ds.size() != mCallback.getDiagnoseRunningInfo().getDataStreamCount())
                    ) {
                // 不是完整的列表，返回
                return;
            }
            // Without recording or the all-choice request, a type "900" list holding every stream
            // is skipped when the count is larger than one DATASTREAM_PAGE.
            if (!DiagnoseConstants.isReqAllChoiceData() && mCurrentDatastreamType.equals("900")
                    && (!mCallback.getDiagnoseRunningInfo().isDatastreamRecord())
                    && mCallback.getDiagnoseRunningInfo().getDataStreamCount() > DiagnoseConstants.DATASTREAM_PAGE
                    && (ds.size() == mCallback.getDiagnoseRunningInfo().getDataStreamCount())
                    ) {
                return;
            }
            int temp = mCurrentPage;
            if (!mCallback.getDiagnoseRunningInfo().isDatastreamRecord() && !DiagnoseConstants.isReqAllChoiceData()
                    && mCurrentDatastreamType.equals("900")) {
                // Here the list holds one big page, so the page is taken within it; page 9 with 4
                // pages per big page uses page 1.
                temp = mCurrentPage % mBigPage;
            }
            // The slice runs from page × size for one page, or for the list size if the list is
            // shorter than a page; for example page 1 at 5 per page gives items 5 to 10.
            int fristItem = temp * mPageItemCount;
            int lastItem = temp * mPageItemCount + mPageItemCount;
            if (ds.size() < mPageItemCount) {
                lastItem = temp * mPageItemCount + ds.size();
            }
            // If the end is past the list, it is cut to the list size; if the start is also out of
            // range, the rows from 0 up to the list size are used.
            try {
                listNotTop.addAll(ds.subList(fristItem, lastItem));
            } catch (IndexOutOfBoundsException e) {
                lastItem = ds.size();
                try {
                    listNotTop.addAll(ds.subList(fristItem, lastItem));
                } catch (Exception exception) {
                    listNotTop.addAll(ds.subList(0, lastItem));
                }
            }
            // Reports the first index and the number of rows shown to the base class.
            this.setCurrentShowDataRange(fristItem, lastItem - fristItem);
        } else {
            checkTopData();
            // When pinned streams exist, each stream goes into the top or normal list by its SN,
            // and both index maps record where each row came from.
            if (hasTopData) {
                mapShowIndex2PosForHaveTop.clear();
                mapShowIndex2PosForHaveTopNormal.clear();
                listTop.clear();
                listNotTop.clear();
                for (int i = 0; i < ds.size(); i++) {
                    BasicDataStreamBean temp = ds.get(i);

                    if (DataStreamShowFragment.arrTop.contains(ds.get(i).getSn())) {
                        int posInTop = listTop.size();
                        if (!mapShowIndex2PosForHaveTop.containsKey(posInTop)) {
                            mapShowIndex2PosForHaveTop.put(posInTop, i);
                        }
                        listTop.add(temp);
                    } else {
                        int posInNormal = listNotTop.size();
                        if (!mapShowIndex2PosForHaveTopNormal.containsKey(posInNormal)) {
                            mapShowIndex2PosForHaveTopNormal.put(posInNormal, i);
                        }
                        listNotTop.add(temp);
                    }
                }
                if (listTop.size() > 0) {
                    mAdapterForTop.setTranslationMap(translation);
                    mAdapterForTop.updateList(listTop);
                }
            } else {
                // With nothing pinned, every stream goes into the normal list.
                listNotTop.addAll(ds);
            }
            this.setCurrentShowDataRange(0, ds.size());
        }
        // The main adapter gets the translation map and rows on every path that reaches here.
        mAdapter.setTranslationMap(translation);
        mAdapter.updateList(listNotTop, tempListView.getRefreshableView());
    }

    /**
     * 专门用于处理94类型的数据流定义被点击
     *
     * @param bTop 是否来自Top列表
     * @param pos  组下级的列表内容，有些数据流没有下级，组内容即使内容
     */
    public void doSthForItemClickFor94Type(boolean bTop, int pos) {

        // The selection sent to the parent is the SN of the clicked row, looked up in the top or
        // normal list; it is also stored as the fragment's helpIndex.
        int helpIndex = 0;
        if (!bTop) {
            helpIndex = listNotTop.get(pos).getSn();
        } else {
            helpIndex = listTop.get(pos).getSn();
        }
        this.helpIndex = helpIndex;

        noticeCurrChoiceHelpIndex(helpIndex);
    }

    /**
     * 项被点击，则将其索引值发送到文本项Fragment处理
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int posInList, long idInAdapter) {
        // The start index matches getDSRealPosition: the page base for most types, 0 for the new
        // list style, and 0 for type "900" unless recording or the all-choice request is on.
        int startIndex = 0;
        if (!mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            if (mCurrentDatastreamType.equals("900")) {
                if (mCallback.getDiagnoseRunningInfo().isDatastreamRecord() || DiagnoseConstants.isReqAllChoiceData()) {
                    startIndex = mCurrentPage * mPageItemCount;
                } else {
                    startIndex = 0;
                }
            } else {
                startIndex = mCurrentPage * mPageItemCount;
            }
        } else {
            startIndex = 0;
        }
        // 新列表样式数据流显示
        if (posInList > 0) {
            posInList--;
        }

        mAdapter.setCheck(posInList);
        // The new list style sends the row's SN; other types send the row the adapter now reports
        // as selected.
        if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            helpIndex = listNotTop.get(posInList).getSn();
        } else {
            helpIndex = mAdapter.getItemSelect();
        }

        noticeCurrChoiceHelpIndex(startIndex + helpIndex);
    }

    private void noticeCurrChoiceHelpIndex(int helpIndex) {
        // The index travels as the key code of a KeyEvent with action 0, so the parent reads it
        // back with getKeyCode.
        if (mCallKeyDownFragment != null) {
            mCallKeyDownFragment.onSetDataToFragment(DataStreamShowFragment.SetSelectionItem, new KeyEvent(0, helpIndex));
        }
    }

    @Override
    public void updateDataStream(long times, List<ArrayList<BasicDataStreamBean>> data, List<BasicDataStreamBean> ds, SerializableMap translationMap) {
        // Null or empty updates are dropped before any state changes, so the last data stays on
        // screen.
        if (ds == null) {
            return;
        }
        if (ds.size() <= 0) {
            return;
        }

        mTimes = times;

        mCurrdatas = data;

        // When a type "810" list changes size, the count and pages are rebuilt from scratch
        // through initView and this update is used only to record the new size.
        if (mCurrentDatastreamType.equals("810") && mTempData != null && mTempData.size() != ds.size()) {
            mTempData.clear();
            mDataStreamCount = ds.size();
            mCurrentBigPageCount = 0;
            updateDataStreamPage(mCurrentBigPageCount);

            initView();
            //重新初始化每页数据流包含的Check数据状态
            if (mAdapter != null) {
                mAdapter.initCheckBox(mDataStreamCount);
            }
            mTempData.addAll(ds);
            return;
        }
        // 是否是翻页的过程
        if (isPaging && mLatestData != null) {
            // During a page turn, a size change means the new window has arrived: it is shown at
            // once and paging ends.
            if (ds.size() != mLatestData.size()) {
                mLatestData = ds;
                updateDataList(mLatestData, translationMap);
                isPaging = false;
                return;
            }
            // Without recording, if any stream still matches the old one at the same position in
            // title, unit and help, the data is treated as not yet switched and the wait dialog
            // shows again.
            if (!mCallback.getDiagnoseRunningInfo().isDatastreamRecord()) {
                for (int i = 0; i < ds.size(); i++) {
                    if (ds.get(i).getTitle().equals(mLatestData.get(i).getTitle())
                            && ds.get(i).getUnit().equals(mLatestData.get(i).getUnit())
                            && ds.get(i).getHelp().equals(mLatestData.get(i).getHelp())) {
                        isPaging = true;
                        break;
                    }
                }
                if (isPaging) {
                    sendDialog(getString(R.string.custom_diaglog_title), getString(R.string.custom_diaglog_message));
                }
            }
            isPaging = false;
        }

        //传递了新数据就该结束下拉或上滑了
        if (tempListView.isRefreshing()) {
            // New data ends any pull that is still running and moves the list back to its top with
            // no selection.
            tempListView.onRefreshComplete();
            tempListView.requestFocus();
            tempListView.getRefreshableView().setSelection(0);
            mAdapter.setItemSelect(-1);
        }


        mLatestData = ds;

        this.translationMap = translationMap;

        //文本列表显示模式下，如果处于大图表显示状态，则更新大图表，否则更新文本列表显示 
        if (!checkShowData(times, data, ds, translationMap)) {
            updateDataList(ds, translationMap);
        }
    }

    //描述：点击设置标记位后刷新显示
    //输入：null
    //输出：null
    public void refreshTextForTOP_Red_Bold() {
        // The list is rebuilt from the newest data first; then the top list and page size are
        // passed to DiagnoseProcessInfoUtil.
        updateDataList(mLatestData, translationMap); //刷新为重置数据显示
        DiagnoseProcessInfoUtil.getInstance().setReturnForSetTop(this.mPageItemCount,
                DataStreamShowFragment.arrTop);
    }

    /**
     * 检查当前是否处于显示大图表状态 如果是则更新大图表显示内容，否则不更新
     */
    private boolean checkShowData(long times, List<ArrayList<BasicDataStreamBean>> data, List<BasicDataStreamBean> ds,
                                  SerializableMap translationMap) {
        // The large graph takes precedence; it gets the series at its own position only if the
        // data still has that many entries.
        boolean isShowing = true;
        if (mLargeGraph.isShowing()) {
            int showPosition = mLargeGraph.getPositon();

            if (data.size() > showPosition) {
                mLargeGraph.updateData(data.get(showPosition), times, translationMap);
            }
        } else if (mCustomCombineGraph.isShowing()) {// 设置自定义表格绘制数据
            updateCustomCombineData(data, times, translationMap);
        } else {
            isShowing = false;
        }
        return isShowing;
    }

    /**
     * 发送最新一组数据给自定义组合图表
     *
     * @param ds          最新一组数据
     * @param times       显示刷新时间
     * @param translation 显示数据流名称翻译表
     */
    private void updateCustomCombineData(List<ArrayList<BasicDataStreamBean>> ds, long times,
                                         SerializableMap translation) {
        // Only the chosen series are passed, selected by getCustomCombinShowData.
        mCustomCombineGraph.updateDataStream(getCustomCombinShowData(ds), times, translation);
    }

    private ArrayList<String> getCustomCombinCurrPageData(List<ArrayList<BasicDataStreamBean>> mCurrdatas1) {
        // Builds the drawer names for the current page, using a translated name when the map has a
        // non-empty one.
        int startItem = 0;

        int itemCount = 0;

        ArrayList<String> data = new ArrayList<String>();

        // 94列表样式显示
        if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            try {
                for (int i = 0; i < mCurrdatas1.size(); i++) {
                    String item = mCurrdatas1.get(i).get(0).getTitle();
                    BasicDataStreamBean temp = mCurrdatas1.get(i).get(0);

                    if (temp instanceof BasicDataStreamWithSubItemBean) {
                        String nameExternal = temp.getTitle();
                        if (translationMap != null && translationMap.getMap() != null
                                && !TextUtils.isEmpty((CharSequence) translationMap.getMap().get(nameExternal))) {
                            nameExternal = translationMap.getMap().get(nameExternal);
                        }
                        for (BasicDataStreamBean temSub : ((BasicDataStreamWithSubItemBean) temp).getArrSubItemDataStream()) {
                            String nameInSide = temSub.getTitle();

                            if (translationMap != null && translationMap.getMap() != null) {
                                nameInSide = !TextUtils.isEmpty((CharSequence) translationMap.getMap().get(temSub.getTitle()))
                                        ? translationMap.getMap().get(temSub.getTitle())
                                        : temSub.getTitle();
                            }

                            data.add(nameExternal + " " + nameInSide);
                        }
                    } else {
                        String name = item;
                        if (translationMap != null && translationMap.getMap() != null) {
                            name = !TextUtils.isEmpty((CharSequence) translationMap.getMap().get(temp.getTitle()))
                                    ? translationMap.getMap().get(temp.getTitle())
                                    : temp.getTitle();
                        }
                        data.add(name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }


        // A full page, or the rest on the last page; for example 23 streams at 5 per page on page
        // 4 give 23 - 20 = 3 items.
        if (mDataStreamCount / mPageItemCount > mCurrentPage) {
            itemCount = mPageItemCount;
        } else {
            itemCount = mDataStreamCount - mCurrentPage * mPageItemCount;
        }
        if (mCurrentDatastreamType.equals("900")) {

            if (mCallback.getDiagnoseRunningInfo().isDatastreamRecord() || DiagnoseConstants.isReqAllChoiceData()) {
                startItem = mCurrentPage * mPageItemCount;
            } else {
                startItem = 0;
            }
        } else {
            startItem = mCurrentPage * mPageItemCount;
        }
        // Any lookup error stops the loop and returns the names gathered so far.
        try {
            for (int i = 0; i < itemCount; i++) {
                String item = mCurrdatas1.get(startItem + i).get(0).getTitle();
                BasicDataStreamBean temp = mCurrdatas1.get(startItem + i).get(0);

                if (translationMap != null && translationMap.getMap() != null) {
                    item = !TextUtils.isEmpty((CharSequence) translationMap.getMap().get(temp.getTitle()))
                            ? translationMap.getMap().get(temp.getTitle())
                            : temp.getTitle();
                }

                data.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;

    }

    private List<ArrayList<BasicDataStreamBean>> getCustomCombinShowData(List<ArrayList<BasicDataStreamBean>> ds) {
        // The new list style passes every series; other types pick the chosen offsets from the
        // start of the current page.
        List<ArrayList<BasicDataStreamBean>> data = new ArrayList<ArrayList<BasicDataStreamBean>>();

        // 94列表样式显示
        if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            data.addAll(ds);
            return data;
        }

        int startItem = 0;

        if (mCurrentDatastreamType.equals("900")) {
            if (mCallback.getDiagnoseRunningInfo().isDatastreamRecord() || DiagnoseConstants.isReqAllChoiceData()) {
                startItem = mCurrentPage * mPageItemCount;
            } else {
                startItem = 0;
            }
        } else {
            startItem = mCurrentPage * mPageItemCount;
        }

        try {
            ArrayList<Integer> tempSNList;
            // Direct combined mode uses arrCurrChoice, while choice mode uses the rows ticked in
            // the adapter.
            if (isCombinedGrapNoSelect) {
                tempSNList = arrCurrChoice;
            } else {
                tempSNList = mAdapter.getCurrChoice();
            }
            for (int i = 0; i < tempSNList.size(); i++) {
                data.add(ds.get(startItem + tempSNList.get(i)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Remote sessions end diagnosis on any key, except the code -999 sent by the remote back
        // command.
        if ((MainActivity.isWebRemoteFlag() || mIsRemoteUserFlag) && keyCode != -999) {
            mCallback.exitDiagnoseRunning(0);
            return true;
        }
        sendRemoteClick("key_down_click");
        // 这里的两个if的顺序调换会导致显示大图表后onKeyBack没有退出全频显示，而是直接退出上一页
        if (DataStreamDrawerManager.getInstance().isOpen()) {
            DataStreamDrawerManager.getInstance().closeDrawer();
            return true;
        }
        // 首先隐藏大图表
        if (mLargeGraph != null && mLargeGraph.isShowing()) {
            mLargeGraph.hide();
            refreshIntime();
            return true;
        } else if (mCustomCombineGraph != null && mCustomCombineGraph.isShowing()) {
            // Leaving the combined graph in direct mode disables the drawer, and the parent goes
            // back to choice mode or to the text list depending on how the graph was opened.
            if (DataStreamDrawerManager.getInstance().getEnable() && isCombinedGrapNoSelect) {
                DataStreamDrawerManager.getInstance().setEnable(false);
            }
            mCustomCombineGraph.hide();
            if (mCallKeyDownFragment != null) {
                if (!isCombinedGrapNoSelect) {
                    mCallKeyDownFragment.onSetDataToFragment(DataStreamShowFragment.IntoChoiceMode, null);
                } else {
                    mCallKeyDownFragment.onSetDataToFragment(DataStreamShowFragment.CustomCombineGraph2TextList, null);
                }
            }
            if (DataStreamShowFragment.bHaveSubItemDataStream) {
                mapChoiceDSsn2SubItem.clear();
            }
            refreshIntime();
            return true;
        }
        else if (bChoiceMode == true) {
            mAdapter.setChoiceMode(false);
            bChoiceMode = false;
            IntoChoiceModeOrNot(false);
            if (mCallKeyDownFragment != null) {
                mCallKeyDownFragment.onSetDataToFragment(DataStreamShowFragment.ChoiceMode2TextList, null);
            }
            refreshIntime();
            return true;
        } else {
            return false;
        }
    }


    private void refreshIntime() {
        // Redraws with the last stored data, which goes to a graph if one is showing and to the
        // list if not.
        chickShowLeftBottom();
        updateDataStream(mTimes, mCurrdatas, mLatestData, translationMap);
    }

    private void checkImperialOrMetric() {
        // Only sets colors and highlight from the stored preference; the value itself is changed
        // by the click handler in initView.
        if (Tools.getApplicationMeasuresion(mContext) == 1) {
            mTvvalue_grap.setBackgroundResource(Tools.getResIDByAttributeID(getActivity(), R.attr.diag_ds_value_change_unit_bg));
            mTvvalue_grap_m.setTextColor(Color.BLACK);
            mTvvalue_grap_m.setBackgroundColor(Color.TRANSPARENT);
            mTvvalue_grap.setTextColor(Color.WHITE);
        } else {
            mTvvalue_grap_m.setBackgroundResource(Tools.getResIDByAttributeID(getActivity(), R.attr.diag_ds_value_change_unit_bg));
            mTvvalue_grap.setBackgroundColor(Color.TRANSPARENT);
            mTvvalue_grap.setTextColor(Color.BLACK);
            mTvvalue_grap_m.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are cleared before this fragment is added, so resuming more than once does not
        // register it twice.
        if (mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
            mViewPager.addOnPageChangeListener(this);
            int currTabItem = mViewPager.getCurrentItem();
            // Restores the page saved in initView once, then sets tempPosition to -1 so later
            // resumes leave the pager alone.
            if (tempPosition != -1 && currTabItem != tempPosition) {
                mViewPager.setCurrentItem(tempPosition);
            }
            tempPosition = -1;
        }
        if (mAdapterForTop != null) {
            mAdapterForTop.reUpdateList();
        }
        // Both adapters redraw their stored rows, and the pull mode and unit highlight are
        // refreshed.
        mAdapter.reUpdateList();
        updateArrowButtonState();

        checkImperialOrMetric();
        if (mCurrentDatastreamType.equalsIgnoreCase(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            doSthForNewDataStreamShowInTextList(mContext.getResources().getConfiguration().orientation);
        }
        if (mCallback.isNewFrame()) {
            // The new frame reports the visible range 20 ms later through message 2 rather than
            // during onResume.
            mHandler.sendEmptyMessageDelayed(2, 20);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int index) {
        mTvCurrentPage.setText(String.valueOf((index + 1)));
        mCurrentPage = index;
        helpIndex = -1;
        // 很重要
        noticeCurrChoiceHelpIndex(-1);
        // For type "900" without the all-choice request, crossing a big page asks for a new
        // window: index 9 with 4 pages per big page is big page 2, so coming from 1 sends "8" and
        // from 3 sends "9".
        if (mCurrentDatastreamType.equals("900") && !DiagnoseConstants.isReqAllChoiceData()) {
            if (mCurrentBigPageCount < index / mBigPage) {
                // 下一页
                if (!mCallback.getDiagnoseRunningInfo().isDatastreamRecord()) {
                    sendDialog(getString(R.string.custom_diaglog_title), getString(R.string.custom_diaglog_message));
                    isPaging = true;
                }
            } else if (mCurrentBigPageCount > index / mBigPage) {
                // 上一页
                if (!mCallback.getDiagnoseRunningInfo().isDatastreamRecord()) {
                    sendDialog(getString(R.string.custom_diaglog_title), getString(R.string.custom_diaglog_message));
                    isPaging = true;
                }
            }
            if (mCallback != null) {
                if (index / mBigPage != mCurrentBigPageCount) {
                    String scrollJumpOrScrollNext = mCurrentBigPageCount < index / mBigPage ? "8" : "9";
                    mCurrentBigPageCount = index / mBigPage;
                    mCallback.SendFeedbackPageStreamMessage("34", scrollJumpOrScrollNext, mCurrentBigPageCount, 4);
                }
            }
        } else {
            mCurrentBigPageCount = index / mBigPage;
        }

        // The list is redrawn from the data already held; a new window from the device arrives
        // later through updateDataStream.
        updateDataList(mLatestData, translationMap);
        //透视图当前页面
        updateDataStreamPage(mCurrentBigPageCount);

        if (mCallback != null) {
            // In remote diagnosis the page index is also sent to the other side with command code
            // 22.
            if (mCallback.getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {//如果处于远程诊断时，发送文本列表滚动命令（索引值）: 0,1,2,3...命令码为22.
                mCallback.SendFeedbackPageStreamMessage("special_cmd", "scroll_page", index, 22);
            }
        }
        updateArrowButtonState();
    }

    /**
     * 监听大图表从显示到隐藏的状态
     */
    @Override
    public void onSingleLargeGraphVisibleChanged(boolean isVisible) {
        // When the large graph hides while the combined graph is still up, back is handled once
        // more so the combined graph closes too.
        if (!isVisible) {// 如果为隐藏状态
            if (mCustomCombineGraph.isShowing()) {//点击大图表过程中点击返回自定义表格
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                return;
            }
            if (mCallKeyDownFragment != null) {
                mCallKeyDownFragment.onSetDataToFragment(DataStreamShowFragment.SingleLargeGraph2TextList, null);
            }
            chickShowLeftBottom();
        }
    }

    /**
     * 通过数据流索引获取索引对应的数据
     *
     * @param SN 数据流索引
     * @return 返回指定索引的数据流
     */
    BasicDataStreamBean getDataStreamBySN(int SN) {
        // Linear search by SN in the newest list; returns null when no stream has that SN.
        for (int i = 0; i < mLatestData.size(); i++) {
            if (mLatestData.get(i).getSn() == SN) {
                return mLatestData.get(i);
            }
        }
        return null;
    }


    //数据流抽屉数据发生改变
    private int dsCountForSubItemDS = 0;

    private void doSthForDrawerDataChanged(int index, boolean isChoice) {
        // Updates the SN map from the drawer index, then resizes the graph to the number of chosen
        // sub-items.
        DealWithSubItemDS_SNByDrawPos(index, isChoice);

        mCustomCombineGraph.resetDataToShow(dsCountForSubItemDS, true);

        // With exactly one chosen series, its unit picks the parent mode; a stream with sub-items
        // takes the unit of its first chosen sub-item.
        if (dsCountForSubItemDS == 1) {
            BasicDataStreamBean dataStreamBySN = getDataStreamBySN(arrCurrChoice.get(0));

            String unitName = dataStreamBySN instanceof BasicDataStreamWithSubItemBean ?
                    ((BasicDataStreamWithSubItemBean) dataStreamBySN).getArrSubItemDataStream()
                            .get(mapChoiceDSsn2SubItem.get(arrCurrChoice.get(0)).get(0)).getUnit().trim() : dataStreamBySN.getUnit().trim();

            int keyDownType = unitName.isEmpty() ? DataStreamShowFragment.TextList2CustomCombineGraphNoUnitAndMoreThanOne : DataStreamShowFragment
                    .TextList2CustomCombineGraph;
            mCallKeyDownFragment.onSetDataToFragment(keyDownType, null);
        } else {
            mCallKeyDownFragment.onSetDataToFragment(DataStreamShowFragment.TextList2CustomCombineGraphNoUnitAndMoreThanOne, null);
        }
    }

    /**
     * 在自定义表格显示情况下,数据流被选择显示即时视频
     */
    @Override
    public void DataStreamDrawerDataChanged(int index, boolean isChoice) {
        //只有在自定义表格显示状态该方法才被调用
        if (mCustomCombineGraph.isShowing()) {
            if (!DataStreamShowFragment.bHaveSubItemDataStream) {

                // Plain streams: the drawer index is toggled in arrCurrChoice with the same rules
                // used for sub-items.
                if (arrCurrChoice.contains(index) && !isChoice) {
                    arrCurrChoice.remove((Integer) index);
                } else if (!arrCurrChoice.contains(index) && isChoice) {
                    arrCurrChoice.add(index);
                }

                mCustomCombineGraph.resetDataToShow(arrCurrChoice.size(), true);

                //如果是单组Unit数据流，自定义表格上是显示单位名称
                if (arrCurrChoice.size() == 1) {
                    // The base for a single choice follows getDSRealPosition, so the unit is read
                    // from the stream's index in the full list.
                    int currSN = 0;
                    if (mCurrentDatastreamType.equals("900")) {
                        if (mCallback.getDiagnoseRunningInfo().isDatastreamRecord() || DiagnoseConstants.isReqAllChoiceData()) {
                            currSN = mCurrentPage * mPageItemCount;
                        } else {
                            currSN = 0;
                        }
                    } else {
                        currSN = mCurrentPage * mPageItemCount;
                    }


                    //单位名称
                    String unitName = mLatestData.get(currSN + arrCurrChoice.get(0)).getUnit().trim();

                    int keyDownFragmentType = unitName.isEmpty() ? DataStreamShowFragment.TextList2CustomCombineGraphNoUnitAndMoreThanOne
                            : DataStreamShowFragment.TextList2CustomCombineGraph;

                    mCallKeyDownFragment.onSetDataToFragment(keyDownFragmentType, null);
                } else {
                    mCallKeyDownFragment.onSetDataToFragment(DataStreamShowFragment.TextList2CustomCombineGraphNoUnitAndMoreThanOne, null);
                }
            } else {
                //数据流Drawer抽屉显示数据流定义被点击，序号是经过子项展开前的
                //需要将其位置转换成带展开项的位置
                doSthForDrawerDataChanged(index, isChoice);
            }
            // The new list style also passes the chosen set to the graph and to
            // DiagnoseProcessInfoUtil.
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                mCustomCombineGraph.setArrCurrChoiceSNFor94(arrCurrChoice);
                DiagnoseProcessInfoUtil.getInstance().setRefForGrapShow(arrCurrChoice);
            }


        }
        refreshIntime();
        mCustomCombineGraph.refreshChart();
    }

    /**
     * 在auto选择显示即时数据时获取数据流项
     *
     * @return
     */
    @Override
    public ArrayList<String> getCurrShowData() {
        // The drawer asks for the same page names used to fill it.
        return getCustomCombinCurrPageData(mCurrdatas);
    }

    /**
     * 设置被回调Fragment
     *
     * @param callKeyDownFragment
     */
    @Override
    public void setFragment(ICallKeyDownFragment callKeyDownFragment) {
        // Needed before initView: sample mode and the parent notices all go through this
        // reference.
        mCallKeyDownFragment = callKeyDownFragment;
    }

    /**
     * 获取被回调Fragment
     *
     * @return mCallKeyDownFragment
     */
    @Override
    public ICallKeyDownFragment getFragment() {
        return mCallKeyDownFragment;
    }

    /**
     * 从父窗口传递来的事件
     *
     * @param keyCode
     * @param keyDownEvent
     * @return
     */
    @Override
    public boolean onSetDataToFragment(int keyCode, KeyEvent keyDownEvent) {
        // The sample flag arrives as key code 1 for on and anything else for off; the sample list
        // is fetched only when it is on, so both adapters get null when it is off.
        if (keyCode == DataStreamShowFragment.ChoiceSampleDS2TextList) {
            hasSampleDS = keyDownEvent.getKeyCode() == 1;
            if (mAdapter != null) {
                ArrayList<BasicSampleDataStreamBean> arSampleDS = null;
                if (mCallKeyDownFragment != null && mCallKeyDownFragment
                        instanceof DataStreamShowFragment && hasSampleDS) {
                    arSampleDS = ((DataStreamShowFragment) mCallKeyDownFragment).getArChoiceSampleDS();
                }
                mAdapter.setSampleMakeAndData(hasSampleDS, arSampleDS);
                if (mAdapterForTop != null) {
                    mAdapterForTop.setSampleMakeAndData(hasSampleDS, arSampleDS);
                }

            }
            //刷新标准值显示
            refreshStandValueTitle(hasSampleDS);
            return true;
        } else if (keyCode == DataStreamShowFragment.TranslateCompleted) {
            refreshIntime();
            return true;
        } else {
            // Any other code is handled as a key press.
            return onKeyDown(keyCode, keyDownEvent);
        }
    }

    /**
     * 处理Fragment中回调事件,通知Fragment显示超出正常值输入对话框
     */
    @Override
    public void callBackonSetMaxMinClick() {
        // When both graphs are showing with limits set, the combined graph's values are used as
        // the defaults.
        SetMaxMinValue setMaxMin = new SetMaxMinValue(getActivity());
        setMaxMin.setFromTextListFragment(this);
        /** 如果曲线已经显示，则将原有值作为输入界面默认值 */
        if (mLargeGraph.isShowing() && mLargeGraph.IsSettingMaxMin()) {
            setMaxMin.setMaxValue(mLargeGraph.getMaxLineValue());
            setMaxMin.setMinValue(mLargeGraph.getMinLineValue());
        }
        if (mCustomCombineGraph.isShowing() && mCustomCombineGraph.IsSettingMaxMin()) {
            setMaxMin.setMaxValue(mCustomCombineGraph.getMaxLineValue());
            setMaxMin.setMinValue(mCustomCombineGraph.getMinLineValue());
        }
        setMaxMin.show();
    }

    public void onSetMaxMin(double max, double min) {
        // Only the combined graph receives the new limits here.
        if (mCustomCombineGraph.isShowing()) {
            mCustomCombineGraph.SetMaxMin(max, min);
        }
    }

    /**
     * 设置
     *
     * @param bInto
     */
    private void IntoChoiceModeOrNot(boolean bInto) {
        // Leaving choice mode restores the pull mode for the page and the same refresh listener;
        // entering it turns pulling off.
        if (!bInto) {
            updateArrowButtonState();
            tempListView.setOnRefreshListener(mItemListener);
        } else {
            tempListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A new orientation rechecks the bottom-left text and the header height, and closes both
        // adapters' popups.
        super.onConfigurationChanged(newConfig);
        chickShowLeftBottom();
        if (mCurrentDatastreamType.equalsIgnoreCase(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            doSthForNewDataStreamShowInTextList(newConfig.orientation);
        }

        if (mAdapterForTop != null) {
            mAdapterForTop.dismissPopupWindow();
        }

        if (mAdapter != null) {
            mAdapter.dismissPopupWindow();
        }

    }

    /**
     * 按下自定义组合按钮，显示该按钮是点击
     */
    @Override
    public void onCustomBtnClick() {

        //是直接显示自定义表格
        if (isCombinedGrapNoSelect) {
            arrCurrChoice.clear();
            int itemCount = 0;
            //最后一页
            if (mDataStreamCount / mPageItemCount > mCurrentPage) {
                itemCount = mPageItemCount;
            } else {
                itemCount = mDataStreamCount - mCurrentPage * mPageItemCount;
            }
            if (itemCount > DataStreamDrawerFragment.maxChoiceNum) {
                itemCount = DataStreamDrawerFragment.maxChoiceNum;
            }
            for (int i = 0; i < itemCount; i++) {
                arrCurrChoice.add(i);
            }
            //直接显示
            showCustomCombinedGraphDirect(false);
        } else {
            // Otherwise the first press enters choice mode and the next press shows the graph for
            // the ticked rows.
            if (!bChoiceMode) {
                mAdapter.setChoiceMode(true);
                bChoiceMode = true;
                IntoChoiceModeOrNot(true);
                if (mCallKeyDownFragment != null) {
                    mCallKeyDownFragment.onSetDataToFragment(DataStreamShowFragment.IntoChoiceMode,
                            null);
                }
            } else {
                showCuntomCombineGrap();
            }
        }

        refreshIntime();
    }


    /**
     * 显示选择模式下选中数据流的自定义组合图表
     */
    private void showCuntomCombineGrap() {
        // With nothing ticked only a message shows and the graph stays hidden.
        int selectNum = mAdapter.getselectNum();

        if (selectNum == 0) {
            NToast.longToast(mContext, getString(R.string.toast_need_one_item));
        } else {
            mCustomCombineGraph.resetDataToShow(selectNum, true);
            if (mCallKeyDownFragment != null) {
                mCallKeyDownFragment.onSetDataToFragment(DataStreamShowFragment.ChoiceMode2CustomCombineGraph, null);
            }
            mCustomCombineGraph.show();
        }
    }

    private void showCustomCombinedGraphDirect(boolean bFromItemClick) {

        // The drawer is filled before the graph is sized, and the size is the total of sub-items
        // in sub-item mode.
        updateCustomDataStreamDrawer(false, true);

        mCustomCombineGraph.resetDataToShow(DataStreamShowFragment.bHaveSubItemDataStream ? dsCountForSubItemDS : arrCurrChoice.size(), true);

        mCustomCombineGraph.show();

        String nameUnit;
        int keyDownType;
        if (mCallKeyDownFragment != null) {
            // A single choice, or a click on one item, sets the sample data and picks the mode
            // from the unit of the first choice.
            if (arrCurrChoice.size() == 1 || bFromItemClick) {//有单位 //图表底部左侧
                mCustomCombineGraph.setSampleMakeAndData(hasSampleDS,
                        ((DataStreamShowFragment) mCallKeyDownFragment).getArChoiceSampleDS());
                nameUnit = "";
                if (!DataStreamShowFragment.bHaveSubItemDataStream) {

                    // The unit comes from the absolute index when it is inside the list, or else
                    // from the raw choice used as an index.
                    nameUnit = mLatestData.size() > getDSRealPosition(arrCurrChoice.get(0))
                            ? mLatestData.get(getDSRealPosition(arrCurrChoice.get(0))).getUnit().trim() :
                            mLatestData.get(arrCurrChoice.get(0)).getUnit().trim();
                } else {

                    //查找出SN匹配项
                    for (BasicDataStreamBean temp : mLatestData) {
                        // In sub-item mode the first choice is an SN, and a stream with sub-items
                        // uses the unit of its first chosen sub-item.
                        if (temp.getSn() == arrCurrChoice.get(0)) {
                            nameUnit = temp instanceof BasicDataStreamWithSubItemBean
                                    ? ((BasicDataStreamWithSubItemBean) temp).getArrSubItemDataStream()
                                    .get(mapChoiceDSsn2SubItem.get(arrCurrChoice.get(0)).get(0)).getUnit().trim()
                                    : temp.getUnit().trim();
                            break;
                        }
                    }
                }

                keyDownType = nameUnit.isEmpty() ? DataStreamShowFragment.TextList2CustomCombineGraphNoUnitAndMoreThanOne
                        : DataStreamShowFragment.TextList2CustomCombineGraph;
                mCallKeyDownFragment.onSetDataToFragment(keyDownType, null);
            } else {//没有单位
                keyDownType = DataStreamShowFragment.TextList2CustomCombineGraphNoUnitAndMoreThanOne;
                mCallKeyDownFragment.onSetDataToFragment(keyDownType, null);
            }
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                mCustomCombineGraph.setArrCurrChoiceSNFor94(arrCurrChoice);
                DiagnoseProcessInfoUtil.getInstance().setRefForGrapShow(arrCurrChoice);
            }
        }
        refreshIntime();
    }

    /**
     * Time of the last scroll report sent during a scroll, used for the 800 ms throttle.
     */
    private long mOnScrollTimes;

    // 发送远程命令
    public void sendRemoteClick(String cmd) {
        if (mCallback != null) {
            // Only in remote diagnosis (status 1) is the command sent, with command code 18.
            if (mCallback.getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {//如果处于远程诊断时，发送点击按钮的命令。命令码为18
                mCallback.SendFeedbackMessage("special_cmd", cmd, 18);
            }
        }
    }

    private RemotePerformClick.OnButtonClickListener remoteGraphClickListener = new RemotePerformClick.OnButtonClickListener() {

        @Override
        public void OnGraphBtnClick(int ItemPosition) {
            onGraphBtnClick(ItemPosition);
        }

        @Override
        public void OnKeyDown() {
            // The key code -999 gets past the remote check in onKeyDown, so a remote back press
            // unwinds the graphs like a local one.
            onKeyDown(-999, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    };

    //ExpandedList扩展
    private class OnItemListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int posInList, long idInAdapter) {
            // Returns false, so long presses are not consumed.
            return false;
        }

        /**
         * 上拉时翻到下一页
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> arg0) {
            // Pulling up on the last page does nothing; otherwise the next page is selected.
            if (mCurrentPage < mPageCount - 1) {
                onPageSelected(mCurrentPage + 1);
                if (mCallback.getDiagnoseRunningInfo().isDatastreamRecord()
                        || mCurrentDatastreamType.equals("800") //特殊处理
                        || DiagnoseConstants.isReqAllChoiceData()) {
                    // In these modes no new data comes to end the pull, so message 1 ends it after
                    // 100 ms.
                    mHandler.sendEmptyMessageDelayed(1, 100);
                }
            }
        }

        /**
         * 下拉时翻到上一页
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> arg0) {
            // Pulling down on the first page does nothing; otherwise the previous page is
            // selected, with the same delayed end of refresh.
            if (mCurrentPage > 0) {
                onPageSelected(mCurrentPage - 1);
                if (mCallback.getDiagnoseRunningInfo().isDatastreamRecord()
                        || mCurrentDatastreamType.equals("800") //特殊处理
                        || DiagnoseConstants.isReqAllChoiceData()) {
                    mHandler.sendEmptyMessageDelayed(1, 100);
                }
            }
        }
    }
}
