/*
 * Hosts an X5 WebView in a fragment and loads a URL into it. The URL comes from the arguments, or
 * from a later IRepairActivity callback, and is sent as a POST when argument bytes are present.
 * Page start, finish and progress events are posted to mHandler, which updates the loading views
 * on the main thread and calls the onPageFinished and onProgress100 hooks that subclasses can
 * override. Page file inputs go through showOptions, which starts a camera or chooser activity;
 * the host activity routes the result back to dealUploadCallback, which answers the stored
 * callback and clears it. On report pages the fragment also wires share and PDF-save buttons and a
 * receiver for the PDF result, and callJsMethod and the exit bridge carry calls between native
 * code and the page.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.im.OnlineServiceActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;
import com.renvenix.x431pro.activity.share.QRCodeShareUtils;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.PdfSaveUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evnodex.TCPrinter.ui.PrintPreviewActivity;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.widget.BackHomeWindowManager;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements the result and key-down listener interfaces so the host activity can forward activity
 * results and back-key presses here. The fragment registers itself with the host in
 * onActivityCreated.
 */
public class NormalX5WebFragment extends BaseFragment implements
        OnActivityResultListenter, FragmentKeyDownListener.OnFragmentKeyDownListener {

    /**
     * Request codes passed to startActivityForResult by openCamera and chooseFile.
     * onResultForUpload switches on them to decide how to read the returned Intent.
     */
    protected static final int REQ_CAMERA = 1001;
    protected static final int REQ_CHOOSE = 1002;
    /**
     * Argument keys written by getArgs and read by getUrl, getPostData and initWebView.
     */
    public static final String BUNDLE_KEY_URL = "bundle_key_url";
    public static final String BUNDLE_KEY_POSTDATA = "bundle_key_postData";
    public static final String BUNDLE_KEY_ALLOW_ACCESS = "BUNDLE_KEY_ALLOW_ACCESS";
    /**
     * Read once when the class loads, so a later change to the debug flag does not turn log() on
     * or off.
     */
    private static boolean OPEN_LOG = GDApplication.getDebug();
    /**
     * Looked up through the activity's view tree, not mContentView, so R.id.webview must be
     * reachable from the activity window.
     */
    public WebView webview;
    private TextView textview;
    private View ll_progress;
    private TextView tv_progress;

    /**
     * mUploadCallback serves the older openFileChooser path and mUploadCallbackAboveL serves
     * onShowFileChooser. dealUploadCallback answers and then nulls both, so each stored callback
     * gets at most one answer.
     */
    private ValueCallback<Uri> mUploadCallback;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Cached URL for the page. An empty value makes getUrl fall back to the BUNDLE_KEY_URL
     * argument; the IRepairActivity callback overwrites it.
     */
    private String load_url;
    private View videoView;
    private Window mWindow;
    /**
     * Soft-input mode saved in onResume and restored in onPause, so the resize mode set here does
     * not leak to other screens.
     */
    private int mLastSoftInputMode;
    /**
     * Set by the EventBus event in receiveEvent and consumed once by the next onResume.
     */
    private boolean mNeedReload;
    private InfoWebViewClient webViewClient;
    private FrameLayout fullScreenView;

    private FloatingActionButton mFab;

    private void log(String str) {
        if (OPEN_LOG){
            Log.e("lx","NormalWebFragment---" + str);
        }
    }

    /**
     * Shorthand for a GET load: postData null and allowAccess false, so the WebView uses loadUrl
     * and file-URL access stays off.
     */
    public static Bundle getArgs(String out_url) {
        return getArgs(out_url, null);
    }

    /**
     * Same as the three-argument form with allowAccess false.
     */
    public static Bundle getArgs(String out_url, byte[] postData) {
        return getArgs(out_url, postData, false);
    }

    /**
     * Builds the argument bundle read later by getUrl, getPostData and initWebView. For example,
     * getArgs(url, bytes, true) gives a POST load with file-URL access enabled.
     */
    public static Bundle getArgs(String out_url, byte[] postData, boolean allowAccess) {
        Bundle bundle = new Bundle();
        bundle.putString(NormalX5WebFragment.BUNDLE_KEY_URL, out_url);
        bundle.putByteArray(BUNDLE_KEY_POSTDATA, postData);
        bundle.putBoolean(BUNDLE_KEY_ALLOW_ACCESS, allowAccess);
        return bundle;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal_web_x5, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registers with EventBus here; onDestroyView unregisters, so receiveEvent is live only
        // while the view exists.
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        // If the host does not implement InfaceFragmentParent, the ClassCastException is caught
        // and printed, and results then reach this fragment only through onActivityResult.
        try {
            InfaceFragmentParent listenter = (InfaceFragmentParent) getActivity();
            listenter.setOnFragmentResultListenter(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Same tolerance for hosts without FragmentKeyDownListener: back presses are then never
        // routed to onKeyDown.
        try {
            ((FragmentKeyDownListener) getActivity())
                    .setOnFragmentKeyDownListener(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Cleared before initViews so the first reloadUrl reads the URL from the arguments, not
        // from a leftover value.
        load_url="";
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses mainActivity's window when it is set, and otherwise the fragment's own activity
        // window.
        mWindow = mainActivity == null ? getActivity().getWindow() : mainActivity.getWindow();
        // Saves the current mode so onPause can put it back. ADJUST_RESIZE lets the window shrink
        // for the keyboard, so page inputs stay visible.
        mLastSoftInputMode = mWindow.getAttributes().softInputMode;
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Reloads at most once per event, because the flag is reset right after.
        if (mNeedReload) {
            reloadUrl();
            mNeedReload = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mWindow is set in onResume, which always runs before onPause, so it is non-null here.
        mWindow.setSoftInputMode(mLastSoftInputMode);
    }

    /**
     * Picks the title menu by the first case that matches, in this order: OnlineServiceActivity,
     * study-diagnosis mode, a MainActivity parent, NormalWebActivity (report page or not), or
     * otherwise an exit button only. It then looks up the views, configures the WebView and starts
     * the first load.
     */
    private void initViews() {

        if (getActivity() instanceof OnlineServiceActivity) {
            resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        } else if (DiagnoseConstants.isStudyDiag) {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag_gray});
        } else if (getActivity().getParent() instanceof MainActivity) {
            resetTitleRightMenu( R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
        } else if (getActivity() instanceof NormalWebActivity) {
            NormalWebActivity normalWebActivity = (NormalWebActivity) getActivity();
            if (normalWebActivity.isInReportPage()) {
                if (DiagnoseConstants.DISABLE_PRINT) {
                    resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_share,
                            R.drawable.select_right_top_btn_exit_diag);
                } else {
                    resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_share,
                            R.drawable.select_right_top_btn_exit_diag);
                }
                // Runs only for a report with a real id (-1 means none) on a non-CN build. It
                // hides the title item at index 1, adds bottom share and save buttons, and enables
                // share only when PdfSaveUtils.getPath returns a non-empty saved path.
                if (((NormalWebActivity) getActivity()).getReportId() != -1 && !AppUtils.isCN()) {
                    resetRightTitleMenuVisible(false, 1);
                    initBottomView(new String[0], R.string.btn_share, R.string.print_save_txt);
                    fileName = PdfSaveUtils.getPath(((NormalWebActivity) getActivity()).getReportId());
                    resetBottomRightEnable(0, !StringUtils.isEmpty(fileName));
                    // Needed so mReceiver learns whether the PDF started from the save button was
                    // created.
                    registerBroadcastReceiver();
                }
            } else {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
            }
        } else {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        }

        // The full-screen container and the WebView come from the activity's views, while the text
        // and progress views come from the fragment's own layout.
        fullScreenView = (FrameLayout) getActivity().findViewById(R.id.full_video);
        // Must exist before initWebView, which installs it on the WebView.
        webViewClient = new InfoWebViewClient();
        webview = (WebView) getActivity().findViewById(R.id.webview);
        textview = (TextView) mContentView.findViewById(R.id.textview);
        tv_progress= (TextView) mContentView.findViewById(R.id.tv_progress);
        tv_progress.setText(R.string.loading);
        ll_progress= mContentView.findViewById(R.id.ll_progress);
        mFab = (FloatingActionButton) mContentView.findViewById(R.id.fab);
        initWebView(webview);
        reloadUrl();
        // For IRepairActivity hosts, a URL pushed through the callback replaces load_url, so
        // getUrl returns it instead of the argument, and the page reloads.
        if (getActivity() != null && getActivity() instanceof IRepairActivity) {

            ((IRepairActivity) getActivity()).setiBaseWebCallBack(new BaseWebActivity.IBaseWebCallBack() {

                @Override
                public void loadUrl(String url) {
                    load_url = url;
                    reloadUrl();
                }
            });
        }
    }

    public FloatingActionButton getFab() {
        return mFab;
    }

    /**
     * Path of the saved report PDF. It is set from PdfSaveUtils.getPath in initViews and by
     * createPdf in rightBottomClickEvent, and it is read by the share button and mReceiver.
     */
    String fileName;
    /**
     * 使用系统自带下载器下载文件
     */
    private void downloadBySystem(String url, String contentDisposition, String mimeType) {
        // This local shadows the field. The name is guessed from the URL, the Content-Disposition
        // header and the MIME type.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        //指定下载地址
        File file = new File(mWebCache, fileName);
        log("filePath=" + file.getAbsolutePath());
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        //设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置通知栏的标题
        request.setTitle(file.getAbsolutePath());
        //允许在计费流量下下载
        request.setAllowedOverMetered(true);
        //允许该记录在下载管理界面可见
        request.setVisibleInDownloadsUi(true);
        //允许漫游时下载
        request.setAllowedOverRoaming(true);
        //允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //设置下载文件保存的路径和文件名
        request.setDestinationUri(Uri.fromFile(file));
        // enqueue returns an id that is only logged; no completion is tracked here, and the system
        // notification reports the result.
        final DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        //添加一个下载任务
        long downloadId = downloadManager.enqueue(request);
        log("downloadId=" + downloadId);
    }



    /**
     * Accepts either the WebView itself or a container, in which case it looks up R.id.webView. It
     * installs the client, the download handler, the settings, the JavaScript bridge and the
     * chrome client.
     */
    protected void initWebView(View root) {

        WebView webView;
        if (root instanceof WebView){
            webView = (WebView) root;
        }else {
            webView = (WebView) root.findViewById(R.id.webView);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are accepted so pages that rely on cookies from other domains
            // keep their sessions.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(webViewClient);
        // Every download the page triggers goes to the system DownloadManager, and a toast tells
        // the user.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
                log("onDownloadStart---url=" + url + ", contentDisposition=" + contentDisposition + ", mimetype=" + mimetype + ", contentLength=" + contentLength + ", userAgent=" + userAgent);
                downloadBySystem(url, contentDisposition, mimetype);
                Toast.makeText(getActivity(), getString(R.string.dowmload_by_system_tip), Toast.LENGTH_LONG).show();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        // A wide viewport with overview mode lays the page out at its viewport width and then
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled( true );
        settings.setAllowFileAccess(true);
        settings. setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setGeolocationEnabled(true);

        // 1024 * 1024 * 20 = 20,971,520 bytes, a 20 MB app cache.
        settings.setAppCacheMaxSize( 1024 * 1024 *20);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // With multiple windows on, a page calling window.close reaches
        // MyWebChromeClient.onCloseWindow, which closes this screen.
        settings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: compatibility mode, mixed images and media load, mixed scripts do not
            settings.setMixedContentMode(2);
        }
        // Fixed at 100% so the system font-size setting does not scale page text.
        webView.getSettings().setTextZoom(100);

        Bundle args = getArguments();
        // Universal and file-to-file access from file URLs is enabled only when the caller passed
        // allowAccess true to getArgs.
        if (args != null && args.getBoolean(BUNDLE_KEY_ALLOW_ACCESS)) {
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setAllowFileAccessFromFileURLs(true);
        }

        // Exposes this fragment to page scripts as the object Yuanzheng. Only methods marked
        // @JavascriptInterface, here exit, are callable from the page.
        webView.addJavascriptInterface(this,"Yuanzheng");
        // Full-screen video is moved into fullScreenView and brought to the front;
        // onHideCustomView undoes this. The guard returns early when no custom view is shown.
        webView.setWebChromeClient(new MyWebChromeClient(){
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                videoView=view;
                fullScreenView.setVisibility(View.VISIBLE);
                fullScreenView.addView(videoView);
                fullScreenView.bringToFront();
            }

            @Override
            public void onHideCustomView() {
                if (videoView==null) return;
                fullScreenView.removeAllViews();
                fullScreenView.setVisibility(View.GONE);
                videoView=null;
            }
        });

    }

    /**
     * Clears history one second after this call, after the load below has been issued, so
     * onKeyDown's canGoBack sees no pages from before the reload.
     */
    private void reloadUrl() {
        webview.postDelayed(() -> {
            webview.clearHistory();
        },1000L);
        // Undoes setText: shows the WebView again and hides the error text.
        webview.setVisibility(View.VISIBLE);
        textview.setVisibility(View.GONE);
        // Sends a POST with the argument bytes when present and a plain GET otherwise.
        byte[] postData = getPostData();
        if(postData == null){
            webview.loadUrl(getUrl());
        } else {
            webview.postUrl(getUrl(), postData);
        }
    }

    /**
     * Returns load_url when it is non-empty; otherwise it reads the argument and caches it. With
     * no arguments it returns null, and because null counts as empty, the next call reads the
     * arguments again.
     */
    protected String getUrl() {
        if (!TextUtils.isEmpty(load_url)) {
            return load_url;
        }
        String url = null;
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(BUNDLE_KEY_URL);
        }
        load_url = url;
        NLog.e("NormalWebFragment", "url:" + url);
        return url;
    }

    /**
     * Read from the arguments on every call, so a URL set through the IRepairActivity callback is
     * still posted with the original argument bytes when they exist.
     */
    protected byte[] getPostData() {
        byte[] postData = null;
        Bundle args = getArguments();
        if (args != null) {
            postData = args.getByteArray(BUNDLE_KEY_POSTDATA);
        }
        return postData;
    }

    /**
     * Item 0 opens the camera and item 1 opens the file chooser; the answer comes later through
     * onResultForUpload. Cancelling the dialog answers the page's chooser with null right away, so
     * the pending callback is not left waiting.
     */
    private void showOptions() {
        final String[] options = new String[]{
                getString(R.string.online_service_option_take_a_picture),
                getString(R.string.online_service_option_choose_file)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, new DialogInterface.OnClickListener() {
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
    /**
     * Computed when the fragment is created. It is the target directory in downloadBySystem and
     * the path prefix for camera images in openCamera.
     */
    private String mWebCache=PathUtils.getPath(PathUtils.getLaunchPath(), "webCache");
    private File mImageFile;
    /**
     * PadXPro devices use the UVC camera helper with REQ_CAMERA. Others use ACTION_IMAGE_CAPTURE
     * with an output Uri. Any exception is printed only, and the stored upload callback is then
     * left unanswered.
     */
    public void openCamera() {
        try {
            if (GDApplication.isPadXPro()){
                MyTools.openUvcCamera(getActivity(), REQ_CAMERA);
            }else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Named from mWebCache, the current millisecond count and ".jpg". It is kept in a
                // field so onResultForUpload can turn it into the result Uri.
                mImageFile = new File(mWebCache + System.currentTimeMillis() + ".jpg");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues cv = new ContentValues(1);
                    cv.put(MediaStore.Images.ImageColumns.DATA, mImageFile.getAbsolutePath());
                    uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                } else {
                    uri = Uri.fromFile(mImageFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                BackHomeWindowManager.getInstance(getActivity()).showCamera();
                // Started on the activity, so the result lands in the activity and reaches this
                // fragment only when the host forwards it.
                getActivity().startActivityForResult(intent, REQ_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts any MIME type and only openable content, and wraps the request in a system chooser.
     */
    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        getActivity().startActivityForResult(Intent.createChooser(intent, null), REQ_CHOOSE);
    }

    /**
     * Both result entry points do the same work, so the upload is answered whichever route the
     * host uses.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onResultForUpload(requestCode, resultCode, data);
        onResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        onResultForUpload(requestCode, resultCode, data);
        onResult(requestCode, resultCode, data);
    }

    /**
     * REQ_CHOOSE returns the picked Uri only on RESULT_OK, otherwise null. For REQ_CAMERA on
     * PadXPro, type "0" returns the file at resultPath, and the trailing dealUploadCallback(null)
     * then finds the callbacks already cleared. Other types, or a missing extras bundle, end with
     * that null answer. Unknown request codes are ignored.
     */
    private void onResultForUpload(int requestCode, int resultCode, Intent data) {
        try {
            Uri result = null;
            switch (requestCode) {
                case REQ_CHOOSE: {
                    if (data != null) {
                        result = data.getData();
                    }
                    dealUploadCallback(resultCode == Activity.RESULT_OK ? result : null);
                    break;
                }
                case REQ_CAMERA: {
                    if (GDApplication.isPadXPro()){
                        if (data != null && data.getExtras() != null){
                            Bundle bundle = data.getExtras();
                            String resultType = bundle.getString("resulType");
                            String resultPath = bundle.getString("resultPath");
                            if ("0".equals(resultType)){
                                result = Uri.fromFile(new File(resultPath));
                                dealUploadCallback(resultCode == Activity.RESULT_OK ? result : null);
                            }else if ("1".equals(resultType)){
                                NToast.shortToast(mContext, "很抱歉，暂时不支持视频，请重新拍照");
                            }
                        }
                        dealUploadCallback(null);
                    }else{
                        // If mImageFile is null because no camera was started by this instance,
                        // Uri.fromFile throws and the catch below swallows it, leaving the
                        // callback unanswered.
                        result = Uri.fromFile(mImageFile);
                        dealUploadCallback(resultCode == Activity.RESULT_OK ? result : null);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The array callback gets null or a one-element array. The single-Uri callback gets
     * Uri.parse("") in place of null. The finally block clears both fields even if a callback
     * throws.
     */
    private void dealUploadCallback(Uri result) {
        try {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            }
            if (result == null) {
                result = Uri.parse("");
            }
            if (mUploadCallback != null)
                mUploadCallback.onReceiveValue(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mUploadCallback = null;
            mUploadCallbackAboveL = null;
        }

    }

    /**
     * Acts only while attached. It shows the web-failure text when a network is connected and the
     * no-network text otherwise; tapping the text retries through reloadUrl.
     */
    protected void onWebFailed() {
        log("onWebFailed");
        if (isAdded()) {
            setText(getString(CommonUtils.isNetworkConnected(GDApplication.getContext()) ? R.string.web_fail : R.string.common_network_unavailable),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadUrl();
                        }
                    });
        }
    }

    // 显示文本
    public void setText(String text, View.OnClickListener onClickListener) {
        // Replaces the WebView with the message; reloadUrl reverses the swap.
        textview.setText(text);
        textview.setOnClickListener(onClickListener);
        webview.setVisibility(View.GONE);
        textview.setVisibility(View.VISIBLE);
    }

    /**
     * URLs ending in ".pdf" (case-sensitive) open in P_DFScanActivity. "tel:" links show a dialog
     * with the number, for example "tel:123" shows the contact label followed by 123. Anything
     * else returns superBool, the default client's decision.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url,
                                            boolean superBool) {
        if (url.endsWith(".pdf")) {
            Intent intent = new Intent(mContext, P_DFScanActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
            return true;
        }
        if (url.startsWith("tel:")) {
            MessageDialog messageDialog = new MessageDialog(mContext);
            messageDialog.show(getString(R.string.common_title_tips), getString(R.string.repair_contact_phone) + url.replace("tel:", ""));
            return true;
        }
        return superBool;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Moves back in WebView history and consumes the key while there is history; otherwise it
        // returns false so the host handles the back press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void resetTitleRightMenu(int... resID) {
        // Does nothing when the host is not a BaseActivity. On matco builds, a menu holding only
        // the home button is dropped.
        if (!isBaseActivity()) {
            return;
        }
        if (GDApplication.is_matco() && resID != null && resID.length == 1 && resID[0] == R.drawable.select_right_top_btn_home) {
            return;
        }

        ((BaseActivity) getActivity()).resetTitleRightMenu(resID);
        // Only a non-empty menu marks the right-top button as set and installs the click handler.
        if (resID != null && resID.length > 0) {
            bsetRightTopBtn = true;
            ((BaseActivity) getActivity())
                    .setRightTitleClickInterface(rightTitleClickInterface);
        }
    }

    @Override
    public void onPrintClick() {
        // Assumes a NormalWebActivity host and passes its report id to the print preview.
        Intent intent = new Intent(mContext, PrintPreviewActivity.class);
        intent.putExtra("id", ((NormalWebActivity) getActivity()).getReportId());
        mContext.startActivity(intent);
    }

    @Override
    public void exitDiag() {
        exit();
    }

    @Override
    public void topRightShare() {
        // Shares through a QR code only when getUrl gives a non-empty URL.
        if (!StringUtils.isEmpty(getUrl())) {
            QRCodeShareUtils.getInstance().share(getUrl(), getActivity());
        }
    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View v) {
        super.rightBottomClickEvent(clickIndex, v);
        // Index 0 shares the saved PDF at fileName. Index 1 starts PDF creation and stores the
        // returned path; whether it succeeded arrives later through mReceiver.
        switch (clickIndex) {
            case 0:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", fileName);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
                break;
            case 1:
                fileName = new PdfSaveUtils().createPdf(getActivity(), ((NormalWebActivity) getActivity()).getReportId());
                break;
        }
    }

    /**
     * Registered only for report pages in initViews; onDestroyView unregisters it and swallows the
     * exception thrown when it was never registered.
     */
    private void registerBroadcastReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.report.action_result");
        mContext.registerReceiver(mReceiver, filter);

    }

    /**
     * Acts only on the report-result action with type txt, pdf or data_stream. On success it
     * records fileName in the PDF history, enables both bottom buttons, relabels the save button
     * to open the file and shows a toast. On failure it disables share and shows an error toast.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null)
                return;

            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {

                String type = intent.getStringExtra("reprot_type");
                if ("txt".equals(type)
                        || "pdf".equals(type)
                        || "data_stream".equals(type)) {
                    LoadDialog.dismiss(mContext);
                    if (intent.getBooleanExtra("save_result", false)) {
                        // 创建成功
                        ThinkFileManager.getInstance().addPdfHistory(System.currentTimeMillis(), fileName, ((NormalWebActivity) getActivity()).getReportId());
                        resetBottomRightEnable(0, true);
                        resetBottomRightEnable(1, true);
                        resetBottomRightViewText(1, R.string.immediately_open);
                        NToast.shortToast(mContext, R.string.diagnose_report_saved_success);
                    } else {
                        resetBottomRightEnable(0, false);
                        NToast.shortToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                    }
                }
            }
        }
    };

    /**
     * Page scripts call this as Yuanzheng.exit() off the UI thread, so the work is moved onto it.
     * A BaseActivity2 host handles the exit through exitWhetherDialog; any other activity is
     * finished. exitDiag also routes here.
     */
    @JavascriptInterface
    public void exit(){
        final Activity activity = getActivity();
        if (activity == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof BaseActivity2){
                    ((BaseActivity2)activity).exitWhetherDialog();
                }else{
                    activity.finish();
                }
            }
        });
    }

    /**
     * The short overloads pass null for whichever of param and callback they omit.
     */
    public void callJsMethod(String methodName){
        callJsMethod(methodName,null,null);
    }

    public void callJsMethod(String methodName,ValueCallback<String> result){
        callJsMethod(methodName,null,result);
    }

    public void callJsMethod(String methodName,String param){
        callJsMethod(methodName,param,null);
    }

    public void callJsMethod(final String methodName,final String param,final ValueCallback<String> callBack){
        if (webview != null && !TextUtils.isEmpty(methodName)) {
            // escape the parameter so it stays inside the single-quoted JS string literal
            final String escapedParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // For example, methodName "setName" with param "it's" becomes
            // javascript:setName('it\'s'), and a null param gives javascript:setName().
            final String urlJs = "javascript:" + methodName + "(" + (escapedParam == null ? "" : "'" + escapedParam + "'") + ")";
            // Posted to the WebView's thread so callers on any thread can use it.
            webview.post(new Runnable() {
                @Override
                public void run() {
                    // KitKat and later evaluate the script and return its result. Older versions
                    // can only load the javascript: URL, so the callback receives null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        webview.evaluateJavascript(urlJs, new ValueCallback() {
                            @Override
                            public void onReceiveValue(final Object value) {
                                // The raw Object callback forwards to the typed overload; the
                                // result is delivered to the caller through another post on the
                                // WebView.
                                onReceiveValue((String) value);
                            }

                            public void onReceiveValue(final String value) {
                                if(callBack != null){
                                    webview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.onReceiveValue(value);
                                        }
                                    });
                                }
                            }
                        });
                    }
                    else
                    {
                        webview.loadUrl(urlJs);
                        if(callBack != null){
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onReceiveValue(null);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending loading and progress messages so mHandler does not touch views after they
        // are destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mReceiver != null){
            try {
                // unregisterReceiver throws when the receiver was never registered, as on
                // non-report pages, so the exception is swallowed.
                getActivity().unregisterReceiver(mReceiver);
            }catch (Exception e){}
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(boolean isNeedReload){
        mNeedReload = isNeedReload;
    }

    /**
     * Empty hook called after every upload result, for subclasses that start their own activities.
     */
    protected void onResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Sends URL overrides to the fragment, reports page start and finish to mHandler, and narrows
     * load errors down to the ones that replace the page with error text.
     */
    class InfoWebViewClient extends WebViewClient {
        private String[] IMG_URL_SUFFIXS = new String[]{".jpg", ".jpeg", ".png", ".svg", ".gif", ".bmp", ".ico"};

        InfoWebViewClient() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            log("shouldOverrideUrlLoading---" + url);
            // The default decision is computed first and handed to the fragment as the fallback
            // result.
            return NormalX5WebFragment.this.shouldOverrideUrlLoading(view, url, super.shouldOverrideUrlLoading(view, url));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            log("onPageStarted");
            // Goes through mHandler so the view changes run in handleMessage on the main thread.
            mHandler.obtainMessage(onPageStarted).sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            log("onPageFinished");
            mHandler.obtainMessage(onPageFinished).sendToTarget();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            log("onReceivedError---errorCode1=" + error.getErrorCode() + ", description=" + error.getDescription() + ", failingUrl=" + request.getUrl());
            onReceivedError(error.getErrorCode(), request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            log("onReceivedError---errorCode=2" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl);
            onReceivedError(errorCode, failingUrl);
        }

        /**
         * Both platform error callbacks funnel into this overload. Failures for image URLs are
         * ignored, so a missing picture does not hide the whole page.
         */
        public void onReceivedError(int errorCode, String failingUrl) {
            log("onReceivedError---errorCode3=" + errorCode);
            // -2: host lookup failed, -8: timeout
            if ((errorCode == -2 || errorCode == -8) && !isImgUrl(failingUrl))
                onWebFailed();
        }

        /**
         * Case-insensitive suffix match: "a/photo.PNG" is an image, but "photo.png?x=1" is not,
         * because the query string follows the suffix.
         */
        private boolean isImgUrl(String url) {
            for (String suffix : IMG_URL_SUFFIXS) {
                if (url.toLowerCase().endsWith(suffix)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
            log("onLoadResource---" + s);
        }
    }

    /**
     * Message what codes handled by mHandler: 0 for progress, 1 for page start, 2 for page finish.
     */
    private final int onProgressChanged = 0;
    private final int onPageStarted = 1;
    private final int onPageFinished = 2;
    /**
     * Ignores messages once the fragment is detached. A progress message shows tv_progress at 10%
     * or below and sets text such as the loading tip followed by "45%". At 100 it calls
     * onProgress100. Page start shows ll_progress; page finish hides it and calls onPageFinished.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(!isAdded())return;
            switch (msg.what) {
                case onProgressChanged:
                    int progress = (Integer) msg.obj;
                    if (progress<=10) tv_progress.setVisibility(View.VISIBLE);
                    tv_progress.setText(getString(R.string.common_loading_tips)+progress+"%");

                    log("setProgress=" + progress);
                    if (progress == 100) {
                        onProgress100();
                    }
                    break;
                case onPageStarted:
                    ll_progress.setVisibility(View.VISIBLE);
                    break;
                case onPageFinished:
                    ll_progress.setVisibility(View.GONE);
                    NormalX5WebFragment.this.onPageFinished();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
    /**
     * Empty hook run on the main thread after each page finishes, for subclasses.
     */
    protected void onPageFinished() {

    }
    /**
     * Empty hook run when progress reaches 100, for subclasses.
     */
    protected void onProgress100() {

    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public long getKeyCode() {
        return 0;
    }

    /**
     * Handles window.close by popping the fragment back stack when it has entries. Otherwise it
     * calls exitFlow on a BaseActivity2 host, shows the home page on a MainActivity parent, or
     * finishes the parent, or the activity when there is no parent.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    if (activity instanceof BaseActivity2) {
                        ((BaseActivity2) activity).exitFlow();
                    } else {
                        Activity parent = activity.getParent();
                        if (parent instanceof MainActivity) {
                            ((MainActivity) parent).showHomePage();
                        } else {
                            (parent != null ? parent : activity).finish();
                        }
                    }
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.v("xlc","11");
            // Boxed progress is posted to mHandler as the message object; handleMessage unboxes
            // it.
            mHandler.obtainMessage(onProgressChanged, Integer.valueOf(newProgress)).sendToTarget();
        }

        /**
         * Every legacy overload ends here. acceptType and capture are ignored, so the user always
         * gets the camera-or-file choice.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadCallback = uploadMsg;
            showOptions();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the callback will be answered later through
            // dealUploadCallback. fileChooserParams is ignored.
            mUploadCallbackAboveL = filePathCallback;
            showOptions();
            return true;
        }
    }

}
