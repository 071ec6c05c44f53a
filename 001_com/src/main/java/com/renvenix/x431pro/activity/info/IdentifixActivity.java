/*
 * Shows a fixed external website in a WebView, with the info tab string as the title. Before
 * loading, onCreate shows a tips dialog whenever the stored "show_identifix_tips" preference is
 * "1", which is also the default when nothing is stored. InfoWebViewClient keeps every followed
 * link inside the same WebView.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.common.CommonTools;

public class IdentifixActivity extends BaseActivity {

	private WebSettings webSettings;

	private InfoWebViewClient webViewClient;

	private WebView webview;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identifix);
		mContext = this;
		if (PreferencesManager
				.getInstance(this)
				.get("show_identifix_tips", "1").equals("1")) {
			CommonTools.showIdentifixDialog(mContext);
		}
		initViews();		
	}

	private void initViews() {
		setTitle(R.string.tab_menu_info);

		webViewClient = new InfoWebViewClient();
		webview = (WebView) findViewById(R.id.webview);
		webview.setWebViewClient(webViewClient);

		webSettings = webview.getSettings();
		// Zoom support, wide viewport and overview mode together let the page open fitted to the
		// screen width and still be zoomed.
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);

		webview.loadUrl("https://www.identifix.com");
	}

	class InfoWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the link in this WebView and returns true to mark the load as handled, so no
			// outside browser is launched.
			webview.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// This and the remaining callbacks only defer to the default behavior.
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}
}
