/*
 * Shows a pull-to-refresh list of cloud diagnostic reports for a host BaseFragment, filtered by
 * one serial number chosen from the devices bound to the current user. The host's request
 * mechanism drives everything: each request id goes through mBaseFragment.request, then into
 * doInBackground, and the result comes back through onSuccess or onFailure, which switch on the
 * same id. Fetching the serials (AIT for type 0, Flash for types 1 and 2) selects the first serial
 * and loads report page 1. Pulling up appends further pages of SEARCH_SIZE, and tapping a report
 * either returns it to the calling activity or opens diagnosis. getView must run before initData
 * because initData and every callback use the views it binds, and the report type and return mode
 * should be set before initData.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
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
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.history.adapter.AitDataAdapter;
import com.renvenix.x431pro.module.cloud.action.BindAction;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudDiagSystemInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.module.mine.model.AitBindingBean;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;
import com.renvenix.x431pro.module.mine.model.FlashBindBean;
import com.renvenix.x431pro.module.mine.model.FlashSeriaNumberBean;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the serial-number label, which opens a drop-down when more
 * than one serial is bound.
 */
public class BaseRoxieReport implements View.OnClickListener {
    private PullToRefreshListView view_ait_container_list_view;
    private LinearLayout view_no_ait_record_tip;
    private List<CloudReportListInfo> mListCloudReportList = new ArrayList<CloudReportListInfo>();
    private List<CloudDiagSystemInfo> mSystem_list = new ArrayList<CloudDiagSystemInfo>();
    /**
     * Page number sent with the next report request; after each load it is recomputed as size /
     * SEARCH_SIZE + 1, e.g. 12 loaded reports give page 3.
     */
    private int m_CurrentPage = 1;
    /**
     * Page size sent with every report request; the pull-up handler also uses it to decide whether
     * to ask for another page.
     */
    private final int SEARCH_SIZE = 6;
    /**
     * These ids travel through mBaseFragment.request back into doInBackground, onSuccess and
     * onFailure, so they must stay distinct.
     */
    private final int REQ_GET_CLOUD_HISTORY_LIST = 20740;//获取AIT综合报告
    private final int REQ_GET_CLOUD_HISTORY_NEW = 20742;//获取AIT报告更新
    private final int REQ_GET_AIT_SN = 20743;//获取绑定的AIT序列号
    private final int REQ_GET_FLASH_SN = 20744;//获取绑定的Flash设备序列号
    protected BaseFragment mBaseFragment;
    private Context mContext;
    private AitDataAdapter aitDataAdapter;
    /**
     * Serials bound to the current user; for Flash devices it holds only those whose device type
     * matches REPORT_TYPE, so it can hold Flash serials despite its name.
     */
    private List<String> m_AitSerialnumber = new ArrayList<String>();
    private TextView tv_device_ait_num;
    private TextView tv_spinner_ait_serialNo;
    private BindAction mBindAction;
    private CloudAction mCloudAction;
    /**
     * User id the serial list was last fetched for; it starts as an empty string so the first
     * comparison in refreshAITSerialNumber can run.
     */
    private String mCurrenUserID = "";
    private PreferencesManager preferManager;
    /**
     * 0 selects AIT serials; 1 and 2 select Flash serials, and 2 also switches report queries to
     * getReportList with the "TP" filter.
     */
    private int REPORT_TYPE = 0;
    /**
     * Serial whose reports are listed; null until a serial list arrives, and set to an empty
     * string when no device is bound.
     */
    private String m_AitSN;
    private boolean isIMGetRemote = false;//为true时选中报告后把结果返回给调用方

    public boolean isIMGetRemote() {
        return isIMGetRemote;
    }

    public void setIMGetRemote(boolean IMGetRemote) {
        isIMGetRemote = IMGetRemote;
    }

