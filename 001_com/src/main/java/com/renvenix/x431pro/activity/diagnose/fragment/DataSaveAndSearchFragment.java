/*
 * Shows a page that either saves a condition record or searches earlier ones, chosen by
 * `conditionDataUtils.isSaveType(subType)`. `onAttach` reads the `ConditionData` bean.
 * `onActivityCreated` then builds the helpers and a template `conditionDataInfo` before `initView`
 * builds the input rows. Each input widget carries a `ConditionTag` and goes into `viewList` (the
 * local or save page) or `viewListOnline` (the online page). In save mode, Confirm runs
 * `saveConditionData`, which checks the inputs, fills the record, copies any command file,
 * uploads, stores the record locally and feeds back 1. In search mode, `searchConditions` turns
 * the inputs into `conditionDataBeanList` and queries the page in `currentPage`. The text box
 * narrows the results, and Confirm feeds back the checked row.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicSaveAndQueryWithConditionBean;
import com.renvenix.diagnosemodule.bean.BasicSaveAndQueryWithConditionBean.BasicConditionBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.upgrade.adapter.CustomizePagerAdapter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.conditionData.ConditionDataBean;
import com.renvenix.x431pro.module.conditionData.ConditionDataDao;
import com.renvenix.x431pro.module.conditionData.ConditionDataInfo;
import com.renvenix.x431pro.module.conditionData.ConditionDataOnlinePresenter;
import com.renvenix.x431pro.module.conditionData.ConditionDataResponse;
import com.renvenix.x431pro.module.conditionData.ConditionDataUtils;
import com.renvenix.x431pro.module.conditionData.DataSearchAdapter;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.InputFilteChar;
import com.renvenix.x431pro.utils.MessageDialogUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

/**
 * [存储和查询数据页面]
 */
public class DataSaveAndSearchFragment extends BaseDiagnoseFragment implements ViewPager.OnPageChangeListener, OnKeyDownListenter {
    /**
     * Copied from the bean in `onAttach`. It is stored as a string in `conditionDataInfo` and
     * passed to every local and online query and key lookup.
     */
    private int functionType;
    private LinearLayout view_container_all;
    private Bundle mDataBundle;
    private BasicSaveAndQueryWithConditionBean conditionData;
    /**
     * Replaced in `onAttach` by the bean's condition list, which may be null; `getConditionView`
     * skips a null list.
     */
    private ArrayList<BasicConditionBean> localListDatas = new ArrayList<>();
    private ArrayList<BasicConditionBean> onlineListDatas = new ArrayList<>();
    private ViewPager viewPager = null; // A ViewPager which will be
    // used in conjunction with the PagerSlidingTabStrip
    private PagerSlidingTabStrip tabs; // A PagerSlidingTabStrip to integrate
    // with the ViewPager
    private CustomizePagerAdapter viewPagerAdapter;
    /**
     * Bit flags tested against each bean's `conditionAtt`. The three widget kinds are checked in
     * the order combo, edit, editable combo, so the first set bit wins. The must-select and
     * read-only bits are checked on their own after that.
     */
    private final int STDD_MF_COMBOX = 0x1;
    private final int STDD_MF_EDIT = 0x2;
    private final int STDD_MF_CBEDIT = 0x4;
    private final int STDD_MF_MUSTSEL = 0x8;
    private final int STDD_MF_DISEDIT = 0x10;

    private LayoutInflater layoutInflater;

    /**
     * Input widgets of the save page or the local search page, in the order they were added; each
     * has a `ConditionTag` as its tag. Readers cast every entry to `EditText`, so only text
     * widgets may be added.
     */
    private ArrayList<View> viewList = new ArrayList<View>();
    /**
     * Input widgets of the online search page, filled by `getConditionView` from
     * `onlineListDatas`.
     */
    private ArrayList<View> viewListOnline = new ArrayList<View>();
    /**
     * 存储页面的子界面类型
     */
    private int subType = 1;

    /**
     * 存储数据的形式
     */
    private int dataType = 1;
    /**
     * 本地查询布局的列表
     */
    private LinearLayout view_container_local_tab_left;
    private LinearLayout view_container_local_tab_right;

    /**
     * 在线查询布局的列表
     */
    private LinearLayout view_container_online_tab_left;
    private LinearLayout view_container_online_tab_right;

    private ClearEditText edit_condition_local_input;
    private Button btn_condition_local_search;
    private PullToRefreshListView list_PullToRefreshListView_local;
    private DataSearchAdapter localDataSearchAdapter;
    //在线页面的控件
    private ClearEditText edit_condition_online_input;
    private Button btn_condition_online_search;
    private PullToRefreshListView list_PullToRefreshListView_online;
    private DataSearchAdapter onlineDataSearchAdapter;

    /**
     * 该标签用于存储文件保存时的文件名
     */
    private final int TAG_FILENAME = -10000;

    /**
     * 该标签用于存储备注
     */
    private final int TAG_REMARK = -20000;

    /**
     * 存储数据内容如命令文件的命令文件路径,其它如ecu码等的值
     */
    private String cmdData = "";
    /**
     * 命令文件的原名称如果是其它值的话是空的
     */
    private String orignalFileName = "";

    /**
     * Shows the help dialog and the record details for the Help button.
     */
    private MessageDialogUtils messageDialogUtils;


