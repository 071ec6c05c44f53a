/*
 * Shows a pull-to-refresh list of cloud diagnostic reports for one device serial number, picked
 * from the user's serials, with REPORT_TYPE choosing the title, where serials come from and which
 * report query runs. getView must run before initData, which first loads serial numbers: bound
 * devices from the server for types 1 and 2, local database rows for type 3. Each serial result
 * goes through refreshDataWhenGetSNList, which picks the first serial and requests page one of its
 * reports; pull-up fetches further pages of SEARCH_SIZE and merges them. doInBackground maps each
 * request ID to a network or database call, and onSuccess and onFailure dispatch on the same IDs,
 * sharing m_AitSN, m_CurrentPage and the report list.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.data.adapter.CreateReportAdapter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.cloud.action.BindAction;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudDiagSystemInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.module.mine.model.FlashBindBean;
import com.renvenix.x431pro.module.mine.model.FlashSeriaNumberBean;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also handles taps on the serial-number label, which is clickable only while more than one serial
 * is known.
 */
public class ReportViewHelper extends BasePresenter implements View.OnClickListener {

    private LinearLayout view_no_ait_record_tip;
    private PullToRefreshListView view_ait_container_list_view;
    private TextView tv_report_title;
    private CreateReportAdapter createReportAdapter;
    /**
     * Replaced wholesale by a page-one load and by the first merge, so each change is handed to
     * the adapter again through setData.
     */
    private List<CloudReportListInfo> mListCloudReportList = new ArrayList<>();//(1-n)页数据
    private List<CloudDiagSystemInfo> mSystem_list = new ArrayList<>();
    /**
     * Next 1-based page for a load-more request; recomputed from the list length after each
     * successful load.
     */
    private int m_CurrentPage = 1;//具体页数
    /**
     * Page size sent with every report query, and also the divisor that turns the list length into
     * a page number.
     */
    private final int SEARCH_SIZE = 6;
    /**
     * Report request IDs come in pairs per family: LIST_MORE fetches page m_CurrentPage and
     * merges, NEW resets to page one and replaces the list; the SN IDs load serial numbers.
     */
    private final int REQ_GET_X_REPORT_LIST_MORE = 0x6101;//查询X系列诊断报告//type="" report_type=""
    private final int REQ_GET_X_REPORT_NEW = 0x6102;
    private final int REQ_GET_FLASH_REPORT_LIST_MORE = 0x6103;//查询AIT系列诊断报告
    private final int REQ_GET_FLASH_REPORT_NEW = 0x6104;
    private final int REQ_GET_TMPS_REPORT_LIST_MORE = 0x6105;//查询TMPS系列诊断报告
    private final int REQ_GET_TMPS_REPORT_NEW = 0x6106;
    private final int REQ_GET_MINE_SN = 0x6107;
    private final int REQ_GET_FLASH_SN = 0x6108;
    private final int REQ_GET_TMPS_SN = 0x6109;
    private CloudAction mCloudAction;
    private BindAction mBindAction;
    private TextView tv_spinner_ait_serialNo;
    /**
     * Serial whose reports are shown; null until the first serial list arrives, and set to an
     * empty string when none is found.
     */
    private String m_AitSN;
    private List<String> m_AitSerialnumber = new ArrayList<>();//序列号
    private PreferencesManager preferManager;//Sharpreference
    protected BaseFragment mBaseFragment;
    /**
     * User id at the last serial fetch; compared on resume to detect an account switch.
     */
    private String mCurrenUserID = "";
    /**
     * 1 selects flash equipment reports, 2 TPMS reports and 3 diagnosis reports, going by the
     * titles set in initView; any other value makes every switch on it do nothing.
     */
    private int REPORT_TYPE = 1;

    public ReportViewHelper(Context context, BaseFragment baseFragment, int reportType) {
        super(context);
        mBaseFragment = baseFragment;
        REPORT_TYPE = reportType;
    }

    /**
     * Only affects requests made after the call; the title set by initView keeps the earlier type.
     */
    public void setREPORT_TYPE(int REPORT_TYPE) {
        this.REPORT_TYPE = REPORT_TYPE;
    }

