/*
 * Abstract base for battery management screens. Subclasses supply the layout, the view binding and
 * the sub-mode. After the activity is created, it reads the "bms_base_info" list and
 * "function_type" from the arguments, falling back to getBundle. It labels each battery pack entry
 * by its type code and passes the arguments to initData. A function-switching flag, shared through
 * an activity-scoped BMSSharedViewModel, is mirrored into mIsSwitching and reset to false on each
 * creation. The back key sends a JSON event with the sub-mode and task id 0 to DiagnoseActivity,
 * and bottom button 0 exits diagnosis.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.BatteryPackInfoAdapter;
import com.renvenix.x431pro.activity.diagnose.model.BMSSharedViewModel;
import com.evnodex.utils.FastClickUtil;
import com.evtavo.thinkbase.utils.log.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 基本BMS界面
 */
public abstract class BaseBmsFragment extends BaseDiagnoseFragment {

    /**
     * Battery pack entries from the arguments, relabelled in place by type; initBatteryInfo shows
     * this same list.
     */
    protected ArrayList<BatteryPackInfoBean> mBmsBaseInfo;
    protected int mFunctionType;
    private BMSSharedViewModel mBmsSharedViewModel;

    /**
     * Mirrors the shared view model's switching flag; subclasses skip data requests while it is
     * true.
     */
    protected boolean mIsSwitching;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews receives the new view before onActivityCreated runs, so view lookups happen
        // first.
        View view = inflater.inflate(getLayout(), container, false);
        initViews(view);

        return view;
    }

    protected abstract void initViews(View view);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        // Falls back to getBundle when no arguments were set.
        if (arguments == null)
            arguments = getBundle();

        initView();
        initFragmentResultListener();
        // Must follow initFragmentResultListener, which assigns mBmsSharedViewModel used by
        // setSwitched.
        setSwitched();

        // Another observer on the same activity-scoped LiveData; it also writes mIsSwitching, tied
        // to the view lifecycle.
        BMSSharedViewModel splitViewModel = new ViewModelProvider(requireActivity()).get(BMSSharedViewModel.class);
        splitViewModel.getFunctionSwitching().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mIsSwitching = aBoolean;
            }
        });

        // The list must be present under "bms_base_info", since the loop below iterates it
        // directly.
        mBmsBaseInfo = arguments.getParcelableArrayList("bms_base_info");

        for (BatteryPackInfoBean batteryPackInfoBean : mBmsBaseInfo) {
            // Types "7" and "8" both get the SOE label; any other type keeps the name it arrived
            // with.
            switch (batteryPackInfoBean.getType()) {
                case "1":
                    batteryPackInfoBean.setName(getString(R.string.temperature));
                    break;

                case "2":
                    batteryPackInfoBean.setName(getString(R.string.total_voltage));
                    break;

                case "3":
                    batteryPackInfoBean.setName(getString(R.string.soc));
                    break;

                case "4":
                    batteryPackInfoBean.setName(getString(R.string.total_capacity));
                    break;

                case "5":
                    batteryPackInfoBean.setName(getString(R.string.total_electric_current));
                    break;

                case "6":
                    batteryPackInfoBean.setName(getString(R.string.soh));
                    break;

                case "7":
                case "8":
                    batteryPackInfoBean.setName(getString(R.string.soe));
                    break;
            }
        }

        // Bundle.getInt yields 0 when the key is absent.
        mFunctionType = arguments.getInt("function_type");
        initData(arguments);

        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData(Bundle bundle);

    /**
     * Fetches the activity-scoped view model, so every BMS fragment of the same activity shares
     * one switching flag.
     */
    private void initFragmentResultListener() {
        mBmsSharedViewModel = new ViewModelProvider(requireActivity()).get(BMSSharedViewModel.class);
        mBmsSharedViewModel.getFunctionSwitching().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mIsSwitching = aBoolean;
            }
        });
    }

    /**
     * Clears the shared flag and the local copy so requests are not blocked after a switch
     * completes.
     */
    protected void setSwitched() {
        mBmsSharedViewModel.setFunctionSwitching(false);
        mIsSwitching = false;
    }

    /**
     * Shows mBmsBaseInfo in a horizontal list; call it only after onActivityCreated has assigned
     * that field, for example from initData.
     */
    protected void initBatteryInfo(RecyclerView batteryInfoRv) {
        batteryInfoRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        BatteryPackInfoAdapter batteryPackInfo = new BatteryPackInfoAdapter();
        batteryInfoRv.setAdapter(batteryPackInfo);
        batteryPackInfo.setNewInstance(mBmsBaseInfo);
    }

    @Override
    public void doSometingOnDestory() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; other keys return false for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    /**
     * Sends sub-mode plus task id 0 as UTF-8 JSON bytes to DiagnoseActivity; mContext must be that
     * activity.
     */
    protected void back() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(JsonConstText.CONST_TEXT_SUB_MODE, getSubMode());
            jsonObj.put(JsonConstText.CONST_TEXT_TASK_ID, 0);
            LogUtil.e("agnb", "返回 " + jsonObj.toString());
            ((DiagnoseActivity) mContext).sendEventDataToBMS(jsonObj.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract int getSubMode();

    @Override
    public void rightBottomClickEvent(int clickPosition, View view) {
        // Repeated taps reported by FastClickUtil are ignored before any button is handled.
        if (FastClickUtil.isFastClick()) return;

        /**退出诊断*/
        if (clickPosition == 0) {
            exitDiag();
        }
    }
}
