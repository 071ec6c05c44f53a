/*
 * Drives a diagnostic screen that shows the vehicle's systems two ways: as a topology drawing
 * (SysListTopoView) and as an expandable fault-code list, switched by radio tabs over a pager that
 * cannot be swiped. System beans come from the SysListTopViewUtils singleton. getTopoViewSysInfo
 * splits them into root systems and groups keyed by color type, and refreshTopoViewtData rebuilds
 * those groups and repaints both pages. The phase in dataStatus (select, scanning, DTC-end,
 * scan-end) decides which bottom buttons, checkboxes and progress bar show, and whether taps may
 * send commands. User actions become byte payloads sent through the diagnose callback, or they
 * open reports, diagnostic plans, search pages or the right-hand DTC drawer. onActivityCreated
 * must build the data snapshot, groups and root bean before initViews, because the topo view is
 * constructed from those objects.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStateCodePagerAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusCodeListAdapter;
import com.renvenix.x431pro.activity.diagnose.view.SysListTopoView;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.BtnUtil;
import com.renvenix.x431pro.module.codeAssist.model.IdentifixUtils;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpUtil;
import com.renvenix.x431pro.module.matco.MatcoDatabaseUtil;
import com.renvenix.x431pro.module.search.BaiduSearchQrCodeUtil;
import com.renvenix.x431pro.module.search.WebSearchUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.WaterMarkUtil;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.evnodex.eventbus.CommonEvent;
import com.evnodex.module.report.offline.OfflineReportActivity;
import com.evnodex.module.report.utils.TCarReportUtils;
import com.evnodex.widget.TCarProgressBar;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements OnActivityResultListenter so that onFragmentResult receives the result of the
 * code-assist request started with REQUESTCODE_SCAN_VIN.
 */
