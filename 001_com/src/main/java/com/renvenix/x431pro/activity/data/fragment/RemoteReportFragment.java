/*
 * Shows the user's remote-diagnosis reports, fetched page by page from the cloud, beside a two-tab
 * index of dates and vehicle series that filters the list, with a bottom menu to share reports or
 * load more. Serial numbers read from preferences decide between querying one serial, or querying
 * a car serial and then a heavy-duty serial; in the second case each car response handled in
 * onSuccess chains the matching heavy-duty request, whose result is merged into
 * remoteDiagReportList by rec_date and re-sorted newest first. doInBackground runs the network and
 * zip work for each action code, and onSuccess applies the results: it updates the page counters,
 * the adapter and both indexes. remoteDiagReportList is the master list, and the filters hand the
 * adapter new lists holding the same report objects, so check flags set in a filtered view stay on
 * the master items. Pull-to-refresh prepends newer reports, while the More menu appends older
 * ones.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.adapter.HistoryDateIndexAdapter;
import com.renvenix.x431pro.activity.history.adapter.HistoryIndexPagerAdpter;
import com.renvenix.x431pro.activity.history.adapter.HistoryMakeIndexAdapter;
import com.renvenix.x431pro.activity.history.model.HistoryDateBean;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Each request(code) call in this class is answered through the overridden doInBackground and then
 * onSuccess or onFailure, keyed by the same action code; the ViewPager listener lets a tab switch
 * clear the filters.
 */
