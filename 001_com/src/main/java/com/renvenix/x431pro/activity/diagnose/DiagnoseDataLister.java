package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.renvenix.diagnosemodule.DiagnoseUIDataBusiness;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.MessagerInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.ActiveTestFragmentNew;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamSelectFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SpeciaFunctionFragment;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;

/**
 * Listens to the engine on behalf of the diagnose screen: opens the fragment for each new kind
 * of engine page (the bundle keys are the ones each fragment reads), asks the engine's questions
 * in dialogs, and shows fault-code or function help.
 */
public class DiagnoseDataLister implements DiagnoseUIDataBusiness.IDiagnoseUICallback {

    private final DiagnoseActivity activity;
    private DiagnoseWaitDialog diagnoseWaitDialog;
    private Bundle diagDataForRequsetWebService;
    private boolean showDTCHelpNeedRetDiag = true;

    public DiagnoseDataLister(DiagnoseActivity activity) {
        this.activity = activity;
        if (activity.getDiagnoseUIDataBusiness() != null) {
            activity.getDiagnoseUIDataBusiness().setCallbackListener(this);
        }
    }

    public void setDiagnoseWaitDialog(DiagnoseWaitDialog dialog) {
        this.diagnoseWaitDialog = dialog;
    }

    public void setDiagDataForRequsetWebService(Bundle bundle) {
        this.diagDataForRequsetWebService = bundle;
    }

    public void setShowDTCHelpNeedRetDiag(boolean needRet) {
        this.showDTCHelpNeedRetDiag = needRet;
    }

    private void dismissWait() {
        if (diagnoseWaitDialog != null && diagnoseWaitDialog.isShowing()) {
            diagnoseWaitDialog.dismiss();
        }
    }

    private void show(Fragment fragment, Bundle args, String tag) {
        dismissWait();
        fragment.setArguments(args);
        activity.addFragmentStack(fragment, tag, true);
    }

    @Override
    public void showMenu(String uiType, String title, String help, ArrayList<BasicMenuBean> menus) {
        Bundle args = new Bundle();
        args.putSerializable("MenuList", menus);
        args.putString("MenuType", uiType);
        args.putString("MenuTitle", title);
        args.putString("MenuHelp", help);
        args.putInt("FirstItem", 0);
        args.putInt("FirstItemForDiag", 0);
        activity.getDiagnoseRunningInfo().setSubTitle(title);
        show(new MenuListFragment(), args, MenuListFragment.class.getName());
    }

    @Override
    public void showFaultCodes(String uiType, String title, ArrayList<BasicFaultCodeBean> codes, ArrayList<BasicButtonBean> buttons) {
        Bundle args = new Bundle();
        args.putString("FaultCode_Type", uiType);
        args.putString("FaultCode_Title", title);
        args.putSerializable("FaultCode", codes);
        args.putSerializable("FaultCode_Button", buttons);
        show(new FaultCodeFragment(), args, FaultCodeFragment.class.getName());
    }

    @Override
    public void showDataStreamSelect(String uiType, String title, ArrayList<BasicDataStreamBean> items) {
        Bundle args = new Bundle();
        args.putString("DataStreamSelect_Type", uiType);
        args.putString("DataStreamSelect_Title", title);
        args.putSerializable("DataStreamSelect", items);
        show(new DataStreamSelectFragment(), args, DataStreamSelectFragment.class.getName());
    }

    @Override
    public void showDataStream(String uiType, String title, ArrayList<BasicDataStreamBean> items) {
        Bundle args = new Bundle();
        args.putString("DataStreamShow_Type", uiType);
        args.putString("DataStreamShow_HaveValueStatus", "0");
        args.putString("DataStreamShow_Count", String.valueOf(items.size()));
        args.putSerializable("DataStreamShow", items);
        show(new DataStreamShowFragment(), args, DataStreamShowFragment.class.getName());
    }

    @Override
    public void showActiveTest(String uiType, String title, ArrayList<BasicDataStreamBean> items, ArrayList<BasicButtonBean> buttons) {
        Bundle args = new Bundle();
        args.putSerializable("ActiveTestList", items);
        args.putSerializable("ActiveTestButton", buttons);
        args.putString("ActiveTitle", title);
        show(new ActiveTestFragmentNew(), args, ActiveTestFragmentNew.class.getName());
    }

    @Override
    public void showSpecialFunction(String uiType, String title, ArrayList<BasicSpeciaFunctionBean> items, ArrayList<BasicButtonBean> buttons) {
        Bundle args = new Bundle();
        args.putString("SpeciaFunction_Type", uiType);
        args.putString("SpeciaFunction_Title", title);
        args.putSerializable("SpeciaTitle", items);
        args.putSerializable("SpeciaButton", buttons);
        show(new SpeciaFunctionFragment(), args, SpeciaFunctionFragment.class.getName());
    }

    @Override
    public void showIMReadiness(String uiType, ArrayList<BasicAITHDIMData> monitors) {
        Bundle args = new Bundle();
        args.putString("DataType", uiType);
        args.putSerializable("InputData", monitors);
        show(new IMReadinessFragment(), args, IMReadinessFragment.class.getName());
    }

    @Override
    public void showInputDialog(final String uiType, String title, String content, String defaultValue) {
        dismissWait();
        final EditText input = new EditText(activity);
        input.setText(defaultValue);
        if (DiagnoseConstants.UI_TYPE_DIALOG_INPUT_NUMERIC.equals(uiType)) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        MessageDialog dialog = new MessageDialog(activity, content, input);
        // show(title, content) sets a plain confirm button and makes the dialog cancelable: the answer buttons follow it.
        dialog.show(title, content);
        dialog.setCancelable(false);
        dialog.setAlphaOnClickListener(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback(uiType, "0" + input.getText().toString(), MessagerInfo.CLIENT_FeedbackCmd_Normal);
            }
        });
        dialog.setBetaOnClickListener(R.string.common_cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback(uiType, "1", MessagerInfo.CLIENT_FeedbackCmd_Normal);
            }
        });
    }

    @Override
    public void feedback(String pack, String value, int type) {
        activity.SendFeedbackMessage(pack, value, type);
    }

    /** Shows help text the engine or the cloud found for a fault code. */
    public void showOnlineFaultCodeHelpInfo(Object obj) {
        dismissWait();
        String help = obj == null ? "" : obj.toString();
        if (help.length() == 0) {
            help = activity.getString(R.string.diag_no_help_info);
        }
        new MessageDialog(activity).show(activity.getString(R.string.dialog_title_help), help);
    }

    /**
     * Help for a fault code (type 2500) or a function asked by the user: the engine answers with
     * a help page, and returns to its current page afterwards unless told otherwise.
     */
    public void ToShowDTCOrFunctionHelp(String type, String dataid, String dataversion, String softID, String language) {
        String value = dataid + "|" + dataversion + "|" + softID + "|" + language + "|" + (showDTCHelpNeedRetDiag ? "1" : "0");
        feedback(type, value, MessagerInfo.CLIENT_RemoteDiagCmd_Special);
    }

    /** Network requests of the diagnose screen run through the screen's own request queue. */
    public void request(int requestCode, boolean needNetwork) {
        activity.request(requestCode, needNetwork);
    }
}
