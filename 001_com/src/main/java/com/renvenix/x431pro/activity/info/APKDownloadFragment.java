/*
 * Offers download and install of two fixed APKs, each with its own row of name label, progress
 * bar, upgrade button and install button, plus a button that opens CyActivity. At startup a row is
 * hidden unless Tools.needToUpgrade reports that its package needs an upgrade. An upgrade tap
 * starts a MyLoadAsyncTask that streams the file into the download folder and reports progress and
 * outcome back by file name. An install tap hands the saved file to CommonUtils.archiveAPK. A
 * package broadcast receiver, registered in onActivityCreated and unregistered in onDestroy, marks
 * each package as installed and reveals the CyActivity button once neither upgrade flag is set.
 */
package com.renvenix.x431pro.activity.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

public class APKDownloadFragment extends BaseFragment implements View.OnClickListener {
    private TextView browser_apk_name, browser_file;

    private ProgressBar browser_process;

    private Button btn_browser_upgrade, btn_browser_install;

    private TextView flash_apk_name, flash_file;

    private ProgressBar flash_process;

    private Button btn_flash_upgrade, btn_flash_install;

    private Button enter_cyinfo;

    private LinearLayout browser_linear, flash_linear;

    /**
     * Compared with the package name carried by each install broadcast to decide which row to mark
     * as installed.
     */
    private static final String packageNameBrowser = "com.dolphin.browser.xf";

    private static final String packageNameAdobe = "com.adobe.flashplayer";

    /**
     * Set from needToUpgrade in initView and cleared by the receiver as each package is installed.
     * The CyActivity button appears only when both are false, so a row that never needed an
     * upgrade counts as done from the start.
     */
    private boolean needUpBrowser = false, needUpAdobe = false;

    private static final String dolphinURl = "http://ucdl.25pp.com/fs08/2016/06/23/6/102_17415cb5f97440078aec43dce7c8337a.apk?sf=12763168&vh=d227d9e17018b364e4ff3fae4d22e40a&sh=10&cc=556811204&appid=539811&apprd=539811";

    private static final String flashURl = "http://ucdl.25pp.com/fs01/2014/09/04/102_0eec7df83e3159e38294cfba026f402a.apk?sf=4708736&vh=f2b142025deb4d1838f6e48ed2beb3ed&sh=10&cc=389299414&appid=293345&apprd=293345";

    /**
     * Used as both the on-disk file name and the routing key. The task echoes it in its progress
     * and result strings, and onPostExecute and onProgressUpdate compare against it ignoring case.
     */
    private static final String dolphin = "dolphin.apk";

    private static final String adobe = "Adobe player flash.apk";

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Child views are looked up later through the activity in initView, not from this inflated
        // view, so that lookup only works once the view is attached.
        View v = inflater.inflate(R.layout.fragment_apkdownload, container, false);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is created with the instance, so this unregisters what
        // onActivityCreated registered. Unregistering a receiver that was never registered would
        // throw IllegalArgumentException.
        if (ApkInstallCompleteReceiver != null) {
            mContext.unregisterReceiver(ApkInstallCompleteReceiver);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The "package" data scheme is required because package-added and package-replaced
        // broadcasts carry a package: URI. A filter with no scheme matches only intents without
        // data, so it would miss them.
        mFilter = new IntentFilter();
        mFilter.addDataScheme("package");
        mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        mContext.registerReceiver(ApkInstallCompleteReceiver, mFilter);
    }

    private void initView() {
        browser_linear = (LinearLayout) getActivity().findViewById(R.id.browser_linear);
        flash_linear = (LinearLayout) getActivity().findViewById(R.id.flash_linear);
        // A row stays visible only when its package needs an upgrade; the second argument is
        // passed through as given.
        needUpBrowser = Tools.needToUpgrade(mContext, packageNameBrowser, 0);
        if (!needUpBrowser) {
            browser_linear.setVisibility(View.GONE);
        }
        needUpAdobe = Tools.needToUpgrade(mContext, packageNameAdobe, 11);
        if (!needUpAdobe) {
            flash_linear.setVisibility(View.GONE);
        }
        browser_apk_name = (TextView) getActivity().findViewById(R.id.browser_apk_name);
        browser_process = (ProgressBar) getActivity().findViewById(R.id.browser_process);
        browser_file = (TextView) getActivity().findViewById(R.id.browser_file);
        btn_browser_upgrade = (Button) getActivity().findViewById(R.id.btn_browser_upgrade);
        btn_browser_install = (Button) getActivity().findViewById(R.id.btn_browser_install);
        btn_browser_upgrade.setOnClickListener(this);
        btn_browser_install.setOnClickListener(this);
        // Progress values are whole percentages, so the bar runs from 0 to 100.
        browser_process.setMax(100);

        flash_apk_name = (TextView) getActivity().findViewById(R.id.flash_apk_name);
        flash_process = (ProgressBar) getActivity().findViewById(R.id.flash_process);
        flash_file = (TextView) getActivity().findViewById(R.id.flash_file);
        btn_flash_upgrade = (Button) getActivity().findViewById(R.id.btn_flash_upgrade);
        btn_flash_install = (Button) getActivity().findViewById(R.id.btn_flash_install);
        btn_flash_upgrade.setOnClickListener(this);
        btn_flash_install.setOnClickListener(this);
        flash_process.setMax(100);

        enter_cyinfo=(Button)getActivity().findViewById(R.id.enter_cyinfo);
        enter_cyinfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hide the file label, show the bar and disable the button so a second tap cannot start a
        // parallel download of the same file. The button is re-enabled only by a failed result in
        // onPostExecute.
        if (id == R.id.btn_browser_upgrade) {
            browser_file.setVisibility(View.GONE);
            browser_process.setVisibility(View.VISIBLE);
            btn_browser_upgrade.setText(R.string.upgrading_apk);
            btn_browser_upgrade.setEnabled(false);

            MyLoadAsyncTask task = new MyLoadAsyncTask();
            // Parameters are (url, fileName), read in that order by doInBackground.
            task.execute(dolphinURl, dolphin);
        } else if (id == R.id.btn_flash_upgrade) {
            flash_file.setVisibility(View.GONE);
            flash_process.setVisibility(View.VISIBLE);
            btn_flash_upgrade.setText(R.string.upgrading_apk);
            btn_flash_upgrade.setEnabled(false);

            MyLoadAsyncTask task = new MyLoadAsyncTask();
            task.execute(flashURl, adobe);
        } else if (id == R.id.btn_browser_install) {
            // The path is plain string concatenation of the download folder and the same file name
            // the task wrote.
            CommonUtils.archiveAPK(mContext, PathUtils.getApkDownloadPath() + dolphin);
        } else if (id == R.id.btn_flash_install) {
            CommonUtils.archiveAPK(mContext, PathUtils.getApkDownloadPath() + adobe);
        } else if (id == R.id.enter_cyinfo) {
            PreferencesManager preferencesManager = PreferencesManager.getInstance(mContext);
            // An absent token is sent as an empty string. Phone and askurl are passed empty, and
            // the serial from CyUtil.ValidSn is passed as ma.
            String token = preferencesManager.get("launchToken", "");
            CyActivity.start((BaseActivity) getActivity(), "", CyUtil.ValidSn.get(mContext),token,"");
        }
    }

