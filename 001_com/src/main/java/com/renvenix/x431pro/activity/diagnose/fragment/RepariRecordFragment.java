/*
 * Shows the cloud diagnosis report records of one vehicle as a list that loads more when pulled
 * from its end, and lets the user open a report or re-enter diagnosis from it. initView takes the
 * vehicle identity from the fragment bundle or the current diagnosis car info, and issues a CRASH
 * request when no records are held. The result of that request, success or failure, is always
 * followed by a NEW request that reloads page one. Pulling the list asks for the next page of six
 * with a LIST request, and a broadcast reporting a successful upload triggers a NEW request after
 * a delay. doInBackground makes the cloud call for each request code, and onSuccess and onFailure
 * merge the result into mListCloudReportList, set the next page number and switch the two bottom
 * buttons.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.RepairRecordsAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudDiagSystemInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.module.cloud.model.CloudTools;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 云诊断历史记录页面
 */
public class RepariRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * 获得车型历史记录信息
     ***/
    private final int REQ_GET_CLOUD_HISTORY_LIST = 0x3104;
    /**
     * 获得最新历史记录信息
     ***/
    private final int REQ_GET_CLOUD_HISTORY_NEW = 0x3106;
    /***
     * 崩溃时获取历史纪录
     ***/
    private final int REQ_GET_CLOUD_HISTORY_CRASH = 0x3107;

    /**
     * VIN
     **/
    private String m_VIN = "";
    /**
     * 车牌
     **/
    private String m_Plate = "";
    /**
     * 品牌
     ***/
    private String m_Brand = "";
    /**
     * 车型
     ***/
    private String m_Model = "";
    /***
     * 年款
     ***/
    private String m_Year = "";
    /**
     * Selects the diagnosis software entered from the bottom buttons and appears in the download
     * result messages; the value "ECUAID" rules out entry through the history system list.
     */
    private String m_PackageID = "";
    private PullToRefreshListView m_ListDiagnoseHistoryView;
    /**
     * Held records that the adapter shows. The reference itself can be swapped by NEW results or
     * by addReportList when empty, so every change is followed by mCloudHistoryAdapter.setData.
     */
    private List<CloudReportListInfo> mListCloudReportList = new ArrayList<CloudReportListInfo>();
    /**
     * System list from the latest response that carried one; button 1 passes it to CloudTools when
     * both lists are non-empty.
     */
    private List<CloudDiagSystemInfo> mSystem_list = new ArrayList<CloudDiagSystemInfo>();
    /**
     * One-based number of the next page to ask for. After a successful load it becomes size /
     * SEARCH_SIZE + 1, so 14 held records give 14 / 6 + 1 = 3.
     */
    private int m_CurrentPage = 1;
    private LinearLayout view_no_record_tip;
    /**
     * Records asked for per page, also used to turn the held count into a page number.
     */
    private final int SEARCH_SIZE = 6;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Set in onCreateFragmentView and must be non-null before initView attaches the adapter.
     */
    private ViewPager viewPager = null;
    private View mainView;
    private RepairRecordsAdapter mCloudHistoryAdapter;

    /**
     * Paired with the unregister in onDestroyView; registration happens once per
     * onActivityCreated.
     */
    private void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.renvenix.cloudreport.action.result");
        mContext.registerReceiver(mReceiver, myIntentFilter);
    }

    /**
     * broadcastreceiver. （在上传成功后，刷新历史记录列表）
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is dropped before its action is read.
            if (intent == null)
                return;
            String action = intent.getAction();
            if (action.equalsIgnoreCase("com.renvenix.cloudreport.action.result")) {
                // A false or missing upload_result leaves the list untouched.
                boolean Result = intent.getBooleanExtra("upload_result", false);
                if (Result) {
                    // The wait runs on its own thread so onReceive returns at once instead of
                    // blocking the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 由于云诊断上传报告需要时间，所以延时三秒后获取最新数据
                            try {
                                Thread.sleep(3000);
                                // NEW resets the page to one and replaces the held list rather
                                // than appending to it.
                                request(REQ_GET_CLOUD_HISTORY_NEW, true);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The themed background is set only on PadX builds.
        if (GDApplication.isPadX()) {
            setBackGround(R.attr.diagnoseMainBackground);
        }
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(),false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager container is inflated here; its single page is built in initView, which
        // needs viewPager already set.
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    private void initView() {
        // Each call builds a new page view, adapter and pager adapter. mListCloudReportList and
        // the vehicle fields carry over, so a repeat call with records held shows them without a
        // network request.
        mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_repair_record, null);
        view_no_record_tip = (LinearLayout) mainView.findViewById(R.id.view_no_record_tip);
        m_ListDiagnoseHistoryView = (PullToRefreshListView) mainView.findViewById(R.id.lv_diagnose_history);
        mCloudHistoryAdapter = new com.renvenix.x431pro.activity.diagnose.adapter.RepairRecordsAdapter(getActivity());
        m_ListDiagnoseHistoryView.setAdapter(mCloudHistoryAdapter);
        m_ListDiagnoseHistoryView.setOnRefreshListener(this);
        m_ListDiagnoseHistoryView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ArrayList<View> list = new ArrayList<View>();
        list.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(list);
        viewPager.setAdapter(viewPagerAdapter);
        mCloudHistoryAdapter.setRepairRecordsAdapter(this);
        mCloudHistoryAdapter.setData(mListCloudReportList);
        // Bundle values win over the current diagnosis car info. A missing key yields null, which
        // TextUtils.isEmpty later treats as empty.
        Bundle bundle = this.getBundle();
        if (bundle != null) {
            m_VIN = bundle.getString("vin");
            m_Plate = bundle.getString("plate");
            m_Brand = bundle.getString("brand");
            m_Model = bundle.getString("model");
            m_Year = bundle.getString("year");
            m_PackageID = bundle.getString("package_id");
        } else {
            DiagCarInfo currDiagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
            if (currDiagCarInfo != null) {
                // Empty car info values become "", except the package id, which is copied as is.
                m_VIN = MyTools.isEmpty(currDiagCarInfo.getVin()) ? "" : currDiagCarInfo.getVin();
                m_Plate = MyTools.isEmpty(currDiagCarInfo.getPlate()) ? "" : currDiagCarInfo.getPlate();
                m_Model = MyTools.isEmpty(currDiagCarInfo.getModel()) ? "" : currDiagCarInfo.getModel();
                m_Year = MyTools.isEmpty(currDiagCarInfo.getYear()) ? "" : currDiagCarInfo.getYear();
                m_Brand = MyTools.isEmpty(currDiagCarInfo.getCar_series()) ? "" : currDiagCarInfo.getCar_series();
                m_PackageID = currDiagCarInfo.getPackageId();
            }
        }

        // These brand values are cleared so that they do not appear in the bottom text.
        if ("ECUAID".equalsIgnoreCase(m_Brand) || "电控助手".equals(m_Brand)) {
            m_Brand = "";
        }
        // 非中文环境下不显示车牌号
        if (!Tools.isChineseLocal()) {
            // In a non-Chinese locale the blank plate also goes into LICENSEPLATE and the request
            // parameters.
            m_Plate = "";
        }

        // Plate and VIN are stored in the shared DiagnoseConstants fields before the bottom bar is
        // built.
        DiagnoseConstants.LICENSEPLATE = m_Plate;
        DiagnoseConstants.VIN_CODE = m_VIN;
        // When model and year are hidden, the second text line holds the brand only and
        // MARKET_CAR_MODEL and RECORD_YEAR keep their old values. Otherwise brand, model and year
        // are joined by spaces, for example "B" "M" "2019" gives "B M 2019".
        if (Tools.isHideCarModelYear(mContext)) {
            initBottomView(new String[]{m_Plate, m_Brand, !TextUtils.isEmpty(m_VIN) ? mContext.getResources().getString(R.string.vin_code) + " " + m_VIN : ""},
                    R.string.tab_menu_diagnose, R.string.quick_enter);
        } else {
            DiagnoseConstants.MARKET_CAR_MODEL = m_Model;
            DiagnoseConstants.RECORD_YEAR = m_Year;
            initBottomView(new String[]{m_Plate, m_Brand + " " + m_Model + " " + m_Year, !TextUtils.isEmpty(m_VIN) ? mContext.getResources().getString(R.string.vin_code) + " " + m_VIN : ""},
                    R.string.tab_menu_diagnose, R.string.quick_enter);
        }

        // Both buttons stay hidden until it is known whether records exist.
        resetBottomRightVisibility(0, false);
        resetBottomRightVisibility(1, false);
        // With nothing held, the loading dialog stays up until NEW returns, or until CRASH
        // succeeds with data.
        if (mListCloudReportList.size() == 0) {
            // 本地没有诊断历史记录
            request(REQ_GET_CLOUD_HISTORY_CRASH, false);
            LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.refresh_txt));
        } else {
            // 本地有历史记录，则显示最新的历史记录
            resetBottomRightVisibility(0, false);
            // With records held, only button 1, which enters diagnosis through the history, is
            // offered.
            resetBottomRightVisibility(1, true);
            view_no_record_tip.setVisibility(View.GONE);
        }

        DiagnoseUtils.getInstance().setCurrentFragmentName(RepariRecordFragment.class.getName());


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets up the title bar and the upload receiver once per activity creation rather than on
        // every resume.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        registerBroadcastReceiver();
        setTitle(R.string.repari_record);
        // Only the not-purchased confirm path in this file sets this flag back to false.
        DiagnoseUtils.getInstance().setAiDiagnosing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is rebuilt on every resume, so returning from a report view refreshes the
        // layout from the held records.
        initView();
    }

    /**
     * 根据记录中的URL在webview加载诊断报告页面
     *
     * @param position 记录在列表中的位置
     */
    public void gotoReportWeb(int position) {
        Bundle bundle = new Bundle();
        // position indexes mListCloudReportList directly, so callers must pass 0 to size − 1;
        // speechViewPageByNum checks this bound before calling.
        bundle.putString("urlkey", mListCloudReportList.get(position).getReport_url());
        deleteAndAddFragment(WebRemoteDiagReportFragment.class.getName(), bundle, true);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Equality means no further page is due. With page 1 and 6 to 11 records held, 6 / 6 = 1
        // and the pull only closes its spinner after one second. Successful loads set the page to
        // size / 6 + 1, so normally a LIST request is sent.
        if (m_CurrentPage == mListCloudReportList.size() / SEARCH_SIZE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        // onRefreshComplete touches the view, so it is posted back to the UI
                        // thread.
                        m_ListDiagnoseHistoryView.post(m_ListDiagnoseHistoryView::onRefreshComplete);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            request(REQ_GET_CLOUD_HISTORY_LIST, true);
        }

    }

    @Override
    public Object doInBackground(int what) throws HttpException {
        // Each code maps to one cloud call. LIST and NEW ask by VIN and plate for SEARCH_SIZE
        // items of page m_CurrentPage, NEW after resetting the page to 1. CRASH uses a separate
        // call with VIN and plate only.
        switch (what) {
            case REQ_GET_CLOUD_HISTORY_LIST:
                CloudReportListResponse cloudHistoryListAndSystemList = new CloudAction(mContext)
                        .getCloudHistroyList(m_VIN, m_Plate, "", "", "", m_CurrentPage, SEARCH_SIZE, 0, 0);
                return cloudHistoryListAndSystemList;
            case REQ_GET_CLOUD_HISTORY_NEW:
                m_CurrentPage = 1;
                CloudReportListResponse cloudHistoryListAndSystemListNew = new CloudAction(mContext)
                        .getCloudHistroyList(m_VIN, m_Plate, "", "", "", m_CurrentPage, SEARCH_SIZE, 0, 0);
                return cloudHistoryListAndSystemListNew;
            case REQ_GET_CLOUD_HISTORY_CRASH:
                CloudReportListResponse cloudHistoryListAndSystemListCrash = new CloudAction(mContext)
                        .getCloudHistroyListCrash(m_VIN, m_Plate);
                return cloudHistoryListAndSystemListCrash;
            default:
                return super.doInBackground(what);
        }
    }

    @Override
    public void onSuccess(int what, Object result) {
        // Results arriving after the fragment is detached are ignored, because the views and
        // getString would no longer be usable.
        if (!isAdded()) {
            return;
        }

        switch (what) {

            case REQ_GET_CLOUD_HISTORY_LIST:
                LoadDialog.dismiss(mContext);
                // The pull spinner closes whether or not the page brought data.
                m_ListDiagnoseHistoryView.onRefreshComplete();
                CloudReportListResponse cloudHistoryListAndSystemList = (CloudReportListResponse) result;
                if (cloudHistoryListAndSystemList != null && cloudHistoryListAndSystemList.getData() != null
                        && cloudHistoryListAndSystemList.getData().size() > 0) {
                    // New items are merged by date in addReportList, not appended blindly.
                    addReportList(cloudHistoryListAndSystemList.getData());
                    m_CurrentPage = mListCloudReportList.size() / SEARCH_SIZE + 1;
                    mCloudHistoryAdapter.setData(mListCloudReportList);
                    resetBottomRightVisibility(0, false);
                    resetBottomRightVisibility(1, true);
                    // A response without a system list keeps the previous one.
                    if (cloudHistoryListAndSystemList.getSystem_list() != null) {
                        mSystem_list = cloudHistoryListAndSystemList.getSystem_list();
                    }

                } else {
                    // The empty tip appears only when nothing is held; an empty further page
                    // leaves existing rows shown.
                    if (mListCloudReportList.size() == 0) {
                        view_no_record_tip.setVisibility(View.VISIBLE);
                        resetBottomRightVisibility(0, true);
                        resetBottomRightVisibility(1, false);
                    }
                }
                break;
            case REQ_GET_CLOUD_HISTORY_NEW:
                LoadDialog.dismiss(mContext);
                CloudReportListResponse cloudHistoryListAndSystemList_new = (CloudReportListResponse) result;
                if (cloudHistoryListAndSystemList_new != null && cloudHistoryListAndSystemList_new.getData() != null
                        && cloudHistoryListAndSystemList_new.getData().size() > 0) {
                    view_no_record_tip.setVisibility(View.GONE);
                    // NEW replaces the held records outright, and the page number is recomputed
                    // from the fresh list, for example 6 records give page 2.
                    mListCloudReportList.clear();
                    mListCloudReportList = cloudHistoryListAndSystemList_new.getData();
                    m_CurrentPage = mListCloudReportList.size() / SEARCH_SIZE + 1;
                    mCloudHistoryAdapter.setData(mListCloudReportList);
                    resetBottomRightVisibility(0, false);
                    resetBottomRightVisibility(1, true);
                    if (cloudHistoryListAndSystemList_new.getSystem_list() != null) {
                        // The old system list is emptied before the field takes the new one.
                        mSystem_list.clear();
                        mSystem_list = cloudHistoryListAndSystemList_new.getSystem_list();
                    }
                } else {
                    if (mListCloudReportList.size() == 0) {
                        NLog.i("XEE", "查询不到历史记录");
                        view_no_record_tip.setVisibility(View.VISIBLE);
                        resetBottomRightVisibility(0, true);
                        resetBottomRightVisibility(1, false);
                    }
                }
                break;
            case REQ_GET_CLOUD_HISTORY_CRASH:
                // A CRASH result without data leaves the loading dialog open for the NEW request
                // that follows.
                CloudReportListResponse cloudHistoryListAndSystemList_crash = (CloudReportListResponse) result;
                if (cloudHistoryListAndSystemList_crash != null && cloudHistoryListAndSystemList_crash.getData() != null
                        && cloudHistoryListAndSystemList_crash.getData().size() > 0) {
                    addReportList(cloudHistoryListAndSystemList_crash.getData());
                    m_CurrentPage = mListCloudReportList.size() / SEARCH_SIZE + 1;
                    mCloudHistoryAdapter.setData(mListCloudReportList);
                    resetBottomRightVisibility(0, false);
                    resetBottomRightVisibility(1, true);
                    if (cloudHistoryListAndSystemList_crash.getSystem_list() != null) {
                        mSystem_list = cloudHistoryListAndSystemList_crash.getSystem_list();
                    }
                    LoadDialog.dismiss(mContext);
                }
                // Runs for every CRASH success, with or without data, so page one is always
                // reloaded afterwards.
                request(REQ_GET_CLOUD_HISTORY_NEW, true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onFailure(int what, int state, Object result) {
        if (!isAdded()) {
            return;
        }

        switch (what) {
            case REQ_GET_CLOUD_HISTORY_CRASH:
                // As after a crash request that succeeds, the newest page is asked for next.
                request(REQ_GET_CLOUD_HISTORY_NEW, true);
                break;
            case REQ_GET_CLOUD_HISTORY_LIST:
                // No break here on purpose: a failed page load also dismisses the dialog and shows
                // the empty tip, like a failed newest-page load.
                m_ListDiagnoseHistoryView.onRefreshComplete();
            case REQ_GET_CLOUD_HISTORY_NEW:
                // Both LIST and NEW failures close the dialog; the tip and button 0 appear only
                // when no records are held.
                LoadDialog.dismiss(mContext);
                if (mListCloudReportList.size() == 0) {
                    // 本地没有诊断历史记录
                    view_no_record_tip.setVisibility(View.VISIBLE);
                    resetBottomRightVisibility(0, true);
                    resetBottomRightVisibility(1, false);
                }
            // NEW falls through into default, which does nothing more.
            default:
                break;
        }
        // Base failure handling runs after the list state has been updated.
        super.onFailure(what, state, result);
    }

    /**
     * Appends only items older than the last held one, so overlap with a repeated page is skipped.
     * With the last held date 1000 and incoming dates 1200, 1000, 900, 800, items 900 and 800 are
     * added. After the first older item, every later item is added without comparing.
     */
    private void addReportList(List<CloudReportListInfo> listReort) {
        if (listReort == null) {
            return;
        }

        // 数据加到列表中
        if (mListCloudReportList.size() == 0) {
            // When nothing is held, the incoming list object itself becomes the held list.
            mListCloudReportList = listReort;
        } else {
            // rec_date values must be decimal integers that fit in an int, since Integer.valueOf
            // parses them.
            int lastItemTime = Integer.valueOf(mListCloudReportList.get(mListCloudReportList.size() - 1).getRec_date());
            boolean isChangeData = false;
            for (int i = 0; i < listReort.size(); i++) {
                if (isChangeData) {
                    mListCloudReportList.add(listReort.get(i));
                } else {
                    int time = Integer.valueOf(listReort.get(i).getRec_date());
                    if (time < lastItemTime) {
                        isChangeData = true;
                        mListCloudReportList.add(listReort.get(i));
                    }
                }

            }
        }

    }

    @Override
    public void rightBottomClickEvent(int buttonid, View v) {
        super.rightBottomClickEvent(buttonid, v);
        switch (buttonid) {
            case 0:
                // 进入诊断
                if (DiagnoseUtils.getInstance().isDiagSoftDownLoadFinished()) {
                    gotoDiagnoseByVINModel();

                } else {
                    showDownloadDialog();
                }
                break;
            case 1:
                if (DiagnoseUtils.getInstance().isDiagSoftDownLoadFinished()) {
                    // The history path needs held records, a non-empty system list and a package
                    // id other than "ECUAID"; otherwise a non-empty package id falls back to plain
                    // entry, and with neither nothing happens.
                    if (mListCloudReportList.size() > 0 && mSystem_list.size() > 0 && !"ECUAID".equals(m_PackageID)) {
                        NLog.i("XEE", " 通过历史记录的系统列表进入诊断 ");
                        int result = CloudTools.gotoDiagnoseByCloudHistory(getActivity(), m_VIN,
                                m_Brand, m_Year, mSystem_list, m_PackageID);
                        // Only result 2 gets a dialog here; the area id passed lets its confirm
                        // button open the car list for that area.
                        if (2 == result) {
                            // 该软件未购买
                            showComfirmDiaglogMessage(getString(R.string.did_not_purchase_this_car_software),
                                    CarIconUtils.getInstance(mContext).getCarIconForDownLoad(m_PackageID).getAreaId());
                        }
                    } else if (!TextUtils.isEmpty(m_PackageID)) {
                        NLog.i("XEE", " 通过packageid进入诊断 ");
                        gotoDiagnoseByVINModel();
                    }
                } else {
                    showDownloadDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进入诊断
     **/
    private void gotoDiagnoseByVINModel() {
        // The VIN passed is empty, so m_PackageID alone picks the software.
        String vin = "";
        int enterResult = Tools.gotoDiagnoseByVINModel(getActivity(), vin, m_PackageID);
        // Result 2 leads to a dialog whose confirm button opens the car list for the package's
        // area id.
        if (enterResult == 2) {
            NLog.i("haizhi", "该软件未购买 AreaId：" + CarIconUtils.getInstance(mContext).getCarIconForDownLoad(m_PackageID).getAreaId());
            // 该软件未购买
            showComfirmDiaglogMessage(getString(R.string.did_not_purchase_this_car_software),
                    CarIconUtils.getInstance(mContext).getCarIconForDownLoad(m_PackageID).getAreaId());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The receiver was registered once in onActivityCreated; any exception from
            // unregistering is caught so that view teardown continues.
            getActivity().unregisterReceiver(mReceiver);
        } catch (final Exception e) {
            e.toString();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 重新加载布局
        initView();
    }

    /**
     * 显示下载弹框
     */
    private void showDownloadDialog() {
        if (!isAdded()) return;
        // Download callbacks only post messages; mHandler shows the resulting dialogs.
        DiagnoseUtils.getInstance().showDownLoadDialog(new SimpleOnDownloadListener() {

            @Override
            public void onDownloadResult(String softPackageId, int result) {
                if (!isAdded()) return;
                // A failed download is reported at once; success is reported only after unzipping.
                if (result != 0) {
                    mHandler.sendEmptyMessage(DOWNLOADFAILED);
                }
            }

            @Override
            public void onUnzipResult(String softPackageId, int result) {
                if (!isAdded()) return;
                // A zero unzip result counts as success and any other value as failure.
                if (result != 0) {
                    //解压失败
                    mHandler.sendEmptyMessage(DOWNLOADFAILED);
                } else {
                    //解压成功
                    mHandler.sendEmptyMessage(DOWNLOADSUCCESSE);
                }
            }

            @Override
            public void skipDownLoad() {

            }
        });

    }

    /**
     * Message codes sent by the download listener to mHandler.
     */
    private final int DOWNLOADFAILED = 0x2200;
    private final int DOWNLOADSUCCESSE = 0x2201;

    /**
     * 显示软件下载结果的提示框
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is detached are dropped, since getString
            // needs an attached fragment.
            if (!isAdded()) return;
            switch (msg.what) {
                case DOWNLOADFAILED:
                    // Download messages pass a null area id, so their confirm button only closes
                    // the dialog.
                    String bodyString = getString(R.string.soft_download_tip, m_PackageID);
                    showComfirmDiaglogMessage(bodyString, null);
                    break;
                case DOWNLOADSUCCESSE:
                    String bodyString2 = getString(R.string.soft_download_ok_tip, m_PackageID);
                    showComfirmDiaglogMessage(bodyString2, null);
                    break;
                default:
                    break;
            }
        }

    };
    private MessageDialog noticeDialog;

    /**
     * 弹出提示框
     *
     * @param messageString
     */
    private void showComfirmDiaglogMessage(String messageString, final String area_id) {
        // Any dialog still shown is closed first so that only one is up at a time.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }

        noticeDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), messageString, true);
        noticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                // Navigation happens only with a non-empty area id and a MainActivity parent; in
                // every other case confirm just closes the dialog.
                if (!TextUtils.isEmpty(area_id)) {
                    if (getActivity() != null && getActivity().getParent() != null &&
                            getActivity().getParent() instanceof MainActivity) {
                        // The diagnosis state is cleared before leaving, including the AI
                        // diagnosing flag set in onActivityCreated.
                        DiagnoseUtils.getInstance().cleanDiagnoseType();
                        DiagnoseUtils.getInstance().setBundle(null);
                        DiagnoseUtils.getInstance().setAiDiagnosing(false);
                        MainActivity parentActivity = (MainActivity) getActivity().getParent();
                        FragmentActivity currentChildActvity = getActivity();
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            // Pops every back stack entry, because a null name with
                            // POP_BACK_STACK_INCLUSIVE pops them all.
                            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        // The current child activity is destroyed before CarIconActivity is shown
                        // with the area id.
                        parentActivity.getLocalActivityManager().destroyActivity(currentChildActvity.getClass().getSimpleName(), true);
                        Tools.destroyAndShowActivity(parentActivity, CarIconActivity.class, new Intent().putExtra("package_area_id", area_id));
                        return;
                    }
                }


            }
        });
        noticeDialog.show();
    }

    @Override
    public void speechGotoAiDiagnose() {
        // The voice command takes the same path as tapping button 1, with no view.
        rightBottomClickEvent(1, null);
    }

    @Override
    public boolean speechViewPageByNum(int index) {
        // Out-of-range or negative indexes return false so that the caller can report failure.
        if ((index < 0) || mListCloudReportList == null || mListCloudReportList.size() <= index) {
            return false;
        }
        gotoReportWeb(index);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so that key events are never consumed here.
        return false;
    }
}