    /**
     * 带有条件的查询参数
     */
    private ArrayList<ConditionDataBean> conditionDataBeanList = new ArrayList<ConditionDataBean>();
    /**
     * Does the local work: mode checks, local queries, key lookups, file copy and the feedback
     * calls back to the diagnose side.
     */
    private ConditionDataUtils conditionDataUtils;
    /**
     * Does the online work: upload, paged search and file download, each reporting through a
     * callback.
     */
    private ConditionDataOnlinePresenter conditionDataOnlinePresenter;
    /**
     * 当前确定的包ID
     */
    private String mPackageID;
    /**
     * 当前第几页
     */
    private int currentPage = 0; // 默认0
    /**
     * 当前用于在线查询搜索的第几页
     */
    private int m_SearchPage = 1;
    /**
     * 搜索后每页显示多少条数据
     */
    private final int SEARCH_SIZE = 50;
    /**
     * 给定的帮助信息
     */
    private String helpMsg = "";
    /**
     * 用于在线查询界面下拉刷新的标志
     */
    private boolean isOnlineRefreshNew = false;
    private LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
    private LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.0F);
    /**
     * Full width and a fixed height of 160 dp converted to pixels; used only for the remark row on
     * the save page.
     */
    private LinearLayout.LayoutParams layoutParamsRemark = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(160.0F), 1.0F);

    /**
     * Template record built in `onActivityCreated` from the car info. `saveConditionData` then
     * adds the remark, condition values, create time and file name before uploading and storing
     * it.
     */
    private ConditionDataInfo conditionDataInfo;

    /**
     * Lets `onPageSelected` run the automatic online query only the first time a page other than 0
     * is shown.
     */
    private boolean isFirstIn = true;

    /**
     * Built as "---" + the select string + "---" and used as the hint of unselected dropdowns.
     * `isConditionEmpty` treats this exact text the same as empty input.
     */
    private String SELECT_TIP;

    /**
     * 搜索到的本地数据源
     */
    private ArrayList<ConditionDataInfo> local_conditionData_search_datas = new ArrayList<>();
    /**
     * 搜索到的在线数据源
     */
    private ArrayList<ConditionDataInfo> online_conditionData_search_datas = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        // The bundle is read here, before `onActivityCreated`, because that method and `initView`
        // depend on `subType`, `dataType`, `cmdData` and the condition lists.
        super.onAttach(activity);
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);

        SELECT_TIP = "---" + getString(R.string.btn_select) + "---";
        //get bundle data
        mDataBundle = getArguments();
        // Falls back to the base fragment's own bundle when no arguments were set.
        if (mDataBundle == null) {
            mDataBundle = this.getBundle();
        }
        // The bundle must hold a `ConditionData` entry; the fields below are read from it with no
        // null check on the bean.
        conditionData = (BasicSaveAndQueryWithConditionBean) mDataBundle.getSerializable("ConditionData");
        subType = conditionData.getSubType();
        dataType = conditionData.getDataType();
        cmdData = conditionData.getDataInfo();//命令文件路径或其它如ecu等的值
        helpMsg = conditionData.getHelp();
        functionType = conditionData.getFunctionType();
        // Normalised to an empty string so it can be concatenated, logged and stored in the record
        // without null checks.
        if (cmdData == null) {
            cmdData = "";
        }
        // These lists become the rows of the local or save page and of the online page.
        localListDatas = conditionData.getArrCondition();
        onlineListDatas = conditionData.getArrOnlineCondition();
    }

    private void debugData() {
        dataType = 2;
        cmdData = PathUtils.getPackageDIAGNOSTICPath() + File.separator + "SAVE_DATA" + File.separator + "DEMO_TEST_FILE.GGP";
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the tab strip and pager are set up here; the pager gets its adapter and pages later
        // in `initView`.
        View view = inflater.inflate(R.layout.layout_tab_viewpager, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setCustomize(1);
        tabs.setShouldExpand(false);
        tabs.setOnPageChangeListener(this);
        tabs.updateTabTextStyles(0);
        tabs.setIndicatorHeight(0);
        tabs.setIsdividerPaddingShow(false);
        // The dimension resource is in pixels and is converted to sp before being handed to the
        // tab strip.
        int textSize = WindowUtils.px2sp(getResources().getDimension(R.dimen.textsize_large_M));
        tabs.setTextSize(textSize);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands this fragment to the host callback when one exists; it also implements the
        // key-down listener used by `onKeyDown`.
        if (getCallBack() != null) {
            getCallBack().setOnAcitivityCallback(this);
        }
        // These helpers are created here because `initView`, which runs at the end of this method,
        // uses the inflater and `conditionDataUtils`.
        layoutInflater = LayoutInflater.from(mContext);
        conditionDataOnlinePresenter = new ConditionDataOnlinePresenter(mContext);
        conditionDataUtils = new ConditionDataUtils(mContext, getCallBack());
        messageDialogUtils = new MessageDialogUtils(getActivity());
        setTitle(conditionData.getTitle());
        NLog.e("condition_data", "存储数据信息cmdData:" + cmdData);
        DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        // In save mode the package ID always comes from the current car. In search mode a
        // non-empty soft ID from the bean replaces it, and that ID then scopes all local and
        // online queries.
        mPackageID = diagCarInfo.getPackageId();
        // The order of the button ids fixes the click indexes. Save mode has only Confirm at index
        // 0, and search mode has Help at 0 and Confirm at 1, matching the switches in
        // `rightBottomClickEvent` and `onSaveTypeBottomClick`.
        if (conditionDataUtils.isSaveType(subType)) {
            //如果界面只有保存则只显示确认按钮
            initBottomView(new String[0], R.string.Confirm);
        } else {
            if (!TextUtils.isEmpty(conditionData.getSoftID())) {
                mPackageID = conditionData.getSoftID();
                NLog.e("condition_data", "从诊断信息获取的软件包ID:" + mPackageID);
            }
            initBottomView(new String[0], R.string.btn_help, R.string.Confirm);
        }

        // Data type and function type are stored as strings, so a `dataType` of 2 becomes "2".
        conditionDataInfo = new ConditionDataInfo();
        conditionDataInfo.setPackage_id(mPackageID);
        conditionDataInfo.setVin(diagCarInfo.getVin());
        conditionDataInfo.setBrand(diagCarInfo.getCar_series());
        conditionDataInfo.setModel(diagCarInfo.getModel());
        conditionDataInfo.setYear(diagCarInfo.getYear());
        conditionDataInfo.setData_type(dataType + "");
        conditionDataInfo.setData_info(cmdData);
        conditionDataInfo.setFunction_type(functionType + "");

        // Must run last, since it builds rows and may query using everything set above.
        initView();
    }

    /**
     * 将界面的列表加载进来
     */
    private void initView() {
        // Pages for the pager: one in save mode, two (local then online) in search mode.
        ArrayList<View> list = new ArrayList<View>();
        //如果只包括保存条件
        if (conditionDataUtils.isSaveType(subType)) {
            // Save mode: one page with an all-rows container and a two-column area for condition
            // rows.
            list.add(layoutInflater.inflate(R.layout.fragment_layout_condition_data_save, null));
            view_container_all = (LinearLayout) list.get(0).findViewById(R.id.view_container_all);
            view_container_local_tab_left = (LinearLayout) list.get(0).findViewById(R.id.view_container_left);
            view_container_local_tab_right = (LinearLayout) list.get(0).findViewById(R.id.view_container_right);
            // Single page with an empty title; the tab strip is hidden because there is nothing to
            // switch.
            viewPagerAdapter = new CustomizePagerAdapter(list, "");
            viewPager.setAdapter(viewPagerAdapter);
            tabs.setVisibility(View.GONE);
            //文件时需要增加一个自定义文件名条件
            ConditionTag conditionTag = new ConditionTag();
            // For command files an extra must-fill file name field is built but hidden together
            // with its row. It still goes into `viewList`, so `saveConditionData` sees it and
            // takes the file extension from `cmdData`.
            if (conditionDataUtils.isCmdFile(dataType)) {
                conditionTag.setMust(true);
                conditionTag.setId(TAG_FILENAME);
                View mView = layoutInflater.inflate(R.layout.layout_condition_data_item_view, null);
                mView.setVisibility(View.GONE);
                ClearEditText editText = (ClearEditText) mView.findViewById(R.id.edit_text);
                editText.setVisibility(View.VISIBLE);
                // Takes the base name between the last '/' and the last '.', so "/dir/log.ggp"
                // gives "log". This assumes the path has a '.' after its last '/'.
                orignalFileName = cmdData.substring(cmdData.lastIndexOf("/") + 1, cmdData.lastIndexOf("."));
                editText.setText(orignalFileName);
                // Allows the whole path length plus 10 characters.
                editText.setFilters(getInputFilter(cmdData.length() + 10));
                editText.setTag(conditionTag);
                editText.setVisibility(View.GONE);//文件时隐藏掉用户自定义文件名
                // The edit text itself, not its row, goes into `viewList`, and it goes in first,
                // so it is checked before the remark and condition fields.
                viewList.add(editText);
                TextView titleTv = (TextView) mView.findViewById(R.id.tv_condition_title);
                titleTv.setText(R.string.custom_file_name);
                conditionTag.setTitle(titleTv.getText().toString());
                view_container_all.addView(mView);
            }

            // Remark row: limited to 20 characters, not marked must, and tagged with `TAG_REMARK`
            // so saving checks it as a file name part and stores it as the remark.
            View mView = layoutInflater.inflate(R.layout.layout_condition_data_item_view, null);
            mView.setLayoutParams(this.layoutParamsRemark);
            ClearEditText inputRemarkEditText = (ClearEditText) mView.findViewById(R.id.edit_text);
            inputRemarkEditText.setVisibility(View.VISIBLE);
            inputRemarkEditText.setFilters(getInputFilter(20));
            TextView titleTv = (TextView) mView.findViewById(R.id.tv_condition_title);
            titleTv.setText(R.string.diagloghistory_inputContent);
            ConditionTag tag = new ConditionTag();
            tag.setTitle(titleTv.getText().toString());
            tag.setId(TAG_REMARK);
            inputRemarkEditText.setTag(tag);
            inputRemarkEditText.setHint(R.string.click_and_add_beizhu);

            // Added after the file name field and before the condition fields that
            // `getConditionView` appends later.
            viewList.add(inputRemarkEditText);
            view_container_all.addView(mView);
        } else {//否则要加上查询条件
            // Search mode, page 0: local results list, a filter box, a search button and the two
            // condition columns.
            list.add(layoutInflater.inflate(R.layout.fragment_layout_condition_search_data, null));
            btn_condition_local_search = (Button) list.get(0).findViewById(R.id.btn_condition_search);
            edit_condition_local_input = (ClearEditText) list.get(0).findViewById(R.id.edit_condition_input);
            view_container_local_tab_left = (LinearLayout) list.get(0).findViewById(R.id.view_container_left);
            view_container_local_tab_right = (LinearLayout) list.get(0).findViewById(R.id.view_container_right);
            list_PullToRefreshListView_local = (PullToRefreshListView) list.get(0).findViewById(R.id.list_PullToRefreshListView);
            localDataSearchAdapter = new DataSearchAdapter(mContext, local_conditionData_search_datas);
            list_PullToRefreshListView_local.setAdapter(localDataSearchAdapter);
            list_PullToRefreshListView_local.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    position = position - 1;//因为列表控件的序号会从1开始故减1
                    // Clicking the row that is already checked clears every check; clicking any
                    // other row checks that row. The index used here is the adjusted one.
                    if (localDataSearchAdapter.getCheckItemPosition() == position) {
                        localDataSearchAdapter.setAllNotCheck();
                    } else {
                        localDataSearchAdapter.setCheck(position);
                    }
                }
            });
            // An explicit search shows toasts for missing required values.
            btn_condition_local_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchConditions(viewList);
                }
            });
            // Page 1 is the online page and uses the same layout as the local page.
            list.add(layoutInflater.inflate(R.layout.fragment_layout_condition_search_data, null));
            btn_condition_online_search = (Button) list.get(1).findViewById(R.id.btn_condition_search);
            edit_condition_online_input = (ClearEditText) list.get(1).findViewById(R.id.edit_condition_input);
            view_container_online_tab_left = (LinearLayout) list.get(1).findViewById(R.id.view_container_left);
            view_container_online_tab_right = (LinearLayout) list.get(1).findViewById(R.id.view_container_right);
            list_PullToRefreshListView_online = (PullToRefreshListView) list.get(1).findViewById(R.id.list_PullToRefreshListView);
            onlineDataSearchAdapter = new DataSearchAdapter(mContext, online_conditionData_search_datas);
            list_PullToRefreshListView_online.setAdapter(onlineDataSearchAdapter);

            // Pull-down resets to page 1 and sets `isOnlineRefreshNew`, so `getOnlineData`
            // replaces the list. Pull-up keeps `m_SearchPage`, which the previous result moved to
            // the next page, so the new rows are added to the current list.
            list_PullToRefreshListView_online.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    LoadDialog.showWithoutTitle(getActivity(), getActivity().getString(R.string.refresh_txt));
                    m_SearchPage = 1;
                    isOnlineRefreshNew = true;
                    searchConditions(viewListOnline);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    LoadDialog.showWithoutTitle(getActivity(), getActivity().getString(R.string.refresh_txt));
                    isOnlineRefreshNew = false;
                    searchConditions(viewListOnline);
                }
            });
            // Enables both the pull-down and the pull-up gesture.
            list_PullToRefreshListView_online.setMode(PullToRefreshBase.Mode.BOTH);
            list_PullToRefreshListView_online.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    position = position - 1;//因为列表控件的序号会从1开始故减1
                    if (onlineDataSearchAdapter.getCheckItemPosition() == position) {
                        onlineDataSearchAdapter.setAllNotCheck();
                    } else {
                        onlineDataSearchAdapter.setCheck(position);
                    }
                }
            });
            btn_condition_online_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NLog.i("condition_data", "在线搜索按钮");
                    searchConditions(viewListOnline);
                }
            });

            // Page 0 is titled local and page 1 online; `currentPage` follows this order.
            viewPagerAdapter = new CustomizePagerAdapter(list, getString(R.string.local_data), getString(R.string.online_data));
            viewPager.setAdapter(viewPagerAdapter);

            tabs.setViewPager(viewPager);
            tabs.updateTabTextStyles(0);
            // Filters only results already loaded and changes only what the adapter shows. A
            // non-empty trimmed text narrows the list with `isFitInput`; clearing the box restores
            // the full result list.
            edit_condition_local_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (local_conditionData_search_datas.size() > 0) {
                        String input = s.toString().trim();
                        if (!TextUtils.isEmpty(input)) {
                            searchCurrentData(input, local_conditionData_search_datas, localDataSearchAdapter);
                        } else {
                            localDataSearchAdapter.setData(local_conditionData_search_datas);
                        }
                    }
                }
            });
            // Same filtering as the local box, applied to the loaded online results.
            edit_condition_online_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (online_conditionData_search_datas.size() > 0) {
                        String input = s.toString().trim();
                        if (!TextUtils.isEmpty(input)) {
                            searchCurrentData(input, online_conditionData_search_datas, onlineDataSearchAdapter);
                        } else {
                            onlineDataSearchAdapter.setData(online_conditionData_search_datas);
                        }
                    }
                }
            });
        }
        //如果是仅保存就不需要进行搜索了
        if (conditionDataUtils.isSaveType(subType)) {
            // Spreads the condition rows over two columns by index: with five rows, rows 0, 2 and
            // 4 go left and rows 1 and 3 go right.
            ArrayList<View> conditionViews = getConditionView(viewList, localListDatas);
            for (int i = 0; i < conditionViews.size(); i++) {
                if (i % 2 == 0) {//偶数时显示在左边
                    view_container_local_tab_left.addView(conditionViews.get(i));
                } else {
                    view_container_local_tab_right.addView(conditionViews.get(i));
                }
            }
        } else {
            // Local search rows are built into `viewList`, so the local search button and Confirm
            // read them.
            ArrayList<View> conditionViews = getConditionView(viewList, localListDatas);
            for (int i = 0; i < conditionViews.size(); i++) {
                if (i % 2 == 0) {//偶数时显示在左边
                    view_container_local_tab_left.addView(conditionViews.get(i));
                } else {
                    view_container_local_tab_right.addView(conditionViews.get(i));
                }
            }
            // Online rows go into `viewListOnline`, which only the online search paths read.
            ArrayList<View> onlineConditionViews = getConditionView(viewListOnline, onlineListDatas);
            for (int i = 0; i < onlineConditionViews.size(); i++) {
                if (i % 2 == 0) {//偶数时显示在左边
                    view_container_online_tab_left.addView(onlineConditionViews.get(i));
                } else {
                    view_container_online_tab_right.addView(onlineConditionViews.get(i));
                }
            }
            // Runs the first local query without toasts, so page 0 opens with results for the
            // default values. The online page waits until it is first selected.
            searchConditions(viewList, false);

        }
    }

    /**
     * 根据条件数据生成条件视图,并把其中的输入控件加入viewList
     *
     * @param viewList  存放输入控件的集合
     * @param listDatas 原始数据
     * @return 生成的条件视图集合
     */
    private ArrayList<View> getConditionView(ArrayList<View> viewList, ArrayList<BasicConditionBean> listDatas) {
        // Returns one row per bean, in bean order, and adds the single visible input of each row
        // to the given list as a side effect.
        ArrayList<View> conditionViews = new ArrayList<View>();
        if (listDatas != null) {
            for (int i = 0; i < listDatas.size(); i++) {
                // Each row holds both a dropdown and a plain edit box; `conditionAtt` decides
                // which one is shown.
                View mView = layoutInflater.inflate(R.layout.layout_condition_data_item_view, null);
                conditionViews.add(mView);
                // The same tag object is set on both widgets, so whichever one is read reports the
                // bean's `sn` as its id. Marking the tag as must later also affects both widgets.
                ConditionTag tag = new ConditionTag();
                BasicConditionBean conditionBean = listDatas.get(i);
                int id = conditionBean.getSn();
                String title = conditionBean.getTitle();
                tag.setId(id);
                tag.setTitle(title);

                ListDropDownEditText view_drop_down_edit = (ListDropDownEditText) mView.findViewById(R.id.drop_down_edit);
                view_drop_down_edit.setView(view_drop_down_edit);
                view_drop_down_edit.setTag(tag);

                ClearEditText clearEditText = (ClearEditText) mView.findViewById(R.id.edit_text);
                clearEditText.setTag(tag);

                TextView tv_condition_title = (TextView) mView.findViewById(R.id.tv_condition_title);
                // Empty or null defaults both become "", so the dropdown shows the hint instead of
                // the default text.
                String strDefault = TextUtils.isEmpty(conditionBean.getStrDefault()) ? "" : conditionBean.getStrDefault();
                // The input limit is the longest item length, raised by 12 when it is under 10.
                // Items "AB" and "ABCDEFG" give 7 + 12 = 19, a 15-character item stays at 15, and
                // no items gives 12.
                int max_item_length = 0;//最大输入长度
                if (conditionBean.getArrItem() != null) {
                    for (String item : conditionBean.getArrItem()) {
                        if (item.length() > max_item_length) {
                            max_item_length = item.length();
                        }
                    }
                }
                if (max_item_length < 10) {
                    max_item_length += 12;
                }

                int conditionAtt = conditionBean.getConditionAtt();

                //如果是不可编辑的下拉框
                if ((conditionAtt & STDD_MF_COMBOX) == STDD_MF_COMBOX) {
                    clearEditText.setVisibility(View.GONE);
                    view_drop_down_edit.setVisibility(View.VISIBLE);
                    view_drop_down_edit.setEnableEdit(false);
                    view_drop_down_edit.setFilters(getInputFilter(max_item_length));
                    if (conditionBean.getArrItem() != null && conditionBean.getArrItem().size() > 0) {
                        view_drop_down_edit.setList(conditionBean.getArrItem());
                        if (!TextUtils.isEmpty(strDefault)) {
                            view_drop_down_edit.setText(strDefault);
                        } else {
                            view_drop_down_edit.setHint(SELECT_TIP);
                        }
                    } else {
                        view_drop_down_edit.setText(conditionBean.getStrDefault());
                    }
                } else if ((conditionAtt & STDD_MF_EDIT) == STDD_MF_EDIT) {//否则是需要手动输入的
                    view_drop_down_edit.setVisibility(View.GONE);
                    clearEditText.setVisibility(View.VISIBLE);
                    clearEditText.setText(conditionBean.getStrDefault() == null ? "" : conditionBean.getStrDefault());
                    clearEditText.setFilters(getInputFilter(max_item_length));
                } else if ((conditionAtt & STDD_MF_CBEDIT) == STDD_MF_CBEDIT) {//是可编辑的combox
                    clearEditText.setVisibility(View.GONE);
                    view_drop_down_edit.setVisibility(View.VISIBLE);
                    view_drop_down_edit.setEnableEdit(true);
                    view_drop_down_edit.setFilters(getInputFilter(max_item_length));
                    if (conditionBean.getArrItem() != null && conditionBean.getArrItem().size() > 0) {
                        view_drop_down_edit.setList(conditionBean.getArrItem());
                        if (!TextUtils.isEmpty(strDefault)) {
                            view_drop_down_edit.setText(strDefault);
                        } else {
                            view_drop_down_edit.setHint(SELECT_TIP);
                        }
                    } else {
                        view_drop_down_edit.setText(conditionBean.getStrDefault());
                    }
                }
                // A required field gets a "*" before its title and red title text, so "VIN" is
                // shown as "*VIN". The must flag on the tag makes saving and searching refuse
                // empty input.
                if ((conditionAtt & STDD_MF_MUSTSEL) == STDD_MF_MUSTSEL) {//是否必选
                    title = "*" + title;
                    tv_condition_title.setTextColor(mContext.getResources().getColor(R.color.red_500));
                    tag.setMust(true);
                }
                // Read-only disables both widgets and hides the clear icon, whichever one is
                // visible.
                if ((conditionAtt & STDD_MF_DISEDIT) == STDD_MF_DISEDIT) {//是否只读
                    clearEditText.setEnabled(false);
                    clearEditText.setClearIconVisible(false);
                    view_drop_down_edit.setEnableEdit(false);
                }
                // Only the shown widget is collected. When none of the three widget bits is set,
                // the choice rests on the dropdown's visibility from the layout.
                viewList.add(view_drop_down_edit.getVisibility() == View.VISIBLE ? view_drop_down_edit : clearEditText);
                tv_condition_title.setText(title);
                // Suggestions are wired only in search mode. The plain edit box gets a watcher
                // with no dropdown, which makes that watcher do nothing.
                if (!conditionDataUtils.isSaveType(subType)) {
                    view_drop_down_edit.addTextChangedListener(new MyTextWatcher(conditionBean.getSn(), view_drop_down_edit));
                    clearEditText.addTextChangedListener(new MyTextWatcher(conditionBean.getSn(), null));
                }
            }
        }

        return conditionViews;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // `currentPage` decides which page `searchConditions`, the Help button and Confirm work
        // on.
        currentPage = position;
        //第一次进入在线页面时自动查询
        if (position != 0 && isFirstIn) {
            searchConditions(viewListOnline, false);
            isFirstIn = false;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View view) {
        // The base handling runs first, then this fragment handles the click by mode and index.
        super.rightBottomClickEvent(clickIndex, view);

        // In save mode only index 0, Confirm, does anything.
        if (conditionDataUtils.isSaveType(subType)) {
            onSaveTypeBottomClick(clickIndex);
        } else {
            /*
             * 如果用户指定了帮助信息且没有反馈信息的话友好提示
             */
            switch (clickIndex) {
                // Help button. With nothing checked it shows the help text if there is one,
                // otherwise an "unselected" notice. With a row checked it shows that row's name,
                // date and remark.
                case 0:
                    //如果还是处于本地搜索界面
                    if (currentPage == 0) {
                        // -1 means no row is checked.
                        int localCheckPos = localDataSearchAdapter.getCheckItemPosition();
                        if (localCheckPos == -1 && !TextUtils.isEmpty(helpMsg)) {//如果未选择任何选项,但它有帮助的东西,直接显示帮助
                            messageDialogUtils.showOneButtonNoticeDialog(helpMsg, null);
                        } else if (localCheckPos == -1) {
                            messageDialogUtils.showOneButtonNoticeDialog(mContext.getString(R.string.common_unselect_any), null);
                        } else {
                            // The position indexes the adapter's current list, which may be the
                            // filtered one.
                            ConditionDataInfo conditionDataInfo = localDataSearchAdapter.getDatas().get(localCheckPos);
                            StringBuffer buffer = new StringBuffer();
                            buffer
                                    .append(mContext.getString(R.string.down_name_txt) + ":" + conditionDataInfo.getData_info() + "\n")
                                    .append(mContext.getString(R.string.onekeyfeedback_car_date) + ":" + conditionDataInfo.getDateFormat() + "\n")
                                    .append(mContext.getString(R.string.diagloghistory_inputContent) + ":" + conditionDataInfo.getRemark() + "\n");
                            messageDialogUtils.showOneButtonNoticeDialog(buffer.toString(), R.string.dialog_title_help, R.string.btn_confirm, true, null);
                        }
                    } else {//否则是在线查询界面
                        int onlineCheckPos = onlineDataSearchAdapter.getCheckItemPosition();
                        if (onlineCheckPos == -1 && !TextUtils.isEmpty(helpMsg)) {//如果未选择任何选项,但它有帮助的东西,直接显示帮助
                            messageDialogUtils.showOneButtonNoticeDialog(helpMsg, null);
                        } else if (onlineCheckPos == -1) {
                            messageDialogUtils.showOneButtonNoticeDialog(mContext.getString(R.string.common_unselect_any), null);
                        } else {
                            ConditionDataInfo conditionDataInfo = onlineDataSearchAdapter.getDatas().get(onlineCheckPos);
                            StringBuffer buffer = new StringBuffer();
                            buffer
                                    .append(mContext.getString(R.string.down_name_txt) + ":" + conditionDataInfo.getData_info() + "\n")
                                    .append(mContext.getString(R.string.onekeyfeedback_car_date) + ":" + conditionDataInfo.getDateFormat() + "\n")
                                    .append(mContext.getString(R.string.diagloghistory_inputContent) + ":" + conditionDataInfo.getRemark() + "\n");
                            messageDialogUtils.showOneButtonNoticeDialog(buffer.toString(), R.string.dialog_title_help, R.string.btn_confirm, true, null);
                        }
                    }

                    break;
                // Confirm button: sends the checked row back.
                case 1:
                    feedBackChoiceSearchItem();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 反馈当前用户在界面在选择的数据条目,如果没有选择的话给出提示,如果选择了的话下载下来
     */
    private void feedBackChoiceSearchItem() {
        // Uses the list shown on the current page and picks its first checked entry.
        ArrayList<ConditionDataInfo> listDatas = currentPage == 0 ? localDataSearchAdapter.getDatas() : onlineDataSearchAdapter.getDatas();
        ConditionDataInfo conditionDataInfo = null;
        if (listDatas != null && listDatas.size() > 0) {
            //计算出选中了哪条数据
            for (ConditionDataInfo dataInfo : listDatas) {
                if (dataInfo.isCheck()) {
                    conditionDataInfo = dataInfo;
                    break;
                }
            }
            if (conditionDataInfo == null) {
                NToast.shortToast(mContext, R.string.common_unselect_any);
            } else {
                if (currentPage == 0) {//查询本地数据
                    // Local case: the record is inserted into the local table again before
                    // feedback.
                    ConditionDataDao conditionDataDao = ConditionDataDao.getInstance(mContext);
                    conditionDataDao.insertConditionData(conditionDataInfo);
                    // For a command file, the local file path is fed back only if the file exists;
                    // otherwise a toast is shown and nothing is fed back. Other data types feed
                    // back `data_info` directly.
                    if (conditionDataInfo.isCmdFile()) {
                        String dataInfoFilePath = conditionDataInfo.getDataInfoFilePath(true);
                        if (new File(dataInfoFilePath).exists()) {
                            conditionDataUtils.feedBackSearchItem(conditionDataInfo.getDataInfoFilePath(true));
                        } else {
                            NToast.shortToast(mContext, R.string.onlineprograming_tip_filenull_downfail);
                        }
                    } else
                        conditionDataUtils.feedBackSearchItem(conditionDataInfo.getData_info());
                } else {//查询在线数据
                    //如果是下载文件
                    if (conditionDataInfo.isCmdFile()) {
                        // Online command file: downloaded by URL under its `data_info` name. The
                        // callback feeds back the returned path, and an empty path shows a failure
                        // toast.
                        conditionDataOnlinePresenter.downloadFile(conditionDataInfo.getDown_load_url(), conditionDataInfo.getData_info(), new ConditionDataOnlinePresenter.IDownLoadCallBack() {
                            @Override
                            public void onDownLoadResult(String filePathName) {
                                if (!TextUtils.isEmpty(filePathName)) {
                                    conditionDataUtils.feedBackSearchItem(filePathName);
                                } else {
                                    NToast.shortToast(mContext, R.string.down_state_3);
                                }
                            }
                        });
                    } else
                        conditionDataUtils.feedBackSearchItem(conditionDataInfo.getData_info());
                }
            }
        } else {
            // Reached when the shown list is null or empty.
            NToast.shortToast(mContext, R.string.not_found_condition_value_tip);
        }
    }


    /**
     * 保存类型底部点击事件
     *
     * @param clickIndex
     */
    private void onSaveTypeBottomClick(int clickIndex) {
        // Index 0 is the save-mode Confirm button.
        switch (clickIndex) {
            case 0:
                // Without a network the click is ignored with no message.
                if (!CommonUtils.isNetworkAvailable(mContext)) {
                    return;
                }
                //如果是cmd文件类型必须登录后才能上传
                if (conditionDataUtils.isCmdFile(dataType)) {
                    //首先判断磁盘空间是否能够保存文件
                    if (FileUtils.getAvailableSDCardSize() <= 20) {
                        NToast.shortToast(mContext, R.string.txt_less_storage_space);
                    } else {
                        //然后判断是否已经登录
                        boolean islogin = LoginTools.isLogin(mContext, 1);
                        if (islogin) {
                            saveConditionData();
                        }
                    }
                } else {
                    saveConditionData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存条件数据
     */
    private void saveConditionData() {
        // `fileName` collects "_value" parts. `originalFileName` ends up holding only the
        // extension taken from `cmdData`.
        String fileName = "";
        String originalFileName = "";
        //以备注字段作为文件名的一部分名称
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            String text = ((EditText) view).getText().toString();
            ConditionTag conditionTag = (ConditionTag) view.getTag();
            //如果是必填项却没有输入
            if (isConditionEmpty(text) && conditionTag.isMust) {
                NToast.shortToast(mContext, mContext.getString(R.string.not_empty, conditionTag.getTitle()));
                return;
            } else {
                // Any dropdown, required or not, that has no text and no selected item also stops
                // the save.
                if (view instanceof ListDropDownEditText) {//如果是可编辑下拉框
                    //如果值没有输入以及下拉框没有选择,提示无效
                    if (isConditionEmpty(text)) {
                        int selectedItemPostion = ((ListDropDownEditText) view).getSelectItemPostion();
                        if (selectedItemPostion == -1) {
                            NToast.shortToast(mContext, mContext.getString(R.string.not_empty, conditionTag.getTitle()));
                            return;
                        }
                    }
                }
                // The text in the file name field is only logged. Only the extension of `cmdData`
                // is kept, e.g. ".ggp" from "/dir/log.ggp", and `continue` keeps it out of the
                // condition values.
                if (conditionTag.getId() == TAG_FILENAME) {
                    NLog.i("condition_data", "诊断给的文件名:" + text);
                    String endString = cmdData.substring(cmdData.lastIndexOf("."));
                    originalFileName = endString;
                    continue;
                } else if (conditionTag.getId() == TAG_REMARK) {//如果是备注则不能有非法的字符
                    if (!TextUtils.isEmpty(text)) {
                        if (MyTools.isValidFileName(text)) {
                            conditionDataInfo.setRemark(text);
                        } else {
                            NToast.shortToast(mContext, mContext.getString(R.string.invalid_rename) + " :" + text, Gravity.CENTER);
                            return;
                        }
                    }
                } else {
                    //如果是文件类型则文件名不能有非法的字符
                    if (conditionDataUtils.isCmdFile(dataType) && !TextUtils.isEmpty(text)) {
                        if (!MyTools.isValidFileName(text)) {
                            NToast.shortToast(mContext, mContext.getString(R.string.invalid_rename) + " :" + text, Gravity.CENTER);
                            return;
                        } else {
                            fileName += "_" + text;
                        }
                    }
                    // Each condition value, including an empty one, is stored under its id.
                    conditionDataInfo.setConditionInfo(conditionTag.getId(), text);
                }
            }
        }


        // One time value feeds both the record's create time and the file name stamp.
        long currentTimeMillis = System.currentTimeMillis();
        // Stored in whole seconds as a string, e.g. 123456789012 ms becomes "123456789".
        String create_time = (currentTimeMillis / 1000L) + "";
        conditionDataInfo.setCreate_time(create_time);

        // The final name is base + "_values" + "_remark" + "_" + yyyyMMddHHmmss + extension, e.g.
        // "log_A_B_note_<stamp>.ggp" for values A and B and remark "note".
        if (conditionDataUtils.isCmdFile(dataType)) {//以备注作为文件的一部分名称
            if (!TextUtils.isEmpty(conditionDataInfo.getRemark())) {
                fileName += "_" + conditionDataInfo.getRemark();
            }
            //加上结尾的时间
            String dateString = Tools.getDate(currentTimeMillis, "yyyyMMddHHmmss");
            fileName += "_" + dateString;

            //本地主目录
            File localFile = new File(ConditionDataDao.getConditionFilePath(mPackageID, true));
            if (!localFile.exists()) {
                localFile.mkdirs();
            }
            fileName = orignalFileName + fileName + originalFileName;
            NLog.i("condition_data", "最终保存的文件名:" + fileName);
            conditionDataInfo.setData_info(fileName);
            // The file is copied to the local folder before upload. Only a successful copy leads
            // to upload.
            if (conditionDataUtils.copyFile(cmdData, conditionDataInfo.getDataInfoFilePath(true))) {
                NLog.i("condition_data", "文件拷贝成功~");
                //调用上传
                conditionDataOnlinePresenter.uploadConditionData(conditionDataInfo, new ConditionDataOnlinePresenter.IUploadCallBack() {
                    @Override
                    public void onUploadResult(boolean isUploadSuccess) {
                        // The record is stored locally and feedback 1 is sent whatever the upload
                        // result; the result is kept in the record's upload flag.
                        conditionDataInfo.setUpload(isUploadSuccess);
                        ConditionDataDao conditionDataDao = ConditionDataDao.getInstance(mContext);
                        conditionDataDao.insertConditionData(conditionDataInfo);
                        conditionDataUtils.feedBackCmd(1);
                    }
                });
            } else {//拷贝文件失败
                // When the copy fails, a toast shows the built name, and there is no upload,
                // storage or feedback.
                NLog.e("condition_data", "文件拷贝失败~");
                NToast.longToast(mContext, mContext.getString(R.string.invalid_rename) + " :" + fileName, Gravity.CENTER);
            }
        } else {
            //调用上传
            conditionDataOnlinePresenter.uploadConditionData(conditionDataInfo, new ConditionDataOnlinePresenter.IUploadCallBack() {
                @Override
                public void onUploadResult(boolean isUploadSuccess) {
                    conditionDataInfo.setUpload(isUploadSuccess);
                    ConditionDataDao conditionDataDao = ConditionDataDao.getInstance(mContext);
                    conditionDataDao.insertConditionData(conditionDataInfo);
                    conditionDataUtils.feedBackCmd(1);
                }
            });
        }
    }

    /**
     * Input counts as empty when it is null, has zero length, or equals the select hint text.
     */
    private boolean isConditionEmpty(String text) {
        if (SELECT_TIP.equals(text) || TextUtils.isEmpty(text)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed here and send feedback 0 instead of closing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//如果按的是返回键,把返回键交给本界面处理
            conditionDataUtils.feedBackCmd(0);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 用户点击搜索按钮触发，用户输入的条件直接进行从后台取数据
     */
    private void searchConditions(ArrayList<View> viewList) {
        // Button searches report missing required values with toasts.
        boolean isShowTost = true;
        searchConditions(viewList, isShowTost);
    }

    /**
     * 是否提示用户条件为空的消息
     *
     * @param viewList
     * @param isShowTost
     */
    private void searchConditions(ArrayList<View> viewList, boolean isShowTost) {
        // Rebuilds the condition list from scratch on each call, so values from an earlier search
        // never leak into the next one.
        conditionDataBeanList.clear();
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            String text = ((EditText) view).getText().toString().trim();
            ConditionTag conditionTag = (ConditionTag) view.getTag();
            //如果是必填项却没有输入
            if (isConditionEmpty(text) && conditionTag.isMust) {
                if (isShowTost) {
                    NToast.shortToast(mContext, mContext.getString(R.string.not_empty, conditionTag.getTitle()));
                }
                LoadDialog.dismiss(mContext);
                list_PullToRefreshListView_online.onRefreshComplete();
                return;
            } else {
                if (view instanceof ListDropDownEditText) {//如果是可编辑下拉框
                    //如果值没有输入以及下拉框没有选择,提示无效
                    if (isConditionEmpty(text)) {
                        int selectedItemPostion = ((ListDropDownEditText) view).getSelectItemPostion();
                        if (selectedItemPostion == -1) {
                            if (isShowTost) {
                                NToast.shortToast(mContext, mContext.getString(R.string.not_empty, conditionTag.getTitle()));
                            }
                            LoadDialog.dismiss(mContext);
                            list_PullToRefreshListView_online.onRefreshComplete();
                            return;
                        }
                    }
                }
                // The file name and remark fields never become query conditions.
                if (conditionTag.getId() != TAG_FILENAME && conditionTag.getId() != TAG_REMARK) {
                    ConditionDataBean conditionDataBean = new ConditionDataBean();
                    conditionDataBean.setId(conditionTag.getId());
                    conditionDataBean.setValue(text);
                    conditionDataBeanList.add(conditionDataBean);
                }
            }
        }
        //如果有条件就按条件查询当前页面的数据
        if (conditionDataBeanList.size() > 0) {
            if (currentPage == 0) {
                getLocalData();
            } else {
                getOnlineData();
            }
        } else {//否则按输入内容过滤已有数据或重新查询
            //如果是本地搜索
            if (currentPage == 0) {
                String input = edit_condition_local_input.getText().toString().trim();
                if (!TextUtils.isEmpty(input) && local_conditionData_search_datas.size() > 0) {//如果有输入数据且不是第一次的话那么就过滤
                    searchCurrentData(input, local_conditionData_search_datas, localDataSearchAdapter);
                } else {
                    getLocalData();
                }
            } else {//否则是在线搜索时候
                String input = edit_condition_online_input.getText().toString().trim();
                if (!TextUtils.isEmpty(input) && online_conditionData_search_datas.size() > 0) {//如果有输入数据且不是第一次的话那么就过滤
                    // No network call happens on this path, so the loading dialog and the pull
                    // gesture have to be closed here.
                    LoadDialog.dismiss(mContext);
                    list_PullToRefreshListView_online.onRefreshComplete();
                    searchCurrentData(input, online_conditionData_search_datas, onlineDataSearchAdapter);
                } else {
                    getOnlineData();
                }
            }
        }
    }

    /**
     * 从本地中根据条件查询本地的数据
     */
    private void getLocalData() {
        // Queries the local table by package ID, function type and the current condition list.
        conditionDataUtils.getDataInfo(mPackageID, functionType, conditionDataBeanList, new ConditionDataUtils.IGetDataInfoCallBack() {

            @Override
            public void onResult(Object object) {
                // Replaces the result list with the one from the callback. The full list is then
                // shown and narrowed again by any filter text, and an empty result shows a toast.
                local_conditionData_search_datas = (ArrayList<ConditionDataInfo>) object;
                localDataSearchAdapter.setData(local_conditionData_search_datas);
                NLog.i("condition_data", "查询结果:" + local_conditionData_search_datas.size());
                String input = edit_condition_local_input.getText().toString().trim();
                if (!TextUtils.isEmpty(input) && local_conditionData_search_datas.size() > 0) {//如果有输入数据且不是第一次的话那么就过滤
                    searchCurrentData(input, local_conditionData_search_datas, localDataSearchAdapter);
                }
                if (local_conditionData_search_datas.size() == 0) {
                    NToast.shortToast(mContext, R.string.not_found_condition_value_tip);
                }
            }

        });
    }

    /**
     * 在线查找服务器的数据
     */
    private void getOnlineData() {

        //网络不可用时直接返回
        if (!isNetworkAvailable())
            return;
        // The filter text is captured before the request, so the callback filters by what was
        // typed when the search started.
        final String input = edit_condition_online_input.getText().toString().trim();

        conditionDataOnlinePresenter.getOnlineConditionData(mPackageID, functionType, m_SearchPage, SEARCH_SIZE, conditionDataBeanList, new ConditionDataOnlinePresenter.ISearchCallBack() {

            @Override
            public void onSearchResult(ConditionDataResponse result) {
                // Ignores results that arrive after the fragment is detached.
                if (!isAdded()) {
                    return;
                }
                // The dialog and pull gesture are closed first, on every result including null or
                // empty ones.
                LoadDialog.dismiss(mContext);
                list_PullToRefreshListView_online.onRefreshComplete();
                if (result != null) {
                    if (result.getData() != null) {
                        if (result.getData().size() > 0) {
                            // A pull-down refresh replaces the shown rows; other searches pass the
                            // new rows to `refreshData` together with whether filter text is set.
                            if (isOnlineRefreshNew)
                                onlineDataSearchAdapter.setData((ArrayList<ConditionDataInfo>) result.getData());
                            else
                                onlineDataSearchAdapter.refreshData((ArrayList<ConditionDataInfo>) result.getData(), !TextUtils.isEmpty(input));
                            // Keeps the result field pointing at the adapter's list, so later
                            // filters work on everything loaded so far.
                            online_conditionData_search_datas = onlineDataSearchAdapter.getDatas();
                            // The next page is computed from the loaded count: 120 rows gives page
                            // 3, 50 gives 2, and 49 gives 1. Empty results leave it unchanged.
                            m_SearchPage = online_conditionData_search_datas.size() / SEARCH_SIZE + 1;
                            NLog.i("condition_data", "没有输入数据在线查询结果:" + online_conditionData_search_datas.size());

                            if (!TextUtils.isEmpty(input) && online_conditionData_search_datas.size() > 0) {//如果有输入数据且不是第一次的话那么就过滤
                                searchCurrentData(input, online_conditionData_search_datas, onlineDataSearchAdapter);
                            }
                        }
                    }
                }
                // Reset after every result, so only the search that follows a pull-down replaces
                // the list.
                isOnlineRefreshNew = false;
            }
        });
    }

    /**
     * 说明:实时过滤用户的输入
     */
    private void searchCurrentData(String input, ArrayList<ConditionDataInfo> datasources, DataSearchAdapter adapter) {
        // Builds a new list, so the source results stay whole and the filter can be cleared.
        ArrayList<ConditionDataInfo> list = new ArrayList<>();
        for (ConditionDataInfo conditionDataInfo : datasources) {
            if (conditionDataInfo.isFitInput(input)) {
                list.add(conditionDataInfo);
            }
        }
        adapter.setData(list);
        NLog.i("condition_data", "已有数据输入条件:" + input + " 查询到:" + list.size());
    }

    /**
     * 检查网络是否正常
     *
     * @return
     */
    private boolean isNetworkAvailable() {
        // When offline, this closes the dialog and the pull gesture and returns false. The toast
        // is skipped when `MyTools.isFastClick` reports a repeated call.
        if (!CommonUtils.isNetworkConnected(mContext)) {
            LoadDialog.dismiss(mContext);
            list_PullToRefreshListView_online.onRefreshComplete();
            if (!MyTools.isFastClick(2000L, 4743)) {
                NToast.shortToast(mContext, mContext.getString(R.string.network));
            }
            return false;
        }
        return true;
    }


    /**
     * 字符过滤器
     *
     * @return
     */
    private InputFilter[] getInputFilter(int maxLength) {
        // One filter instance built with the given maximum length.
        InputFilter[] filter = {new InputFilteChar(mContext, maxLength, "")};
        return filter;
    }

    /**
     * Fills a dropdown with suggested values for its condition as the user types, from the local
     * table on page 0 or from an online query otherwise.
     */
    class MyTextWatcher implements TextWatcher {
        private int id;
        private ListDropDownEditText listDropDownEditText;

        public MyTextWatcher(int id, ListDropDownEditText listDropDownEditText) {
            this.id = id;
            this.listDropDownEditText = listDropDownEditText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Watchers made without a dropdown, i.e. those on plain edit boxes, do nothing.
            if (listDropDownEditText != null) {
                String inputData = s.toString().trim();
                if (!TextUtils.isEmpty(inputData)) {
                    //如果是本地
                    if (currentPage == 0) {
                        conditionDataUtils.getConditionKeys(mPackageID, functionType, id, inputData, new ConditionDataUtils.IGetDataInfoCallBack() {

                            @Override
                            public void onResult(Object object) {
                                ArrayList<String> listKeyData = (ArrayList<String>) object;
                                listDropDownEditText.refreshData(listKeyData);
                                if (listKeyData.size() > 0) {
                                    Drawable darwable = mContext.getResources().getDrawable(R.drawable.mt_arrow_down);
                                    darwable.setBounds(0, 0, darwable.getMinimumWidth(), darwable.getMinimumHeight());
                                    listDropDownEditText.setCompoundDrawables(null, null, darwable, null);
                                } else {
                                    listDropDownEditText.setCompoundDrawables(null, null, null, null);
                                }
                                searchConditions(viewList, false);
                            }

                        });
                    } else {//如果是在线
                        // Online: one query of page 1, with this field's text as the only
                        // condition and at most 50 rows.
                        ArrayList<ConditionDataBean> conditionDataBeanList = new ArrayList<ConditionDataBean>();
                        ConditionDataBean conditionDataBean = new ConditionDataBean();
                        conditionDataBean.setValue(inputData);
                        conditionDataBean.setId(id);
                        conditionDataBeanList.add(conditionDataBean);

                        conditionDataOnlinePresenter.getOnlineConditionData(mPackageID, functionType, 1, SEARCH_SIZE, conditionDataBeanList, new ConditionDataOnlinePresenter.ISearchCallBack() {

                            @Override
                            public void onSearchResult(ConditionDataResponse result) {
                                if (!isAdded()) {
                                    return;
                                }

                                // Collects this field's values from the results in order, skipping
                                // duplicates, e.g. rows with values A, B, A give [A, B].
                                ArrayList<String> listKeyData = new ArrayList<>();
                                if (result != null && result.getData() != null && result.getData().size() > 0) {
                                    for (ConditionDataInfo conditionDataInfo : result.getData()) {
                                        if (!listKeyData.contains(conditionDataInfo.getConditionInfo(id))) {
                                            listKeyData.add(conditionDataInfo.getConditionInfo(id));
                                        }
                                    }

                                    listDropDownEditText.refreshData(listKeyData);
                                    if (listKeyData.size() > 0) {
                                        Drawable darwable = mContext.getResources().getDrawable(R.drawable.mt_arrow_down);
                                        darwable.setBounds(0, 0, darwable.getMinimumWidth(), darwable.getMinimumHeight());
                                        listDropDownEditText.setCompoundDrawables(null, null, darwable, null);
                                    } else {
                                        listDropDownEditText.setCompoundDrawables(null, null, null, null);
                                    }
                                } else {
                                    // With no results, the suggestions are cleared and the arrow
                                    // is removed.
                                    listDropDownEditText.refreshData(listKeyData);
                                    listDropDownEditText.setCompoundDrawables(null, null, null, null);
                                }
                            }

                        });
                    }

                } else {
                    //如果为空了那么右侧图标不再需要显示
                    listDropDownEditText.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    /**
     * Tag set on each input widget. `id` is the bean's `sn`, or the file name or remark marker;
     * `title` is used in "must not be empty" toasts; `isMust` marks required fields.
     */
    public class ConditionTag {
        private int id;
        private String title = "";
        private boolean isMust = false;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isMust() {
            return isMust;
        }

        public void setMust(boolean isMust) {
            this.isMust = isMust;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the page is paused.
        CommonUtils.hideKeyboard(getActivity());
    }

}