    /**
     * Must run before initData, onResume or any request, because they all use the views bound
     * here.
     */
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_create_report,
                container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {

        view_no_ait_record_tip = (LinearLayout) view.findViewById(R.id.view_no_ait_record_tip);
        tv_report_title = (TextView) view.findViewById(R.id.tv_report_title);
        tv_spinner_ait_serialNo = (TextView) view.findViewById(R.id.tv_spinner_ait_serialNo);
        view_ait_container_list_view = (PullToRefreshListView) view.findViewById(R.id.view_ait_container_list_view);
        // BOTH enables pull-down, which reloads page one or retries the serial lookup, and
        // pull-up, which loads the next page.
        view_ait_container_list_view.setMode(PullToRefreshBase.Mode.BOTH);
        view_ait_container_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0,
                                    View arg1, int arg2, long arg3) {
                // The list position is shifted by one to index mListCloudReportList, so position 1
                // opens report 0.
                onItemClickGoToWebReport(arg2 - 1);
            }
        });
        // On this device model the title bar gets the product background and white text.
        if (GDApplication.isPadXPro()) {
            view.findViewById(R.id.ll_report_title).setBackgroundColor(mContext.getResources().getColor(R.color.padx_main_center_bg));
            ((TextView) view.findViewById(R.id.tv_report_title)).setTextColor(mContext.getResources().getColor(R.color.white));
        }
        switch (REPORT_TYPE) {
            case 1:
                tv_report_title.setText(R.string.mine_flash_equipment_report);
                break;
            case 2:
                tv_report_title.setText(R.string.mine_tmps_report);
                break;
            case 3:
                tv_report_title.setText(R.string.mine_tv_diagnosis_report);
                break;
        }
    }

    /**
     * 直接从云诊断跳转，使用H5
     */
    private void onItemClickGoToWebReport(int postion) {
        NLog.i("haizhi", "gotoReportWeb:" + postion);

        // A position outside the loaded list throws IndexOutOfBoundsException.
        NormalWebActivity.start(mBaseFragment.getActivity(), mListCloudReportList.get(postion).getReport_url(), "");
    }

    /**
     * 直接从云诊断跳转，获取序列号
     */
    private void requestBindedSerialNumber() {
        // 只有绑定了flash序列号，才向服务器请求设备信息
        view_ait_container_list_view.setRefreshing();
        // For type 1 two requests run that both fetch bound devices, so serialNumberResponse and
        // the reload it starts run once per response; type 3 reads serials from the local database
        // instead of the server.
        switch (REPORT_TYPE) {
            case 2:
                //x431 tpms

                request(REQ_GET_TMPS_SN, true);

                break;
            case 1:
                //ait V-I-S
                request(REQ_GET_FLASH_SN, true);
                //ait tpms
                request(REQ_GET_TMPS_SN, true);
                break;
            case 3:
                request(REQ_GET_MINE_SN, true);

                break;
        }

    }

    /**
     * Shows the refresh header, then reloads page one for the current m_AitSN.
     */
    private void requestReportNew() {
        view_ait_container_list_view.setRefreshing();
        switch (REPORT_TYPE) {
            case 2:
                //x431 tpms
                request(REQ_GET_TMPS_REPORT_NEW, true);
                break;
            case 1:
                //ait V-I-S
                request(REQ_GET_FLASH_REPORT_NEW, true);
                break;
            case 3:
                request(REQ_GET_X_REPORT_NEW, true);
                break;
        }

    }

    /**
     * Unlike requestReportNew this does not force the refresh header, since pull-up already shows
     * it.
     */
    private void requestReportMore() {
        switch (REPORT_TYPE) {
            case 2:
                //x431 tpms
                request(REQ_GET_TMPS_REPORT_LIST_MORE, true);
                break;
            case 1:
                //ait V-I-S
                request(REQ_GET_FLASH_REPORT_LIST_MORE, true);
                break;
            case 3:
                request(REQ_GET_X_REPORT_LIST_MORE, true);
                break;
        }
    }

    /**
     * Creates a new adapter on every call, bound to the current list. When m_AitSN is already set
     * it only reloads if nothing is loaded and updates the label; otherwise it sets up the helpers
     * and starts the serial lookup.
     */
    public void initData() {
        createReportAdapter = new CreateReportAdapter(mContext);
        view_ait_container_list_view.setAdapter(createReportAdapter);
        createReportAdapter.setData(mListCloudReportList);
        if (!TextUtils.isEmpty(m_AitSN)) {//如果由外部传人sn，则不需要检测绑定sn
            if (mListCloudReportList.size() == 0) {
                requestReportNew();
            }
            refreshSN();
        } else {
            // The actions are created only on this branch; the first call always takes it because
            // m_AitSN starts null, so later requests find them set.
            if (mCloudAction == null) mCloudAction = new CloudAction(mContext);
            if (mBindAction == null) mBindAction = new BindAction(mContext);
            if (preferManager == null) preferManager = PreferencesManager.getInstance(mContext);
            //每次显示这个界面，都需要先去刷新ait的序列号
            preferManager.put("is_need_refresh_ait_sn", false);
            mCurrenUserID = PreferencesManager.getInstance(mContext).get(
                    "user_id");
            // 只有绑定了flash序列号，才向服务器请求设备信息
            requestBindedSerialNumber();
        }

        //下拉刷新列表
        view_ait_container_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no serial known, pulling down retries the serial lookup instead of
                // reloading reports.
                if (m_AitSerialnumber.size() == 0) {
                    requestBindedSerialNumber();
                } else {
                    m_CurrentPage = 1;
                    requestReportNew();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (m_CurrentPage == mListCloudReportList.size() / SEARCH_SIZE) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                Thread.sleep(1000);
                                view_ait_container_list_view.onRefreshComplete();

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }


                        }
                    });
                } else {
                    // Loads page m_CurrentPage, e.g. after a first load of 6 reports that page is
                    // 6 / 6 + 1 = 2.
                    requestReportMore();
                }


            }
        });

    }

    /**
     * 刷新AIT视图
     */
    private void refreshSN() {
        // Posted to the UI thread so callers on any thread may use it; the fragment must still
        // have an activity.
        mBaseFragment.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                tv_spinner_ait_serialNo.setText(m_AitSN);
                // The drop-down arrow and click handler are shown only when there is a choice,
                // i.e. two or more serials.
                if (m_AitSerialnumber.size() > 1) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_red_arrow);
                    // setCompoundDrawables draws a drawable at its own bounds, so without explicit
                    // bounds the arrow would be zero-sized.
                    drawable.setBounds(0, 0, 19, 11);
                    tv_spinner_ait_serialNo.setCompoundDrawables(null, null, drawable, null);
                    tv_spinner_ait_serialNo.setOnClickListener(ReportViewHelper.this);
                } else {
                    tv_spinner_ait_serialNo.setCompoundDrawables(null, null, null, null);
                    tv_spinner_ait_serialNo.setOnClickListener(null);
                }

            }
        });


    }

    public void onResume() {
        //如果有设置界面设置了ait的序列号，则更新这里的值
        refreshAITSerialNumber();
    }

    /**
     * 重新获取ait序列号
     */
    private void refreshAITSerialNumber() {
        // Re-fetches serials only on devices that support these reports, and only when another
        // screen raised the refresh flag or the logged-in user changed.
        if (Tools.isSupportAitReport(mContext)) {
            //获取序列号
            if (preferManager == null) preferManager = PreferencesManager.getInstance(mContext);
            String nowUserID = PreferencesManager.getInstance(mContext).get("user_id");
            // A null stored id makes equalsIgnoreCase return false, so it counts as a change.
            boolean isNeedRefresh = !mCurrenUserID.equalsIgnoreCase(nowUserID);
            if (preferManager.get("is_need_refresh_ait_sn", false) || isNeedRefresh) {
                NLog.i("haizhi", "mCurrenUserID:" + mCurrenUserID + " new:" + nowUserID + " isChange:" + isNeedRefresh);
                preferManager.put("is_need_refresh_ait_sn", false);
                mCurrenUserID = nowUserID;
                // 只有绑定了flash序列号，才向服务器请求设备信息
                requestBindedSerialNumber();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_spinner_ait_serialNo) {
            // Nothing to pick from when no serial is loaded.
            if (m_AitSerialnumber.size() < 1) {
                return;
            }
            SpinnerPopupWindow menuWindow = new SpinnerPopupWindow(mContext);
            menuWindow.setListViewWidth(tv_spinner_ait_serialNo.getWidth());
            menuWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (position >= 0) {
                        try {
                            String sn = m_AitSerialnumber.get(position);
                            // Picking the serial already shown does nothing; another one becomes
                            // m_AitSN and its first page is loaded. The catch also covers a
                            // position beyond the list.
                            if (!sn.equals(tv_spinner_ait_serialNo.getText()
                                    .toString())) {
                                m_AitSN = sn;
                                tv_spinner_ait_serialNo.setText(m_AitSN);
                                requestReportNew();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The popup is anchored to the label and sized to its width.
            menuWindow.show(tv_spinner_ait_serialNo, m_AitSerialnumber, 0, 1);

        }
    }


    @Override
    public Object doInBackground(int requestID) throws HttpException {
        // Every report query uses m_AitSN and SEARCH_SIZE; NEW IDs set m_CurrentPage to 1 first,
        // so later load-more requests count from there.
        switch (requestID) {

            // X and flash queries call the same method and differ only in the type argument, X
            // versus empty; TPMS uses getReportList with type TP.
            case REQ_GET_X_REPORT_LIST_MORE:

                //X系列
                CloudReportListResponse xMoreResponse = mCloudAction.getCloudHistroyList("", "", "", m_AitSN, "X", m_CurrentPage, SEARCH_SIZE, 0, 0);
                return xMoreResponse;
            case REQ_GET_X_REPORT_NEW:

                //X系列
                m_CurrentPage = 1;
                CloudReportListResponse mListNew = mCloudAction.getCloudHistroyList("", "", "", m_AitSN, "X", m_CurrentPage, SEARCH_SIZE, 0, 0);
                return mListNew;

            case REQ_GET_FLASH_REPORT_LIST_MORE:

                //AIT系列
                CloudReportListResponse flashMoreResponse = mCloudAction.getCloudHistroyList("", "", "", m_AitSN, "", m_CurrentPage, SEARCH_SIZE, 0, 0);
                return flashMoreResponse;
            case REQ_GET_FLASH_REPORT_NEW:

                //AIT系列
                m_CurrentPage = 1;
                CloudReportListResponse mFlashNew = mCloudAction.getCloudHistroyList("", "", "", m_AitSN, "", m_CurrentPage, SEARCH_SIZE, 0, 0);
                return mFlashNew;
            case REQ_GET_TMPS_REPORT_LIST_MORE:

                //TAIT系列
                CloudReportListResponse tmpsMoreResponse = mCloudAction.getReportList(m_AitSN, "TP", m_CurrentPage, SEARCH_SIZE, 0, 0);
                return tmpsMoreResponse;
            case REQ_GET_TMPS_REPORT_NEW:

                //TAIT系列
                m_CurrentPage = 1;
                CloudReportListResponse mTmpsNew = mCloudAction.getReportList(m_AitSN, "TP", m_CurrentPage, SEARCH_SIZE, 0, 0);
                return mTmpsNew;
            // Serials for type 3 come from the local database, not from the server.
            case REQ_GET_MINE_SN:
                List<String> serialList = getSerialList();
                return serialList;
            case REQ_GET_TMPS_SN:
                // Both SN IDs make the same server call; filtering by device type happens later in
                // serialNumberResponse.
                FlashBindBean more2 = mBindAction.getBindingFlashDevices(mCurrenUserID);
                return more2;
            case REQ_GET_FLASH_SN:
                FlashBindBean more3 = mBindAction.getBindingFlashDevices(mCurrenUserID);
                return more3;
            default:
                break;
        }

        // Unknown IDs yield the string "null", which no case in onSuccess handles.
        return "null";
    }

    @Override
    public void onSuccess(int requestCode, Object result) {

        // Once the fragment is detached, results are dropped and no view is touched.
        if (!mBaseFragment.isAdded()) return;
        switch (requestCode) {
            case REQ_GET_X_REPORT_LIST_MORE:
            case REQ_GET_FLASH_REPORT_LIST_MORE:
            case REQ_GET_TMPS_REPORT_LIST_MORE:
                view_ait_container_list_view.onRefreshComplete();
                reportMoreResponse((CloudReportListResponse) result);

                break;
            case REQ_GET_X_REPORT_NEW:
            case REQ_GET_FLASH_REPORT_NEW:
            case REQ_GET_TMPS_REPORT_NEW:
                view_ait_container_list_view.onRefreshComplete();
                reportNewResponse((CloudReportListResponse) result);
                break;
            case REQ_GET_MINE_SN:
                view_ait_container_list_view.onRefreshComplete();
                // getSerialList builds an ArrayList, so this cast holds for REQ_GET_MINE_SN.
                ArrayList<String> strings = (ArrayList<String>) result;
                m_AitSerialnumber.clear();
                m_AitSerialnumber.addAll(strings);
                refreshDataWhenGetSNList();
                break;
            case REQ_GET_TMPS_SN:
            case REQ_GET_FLASH_SN:
                view_ait_container_list_view.onRefreshComplete();

                serialNumberResponse((FlashBindBean) result);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int error_Code, Object result) {
        if (!mBaseFragment.isAdded()) return;
        // Every failure stops the refresh animation, but only X-series report failures show a
        // toast.
        view_ait_container_list_view.onRefreshComplete();
        switch (requestCode) {
            case REQ_GET_X_REPORT_LIST_MORE:
            case REQ_GET_X_REPORT_NEW:
                NLog.i("XEE", "查询AIT报告失败");
                NToast.shortToast(mContext, R.string.get_data_fail_2);
                break;
            default:
                break;
        }
    }

    /**
     * 请求序列号-成功的响应
     *
     * @param result
     */
    private void serialNumberResponse(FlashBindBean result) {

        // Cleared even when the code is nonzero, so an error response behaves like having no bound
        // devices.
        m_AitSerialnumber.clear();
        if (result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
            for (FlashSeriaNumberBean data : result.getData()) {
                // Only serials whose device type equals REPORT_TYPE are kept, so one bound-device
                // list serves every report type.
                if (REPORT_TYPE == Tools.getDeviceType(data.getSerial_number()))
                    m_AitSerialnumber.add(data.getSerial_number());
            }
        }
        refreshDataWhenGetSNList();
    }

    /**
     * 获取更多报告-成功的响应
     *
     * @param result
     */
    private void reportMoreResponse(CloudReportListResponse result) {
        // A null or empty page keeps what is already loaded.
        if (result != null && result.getData() != null && result.getData().size() > 0) {
            addReportList(result.getData());
            // For example 6 loaded reports plus 4 merged give 10 / 6 + 1 = 2, so the next pull-up
            // asks for page two again, and addReportList drops rows whose date is not below the
            // last kept row.
            m_CurrentPage = (mListCloudReportList.size() / SEARCH_SIZE) + 1;//设置页面，目的为下一次拉去数据
            createReportAdapter.setData(mListCloudReportList);
            view_no_ait_record_tip.setVisibility(View.GONE);
            if (result.getSystem_list() != null) {
                mSystem_list = result.getSystem_list();
            }
        } else {
            // The no-record tip appears only when nothing at all is loaded.
            if (mListCloudReportList.size() == 0)
                view_no_ait_record_tip.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 获取新的报告-成功的响应
     *
     * @param result
     */
    private void reportNewResponse(CloudReportListResponse result) {
        mListCloudReportList.clear();
        if (result != null && result.getData() != null && result.getData().size() > 0) {
            // The response list itself becomes the backing list, so later merges append to it.
            mListCloudReportList = result.getData();
            m_CurrentPage = (mListCloudReportList.size() / SEARCH_SIZE) + 1;//设置页面，目的为下一次拉去数据
            NLog.i("haizhi", "mListCloudReportList:" + mListCloudReportList.size());
            view_no_ait_record_tip.setVisibility(View.GONE);
            if (result.getSystem_list() != null) {
                mSystem_list.clear();
                mSystem_list = result.getSystem_list();
            }

        } else {
            // The list was just cleared, so an empty or null response always shows the no-record
            // tip and an empty list.
            if (mListCloudReportList.size() == 0) {
                NLog.i("XEE", "查询不到历史记录");
                view_no_ait_record_tip.setVisibility(View.VISIBLE);
            }
        }
        createReportAdapter.setData(mListCloudReportList);

    }

    /**
     * 获取序列号-成功的响应
     */

    private void refreshDataWhenGetSNList() {
        // With serials, the first one becomes current and its page one loads; with none, all
        // report state resets to an empty list and page 1.
        if (m_AitSerialnumber.size() > 0) {
            m_AitSN = m_AitSerialnumber.get(0);
            requestReportNew();
        } else {
            m_AitSN = "";
            view_no_ait_record_tip.setVisibility(View.VISIBLE);
            m_CurrentPage = 1;
            mListCloudReportList.clear();
            NLog.i("haizhi", "-解绑清空后 mListCloudReportList:--" + mListCloudReportList.size());
            createReportAdapter.setData(mListCloudReportList);
        }
        // Runs in both cases so the label and its arrow match the new serial list.
        refreshSN();
    }

    /**
     * 第一天重叠，第二天无重叠
     */
    private void addReportList(List<CloudReportListInfo> mListCloudReportList) {
        // The parameter shadows the field; the field is reached through this. An empty list adopts
        // the page as it is.
        if (mListCloudReportList == null) return;
        if (this.mListCloudReportList.size() == 0) {
            this.mListCloudReportList = mListCloudReportList;
        } else {
            //判断有无重叠
            boolean isOverlap = false;

            // rec_date must parse as an integer, or NumberFormatException is thrown. Example: last
            // kept date 5 and incoming dates 5, 5, 4, 3 skip the two 5s and append 4 and 3.
            int historyDate = Integer.valueOf(this.mListCloudReportList.get(this.mListCloudReportList.size() - 1).getRec_date());
            for (int i = 0; i < mListCloudReportList.size(); i++) {
                if (isOverlap) {
                    this.mListCloudReportList.add(mListCloudReportList.get(i));
                } else {
                    // Once one row is strictly older, it and every following row are appended
                    // unchecked; if none is older, nothing is added.
                    if (Integer.valueOf(mListCloudReportList.get(i).getRec_date()) < historyDate) {
                        this.mListCloudReportList.add(mListCloudReportList.get(i));
                        isOverlap = true;
                    }
                }
            }

        }
    }

    /**
     * 获取序列号
     *
     * @return
     */
    private List<String> getSerialList() {
        // Runs on the request path, so the half-second pause delays the serial result and the
        // refresh header stays up meanwhile.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<String> strings = new ArrayList<>();
        List<SerialNumber> mListDbSerialNumbers = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao().loadAll();
        for (SerialNumber number : mListDbSerialNumbers) {
            // Keeps car, heavy-duty or combined serials that are marked as the user's own; when
            // the user is not logged in, the list is always empty.
            if ((Tools.isCarSerialNo(number.getSerialNo(), mContext) || Tools.isHeavyduty(number.getSerialNo(), mContext) || Tools.isCarAndHeavySerialNo(number.getSerialNo(), mContext)) && LoginTools.isLogin(mContext)) {
                if (number.getIsMine()) {
                    strings.add(number.getSerialNo());
                }
            }
        }
        return strings;
    }

    /**
     * 返回选中的报告
     *
     * @return
     */
    public CloudReportListInfo getCheckReport() {
        // initData must have run, since the adapter is created there.
        CloudReportListInfo info = createReportAdapter.getCheckedReport();
        return info;
    }
}
