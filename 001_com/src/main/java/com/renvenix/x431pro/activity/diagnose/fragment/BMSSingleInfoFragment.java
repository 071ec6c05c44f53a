package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evnodex.module.report.utils.BMSReportUtils;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.BatteryPackInfoAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.BatteryPackSingleDetailsAdapter;

import java.util.List;

/**
 * One battery group's cells (BMS function 1025): per module its highest, lowest and average cell,
 * with the pack values above, which the engine's updates (1026) refresh.
 */
public class BMSSingleInfoFragment extends BaseBmsRefreshFragment {

    private BatteryPackGroupBean mBean;
    private RecyclerView mRv;
    private RecyclerView mBatteryInfoRv;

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
        mBean = (BatteryPackGroupBean) bundle.getSerializable("singleDetail");
        initBatteryInfo(mBatteryInfoRv);
        BatteryPackSingleDetailsAdapter adapter = new BatteryPackSingleDetailsAdapter();
        mRv.setAdapter(adapter);
        adapter.setNewInstance(mBean.getGrpBatter());
    }

    /** The pack values (temperature, voltage, SOC ...) of the latest update. */
    public void onUpdateData(List<BatteryPackInfoBean> info) {
        if (!mNeedUpdateData || info == null) {
            return;
        }
        ((BatteryPackInfoAdapter) mBatteryInfoRv.getAdapter()).setNewInstance(info);
    }

    @Override
    protected int getSubMode() {
        return mBean.getSubMode();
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
        reportUtils.setBMSData2(mBean.getGrpBatter());
        Gson gson = new Gson();
        // The cells are voltages when their unit is "v", temperatures otherwise (as the list shows them).
        boolean voltage = !mBean.getGrpBatter().isEmpty()
                && "v".equalsIgnoreCase(mBean.getGrpBatter().get(0).getMax().getUnit());
        reportUtils.generateReport(voltage ? BMSReportUtils.BMS_TYPE_VOLTAGE_SINGLE : BMSReportUtils.BMS_TYPE_TMP_SINGLE,
                gson.toJson(mBmsBaseInfo), gson.toJson(mBean));
    }
}
