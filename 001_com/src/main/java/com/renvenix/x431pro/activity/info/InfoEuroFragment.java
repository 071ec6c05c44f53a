/*
 * Hosts a WebView that opens European repair data from Haynes through a Haynes visit address. On
 * creation it resolves a serial number from the arguments, a cached value or the device, then
 * requests a visit address in the background. If the first attempt reports an unknown user in an
 * auto-register region, it registers the serial and retries once. Every other failure loads the
 * Haynes login page instead. The back key steps back through web history, and destroying the view
 * clears the cache and cookies and tears down the WebView. The fragment registers itself with the
 * host activity's callback in onActivityCreated and unregisters in onDestroyView.
 */
package com.renvenix.x431pro.activity.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.info.haynes.HaynesDataUtil;
import com.renvenix.x431pro.activity.info.haynes.HaynesRegister;
import com.renvenix.x431pro.activity.info.haynes.HaynesVisitResponse;
import com.renvenix.x431pro.activity.info.listener.InfoFragmentCallback;
import com.renvenix.x431pro.logic.RightTitleClickInterface;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class InfoEuroFragment extends BaseFragment implements OnKeyDownListenter {
    private InfoWebViewClient webViewClient;
    private WebView webview;
    private WebSettings webSettings;
    /**
     * Records each address loaded through showHaynesView or through a followed link.
     */
    private List<String> histotyUrls = new ArrayList<String>();

    private static final int REQ_HAYNES_REGIST_USER = 1111;  // 华思用户注册
    /**
     * The retry code differs from the first-attempt code so that onSuccess registers the user only
     * after the first attempt. A failed retry goes to the login page instead of registering again.
     */
    private static final int REQ_HAYNES_GET_VISIT_URL = 1000; // 华思获取access_token
    private static final int REQ_HAYNES_GET_VISIT_URL2ND = 1011; // 华思获取access_token(注册后再次尝试)

    private HaynesDataUtil haynesDataUtil;
    /**
     * Filled in initViews from the arguments, then the cache, then the device serial. Both the
     * request and the cache write use it.
     */
    private String sn;
    private String vin;
    private String code;
    private IFragmentCallback iFragmentCallback;

    @Override
    public void onAttach(Activity activity) {
        // A RepairInfoActivity host fills mCallback, and any other host fills iFragmentCallback. A
        // host that cannot be cast is ignored, which leaves the field null so the later
        // registration steps are skipped.
        super.onAttach(activity);
        try {
            if (activity instanceof RepairInfoActivity) {
                mCallback = (InfoFragmentCallback) activity;
            } else {
                iFragmentCallback = (IFragmentCallback) activity;
            }
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initViews because initViews queries it straight away.
        haynesDataUtil = new HaynesDataUtil(mContext);
        initViews();
        if (getCallBack() != null) {
            doSometingOnCreate();
        }
        if(null != iFragmentCallback) {
            iFragmentCallback.setOnAcitivityCallback(this);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup contextView, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.info_fragment, contextView, false);
    }

    @SuppressLint("NewApi")
    private void initViews() {
        setTitle(R.string.data_euro);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        setRightTitleClickInterface(new RightTitleClickInterface() {
            @Override
            public void rightTitleClick(int clickIndex, View view) {
                if(view != null) {
                    try {
                        Object tag = view.getTag(R.id.view_tag_menu);
                        // Only a menu view tagged with the exit-diagnosis drawable opens the quit
                        // confirmation; any other tap does nothing.
                        if (tag instanceof Integer) {
                            if (((Integer) tag) == R.drawable.select_right_top_btn_exit_diag) {
                                MessageDialog dialog = new MessageDialog(mContext, getString(R.string.quit_tip));
                                dialog.setBetaOnClickListener(R.string.common_cancel, true, null);
                                dialog.setAlphaOnClickListener(R.string.common_confirm, true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming pops this fragment off the back stack.
                                        popBackStack();
                                    }
                                });
                                // In study mode the dialog gets custom theme 0.
                                if(DiagnoseConstants.isStudyDiag)
                                    dialog.setCustomTheme(0);
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        webViewClient = new InfoWebViewClient();
        // Looked up through the activity's view tree, so the fragment's layout must already be
        // attached, as it is by onActivityCreated.
        webview = (WebView) getActivity().findViewById(R.id.webview);
        webview.setWebViewClient(webViewClient);
        // 设置是否显示放大缩小的按钮
        webSettings = webview.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // Pages are always fetched fresh, not from cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不采用缓存

        // Stays up until onPageFinished fires for whichever page loads first.
        LoadDialog.show(mContext, mContext.getString(R.string.string_loading));

        // When Haynes is not to be shown on this device, the login page opens with an empty serial
        // and the lookup is skipped.
        if(!haynesDataUtil.isShowHaynes(mContext)){
            showHaynesView(haynesDataUtil.getHaynesLoginUrl(), "");
            return;
        }

        // 调用Haynes的欧版维修资料跳转接口
        Bundle bundle = getArguments();
        // 判断是否传了vin过来
        if (bundle != null && bundle.containsKey("vin")) {
            // code and vin are read only when the arguments contain "vin". An "sn" argument is
            // used only if sn is still empty.
            code = bundle.getString("code");
            vin = bundle.getString("vin");
            if (TextUtils.isEmpty(sn)) {
                sn = bundle.getString("sn");
            }
        }

        // Fallback order: argument, cached serial, device serial. For example, with no arguments
        // and an empty cache, the device serial is used.
        if (TextUtils.isEmpty(sn)) {
            sn = haynesDataUtil.getCatcheSn();
        }
        if (TextUtils.isEmpty(sn)) {
            sn = Tools.getCurrentSerialNum(mContext);
        }
        // With no serial from any source the login page opens; otherwise the first visit-address
        // request (1000) starts.
        if (StringUtils.isEmpty(sn)) {
            showHaynesView(haynesDataUtil.getHaynesLoginUrl(), "");
        } else {
            request(REQ_HAYNES_GET_VISIT_URL);
        }
    }

    @Override
    public Object doInBackground(int what) throws HttpException {
        Object result = null;
        switch (what) {
            case REQ_HAYNES_GET_VISIT_URL:
            case REQ_HAYNES_GET_VISIT_URL2ND:
                result = haynesDataUtil.registerVisitByDistributor(sn, code, vin);
                break;
            case REQ_HAYNES_REGIST_USER:
                HaynesRegister haynesRegister = new HaynesRegister(mContext);
                haynesRegister.setDate("", sn);
                result = haynesRegister.register();
                break;
            default:
                result = super.doInBackground(what);
                break;
        }
        return result;
    }

    @Override
    public void onSuccess(int what, Object result) {
        // Results that arrive after the fragment is detached are dropped, so the views are not
        // touched.
        if (!isAdded()) {
            return;
        }
        switch (what) {
            case REQ_HAYNES_GET_VISIT_URL:
            case REQ_HAYNES_GET_VISIT_URL2ND:
                if (result != null) {
                    HaynesVisitResponse response = (HaynesVisitResponse) result;
                    if (response.isSuccess()) {
                        showHaynesView(response.getUrl(), sn);
                    } else {
                        // 请求接口,如果返回message: 1 - User not found.在注册
                        if (REQ_HAYNES_GET_VISIT_URL == what && HaynesRegister.isAutoRegist(mContext) //自动注册地区
                                && response.getMessage() != null && response.getMessage().contains("1 - User not found")) {
                            request(REQ_HAYNES_REGIST_USER);
                        } else {
                            showHaynesView(haynesDataUtil.getHaynesLoginUrl(), "");
                        }
                    }
                } else {
                    showHaynesView(haynesDataUtil.getHaynesLoginUrl(), "");
                }
                break;
            case REQ_HAYNES_REGIST_USER:
                if (result != null) {
                    NLog.e("msp", "REQ_HAYNES_REGIST_USER result: " + result.toString());
                    // 0 means registration succeeded and triggers the retry; any other value falls
                    // back to the login page.
                    if ((Integer) result == 0) {
                        request(REQ_HAYNES_GET_VISIT_URL2ND);
                    } else {
                        //注册异常
                        showHaynesView(haynesDataUtil.getHaynesLoginUrl(), "");
                    }
                } else { //注册异常
                    showHaynesView(haynesDataUtil.getHaynesLoginUrl(), "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int what, int errorType, Object message) {
        if (!isAdded()) {
            return;
        }
        // Any request failure, after the base handling, ends on the login page.
        super.onFailure(what, errorType, message);
        showHaynesView(haynesDataUtil.getHaynesLoginUrl(), "");
    }

    /**
     * Loads the address, records it, and caches the serial. Fallback callers pass an empty serial,
     * which overwrites the cache, so the next open falls through to the device serial.
     */
    public void showHaynesView(String url, String sn) {
        NLog.e("msp", "url: " + url + "  sn:" + sn);
        webview.loadUrl(url);
        histotyUrls.add(url);
        haynesDataUtil.setCatcheSn(sn);
    }

    @SuppressWarnings("deprecation")
    private class InfoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Addresses ending in ".pdf" open in a separate viewer activity. All other addresses
            // load in this WebView and are recorded. Returning true means the WebView does not
            // load the address itself.
            if (url.endsWith(".pdf")) {
                Intent intent = new Intent(mContext, P_DFScanActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            } else {
                view.loadUrl(url);
                histotyUrls.add(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismissed after every finished page, including link navigations.
            LoadDialog.dismiss(mContext);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onActivityCreated, so the host no longer calls into a
        // destroyed view.
        if (getCallBack() != null) {
            doSometingOnDestory();
        }
        if(null != iFragmentCallback) {
            iFragmentCallback.setOnAcitivityCallback(null);
        }
        if (webview != null) {
            webview.clearCache(true);
            webview.clearHistory();
            // Before Lollipop the cookie store needs CookieSyncManager initialised and the older
            // removal calls; newer versions use the asynchronous variants with no callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(mContext);
                CookieManager.getInstance().removeSessionCookie();
                CookieManager.getInstance().removeAllCookie();
            } else {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookies(null);
            }
            // A blank page is loaded and loading stopped before the clients are cleared. The
            // parent is cast to RelativeLayout, so the layout must keep the WebView directly
            // inside one before it is removed and destroyed.
            webview.loadUrl("about:blank");
            webview.stopLoading();
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            ((RelativeLayout) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no key repeat steps back in the WebView's history while it can go back.
        // Otherwise the key goes to the base handling, which lets the fragment close.
        webview.copyBackForwardList();
        if (webview.canGoBack()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set only in onAttach when the host is a RepairInfoActivity; otherwise it stays null.
     */
    private InfoFragmentCallback mCallback = null;

    public InfoFragmentCallback getCallBack() {
        return mCallback;
    }

    /**
     * Called only after getCallBack() has been checked as non-null.
     */
    public void doSometingOnCreate() {
        getCallBack().setOnAcitivityCallback(this);
    }

    /**
     * Called only after the same non-null check, during onDestroyView.
     */
    public void doSometingOnDestory() {
        getCallBack().removeCallbackListener();
    }

    @Override
    public void onPrintStateListenter() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
