/*
 * Shows a modal dialog that downloads a list of ADAS configuration packages for one serial number,
 * installs each one under that serial's folder, and reports through a callback whether the user
 * confirmed a finished run. The Dialog_STATE constants drive changeDialog, which rewrites the two
 * buttons, the message, the icon and the progress bar. onClick reads the current state to start,
 * retry or cancel the work. startDownLoad runs a DownloadTask on the thread pool; its download
 * method fetches, checks and unzips each item in turn, sending percentages through mHandler and
 * posting count text to the message view. The task returns a short status string, which
 * onPostExecute maps to a success, failure or purchase-needed view, and installed items are
 * removed from the shared list so a retry fetches only the rest.
 */
package com.renvenix.x431pro.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.listenter.IRemoteDownloadListener;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Also serves as the remote download listener, so the listener methods overridden below let
 * outside code drive the same view changes that the buttons do.
 */
public class DownloadAdasConfigDialog extends BaseDialog implements IRemoteDownloadListener {
    private Context mContext;
    private View.OnClickListener mAClickListener;
    private boolean isAAutoDismiss = true;
    private View.OnClickListener mBClickListener;
    private boolean isBAutoDismiss = true;
    /**
     * The current dialog state, one of the Dialog_STATE constants. onClick reads it to decide what
     * each button does, and after construction only changeDialog writes it.
     */
    private int state;
    private Button btnA, btnB;
    private TextView tv;
    private ImageView iv;
    private ProgressbarGraduation progress;
    private String sn;
    /**
     * Set by isCancelTask and polled by the background copy loop after each buffer is written.
     * startDownLoad clears it before each new task.
     */
    private boolean isCancelTask = false;
    private Callback mCallback;
    public final static int Dialog_STATE_LOGIN = 1;
    public final static int Dialog_STATE_BEFORE_DOWNLOAD = 2;
    public final static int Dialog_STATE_IN_DOWNLOAD = 3;
    public final static int Dialog_STATE_FAIL_DOWNLOAD = 4;
    public final static int Dialog_STATE_SUCCESS_DOWNLOAD = 5;
    public final static int Dialog_STATE_SUCCESS = 6;
    public final static int Dialog_STATE_FAIL_NEED_BUY = 7;

    /**
     * The list is kept by reference, and download removes items from it as they install, so the
     * caller's list shrinks too; data must not be null. The passed state is stored but immediately
     * replaced through changeDialog with BEFORE_DOWNLOAD, so every dialog opens on the download
     * prompt. mHandler is created with the fields, so construction must happen on a thread with a
     * Looper.
     */
    public DownloadAdasConfigDialog(Context context, String sn, int state, List<AdasSoftInfo> data, Callback callback) {
        super(context);
        mContext = context;
        totalCount = data.size();
        currentCount = 0;
        this.state = state;
        mCallback = callback;
        this.data = data;
        this.sn = sn;

        setContentView(R.layout.layout_dialog_download);

        btnA = (Button) findViewById(R.id.buttona);
        btnB = (Button) findViewById(R.id.buttonb);
        tv = (TextView) findViewById(R.id.message);
        iv = (ImageView) findViewById(R.id.iv);

        setCanceledOnTouchOutside(false);
        progress = (ProgressbarGraduation) findViewById(R.id.pbDataProgressbar);
        setAttributesData2Progressbar();
        changeDialog(Dialog_STATE_BEFORE_DOWNLOAD);
        setCancelable(false);
        btnA.setOnClickListener(this);
        btnB.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * Reports the outcome whenever the dialog leaves the window, whatever closed it. isSucess is
     * set true only in onClick, when button A is pressed in the SUCCESS_DOWNLOAD state, so every
     * other way of closing reports false. mCallback must not be null here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCallback.callback(isSucess);
    }

