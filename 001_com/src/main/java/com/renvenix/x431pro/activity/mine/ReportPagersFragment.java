/*
 * Shows a paged report browser with up to four pages: local diagnosis reports from a database
 * query, remote reports fetched from a cloud service ten at a time, playback (.tc) files listed
 * from the images folder, and an optional Roxie page supplied by BaseRoxieReport. initViewPagers
 * builds the pages in an order that depends on product flags and stores the resulting indexes in
 * the *_POSITON fields, which getFileList, the click handlers and the bottom bar all consult.
 * Background work runs through doInBackground, keyed by request code, and onSuccess and onFailure
 * merge the results into the shared lists and adapters. A bottom button bar acts on the page
 * shown, and mHandler keeps the bar's visibility and labels in step with the page and the
 * selection. When the bundle holds a "get_report" entry, the fragment acts as a picker and returns
 * the tapped file through setResult instead of opening it.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.data.fragment.BaseRoxieReport;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDataBusinessUtil;
import com.renvenix.x431pro.activity.diagnose.onlineprogramming_df.Dfpv_LoginFunction;
import com.renvenix.x431pro.activity.diagnose.onlineprogramming_df.listener.OnDataRequestListener;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.mine.adapter.LocalReportAdapter;
import com.renvenix.x431pro.activity.mine.adapter.NewLocalReportAdapter;
import com.renvenix.x431pro.activity.mine.adapter.RemoteReportAdapter;
import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.activity.upgrade.adapter.CustomizePagerAdapter;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.module.dfpv.action.DFPVAction;
import com.renvenix.x431pro.module.dfpv.model.FileRequestResponse;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResponse;
import com.renvenix.x431pro.module.dfpv.model.UploadLogResponse;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.module.report.model.DownLoadReportInfo;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.ReportDBUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.ZipFileUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.dialog.InputFilterInfoDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReportPagersFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, FragmentKeyDownListener.OnFragmentKeyDownListener {

    protected static final String TAG = "MyReportFragment";

    /**
     * Request codes passed to request() and routed by doInBackground, onSuccess and onFailure. The
     * literal 30006 is used directly in the code as the paged request for older remote reports.
     */
    public static final int REQ_ZIP_FILES = 100;
    public static final int REQ_REMOTE_NEW = 101;
    public static final int REQ_LOCAL_REPORT = 102;
    public static final int REQ_UPLOAD_ECULOG = 200;

    /**
     * Message codes for mHandler; ZipThread, dfpvLoginResult and onSuccess post the upload-related
     * ones.
     */
    public static final int SHOW_ECULOG_PAGE = 3;
    public static final int SELECTED_MULTITERM = 4;
    public static final int SELECTED_ONLY_ONE_ITEM = 5;
    public static final int START_UPLOAD_ECULOG = 6;
    public static final int UPLOAD_ECULOG_SUCCESS = 7;

    private PagerSlidingTabStrip tabs;
    private PagerSlidingTabStripMatco tabs_matco;

    private PullToRefreshListView localListView;
    private PullToRefreshListView remoteListView;
    private PullToRefreshListView replayListView;


    private NewLocalReportAdapter localReportAdapter;
    private RemoteReportAdapter remoteAdapter;
    private LocalReportAdapter replayReportAdapter;
    /**
     * Remote list kept across refreshes. On the first fill addReportList replaces it with the
     * response list itself, so the adapter is re-pointed with setData after every merge.
     */
    private List<CloudReportListInfo> remoteDiagReportList = new ArrayList<CloudReportListInfo>();

    private List<DiagReportOrHistoryInfo> localDiagReportList;
    private List<ReportFileInfo> diagReplayList;

    /**
     * Index of the page last chosen in onPageSelected. onResume compares it with
     * PLAY_BACK_REPORT_POSITON to refresh the bottom bar after it reloads the playback files.
     */
    private int mReportType = 0;
    private Collection<File> resFileList;
    private List<DiagReportOrHistoryInfo> selectItemsReport;
    private List<ReportFileInfo> selectItemsDatastream;
    /**
     * Select-all caps the selection at mCheckLimit (9999) when the playback list is larger.
     * mCheckCount records the capped count or zero after a clear.
     */
    private int mCheckCount = 0;
    private int mCheckLimit = 9999;

    private ViewPager viewPager = null;
    private LinearLayout bottom_layout;
    private CustomizePagerAdapter mAdapter = null;
    private ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * Serial number the remote list was loaded for. onResume reloads from page one when the stored
     * "serialNo" preference no longer matches it, ignoring case.
     */
    private String mCurrentSN;
    /**
     * True until the end of the first onResume. It lets onActivityCreated do the initial paged
     * load and keeps that first onResume from also requesting the newest reports.
     */
    private boolean isFirst = true;
    private boolean isShowTitle = false;

    /**
     * Next remote page to request with code 30006. It is recomputed after each merge as size /
     * SEARCH_SIZE + 1, so 25 held reports give page 3 and 30 give page 4.
     */
    private int m_CurrentPage = 1;
    private final int SEARCH_SIZE = 10;

    /**
     * Current filter for the local list, where -1 and empty strings mean no filter. filterReport
     * stores these values, the chips display them and the REQ_LOCAL_REPORT query passes all six to
     * ReportDBUtils.queryReport.
     */
    private int diagnoseReportType = -1;
    private int repairType = -1;
    private String Vin = "";
    private String strCarType = "";
    private String strCarModel = "";
    private String strCustomer = "";
    private FrameLayout flReportType;
    private FrameLayout flRepairType;
    private FrameLayout flVin;
    private FrameLayout flCarType;
    private FrameLayout flCarModel;
    private FrameLayout flCustom;
    private TextView tvReportType;
    private TextView tvRepairType;
    private TextView tvVin;
    private TextView tvCarType;
    private TextView tvCaModel;
    private TextView tvCustomer;
    private ImageView ivReportType;
    private ImageView ivRepairType;
    private ImageView ivVin;
    private ImageView ivCarType;
    private ImageView ivCarModel;
    private ImageView ivCustomer;
    private View filterLayout;
    private InputFilterInfoDialog filterDialog;
    private String strFileName;
    private String strFileType;
    private String filepath;
    /**
     * Zip sent by REQ_UPLOAD_ECULOG. Its file name must hold at least two underscore-separated
     * parts before the extension, and onFailure deletes the file and clears this field.
     */
    private String ecuLogZipPath;
    /**
     * Lets the global-layout listener set up in initViews call resetBottomRight on the first
     * layout pass only.
     */
    private boolean isCreate;
    /**
     * When true, a refresh that finds nothing newer shows the is-latest toast. Pull-to-refresh
     * sets it; onResume clears it for its silent refresh.
     */
    private boolean m_isNeedShowLatestRemoteReportTip = false;

    private boolean isGetReport;
    private BaseRoxieReport mBaseRoxieReport;
    private boolean isSupportAitReport = false;
    private View mRoxieView;
    /**
     * Page indexes. LOCAL and REMOTE stay 0 and 1, while initViewPagers rewrites PLAY_BACK and
     * ROXIE to match the pages actually added. With remote and Roxie pages the order is local 0,
     * remote 1, Roxie 2, playback 3; on RED or euromini without Roxie it is local 0, playback 1.
     */
    private int LOCAL_REPORT_POSITON = 0;
    private int REMOTE_REPORT_POSITON = 1;
    private int PLAY_BACK_REPORT_POSITON = 2;
    private int ROXIE_REPORT_POSITON = 2;

    /**
     * Fragment copy of the full-screen state, which onResume reapplies in landscape.
     * MutiActivity.isFullScreen is the static flag shared with the activity.
     */
    private boolean isFullScreen = false;
    private TextView offlineDiagnostic;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A "get_report" string in the bundle switches the fragment to picker mode. The Roxie
        // report can be told here because onCreateFragmentView has already created it.
        super.onActivityCreated(savedInstanceState);
        if (getBundle() != null && getBundle().getString("get_report") != null) {
            isGetReport = true;
            if (mBaseRoxieReport != null) {
                mBaseRoxieReport.setIMGetRemote(true);
            }
        }

        if (getArguments() != null && getArguments().containsKey("isShowTitle")) {
            isShowTitle = getArguments().getBoolean("isShowTitle");
        }

        localDiagReportList = new ArrayList<DiagReportOrHistoryInfo>();
        // This runs before initViewPagers fixes PLAY_BACK_REPORT_POSITON. getFileList compares its
        // type argument with that same field, so the call still takes the .tc branch.
        diagReplayList = getFileList(PathUtils.getImagesPath(), PLAY_BACK_REPORT_POSITON);
        filepath = PathUtils.getImagesPath() + "/";

        // initViews must come first because it looks up bottom_layout, which initViewPagers uses
        // through resetBottomRightBtnEnable.
        initViews();
        initViewPagers();
        // First paged remote load, made only on products that have a remote page. remoteAdapter is
        // null otherwise, so this guard must match the one in initViewPagers.
        if (isFirst && !Tools.isRED(mContext) && !GDApplication.is_euromini_project()) {
            m_CurrentPage = 1;
            remoteDiagReportList.clear();
            remoteAdapter.setData(remoteDiagReportList);
            mCurrentSN = PreferencesManager.getInstance(mContext).get("serialNo");
            request(30006);
        }
        if (isSupportAitReport) {
            mBaseRoxieReport.initData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers for key events while the fragment is visible; onPause removes the
        // registration.
        if (getActivity() instanceof FragmentKeyDownListener) {
            ((FragmentKeyDownListener) getActivity()).setOnFragmentKeyDownListener(this);
        }
        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        // RED and euromini builds have no remote page, so they make no remote request. Otherwise a
        // changed serial number empties the list and reloads page one. An unchanged one, on any
        // resume after the first, fetches only newer reports without the is-latest toast.
        if (Tools.isRED(mContext) || GDApplication.is_euromini_project()) {

        } else if (!serialNo.equalsIgnoreCase(mCurrentSN)) {
            mCurrentSN = serialNo;
            m_CurrentPage = 1;
            remoteDiagReportList.clear();
            remoteAdapter.setData(remoteDiagReportList);
            if (CommonTools.isNetConnected(mContext)) {
                request(30006);
            }
        } else if (!isFirst) {
            m_isNeedShowLatestRemoteReportTip = false;
            if (CommonTools.isNetConnected(mContext)) {
                request(REQ_REMOTE_NEW);
            }
        }

        isFirst = false;
        MutiItemController.getInstance().selectItem(1);

        if (viewPager != null) {
            viewPager.requestFocus();
        }
        // Reruns the local query with the current filters on each resume. This also clears any
        // local selection.
        filterReport(diagnoseReportType, repairType, Vin, strCarType, strCarModel, strCustomer);
        // reload the playback list when the files on disk changed
        if (getFileList(PathUtils.getImagesPath(), PLAY_BACK_REPORT_POSITON).size() != diagReplayList.size()) {
            diagReplayList = getFileList(PathUtils.getImagesPath(), PLAY_BACK_REPORT_POSITON);
            replayReportAdapter = new LocalReportAdapter(getActivity(), diagReplayList, mHandler, isGetReport);
            replayListView = (PullToRefreshListView) pageViews.get(PLAY_BACK_REPORT_POSITON);
            replayListView.setAdapter(replayReportAdapter);
            replayReportAdapter.notifyDataSetChanged();
            if (PLAY_BACK_REPORT_POSITON == mReportType) {
                mHandler.obtainMessage(1, mReportType).sendToTarget();
            }
        }
        // A blank Configuration is passed only to reapply the title and full-screen button
        // visibility. The method reads orientation through MyTools, not from its argument.
        onConfigurationChanged(new Configuration());
        if (isSupportAitReport) {
            mBaseRoxieReport.onResume();
        }
        // In landscape, the saved isFullScreen is pushed back into the static flag and the
        // activity, and the toggle label is set to match.
        if (MyTools.isLandSpace(mContext)) {
            if (!isFullScreen) {
                if (getActivity() instanceof MutiActivity) {
                    MutiActivity.isFullScreen = false;
                    isFullScreen = false;
                    ((MutiActivity) getActivity()).showOrHideContiner();
                    resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.exit_full_screen), getString(R.string.full_screen));
                }
            } else {
                if (getActivity() instanceof MutiActivity) {
                    MutiActivity.isFullScreen = true;
                    isFullScreen = true;
                    ((MutiActivity) getActivity()).showOrHideContiner();
                    resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.full_screen), getString(R.string.exit_full_screen));
                }
            }
        }
    }

    /**
     * Disables the buttons that need items when the current page's list is empty, and enables all
     * buttons otherwise. The branches check page 0 for local, page 1 for remote (only when
     * remoteAdapter exists), then the playback index. On any other page, such as Roxie, the last
     * branch enables everything.
     */
    private void resetBottomRightBtnEnable() {
        if (localDiagReportList.size() == 0 && getTabPosition() == 0) {
            resetBottomRightEnableByText(bottom_layout, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_del), false);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_rename), false);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.filter), false);
        } else if (remoteAdapter != null && remoteDiagReportList.size() == 0 && getTabPosition() == 1) {
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_more), false);
        } else if (diagReplayList.size() == 0 && getTabPosition() == PLAY_BACK_REPORT_POSITON) {
            resetBottomRightEnableByText(bottom_layout, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_del), false);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_rename), false);
        } else {
            resetBottomRightEnableByText(bottom_layout, getString(R.string.common_select), true);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_del), true);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_rename), true);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.filter), true);
            resetBottomRightEnableByText(bottom_layout, getString(R.string.btn_more), true);
        }
    }

    /**
     * Builds the pages in a fixed order: local first, then remote unless RED or euromini, then
     * Roxie when supported, then playback. The position fields are set to match that order.
     */
    private void initViewPagers() {
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();
        View localView = mInflater.inflate(R.layout.local_report_item_viewpage, null);
        pageViews.add(localView);
        if (Tools.isRED(mContext) || GDApplication.is_euromini_project()) {
            if (isSupportAitReport) {
                pageViews.add(mRoxieView);
                ROXIE_REPORT_POSITON = 1;
                PLAY_BACK_REPORT_POSITON = 2;
            } else {
                PLAY_BACK_REPORT_POSITON = 1;
            }
        } else {
            View remoteView = mInflater.inflate(R.layout.item_tk_viewpage, null);
            pageViews.add(remoteView);
            if (isSupportAitReport) {
                pageViews.add(mRoxieView);
                PLAY_BACK_REPORT_POSITON = 3;
            } else {
                PLAY_BACK_REPORT_POSITON = 2;
            }
        }
        // Playback reuses the remote page's layout. Like the remote page, its root view is cast to
        // PullToRefreshListView when fetched from pageViews.
        View playBackView = mInflater.inflate(R.layout.item_tk_viewpage, null);
        pageViews.add(playBackView);

        // The filter chips sit on the local page. Each chip's clear icon routes to onClick, which
        // resets that one filter and reloads.
        filterLayout = localView.findViewById(R.id.autolayout);
        flReportType = (FrameLayout) localView.findViewById(R.id.layout_report_type);
        tvReportType = (TextView) localView.findViewById(R.id.tv_report_type);
        ivReportType = (ImageView) localView.findViewById(R.id.iv_report_type);
        ivReportType.setOnClickListener(this);
        flRepairType = (FrameLayout) localView.findViewById(R.id.layout_repair_type);
        tvRepairType = (TextView) localView.findViewById(R.id.tv_repair_type);
        ivRepairType = (ImageView) localView.findViewById(R.id.iv_repair_type);
        ivRepairType.setOnClickListener(this);
        flVin = (FrameLayout) localView.findViewById(R.id.layout_vin);
        tvVin = (TextView) localView.findViewById(R.id.tv_vin);
        ivVin = (ImageView) localView.findViewById(R.id.iv_vin);
        ivVin.setOnClickListener(this);
        flCarType = (FrameLayout) localView.findViewById(R.id.layout_car_type);
        tvCarType = (TextView) localView.findViewById(R.id.tv_car_type);
        ivCarType = (ImageView) localView.findViewById(R.id.iv_car_type);
        ivCarType.setOnClickListener(this);
        flCarModel = (FrameLayout) localView.findViewById(R.id.layout_car_model);
        tvCaModel = (TextView) localView.findViewById(R.id.tv_car_model);
        ivCarModel = (ImageView) localView.findViewById(R.id.iv_car_model);
        ivCarModel.setOnClickListener(this);
        flCustom = (FrameLayout) localView.findViewById(R.id.layout_customer);
        tvCustomer = (TextView) localView.findViewById(R.id.tv_customer);
        ivCustomer = (ImageView) localView.findViewById(R.id.iv_customer);
        ivCustomer.setOnClickListener(this);
        // 本地报告
        localReportAdapter = new NewLocalReportAdapter(getActivity(), localDiagReportList, mHandler, isGetReport);
        localListView = (PullToRefreshListView) localView.findViewById(R.id.listview_local_report);
        localListView.setAdapter(localReportAdapter);
        localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // Every list in this fragment subtracts one from the clicked position, so data
                // entry n is at position n + 1. A report whose file is gone from disk only shows a
                // toast.
                String filePath = localReportAdapter.getDataList().get(position - 1).getPdfFileName();
                String remoteReportURL = localReportAdapter.getDataList().get(position - 1).getStrRemoteReportURL();
                File file = new File(filePath);
                if (!file.exists()) {
                    NToast.shortToast(mContext, R.string.report_file_unexists);
                    return;
                }
                // In normal mode PDFs open in PdfSearchActivity and other files in
                // ReadReportFragmentNew. In picker mode the path is returned under "file" and the
                // activity finishes.
                if (!isGetReport) {
                    Bundle bundle = new Bundle();
                    bundle.putString("report_name", filePath);
                    bundle.putString("title", getString(R.string.mine_tv_diagnosis_report));
                    bundle.putBoolean("needLeftPadding", true);
                    bundle.putBoolean("showFullScreen", true);

                    bundle.putString("remoteReportURL", remoteReportURL);
                    if (filePath.endsWith(".pdf")) {
                        Intent intent = new Intent(mContext, PdfSearchActivity.class);
                        Bundle bundle1 = new Bundle();
                        intent.putExtra("file_path", filePath);
                        intent.putExtra("remoteReportURL", remoteReportURL);
                        intent.putExtra("docType", 3);
                        intent.putExtra("isShowBtn", true);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    } else {
                        replaceFragment(ReadReportFragmentNew.class.getName(), bundle);
                    }
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("file", filePath);
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        localListView.setMode(PullToRefreshBase.Mode.DISABLED);


        // The remote page exists only outside RED and euromini. Pull-to-refresh asks for the
        // newest reports and sets the tip flag, so an empty result reports that the list is
        // already the latest.
        if (!Tools.isRED(mContext) && !GDApplication.is_euromini_project()) {
            remoteAdapter = new RemoteReportAdapter(mContext, isGetReport);
            remoteAdapter.setData(remoteDiagReportList);
            remoteListView = (PullToRefreshListView) pageViews.get(REMOTE_REPORT_POSITON);
            remoteListView.setAdapter(remoteAdapter);
            remoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        int position, long arg3) {
                    // Picker mode returns the report URL under "urlkey" and the vehicle series
                    // under "name".
                    if (!isGetReport) {
                        Bundle bundle = new Bundle();
                        bundle.putString("urlkey", remoteDiagReportList.get(position - 1).getReport_url());
                        replaceFragment(WebRemoteDiagReportFragment.class.getName(), bundle);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("urlkey", remoteDiagReportList.get(position - 1).getReport_url());
                        bundle.putString("name", remoteDiagReportList.get(position - 1).getVehicle_series());
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                }
            });
            remoteListView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                        @Override
                        public void onRefresh(
                                final PullToRefreshBase<ListView> refreshView) {
                            m_isNeedShowLatestRemoteReportTip = true;
                            request(REQ_REMOTE_NEW);
                        }
                    });
            remoteListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        replayReportAdapter = new LocalReportAdapter(getActivity(), diagReplayList, mHandler, isGetReport);
        replayListView = (PullToRefreshListView) pageViews.get(PLAY_BACK_REPORT_POSITON);
        replayListView.setAdapter(replayReportAdapter);
        replayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // Opening a playback file is refused while a data-stream recording is running.
                // Otherwise its path under the images folder goes to DiagnosisPlaybackFragment
                // through the fragment's bundle field, which is created if absent.
                if (!isGetReport) {
                    if (DiagnoseDataBusinessUtil.diagnoseRunningInfo != null
                            && DiagnoseDataBusinessUtil.diagnoseRunningInfo.isDatastreamRecord()) {
                        NToast.shortToast(mContext, R.string.toast_mustbe_stop_record);
                        return;
                    }
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putString("report_name", PathUtils.getImagesPath() + "/" + diagReplayList.get(position - 1).getReportName());
                    replaceFragment(DiagnosisPlaybackFragment.class.getName(), bundle);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("file", PathUtils.getImagesPath() + "/" + diagReplayList.get(position - 1).getReportName());
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        replayListView.setMode(PullToRefreshBase.Mode.DISABLED);


        // The tab titles must match pageViews in count and order. Each branch passes exactly the
        // titles of the pages added above.
        if (Tools.isRED(mContext) || GDApplication.is_euromini_project()) {
            if (isSupportAitReport) {
                mAdapter = new CustomizePagerAdapter(pageViews, getString(R.string.mine_tv_diagnosis_report), getString(R.string.tab_menu_roxie_report), getString(R.string.mine_tv_diagnosis_playback));
            } else {
                mAdapter = new CustomizePagerAdapter(
                        pageViews,
                        getString(R.string.mine_tv_diagnosis_report),
                        getString(R.string.mine_tv_diagnosis_playback));
            }
        } else {
            if (isSupportAitReport) {
                mAdapter = new CustomizePagerAdapter(pageViews, getString(R.string.health_report), getString(R.string.remote_report), getString(R.string.tab_menu_roxie_report), getString(R.string.playback));
            } else {
                mAdapter = new CustomizePagerAdapter(
                        pageViews,
                        getString(R.string.health_report),
                        getString(R.string.remote_report),
                        getString(R.string.playback));
            }
        }
        viewPager.setAdapter(mAdapter);
        // Matco and PadXPro layouts use PagerSlidingTabStripMatco and the others use
        // PagerSlidingTabStrip. onCreateFragmentView fills only the matching field, so this must
        // use the same condition.
        if (GDApplication.is_matco()) {
            tabs_matco.setViewPager(viewPager);
            tabs_matco.updateTabTextStyles(0);
        } else if (GDApplication.isPadXPro()) {
            tabs_matco.setViewPager(viewPager);
            tabs_matco.updateTabTextStyles(0);
        } else {
            tabs.setViewPager(viewPager);
            tabs.updateTabTextStyles(0);
        }
        resetBottomRightBtnEnable();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // Chooses the layout and styles the tab strip for the product. The Roxie page view is
        // created here as well, because initViewPagers later adds mRoxieView to the pager.
        View view = inflater.inflate(GDApplication.is_matco() || GDApplication.isPadXPro() ? R.layout.mt_mine_fragment_report : R.layout.mine_fragment_report, container, false);
        // Pager Sliding Tabs
        if (GDApplication.is_matco()) {
            tabs_matco = (PagerSlidingTabStripMatco) view.findViewById(R.id.tabs);
            tabs_matco.setShouldExpand(true);
            tabs_matco.setOnPageChangeListener(this);
            tabs_matco.updateTabTextStyles(0);
            tabs_matco.setIsdividerPaddingShow(false);
            tabs_matco.setPadding(0, 0, 0, 0);
            tabs_matco.setTextColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
            tabs_matco.setIndicatorColor(Tools.getThemeColorRes(getActivity(), R.attr.matco_text_color));
            tabs_matco.setTextSize(CommonUtils.getXmlDef(getActivity(), R.dimen.sp_20));
        } else if (GDApplication.isPadXPro()) {
            view.findViewById(R.id.pager).setBackgroundResource(0);
            tabs_matco = (PagerSlidingTabStripMatco) view.findViewById(R.id.tabs);
            tabs_matco.setShouldExpand(true);
            tabs_matco.setBackgroundResource(0);
            tabs_matco.setOnPageChangeListener(this);
            tabs_matco.setIsdividerPaddingShow(false);
            tabs_matco.setPadding(0, 0, 0, 0);
            tabs_matco.setTextSizeAndPadding(CommonUtils.getXmlDef(getActivity(), R.dimen.sp_20), CommonUtils.getXmlDef(getActivity(), R.dimen.tab_item_padding));
            tabs_matco.setTextColor(getActivity().getResources().getColor(R.color.white));
            tabs_matco.setTextSize(CommonUtils.getXmlDef(getActivity(), R.dimen.sp_20));
            tabs_matco.setTextNotSelectColor(getActivity().getResources().getColor(R.color.color_999999));
            tabs_matco.setStyle(2);
            tabs_matco.setIndicatorColor(getActivity().getResources().getColor(R.color.color_242424));
            tabs_matco.setIndicatorHeight(0);
        } else {
            tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
            tabs.setShouldExpand(false);
            tabs.setOnPageChangeListener(this);
            tabs.updateTabTextStyles(0);
            tabs.setIndicatorHeight(0);
            tabs.setIsdividerPaddingShow(false);
            // The dimension resource is read in pixels and converted to sp before setTextSize.
            int titleSize = WindowUtils.px2sp(getResources().getDimension(R.dimen.textsize_normal_M));
            tabs.setTextSize(titleSize);
        }
        // 是否支持Roxie
        if (isSupportAitReport = Tools.isSupportAitReport(getActivity())){
            // isSupportAitReport is assigned inside the if condition above. When it is true, the
            // Roxie report and its view exist before onActivityCreated needs them.
            mBaseRoxieReport = new BaseRoxieReport(this);
            mRoxieView = mBaseRoxieReport.getView(inflater, container);
        }
        return view;
    }


    /**
     * Sets the title and builds the bottom bar. In normal mode seven buttons are added in the
     * order that onRightBottomClick's ids follow, and More stays hidden until the remote page is
     * shown. In picker mode the bar is hidden and the main area loses its padding.
     */
    private void initViews() {
        if (Tools.isJohnson(mContext) && !GDApplication.is_matco()) {
            tabs.setTextSize(16);
        }

        // The title shows in portrait or when the isShowTitle argument asks for it; RED always
        // shows it.
        if (!MyTools.isLandSpace(mContext) || isShowTitle) {
            setTitle(R.string.mine_myreport_title);
        }
        if (Tools.isRED(mContext)) {
            setTitle(R.string.mine_myreport_title);
        }

        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        bottom_layout = (LinearLayout) (getActivity()
                .findViewById(R.id.bottom_layout));
        if (!isGetReport) {
            resetBottomRightMenuByFragment(bottom_layout, rightBottomClickInterface, R.string.common_select, R.string.btn_share, R.string.btn_del, R.string.btn_more, R.string.btn_rename, R.string.filter, R.string.full_screen);
            if (MutiActivity.isFullScreen) {
                resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.full_screen), getString(R.string.exit_full_screen));
            }
            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_more), false);
            // Message 1 carrying the current page index sets up button visibility for the opening
            // page.
            mHandler.obtainMessage(1, getTabPosition()).sendToTarget();
        } else {
            TextView tv_title = (TextView) getActivity().findViewById(R.id.tv_title);
            tv_title.setText(R.string.mine_myreport_title);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, GDApplication.isMaxLite() ?
                    CommonUtils.getXmlDef(getActivity(), R.dimen.title_left_textsize) : (int) getResources().getDimension(R.dimen.dialog_txttitle_size));
            RelativeLayout bottom_layout = (RelativeLayout) getActivity().findViewById(R.id.main_area);
            bottom_layout.setPadding(0, 0, 0, 0);
            this.bottom_layout.setVisibility(View.GONE);
        }
        // Runs resetBottomRight once, after the bar first lays out; isCreate stops later layout
        // passes from repeating it.
        this.bottom_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ReportPagersFragment.this.bottom_layout != null && !isCreate) {
                    resetBottomRight(ReportPagersFragment.this.bottom_layout);
                    isCreate = true;
                }
            }
        });

        //Red Diagnion
        if (Tools.isRED(mContext)) {
            // RED shows an offline-diagnostics link that starts traditional diagnosis, and it
            // hides both full-screen buttons.
            offlineDiagnostic = (TextView) getActivity().findViewById(R.id.offline_diagnostics);
            offlineDiagnostic.setVisibility(View.VISIBLE);
            offlineDiagnostic.setTextSize(22);
            offlineDiagnostic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DiagnoseUtils.getInstance().startDiagnoseActivity(getActivity(), DiagnoseUtils.TRADITION_DIAG);
                }
            });

            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.full_screen), false);
            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.exit_full_screen), false);
        }


    }


    /**
     * Lists the files directly inside path. It keeps .txt, .jpg and .pdf when type is 0, or .tc
     * when type equals PLAY_BACK_REPORT_POSITON, and sorts them newest first. A missing or
     * unreadable folder gives an empty list, because listFiles returns null there.
     */
    private ArrayList<ReportFileInfo> getFileList(String path, int type) {
        ArrayList<ReportFileInfo> arrFiles = new ArrayList<ReportFileInfo>();

        File f = new File(path);
        File[] files = f.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                //modification time of the file
                Calendar modifiyTime = Calendar.getInstance();
                modifiyTime.setTimeInMillis(file.lastModified());
                if (type == 0) {
                    if (fileName.endsWith(".txt") || fileName.endsWith(".jpg") || fileName.endsWith(".pdf")) {
                        ReportFileInfo report = new ReportFileInfo();
                        report.setReportName(file.getName());
                        report.setReportTime(modifiyTime.getTime());
                        arrFiles.add(report);
                    }
                } else if (type == PLAY_BACK_REPORT_POSITON) {
                    if (fileName.endsWith(".tc")) {
                        ReportFileInfo report = new ReportFileInfo();
                        report.setReportName(file.getName());
                        report.setReportTime(modifiyTime.getTime());
                        arrFiles.add(report);
                    }
                }
            }
            // sorting
            Collections.sort(arrFiles, new Comparator() {
                @Override
                public int compare(Object Report1, Object Report2) {
                    return compare((ReportFileInfo) Report1, (ReportFileInfo) Report2);
                }

                // The arguments are swapped in compareTo, so a file modified at 10:05 sorts ahead
                // of one modified at 09:00.
                public int compare(ReportFileInfo Report1, ReportFileInfo Report2) {
                    return Report2.getReportTime().compareTo(Report1.getReportTime());
                }
            });
        }

        return arrFiles;
    }

    /**
     * Going home also leaves full screen, so the activity shows its containers again.
     */
    @Override
    protected void gotoHomePage() {
        super.gotoHomePage();
        if (MutiActivity.isFullScreen && getActivity() instanceof MutiActivity) {
            MutiActivity.isFullScreen = false;
            ((MutiActivity) getActivity()).showOrHideContiner();
        }
    }

    /**
     * Runs on a worker thread for each request code. The Roxie report is asked first, and any
     * result that is not a String is taken as its answer and returned. Only a String result lets
     * the codes below run.
     */
    @Override
    public Object doInBackground(int id) throws HttpException {
        if (isSupportAitReport) {
            Object obj = mBaseRoxieReport.doInBackground(id);
            if (!(obj instanceof String)) {
                return obj;
            }
        }

        switch (id) {
            case REQ_LOCAL_REPORT:
                List<DiagReportOrHistoryInfo> mReportInfo = ReportDBUtils.queryReport(mContext, diagnoseReportType, repairType, Vin, strCarType, strCarModel, strCustomer);
                return mReportInfo;
            // REQ_REMOTE_NEW always fetches page 1 to find reports newer than the head of the
            // list, while 30006 fetches page m_CurrentPage for older ones. Both ask for
            // SEARCH_SIZE reports for mCurrentSN with zero time bounds.
            case REQ_REMOTE_NEW:
                CloudAction action = new CloudAction(mContext);
                return action.getCloudHistroyList("", "", "", mCurrentSN, "R", 1, SEARCH_SIZE, 0l, 0l);
            case 30006:
                CloudAction cloudAction = new CloudAction(mContext);
                return cloudAction.getCloudHistroyList("", "", "", mCurrentSN, "R", m_CurrentPage, SEARCH_SIZE, 0l, 0l);
            // Zips resFileList, which the share action fills, into SHARE_REPORT.zip in the images
            // folder. The Boolean result tells onSuccess whether to open the share screen.
            case REQ_ZIP_FILES:
                try {
                    ZipFileUtils.zipFiles(resFileList, new File(PathUtils.getImagesPath() + "/SHARE_REPORT.zip"));
                } catch (IOException e) {
                    e.printStackTrace();
                    return Boolean.valueOf(false);
                }
                return Boolean.valueOf(true);
            case REQ_UPLOAD_ECULOG:
                String userId = "";
                String token = "";
                UploadLogResponse response = null;
                DFPVAction dfpvAction = new DFPVAction(mContext);
                // Credentials come from preferences. The zip name between the last slash and the
                // last dot is split on underscores, and its first two parts are sent, so
                // "/d/a_b.zip" sends "a" and "b". A name with fewer than two parts throws
                // ArrayIndexOutOfBoundsException, which this catch does not cover.
                userId = PreferencesManager.getInstance(mContext).get("DFPVSERVICE_USERID");
                token = PreferencesManager.getInstance(mContext).get("DFPVSERVICE_TOKEN");
                try {
                    String[] vinNumber = ecuLogZipPath.substring(ecuLogZipPath.lastIndexOf("/") + 1, ecuLogZipPath.lastIndexOf(".")).split("_");
                    response = dfpvAction.uploadLog(userId, token, vinNumber[0], vinNumber[1], ecuLogZipPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                return response;
            default:
                return super.doInBackground(id);
        }
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        // Results are dropped once the fragment is detached. The Roxie report sees every result
        // first; the switch then handles this fragment's own codes and passes the others to the
        // base class.
        if (!isAdded()) {
            return;
        }
        if (isSupportAitReport) {
            mBaseRoxieReport.onSuccess(requestCode, result);
        }
        List<DiagReportOrHistoryInfo> list;
        switch (requestCode) {
            case REQ_ZIP_FILES:
                if (!Boolean.TRUE.equals(result)) {
                    dismissProgressDialog();
                    break;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", PathUtils.getImagesPath() + "/SHARE_REPORT.zip");
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
                dismissProgressDialog();
                break;
            case REQ_LOCAL_REPORT:
                // This dismisses the LoadDialog that filterReport showed. The new list replaces
                // the current one only when the sizes differ or the != check on some entry's
                // getPdfFileName is true, and only then are the adapter and button states updated.
                LoadDialog.dismiss(mContext);
                list = (List<DiagReportOrHistoryInfo>) result;
                if (result != null) {
                    boolean tag = true;  // true while the list is unchanged
                    if (list.size() != localDiagReportList.size()) {
                        tag = false;
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getPdfFileName() != localDiagReportList.get(i).getPdfFileName()) {
                                tag = false;
                                break;
                            }
                        }
                    }

                    if (!tag) {
                        localDiagReportList = list;
                        localReportAdapter.updateList(localDiagReportList);
                        resetBottomRightBtnEnable();
                    }

                }
                break;

            case REQ_REMOTE_NEW:
                // Newer reports are merged at the head. The page counter is recomputed from the
                // new size so that paging resumes after them.
                remoteListView.onRefreshComplete();

                CloudReportListResponse remoteResponse = (CloudReportListResponse) result;
                if (remoteResponse != null && remoteResponse.getData() != null) {
                    addReportList(remoteResponse.getData(), false);
                    m_CurrentPage = remoteDiagReportList.size() / SEARCH_SIZE
                            + 1;
                    remoteAdapter.setData(remoteDiagReportList);
                }
                resetBottomRightBtnEnable();
                break;
            case 30006:
                remoteListView.onRefreshComplete();
                // Older reports are appended. An empty response shows the no-more toast only when
                // something is already listed, so a first empty load stays silent.
                CloudReportListResponse getRemoteResponse = (CloudReportListResponse) result;
                if (getRemoteResponse != null && getRemoteResponse.getData() != null) {
                    addReportList(getRemoteResponse.getData(), true);
                    m_CurrentPage = remoteDiagReportList.size() / SEARCH_SIZE + 1;
                    remoteAdapter.setData(remoteDiagReportList);
                } else if (remoteDiagReportList.size() > 0) {
                    NToast.shortToast(mContext, R.string.no_more_report);
                }
                resetBottomRightBtnEnable();
                break;
            case REQ_UPLOAD_ECULOG:
                LoadDialog.dismiss(mContext);
                if (result != null) {
                    // Code 600 counts as success. Any other code opens the login dialog, whose
                    // dfpvLoginResult retries the upload after a successful login.
                    if (((UploadLogResponse) result).getCode() != 600) {
                        new Dfpv_LoginFunction(mContext, new dfpvLoginResult()).showLoginDialog();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_ECULOG_SUCCESS);
                    }
                }
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }


    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Remote refreshes stop the pull-to-refresh spinner, and a failed upload removes its zip.
        // A failed local query returns at once, skipping both the Roxie report and the base
        // handler.
        if (requestCode == REQ_REMOTE_NEW) {
            remoteListView.onRefreshComplete();
        } else if (requestCode == REQ_LOCAL_REPORT) {
            return;
        } else if (requestCode == REQ_UPLOAD_ECULOG) {
            FileUtils.deleteFile(ecuLogZipPath);
            ecuLogZipPath = "";
            LoadDialog.dismiss(mContext);
        }
        if (isSupportAitReport) {
            mBaseRoxieReport.onFailure(requestCode, state, result);
        }
        super.onFailure(requestCode, state, result);
    }

    /**
     * Merges a response into the remote list, which is kept newest first by rec_date, parsed as an
     * int. An empty list simply takes the response list. Paging (isUpdate) appends from the first
     * response item older than the current tail; refresh prepends the items newer than the current
     * head.
     */
    private void addReportList(List<CloudReportListInfo> list, boolean isUpdate) {
        if (list == null)
            return;
        if (remoteDiagReportList.size() == 0) {
            remoteDiagReportList = list;
        } else {

            if (isUpdate) {

                // Example: the tail date is 50 and the response holds 60, 50, 40, 30. 60 and 50
                // are skipped, 40 sets isFind, and 40 and 30 are appended. A response with no
                // older item shows the no-more toast.
                int rec_date = Integer.valueOf(remoteDiagReportList.get(remoteDiagReportList.size() - 1).getRec_date());
                boolean isFind = false;
                for (int i = 0; i < list.size(); i++) {
                    if (isFind) {
                        remoteDiagReportList.add(list.get(i));
                    } else if (Integer.valueOf(list.get(i).getRec_date()) < rec_date) {
                        isFind = true;
                        remoteDiagReportList.add(list.get(i));
                    }
                }
                if (!isFind) {
                    NToast.shortToast(mContext, R.string.no_more_report);
                }
            } else {
                //it's refresh and add the last data
                int rec_date = Integer.valueOf(remoteDiagReportList.get(0).getRec_date());
                boolean isFind = false;
                // The loop walks backwards so that prepending keeps the order. With head date 100
                // and response 130, 120, 100, 90, index 3 (90) and index 2 (100) are skipped, 120
                // is prepended, then 130, giving 130, 120, 100 and so on.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (isFind) {
                        remoteDiagReportList.add(0, list.get(i));
                    } else if (Integer.valueOf(list.get(i).getRec_date()) > rec_date) {
                        isFind = true;
                        remoteDiagReportList.add(0, list.get(i));
                    }
                }
                if (!isFind && m_isNeedShowLatestRemoteReportTip) {
                    NToast.shortToast(mContext, R.string.is_the_latest_data);
                }
            }
        }
    }

    /**
     * Returns, in input order, only the entries whose type is 1.
     */
    private ArrayList<DownLoadReportInfo> getRemoteReport(
            ArrayList<DownLoadReportInfo> arrReports) {
        ArrayList<DownLoadReportInfo> arrRemoteReports = new ArrayList<DownLoadReportInfo>();
        for (DownLoadReportInfo report : arrReports) {
            if (report.getType() == 1) {
                arrRemoteReports.add(report);
            }
        }
        return arrRemoteReports;
    }

    /**
     * The selection comes from the adapter of page 0, or from the playback adapter otherwise, as a
     * mask string with '1' at each selected index. With mask "0110" and four items, items 1 and 2
     * are returned. A count of zero returns an empty list without reading the mask.
     */
    private List<ReportFileInfo> getSelectedStreamItemdList(List<ReportFileInfo> items_iagnosis_playback) {
        List<ReportFileInfo> selectedList = new ArrayList<ReportFileInfo>();
        String strMask = "";
        int diagnosisSelectdCount;
        if (viewPager.getCurrentItem() == 0) {
            diagnosisSelectdCount = localReportAdapter.getSelectMaskCount();
        } else
            diagnosisSelectdCount = replayReportAdapter.getSelectMaskCount();

        if (diagnosisSelectdCount != 0) {
            if (viewPager.getCurrentItem() == 0)
                strMask = localReportAdapter.getMaskString();
            else
                strMask = replayReportAdapter.getMaskString();
            ReportFileInfo item = null;
            for (int i = 0; i < items_iagnosis_playback.size(); i++) {
                if (items_iagnosis_playback.get(i) != null) {
                    if (Character.valueOf(strMask.charAt(i)).toString().equals("1")) {
                        if (items_iagnosis_playback.get(i) != null) {
                            item = new ReportFileInfo();
                            item = items_iagnosis_playback.get(i);
                        }
                    } else
                        item = null;
                }
                if (item != null)
                    selectedList.add(item);
            }
        }
        return selectedList;
    }

    /**
     * The adapter's count only decides whether to scan at all; entries are then picked by their
     * own isCheck flag, keeping list order.
     */
    private List<DiagReportOrHistoryInfo> getSelectedReportList(List<DiagReportOrHistoryInfo> itemsReport) {
        List<DiagReportOrHistoryInfo> selectedList = new ArrayList<DiagReportOrHistoryInfo>();
        int selectNum;
        if (viewPager.getCurrentItem() == 0) {
            selectNum = localReportAdapter.getSelectMaskCount();
        } else
            selectNum = replayReportAdapter.getSelectMaskCount();

        if (selectNum != 0) {
            for (int i = 0; i < itemsReport.size(); i++) {
                if (itemsReport.get(i) != null && itemsReport.get(i).isCheck())
                    selectedList.add(itemsReport.get(i));
            }
        }
        return selectedList;
    }

    /**
     * Wrappers around LoadDialog, bound to this fragment's context.
     */
    public void dismissProgressDialog() {
        LoadDialog.dismiss(this.mContext);
    }


    public void showProgressDialog() {
        LoadDialog.show(this.mContext);
    }

    /**
     * Runs on the creating thread's looper and does nothing once the fragment is detached. Message
     * 0 sets the select toggle label from arg1. Message 1 carries the page index in obj and
     * reconfigures the bottom bar for that page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            int number = 0;
            switch (msg.what) {
                case 0:
                    Log.i("Sanda", "msg.what=" + msg.what);
                    // An arg1 of 0 shows Select; any other value shows Unselect.
                    if (msg.arg1 == 0) {
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));

                    } else {
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
                    }
                    break;
                case 1:
                    resetBottomRightBtnEnable();
                    // msg.obj is the page index as an Integer. Filter appears only on the local
                    // page, and page 1 gets the remote action set when a remote tab exists.
                    int currentTab = (Integer) msg.obj;
                    if (currentTab == 0) {
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.filter), true);
                    } else {
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.filter), false);
                    }
                    if (currentTab == 1 && remoteAdapter != null) {
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.common_select), false);
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.common_unselect), false);
                        if (Boolean.parseBoolean(GDApplication.getIsEnableShare())) {
                            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_share), true);
                        } else
                            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_share), false);
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_del), false);
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_rename), false);
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_more), true);
                    } else {
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.common_select), true);
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.common_unselect), true);
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_share), true);
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_del), true);
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_rename), true);
                        resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_more), false);
                    }

                    // The toggle reads Unselect only when every item of a non-empty list is
                    // selected: 3 of 3 shows Unselect, while 2 of 3 or 0 of 0 shows Select. The
                    // remote and Roxie pages always show Select.
                    if (getTabPosition() == 0) {
                        number = getSelectedReportList(localDiagReportList).size();
                        int count = localDiagReportList.size();
                        if (number == count && count != 0) {
                            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                        }
                    } else if (getTabPosition() == PLAY_BACK_REPORT_POSITON) {
                        number = getSelectedStreamItemdList(diagReplayList).size();
                        int count = diagReplayList.size();
                        if (number == count && count != 0) {
                            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                        }
                    } else {
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                    }
                    break;

                default:
                    break;
            }

        }

    };
    private final int UNSELECT = 1;
    private final int UNSELECT_FOR_RENAME = 2;
    private final int NO_FUNCTION = 3;
    /**
     * Passes bottom-bar clicks to onRightBottomClick and discards its return code.
     */
    private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
        @Override
        public void rightBottomClick(int id, View view) {
            onRightBottomClick(id, view);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Full-screen buttons show only in landscape when no title was requested. Portrait and RED
        // hide them and set the title, and resetBottomRight then lays out the bar again.
        super.onConfigurationChanged(newConfig);
        if (MyTools.isLandSpace(mContext) && !isShowTitle) {
            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.full_screen), true);
            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.exit_full_screen), true);
        } else {
            setTitle(R.string.mine_myreport_title);
            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.full_screen), false);
            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.exit_full_screen), false);
        }
        if (Tools.isRED(mContext)) {
            setTitle(R.string.mine_myreport_title);
            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.full_screen), false);
            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.exit_full_screen), false);
        }
        if (bottom_layout != null) {
            resetBottomRight(bottom_layout);
        }
    }

    /**
     * The ids follow the button order given in initViews: 0 select toggle, 1 share, 2 delete, 3
     * more, 4 rename, 5 filter, 6 full screen. number is the selection count of the local adapter
     * on page 0 and of the playback adapter otherwise. It returns 1 or 2 after a needs-a-selection
     * toast, and 0 in every other case.
     */
    private int onRightBottomClick(int id, View v) {
        int number = 0;
        if (getTabPosition() == 0) {
            number = localReportAdapter.getSelectMaskCount();
        } else
            number = replayReportAdapter.getSelectMaskCount();

        switch (id) {
            case 0:
                // The label of the button at index 0 decides the action. Unselect clears the
                // current page's selection; otherwise all items are selected, capped at
                // mCheckLimit when the playback list is longer than that.
                if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(bottom_layout, 0))) {
                    mCheckCount = 0;
                    if (viewPager.getCurrentItem() == 0) {
                        localReportAdapter.antiSelectItem();
                    } else {
                        replayReportAdapter.antiSelectItem();
                    }

                    resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                } else if (diagReplayList.size() > mCheckLimit) {
                    mCheckCount = mCheckLimit;
                    if (viewPager.getCurrentItem() == 0) {
                        localReportAdapter.selectAllItem(mCheckLimit);
                    } else {
                        replayReportAdapter.selectAllItem(mCheckLimit);
                    }
                    resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
                    NToast.shortToast(mContext,
                            String.format(
                                    getString(R.string.toast_replay_datastream_check),
                                    mCheckLimit));
                } else {
                    if (viewPager.getCurrentItem() == 0) {
                        if (localDiagReportList.size() > 0) {
                            localReportAdapter.selectAllItem();
                            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                            NToast.shortToast(mContext, R.string.no_diagnosis_report);
                        }
                    } else {
                        if (diagReplayList.size() > 0) {
                            replayReportAdapter.selectAllItem();
                            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_select), getString(R.string.common_unselect));
                        } else {
                            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                            NToast.shortToast(mContext, R.string.no_diagnosis_playback);
                        }
                    }
                }
                break;
            case 1:
                int itemPosition = 0;
                // The local and playback pages need at least one selected item. The remote page
                // needs exactly one, as counted by its own adapter.
                if (getTabPosition() != 1 || remoteAdapter == null) {  //本地报告
                    if (number == 0) {
                        NToast.longToast(getActivity(), R.string.toast_need_one_report);
                        return 1;
                    }
                } else {  //远程报告
                    if (remoteAdapter.getSelect_count() != 1) {
                        NToast.longToast(getActivity(), R.string.toast_need_one_report);
                        return 1;
                    }
                }
                // One local report shares the file itself, and one remote report shares its URL,
                // flagged as a link. Anything else zips the selected files that exist in the
                // background, and onSuccess then opens the share screen.
                if (number == 1 && getTabPosition() == 0) {
                    String filePath = "";
                    selectItemsReport = getSelectedReportList(localDiagReportList);
                    for (int i = 0; i < selectItemsReport.size(); i++) {
                        if (selectItemsReport.get(i).getPdfFileName() != null)
                            filePath = selectItemsReport.get(i).getPdfFileName();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("FilePath", filePath);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), ShareActivity.class);
                    getActivity().startActivity(intent);

                } else if (!Tools.isRED(mContext) && !GDApplication.is_euromini_project() && remoteAdapter.getSelect_count() == 1 && getTabPosition() == 1) {
                    // The last checked entry wins; with exactly one checked, that is the entry
                    // shared.
                    for (int i = 0; i < remoteDiagReportList.size(); i++) {
                        if (remoteDiagReportList.get(i).isCheck())
                            itemPosition = i;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("FilePath", remoteDiagReportList.get(itemPosition).getReport_url());
                    bundle.putBoolean("isContainLink", true);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), ShareActivity.class);
                    getActivity().startActivity(intent);

                } else {
                    showProgressDialog();
                    resFileList = new ArrayList<File>();
                    if (getTabPosition() == 0) {
                        selectItemsReport = getSelectedReportList(localDiagReportList);
                        for (int i = 0; i < selectItemsReport.size(); i++) {
                            if (selectItemsReport.get(i).getPdfFileName() != null) {
                                File file = new File(selectItemsReport.get(i).getPdfFileName());
                                if (file.exists())
                                    resFileList.add(file);
                            }
                        }
                    } else if (getTabPosition() == PLAY_BACK_REPORT_POSITON) {
                        selectItemsDatastream = getSelectedStreamItemdList(diagReplayList);
                        for (int i = 0; i < selectItemsDatastream.size(); i++) {

                            if (selectItemsDatastream.get(i).getReportName() != null) {
                                File file = new File(PathUtils.getImagesPath() + "/" + selectItemsDatastream.get(i).getReportName());
                                resFileList.add(file);
                            }

                        }
                    }
                    request(REQ_ZIP_FILES, false);
                }
                break;
            case 2:
                if (number == 0) {
                    NToast.longToast(getActivity(), R.string.toast_need_one_report);
                    return 1;
                }
                // Nothing is deleted unless the confirmation dialog is accepted.
                new SelectMessageDialog() {
                    @Override
                    public void yesOnClickListener() {
                        if (getTabPosition() == 0) {
                            selectItemsReport = getSelectedReportList(localDiagReportList);

                            // When every shown report is deleted, the repair, VIN, car type, model
                            // and customer filters are cleared so they do not leave the reload
                            // empty. The report type filter is kept.
                            if (selectItemsReport.size() == localDiagReportList.size()) {
                                repairType = -1;
                                Vin = "";
                                strCarType = "";
                                strCarModel = "";
                                strCustomer = "";
                            }


                            // Each report's file is deleted. Its database row is removed too
                            // unless its type is 5 or it has no id, matching rename, which also
                            // leaves the database alone for type 5.
                            for (int i = selectItemsReport.size() - 1; i >= 0; i--) {
                                FileUtils.deleteFile(selectItemsReport.get(i).getPdfFileName());
                                if (selectItemsReport.get(i).getType() != 5 && selectItemsReport.get(i).getId() != null) {
                                    ReportDBUtils.deleteReportById(mContext, selectItemsReport.get(i).getId());

                                }

                            }
                        } else if (getTabPosition() == PLAY_BACK_REPORT_POSITON) {
                            selectItemsDatastream = getSelectedStreamItemdList(diagReplayList);
                            for (int i = 0; i < selectItemsDatastream.size(); i++) {
                                FileUtils.deleteFile(PathUtils.getImagesPath() + "/" + selectItemsDatastream.get(i).getReportName());
                            }
                        }
                        // Afterwards the local page reruns its filtered query, and the other pages
                        // rescan the images folder for .tc files.
                        if (getTabPosition() == 0) {
                            filterReport(diagnoseReportType, repairType, Vin, strCarType, strCarModel, strCustomer);
                        } else {
                            diagReplayList = getFileList(PathUtils.getImagesPath(), PLAY_BACK_REPORT_POSITON);
                            replayReportAdapter.updateList(diagReplayList);
                        }
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                        resetBottomRightBtnEnable();
                    }

                    @Override
                    public void noOnClickListener() {

                    }
                }.showDialog(getActivity(), R.string.dialog_title_default,
                        R.string.mine_dialog_content_delreport, true);
                break;
            case 3:
                // More loads the next page of older remote reports.
                request(30006);
                break;


            case 4:
                // Rename needs exactly one selected item. A count of zero, below zero or above one
                // shows the same toast and returns 2.
                if (number == 0 || number < 0) {
                    NToast.longToast(getActivity(), R.string.toast_need_only_one_report);
                    return 2;
                } else if (number > 1) {
                    NToast.longToast(getActivity(), R.string.toast_need_only_one_report);
                    return 2;
                } else {
                    showInputFileNameDialog();
                }
                break;
            case 5:
                showFilterDialog();
                break;
            case 6:
                // Toggles full screen through the shared static flag and the activity, swaps the
                // button label and refreshes the bar for the current page. Nothing happens when
                // the host is not a MutiActivity.
                if (MutiActivity.isFullScreen) {
                    if (getActivity() instanceof MutiActivity) {
                        MutiActivity.isFullScreen = false;
                        isFullScreen = false;
                        ((MutiActivity) getActivity()).showOrHideContiner();
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.exit_full_screen), getString(R.string.full_screen));
                        mHandler.obtainMessage(1, getTabPosition()).sendToTarget();
                    }
                } else {
                    if (getActivity() instanceof MutiActivity) {
                        MutiActivity.isFullScreen = true;
                        isFullScreen = true;
                        ((MutiActivity) getActivity()).showOrHideContiner();
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.full_screen), getString(R.string.exit_full_screen));
                        mHandler.obtainMessage(1, getTabPosition()).sendToTarget();
                    }
                }
                break;


            default:
                break;
        }
        return 0;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Focuses the new page. The bottom bar is hidden on the Roxie page and shown elsewhere
        // with refreshed enabled states, then message 1 sets visibility for the page. mReportType
        // keeps the index for onResume.
        if (viewPager != null) {
            View v = viewPager.getChildAt(position);
            if (v != null) {
                v.requestFocus();
            }
            if (isSupportAitReport && position == ROXIE_REPORT_POSITON) {
                bottom_layout.setVisibility(View.GONE);
            } else {
                bottom_layout.setVisibility(View.VISIBLE);
                resetBottomRightBtnEnable();
            }
        }

        mHandler.obtainMessage(1, position).sendToTarget();
        mReportType = position;

    }

    /**
     * Returns the current pager index, or 0 before the pager exists, so early callers act as if
     * the local page were shown.
     */
    private int getTabPosition() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    private void showInputFileNameDialog() {
        int start = 0;
        // Local entries hold a full path, so the directory part is skipped; playback entries hold
        // a bare name, so start stays 0.
        if (getTabPosition() == LOCAL_REPORT_POSITON) {
            selectItemsReport = getSelectedReportList(localDiagReportList);
            strFileName = selectItemsReport.get(0).getPdfFileName();
            //Skip the directory part of the path
            start = strFileName.lastIndexOf("/") + 1;
        } else if (getTabPosition() == PLAY_BACK_REPORT_POSITON) {
            selectItemsDatastream = getSelectedStreamItemdList(diagReplayList);
            strFileName = selectItemsDatastream.get(0).getReportName();
        }
        //Split off the suffix
        int end = strFileName.lastIndexOf(".");
        // For "/s/images/Car_1.pdf" the type becomes ".pdf" and the name "Car_1"; for "Rec.tc"
        // they become ".tc" and "Rec". A name without a dot gives end -1, and substring throws.
        strFileType = strFileName.substring(end, strFileName.length());
        strFileName = strFileName.substring(start, end);
        InputDialog dialog = new InputDialog(mContext, getString(R.string.input_ds_record_file_name), strFileName) {

            @Override
            public void yesOnClick(String value) {
                // Empty or invalid names, the unchanged name, and a name whose target already
                // exists in the images folder are refused with a toast, and in those three cases
                // the dialog stays open.
                if (StringUtils.isEmpty(value) ||
                        !MyTools.isValidFileName(value)) {
                    NToast.shortToast(mContext, getString(R.string.invalid_rename), Gravity.CENTER);
                    return;
                }
                if (value.equals(strFileName)) {
                    NToast.shortToast(mContext, getString(R.string.same_rename), Gravity.CENTER);
                    return;
                }
                File fRename = new File(PathUtils.getImagesPath()
                        + "/" + value + strFileType);
                if (fRename.exists()) {
                    NToast.shortToast(mContext, getString(R.string.duplicate_rename), Gravity.CENTER);
                } else {
                    // The source path is rebuilt from filepath, the images folder, so the file
                    // must live there. After a successful rename, a local report stores its new
                    // path and, unless its type is 5, rewrites its database row before the list is
                    // queried again.
                    String strSourePath = filepath + strFileName + strFileType;
                    boolean bFlag = FileUtils.rename(new File(strSourePath),
                            value + strFileType, false);
                    if (bFlag) {
                        if (getTabPosition() == 0) {
                            DiagReportOrHistoryInfo reportInfo = selectItemsReport.get(0);
                            reportInfo.setPdfFileName(fRename.getAbsolutePath());
                            //Modify the database
                            if (reportInfo.getType() != 5)
                                ReportDBUtils.inserOrReplaceReport(mContext, reportInfo);

                            filterReport(diagnoseReportType, repairType, Vin, strCarType, strCarModel, strCustomer);
                        } else {
                            diagReplayList = getFileList(PathUtils.getImagesPath(), PLAY_BACK_REPORT_POSITON);
                            replayReportAdapter.updateList(diagReplayList);
                        }
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
                        NToast.longToast(mContext, getResources().getString(R.string.rename_success));

                    } else {
                        NToast.longToast(mContext, getResources().getString(R.string.rename_fail));

                    }
                    dismiss();
                }
            }

            @Override
            public void noOnClick(String value) {
                dismiss();
            }
        };
        dialog.setButtonBackground(2);
        dialog.showDialog(mContext, getString(R.string.input_ds_record_file_name), false);
    }

    private void showFilterDialog() {
        // The dialog is created once and refilled with the current filters on each show. It is
        // handed this fragment through setBackFragment and cannot be cancelled.
        if (filterDialog == null) {
            filterDialog = new InputFilterInfoDialog(mContext);
            filterDialog.setBackFragment(this);
        }
        filterDialog.initView(diagnoseReportType, repairType, Vin, strCarType, strCarModel, strCustomer);
        filterDialog.setCancelable(false);
        filterDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each chip's clear icon resets only its own filter to the no-filter value, -1 or empty.
        // The list is then reloaded with the other filters kept.
        int id = v.getId();
        if (id == R.id.iv_repair_type) {
            repairType = -1;

        } else if (id == R.id.iv_vin) {
            Vin = "";

        } else if (id == R.id.iv_car_type) {
            strCarType = "";

        } else if (id == R.id.iv_car_model) {
            strCarModel = "";

        } else if (id == R.id.iv_customer) {
            strCustomer = "";

        } else if (id == R.id.iv_report_type) {
            diagnoseReportType = -1;
        }
        filterReport(diagnoseReportType, repairType, Vin, strCarType, strCarModel, strCustomer);
    }

    /**
     * Applies a full set of filters. It clears the local selection, stores the six values, shows a
     * chip for each active one and hides the chip row when none is active, then starts the
     * REQ_LOCAL_REPORT query behind a LoadDialog.
     */
    public void filterReport(int reportType, int repairType, String Vin, String carType, String carModel, String customer) {
        localReportAdapter.antiSelectItem();
        if (getTabPosition() == 0) {
            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.common_unselect), getString(R.string.common_select));
        }

        //report type
        diagnoseReportType = reportType;
        this.repairType = repairType;
        this.Vin = Vin;
        strCarType = carType;
        strCarModel = carModel;
        strCustomer = customer;
        flReportType.setVisibility(View.VISIBLE);
        // Report type codes with a chip label are 0 to 3 and 7 to 9. Any other value, including
        // -1, hides the chip, but the value is still passed to the query.
        switch (diagnoseReportType) {
            case 0:
                tvReportType.setText(R.string.tv_fault_title);
                break;
            case 1:
                tvReportType.setText(R.string.all_fault_title);
                break;
            case 2:
                tvReportType.setText(R.string.data_stream);
                break;
            case 3:
                tvReportType.setText(R.string.im_readiness_report_name);
                break;
            case 7:
                tvReportType.setText(R.string.adas);
                break;
            case 8:
                tvReportType.setText(R.string.m_station);
                break;
            case 9:
                tvReportType.setText(R.string.austria_obd);
                break;
            default:
                flReportType.setVisibility(View.GONE);
                break;
        }

        // Repair types 0, 1 and 2 have labels; any other value hides the chip.
        if (repairType == 0) {
            flRepairType.setVisibility(View.VISIBLE);
            tvRepairType.setText(R.string.pre_repair);
        } else if (repairType == 1) {
            flRepairType.setVisibility(View.VISIBLE);
            tvRepairType.setText(R.string.post_repair);
        } else if (repairType == 2) {
            flRepairType.setVisibility(View.VISIBLE);
            tvRepairType.setText(R.string.diagnostic);
        } else {
            flRepairType.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(this.Vin)) {
            flVin.setVisibility(View.GONE);
        } else {
            flVin.setVisibility(View.VISIBLE);
            tvVin.setText(this.Vin);
        }

        if (StringUtils.isEmpty(strCarType)) {
            flCarType.setVisibility(View.GONE);
        } else {
            flCarType.setVisibility(View.VISIBLE);
            tvCarType.setText(strCarType);
        }

        if (StringUtils.isEmpty(strCarModel)) {
            flCarModel.setVisibility(View.GONE);
        } else {
            flCarModel.setVisibility(View.VISIBLE);
            tvCaModel.setText(strCarModel);
        }

        if (StringUtils.isEmpty(strCustomer)) {
            flCustom.setVisibility(View.GONE);
        } else {
            flCustom.setVisibility(View.VISIBLE);
            tvCustomer.setText(strCustomer);
        }

        if (flReportType.getVisibility() == View.GONE && flRepairType.getVisibility() == View.GONE && flVin.getVisibility() == View.GONE
                && flCarType.getVisibility() == View.GONE && flCarModel.getVisibility() == View.GONE && flCustom.getVisibility() == View.GONE) {
            filterLayout.setVisibility(View.GONE);
        } else
            filterLayout.setVisibility(View.VISIBLE);

        request(REQ_LOCAL_REPORT, false);
        LoadDialog.show(mContext);
    }

    @Override
    public void onDestroy() {
        // Closes the filter dialog so that it does not outlive the fragment.
        super.onDestroy();
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key press in full screen first leaves full screen. In landscape the key is then
        // consumed; in portrait it also goes on to the base handler.
        if ((getActivity() instanceof MutiActivity) && MutiActivity.isFullScreen) {
            MutiActivity.isFullScreen = false;
            isFullScreen = false;
            ((MutiActivity) getActivity()).showOrHideContiner();
            resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.exit_full_screen), getString(R.string.full_screen));
            mHandler.obtainMessage(1, getTabPosition()).sendToTarget();
            if (MyTools.isLandSpace(mContext)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Removes the key listener that onResume registered.
        super.onPause();
        if (getActivity() instanceof FragmentKeyDownListener)
            ((FragmentKeyDownListener) getActivity()).setOnFragmentKeyDownListener(null);
    }

    /**
     * Zips the folder at filePath next to it, replacing everything after the last dot with .zip,
     * so "/d/log.x" becomes "/d/log.zip". It then posts START_UPLOAD_ECULOG with that path even if
     * zipping threw. A path with no dot throws before the try is reached.
     */
    class ZipThread implements Runnable {

        String filePath;

        public ZipThread(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            String zipPath = filePath.substring(0, filePath.lastIndexOf(".")) + ".zip";
            try {
                ZipFileUtils.zipFolder(filePath, zipPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.obtainMessage(START_UPLOAD_ECULOG, zipPath).sendToTarget();
        }
    }

    /**
     * Listener for the login dialog opened after a rejected upload. Only loginResult acts: on
     * success it posts START_UPLOAD_ECULOG with the current ecuLogZipPath.
     */
    class dfpvLoginResult implements OnDataRequestListener {
        @Override
        public void requestFileResult(FileRequestResponse response) {
        }

        @Override
        public void notifyResult(NotifyStateResponse response) {

        }

        @Override
        public void loginResult(boolean success) {
            if (success) {
                mHandler.obtainMessage(START_UPLOAD_ECULOG, ecuLogZipPath).sendToTarget();
            }
        }
    }
}
