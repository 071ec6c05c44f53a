/*
 * Shows one pushed message in a web view. onAttach takes the message id from the arguments under
 * "detailId", and loadUrl puts it into a message page address read from the config store under
 * "mess_push" before loading it.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.module.config.ConfigDBManager;

/**
 * 公告、消息详情
 */
public class MyMessageDetailFragment extends BaseWebFragment {

    private String MESSAGE_URL = "https://messages.example/static/mess_push/mess.html?appMsgId=%s";
    private String detailId = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getBundle();
        if (bundle != null) {
            // getString gives null when the key is absent, and String.format then writes "null"
            // into the query.
            detailId = bundle.getString("detailId");
        }
    }

    @Override
    public void loadUrl(WebView webView) {
        try {
            // If the lookup throws HttpException, MESSAGE_URL keeps its earlier value, at first
            // the built-in default.
            MESSAGE_URL = ConfigDBManager.getInstance(mContext).getUrlByKey("mess_push") + "?appMsgId=%s";
        } catch (HttpException e) {
            e.printStackTrace();
        }
        String url = String.format(MESSAGE_URL,detailId);
        NLog.d("yhx", "loadUrl=" + url);
        webView.loadUrl(url);
    }

}
