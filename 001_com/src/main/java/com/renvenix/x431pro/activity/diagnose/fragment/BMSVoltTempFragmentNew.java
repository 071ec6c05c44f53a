package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evnodex.module.report.utils.BMSReportUtils;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.GrpBatterBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.BatteryPackInfoAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.BmsVoltAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the cell voltage / temperature page: every cell's value, the highest and lowest
 * marked, with the pack values above, which the engine's updates refresh.
 */
public class BMSVoltTempFragmentNew extends BaseBmsRefreshFragment {

    private ArrayList<BatteryPackGroupInfoBean> mCells;
    private boolean mIsVolt;
    private RecyclerView mRv;
    private RecyclerView mBatteryInfoRv;

    public static BMSVoltTempFragmentNew newInstance(Bundle bundle) {
        BMSVoltTempFragmentNew fragment = new BMSVoltTempFragmentNew();
        fragment.setArguments(bundle);
        return fragment;
    }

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
        mRv.setLayoutManager(new GridLayoutManager(mContext, 8));
    }

    @Override
    protected void initData(Bundle bundle) {
        mCells = bundle.getParcelableArrayList("volt_temp_info");
        mIsVolt = bundle.getBoolean("is_volt");
        initBatteryInfo(mBatteryInfoRv);
        BmsVoltAdapter adapter = new BmsVoltAdapter();
        adapter.setResultBean(getMaxMin(mCells));
        mRv.setAdapter(adapter);
        adapter.setNewInstance(mCells);
    }

    /** The highest and the lowest cell of the list. */
    static GrpBatterBean getMaxMin(List<BatteryPackGroupInfoBean> cells) {
        GrpBatterBean result = new GrpBatterBean();
        for (BatteryPackGroupInfoBean cell : cells) {
            if (result.getMax() == null || cell.getComparatorValue() > result.getMax().getComparatorValue()) {
                result.setMax(cell);
            }
            if (result.getMin() == null || cell.getComparatorValue() < result.getMin().getComparatorValue()) {
                result.setMin(cell);
            }
        }
        if (cells.isEmpty()) {
            result.setMax(new BatteryPackGroupInfoBean("", ""));
            result.setMin(new BatteryPackGroupInfoBean("", ""));
        }
        return result;
    }

    /** The pack values of the latest update; none while the page is being left. */
    public void onUpdateData(List<BatteryPackInfoBean> info, boolean isBacking) {
        if (!mNeedUpdateData || isBacking || info == null) {
            return;
        }
        ((BatteryPackInfoAdapter) mBatteryInfoRv.getAdapter()).setNewInstance(info);
    }

    @Override
    protected int getSubMode() {
        return ((BaseBmsFragment) getParentFragment()).getSubMode();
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
        Gson gson = new Gson();
        reportUtils.generateReport(mIsVolt ? BMSReportUtils.BMS_TYPE_VOLTAGE_LIST : BMSReportUtils.BMS_TYPE_TEMP_LIST,
                gson.toJson(mBmsBaseInfo), gson.toJson(mCells));
    }
}
