/*
 * Shows one message page in a web view. onAttach takes detailId from the bundle, and loadUrl
 * builds the address from the configured "mess_push" URL plus that id. The back key steps back
 * through the web history before leaving the page.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.module.config.ConfigDBManager;

/**
 * 我的最新消息
 * 
 */
public class MyLatestMessageFragment extends BaseWebFragment implements
		OnKeyDownListenter {

	/**
	 * Built-in template. %s takes detailId, and the value is replaced by the configured
	 * "mess_push" address with "?appMsgId=%s" when the lookup succeeds.
	 */
	private String MESSAGE_URL = "http://message.example/static/mess_push/mess.html?appMsgId=%s";
	/**
	 * Stays "" when there is no bundle; if the bundle lacks the key it becomes null, and
	 * String.format then inserts the text "null".
	 */
	private String detailId = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle bundle = getBundle();
		if (bundle != null) {
			detailId = bundle.getString("detailId");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.fittings_search);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only while the web view has history; otherwise it returns false
		// so the caller handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void loadUrl(WebView webview) {
		try {
			MESSAGE_URL = ConfigDBManager.getInstance(mContext).getUrlByKey(
					"mess_push") + "?appMsgId=%s";
		} catch (HttpException e) {
			e.printStackTrace();
		}
		String url = String.format(MESSAGE_URL, detailId);
		NLog.d("LatestMessage", "loadUrl=" + url);
		webview.loadUrl(url);
	}

	@Override
	public void onPrintStateListenter() {

	}
}
