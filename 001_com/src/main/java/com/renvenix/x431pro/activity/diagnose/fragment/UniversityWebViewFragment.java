/*
 * Web fragment that opens the URL passed under the bundle key "url" when the base class calls
 * loadUrl. Without a network connection it sends message 1 to mHandler and shows a toast instead
 * of loading.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.utils.CommonUtils;

public class UniversityWebViewFragment extends BaseWebFragment {

    private String url;
    private String lanId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null) {
            // url stays null when there is no bundle.
            url = bundle.getString("url");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void loadUrl(WebView view) {
        if (!CommonUtils.isNetworkConnected(mContext)) {
            mHandler.obtainMessage(1).sendToTarget();
            NToast.shortToast(mContext, R.string.common_network_unavailable);
            return;
        }
        view.loadUrl(url);
    }
}
