package com.renvenix.x431pro.activity.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431pro.activity.BaseFragment;

/** Shows an agreement or policy page: the "url" extra of WebActivity, inside the app. */
public class AgreementWebFragment extends BaseFragment {
    private WebView webView;

    /** The bundle key of the page's address. */
    protected String getUrlKey() {
        return "url";
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle() != null ? getBundle() : getArguments();
        String url = bundle == null ? null : bundle.getString(getUrlKey());
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
