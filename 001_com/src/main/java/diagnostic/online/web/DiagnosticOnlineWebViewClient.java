/*
 * Routes navigation inside a WebView and post-processes each loaded page. Both
 * shouldOverrideUrlLoading overloads gather extra headers from the config and pass them to
 * shouldOverrideUrlLoadingCore. That method hands three app schemes to Android through an
 * ACTION_VIEW intent and reloads every other URL itself with the merged headers. For a host the
 * config trusts, an unsigned URL may first be rewritten into a signed one, built from values
 * parsed out of the page currently shown. When a page finishes, the JavaScript interface adjusts
 * the page and receives its location, content type and HTML; error callbacks only log.
 */
package diagnostic.online.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.net.HttpHeaderUtil;
import com.daltania.util.StrUtil;
import com.daltania.util.UrlUtil;

import diagnostic.online.bean.AccessIdAndSignKeyInfo;
import diagnostic.online.bean.DosClientUrlInfo;
import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.url.DosClientUrlConverter;
import diagnostic.online.util.ApplicationInitUtil;

import java.util.HashMap;
import java.util.Map;

public class DiagnosticOnlineWebViewClient extends WebViewClient {

    private static final String TAG = DiagnosticOnlineWebViewClient.class.getName();
    private static final Log LOG = LogFactory.getLogger(TAG);

    /**
     * May be null; onPageFinished then skips all page post-processing.
     */
    private final DiagnosticOnlineJavascriptInterface diagnosticOnlineJavascriptInterface;
    private final Context context;
    /**
     * Given to getAccessIdAndSignKeyInfo, which supplies the key and access id used to sign URLs.
     */
    private final DosHttpRequest dosHttpRequest;

