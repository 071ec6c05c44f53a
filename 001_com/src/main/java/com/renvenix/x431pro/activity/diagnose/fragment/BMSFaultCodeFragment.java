/*
 * Shows the fault codes from a battery-pack bean in a four-column grid and turns taps into
 * messages for the BMS or into a report. initData reads the bean from the bundle and hands its DTC
 * list to the adapter. Each of five child views in a row maps to a button type from 1 to 5, and
 * faultCodeClick sends that type with the row position under sub mode 1344. Bottom-right menu
 * index 1 builds a report from the same DTC list, kept in dtcs.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFaultCodeDtcBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.BmsFaultCodeAdapter;
import com.renvenix.x431pro.common.GridSpacingItemDecoration;
import com.google.gson.Gson;
import com.evnodex.module.report.utils.BMSReportUtils;
import com.evtavo.thinkbase.utils.ImageUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 故障码界面
 * </pre>
 */
public class BMSFaultCodeFragment extends BaseBmsFragment {

    /**
     * Bean received under key bms_fault_code; getSubMode reads it, so it is null until initData
     * has run.
     */
    private BatteryPackFaultCodeBean mBean;
    private RecyclerView mRv;
    /**
     * DTC list kept for generateReport; it is the same list the adapter shows.
     */
    private ArrayList<BatteryPackFaultCodeDtcBean> dtcs;
    /**
     * Created on the first report request and reused for later ones.
     */
    private BMSReportUtils mBmsReportUtils;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bms_fault_code;
    }

    @Override
    protected void initViews(View view) {
        mRv = view.findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        resetBottomRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag, R.string.btn_report});
        // The column count 4 matches the first argument given to the spacing decoration below.
        mRv.setLayoutManager(new GridLayoutManager(mContext, 4));

        mRv.addItemDecoration(new GridSpacingItemDecoration(4, ImageUtils.dp2px(mContext, 10), false));
    }

    @Override
    protected void initData(Bundle bundle) {
        // The bundle must carry a BatteryPackFaultCodeBean under this key; if it is missing, mBean
        // is null and the next line throws.
        mBean = (BatteryPackFaultCodeBean) bundle.getSerializable("bms_fault_code");
        dtcs = mBean.getDtcs();
        BmsFaultCodeAdapter bmsFaultCodeAdapter = new BmsFaultCodeAdapter();
        mRv.setAdapter(bmsFaultCodeAdapter);
        bmsFaultCodeAdapter.setNewInstance(mBean.getDtcs());
        // Only these five child ids reach the listener below, so a new action button needs both an
        // id here and a branch there.
        bmsFaultCodeAdapter.addChildClickViewIds(R.id.tv_freeze, R.id.tv_ds, R.id.tv_repair_guide, R.id.tv_code_clear, R.id.tv_shield);

        bmsFaultCodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final int viewId = view.getId();
                // Button type codes are tv_freeze 1, tv_ds 2, tv_repair_guide 3, tv_code_clear 4
                // and tv_shield 5; for example, tapping tv_ds on the third row sends btn_type 2
                // with index 2.
                if (viewId == R.id.tv_freeze) {
                    faultCodeClick(1, position);
                } else if (viewId == R.id.tv_ds) {
                    faultCodeClick(2, position);
                } else if (viewId == R.id.tv_repair_guide) {
                    faultCodeClick(3, position);
                } else if (viewId == R.id.tv_code_clear) {
                    faultCodeClick(4, position);
                } else if (viewId == R.id.tv_shield) {
                    faultCodeClick(5, position);
                }
            }
        });

    }

    @Override
    protected int getSubMode() {
        return mBean.getSub_Mode();
    }

    private void faultCodeClick(int type, int position) {
        try {
            JSONObject json = new JSONObject();
            // 1344 equals the update type under which BMSMainFragment opens this screen.
            json.put(JsonConstText.CONST_TEXT_SUB_MODE, 1344);
            json.put("btn_type", type);
            json.put("index", position);

            ((DiagnoseActivity) mContext).sendEventDataToBMS(json.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        // Only index 1 starts a report; the superclass call handles the indexes first.
        if (index == 1) {
            generateReport();
        }
    }

    private void generateReport() {
        if (mBmsReportUtils == null) {
            mBmsReportUtils = new BMSReportUtils(getActivity());
        }

        Gson gson = new Gson();

        // mBmsBaseInfo comes from the superclass and is passed both as an object and as JSON.
        String mBaseJson = gson.toJson(mBmsBaseInfo);
        mBmsReportUtils.setBMSBaseInfo(mBmsBaseInfo);
        mBmsReportUtils.setBMSData3(dtcs);

        // A fresh bean holding only the DTC list, so the serialized report data leaves out the
        // other fields of mBean.
        BatteryPackFaultCodeBean batteryPackFaultCodeBean = new BatteryPackFaultCodeBean();
        batteryPackFaultCodeBean.setDtcs(dtcs);
        String batData = gson.toJson(batteryPackFaultCodeBean);
        int report_type = 6;

        mBmsReportUtils.generateReport(report_type, mBaseJson, batData);

    }

}
