/*
 * Hosts the battery-pack detection screen: a list of functions plus a child container that shows
 * whatever screen the BMS answers with. Startup reads the main bean from the arguments or from
 * getBundle, fills the list, and sends sub mode 0x100 with the first function's task id. Tapping
 * another function clears the shared send flags, marks switching in BMSSharedViewModel and sends
 * that function's task id. Replies arrive in updateBatteryPackData, keyed by a type code. Some
 * types push a new child fragment tagged with its class name. Others pass fresh data to the child
 * found by that tag, and those are dropped while a switch is in progress. The back key sends task
 * id 0.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackBasicInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackCntsBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackDetectionMainBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFunctionBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackFunctionEnableBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackGroupDataStreamBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackInfoBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackMultipleInputBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackSpecialFunctionBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackSubmenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.BatteryPackFunctionAdapter;
import com.renvenix.x431pro.activity.diagnose.model.BMSSharedViewModel;
import com.evnodex.utils.FastClickUtil;
import com.evtavo.thinkbase.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : BMS首页
 * </pre>
 */
public class BMSMainFragment extends BaseDiagnoseFragment {
    private RecyclerView mRvBatteryFunction;
    private BatteryPackFunctionAdapter mFunctionAdapter;
    /**
     * Base info from the main bean, attached to every child bundle under bms_base_info.
     */
    private ArrayList<BatteryPackInfoBean> mBMSBaseInfo;
    /**
     * Public static flags that other classes can read; resetState clears all three whenever the
     * user switches function.
     */
    public static boolean BMS_PACK_INFO_CAN_SET_INDEX = false;
    public static boolean BMS_VOL_CAN_SET_INDEX = false;
    public static boolean BMS_SINGLE_CAN_SET_INDEX = false;
    /**
     * Count from the last type-2 message; it stays 0 until one arrives and is copied into
     * special-function beans.
     */
    private int mCnt;
    private BMSSharedViewModel mBmsSharedViewModel;
    /**
     * Mirrors the shared view model's switching flag; while it is true, the data-update types
     * 1026, 1042 and 1058 are ignored.
     */
    private boolean mIsSwitching;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery_pack_detection_main, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must run before initData, because initData fills the adapter that initView
        // creates.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }


    private void initViews(View view) {
        mRvBatteryFunction = view.findViewById(R.id.rv_battery_function);
    }


