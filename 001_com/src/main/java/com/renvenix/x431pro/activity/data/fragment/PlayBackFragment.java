/*
 * Lists the recorded data-stream playback files (.tc) from the images directory, newest first. The
 * user can filter them by a date index or a car-make index shown in two ViewPager tabs, open one
 * in ReplayActivity, or check several to share as one zip or delete. getFileList fills
 * diagReplayList, and refreshDataChange pushes either that whole list or a filtered copy into
 * LocalReportAdapter and then rebuilds both index lists; makeIndex and yearMonthDay record which
 * filter is in force. Check state lives on each ReportFileInfo, and getSelectedStreamItemdList
 * maps the adapter's 0/1 mask onto a list in the adapter's order. The select, share and delete
 * buttons go through rightBottomClickInterface, and sharing zips in doInBackground before
 * onSuccess opens ShareActivity.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.ReplayActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDataBusinessUtil;
import com.renvenix.x431pro.activity.history.adapter.HistoryDateIndexAdapter;
import com.renvenix.x431pro.activity.history.adapter.HistoryIndexPagerAdpter;
import com.renvenix.x431pro.activity.history.adapter.HistoryMakeIndexAdapter;
import com.renvenix.x431pro.activity.history.model.HistoryDateBean;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 回放界面
 */
