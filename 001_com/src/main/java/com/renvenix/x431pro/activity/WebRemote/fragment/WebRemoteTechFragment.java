/*
 * Hosts a technician's remote-diagnosis web page in a WebView and bridges it to the app. onAttach
 * builds the page address from the fragment's arguments and the stored user, and puts the app into
 * web-tech mode with the home feature disabled. Confirming the exit dialog and onDestroy undo
 * both. addSetting configures the WebView and exposes this fragment's @JavascriptInterface methods
 * to the page, which can read screen and theme values, open reports or URLs, request control by
 * serial number, or ask to exit. File uploads run from the page's chooser request through an
 * option dialog, the camera or a file picker, and onActivityResult, then back to the page through
 * dealUploadCallback.
 */
package com.renvenix.x431pro.activity.WebRemote.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.im.handler.NoticeMessageHandler;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.WebRemote.model.UserInfoBySerialNumberPresenter;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteUtils;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.evtavo.thinkbase.widget.BackHomeWindowManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程诊断WEB版Fragment，适用于技师的连接
 */
public class WebRemoteTechFragment extends BaseWebFragment implements FragmentKeyDownListener.OnFragmentKeyDownListener{
    /**
     * Request codes passed to startActivityForResult so that onResultForUpload can tell a camera
     * result from a file-picker result.
     */
    protected final static int REQ_CAMERA = 1001;
    protected final static int REQ_CHOOSE = 1002;
    private MessageDialog mNoticeDialog;
    private FragmentKeyDownListener dataCallback = null;
    /**
     * Upload callback stored by the openFileChooser overloads; it takes a single Uri and is
     * cleared after each answer.
     */
    private ValueCallback<Uri> mUploadCallback;
    /**
     * Upload callback stored by onShowFileChooser; it takes a Uri array and is cleared together
     * with mUploadCallback.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target file of the current camera capture; onResultForUpload reports its file Uri when the
     * capture succeeds.
     */
    private File mImageFile;
    /**
     * Filled in onActivityCreated and reported to the page by getX431WebRemoteConfig.
     */
    private int screen_width, screen_height;
    private String url = "";
    private String seriesId;
    private int theme_type = 0;
    private String userID;
    private String userName;
    private String userMobile;
    private String mUploadCache = PathUtils.getPath(PathUtils.getLaunchPath(), "uploadCache");

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        theme_type = ApplicationTheme.getApplicationThemeType(activity);

        // A bundle from getBundle() takes precedence over the arguments; seriesId is only read
        // when the arguments are used.
        Bundle bundle = getBundle();
        if(bundle != null){
            url = bundle.getString("web_remote_urlkey");
        }else{
            url = getArguments().getString("web_remote_urlkey");
            seriesId = getArguments().getString("seriesId");
        }

        // The logged-in user stored in preferences supplies the id, name and mobile that are
        // appended to the address below.
        User user = (User) PreferencesManager.getInstance(getActivity()).get(User.class);
        userID = user.getUser_id();
        userName = user.getUser_name();
        userMobile = TextUtils.isEmpty(user.getMobile()) ? "" : user.getMobile();
        // Each parameter is added only when it is non-empty, and only the user name is
        // URI-encoded. For example, with seriesId "12", user id "7" and name "a b", the address
        // becomes base + "/?isPad=1&seriesId=12&userId=7&userName=a%20b".
        url = url + "/?isPad=1";
        if (!TextUtils.isEmpty(seriesId)) {
            url = url + "&seriesId=" + seriesId;
        }
        if (!TextUtils.isEmpty(userID)) {
            url = url + "&userId=" + userID;
        }
        if (!TextUtils.isEmpty(userName)) {
            url = url + "&userName=" + Uri.encode(userName);
        }
        if (!TextUtils.isEmpty(userMobile)) {
            url = url + "&mobile=" + userMobile;
        }
        NLog.i("techweb", "进入WEB_URL:" + url);

        // Web-tech mode is switched on and the app-home feature is disabled for as long as this
        // page is shown; showNoticeDialog's confirm button and onDestroy restore both.
        NoticeMessageHandler.getInstall(activity).setWebTechModel(true);
        AppHomeUtils.setAppHomeEnable(mContext, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 重置StrictMode的VM策略
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }

        // The fragment registers for key-down events only when a dispatcher has been set, and
        // onDestroyView unregisters it.
        if(dataCallback != null){
            dataCallback.setOnFragmentKeyDownListener(this);
        }

