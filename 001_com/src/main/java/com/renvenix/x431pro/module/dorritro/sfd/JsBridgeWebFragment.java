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
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;

import org.simple.eventbus.EventBus;

public class JsBridgeWebFragment extends BaseFragment implements OnActivityResultListenter, FragmentKeyDownListener.OnFragmentKeyDownListener {

    /**
     * Request codes that tell camera results from gallery results in onResultForUpload.
     */
    private final int REQ_CAMERA = 1001;
    private final int REQ_CHOOSE = 1002;
    private BridgeWebView webView;
    private TextView tvProgress;
    private View llProgress;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(88288);
        View view = inflater.inflate(R.layout.fragment_js_bridge_web, container, false);
        AppMethodBeat.o(88288);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(88289);
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //7.0以上相机适配
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }

        // Each cast fails if the host lacks that interface. The error is only printed, and the
        // fragment then gets no forwarded results or keys.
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
        AppMethodBeat.o(88289);
    }

    private void initView() {
        AppMethodBeat.i(88291);
        // Views are looked up on the activity, so the layout must already be attached; that is why
        // this runs from onActivityCreated.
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
        webView.loadUrl(requireActivity().getIntent().getStringExtra("url"));

        // H5 通知打开相机
        webView.registerHandler("takePhoto", (data, function) -> {
            AppMethodBeat.i(88305);
            // Only frontType 1 requests the front side; any other value means the back.
            openCamera(JsonUtils.getInt(data, "frontType") == 1);
            function.onCallBack("Android打开相机");
            AppMethodBeat.o(88305);
        });

        // H5 通知成功
        webView.registerHandler("sfdCompleted", (data, function) -> {
            AppMethodBeat.i(88301);
            MessageDialog dialog = new MessageDialog(getContext(), R.string.common_title_tips, R.string.tbox_upload_success, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, view -> {
                AppMethodBeat.i(88303);
                CommonEvent commonEvent = new CommonEvent();
                // Posted before finish so listeners hear of completion while this screen still
                // exists.
                commonEvent.setEventType(258);
                EventBus.getDefault().post(commonEvent);
                getActivity().finish();
                AppMethodBeat.o(88303);
            });
            dialog.show();
            // The page is answered at once, before the user confirms the dialog.
            function.onCallBack("SFD上传完成");
            AppMethodBeat.o(88301);
        });

        // H5 登录失败或者两步验证过期
        webView.registerHandler("loginFailed", (data, function) -> {
            AppMethodBeat.i(88299);
            MessageDialog dialog = new MessageDialog(getContext(), R.string.common_title_tips, R.string.two_factor_open_time_out, false);
            dialog.setAlphaOnClickListener(R.string.btn_confirm, true, view -> {
                AppMethodBeat.i(88300);
                getActivity().finish();
                AppMethodBeat.o(88300);
            });
            dialog.show();
            function.onCallBack("登录失效");
            AppMethodBeat.o(88299);
        });
        AppMethodBeat.o(88291);
    }

    public void openCamera(boolean isFront) {
        AppMethodBeat.i(88292);
        Intent intent = new Intent(mContext, IdPhotoCaptureActivity.class);
        intent.putExtra("isFront", isFront);
        startActivityForResult(intent, REQ_CAMERA);
        AppMethodBeat.o(88292);
    }

    private void chooseFile() {
        AppMethodBeat.i(88293);
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // A null title leaves the chooser with the system default heading.
        startActivityForResult(Intent.createChooser(galleryIntent, null), REQ_CHOOSE);
        AppMethodBeat.o(88293);
    }

    /**
     * Results may arrive directly or forwarded by the host activity; both paths share one handler
     * keyed by these request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(88294);
        onResultForUpload(requestCode, resultCode, data);
        AppMethodBeat.o(88294);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(88295);
        onResultForUpload(requestCode, resultCode, data);
        AppMethodBeat.o(88295);
    }

    private void onResultForUpload(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(88296);
        try {
            switch (requestCode) {
                case REQ_CAMERA:
                    String path = data.getStringExtra("photoPath");
                    // Needs both RESULT_OK and a path; otherwise the page is told nothing.
                    if (resultCode == Activity.RESULT_OK && path != null) {
                        File photoFile = new File(path);
                        // 发送到手机相册
                        Uri photoUri = Uri.fromFile(photoFile);
                        // Any chooser callback that is still pending receives the photo URI too;
                        // with none pending this only clears the field.
                        dealUploadCallback(photoUri);
                        // The page gets the photo as base64 of its bytes. The file is deleted only
                        // once the page acknowledges, so it must stay readable until then.
                        webView.callHandler("photoCompleted", EncodeUtils.base64Encode2String(UriUtils.uri2Bytes(photoUri)), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                AppMethodBeat.i(88284);
                                photoFile.delete();
                                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                                AppMethodBeat.o(88284);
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
        AppMethodBeat.o(88296);
    }

    private void dealUploadCallback(Uri result) {
        AppMethodBeat.i(88297);
        try {
            // A cancel still answers the pending WebView callback, with null, rather than leaving
            // it unanswered.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally, even if onReceiveValue throws, so each stored callback is
            // answered at most once.
            mUploadCallbackAboveL = null;
            AppMethodBeat.o(88297);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppMethodBeat.i(88298);
        // Back walks the web history first. Only when there is none does false let the host handle
        // the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // Closes the trace bracket before the early return so i/o calls stay paired.
            AppMethodBeat.o(88298);
            return true;
        }
        AppMethodBeat.o(88298);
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
            AppMethodBeat.i(88286);
            super.onProgressChanged(view, newProgress);
            // Progress callbacks are marshalled onto the UI thread before touching views.
            requireActivity().runOnUiThread(() -> {
                AppMethodBeat.i(88287);
                tvProgress.setText(getString(R.string.common_loading_tips) + newProgress + "%");
                // The progress panel hides only at exactly 100; any other value shows it again.
                llProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                AppMethodBeat.o(88287);
            });
            AppMethodBeat.o(88286);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            AppMethodBeat.i(88285);
            // Kept until the chooser result arrives. Returning true tells WebView the app handles
            // the chooser.
            mUploadCallbackAboveL = uploadMsg;
            chooseFile();
            AppMethodBeat.o(88285);
            return true;
        }
    }

    private ValueCallback<Uri[]> mUploadCallbackAboveL;

}
