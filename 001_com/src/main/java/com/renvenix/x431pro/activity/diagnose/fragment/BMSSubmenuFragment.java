/*
 * Lists battery-pack functions from the "bms_submenu" argument and shows bottom buttons. Every
 * tap, on a list row or on a button, becomes a task request: clickEvent sends sub mode 0x0003 with
 * the chosen task id to the BMS through DiagnoseActivity. The "bms_base_info" list is kept in
 * mBmsBaseInfo, and initBatteryInfo fills the battery info panel.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackButtonBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFunctionBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackSubmenuBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.BmsSubmenuAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BMSSubmenuFragment extends BaseBmsFragment {
    /**
     * Filled from the "bms_base_info" parcelable list in initData.
     */
    protected ArrayList<BatteryPackInfoBean> mBmsBaseInfo;
    private RecyclerView mRv;
    private BatteryPackSubmenuBean mBean;
    private RecyclerView mRvBMSInfo;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bms_sub_menu;
    }

    @Override
    protected void initViews(View view) {
        mRv = view.findViewById(R.id.rv);
        mRvBMSInfo = view.findViewById(R.id.rv_battery_info);
    }

    @Override
    protected void initView() {
        resetBottomRight();
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData(Bundle bundle) {
        mBean = (BatteryPackSubmenuBean) bundle.getSerializable("bms_submenu");
        mBmsBaseInfo = bundle.getParcelableArrayList("bms_base_info");
        BmsSubmenuAdapter adapter = new BmsSubmenuAdapter();
        mRv.setAdapter(adapter);
        adapter.setNewInstance(mBean.getFunction());
        resetBottomRightMenu(0, mBean.getButton());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the same function list given to the adapter, so the tapped
                // row's own task id is sent.
                clickEvent(mBean.getFunction().get(position).getTaskId());
            }
        });
        initBatteryInfo(mRvBMSInfo);
    }

    @Override
    protected int getSubMode() {
        return mBean.getSub_mode();
    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View view) {
        // The pressed index selects the button bean whose task id is sent.
        clickEvent(mBean.getButtons().get(clickIndex).getTask_id());
    }

    private void clickEvent(int taskId) {
        try {
            JSONObject json1 = new JSONObject();
            // The sub mode here is always 0x0003, not the bean's value that getSubMode returns.
            json1.put(JsonConstText.CONST_TEXT_SUB_MODE, 0x0003);
            json1.put(JsonConstText.CONST_TEXT_TASK_ID, taskId);
            DiagnoseActivity dActivity = (DiagnoseActivity) mContext;
            dActivity.sendEventDataToBMS(json1.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