public class PlayBackFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Report list. Its adapter is replaced in onResume when the file count changes, so code must
     * always go through the current replayReportAdapter field rather than an older reference.
     */
    private ListView listView;
    /**
     * 本地数据流报告列表
     */
    private List<ReportFileInfo> diagReplayList;
    /**
     * 适配器
     */
    private LocalReportAdapter replayReportAdapter;
    /**
     * Checked reports gathered from the adapter's current list at the moment share or delete runs;
     * each use overwrites it.
     */
    private List<ReportFileInfo> selectItemsDatastream;
    /**
     * Request code sent through request() and answered by doInBackground and onSuccess to build
     * the share zip.
     */
    public static final int REQ_ZIP_FILES = 100;
    /**
     * Files to zip, filled on the UI thread before the share request is made and read afterwards
     * by doInBackground.
     */
    private Collection<File> resFileList;
    private int mCheckCount = 0;  //已选个数
    /**
     * Upper bound for select-all. When more reports than this exist, only the first mCheckLimit
     * rows are checked and a toast reports the limit.
     */
    private int mCheckLimit = 9999; //可选个数

    private String filepath;
    private LinearLayout bottom_layout_child;
    private PagerSlidingTabStripMatco card_tabs;
    /**
     * Page 0 holds the date index and page 1 the make index; refreshDataChange reads the current
     * page to decide what an unfiltered list shows.
     */
    private ViewPager viewPager = null;
    private HistoryDateIndexAdapter historyDateIndexAdapter;
    private HistoryMakeIndexAdapter historyMakeIndexAdapter;
    /**
     * 存放滑动按钮列表
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    private ExpandableListView mDateListView;
    private ListView makeListView;
    private HistoryIndexPagerAdpter historyIndexPagerAdpter = null;
    /**
     * Formatted report time of each entry in diagReplayList, in the same order, used as the raw
     * data of the date index adapter; initDateList refills this same object in place.
     */
    private List<String> mLstDate = new ArrayList<>();

    private String strFileName;
    private String strFileType;
    /**
     * Copy of GDApplication.isThrottle() taken once the views are built.
     */
    private boolean isThrottle = false;

    public PlayBackFragment() {
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Throttle and PadX builds use a different layout; both must provide every id looked up in
        // initView and initViewPagers.
        if (GDApplication.isThrottle() || GDApplication.isPadX()) {
            view = inflater.inflate(R.layout.t_fragment_playback, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_playback, container, false);
        }
        // Files are loaded here because initViewPagers, run later from onActivityCreated, hands
        // mLstDate to the date index adapter and builds the make index from diagReplayList.
        diagReplayList = getFileList(PathUtils.getImagesPath(), 2);
        mLstDate.clear();
        for (int i = 0; i < diagReplayList.size(); i++) {
            mLstDate.add(diagReplayList.get(i).getReportTimeToString(getActivity()));
        }

        filepath = PathUtils.getImagesPath() + "/";
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired here, after onCreateFragmentView has filled diagReplayList and mLstDate,
        // which the adapters built in initView take.
        initView(mContentView);
        isThrottle = GDApplication.isThrottle();
    }

    /**
     * Styles the tab strip per device type, builds the two index pages, the bottom button bar and
     * the report list, and installs the tap that opens a report for replay.
     */
    private void initView(View view) {
        card_tabs = view.findViewById(R.id.card_tabs);
        card_tabs.setShouldExpand(true);
        card_tabs.setOnPageChangeListener(this);
        card_tabs.updateTabTextStyles(0);
        card_tabs.setIndicatorColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
        card_tabs.setIsdividerPaddingShow(false);
        card_tabs.setTextSizeAndPadding(CommonUtils.getXmlDef(mContext, R.dimen.sp_18),
                CommonUtils.getXmlDef(mContext, R.dimen.tab_item_padding));
        if (GDApplication.isThrottle()) {
            card_tabs.setStyle(1);
            card_tabs.setTextColor(getActivity().getResources().getColor(R.color.white));
            card_tabs.setTextNotSelectColor(Tools.getThemeColorRes(getActivity(), R.attr.diagnoseMainTextColor));
            card_tabs.setTabBackground(Tools.getThemeRes(getActivity(), R.attr.tab_item_bg_color));
        } else if (GDApplication.isPadXPro()) {
            card_tabs.setStyle(2);
            card_tabs.setTextColor(mContext.getResources().getColor(R.color.white));
            card_tabs.setTextNotSelectColor(Tools.getThemeColorRes(mContext, R.attr.diagnoseMainTextColor));
            card_tabs.setIndicatorColor(mContext.getResources().getColor(R.color.color_242424));
            card_tabs.setIndicatorHeight(1);
            mContentView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_242424));
        } else {
            card_tabs.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
        }
        // Must follow the card_tabs setup, because it attaches the ViewPager to card_tabs and also
        // reads diagReplayList.
        initViewPagers(view);
        bottom_layout_child = (LinearLayout) view.findViewById(R.id.bottom_layout);

        // The button index later passed to rightBottomClick follows this array order: 0 is the
        // select toggle, 1 share, 2 delete.
        resetBottomRightMenuByFragment(bottom_layout_child, rightBottomClickInterface, new int[]{R.string.common_select, R.string.btn_share, R.string.btn_delmode});
        listView = (ListView) view.findViewById(R.id.list_view);
        // The adapter starts on the full, unfiltered list; later filters swap its list through
        // updateList without touching diagReplayList.
        replayReportAdapter = new LocalReportAdapter(getActivity(), diagReplayList, mHandler);
        listView.setAdapter(replayReportAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replay is refused while a live diagnosis is recording a data stream, and a toast
                // asks the user to stop recording first.
                if (null != DiagnoseDataBusinessUtil.diagnoseRunningInfo) {
                    if (DiagnoseDataBusinessUtil.diagnoseRunningInfo.isDatastreamRecord()) {
                        NToast.shortToast(mContext, R.string.toast_mustbe_stop_record);
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), ReplayActivity.class);
                intent.putExtra("from", "playback");
                // position indexes the adapter's current, possibly filtered, list rather than
                // diagReplayList, so the title and path match the row that was tapped.
                intent.putExtra("report_title", replayReportAdapter.getDataList().get(position).getReportName());
                // report_name carries the full path under the images directory; report_title
                // carries only the file name.
                intent.putExtra("report_name", PathUtils.getImagesPath() + "/" + replayReportAdapter.getDataList().get(position).getReportName());
                // PadX, PadXPro and the report screen start ReplayActivity on top of this screen;
                // every other device goes through Tools.destroyAndShowActivity instead.
                if (GDApplication.isPadX() || GDApplication.isPadXPro() || getActivity() instanceof ReportActivity) {
                    startActivity(intent);
                } else {
                    Tools.destroyAndShowActivity(getActivity(), ReplayActivity.class, intent);
                }
            }
        });
        if (GDApplication.isMaxLite()) {
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.dark_gray_matco)));

            listView.setDividerHeight(1);
            listView.setPadding(0, 0, 0, 0);
        }

    }



    /**
     * 从sdcard中获取所有的报告名称，存入数组中
     */
    @Override
    public void onResume() {
        super.onResume();
        // The directory is re-read on every resume, but a new adapter is built only when the count
        // differs, e.g. 5 files shown and 4 found; a change that keeps the count leaves the shown
        // list as it is.
        ArrayList<ReportFileInfo> files = getFileList(PathUtils.getImagesPath(), 2);
        if (files.size() != diagReplayList.size()) {
            // 当存在的诊断报告数量和replayReportAdapter中的不一致时，更新replayReportAdapter
            diagReplayList = files;
            replayReportAdapter = new LocalReportAdapter(getActivity(), diagReplayList,
                    mHandler);
            listView.setAdapter(replayReportAdapter);
            replayReportAdapter.notifyDataSetChanged();
            // true makes refreshDataChange also check that the active make or date filter still
            // exists in the rebuilt index lists.
            refreshDataChange(true);
        }
        // 锁定焦点
        mDateListView.requestFocus();
        makeListView.requestFocus();
        // Disables the bottom buttons when no reports remain and enables them otherwise.
        resetBottomRightBtnEnable();
    }


    /**
     * 初始化滑块页面
     */
    private void initViewPagers(View view) {
        // Inflates the two index pages, wraps them in HistoryIndexPagerAdpter with their tab
        // titles, and wires the date and make list listeners.
        LayoutInflater mInflater = getActivity().getLayoutInflater();

        pageViews = new ArrayList<View>();
        pageViews.add(mInflater.inflate(R.layout.item_history_date_list, null));
        pageViews.add(mInflater.inflate(R.layout.item_history_make_list, null));

        // 数据适配器
        historyIndexPagerAdpter = new HistoryIndexPagerAdpter(pageViews, getActivity().getString(R.string.onekeyfeedback_car_date),
                getActivity().getString(R.string.car_make));
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(historyIndexPagerAdpter);
        card_tabs.setViewPager(viewPager);
        card_tabs.updateTabTextStyles(0);
        historyDateIndexAdapter = new HistoryDateIndexAdapter(getActivity(), mLstDate);
        // The inflated page itself is used as the ExpandableListView, so the root of
        // item_history_date_list must be of that type; the same holds for the ListView taken at
        // index 1.
        mDateListView = (ExpandableListView) pageViews.get(0);
        historyDateIndexAdapter.setmDateListView(mDateListView);
        mDateListView.setGroupIndicator(null);
        mDateListView.setAdapter(historyDateIndexAdapter);
        mDateListView.setOnChildClickListener(onChildClickListener);
        mDateListView.setOnGroupClickListener(onGroupClickListener);

        historyMakeIndexAdapter = new HistoryMakeIndexAdapter(getActivity());
        makeListView = (ListView) pageViews.get(1);
        makeListView.setAdapter(historyMakeIndexAdapter);
        makeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String item = (String) historyMakeIndexAdapter.getItem(position);
                // Tapping the make already in force does nothing. A new make replaces any date
                // filter, since refreshDataChange applies a filter only when exactly one of
                // makeIndex and yearMonthDay is set.
                if (!item.equals(makeIndex)) {
                    makeIndex = item;
                    yearMonthDay = null;
                    historyMakeIndexAdapter.setCurrClickedPosition(position);
                    filterCarBrandList(item);
                }
            }
        });
        if (GDApplication.isThrottle()) {
            mDateListView.setBackgroundColor(Tools.getThemeColorRes(getActivity(), R.attr.ai_left_bg_color));

            mDateListView.setDivider(getActivity().getResources().getDrawable(Tools.getThemeRes(getActivity(), R.attr.setting_item_divider)));
            mDateListView.setDividerHeight(2);

            makeListView.setBackgroundColor(Tools.getThemeColorRes(getActivity(), R.attr.ai_left_bg_color));
            makeListView.setDivider(getActivity().getResources().getDrawable(Tools.getThemeRes(getActivity(), R.attr.setting_item_divider)));
            makeListView.setDividerHeight(2);
        }
        // Fills the make index from diagReplayList, so it must run after that list is loaded.
        initCarBrandList();
    }

    /**
     * Collects the non-empty car types of all reports and removes duplicates through a HashSet, so
     * the make index order follows the set rather than the report order; reports without a car
     * type add no entry.
     */
    private void initCarBrandList() {
        ArrayList<String> makes = new ArrayList<String>();
        for (int i = 0; i < diagReplayList.size(); i++) {
            if (!StringUtils.isEmpty(diagReplayList.get(i).getStrcarType())) {
                makes.add(diagReplayList.get(i).getStrcarType());
            }
        }

        HashSet<String> h = new HashSet<String>(makes);
        makes.clear();
        makes.addAll(h);
        historyMakeIndexAdapter.setIndexList(makes);
    }

    /**
     * 用于过滤掉无关数据，刷新历史数据列表显示
     */
    private void initDateList() {
        // Rebuilds the formatted times in diagReplayList order and hands them to the date index.
        mLstDate.clear();
        for (int i = 0; i < diagReplayList.size(); i++) {
            mLstDate.add(diagReplayList.get(i).getReportTimeToString(getActivity()));
        }

        historyDateIndexAdapter.setData(mLstDate);

    }

    /**
     * Shows only reports whose formatted time contains date as a substring, so both a group title
     * and a child entry from the date index work as filters when they appear within the time
     * string.
     */
    private void filterDateList(String date) {
        ArrayList<ReportFileInfo> temp = new ArrayList<ReportFileInfo>();
        for (int i = 0; i < diagReplayList.size(); i++) {
            if (diagReplayList.get(i).getReportTimeToString(getActivity()).contains(date)) {
                temp.add(diagReplayList.get(i));
            }
        }
        // diagReplayList stays whole; only the adapter's list shrinks.
        replayReportAdapter.updateList(temp);
        // temp is now the adapter's list, so the adapter's mask lines up with it index for index.
        List<ReportFileInfo> sel = getSelectedStreamItemdList(temp);
        int selectCount = sel.size();
        int totalCount = temp.size();
        // The toggle offers select when some shown report is unchecked or none is shown, and
        // unselect when every shown report is checked; e.g. 3 shown with 3 checked gives unselect,
        // 3 shown with 2 checked gives select.
        if (selectCount != totalCount || totalCount == 0) {
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
        } else {
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
        }
    }

    /**
     * Same flow as filterDateList, but it matches on the car type.
     */
    private void filterCarBrandList(String type) {
        ArrayList<ReportFileInfo> temp = new ArrayList<ReportFileInfo>();
        for (int i = 0; i < diagReplayList.size(); i++) {
            // This is a substring match, so a make name also matches any car type that contains
            // it. A report without a car type never matches.
            if (!StringUtils.isEmpty(diagReplayList.get(i).getStrcarType()) && diagReplayList.get(i).getStrcarType().contains(type)) {
                temp.add(diagReplayList.get(i));
            }
        }
        replayReportAdapter.updateList(temp);
        List<ReportFileInfo> sel = getSelectedStreamItemdList(temp);
        int selectCount = sel.size();
        int totalCount = temp.size();
        if (selectCount != totalCount || totalCount == 0) {
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
        } else {
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
        }
    }


    /**
     * Reapplies the view state after diagReplayList changes: a make filter, a date filter, on the
     * make tab only the reports that have a car type, or otherwise every report. Both index lists
     * are then rebuilt. When checkIndexListSize is true, an active filter is compared with the
     * index adapter's current item; if they differ, the filter takes that item and the list is
     * filtered again.
     */
    private void refreshDataChange(boolean checkIndexListSize) {
        // 刷新列表数据，保证始终显示在过滤条件有关的列表数据
        if (makeIndex != null && yearMonthDay == null) {
            // 当前正在车系筛选状态
            filterCarBrandList(makeIndex);
        } else if (makeIndex == null && yearMonthDay != null) {
            // 当前正在年份筛选的状态
            filterDateList(yearMonthDay);
        } else if (viewPager.getCurrentItem() == 1) {
            // 无筛选状况，单刷新车系列表
            ArrayList<ReportFileInfo> temp = new ArrayList<ReportFileInfo>();
            // The make tab with no make chosen lists only reports that carry a car type, which are
            // the only ones the make index can reach.
            for (int i = 0; i < diagReplayList.size(); i++) {
                if (!StringUtils.isEmpty(diagReplayList.get(i).getStrcarType())) {
                    temp.add(diagReplayList.get(i));
                }
            }
            replayReportAdapter.updateList(temp);
            List<ReportFileInfo> sel = getSelectedStreamItemdList(temp);
            int selectCount = sel.size();
            int totalCount = temp.size();
            if (selectCount != totalCount || totalCount == 0) {
                resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
            } else {
                resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
            }
        } else {
            // 无筛选状况，单刷新时期列表
            replayReportAdapter.updateList(diagReplayList);
            // Passing diagReplayList works here because updateList has just made it the adapter's
            // list, so the mask covers it index for index.
            List<ReportFileInfo> sel = getSelectedStreamItemdList(diagReplayList);
            int selectCount = sel.size();
            int totalCount = diagReplayList.size();
            if (selectCount != totalCount || totalCount == 0) {
                resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
            } else {
                resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
            }
        }
        // The indexes are rebuilt after filtering so they reflect the current files; e.g. a make
        // whose last report was deleted drops out of the make index.
        initCarBrandList();
        initDateList();
        if (checkIndexListSize) {
            // 当传入参数为true时，表示要判断时期车系列表中数据的变换
            if (makeIndex != null && yearMonthDay == null) {
                // 车系过滤给的情况
                String pos = historyMakeIndexAdapter.getCurrentItem();
                if (!makeIndex.equals(pos)) {
                    // 当前选定车系不在车系选定列表中
                    makeIndex = pos;
                    // Recursing with false reapplies the make filter and rebuilds the indexes once
                    // more, then stops, because the check is skipped on that pass.
                    refreshDataChange(false);
                }
            } else if (makeIndex == null && yearMonthDay != null) {
                // 当前正在年份筛选的状态
                String year = historyDateIndexAdapter.getCurrentItem();
                if (!yearMonthDay.equals(year)) {
                    // 当前选定年份不在年份选定列表中
                    yearMonthDay = year;
                    // The date case filters directly instead of recursing, so the indexes are not
                    // rebuilt a second time.
                    filterDateList(yearMonthDay);
                }
            }
        }
    }

    /**
     * Active car-make filter, or null. Every place that sets it to a value also clears
     * yearMonthDay or runs only when that is null, so at most one filter is in force.
     */
    private String makeIndex;
    /**
     * Highlighted date index entry as {group, child}. -1 means none, and child -1 with a group set
     * means the group itself is highlighted.
     */
    private int[] selectItem = new int[]{-1, -1};
    /**
     * Active date filter text, taken from a group title or a child entry of the date index, or
     * null.
     */
    private String yearMonthDay;

    /**
     * Tapping the highlighted group again clears only the highlight and leaves yearMonthDay and
     * the filtered list as they were. Tapping another group filters by its title and drops any
     * make filter.
     */
    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
            if (selectItem[0] == groupPosition) {
                selectItem[0] = -1;
                selectItem[1] = -1;
                historyDateIndexAdapter.setItemSelect(-1, -1);
            } else {
                selectItem[0] = groupPosition;
                selectItem[1] = -1;
                historyDateIndexAdapter.setItemSelect(groupPosition, -1);
                yearMonthDay = ((HistoryDateBean) historyDateIndexAdapter.getGroup(groupPosition)).getTitle();
                makeIndex = null;
                filterDateList(yearMonthDay);
            }
            // Returning true marks the click as handled, so ExpandableListView does not run its
            // own expand or collapse for the group.
            return true;
        }
    };
    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int itemPos, int subItemPos, long id) {
            // A child tap always highlights and filters by the child's text, even when that child
            // is already selected.
            selectItem[0] = itemPos;
            selectItem[1] = subItemPos;
            historyDateIndexAdapter.setItemSelect(itemPos, subItemPos);
            yearMonthDay = (String) historyDateIndexAdapter.getChild(itemPos, subItemPos);
            makeIndex = null;
            filterDateList(yearMonthDay);
            // Returning false leaves the click unconsumed, so the list's default handling still
            // runs.
            return false;
        }
    };


    /**
     * btnId follows the order of the labels given to resetBottomRightMenuByFragment in initView.
     */
    private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
        @Override
        public void rightBottomClick(int btnId, View view) {
            // Number of checked rows in the adapter's current list, which may be a filtered one.
            int selectCount = replayReportAdapter.getSelectMaskCount();
            switch (btnId) {
                case 0: // 选择框
                    String txt = getString(R.string.common_unselect);
                    // The first button's label shows the state. While it reads unselect, a tap
                    // clears every check; otherwise a tap selects all.
                    if (txt.equalsIgnoreCase(getBottomRightViewText(bottom_layout_child, 0))) {
                        // 反选事件
                        mCheckCount = 0;
                        replayReportAdapter.antiSelectItem();
                        resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
                    } else { // 全选事件
                        // The limit is tested against the full report count, while selectAllItem
                        // works on the adapter's list; with 10000 reports and the 9999 limit, the
                        // first 9999 rows are checked and a toast shows the limit.
                        if (diagReplayList.size() > mCheckLimit) {
                            mCheckCount = mCheckLimit;
                            replayReportAdapter.selectAllItem(mCheckLimit);
                            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
                            NToast.shortToast(mContext, String.format(getString(R.string.toast_replay_datastream_check), mCheckLimit));
                        } else if (diagReplayList.size() > 0) {
                            replayReportAdapter.selectAllItem();
                            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            // With no reports the label stays on select, and a toast says there is
                            // nothing to play back.
                            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
                            NToast.shortToast(mContext, R.string.no_diagnosis_playback);
                        }
                    }
                    break;
                case 1:// 分享
                    // Sharing needs at least one checked report.
                    if (selectCount == 0) {
                        // 必须至少选中一份报告
                        NToast.longToast(getActivity(), R.string.toast_need_one_report);
                        return;
                    }
                    // The loading dialog stays up until onSuccess dismisses it, whether zipping
                    // worked or not.
                    LoadDialog.show(mContext);
                    resFileList = new ArrayList<File>();
                    selectItemsDatastream = getSelectedStreamItemdList(replayReportAdapter.getDataList());
                    // Builds a full path under the images directory for each checked report that
                    // has a name.
                    for (int i = 0; i < selectItemsDatastream.size(); i++) {
                        if (selectItemsDatastream.get(i).getReportName() != null) {
                            File mid = new File(PathUtils.getImagesPath() +
                                    "/" + selectItemsDatastream.get(i).getReportName());
                            resFileList.add(mid);
                        }
                    }
                    // doInBackground handles the background work for REQ_ZIP_FILES, and its result
                    // reaches onSuccess.
                    request(REQ_ZIP_FILES, false);
                    break;
                case 2: // 删除
                    if (selectCount == 0) {
                        // 必须至少选中一份报告
                        NToast.longToast(getActivity(), R.string.toast_need_one_report);
                        return;
                    }
                    // Deletion waits for confirmation. The checked set is read again when yes is
                    // tapped, from whatever list the adapter shows at that moment.
                    new SelectMessageDialog() {

                        @Override
                        public void yesOnClickListener() {
                            selectItemsDatastream = getSelectedStreamItemdList(replayReportAdapter.getDataList());
                            for (int i = 0; i < selectItemsDatastream.size(); i++) {
                                FileUtils.deleteFile(PathUtils.getImagesPath() + "/" + selectItemsDatastream.get(i).getReportName());
                            }
                            // Reloads from disk rather than removing entries, so the list matches
                            // what deleteFile left behind.
                            diagReplayList = getFileList(PathUtils.getImagesPath(), 2);
                            // true lets a make or date filter whose reports were all deleted move
                            // to the index's current item.
                            refreshDataChange(true);
                            // After a deletion the toggle offers select again.
                            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
                            resetBottomRightBtnEnable();
                        }

                        @Override
                        public void noOnClickListener() {

                        }
                    }.showDialog(getActivity(), R.string.dialog_title_default,
                            R.string.mine_dialog_content_delreport, true);
                    break;
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Switching tabs drops both filters, reloads the files, clears the highlight in the index of
     * the page now shown, and shows that page's unfiltered view.
     */
    @Override
    public void onPageSelected(int position) {
        yearMonthDay = null;
        makeIndex = null;
        diagReplayList = getFileList(PathUtils.getImagesPath(), 2);
        if (position == 0) {
            historyDateIndexAdapter.setItemSelect(-1, -1);
        } else {
            historyMakeIndexAdapter.setCurrClickedPosition(-1);
        }
        // false skips the index check, since no filter is active.
        refreshDataChange(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 删除和分享bottom按钮时判断是否需要enable
    private void resetBottomRightBtnEnable() {
        // Buttons are found by their label text. With no reports all of them are disabled;
        // otherwise all are enabled.
        if (diagReplayList.size() == 0) {
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_rename), false);
        } else {
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.common_select), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_rename), true);
        }
    }

    /**
     * Row adapter for the report list. Check state is stored on each ReportFileInfo, so it carries
     * across a list swap through updateList as long as the same objects are shown.
     */
    class LocalReportAdapter extends BaseAdapter {
        private Context mContext;
        private List<ReportFileInfo> mList;
        private String mReportName;
        private LayoutInflater mInflater;
        /**
         * The fragment's handler, which gets a what=0 message after each checkbox tap.
         */
        private Handler mHandler;

        /**
         * Replaces the shown list with the given one by reference, without copying it, and
         * redraws.
         */
        public void updateList(List<ReportFileInfo> list) {
            mList = list;
            notifyDataSetChanged();
        }

        public LocalReportAdapter(Context context, List<ReportFileInfo> list, Handler handler) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mList = list;
            mHandler = handler;
        }

        @Override
        public int getCount() {
            if (mList != null) {
                return mList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Checks every row of the shown list; an empty list is left alone.
         */
        public void selectAllItem() {
            if ((null != mList) && (mList.size() > 0)) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(true);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Checks the first checkCount rows of the shown list, in list order.
         */
        public void selectAllItem(int checkCount) {
            if ((null != mList) && (mList.size() > 0)) {
                for (int i = 0; i < checkCount; i++) {
                    mList.get(i).setCheck(true);
                }
                notifyDataSetChanged();
            }
        }

        public void antiSelectItem() {
            if ((null != mList) && (mList.size() > 0)) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(false);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Reads one row's check flag; an empty list reads as unchecked.
         */
        private boolean isSelectItem(int position) {
            if ((null != mList) && (mList.size() > 0)) {
                return mList.get(position).isCheck();
            }
            return false;
        }

        public List<ReportFileInfo> getDataList() {
            return mList;
        }

        /**
         * Flips one row's check flag, redraws, and returns the new state.
         */
        public boolean setItemCheck(int position) {
            boolean isCheck = !(mList.get(position).isCheck());
            mList.get(position).setCheck(isCheck);
            notifyDataSetChanged();
            return isCheck;
        }

        /**
         * Counts the checked rows by walking the shown list on each call.
         */
        public int getSelectMaskCount() {
            int cout = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isCheck()) {
                    cout++;
                }
            }
            return cout;
        }

        /**
         * Encodes the shown list's check flags as a string with one character per row, in order;
         * e.g. three rows with only the second checked give 010.
         */
        public String getMaskString() {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < mList.size(); i++) {
                builder.append(isSelectItem(i) ? "1" : "0");
            }
            return builder.toString();
        }

        /**
         * Shared holder field. getView assigns it at the start of each call, so during binding it
         * refers to the row being bound.
         */
        private ViewHolder holder;

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused: a row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.mine_playback_list_item, null);
                holder.tv_myreport_name = (TextView) convertView.findViewById(R.id.tv_report_name);
                holder.tv_myreport_check = (ImageView) convertView.findViewById(R.id.cb_list_select);
                holder.ll_mine_playback_list_item = convertView.findViewById(R.id.ll_mine_playback_list_item);
                if (GDApplication.isPadXPro()) {
                    holder.tv_myreport_check.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.common_checkbox_type2));
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mList != null) {
                // 报告名称
                mReportName = mList.get(position).getReportName();
                // Strips a .tc or .pdf extension for display, e.g. name.tc shows as name; any
                // other name shows unchanged.
                if (mReportName.endsWith(".tc") || mReportName.endsWith(".pdf")) {
                    mReportName = mReportName.substring(0, mList.get(position).getReportName().lastIndexOf("."));
                }
                holder.tv_myreport_name.setText(mReportName);
                if (Tools.isUSAProject(mContext)) {
                    Locale locale = Locale.ENGLISH;
                    holder.ll_mine_playback_list_item.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_normal_item_background)));
                } else {
                    if (GDApplication.isPadX()) {
                        holder.ll_mine_playback_list_item.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_normal_item_background)));
                    }
                    Locale locale = Locale.getDefault();
                }
            }
            holder.tv_myreport_check.setVisibility(View.VISIBLE);
            // PadXPro shows the check through the activated state of its themed checkbox; other
            // devices swap the checkbox background.
            if (GDApplication.isPadXPro()) {
                holder.tv_myreport_check.setActivated(isSelectItem(position));
            } else {
                if (isSelectItem(position)) {
                    holder.tv_myreport_check.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
                } else {
                    holder.tv_myreport_check.setBackgroundResource(R.drawable.mt_check_box_normal);
                }

            }
            holder.tv_myreport_check.setEnabled(false);
            holder.tv_myreport_check.setEnabled(true);
            // A new listener is bound on every call with this row's position, so a reused row
            // toggles the right entry.
            holder.tv_myreport_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemCheck(position);
                    Message message = new Message();
                    message.what = 0;
                    // arg1 is 1 only when every shown row is checked after the toggle, so the
                    // handler can set the select toggle label to match.
                    if (mList.size() == getSelectMaskCount()) {
                        message.arg1 = 1;
                    } else {
                        message.arg1 = 0;
                    }
                    mHandler.sendMessage(message);
                }
            });
            // The row's activated state mirrors its check flag.
            if (isSelectItem(position))
                convertView.setActivated(true);
            else
                convertView.setActivated(false);
            convertView.setId(position);
            return convertView;
        }

        /**
         * Cached child views of one row, stored in the row's tag.
         */
        class ViewHolder {
            TextView tv_myreport_name;
            TextView tv_myreport_time;
            ImageView tv_myreport_check;
            LinearLayout ll_mine_playback_list_item;
        }
    }

    /**
     * Handles only the zip request and passes other codes to the base class. It returns true once
     * SHARE_REPORT.zip is written to the images directory, or false if zipping throws IOException.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode != REQ_ZIP_FILES) {
            return super.doInBackground(requestCode);
        }
        //数据流报告-数据流的分享
        try {
            // The zip name is fixed, so every share writes to the same path.
            ZipFileUtils.zipFiles(resFileList, new File(PathUtils.getImagesPath() + "/" + "SHARE_REPORT.zip"));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQ_ZIP_FILES) {
            super.onSuccess(requestCode, result);
        } else {
            // Any result other than Boolean.TRUE, including false from an IOException, just closes
            // the loading dialog without opening the share screen.
            if (!Boolean.TRUE.equals(result)) {
                LoadDialog.dismiss(mContext);
                return;
            }
            Intent it = new Intent();
            Bundle data = new Bundle();
            // ShareActivity receives the zip path under the FilePath key.
            data.putString("FilePath", PathUtils.getImagesPath() + "/" + "SHARE_REPORT.zip");
            it.putExtras(data);
            it.setClass(getActivity(), ShareActivity.class);
            getActivity().startActivity(it);

            LoadDialog.dismiss(mContext);
        }
    }

    /**
     * Returns the entries of list whose positions are checked in the adapter's mask. The mask is
     * built from the adapter's current list, so list must be in that same order and no longer than
     * it; callers pass the list just given to updateList, or getDataList. With nothing checked it
     * returns an empty list without reading the mask.
     */
    private List<ReportFileInfo> getSelectedStreamItemdList(List<ReportFileInfo> list) {
        List<ReportFileInfo> selectedReportFileInfos = new ArrayList<ReportFileInfo>();
        ReportFileInfo data = null;
        if (replayReportAdapter.getSelectMaskCount() == 0) {
            return selectedReportFileInfos;
        }
        String mask = replayReportAdapter.getMaskString();

        for (int i = 0; i < list.size(); i++) {
            if (null != list.get(i)) {
                // A 1 at position i marks list entry i as selected.
                if (Character.valueOf(mask.charAt(i)).toString().equals("1")) {
                    if (null != list.get(i)) {
                        data = list.get(i);
                    }
                } else {
                    data = null;
                }
            }
            if (null != data) {
                selectedReportFileInfos.add(data);
            }
        }
        return selectedReportFileInfos;
    }

    /**
     * 得到本地诊断报告数据的list
     */
    private ArrayList<ReportFileInfo> getFileList(String strPath, int fileType) {
        // Keeps .txt, .jpg or .pdf files for fileType 0 and .tc files for fileType 2; any other
        // type gives an empty list. Each entry gets the file name and last-modified time. When the
        // directory cannot be listed, listFiles returns null and an empty list comes back
        // unsorted.
        ArrayList<ReportFileInfo> filelist = new ArrayList<ReportFileInfo>();

        File dir = new File(strPath);
        File[] files = dir.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File filenames = files[i];
                String filename = files[i].getName();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(files[i].lastModified());
                if (fileType == 0) {
                    if (filename.endsWith(".txt") || filename.endsWith(".jpg") || filename.endsWith(".pdf")) {
                        ReportFileInfo info = new ReportFileInfo();
                        info.setReportName(filenames.getName());
                        info.setReportTime(cal.getTime());
                        filelist.add(info);
                    }
                } else if (fileType == 2) {
                    if (filename.endsWith(".tc")) {
                        ReportFileInfo info = new ReportFileInfo();
                        info.setReportName(filenames.getName());
                        info.setReportTime(cal.getTime());
                        filelist.add(info);
                    }
                }
            }
            // Newest first: comparing the second report's time to the first's reverses the natural
            // order.
            Collections.sort(filelist, new Comparator<ReportFileInfo>() {
                public int compare(ReportFileInfo Report1, ReportFileInfo Report2) {
                    return Report2.getReportTime().compareTo(Report1.getReportTime());
                }
            });
        }

        return filelist;
    }


    /**
     * Takes what=0 from a row checkbox tap and sets the select toggle label from arg1.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Messages are ignored while the fragment is not added, because getString needs an
            // attached fragment.
            if (isAdded()) {
                switch (msg.what) {
                    case 0:
                        if (msg.arg1 == 0) {
                            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
                        } else {
                            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
