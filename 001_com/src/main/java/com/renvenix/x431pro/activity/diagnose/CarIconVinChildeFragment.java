/*
 * Shows the VIN entry page, whose taps either start VIN scanning, open manual VIN input, or (in
 * the isCN() layout) start AI diagnosis. A scan tap passes a chain of device and software checks
 * before the scanner is launched with REQUESTCODE_SCAN_VIN. The result comes back through
 * onActivityResult, which clears earlier diagnosis info, stores the VIN in a shared static,
 * records it and hands it to CloudTools. The presenter and CloudTools are created lazily and then
 * reused. The input tap swaps in InputVinFragment, which onResume removes again when this page
 * returns.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.listenter.ISelectSNCallback;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.module.cloud.model.CloudTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;

public class CarIconVinChildeFragment extends BaseFragment implements PropertyListener, View.OnClickListener {
    /**
     * Request code passed to the scanner launch in scanVin; onActivityResult treats a result as a
     * scanned VIN only when its request code equals this value, 18.
     */
    private final int REQUESTCODE_SCAN_VIN = 18;
    /**
     * Created lazily on the first AI diagnosis tap or the first activity result, then shared by
     * both paths.
     */
    private HomePagePresenter mHomePagePresenter;
    /**
     * Created lazily on the first successful scan result and reused for later scans.
     */
    CloudTools cloudTools;

    public static CarIconVinChildeFragment newInstance(Bundle bundle) {
        CarIconVinChildeFragment fragment = new CarIconVinChildeFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * The layout depends on region, and only the isCN() layout gets its rl_ai_diag listener, so
     * that branch of onClick fires only there. Both layouts must contain the scan and input views,
     * because their lookups are dereferenced without a null check.
     */
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        if (com.evtavo.thinkbase.utils.AppUtils.isCN()) {
            rootView = inflater.inflate(R.layout.vinscan_viewpage_toolpro_plus, container, false);
            rootView.findViewById(R.id.rl_ai_diag).setOnClickListener(this);
        } else {
            rootView = inflater.inflate(R.layout.vinscan_viewpage_en, container, false);
        }
        rootView.findViewById(R.id.img_vinscan_obd).setOnClickListener(this);
        rootView.findViewById(R.id.img_vinscan_input).setOnClickListener(this);
        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception from initViews is printed and swallowed, so a failure there does not abort
        // fragment creation.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
    }

    public void onClick(View v) {
        int idl = v.getId();
        if (idl == R.id.img_vinscan_obd) {
            // The statistic is recorded before the fast-click guard, so rapid repeat taps are
            // still counted even though they are ignored.
            StatisticsUtils.click("key_click_scan_vin");
            if (CommonUtils.isFastClick()) {
                return;
            } else if (Tools.isNotSupportAutoSearchBySN(mContext)) {
                return;
            } else if (Tools.isAutoseachExist(getActivity())) {
                if (!Tools.isECUAIDExist(getActivity(), 0)) {
                    return;
                } else if (Tools.checkCarOrHdSerialNumber(mContext))
                    scanVin();
                else {
                    // Without a valid serial number the user first picks one in a dialog; the
                    // selected value is not used here, and the callback just continues to scanVin.
                    DiagnoseUtils.getInstance().showSelectSNDiaglog(this.mContext, new ISelectSNCallback() {
                        @Override
                        public void getSelectSN(String selectedSN) {
                            CarIconVinChildeFragment.this.scanVin();
                        }
                    });
                }
            }
        } else if (idl == R.id.img_vinscan_input) {
            StatisticsUtils.click("key_click_input_vin_diagnose");
            performClickVinscanInput();
        } else if (idl == R.id.rl_ai_diag) {
            StatisticsUtils.click("key_click_auto_search");
            if (mHomePagePresenter == null) {
                mHomePagePresenter = new HomePagePresenter((BaseActivity) getActivity());
            }
            mHomePagePresenter.startAiDiagnose(com.evtavo.thinkbase.utils.AppUtils.isCN());
        }
    }

    private void performClickVinscanInput() {
        if (Tools.isNotSupportAutoSearchBySN(mContext)) {
            return;
        } else if (Tools.isAutoseachExist(getActivity()) && Tools.isECUAIDExist(getActivity(), 0)) {
            // The current fragment name is recorded before the swap, so DiagnoseUtils already
            // names InputVinFragment when it is added.
            DiagnoseUtils.getInstance().setCurrentFragmentName(InputVinFragment.class.getName());
            deleteAndAddFragment(InputVinFragment.class.getName(), null, true);
        }
    }

    public void onResume() {
        super.onResume();
        // Whenever this page resumes, any InputVinFragment opened by performClickVinscanInput is
        // removed.
        DiagnoseUtils.getInstance().deleteFragment(getActivity(), InputVinFragment.class.getName());
    }

    private void scanVin() {
        // A false return from the launch shows a download dialog labelled with the vin_scanapk
        // string instead of scanning.
        if (!MyTools.scanVinOrPlateNumber(getActivity(), REQUESTCODE_SCAN_VIN, 0)) {
            Tools.showNeedDownLoadVehiclesDialog(getActivity(), getActivity().getString(R.string.vin_scanapk));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the presenter first, using the
        // current top activity rather than this fragment's host.
        if (mHomePagePresenter == null)
            mHomePagePresenter = new HomePagePresenter(AppUtils.getTopActivity());
        mHomePagePresenter.onActivityResult(requestCode, resultCode, data, AppUtils.getTopActivity());
        if (requestCode == REQUESTCODE_SCAN_VIN && resultCode == Activity.RESULT_OK) {
            Bundle bd = data.getExtras();
            // Earlier diagnosis info is cleared even when the result carries no extras, so every
            // successful scan result resets that state.
            DiagnoseUtils.getInstance().clearDiagInfo();
            if (bd != null) {
                // The VIN goes into a shared static, is then saved under the vin_list key, and is
                // passed to CloudTools with false as its last argument.
                DiagnoseConstants.VIN_CODE = bd.getString("result");
                Tools.recordPlateOrVin(AppUtils.getTopActivity(), DiagnoseConstants.VIN_CODE, "vin_list");
                if (cloudTools == null) cloudTools = new CloudTools();
                cloudTools.dealVinScanInfo(AppUtils.getTopActivity(), DiagnoseConstants.VIN_CODE, false);
            }
        }
    }

    public void onMessageReceive(Object sourceId, int id, Object... params) {
    }
}
