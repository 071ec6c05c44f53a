/*
 * Bridges a WebView page and the app's URL-signing config in both directions. The
 * @JavascriptInterface methods can be called from page scripts, while removeYuanzhengOnHrefClick
 * and attachSignInfoToFormAction are called from Java and inject a script into the loaded page.
 * The injected form script calls back into attachSignInfoToTraditionalUrl through a page object
 * named diagnosticOnlineAndroid, so it only works when an instance is registered under that name.
 * The request and access-id/sign-key objects given to the constructor are held for the instance's
 * lifetime and passed to the config on every signing call.
 */
package diagnostic.online.web;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.StrUtil;
import com.daltania.util.UrlUtil;

import diagnostic.online.bean.AccessIdAndSignKeyInfo;
import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.util.ApplicationInitUtil;

/**
 * 提供给WebView中H5页面的Javascript代码调用的接口程序
 */
public class DiagnosticOnlineJavascriptInterface {
	private static final String TAG = DiagnosticOnlineJavascriptInterface.class.getName();
	private static Log LOG = LogFactory.getLogger(TAG);
	
	/**
	 * Only stored and handed back by getJavascriptInterfaceName; nothing in this class uses it to
	 * register itself.
	 */
	private final String javascriptInterfaceName;
	private final Activity activity;
	/**
	 * Along with accessIdAndSignKeyInfo, passed unchanged to the config on each
	 * attachSignInfoToTraditionalUrl call.
	 */
	private final DosHttpRequest dosHttpRequest;
	private final AccessIdAndSignKeyInfo accessIdAndSignKeyInfo;
	
	public DiagnosticOnlineJavascriptInterface(String javascriptInterfaceName, Activity activity, DosHttpRequest dosHttpRequest, AccessIdAndSignKeyInfo accessIdAndSignKeyInfo){
		this.javascriptInterfaceName = javascriptInterfaceName;
		this.activity = activity;
		this.dosHttpRequest = dosHttpRequest;
		this.accessIdAndSignKeyInfo = accessIdAndSignKeyInfo;
	}
	
	public String getJavascriptInterfaceName() {
		return this.javascriptInterfaceName;
	}
	
	/**
	 * 以下的方法，必须带@JavascriptInterface注解
	 */
	@JavascriptInterface
	public String getWebViewContent(String webViewUrl, String metaContentType, String webViewContent){
		// The content comes back exactly as the page sent it; the method only adds a debug log
		// entry.
		String retval = webViewContent;
		
		// -1 marks a null content, so the log tells it apart from an empty page of length 0.
		int webViewContentLength = (null==webViewContent ? -1 : webViewContent.length());
		if(LOG.isDebugEnabled()){
			LOG.d("DiagnosticOnlineJavascriptInterface.getWebViewContent: url="+webViewUrl+" contentType="+metaContentType+" contentLength="+webViewContentLength+" content="+StrUtil.formatString(200, "......", webViewContent));
		}
		
		return retval;
	}
	
	@JavascriptInterface
	public void isOk(String msg){
		// Logged without an isDebugEnabled check, unlike the other methods, so the message string
		// is built on every call.
		LOG.d("DiagnosticOnlineJavascriptInterface.isOk(String msg) msg="+msg);
	}
	