        // 获取手机分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_height = dm.heightPixels;
        screen_width = dm.widthPixels;

    }

    /**
     * 添加相关设置
     */
    @Override
    public void addSetting(WebView webview) {
        super.addSetting(webview);
        // 设置上传
        webview.setWebChromeClient(new MyWebChromeClient());

        // 设置WEB相关设置
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许打开窗口
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setGeolocationEnabled(true);
        // The app cache is capped at 20971520 bytes, which is 20 MiB.
        webSettings.setAppCacheMaxSize(20971520L);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // File access is allowed for the WebView, but pages loaded from file URLs may not reach
        // other files or origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // 添加与JS相互交互的方法
        webview.addJavascriptInterface(this, "YuanzhengWebRemote");
        webview.setDownloadListener(new WebDownloadListener());
    }

    class WebDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled in the WebView; the link is handed to an external
            // browsable app instead.
            downloadByBrowser(url);
        }
    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @JavascriptInterface
    public String getX431WebRemoteConfig(){
        // Returns a JSON string with screen_width, screen_height and theme_type. If a put fails,
        // the exception is printed and the keys added so far are still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("screen_width", screen_width);
            jsonObject.put("screen_height", screen_height);
            jsonObject.put("theme_type", theme_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Web界面退出远程诊断
     */
    @JavascriptInterface
    public void exitWebRemote() {
        // Bridge calls arrive off the main thread, so the dialog is shown through mHandler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showNoticeDialog(R.string.web_exit_web_manger_tip);
            }
        });
    }

    /**
     * WEB诊断模块，使用网页打开目的地址
     */
    @JavascriptInterface
    public void openWebUrl(String url) {
        // Opens the given address through WebRemoteUtils, with ReportShowActivity as the target
        // screen.
        WebRemoteUtils.getInstance().gotoUrl(url, ReportShowActivity.class);
    }

    /**
     * WEB端报告分享功能打开新的界面
     */
    @JavascriptInterface
    public void openReport(String reportJson, String systemJson, String inputjson) {
        // The three JSON strings are passed unchanged as extras, under the same keys, to
        // ReportShowActivity.
        Bundle bundle = new Bundle();
        bundle.putString("reportJson", reportJson);
        bundle.putString("systemJson", systemJson);
        bundle.putString("inputjson", inputjson);

        Intent mIntent = new Intent(getActivity(), ReportShowActivity.class);
        mIntent.putExtras(bundle);
        getActivity().startActivity(mIntent);
    }

    /**
     * 远程诊断H5界面输入序列号，查询用户后请求远程控制
     */
    @JavascriptInterface
    public void setRemoteSn(final String sn) {
        NLog.i("techweb", "------ WEB端将技师传递的序列号------:" + sn);
        // Looks up the owner of the serial number entered on the page. Control is requested only
        // when the lookup returns a non-empty user id, and no action is taken on an empty result.
        new UserInfoBySerialNumberPresenter(mContext).getUserInfoBySerialNumber(sn, new UserInfoBySerialNumberPresenter.IGetUserInfoCallBack() {
            @Override
            public void onSuccess(String userID, String user_name) {
                if(!MyTools.isEmpty(userID)){
                    DealDiagMessageHandler.getInstance().webRequestControl(userID, sn);
                }
            }
        });
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void loadUrl(WebView webview) {
        webview.loadUrl(this.url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is always consumed. A rapid repeat, as judged by MyTools.isFastClick, is
        // ignored; otherwise the page's remoteApp.toAppCall is asked first, and the exit dialog
        // appears only if the page's answer is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MyTools.isFastClick(500, 9025)) {
                return true;
            }
            callJsMethod("remoteApp.toAppCall", null, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // The page answers asynchronously, so the answer is dropped if the fragment is
                    // no longer added.
                    if (!isAdded()){
                        return;
                    }
                    if(MyTools.isEmpty(s)){
                        showNoticeDialog(R.string.web_exit_web_manger_tip);
                    }
                }
            });
            return true;
        }

        return false;
    }

    @Override
    public void loadWebError() {
    }

    /**
     * Runs a JavaScript function on the page and hands its result to callback on the WebView
     * thread. The call does nothing when there is no WebView or methodName is empty.
     */
    public void callJsMethod(final String methodName, final String param, final ValueCallback<String> callback) {
        if (webview == null || TextUtils.isEmpty(methodName)) {
            return;
        }

        // A non-null param is wrapped in single quotes. For example, ("f", "x") gives
        // "javascript:f('x')" and ("f", null) gives "javascript:f()".
        final String urlJs = "javascript:" + methodName + "("
                + (param == null ? "" : ("'" + param + "'")) + ")";

        webview.post(new Runnable() {
            @Override
            public void run() {
                // Only evaluateJavascript, available from KitKat, returns the script's value.
                // Older versions run the script through loadUrl, and the callback then receives
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webview.evaluateJavascript(urlJs, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            // Results arriving after the fragment is detached are discarded so the
                            // callback does not touch a dead UI.
                            if (!isAdded()) {
                                return;
                            }
                            if (callback != null && webview != null) {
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
                    if (callback != null && webview != null) {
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

    private void showNoticeDialog(int messageID) {
        // Any open dialog is dismissed first, so at most one notice dialog exists at a time.
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(mContext,
                mContext.getString(R.string.dialog_title_default),
                mContext.getString(messageID), true);
        // Confirming restores the app-home feature, leaves web-tech mode and finishes the host
        // activity; cancelling only closes the dialog.
        mNoticeDialog.setAlphaOnClickListener(R.string.yes, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeDialog.dismiss();
                AppHomeUtils.setAppHomeEnable(mContext, true);
                NoticeMessageHandler.getInstall(getActivity()).setWebTechModel(false);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mNoticeDialog.setBetaOnClickListener(R.string.cancel, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeDialog.dismiss();
            }
        });
        mNoticeDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters from key-down events and closes any open dialog so neither outlives the
        // view.
        if(dataCallback != null){
            dataCallback.setOnFragmentKeyDownListener(null);
        }
        if(mNoticeDialog != null){
            mNoticeDialog.dismiss();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            // Closing a window pops this fragment's back stack if it has entries. Otherwise the
            // host activity runs exitFlow when it is a BaseActivity2; failing that, a MainActivity
            // parent shows its home page, and any other parent is finished.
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
                        } else if (parent != null) {
                            parent.finish();
                        }
                    }
                }
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Forwards the load progress to mHandler as message 2, with the progress value as the
            // message object.
            mHandler.obtainMessage(2, progress).sendToTarget();
        }

        /**
         * The openFileChooser overloads funnel into this one-argument form and ignore the accept
         * type and capture values; the single-Uri callback is kept until dealUploadCallback
         * answers it.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadCallback = uploadMsg;
            showOptions();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the request was taken; filePathCallback must then
            // be answered exactly once, which dealUploadCallback does.
            mUploadCallbackAboveL = filePathCallback;
            showOptions();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Every origin is granted geolocation access, without retaining the grant.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    private void showOptions() {
        String[] options = new String[]{
                getString(R.string.online_service_option_take_a_picture),
                getString(R.string.online_service_option_choose_file)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Item 0 starts the camera and item 1 the file picker. Cancelling the dialog answers the
        // page with no file, so its pending chooser request is not left waiting.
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
            public void onCancel(DialogInterface dialog) {
                dealUploadCallback(null);
            }
        });
        builder.show();
    }

    private void onResultForUpload(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == REQ_CAMERA) {
                // A camera result is the file Uri of mImageFile when the result is RESULT_OK. A
                // picker result is the returned data Uri, or null when no intent came back; any
                // other result code yields null.
                Uri result = Uri.fromFile(mImageFile);
                dealUploadCallback(resultCode == Activity.RESULT_OK ? result
                        : null);
            } else if (requestCode == REQ_CHOOSE) {
                Uri result = data == null ? null : data.getData();
                dealUploadCallback(resultCode == Activity.RESULT_OK ? result
                        : null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将拍照或选择文件的结果回传给Web端
     */
    private void dealUploadCallback(Uri result) {
        try {
            if (mUploadCallback != null) {
                // With no file, the single-Uri callback receives an empty Uri while the array
                // callback receives null. The finally block clears both callbacks, so a request is
                // answered at most once.
                mUploadCallback.onReceiveValue(result == null ? Uri.parse("") : result);
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mUploadCallback = null;
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is formed by appending the current time in milliseconds and ".jpg" to
            // the upload cache path.
            mImageFile = new File(mUploadCache + System.currentTimeMillis()
                    + ".jpg");
            Uri imageUri;// 照相拍照
            // From Android 7.0 a MediaStore content Uri is inserted for the file path and passed
            // to the camera; earlier versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 适配安卓7.0
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA,mImageFile.getAbsolutePath());
                imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
            } else {
                imageUri = Uri.fromFile(mImageFile);
            }

            BackHomeWindowManager.getInstance(getActivity()).showCamera();

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQ_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            // If the camera cannot be started, the page receives an empty answer so its upload
            // request does not hang.
            dealUploadCallback(null);
        }
    }

    /**
     * 选择文件
     */
    private void chooseFile() {
        // Any openable content type may be picked, through the system chooser.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, null),
                REQ_CHOOSE);
    }

    /**
     * Activity回调方法
     * Fragment添加回调方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is routed to the upload handler, which ignores request codes it
        // does not know.
        onResultForUpload(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the app-home feature and leaves web-tech mode however the fragment is torn
        // down, matching the changes made in onAttach.
        AppHomeUtils.setAppHomeEnable(mContext, true);
        NoticeMessageHandler.getInstall(getActivity()).setWebTechModel(false);
    }
}
