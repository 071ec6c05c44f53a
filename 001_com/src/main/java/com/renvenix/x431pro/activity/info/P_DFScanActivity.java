/*
 * Shows a PDF for the URL passed in the "url" extra, keeping a local copy under the repair-info
 * folder named from the URL hash and the device language. If that copy already exists it is handed
 * to PdfViewerLaunchActivity at once and this screen closes; otherwise doPdfHandler checks the
 * network, shows a horizontal progress dialog and starts DownloadTask. The task writes to a
 * ".download" file, renames it to the ".pdf" name, and onPostExecute then opens the viewer. The
 * Back key and a missing network both go through cancelActivity, which stops the task and deletes
 * the partial file.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class P_DFScanActivity extends Activity {
    private WebView webView;
    private String url;
    private ProgressDialog progressDialog;
    /**
     * Separate from progressDialog: this horizontal 0–100 bar is created in doPdfHandler and shows
     * download progress; progressDialog is only dismissed by the WebView callbacks.
     */
    private ProgressDialog progressBar;
    private Context context;
    /**
     * Both names are built from url.hashCode() plus the language code, so a cached file belongs to
     * one URL in one locale; tempfileName stays null until doPdfHandler runs.
     */
    private String fileName, tempfileName;
    private DownloadTask downloadTask;
    private String repairInfoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_webview);
        webView = (WebView) findViewById(R.id.pdf_webView);
        context = this;
        repairInfoPath = PathUtils.getRepairInfoPath();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        MyClient webclient = new MyClient();
        webView.setWebViewClient(webclient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);  //手机自适应显示
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                // For example, a URL whose hashCode is -12345 on an English device gives
                // "-12345_en.pdf".
                fileName = url.hashCode() + "_" + Locale.getDefault().getLanguage() + ".pdf";
                File destFile = new File(repairInfoPath, (fileName));
                // A finished download is reused without touching the network; a half-written one
                // never matches here because it still carries the ".download" name.
                if (destFile.exists()) {
                    openPDF(destFile.getAbsolutePath());
                    finish();
                } else {
                    doPdfHandler();
                }
            }
        }
    }

    private void openPDF(String filePath) {
        // The viewer gets the absolute path and isNeedTitleGone=true; FLAG_ACTIVITY_NEW_TASK lets
        // it start from the context field even though finish() follows right after.
        Intent intent = new Intent(context, PdfViewerLaunchActivity.class);
        intent.putExtra("path", filePath);
        intent.putExtra("isNeedTitleGone", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void showProgressDialog() {
        LoadDialog.show(context);
    }

    public void doPdfHandler() {
        try {
            fileName = url.hashCode() + "_" + Locale.getDefault().getLanguage() + ".pdf";
            tempfileName = url.hashCode() + "_" + Locale.getDefault().getLanguage() + ".download";
            File destFile = new File(repairInfoPath, (fileName));
            // Without a network there is nothing to fetch, so the screen closes; downloadTask is
            // still null, so cancelActivity only calls finish().
            if (!CommonUtils.isNetworkConnected(this)) {
                NToast.shortToast(this, R.string.common_network_unavailable);
                cancelActivity();
                return;
            }
            progressBar = new ProgressDialog(this);
            progressBar.setCancelable(true);
            progressBar.setCanceledOnTouchOutside(false);
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBar.setTitle(context.getString(R.string.order_notic));
            progressBar.setMessage(context.getString(R.string.down_state_1) + "...");
            progressBar.setMax(100);
            progressBar.show();
            // Repeats onCreate's cache check because onReceivedError can also reach this method.
            if (destFile.exists()) {
                openPDF(destFile.getAbsolutePath());
                finish();
            } else {
                downloadTask = new DownloadTask(url);
                downloadTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from following any link to a new page.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A page error hides the WebView and falls back to downloading the file directly.
            webView.setVisibility(View.GONE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            doPdfHandler();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed here so that a running download is stopped and its temp
                // file removed before closing; other keys return false and are left unhandled.
                cancelActivity();
                return true;
        }
        return false;
    }

    private void cancelActivity() {
        if (downloadTask != null) {
            // cancel(true) may interrupt the background read; the temp file is deleted afterwards
            // so that no partial ".download" file is left behind.
            downloadTask.cancel(true);
            downloadTask = null;
            File localFile = new File(repairInfoPath, tempfileName);
            if (localFile.exists()) {
                localFile.delete();
            }
        }
        finish();
    }

    /**
     * Created in a field initializer, so its messages run on the activity's main thread;
     * DownloadTask sends what=0 from the background when storage is too small, and the toast and
     * dialog work happen here instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    NToast.shortToast(P_DFScanActivity.this.context, R.string.sd_no_storage_space);
                    progressBar.dismiss();
                    finish();
                    break;
            }
        }
    };

    /**
     * Returns the saved file's absolute path on success and null on a non-200 status, lack of
     * space, an empty URL or any caught exception.
     */
    class DownloadTask extends AsyncTask<Void, Integer, Object> {
        private String url;

        public DownloadTask(String url) {
            this.url = url;
        }

        @Override
        protected Object doInBackground(Void... params) {
            InputStream content = null;
            FileOutputStream os = null;
            try {
                if (!TextUtils.isEmpty(url)) {
                    // The extra may arrive percent-encoded; decoding first avoids encoding it a
                    // second time when the URI is rebuilt below.
                    url = URLDecoder.decode(url, "utf-8");
                    URL u = new URL(url);
                    // The multi-argument URI constructor quotes characters that are illegal in
                    // each part, so a path containing a space becomes %20; the fragment is dropped
                    // by passing null.
                    URI uri = new URI(u.getProtocol(), u.getAuthority(), u.getPath(), u.getQuery(), null);
                    HttpGet request = new HttpGet(uri);
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse response = httpClient.execute(request);
                    // An error answer (404, 500) is no document: nothing is saved under the .pdf name.
                    if (response.getStatusLine().getStatusCode() != 200) {
                        return null;
                    }
                    HttpEntity entity = response.getEntity();
                    long len = entity.getContentLength();
                    if (len == -1) {
                        // With no Content-Length (-1), available() only estimates the bytes
                        // readable without blocking and may be 0; that is why onProgressUpdate
                        // guards against a zero total.
                        len = entity.getContent().available();
                    }
                    // Checked before anything is written, so a file that would not fit leaves no
                    // temp file behind.
                    if (len > FileUtils.getSDFreeSize("B")) {
                        mHandler.sendEmptyMessage(0);
                        return null;
                    }
                    File repairInfoFile = new File(repairInfoPath);
                    if (!repairInfoFile.exists()) {
                        FileUtils.createFileSafely(repairInfoFile);
                    }
                    File f = new File(repairInfoPath, fileName);
                    // Bytes go to the ".download" name first; only the rename below makes the file
                    // visible under the ".pdf" name that the cache checks look for.
                    File s = new File(repairInfoPath, tempfileName);
                    content = entity.getContent();
                    if (content != null) {
                        os = new FileOutputStream(s);
                        //读取downloadFile.
                        byte[] buffer = new byte[4086];
                        int ch = 0;
                        int count = 0;
                        while ((ch = content.read(buffer)) != -1) {
                            count += ch;
                            os.write(buffer, 0, ch);
                            os.flush();
                            // The second argument is the expected total, possibly the estimate
                            // from available().
                            onProgressUpdate(count, (int) len);
                        }
                    }
                    // Runs even when getContent() returned null, and the path of f is returned
                    // whether or not the rename succeeded.
                    s.renameTo(f);
                    return f.getAbsolutePath();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // the total may be 0 when the server sends no content length
            if (progress != null && progress[1] > 0) {
                // Percentage by integer division, e.g. 2043 bytes of 4086 gives 204300 / 4086 =
                // 50.
                int downProgress = progress[0] * 100 / progress[1];
                progressBar.setProgress(downProgress);
            }
        }

        @Override
        protected void onPostExecute(Object path) {
            try {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                if (path != null && P_DFScanActivity.this.context != null) {
                    try {
                        openPDF(String.valueOf(path));
                        finish();
                    } catch (RuntimeException rex) {
                        rex.printStackTrace();
                    }
                } else {
                    // On a null result with the network still up, the screen stays open with the
                    // progress bar already dismissed; only a lost network closes it.
                    if (!CommonUtils.isNetworkConnected(P_DFScanActivity.this)) {
                        NToast.shortToast(P_DFScanActivity.this, R.string.common_network_unavailable);
                        cancelActivity();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