    /**
     * Read by requestBindedSerialNumber, doInBackground and the Flash filter, so it must be set
     * before initData triggers the first request.
     */
    public void setREPORT_TYPE(int REPORT_TYPE) {
        this.REPORT_TYPE = REPORT_TYPE;
    }

    /**
     * The context is the fragment's activity, so this object should be built while the fragment is
     * attached.
     */
    public BaseRoxieReport(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
        mContext = baseFragment.getActivity();
    }

    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_roxie_report, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view_no_ait_record_tip = (LinearLayout) view.findViewById(R.id.view_no_ait_record_tip);
        tv_device_ait_num = (TextView) view.findViewById(R.id.tv_device_ait_num);
        tv_spinner_ait_serialNo = (TextView) view.findViewById(R.id.tv_spinner_ait_serialNo);
        // Shows a count of zero until a serial list arrives and refreshSN replaces it.
        tv_device_ait_num.setText(getDeviceNum("0"));
        view_ait_container_list_view = (PullToRefreshListView) view.findViewById(R.id.view_ait_container_list_view);
        // On PadX Pro devices the header gets the pad background colour and white text.
        if (GDApplication.isPadXPro()) {
            view.findViewById(R.id.ait_title).setBackgroundColor(mContext.getResources().getColor(R.color.padx_main_center_bg));
            ((TextView) view.findViewById(R.id.tv_device_ait_num)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) view.findViewById(R.id.tv_sn_ait_tip)).setTextColor(mContext.getResources().getColor(R.color.white));

        }
    }

    /**
     * Formats the count into the string resource; the builder carries no spans.
     */
    private SpannableStringBuilder getDeviceNum(String num) {
        String tip = mContext.getString(R.string.Historical_device_num_txt, num);
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        return style;
    }

    /**
     * The index refers to mListCloudReportList, so it must be within the currently loaded reports.
     */
    private void onItemClickGoToWebReport(int index) {
        NLog.i("ReportDebug", "gotoReportWeb:" + index + " isIMGetRemote:" + isIMGetRemote);
        // In return mode the report URL and vehicle series go back as RESULT_OK extras, and the
        // host activity closes.
        if (isIMGetRemote) {//把选中的报告返回给调用方
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("urlkey", mListCloudReportList.get(index).getReport_url());
            bundle.putString("name", mListCloudReportList.get(index).getVehicle_series());
            intent.putExtras(bundle);
            mBaseFragment.getActivity().setResult(Activity.RESULT_OK, intent);
            mBaseFragment.getActivity().finish();
        } else {
            // Otherwise the vehicle details are stored in the VIN table first, then
            // DiagnoseActivity opens with the report bundle under "roxie_report_diag".
            saveVehicleInfo(mListCloudReportList.get(index));
            Bundle bundle = new Bundle();
            bundle.putString("urlkey", mListCloudReportList.get(index).getReport_url());
            bundle.putString("vehicle_vin", mListCloudReportList.get(index).getVin());
            bundle.putString("isFromReportActivityForDiag", "");
            Intent intent = new Intent().putExtra("roxie_report_diag", bundle);
            Tools.destroyAndShowActivity(mBaseFragment.getActivity(), DiagnoseActivity.class, intent);
        }
    }

    private void requestBindedSerialNumber() {
        // Values other than 0, 1 and 2 send no request, which leaves the serial list and the
        // report list empty.
        switch (REPORT_TYPE) {
            case 0:
                mBaseFragment.request(REQ_GET_AIT_SN, true);
                break;
            case 1:
            case 2:
                mBaseFragment.request(REQ_GET_FLASH_SN, true);
                break;
        }
    }

    /**
     * Wires the adapter and listeners, then either reuses an already chosen serial or starts the
     * serial fetch.
     */
    public void initData() {
        aitDataAdapter = new AitDataAdapter(mContext);
        aitDataAdapter.setOnItemClickCallBack(new AitDataAdapter.IOnItemClickCallBack() {
            @Override
            public void gotoReportWeb(int index) {
                onItemClickGoToWebReport(index);
            }
        });
        view_ait_container_list_view.setAdapter(aitDataAdapter);
        view_ait_container_list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        aitDataAdapter.setData(mListCloudReportList);
        // When a serial is already selected, the cached reports are kept and page 1 is fetched
        // only if nothing is loaded yet.
        if (!TextUtils.isEmpty(m_AitSN)) {
            if (mListCloudReportList.size() == 0) {
                mBaseFragment.request(REQ_GET_CLOUD_HISTORY_NEW, true);
            }
            refreshSN();
        } else {
            // The action objects used by doInBackground are created lazily here, so the first
            // serial request has them ready.
            if (mCloudAction == null) {
                mCloudAction = new CloudAction(mContext);
            }
            if (mBindAction == null) {
                mBindAction = new BindAction(mContext);
            }
            if (preferManager == null) {
                preferManager = PreferencesManager.getInstance(mContext);
            }
            // The refresh flag is cleared because a fresh fetch starts right below, so onResume
            // does not fetch a second time.
            preferManager.put("is_need_refresh_ait_sn", false);
            mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
            requestBindedSerialNumber();
        }
        // Enables both pull directions once the initial request has been sent.
        view_ait_container_list_view.setMode(PullToRefreshBase.Mode.BOTH);
        view_ait_container_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no serials bound, pulling down retries the serial fetch; otherwise it
                // reloads report page 1 for the selected serial.
                if (m_AitSerialnumber.size() == 0) {
                    requestBindedSerialNumber();
                } else {
                    m_CurrentPage = 1;
                    mBaseFragment.request(REQ_GET_CLOUD_HISTORY_NEW, true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page unless the current page equals size / SEARCH_SIZE; e.g.
                // after loading 6 reports the page is 2 and 6 / 6 is 1, so page 2 is requested.
                if (m_CurrentPage == mListCloudReportList.size() / SEARCH_SIZE) {
                    // With no request to make, a worker waits one second, then posts
                    // onRefreshComplete to the list's thread so the footer indicator closes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                view_ait_container_list_view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        view_ait_container_list_view.onRefreshComplete();
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    mBaseFragment.request(REQ_GET_CLOUD_HISTORY_LIST, true);
                }
            }
        });

        view_ait_container_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list position is shifted down by one before indexing the reports, while the
                // adapter callback above passes its index unchanged.
                onItemClickGoToWebReport(position - 1);
            }
        });
    }

    /**
     * Copies only the non-empty fields of the report into a new VIN record, leaving the others
     * unset.
     */
    private void saveVehicleInfo(CloudReportListInfo info) {
        CloudVINInfo data = new CloudVINInfo();
        if (!TextUtils.isEmpty(info.getPlate_number())) {
            data.setPlate(info.getPlate_number());
        }
        if (!TextUtils.isEmpty(info.getVehicle_series())) {
            data.setCar_brand(info.getVehicle_series());
        }
        if (!TextUtils.isEmpty(info.getModels())) {
            data.setModel(info.getModels());
        }
        if (!TextUtils.isEmpty(info.getModel_years())) {
            data.setYear(info.getModel_years());
        }
        if (!TextUtils.isEmpty(info.getVin())) {
            data.setVin(info.getVin());
        }
        if (!TextUtils.isEmpty(info.getSoftpackageid())) {
            data.setPackage_id(info.getSoftpackageid());
        }
        VINInfoDao.getInstance(mContext).insertVINData(data);
    }

    /**
     * Updates the header on the UI thread: it shows the serial count and the selected serial, and
     * offers the arrow and click handler only when there is more than one serial.
     */
    private void refreshSN() {
        mBaseFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_device_ait_num.setText(getDeviceNum(String.valueOf(m_AitSerialnumber.size())));
                tv_spinner_ait_serialNo.setText(m_AitSN);
                if (m_AitSerialnumber.size() > 1) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_red_arrow);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set
                    // explicitly to 19 by 11 pixels.
                    drawable.setBounds(0, 0, 19, 11);
                    tv_spinner_ait_serialNo.setCompoundDrawables(null, null, drawable, null);
                    tv_spinner_ait_serialNo.setOnClickListener(BaseRoxieReport.this);
                } else {
                    tv_spinner_ait_serialNo.setCompoundDrawables(null, null, null, null);
                    tv_spinner_ait_serialNo.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * The host fragment should forward its onResume so that account switches and pending flags
     * trigger a new serial fetch.
     */
    public void onResume() {
        refreshAITSerialNumber();
    }

    /**
     * Fetches the serials again only on devices that support AIT reports, and only when the
     * preference flag is set or the logged-in user id differs from the one last used.
     */
    private void refreshAITSerialNumber() {
        if (Tools.isSupportAitReport(mContext)) {
            if (preferManager == null) {
                preferManager = PreferencesManager.getInstance(mContext);
            }
            String new_user_id = PreferencesManager.getInstance(mContext).get("user_id");
            // The comparison ignores case, so ids that differ only in letter case do not count as
            // a user change.
            boolean isChange = !(mCurrenUserID.equalsIgnoreCase(new_user_id));

            if (preferManager.get("is_need_refresh_ait_sn", false) || isChange) {
                NLog.i("ReportDebug", "mCurrenUserID:" + mCurrenUserID + " new:" + new_user_id + " isChange:" + isChange);
                preferManager.put("is_need_refresh_ait_sn", false);
                mCurrenUserID = new_user_id;
                requestBindedSerialNumber();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_spinner_ait_serialNo) {
            // With no serials there is nothing to choose, so the click does nothing.
            if (m_AitSerialnumber.size() < 1) {
                return;
            }
            SpinnerPopupWindow spinnerPopupWindow = new SpinnerPopupWindow(
                    mContext);
            spinnerPopupWindow
                    .setListViewWidth(tv_spinner_ait_serialNo.getWidth());
            spinnerPopupWindow
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {

                            if (position >= 0) {
                                try {
                                    String VehicleModelBean = m_AitSerialnumber
                                            .get(position);

                                    // Picking the serial already shown does nothing; a different
                                    // one becomes m_AitSN and reloads page 1 under a loading
                                    // dialog that the report callbacks dismiss.
                                    if (!(VehicleModelBean.equals(tv_spinner_ait_serialNo
                                            .getText().toString()))) {
                                        m_AitSN = VehicleModelBean;
                                        tv_spinner_ait_serialNo
                                                .setText(m_AitSN);
                                        mBaseFragment.request(REQ_GET_CLOUD_HISTORY_NEW, true);
                                        LoadDialog.show(mContext, mContext.getString(R.string.refresh_txt));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            spinnerPopupWindow.show(tv_spinner_ait_serialNo,
                    m_AitSerialnumber, 0, 1);

        }
    }

    /**
     * 后台运行，在此调用接口请求网络数据
     */
    public Object doInBackground(int id) throws HttpException {
        // Both report requests read m_AitSN and m_CurrentPage, so those must be set before the
        // request is made; the update request resets the page to 1 first.
        switch (id) {
            case REQ_GET_CLOUD_HISTORY_LIST://获取AIT综合报告
                if (REPORT_TYPE == 2) {
                    return mCloudAction.getReportList(m_AitSN, "TP", m_CurrentPage, SEARCH_SIZE, 0, 0);
                } else {
                    return mCloudAction.getCloudHistroyList("",
                            "", "", m_AitSN, "", m_CurrentPage, SEARCH_SIZE, 0,
                            0);
                }
            case REQ_GET_CLOUD_HISTORY_NEW://获取AIT报告更新
                m_CurrentPage = 1;
                if (REPORT_TYPE == 2) {
                    return mCloudAction.getReportList(m_AitSN, "TP", m_CurrentPage, SEARCH_SIZE, 0, 0);
                } else {
                    return mCloudAction.getCloudHistroyList("",
                            "", "", m_AitSN, "", m_CurrentPage, SEARCH_SIZE, 0,
                            0);
                }
            case REQ_GET_AIT_SN: //获取绑定的AIT序列号
                return mCloudAction.getAITBindingDevices(mCurrenUserID);
            case REQ_GET_FLASH_SN://获取绑定的Flash设备序列号
                return mBindAction.getBindingFlashDevices(mCurrenUserID);
        }
        // An unknown id returns the string "null" rather than a response object.
        return "null";
    }

    /**
     * Casts each result according to its id, so each id must map to the response type that
     * doInBackground returned for it.
     */
    public void onSuccess(int id, Object result) {
        switch (id) {
            case REQ_GET_CLOUD_HISTORY_LIST://获取AIT综合报告
                LoadDialog.dismiss(mContext);
                // The dialog is dismissed before this check so it cannot stay open, but the views
                // are left alone once the fragment is detached.
                if (!mBaseFragment.isAdded()) {
                    return;
                }
                view_ait_container_list_view.onRefreshComplete();
                CloudReportListResponse respsonse = (CloudReportListResponse) result;
                // An empty page keeps the reports already shown; the empty-state tip appears only
                // if nothing was loaded before.
                if (respsonse == null
                        || respsonse.getData() == null
                        || respsonse.getData().size() <= 0) {
                    if (mListCloudReportList.size() == 0) {
                        view_no_ait_record_tip.setVisibility(View.VISIBLE);
                    }

                    return;
                }
                // The new page is merged and the next page number recomputed from the new total,
                // e.g. 6 plus 6 gives page 3.
                addReportList(respsonse.getData());
                m_CurrentPage = mListCloudReportList.size() / SEARCH_SIZE + 1;
                aitDataAdapter.setData(mListCloudReportList);
                view_no_ait_record_tip.setVisibility(View.GONE);
                if (respsonse.getSystem_list() != null) {
                    mSystem_list = respsonse.getSystem_list();
                }
                break;
            case REQ_GET_CLOUD_HISTORY_NEW://获取AIT报告更新
                LoadDialog.dismiss(mContext);
                if (!mBaseFragment.isAdded()) {
                    return;
                }
                view_ait_container_list_view.onRefreshComplete();
                CloudReportListResponse cloudReportResponse = (CloudReportListResponse) result;
                // An update replaces the whole list; clearing it first means an empty response
                // leaves nothing listed and shows the tip.
                mListCloudReportList.clear();
                if (cloudReportResponse == null
                        || cloudReportResponse.getData() == null
                        || cloudReportResponse.getData().size() <= 0) {
                    if (mListCloudReportList.size() == 0) {
                        NLog.i("XEE", "查询不到历史记录");
                        view_no_ait_record_tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The response's own list becomes the backing list, so later pages are
                    // appended into that object.
                    mListCloudReportList = cloudReportResponse.getData();
                    m_CurrentPage = mListCloudReportList.size() / SEARCH_SIZE + 1;
                    NLog.i("ReportDebug", "mListCloudReportList:" + mListCloudReportList.size());
                    view_no_ait_record_tip.setVisibility(View.GONE);
                    if (cloudReportResponse.getSystem_list() != null) {
                        mSystem_list.clear();
                        mSystem_list = cloudReportResponse.getSystem_list();
                    }
                }
                aitDataAdapter.setData(mListCloudReportList);
                break;
            case REQ_GET_AIT_SN: //获取绑定的AIT序列号
                view_ait_container_list_view.onRefreshComplete();
                m_AitSerialnumber.clear();
                AitBindingBean aitResponse = (AitBindingBean) result;
                // Serials are taken only when the code is 0 and the data list is non-empty;
                // otherwise the cleared list stays empty.
                if (aitResponse.getCode() == 0
                        && aitResponse.getData() != null
                        && aitResponse.getData().size() > 0) {
                    for (AitSerialNumberBean aitCestSN : aitResponse.getData()) {
                        m_AitSerialnumber.add(aitCestSN.getSerial_number());
                    }
                }
                refreshDataWhenGetSNList();
                break;
            case REQ_GET_FLASH_SN://获取绑定的Flash设备序列号
                view_ait_container_list_view.onRefreshComplete();
                m_AitSerialnumber.clear();
                FlashBindBean flashResponse = (FlashBindBean) result;
                if (flashResponse.getCode() == 0
                        && flashResponse.getData() != null
                        && flashResponse.getData().size() > 0) {
                    for (FlashSeriaNumberBean flashSerialeNumber : flashResponse.getData()) {
                        // Keeps only the serials whose device type equals REPORT_TYPE, e.g. with
                        // type 2 a serial of type 1 is skipped.
                        if (REPORT_TYPE == Tools.getDeviceType(flashSerialeNumber.getSerial_number())) {
                            m_AitSerialnumber.add(flashSerialeNumber.getSerial_number());
                        }
                    }
                }
                refreshDataWhenGetSNList();
                break;
        }
    }

    /**
     * With serials present, the first becomes the selection and page 1 is loaded under a loading
     * dialog; with none, the selection and the list are cleared and the tip is shown; in both
     * cases the header is updated.
     */
    private void refreshDataWhenGetSNList() {
        if (m_AitSerialnumber.size() > 0) {
            m_AitSN = m_AitSerialnumber.get(0);
            LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.refresh_txt));
            mBaseFragment.request(REQ_GET_CLOUD_HISTORY_NEW, true);
        } else {
            m_AitSN = "";
            view_no_ait_record_tip.setVisibility(View.VISIBLE);
            m_CurrentPage = 1;
            mListCloudReportList.clear();
            NLog.i("ReportDebug", "-解绑清空后 mListCloudReportList:--" + mListCloudReportList.size());
            aitDataAdapter.setData(mListCloudReportList);
        }
        refreshSN();
    }

    /**
     * Report failures close the dialog and the refresh indicator and show a toast; serial failures
     * only close the indicator and leave the old serials in place.
     */
    public void onFailure(int id, int state, Object result) {
        if (id == REQ_GET_CLOUD_HISTORY_LIST || id == REQ_GET_CLOUD_HISTORY_NEW) {
            LoadDialog.dismiss(mContext);
            NLog.i("XEE", "查询AIT报告失败");
            view_ait_container_list_view.onRefreshComplete();
            NToast.shortToast(mContext, R.string.get_data_fail_2);
        } else if (id == REQ_GET_AIT_SN || id == REQ_GET_FLASH_SN) {
            view_ait_container_list_view.onRefreshComplete();
        }
    }

    /**
     * Appends a page without repeating reports: rec_date is parsed as an integer, and copying
     * starts at the first incoming item dated strictly before the last loaded one; all later items
     * are then added unchecked.
     */
    private void addReportList(List<CloudReportListInfo> reportList) {
        if (reportList == null)
            return;

        if (mListCloudReportList.size() == 0) {
            // The first page is adopted as the list object itself instead of being copied.
            mListCloudReportList = reportList;
        } else {
            boolean isNeedAdd = false;
            int need_add_date = Integer.valueOf(mListCloudReportList
                    .get(mListCloudReportList.size() - 1).getRec_date());
            for (int i = 0; i < reportList.size(); i++) {
                if (isNeedAdd) {
                    mListCloudReportList.add(reportList.get(i));
                } else {
                    // Example: if the last loaded date is 20 and the incoming dates are 21, 20,
                    // 19, 18, only 19 and 18 are appended.
                    if (Integer.valueOf(reportList.get(i).getRec_date()) < need_add_date) {
                        mListCloudReportList.add(reportList.get(i));
                        isNeedAdd = true;
                    }
                }
            }
        }
    }
}