    /**
     * 设置进度条属性
     */
    private void setAttributesData2Progressbar() {
        // 设置最大值
        progress.setProgressMax(100);
        // 设置最小值
        progress.setProgressMin(0);
        // 标签数
        progress.setLabelCount(0);
        // 字体大小
        progress.setLabelTextSize(26);
        // 字体颜色
        progress.setLabelTextColor(Color.argb(255, 0, 0, 0));
        // 设置进度颜色
        if (Tools.getThemeColorRes(mContext, R.attr.activebutton_normal) == -1) {
            // Sets the bar to a 0 to 100 scale, matching the percent values the download loop
            // sends. A fixed colour is used when the theme attribute lookup returns -1, and a
            // colour resource is used otherwise.
            progress.setColor(Color.argb(255, 246, 139, 0));
        } else {
            progress.setColor(getContext().getResources().getColor(R.color.phoenix_blue));
        }
        // 圆角度数
        progress.setmRadius(mContext.getResources().getDimension(R.dimen.dp_8));
        // 文字是否可显示
        progress.setTextIsDisplayable(true);
    }


    /**
     * 改变dialog状态
     *
     * @param state
     */
    private void changeDialog(int state) {
        // Stores the new state first so onClick sees it, then rebuilds the visible controls.
        // IN_DOWNLOAD and FAIL_DOWNLOAD reuse downloading(-1) and downloadFailed; -1 leaves the
        // bar's value unchanged. BEFORE_DOWNLOAD and FAIL_NEED_BUY switch off auto-dismiss for
        // button A, so pressing it keeps the dialog open, and nothing in this method switches it
        // back on. An unknown value is stored but changes no view.
        this.state = state;
        if (state == Dialog_STATE_LOGIN) {
            btnA.setText(mContext.getResources().getString(R.string.onlineprograming_Immediately_login));
            btnA.setVisibility(View.VISIBLE);
            btnB.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downfile_and_login));
            iv.setVisibility(View.GONE);
        } else if (state == Dialog_STATE_FAIL_NEED_BUY) {
            btnA.setText(mContext.getResources().getString(R.string.onlineprograming_tip_go_buy));
            btnA.setVisibility(View.VISIBLE);
            btnB.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            isAAutoDismiss = false;
            tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_need_buy));
            iv.setVisibility(View.GONE);
        } else if (state == Dialog_STATE_BEFORE_DOWNLOAD) {
            btnA.setText(mContext.getResources().getString(R.string.onlineprograming_tip_down));
            btnA.setVisibility(View.VISIBLE);
            btnB.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            isAAutoDismiss = false;
            tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downfile));
            iv.setVisibility(View.GONE);
        } else if (state == Dialog_STATE_IN_DOWNLOAD) {
            downloading(-1);
        } else if (state == Dialog_STATE_FAIL_DOWNLOAD) {
            downloadFailed();
        } else if (state == Dialog_STATE_SUCCESS_DOWNLOAD) {
            btnA.setText(mContext.getResources().getString(R.string.common_confirm));
            btnA.setVisibility(View.VISIBLE);
            btnB.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            iv.setBackgroundResource(R.drawable.register_item_ok);
            tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downsuccess));
            iv.setVisibility(View.VISIBLE);
        } else if (state == Dialog_STATE_SUCCESS) {
            btnA.setVisibility(View.GONE);
            btnB.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_opertionsuccess));
            iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startDownLoad() {
        // The counters are reset from the current list size, which can be smaller than at
        // construction because installed items were removed. When this runs on the UI thread,
        // onPostExecute of the new task cannot run before the switch to the downloading view
        // below.
        if (CommonTools.isNetConnected(mContext)) {
            currentCount = 0;
            totalCount = data.size();
            isCancelTask = false;
            downloadtask = new DownloadTask();
            downloadtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            changeDialog(Dialog_STATE_IN_DOWNLOAD);
        } else {
            // Without a network, any earlier task is cancelled and a toast is shown. The state
            // field and the view stay as they were, so the same button can be pressed again.
            cancelDownloadTask();
            NToast.longToast(mContext, R.string.common_network_unavailable);
        }
    }

    @Override
    public void downloadFinished() {
        changeDialog(Dialog_STATE_SUCCESS_DOWNLOAD);
    }

    @Override
    public void downloadFailed() {
        // Changes only the views. The state field is updated only when this is reached through
        // changeDialog, so a direct call leaves onClick acting on the previous state.
        btnA.setText(mContext.getResources().getString(R.string.onlineprograming_tip_retry));
        btnA.setVisibility(View.VISIBLE);
        btnB.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_network_downfail));
        iv.setBackgroundResource(R.drawable.register_item_no);
        iv.setVisibility(View.VISIBLE);
    }


    @Override
    public void downloading(int value) {
        // A value of -1 shows the downloading layout without moving the bar. Any other value goes
        // straight to the bar, which is set up for 0 to 100.
        btnA.setVisibility(View.GONE);
        btnB.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downing));
        iv.setVisibility(View.GONE);
        if (value != -1) {
            progress.setProgress(value);
        }
    }


    @Override
    public void downloadConfirm() {
        changeDialog(Dialog_STATE_SUCCESS);
    }

    @Override
    public void downloadCancel() {
        // A cancel from outside takes the same path as pressing button B, including its listener
        // and auto-dismiss.
        onClick(btnB);
    }

    /**
     * 设置确认按钮 显示文字，是否点击后销毁此dialog，点击接口
     *
     * @param resInt
     * @param isAutodimiss
     * @param mClickListener
     */
    public void setAOnClickListener(String resInt, boolean isAutodimiss, View.OnClickListener mClickListener) {
        // The text and visibility set here can be overwritten by the next changeDialog call. The
        // auto-dismiss flag is reset to false whenever the BEFORE_DOWNLOAD or FAIL_NEED_BUY state
        // is entered.
        btnA.setText(resInt);
        btnA.setVisibility(View.VISIBLE);
        isAAutoDismiss = isAutodimiss;
        mAClickListener = mClickListener;
    }

    /**
     * 设置取消按钮 显示文字，该按钮是否关闭Dialog，点击接口
     *
     * @param resInt
     * @param isAutodimiss
     * @param mClickListener
     */
    public void setBOnClickListener(String resInt, boolean isAutodimiss, View.OnClickListener mClickListener) {
        // isBAutoDismiss starts true, so unless it is changed here, button B closes the dialog on
        // every press.
        btnB.setText(resInt);
        btnB.setVisibility(View.VISIBLE);
        isBAutoDismiss = isAutodimiss;
        mBClickListener = mClickListener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttona:
                // The listener and any auto-dismiss run first, and the state-based action follows.
                // Every state except SUCCESS_DOWNLOAD restarts the download, so A acts as start in
                // the prompt and as retry in the failure view.
                doningAClick(v);
                if (state == Dialog_STATE_SUCCESS_DOWNLOAD) {
                    isSucess = true;
                    dismiss();
                } else if (state == Dialog_STATE_FAIL_DOWNLOAD) {
                    startDownLoad();
                } else {
                    startDownLoad();
                }
                break;
            case R.id.buttonb:
                // doningBClick has already requested cancellation once. The second isCancelTask
                // call returns true only if the task status is still not FINISHED, and only then,
                // while downloading, does the view switch to the failed layout with its retry
                // button.
                doningBClick(v);
                if (state != Dialog_STATE_BEFORE_DOWNLOAD) {
                    if (state == Dialog_STATE_IN_DOWNLOAD) {
                        if (isCancelTask()) {
                            changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The base dialog's click handling runs last for every view id, after any dismiss above.
        super.onClick(v);
    }

    /**
     * 对A按钮的处理
     *
     * @param v
     */
    public void doningAClick(View v) {
        // The caller's listener runs before any dismiss.
        if (mAClickListener != null) {
            mAClickListener.onClick(v);
        }
        if (isAAutoDismiss) {
            dismiss();
        }
    }

    /**
     * 对B按钮的处理
     *
     * @param v
     */
    public void doningBClick(View v) {
        if (mBClickListener != null) {
            mBClickListener.onClick(v);
        }
        if (isBAutoDismiss) {
            dismiss();
        }
        // Runs on every B press, even when no task exists. It sets the cancel flag, which
        // startDownLoad clears again before the next run.
        isCancelTask();
    }

    private boolean isSucess;

    /**
     * totalCount is the list size when a run starts. currentCount counts the items installed so
     * far, and reaching totalCount ends the run with "0".
     */
    private int totalCount;// 总数
    private int currentCount;// 当前下载数量
    /**
     * The zip currently being written, shared with onPostExecute so the partial file can be
     * deleted.
     */
    private File dowmFile;
    private List<AdasSoftInfo> data;


    /**
     * The message id for mHandler messages that carry a progress percentage in arg1.
     */
    private static final int UDPATE_BAR_STATUS = 0; // 更新进度条状态

    /**
     * Unlike isCancelTask, this leaves the cancel flag false, so the copy loop's flag check does
     * not stop the loop; only AsyncTask's own cancel(true) applies.
     */
    private void cancelDownloadTask() {
        if (downloadtask != null) {
            downloadtask.cancel(true);
        }
    }

    private boolean isCancelTask() {
        // Sets the flag first so a running copy loop stops after its next buffer, then cancels the
        // task if it has not finished. The return value tells onClick whether a live task was
        // stopped; with no task it is false.
        isCancelTask = true;
        if (downloadtask != null && downloadtask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadtask.cancel(true);
            return true;
        }
        return false;
    }

    private DownloadTask downloadtask;
    private int remoteProgress = -1;

    /**
     * Compares canonical paths, which resolve ".." segments and symlinks, and appends a separator
     * to the base so a sibling sharing the prefix is rejected. With base /data/adas,
     * /data/adas/x.zip passes, but /data/adas2/x.zip and /data/adas/../x.zip do not. The base
     * itself fails because it lacks the trailing separator. An IOException from resolving a path
     * goes to the caller.
     */
    private static boolean isInside(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Runs download on a pool thread and turns its status string into a view change on the UI
     * thread.
     */
    class DownloadTask extends AsyncTask<Void, Integer, Object> {

        @Override
        protected Object doInBackground(Void... params) {
            return download();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * This runs on the UI thread. "-1" means an exception occurred or not every item
         * completed. "2" is the in-loop cancel. For both, the partial download file is deleted;
         * "-1" also shows the failed view with its retry.
         */
        @Override
        protected void onPostExecute(Object result) {

            if ("-1".equals(result)) {
                if (dowmFile != null && dowmFile.exists()) {
                    dowmFile.delete();
                }
                changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
            } else if ("0".equals(result)) {
                downloadFinished();
            } else if ("405".equals(result)) {
                changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_filenull_downfail));
            } else if ("2".equals(result)) {
                if (dowmFile != null && dowmFile.exists()) {
                    dowmFile.delete();
                }
            } else if ("402".equals(result)) {
                changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_network_downfail));
            } else if ("401".equals(result)) {
                changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_network_downfail));
            } else if ("771".equals(result)) {
                changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_cc_sn_not_match));
            } else if ("406".equals(result)) {
                changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_requse_count_over));
            } else if ("614".equals(result)) {
                changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_requse_count_over));
            } else if ("615".equals(result)) {
                changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_clock_count_over));
            } else if ("616".equals(result)) {
                changeDialog(Dialog_STATE_FAIL_DOWNLOAD);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_ctr_ip));
            } else if ("800".equals(result)) {
                // "800" opens the purchase view, where button A no longer dismisses the dialog.
                changeDialog(Dialog_STATE_FAIL_NEED_BUY);
                tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_need_buy));
            }
            super.onPostExecute(result);
        }

        /**
         * Walks the list with an explicit iterator so that each installed item can be removed
         * during the walk. For each item it requests the file, copies it into the zip folder,
         * checks every path it will write against its base folder, unzips into the serial-number
         * folder, and cleans up. It returns "0" once all items are installed, "405" for an empty
         * body, "2" on an in-loop cancel, and "-1" in every other case, including any exception,
         * because the catch absorbs them all.
         */
        private Object download() {
            FileOutputStream fos = null;
            InputStream inputStream;
            HttpClient client;
            HttpGet get;
            try {

                String baseUrl = "https://adas-download.example/adaspointdown";
                String requestUrl;
                String encodeSn;
                String code;
                Iterator<AdasSoftInfo> iterator = data.iterator();
                while (iterator.hasNext()) {
                    AdasSoftInfo adasSoftInfo = iterator.next();
                    // An item's own download URL replaces the fixed base. Either way, the serial
                    // number and the item's detail id are appended as encoded query parameters.
                    requestUrl = baseUrl;
                    if (!TextUtils.isEmpty(adasSoftInfo.getDownloadUrl())) {
                        requestUrl = adasSoftInfo.getDownloadUrl();
                    }
                    encodeSn = Uri.encode(sn, "utf-8");
                    requestUrl = requestUrl + "?serialNo=" + encodeSn + "&adasConfFileDetailId=" + Uri.encode(String.valueOf(adasSoftInfo.getAdasConfFileDetailId()), "utf-8");

                    // A new client with 30-second connect and read timeouts is built for every
                    // item.
                    client = new DefaultHttpClient();
                    get = new HttpGet(requestUrl);
                    LogUtils.e("ADAS下载URL:", requestUrl);
                    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
                    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
                    String cc = PreferencesManager.getInstance(mContext).get("user_id");
                    String token = PreferencesManager.getInstance(mContext).get("token");
                    // The sign header is the MD5 of the detail id, serial number and token joined
                    // with no separator; for id 12, serial ABC and token t, the hashed text is
                    // 12ABCt. The cc header carries the stored user id.
                    get.addHeader("sign", MD5Utils.encrypt(adasSoftInfo.getAdasConfFileDetailId() + sn + token));
                    get.addHeader("cc", cc);
                    HttpResponse response = client.execute(get);

                    // When the content length is unknown (-1), the body is read into memory first
                    // and its length is used instead. An empty body stops the entire run with
                    // "405" before the status code is checked.
                    long size = response.getEntity().getContentLength();
                    if (size == -1) {
                        response.setEntity(new BufferedHttpEntity(response.getEntity()));
                        size = response.getEntity().getContentLength();
                    }
                    if (size == 0) {
                        if (fos != null) {
                            fos.close();
                        }
                        return "405";
                    }
                    // 非200的响应跳过该文件
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        inputStream = response.getEntity().getContent();
                        response.getHeaders("code");

                        long dowloadSize = 0;
                        byte[] buffer = new byte[10240];
                        long temp = 0;

                        String downloadPath = PathUtils.getDownloadZipPath();
                        // The server-supplied name is checked against the zip folder before any
                        // file is created. A name such as ../x.zip makes the run return "-1"
                        // through the IOException.
                        File targetFile = new File(downloadPath, adasSoftInfo.getDownloadFileName());
                        if (!isInside(new File(downloadPath), targetFile)) {
                            inputStream.close();
                            throw new IOException("Invalid download file name");
                        }
                        // Recorded before writing so that onPostExecute can delete a partial file.
                        dowmFile = targetFile;
                        if (!dowmFile.exists()) {
                            FileUtils.createOrExistsFile(new File(downloadPath));
                            dowmFile.createNewFile();
                        }
                        fos = new FileOutputStream(dowmFile);
                        int count;
                        while ((count = inputStream.read(buffer)) != -1) {
                            dowloadSize += count;
                            // salf is one percent of the size, so temp is the percent done. For
                            // 200000 bytes, salf is 2000, and after 50000 bytes temp is 25. Below
                            // 100 bytes, salf is 0, and the divisor of 1 makes temp the raw byte
                            // count.
                            long salf = (long) (size * 0.01);
                            temp = dowloadSize / (salf == 0 ? 1 : salf);
                            // Progress goes through mHandler because this loop runs off the UI
                            // thread, and the bar may only be touched there.
                            Message message = mHandler.obtainMessage(UDPATE_BAR_STATUS, (int) temp, 0);
                            mHandler.sendMessage(message);
                            // 写文件
                            fos.write(buffer, 0, count);

                            // 停止任务
                            if (isCancelTask) {
                                inputStream.close();
                                fos.flush();
                                fos.close();
                                return "2";
                            }
                        }
                        inputStream.close();
                        fos.flush();
                        fos.close();
                        // A missing or empty file after the copy goes to the generic catch and
                        // ends the run with "-1".
                        if ((!FileUtils.isFileExists(dowmFile)) || dowmFile.length() <= 0) {
                            throw new Exception(StringUtils.getString(R.string.down_state_3));
                        }

                        // Version numbers get a leading V: 1.2 becomes V1.2, and V1.2 is
                        // unchanged. A null version throws and ends the run with "-1".
                        code = adasSoftInfo.getConfFileVersionNo();
                        if (!code.startsWith("V")) {
                            code = "V" + code;
                        }
                        File adasBaseDir = new File(String.valueOf(PathUtils.getAdasFilePath(mContext)));
                        // The .LAN path is package id, version, alias and language code under the
                        // ADAS folder. It is checked to stay inside that folder before anything is
                        // extracted.
                        String langPath = PathUtils.getAdasFilePath(mContext) + "/" + adasSoftInfo.getCurSoftPackageId() + "/" + code + "/" + adasSoftInfo.getAdasAlias() + "/" + LangManager.getLanguageCode() + ".LAN";
                        if (!isInside(adasBaseDir, new File(langPath))) {
                            throw new IOException("Invalid config path");
                        }
                        String delPath = null;
                        // The old version folder uses the local max version as stored, without the
                        // V prefix added above. It is deleted only after the new files unzip.
                        if (!TextUtils.isEmpty(adasSoftInfo.getLocalMaxVersion())) {
                            delPath = PathUtils.getAdasFilePath(mContext) + "/" + adasSoftInfo.getCurSoftPackageId() + "/" + adasSoftInfo.getLocalMaxVersion() + "/" + adasSoftInfo.getAdasAlias();
                            if (!isInside(adasBaseDir, new File(delPath))) {
                                throw new IOException("Invalid config path");
                            }
                        }
                        File unzipDir = new File(String.valueOf(PathUtils.getSerialNoPath(mContext, sn)));
                        // Every entry name is checked before extraction starts, so a single entry
                        // pointing outside the serial-number folder stops the item with nothing
                        // unzipped. A null entry list skips the check.
                        List<String> entryNames = ZipUtils.getFilesPath(dowmFile);
                        if (entryNames != null) {
                            for (String entryName : entryNames) {
                                if (!isInside(unzipDir, new File(unzipDir, entryName))) {
                                    throw new IOException("Invalid zip entry");
                                }
                            }
                        }

                        ZipUtils.unzipFile(dowmFile.getAbsolutePath(), PathUtils.getSerialNoPath(mContext, sn));
                        //创建语言文件
                        FileUtils.createOrExistsFile(langPath);

                        // 如果本地存在旧版本，删除旧版本
                        if (delPath != null) {
                            FileUtils.delete(delPath);
                            LogUtils.e("删除老版本", delPath);
                        }

                        // The zip is removed once extracted, so the existence checks in
                        // onPostExecute find nothing left to delete for this item.
                        FileUtils.delete(dowmFile);


                        // currentCount changes on the pool thread. The posted text reads it when
                        // the UI runs the lambda, showing (2/3) after the second of three items.
                        currentCount++;
                        tv.post(() -> tv.setText(mContext.getResources().getString(R.string.onlineprograming_tip_downing) + " (" + currentCount + "/" + totalCount + ")"));
                        // Removing the item from the shared list means a retry's startDownLoad
                        // sets totalCount to the items still missing. With three items where only
                        // the third fails, a retry downloads one.
                        iterator.remove();
                    }
                    // Checked after every item, including skipped ones. With one non-200 item,
                    // currentCount stays below totalCount, the loop runs out, and the method falls
                    // through to "-1".
                    if (currentCount == totalCount) {
                        return "0";
                    }
                }
            } catch (Exception e) {
                // 任何异常都按下载失败处理
            } finally {
                // Closes a stream left open when an exception interrupts the copy. Closing a
                // FileOutputStream that is already closed has no effect.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "-1";
        }
    }



    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UDPATE_BAR_STATUS:
                    int progress = msg.arg1;
                    if (DownloadAdasConfigDialog.this.progress != null) {
                        // The qualified name is needed because the local int progress hides the
                        // field.
                        DownloadAdasConfigDialog.this.progress.setProgress(progress);
                    }
                    break;

            }
        }

        ;
    };

    /**
     * Receives the success flag each time the dialog is detached from its window.
     */
    public interface Callback {

        void callback(boolean isSuccess);

    }
}
