package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evnodex.module.report.utils.BMSReportUtils;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackBasicInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.BatteryPackBasicInfoAdapter;

import java.util.ArrayList;

/**
 * The battery pack's information (BMS function 1041): the pack values the engine sends, refreshed
 * by its updates (1042) while the page is shown.
 */
public class BMSPackInfoFragment extends BaseBmsRefreshFragment {

    private BatteryPackBasicInfoBean mBean;
    private RecyclerView mRv;
    private RecyclerView mBatteryInfoRv;
    private BatteryPackBasicInfoAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bms_info;
    }

    @Override
    protected void initViews(View view) {
        mRv = view.findViewById(R.id.rv);
        mBatteryInfoRv = view.findViewById(R.id.rv_battery_info);
    }

    @Override
    protected void initView() {
        resetBottomRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag, R.string.btn_report});
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData(Bundle bundle) {
        mBean = (BatteryPackBasicInfoBean) bundle.getSerializable("basicInfo");
        initBatteryInfo(mBatteryInfoRv);
        mAdapter = new BatteryPackBasicInfoAdapter();
        mRv.setAdapter(mAdapter);
        mAdapter.setNewInstance(mBean.getPkg_info());
    }

    public void onUpdateData(ArrayList<BatteryPackGroupInfoBean> pkgInfo) {
        if (!mNeedUpdateData || pkgInfo == null) {
            return;
        }
        mBean.setPkg_info(pkgInfo);
        mAdapter.setNewInstance(pkgInfo);
    }

    @Override
    protected int getSubMode() {
        return mBean.getSub_Mode();
    }

    @Override
    protected void getVisiblePosition() {
        BmsRefreshRange.fill(this, mRv);
    }

    @Override
    protected void setIndex(boolean isSwitchBms, int fp, int lp) {
        BmsRefreshRange.send(this, getSubMode(), isSwitchBms, fp, lp);
    }

    @Override
    protected void generateReport() {
        BMSReportUtils reportUtils = new BMSReportUtils(getActivity());
        reportUtils.setBMSData(mBean);
        Gson gson = new Gson();
        reportUtils.generateReport(BMSReportUtils.BMS_TYPE_BASE_INFO, gson.toJson(mBmsBaseInfo), gson.toJson(mBean));
    }
}
