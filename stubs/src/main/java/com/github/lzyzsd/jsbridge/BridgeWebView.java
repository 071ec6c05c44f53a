// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): a WebView with a two-way bridge. Each
// page gets window.WebViewJavascriptBridge (callHandler(name, data, callback), registerHandler(name, fn));
// the page's calls reach the handlers registered here, and callHandler here calls the page's handlers;
// answers come back to the caller's callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},id=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "callHandler:function(n,d,cb){var c='';if(cb){c='js_'+(++id);callbacks[c]=cb;}"
            + "AndroidBridge.send(n,typeof d==='string'?d:JSON.stringify(d),c);},"
            + "_fromNative:function(m){if(m.responseId){var cb=callbacks[m.responseId];"
            + "if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];if(h){h(m.data,function(r){"
            + "if(m.callbackId)AndroidBridge.respond(m.callbackId,typeof r==='string'?r:JSON.stringify(r));});}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsReceiver(), "AndroidBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        try {
            JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", data);
            if (callBack != null) {
                String id = "java_" + (++nextId);
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
            evaluateJavascript("WebViewJavascriptBridge._fromNative(" + message + ");", null);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void respondToPage(String callbackId, String data) {
        try {
            JSONObject message = new JSONObject().put("responseId", callbackId).put("responseData", data);
            evaluateJavascript("WebViewJavascriptBridge._fromNative(" + message + ");", null);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Calls from the page's script (on the WebView's binder thread, passed to the main thread). */
    private class JsReceiver {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            main.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler != null) {
                    handler.handler(data, response -> {
                        if (callbackId != null && !callbackId.isEmpty()) {
                            respondToPage(callbackId, response);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            main.post(() -> {
                CallBackFunction callBack = callbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            });
        }
    }
}
