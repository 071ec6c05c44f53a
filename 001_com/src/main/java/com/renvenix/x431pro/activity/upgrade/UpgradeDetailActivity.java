package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431pro.activity.BaseActivity;

import java.nio.charset.StandardCharsets;

/** The page of an upgrade notice's detail: the extra "URL", posted with the extra "PostData" when there is one. */
public class UpgradeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Bundle bundle = getIntent().getExtras();
        String url = bundle == null ? null : bundle.getString("URL");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String postData = bundle.getString("PostData");
        if (TextUtils.isEmpty(postData)) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
        }
    }
}
