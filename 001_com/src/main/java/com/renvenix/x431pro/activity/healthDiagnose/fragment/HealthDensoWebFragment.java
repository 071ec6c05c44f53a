/*
 * Opens a checking web page in the health-diagnose flow and gives the page a JavaScript bridge
 * named "YuanZhengHealthDiagnose" for reporting its result. onAttach reads the URL, usage code and
 * session values, and onActivityCreated registers for back keys, sets a title that depends on
 * usage, and adds an exit button. loadUrl then either loads the page plainly, POSTs to it, or adds
 * a query string, depending on which values are present and on usage. A page result, the exit
 * button, and a back press with no web history all finish the activity and report through the
 * HealthDiagnoseUtils singleton's callback.
 */
package com.renvenix.x431pro.activity.healthDiagnose.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.model.BaseWebFunctionFragment;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;

public class HealthDensoWebFragment extends BaseWebFunctionFragment implements FragmentKeyDownListener.OnFragmentKeyDownListener {

    private FragmentKeyDownListener dataCallback = null;
    /**
     * Defaults to "0", but the bundle value replaces it and is null if the key is absent. Every
     * usage decision either compares against this field or passes it to HealthDiagnoseUtils.
     */
    private String usage = "0";
    private String diag_id;
    private String token24;
    private String vin_code;
    private String user_id;
    private String serial_no;
    private String diag_date;
    /**
     * Chosen from usage in onAttach and applied in onActivityCreated.
     */
    private int titleResID = R.string.health_btn_diagnose;

    @Override
    public void addJavascriptInterfaceName(WebView webView) {
        // Page scripts call setResult on this object under that name. JavaScript can reach only
        // the methods marked JavascriptInterface.
        webView.addJavascriptInterface(this, "YuanZhengHealthDiagnose");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HealthDiagnoseActivity) {
            try {
                dataCallback = (FragmentKeyDownListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
            }
        }
        Bundle bundle = getBundle();
        // Uses the fragment arguments when the base class supplies no bundle.
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            url = bundle.getString("web_denso_check_url");
            usage = bundle.getString("usage");
            if (HealthDiagnoseUtils.getInstance().isRepairCaseLogic(usage)) {
                titleResID = R.string.health_btn_repair;
            } else if (HealthDiagnoseUtils.getInstance().isCheckPointLogic(usage)) {
                titleResID = R.string.health_btn_quick_diagnose;
            } else if (HealthDiagnoseUtils.getInstance().isDailyRecordLogic(usage)) {
                titleResID = R.string.health_btn_daily_record;
            } else {
                titleResID = R.string.health_btn_diagnose;
            }
            // Each session value is read only if its key is present, so a missing key leaves the
            // field null, and loadUrl treats null as empty.
            if (bundle.containsKey("diag_id")) {
                diag_id = bundle.getString("diag_id");
            }
            if (bundle.containsKey("token24")) {
                token24 = bundle.getString("token24");
            }
            if (bundle.containsKey("vin_code")) {
                vin_code = bundle.getString("vin_code");
            }
            if (bundle.containsKey("user_id")) {
                user_id = bundle.getString("user_id");
            }
            if (bundle.containsKey("serial_no")) {
                serial_no = bundle.getString("serial_no");
            }
            if (bundle.containsKey("diag_date")) {
                diag_date = bundle.getString("diag_date");
            }
        }
        NLog.i("haizhi", "进入WEB_URL:" + url + " USAGE：" + usage + " diag_id:" + diag_id + " vin_code:" + vin_code
                + " user_id:" + user_id
                + " diag_date:" + diag_date);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (dataCallback != null) {
            dataCallback.setOnFragmentKeyDownListener(this);
        }
        setTitle(titleResID);
        ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        // Registers the exit button with value 0, the key that rightTitleClickEvent answers with
        // the exit dialog.
        topButtonMap.put(EXIT_BUTTON, 0);
        isIgnorseSslError = false;
    }

    @Override
    public void loadUrl(WebView webView) {
        String urlParameter;
        // Unless diag_id, token24 and vin_code are all non-empty, the page loads as given with no
        // parameters.
        if (TextUtils.isEmpty(diag_id) || TextUtils.isEmpty(token24) || TextUtils.isEmpty(vin_code)) {
            webView.loadUrl(url);
            return;
        }

        // Usage "2" sends the values, diag_date included, as a POST body, for example
        // vin_code=V&serial_no=S&diag_id=D&diag_date=T&user_id=U&token=K. A field that was never
        // set is written as "null".
        if ("2".equalsIgnoreCase(usage)) {
            urlParameter = "vin_code=" + vin_code + "&serial_no=" + serial_no + "&diag_id="
                    + diag_id + "&diag_date=" + diag_date + "&user_id=" + user_id + "&token=" + token24;
            NLog.i("haizhi", "--电子检点postUrl--urlParameter:" + urlParameter.replace(token24, "***"));
            webView.postUrl(url, urlParameter.getBytes());
        } else {
            urlParameter = "vin_code=" + vin_code + "&serial_no=" + serial_no + "&diag_id="
                    + diag_id + "&user_id=" + user_id + "&token=" + token24;
            // usage "3" loads the url unchanged
            if (!"3".equalsIgnoreCase(usage)) {
                // The query is appended to the url field itself, so from here on url holds the
                // full address.
                url += "?" + urlParameter;
            }
            NLog.i("haizhi", "usage:" + usage + "------loadUrl------:" + url.replace(token24, "***"));
            webView.loadUrl(url);
        }
    }

    @JavascriptInterface
    public void setResult(String state) {
        NLog.i("haizhi", "------ setResultJson1111------:" + state);
        getActivity().finish();
        if (HealthDiagnoseUtils.getInstance().isHealthDiagLogic(usage)) {
            HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().checkDensoLogin("0".equals(state));
        }
    }

    @JavascriptInterface
    public void setResult(int state) {
        NLog.i("haizhi", "------ setResult int------:" + state);
        getActivity().finish();
        if (HealthDiagnoseUtils.getInstance().isHealthDiagLogic(usage)) {
            HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().checkDensoLogin(state == 0);
        } else {
            HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().dealDensoWebJSCommond(state);
        }
    }

    @Override
    public void rightTitleClickEvent(int key, View view) {
        switch (key) {
            case 0:
                showExitNoticeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK & event.getAction() == KeyEvent.ACTION_DOWN) {
            // When isFastClick(500, 9025) returns true, the press is consumed with no action.
            if (MyTools.isFastClick(500, 9025)) {
                return true;
            }
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                showExitNoticeDialog();
            }
            return true;
        }
        return false;
    }

    private void showExitNoticeDialog() {
        showNoticeDialog(R.string.health_denso_check_exit, new BaseWebFunctionFragment.IDialogCallBack() {
            @Override
            public void onAlphaClick() {
                // Confirming finishes the activity. It then reports a failed login in
                // health-diagnose usages, or sends the return command in all others. Cancelling
                // does nothing.
                getActivity().finish();
                if (HealthDiagnoseUtils.getInstance().isHealthDiagLogic(usage)) {
                    HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().checkDensoLogin(false);
                } else {
                    HealthDiagnoseUtils.getInstance().feedBackReturnCmd();
                }
            }

            @Override
            public void onBetaClick() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onDestroyView, so the activity keeps sending keys
        // here until the fragment itself is destroyed.
        if (dataCallback != null) {
            dataCallback.setOnFragmentKeyDownListener(null);
        }
    }
}
