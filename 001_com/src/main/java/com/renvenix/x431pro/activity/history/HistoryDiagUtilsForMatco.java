/*
 * Drives a diagnosis-history screen with a tab strip over a two-page ViewPager and a grid of
 * records below it. The first page is an expandable date index and the second is a vehicle-make
 * index. User actions set the shared filters searchDate, yearMonthDay and makeIndex, then call
 * request with a message id. onSuccess switches on that id to fill the adapters from mLstDate and
 * mLstDes, which loaders such as getDateIndexList and getVehicleInfoByDateData assign. initViews
 * must run after mContentView is set, since every widget is looked up there.
 */
package com.renvenix.x431pro.activity.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.adapter.HistoryDateIndexAdapter;
import com.renvenix.x431pro.activity.history.adapter.HistoryDiagGridItemApdater;
import com.renvenix.x431pro.activity.history.adapter.HistoryIndexPagerAdpter;
import com.renvenix.x431pro.activity.history.adapter.HistoryMakeIndexAdapter;
import com.renvenix.x431pro.activity.history.model.HistoryDateBean;
import com.renvenix.x431pro.module.history.action.HistoryDao;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Registers itself with the tab strip as the page-change listener, so onPageSelected switches the
 * screen between date mode and make mode.
 */
public class HistoryDiagUtilsForMatco extends BaseHistoryUtils implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Cached by getInstance(Context) and replaced whenever a different Context is passed in.
     */
    private static HistoryDiagUtilsForMatco instance;
    protected GridView gridViewViewRecords;//历史记录展示控件
    private ViewPager viewPager = null;
    private ArrayList<View> pageViews = new ArrayList<View>();
    private HistoryIndexPagerAdpter historyIndexPagerAdpter = null;
    private PagerSlidingTabStripMatco card_tabs;
    private HistoryDiagGridItemApdater historyDiagGridItemApdater;
    /**
     * Position of the date group whose records were last loaded. onChildClick compares the clicked
     * group against it to choose between filtering locally and reloading.
     */
    private int mCurrentGroup = 0;
    /**
     * Index of the visible page: 0 for the date index, 1 for the make index. The 10011 result only
     * reaches the grid while this is 0.
     */
    private int mSelectViewType = 0;

    private ExpandableListView mDateListView;
    private ListView makeListView;
    private HistoryDateIndexAdapter historyDateIndexAdapter;
    private HistoryMakeIndexAdapter historyMakeIndexAdapter;
    /**
     * Group and child of the highlighted date entry, with -1 meaning none. Only the group slot is
     * read, in onGroupClick, to detect a second click on the same group.
     */
    private int[] selectItem = new int[]{-1, -1};
    // 当前显示的年月日用于过滤
    private String yearMonthDay;

    public HistoryDiagUtilsForMatco(Context activity) {
        super(activity);
    }

    /**
     * Lazily creates one shared instance. Later calls with the same Context return it; a different
     * Context replaces it with a new instance built for that Context.
     */
    public static HistoryDiagUtilsForMatco getInstance(Context context) {
        // The comparison is by reference, so a distinct Context object always gets a new instance
        // built for it.
        if (instance == null || instance.mContext != context) {
            instance = new HistoryDiagUtilsForMatco(context);
        }
        return instance;
    }

    /**
     * Returns whatever the last getInstance(Context) call cached, or null if there was no such
     * call.
     */
    public static HistoryDiagUtilsForMatco getInstance() {
        return instance;
    }

    @Override
    public View getContextView() {
        // Inflated without a parent, so layout params on the XML root are not resolved against a
        // container.
        return m_Activity.getLayoutInflater().inflate(R.layout.fragment_history_main_formatco,null);
    }

    @Override
    public void initViews() {
        // Tab styling comes first, then initViewPagers binds the tabs to the pager, then the
        // record grid is set up.
        card_tabs = (PagerSlidingTabStripMatco) mContentView.findViewById(R.id.card_tabs);
        card_tabs.setShouldExpand(true);
        card_tabs.setOnPageChangeListener(this);
        card_tabs.setIsdividerPaddingShow(false);
        card_tabs.updateTabTextStyles(0);
        card_tabs.setIndicatorColor(Tools.getThemeColorRes(mContext, R.attr.matco_text_color));
        card_tabs.setIndicatorHeight(5);

        card_tabs.setTextSizeAndPadding(CommonUtils.getXmlDef(mContext, R.dimen.sp_18), CommonUtils.getXmlDef(mContext, R.dimen.tab_item_padding));

        // Three device groups. Style 1 and style 2 use white selected-tab text with a separate
        // unselected colour, and every other device only gets the theme text colour.
        if (GDApplication.isThrottle() || GDApplication.isPadX()) {
            card_tabs.setStyle(1);
            card_tabs.setTextColor(mContext.getResources().getColor(R.color.white));
            card_tabs.setTextNotSelectColor(Tools.getThemeColorRes(mContext, R.attr.diagnoseMainTextColor));
            card_tabs.setTabBackground(Tools.getThemeRes(mContext, R.attr.tab_item_bg_color));
        } else if (GDApplication.isPadXPro()) {
            card_tabs.setStyle(2);
            card_tabs.setTextColor(mContext.getResources().getColor(R.color.white));
            card_tabs.setTextNotSelectColor(Tools.getThemeColorRes(mContext, R.attr.diagnoseMainTextColor));
            // Replaces the indicator colour and height set a few lines earlier for this device
            // group.
            card_tabs.setIndicatorColor(mContext.getResources().getColor(R.color.color_242424));
            card_tabs.setIndicatorHeight(1);
        } else {
            card_tabs.setTextColor(Tools.getThemeColorRes(mContext, R.attr.matco_text_color));
        }
        // Reapplies the same text size and padding dimens that were already passed to
        // setTextSizeAndPadding.
        if (mContext != null) {
            card_tabs.setTextSize(CommonUtils.getXmlDef(mContext, R.dimen.sp_18));
            card_tabs.setTabPaddingLeftRight(CommonUtils.getXmlDef(mContext, R.dimen.tab_item_padding));
        }

        // Must follow the card_tabs setup, because initViewPagers attaches the pager to this tab
        // strip.
        initViewPagers();

        // The adapter starts with null data and is then given mLstDes, the record list held by the
        // base class.
        historyDiagGridItemApdater = new HistoryDiagGridItemApdater(mContext, null);
        historyDiagGridItemApdater.setHistoryUtils(this);
        gridViewViewRecords = (GridView) mContentView.findViewById(R.id.history_gridview);
        gridViewViewRecords.setAdapter(historyDiagGridItemApdater);
        gridViewViewRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
        historyDiagGridItemApdater.setData(mLstDes);
        historyDiagGridItemApdater.notifyDataSetChanged();

        if (GDApplication.isPadXPro()) {
            mContentView.findViewById(R.id.history_title).setBackgroundColor(mContext.getResources().getColor(R.color.padx_main_center_bg));
            ((ImageView) mContentView.findViewById(R.id.image_no_record)).setImageResource(R.drawable.no_record_tip);
            mContentView.findViewById(R.id.view_index_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_242424));
            ((TextView) mContentView.findViewById(R.id.tv_device_num)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) mContentView.findViewById(R.id.tv_history_serial_number_title)).setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }


    /**
     * Page 0 is the date list and page 1 is the make list. This order must match the two titles
     * given to the pager adapter and the 0/1 checks in onPageSelected and onSuccess.
     */
    private void initViewPagers() {
        LayoutInflater mInflater = m_Activity.getLayoutInflater();
        pageViews = new ArrayList<View>();
        pageViews.add(mInflater.inflate(R.layout.item_history_date_list, null));
        pageViews.add(mInflater.inflate(R.layout.item_history_make_list, null));

        historyIndexPagerAdpter = new HistoryIndexPagerAdpter(pageViews, m_Activity.getString(R.string.onekeyfeedback_car_date)
                , m_Activity.getString(R.string.car_make));

        viewPager = (ViewPager) mContentView.findViewById(R.id.pager);
        viewPager.setAdapter(historyIndexPagerAdpter);

        card_tabs.setViewPager(viewPager);
        card_tabs.updateTabTextStyles(0);

        // The date adapter starts with mLstDate as it stands now. Later refreshes go through
        // setData in the 10010 case of onSuccess.
        historyDateIndexAdapter = new HistoryDateIndexAdapter(mContext, mLstDate);
        // These casts rely on the root views of the two inflated layouts being an
        // ExpandableListView and a ListView; any other root throws ClassCastException.
        mDateListView = (ExpandableListView) pageViews.get(0);
        historyDateIndexAdapter.setmDateListView(mDateListView);
        mDateListView.setGroupIndicator(null);
        mDateListView.setAdapter(historyDateIndexAdapter);
        mDateListView.setOnChildClickListener(onChildClickListener);
        mDateListView.setOnGroupClickListener(onGroupClickListener);

        historyMakeIndexAdapter = new HistoryMakeIndexAdapter(mContext);
        makeListView = (ListView) pageViews.get(1);

        if (GDApplication.isThrottle() || GDApplication.isPadX()) {
            mDateListView.setBackgroundColor(Tools.getThemeColorRes(mContext, R.attr.ai_left_bg_color));
            mDateListView.setDivider(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_item_divider)));
            mDateListView.setDividerHeight(2);
            makeListView.setBackgroundColor(Tools.getThemeColorRes(mContext, R.attr.ai_left_bg_color));
            makeListView.setDivider(mContext.getResources().getDrawable(Tools.getThemeRes(mContext, R.attr.setting_item_divider)));
            makeListView.setDividerHeight(2);
        } else if (GDApplication.isPadXPro()) {
        }
        makeListView.setAdapter(historyMakeIndexAdapter);

        makeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // MyTools.isFastClick filters rapid repeat clicks; a true result drops this one.
                if (MyTools.isFastClick(300, 20482)) {
                    return;
                }
                String vehicleUID = (String) historyMakeIndexAdapter.getItem(i);
                // The make index shows one spelling of this make, while initMakeIndex maps the
                // stored spelling to it. The name is therefore converted back before it becomes
                // the make filter.
                if ("MERCEDES".equalsIgnoreCase(vehicleUID)) {
                    vehicleUID = "BENZ";
                }
                // Clicking the make that is already active does nothing. Otherwise the row is
                // highlighted and request 10013 loads that make's records, which the 10013 case in
                // onSuccess shows.
                if (!vehicleUID.equals(makeIndex)) {
                    makeIndex = vehicleUID;
                    historyMakeIndexAdapter.setCurrClickedPosition(i);
                    initBtnStatus();
                    request(10013, false);
                }
            }
        });
    }

    /**
     * Clicking the already selected group clears the selection without reloading. Clicking any
     * other group selects it, clears the day filter, and loads its records through clickDateList,
     * using the group title as searchDate. For example, with selectItem {2,-1}, clicking group 2
     * gives {-1,-1} and clicking group 3 gives {3,-1}. Returning true consumes the click, so the
     * list's default expand and collapse handling does not run.
     */
    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView arg0, View arg1,
                                    int groupPosition, long arg3) {
            if (selectItem[0] == groupPosition) {
                selectItem[0] = -1;
                selectItem[1] = -1;
                historyDateIndexAdapter.setItemSelect(-1, -1);
                // Reset so that the next child click is never mistaken for a repeat.
                lastClickItemString = "";
            } else {
                mCurrentGroup = groupPosition;
                selectItem[0] = groupPosition;
                selectItem[1] = -1;
                historyDateIndexAdapter.setItemSelect(groupPosition, -1);
                yearMonthDay = "";
                initBtnStatus();
                searchDate = ((HistoryDateBean) historyDateIndexAdapter.getGroup(mCurrentGroup)).getTitle();
                clickDateList();
                lastClickItemString = "";
            }
            return true;
        }
    };
    /**
     * Text of the last clicked day entry. A click on an entry with the same text is ignored until
     * this is reset to empty.
     */
    private String lastClickItemString = "";
    /**
     * A day inside the group already loaded only filters the grid by yearMonthDay. A day in
     * another group first reloads that group through clickDateList. The later 10011 result then
     * applies the same filter, because yearMonthDay is already set.
     */
    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                    int childPosition, long id) {
            if (MyTools.isFastClick(300, 20481)) {
                return false;
            }
            final String tempItem = (String) historyDateIndexAdapter.getChild(groupPosition,
                    childPosition);
            // The match is by text, not position, so an equal string under another group also
            // counts as a repeat.
            if (lastClickItemString.equals(tempItem)) {
                return false;
            }
            lastClickItemString = tempItem;
            historyDateIndexAdapter.setItemSelect(groupPosition, childPosition);
            searchDate = ((HistoryDateBean) historyDateIndexAdapter.getGroup(groupPosition)).getTitle();
            yearMonthDay = (String) historyDateIndexAdapter.getChild(groupPosition,
                    childPosition);
            if (mCurrentGroup == groupPosition) {
                updataUnSelectStatus();
                historyDiagGridItemApdater.filterDateByYearMonthDay(yearMonthDay);
            } else {
                initBtnStatus();
                mCurrentGroup = groupPosition;
                clickDateList();
            }
            return false;
        }
    };
    /**
     * Distinct make names built by initMakeIndex. mVehicleInfoList holds the record that
     * introduced each name.
     */
    private ArrayList<String> mMakeIndexList = new ArrayList<String>();
    private ArrayList<VehicleInfo> mVehicleInfoList = new ArrayList<VehicleInfo>();

    /**
     * Clears the grid first. If a make is chosen and the index has entries, it reloads that make's
     * records with 10013. Otherwise it requests 10014, whose result rebuilds the make index.
     */
    private void requestMakeData() {
        historyDiagGridItemApdater.setData(null);
        historyDiagGridItemApdater.notifyDataSetChanged();
        if (!TextUtils.isEmpty(makeIndex) && historyMakeIndexAdapter.getCount() > 0) {
            request(10013, false);
        } else {
            request(10014, false);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        if (viewPager != null) {
            View currentview = viewPager.getChildAt(arg0);
            if (currentview != null) {
                currentview.requestFocus();
            }
        }
        // Stored before any request, so the 10011 case in onSuccess knows which page is showing.
        mSelectViewType = arg0;
        // Returning to the date page drops the group highlight and reloads the date index from
        // scratch.
        if (arg0 == 0) {
            selectItem[0] = -1;
            historyDateIndexAdapter.setItemSelect(-1, -1);
            refreshDateDate();
        } else {
            requestMakeData();
        }
    }

    /**
     * Full reset: empties the date index, the grid and the make list, then requests 10010. Unlike
     * refreshDateDate, it also clears mMakeIndexList, the same list object the make adapter shows.
     */
    @Override
    public void refreshData() {
        historyDateIndexAdapter.setData(null);
        historyDiagGridItemApdater.setData(null);
        mMakeIndexList.clear();
        historyMakeIndexAdapter.setIndexList(mMakeIndexList);
        historyDiagGridItemApdater.notifyDataSetChanged();

        request(10010, false);
    }

    /**
     * Reloads the date index without touching the make list, so the make page keeps its entries.
     */
    private void refreshDateDate() {
        historyDateIndexAdapter.setData(null);
        historyDiagGridItemApdater.setData(null);
        historyDiagGridItemApdater.notifyDataSetChanged();

        request(10010, false);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Each requestFocus call may move focus, so the date list, asked last, keeps it when it is
     * focusable.
     */
    @Override
    public void onResume() {
        gridViewViewRecords.requestFocus();
        makeListView.requestFocus();
        mDateListView.requestFocus();

        // When DiagnoseUtils reports a diagnosis, the make filter and its highlighted row are
        // cleared.
        if (DiagnoseUtils.getInstance().isHasDiagnose()) {
            makeIndex = "";
            historyMakeIndexAdapter.setCurrClickedPosition(-1);
        }

        historyMakeIndexAdapter.setIndexList(mMakeIndexList);

        mBaseFragment.setEnableMultitasking(true);
        setCheckFlag();
        updateSNList();
        refreshAITSerialNumber();
    }


    /**
     * Clears all three filters and every selection highlight, but requests no data itself.
     */
    @Override
    public void snChangedNoitce() {
        searchDate = "";
        yearMonthDay = "";
        makeIndex = "";

        historyDateIndexAdapter.clearItemSelect();
        historyMakeIndexAdapter.clearSelectPosition();
        historyMakeIndexAdapter.notifyDataSetChanged();
        mDateListView.clearChoices();
    }

    /**
     * Replaces mLstDate with HistoryDao's date outline for the serial number in strSN.
     */
    @Override
    public void getDateIndexList() {
        mLstDate = HistoryDao.getInstance(mContext).getOutlineOrderByDateEx(strSN);
    }

    /**
     * Reads searchDate, so a click or the 10010 case of onSuccess must set it first. The result
     * replaces mLstDes.
     */
    @Override
    public void getVehicleInfoByDateData() {
        // //加载索引数据
        mLstDes = HistoryDao.getInstance(mContext).getVehicleInfoByDate(searchDate, strSN, false);

    }

    /**
     * Deletes every record whose select state is 1, stopping early once bUserCancle is set.
     * Records deleted before the stop stay deleted, and the result is true either way.
     */
    @Override
    public boolean deleteVehicleInfo() {
        for (int i = 0; i < mLstDes.size(); i++) {
            if (bUserCancle) {
                break;
            }
            if (mLstDes.get(i).getSelectState() == 1) {
                delVehicleInfoByID(mLstDes.get(i).getVehicleId());
            }
        }
        return true;
    }

    /**
     * Switches on the id that was passed to request: 10010 date index, 10011 records of a date,
     * 10012 date list redraw, 10013 records of a make, 10014 records used to build the make index.
     */
    @Override
    public void onSuccess(int mMsgID) {
        switch (mMsgID) {
            case 10010:
                try {
                    lastClickItemString = "";
                    historyDateIndexAdapter.setData(mLstDate);
                    if (mLstDate.size() != 0) {
                        view_no_record_tip.setVisibility(View.GONE);
                        // With no date chosen yet, such as after deleteDateIndexForMatco or on
                        // first load, the first group becomes the current one and its title
                        // becomes searchDate.
                        if (TextUtils.isEmpty(searchDate)) {
                            mCurrentGroup = 0;
                            searchDate = ((HistoryDateBean) historyDateIndexAdapter.getGroup(0)).getTitle();
                        }
                        clickDateList();
                    } else {
                        // With no dates at all, the delete and select buttons are disabled and the
                        // no-record tip is shown.
                        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.btn_del), false);
                        mBaseFragment.resetBottomRightEnableByText(bottom_layout_child, mContext.getString(R.string.common_select), false);

                        view_no_record_tip.setVisibility(View.VISIBLE);
                        // mLstDes is cleared in place, and the grid and make adapters are redrawn
                        // from the emptied lists.
                        if (mLstDes.size() != 0) {
                            mLstDes.clear();
                            historyDiagGridItemApdater.setData(mLstDes);
                            historyDiagGridItemApdater.notifyDataSetChanged();
                            mMakeIndexList.clear();
                            historyMakeIndexAdapter.notifyDataSetChanged();
                        }
                        // Nothing further is loaded in this branch, so the load dialog is
                        // dismissed here.
                        LoadDialog.dismiss(mContext);
                    }
                } catch (Exception e) {
                    // Exceptions are printed and swallowed, so a failure leaves the date list in
                    // whatever state it had reached.
                    e.printStackTrace();
                }

                break;
            case 10011:
                LoadDialog.dismiss(mContext);
                // On the make page this date result is not shown; make data is requested instead.
                if (mSelectViewType == 0) {
                    historyDiagGridItemApdater.setData(mLstDes);
                    if (!TextUtils.isEmpty(yearMonthDay)) {
                        historyDiagGridItemApdater.filterDateByYearMonthDay(yearMonthDay);
                    } else {
                        historyDiagGridItemApdater.notifyDataSetChanged();
                        // A date with no records and no day filter means its group is empty.
                        // deleteDateIndexForMatco then clears the filters and reloads the whole
                        // index.
                        if (mLstDes.size() == 0) {
                            deleteDateIndexForMatco(searchDate);
                        }
                    }
                } else {
                    requestMakeData();
                }

                break;
            case 10012:
                historyDateIndexAdapter.notifyDataSetChanged();
                break;
            case 10013:
                historyDiagGridItemApdater.setData(mLstDes);
                historyDiagGridItemApdater.notifyDataSetChanged();
                if (mLstDes.size() == 0) {
                    view_no_record_tip.setVisibility(View.VISIBLE);
                    // If the chosen make has no records, makeIndex is emptied first.
                    // requestMakeData then takes the 10014 branch, which rebuilds the index and
                    // does not request again, so this cannot loop.
                    if (!TextUtils.isEmpty(makeIndex)) {
                        makeIndex = "";
                        historyMakeIndexAdapter.setCurrClickedPosition(-1);
                        requestMakeData();
                    }
                } else {
                    view_no_record_tip.setVisibility(View.GONE);
                }
                break;
            case 10014:
                // The make index is rebuilt from mLstDes before the grid shows the same records.
                initMakeIndex();
                historyDiagGridItemApdater.setData(mLstDes);
                historyDiagGridItemApdater.notifyDataSetChanged();
                if (mLstDes.size() == 0) {
                    view_no_record_tip.setVisibility(View.VISIBLE);
                } else {
                    view_no_record_tip.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean checkHaveAllChoiced() {
        if (historyDiagGridItemApdater == null || historyDiagGridItemApdater.getData() == null) {
            return false;
        }
        for (int i = 0; i < historyDiagGridItemApdater.getData().size(); i++) {
            if (historyDiagGridItemApdater.getData().get(i).getSelectState() == 0) {//没有全选
                m_isSelectAll = false;
                return false;
            }
        }
        m_isSelectAll = true;
        return true;
    }

    @Override
    public void updataSelectAllStatusUI() {
        if (historyDiagGridItemApdater != null) {
            historyDiagGridItemApdater.selectAllItem();
        }
    }

    @Override
    public void updataUnSelectStatusUI() {
        if (historyDiagGridItemApdater != null) {
            historyDiagGridItemApdater.unselectAllItem();
        }
    }

    /**
     * Same effect as updataUnSelectStatusUI: every record in the grid is unselected.
     */
    @Override
    public void initBtnStatusUI() {
        if (historyDiagGridItemApdater != null) {
            historyDiagGridItemApdater.unselectAllItem();
        }
    }

    @Override
    public void deleteDateIndexForMatco(String searchDate) {
        this.searchDate = "";
        this.yearMonthDay = "";
        historyDateIndexAdapter.clearItemSelect();
        mDateListView.clearChoices();
        refreshData();
    }

    /**
     * Walks mLstDes and skips empty names and names already collected, after mapping one spelling
     * of a make to the other. For example, UIDs Y, X, Y and empty give the names X and Y once
     * sorted, with the records that first introduced Y and X kept in mVehicleInfoList.
     */
    private void initMakeIndex() {
        mMakeIndexList.clear();
        mVehicleInfoList.clear();
        String curVehicleUID = "";
        for (VehicleInfo vehicleInfo : mLstDes) {
            String vehicleUID = vehicleInfo.getVehicleUID();
            if ("BENZ".equalsIgnoreCase(vehicleUID)) {
                vehicleUID = "MERCEDES";
            }
            if (!TextUtils.isEmpty(vehicleUID) && !vehicleUID.equals(curVehicleUID)
                    && !mMakeIndexList.contains(vehicleUID)) {
                mMakeIndexList.add(vehicleUID);
                mVehicleInfoList.add(vehicleInfo);
                curVehicleUID = vehicleUID;
            }
        }
        // Natural String order, which is case-sensitive, so upper-case names sort before
        // lower-case ones.
        Collections.sort(mMakeIndexList);
        historyMakeIndexAdapter.setIndexList(mMakeIndexList);
        historyMakeIndexAdapter.setVehicleInfoList(mVehicleInfoList);
    }
}
