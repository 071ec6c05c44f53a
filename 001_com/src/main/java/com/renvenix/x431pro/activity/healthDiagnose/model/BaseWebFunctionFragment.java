/*
 * Configures a WebView fragment and routes the page's requests back into Android. addSetting
 * applies the web settings, a chrome client and a download handler, then lets subclasses register
 * their JavaScript bridges, and callJsMethod lets Java call into the page. A page file-input
 * request stores its callback and shows a camera-or-file picker. The picker launches the matching
 * activity, and onActivityResult passes the outcome through onResultForUpload to
 * dealUploadCallback, which answers and clears the stored callback; mImageFile carries the camera
 * output path from openCamera to that result. Permission requests go to a confirm dialog, window
 * closes unwind the back stack or leave the screen, and downloads open in an external browser.
 */
package com.renvenix.x431pro.activity.healthDiagnose.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.evtavo.thinkbase.widget.BackHomeWindowManager;

import java.io.File;

public abstract class BaseWebFunctionFragment extends BaseWebFragment {

    /**
     * Request codes for startActivityForResult; onResultForUpload tells the camera and file-picker
     * results apart by these two values and ignores any other code.
     */
    protected static final int REQ_CAMERA = 1001;
    protected static final int REQ_CHOOSE = 1002;
    protected String url = "";

    /**
     * Pending callback from the legacy openFileChooser path; it is set before the picker dialog
     * appears and cleared by dealUploadCallback.
     */
    private ValueCallback<Uri> mUploadCallback;
    /**
     * Pending callback from onShowFileChooser; WebView expects it to be answered once per request,
     * which dealUploadCallback does before setting it to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String mUploadCache = PathUtils.getPath(PathUtils.getLaunchPath(), "uploadCache");
    /**
     * Target file of the latest camera capture; openCamera sets it and onResultForUpload reads it
     * back when REQ_CAMERA returns.
     */
    private File mImageFile;

