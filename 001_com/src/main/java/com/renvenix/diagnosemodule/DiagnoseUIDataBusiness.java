package com.renvenix.diagnosemodule;

import android.app.Activity;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.diagnosemodule.utils.MessagerInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDiagnoseDataUpdateListenter;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The engine-to-screen dispatcher. Each page the diagnose engine sends is a JSON object whose
 * "ui_type" (DiagnoseConstants.UI_TYPE_*) says what to show: a menu, fault codes, data stream
 * selection or values, an actuation test, special functions or a dialog. A page of the type that
 * is already on screen goes to the fragment's data listener as an update; any other page is
 * handed to the callback (the diagnose screen's DiagnoseDataLister) to open its fragment.
 */
public class DiagnoseUIDataBusiness {

    /** Opens the fragment that shows a new kind of engine page; feedback(pack, value, type) sends the user's answer back to the engine. */
    public interface IDiagnoseUICallback extends SysListTopViewUtils.Feedback {
        void showMenu(String uiType, String title, String help, ArrayList<BasicMenuBean> menus);

        void showFaultCodes(String uiType, String title, ArrayList<BasicFaultCodeBean> codes, ArrayList<BasicButtonBean> buttons);

        void showDataStreamSelect(String uiType, String title, ArrayList<BasicDataStreamBean> items);

        void showDataStream(String uiType, String title, ArrayList<BasicDataStreamBean> items);

        void showActiveTest(String uiType, String title, ArrayList<BasicDataStreamBean> items, ArrayList<BasicButtonBean> buttons);

        void showSpecialFunction(String uiType, String title, ArrayList<BasicSpeciaFunctionBean> items, ArrayList<BasicButtonBean> buttons);

        void showInputDialog(String uiType, String title, String content, String defaultValue);

        void showIMReadiness(String uiType, ArrayList<BasicAITHDIMData> monitors);
    }

    private final Activity activity;
    private IDiagnoseUICallback callback;
    private OnDiagnoseDataUpdateListenter onDataUpdateListener;
    private OnDiagnoseDataUpdateListenter onDataUpdateListenerEx;
    private boolean bCanShowDialog = true;
    private boolean notAllowShowReconnectDialog;
    private boolean isDiagnoseFlagAfterMenuIsDisplay;
    private int currentVer;
    private String lastUiType = "";
    private MessageDialog alertDialog;
    private String alertDialogType;

    public DiagnoseUIDataBusiness(Activity activity) {
        this.activity = activity;
    }

    public void setCallbackListener(IDiagnoseUICallback callback) {
        this.callback = callback;
        SysListTopViewUtils.getInstance().setFeedback(callback);
    }

    public void setOnDataUpdateListener(OnDiagnoseDataUpdateListenter listener) {
        this.onDataUpdateListener = listener;
    }

    public void setOnDataUpdateListenerEx(OnDiagnoseDataUpdateListenter listener) {
        this.onDataUpdateListenerEx = listener;
    }

    public void setbCanShowDialog(boolean canShow) {
        this.bCanShowDialog = canShow;
    }

    public void setNotAllowShowReconnectDialog(boolean notAllow) {
        this.notAllowShowReconnectDialog = notAllow;
    }

    public boolean getIsDiagnoseFlagAfterMenuIsDisplay() {
        return isDiagnoseFlagAfterMenuIsDisplay;
    }

    public int getCurrentVer() {
        return currentVer;
    }

    public void setCurrentVer(int currentVer) {
        this.currentVer = currentVer;
    }

    /** Turns one engine page into the screen it describes. */
    public void stdJsonToUI(String json) {
        if (json == null || json.length() == 0) {
            return;
        }
        JSONObject page;
        try {
            page = new JSONObject(json);
            // The engine hands a page as {"type": ui_type, "data": page} (ReportProduceTool and
            // SocketDataFilter read it so).
            if (page.optJSONObject(JsonConstText.Const_Text_Data) != null) {
                page = page.getJSONObject(JsonConstText.Const_Text_Data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String uiType = page.optString(JsonConstText.Const_Text_Ui_type);
        String title = page.optString(JsonConstText.Const_Text_Menutitle, page.optString(JsonConstText.Const_Text_Title));
        JSONArray data = page.optJSONArray(JsonConstText.Const_Text_Menudata);
        boolean sameScreen = uiType.equals(lastUiType);
        switch (uiType) {
            case DiagnoseConstants.UI_TYPE_MENU:
            case DiagnoseConstants.UI_TYPE_IDHELP_MENU:
            case DiagnoseConstants.UI_TYPE_HELP_MENU:
            case DiagnoseConstants.UI_TYPE_MENU_AND_HELP_BTN_ID:
            case DiagnoseConstants.UI_TYPE_FILE_MENU_AND_HELP_BTN:
            case DiagnoseConstants.UI_TYPE_MENU2HD_ID:
            case DiagnoseConstants.UI_TYPE_GRAPH_MENU_AND_HELP_BTN_ID:
            case DiagnoseConstants.UI_TYPE_TOPOLOGY_MENU_AND_HELP_BTN_ID:
            case DiagnoseConstants.UI_TYPE_MENU2HD_ID_EX:
                FeedbackUtil.setMenuListType(uiType);
                isDiagnoseFlagAfterMenuIsDisplay = true;
                if (callback != null) {
                    callback.showMenu(uiType, title, page.optString(JsonConstText.Const_Text_Help), toMenus(data));
                }
                break;
            case DiagnoseConstants.UI_TYPE_FAULTCODE:
            case DiagnoseConstants.UI_TYPE_FREEZE:
            case DiagnoseConstants.UI_TYPE_FAULTCODE_LOOPMODE:
            case DiagnoseConstants.UI_TYPE_FAULTCODE_ACTIVE:
            case DiagnoseConstants.UI_TYPE_FAULTCODE_EXT1_TROUBLE_CODE_ID: {
                ArrayList<BasicFaultCodeBean> codes = toFaultCodes(data);
                ArrayList<BasicButtonBean> buttons = toButtons(page.optJSONArray(JsonConstText.Const_Text_Button));
                if (sameScreen && onDataUpdateListener != null) {
                    onDataUpdateListener.updateFaultCodesListener(codes, buttons);
                } else if (callback != null) {
                    callback.showFaultCodes(uiType, title, codes, buttons);
                }
                break;
            }
            case DiagnoseConstants.UI_TYPE_DATASTREAM_SELECT:
                if (callback != null) {
                    callback.showDataStreamSelect(uiType, title, toDataStreams(data));
                }
                break;
            case DiagnoseConstants.UI_TYPE_DATASTREAM:
            case DiagnoseConstants.UI_TYPE_VW_DATASTREAM:
            case DiagnoseConstants.UI_TYPE_PAGE_DATASTREAM: {
                ArrayList<BasicDataStreamBean> items = toDataStreams(data);
                if (sameScreen && onDataUpdateListener != null) {
                    onDataUpdateListener.updateDataStreamListener(items);
                    if (onDataUpdateListenerEx != null) {
                        onDataUpdateListenerEx.updateDataStreamListener(items);
                    }
                } else if (callback != null) {
                    callback.showDataStream(uiType, title, items);
                }
                break;
            }
            case DiagnoseConstants.UI_TYPE_ACTIVE_TEST:
            case DiagnoseConstants.UI_TYPE_FIXED_ITEM_ACTIVE_TEST: {
                ArrayList<BasicDataStreamBean> items = toDataStreams(data);
                ArrayList<BasicButtonBean> buttons = toButtons(page.optJSONArray(JsonConstText.Const_Text_Button));
                if (sameScreen && onDataUpdateListener != null) {
                    onDataUpdateListener.updateActiveTestListener(items, buttons);
                } else if (callback != null) {
                    callback.showActiveTest(uiType, title, items, buttons);
                }
                break;
            }
            case DiagnoseConstants.UI_TYPE_SPECIAL_FUNCTION:
            case DiagnoseConstants.UI_TYPE_SPECIAL_CUSTOM_ROW_COL:
            case DiagnoseConstants.UI_TYPE_SPECIAL_MultiSelect: {
                ArrayList<BasicSpeciaFunctionBean> items = toSpecialFunctions(data);
                ArrayList<BasicButtonBean> buttons = toButtons(page.optJSONArray(JsonConstText.Const_Text_Button));
                if (sameScreen && onDataUpdateListener != null) {
                    onDataUpdateListener.updateSpeciaFuntionListener(items, new ArrayList<ArrayList<BasicSpeciaFunctionBean>>(), buttons);
                } else if (callback != null) {
                    callback.showSpecialFunction(uiType, title, items, buttons);
                }
                break;
            }
            // I/M readiness: IMReadinessFragment's "DataType", 133 shown once, 134 refreshed (driving-cycle column)
            case "133":
            case "134": {
                ArrayList<BasicAITHDIMData> monitors = toReadiness(data);
                if ((sameScreen || ("133".equals(lastUiType) && "134".equals(uiType))) && onDataUpdateListener != null) {
                    onDataUpdateListener.updateIMReadinessData(uiType, monitors);
                } else if (callback != null) {
                    callback.showIMReadiness(uiType, monitors);
                }
                break;
            }
            case DiagnoseConstants.UI_TYPE_CURRENT_MENU_PATH:
                DiagnoseConstants.DIAGNOSE_CURRENT_PATH = page.optString(JsonConstText.Const_Text_Context);
                return;
            case DiagnoseConstants.UI_TYPE_REMOVE_DIAGLOG:
                closeAlertDialog(alertDialogType, false);
                return;
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_MAKE:
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_MODEL:
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_ENGINE:
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_YEAR:
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_VIN:
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_DISPLACEMENT_ID:
                setVehicleInfo(uiType, page.optString(JsonConstText.Const_Text_Context));
                return;
            case DiagnoseConstants.UI_TYPE_DIALOG_INPUT:
            case DiagnoseConstants.UI_TYPE_DIALOG_INPUTBOX_TEXT:
            case DiagnoseConstants.UI_TYPE_DIALOG_INPUTSTRING:
            case DiagnoseConstants.UI_TYPE_DIALOG_INPUT_NUMERIC:
            case DiagnoseConstants.UI_TYPE_DIALOG_INPUTSTRING_EX:
                if (callback != null) {
                    callback.showInputDialog(uiType, title, page.optString(JsonConstText.Const_Text_Context), page.optString(JsonConstText.Const_Text_Value));
                }
                return;
            case DiagnoseConstants.UI_TYPE_UI_DIALOG:
            case DiagnoseConstants.UI_TYPE_DIALOG:
            case DiagnoseConstants.UI_TYPE_DIALOG_BUTTONS:
            case DiagnoseConstants.UI_TYPE_DIALOG_ENTER:
            case DiagnoseConstants.UI_TYPE_DIALOG_ENTER_CANCEL:
            case DiagnoseConstants.UI_TYPE_DIALOG_YES_NO:
            case DiagnoseConstants.UI_TYPE_DIALOG_RETRY_CANCEL:
            case DiagnoseConstants.UI_TYPE_DIALOG_EXIT:
            case DiagnoseConstants.UI_TYPE_NOWAITMESSAGEBOX:
                showAlertDialog(uiType, title, page.optString(JsonConstText.Const_Text_Context));
                return;
            default:
                return;
        }
        lastUiType = uiType;
    }

    /** The vehicle information the engine reports goes to the session's listener (DiagnoseUtils registers it). */
    private static void setVehicleInfo(String uiType, String content) {
        IGetVehiclesInfoCallBack info = DiagnoseInfo.getInstance().getiGetVehiclesInfoCallBack();
        if (info == null) {
            return;
        }
        switch (uiType) {
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_MAKE:
                info.setMake(content);
                break;
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_MODEL:
                info.setModel(content);
                break;
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_ENGINE:
                info.setEngine(content);
                break;
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_YEAR:
                info.setYear(content);
                break;
            case DiagnoseConstants.UI_TYPE_DEVICE_SET_VIN:
                info.setVin(content);
                break;
            default:
                info.setDisplacement(content);
                break;
        }
    }

    private void showAlertDialog(final String uiType, String title, String content) {
        if (!bCanShowDialog || activity.isFinishing()) {
            return;
        }
        closeAlertDialog(alertDialogType, false);
        alertDialog = new MessageDialog(activity);
        // show(title, content) sets a plain confirm button and makes the dialog cancelable: the engine's buttons follow it.
        alertDialog.show(title, content);
        alertDialogType = uiType;
        alertDialog.setCancelable(false);
        boolean waits = !DiagnoseConstants.UI_TYPE_NOWAITMESSAGEBOX.equals(uiType) && !DiagnoseConstants.UI_TYPE_UI_DIALOG.equals(uiType);
        if (waits) {
            boolean twoButtons = DiagnoseConstants.UI_TYPE_DIALOG_ENTER_CANCEL.equals(uiType)
                    || DiagnoseConstants.UI_TYPE_DIALOG_YES_NO.equals(uiType)
                    || DiagnoseConstants.UI_TYPE_DIALOG_RETRY_CANCEL.equals(uiType);
            alertDialog.setAlphaOnClickListener(DiagnoseConstants.UI_TYPE_DIALOG_YES_NO.equals(uiType) ? R.string.yes : R.string.common_confirm, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerDialog("0");
                }
            });
            if (twoButtons) {
                alertDialog.setBetaOnClickListener(DiagnoseConstants.UI_TYPE_DIALOG_YES_NO.equals(uiType) ? R.string.no : R.string.common_cancel, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answerDialog("1");
                    }
                });
            }
        }
    }

    private void answerDialog(String button) {
        String type = alertDialogType;
        alertDialog = null;
        alertDialogType = null;
        if (callback != null) {
            callback.feedback(type, button, MessagerInfo.CLIENT_FeedbackCmd_Normal);
        }
    }

    /**
     * Closes the engine dialog of the given type (or any when type is null); with answer set the
     * engine is told the dialog was confirmed, so it does not wait for it.
     */
    public void closeAlertDialog(String type, boolean answer) {
        if (alertDialog == null || (type != null && alertDialogType != null && !type.equals(alertDialogType)
                && !DiagnoseConstants.UI_TYPE_DIALOG.equals(type))) {
            return;
        }
        MessageDialog dialog = alertDialog;
        if (answer) {
            answerDialog("0");
        } else {
            alertDialog = null;
            alertDialogType = null;
        }
        dialog.dismiss();
    }

    /** -1 is the first (confirm) button, -2 the second; anything else does nothing. */
    public boolean onSpeakDialogBtn(int clickbtn) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            return false;
        }
        if (clickbtn == -1) {
            MessageDialog dialog = alertDialog;
            answerDialog("0");
            dialog.dismiss();
            return true;
        }
        if (clickbtn == -2 && alertDialog.getBtnBeta() != null && alertDialog.getBtnBeta().getVisibility() == View.VISIBLE) {
            MessageDialog dialog = alertDialog;
            answerDialog("1");
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /** A spoken word matching a button's text presses that button. */
    public boolean onSpeakDialogBtnText(String text) {
        if (alertDialog == null || text == null) {
            return false;
        }
        if (alertDialog.getBtnAlpha() != null && text.equalsIgnoreCase(alertDialog.getBtnAlpha().getText().toString())) {
            return onSpeakDialogBtn(-1);
        }
        if (alertDialog.getBtnBeta() != null && text.equalsIgnoreCase(alertDialog.getBtnBeta().getText().toString())) {
            return onSpeakDialogBtn(-2);
        }
        return false;
    }

    /** The engine opens no payment dialog of its own in this build; closes its open dialog. */
    public void closePayDialog() {
        closeAlertDialog(null, false);
    }

    public void closeAllDialog() {
        closeAlertDialog(null, false);
        lastUiType = "";
    }

    private static ArrayList<BasicMenuBean> toMenus(JSONArray data) {
        ArrayList<BasicMenuBean> list = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            BasicMenuBean bean = new BasicMenuBean();
            bean.setTitle(item.optString(JsonConstText.Const_Text_Title));
            bean.setId(item.optString(JsonConstText.Const_Text_Id, String.valueOf(i)));
            list.add(bean);
        }
        return list;
    }

    private static ArrayList<BasicFaultCodeBean> toFaultCodes(JSONArray data) {
        ArrayList<BasicFaultCodeBean> list = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            BasicFaultCodeBean bean = new BasicFaultCodeBean();
            bean.setTitle(item.optString(JsonConstText.Const_Text_Title));
            bean.setContext(item.optString(JsonConstText.Const_Text_Context));
            bean.setStatus(item.optString(JsonConstText.Const_Text_Status));
            bean.setHelp(item.optString(JsonConstText.Const_Text_Help));
            bean.setId(item.optString(JsonConstText.Const_Text_Id, String.valueOf(i)));
            bean.setFreeze(item.optBoolean("freeze"));
            list.add(bean);
        }
        return list;
    }

    private static ArrayList<BasicDataStreamBean> toDataStreams(JSONArray data) {
        ArrayList<BasicDataStreamBean> list = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            BasicDataStreamBean bean = new BasicDataStreamBean();
            bean.setId(item.optString(JsonConstText.Const_Text_Id, String.valueOf(i)));
            bean.setSn(i);
            bean.setTitle(item.optString(JsonConstText.Const_Text_Title));
            bean.setValue(item.optString(JsonConstText.Const_Text_Value));
            bean.setUnit(item.optString("unit"));
            bean.setStandardvalue(item.optString("standardvalue"));
            bean.setHelp(item.optString(JsonConstText.Const_Text_Help));
            list.add(bean);
        }
        return list;
    }

    private static ArrayList<BasicButtonBean> toButtons(JSONArray data) {
        ArrayList<BasicButtonBean> list = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            BasicButtonBean bean = new BasicButtonBean();
            bean.setTitle(item.optString(JsonConstText.Const_Text_Title));
            bean.setCommand(item.optString(JsonConstText.Const_Text_Cmd, String.valueOf(i)));
            bean.setEnable(item.optBoolean(JsonConstText.Const_Text_Enabled, true));
            list.add(bean);
        }
        return list;
    }

    /** An item as IMReadinessFragment reports it: "currNo" (what it is), "title" (its status), "value" (driving cycle). */
    private static ArrayList<BasicAITHDIMData> toReadiness(JSONArray data) {
        ArrayList<BasicAITHDIMData> list = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            BasicAITHDIMData bean = new BasicAITHDIMData();
            bean.setCurrNo(item.optString("currNo"));
            bean.setTitle(item.optString(JsonConstText.Const_Text_Title));
            bean.setValue(item.optString(JsonConstText.Const_Text_Value));
            list.add(bean);
        }
        return list;
    }

    private static ArrayList<BasicSpeciaFunctionBean> toSpecialFunctions(JSONArray data) {
        ArrayList<BasicSpeciaFunctionBean> list = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            BasicSpeciaFunctionBean bean = new BasicSpeciaFunctionBean();
            bean.setTitle(item.optString(JsonConstText.Const_Text_Title));
            list.add(bean);
        }
        return list;
    }
}
