/*
 * Builds a screen of WebViews, one per request decoded from the launching intent's
 * "dosHttpRequestList" extra. onCreate turns each request into an HttpRequest using the shared
 * configuration, sets up a WebView with its headers, user agent, JavaScript bridge and clients,
 * and loads the URL. Every created view is kept in a list. onKeyDown walks that list to step the
 * views back on the Back key, and onDestroy walks it to detach and destroy them.
 */
package diagnostic.online.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.log.util.Util;
import com.daltania.net.HttpHeaderUtil;
import com.daltania.net.HttpRequest;
import com.daltania.util.StrUtil;

import diagnostic.online.bean.AccessIdAndSignKeyInfo;
import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.business.DiagnosticOnlineConfig;
import diagnostic.online.business.DosHttpBusiness;
import diagnostic.online.util.AndroidContextUtil;
import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.HttpRequestAndDosHttpRequestUtil;
import diagnostic.online.util.HttpReturnCodeUtil;
import diagnostic.online.web.DiagnosticOnlineJavascriptInterface;
import diagnostic.online.web.DiagnosticOnlineWebChromeClient;
import diagnostic.online.web.DiagnosticOnlineWebViewClient;
import diagnostic.online.web.DiagnosticOnlineWebViewDownloadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 诊断在线调用组件所依赖的 网页呈现 基础WebView 基础Activity：
 *     可设置多个 WebView
 * 
 */
public class DiagnosticOnlineBaseWebViewActivity extends Activity {

	private static final String TAG;
	private static Log LOG;
	
	
	/**
	 * Every WebView created in onCreate, in creation order, including views whose URL was blank;
	 * onKeyDown and onDestroy act only on views added here.
	 */
	private List<WebView> diagnosticOnlineBaseWebViews;
	/**
	 * Name under which each view's JavaScript bridge is registered; it is set once in the
	 * constructor and shared by all views.
	 */
	private final String javascriptInterfaceName;

	static {
		TAG = DiagnosticOnlineBaseWebViewActivity.class
				.getName();
		LOG = LogFactory.getLogger(TAG);
	}

	public DiagnosticOnlineBaseWebViewActivity() {
		diagnosticOnlineBaseWebViews = new ArrayList<WebView>();
		javascriptInterfaceName = "diagnosticOnlineAndroid";
	}

