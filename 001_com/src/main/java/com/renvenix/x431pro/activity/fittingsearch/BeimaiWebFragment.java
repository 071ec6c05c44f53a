/*
 * Hosts a web page for searching car parts and gives it a JavaScript bridge for login details,
 * GPS, VIN scanning, clearing history, microphone recording, audio playback and opening links.
 * getArgsByFault builds the starting URL from fault data, and getUrl falls back to a home URL when
 * the arguments carry none. startRecord runs doRecord on its own thread, which writes raw PCM to a
 * cache file. endRecord waits for that thread and returns the file as Base64, and stopRecord
 * shares a lock on the fragment with the read loop. Parts data is fetched from the page by
 * getpartsData, then either published through a dialog from the title button or uploaded when the
 * back key is pressed.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.activity.fittingsearch.model.LyResponse;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.FittingsReq.FittingsReqUtil;
import com.renvenix.x431pro.module.FittingsReq.PartsData;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.utils.BytesTransUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BeimaiWebFragment extends NormalWebFragment implements OnActivityResultListenter {

    /**
     * Bundle key for the fault code; initForReleaseFittingsReq reads it back into mFaultCode.
     */
    public static final String KEY_FAULT_CODE = "KEY_FAULT_CODE";
    public static final String KEY_SYSTEM = "KEY_SYSTEM";
    /**
     * Stays null unless getArgsByFault was given a non-empty system; it is passed to the release
     * dialog and to the upload.
     */
    protected String mFaultCode;

    /**
     * 备注或汽车系统
     * 例:节气声-控制计算机/灯光-灯总成/变速箱-控制计算机/雨刮
     */
    protected String mSystem;

    /**
     * Packs {vin, data} into the c parameter and {code, memo} into the p parameter, each as
     * single-line, URL-encoded Base64. It adds r, looked up by memo, and appends all three to the
     * themed fault URL. Any exception yields an empty Bundle.
     */
    public static Bundle getArgsByFault(Context context, String vin, String faultCode, String memo, LyResponse.DataBean data, String system) {
        try {
            JSONObject cJson = new JSONObject();
            JSONObject pJson = new JSONObject();
            cJson.put("vin", vin);
            // data.toString() must be JSON object text, or a JSONException lands in the catch and
            // an empty Bundle comes back.
            cJson.put("data", new JSONObject(data.toString()));
            pJson.put("code", faultCode);
            pJson.put("memo", memo);
            String c, p;
            log("cJson---" + cJson.toString());
            log("pJson---" + pJson.toString());
            c = Base64.encodeToString(cJson.toString().getBytes(), Base64.DEFAULT);
            p = Base64.encodeToString(pJson.toString().getBytes(), Base64.DEFAULT);
            // Base64.DEFAULT wraps output with newlines every 76 characters, so whitespace is
            // stripped here to get one token per parameter.
            c = c.replaceAll("[\\s*\t\n\r]", "");
            p = p.replaceAll("[\\s*\t\n\r]", "");
            // Base64 output can hold '+', '/' and '=', which are escaped here as %2B, %2F and %3D
            // so they survive as query values.
            c = URLEncoder.encode(c, "utf-8");
            p = URLEncoder.encode(p, "utf-8");
            String r = BeimaiDataManager.getInstance(context).getRet(memo);
            // The array is the base URL followed by name/value pairs for c, p and r.
            String url = CommonUtils.Url.getUrl(new String[]{
                    BeimaiUtil.getUrlWithTheme(context, CommonUtils.Url.getUrl(Constants.Url.WEB_BEIMAI_FAULT)),
                    "c", c,
                    "p", p,
                    "r", r});
            log("url---" + url);
            Bundle bundle = getArgs(url);

            // With no system, memo stands in as the system and no fault code is stored, so
            // mFaultCode stays null later.
            if (TextUtils.isEmpty(system)) {
                bundle.putString(KEY_SYSTEM, memo);
            } else {
                bundle.putString(KEY_FAULT_CODE, faultCode);
                bundle.putString(KEY_SYSTEM, system);
            }
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    @Override
    protected void initWebView(WebView mWebView) {
        // Reads mFaultCode and mSystem from the arguments and registers the BTN_TAG_RELEASE_REQ
        // title button that rightTitleClickEventPlus handles.
        initForReleaseFittingsReq();

        hideTitleRightPlus();
        super.initWebView(mWebView);
        setTitle(R.string.homepage_smalleco_fittings_search);
        // Every file in this directory is deleted by clearRecoderCache, so only the current
        // temp.pcm ever lives there.
        mRecorderDirFile = new File(PathUtils.getPath(PathUtils.getLaunchPath(), RecorderConfig.DIR_NAME));
        mRecorderFilePath = mRecorderDirFile.getAbsolutePath() + File.separator + RecorderConfig.FILE_NAME;

    }

    @Override
    protected void onPageFinished() {
        super.onPageFinished();

    }

    /**
     * Counts how many times page progress has reached 100 in this fragment instance.
     */
    private int temp = 0;

    @Override
    protected void onProgress100() {
        super.onProgress100();

        temp++;
        // Only while the stored first-run flag is still true (it defaults to true), the second
        // completed load clears the flag and reloads getUrl once. Example: first launch gives temp
        // 1 (nothing), then temp 2 (flag set false, reload), then temp 3 (flag now false). Later
        // instances never reload.
        if (PreferencesManager.getInstance(mContext).get("First_" + BeimaiWebFragment.class.getSimpleName(), true) && temp == 2 ) {
            PreferencesManager.getInstance(mContext).put("First_" + BeimaiWebFragment.class.getSimpleName(), false);
            if (webview != null) {
                webview.loadUrl(getUrl());
            }
        }
    }

    private void initForReleaseFittingsReq() {
        LinkedHashMap<String, Integer> objectObjectHashMap = new LinkedHashMap<>();
        objectObjectHashMap.put("BTN_TAG_RELEASE_REQ", R.string.release_req);
        resetTitleRightPlus(objectObjectHashMap);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFaultCode = bundle.getString(KEY_FAULT_CODE);
            mSystem = bundle.getString(KEY_SYSTEM);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop: the assistant is hidden and launch speech ended while this page is
        // visible, and both are restored when it stops.
        hideXiaoYuan();
        SpeechDiagManager.getInstance().endLaunchSpeech();
    }

    @Override
    public void onStop() {
        super.onStop();
        showXiaoYuan();
        SpeechDiagManager.getInstance().startLaunchSpeech();
    }

    @Override
    protected String getUrl() {
        String url = super.getUrl();
        if (TextUtils.isEmpty(url)) {
            // The jaccarzy home page is used only when getBundle() is null; otherwise the default
            // home page is used.
            if (GDApplication.is_small_ecology_jaccarzy() && getBundle() == null) {
                url = BeimaiUtil.getUrlWithTheme(mContext, CommonUtils.Url.getUrl(Constants.Url.WEB_BEIMAI_HOME_JACCARZY));
            } else {
                url = BeimaiUtil.getUrlWithTheme(mContext, CommonUtils.Url.getUrl(Constants.Url.WEB_BEIMAI_HOME));
            }
        }
        return url;
    }

    //region 提供给H5调用的方法

    @JavascriptInterface
    public String getLoginInfo() {
        // Returns null to the page when no username is stored, and otherwise a JSON string with
        // username and device serial number.
        log("getLoginInfo");
        String username = PreferencesManager.getInstance(mContext).get("login_username");
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        String sn = Tools.getCurrentSerialNum(mContext);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", username);
            jsonObject.put("sn", sn);
            log("getLoginInfo---" + jsonObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public String getAreaGps() {
        // Empty GPS entries default to 0, so with no stored position the page receives
        // {"x":0.0,"y":0.0}.
        log("getAreaGps");
        String gps[] = CloudDataManager.getInstance(mContext).getGPSInfo();
        double x = 0, y = 0;
        if (!TextUtils.isEmpty(gps[0])) {
            x = Double.parseDouble(gps[0]);
        }
        if (!TextUtils.isEmpty(gps[1])) {
            y = Double.parseDouble(gps[1]);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("x", x);
            jsonObject.put("y", y);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        log("getAreaGps---" + jsonObject.toString());
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void login() {
        log("login");
        LoginTools.login(mContext);
    }

    @JavascriptInterface
    public void scanVin(String callback) {
        // Stores the JS callback name so onResult can pass the scanned text back to it. If no
        // scanner can be started, a tip dialog is shown and the callback is never called.
        log("scanVin---" + callback);
        scanVinCallback = callback;
        boolean canScanQR = MyTools.scanVinOrPlateNumber(getActivity(), REQUEST_SCAN_VIN, 0);
        if (!canScanQR) {
            new MessageDialog(mContext).show(R.string.common_title_tips, R.string.beimai_no_vin_scan_app_tip);
        }
    }

    @JavascriptInterface
    public void clearHistory() {
        log("clearHistory");
        // JavascriptInterface methods run on a background thread, but the WebView must be touched
        // on the UI thread, so the call is posted there.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.clearHistory();
                }
            });
        }
    }

    @JavascriptInterface
    public void startRecord() {
        // Stops any earlier recording and empties the cache first, then sets mIsRecording before
        // starting the thread so the read loop's first check passes.
        log("startRecord");
        stopRecord();
        clearRecoderCache();
        mIsRecording = true;
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                doRecord();
            }
        });
        mRecordThread.start();
    }

    @JavascriptInterface
    public String endRecord() {
        log("endRecord");
        stopRecord();
        Thread recordThread = mRecordThread;
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on to read whatever the file holds.
                Thread.currentThread().interrupt();
            }
        }
        String base64 = null;

        try {
            byte[] bytes = FileUtils.readFile2Bytes(mRecorderFilePath);
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cache is cleared after reading, so the next recording starts with no leftover file.
        clearRecoderCache();

        log("endRecord---" + base64);

        return base64;
    }

    @JavascriptInterface
    public void play(String base64) {
        log("play---" + base64);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();

        try {
            mMediaPlayer.setDataSource(base64);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Notifies the page through beimai.playstop when playback reaches its end.
                    callJsMethod(RecorderConfig.CALLBACK_PLAYSTOP);
                }
            });
            //异步
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation runs in the background, and start happens in onPrepared; an IOException
            // from setDataSource only gets logged.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void stop() {
        log("stopPlay");
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @JavascriptInterface
    public double getVolume() {
        double volume = mAudioRecord == null ? 0 : mVolume;
        log("getVolume---" + volume);
        return volume;
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        log("openBrowser---" + url);
    }


    //endregion

    @Override
    protected void onResult(int requestCode, int resultCode, Intent data) {
        // The scan result comes in the "result" extra and is forwarded only for REQUEST_SCAN_VIN
        // when it is non-empty.
        log("onResult");
        String result = null;
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                result = bundle.getString("result");
                log("onResult---" + result);
            }
        }
        if (requestCode == REQUEST_SCAN_VIN && !TextUtils.isEmpty(result)) {
            callJsMethod(scanVinCallback, result);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases both the player and the microphone when the view goes away, so neither outlives
        // the page.
        super.onDestroyView();
        stop();
        stopRecord();
    }

    static void log(String msg) {
        BeimaiUtil.log(BeimaiWebFragment.class.getSimpleName() + "---" + msg);
    }

    private MediaPlayer mMediaPlayer;

    ///region 录音
    AudioRecord mAudioRecord;
    /**
     * Set by startRecord and cleared by stopRecord; the recording thread polls it on each loop
     * pass.
     */
    boolean mIsRecording;
    private Thread mRecordThread;
    private File mRecorderDirFile;
    String mRecorderFilePath;

    /**
     * Clears the flag, then releases the recorder under the lock the read loop holds during each
     * read. Release can therefore only happen between reads, and the loop then sees null and
     * exits.
     */
    private void stopRecord() {
        log("stopRecord");
        mIsRecording = false;
        synchronized (BeimaiWebFragment.this) {
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }

    /**
     * Reads mono 16-bit PCM at 16 kHz into temp.pcm until the flag is cleared, the recorder is
     * released or MAX_DURATION_MS passes. It updates mVolume after each read.
     */
    private void doRecord() {
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                RecorderConfig.SAMPLE_RATE, RecorderConfig.CHANNEL, RecorderConfig.ENCODING,
                RecorderConfig.BUFFER_SIZE);
        BufferedOutputStream bos = null;
        try {

            byte[] buffer = new byte[RecorderConfig.BUFFER_SIZE];
            mAudioRecord.startRecording();

            bos = new BufferedOutputStream(
                    new FileOutputStream(mRecorderFilePath));
            long currentTimeMillis = System.currentTimeMillis();
            while (mIsRecording) {

                long timeMillis = System.currentTimeMillis();
                // Caps a recording at 60 s, which is about 16000 samples × 2 bytes × 60 =
                // 1,920,000 bytes of PCM.
                if (timeMillis - currentTimeMillis > RecorderConfig.MAX_DURATION_MS) {
                    break;
                }

                int len;
                synchronized (BeimaiWebFragment.this) {
                    if (mAudioRecord == null) {
                        break;
                    }
                    len = mAudioRecord.read(buffer, 0, buffer.length);
                }

                // A zero or negative length from read is logged and nothing is written for that
                // pass.
                if (len > 0) {
                    bos.write(buffer, 0, len);
                } else {
                    log("error: len=" + len);
                }
                saveVolume(buffer);
            }

            // Flushes and closes on normal exit so endRecord, waiting in join, sees the complete
            // file.
            bos.flush();
            bos.close();

            stopRecord();

        } catch (IOException e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            stopRecord();
        }
    }

    private double mVolume;

    /**
     * Computes the level in decibels as 10·log10 of the mean squared sample over the whole buffer.
     * Example: every sample at 1000 gives a mean square of 1,000,000 and a level of 60.
     */
    final void saveVolume(byte[] buffer) {
        short[] arr = BytesTransUtil.bytes2Shorts(buffer);
        long v = 0;
        for (short s : arr) {
            // Each square is at most 32768² = 1,073,741,824, which fits in an int, and the sum is
            // kept in a long.
            v += s * s;
        }
        mVolume = 10 * Math.log10((double) v / arr.length);
    }

    private void clearRecoderCache() {
        if (mRecorderDirFile.exists()) {
            File[] files = mRecorderDirFile.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }
    //endregion

    protected static final int REQUEST_SCAN_VIN = 1003;
    private String scanVinCallback;


    /**
     * Audio settings shared by doRecord, saveVolume and the cache-path setup in initWebView.
     */
    static class RecorderConfig {
        public static final int SAMPLE_RATE = 16000;
        public static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
        public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
        /**
         * Twice the platform minimum buffer for these settings; the same size is used for the
         * recorder and the read buffer.
         */
        public static final int BUFFER_SIZE = AudioRecord
                .getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING) * 2;

        public static final String DIR_NAME = "recorderCache";
        public static final String FILE_NAME = "temp.pcm";

        public static final int MAX_DURATION_MS = 1000 * 60;


        /**
         * Name of the page's JavaScript function called when playback completes.
         */
        public static final String CALLBACK_PLAYSTOP = "beimai.playstop";

        private RecorderConfig() {}
    }

    @Override
    protected void rightTitleClickEventPlus(String rightTitleTag, View mChoiceBtn) {
        super.rightTitleClickEventPlus(rightTitleTag, mChoiceBtn);
        // Matches the tag registered in initForReleaseFittingsReq.
        switch (rightTitleTag) {
            case "BTN_TAG_RELEASE_REQ":
                releasePartsData();
                break;
        }
    }

    /**
     * Fetches the page's selected parts and shows a toast when none are selected. Otherwise it
     * opens the release dialog with vehicle details, mFaultCode and mSystem.
     */
    private void releasePartsData() {
        log("releasePartsData()");
        getpartsData(new GetPartsDataCallback() {
            @Override
            public void onReceiveValue(PartsData partsData) {
                if (partsData == null || partsData.getPartsdata() == null || partsData.getPartsdata().size() == 0) {
                    NToast.shortToast(getActivity(), R.string.no_fittings_info);
                    return;
                }
                FittingsReqUtil.releaseDialog(getActivity(), partsData.getFactory(), partsData.getSeries(), partsData.getYearname(), mFaultCode, mSystem, partsData.getPartsdata());
            }
        });
    }

    /**
     * 获取备迈选择的零配件信息
     */
    public void getpartsData(final GetPartsDataCallback callback) {
        // Returns without calling the page when callback is null. Otherwise it runs
        // beimai.getpartsData in the page and parses its result with Gson, passing null to the
        // callback if parsing fails.
        log("getpartsData()");
        if (callback == null) {
            return;
        }
        callJsMethod("beimai.getpartsData", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                PartsData partsData;
                log("onReceiveValue---" + value);
                try {
                    partsData = new Gson().fromJson(value, PartsData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    log(e.getMessage());
                    partsData = null;
                }
                callback.onReceiveValue(partsData);
            }
        });
    }

    interface GetPartsDataCallback {
        void onReceiveValue(PartsData partsData);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Inside a BaseActivity2, the back key is always consumed. If the page has history, the
        // parts data is uploaded first and the parent's key handling runs only once the page's
        // data has come back; if not, the exit dialog is shown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getActivity() instanceof BaseActivity2) {
                BaseActivity2 activity = (BaseActivity2) getActivity();
                if (webview.canGoBack()) {
                    uploadPartsData(new GetPartsDataCallback() {
                        @Override
                        public void onReceiveValue(PartsData partsData) {
                            BeimaiWebFragment.super.onKeyDown(keyCode, event);
                        }
                    });
                } else {
                    activity.exitWhetherDialog();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uploads only when the page returned at least one part. The callback runs right after
     * uploadApi is called, whether or not data existed, and does not wait for onSuccess or
     * onFailure.
     */
    public void uploadPartsData(final GetPartsDataCallback callback) {
        FittingsReqUtil.log("uploadPartsData()");
        getpartsData(new GetPartsDataCallback() {
            @Override
            public void onReceiveValue(PartsData partsData) {
                if (partsData == null || partsData.getPartsdata() == null || partsData.getPartsdata().size() == 0) {
                    FittingsReqUtil.log("data is null");
                } else {
                    FittingsReqUtil.uploadApi(getActivity(), FittingsReqUtil.getVin(), partsData.getFactory(), partsData.getSeries(), partsData.getYearname(), mFaultCode, mSystem, partsData.getPartsdata(), new FittingsReqUtil.Callback() {

                        @Override
                        public void onSuccess() {
                            FittingsReqUtil.log("onSuccess");
                        }

                        @Override
                        public void onFailure(String msg) {
                            FittingsReqUtil.log("onFailure---" + msg);
                        }
                    });
                }

                if (callback != null) {
                    callback.onReceiveValue(partsData);
                }
            }
        });
    }
}
