package com.renvenix.x431pro.activity.bluetooth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.PathUtils;

/**
 * Writes the connector's firmware (DOWNLOAD.bin beside the extra "DownloadBin_Path") to the VCI that
 * is connected in repair mode, as TpmsgunFirmwareUpdateActivity does for the TPMS gun. Status 8 is
 * the progress, 7 success; every other status ends the update as failed.
 */
public class DownloadBinActivity extends BaseActivity implements View.OnClickListener {
    private String downloadVersion;
    private String downloadBinPath;
    private String serialNo;
    private DownloadBinUpdate downloadBin;
    private boolean isUpdateing;
    private int progress;
    private TextView mTvHit;
    private TextView mTvRatio;
    private ProgressBar mUpdateProgress;
    private Button mBtnUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadbin_main);
        downloadVersion = getIntent().getStringExtra("DownloadBin_Ver");
        String deviceVersion = getIntent().getStringExtra("DownloadBin_Dev_Ver");
        downloadBinPath = getIntent().getStringExtra("DownloadBin_Path");
        serialNo = PreferencesManager.getInstance(this).get("serialNo");
        mTvHit = (TextView) findViewById(R.id.tv_download_bin_hit);
        mTvRatio = (TextView) findViewById(R.id.tv_downlaod_bin_ratio);
        mUpdateProgress = (ProgressBar) findViewById(R.id.update_downlaod_bin_progress);
        mBtnUpdate = (Button) findViewById(R.id.btn_update);
        mBtnUpdate.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_download_bin_ver)).setText(getString(R.string.downloadbin_upgrade_label,
                downloadVersion, deviceVersion == null ? "" : deviceVersion));
        startUpdate();
    }

    private void startUpdate() {
        IPhysics device = DeviceFactoryManager.getInstance().getCurrentDevice();
        if (device == null || downloadBinPath == null || !downloadBinPath.contains("/")) {
            mHandler.sendEmptyMessage(6);
            return;
        }
        isUpdateing = true;
        mBtnUpdate.setText(R.string.common_cancel);
        downloadBin = new DownloadBinUpdate(onDownloadBinListener, device);
        downloadBin.updateAsync(downloadBinPath.substring(0, downloadBinPath.lastIndexOf("/")), "/DOWNLOAD.bin", false);
    }

    private final OnDownloadBinListener onDownloadBinListener = new OnDownloadBinListener() {
        @Override
        public void OnDownloadBinListener(int status, String version) {
        }

        @Override
        public void OnDownloadBinListener(int status, long current, long total) {
            if (status == 8 && total > 0) {
                progress = (int) (current * 100 / total);
            }
            mHandler.sendEmptyMessage(status);
        }

        public void OnDownloadBinCmdListener(String cmd) {
        }
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8) {
                mTvRatio.setText(progress + "%");
                mUpdateProgress.setProgress(progress);
                mBtnUpdate.setEnabled(false);
                return;
            }
            isUpdateing = false;
            mBtnUpdate.setText(R.string.confirm);
            mBtnUpdate.setEnabled(true);
            if (msg.what == 7) {
                mTvHit.setText(R.string.downloadbin_upgrade_success_hit);
                DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath()).setDownloadbinVersion(serialNo, downloadVersion);
            } else {
                mTvHit.setText(R.string.download_upgrade_fail);
                if (downloadBin != null) {
                    downloadBin.stopUpdate();
                }
            }
            DiagnoseConstants.driviceConnStatus = false;
            DeviceFactoryManager.getInstance().closeCurrentDevice();
        }
    };

    @Override
    public void onClick(View v) {
        if (isUpdateing && downloadBin != null) {
            downloadBin.stopUpdate();
        }
        finish();
    }
}
