/*
 * Hosts a WebView with a progress bar and lets subclasses hook into page loading. initViews binds
 * the views, installs InfoWebViewClient and a WebChromeClient, and enables zoom, wide viewport and
 * JavaScript. It then calls addSetting before loadUrl, so subclass settings apply before the first
 * load. Client callbacks post messages 0, 1 and 2 to mHandler, which shows the bar when a page
 * starts, hides it when the page finishes and sets its progress in between; the callbacks then
 * forward to overridable no-op hooks. Links ending in ".pdf" are opened in P_DFScanActivity
 * instead of the WebView.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;

public abstract class BaseWebFragment extends BaseFragment {

    public WebView webview;
    private ProgressBar progressBar = null;
    protected int theme_type = 0;
    protected boolean isIgnorseSslError = false;
    public LinearLayout bottomLayout;
    private InfoWebViewClient webViewClient;
    private WebSettings webSettings;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_websearch, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initViews();
    }
    private void initViews(){
        // bottomLayout comes from the fragment's own view, while the web view and progress bar are
        // looked up in the activity window.
        bottomLayout = (LinearLayout) mContentView.findViewById(R.id.bottom_layout);
        webViewClient = new InfoWebViewClient();
        webview = (WebView) getActivity().findViewById(R.id.webview);
        progressBar = (ProgressBar) getActivity().findViewById(R.id.webview_progressbar);
        // WebChromeClient reports progress from 0 to 100, so this maximum maps it directly onto
        // the bar.
        progressBar.setMax(100);

        webview.setWebViewClient(webViewClient);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress goes through mHandler instead of touching the bar here, so all bar
                // updates run in message order on the handler's thread.
                mHandler.obtainMessage(2, newProgress).sendToTarget();
            }
        });
        webSettings = webview.getSettings();
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        addSetting(webview);
        loadUrl(webview);
    }
    public abstract void loadUrl(WebView webview);
    class InfoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default WebViewClient answer is passed along so subclasses can keep it for URLs
            // they do not handle.
            return BaseWebFragment.this.shouldOverrideUrlLoading(view, url, super.shouldOverrideUrlLoading(view, url));
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The bar is shown before the subclass hook runs.
            mHandler.obtainMessage(0).sendToTarget();
            BaseWebFragment.this.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mHandler.obtainMessage(1).sendToTarget();
            BaseWebFragment.this.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            BaseWebFragment.this.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only the subclass hook runs here; the progress bar is not hidden.
            loadWebError();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            NLog.e("haizhi", "web:onReceivedSslError:");
            super.onReceivedSslError(view, handler, error);
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url, boolean b) {
        // Example: a URL ending in "/guide.pdf" starts P_DFScanActivity with the URL under "url"
        // and returns true, so the WebView does not navigate; a URL ending in ".pdf?x=1" does not
        // match and loads normally.
        if (url.endsWith(".pdf")) {
            Intent intent = new Intent(mContext, P_DFScanActivity.class);
            intent.putExtra("url",url);
            mContext.startActivity(intent);
            return true;
        }
        return b;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public void onPageFinished(WebView view, String url) {

    }

    public void onLoadResource(WebView view, String url) {

    }

    public void loadWebError() {

    }
    public void addSetting(WebView webview) {

    }

    /**
     * Created without an explicit Looper, the handler is bound to the looper of the thread that
     * constructs the fragment.
     */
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
                    // msg.obj carries the boxed newProgress value from onProgressChanged.
                    progressBar.setProgress((Integer) msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
}