	@JavascriptInterface
	public String attachSignInfoToTraditionalUrl(String baseUrl, String param1){
		//JavascriptInterface注释，不能少
		String retval = ApplicationInitUtil.getDiagnosticOnlineConfig().attachSignInfoToTraditionalUrl(baseUrl, param1, this.dosHttpRequest, this.accessIdAndSignKeyInfo);
		
		if(LOG.isDebugEnabled()){
			LOG.d("attachSignInfoToTraditionalUrl: parentUrl="+baseUrl+" url="+param1+" newUrl="+retval+" this.dosHttpRequest="+this.dosHttpRequest);
		}
		
		return retval;
	}
	
	
	/**
	 * 删除a链接的onclick属性中的Yuanzheng.onHrefClick代码，获得链接的原始url属性值
	 * set the onclick value in original HTML <a> tag. so, change the original href to new href. 
	 */
	public void removeYuanzhengOnHrefClick(WebView webView){
		// A null WebView is logged as an error and the call does nothing.
		if(null==webView){
			LOG.e("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webView="+webView);
			return;
		}
		
		String webViewUrl = webView.getUrl();
		
		if(LOG.isDebugEnabled()){
			LOG.d("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webViewUrl="+webViewUrl+" originalUrl="+webView.getOriginalUrl());
		}
		
		// The script is wrapped as a javascript: URL around an immediately invoked function, so
		// the same string can go to either evaluateJavascript or loadUrl.
		StringBuilder sbJavascriptCode = new StringBuilder(1000);
		sbJavascriptCode.append("javascript:(function(){").append("\r\n");
		sbJavascriptCode.append("  var hyperlinkElementArr = document.getElementsByTagName(\"a\");").append("\r\n");
		sbJavascriptCode.append("  var hyperlinkElementArrLength = (hyperlinkElementArr ? hyperlinkElementArr.length : -1);").append("\r\n");
		sbJavascriptCode.append("  for (var i = 0; i < hyperlinkElementArrLength; i++) {").append("\r\n");
		sbJavascriptCode.append("    var onclickNode = hyperlinkElementArr[i].getAttributeNode(\"onclick\");").append("\r\n");
		// A missing onclick becomes the string "null", whose indexOf search gives -1, so that link
		// is skipped.
		sbJavascriptCode.append("    var onclickNodeValue = (onclickNode ? onclickNode.nodeValue : \"null\");").append("\r\n");
		sbJavascriptCode.append("    var startIndex = onclickNodeValue.indexOf(\"Yuanzheng.onHrefClick('\");").append("\r\n");
		sbJavascriptCode.append("    if (startIndex <= -1) {").append("\r\n");
		sbJavascriptCode.append("      continue;").append("\r\n");
		sbJavascriptCode.append("    }").append("\r\n");
		// 23 is the length of the searched prefix, so startIndex lands on the URL. For onclick
		// "Yuanzheng.onHrefClick('/a/b')", startIndex becomes 23, endIndex points at "')", and
		// hrefValue is "/a/b".
		sbJavascriptCode.append("    startIndex = startIndex + 23;").append("\r\n");
		sbJavascriptCode.append("    var endIndex = onclickNodeValue.indexOf(\"')\", startIndex);").append("\r\n");
		sbJavascriptCode.append("    var hrefValue = onclickNodeValue.substring(startIndex, endIndex);").append("\r\n");
		// An empty function replaces the old handler, so a click follows the restored href
		// instead.
		sbJavascriptCode.append("    hyperlinkElementArr[i].onclick = new Function();").append("\r\n");
		sbJavascriptCode.append("    hyperlinkElementArr[i].href = hrefValue;").append("\r\n");
		sbJavascriptCode.append("  }").append("\r\n");
		sbJavascriptCode.append("})()" + "\r\n");
		String javascriptCode = sbJavascriptCode.toString();
		
		if(LOG.isDebugEnabled()){
			LOG.d("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webViewUrl="+webViewUrl+" javascriptCode="+javascriptCode);
		}
		
		// evaluateJavascript exists from KitKat on, and its result is discarded here. Older
		// releases run the same javascript: URL through loadUrl.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript(javascriptCode, null);
		}else{
			webView.loadUrl(javascriptCode);
		}
	}
	
	public void attachSignInfoToFormAction(WebView webView){
		if(null==webView){
			LOG.e("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webView="+webView);
			return;
		}
		
		String webViewUrl = webView.getUrl();
		
		if(LOG.isDebugEnabled()){
			LOG.d("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webViewUrl="+webViewUrl+" originalUrl="+webView.getOriginalUrl());
		}
		
		String host = UrlUtil.getHost(webViewUrl);
		// Only pages whose host the config reports as trusted get signed form actions. On any
		// other host nothing is injected.
		if(ApplicationInitUtil.getDiagnosticOnlineConfig().isDosTrustHost(host)){
			StringBuilder sbJavascriptCode = new StringBuilder(1000);
			sbJavascriptCode.append("javascript:(function(){").append("\r\n");
			
			//---判断diagnosticOnlineAndroid对象与attachSignInfoToTraditionalUrl函数都是存在的
			sbJavascriptCode.append("  if(typeof(diagnosticOnlineAndroid) == 'undefined'){").append("\r\n");
			sbJavascriptCode.append("      alert(\"HTML diagnosticOnlineAndroid object is not exists!!!\");").append("\r\n");
			sbJavascriptCode.append("      return;").append("\r\n");
			sbJavascriptCode.append("  } else if(typeof(diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl) == 'undefined'){").append("\r\n");
			sbJavascriptCode.append("      alert(\"HTML diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl function is not exists!!!\");").append("\r\n");
			sbJavascriptCode.append("      return;").append("\r\n");
			sbJavascriptCode.append("  }").append("\r\n");
			
			sbJavascriptCode.append("  var formElementArr = document.getElementsByTagName(\"form\");").append("\r\n");
			sbJavascriptCode.append("  var formElementArrLength = (formElementArr ? formElementArr.length : -1);").append("\r\n");
			sbJavascriptCode.append("  for (var i = 0; i < formElementArrLength; i++) {").append("\r\n");
			sbJavascriptCode.append("    var actionNode = formElementArr[i].getAttributeNode(\"action\");").append("\r\n");
			sbJavascriptCode.append("    var actionNodeValue = (actionNode ? actionNode.nodeValue : \"\");").append("\r\n");
			// Forms whose action is absent, empty, or the literal string "null" are left alone.
			sbJavascriptCode.append("    if (actionNodeValue==\"\" || typeof(actionNodeValue) == \"undefined\"  || actionNodeValue == \"null\") {").append("\r\n");
			sbJavascriptCode.append("      continue;").append("\r\n");
			sbJavascriptCode.append("    }").append("\r\n");
			// An action that already has a sign parameter, such as /submit?a=1&sign=x, is skipped,
			// so running the script again does not sign it twice.
			sbJavascriptCode.append("    var startIndex0 = actionNodeValue.indexOf(\"?sign=\");").append("\r\n");
			sbJavascriptCode.append("    var startIndex1 = actionNodeValue.indexOf(\"&sign=\");").append("\r\n");
			sbJavascriptCode.append("    if (startIndex0 >= 0 || startIndex1 >=0 ) {").append("\r\n");
			sbJavascriptCode.append("      continue;").append("\r\n");
			sbJavascriptCode.append("    }").append("\r\n");
			// Each remaining action is signed in Java with the current page URL as base, and the
			// form's action is replaced by the returned URL.
			sbJavascriptCode.append("    var newUrl = diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl(window.location.href, actionNodeValue);").append("\r\n");
			sbJavascriptCode.append("    formElementArr[i].action = newUrl;").append("\r\n");
			sbJavascriptCode.append("  }").append("\r\n");
			
			sbJavascriptCode.append("})()" + "\r\n");
			
			
			String javascriptCode = sbJavascriptCode.toString();
			if(LOG.isDebugEnabled()){
				LOG.d("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webViewUrl="+webViewUrl+" javascriptCode="+javascriptCode);
			}
			
			// Same dispatch as in removeYuanzhengOnHrefClick: evaluateJavascript on KitKat and
			// later, loadUrl before.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(javascriptCode, null);
			}else{
				webView.loadUrl(javascriptCode);
			}
		}
		
	}

}
