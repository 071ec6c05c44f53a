/*
 * Hosts a web page in this fragment's layout. onActivityCreated reads the target address from the
 * fragment arguments, or from the base-class bundle when there are none, and then initViews wires
 * a page client and a chrome client to the WebView, configures its settings and loads the address.
 * Both clients report page start, finish and progress as messages to mHandler, which shows,
 * advances and hides the progress bar. The back key first steps back through the page history, and
 * geolocation requests are granted only to the origin of the loaded address.
 */
package com.renvenix.im.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewFragment extends BaseFragment {
    private View view;
    private Context mContext;
    public WebView webview;



    private WebSettings webSettings;
    /**
     * Address to load. It is replaced by the "bundle_key_url" argument, which is null when a
     * bundle lacks that key, so isPageOrigin has to cope with a null url.
     */
    private String url = "";

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because initViews looks up the WebView and progress bar inside
        // it, so this method must have run before onActivityCreated reaches initViews.
        view = inflater.inflate(R.layout.layout_denso_xwalk_activity, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        // Arguments set on the fragment take priority; the BaseFragment bundle is consulted only
        // when no arguments were set.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            url = bundle.getString("bundle_key_url");
        }
        NLog.i("haizhi", "WebViewFragment url:" + url);
        // Runs after url is assigned, because initViews ends by loading it.
        initViews();
    }

    private InfoWebViewClient webViewClient;

    private void initViews() {
        // Kept in a field; its callbacks post codes 0 and 1 to mHandler at page start and finish.
        webViewClient = new InfoWebViewClient();
        webview = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.webview_progressbar);
        // Matches the 0 to 100 range reported through onProgressChanged, so message 2 can set the
        // value directly.
        progressBar.setMax(100);
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(new MyWebChromeClient());
        webSettings = webview.getSettings();
        webSettings.setSupportZoom(true); //设置支持缩放
        webSettings.setUseWideViewPort(true); //设置视图调整为适合屏幕大小
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕大小
        webSettings.setJavaScriptEnabled(true);            //支持js

        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setAllowFileAccess(true);//设置可以访问文件

        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setAllowFileAccess(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //开启地理定位
        webSettings.setGeolocationEnabled(true);

        // 20 * 1024 * 1024 = 20971520 bytes.
        webSettings.setAppCacheMaxSize(20 * 1024 * 1024);
        webSettings.setAppCacheEnabled(true);

        // Every load goes to the network rather than the cache, whatever the app cache holds.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of the page is switched on only when the host app carries the
            // debuggable flag.
            WebView.setWebContentsDebuggingEnabled(
                    (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK & event.getAction() == KeyEvent.ACTION_DOWN) {
            // While MyTools.isFastClick returns true, the key is consumed without navigating.
            if (MyTools.isFastClick(500L, 9025))
                return true;
            if (webview.canGoBack()) {
                webview.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Progress travels as a boxed Integer in msg.obj under code 2, and the handler unboxes
            // it.
            mHandler.obtainMessage(2, newProgress).sendToTarget();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            super.openFileChooser(uploadMsg, acceptType, capture);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Grants or denies at once from isPageOrigin, and the false third argument means the
            // choice is not remembered.
            callback.invoke(origin, isPageOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri requested = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requested.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requested.getHost())
                && page.getPort() == requested.getPort();
    }

    class InfoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load each navigated link itself, keeping navigation
            // inside this view.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Code 0 makes the progress bar visible for the new page.
            mHandler.obtainMessage(0).sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Code 1 hides the bar even if progress never reported 100.
            mHandler.obtainMessage(1).sendToTarget();  //加载完毕状态
            NLog.i("haizhi", "onPageFinished:" + url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

            super.onReceivedError(webView, webResourceRequest, webResourceError);
            NLog.e("haizhi", "web:onReceivedError:");
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            NLog.e("haizhi", "web:onReceivedSslError:");
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

    }

    //进度条
    private ProgressBar progressBar = null;

    //接受消息
    public final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    int now = (int) msg.obj;
                    progressBar.setProgress((Integer) msg.obj);
                    // At 100 the bar is hidden here as well as on page finish, whichever arrives
                    // first.
                    if (now == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
}
