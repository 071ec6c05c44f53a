/*
 * Hosts a web page in the SDK's WebView in one of two modes chosen from the launching intent's
 * extras: a report view, or a check flow whose title and request shape depend on usage. onCreate
 * copies the extras into fields, and initViews configures the view and calls startLoadUrl, which
 * chooses a plain GET, a GET with a query string or a form POST from those fields. The page
 * clients post what-codes 0, 1 and 2 to mHandler, which shows, hides and fills the progress bar.
 * File inputs in the page go through showOptions to the camera or a picker, and onActivityResult
 * returns the chosen Uri through dealUploadCallback. The page ends the flow through the injected
 * JSService, while the back key and the title button ask for confirmation before finishing and
 * notifying HealthDiagnoseUtils's callback.
 */
package com.renvenix.x431pro.activity.healthDiagnose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.logic.RightTitleClickInterface;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evtavo.thinkbase.widget.BackHomeWindowManager;

import java.io.File;

public class HealthXWalkActivity extends BaseActivity {

    private Context mContext;
    /**
     * URL
     */
    private String url = "";

    private WebSettings webSettings;

    protected static final int REQ_CAMERA = 1001;
    protected static final int REQ_CHOOSE = 1002;

    private ProgressBar progressBar = null;

    protected int theme_type = 0;
    /**
     * Mode code from the extras. It defaults to "0" and stays "0" in report mode, so setResult and
     * showExitNoticeDialog test that value there.
     */
    private String usage = "0";
    private InfoWebViewClient webViewClient;
    public WebView webview;
    /**
     * Title shown for the check flow; report mode keeps this default.
     */
    private int titleResID = R.string.health_btn_diagnose;

    private String vin_code;
    private String diag_id;
    private String serial_no;
    private String token24;
    private String user_id;
    private String diag_date;

    private ImageView closeView;

    private MessageDialog mNoticeDialog;

    /**
     * Pending callback from the single-Uri chooser hook. openFileChooser sets it, and
     * dealUploadCallback clears it after one answer.
     */
    private ValueCallback<Uri> mUploadCallback;
    /**
     * Pending callback from onShowFileChooser. It receives a one-element array, or null when no
     * file was chosen.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target file of the current camera capture, read back when REQ_CAMERA returns.
     */
    private File mImageFile;
    private String mUploadCache = PathUtils.getPath(PathUtils.getLaunchPath(),
            "uploadCache");
    protected boolean isIgnorseSslError = false;

