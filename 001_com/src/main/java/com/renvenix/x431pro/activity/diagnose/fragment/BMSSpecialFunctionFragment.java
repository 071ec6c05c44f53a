/*
 * Shows a special-function table from the "bms_special_function" argument. The bean's column
 * titles drive both the header view mAcv and the list adapter, and its menu data fills the rows.
 * The bottom buttons come from the bean's button data. Pressing one sends the bean's sub mode and
 * count, plus the pressed index, as JSON to the BMS through DiagnoseActivity. initBatteryInfo
 * fills the separate battery info list.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackSpecialFunctionBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.BmsSpecialFunctionAdapter;
import com.renvenix.x431pro.widget.AnyColumnView;

import org.json.JSONException;
import org.json.JSONObject;

public class BMSSpecialFunctionFragment extends BaseBmsFragment {
    private RecyclerView mRv;
    private AnyColumnView mAcv;
    private RecyclerView mRvBMSInfo;
    private BatteryPackSpecialFunctionBean mBean;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bms_special_function;
    }

    @Override
    protected void initViews(View view) {
        mRv = view.findViewById(R.id.rv);
        mRvBMSInfo = view.findViewById(R.id.rv_battery_info);
        mAcv = view.findViewById(R.id.acv);
    }

    @Override
    protected void initView() {
        resetBottomRight();
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData(Bundle bundle) {
        mBean = (BatteryPackSpecialFunctionBean) bundle.getSerializable("bms_special_function");
        // The adapter and the header get the same title count and list, so each row's columns
        // match the header columns.
        BmsSpecialFunctionAdapter adapter = new BmsSpecialFunctionAdapter(mBean.getMenutitle().size(), mBean.getMenutitle());
        mRv.setAdapter(adapter);
        adapter.setNewInstance(mBean.getMenudata());
        mAcv.initView(mBean.getMenutitle().size(), mBean.getMenutitle());
        resetBottomRightMenu(0, mBean.getButtondata());
        initBatteryInfo(mRvBMSInfo);
    }

    @Override
    protected int getSubMode() {
        return mBean.getSub_Mode();
    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View view) {
        // Only the index changes between buttons; the sub mode and count are the values received
        // in the bean.
        clickEvent(mBean.getSub_Mode(), mBean.getCnts(), clickIndex);
    }

    private void clickEvent(int subMode, int cnt, int id) {
        try {
            JSONObject json1 = new JSONObject();
            json1.put(JsonConstText.CONST_TEXT_SUB_MODE, subMode);
            json1.put(JsonConstText.Const_Text_Cnts, cnt);
            json1.put(JsonConstText.Const_Text_Index, id);
            DiagnoseActivity dActivity = (DiagnoseActivity) mContext;
            // The payload is the JSON string's bytes in the platform default charset.
            dActivity.sendEventDataToBMS(json1.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