public class SysListTopViewFragment extends BaseDiagnoseFragment implements OnActivityResultListenter {
    /**
     * Maps a system's scan status to the ARGB fill color the topo view is given. Filled by
     * initColor during onAttach.
     */
    private HashMap<Integer, Integer> mapSystemScanStatus2Color = new LinkedHashMap<>();
    /**
     * Maps a system's color type (1 to 12) to a color. The same color type is the grouping key of
     * mapLine2ArrSys.
     */
    private HashMap<Integer, Integer> mapColorType2Color = new LinkedHashMap<>();
    /**
     * Root systems. getTopoViewSysInfo clears and refills this list in place, so it stays the same
     * instance that was handed to the SysListTopoView constructor.
     */
    private ArrayList<BasicSysListTopSystemInfoBean> arrRootSys = new ArrayList<>();
    private HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>> mapLine2ArrSys;
    /**
     * Bean list obtained from SysListTopViewUtils. Choice flags set on these beans here are set on
     * the same objects the list adapter and topo view read.
     */
    private ArrayList<BasicSysListTopSystemInfoBean> arrSystemInfo;
    private FrameLayout fl_menu_topo;
    private RadioGroup tabs;
    private CheckBox cb_list_all_select;
    private RelativeLayout rl_sys_list_head;
    private LayoutInflater inflate;
    private View topoView;
    private View sysListView;
    private SysListTopoView sysListTopoView;
    private BasicSysListTopSystemInfoBean rootSysList;
    private ExpandableListView mListView;
    private MyViewPager myViewPager;
    /**
     * Current UI phase, one of the SysListTopViewUtils UIShowType values. Starts from the
     * "dataType" argument and defaults to the select phase when that key is absent.
     */
    private int dataStatus;
    /**
     * Set when onEnterSystemBtnClick sends a system entry. While set, the scan progress bar stays
     * hidden until the DTC-end phase clears it in showOrHideAllCheckBoxAndProgress.
     */
    private boolean mSystemBtnClick;
    /**
     * Bit mask of the scan buttons the module offers, tested by NeedShowBtn.
     */
    private int scanModuleButtonType;
    private SystemStatusCodeListAdapter mSystemStatusErrCodeAdapter;
    private List<View> pagerViews = new ArrayList<View>();
    /**
     * Report timestamp, set when the input dialog opens with type 0 and then put into the report
     * bundles.
     */
    private String date;
    private TCarProgressBar progressbarGraduation;
    /**
     * Read from the enable_show_topo_view preference. When false, the topo tab is hidden and the
     * list page is forced, as in portrait.
     */
    private boolean bShowTopoView = true;
    private ReportInputDialogManager reportInputDialogManager;
    /**
     * Request code passed to the code-assist flow. onFragmentResult acts only on results carrying
     * it.
     */
    private final int REQUESTCODE_SCAN_VIN = 4898;
    /**
     * Maps a bottom button index to its label string id. doSthForBottom fills it in the same order
     * as initBottomView, so rightBottomClickEvent can recover the action from a click index.
     */
    private HashMap<Integer, Integer> mapPos2FuncStrID = new HashMap<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_sys_list_show, container, false);
        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataStatus = bundle.getInt("dataType", SysListTopViewUtils.UIShowType_SelectItem);
        }
        initColor();
    }

    @Override
    public String getMainTitle() {
        return getString(R.string.fragment_title_topoview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for CommonEvent delivery to receiveEvent; onDestroy unregisters.
        org.simple.eventbus.EventBus.getDefault().register(this);
        getCallBack().setOnDataUpdateListener(this);
        resetRightVisible(PRINT_BUTTON, false);
        inflate = LayoutInflater.from(mContext);
        bShowTopoView = PreferencesManager.getInstance(getActivity()).get("enable_show_topo_view", true);
        // Snapshot of the shared bean list and the button mask, taken before grouping and view
        // setup use them.
        arrSystemInfo = SysListTopViewUtils.getInstance().getArrSysListTopSystemInfo();
        scanModuleButtonType = SysListTopViewUtils.getInstance().getScanModuleButtonType();
        // Must run before initViews, which builds the topo view from arrRootSys and this map.
        // initOBDItem must likewise run first, because the topo view also takes rootSysList.
        mapLine2ArrSys = getTopoViewSysInfo();
        initOBDItem();
        initViews();
        // Starts on the topology page (index 0). The check below may move to the list page (index
        // 1).
        myViewPager.setCurrentItem(0);
        // In portrait, or with the topo view disabled, the list page is shown, rb_list is checked
        // and the topo tab is hidden entirely.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT // 竖屏
                || !bShowTopoView) {
            if (myViewPager.getCurrentItem() == 0) {
                myViewPager.setCurrentItem(1);
                RadioButton rb_list = mContentView.findViewById(R.id.rb_list);
                rb_list.setChecked(true);
                showOrHideAllCheckBoxAndProgress(true);
            }
            mContentView.findViewById(R.id.rb_top).setVisibility(View.GONE);
        } else {
            mContentView.findViewById(R.id.rb_top).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The progress bar starts hidden; showOrHideAllCheckBoxAndProgress decides later when it
     * appears.
     */
    private void setAttributesData2Progressbar() {
        progressbarGraduation.setVisibility(View.GONE);
    }

    @Override
    public void refreshTopoViewtData(int dataType) {
        if (dataStatus != dataType) {
            dataStatus = dataType;
            showBottomBtnByStatus();
        }

        if (dataStatus == SysListTopViewUtils.UIShowType_CurrScanning) {
            // Whole-number percent from the current scan index. For example, system 3 of 12 gives
            // 3 * 100 / 12 = 25.
            progressbarGraduation.setProgress(SysListTopViewUtils.getInstance().getCurrScanSn()
                    * 100 / SysListTopViewUtils.getInstance().getSumScanSystemNumber());
        }

        // The topo view's scanning timer runs during the scanning phase and stops once DTC-end is
        // reported. Other phases leave it as it was.
        if (dataStatus == SysListTopViewUtils.UIShowType_CurrScanning)
            sysListTopoView.startScanningTimer();
        else if (dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND)
            sysListTopoView.stopScanningTimer();

        // Choice marks on the drawing appear only in the select phase.
        sysListTopoView.setShowChoice(dataStatus == SysListTopViewUtils.UIShowType_SelectItem);
        // Re-read from the singleton before regrouping, so the list and drawing reflect the latest
        // scan results.
        arrSystemInfo = SysListTopViewUtils.getInstance().getArrSysListTopSystemInfo();
        mapLine2ArrSys = getTopoViewSysInfo();
        showOrHideAllCheckBoxAndProgress(true);
        setDataToRefresh();
    }

    /**
     * A button shows only if every bit of btnType is set in the mask. With mask 0b0110, btnType
     * 0b0100 gives 0b0100 and passes, but btnType 0b1100 also gives 0b0100 and fails.
     */
    private boolean NeedShowBtn(int btnType) {
        return (scanModuleButtonType & btnType) == btnType;
    }

    /**
     * Same all-bits test as NeedShowBtn, but against the mask SysListTopViewUtils reports for the
     * scan-end phase.
     */
    private boolean NeedShowBtnScanEnd(int btnType) {
        return (SysListTopViewUtils.getInstance().getScanedBtnType() & btnType) == btnType;
    }

    /**
     * Sorts a copy, so arrSystemInfo keeps its own order for grouping and selection. The order is
     * ascending scan status. Collections.sort is stable, so systems with equal status keep their
     * original relative order.
     */
    private ArrayList<BasicSystemStatusBean> getListViewData() {
        ArrayList<BasicSystemStatusBean> ret = new ArrayList<>();
        ArrayList<BasicSysListTopSystemInfoBean> list = new ArrayList<>();
        for (BasicSysListTopSystemInfoBean basicSysListTopSystemInfoBean : arrSystemInfo) {
            list.add(basicSysListTopSystemInfoBean);
        }
        Collections.sort(list, new SortRuleCollator());
        for (BasicSysListTopSystemInfoBean basicSysListTopSystemInfoBean : list) {
            ret.add(basicSysListTopSystemInfoBean);
        }
        return ret;
    }


    /**
     * Recomputes the all-selected state, pushes the root list and the new groups to the topo view,
     * then re-sorts and reloads the list adapter. The adapter shows checkboxes only in the select
     * phase.
     */
    private void setDataToRefresh() {
        checkDataIsAllChoice();
        sysListTopoView.setUpdateData(arrRootSys, mapLine2ArrSys);
        ArrayList<BasicSystemStatusBean> list = getListViewData();
        mSystemStatusErrCodeAdapter.setShowCheckBox(dataStatus == SysListTopViewUtils.UIShowType_SelectItem);
        mSystemStatusErrCodeAdapter.updateList(list);
    }


    /**
     * Both maps are cleared first, so repeated attaches do not leave stale entries. The status
     * colors carry a full alpha byte, and not-scanned systems use the white color resource.
     */
    private void initColor() {
        mapColorType2Color.clear();
        mapColorType2Color.put(1, 0xD81515);
        mapColorType2Color.put(2, 0x2775C0);
        mapColorType2Color.put(3, 0x1FAC61);
        mapColorType2Color.put(4, 0xED9100);
        mapColorType2Color.put(5, 0x19C1BF);
        mapColorType2Color.put(6, 0x95B70E);
        mapColorType2Color.put(7, 0x9B41B5);
        mapColorType2Color.put(8, 0xB0754E);
        mapColorType2Color.put(9, 0xC921AF);
        mapColorType2Color.put(10, 0xDDD615);
        mapColorType2Color.put(11, 0xFF5384);
        mapColorType2Color.put(12, 0x2B6B31);
        mapSystemScanStatus2Color.clear();
        mapSystemScanStatus2Color.put(BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN, getResources().getColor(R.color.white));
        mapSystemScanStatus2Color.put(BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL, 0xFF1FAC61);
        mapSystemScanStatus2Color.put(BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL, 0xFFD81515);
        mapSystemScanStatus2Color.put(BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP, 0xFFAEAEAE);
        mapSystemScanStatus2Color.put(BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC, 0xFF0000FF);
    }

    /**
     * Creates the synthetic OBD root drawn at the top of the topology. Its choice flag mirrors
     * whether every system is chosen (see checkDataIsAllChoice), and choiceItem uses its
     * abbreviation to skip it.
     */
    private void initOBDItem() {
        rootSysList = new BasicSysListTopSystemInfoBean();
        rootSysList.setAbbrSystem("");
    }

    /**
     * Root beans go to arrRootSys; every other bean is appended to the group for its color type,
     * keeping list order within each group. For example, A(root), B(type 2), C(type 2), D(type 5)
     * give arrRootSys [A] and the map {2:[B,C], 5:[D]}. An empty arrSystemInfo yields an empty map
     * and an empty root list.
     */
    private HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>> getTopoViewSysInfo() {
        HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>> map = new HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>>();
        arrRootSys.clear();
        for (int i = 0; i < arrSystemInfo.size(); ++i) {
            if (arrSystemInfo.get(i).isRoot()) {
                arrRootSys.add(arrSystemInfo.get(i));
                continue;
            }

            int colorType = arrSystemInfo.get(i).getColorType();
            if (map.containsKey(colorType)) {
                map.get(colorType).add(arrSystemInfo.get(i));
            } else {
                ArrayList<BasicSysListTopSystemInfoBean> arr = new ArrayList<BasicSysListTopSystemInfoBean>();
                arr.add(arrSystemInfo.get(i));
                map.put(colorType, arr);
            }
        }
        return map;
    }

    /**
     * Adds one tab per title from SysListTopViewUtils and makes rb_top show page 0 and rb_list
     * show page 1. It also creates the two pager pages; topoView and sysListView must exist before
     * initViews looks up their children.
     */
    private void initTabs() {
        tabs = (RadioGroup) getActivity().findViewById(R.id.tabs);
        ArrayList<String> listTitle = SysListTopViewUtils.getInstance().getArrTitle();
        int nSize = listTitle.size();
        for (int i = 0; i < nSize; ++i) {
            TextView tv = new TextView(mContext);
            tv.setText(listTitle.get(i));
            tv.setBackgroundResource(R.drawable.selector_systemstate_tab_left);
            tv.setTextAppearance(mContext, R.style.diagSystemStateTab);
            int dp10 = (int) mContext.getResources().getDimension(R.dimen.dp_10);
            tv.setPadding(dp10, 0, dp10, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tv.setMinWidth((int) CommonUtils.dpToPixel(120, mContext));
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(lp);
            // Inserted at i + 2, so the added tabs follow the first two children of the group in
            // title order.
            tabs.addView(tv, i + 2);
            final String title = listTitle.get(i);
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tabs act only in the select or scan-end phase. A tap then sends an empty
                    // payload under "82".
                    if (dataStatus == SysListTopViewUtils.UIShowType_SelectItem
                            || dataStatus == SysListTopViewUtils.UIShowType_ScannEnd) {
                        byte[] data = {};
                        SysListTopViewFragment.this.getCallBack().SendByteDataFeedbackMessage("82", data);
                    }
                }
            });
        }
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // On the topo page the list checkbox and progress bar are hidden (bShow false).
                // The choice state is re-synced before the drawing is repainted.
                if (checkedId == R.id.rb_top) {
                    if (myViewPager.getCurrentItem() != 0) {
                        myViewPager.setCurrentItem(0);
                    }
                    showOrHideAllCheckBoxAndProgress(false);
                    checkDataIsAllChoice();
                    sysListTopoView.invalidate();
                } else if (checkedId == R.id.rb_list) {
                    if (myViewPager.getCurrentItem() != 1) {
                        myViewPager.setCurrentItem(1);
                    }
                    showOrHideAllCheckBoxAndProgress(true);
                    checkDataIsAllChoice();
                    mSystemStatusErrCodeAdapter.notifyDataSetChanged();
                }
            }
        });

        myViewPager = (MyViewPager) getActivity().findViewById(R.id.viewPager);
        // Swiping is disabled, so the page changes only through the radio tabs.
        myViewPager.setScrollable(false);
        topoView = inflate.inflate(R.layout.fragment_sys_list_top_view, null);
        sysListView = inflate.inflate(R.layout.layout_systemstatecode_list, null);
        pagerViews.clear();
        pagerViews.add(topoView);
        pagerViews.add(sysListView);
        SystemStateCodePagerAdapter mPagerAdapter = new SystemStateCodePagerAdapter(mContext, pagerViews);
        myViewPager.setAdapter(mPagerAdapter);
        // The offscreen limit equals the page count (2), so neither page is destroyed while the
        // other is showing.
        myViewPager.setOffscreenPageLimit(pagerViews.size());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode,
                                 Intent data) {
        // vin stays empty unless the result is RESULT_OK with a "result" extra. Only a non-empty
        // VIN is stored in the code-assist helper.
        if (requestCode == REQUESTCODE_SCAN_VIN) {
            String vin = "";
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    vin = extras.getString("result");
                }
            }

            if (!MyTools.isEmpty(vin)) {
                IdentifixUtils.getInstance(mContext).setVinInfo(vin);
            }
        }
    }

    /**
     * Returns the fault at childPosition of the first system whose ID matches, or null when no
     * system matches. childPosition must be a valid index into that system's fault list.
     */
    private BasicFaultCodeBean getDTCBySysIDandPos(String sysID, int childPosition) {
        for (BasicSysListTopSystemInfoBean sysBean : arrSystemInfo) {
            if (sysBean.getSystemID().equals(sysID)) {
                return sysBean.getSystemFaultCodeBean().get(childPosition);
            }
        }
        return null;
    }

    /**
     * Does nothing when the system ID is not found. Otherwise it passes the fault's title and
     * context to the code-assist screen under REQUESTCODE_SCAN_VIN.
     */
    public void onSubItemCodeAssistBtnClick(String sysID, int childPosition) {
        BasicFaultCodeBean faultBean = getDTCBySysIDandPos(sysID, childPosition);
        if (faultBean != null) {
            IdentifixUtils.getInstance(mContext).gotoCodeAssist(this.getActivity(),
                    REQUESTCODE_SCAN_VIN, faultBean.getTitle(), faultBean.getContext());
        }
    }

    /**
     * Builds the search text only when the list adapter reports a selected item (first index above
     * -1). Otherwise it shows a "select first" dialog and returns null.
     */
    private String getSearchKey(boolean onlyReturnFaultCode, String sysID, int childPosition) {
        if (mSystemStatusErrCodeAdapter.getSelectItem()[0] > -1) {
            BasicFaultCodeBean curCodeBean = getDTCBySysIDandPos(sysID, childPosition);
            if (onlyReturnFaultCode) {
                return curCodeBean.getTitle();
            }
            StringBuilder sb = new StringBuilder();
            String name = getCallBack().getDiagnoseRunningInfo().getCarSoftName();
            // For the listed names such as DEMO, the key is the fault title alone. For any other
            // name, the car software name and a space are prepended, so name ABC and title P0300
            // give "ABC P0300".
            if (name.equalsIgnoreCase("DEMO") || name.equalsIgnoreCase("") || name.equalsIgnoreCase("")) {
                sb.append(curCodeBean.getTitle());
            } else {
                sb.append(name).append(" ");
                sb.append(curCodeBean.getTitle());
            }
            return sb.toString();
        }
        new MessageDialog(mContext).show(getString(R.string.dialog_title_default), getString(R.string.toast_need_select_before));
        return null;
    }

    /**
     * Uses the full search key (car name plus code). If a QR-code search dialog is enabled it
     * shows that; otherwise it opens a web search. A null key from getSearchKey does nothing.
     */
    private void doDTCSearch(final String sysID, int childPosition) {
        String word = getSearchKey(false, sysID, childPosition);

        if (null != word) {
            if (BaiduSearchQrCodeUtil.enable()) {
                BaiduSearchQrCodeUtil.showDialog(getActivity(), word);
            } else {
                WebSearchUtil.start(getActivity(), word);
            }
        }
    }

    /**
     * Entering a system is allowed only in the select or scan-end phase. It also sets
     * mSystemBtnClick so the progress bar stays hidden through the scan that follows.
     */
    public void onEnterSystemBtnClick(String sysID) {
        if (dataStatus == SysListTopViewUtils.UIShowType_SelectItem
                || dataStatus == SysListTopViewUtils.UIShowType_ScannEnd) {
            mSystemBtnClick = true;
            byte[] systemID = ByteHexHelper.hexStringToBytes(sysID);
            // Same framing as retForChoiceDiag: a zero byte, a big-endian length 0x0007 counting
            // the seven bytes after the three-byte header, type byte 0x01, a system count of one,
            // then the first four bytes decoded from sysID.
            byte[] data = {0x00, 0x00, 0x07, 0x01, 0x00, 0x01, systemID[0], systemID[1], systemID[2], systemID[3]};
            getCallBack().SendByteDataFeedbackMessage("82", data);
        }
    }

    /**
     * The lookup target is chosen in this priority: parts database, then DTC help, then the
     * general search. Only the fault code is sent to the first two. Any exception is printed and
     * not rethrown.
     */
    public void onSubItemSearchBtnClick(String sysID, int childPosition) {
        try {
            if (BtnUtil.enableMatcoDatabase()) {
                MatcoDatabaseUtil.enterDatabase(mContext, Tools.getCurrentSerialNo(mContext), DiagnoseUtils.getInstance().getmDiagCarInfo().getVin(), getSearchKey(true, sysID, childPosition));
            } else if (BtnUtil.enableDtcHelp()) {
                String searchKey = getSearchKey(true, sysID, childPosition);
                DtcHelpUtil.onEvent(mContext, searchKey);
                DtcHelpActivity.start(getActivity(), searchKey);
            } else {
                doDTCSearch(sysID, childPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list page hides its own header row. The adapter gets the sorted data, this fragment, and
     * the current checkbox visibility; setDataToRefresh later reloads it.
     */
    private void initViewForList() {
        mListView = (ExpandableListView) sysListView.findViewById(R.id.systemStateCodeList);
        sysListView.findViewById(R.id.ll_head_system_state).setVisibility(View.GONE);
        final ArrayList<BasicSystemStatusBean> list = getListViewData();
        mSystemStatusErrCodeAdapter = new SystemStatusCodeListAdapter(getActivity(), list,
                SystemStatusCodeListAdapter.ERRORCODE, false, (BaseActivity) getActivity());
        mSystemStatusErrCodeAdapter.setbSystemStatusEx(true);
        mSystemStatusErrCodeAdapter.setSystemListTopFragment(this);
        mSystemStatusErrCodeAdapter.setShowCheckBox(dataStatus == SysListTopViewUtils.UIShowType_SelectItem);
        mListView.setAdapter(mSystemStatusErrCodeAdapter);
    }

    int fittingsBtnStrResId;

    /**
     * Registers the bottom buttons and mirrors their order in mapPos2FuncStrID.
     * fittingsBtnStrResId must be set first, because showBottomBtnByStatus looks that button up by
     * its label.
     */
    private void doSthForBottom() {
        fittingsBtnStrResId = R.string.homepage_smalleco_fittings_search;
        initBottomView(new String[0],
                R.string.btn_sys_mul_cha_scan,
                R.string.btn_smart_scan,
                R.string.btn_sys_scan,
                R.string.btn_gateway_scan,
                R.string.btn_select_scan,
                R.string.btn_stop_reportrecord,
                fittingsBtnStrResId,
                R.string.btn_report,
                R.string.btn_compares_results,
                R.string.btn_dect_plan,
                R.string.health_btn_health_engine_dynamic_check,
                R.string.btn_clear_code,
                R.string.btn_system_scan_continue);
        // Positions 0 to 12 must stay in the same order as the labels passed to initBottomView
        // above. Otherwise a click index maps to the wrong action.
        mapPos2FuncStrID.clear();
        mapPos2FuncStrID.put(0, R.string.btn_sys_mul_cha_scan);
        mapPos2FuncStrID.put(1, R.string.btn_smart_scan);
        mapPos2FuncStrID.put(2, R.string.btn_sys_scan);
        mapPos2FuncStrID.put(3, R.string.btn_gateway_scan);
        mapPos2FuncStrID.put(4, R.string.btn_select_scan);
        mapPos2FuncStrID.put(5, R.string.btn_stop_reportrecord);
        mapPos2FuncStrID.put(6, fittingsBtnStrResId);
        mapPos2FuncStrID.put(7, R.string.btn_report);
        mapPos2FuncStrID.put(8, R.string.btn_compares_results);
        mapPos2FuncStrID.put(9, R.string.btn_dect_plan);
        mapPos2FuncStrID.put(10, R.string.health_btn_health_engine_dynamic_check);
        mapPos2FuncStrID.put(11, R.string.btn_clear_code);
        mapPos2FuncStrID.put(12, R.string.btn_system_scan_continue);
    }

    //OBD组件是否支持 车队健康诊断逻辑
    private boolean isFitHealthDiagLogic = false;

    /**
     * Buttons are found by their displayed label, so each getString here must match a label
     * registered in doSthForBottom. Scan buttons need the select phase plus their mask bit, and
     * the post-scan buttons need the scan-end phase.
     */
    private void showBottomBtnByStatus() {
        resetBottomRightVisibilityByText(getString(R.string.btn_smart_scan),
                (dataStatus == SysListTopViewUtils.UIShowType_SelectItem && NeedShowBtn(SysListTopViewUtils.SS_SCAN_SMART)));

        resetBottomRightVisibilityByText(getString(R.string.btn_select_scan),
                (dataStatus == SysListTopViewUtils.UIShowType_SelectItem && NeedShowBtn(SysListTopViewUtils.SS_SCAN_SELECT)));

        resetBottomRightVisibilityByText(getString(R.string.btn_gateway_scan), (dataStatus == SysListTopViewUtils.UIShowType_SelectItem && NeedShowBtn(SysListTopViewUtils.SS_SCAN_GWSYS)));

        resetBottomRightVisibilityByText(getString(R.string.btn_sys_mul_cha_scan), (dataStatus == SysListTopViewUtils.UIShowType_SelectItem && NeedShowBtn(SysListTopViewUtils.SS_SCAN_MULCHA)));

        resetBottomRightVisibilityByText(getString(R.string.btn_sys_scan),
                (dataStatus == SysListTopViewUtils.UIShowType_SelectItem && NeedShowBtn(SysListTopViewUtils.SS_SCAN_SYSTEM)));

        // The stop button shows only while scanning or at DTC-end, never in the select or scan-end
        // phase.
        resetBottomRightVisibilityByText(getString(R.string.btn_stop_reportrecord), (dataStatus != SysListTopViewUtils.UIShowType_SelectItem && dataStatus != SysListTopViewUtils.UIShowType_ScannEnd));

        // The fittings and compare-results buttons are always hidden here.
        resetBottomRightVisibilityByText(getString(fittingsBtnStrResId), false);

        // The report button needs the scan-end phase and at least one system that finished
        // scanning, normally or abnormally.
        resetBottomRightVisibilityByText(getString(R.string.btn_report),
                (dataStatus == SysListTopViewUtils.UIShowType_ScannEnd && getScannedSysListForReport().size() > 0));

        resetBottomRightVisibilityByText(getString(R.string.btn_system_scan_continue),
                (dataStatus == SysListTopViewUtils.UIShowType_ScannEnd && NeedShowBtnScanEnd(SysListTopViewUtils.SLTOP_CONT)));

        resetBottomRightVisibilityByText(getString(R.string.btn_compares_results), false);

        resetBottomRightVisibilityByText(getString(R.string.btn_dect_plan), (dataStatus == SysListTopViewUtils.UIShowType_ScannEnd));

        resetBottomRightVisibilityByText(getString(R.string.btn_clear_code),
                (dataStatus == SysListTopViewUtils.UIShowType_ScannEnd && NeedShowBtnScanEnd(SysListTopViewUtils.SLTOP_OCD)));

        // The engine dynamic check appears only when initViews found that the diagnose library
        // supports it and the scan-end mask carries SLTOP_EDC.
        if (isFitHealthDiagLogic) {
            resetBottomRightVisibilityByText(getString(R.string.health_btn_health_engine_dynamic_check),
                    (dataStatus == SysListTopViewUtils.UIShowType_ScannEnd && NeedShowBtnScanEnd(SysListTopViewUtils.SLTOP_EDC)));
        } else {
            resetBottomRightVisibilityByText(getString(R.string.health_btn_health_engine_dynamic_check), false);
        }
    }

    /**
     * IDs of chosen systems, in arrSystemInfo order. An empty result makes the select-scan button
     * show a toast instead of sending.
     */
    private ArrayList<String> getSelectItemSystemID() {
        ArrayList<String> ret = new ArrayList<String>();
        for (BasicSysListTopSystemInfoBean bean : arrSystemInfo) {
            if (bean.isbChoice()) {
                ret.add(bean.getSystemID());
            }
        }
        return ret;
    }

    @Override
    public void showInputReportDialog(final int type) {
        if(reportInputDialogManager == null){
            reportInputDialogManager = new ReportInputDialogManager(getActivity());
        }
        switch (type) {
            case 0: {
                date = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
                reportInputDialogManager.showInputReportDialog(this, 1, type, date);
            }
            break;
            case 1:
            case 2:
            case 3:
            case 4:
                reportInputDialogManager.showInputReportDialog(this, 1, type);
                break;
        }
    }

    /**
     * Keeps only systems whose scan finished normally or abnormally. Not-scanned, not-equipped and
     * scanned-without-DTC-check systems are left out of reports.
     */
    ArrayList<BasicSystemStatusBean> getScannedSysListForReport() {
        ArrayList<BasicSystemStatusBean> ret = new ArrayList<>();
        for (BasicSysListTopSystemInfoBean bean : arrSystemInfo) {
            int status = bean.getScanStatus();
            if (status == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL
                    || status == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
                ret.add(bean);
            }
        }
        return ret;
    }

    @Override
    public void onSelectReportFormatBack() {
        if (AppUtils.isNeedAddTechnicianInfo()) {
            openReport();
        } else {
            final ArrayList<BasicSystemStatusBean> systemStatusList = getScannedSysListForReport();
            WaterMarkUtil.initPrint(getActivity(), new WaterMarkUtil.Callback() {
                @Override
                public void next() {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SystemStatus", systemStatusList);
                    bundle.putBoolean("CommonFaultCode", true);
                    bundle.putString("Flag", "SystemStatus");
                    bundle.putString("fileName", fileName);
                    bundle.putString("date", date);
                    // A diagnose status of 1 opens the report as a separate activity. Any other
                    // status pushes ReportShowFragment onto the fragment stack.
                    if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                        Intent intent = new Intent(getActivity(), ReportShowActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        ReportShowFragment fragment = new ReportShowFragment();
                        fragment.setArguments(bundle);
                        getCallBack().addFragmentStack(fragment, SystemStatusCodeFragment.class.getName(), true);
                    }
                }
            });
        }
    }

    /**
     * Frame: byte 0 is zero, bytes 1 and 2 hold the big-endian length of everything after the
     * first three bytes, byte 3 is typeEnd, bytes 4 and 5 hold the system count, then four ID
     * bytes per system. Two systems give dataLen 2*4+3 = 11 and a 14-byte array, with IDs at
     * offsets 6 and 10.
     */
    public void retForChoiceDiag(int typeEnd, ArrayList<String> arrSysID) {
        int selectSysNumber = arrSysID.size();
        int dataLen = selectSysNumber * 4 + 1 + 2;
        byte[] data = new byte[dataLen + 3];
        data[0] = 0;
        data[1] = (byte) (dataLen >> 8 & 0xFF);
        data[2] = (byte) (dataLen & 0xFF);
        data[3] = (byte) typeEnd;
        data[4] = (byte) (selectSysNumber >> 8 & 0xFF);
        data[5] = (byte) (selectSysNumber & 0xFF);
        int nPos = 6;
        for (int i = 0; i < selectSysNumber; ++i) {
            byte[] sysID = ByteHexHelper.hexStringToBytes(arrSysID.get(i));
            // Copies exactly four bytes, so each ID string must decode to at least four bytes.
            System.arraycopy(sysID, 0, data, nPos, 4);
            nPos += 4;
        }
        getCallBack().SendByteDataFeedbackMessage("82", data);
    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View view) {
        super.rightBottomClickEvent(clickIndex, view);
        if (Tools.isFastClick(1500)) {
            return;
        }
        int funcStrResID = mapPos2FuncStrID.get(clickIndex);
        if (funcStrResID == R.string.btn_smart_scan) {
            // Resets the report helper's printer bean before starting a scan. openReport and the
            // report button read that bean to decide whether a report already exists.
            TCarReportUtils.getInstance(getActivity()).setPrinterBeanNull();
            byte[] data = {};
            getCallBack().SendByteDataFeedbackMessage("82", data);
        } else if (funcStrResID == R.string.btn_sys_scan) {
            byte[] data = {};
            getCallBack().SendByteDataFeedbackMessage("82", data);
        } else if (funcStrResID == R.string.btn_gateway_scan) {
            TCarReportUtils.getInstance(getActivity()).setPrinterBeanNull();
            byte[] data = {};
            getCallBack().SendByteDataFeedbackMessage("82", data);
        } else if (funcStrResID == R.string.btn_sys_mul_cha_scan) {
            TCarReportUtils.getInstance(getActivity()).setPrinterBeanNull();
            byte[] data = {};
            getCallBack().SendByteDataFeedbackMessage("82", data);
        } else if (funcStrResID == R.string.btn_select_scan) {
            // Sends the chosen system IDs with type 0xB. With nothing chosen, it shows a toast and
            // sends nothing.
            ArrayList<String> arrSysID = getSelectItemSystemID();
            if (arrSysID.size() == 0) {
                NToast.shortToast(mContext, R.string.common_unselect_any);
                return;
            }
            retForChoiceDiag(0xB, arrSysID);
        } else if (funcStrResID == R.string.btn_stop_reportrecord) {
            // Stopping sends no payload here. It only records a pause request in
            // SysListTopViewUtils.
            SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_PAUSE);
        } else if (funcStrResID == R.string.btn_system_scan_continue) {
            TCarReportUtils.getInstance(getActivity()).setPrinterBeanNull();
            byte[] data = {};
            getCallBack().SendByteDataFeedbackMessage("82", data);
        } else if (funcStrResID == R.string.btn_clear_code) {
            TCarReportUtils.getInstance(getActivity()).setPrinterBeanNull();
            byte[] data = {};
            getCallBack().SendByteDataFeedbackMessage("82", data);
        } else if (funcStrResID == R.string.health_btn_health_engine_dynamic_check) {
            byte[] data = {};
            getCallBack().SendByteDataFeedbackMessage("82", data);
        } else if (funcStrResID == R.string.btn_dect_plan) {
            // If the scan-end mask carries SLTOP_IPF, an empty payload is sent. Otherwise the
            // local diagnostic plan is opened from the systems' fault lists.
            if (NeedShowBtnScanEnd(SysListTopViewUtils.SLTOP_IPF)) {
                byte[] data = {};
                getCallBack().SendByteDataFeedbackMessage("82", data);
            } else {
                ForDiagPlan();
            }
        } else if (funcStrResID == R.string.btn_compares_results) {
            // Opens the report activity in compare mode with the systems that finished scanning.
            Bundle bundle = new Bundle();
            bundle.putSerializable("SystemStatus", getScannedSysListForReport());
            bundle.putString("compare_flag", "");
            Intent intent = new Intent(getActivity(), ReportShowActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else if (funcStrResID == R.string.btn_report) {
            // A second fast-click check guards the report button. With technician info required,
            // an existing report (URL and id both present) opens offline, and otherwise the input
            // dialog opens with type 0.
            if (CommonUtils.isFastClick()) {
                return;
            } else {
                if (AppUtils.isNeedAddTechnicianInfo()) {
                    if (TCarReportUtils.getInstance(getActivity()).getPrinterBean().getReportUrl() != null
                            && TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId() != null) {
                        Intent intent = new Intent(mContext, OfflineReportActivity.class);
                        intent.putExtra("", TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId());
                        mContext.startActivity(intent);
                    } else {
                        showInputReportDialog(0);
                    }
                } else {
                    openReport();
                }
            }
        }
    }

    /**
     * If the printer bean already holds a report URL and id, that report is opened: offline when
     * technician info is required, otherwise as a web page.
     */
    private void openReport() {
        if (TCarReportUtils.getInstance(getActivity()).getPrinterBean().getReportUrl() != null
                && TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId() != null) {
            NLog.wxt("报告已经存在，直接打开报告界面：reportUrl:" +
                    TCarReportUtils.getInstance(getActivity()).getPrinterBean().getReportUrl());
            if (AppUtils.isNeedAddTechnicianInfo()) {
                Intent intent = new Intent(mContext, OfflineReportActivity.class);
                intent.putExtra("",
                        TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId());
                mContext.startActivity(intent);
            } else {
                NormalWebActivity.start(mContext, TCarReportUtils.getInstance(getActivity()).getPrinterBean().getReportUrl(), mContext.getString(R.string.btn_report),
                        true, TCarReportUtils.getInstance(getActivity()).getPrinterBean().getId());
            }
        } else {
            // Without an existing report, the report data is handed to TCarReportUtils to build
            // and upload, with needOpenReport set. receiveEvent forwards the upload and save
            // results back to the same helper.
            ArrayList<BasicSystemStatusBean> list = getScannedSysListForReport();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SystemStatus", list);
            bundle.putBoolean("CommonFaultCode", true);
            bundle.putString("Flag", "SystemStatus");
            bundle.putString("fileName", fileName);
            bundle.putString("date", date);
            bundle.putString("ReportDate", "");
            bundle.putBoolean("needOpenReport", true);
            TCarReportUtils.getInstance(getActivity()).initReportInfoAndUpload(bundle);
        }
    }

    /**
     * Only systems with at least one fault code go into the plan. If none have any, a no-DTC toast
     * is shown and nothing opens.
     */
    private void ForDiagPlan() {
        ArrayList<BasicSysListTopSystemInfoBean> systemStatusList = new ArrayList<>();
        for (BasicSysListTopSystemInfoBean bean : arrSystemInfo) {
            if (bean.getSystemFaultCodeBean().size() > 0) {
                systemStatusList.add(bean);
            }
        }
        if (systemStatusList.size() == 0) {
            NToast.longToast(mContext, R.string.no_dtc);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("DiagPlan", systemStatusList);
        DiagnosticPlanFragment fragment = new DiagnosticPlanFragment();
        fragment.setArguments(bundle);
        getCallBack().addFragmentStack(fragment, SysListTopViewFragment.class.getName(), true);
    }

    /**
     * True only when every system is chosen. An empty arrSystemInfo counts as all chosen. The
     * result is copied to both the root bean and the list's select-all checkbox.
     */
    public void checkDataIsAllChoice() {
        boolean bAllChecked = true;
        for (BasicSysListTopSystemInfoBean sysBean : arrSystemInfo) {
            if (!sysBean.isbChoice()) {
                bAllChecked = false;
                break;
            }
        }
        rootSysList.setbChoice(bAllChecked);
        cb_list_all_select.setChecked(bAllChecked);
    }

    /**
     * Order matters: the bottom buttons come before initTabs, initTabs creates the pages before
     * their children are looked up, and the topo view is built before the list so both share the
     * same beans.
     */
    private void initViews() {
        if(Tools.isHealthDiagnoseConfig(mContext)
                && DiagnoseUtils.getInstance().isAIHealthDiagnose()) {
            // AI车队健康诊断配置,则读取组件是否支持该功能
            isFitHealthDiagLogic = PathUtils.getVersionSupSomeFunBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH
                    , "");
        }
        // 禁止侧滑
        ((DrawerLayout) mContentView).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Also sets fittingsBtnStrResId, which showBottomBtnByStatus on the next line needs.
        doSthForBottom();
        initTabs();
        showBottomBtnByStatus();
        progressbarGraduation = (TCarProgressBar) mContentView.findViewById(R.id.pbbar);
        setAttributesData2Progressbar();
        fl_menu_topo = (FrameLayout) topoView.findViewById(R.id.fl_menu_topo);
        rl_sys_list_head = (RelativeLayout) topoView.findViewById(R.id.rl_sys_list_head);
        // The list header uses a transparent background under the default theme checked here and
        // light gray otherwise.
        if (GDApplication.is_matco_DefaultTheme()) {
            rl_sys_list_head.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rl_sys_list_head.setBackgroundColor(0xFFEEEEEE);
        }
        cb_list_all_select = (CheckBox) mContentView.findViewById(R.id.cb_list_all_select);
        // Applies the checkbox's new state to every system, then re-derives the all-selected flag
        // and redraws the list.
        cb_list_all_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (BasicSysListTopSystemInfoBean bean : arrSystemInfo) {
                    bean.setbChoice(cb_list_all_select.isChecked());
                }
                checkDataIsAllChoice();
                mSystemStatusErrCodeAdapter.notifyDataSetChanged();
            }
        });

        // The topo view gets the root bean, root list, groups and both color maps. It later
        // receives updates through setUpdateData.
        sysListTopoView = new SysListTopoView(mContext, rootSysList, arrRootSys, mapLine2ArrSys, mapSystemScanStatus2Color, mapColorType2Color);
        sysListTopoView.setShowChoice(dataStatus == SysListTopViewUtils.UIShowType_SelectItem);
        fl_menu_topo.addView(sysListTopoView);
        sysListTopoView.setonDownActionListener(new SysListTopoView.onDownActionListener() {
            @Override
            public void choiceItem(float x, float y) {
                // While scanning, tapping a system does not open its fault codes.
                if (dataStatus == SysListTopViewUtils.UIShowType_CurrScanning)
                    return;//正在扫描时不可看故障码
                BasicSysListTopSystemInfoBean bean = sysListTopoView.getSelectedBean();
                // The root bean, whose abbreviation matches the one initOBDItem sets, never opens
                // the drawer. Other beans open the right drawer with a
                // SysListTopViewRightDTCFragment for that system.
                if (bean != null && !bean.getAbbrSystem().equals("")) {
                    DrawerLayout drawerLayout = ((DrawerLayout) mContentView);
                    drawerLayout.setScrimColor(0x33000000);
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    SysListTopViewRightDTCFragment fragment = new SysListTopViewRightDTCFragment();
                    fragment.setData(bean);
                    // commitAllowingStateLoss lets the replacement go through even if the activity
                    // state has already been saved.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.drawer_common_topoview_fragment_contanier_right,
                                    fragment, SysListTopViewRightDTCFragment.class.getName()).commitAllowingStateLoss();
                }
            }

            @Override
            public void onDown(float x, float y) {
                // A tap toggles the choice of the system under the touch point, then updates the
                // all-selected state and repaints.
                BasicSysListTopSystemInfoBean bean = sysListTopoView.getSelectedBean();
                if (bean != null) {
                    bean.setbChoice(!bean.isbChoice());
                    checkDataIsAllChoice();
                    sysListTopoView.invalidate();
                }
            }

            @Override
            public void onSelectItemDown(int line, boolean allSel) {
                if (line == 0) {
                    rootSysList.setbChoice(!allSel);
                    for (BasicSysListTopSystemInfoBean bean : arrRootSys) {
                        bean.setbChoice(!allSel);
                    }
                    Iterator<Integer> itLine = mapLine2ArrSys.keySet().iterator();
                    while (itLine.hasNext()) {
                        Integer key = itLine.next();
                        ArrayList<BasicSysListTopSystemInfoBean> temp = mapLine2ArrSys.get(key);
                        for (BasicSysListTopSystemInfoBean bean : temp) {
                            bean.setbChoice(!allSel);
                        }
                    }
                } else {
                    ArrayList<BasicSysListTopSystemInfoBean> temp = mapLine2ArrSys.get(line);
                    for (BasicSysListTopSystemInfoBean bean : temp) {
                        bean.setbChoice(!allSel);
                    }
                }
                checkDataIsAllChoice();
                sysListTopoView.invalidate();
            }
        });
        initViewForList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mContentView != null && ((DrawerLayout) mContentView).isDrawerOpen(Gravity.RIGHT)) {
                ((DrawerLayout) mContentView).closeDrawer(Gravity.RIGHT);
                return true;
            }
            // 判断正处于哪一阶段
            if (dataStatus == SysListTopViewUtils.UIShowType_SelectItem || dataStatus == SysListTopViewUtils.UIShowType_ScannEnd) {
                byte[] data = {};
                getCallBack().SendByteDataFeedbackMessage("82", data);
            } else {
                SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_BACKUP);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The select-all checkbox shows only in the select phase, on the list page, with bShow true.
     * The progress bar shows only while scanning or at DTC-end on the list page, and only when no
     * system entry is pending.
     */
    private void showOrHideAllCheckBoxAndProgress(boolean bShow) {
        if (dataStatus == SysListTopViewUtils.UIShowType_SelectItem && bShow && myViewPager.getCurrentItem() == 1) {
            cb_list_all_select.setVisibility(View.VISIBLE);
        } else {
            cb_list_all_select.setVisibility(View.GONE);
        }
        if ((dataStatus == SysListTopViewUtils.UIShowType_CurrScanning
                || dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) && bShow && myViewPager.getCurrentItem() == 1
                && !mSystemBtnClick) {
            progressbarGraduation.setVisibility(View.VISIBLE);
        } else {
            // Reaching DTC-end after a system entry clears mSystemBtnClick, so later scans show
            // the progress bar again. Both branches hide the bar.
            if (mSystemBtnClick && dataStatus == SysListTopViewUtils.UIShowType_ScannDTCEND) {
                mSystemBtnClick = false;
                progressbarGraduation.setVisibility(View.GONE);
            } else {
                progressbarGraduation.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT // 竖屏
                || !bShowTopoView) {
            if (myViewPager.getCurrentItem() == 0) {
                RadioButton rb_list = mContentView.findViewById(R.id.rb_list);
                rb_list.setChecked(true);
                showOrHideAllCheckBoxAndProgress(true);
            }
            mContentView.findViewById(R.id.rb_top).setVisibility(View.GONE);
        } else {
            mContentView.findViewById(R.id.rb_top).setVisibility(View.VISIBLE);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent msg) {
        if (msg != null && msg.isSuccessful()) {
            if (msg.getEventType() == 134) {
                NLog.wxt("报告上传成功：TcarEventType:DIAG_REPORT_UPLOAD_SUCCESS");
                Bundle bundle = (Bundle) msg.getData();
                TCarReportUtils.getInstance(getActivity()).onReportUploadSuccess(bundle);
            } else if (msg.getEventType() == 135) {
                NLog.wxt("报告上传失败：TcarEventType:DIAG_REPORT_UPLOAD_FAIL");
                TCarReportUtils.getInstance(getActivity()).onReportUploadFail();
            } else if (msg.getEventType() == 136) {
                NLog.wxt("报告缓存本地成功：TcarEventType:DIAG_REPORT_SAVED_SUCCESS");
                Bundle bundle = (Bundle) msg.getData();
                TCarReportUtils.getInstance(getActivity()).onReportSavedSuccess(bundle);
            } else if (msg.getEventType() == 137) {
                NLog.wxt("报告缓存本地失败：TcarEventType:DIAG_REPORT_SAVED_FAIL");
                TCarReportUtils.getInstance(getActivity()).onReportSavedFail();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SysListTopViewUtils.getInstance().setShowSystemTopView(false);
        TCarReportUtils.getInstance(getActivity()).setPrinterBeanNull();
    }

    @Override
    public void onResume() {
        super.onResume();
        SysListTopViewUtils.getInstance().setShowSystemTopView(true);
    }

    /**
     * Orders beans by ascending scan status through the difference of the two status values. Used
     * only by getListViewData.
     */
    class SortRuleCollator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            BasicSysListTopSystemInfoBean user0 = (BasicSysListTopSystemInfoBean) arg0;
            BasicSysListTopSystemInfoBean user1 = (BasicSysListTopSystemInfoBean) arg1;
            return user0.getScanStatus() - user1.getScanStatus();
        }
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public long getKeyCode() {
        return 0;
    }
}