public class RemoteReportFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private LinearLayout bottom_layout_child;
    private PagerSlidingTabStripMatco card_tabs;
    /**
     * Action codes for request(). Each doInBackground and onSuccess case is keyed on one of them,
     * alongside the literal 30006 that loads the next car page, so all of them must stay distinct.
     */
    public static final int REQ_REMOTE_NEW = 0x065;
    public static final int REQ_REMOTE_HD = 0x400;
    public static final int REQ_REMOTE_HD_NEW = 0x401;
    private HistoryDateIndexAdapter historyDateIndexAdapter;
    private HistoryMakeIndexAdapter historyMakeIndexAdapter;
    private ExpandableListView mDateListView;
    /**
     * Action code for zipping the files written by the multi-select share path; its doInBackground
     * case returns a Boolean success flag.
     */
    public static final int REQ_ZIP_FILES = 0x064;
    /**
     * Serial used for car-report queries: the combined serial when one is set, otherwise the car
     * serial. isSNChange compares against it on every resume.
     */
    private String mCurrentSN;

    /**
     * Checked reports captured by the multi-share path; resFileList holds the text files written
     * for them and is read later by the REQ_ZIP_FILES background job.
     */
    private List<CloudReportListInfo> selectItemsReport;
    private ListView makeListView;
    /**
     * Current series and date filters. Choosing one clears the other, and null or empty means no
     * filter of that kind.
     */
    private String makeIndex;
    private String yearMonthDay;
    private Collection<File> resFileList;

    private RemoteReportAdapter remoteAdapter;
    private PullToRefreshListView remoteListView;// 远程诊断
    /**
     * The master list may be replaced outright, by a response list or by a copy of the heavy-duty
     * list, so no reference to it should be cached; it is handed to the adapter again through
     * setData after each change.
     */
    private List<CloudReportListInfo> remoteDiagReportList = new ArrayList<>();// 远程诊断报告总集
    /**
     * Heavy-duty reports gathered across heavy-duty pages. The list is kept apart from the master
     * list so that its own page counter can be derived from its size, and it is merged into the
     * master list after each heavy-duty response.
     */
    private List<CloudReportListInfo> remoteDiagHDReportList = new ArrayList<>();// 远程诊断报告重卡
    private boolean isFirst = true;
    /**
     * Set by pull-to-refresh. While it is true, a refresh that finds nothing newer makes
     * addReportList return REFRESH_LATEST.
     */
    private boolean m_isNeedShowLatestRemoteReportTip = false;
    /**
     * Next page numbers for the car and heavy-duty queries. They are recomputed from list sizes
     * after each load rather than incremented.
     */
    private int m_CurrentPage = 1;
    private int m_HDCurrenPage = 1;

    /**
     * Page size sent with each query; it is also the divisor used to derive the next page number.
     */
    private final int SEARCH_SIZE = 10;
    private ViewPager viewPager = null;
    private ArrayList<View> pageViews = new ArrayList<View>();
    private HistoryIndexPagerAdpter historyIndexPagerAdpter = null;
    private List<String> mLstDate = new ArrayList<String>();
    /**
     * Stays empty unless a separate heavy-duty serial is configured and no combined serial exists.
     * isHaveHDSerialNo mirrors whether it is non-empty and decides whether car loads chain a
     * heavy-duty load.
     */
    private String mHeavydutySerialNo = "";
    private boolean isHaveHDSerialNo = false;
    /**
     * Selected date-index entry as {group, child}, where -1 means nothing is selected at that
     * level. The click handlers compare against it to detect re-clicks.
     */
    private int[] selectItem = {-1, -1};


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_report, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(mContentView);
        // Both paginations start over and the list shows empty until the first response arrives;
        // remoteAdapter exists only after initView, so that call must come first.
        m_CurrentPage = 1;
        m_HDCurrenPage = 1;
        remoteDiagReportList.clear();
        remoteDiagHDReportList.clear();
        remoteAdapter.setData(remoteDiagReportList);
        String carHdSerialNo = PreferencesManager.getInstance(mContext).get("carAndHeavydutySerialNo");
        String carSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");

        // A combined serial takes over both roles: it becomes the car query serial and the
        // heavy-duty fetch is switched off. Otherwise the car serial is used, and the heavy-duty
        // chain runs only when its own serial is non-empty.
        if (!TextUtils.isEmpty(carHdSerialNo)) {
            mCurrentSN = carHdSerialNo;
            mHeavydutySerialNo = "";
            isHaveHDSerialNo = false;
        } else {
            mCurrentSN = carSerialNo;
            mHeavydutySerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo");
            isHaveHDSerialNo = !TextUtils.isEmpty(mHeavydutySerialNo);
        }
        NLog.i("jdoe", "carSn:" + mCurrentSN + " hdSn:" + mHeavydutySerialNo);
        // Loads the first car page; when isHaveHDSerialNo is set, the onSuccess case for this
        // action chains REQ_REMOTE_HD.
        request(30006);
    }

    /**
     * 初始化界面
     *
     * @param view 父视图
     */
    private void initView(View view) {

        card_tabs = (PagerSlidingTabStripMatco) view.findViewById(R.id.card_tabs);
        card_tabs.setShouldExpand(true);
        card_tabs.setOnPageChangeListener(this);
        card_tabs.updateTabTextStyles(0); //设置当前选中是第一个tab
        card_tabs.setIndicatorColor(Tools.getThemeColorRes(getActivity(),R.attr.matco_text_color));
        card_tabs.setIsdividerPaddingShow(false);

        card_tabs.setTextSizeAndPadding(CommonUtils.getXmlDef(mContext, R.dimen.sp_18), CommonUtils.getXmlDef(mContext, R.dimen.tab_item_padding));
        // Tab strip styling depends on the device variant reported by GDApplication; the PadXPro
        // branch also recolors the view_index_bg view behind the index.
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
        // initViewPagers attaches the pager to card_tabs, so it has to follow the tab setup above;
        // it also builds the index adapters that later calls use.
        initViewPagers(view);
        // 远程诊断
        remoteListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        bottom_layout_child = (LinearLayout) view.findViewById(R.id.bottom_layout);
        // rightBottomClickInterface handles menuIndex 0 as the share action and menuIndex 1 as
        // loading the next page.
        resetBottomRightMenuByFragment(bottom_layout_child, rightBottomClickInterface, R.string.btn_share, R.string.more);
        // Boolean.parseBoolean returns false for null and for any text other than a
        // case-insensitive "true", so the share button is hidden unless the setting is exactly
        // that.
        if (!Boolean.parseBoolean(GDApplication.getIsEnableShare()))
            resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.btn_share), false);

        remoteAdapter = new RemoteReportAdapter();
        remoteListView.setAdapter(remoteAdapter);
        remoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                Intent intent = new Intent(getActivity(), WebRemoteDiagReportActivity.class);
                // Opens the clicked report's URL in WebRemoteDiagReportActivity. The index pos - 1
                // is read from the adapter's current, possibly filtered list, which treats
                // position 0 as a row ahead of the data.
                intent.putExtra("urlkey", remoteAdapter.getDataList().get(pos - 1).getReport_url());
                startActivity(intent);
            }
        });
        remoteListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh always asks for page 1 and prepends only reports newer than the
                // current head (addReportList with isLoadMore false).
                m_isNeedShowLatestRemoteReportTip = true;
                request(REQ_REMOTE_NEW);
            }
        });
        // Only pulling from the top is enabled, so older pages come from the More menu, which
        // reissues action 30006 with m_CurrentPage.
        remoteListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Recomputes the serials the same way onActivityCreated does. If either value differs from the
     * stored one, it adopts the new values and returns true so that onResume reloads. Example: a
     * combined serial appearing where only a car serial was stored makes carSerialNo the combined
     * value and hdSerialNo empty; the equality check fails and the heavy-duty chain is switched
     * off.
     */
    private boolean isSNChange() {
        String carHdSerialNo = PreferencesManager.getInstance(mContext).get("carAndHeavydutySerialNo");
        String carSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
        String hdSerialNo = "";

        if (!TextUtils.isEmpty(carHdSerialNo)) {
            carSerialNo = carHdSerialNo;
            hdSerialNo = "";
        } else {
            hdSerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo");
        }

        if (carSerialNo.equals(mCurrentSN) && hdSerialNo.equals(mHeavydutySerialNo)) {
            return false;
        }else{
            mCurrentSN = carSerialNo;
            mHeavydutySerialNo = hdSerialNo;
            isHaveHDSerialNo = !TextUtils.isEmpty(mHeavydutySerialNo);
            NLog.e("jdoe","SNChange carSn:" + mCurrentSN + " hdSn:" + mHeavydutySerialNo);
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a serial change, both lists and both pages reset and the indexes are rebuilt from
        // the emptied list before reloading, so reports from the old serial are not left on
        // screen.
        if (isSNChange()){
            m_CurrentPage = 1;
            m_HDCurrenPage = 1;

            remoteDiagReportList.clear();
            remoteDiagHDReportList.clear();
            remoteAdapter.setData(remoteDiagReportList);
            initCarBrandList();
            initDateList();
            request(30006);
        }
        isFirst = false;
        remoteListView.requestFocus();
        mDateListView.requestFocus();
        makeListView.requestFocus();
    }

    /**
     * Builds the two index pages in a fixed order: page 0 is the date ExpandableListView and page
     * 1 is the vehicle-series ListView. onPageSelected and pageViews.get(1) below depend on this
     * order, as does the order of the two tab titles.
     */
    private void initViewPagers(View view) {
        LayoutInflater lf = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();

        View dateListView = lf.inflate(R.layout.item_history_date_list, null);
        pageViews.add(dateListView);

        View makeView = lf.inflate(R.layout.item_history_make_list, null);
        pageViews.add(makeView);

        historyIndexPagerAdpter = new HistoryIndexPagerAdpter(pageViews, getActivity().getString(R.string.onekeyfeedback_car_date), getActivity().getString(R.string.car_make));
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(historyIndexPagerAdpter);
        card_tabs.setViewPager(viewPager);
        card_tabs.updateTabTextStyles(0); //设置当前选中是第一个tab

        historyDateIndexAdapter = new HistoryDateIndexAdapter(getActivity(), mLstDate);
        mDateListView = (ExpandableListView) dateListView;
        mDateListView.setGroupIndicator(null);
        mDateListView.setAdapter(historyDateIndexAdapter);
        mDateListView.setOnChildClickListener(onChildClickListener);
        mDateListView.setOnGroupClickListener(onGroupClickListener);
        historyMakeIndexAdapter = new HistoryMakeIndexAdapter(getActivity());
        historyDateIndexAdapter.setmDateListView(mDateListView);
        makeListView = (ListView) pageViews.get(1);
        makeListView.setAdapter(historyMakeIndexAdapter);
        makeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectMake = (String) historyMakeIndexAdapter.getItem(position);
                if (selectMake != null) {
                    // Re-clicking the current series does nothing. A new series clears the date
                    // filter and the date selection, both in selectItem and in the date adapter,
                    // then filters the master list by exact series match.
                    if (!selectMake.equals(makeIndex)) {
                        makeIndex = selectMake;
                        yearMonthDay = null; //对车系操作 时间的筛选条件就要重置
                        historyMakeIndexAdapter.setCurrClickedPosition(position);
                        historyDateIndexAdapter.setItemSelect(-1, -1);
                        selectItem[0] = -1;
                        selectItem[1] = -1;
                        filterCarBrandList(makeIndex);
                    }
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
        initCarBrandList();
    }

    /**
     * Collects each report's vehicle_series and drops duplicates through a HashSet, whose
     * iteration order is unspecified, so the series index is not sorted. It also clears the series
     * highlight and filter.
     */
    private void initCarBrandList() {
        List<String> mLstMake = new ArrayList<String>();
        for (int i = 0; i < remoteDiagReportList.size(); i++) {
            mLstMake.add(remoteDiagReportList.get(i).getVehicle_series());
        }
        HashSet<String> setCar = new HashSet<String>(mLstMake);
        mLstMake.clear();
        mLstMake.addAll(setCar);
        historyMakeIndexAdapter.setCurrClickedPosition(-1);
        makeIndex = "";
        historyMakeIndexAdapter.setIndexList(mLstMake);
    }

    /**
     * Refills mLstDate, the same list object passed to the date adapter's constructor, with one
     * rec_date_str per report, duplicates included, and clears any date selection.
     */
    private void initDateList() {
        selectItem[0] = -1;
        selectItem[1] = -1;
        historyDateIndexAdapter.setItemSelect(-1, -1);
        mLstDate.clear();
        for (int i = 0; i < remoteDiagReportList.size(); i++) {
            mLstDate.add(remoteDiagReportList.get(i).getRec_date_str());
        }
        historyDateIndexAdapter.setData(mLstDate);
    }


    /**
     * Outcomes returned by addReportList and kept in mRefreshFlag: 0 is normal, REFRESH_NO_MORT
     * means a load-more page held nothing older, and REFRESH_LATEST means a pull-to-refresh found
     * nothing newer. The heavy-duty paths read the flag, so their "no more" or "latest" toast
     * shows only when the car step had the same outcome.
     */
    private final int REFRESH_NO_MORT = -1;
    private final int REFRESH_LATEST = -2;
    private int mRefreshFlag = 0; //0,默认状态，-1，没有更多，-2，已经最新

    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Clicking the selected group again clears the selection. Any other group becomes
            // selected: its HistoryDateBean title becomes the date filter and the series filter is
            // cleared. Returning true marks the click as handled, so ExpandableListView does not
            // expand or collapse the group on its own.
            if (selectItem[0] == groupPosition) {
                selectItem[0] = -1;
                selectItem[1] = -1;
                historyDateIndexAdapter.setItemSelect(-1, -1);
            } else {
                selectItem[0] = groupPosition;
                selectItem[1] = -1;
                historyDateIndexAdapter.setItemSelect(groupPosition, -1);
                HistoryDateBean historyDateBean = (HistoryDateBean) historyDateIndexAdapter.getGroup(groupPosition);
                yearMonthDay = historyDateBean.getTitle();
                makeIndex = null; //对时间操作 车系的筛选条件就要重置
                historyMakeIndexAdapter.setCurrClickedPosition(-1);
                filterDateList(yearMonthDay);
            }
            return true;
        }
    };

    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Re-clicking the selected child is ignored. Any other child becomes the selection,
            // and its string from the adapter becomes the date filter.
            if (selectItem[0] == groupPosition && selectItem[1] == childPosition) {
                return false;
            } else {
                selectItem[0] = groupPosition;
                selectItem[1] = childPosition;
                historyDateIndexAdapter.setItemSelect(groupPosition, childPosition);
                yearMonthDay = (String) historyDateIndexAdapter.getChild(groupPosition, childPosition);
                makeIndex = null; //对时间操作 车系的筛选条件就要重置
                historyMakeIndexAdapter.setCurrClickedPosition(-1);
                filterDateList(yearMonthDay);
            }
            return false;
        }
    };


    /**
     * Builds a new list of the master reports whose rec_date_str contains the given text as a
     * substring. The master list is left unchanged; only the adapter's list is swapped.
     */
    private void filterDateList(String yearMonthDay) {
        List<CloudReportListInfo> filterList = new ArrayList<>();
        for (int i = 0; i < remoteDiagReportList.size(); i++) {
            if (remoteDiagReportList.get(i).getRec_date_str().contains(yearMonthDay)) {
                filterList.add(remoteDiagReportList.get(i));
            }
        }
        remoteAdapter.setData(filterList);
    }

    /**
     * Exact match through equals on vehicle_series; the result is a new list, so the master list
     * stays whole for later filters.
     */
    private void filterCarBrandList(String carSeries) {
        List<CloudReportListInfo> filterList = new ArrayList<>();
        for (int i = 0; i < remoteDiagReportList.size(); i++) {
            if (remoteDiagReportList.get(i).getVehicle_series().equals(carSeries)) {
                filterList.add(remoteDiagReportList.get(i));
            }
        }
        remoteAdapter.setData(filterList);
    }

    private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
        @Override
        public void rightBottomClick(int menuIndex, View anchorView) {
            // Counts the checked reports in the list the adapter currently shows, which may be a
            // filtered subset of the master list.
            int size = remoteAdapter.getSelectMaskCount();
            switch (menuIndex) {
                case 0:
                    if (size == 0) {
                        NToast.longToast(getActivity(), R.string.toast_need_one_report);
                        return;
                    } else if (size == 1) {
                        // With exactly one checked item, the loop stops on its index. The report
                        // URL itself, not a file, is passed as FilePath, with isContainLink set.
                        int pos = 0;
                        for (int i = 0; i < remoteAdapter.getDataList().size(); i++) {
                            if (remoteAdapter.getDataList().get(i).isCheck()) {
                                pos = i;
                            }
                        }
                        // 选定一项启动文件分享页面
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("FilePath", remoteAdapter.getDataList().get(pos).getReport_url());
                        bundle.putBoolean("isContainLink", true);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ShareActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        // 选定多余一项启动文件压缩，并分享该文件
                        LoadDialog.show(mContext);
                        resFileList = new ArrayList<>();
                        selectItemsReport = getSelectedReportList(remoteAdapter.getDataList());
                        for (int i = 0; i < selectItemsReport.size(); i++) {
                            if (selectItemsReport.get(i).getReport_url() != null) {
                                File file = Tools.writeTxtToFile(selectItemsReport.get(i).getReport_url(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/renvenix/File/",
                                        selectItemsReport.get(i).getVehicle_series() + Tools.getDateFormat(Integer.valueOf(selectItemsReport.get(i).getRec_date()), "yyyy-MM-dd HH-mm-ss") + ".txt");
                                if (file.exists()) {
                                    resFileList.add(file);
                                }
                            }
                        }
                        // The writes above run inside the click handler, while the zipping runs in
                        // the REQ_ZIP_FILES background case; its onSuccess closes the dialog shown
                        // above.
                        request(REQ_ZIP_FILES, false);
                    }
                    break;
                case 1:
                    // Reload: action 30006 asks for m_CurrentPage, so this appends the next older
                    // page rather than refreshing the top of the list.
                    LoadDialog.show(mContext);
                    request(30006);
                    break;
            }
        }
    };

    @Override
    public Object doInBackground(int actionCode) throws HttpException {
        // Both car actions query mCurrentSN and both heavy-duty actions query mHeavydutySerialNo.
        // The _NEW variants always ask for page 1, while the others use the page counters; unknown
        // codes fall through to the base class.
        switch (actionCode) {
            case 30006:
                CloudAction cloudAction = new CloudAction(mContext);
                return cloudAction.getCloudHistroyList("", "", "", mCurrentSN, "R", m_CurrentPage, SEARCH_SIZE, 0l, 0l);
            case REQ_REMOTE_NEW:
                return new CloudAction(mContext).getCloudHistroyList("", "", "", mCurrentSN, "R", 1, SEARCH_SIZE, 0l, 0l);
            case REQ_REMOTE_HD:
                return new CloudAction(mContext).getCloudHistroyList("", "", "", mHeavydutySerialNo, "R", m_HDCurrenPage, SEARCH_SIZE, 0l, 0l);
            case REQ_REMOTE_HD_NEW:
                return new CloudAction(mContext).getCloudHistroyList("", "", "", mHeavydutySerialNo, "R", 1, SEARCH_SIZE, 0l, 0l);
            case REQ_ZIP_FILES:
                boolean isSuss = true;
                try {
                    // Zips resFileList into SHARE_REPORT.zip under PathUtils.getImagesPath(). An
                    // IOException is logged and turned into a false result, which the
                    // REQ_ZIP_FILES case in onSuccess treats as failure.
                    ZipFileUtils.zipFiles(resFileList, new File(PathUtils.getImagesPath() + "/SHARE_REPORT.zip"));
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuss = false;
                }
                return isSuss;
        }
        return super.doInBackground(actionCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 30006:
                // Each of the four report cases returns early when the fragment is no longer
                // added, before any view or toast is touched.
                if (!isAdded()) {
                    return;
                }
                remoteListView.onRefreshComplete();
                CloudReportListResponse serviceResponse = (CloudReportListResponse) result;
                if (serviceResponse != null && serviceResponse.getData() != null) {// 数据返回
                    // Load-more merge: only response items older than the current tail are
                    // appended. The returned flag is kept so the heavy-duty step can decide on its
                    // toast.
                    mRefreshFlag = addReportList(serviceResponse.getData(), true); //将加载到的非最新的数据加载完整了，就是没有更多了
                    NLog.i("jdoe", "获取小车报告:" + remoteDiagReportList.size());
                    if (!isHaveHDSerialNo) {
                        // The next page is derived from the list size: 23 reports give 23 / 10 + 1
                        // = 3, and exactly 20 give 3.
                        m_CurrentPage = remoteDiagReportList.size() / SEARCH_SIZE + 1;
                        remoteAdapter.setData(remoteDiagReportList);
                        initCarBrandList();
                        initDateList();
                    } else {
                        // The master list may already hold merged heavy-duty reports, so only
                        // entries with the car serial are counted: 15 car reports plus 8
                        // heavy-duty reports give 15 / 10 + 1 = 2. The adapter and indexes are
                        // left for the heavy-duty step to rebuild after merging.
                        m_CurrentPage = getCarCurrenPage() / SEARCH_SIZE + 1;
                    }
                } else if (remoteDiagReportList.size() > 0) {
                    if (!isHaveHDSerialNo) {
                        NToast.shortToast(mContext, R.string.no_more_report);
                    }
                }

                // Without a heavy-duty serial the load ends here. Otherwise the dialog and button
                // state wait for REQ_REMOTE_HD, which handles them at its end.
                if (!isHaveHDSerialNo) {
                    resetBottomRightBtnEnable();
                    LoadDialog.dismiss(mContext);
                }else{
                    NLog.i("jdoe", "开始刷新--REQ_REMOTE_HD--");
                    request(REQ_REMOTE_HD);
                }
                break;
            case REQ_REMOTE_NEW:
                if (!isAdded()) {
                    return;
                }
                CloudReportListResponse response = (CloudReportListResponse) result;
                if (response != null && response.getData() != null) {// 数据返回
                    mRefreshFlag = addReportList(response.getData(), false);
                    // The list may have grown at the front, so the car page counter is recomputed
                    // the same way as in the load-more case, counting only car-serial entries when
                    // a heavy-duty serial exists.
                    m_CurrentPage = (isHaveHDSerialNo ? getCarCurrenPage() : remoteDiagReportList.size()) / SEARCH_SIZE + 1;
                    NLog.e("jdoe", "获取小车新报告:" + remoteDiagReportList.size());
                    if (!isHaveHDSerialNo){
                        remoteAdapter.setData(remoteDiagReportList);
                        initCarBrandList();
                        initDateList();
                    }
                }

                // The refresh spinner stops here only without a heavy-duty serial; otherwise
                // REQ_REMOTE_HD_NEW stops it after its own merge.
                if (!isHaveHDSerialNo){
                    remoteListView.onRefreshComplete();
                    resetBottomRightBtnEnable();
                }else{
                    NLog.i("jdoe", "开始刷新REQ_REMOTE_HD_NEW");
                    request(REQ_REMOTE_HD_NEW);
                }
                break;
            case REQ_REMOTE_HD:
                if (!isAdded()) {
                    return;
                }
                remoteListView.onRefreshComplete();
                CloudReportListResponse hdResponse = (CloudReportListResponse) result;
                if (hdResponse != null && hdResponse.getData() != null) {// 数据返回
                    // Appends the older heavy-duty items and recounts the heavy-duty page from
                    // that list alone. It then merges into the master list and rebuilds the
                    // adapter and both indexes, which the car step skipped.
                    addReportHDList(hdResponse.getData(), true);
                    m_HDCurrenPage = remoteDiagHDReportList.size() / SEARCH_SIZE + 1;
                    NLog.i("jdoe", "获取重卡报告:" + remoteDiagHDReportList.size());

                    merginCarAndHDReportList();
                    remoteAdapter.setData(remoteDiagReportList);
                    initCarBrandList();
                    initDateList();
                } else if (remoteDiagReportList.size() > 0 || remoteDiagHDReportList.size() > 0) {
                    if (mRefreshFlag == REFRESH_NO_MORT) {
                        NToast.shortToast(mContext, R.string.no_more_report);
                    }
                }

                resetBottomRightBtnEnable();
                LoadDialog.dismiss(mContext);
                break;
            case REQ_REMOTE_HD_NEW:
                if (!isAdded()) {
                    return;
                }
                remoteListView.onRefreshComplete();
                CloudReportListResponse heavydutyResponse = (CloudReportListResponse) result;
                if (heavydutyResponse != null && heavydutyResponse.getData() != null) {// 数据返回
                    addReportHDList(heavydutyResponse.getData(), false);
                    m_HDCurrenPage = remoteDiagHDReportList.size() / SEARCH_SIZE + 1;
                    NLog.e("jdoe", "获取重卡新报告:" + remoteDiagHDReportList.size());
                    merginCarAndHDReportList();
                    remoteAdapter.setData(remoteDiagReportList);
                    initCarBrandList();
                    initDateList();
                }
                resetBottomRightBtnEnable();
                break;
            case REQ_ZIP_FILES:
                // Boolean.TRUE.equals also treats a null result as failure; the dialog closes
                // without opening the share screen.
                if (!Boolean.TRUE.equals(result)) {
                    LoadDialog.dismiss(getActivity());
                    break;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", PathUtils.getImagesPath() + "/SHARE_REPORT.zip");
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
                LoadDialog.dismiss(getActivity());
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    /**
     * Counts the master reports whose serial_number equals mCurrentSN, which are the ones fetched
     * by the car query, so merged heavy-duty entries don't push the car page counter forward.
     */
    private int getCarCurrenPage() {
        int count = 0;
        if (remoteDiagReportList.size() > 0) {
            for (CloudReportListInfo info : remoteDiagReportList) {
                if (info.getSerial_number().equals(mCurrentSN)) {
                    count++;
                }
            }
        }
        return count;
    }

    private void merginCarAndHDReportList() {
        // With no car reports yet, a copy of the heavy-duty list is adopted, so the two fields
        // stay separate lists.
        if (remoteDiagReportList.size() == 0) {
            remoteDiagReportList = new ArrayList<>(remoteDiagHDReportList);
            return;
        }

        // Each heavy-duty report is added unless some master report has the same rec_date, so
        // matching is by rec_date alone. remoteDiagHDReportList accumulates across pages, and this
        // check skips reports merged on an earlier response. Example: master dates {90, 70} with
        // heavy-duty dates {80, 70} add only 80, and the sort gives {90, 80, 70}.
        if (remoteDiagHDReportList.size() > 0) {
            for (CloudReportListInfo info : remoteDiagHDReportList) {
                int recDate = Integer.valueOf(info.getRec_date());
                boolean exist = false;
                for (int i = 0; i < remoteDiagReportList.size(); i++) {
                    if (recDate == Integer.valueOf(remoteDiagReportList.get(i).getRec_date())) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    remoteDiagReportList.add(info);
                }
            }
            // 重新排序
            Collections.sort(remoteDiagReportList, new SortRuleCollator());
        }

        // 重置选择状态 避免错乱
        if (remoteDiagReportList != null && !remoteDiagReportList.isEmpty()) {
            for (int i = 0; i < remoteDiagReportList.size(); i++) {
                remoteDiagReportList.get(i).setCheck(false);
            }
        }
    }

    /**
     * Orders reports by rec_date descending, so larger values come first; equal values compare as
     * 0.
     */
    class SortRuleCollator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Both rec_date strings are parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException during the sort. The casts mean that only CloudReportListInfo
            // items can be compared.
            int ret = Integer.valueOf(((CloudReportListInfo) rhs).getRec_date()).compareTo(Integer.valueOf(((CloudReportListInfo) lhs).getRec_date()));
            return ret;
        }
    }

    /**
     * Enables or disables both buttons by the master list size, whatever filter is applied to the
     * shown list.
     */
    private void resetBottomRightBtnEnable() {
        if (remoteDiagReportList.size() == 0) {
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_more), false);
        } else {
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_more), true);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The dialog is closed, the refresh spinner stopped and the failure passed to the base
        // handler only when the view exists and is visible; otherwise nothing happens here.
        if (mContentView != null && isVisible()) {
            LoadDialog.dismiss(mContext);
            remoteListView.onRefreshComplete();
            super.onFailure(requestCode, state, result);
        }
    }

    /**
     * 根据状态得到所选项列表
     *
     * @param itemsReport 总报告列表
     * @return 选项列表
     */
    private List<CloudReportListInfo> getSelectedReportList(List<CloudReportListInfo> itemsReport) {
        List<CloudReportListInfo> selectItems = new ArrayList<CloudReportListInfo>();

        // The adapter's count covers the adapter's own list, which is the list passed in by the
        // share path. Null entries are skipped.
        if (remoteAdapter.getSelectMaskCount() == 0) {// 全不选状态
            return selectItems;
        }
        for (int i = 0; i < itemsReport.size(); i++) {
            if (itemsReport.get(i) == null) {
                continue;
            }
            if (itemsReport.get(i).isCheck()) {
                selectItems.add(itemsReport.get(i));
            }
        }
        return selectItems;
    }

    /**
     * Merges one page of car reports into remoteDiagReportList and returns 0, REFRESH_NO_MORT or
     * REFRESH_LATEST. Check flags are cleared first because rows may shift. A null page returns 0
     * and leaves the list unchanged; with an empty master list, the response list object itself
     * becomes the master list.
     */
    private int addReportList(List<CloudReportListInfo> list, boolean isLoadMore) {
        //重置选择状态 避免错乱
        if (remoteDiagReportList != null && !remoteDiagReportList.isEmpty()) {
            for (int i = 0; i < remoteDiagReportList.size(); i++) {
                remoteDiagReportList.get(i).setCheck(false);
            }
        }

        if (list == null){
            return 0;
        }

        if (remoteDiagReportList.size() == 0) {
            remoteDiagReportList = list;
        } else {
            if (isLoadMore) {
                // Load more: response items are skipped until the first one older than the current
                // tail, which is appended together with every item after it, unchecked. Example:
                // tail 50 and response [60, 50, 40, 30] append 40 and 30.
                int recDate = Integer.valueOf(remoteDiagReportList.get(remoteDiagReportList.size() - 1).getRec_date());
                boolean hadNew = false;
                for (int i = 0; i < list.size(); i++) {
                    if (hadNew) {
                        remoteDiagReportList.add(list.get(i));
                    } else {
                        if (Integer.valueOf(list.get(i).getRec_date()) < recDate) {
                            hadNew = true;
                            remoteDiagReportList.add(list.get(i));
                        }
                    }
                }
                // Nothing older was found. With a heavy-duty serial, the toast is left to the
                // heavy-duty step, which checks this return value through mRefreshFlag.
                if (!hadNew) {
                    if (!isHaveHDSerialNo) {
                        NToast.shortToast(mContext, R.string.no_more_report);
                    }
                    return REFRESH_NO_MORT;
                }
            } else {
                // Refresh: the response is walked from its end. The first item newer than the
                // current head, and every item before it, are inserted at index 0 in their
                // original relative order. Example: head 100 and response [130, 120, 100, 90] give
                // a list starting 130, 120, 100.
                int recDate = Integer.valueOf(remoteDiagReportList.get(0).getRec_date());
                boolean hadNew = false;
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (hadNew) {
                        remoteDiagReportList.add(0, list.get(i));
                    } else {
                        if (Integer.valueOf(list.get(i).getRec_date()) > recDate) {
                            hadNew = true;
                            remoteDiagReportList.add(0, list.get(i));
                        }
                    }
                }
                //没有获取到最新的数据
                if (!hadNew && m_isNeedShowLatestRemoteReportTip) {
                    if (!isHaveHDSerialNo) {
                        NToast.shortToast(mContext, R.string.is_the_latest_data);
                    }
                    return REFRESH_LATEST;
                }
            }
        }

        return 0;
    }

    /**
     * Follows the same merge rules as addReportList, but for the heavy-duty list: it does not
     * reset check flags and returns nothing. Its toasts depend on mRefreshFlag, so they appear
     * only when the car step reached the same outcome.
     */
    private void addReportHDList(List<CloudReportListInfo> list, boolean isLoadMore) {
        if (list == null){
            return;
        }

        if (remoteDiagHDReportList.size() == 0) {
            remoteDiagHDReportList = list;
        } else {
            if (isLoadMore) {
                int recDate = Integer.valueOf(remoteDiagHDReportList.get(remoteDiagHDReportList.size() - 1).getRec_date());
                boolean hadNew = false;
                for (int i = 0; i < list.size(); i++) {
                    if (hadNew) {
                        remoteDiagHDReportList.add(list.get(i));
                    } else {
                        if (Integer.valueOf(list.get(i).getRec_date()) < recDate) {
                            hadNew = true;
                            remoteDiagHDReportList.add(list.get(i));
                        }
                    }
                }
                if (!hadNew && mRefreshFlag == REFRESH_NO_MORT) {
                    NToast.shortToast(mContext, R.string.no_more_report);
                }
            } else {
                int recDate = Integer.valueOf(remoteDiagHDReportList.get(0).getRec_date());
                boolean hadNew = false;
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (hadNew) {
                        remoteDiagHDReportList.add(0, list.get(i));
                    } else {
                        if (Integer.valueOf(list.get(i).getRec_date()) > recDate) {
                            hadNew = true;
                            remoteDiagHDReportList.add(0, list.get(i));
                        }
                    }
                }
                if (!hadNew && m_isNeedShowLatestRemoteReportTip) {
                    if (mRefreshFlag == REFRESH_LATEST) {
                        NToast.shortToast(mContext, R.string.is_the_latest_data);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switching tabs drops both filters and shows the full master list. Only the highlight of
        // the page now selected is cleared: dates for page 0, series for page 1.
        makeIndex = null;
        yearMonthDay = null;
        if (position == 0) {
            historyDateIndexAdapter.setItemSelect(-1, -1);
        } else {
            historyMakeIndexAdapter.setCurrClickedPosition(-1);
        }
        remoteAdapter.setData(remoteDiagReportList);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 远程诊断、我的报告适配器
     */
    class RemoteReportAdapter extends BaseAdapter {
        /**
         * The list passed to setData is held by reference and is either the master list or a
         * filtered list; check toggles change the report objects it shares with the master list.
         */
        private List<CloudReportListInfo> mList;
        private LayoutInflater mInflater;
        /**
         * The holder is reassigned on every getView call and is meaningful only during that call.
         */
        private ViewHolder holder;
        private int select_count = 0;

        public RemoteReportAdapter() {
            mInflater = LayoutInflater.from(getActivity());
        }

        public void setData(List<CloudReportListInfo> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private boolean isSelectItem(int position) {
            if (mList != null && mList.size() > 0) {
                return mList.get(position).isCheck();
            } else {
                return false;
            }
        }

        /**
         * Counts the checked items in mList, the list currently shown; the share path relies on
         * this count.
         */
        public int getSelectMaskCount() {
            int count = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isCheck()) {
                    count++;
                }
            }
            return count;
        }

        public int getSelect_count() {
            return select_count;
        }

        public List<CloudReportListInfo> getDataList() {
            return mList;
        }

        class ViewHolder {
            TextView tv_remote_history_brand;
            TextView tv_remote_history_sys_info;
            TextView tv_remote_diagnose_time;
            TextView tvTips;
            ImageView cb_list_select;
            RelativeLayout cb_list_select_area;
            RelativeLayout rl_mine_remote_report_item;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard view-holder reuse: views are looked up once per inflated row and taken from
            // the tag when the row is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.mine_remote_report_list_item_mt, null);
                holder.tv_remote_diagnose_time = (TextView) convertView.findViewById(R.id.tv_remote_diagnose_time);
                holder.tv_remote_history_sys_info = (TextView) convertView.findViewById(R.id.tv_remote_history_sys_info);
                holder.tv_remote_history_brand = (TextView) convertView.findViewById(R.id.tv_remote_history_brand);
                holder.cb_list_select = (ImageView) convertView.findViewById(R.id.cb_list_select);
                holder.cb_list_select_area = (RelativeLayout) convertView.findViewById(R.id.cb_list_select_area);
                holder.tvTips = (TextView) convertView.findViewById(R.id.tv_tips);
                holder.rl_mine_remote_report_item = (RelativeLayout) convertView.findViewById(R.id.rl_mine_remote_report_item);
                if (GDApplication.isPadXPro()) {
                    holder.cb_list_select.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.common_checkbox_type2));
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //适配throttle
            if (GDApplication.isThrottle() || GDApplication.isPadX()) {
                holder.rl_mine_remote_report_item.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_normal_item_background)));
                holder.tvTips.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.diagnoseListViewTitleBackground)));
                holder.tvTips.setTextSize(22);
            }
            final CloudReportListInfo info = (CloudReportListInfo) getItem(position);
            // The first row also shows a header tip carrying the number of items in the shown
            // list.
            if (position == 0) {
                holder.tvTips.setVisibility(View.VISIBLE);
                holder.tvTips.setText(mContext.getString(R.string.report_tip_title,
                        mList.size() + ""));
            } else {
                holder.tvTips.setVisibility(View.GONE);
            }
            if (info != null) {
                holder.tv_remote_history_brand.setText(info.getVehicle_series());
                String sysInfo = mContext.getResources().getString(R.string.diagnose_sys_numbers) + " " + info.getSysnumber() + " "
                        + mContext.getResources().getString(R.string.code_number) + info.getDtcnumber();
                holder.tv_remote_history_sys_info.setText(sysInfo);
                // A rec_date that can't be parsed is caught here so the row still renders; the
                // time view keeps whatever text it had.
                try {
                    holder.tv_remote_diagnose_time.setText(Tools.getDateFormat(Integer.valueOf(info.getRec_date()), "yyyy-MM-dd HH:mm:ss"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // PadXPro shows the check state through the activated state of the theme checkbox
            // drawable set at inflation, while other builds swap the background drawable on every
            // bind.
            if (GDApplication.isPadXPro()) {
                holder.cb_list_select.setActivated(isSelectItem(position));
            } else {
                if (isSelectItem(position)) {
                    holder.cb_list_select.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
                } else {
                    holder.cb_list_select.setBackgroundResource(R.drawable.mt_check_box_normal);
                }
            }
            // A new listener is set on every bind, capturing this row's report. Toggling the
            // report's check flag and notifying the adapter redraws the row and changes
            // getSelectMaskCount.
            holder.cb_list_select_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info != null) {
                        if (info.isCheck()) {
                            info.setCheck(false);
                        } else {
                            info.setCheck(true);
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            return convertView;
        }
    }
}
