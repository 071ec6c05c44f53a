/*
 * Hosts a WebView that loads a URL, with optional POST data, taken from the fragment arguments or
 * from a URL pushed in later, and wires it to upload, download, permission and JavaScript bridges.
 * Page events from the WebView clients are sent through a Handler to the UI thread, where they
 * drive the loading indicator and the hook methods that subclasses can override. A file chooser
 * opened by the page is answered through a chain: showOptions, then the camera or a picker, then
 * onActivityResult or onFragmentResult, then dealUploadCallback. In report pages opened by
 * NormalWebActivity it also adds share and save-as-PDF bottom buttons. These buttons react to a
 * save-result broadcast that is registered during setup and unregistered in onDestroyView.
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
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.evnodex.TCPrinter.PrintDaoManager;
import com.evnodex.TCPrinter.ui.PrintPreviewActivity;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.widget.BackHomeWindowManager;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 普通网页视图（携带通用功能按钮）
 */
public class NormalWebFragment extends BaseFragment implements OnActivityResultListenter, FragmentKeyDownListener.OnFragmentKeyDownListener {

    /**
     * POST数据
     */
    public static final String BUNDLE_KEY_POSTDATA = "bundle_key_postData";
    /**
     * 网页地址
     */
    public static final String BUNDLE_KEY_URL = "bundle_key_url";
    /**
     * 是否允许本地文件访问
     */
    public static final String BUNDLE_KEY_ALLOW_ACCESS = "BUNDLE_KEY_ALLOW_ACCESS";

    /**
     * 相机
     */
    protected static final int REQ_CAMERA = 1001;
    /**
     * 选择文件
     */
    protected static final int REQ_CHOOSE = 1002;

    /**
     * Looked up in the host activity's layout rather than in mContentView, so the activity layout
     * must contain R.id.webview.
     */
    public WebView webview;
    private TextView textview;
    private View ll_progress;
    private TextView tv_progress;
    private View videoView;
    private FrameLayout fullScreenView;
    /**
     * Created in initViews before initWebView runs, because initWebView installs this instance on
     * the WebView.
     */
    private InfoWebViewClient webViewClient;

    /**
     * Pending chooser callback from the old openFileChooser path; it is kept until
     * dealUploadCallback answers and clears it.
     */
    private ValueCallback<Uri> mUploadCallback;
    /**
     * Pending chooser callback from onShowFileChooser; it is answered with an array, or with null
     * when nothing was picked.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Directory used as the download target and as the prefix of the camera capture file path.
     */
    private String mWebCache = PathUtils.getPath(PathUtils.getLaunchPath(), "webCache");
    /**
     * Capture target for the built-in camera path, read back in onResultForUpload when the camera
     * result arrives.
     */
    private File mImageFile;

    private FloatingActionButton mFab;

    public static Bundle getArgs(String url) {
        return getArgs(url, null);
    }

    public static Bundle getArgs(String url, byte[] postData) {
        return getArgs(url, postData, false);
    }

