/*
 * Shows a web page in a BridgeWebView and answers the page's bridge calls. The page address comes
 * from the host activity's "url" extra. The page can ask for a photo ("takePhoto"), report
 * completion ("sfdCompleted") or report a lapsed login ("loginFailed"). Camera and file-chooser
 * results arrive through onActivityResult or the activity's onFragmentResult, and both pass them
 * to onResultForUpload. That method answers the pending file-chooser callback and, for photos,
 * sends the image to the page as Base64. The back key steps back through the page history before
 * the activity handles it.
 */
package com.renvenix.x431pro.module.dorritro.sfd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.UriUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.evnodex.eventbus.CommonEvent;

import java.io.File;

import org.simple.eventbus.EventBus;

public class JsBridgeWebFragment extends BaseFragment implements OnActivityResultListenter, FragmentKeyDownListener.OnFragmentKeyDownListener {

    /**
     * Request codes that onResultForUpload uses to tell a camera capture from a gallery pick.
     */
    private final int REQ_CAMERA = 1001;
    private final int REQ_CHOOSE = 1002;
    private BridgeWebView webView;
    private TextView tvProgress;
    private View llProgress;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_js_bridge_web, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //7.0以上相机适配
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }

        // If the host activity does not implement these interfaces, the cast fails and is logged.
        // The fragment then gets no forwarded results or key presses.
        try {
            ((InfaceFragmentParent) getActivity()).setOnFragmentResultListenter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((FragmentKeyDownListener) getActivity()).setOnFragmentKeyDownListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }

    private void initView() {
        // Views are looked up through the activity, not the fragment's own root, so these ids must
        // be unique in the activity's view tree.
        webView = getActivity().findViewById(R.id.bridge_webview);
        tvProgress = getActivity().findViewById(R.id.tv_progress);
        tvProgress.setText(R.string.loading);
        llProgress = getActivity().findViewById(R.id.ll_progress);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        // Loads the address that JsBridgeWebActivity.start stored in the "url" extra.
        webView.loadUrl(requireActivity().getIntent().getStringExtra("url"));

        // H5 通知打开相机
        webView.registerHandler("takePhoto", (data, function) -> {
            openCamera(JsonUtils.getInt(data, "frontType") == 1);
            function.onCallBack("Android打开相机");
        });

        // H5 通知成功
        webView.registerHandler("sfdCompleted", (data, function) -> {
            // Confirming posts a CommonEvent of type 258 on EventBus and then closes the activity.
            MessageDialog dialog = new MessageDialog(getContext(), R.string.common_title_tips, R.string.tbox_upload_success, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, view -> {
                CommonEvent commonEvent = new CommonEvent();
                commonEvent.setEventType(258);
                EventBus.getDefault().post(commonEvent);
                getActivity().finish();
            });
            dialog.show();
            function.onCallBack("SFD上传完成");
        });

        // H5 登录失败或者两步验证过期
        webView.registerHandler("loginFailed", (data, function) -> {
            // Confirming only closes the activity; no event is posted.
            MessageDialog dialog = new MessageDialog(getContext(), R.string.common_title_tips, R.string.two_factor_open_time_out, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, view -> {
                getActivity().finish();
            });
            dialog.show();
            function.onCallBack("登录失效");
        });
    }

    /**
     * The capture screen's result comes back under REQ_CAMERA, with a "photoPath" extra naming the
     * image file.
     */
    public void openCamera(boolean isFront) {
        Intent intent = new Intent(mContext, IdPhotoCaptureActivity.class);
        intent.putExtra("isFront", isFront);
        startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * The picked image's Uri comes back under REQ_CHOOSE in the result Intent's data.
     */
    private void chooseFile() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        startActivityForResult(Intent.createChooser(galleryIntent, null), REQ_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onResultForUpload(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        onResultForUpload(requestCode, resultCode, data);
    }

    /**
     * Camera case: with RESULT_OK and a path, the file Uri first answers any pending chooser
     * callback. Its bytes then go to the page through photoCompleted. Chooser case: a cancel or
     * missing data answers the chooser with null. Any exception is logged and swallowed.
     */
    private void onResultForUpload(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case REQ_CAMERA:
                    String path = data.getStringExtra("photoPath");
                    if (resultCode == Activity.RESULT_OK && path != null) {
                        File photoFile = new File(path);
                        // 发送到手机相册
                        Uri photoUri = Uri.fromFile(photoFile);
                        dealUploadCallback(photoUri);
                        webView.callHandler("photoCompleted", EncodeUtils.base64Encode2String(UriUtils.uri2Bytes(photoUri)), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                // The file is deleted only after the page has replied, because by
                                // then its bytes have already been sent. A media-scan broadcast
                                // for the same Uri follows.
                                photoFile.delete();
                                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                            }
                        });
                    }
                    break;
                case REQ_CHOOSE:
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    dealUploadCallback(resultCode == Activity.RESULT_OK ? uri : null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the result to the callback that onShowFileChooser stored and always clears it in
     * finally. Each chooser request is therefore answered at most once, even if onReceiveValue
     * throws.
     */
    private void dealUploadCallback(Uri result) {
        try {
            // A cancel still answers the pending WebView callback, with null, rather than leaving
            // it unanswered.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history while there is any. Returning false leaves the key
        // to the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public long getKeyCode() {
        return 0;
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The text is the loading prompt followed by the percentage. For example, 40 shows
            // "…40%" with the bar visible, and 100 hides the bar.
            requireActivity().runOnUiThread(() -> {
                tvProgress.setText(getString(R.string.common_loading_tips) + newProgress + "%");
                llProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            });
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            // The callback is kept so dealUploadCallback can answer it once the gallery result
            // returns. Returning true tells the WebView the app will answer it.
            mUploadCallbackAboveL = uploadMsg;
            chooseFile();
            return true;
        }
    }

    /**
     * Pending file-chooser callback; null when no chooser is waiting.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

}
