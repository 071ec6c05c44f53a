package com.evnodex.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnodex.logan.LoganTestActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Factory set-up screen (router "thinkmain/factory_init"): downloads the OTA package, the vehicle
 * files, the APK and the download bin from the factory FTP server through FTPUtils, and opens the
 * USB mode switch, the file browser and the log test. The server address is a setting of the screen
 * (R.string.factory_ftp_host, this machine by default).
 */
public class FactoryActivity extends BaseActivity implements View.OnClickListener, DownloadInterface {

    private EditText mEtHost;
    private EditText mEtPort;
    private EditText mEtUser;
    private EditText mEtPassword;
    private TextView mTvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.factory_title, 0, R.layout.activity_factory);
        mEtHost = findViewById(R.id.et_ftp_host);
        mEtPort = findViewById(R.id.et_ftp_port);
        mEtUser = findViewById(R.id.et_ftp_user);
        mEtPassword = findViewById(R.id.et_ftp_password);
        mTvState = findViewById(R.id.tv_factory_state);
        mEtHost.setText(R.string.factory_ftp_host);
        int[] ids = {R.id.btn_ftp_ota, R.id.btn_ftp_vehicle, R.id.btn_ftp_apk, R.id.btn_ftp_bin,
                R.id.btn_switch_usb, R.id.btn_file_manager, R.id.btn_logan_test};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_switch_usb) {
            startActivity(new Intent(this, SwitchDeviceModeActivity.class));
        } else if (id == R.id.btn_file_manager) {
            startActivity(new Intent(this, FileManagerActivity.class));
        } else if (id == R.id.btn_logan_test) {
            startActivity(new Intent(this, LoganTestActivity.class));
        } else {
            download(id);
        }
    }

    /**
     * Connects with the settings on screen and runs the chosen download off the main thread.
     */
    private void download(final int id) {
        final FTPUtils ftpUtils = FTPUtils.getInstance(this);
        String port = mEtPort.getText().toString().trim();
        ftpUtils.initFTPSetting(mEtHost.getText().toString().trim(),
                TextUtils.isEmpty(port) ? 21 : Integer.parseInt(port),
                mEtUser.getText().toString().trim(), mEtPassword.getText().toString());
        mTvState.setText(R.string.loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!ftpUtils.connectFTP()) {
                    showState(getString(R.string.factory_ftp_connect_failed));
                    return;
                }
                if (id == R.id.btn_ftp_ota) {
                    ftpUtils.downLoadOTA();
                } else if (id == R.id.btn_ftp_vehicle) {
                    ftpUtils.downLoadFileVehicle(FactoryActivity.this);
                } else if (id == R.id.btn_ftp_apk) {
                    ftpUtils.downloadAPK(FactoryActivity.this);
                } else if (id == R.id.btn_ftp_bin) {
                    ftpUtils.downloadBIN(FactoryActivity.this);
                }
            }
        }).start();
    }

    private void showState(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvState.setText(text);
            }
        });
    }

    @Override
    public void downloadProgress(long pro) {
        showState(pro + "%");
    }

    /**
     * FTPUtils' codes: 0/2/4/6 a vehicle/APK/OTA/bin download starts, 1/3/5/7 it succeeded, -1 no
     * serial number stored, -2/-3/-4/-6 the vehicle/APK/OTA/bin download failed.
     */
    @Override
    public void downloadState(int success) {
        showState(getString(R.string.factory_download_state, success));
    }

    @Override
    public void unzipState(int unzipState) {
        showState(getString(R.string.factory_unzip_state, unzipState));
    }

    @Override
    public void unzipFile(String name) {
        showState(name);
    }

    @Override
    public void copyProgress(String name, long pro) {
        showState(name + " " + pro);
    }
}