    /**
     * Builds the argument Bundle read by getUrl, getPostData and initWebView; a null postData
     * makes reloadUrl use a GET load instead of postUrl.
     */
    public static Bundle getArgs(String url, byte[] postData, boolean support) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_URL, url);
        bundle.putByteArray(BUNDLE_KEY_POSTDATA, postData);
        bundle.putBoolean(BUNDLE_KEY_ALLOW_ACCESS, support);
        return bundle;
    }

    /**
     * Read once when the class is loaded, so debug logging cannot be switched on or off while the
     * app is running.
     */
    private static boolean OPEN_LOG = GDApplication.getDebug();
    /**
     * Soft input mode saved in onResume and put back in onPause, so the resize mode applies only
     * while this fragment is resumed.
     */
    private int mLastSoftInputMode;
    private Window mWindow;
    /**
     * Set by an EventBus event while the fragment may be in the background, and used on the next
     * onResume.
     */
    private boolean mNeedReload;

    private void log(String text) {
        if (OPEN_LOG) {
            Log.e("lx", "NormalWebFragment---" + text);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal_web, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for receiveEvent; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        // The host may not implement InfaceFragmentParent; the cast failure is caught, and then
        // results arrive only through onActivityResult.
        try {
            ((InfaceFragmentParent) getActivity()).setOnFragmentResultListenter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Back-key routing to onKeyDown depends on the host implementing FragmentKeyDownListener;
        // otherwise the exception is only printed.
        try {
            ((FragmentKeyDownListener) getActivity()).setOnFragmentKeyDownListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears any URL cached in an earlier lifetime, so getUrl reads the arguments again.
        load_url = "";
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // mainActivity comes from the base class; when it is set, its window gets the soft input
        // changes instead of this fragment's own activity window.
        if (mainActivity == null) {
            mWindow = getActivity().getWindow();
        } else {
            mWindow = mainActivity.getWindow();
        }

        mLastSoftInputMode = mWindow.getAttributes().softInputMode;
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The reload runs once per event: the flag is cleared right after, so later resumes do not
        // reload again.
        if (mNeedReload) {
            reloadUrl();
            mNeedReload = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onResume having set mWindow and mLastSoftInputMode first.
        mWindow.setSoftInputMode(mLastSoftInputMode);
    }

    /**
     * Chooses the top-right buttons from the host type and diagnose state, then binds the views,
     * configures the WebView and starts the first load.
     */
    private void initViews() {
        if (getActivity() instanceof OnlineServiceActivity) {//在线客服
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        } else if (DiagnoseConstants.isStudyDiag) {//学习模式
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag_gray});
        } else {
            // A parent of MainActivity means this activity is embedded as a tab of the home
            // screen.
            if (getActivity().getParent() instanceof MainActivity) {//首页
                resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
            } else if (getActivity() instanceof NormalWebActivity) {//诊断报告
                if (((NormalWebActivity) getActivity()).isInReportPage()) {
                    if (((NormalWebActivity) getActivity()).getReportType() == 2 || ((NormalWebActivity) getActivity()).getReportType() == 16) {
                        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_share, R.drawable.select_right_top_btn_exit_diag);
                    } else {
                        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_share, R.drawable.select_right_top_btn_exit_diag);
                    }
                    // The save/share bottom bar is set up only when a report id exists and
                    // AppUtils.isCN() is false; otherwise the page shows only title buttons.
                    if (((NormalWebActivity) getActivity()).getReportId() != -1 && !AppUtils.isCN()) {
                        resetRightTitleMenuVisible(false, 1);
                        // The first button is the share button, enabled only when a saved PDF
                        // already exists, and the second is the save button; rightBottomClickEvent
                        // maps index 0 and 1 to them.
                        initBottomView(new String[]{},  R.string.btn_share, R.string.print_save_txt);
                        // fileName holds the saved report path; it is later passed to
                        // ShareActivity and to the PDF history record.
                        fileName = PdfSaveUtils.getPath(((NormalWebActivity) getActivity()).getReportId());
                        //初始化时判断
                        resetBottomRightEnable(0, !StringUtils.isEmpty(fileName));
                        //注册广播
                        registerBroadcastReceiver();

                        // 报告类型为15时不显示底部菜单
                        if ("15".equals(PrintDaoManager.getInstance().queryByID(((NormalWebActivity) getActivity()).getReportId()).getReportType())) {
                            // Looks up the stored print record for this report id and hides the
                            // bottom bar when its report type is "15".
                            setBottomMenuVisibility(false);
                        } else {
                            setBottomMenuVisibility(true);
                        }
                    }
                } else {
                    resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
                }
            } else {
                resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
            }
        }

        fullScreenView = (FrameLayout) getActivity().findViewById(R.id.full_video);
        webViewClient = new InfoWebViewClient();
        webview = (WebView) getActivity().findViewById(R.id.webview);
        textview = (TextView) mContentView.findViewById(R.id.textview);
        tv_progress = (TextView) mContentView.findViewById(R.id.tv_progress);
        tv_progress.setText(R.string.loading);
        ll_progress = mContentView.findViewById(R.id.ll_progress);
        mFab = (FloatingActionButton) mContentView.findViewById(R.id.fab);
        // initWebView must run before reloadUrl so the clients, settings and JavaScript bridge are
        // in place before the first load.
        initWebView(webview);
        reloadUrl();
        // IRepairActivity can push a new address through this callback; setting load_url first
        // makes getUrl return it instead of the argument URL.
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
     * Works out a file name from the URL and headers, then queues a DownloadManager request that
     * saves into mWebCache and shows a notification both while downloading and when done.
     */
    private void downloadBySystem(String url, String contentDisposition, String mimeType) {
        // 指定下载地址
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        File parent = new File(mWebCache);
        File filePath = new File(parent, fileName);
        log("filePath=" + filePath.getAbsolutePath());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置通知栏的标题，如果不设置，默认使用文件名
        request.setTitle(filePath.getAbsolutePath());
        // 允许在计费流量下下载
        request.setAllowedOverMetered(true);
        // 允许该记录在下载管理界面可见
        request.setVisibleInDownloadsUi(true);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 设置下载文件保存的路径和文件名
        request.setDestinationUri(Uri.fromFile(filePath));
        // enqueue returns at once; the download runs in the system service and the id is only
        // logged.
        final DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // 添加一个下载任务
        long downloadId = downloadManager.enqueue(request);
        log("downloadId=" + downloadId);
    }

    /**
     * Sets the WebView's clients, download listener and settings, and adds the JavaScript bridge;
     * protected so subclasses can change the setup.
     */
    protected void initWebView(WebView webview) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }

        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                log("onDownloadStart---url=" + url + ", contentDisposition=" + contentDisposition
                        + ", mimetype=" + mimetype + ", contentLength=" + contentLength + ", userAgent=" + userAgent);
                // blob: URLs point to data held inside the page, so they are not handed to
                // DownloadManager and the tip toast is not shown.
                if (url.startsWith("blob")) {
                    return;
                }
                downloadBySystem(url, contentDisposition, mimetype);
                Toast.makeText(getActivity(), getString(R.string.dowmload_by_system_tip), Toast.LENGTH_LONG).show();
            }
        });

        WebSettings settings = webview.getSettings();
        settings.setSupportZoom(false);
        // Wide viewport together with overview mode makes pages scale to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Zoom support is turned off just above, so these built-in controls have no zoom to drive.
        settings.setBuiltInZoomControls(true);// 构建变焦控制器
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);//DOM storage API
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(20 * 1024 * 1024);//缓冲大小 20M
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 关闭https与http混合请求的限制
        }

        // A fixed text zoom of 100 keeps page text from following the system font size.
        webview.getSettings().setTextZoom(100);

        //判断参数是否为null
        Bundle args = getArguments();
        // File-URL cross access is enabled only when the caller passed true to getArgs.
        if (args != null && args.getBoolean(BUNDLE_KEY_ALLOW_ACCESS)) {
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setAllowFileAccessFromFileURLs(true);
        }
        // Exposes this fragment to page scripts; exit is the only method here marked
        // @JavascriptInterface, so it is the only one pages can call.
        webview.addJavascriptInterface(this, "Yuanzheng");
        // For URLs that contain this fixed address, the plain MyWebChromeClient installed above
        // stays in place and fullscreen video is not supported.
        if (getUrl().contains("https://shop.example/coverage/tool_diag")) return;
        // Replaces the client set above with a subclass that keeps the upload, progress and
        // permission handling and adds fullscreen video.
        webview.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onShowCustomView(View www, CustomViewCallback callback) {
                // The video surface is placed in the activity-level full_video container and
                // brought to the front, so it covers the page.
                videoView = www;
                fullScreenView.setVisibility(View.VISIBLE);
                fullScreenView.addView(videoView);
                fullScreenView.bringToFront();
            }

            @Override
            public void onHideCustomView() {
                // Calls that come without a matching show are ignored, because videoView is only
                // set while a custom view is showing.
                if (videoView == null)
                    return;
                fullScreenView.removeAllViews();
                fullScreenView.setVisibility(View.GONE);
                videoView = null;

            }
        });
    }

    /**
     * Shows the WebView again, hiding any error text, and loads getUrl with GET, or with POST when
     * the arguments carry post data.
     */
    private void reloadUrl() {
        // History is cleared one second later, which keeps the back key in onKeyDown from
        // returning to pages loaded before this reload, provided the new page has committed by
        // then.
        webview.postDelayed(() -> webview.clearHistory(), 1000);
        webview.setVisibility(View.VISIBLE);
        textview.setVisibility(View.GONE);
        byte[] postData = getPostData();
        if (null == postData) {
            webview.loadUrl(getUrl());
        } else {
            webview.postUrl(getUrl(), postData);
        }
    }

    private String load_url;

    /**
     * Returns the cached load_url when it is non-empty; otherwise it reads BUNDLE_KEY_URL, or ""
     * when there are no arguments, and caches it.
     */
    protected String getUrl() {
        if (!TextUtils.isEmpty(load_url)) {
            return load_url;
        }
        load_url = getArguments() != null ? getArguments().getString(BUNDLE_KEY_URL, "") : "";
        NLog.e("NormalWebFragment", "url:" + load_url);
        return load_url;
    }

    protected byte[] getPostData() {
        return getArguments() != null ? getArguments().getByteArray(BUNDLE_KEY_POSTDATA) : null;
    }

    /**
     * Message codes for mHandler; the WebView clients post these so view changes run on the
     * Handler's thread.
     */
    private final int onProgressChanged = 0;
    private final int onPageStarted = 1;
    private final int onPageFinished = 2;
    /**
     * Created without an explicit Looper, so it is tied to the looper of the thread that builds
     * the fragment.
     */
    public final Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case onProgressChanged:
                    int value = (Integer) msg.obj;
                    // Example: progress 5 shows the label with the loading text followed by "5%";
                    // progress 100 also calls onProgress100.
                    if (value <= 10) {
                        tv_progress.setVisibility(View.VISIBLE);
                    }
                    tv_progress.setText(getString(R.string.common_loading_tips) + value + "%");
                    log("setProgress=" + value);
                    if (value == 100) {
                        onProgress100();
                    }
                    break;
                case onPageStarted:
                    ll_progress.setVisibility(View.VISIBLE);
                    break;
                case onPageFinished:
                    ll_progress.setVisibility(View.GONE);
                    onPageFinished();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };

    /**
     * Empty hook that subclasses can override, called when progress reaches 100.
     */
    protected void onProgress100() {
    }

    /**
     * Empty hook that subclasses can override, called after the loading overlay is hidden.
     */
    protected void onPageFinished() {
    }

    /**
     * Offers a photo or a file for a pending page upload. Dismissing the dialog answers the
     * callback with nothing, so the page's chooser is not left waiting.
     */
    private void showOptions() {
        final String[] options = new String[]{//
                getString(R.string.online_service_option_take_a_picture),//
                getString(R.string.online_service_option_choose_file),//
        };//
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, new DialogInterface.OnClickListener() {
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
            public void onCancel(DialogInterface dialogInterface) {
                dealUploadCallback(null);
            }
        });
        builder.show();
    }

    public void openCamera() {
        try {
            // The UVC camera path sends its result back as extras, which onResultForUpload reads;
            // it does not use mImageFile.
            if (GDApplication.isPadXPro()) {
                MyTools.openUvcCamera(getActivity(), REQ_CAMERA);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mImageFile = new File(mWebCache + System.currentTimeMillis() + ".jpg");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mImageFile.getAbsolutePath());
                    uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    uri = Uri.fromFile(mImageFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                BackHomeWindowManager.getInstance(getActivity()).showCamera();
                // Started from the activity, so the result comes back through the activity to
                // onActivityResult or onFragmentResult, not to the fragment's own result method.
                getActivity().startActivityForResult(intent, REQ_CAMERA);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        getActivity().startActivityForResult(Intent.createChooser(intent, null), REQ_CHOOSE);
    }

    /**
     * Both result entry points run the same pair: the upload answer first, then the onResult hook
     * for subclasses.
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
     * Empty hook that subclasses can override; it gets every activity result after any upload has
     * been answered.
     */
    protected void onResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Maps a camera or chooser result to a Uri for the pending upload; any failure or cancel
     * answers with null, and other request codes are left alone.
     */
    private void onResultForUpload(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        try {
            switch (requestCode) {
                case REQ_CAMERA:
                    if (GDApplication.isPadXPro()) {
                        // Missing extras count as a cancelled capture, and the page is answered
                        // with nothing.
                        if (null == data || null == data.getExtras()) {
                            dealUploadCallback(null);
                            return;
                        }
                        Bundle bundle = data.getExtras();
                        String resulType = bundle.getString("resulType");
                        String resultPath = bundle.getString("resultPath");
                        // The extras type "0" means a photo at resultPath and "1" means a video,
                        // which is refused with a toast.
                        if ("0".equals(resulType)) {
                            uri = Uri.fromFile(new File(resultPath));
                            dealUploadCallback(resultCode == Activity.RESULT_OK ? uri : null);
                        } else if ("1".equals(resulType)) {
                            NToast.shortToast(mContext,"很抱歉，暂时不支持视频，请重新拍照");
                            dealUploadCallback(null);
                        }
                    } else {
                        // Uses the file chosen in openCamera; RESULT_OK alone decides whether that
                        // file is sent.
                        uri = Uri.fromFile(mImageFile);
                        dealUploadCallback(resultCode == Activity.RESULT_OK ? uri : null);
                    }

                    break;
                case REQ_CHOOSE:
                    if (null != data) {
                        uri = data.getData();
                    }
                    dealUploadCallback(resultCode == Activity.RESULT_OK ? uri : null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the result to whichever chooser callback is pending. A null Uri is first replaced by
     * an empty one, because the old callback takes a single Uri, while the array callback gets
     * null when the Uri equals Uri.EMPTY.
     */
    private void dealUploadCallback(Uri uri) {
        try {
            if (null == uri) {
                uri = Uri.parse("");
            }
            if (null != mUploadCallback) {
                mUploadCallback.onReceiveValue(uri);
            }
            if (null != mUploadCallbackAboveL) {
                mUploadCallbackAboveL.onReceiveValue(Uri.EMPTY.equals(uri) ? null : new Uri[]{uri});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing both callbacks in finally means each chooser request is answered at most
            // once, even if onReceiveValue throws.
            mUploadCallback = null;
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Shows a retry message instead of the page; the text depends on whether the network is up,
     * and tapping it calls reloadUrl.
     */
    protected void onWebFailed() {
        log("onWebFailed");
        setText(getString(CommonUtils.isNetworkConnected(GDApplication.getContext()) ? R.string.web_fail : R.string.common_network_unavailable), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                reloadUrl();
            }
        });
    }

    /**
     * Hides the WebView and shows the text view in its place; reloadUrl undoes this.
     */
    public void setText(String text, View.OnClickListener listener) {
        textview.setText(text);
        textview.setOnClickListener(listener);
        webview.setVisibility(View.GONE);
        textview.setVisibility(View.VISIBLE);
    }

    /**
     * URLs ending in .pdf open in P_DFScanActivity, and tel: links show the number in a dialog
     * instead of dialing. Every other URL keeps the WebViewClient default passed in as
     * superResult.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url, boolean superResult) {
        if (url.endsWith(".pdf")) {
            Intent viewIntent = new Intent(mContext, P_DFScanActivity.class);
            viewIntent.putExtra("url", url);
            mContext.startActivity(viewIntent);
            return true;
        } else if (url.startsWith("tel:")) {
            new MessageDialog(mContext).show(getString(R.string.common_title_tips), getString(R.string.repair_contact_phone) + url.replace("tel:", ""));
            return true;
        }
        return superResult;
    }

    @Override
    public boolean onKeyDown(int keyId, KeyEvent keyEvent) {
        // Back moves through the WebView history first; returning false lets the host handle back
        // when there is no history.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void resetTitleRightMenu(int... resID) {
        // With the matco build, a request for the home button alone is dropped and the menu is
        // left unchanged.
        if (!isBaseActivity()) return;
        if (GDApplication.is_matco() && null != resID && resID.length == 1 && resID[0] == R.drawable.select_right_top_btn_home) {
            return;
        }
        ((BaseActivity) getActivity()).resetTitleRightMenu(resID);
        // The click handler is attached only when at least one button was set.
        if (null != resID && resID.length > 0) {
            bsetRightTopBtn = true;
            ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
        }
    }

    @Override
    public void onPrintClick() {
        Intent intent = new Intent(mContext, PrintPreviewActivity.class);
        // Assumes the host is NormalWebActivity; the cast fails for any other host.
        intent.putExtra("id", ((NormalWebActivity) getActivity()).getReportId());
        mContext.startActivity(intent);
    }

    @Override
    public void exitDiag() {
        exit();
    }

    @Override
    public void topRightShare() {
        // Shares the current page address as a QR code only when getUrl is non-empty.
        if (!StringUtils.isEmpty(getUrl())) {
            QRCodeShareUtils.getInstance().share(getUrl(), getActivity());//分享
        }
    }

    @Override
    public void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);
        // Index 0 shares the saved PDF at fileName. Index 1 starts PDF creation, and its result
        // arrives later through the broadcast handled by mReceiver.
        switch (index) {
            case 0:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", fileName);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
                break;
            case 1:
                PdfSaveUtils pdfSaveUtils = new PdfSaveUtils();
                fileName = pdfSaveUtils.createPdf(getActivity(), ((NormalWebActivity) getActivity()).getReportId());
                break;
        }
    }

    String fileName;

    /**
     * Only called from the report branch of initViews; onDestroyView tolerates the receiver never
     * having been registered.
     */
    private void registerBroadcastReceiver() {
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction("com.renvenix.report.action_result");
        mContext.registerReceiver(mReceiver, myFilter);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                String reportType = intent.getStringExtra("reprot_type");
                // The save result is handled only for the txt, pdf and data_stream report types;
                // other broadcasts with this action are ignored.
                if (!"txt".equals(reportType) && !"pdf".equals(reportType) && !"data_stream".equals(reportType))
                    return;
                LoadDialog.dismiss(mContext);
                if (intent.getBooleanExtra("save_result", false)) {//保存成功
                    // Records the saved file in the PDF history, enables both bottom buttons and
                    // relabels the save button as open.
                    ThinkFileManager.getInstance().addPdfHistory(System.currentTimeMillis(), fileName, ((NormalWebActivity) getActivity()).getReportId());
                    resetBottomRightEnable(0, true);
                    resetBottomRightEnable(1, true);
                    resetBottomRightViewText(1, R.string.immediately_open);
                    NToast.shortToast(mContext, R.string.diagnose_report_saved_success);
                } else//存储失败
                {
                    // On failure only the share button is disabled; the save button stays as it
                    // was, so the user can try again.
                    resetBottomRightEnable(0, false);
                    NToast.shortToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                }
            }
        }
    };

    /**
     * Called from page scripts on a WebView thread, so the host is closed on the UI thread; a
     * detached fragment does nothing.
     */
    @JavascriptInterface
    public void exit() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof BaseActivity2) {
                    ((BaseActivity2) activity).exitWhetherDialog();
                } else {
                    activity.finish();
                }
            }
        });
    }

    /**
     * The overloads fill in a null parameter or a null callback and all end in the four-argument
     * version.
     */
    public void callJsMethod(String methodName) {
        callJsMethod(methodName, (ValueCallback<String>) null);
    }

    public void callJsMethod(String methodName, ValueCallback<String> callback) {
        callJsMethod(methodName, null, callback);
    }

    public void callJsMethod(String methodName, String param) {
        callJsMethod(methodName, param, null);
    }

    /**
     * Does nothing when the WebView is not bound yet or the method name is empty.
     */
    public void callJsMethod(final String methodName, final String param, final ValueCallback<String> callback) {
        if (webview != null && !TextUtils.isEmpty(methodName)) {
            // 转义参数，避免破坏JS字符串字面量
            final String safeParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Example: method "show" with param it's gives javascript:show('it\'s'); a null param
            // gives javascript:show() with no arguments.
            final String urlJs = "javascript:" + methodName + "(" + (safeParam == null ? "" : "'" + safeParam + "'") + ")";
            webview.post(new Runnable() {
                @Override
                public void run() {
                    // From KitKat on, the script's return value is passed to the callback on the
                    // WebView's thread; on older versions loadUrl gives no result, so the callback
                    // gets null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webview.evaluateJavascript(urlJs, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String value) {
                                if (callback != null) {
                                    webview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onReceiveValue(value);
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        webview.loadUrl(urlJs);
                        if (callback != null) {
                            webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onReceiveValue(null);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * 普通webviewClient
     */
    class InfoWebViewClient extends WebViewClient {
        /**
         * Failed loads whose URLs end in these suffixes, matched without regard to case, do not
         * replace the page with the error text.
         */
        private String[] IMG_URL_SUFFIXS = new String[]{
                ".jpg", ".jpeg", ".png", ".svg", ".gif", ".bmp", ".ico"
        };

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            log("shouldOverrideUrlLoading---" + url);
            // Delegates to the fragment's method, so subclasses can override URL handling without
            // replacing the client.
            return NormalWebFragment.this.shouldOverrideUrlLoading(view, url, super.shouldOverrideUrlLoading(view, url));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            log("onPageStarted");
            // Shows the loading overlay through the Handler, which the onPageFinished message
            // hides again.
            mHandler.obtainMessage(NormalWebFragment.this.onPageStarted).sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            log("onPageFinished");
            mHandler.obtainMessage(NormalWebFragment.this.onPageFinished).sendToTarget();
        }

        /**
         * The request-based error callback only logs; the error view is driven by the older
         * errorCode callback below.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            log("onReceivedError---errorCode1=" + error.getErrorCode() + ", description=" + error.getDescription() + ", failingUrl=" + request.getUrl());
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            log("onReceivedError---errorCode=2" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl);
            onReceivedError(errorCode, failingUrl);
        }

        public void onReceivedError(int errorCode, String failingUrl) {
            log("onReceivedError---errorCode3=" + errorCode);
            // -2 and -8 match WebViewClient.ERROR_HOST_LOOKUP and ERROR_TIMEOUT; other error codes
            // leave the page as it is.
            if (errorCode == -2 || errorCode == -8) {//无法解析域名或超时
                if (!isImgUrl(failingUrl)) {
                    onWebFailed();
                }
            }
        }

        /**
         * Used so a failed image inside a page does not hide the whole page behind the error text.
         */
        private boolean isImgUrl(String failingUrl) {
            for (String s : IMG_URL_SUFFIXS) {
                if (failingUrl.toLowerCase().endsWith(s)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            log("onLoadResource---" + url);
        }
    }

    /**
     * 普通webChromeClient
     */
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Handles window.close() from the page: pops the fragment back stack if it has entries;
         * otherwise it ends the flow, returns MainActivity to its home page, or finishes the
         * parent or this activity.
         */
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
            Log.v("xlc", "11");
            // newProgress is boxed as the message object, and handleMessage unboxes it as an
            // Integer.
            mHandler.obtainMessage(NormalWebFragment.this.onProgressChanged, newProgress).sendToTarget();
        }


        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // The old single-Uri chooser entry; the two overloads below ignore the accept type and
            // the capture hint and call it.
            mUploadCallback = uploadMsg;
            showOptions();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        // 新版WebView的文件选择回调
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the request is taken; filePathCallback must then be
            // answered, which dealUploadCallback does.
            mUploadCallbackAboveL = filePathCallback;
            showOptions();
            return true;
        }

        //js定位信息
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location to every origin without retaining the decision, so the same prompt
            // comes back on later requests.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * 授权js获取摄像机 录音权限
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // The page gets camera or microphone access only after the user accepts a dialog
            // listing the origin and the requested resources; cancel and dismiss both deny.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Activity activity = getActivity();
                if (activity == null) {
                    request.deny();
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.common_title_tips)
                        .setMessage(request.getOrigin() + "\n" + TextUtils.join("\n", request.getResources()))
                        .setPositiveButton(android.R.string.ok, (d, w) -> request.grant(request.getResources()))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> request.deny())
                        .setOnCancelListener(d -> request.deny())
                        .show();
            }
        }
    }

    /**
     * Delivered on the main thread for any boolean posted on the default EventBus; it only sets
     * the flag that onResume reads.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(boolean needReload) {
        mNeedReload = needReload;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mReceiver is registered only for report pages, so unregistering an unregistered receiver
        // throws IllegalArgumentException, which is swallowed here.
        if (mReceiver != null) {
            try {
                getActivity().unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fixed values for FragmentKeyDownListener: key code 0, and no key events are consumed here;
     * back is handled in onKeyDown.
     */
    @Override
    public long getKeyCode() {
        return 0L;
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }
}