    public DiagnosticOnlineWebViewClient(DiagnosticOnlineJavascriptInterface diagnosticOnlineJavascriptInterface, Context context, DosHttpRequest dosHttpRequest) {
        this.diagnosticOnlineJavascriptInterface = diagnosticOnlineJavascriptInterface;
        this.context = context;
        this.dosHttpRequest = dosHttpRequest;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (LOG.isDebugEnabled()) {
            LOG.d("shouldOverrideUrlLoading(WebView webView, String url): url=" + url + " webView.getUrl()=" + webView.getUrl() + " webView.getOriginalUrl()=" + webView.getOriginalUrl());
        }
        // This older callback has no request headers, so the config's feature headers for the URL
        // are passed on as they are.
        return this.shouldOverrideUrlLoadingCore(webView, url, ApplicationInitUtil.getDiagnosticOnlineConfig().getDosFeatureHttpHeaders(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String url = webResourceRequest.getUrl().toString();
        // A web page in a frame loads in that frame; a frame's other schemes (payment apps) go on below.
        if (!webResourceRequest.isForMainFrame() && (url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        // Merge rule: headers already on the request win, and a feature header is added only where
        // its key is absent or maps to null. For example, request {Accept: a} with features
        // {Accept: b, X: c} gives {Accept: a, X: c}.
        Map<String, String> dosFeatureHttpHeaders = ApplicationInitUtil.getDiagnosticOnlineConfig().getDosFeatureHttpHeaders(url);
        Map<String, String> newRequestHeaderMap = new HashMap<String, String>();
        if (webResourceRequest.getRequestHeaders() != null) {
            newRequestHeaderMap.putAll(webResourceRequest.getRequestHeaders());
        }
        for (Map.Entry<String, String> entry : dosFeatureHttpHeaders.entrySet()) {
            if (newRequestHeaderMap.get(entry.getKey()) == null) {
                newRequestHeaderMap.put(entry.getKey(), entry.getValue());
            }
        }
        if (LOG.isDebugEnabled()) {
            LOG.d("shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest): url=" + url + " webView.getUrl()=" + webView.getUrl() + " webView.getOriginalUrl()=" + webView.getOriginalUrl() + " webResourceRequest.getRequestHeaders()=" + webResourceRequest.getRequestHeaders() + " newRequestHeaderMap=" + newRequestHeaderMap);
        }
        return this.shouldOverrideUrlLoadingCore(webView, url, newRequestHeaderMap);
    }

    /**
     * Every path returns true, so the WebView never loads the original request itself; this method
     * either starts an intent or calls loadUrl with the possibly rewritten URL.
     */
    private boolean shouldOverrideUrlLoadingCore(WebView webView, String url, Map<String, String> parameterRequestHeaderMap) {
        String newUrl = url;
        // Read before any loadUrl, so it is still the page the navigation starts from; its query
        // is what DosClientUrlInfo parses below.
        final String webViewUrl = webView.getUrl();
        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mqqapi://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LOG.e("shouldOverrideUrlLoadingCore: no activity for url=" + url, e);
            }
            // True even when no activity handles the scheme, so the WebView never tries to load a
            // URL it cannot render.
            return true;
        }

        // A copy, so the caller's map is left unchanged and a null argument is tolerated.
        Map<String, String> newRequestHeaderMap = new HashMap<String, String>();
        if (parameterRequestHeaderMap != null) {
            newRequestHeaderMap.putAll(parameterRequestHeaderMap);
        }

        String host = UrlUtil.getHost(url);

        WebSettings webSettings = webView.getSettings();
        // Trust is decided by host alone; path and scheme play no part.
        if (ApplicationInitUtil.getDiagnosticOnlineConfig().isDosTrustHost(host)) {
            if (LOG.isDebugEnabled()) {
                LOG.d("shouldOverrideUrlLoadingCore: webView.getId()=" + webView.getId() + " webView.hashCode()=" + webView.hashCode() + " requestId=" + HttpHeaderUtil.getHeader(parameterRequestHeaderMap, "xdosrequestid") + " host=" + host + " url=" + url +
                        " webViewUrl=" + webViewUrl +
                        " parameterRequestHeaderMap=" + parameterRequestHeaderMap + " webSettings.getUserAgentString()=" + webSettings.getUserAgentString());
            }
            try {
                if (url.indexOf("&sign=") > -1 || url.indexOf("?sign=") > -1) {
                    //已经有签名，不用再签
                } else {
                    Map<String, String> dosFeatureHttpHeaders = ApplicationInitUtil.getDiagnosticOnlineConfig().getDosFeatureHttpHeaders(url);

                    // The signing values come from the URL of the page currently shown, not from
                    // the target URL.
                    DosClientUrlInfo dosClientUrlInfo = new DosClientUrlInfo(webViewUrl);
                    String serviceCode = dosClientUrlInfo.getServiceCode();
                    String bizCode = dosClientUrlInfo.getBizCode();
                    String serviceVersion = dosClientUrlInfo.getServiceVersion();

                    // If any of the three codes is blank, newUrl stays equal to url, but the
                    // feature headers below are still added.
                    if (!StrUtil.isBlank(serviceCode) && !StrUtil.isBlank(bizCode) && !StrUtil.isBlank(serviceVersion)) {
                        AccessIdAndSignKeyInfo accessIdAndSignKeyInfo = ApplicationInitUtil.getDiagnosticOnlineConfig().getAccessIdAndSignKeyInfo(dosHttpRequest);
                        String newUrlPrefix = UrlUtil.getProtocolDomainPort(url);
                        String originUrl = UrlUtil.getRequestUriAndQuery(url);

                        String applicationId = ApplicationInitUtil.getApplicationId();
                        String applicationVersionName = ApplicationInitUtil.getApplicationVersionName();
                        String diagnosticSoftCodes = dosClientUrlInfo.getDiagnosticSoftCodes();
                        String diagnosticSoftVersions = dosClientUrlInfo.getDiagnosticSoftVersions();
                        String vin = dosClientUrlInfo.getVin();
                        // Taken fresh on each navigation, so every rewritten URL carries its own
                        // timestamp.
                        long timestamp = System.currentTimeMillis();
                        String vciSn = ApplicationInitUtil.getDiagnosticOnlineConfig().getVciSn();
                        newUrl = DosClientUrlConverter.getTraditionalUrl(accessIdAndSignKeyInfo.getSignKey(), newUrlPrefix, null, null, null, originUrl, vciSn, accessIdAndSignKeyInfo.getAccessId(), applicationId, applicationVersionName, diagnosticSoftCodes, diagnosticSoftVersions, vin, timestamp, null);
                    }

                    // Runs whenever the URL was unsigned, whether or not it was rewritten, using
                    // the same existing-key-wins rule as the request overload.
                    for (Map.Entry<String, String> entry : dosFeatureHttpHeaders.entrySet()) {
                        if (newRequestHeaderMap.get(entry.getKey()) == null) {
                            newRequestHeaderMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while signing is only logged. Because newUrl is assigned only as the
                // last step, an exception leaves it equal to url, and the load goes on with
                // whatever headers were merged so far.
                LOG.e("shouldOverrideUrlLoadingCore url=" + url, e);
            }
        } else {
            // Put with an empty value, so for untrusted hosts the map is never empty and the
            // header-carrying loadUrl is always used.
            newRequestHeaderMap.put("x-requested-with", "");//清空 x-requested-with 请求头
        }

        if (LOG.isDebugEnabled()) {
            LOG.d("shouldOverrideUrlLoadingCore: webView.getId()=" + webView.getId() + " webView.hashCode()=" + webView.hashCode() + " requestId=" + HttpHeaderUtil.getHeader(parameterRequestHeaderMap, "xdosrequestid") + " url=" + url +
                    " webViewUrl=" + webViewUrl + " newUrl=" + newUrl +
                    " parameterRequestHeaderMap=" + parameterRequestHeaderMap + " webSettings.getUserAgentString()=" + webSettings.getUserAgentString() +
                    " newRequestHeaderMap=" + newRequestHeaderMap);
        }

        // An empty map is possible only for a trusted host whose URL was already signed and whose
        // caller passed no headers.
        if (newRequestHeaderMap.isEmpty()) {
            webView.loadUrl(newUrl);
        } else {
            webView.loadUrl(newUrl, newRequestHeaderMap);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        String webViewUrl = webView.getUrl();
        LOG.e("onReceivedError(WebView webView, int errorCode, String description, String failingUrl): failingUrl=" + failingUrl + " webViewUrl=" + webViewUrl + " errorCode=" + errorCode + " description=" + description);
        // Both error overloads pass the same four values to onReceivedErrorCore, so one override
        // there covers the old and the new WebView callback.
        this.onReceivedErrorCore(webView, errorCode, description, failingUrl);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        String webViewUrl = webView.getUrl();
        int errorCode = webResourceError.getErrorCode();
        String description = webResourceError.getDescription().toString();
        String url = webResourceRequest.getUrl().toString();
        LOG.e("onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError): url=" + url + " webViewUrl=" + webViewUrl + " errorCode=" + errorCode + " description=" + description);
        this.onReceivedErrorCore(webView, errorCode, description, url);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    /**
     * Empty body; a subclass can override it to react to load errors.
     */
    public void onReceivedErrorCore(WebView webView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        String webViewUrl = webView.getUrl();
        LOG.e("onReceivedHttpError: url=" + request.getUrl().toString() + " webViewUrl=" + webViewUrl + " statusCode=" + errorResponse.getStatusCode() + " reasonPhrase=" + errorResponse.getReasonPhrase());
        // HTTP error statuses are only logged; the page that returned them is still shown.
        super.onReceivedHttpError(webView, request, errorResponse);
    }

    public void onReceivedSslErrorBak(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        try {
            String webViewUrl = webView == null ? "null" : webView.getUrl();
            LOG.e("onReceivedSslError: SSL Certificate Invalid. sslError.getUrl()=" + (sslError == null ? "" : sslError.getUrl()) + " webViewUrl=" + webViewUrl + " sslError=" + sslError);
        } catch (Throwable e) {
            LOG.e("onReceivedSslError", e);
        }
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        String webViewUrl = webView == null ? "null" : webView.getUrl();
        LOG.e("onReceivedSslError: SSL Certificate Invalid. sslError.getUrl()=" + (sslError == null ? "" : sslError.getUrl()) + " webViewUrl=" + webViewUrl + " sslError=" + sslError);
        // The default WebViewClient behaviour cancels the load, so a page with an invalid
        // certificate is not shown.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Runs for every finished page, including those started by loadUrl in
        // shouldOverrideUrlLoadingCore.
        super.onPageFinished(webView, url);
        String webViewUrl = webView.getUrl();
        if (LOG.isDebugEnabled()) {
            LOG.d("onPageFinished: webView.getId()=" + webView.getId() + " webView.hashCode()=" + webView.hashCode() + " url=" + url + " webViewUrl=" + webViewUrl);
        }
        if (this.diagnosticOnlineJavascriptInterface != null) {
            this.diagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick(webView);
            this.diagnosticOnlineJavascriptInterface.attachSignInfoToFormAction(webView);
            String javascriptInterfaceName = this.diagnosticOnlineJavascriptInterface.getJavascriptInterfaceName();
            // Builds a javascript: URL that calls getWebViewContent on the object exposed under
            // the configured interface name, passing the page's current href, content type and
            // full outer HTML. The interface must be registered on this WebView under exactly that
            // name, or the call fails inside the page.
            String message =
                    new StringBuilder(1000)
                            .append("javascript:(function(){ ")
                            .append(javascriptInterfaceName)
                            .append(".getWebViewContent(window.location.href,")
                            .append("document.contentType, ")
                            .append("document.documentElement.outerHTML);")
                            .append("})()")
                            .toString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //此方法4.4 以上有效
                webView.evaluateJavascript(message, null);
            } else {
                // On older versions, loading a javascript: URL runs the script in the current
                // page. On newer ones the evaluateJavascript callback is null, so the script's
                // return value is dropped.
                webView.loadUrl(message);
            }
        }
    }
}