    private void initView() {
        mRvBatteryFunction.setLayoutManager(new LinearLayoutManager(mContext));
        mFunctionAdapter = new BatteryPackFunctionAdapter();
        mRvBatteryFunction.setAdapter(mFunctionAdapter);

        mFunctionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 如果是同一个条目就不做任何操作
                if (mFunctionAdapter.getCurrentPosition() == position) {
                    return;
                }
                // 双击
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // No switching while a back request is pending; mIsBacking is cleared when a
                // type-2 message arrives.
                if (mIsBacking) {
                    return;
                }

                // Set both locally and in the shared view model, so stream updates for the old
                // function are dropped until the flag goes back to false.
                mIsSwitching = true;
                mBmsSharedViewModel.setFunctionSwitching(true);

                // Clears the send permissions before the new task id goes out.
                resetState();

                // Records the tapped position before the request is sent; the reply handlers later
                // call setSelected.
                mFunctionAdapter.setPreSelectPosition(position);
                BatteryPackFunctionBean batteryPackFunctionBean = mFunctionAdapter.getData().get(position);

                setFunctionData(batteryPackFunctionBean.getTaskId());

                // The listener given to the loading dialog calls exitDiag.
                LoadDialog.show(mContext, getString(R.string.initializing_communication), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BMSMainFragment.this.exitDiag();
                    }
                });
            }
        });
    }

    private void resetState() {
        BMS_VOL_CAN_SET_INDEX = false;
        BMS_SINGLE_CAN_SET_INDEX = false;
        BMS_PACK_INFO_CAN_SET_INDEX = false;
        DiagnoseConstants.CAN_SEND_DATA_TO_BMS = false;
    }

    private void initData() {
        getCallBack().setOnDataUpdateListener(this);

        Bundle bundle;
        Bundle arguments = getArguments();
        // Arguments take priority; getBundle is used only when they are null.
        if (arguments == null) {
            bundle = getBundle();
        } else {
            bundle = arguments;
        }
        // The bundle must carry the main bean under this key, and its function list must not be
        // empty, because of the get(0) call below.
        BatteryPackDetectionMainBean batteryPackDetectionMainBean = (BatteryPackDetectionMainBean) bundle.getSerializable("BatteryPackDetectionMainBean");

        mFunctionAdapter.setNewInstance(batteryPackDetectionMainBean.getFunction());
        mBMSBaseInfo = batteryPackDetectionMainBean.getInfo();
        resetTitleLeftMenu(batteryPackDetectionMainBean.getTitle());

        // Scoped to the activity, so every fragment that asks the same activity gets the same
        // switching flag.
        mBmsSharedViewModel = new ViewModelProvider(requireActivity()).get(BMSSharedViewModel.class);
        mBmsSharedViewModel.getFunctionSwitching().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSwitching) {
                mIsSwitching = isSwitching;
            }
        });

        // Preselects the first function and requests its data as if it had been tapped, but
        // without resetState or the loading dialog.
        mFunctionAdapter.setPreSelectPosition(0);
        setFunctionData(batteryPackDetectionMainBean.getFunction().get(0).getTaskId());
    }

    @Override
    public void updateBatteryPackData(BasicBean bean, int type) {

        // Type 258 copies enable flags onto functions by matching task id. A function with no
        // matching entry keeps its old flag, and a later duplicate entry overrides an earlier one.
        if (type == 258) {
            List<BatteryPackFunctionBean> data = mFunctionAdapter.getData();
            for (BatteryPackFunctionBean batteryPackFunctionBean : data) {
                for (BatteryPackFunctionEnableBean.InfoBean infoBean : ((BatteryPackFunctionEnableBean) bean).getInfo()) {
                    if (infoBean.getTask_id() == batteryPackFunctionBean.getTaskId()) {
                        batteryPackFunctionBean.setEnable(infoBean.isEnabled());
                    }
                }
            }
            // Resubmits the same list so the adapter redraws with the new flags.
            mFunctionAdapter.setNewInstance(data);
        } else if (type == 1025) {
            // Types 1025, 1041 and 1057 open a child screen; the matching types 1026, 1042 and
            // 1058 refresh that screen.
            mFunctionAdapter.setSelected();
            BatteryPackGroupBean batteryPackGroupBean = (BatteryPackGroupBean) bean;
            Bundle bundle = new Bundle();
            bundle.putSerializable("singleDetail", batteryPackGroupBean);
            bundle.putParcelableArrayList("bms_base_info", mBMSBaseInfo);
            bundle.putInt("function_type", getCurrentType());
            resetTitleLeftMenu(batteryPackGroupBean.getTitle());
            // The tag is the class name, which is how the 1026 branch finds this fragment again.
            addSubFragment(BMSSingleInfoFragment.class.getName(), bundle);

        } else if (type == 1026) {
            // Stale stream data from the previous function is dropped during a switch.
            if (mIsSwitching) {
                return;
            }
            BatteryPackGroupDataStreamBean batteryPackGroupDataStreamBean = (BatteryPackGroupDataStreamBean) bean;
            BMSSingleInfoFragment singleInfoFragment = (BMSSingleInfoFragment) getChildFragmentManager().findFragmentByTag(BMSSingleInfoFragment.class.getName());
            // Null when this child was never added or has been removed; in that case the update is
            // skipped.
            if (singleInfoFragment != null) {
                singleInfoFragment.onUpdateData(batteryPackGroupDataStreamBean.getInfo());
            }
        } else if (type == 1041) {
            mFunctionAdapter.setSelected();

            BatteryPackBasicInfoBean batteryPackBasicInfoBean = (BatteryPackBasicInfoBean) bean;
            Bundle bundle = new Bundle();
            resetTitleLeftMenu(batteryPackBasicInfoBean.getTitle());
            bundle.putSerializable("basicInfo", batteryPackBasicInfoBean);
            bundle.putParcelableArrayList("bms_base_info", mBMSBaseInfo);
            bundle.putInt("function_type", getCurrentType());
            addSubFragment(BMSPackInfoFragment.class.getName(), bundle);
        } else if (type == 1042) {
            if (mIsSwitching) {
                return;
            }
            BatteryPackBasicInfoBean batteryPackBasicInfoBean = (BatteryPackBasicInfoBean) bean;
            BMSPackInfoFragment pack_info_fragment = (BMSPackInfoFragment) getChildFragmentManager().findFragmentByTag(BMSPackInfoFragment.class.getName());
            if (pack_info_fragment != null) {
                // Only the pkg_info part of the bean is passed on.
                pack_info_fragment.onUpdateData(batteryPackBasicInfoBean.getPkg_info());
            }
        } else if (type == 1057) {
            mFunctionAdapter.setSelected();

            BatteryPackBasicInfoBean batteryPackBasicInfoBean = (BatteryPackBasicInfoBean) bean;
            Bundle bundle = new Bundle();
            resetTitleLeftMenu(batteryPackBasicInfoBean.getTitle());
            bundle.putSerializable("basicInfo", batteryPackBasicInfoBean);
            bundle.putParcelableArrayList("bms_base_info", mBMSBaseInfo);
            bundle.putInt("function_type", getCurrentType());
            addSubFragment(BMSVoltTempMainFragment.class.getName(), bundle);
        } else if (type == 1058) {
            if (mIsSwitching) {
                return;
            }
            BatteryPackGroupDataStreamBean batteryPackGroupDataStreamBean = (BatteryPackGroupDataStreamBean) bean;
            BMSVoltTempMainFragment bmsVoltTempMainFragment = (BMSVoltTempMainFragment) getChildFragmentManager().findFragmentByTag(BMSVoltTempMainFragment.class.getName());
            if (bmsVoltTempMainFragment != null) {
                bmsVoltTempMainFragment.onUpdateData(batteryPackGroupDataStreamBean.getInfo());
            }
        } else if (type == 1280
                || type == 1296
                || type == 1312
                || type == 1328) {
            // Four special-function codes share one child screen.
            BatteryPackSpecialFunctionBean batteryPackSpecialFunctionBean = (BatteryPackSpecialFunctionBean) bean;
            // Attaches the count from the last type-2 message, or 0 if none has arrived.
            batteryPackSpecialFunctionBean.setCnts(mCnt);
            Bundle bundle = new Bundle();
            resetTitleLeftMenu(batteryPackSpecialFunctionBean.getTitle());
            bundle.putSerializable("bms_special_function", batteryPackSpecialFunctionBean);
            bundle.putParcelableArrayList("bms_base_info", mBMSBaseInfo);
            bundle.putInt("function_type", getCurrentType());
            addSubFragment(BMSSpecialFunctionFragment.class.getName(), bundle);
            mFunctionAdapter.setSelected();

        } else if (type == 1344) {
            BatteryPackFaultCodeBean batteryPackFaultCodeBean = (BatteryPackFaultCodeBean) bean;
            Bundle bundle = new Bundle();
            resetTitleLeftMenu(getString(R.string.dtcs));
            bundle.putSerializable("bms_fault_code", batteryPackFaultCodeBean);
            bundle.putParcelableArrayList("bms_base_info", mBMSBaseInfo);
            bundle.putInt("function_type", getCurrentType());
            addSubFragment(BMSFaultCodeFragment.class.getName(), bundle);

            mFunctionAdapter.setSelected();
        } else if (type == 2) {
            // Type 2 ends a pending back request and stores the count for later special-function
            // screens.
            mIsBacking = false;
            BatteryPackCntsBean batteryPackCntsBean = (BatteryPackCntsBean) bean;
            mCnt = batteryPackCntsBean.getCnts();
        } else if (type == 3) {
            LogUtil.e("DiagLog", mIsBacking + "   3");
            BatteryPackSubmenuBean batteryPackSubmenuBean = (BatteryPackSubmenuBean) bean;
            Bundle bundle = new Bundle();
            resetTitleLeftMenu(batteryPackSubmenuBean.getTitle());
            bundle.putSerializable("bms_submenu", batteryPackSubmenuBean);
            bundle.putParcelableArrayList("bms_base_info", mBMSBaseInfo);
            bundle.putInt("function_type", getCurrentType());
            addSubFragment(BMSSubmenuFragment.class.getName(), bundle);
            mFunctionAdapter.setSelected();
        } else if (type == 1408) {
            BatteryPackMultipleInputBean batteryPackMultipleInputBean = (BatteryPackMultipleInputBean) bean;
            Bundle bundle = new Bundle();
            resetTitleLeftMenu(batteryPackMultipleInputBean.getTitle());
            bundle.putSerializable("bms_multiple_input", batteryPackMultipleInputBean);
            bundle.putParcelableArrayList("bms_base_info", mBMSBaseInfo);
            addSubFragment(BMSMultipleInputFragment.class.getName(), bundle);
            bundle.putInt("function_type", getCurrentType());
            mFunctionAdapter.setSelected();
        }

    }

    private void setFunctionData(int taskId) {
        try {
            JSONObject json = new JSONObject();
            // Sub mode 0x100 (256) carries the task id that selects a function; back sends task id
            // 0 through this same path.
            json.put(JsonConstText.CONST_TEXT_SUB_MODE, 0x100);
            json.put(JsonConstText.CONST_TEXT_TASK_ID, taskId);

            ((DiagnoseActivity) mContext).sendEventDataToBMS(json.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int getCurrentType() {
        // The function type attached to child bundles is the adapter's current type.
        return mFunctionAdapter.getCurrentType();
    }

    private void back() {
        setFunctionData(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and asks the BMS to go back through task id 0; the child back
        // stack is not popped here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    private void addSubFragment(String tag, Bundle bundle) {
        NLog.e("Base", "fragmentClassName == " + tag);
        // The class name is instantiated through the fragment factory and must name a BaseFragment
        // subclass, or the cast on the next line throws.
        Fragment fragment = getChildFragmentManager().getFragmentFactory().instantiate(mContext.getClassLoader(), tag);
        ((BaseFragment) fragment).setBundle(bundle);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace leaves a single child in fl_container, and the tag equals the class name so the
        // update branches can find it.
        transaction.replace(R.id.fl_container, fragment, tag);
        transaction.addToBackStack(tag);
        // Commits even after state has been saved; the transaction can then be lost on restore
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }
}
