/*
 * Shows a server-hosted upgrade notice page in a transparent, fixed-size dialog whose WebView
 * talks to the app through a JavaScript bridge named "android". The page URL is passed in, and its
 * serialNo query digits are kept for the payment screen and the remind-time preference. Page-load
 * callbacks go through a Handler that hides the spinner and records when the notice was last
 * shown. While the dialog exists, a broadcast receiver registered in onCreate and removed on
 * dismiss tells the page to drop upgraded items, or closes the dialog after a card payment.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UpgradeNoticeDialog extends Dialog {
    public static final String BROADCAST_ACTION_UPGRADE_SUCCESSFULLY = "BROADCAST_ACTION_UPGRADE_SUCCESSFULLY";
    public static final String BROADCAST_KEY_ID = "BROADCAST_KEY_ID";
    public static final String BROADCAST_KEY_NAME = "BROADCAST_KEY_NAME";
    private WebView webView = null;
    private InfoWebViewClient webViewClient;
    /**
     * Written by onPageStarted on the UI thread and read by token() from the bridge thread, hence
     * volatile.
     */
    private volatile String currentPageUrl = null;
    private Context mContext = null;
    private String serialNo = null;
    private ProgressBarCircularIndeterminate loading_progress = null;

    public UpgradeNoticeDialog(Context context, String URL) {
        super(context);

        setCanceledOnTouchOutside(false);
        mContext = context;
        // Field initializers, including strURL = null and mHandler, run before this constructor
        // body, so the URL assigned here survives and the Handler exists when initView wires the
        // clients.
        strURL = URL;
        serialNo = extractSN(URL);

        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on the first show, so the receiver lives from first show until dismiss;
        // the null check inside prevents double registration.
        startBroadcastReceiver();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopBroadcastReceiver();
            }
        });
    }

    /**
     * Takes the first "serialNo=<digits>" in the string and returns just the digits, so a query
     * containing serialNo=98765 yields "98765". With no match, group() throws
     * IllegalStateException and the result is "".
     */
    private String extractSN(String str) {
        String regex = "serialNo=\\d+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        matcher.find();
        try {
            String temp = matcher.group();
            Matcher matcher2 = Pattern.compile("\\d+").matcher(temp);
            matcher2.find();
            return matcher2.group();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void initView() {
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        super.setContentView(R.layout.show_upgrade_notice_view);
        getWindow().getDecorView().getBackground().setAlpha(0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog is 55% of the display width and 80% of that in height; a 1280-pixel-wide
        // display gives width 704 and height 563 after truncation.
        lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.55);
        lp.height = (int) (lp.width * 0.8);
        getWindow().setAttributes(lp);

        webView = (WebView) findViewById(R.id.WebViewUpgradeNotice);
        webView.setBackgroundColor(Color.TRANSPARENT);
        loading_progress = (ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress);

        webViewClient = new InfoWebViewClient();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().supportMultipleWindows();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress messages use code 2, which handleMessage does not act on.
                mHandler.obtainMessage(2, newProgress).sendToTarget();
            }
        });
        // Exposes JSInterface to page scripts as window.android, so the page can call showDetail,
        // close, giveMoney, updateSofts and token.
        webView.addJavascriptInterface(new JSInterface(), "android");
        if (strURL != null) {
            showHtml(strURL);
        }
    }

    private class JSInterface {

        @JavascriptInterface
        public void showDetail(final String url, final String postData) {
            UpgradeUtil.log("showDetail---" + url + "?" + postData);
            if (null == url || url.isEmpty()) {
                return;
            }

            Intent intent = new Intent(mContext, UpgradeDetailActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("URL", url);
            mBundle.putString("PostData", postData);
            intent.putExtras(mBundle);
            //清空Activity栈，再启动新的Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            dismiss();
        }

        @JavascriptInterface
        public void close() {
            dismiss();
        }

        @JavascriptInterface
        public void giveMoney() {
            // On the pad variant this dialog's Context must be a MainActivity, because it is cast
            // to one; the work hops to the UI thread since it shows dialogs and switches
            // activities.
            if (GDApplication.isPadVEN()) {
                ((MainActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // During an active or automatic diagnosis the user must confirm quitting
                        // it, and is then sent to DiagnoseActivity; otherwise the store is opened
                        // from CarIconActivity directly.
                        if (MainActivity.isDiagFlag() || DiagnoseUtils.getInstance().isAutoDiagType()) {
                            MessageDialog messageDialog = new MessageDialog(mContext, mContext.getString(R.string.common_title_tips), mContext.getString(R.string.is_quit_diag), false);
                            messageDialog.setButtonBackground(2);
                            messageDialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener()  {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                    Tools.closeAndShowActivity((MainActivity)mContext, DiagnoseActivity.class, null);
                                }
                            });
                            messageDialog.show();
                        } else {
                            dismiss();
                            Tools.destroyAndShowActivity((MainActivity)mContext, CarIconActivity.class, new Intent().putExtra("open_store", "open_store"));
                        }
                    }
                });

                return;
            }

            // On other devices the payment screen is opened with the serial number extracted from
            // the notice URL, and this dialog stays open.
            Intent intent = new Intent(mContext, PayTypeActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("serialNo", serialNo);
            intent.putExtras(mBundle);
            // 清空Activity栈，再启动新的Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);

        }

        @JavascriptInterface
        public void updateSofts() {
            dismiss();
            Intent intent = new Intent("show_update");
            mContext.sendBroadcast(intent);
        }

        @JavascriptInterface
        public String token() {
            if (!isNoticePage()) {
                return "";
            }
            return PreferencesManager.getInstance(mContext).get("token");
        }

    }

    /**
     * Compares host and scheme case-insensitively between the page being loaded and the starting
     * URL; path and port are ignored, and false is returned before any page has started.
     */
    private boolean isNoticePage() {
        String page = currentPageUrl;
        if (page == null || strURL == null) {
            return false;
        }
        Uri pageUri = Uri.parse(page);
        Uri homeUri = Uri.parse(strURL);
        return pageUri.getHost() != null && pageUri.getHost().equalsIgnoreCase(homeUri.getHost())
                && pageUri.getScheme() != null && pageUri.getScheme().equalsIgnoreCase(homeUri.getScheme());
    }

    class InfoWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
            mHandler.obtainMessage(0).sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Created on the thread that builds the dialog, so the page callbacks touch views on that
     * thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A finished page load hides the spinner and stores the current time under
                // "upgrade_remind_time" plus the serial, for example "upgrade_remind_time98765".
                case 1:
                    loading_progress.setVisibility(View.GONE);
                    PreferencesManager.getInstance(mContext).put("upgrade_remind_time" + serialNo, System.currentTimeMillis());
                    break;
                default:
                    break;
            }
        }
    };

    private String strURL = null;

    /**
     * 重新webView来展现公告内容
     */
    public void showHtml(String url) {
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * webView来响应返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only with no history left does the dialog's
        // default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {//如果有历史记录
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private BroadcastReceiver mReceiver;

    private void startBroadcastReceiver() {
        if (null == mReceiver) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    UpgradeUtil.log("UpgradeNoticeDialog---onReceive---" + intent.getAction());

                    String action = intent.getAction();
                    // Only the two actions added to the filter below reach this switch.
                    switch (action) {
                        case BROADCAST_ACTION_UPGRADE_SUCCESSFULLY:
                            String id = intent.getStringExtra(BROADCAST_KEY_ID);
                            String name = intent.getStringExtra(BROADCAST_KEY_NAME);
                            removeWebItem(id, name);
                            break;
                        case "BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY":
                            dismiss();
                            break;
                        default:
                            break;
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(BROADCAST_ACTION_UPGRADE_SUCCESSFULLY);
            filter.addAction("BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY");
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    private void stopBroadcastReceiver() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Tells the page to remove an upgraded item by running removeItemForAndroid with a JSON object
     * holding id and name; nothing happens unless the dialog is showing.
     */
    private void removeWebItem(String id, String name) {
        if (!isShowing()) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("name", name);

            final String urlJs = "javascript:removeItemForAndroid(" + object.toString() + ")";
            UpgradeUtil.log(urlJs);
            // The javascript: URL is posted to the WebView's queue so it is loaded on the thread
            // that owns the view.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(urlJs);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
