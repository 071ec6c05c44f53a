/*
 * Lists locally stored diagnostic reports queried through ReportDBUtils and lets the user filter,
 * open, select, rename, share and delete them. A two-page ViewPager holds a date index (expandable
 * list) and a car-type index (flat list); clicking either one filters the report list, and the
 * filter state lives in yearMonthDay and makeIndex, which refreshDataChange reapplies after every
 * reload. Selection is stored on the report objects themselves, and the adapter posts a Handler
 * message after each toggle so the bottom select button's label follows. Sharing several reports
 * runs request(REQ_ZIP_FILES), then doInBackground builds a zip, and onSuccess passes its path to
 * shareReport.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.adapter.HistoryDateIndexAdapter;
import com.renvenix.x431pro.activity.history.adapter.HistoryIndexPagerAdpter;
import com.renvenix.x431pro.activity.history.adapter.HistoryMakeIndexAdapter;
import com.renvenix.x431pro.activity.history.model.HistoryDateBean;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.mine.ReadReportFragmentNew;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.report.action.ShareReportAction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.ReportDBUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 医检报告的界面
 *
 */
public class HealthReportFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Request id for the zip job; doInBackground and onSuccess compare against it to tell the zip
     * job apart from requests the superclass handles.
     */
    public static final int REQ_ZIP_FILES = 100;
    /**
     * Unfiltered result of the latest query. Filters build new lists from it and hand those to the
     * adapter, so this list stays complete while the screen may show a subset; both hold the same
     * report objects, so check marks are shared.
     */
    private List<DiagReportOrHistoryInfo> localDiagReportList;
    /**
     * Selected reports captured when an action starts; the rename dialog callback later reads its
     * first entry, and delete walks all of it.
     */
    private java.util.List<DiagReportOrHistoryInfo> selectItemsReport;
    /**
     * Path handed to shareReport: either the single selected report's file or the zip target
     * written by doInBackground.
     */
    private String selectFilePath;
    private PagerSlidingTabStripMatco card_tabs;
    private ListView makeListView;
    private HistoryMakeIndexAdapter historyMakeIndexAdapter;
    private HistoryDateIndexAdapter historyDateIndexAdapter;
    private ExpandableListView mDateListView;
    /** 本地诊断报告列表 */
    private PullToRefreshListView localListView;
    private LinearLayout bottom_layout_child;
    /**
     * Filled on the UI side just before request(REQ_ZIP_FILES) and read by doInBackground; it
     * holds only files that existed when the share was started.
     */
    private Collection<File> resFileList;

    /**
     * Images directory with a trailing slash. Rename rebuilds the old path as this prefix plus the
     * bare name plus the extension, so it only finds files that sit directly in this directory.
     */
    private String filepath;
    private String strFileName;
    private String strFileType;

    /**
     * These six values are passed unchanged to every ReportDBUtils.queryReport call here and are
     * never reassigned, so each query runs with -1, -1 and empty strings.
     */
    private int diagnoseReportType =- 1;
    private int repairType = -1;
    private String Vin = "";
    private String strCarType = "";
    private String strCarModel = "";
    private String strCustomer = "";
    private NewLocalReportAdapter localReportAdapter;
    private ViewPager viewPager = null;//页卡内容
    private ArrayList<View> pageViews = new ArrayList<View>();
    private HistoryIndexPagerAdpter historyIndexPagerAdpter = null;
    private List<String> mLstDate = new ArrayList<String>();

    /**
     * Active date filter; set by the date index handlers, which also clear makeIndex.
     */
    private String yearMonthDay;
    /**
     * Active car-type filter; set by the make list click, which also clears yearMonthDay.
     */
    private String makeIndex;
    /**
     * Group and child index of the highlighted date entry, -1 meaning none; the group click
     * handler reads slot 0 to tell a repeat click on the same group.
     */
    private int[] selectItem = {-1, -1};

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_health_report, container, false);
        // Queried here, before any views exist, so that initView and the index adapters built from
        // it already have data.
        localDiagReportList = ReportDBUtils.queryReport(getActivity(), this.diagnoseReportType, this.repairType, this.Vin, this.strCarType, this.strCarModel, this.strCustomer);
        // One time string per report, duplicates included; this list is handed to
        // HistoryDateIndexAdapter when it is built in initViewPagers.
        mLstDate.clear();
        for (int i = 0; i < localDiagReportList.size(); i++) {
            mLstDate.add(localDiagReportList.get(i).getStrTime());
        }
        filepath = PathUtils.getImagesPath() + "/";
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateFragmentView, so localDiagReportList and mLstDate are filled before
        // any adapter is created.
        initView(mContentView);
    }

    private void initView(View mContentView) {
        card_tabs = (PagerSlidingTabStripMatco)mContentView.findViewById(R.id.card_tabs);
        card_tabs.setShouldExpand(true);
        card_tabs.setOnPageChangeListener(this);
        card_tabs.setIndicatorColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
        card_tabs.updateTabTextStyles(0);
        card_tabs.setIsdividerPaddingShow(false);
        card_tabs.setTextSizeAndPadding(CommonUtils.getXmlDef(mContext, R.dimen.sp_18), CommonUtils.getXmlDef(mContext, R.dimen.tab_item_padding));
        // The three branches change only tab colours, style and indicator; behaviour is the same
        // for all of them.
        if (GDApplication.isThrottle()) {
            card_tabs.setStyle(1);
            card_tabs.setTextColor(getActivity().getResources().getColor(R.color.white));
            card_tabs.setTextNotSelectColor(Tools.getThemeColorRes(getActivity(), R.attr.diagnoseMainTextColor));
            card_tabs.setTabBackground(Tools.getThemeRes(getActivity(), R.attr.tab_item_bg_color));
        }else if (GDApplication.isPadXPro()) {
            card_tabs.setStyle(2);
            card_tabs.setTextColor(mContext.getResources().getColor(R.color.white));
            card_tabs.setTextNotSelectColor(Tools.getThemeColorRes(mContext, R.attr.diagnoseMainTextColor));
            card_tabs.setIndicatorColor(mContext.getResources().getColor(R.color.color_242424));
            card_tabs.setIndicatorHeight(1);
            mContentView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_242424));
        }else {
            card_tabs.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
        }

        // 获取localListView对象
        initViewPagers(mContentView);
        localListView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);

        bottom_layout_child = (LinearLayout) mContentView.findViewById(R.id.bottom_layout);
        // Button order fixes the value passed to rightBottomClick: 0 select/unselect, 1 rename, 2
        // share, 3 delete.
        resetBottomRightMenuByFragment(bottom_layout_child, rightBottomClickInterface, R.string.common_select, R.string.btn_rename, R.string.btn_share,
                R.string.btn_delmode);
        if(GDApplication.isMaxLite()){
            // On isMaxLite builds the share button is relabelled for email, which matches
            // shareReport's email branch for that build.
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.btn_share),getString(R.string.button_share_by_email));
        }

        // The adapter starts with the same list object as localDiagReportList, not a copy.
        localReportAdapter = new NewLocalReportAdapter(localDiagReportList, mHandler);
        // 将listview和适配器关联
        localListView.setAdapter(localReportAdapter);
        // Pull-to-refresh is turned off; reloading happens in onResume, onPageSelected and after
        // rename or delete.
        localListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 设置listview中条目的点击监听事件，用于弹出PDF显示窗口
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a click that comes within 700 ms of the previous one.
                if (MyTools.isFastClick(700L, 41217)) {
                    return;
                }
                List<DiagReportOrHistoryInfo> list = localReportAdapter.getDataList();
                // The click position is offset by one, so position 1 maps to the adapter's first
                // report; both reads use the adapter's current list, which may be filtered.
                String remoteReportPath = list.get(position - 1).getStrRemoteReportURL();
                String localReportPath = localReportAdapter.getDataList().get(position - 1).getPdfFileName();
                File pdfFile = new File(localReportPath);
                // A report whose file is gone from storage only shows a toast; its database row is
                // left as it is.
                if (!pdfFile.exists()) {
                    NToast.shortToast(getActivity(),R.string.report_file_unexists);
                    return;
                }
                // PDF files open in PdfSearchActivity with the remote URL and buttons shown; any
                // other file type is shown by ReadReportFragmentNew instead.
                if (localReportPath.endsWith(".pdf")) {
                    Intent intent = new Intent(mContext , PdfSearchActivity.class);
                    intent.putExtra("file_path", localReportPath);
                    intent.putExtra("docType", 3);
                    intent.putExtra("remoteReportURL", remoteReportPath);
                    intent.putExtra("isShowBtn", true);
                    startActivity(intent);
                } else {
                    replaceFragment(ReadReportFragmentNew.class.getName(), bundle);
                }

            }
        });

    }

    private void initViewPagers(View view) {
        // Clears the date highlight each time the pages are rebuilt.
        selectItem[0] = -1;
        selectItem[1] = -1;
        LayoutInflater mLi = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();
        // Page order matters: index 0 is cast to ExpandableListView below and treated as the date
        // page in onPageSelected, index 1 is the car-type list.
        pageViews.add(mLi.inflate(R.layout.item_history_date_list, null));
        pageViews.add(mLi.inflate(R.layout.item_history_make_list, null));
        historyIndexPagerAdpter = new HistoryIndexPagerAdpter(pageViews, getActivity().getString(R.string.onekeyfeedback_car_date), getActivity().getString(R.string.car_make));
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(historyIndexPagerAdpter);
        card_tabs.setViewPager(viewPager);
        card_tabs.updateTabTextStyles(0);
        historyDateIndexAdapter = new HistoryDateIndexAdapter(getActivity(), mLstDate);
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
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // A repeat click on the current car type does nothing, so a filter cannot be
                // turned off from here; switching to another type drops the date filter.
                String time = (String) historyMakeIndexAdapter.getItem(position);
                if (!time.equals(makeIndex)) {
                    makeIndex = time;
                    yearMonthDay = null;
                    historyMakeIndexAdapter.setCurrClickedPosition(position);
                    filterCarBrandList(time);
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
        // Needs historyMakeIndexAdapter, created just above, and the already queried
        // localDiagReportList.
        initCarBrandList();
    }

    /**
     * 读取车辆品牌列表
     **/
    private void initCarBrandList() {
        // This local list hides the field of the same name; the query argument field is not
        // touched.
        List<String> strCarType = new ArrayList<>();
        for (int i = 0; i < localDiagReportList.size(); i++) {
            if (!MyTools.isEmpty(localDiagReportList.get(i).getStrcarType()))
                strCarType.add(localDiagReportList.get(i).getStrcarType());
        }
        // Removes duplicates through a HashSet, so types ["A", "B", "A"] give two entries; HashSet
        // order is not defined, so the index order need not follow the reports.
        HashSet hashSet = new HashSet(strCarType);
        strCarType.clear();
        strCarType.addAll(hashSet);
        historyMakeIndexAdapter.setIndexList(strCarType);
    }

    /**
     * 获取日期列表
     **/
    private void initDateList() {
        // Rebuilt from the full list, not the filtered one, so the date index always offers every
        // report's time.
        mLstDate.clear();
        for (int i = 0; i < localDiagReportList.size(); i++) {
            mLstDate.add(localDiagReportList.get(i).getStrTime());
        }
        historyDateIndexAdapter.setData(mLstDate);
    }

    /**
     * 根据选择日期过滤列表
     **/
    private void filterDateList(String date) {
        ArrayList<DiagReportOrHistoryInfo> reportOrHistoryInfos = new ArrayList<DiagReportOrHistoryInfo>();
        for (int i = 0; i < localDiagReportList.size(); i++) {
            // Matches by substring, so a group title that is part of several time strings selects
            // all of those reports.
            if (localDiagReportList.get(i).getStrTime().contains(date)) {
                reportOrHistoryInfos.add(localDiagReportList.get(i));
            }
        }
        // The adapter must get the filtered list first: getSelectedReportList returns nothing when
        // the adapter's own list has no checked rows.
        localReportAdapter.updateList(reportOrHistoryInfos);

        int selectdataSizeNow = getSelectedReportList(reportOrHistoryInfos).size();
        int listSize = reportOrHistoryInfos.size();
        // The button shows unselect only when every visible row is checked; an empty result, with
        // 0 of 0 checked, still shows select.
        if (selectdataSizeNow == listSize && listSize != 0) {
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
        }
    }

    /**
     * 根据车辆品牌过滤列表
     **/
    private void filterCarBrandList(String brand) {
        ArrayList<DiagReportOrHistoryInfo> reportOrHistoryInfos = new ArrayList<DiagReportOrHistoryInfo>();
        for (int i = 0; i < localDiagReportList.size(); i++) {
            // Reports with an empty car type never match, and an empty brand matches nothing;
            // matching is by substring, so brand "X" also picks type "XY".
            if (!StringUtils.isEmpty(localDiagReportList.get(i).getStrcarType()) && !StringUtils.isEmpty(brand))
                if (localDiagReportList.get(i).getStrcarType().contains(brand)) {
                    reportOrHistoryInfos.add(localDiagReportList.get(i));
                }
        }
        localReportAdapter.updateList(reportOrHistoryInfos);

        int selectdataSizeNow = getSelectedReportList(reportOrHistoryInfos).size();
        int listSize = reportOrHistoryInfos.size();
        if (selectdataSizeNow == listSize && listSize != 0) {
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume but rebuilds only when the count has changed; an edit that
        // keeps the count is not picked up here.
        List<DiagReportOrHistoryInfo> localDiagReportListNow = ReportDBUtils.queryReport(mContext, this.diagnoseReportType, this.repairType, this.Vin, this.strCarType, this.strCarModel, this.strCustomer);
        if (localDiagReportListNow.size() != localDiagReportList.size()) {
            localDiagReportList = localDiagReportListNow;
            // A new adapter replaces the old one, so selection state comes from the freshly
            // queried objects.
            localReportAdapter = new NewLocalReportAdapter(localDiagReportList, mHandler);
            localListView.setAdapter(localReportAdapter);
            localReportAdapter.notifyDataSetChanged();
            // Makes the buttons visible again before the data refresh below.
            resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.common_select), true);
            resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.common_unselect), true);
            resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.btn_share), true);
            resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.btn_del), true);
            resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.btn_rename), true);
            // Passing true lets refreshDataChange move the active filter to whatever the rebuilt
            // index reports as current.
            refreshDataChange(true);
        }

        localListView.requestFocus();
        mDateListView.requestFocus();
        makeListView.requestFocus();
    }

    /**
     * Shows the report rows and keeps each row's check mark on the report object itself (isCheck),
     * so marks survive list swaps and filters.
     */
    class NewLocalReportAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<DiagReportOrHistoryInfo> mList;
        private String mReportName;
        private Handler mHandler;
        private NewLocalReportAdapter.ViewHolder holder;

        /**
         * The handler passed in is the fragment's mHandler; row clicks send their all-selected
         * flag through it.
         */
        public NewLocalReportAdapter(List<DiagReportOrHistoryInfo> list, Handler handler) {
            mInflater = LayoutInflater.from(getActivity());
            mList = list;
            mHandler = handler;
        }

        /**
         * Only swaps the reference and redraws; check marks on the objects are not reset.
         */
        public void updateList(List<DiagReportOrHistoryInfo> list) {
            mList = list;
            this.notifyDataSetChanged();
        }

        public List<DiagReportOrHistoryInfo> getDataList() {
            return mList;
        }

        @Override
        public int getCount() {
            // The only null-safe read of mList; the other methods expect it to be set.
            return null != mList ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** 全选 */
        public void selectAllItem() {
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                     mList.get(i).setCheck(true);
                }
                this.notifyDataSetChanged();
            }
        }

        /** 反选 */
        public void antiSelectItem() {
            if (mList != null && mList.size() > 0) {

                for (int i = 0; i < mList.size(); i++) {
                     mList.get(i).setCheck(false);
                }
                this.notifyDataSetChanged();
            }
        }

        private boolean isSelectItem(int position) {
            if (mList != null && mList.size() > 0) {
                return  mList.get(position).isCheck();
            } else {
                return false;
           }
        }
        /**
         * 点击事件，处理选中状态
         */
        public boolean setItemCheck(int which) {
            boolean isCheck = !mList.get(which).isCheck();
             mList.get(which).setCheck(isCheck);
            this.notifyDataSetChanged();
            return isCheck;
        }

        /**
         * Counts checked rows of the current list, so actions that use this count work on the
         * filtered view only.
         */
        public int getSelectMaskCount() {
            int selectCount = 0;
            for (int i = 0; i < mList.size(); i++) {
                if ( mList.get(i).isCheck())
                    selectCount++;
            }
            return selectCount;
        }

        /**
         * 更新视图
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their ViewHolder through the view tag; the holder field is
            // reassigned on every call and only used within it.
            if (convertView == null) {
                holder = new NewLocalReportAdapter.ViewHolder();
                convertView = mInflater.inflate(R.layout.mt_new_report_list_item, null);
                holder.tv_myreport_name = (TextView) convertView.findViewById(R.id.tv_report_name);
                holder.tv_myreport_check = (ImageView) convertView.findViewById(R.id.cb_list_select);
                holder.cb_list_select_area = (RelativeLayout) convertView.findViewById(R.id.cb_list_select_area);
                holder.ll_new_report_item = (LinearLayout)convertView.findViewById(R.id.ll_new_report_item);
                if(GDApplication.isPadXPro()){
                    holder.tv_myreport_check.setBackgroundResource(Tools.getThemeRes(getActivity(),R.attr.common_checkbox_type2));
                }
                convertView.setTag(holder);
            } else {
                holder = (NewLocalReportAdapter.ViewHolder) convertView.getTag();
            }
            if (GDApplication.isThrottle() || GDApplication.isPadX()) {
                holder.ll_new_report_item.setBackground(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_normal_item_background)));
            }
            if (mList != null) {
                mReportName =  mList.get(position).getPdfFileName();
                // For .tc and .pdf files only the bare name is shown: "/a/b/report1.pdf" becomes
                // "report1"; any other file shows its full stored path.
                if (mReportName.endsWith(".tc") || mReportName.endsWith(".pdf")) {
                    mReportName = mReportName.substring( mList.get(position).getPdfFileName().lastIndexOf("/") + 1,  mList.get(position).getPdfFileName().lastIndexOf("."));
                }
                holder.tv_myreport_name.setText(mReportName);
            }
            holder.tv_myreport_check.setVisibility(View.VISIBLE);
            // 设置选择框是否选中
            if(GDApplication.isPadXPro()){
                holder.tv_myreport_check.setActivated(isSelectItem(position));
            }else {
                if (isSelectItem(position)) {
                    holder.tv_myreport_check.setBackgroundResource(Tools.getThemeRes(getActivity(), R.attr.matco_check_box_checked));
                } else {
                    holder.tv_myreport_check.setBackgroundResource(R.drawable.mt_check_box_normal);
                }

            }

            // The listener captures this row's position. After toggling, arg1 is 1 when every row
            // in the current list is checked: with 3 rows, checking the third sends arg1 1, and
            // unchecking one then sends 0.
            holder.cb_list_select_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewLocalReportAdapter.this.setItemCheck(position);
                    Message msg = new Message();
                    msg.what = 0;
                    if (mList.size() == getSelectMaskCount())
                        msg.arg1 = 1;
                    else
                        msg.arg1 = 0;
                    mHandler.sendMessage(msg);
                }
            });

            if(isSelectItem(position)) {
                convertView.setActivated(true);
            }
            else {
                convertView.setActivated(false);
            }
            // The view id is set to the row position each time the row is bound.
            convertView.setId(position);
            return convertView;
        }

        class ViewHolder {
            TextView tv_myreport_name;
            ImageView tv_myreport_check;
            RelativeLayout cb_list_select_area;
            LinearLayout ll_new_report_item;
        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        // Any other id goes to the superclass; only the zip job is handled here.
        if (id != REQ_ZIP_FILES) {
            return super.doInBackground(id);
        }
        try {
            // isMaxLite builds write a uniquely named zip in the zip folder, which shareReport
            // deletes after emailing; other builds reuse one fixed name in the images folder, so
            // every share overwrites the previous zip.
            if ( GDApplication.isMaxLite()) {
                selectFilePath = PathUtils.getFileZipPath() + "/SHARE_REPORT" + System.currentTimeMillis() + ".zip";
            } else {
                selectFilePath = PathUtils.getImagesPath() + "/SHARE_REPORT.zip";
            }
            // Zips whatever resFileList holds at this moment.
            ZipFileUtils.zipFiles(resFileList, new File(selectFilePath));

        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the result is false, and onSuccess then does not share
            // selectFilePath.
            return false;
        }

        return true;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // For the zip job this dismisses the dialog shown in case 2 and shares the zip path when
        // zipping succeeded.
        if (requestCode != REQ_ZIP_FILES) {
             super.onSuccess(requestCode, result);
        } else {
            LoadDialog.dismiss(getActivity());
            // Boolean.TRUE.equals also treats a null result as failure.
            if (Boolean.TRUE.equals(result)) {
                shareReport(selectFilePath);
            }
        }
    }

    /**
     * Receives the adapter's row-click messages; what 0 carries the all-selected flag in arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment is detached, and getString needs an attached
            // fragment, so those are dropped.
            if (!isAdded()) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
                    // arg1 0 asks for the select label, arg1 1 for the unselect label.
                    if (msg.arg1 == 0)
                        resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
                    else
                        resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called after a delete: when the full list is empty, every action button is disabled;
     * otherwise they are enabled again, btn_more included, which only this branch touches.
     */
    private void resetBottomRightBtnEnable() {

        if (localDiagReportList.size() == 0) {
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_del), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_rename), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.filter), false);
        } else {
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.common_select), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_del), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_rename), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.filter), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_more), true);
        }
    }

    /** 右下角menu */
    private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
        @Override
        public void rightBottomClick(int value, View view) {
            // Counted once before the switch, on the adapter's current (possibly filtered) list.
            int selectMaskCount = localReportAdapter.getSelectMaskCount();
            switch (value) {
                case 0:
                    String unselectStr = getString(R.string.common_unselect);
                    // Decides by the button's current label: if it reads unselect, clears all
                    // visible rows, otherwise checks them all.
                    if (unselectStr.equalsIgnoreCase(getBottomRightViewText(bottom_layout_child, 0))) {
                        localReportAdapter.antiSelectItem();
                        resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect),getString(R.string.common_select));
                    } else {
                        // Emptiness is checked on the full list, not on the filtered one shown.
                        if (localDiagReportList.size() > 0) {
                            localReportAdapter.selectAllItem();
                            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
                            NToast.shortToast(mContext, R.string.no_diagnosis_report);
                        }
                    }
                    break;
                case 1:
                    // Rename works on exactly one selected report: zero or more than one only
                    // shows a toast.
                    if (selectMaskCount == 0 || selectMaskCount < 0) {
                        NToast.longToast(getActivity(), R.string.toast_need_one_report);
                    } else if (selectMaskCount > 1) {
                        NToast.longToast(getActivity(), R.string.toast_need_only_one_report);
                    } else {
                        showInputFileNameDialog();
                    }
                    break;
                case 2:
                    // isMaxLite builds need a network connection and a passing registration check
                    // before sharing; a failed registration check returns from here with no toast
                    // of its own.
                    if (GDApplication.isMaxLite()) {
                        if(!CommonUtils.isNetworkConnected(mContext)){
                            NToast.longToast(getActivity(), R.string.network);
                            return;
                        }
                        if(!MatcoUtils.isMatcoRegister(mContext)){
                            return;
                        }
                    }
                    if (selectMaskCount == 0) {
                        NToast.longToast(getActivity(), R.string.toast_need_one_report);
                    } else if (selectMaskCount == 1) {
                        // With one report selected, the loop sets selectFilePath to that report's
                        // file name.
                        selectItemsReport = getSelectedReportList(localReportAdapter.getDataList());
                        for (int i = 0; i < selectItemsReport.size(); i++) {
                            if (selectItemsReport.get(i).getPdfFileName() != null) {
                                selectFilePath = selectItemsReport.get(i).getPdfFileName();
                            }
                        }
                        shareReport(selectFilePath);
                    } else {
                        // Shown here and dismissed in onSuccess once the zip job ends.
                        LoadDialog.show(mContext);
                        resFileList = new ArrayList<File>();
                        selectItemsReport = getSelectedReportList(localReportAdapter.getDataList());
                        for (int i = 0; i < selectItemsReport.size(); i++) {
                            if (selectItemsReport.get(i).getPdfFileName() != null) {
                                File file = new File(selectItemsReport.get(i).getPdfFileName());
                                // Selected reports whose file is missing are left out of the zip.
                                if (file.exists()) {
                                    resFileList.add(file);
                                }
                            }
                        }
                        request(REQ_ZIP_FILES, false);
                    }
                    break;
                case 3:
                    if (selectMaskCount == 0) {
                        NToast.longToast(getActivity(), R.string.toast_need_one_report);
                    } else {
                        // Deletion runs only after the user confirms in the dialog.
                        SelectMessageDialog dialog = new SelectMessageDialog() {

                            @Override
                            public void yesOnClickListener() { //Callback when the determine button is clicked
                                selectItemsReport = getSelectedReportList(localReportAdapter.getDataList());
                                // Each selected file is deleted; the database row is removed too
                                // unless the report has type 5 or no id.
                                for (int i = selectItemsReport.size() - 1; i >= 0; i--) {
                                    FileUtils.deleteFile(selectItemsReport.get(i).getPdfFileName());
                                    if(selectItemsReport.get(i).getType() != 5 && selectItemsReport.get(i).getId() != null) {
                                        ReportDBUtils.deleteReportById(HealthReportFragment.this.mContext, selectItemsReport.get(i).getId());
                                    }
                                }
                                // After re-querying, refreshDataChange(true) reapplies the filter
                                // and can move it to the index's new current item when the old one
                                // is gone.
                                localDiagReportList = ReportDBUtils.queryReport(HealthReportFragment.this.mContext, diagnoseReportType, repairType, Vin, strCarType, strCarModel, strCustomer);
                                refreshDataChange(true);
                                resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
                                // Disables the action buttons if this delete emptied the list.
                                resetBottomRightBtnEnable();
                            }

                            @Override
                            public void noOnClickListener() {
                            }
                        };
                        dialog.showDialog(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void showInputFileNameDialog() {
        selectItemsReport = getSelectedReportList(localReportAdapter.getDataList());
        int startIndex = 0;
        int endIndex;

        // Splits the stored path into base name and extension: "/x/y/rep.pdf" gives strFileName
        // "rep" and strFileType ".pdf".
        strFileName = selectItemsReport.get(0).getPdfFileName();
        int length =   strFileName.length();
        startIndex =  strFileName.lastIndexOf("/") + 1;
        endIndex =  strFileName.lastIndexOf(".");
        strFileType =  strFileName.substring(endIndex, length);
        strFileName =  strFileName.substring(startIndex, endIndex);
        InputDialog inputDialog = new InputDialog(mContext, getString( R.string.input_ds_record_file_name),  strFileName) {
            @Override
            public void yesOnClick(String newName) {
                // An empty or invalid name, the unchanged name, or a name already taken in the
                // images folder each show a toast and keep the dialog open.
                if (!StringUtils.isEmpty(newName) && MyTools.isValidFileName(newName)) {
                    if (newName.equals( strFileName)) {
                        NToast.shortToast(HealthReportFragment.this.mContext, getString(R.string.same_rename), Gravity.CENTER);
                        return;
                    }
                    File newFile = new File(PathUtils.getImagesPath() + "/" + newName + strFileType);
                    if (newFile.exists()) {
                        NToast.shortToast(HealthReportFragment.this.mContext, getString(R.string.duplicate_rename), Gravity.CENTER);
                        return;
                    }
                    String file =  filepath +  strFileName +  strFileType;
                    // The old path is rebuilt from filepath, so the source must live in the images
                    // folder; the extension is kept.
                    boolean isOk = FileUtils.rename(new File(file), newName +  strFileType, false);
                    if (isOk) {
                        DiagReportOrHistoryInfo info = selectItemsReport.get(0);
                        // Only on success is the stored path updated; type 5 reports are changed
                        // in memory only, not written to the database.
                        info.setPdfFileName(newFile.getAbsolutePath());
                        if(info.getType() != 5) {
                            ReportDBUtils.inserOrReplaceReport(HealthReportFragment.this.mContext, info);
                        }
                        localDiagReportList = ReportDBUtils.queryReport(HealthReportFragment.this.mContext, diagnoseReportType, repairType, Vin, strCarType, strCarModel, strCustomer);
                        // false keeps the current filter value instead of syncing it with the
                        // rebuilt index.
                        refreshDataChange(false);
                        NToast.longToast(HealthReportFragment.this.mContext, getResources().getString(R.string.rename_success));
                    } else {
                        NToast.longToast(HealthReportFragment.this.mContext, getResources().getString(R.string.rename_fail));
                    }
                    // Closes after both success and failure of the rename; only the validation
                    // failures above keep it open.
                    dismiss();
                } else {
                    NToast.shortToast(HealthReportFragment.this.mContext, getString(R.string.invalid_rename), Gravity.CENTER);
                    return;
                }
            }

            @Override
            public void noOnClick(String newName) {
                this.dismiss();
            }
        };
        inputDialog.setButtonBackground(2);
        inputDialog.showDialog(mContext, getString(R.string.input_ds_record_file_name), false);
    }

    /**
     * 获取选中的Item
     */
    private java.util.List<DiagReportOrHistoryInfo> getSelectedReportList(List<DiagReportOrHistoryInfo> dataList) {
        java.util.List<DiagReportOrHistoryInfo> selectItems = new ArrayList<DiagReportOrHistoryInfo>();
        // Returns an empty list when the adapter's current list has no checked rows, whatever
        // dataList holds, so callers set the adapter's list first.
        if (localReportAdapter.getSelectMaskCount() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                // Null entries are skipped.
                if (null != dataList.get(i) && dataList.get(i).isCheck()) {
                    selectItems.add(dataList.get(i));
                }
            }
        }
        return selectItems;
    }

    /**
     * Shows the car-type filter when only makeIndex is set, the date filter when only yearMonthDay
     * is set, and the full list otherwise.
     */
    private void refreshDataChange(boolean total) {
        if (makeIndex != null && yearMonthDay == null) {
            filterCarBrandList(makeIndex);
        } else if (makeIndex == null && yearMonthDay != null) {
            filterDateList(yearMonthDay);
        } else {
            localReportAdapter.updateList(localDiagReportList);
            int selectdataSize = getSelectedReportList(localDiagReportList).size();
            int listSize = localDiagReportList.size();
            if (selectdataSize == listSize && listSize != 0)
                resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_select), getString(R.string.common_unselect));
            else
                resetBottomRightViewTextByStrId(bottom_layout_child, getString(R.string.common_unselect), getString(R.string.common_select));
        }
        // Both indexes are rebuilt from the full list after every refresh.
        initCarBrandList();
        initDateList();
        // With total set, the active filter moves to the rebuilt index's current item. If that
        // item is null for the car-type index, makeIndex becomes null and the single nested call
        // with false shows the full list.
        if (total) {
            if (makeIndex != null && yearMonthDay == null) {
                String currentItem = historyMakeIndexAdapter.getCurrentItem();
                if (!makeIndex.equals(currentItem)) {
                    makeIndex = currentItem;
                    refreshDataChange(false);
                }
            } else if (makeIndex == null && yearMonthDay != null) {
                String currentItem = historyDateIndexAdapter.getCurrentItem();
                if (!yearMonthDay.equals(currentItem)) {
                    yearMonthDay = currentItem;
                    filterDateList(yearMonthDay);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page switch re-queries and drops both filters, so the list shows every report
        // again.
        localDiagReportList = ReportDBUtils.queryReport(getActivity(), diagnoseReportType, repairType, Vin, strCarType, strCarModel, strCustomer);
        makeIndex = null;
        yearMonthDay = null;
        // Clears the highlight on the page switched to: position 0 is the date page, any other is
        // the car-type page.
        if (position == 0) {
            historyDateIndexAdapter.setItemSelect(-1, -1);
        } else {
            historyMakeIndexAdapter.setCurrClickedPosition(-1);
        }
        refreshDataChange(false);
    }
    /**
     * A repeat click on the highlighted group only clears the highlight; the list keeps its date
     * filter. Another group filters by its title and drops the car-type filter.
     */
    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            if (selectItem[0] == groupPosition) {
                selectItem[0] = -1;
                selectItem[1] = -1;
                historyDateIndexAdapter.setItemSelect(-1, -1);
            } else {
                selectItem[0] = groupPosition;
                selectItem[1] = -1;
                historyDateIndexAdapter.setItemSelect(groupPosition, -1);
                HistoryDateBean bean = (HistoryDateBean) historyDateIndexAdapter.getGroup(groupPosition);
                yearMonthDay = bean.getTitle();
                makeIndex = null;
                filterDateList(yearMonthDay);
            }
            // Returning true tells ExpandableListView the click is handled, so its own expand or
            // collapse does not run.
            return true;
        }
    };
    /**
     * Filters by the clicked child's string and highlights it; returning false leaves the click to
     * ExpandableListView's default handling.
     */
    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            selectItem[0] = groupPosition;
            selectItem[1] = childPosition;
            historyDateIndexAdapter.setItemSelect(groupPosition, childPosition);
            yearMonthDay = (String) historyDateIndexAdapter.getChild(groupPosition, childPosition);
            makeIndex = null;
            filterDateList(yearMonthDay);
            return false;
        }
    };

    public void shareReport(final String filepath) {
        // An empty or null path only shows a toast.
        if (TextUtils.isEmpty(filepath)) {
            NToast.shortToast(mContext, R.string.toast_need_one_report);
            return;
        }
        // isMaxLite builds email the file with the device serial number, showing a loading dialog
        // until the callback; other builds hand the path to ShareActivity as the "FilePath" extra.
        if ( GDApplication.isMaxLite()) {
            String serialNo = Tools.getCurrentSerialNum(mContext);
            LoadDialog.show(mContext);
            new ShareReportAction(mContext).shareReportByEmail(serialNo, filepath, new PresenterCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    if (!isAdded()) {
                        return;
                    }
                    LoadDialog.dismiss(mContext);
                    NToast.shortToast(mContext,R.string.tbox_upload_success);
                    // Zips made for this share are deleted after success and after failure alike;
                    // single report files are kept.
                    if(filepath!=null && filepath.endsWith(".zip")){
                        FileUtils.deleteFile(filepath);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (!isAdded()) {
                        return;
                    }
                    LoadDialog.dismiss(mContext);
                    NToast.shortToast(mContext,R.string.tbox_upload_fail);
                    if(filepath!=null && filepath.endsWith(".zip")){
                        FileUtils.deleteFile(filepath);
                    }
                }
            });
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("FilePath", filepath);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), ShareActivity.class);
            getActivity().startActivity(intent);
        }
    }

}