    private boolean isDemoReport = false;
    /**
     * Form body for postUrl. onCreate builds it for reports, and startLoadUrl builds it for usage
     * "2".
     */
    private String urlParameter;
    private boolean isReportShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.layout_denso_xwalk_activity);
        isIgnorseSslError = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }

        // With no extras every field keeps its default, so url stays empty and the default title
        // is used.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Report mode reads the report keys and prebuilds the POST body. A missing string
            // extra is concatenated as the text null; for example, an absent diag_date gives
            // diag_date=null.
            if (bundle.containsKey("isReportShow") && bundle.getBoolean("isReportShow")) {
                isReportShow = true;
                url = bundle.getString("web_denso_report_url");
                vin_code = bundle.getString("web_denso_report_vin");
                serial_no = bundle.getString("web_denso_report_sn");
                diag_id = bundle.getString("web_denso_report_diag_id");
                token24 = bundle.getString("token24");
                user_id = bundle.getString("user_id");
                diag_date = bundle.getString("diag_date");
                urlParameter = "vin_code=" + vin_code +
                        "&diag_id=" + diag_id +
                        "&diag_date=" + diag_date +
                        "&serial_no=" + serial_no +
                        "&user_id=" + user_id +
                        "&token=" + token24;
                // Without the isDemoReport key the report is posted rather than fetched by GET.
                if (bundle.containsKey("isDemoReport")) {
                    isDemoReport = bundle.getBoolean("isDemoReport");
                }
                NLog.i("haizhi", "进入WEB_REPORT_URL:" + url + " urlParameter:" + urlParameter);

            } else {
                // Check mode picks the title from the first usage test that matches, in the order
                // repair, check point, daily record, then the default. Each identity value is
                // copied only when its key is present, so an absent key leaves that field null.
                url = bundle.getString("web_denso_check_url");
                usage = bundle.getString("usage");
                if (HealthDiagnoseUtils.getInstance().isRepairCaseLogic(usage)) {
                    titleResID = R.string.health_btn_repair;
                } else if (HealthDiagnoseUtils.getInstance().isCheckPointLogic(usage)) {
                    titleResID = R.string.health_btn_quick_diagnose;
                } else if (HealthDiagnoseUtils.getInstance().isDailyRecordLogic(usage)) {
                    titleResID = R.string.health_btn_daily_record;
                } else {
                    titleResID = R.string.health_btn_diagnose;
                }

                if (bundle.containsKey("diag_id")) {
                    diag_id = bundle.getString("diag_id");
                }
                if (bundle.containsKey("token24")) {
                    token24 = bundle.getString("token24");
                }
                if (bundle.containsKey("vin_code")) {
                    vin_code = bundle.getString("vin_code");
                }
                if (bundle.containsKey("user_id")) {
                    user_id = bundle.getString("user_id");
                }
                if (bundle.containsKey("serial_no")) {
                    serial_no = bundle.getString("serial_no");
                }
                if (bundle.containsKey("diag_date")) {
                    diag_date = bundle.getString("diag_date");
                }
            }
            NLog.i("haizhi", "进入WEB_URL:" + url + " USAGE：" + usage +
                    " diag_id:" + diag_id + " vin_code:" + vin_code +
                    " user_id:" + user_id + " token:" + token24 + " diag_date:" + diag_date);
        }
        initViews();

        setTitle(titleResID);
        // The single right-hand title button leads to the same exit confirmation as the back key.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        setRightTitleClickInterface(new RightTitleClickInterface() {
            @Override
            public void rightTitleClick(int id, View v) {
                showExitNoticeDialog();
            }
        });

    }


    private void initViews() {

        // The clients are set before startLoadUrl runs, so events from the first page already
        // reach the progress bar.
        webViewClient = new InfoWebViewClient();
        webview = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        // A maximum of 100 matches the 0 to 100 range that onProgressChanged forwards through
        // mHandler.
        progressBar.setMax(100);
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(new MyWebChromeClient());

        webSettings = webview.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript must be on for the page to reach JSService.
        webSettings.setJavaScriptEnabled(true);        //支持JS
        webSettings.setBuiltInZoomControls(true);

        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true);    //设置可以访问文件
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);

        // 支持Flash插件
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 支持https HTTPS 和 HTTP两种路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setGeolocationEnabled(true);
        // 20971520 bytes is 20 × 1024 × 1024, so the cache is capped at 20 MiB.
        webSettings.setAppCacheMaxSize(20971520L);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE sends every load to the network instead of serving cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A fixed 100 percent keeps page text independent of the system font scale.
        webSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents follows the app's debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);


        // Download links are handed to an external browsing activity instead of being fetched in
        // this view.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                downloadByBrowser(url);
            }
        });
        // This overrides the earlier setUseWideViewPort(true). The final value is true only when
        // CommonTools.isHUAWEIC5() reports true.
        if (CommonTools.isHUAWEIC5()) {
            webSettings.setUseWideViewPort(true);
        } else {
            webSettings.setUseWideViewPort(false);
        }

        // The page calls JSService under the global name YuanZhengHealthDiagnose. It is registered
        // before startLoadUrl so the first page can use it.
        webview.addJavascriptInterface(new JSService(), "YuanZhengHealthDiagnose");
        startLoadUrl();

    }

    /**
     * Item 0 opens the camera and item 1 the file picker. Dismissing the dialog answers the
     * pending web callback with no file, so a cancel still completes the page's request.
     */
    private void showOptions() {
        String[] items = new String[]{
                getString(R.string.online_service_option_take_a_picture),
                getString(R.string.online_service_option_choose_file)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        chooseFile();
                        break;
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dealUploadCallback(null);
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the upload handler, so only REQ_CAMERA and REQ_CHOOSE have
        // any effect here.
        onResultForUpload(requestCode, resultCode, data);
    }

    /**
     * Camera results use the file chosen in openCamera, and picker results use the returned data
     * Uri. Any other request code returns without touching the pending callbacks. A result code
     * other than RESULT_OK sends null, which dealUploadCallback turns into an empty answer.
     */
    private void onResultForUpload(int requestCode, int resultCode, Intent data) {
        Uri result = null;
        try {
            switch (requestCode) {
                case REQ_CAMERA:
                    result = Uri.fromFile(mImageFile);
                    break;
                case REQ_CHOOSE:
                    if (data != null) {
                        result = data.getData();
                    }
                    break;
                default:
                    return;
            }
            dealUploadCallback(resultCode == Activity.RESULT_OK ? result : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is first replaced by the empty Uri. The single-Uri callback receives that value as is,
     * while the array callback receives null for the empty case and a one-element array otherwise.
     * The finally block clears both callbacks, so each request gets at most one answer even if
     * onReceiveValue throws.
     */
    private void dealUploadCallback(Uri result) {
        try {
            if (result == null) {
                result = Uri.parse("");
            }
            if (mUploadCallback != null) {
                mUploadCallback.onReceiveValue(result);
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(Uri.EMPTY.equals(result) ? null : new Uri[]{result});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mUploadCallback = null;
            mUploadCallbackAboveL = null;
        }
    }

    public void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is the cache path followed by the current time in milliseconds and
            // ".jpg". onResultForUpload later reads this same file back.
            mImageFile = new File(mUploadCache + System.currentTimeMillis() + ".jpg");
            Uri uri;
            // From Android N, apps targeting it may not pass file Uris to other apps, so the
            // capture target is a MediaStore content Uri registered for the file's path. Earlier
            // versions pass the file Uri directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mImageFile.getAbsolutePath());
                uri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                );
            } else {
                uri = Uri.fromFile(mImageFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            BackHomeWindowManager.getInstance(this).showCamera();
            startActivityForResult(intent, REQ_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Accepts any MIME type, limited to openable content, through a system chooser; the result
     * comes back as REQ_CHOOSE.
     */
    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, null), REQ_CHOOSE);
    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 开始加载URL数据
     */
    public void startLoadUrl() {
        // Report mode fetches demo reports by GET and posts urlParameter for real reports. Check
        // mode falls back to a plain GET of url when any of diag_id, token24 or vin_code is empty.
        NLog.i("haizhi", "--startLoadUrl--isReportShow:" + isReportShow);
        if (isReportShow) {
            NLog.i("haizhi", "--loadUrl url:" + url + " isDemoReport:" + isDemoReport);
            if (isDemoReport) {
                webview.loadUrl(url);
            } else {//进入WEB报告
                webview.postUrl(url, urlParameter.getBytes());
            }
        } else {//其他进入健康电子检点的组合
            if (TextUtils.isEmpty(diag_id) || TextUtils.isEmpty(token24) || TextUtils.isEmpty(vin_code)) {
                webview.loadUrl(url);
            } else {
                // Usage "2" sends the identity fields, including diag_date, as a form body rather
                // than in the URL.
                if ("2".equalsIgnoreCase(usage)) {//电子检点页面加载
                    urlParameter = "vin_code=" + vin_code +
                            "&serial_no=" + serial_no +
                            "&diag_id=" + diag_id +
                            "&diag_date=" + diag_date +
                            "&user_id=" + user_id +
                            "&token=" + token24;
                    NLog.i("haizhi", "--电子检点postUrl--urlParameter:" + urlParameter);
                    webview.postUrl(url, urlParameter.getBytes());
                } else {
                    // Usage "3" loads url unchanged. Every other usage appends the fields as a
                    // query string without diag_date; for example, u becomes
                    // u?vin_code=V&serial_no=S&diag_id=D&user_id=U&token=T.
                    if (!"3".equalsIgnoreCase(usage)) {
                        url += "?vin_code=" + vin_code +
                                "&serial_no=" + serial_no +
                                "&diag_id=" + diag_id +
                                "&user_id=" + user_id +
                                "&token=" + token24;
                    }
                    NLog.i("haizhi", "usage:" + usage + "------loadUrl------:" + url);
                    webview.loadUrl(url);
                }
            }
        }
    }

    /**
     * Page start and finish post what 0 and 1 to mHandler, which show and hide the progress bar.
     */
    class InfoWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mHandler.obtainMessage(0).sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mHandler.obtainMessage(1).sendToTarget();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigated link itself, so navigation
            // stays inside this activity.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            loadWebError();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            NLog.e("haizhi", "web:onReceivedSslError:");

            if (isIgnorseSslError) {
                sslErrorHandler.proceed();// 接受https所有网站的证书
            } else {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        }

    }

    public void loadWebError() {
    }


    public class JSService {

        @JavascriptInterface
        public void setResult(int CancelStatus) {
            NLog.i("haizhi", "------xwalk  setResult int------:" + CancelStatus);
            HealthXWalkActivity.this.finish();
            if(HealthDiagnoseUtils.getInstance().isHealthDiagLogic(usage)){
                HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().checkDensoLogin(CancelStatus == 0);
            }else {
                HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().dealDensoWebJSCommond(CancelStatus);
            }
        }

    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper and updates
     * the progress bar there. What 2 carries newProgress boxed as an Integer in obj, which the
     * cast in case 2 relies on.
     */
    public final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 1:

                    progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    progressBar.setProgress((Integer) msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Forwards each progress step so that mHandler can fill the bar.
            mHandler.obtainMessage(2, newProgress).sendToTarget();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            super.openFileChooser(uploadMsg, acceptType, capture);
            // Stores the single-Uri callback before showOptions, so the answer from the camera,
            // the picker or a cancel reaches it.
            mUploadCallback = uploadMsg;
            showOptions();
        }

        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means this class must answer filePathCallback, which
            // dealUploadCallback does on a result or a cancel.
            mUploadCallbackAboveL = filePathCallback;
            showOptions();
            return true;
        }

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


    }

    /**
     * Alpha is the confirming "yes" button and beta the "cancel" button of showNoticeDialog.
     */
    protected interface IDialogCallBack {
        void onAlphaClick();

        void onBetaClick();
    }

    public void showNoticeDialog(int msgStrId,
                                 final IDialogCallBack callBack) {
        // Any dialog already showing is dismissed and replaced, so only one notice exists at a
        // time.
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default), mContext.getString(msgStrId), true);
        mNoticeDialog.setAlphaOnClickListener(R.string.yes, false,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each button dismisses the dialog before calling back, and a null
                        // callBack only dismisses it.
                        mNoticeDialog.dismiss();
                        if (callBack != null) {
                            callBack.onAlphaClick();
                        }
                    }
                });
        mNoticeDialog.setBetaOnClickListener(R.string.cancel, false, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNoticeDialog.dismiss();
                if (callBack != null) {
                    callBack.onBetaClick();
                }
            }
        });
        mNoticeDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press is handled. A repeat that MyTools.isFastClick reports is
        // swallowed, web history is walked back while canGoBack is true, and then the exit dialog
        // is offered. The key is consumed in every one of these cases, so back alone never closes
        // the activity.
        boolean isKeyBack = keyCode == KeyEvent.KEYCODE_BACK;
        boolean isKeyDown = event.getAction() == KeyEvent.ACTION_DOWN;
        if (isKeyBack & isKeyDown) {
            if (MyTools.isFastClick(500L, 9025)) {
                return true;
            }
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                showExitNoticeDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming finishes the activity, and report mode does nothing more. Otherwise
     * health-diagnose usages report a failed login check, and other usages call
     * HealthDiagnoseUtils.feedBackReturnCmd. Cancelling leaves everything as it was.
     */
    private void showExitNoticeDialog(){
        showNoticeDialog(R.string.health_denso_check_exit, new IDialogCallBack() {

            @Override
            public void onAlphaClick() {
                HealthXWalkActivity.this.finish();
                if(!isReportShow){
                if(HealthDiagnoseUtils.getInstance().isHealthDiagLogic(usage)){
                    HealthDiagnoseUtils.getInstance().getiHealthDiagnoseCallBack().checkDensoLogin(false);
                }else {
                    HealthDiagnoseUtils.getInstance().feedBackReturnCmd();
                }
                }
            }

            @Override
            public void onBetaClick() {

            }
        });
    }
}
