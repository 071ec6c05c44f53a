/*
 * Shows whether a secondary serial number is bound to the stored device serial number, and starts
 * the bind or unbind flow. On creation, with a serial number stored and the network up, it shows a
 * loading dialog and runs request 1000. doInBackground fetches a CopySnResponse, and onSuccess
 * switches the views and isBind on its code. A "sub_sn" event repeats the same query. onClick then
 * uses isBind and the last response to set DiagnoseConstants.SUBCOPY_TYPE and hand the AUTOSEARCH
 * library path to Tools.gotoBindCopy. onDestroy cancels the request and removes the listener.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LcButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.gmap.map.utils.NetConnectUtil;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventFilter;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.EventManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.mine.action.ConnectorAction;
import com.renvenix.x431pro.module.mine.model.CopySnResponse;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.io.File;

/**
 * 副SN绑定
 */
public class SubSnBindFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the bound secondary serial from the response; it is visible only in the bound state.
     */
    TextView snTextView;


    TextView tips;
    TextView tips_how;
    CheckBox snCheck;
    LinearLayout bind_layout;
    LcButton bind;
    /**
     * Set only by onSuccess; onClick reads it to choose copy type 2 (bound) or 1 (not bound).
     */
    boolean isBind = false;
    ImageView img;

    ConnectorAction connectorAction;
    /**
     * Last query result; onClick passes its serial and random code when bound, and skips the
     * launch if it is null or has no code.
     */
    private CopySnResponse copySnResponse;
    /**
     * Kept so onDestroy can remove exactly this listener.
     */
    EventFilter filter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_bind_subsn_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.bind_subsn);
        }
        snTextView = getActivity().findViewById(R.id.tv_serial_number);
        tips = getActivity().findViewById(R.id.tips);
        tips_how = getActivity().findViewById(R.id.tips_how);
        tips_how.setVisibility(View.GONE);
        snCheck = getActivity().findViewById(R.id.iv_checkbox);
        bind_layout = getActivity().findViewById(R.id.bind_layout);
        bind = getActivity().findViewById(R.id.bind);
        img = getActivity().findViewById(R.id.img);
        snCheck.setChecked(true);
        bind.setOnClickListener(this);
        connectorAction = new ConnectorAction(mContext);
        //有序列号时查询副SN绑定状态, 网络不可用则提示后返回
        if (!StringUtils.isEmpty(PreferencesManager.getInstance(mContext).get("serialNo"))) {
            if (!NetConnectUtil.isConnected(GDApplication.getContext())) {
                NToast.shortToast(mContext, R.string.common_network_unavailable);
                // Returning here also skips registering the "sub_sn" listener below, so later
                // events will not refresh this screen.
                return;
            }
            LoadDialog.show(mContext);
            // 1000 is the only request code doInBackground handles itself; any other code goes to
            // the base class.
            request(1000);
        }
        filter = new EventFilter("sub_sn", 800);
        EventManager.getInstance().addEventListener(filter, new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                // Each event re-highlights menu item 45 and repeats the status query without the
                // network check done above.
                MutiItemController.getInstance().selectItem(45);
                if (!StringUtils.isEmpty(PreferencesManager.getInstance(mContext).get("serialNo"))) {
                    LoadDialog.show(mContext);
                    request(1000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No binding action may start while a diagnosis is running.
        if (MainActivity.isDiagFlag()) {
            NToast.shortToast(mContext, R.string.terminate_diag, Gravity.CENTER);
            return;
        }
        String serialno = PreferencesManager.getInstance(mContext).get("serialNo");
        // If not logged in, no serial is stored, or the AUTOSEARCH check below fails, the click
        // does nothing.
        if (LoginTools.isLogin(mContext, 1) && !StringUtils.isEmpty(serialno)) {
            if (Tools.isNotSupportIMBySN(mContext)) {
                return;
            }
            if (!NetConnectUtil.isConnected(GDApplication.getContext())) {
                NToast.shortToast(mContext, R.string.common_network_unavailable);
                return;
            }
            if (Tools.isAutoseachExist(getActivity())) {
                PathUtils mPathUtils = new PathUtils(mContext);
                String autoseachVersion = Tools.getVehicleVersion(mContext, "AUTOSEARCH");
                // Double slashes are collapsed, e.g. "/a//b" becomes "/a/b", before FunPara.so is
                // appended and the SD card prefix added.
                String filepath = mPathUtils.getSoftLibPath(mContext, serialno, "AUTOSEARCH",
                        autoseachVersion).replaceAll("//", "/");
                String autoseachFunPathFileName = filepath + File.separator + "FunPara.so";
                String autoseachFunPathName = PathUtils.getSDCardPath() + autoseachFunPathFileName;
                // The variable is reused to hold the full, normalized path of the function file
                // checked for VW_IMMO support.
                autoseachFunPathFileName = autoseachFunPathName.replaceAll("//", "/");
                if (isBind) {
                    // The type is set before the support check, so it stays 2 even when the toast
                    // is shown instead.
                    DiagnoseConstants.SUBCOPY_TYPE = 2;
                    boolean isSupportVW = PathUtils.
                            isAutosearchSupportFunTypeNew(autoseachFunPathFileName, "VW_IMMO");
                    if (isSupportVW) {
                        if (copySnResponse != null && !StringUtils.isEmpty(copySnResponse.getVwkeyRndCode())) {
                            Tools.gotoBindCopy(getActivity(), PathUtils.getSDCardPath() + filepath,
                                    copySnResponse.getVwkeycoperSN(), copySnResponse.getVwkeyRndCode());
                        }
                    } else {
                        NToast.shortToast(mContext, R.string.is_support_sub_adapter);
                    }

                } else {
                    // Not bound: the copy flow starts with empty serial and code strings.
                    DiagnoseConstants.SUBCOPY_TYPE = 1;
                    boolean isSupportVW = PathUtils.
                            isAutosearchSupportFunTypeNew(autoseachFunPathFileName, "VW_IMMO");
                    if (isSupportVW) {
                        Tools.gotoBindCopy(getActivity(), PathUtils.getSDCardPath() + filepath, "", "");
                    } else {
                        NToast.shortToast(mContext, R.string.is_support_sub_adapter);
                    }

                }
            }


        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-highlights menu item 45 each time the screen returns to the front.
        MutiItemController.getInstance().selectItem(45);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(mContext);
        copySnResponse = (CopySnResponse) result;
        // Only code "602" counts as bound; a null result or any other code shows the unbound
        // state.
        if (copySnResponse != null && copySnResponse.getCode().equals("602")) {
            snTextView.setVisibility(View.VISIBLE);
            bind_layout.setVisibility(View.VISIBLE);
            bind.setText(R.string.roxie_unbind);
            snTextView.setText(copySnResponse.getVwkeycoperSN());
            img.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            isBind = true;
        } else {
            img.setVisibility(View.VISIBLE);
            tips.setVisibility(View.VISIBLE);
            snTextView.setVisibility(View.GONE);
            bind_layout.setVisibility(View.GONE);
            bind.setText(R.string.btn_ait_binding);
            isBind = false;
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        LoadDialog.dismiss(mContext);
        if (requestCode == 1000) {
            CopySnResponse result = connectorAction.bindSubSn(PreferencesManager.
                    getInstance(mContext).get("serialNo"), null, null, 3);
            return result;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // On failure only the dialog is closed; the views and isBind keep their previous state.
        LoadDialog.dismiss(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling request 1000 and removing the listener stops any late result or event from
        // touching this destroyed fragment.
        cancelRequest(1000);
        if (filter != null) {
            EventManager.getInstance().deleteEventListener(filter);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // As in onActivityCreated, the title is set only in portrait.
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.bind_subsn);
        }
    }
}
