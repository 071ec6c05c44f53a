/*
 * Loads a payment web page whose address comes from the `urlkey` argument. It registers the
 * fragment with the page script as `Android`, so the page can report a finished payment through
 * `paySuccess`.
 */
package com.renvenix.x431pro.activity.shareMaintenance.fragment;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.utils.CommonUtils;

/**
 * 
 * PayPal 支付网页 Fragment
 */
public class PaypalWebFragment extends BaseWebFragment {
	
	private String url;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    // Prefers the bundle from `getBundle`; otherwise it falls back to the fragment arguments.
	    Bundle bundle = getBundle();
	    if (null != bundle) {
	        this.url = bundle.getString("urlkey");
	    } else {
			this.url = getArguments().getString("urlkey");
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void loadUrl(WebView webview) {
		if (!CommonUtils.isNetworkConnected(mContext)) {//没有网络
			// With no network, handler message 1 is sent and a toast is shown, and the page is not
			// loaded.
			mHandler.obtainMessage(1).sendToTarget();
			NToast.shortToast(mContext, R.string.common_network_unavailable);
			return;
		}
		webview.addJavascriptInterface(this, "Android");
		webview.loadUrl(url);// 加载url
	}
	/**
	 * 支付成功api
	 */
	@JavascriptInterface
    public void paySuccess() {
		// 切换页面
		EventManager.getInstance().postEvent(new Event<String>("paySuccess", 800));
		// After posting the `paySuccess` event, the hosting activity is closed.
		getActivity().finish();
    }
}