    /**
     * 广播接收，安装完成后更新按钮状态
     */
    BroadcastReceiver ApkInstallCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, so the buttons can be updated directly.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) ||
                    intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // For a package: URI, the scheme-specific part is the bare package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                if (packageName.equals(packageNameBrowser)) {
                    btn_browser_install.setText(R.string.down_state_4);
                    btn_browser_install.setEnabled(false);
                    needUpBrowser = false;
                } else if (packageName.equals(packageNameAdobe)) {
                    btn_flash_install.setText(R.string.down_state_4);
                    btn_flash_install.setEnabled(false);
                    needUpAdobe = false;
                }
                // Checked after either branch, including for unrelated packages, so the button
                // shows as soon as both flags are clear.
                if (!needUpBrowser && !needUpAdobe) {
                    enter_cyinfo.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private IntentFilter mFilter = null;

    /**
     * Downloads one file per execute call and reports back through strings. Progress is sent as
     * (percent, fileName), and the result is either fileName or fileName with "0" appended.
     */
    class MyLoadAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String fileName = params[1];

            InputStream in = null;
            RandomAccessFile randomAccessFile = null;
            boolean flag = true;
            try {
                // A response status of 400 or more makes getInputStream throw IOException, which
                // leads to the failure result.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // getContentLength returns -1 when the server sends no length. In that case no
                // progress is published, but the file still downloads.
                int length = connection.getContentLength();
                in = connection.getInputStream();

                File file = new File(PathUtils.getApkDownloadPath(), fileName);
                // Mode "rwd" writes each block's content through to storage synchronously.
                randomAccessFile = new RandomAccessFile(file, "rwd");
                // Reads up to 1 MiB per call; read returns -1 at end of stream, which ends the
                // loop.
                byte[] buffer = new byte[1024 * 1024];
                int i, total = 0;
                while ((i = in.read(buffer)) > 0) {
                    total += i;
                    if (length > 0) {
                        // Integer percentage of bytes so far: for example, total 1,048,576 of
                        // length 4,000,000 gives 104,857,600 / 4,000,000 = 26.
                        int progress = 100 * total / length;
                        publishProgress(progress + "", fileName);
                    }

                    randomAccessFile.write(buffer, 0, i);

                }
                in.close();
                randomAccessFile.close();
            } catch (MalformedURLException e) {
                flag = false;
                e.printStackTrace();
            } catch (SocketException e) {
                flag = false;
                e.printStackTrace();
            } catch (IOException e) {
                flag = false;
                e.printStackTrace();
            } finally {
                // Closes whichever of the two streams was opened, so a failure partway through
                // still releases them.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // a trailing "0" marks a failed download
            String result = flag ? (fileName) : (fileName + "0");
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread. Success swaps the upgrade button for the install button;
            // failure re-enables the upgrade button and shows a network error toast.
            if (s.equalsIgnoreCase(dolphin)) {
                btn_browser_upgrade.setVisibility(View.GONE);
                btn_browser_install.setVisibility(View.VISIBLE);
            } else if (s.equalsIgnoreCase(adobe)) {
                btn_flash_upgrade.setVisibility(View.GONE);
                btn_flash_install.setVisibility(View.VISIBLE);
            } else if (s.equalsIgnoreCase(dolphin + "0")) {
                btn_browser_upgrade.setText(R.string.upgrade_apk);
                btn_browser_upgrade.setEnabled(true);
                NToast.shortToast(mContext , R.string.net_exception_tips);
            } else if (s.equalsIgnoreCase(adobe + "0")) {
                btn_flash_upgrade.setText(R.string.upgrade_apk);
                btn_flash_upgrade.setEnabled(true);
                NToast.shortToast(mContext , R.string.net_exception_tips);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // values[0] is the percent as text, and values[1] selects which bar to update.
            String fileName = values[1];
            if (fileName.equalsIgnoreCase(dolphin)) {
                browser_process.setProgress(Integer.parseInt(values[0]));
            } else if (fileName.equalsIgnoreCase(adobe)) {
                flash_process.setProgress(Integer.parseInt(values[0]));
            }
        }
    }
}