	/**
	 * The whole UI is built in code: a full-screen RelativeLayout becomes the content view before
	 * any WebView is added to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		layout.setLayoutParams(params1);
		setContentView(layout);

		// 解析 DOS HTTP 请求数据
		String dosHttpRequestJson = getIntent().getStringExtra(
				"dosHttpRequestList");
		List<DosHttpRequest> dosHttpRequestList = DosHttpBusiness
				.toDosHttpRequest(dosHttpRequestJson);
		// A null list maps to -1, so the loop below runs zero times and no view is created; an
		// empty list has the same effect.
		int dosHttpRequestListSize = dosHttpRequestList == null ? -1
				: dosHttpRequestList.size();

		if (LOG.isDebugEnabled()) {
			LOG.d("DiagnosticOnlineBaseWebViewActivity.onCreate: dosHttpRequestListSize="
					+ dosHttpRequestListSize);
		}

		DiagnosticOnlineConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
		if (LOG.isDebugEnabled()) {
			LOG.d("DiagnosticOnlineBaseWebViewActivity.onCreate: diagnosticOnlineConfig="
					+ diagnosticOnlineConfig);
		}

		// Carries the most recently created view across iterations, so the next iteration can read
		// it as previousWebView; skipped null requests leave it unchanged.
		WebView diagnosticOnlineBaseWebView = null;
		for (int i = 0; i < dosHttpRequestListSize; i++) {
			DosHttpRequest dosHttpRequest = dosHttpRequestList.get(i);
			
			if (LOG.isDebugEnabled()) {
				LOG.d("DiagnosticOnlineBaseWebViewActivity.onCreate: ["
						+ (i + 1) + "/" + dosHttpRequestListSize
						+ "] dosHttpRequest=" + dosHttpRequest);
			}

			// A null entry is logged and skipped without creating a view, so the list index and
			// the number of views can differ.
			if (dosHttpRequest == null) {
				LOG.w("DiagnosticOnlineBaseWebViewActivity.onCreate: dosHttpRequestList.get("
						+ i + ") = null");
				continue;
			}

			Context globalApplicationContext = ApplicationInitUtil
					.getGlobalApplicationContext();
			LOG.d("DiagnosticOnlineBaseWebViewActivity.onCreate: globalApplicationContext = "
					+ globalApplicationContext + " stackTrace: " + Util.getStackTrace());
			
			// Falls back to the activity itself when no application context is available.
			if (globalApplicationContext == null) {
				globalApplicationContext = this;
			}

			// 前一个已创建的 WebView，用于布局对齐
			WebView previousWebView = diagnosticOnlineBaseWebView;
			diagnosticOnlineBaseWebView = new WebView(globalApplicationContext);
			// Ids are 100000 plus the list index; for example, the third request gets 100002,
			// which lets the BELOW rule refer to an earlier view by id.
			diagnosticOnlineBaseWebView.setId(100000 + i);

			// With a single request the view keeps the layout's default parameters; with two or
			// more, each view is 200 pixels tall and placed by its index.
			if (dosHttpRequestListSize >= 2) {
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 200);

				// Index 0 goes to the top, 1 to the center, 3 to the bottom, and 2 and 4 onward go
				// below the previously created view; for example, with three requests the third
				// view sits under the centered second one.
				if (i == 0) {
					params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

				} else if (i == 1) {

					params2.addRule(RelativeLayout.CENTER_IN_PARENT);

				} else if (i == 3) {
					params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				} else {
					params2.addRule(RelativeLayout.BELOW,
							previousWebView.getId());
				}

				diagnosticOnlineBaseWebView.setLayoutParams(params2);
			}

			diagnosticOnlineBaseWebView.setPadding(3, 6, 3, 3);
			layout.addView(diagnosticOnlineBaseWebView);
			diagnosticOnlineBaseWebViews.add(diagnosticOnlineBaseWebView);
			// 获取 AccessIdAndSignKeyInfo
			AccessIdAndSignKeyInfo accessIdAndSignKeyInfo = diagnosticOnlineConfig
					.getAccessIdAndSignKeyInfo(dosHttpRequest);
			String serviceCode = dosHttpRequest.getServiceCode();
			String bizCode = dosHttpRequest.getBizCode();
			String serviceVersion = dosHttpRequest.getServiceVersion();
			// Without a service code no protocol/domain/port is looked up, and null is passed to
			// the conversion.
			String protocolDomainPort = StrUtil.isBlank(serviceCode) ? null
					: diagnosticOnlineConfig.getProtocolDomainPort(
							serviceCode, bizCode, serviceVersion);
			String vciSn = diagnosticOnlineConfig.getVciSn();
			String applicationId = ApplicationInitUtil.getApplicationId();
			String applicationVersionName = ApplicationInitUtil
					.getApplicationVersionName();

			// 将 DosHttpRequest 转换为 HttpRequest 对象
			HttpRequest httpRequest = HttpRequestAndDosHttpRequestUtil
					.toHttpRequest(dosHttpRequest, true, protocolDomainPort,
							vciSn, applicationId, applicationVersionName,
							accessIdAndSignKeyInfo);
			String url = httpRequest.getUrl();

			// A null or whitespace-only URL loads an error string built from URL_FORMAT_ERROR
			// instead; the view stays in the layout and the list but gets no settings, bridge or
			// clients.
			if (url == null || "".equals(url.trim())) {
				diagnosticOnlineBaseWebView
						.loadUrl(HttpReturnCodeUtil.URL_FORMAT_ERROR
								.toJsonStr("DiagnosticOnlineBaseWebViewActivity.onCreate: "
										+ "url=" + url));
				continue;
			}

			WebSettings settings = diagnosticOnlineBaseWebView.getSettings();
			if (LOG.isDebugEnabled()) {
				LOG.d("DiagnosticOnlineBaseWebViewActivity.onCreate: WebView 1 httpRequest.getHeaders()="
						+ httpRequest.getHeaders());
			}

			// Headers are logged before and after this call, so the log shows what the
			// configuration added; it must run before the map below is built, or the added headers
			// would not be sent.
			diagnosticOnlineConfig.putHttpHeaderIfAbsent(httpRequest);
			if (LOG.isDebugEnabled()) {
				LOG.d("DiagnosticOnlineBaseWebViewActivity.onCreate: WebView 2 httpRequest.getHeaders()="
						+ httpRequest.getHeaders());
			}

			// Collapses the headers to one value per name; this map is both searched for the user
			// agent and passed to loadUrl.
			Map<String, String> requestHeaderMap = HttpHeaderUtil
					.toSingleValueHeaders(httpRequest.getHeaders());

			// 设置 WebView 请求头 UA
			String userAgentHeaderName = "User-Agent";
			String userAgent = requestHeaderMap.get(userAgentHeaderName);

			// The lookup tries "User-Agent", then "user-agent", then "USER-AGENT"; if all three
			// are blank, the WebView's own default user agent is kept.
			if (StrUtil.isBlankOrNullStr(userAgent)) {
				userAgentHeaderName = "User-Agent"
						.toLowerCase(Locale.US);
				userAgent = requestHeaderMap.get(userAgentHeaderName);
			}
			if (StrUtil.isBlankOrNullStr(userAgent)) {
				userAgentHeaderName = "User-Agent"
						.toUpperCase(Locale.US);
				userAgent = requestHeaderMap.get(userAgentHeaderName);
			}
			if (LOG.isDebugEnabled()) {
				LOG.d("DiagnosticOnlineBaseWebViewActivity.onCreate: WebView userAgentHeaderName="
						+ userAgentHeaderName + " userAgent=" + userAgent+" requestHeaderMap="+requestHeaderMap);
			}
			if (!StrUtil.isBlankOrNullStr(userAgent)) {
				settings.setUserAgentString(userAgent);
			}
			
			// 设置请求头 去除默认的 x-requested-with 头
			requestHeaderMap.put("x-requested-with", "");
			
			// 设置WebView 属性，能够执行Javascript脚本
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			
			settings.setUseWideViewPort(true);
			//设置（后于上句）自适应窗口恢复，防止右内容右偏移
			settings.setLoadWithOverviewMode(true);

			//设置 WebView 安全性
			//禁用 允许WebView 使用 file 协议
			settings.setAllowFileAccess(false);
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
			
			settings.setDisplayZoomControls(false);
			//设置内置的缩放控件，若为false，则该WebView不可缩放
			settings.setBuiltInZoomControls(true);
			//设置 支持缩放
			settings.setSupportZoom(true);

			
			
			settings.setUseWideViewPort(true);
			//设置（后于上句）自适应窗口恢复，防止右内容右偏移
			settings.setLoadWithOverviewMode(true);
			// 设置 WebView 默认缩放比例
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			// 设置渲染优先级
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			
			// 移除指定的 Javascript 接口
			for (String jsInterfaceName : AndroidContextUtil.getRemoveJavaScriptInterfaceSet()) {
				// Each removal is guarded separately, so a failure on one name does not stop the
				// rest from being removed.
				try {
					diagnosticOnlineBaseWebView.removeJavascriptInterface(jsInterfaceName);
				} catch (Throwable e) {
					// 忽略
				}
			}
			
			//关闭 api26 （安卓 8.0） 安全浏览
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// setSafeBrowsingEnabled exists only from API 26, hence the version check.
				settings.setSafeBrowsingEnabled(false);
			}
			
			// 5.0以上开启兼容混合模式加载, 允许 WebView 当 Https 与 Http 混合时加载Http 图片、媒体等被动内容
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// setMixedContentMode exists only from API 21, hence the version check.
				settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			
			// 设置 Javascript 接口对象
			DiagnosticOnlineJavascriptInterface diagnosticOnlineJavascriptInterface = new DiagnosticOnlineJavascriptInterface(
					javascriptInterfaceName, this,
					dosHttpRequest, accessIdAndSignKeyInfo);

			// The same bridge object is handed to the WebViewClient below, so both work with this
			// view's request and its access-id/sign-key info.
			diagnosticOnlineBaseWebView.addJavascriptInterface(
					diagnosticOnlineJavascriptInterface,
					javascriptInterfaceName);

			diagnosticOnlineBaseWebView
					.setWebViewClient(new DiagnosticOnlineWebViewClient(
							diagnosticOnlineJavascriptInterface, this,
							dosHttpRequest));
			diagnosticOnlineBaseWebView
					.setDownloadListener(new DiagnosticOnlineWebViewDownloadListener(
							this));
			diagnosticOnlineBaseWebView
					.setWebChromeClient(new DiagnosticOnlineWebChromeClient(
							this));

			if (LOG.isDebugEnabled()) {
				LOG.d("DiagnosticOnlineBaseWebViewActivity.onCreate: WebView diagnosticOnlineBaseWebView.getId()="
						+ diagnosticOnlineBaseWebView.getId()
						+ " diagnosticOnlineBaseWebView.hashCode()="
						+ diagnosticOnlineBaseWebView.hashCode()
						+ " url="
						+ url + " requestHeaderMap=" + requestHeaderMap);
			}
			
			// Loads with the single-value header map, which includes the empty x-requested-with
			// entry set above.
			diagnosticOnlineBaseWebView.loadUrl(url, requestHeaderMap);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (LOG.isDebugEnabled()) {
			LOG.d("DiagnosticOnlineBaseWebViewActivity.onKeyDown: keyCode="
					+ keyCode);
		}

		// Back 键优先让可后退的 WebView 后退
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back steps back every view that has history, not just one; for example, with two
			// views where only the second can go back, only the second moves and the key is
			// consumed.
			int diagnosticOnlineBaseWebViewsSize = diagnosticOnlineBaseWebViews
					.size();

			if (LOG.isDebugEnabled()) {
				LOG.d("DiagnosticOnlineBaseWebViewActivity.onKeyDown: diagnosticOnlineBaseWebViewsSize="
						+ diagnosticOnlineBaseWebViewsSize);
			}

			int canGoBackCount = 0;
			try {
				for (int i = 0; i < diagnosticOnlineBaseWebViewsSize; i++) {
					WebView webView = diagnosticOnlineBaseWebViews.get(i);

					if (LOG.isDebugEnabled()) {
						LOG.d("DiagnosticOnlineBaseWebViewActivity.onKeyDown: ["
								+ (i + 1)
								+ "/"
								+ diagnosticOnlineBaseWebViewsSize
								+ "] webView=webView"
								+ (webView == null ? "=null"
										: (".canGoBack()=" + webView
												.canGoBack())));
					}

					if (webView != null && webView.canGoBack()) {
						canGoBackCount++;
						webView.goBack();
					}
				}
			} catch (Throwable e) {
				// A failure mid-loop is logged, and views already stepped back still count, so the
				// key can be consumed after a partial pass.
				LOG.e("DiagnosticOnlineBaseWebViewActivity.onKeyDown: throwable=",
						e);
			}
			boolean onKeyDown;
			// The key goes to the default Activity handling only when no view could go back.
			if (canGoBackCount > 0) {
				return true;
			} else {
				onKeyDown = super.onKeyDown(keyCode, event);
				return onKeyDown;
			}
		}

		// Keys other than Back always go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy runs first, and the views are torn down afterwards.
		super.onDestroy();
		int diagnosticOnlineBaseWebViewsSize = diagnosticOnlineBaseWebViews
				.size();
		// 在 activity 销毁的时候销毁所有 WebView
		int validWebViewCount = 0;
		try {
			for (int i = 0; i < diagnosticOnlineBaseWebViewsSize; i++) {
				WebView webView = diagnosticOnlineBaseWebViews.get(i);

				if (webView != null) {
					validWebViewCount++;
					// All views were added to the same RelativeLayout, so clearing the parent of
					// the first non-null view detaches every view before any is destroyed.
					if (validWebViewCount == 1) {
						ViewGroup parent = (ViewGroup) webView.getParent();
						if (parent != null) {
							parent.removeAllViews();
						}
					}

					webView.removeAllViews();

					// Each view's children are removed before it is destroyed; the list itself is
					// never cleared.
					webView.destroy();
				}
			}
		} catch (Throwable e) {
			// A failure is logged and ends the loop, so views after the failing one are not
			// destroyed.
			LOG.e("DiagnosticOnlineBaseWebViewActivity.onDestroy: throwable=", e);
		}
	}

}
