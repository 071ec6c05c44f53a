package com.evnodex.module.thinkmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.evnodex.model.ThinkModuleBusState;
import com.evnodex.module.worklight.WorkLightUartManager;
import com.evnodex.module.worklight.ui.ThinkWorkLightActivity;
import com.evnodex.request.TcModuleLogic;
import com.evnodex.widget.ThinkModuleView;
import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Home of the add-on modules: one tile per module with its purchase state for this device (asked
 * from the server by serial number) and whether it is attached. A bought module opens its screen;
 * one not bought says so. The TPMS tile (no purchase id) opens the TPMS gun's software page as a
 * module start, whose exit DiagnoseUtils brings back here.
 */
public class ThinkModuleMainFragment extends BaseFragment {

    private static final int[] MODULES = {
            ThinkModuleView.THINK_MODULE_WORKLIGHT,
            ThinkModuleView.THINK_MODULE_PRINTER,
            ThinkModuleView.THINK_MODULE_THERMALIMAGE,
            ThinkModuleView.THINK_MODULE_VEDIO_SCOPE,
            ThinkModuleView.THINK_MODULE_BATTERY_TEST,
            ThinkModuleView.THINK_MODULE_SCOPE_BOX,
            ThinkModuleView.THINK_MODULE_PROJECTOR,
            ThinkModuleView.THINK_MODULE_SENSOR_BOX,
            ThinkModuleView.THINK_MODULE_TPMS
    };

    private final List<ThinkModuleView> mModuleViews = new ArrayList<>();
    private Disposable mDisposable;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_think_module_main, container, false);
        GridLayout grid = view.findViewById(R.id.think_module_grid);
        for (int type : MODULES) {
            final ThinkModuleView moduleView = new ThinkModuleView(getContext());
            moduleView.initData(type);
            moduleView.setBuyState(0);
            moduleView.setOnClickListener(v -> openModule(type, moduleView));
            grid.addView(moduleView);
            mModuleViews.add(moduleView);
            if (type == ThinkModuleView.THINK_MODULE_WORKLIGHT
                    && WorkLightUartManager.WORKLIGHT_STATE == WorkLightUartManager.STATE_PLUG_IN) {
                moduleView.showConnectStatus();
            }
        }
        loadPurchaseState();
        return view;
    }

    /**
     * A tile counts as bought when the server lists a module of its product id for this device.
     */
    private void loadPurchaseState() {
        String serialNo = BaseApplication.getAISerialNumber(getContext());
        mDisposable = TcModuleLogic.getThinkModuleList(serialNo).subscribe(modules -> {
            for (ThinkModuleView moduleView : mModuleViews) {
                if (moduleView.getNetId() == 0 || moduleView.getConnection()) {
                    continue;
                }
                boolean bought = false;
                for (ThinkModuleBusState module : modules) {
                    if (module.getProduct_id() == moduleView.getNetId()) {
                        bought = true;
                        break;
                    }
                }
                moduleView.setBuyState(bought ? 1 : 0);
            }
        }, throwable -> NToast.shortToast(getContext(), throwable.getMessage()));
    }

    private void openModule(int type, ThinkModuleView moduleView) {
        if (type == ThinkModuleView.THINK_MODULE_TPMS) {
            TpmsGunUtil.getInstance(getContext()).clickDiagForTpmsGun(getActivity(), true);
            return;
        }
        if (moduleView.getNetId() == 0) {
            return;
        }
        if (moduleView.getBuyState() != 1) {
            NToast.shortToast(getContext(), R.string.think_module_not_bought);
            return;
        }
        if (type == ThinkModuleView.THINK_MODULE_WORKLIGHT) {
            startActivity(new Intent(getContext(), ThinkWorkLightActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mModuleViews.clear();
        super.onDestroyView();
    }
}