    /**
     * Only one notice dialog is kept; showNoticeDialog dismisses the previous one before it
     * creates the next.
     */
    private MessageDialog mNoticeDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Stores the activity's theme type in the inherited theme_type field as soon as the
        // fragment is attached.
        theme_type = ApplicationTheme.getApplicationThemeType(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Installs a freshly built, empty VM policy, which replaces any StrictMode VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    @Override
    public void addSetting(WebView webview) {
        super.addSetting(webview);
        // The custom chrome client routes file choosers, permission prompts, progress and window
        // closing back to this fragment.
        webview.setWebChromeClient(new MyWebChromeClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);//开启数据库缓存功能
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 排版适应屏幕
        webSettings.setGeolocationEnabled(true);
        //前端设置缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 20);//设置缓冲大小，20M
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network rather than the cache, whatever the
        // app-cache settings above say.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webview.getSettings().setTextZoom(100);//防止webview中字体被拉伸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 混合内容模式
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Subclass JavaScript bridges are added once the core settings above are in place.
        addJavascriptInterfaceName(webview);
        // Downloads are not handled inside the WebView; each one is handed to downloadByBrowser.
        webview.setDownloadListener(new WebDownloadListener());
        //---set zoom start---
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//缩放工具不显示

        // Wide viewport is on only when the CommonTools device check returns true, and off
        // everywhere else.
        if (CommonTools.isHUAWEIC5()) {
            webSettings.setUseWideViewPort(true);//大内容视图端口
        } else {
            webSettings.setUseWideViewPort(false);
        }
    }

    /**
     * 使用系统浏览器下载
     */
    private void downloadByBrowser(String url) {
        // An ACTION_VIEW intent with the BROWSABLE category lets an installed browser open the
        // URL; startActivity throws if no activity can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * 调用js的方法
     * 参数作为字符串传入,返回为String
     */
    public void callJsMethod(final String methodName, final String param, final ValueCallback<String> callback) {
        // Does nothing when the WebView is gone or no method name is given, so in that case the
        // caller's callback is never called.
        if (webview == null || TextUtils.isEmpty(methodName)) return;
        // 转义参数,使其保持为一个JS字符串
        String jsParams = param == null ? "" : "'" + param.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r") + "'";
        // Backslashes are escaped first so the later quote and newline escapes are not doubled;
        // for example, param it's becomes 'it\'s' and methodName foo yields
        // javascript:foo('it\'s'), while a null param yields foo() with no argument.
        final String urlJs = "javascript:" + methodName + "(" + jsParams + ")";
        // Posted so the script runs on the WebView's own thread, which WebView calls require.
        webview.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The script's result arrives as a string; it is dropped if the fragment is no
                    // longer added, and otherwise handed to the callback in a further post.
                    webview.evaluateJavascript(urlJs, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            if (!isAdded()) return;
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
                    // Before KITKAT, loadUrl returns no value, so the callback is given null.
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

    /**
     * Dismisses any notice dialog still showing so that at most one exists; each button dismisses
     * the dialog and then calls the matching callback method when a callback was given.
     */
    public void showNoticeDialog(int messageID, final IDialogCallBack callback) {
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default),
                mContext.getString(messageID), true);
        mNoticeDialog.setAlphaOnClickListener(R.string.yes, false, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNoticeDialog.dismiss();
                if (callback != null) {
                    callback.onAlphaClick();
                }
            }
        });
        mNoticeDialog.setBetaOnClickListener(R.string.cancel, false,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mNoticeDialog.dismiss();
                        if (callback != null) {
                            callback.onBetaClick();
                        }
                    }
                });
        mNoticeDialog.show();
    }

    /**
     * Receives the notice dialog's choice: onAlphaClick for the yes button and onBetaClick for
     * cancel.
     */
    public interface IDialogCallBack {
        void onAlphaClick();

        void onBetaClick();
    }

    /**
     * Sends every WebView download to the system browser instead of downloading it in the app.
     */
    class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            downloadByBrowser(url);
        }

    }

    /**
     * Called from addSetting so subclasses can register their JavaScript interfaces on the
     * configured WebView.
     */
    public abstract void addJavascriptInterfaceName(WebView webview);

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            // A window close first pops this fragment's back stack; with nothing to pop it leaves
            // the screen: BaseActivity2 runs exitFlow, a MainActivity parent shows its home page,
            // and otherwise the parent is finished, or the activity itself when it has no parent.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    if (activity instanceof BaseActivity2) {
                        ((BaseActivity2) activity).exitFlow();
                    } else {
                        Activity parentActivity = activity.getParent();
                        if (parentActivity instanceof MainActivity) {
                            ((MainActivity) parentActivity).showHomePage();
                        } else {
                            (parentActivity != null ? parentActivity : activity).finish();
                        }
                    }
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Page load progress from 0 to 100 is forwarded to the inherited handler as message 2,
            // with the progress as its object.
            mHandler.obtainMessage(2, newProgress)
                    .sendToTarget();
        }

        /**
         * These legacy file-chooser entry points are not overrides; the three overloads chain down
         * to this one, which keeps the single-Uri callback and shows the picker.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadCallback = uploadMsg;
            showOptions();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            this.openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            this.openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView the request is taken, so the stored callback must be
            // answered later; dealUploadCallback does this on a result, a cancelled picker or a
            // failed camera launch.
            mUploadCallbackAboveL = filePathCallback;
            showOptions();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 启用地理定位
            callback.invoke(origin, true, false);
            // 为触发地理定位的对象配置参数
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            NLog.i("haizhi", "----onPermissionRequest----");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Ask the user before granting the permission request made from the DOM.
                Activity activity = getActivity();
                // With no activity to host a dialog, the request is denied at once.
                if (activity == null) {
                    request.deny();
                    return;
                }
                // The dialog lists the origin and the requested resources; yes grants all of them,
                // while cancel or dismissing the dialog denies them, so the request is always
                // answered.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.dialog_title_default)
                        .setMessage(request.getOrigin() + "\n" + TextUtils.join(", ", request.getResources()))
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                request.grant(request.getResources());
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                request.deny();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                request.deny();
                            }
                        })
                        .show();
            }
        }

    }

    /**
     * Item index 0 starts the camera and index 1 the file picker, matching the order of the items
     * array; backing out answers the pending callback with null so the page is not left waiting.
     */
    private void showOptions() {
        String[] items = {getString(R.string.online_service_option_take_a_picture),
                getString(R.string.online_service_option_choose_file)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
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

    private void onResultForUpload(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        try {
            switch (requestCode) {
                case REQ_CAMERA:
                    // The camera result is the file URI of mImageFile, even on N and above, where
                    // the camera was given a MediaStore content URI instead.
                    result = Uri.fromFile(mImageFile);
                    // Any result other than RESULT_OK is passed on as null, which answers the page
                    // as cancelled.
                    dealUploadCallback(resultCode == Activity.RESULT_OK ? result : null);
                    break;
                case REQ_CHOOSE:
                    if (intent != null) {
                        // A picker returns the chosen content in the intent's data; a null intent
                        // leaves the result null.
                        result = intent.getData();
                    }
                    dealUploadCallback(resultCode == Activity.RESULT_OK ? result : null);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealUploadCallback(Uri uri) {

        try {
            // A null uri becomes the parsed empty Uri; the single-Uri callback receives that,
            // while the array callback gets null whenever the uri equals Uri.EMPTY and a
            // one-element array otherwise.
            if (uri == null) {
                uri = Uri.parse("");
            }
            if (mUploadCallback != null) {
                mUploadCallback.onReceiveValue(uri);
            }
            if (mUploadCallbackAboveL != null) {
                Uri[] uris = new Uri[1];
                uris[0] = uri;
                mUploadCallbackAboveL.onReceiveValue(Uri.EMPTY.equals(uri) ? null : uris);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both callbacks are cleared even if a delivery throws, so each chooser request is
            // answered at most once and the next one starts fresh.
            mUploadCallback = null;
            mUploadCallbackAboveL = null;
        }
    }

    public void openCamera() {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name is the cache path string with the current milliseconds and .jpg appended
            // directly; for example, time 12345 gives the cache path followed by 12345.jpg.
            mImageFile = new File(mUploadCache + System.currentTimeMillis()
                    + ".jpg");
            Uri captureUri = null;
            // From N on, the capture target is a MediaStore row whose DATA column holds the file
            // path, passed to the camera as a content URI; below N, the plain file URI is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mImageFile.getAbsolutePath());
                captureUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                captureUri = Uri.fromFile(mImageFile);
            }
            BackHomeWindowManager.getInstance(getActivity()).showCamera();
            // EXTRA_OUTPUT makes the camera write the image to captureUri, so the result intent is
            // not read for camera captures.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(captureIntent, REQ_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            // If the capture cannot be started, the pending callback is answered with null.
            dealUploadCallback(null);
        }
    }

    private void chooseFile() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, null), REQ_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the upload handler, which acts only on REQ_CAMERA and
        // REQ_CHOOSE.
        onResultForUpload(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
