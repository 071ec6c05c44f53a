/*
 * Shows the vehicle's cloud diagnostic report history as a paged pull-to-refresh list, held as the
 * only page of a ViewPager. The first page is requested when the activity is created and the list
 * is still empty. Pulling from the list end asks for the next page, and each successful page is
 * merged by addReportList, counted into m_CurrentPage and given to the adapter. updataInfo copies
 * plate, brand, year and VIN from the first record into any that are empty and shows them in the
 * bottom bar. An empty result or a failure with no records shows the no-record tip, and
 * gotoReportWeb opens one report's URL in WebRemoteDiagReportFragment.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.RepairRecordsAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudReportListInfo;
import com.renvenix.x431pro.module.cloud.model.CloudReportListResponse;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断报告列表
 */
public class ReportListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Request code for one page of report history, handled in doInBackground, onSuccess and
     * onFailure.
     */
    private final int REQ_GET_CLOUD_HISTORY_LIST = 772;
    /*最新报告*/
    private final int REQ_GET_CLOUD_HISTORY_NEW = 774;

    /**
     * Root of the list page built in initView, not the view returned by onCreateFragmentView.
     */
    private View mainView;
    //无历史报告 提示
    private LinearLayout view_no_record_tip;
    //诊断历史记录列表
    private PullToRefreshListView m_ListDiagnoseHistoryView;
    //诊断历史记录Adapter
    private RepairRecordsAdapter mCloudHistoryAdapter;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Vehicle details shown in the bottom bar; updataInfo fills only the ones still empty, so
     * values already set are never overwritten.
     */
    private String m_VIN = "", m_Plate = "", m_Brand = "", m_Model = "", m_Year = "";
    //存储诊断历史记录
    private List<CloudReportListInfo> mListCloudReportList = new ArrayList<>();

    //历史报告查询当前页
    private int m_CurrentPage = 1, SEARCH_SIZE = 10;

    /**
     * Set in onCreateFragmentView; initView needs it, so initView must run after the view is
     * created.
     */
    private ViewPager viewPager = null;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local shadows the field: the returned view is only the pager container, and the
        // list layout is inflated separately in initView.
        View mainView = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = mainView.findViewById(R.id.pager);
        return mainView;
    }

    private void initView() {
        // Rebuilds the list page, adapter and pager adapter on every call; the records survive
        // because the new adapter is handed the existing mListCloudReportList.
        mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_repair_record, null);
        view_no_record_tip = mainView.findViewById(R.id.view_no_record_tip);
        m_ListDiagnoseHistoryView = (PullToRefreshListView) mainView.findViewById(R.id.lv_diagnose_history);
        mCloudHistoryAdapter = new RepairRecordsAdapter(getActivity());
        m_ListDiagnoseHistoryView.setAdapter(mCloudHistoryAdapter);
        m_ListDiagnoseHistoryView.setOnRefreshListener(this);
        // Refresh is triggered by pulling from the end of the list, so each pull asks for the next
        // page instead of reloading the first.
        m_ListDiagnoseHistoryView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ArrayList<View> pages = new ArrayList<View>();
        pages.add(mainView);
        viewPagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(viewPagerAdapter);
        mCloudHistoryAdapter.setReportListAdapter(this);
        mCloudHistoryAdapter.setData(mListCloudReportList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.repari_record);
        initView();
        // The first element of the returned array is taken as the VIN used for the history query.
        m_VIN = DiagnoseUtils.getInstance().getVinAndPlateInfoFromAPK()[0];
        // The list field outlives the view, so when records are already held the view is rebuilt
        // from them without another request.
        if (mListCloudReportList.size() == 0) {
            //加载ProcessDialog提示
            LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.refresh_txt));
            //刷新历史报告列表
            request(REQ_GET_CLOUD_HISTORY_LIST, true);
        }
        setBottomMenuVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        updataInfo();
    }

    /**
     * 跳转到报告网页
     *
     * @param pos 列表位置
     */
    public void gotoReportWeb(int pos) {

        // pos must be a valid index into mListCloudReportList; the report URL is passed under the
        // key "urlkey".
        Bundle bundle = new Bundle();
        bundle.putString("urlkey", mListCloudReportList.get(pos).getReport_url());
        deleteAndAddFragment(WebRemoteDiagReportFragment.class.getName(), bundle, true);
    }

    /**
     * 下拉刷新请求
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Compares the current page with the number of full pages held. For example, 20 records
        // and page 2 match, and no request is sent.
        if (m_CurrentPage == mListCloudReportList.size() / SEARCH_SIZE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        m_ListDiagnoseHistoryView.onRefreshComplete();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            });
            return;
        }
        request(REQ_GET_CLOUD_HISTORY_LIST, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_GET_CLOUD_HISTORY_LIST) {//查询诊断历史
            // Queries by VIN and plate with the three other filters empty, page m_CurrentPage,
            // page size SEARCH_SIZE and both long arguments zero.
            return new CloudAction(mContext).getCloudHistroyList(m_VIN, m_Plate, "", "", "", m_CurrentPage, SEARCH_SIZE, 0L, 0L);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQ_GET_CLOUD_HISTORY_LIST) {//查询诊断历史成功
            //取消加载ProcessDialog提示
            LoadDialog.dismiss(mContext);
            // The dialog is dismissed first, so it is closed even when the fragment is no longer
            // added and the rest is skipped.
            if (!isAdded()) {
                return;
            }
            //下拉刷新刷新完成
            m_ListDiagnoseHistoryView.onRefreshComplete();
            CloudReportListResponse response = (CloudReportListResponse) result;
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                //分页获取的更新诊断历史报告数据
                addReportList(response.getData());
                updataInfo();
                // Next page is one past the full pages held. For example, 10 records give page 2,
                // and 15 records also give page 2, so the partial page is fetched again and
                // addReportList drops its repeats.
                m_CurrentPage = (mListCloudReportList.size() / SEARCH_SIZE) + 1;
                //更新诊断历史报告数据列表
                mCloudHistoryAdapter.setData(mListCloudReportList);
            } else if (mListCloudReportList.size() == 0) {
                // Reached only when nothing came back and nothing is held; a later empty page
                // keeps the existing list.
                view_no_record_tip.setVisibility(View.VISIBLE);
                resetBottomRightVisibility(0, true);
                resetBottomRightVisibility(1, false);
            }

        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object msg) {
        if (requestCode == REQ_GET_CLOUD_HISTORY_LIST) {
            m_ListDiagnoseHistoryView.onRefreshComplete();
            LoadDialog.dismiss(mContext);
            if (mListCloudReportList.size() == 0) {
                view_no_record_tip.setVisibility(View.VISIBLE);
                resetBottomRightVisibility(0, true);
                resetBottomRightVisibility(1, false);
            }
        } else if (requestCode == REQ_GET_CLOUD_HISTORY_NEW) {
            LoadDialog.dismiss(mContext);
            if (mListCloudReportList.size() == 0) {
                view_no_record_tip.setVisibility(View.VISIBLE);
                resetBottomRightVisibility(0, true);
                resetBottomRightVisibility(1, false);
            }
        } else {
            super.onFailure(requestCode, errorCode, msg);
            return;
        }
        // Each handled branch falls through to this single base call; the else branch calls it
        // once and returns, so it is never called twice.
        super.onFailure(requestCode, errorCode, msg);
    }

    private void updataInfo() {
        if (mListCloudReportList.size() > 0) {
            // Uses the first record in the list as the source for the vehicle details.
            CloudReportListInfo cloudReportListInfo = mListCloudReportList.get(0);
            NLog.i("XEE", "m_Vin:" + m_VIN + " 列表查询到的:" + cloudReportListInfo.getVin() +
                    " m_Plate:" + m_Plate + "  列表查询到的:" + cloudReportListInfo.getPlate_number() +
                    " m_Brand:" + m_Brand + " 列表查询到的:" + cloudReportListInfo.getVehicle_series() +
                    " m_Year:" + m_Year + " 列表查询到的:" + cloudReportListInfo.getModel_years());
            if (TextUtils.isEmpty(m_Plate) && !TextUtils.isEmpty(cloudReportListInfo.getPlate_number())) {
                m_Plate = cloudReportListInfo.getPlate_number();
                // Plate and VIN are also written to the shared DiagnoseConstants fields; brand and
                // year stay local to this fragment.
                DiagnoseConstants.LICENSEPLATE = m_Plate;
            }

            if (TextUtils.isEmpty(m_Brand) && !TextUtils.isEmpty(cloudReportListInfo.getVehicle_series())) {
                m_Brand = cloudReportListInfo.getVehicle_series();
            }


            if (TextUtils.isEmpty(m_Year) && !TextUtils.isEmpty(cloudReportListInfo.getModel_years())) {
                m_Year = cloudReportListInfo.getModel_years();

            }


            if (TextUtils.isEmpty(m_VIN) && !TextUtils.isEmpty(cloudReportListInfo.getVin())) {//VIN
                m_VIN = cloudReportListInfo.getVin();
                DiagnoseConstants.VIN_CODE = m_VIN;
            }

            view_no_record_tip.setVisibility(View.GONE);

            // Three bottom lines: the plate, "brand model year" joined with spaces, and the VIN
            // with its label, or an empty string when there is no VIN.
            updataBottomLeftText(new String[]{m_Plate, m_Brand + " " + m_Model + " " + m_Year, TextUtils.isEmpty(m_VIN) ? "" : mContext.getResources().getString(R.string.vin_code) + " " + m_VIN});
        }
    }

    /**
     * 更新诊断历史列表数据
     */
    private void addReportList(List<CloudReportListInfo> data) {
        if (data == null)
            return;
        // The first page is adopted as the list object itself rather than copied.
        if (mListCloudReportList.size() == 0) {
            mListCloudReportList = data;
        } else {
            // The last held record's rec_date must parse as an int, or Integer.valueOf throws
            // NumberFormatException.
            int nLastTime = Integer.valueOf(mListCloudReportList.get(mListCloudReportList.size() - 1).getRec_date()).intValue();

            boolean bRepeat = false;
            // Skips incoming records until the first one older than the last held record, then
            // appends that one and every one after it. This relies on pages arriving newest first:
            // with a last held date of 500, incoming 520, 500, 480, 470 adds only 480 and 470.
            for (int i = 0; i < data.size(); i++) {
                if (bRepeat) {
                    mListCloudReportList.add(data.get(i));
                } else {
                    if (Integer.valueOf(data.get(i).getRec_date()).intValue() < nLastTime) {
                        mListCloudReportList.add(data.get(i));
                        bRepeat = true;
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the list page for the new configuration while keeping the records already
        // loaded.
        initView();
    }

}
