/*
 * Shows a diagnosis report page, either loaded plainly for a demo report or requested by POST with
 * the vehicle and session values. onAttach reads the arguments and builds the form body once,
 * onActivityCreated registers for back keys and adds an exit button, and loadUrl sends the
 * request. The back key steps back through page history and, when no history remains, asks before
 * finishing the activity.
 */
package com.renvenix.x431pro.activity.healthDiagnose.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.model.BaseWebFunctionFragment;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.FragmentKeyDownListener;

public class HealthReportShowFragment extends BaseWebFunctionFragment implements
        FragmentKeyDownListener.OnFragmentKeyDownListener {

    private FragmentKeyDownListener dataCallback = null;
    private String urlParameter = "";
    private String vin = "";
    private String serialNumber = "";
    private String diag_id;
    private String token24;
    private String user_id;
    private String diag_date;
    /**
     * True only when the arguments hold isDemoReport set to true. It makes loadUrl do a plain load
     * and skip urlParameter.
     */
    private boolean isDemoReport = false;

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
        theme_type = ApplicationTheme.getApplicationThemeType(activity);
        // getArguments must not be null here. The URL, VIN, serial number and diag id come from
        // the arguments, while the token, user and date come from the inherited bundle field.
        url = getArguments().getString("web_denso_report_url");
        vin = getArguments().getString("web_denso_report_vin");
        serialNumber = getArguments().getString("web_denso_report_sn");
        diag_id = getArguments().getString("web_denso_report_diag_id");
        token24 = bundle.getString("token24");
        user_id = bundle.getString("user_id");
        diag_date = bundle.getString("diag_date");
        // Built once at attach time in a fixed order, for example vin V and diag id D give
        // vin_code=V&diag_id=D&diag_date=...&serial_no=...&user_id=...&token=.... A missing value
        // is written as "null".
        urlParameter = "vin_code=" + vin + "&diag_id=" + diag_id + "&diag_date=" + diag_date + "&serial_no=" + serialNumber +
                "&user_id=" + user_id + "&token=" + token24;
        if (getArguments().containsKey("isDemoReport")) {
            isDemoReport = getArguments().getBoolean("isDemoReport");
        }
        // The token is masked only when it is non-empty. Replacing an empty target would insert
        // asterisks between every character, and a null target would throw.
        NLog.i("haizhi", "进入WEB_URL:" + url + " urlParameter:"
                + (TextUtils.isEmpty(token24) ? urlParameter : urlParameter.replace(token24, "***")));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (dataCallback != null) {
            dataCallback.setOnFragmentKeyDownListener(this);
        }
        setTitle(R.string.health_btn_diagnose);
        ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        topButtonMap.put(EXIT_BUTTON, 0);
    }

    @Override
    public void loadUrl(WebView webView) {
        NLog.i("haizhi", "--loadUrl url:" + url + " isDemoReport:" + isDemoReport);
        if (isDemoReport) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, urlParameter.getBytes());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back-key event, down or up, is consumed here, so the host activity never gets the
        // back key while this fragment is registered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, so keys keep reaching this fragment until the fragment itself
        // is destroyed.
        if (dataCallback != null) {
            dataCallback.setOnFragmentKeyDownListener(null);
        }
    }

    private void showExitNoticeDialog() {
        showNoticeDialog(R.string.health_denso_check_exit, new BaseWebFunctionFragment.IDialogCallBack() {
            @Override
            public void onAlphaClick() {
                // Confirming only finishes the activity and reports nothing back. Cancelling
                // leaves the page open.
                getActivity().finish();
            }

            @Override
            public void onBetaClick() {

            }
        });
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

    /**
     * Adds no JavaScript bridge of its own for the report page.
     */
    @Override
    public void addJavascriptInterfaceName(WebView webView) {
    }
}
