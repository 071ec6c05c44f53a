/*
 * Runs a firmware (bin) upgrade for a tire-pressure tool inside a progress dialog that cannot be
 * cancelled and ignores key presses. onCreate reads the version and path extras, builds the dialog
 * and registers a broadcast receiver, and initView then opens BluetoothTpmsgunActivity with the
 * fix flags set. When a connect-success broadcast arrives with isFix set and fix sub-mode 1,
 * startUpdate hands the device to DownloadBinUpdate. Its listener forwards every status code to
 * mHandler, which updates the text, progress bar and button and closes the device on end states.
 * The flags isUpdateing, isUpdateSuccess and flag are shared between the main thread and the two
 * polling threads.
 */
package com.renvenix.x431pro.activity.tpms;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.Tools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseDialogActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.utils.PathUtils;

import java.math.BigDecimal;

/**
 * 胎压枪固件升级
 */
@SuppressWarnings("deprecation")

public class TpmsgunFirmwareUpdateActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Set only in startUpdate when a current device exists, so it stays null if no device was
     * found; most handler paths null-check it before stopping.
     */
    private DownloadBinUpdate downloadBin = null;
    private Context mContext;
    /**
     * Read from the "TpmsGunSerialNo" preference in initView; startUpdate uses it to choose the
     * type flag, and the success path records the installed version under it.
     */
    private String serialNo;
    private Button mBtnUpdate;
    private TextView mTvVer;
    private TextView mTvHit;
    private TextView mTvRatio;
    private TextView mTvUpdateStatus;
    private TextView mTvBlack;
    /**
     * Both come from intent extras; initView replaces an empty downloadDevVersion with the literal
     * "NULL" so the hint can be cut after it.
     */
    private String downloadVersion = "";
    private String downloadDevVersion = "";
    /** 胎压枪bin文件路径 */
    private String downloadBinPath;
    private View mainView;
    /**
     * True from startUpdate until a terminal status or a cancel click; the dot-animation thread
     * loops only while it holds.
     */
    private boolean isUpdateing = false;
    private boolean isUpdateSuccess = false;

    /**
     * Dot-animation state, changed by the startUpdateing thread and read on the main thread when
     * MESSAGE_UPDATING arrives.
     */
    private int loadIndex = 0;
    private String loadString = ".";
    private ProgressBar mUpdateProgress;
    private ProgressDialog messageBoxDialog = null;
    /**
     * Rounded whole percentage written by the listener for status 8 and shown by the handler's
     * case 8.
     */
    private float currentDownloadBin;

    /**
     * Set in onPause; while true, updateDialog's thread posts message 20 every 300 ms, and count
     * tracks the blink toggles until the third clears the flag.
     */
    private boolean flag = false;
    private int count = 0;

    /**
     * The what-code for dot-animation ticks; its value does not clash with any status code the
     * handler switches on.
     */
    private static final int MESSAGE_UPDATING = 0x1000;

    /**
     * 判断是否处于升级界面
     */
    public static boolean isDownLoadBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        downloadVersion = getIntent().getStringExtra("DownloadBin_Ver");
        downloadDevVersion = getIntent().getStringExtra("DownloadBin_Dev_Ver");
        // Only the directory part, up to the last '/', is used in startUpdate.
        downloadBinPath = getIntent().getStringExtra("DownloadBin_Path");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.downloadbin_main, null);
        // ProgressDialog installs its own layout when first shown, so setContentView is called
        // after show() to replace that layout with mainView.
        messageBoxDialog = new ProgressDialog(mContext, R.style.DiagnoseProgressDialogTheme);
        messageBoxDialog.show();
        messageBoxDialog.setContentView(mainView);
        messageBoxDialog.setCancelable(false);
        // Returns true for every key, so no key can close the dialog; the back key also shows the
        // exit hint.
        messageBoxDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    NToast.shortToast(mContext, R.string.downloadbin_exit_hit, Gravity.CENTER);
                }
                return true;
            }
        });
        // The receiver is registered before initView, because initView starts the Bluetooth
        // activity whose connect result arrives as one of these broadcasts.
        registerBroadcastReceiver();
        initDialogSize();
        initView();
        isDownLoadBind = true;
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here; unregisterBoardcastReciver swallows the exception if
        // it was never registered.
        messageBoxDialog.dismiss();
        unregisterBoardcastReciver();
        super.onDestroy();
    }

    /**
     * Clears the global connection flag, then stops the connect thread and closes both the factory
     * device and the tool's physical device.
     */
    protected void stopConnectBluetooth() {
        DiagnoseConstants.driviceConnStatus = false;
        DeviceFactoryManager.getInstance().stopConnectThread();
        DeviceFactoryManager.getInstance().closeCurrentDevice();
        TpmsGunUtil.getInstance(mContext).physicalCloseDevice();
    }

    private void initView() {
        mUpdateProgress = (ProgressBar) mainView.findViewById(R.id.update_downlaod_bin_progress);
        mTvVer = (TextView) mainView.findViewById(R.id.tv_download_bin_ver);
        mTvHit = (TextView) mainView.findViewById(R.id.tv_download_bin_hit);
        mTvRatio = (TextView) mainView.findViewById(R.id.tv_downlaod_bin_ratio);
        mTvUpdateStatus = (TextView) mainView.findViewById(R.id.tv_downloadbin_update_status);
        mTvBlack = (TextView) mainView.findViewById(R.id.tv_download_bin_black);
        mTvBlack.setVisibility(View.GONE);
        mBtnUpdate = (Button) mainView.findViewById(R.id.btn_update);
        mBtnUpdate.setOnClickListener(this);
        mBtnUpdate.setText(R.string.common_cancel);
        mBtnUpdate.setEnabled(true);
        serialNo = PreferencesManager.getInstance(mContext).get("TpmsGunSerialNo");
        String hint = mContext.getString(R.string.downloadbin_upgrade_label);
        String hintTwo = mContext.getString(R.string.downloadbin_reupgrade_label);
        // With no device version, the hint is formatted with the word "NULL" and only the text
        // after it is kept; for example "Old NULL New V1.10" becomes " New V1.10".
        if (TextUtils.isEmpty(downloadDevVersion)) {
            this.downloadDevVersion = "NULL";
            String tModel = String.format(hint, this.downloadVersion, this.downloadDevVersion);
            hint = tModel.substring(tModel.indexOf("NULL") + 4);
        } else {
            hint = String.format(hint, this.downloadVersion, this.downloadDevVersion);
        }
        // The re-upgrade label is shown once, because the preference is cleared as soon as it is
        // read as true.
        if (PreferencesManager.getInstance(mContext).get("is_upgrade_not_complete", false)
                == true) {
            mTvVer.setText(hintTwo);
            PreferencesManager.getInstance(mContext).put("is_upgrade_not_complete", false);
        } else {
            mTvVer.setText(hint);
        }
        createConnection();
    }

    /**
     * 创建蓝牙连接
     */
    private void createConnection() {
        // While a diagnosis is running, no connection is started and the dialog stays open,
        // leaving the button as the only exit.
        if (MainActivity.isDiagFlag()) {
            NToast.shortToast(mContext, R.string.terminate_diag, Gravity.CENTER);
            return;
        } else {
            // Sub-mode 1 marks this connection as a firmware fix; the receiver starts the update
            // only when it still reads 1, and then resets it to 0.
            DeviceFactoryManager.getInstance().closeCurrentDevice();
            TpmsGunUtil.getInstance(mContext).physicalCloseDevice();
            DiagnoseConstants.driviceConnStatus = false;
            DeviceFactoryManager.getInstance().setFirmwareFixSubMode(1);
            Intent blueIntent = new Intent();
            // 若是升级，需要设置该参数
            blueIntent.putExtra("isFix", true);
            // Together with isFix, this extra is sent to BluetoothTpmsgunActivity; the receiver
            // later checks the isFix extra on the connect broadcasts.
            blueIntent.putExtra("isTpmsgunConnect", true);
            blueIntent.setClass(this, BluetoothTpmsgunActivity.class);

            mContext.startActivity(blueIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses the dialog and finishes; only a running update is stopped first.
        // Case 8 disables the button, so a cancel is only possible before the first progress
        // report.
        if (v.getId() == R.id.btn_update) {
            if (isUpdateing) {
                isUpdateing = false;
                downloadBin.stopUpdate();
                if (messageBoxDialog != null) {
                    messageBoxDialog.dismiss();
                }
                finishDownLoadBind();
            } else {
                if (isUpdateSuccess) {
                    if (messageBoxDialog != null) {
                        messageBoxDialog.dismiss();
                    }
                    finishDownLoadBind();
                } else {
                    if (messageBoxDialog != null) {
                        messageBoxDialog.dismiss();
                    }
                    finishDownLoadBind();
                }
            }
        }
    }

    private void startUpdate() {
        // Guards against a second start, for example from a repeated success broadcast.
        if (!isUpdateing) {
            isUpdateing = true;
            // isUpdateing is already true here; if no device is found, the message 6 failure path
            // clears it again.
            IPhysics currentDevice = TpmsGunUtil.getInstance(mContext).getCurrentDevice();
            if (currentDevice != null) {
                downloadBin = new DownloadBinUpdate(onDownloadBinListener, currentDevice);
                // The file name is fixed to DOWNLOAD.bin, so whatever name downloadBinPath ends
                // with is dropped and only its directory is passed.
                String binPath = downloadBinPath.substring(0, downloadBinPath.lastIndexOf("/"));
                String binName = "/DOWNLOAD.bin";
                // The boolean passed to updateAsync depends on whether the serial number matches
                // the prefix check in Tools.
                boolean type = Tools.isMatchEasyDiag30AndMasterEncryptPrefix(mContext, serialNo);
                downloadBin.updateAsync(binPath, binName, type);
                mBtnUpdate.setText(R.string.cancel);
                mTvUpdateStatus.setVisibility(View.VISIBLE);
                // Starts the dot animation, which stops on its own once isUpdateing turns false.
                startUpdateing();
            } else {
                mHandler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * Only the three-argument callback does work; the other two are empty.
     */
    OnDownloadBinListener onDownloadBinListener = new OnDownloadBinListener() {

        @Override
        public void OnDownloadBinListener(int status, String version) {

        }

        @Override
        public void OnDownloadBinListener(int currentSize, long totalSize, long step) {
            // 状态8为升级进度
            if (currentSize == 8) {
                BigDecimal bigDecimal = new BigDecimal((float) totalSize / (float) step * 100);
                currentDownloadBin = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            // Every status, progress included, is forwarded as the message's what-code, so all UI
            // changes happen on the handler's thread.
            mHandler.sendEmptyMessage(currentSize);
        }

        public void OnDownloadBinCmdListener(String cmd) {
        }

    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Progress tick: shows the percentage and disables the button for the rest of the
                // transfer.
                case 8:
                    mTvRatio.setText(currentDownloadBin + "%");
                    mUpdateProgress.setProgress((int) currentDownloadBin);
                    mBtnUpdate.setEnabled(false);
                    break;

                // Success: the new version is stored for this serial number in the version
                // manager, the device is closed, and the button becomes a confirm button that
                // finishes the activity.
                case 7:
                    mTvHit.setText(R.string.downloadbin_upgrade_success_hit);
                    mTvVer.setVisibility(View.GONE);
                    mBtnUpdate.setText(R.string.confirm);
                    mBtnUpdate.setEnabled(true);
                    isUpdateSuccess = true;
                    isUpdateing = false;
                    mTvUpdateStatus.setVisibility(View.GONE);
                    DPUDownloadbinVersionManager.getInstance(PathUtils.getPackagePath())
                            .setDownloadbinVersion(serialNo, downloadVersion);
                    DiagnoseConstants.driviceConnStatus = false;
                    DeviceFactoryManager.getInstance().stopConnectThread();
                    DeviceFactoryManager.getInstance().closeCurrentDevice();
                    TpmsGunUtil.getInstance(mContext).physicalCloseDevice();
                    break;

                // Generic failure. Message 6 is also posted from this file when no device exists,
                // when the connection fails and when the cancel broadcast arrives.
                case 1:
                case 4:
                case 6:
                    mTvHit.setText(R.string.download_upgrade_fail);

                    isUpdateing = false;
                    isUpdateSuccess = false;
                    mBtnUpdate.setText(R.string.confirm);
                    mBtnUpdate.setEnabled(true);
                    mTvUpdateStatus.setVisibility(View.GONE);
                    if (downloadBin != null) {
                        downloadBin.stopUpdate();
                    }
                    DiagnoseConstants.driviceConnStatus = false;
                    DeviceFactoryManager.getInstance().stopConnectThread();
                    DeviceFactoryManager.getInstance().closeCurrentDevice();
                    TpmsGunUtil.getInstance(mContext).physicalCloseDevice();
                    break;

                // Statuses 14, 13 and 12 each show their own toast, then close the connection and
                // finish at once without waiting for a click.
                case 14:
                    NToast.shortToast(mContext, R.string.download_upgrade_set_address_and_size_fail);
                    isUpdateing = false;
                    mTvUpdateStatus.setVisibility(View.GONE);
                    stopConnectBluetooth();
                    messageBoxDialog.dismiss();
                    finishDownLoadBind();
                    break;
                case 13:
                    NToast.shortToast(mContext, R.string.download_upgrade_set_baudrate_fail);
                    isUpdateing = false;
                    mTvUpdateStatus.setVisibility(View.GONE);
                    stopConnectBluetooth();
                    messageBoxDialog.dismiss();
                    finishDownLoadBind();
                    break;

                case 12:
                    NToast.shortToast(mContext, R.string.download_upgrade_send_update_fail);
                    isUpdateing = false;
                    mTvUpdateStatus.setVisibility(View.GONE);
                    stopConnectBluetooth();
                    messageBoxDialog.dismiss();
                    finishDownLoadBind();
                    break;
                case -99:
                case 11:
                    // A -99 during an update stops it, closes the device and finishes after one
                    // second on a background thread. A -99 when no update is running, or a status
                    // 11, takes the reset-failure branch and finishes at once.
                    if (msg.what == -99 && isUpdateing) {
                        isUpdateing = false;
                        NToast.shortToast(mContext, R.string.download_upgrade_fail, Gravity.CENTER);
                        if (downloadBin != null) {
                            downloadBin.stopUpdate();
                        }
                        DiagnoseConstants.driviceConnStatus = false;
                        DeviceFactoryManager.getInstance().stopConnectThread();
                        DeviceFactoryManager.getInstance().closeCurrentDevice();
                        TpmsGunUtil.getInstance(mContext).physicalCloseDevice();
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                finishDownLoadBind();
                            }

                        }.start();
                    } else {
                        NToast.longToast(mContext, R.string.download_upgrade_reset_dpu_fail);
                        isUpdateing = false;
                        mTvUpdateStatus.setVisibility(View.GONE);
                        stopConnectBluetooth();
                        messageBoxDialog.dismiss();
                        finishDownLoadBind();
                    }
                    break;
                case 15:
                    // 文件不存在，bin升级
                    mTvHit.setText(R.string.mine_file_not_exist);
                    isUpdateing = false;
                    isUpdateSuccess = false;
                    mBtnUpdate.setText(R.string.confirm);
                    mBtnUpdate.setEnabled(true);
                    mTvUpdateStatus.setVisibility(View.GONE);
                    if (downloadBin != null) {
                        downloadBin.stopUpdate();
                    }
                    DiagnoseConstants.driviceConnStatus = false;
                    DeviceFactoryManager.getInstance().stopConnectThread();
                    DeviceFactoryManager.getInstance().closeCurrentDevice();
                    TpmsGunUtil.getInstance(mContext).physicalCloseDevice();
                    break;

                case 16:
                    // 该能力定制功能当前工作模式不支持升级该bin，bin升级
                    mTvHit.setText(R.string.downloadbin_file_not_support_truck_with_usb_mode_message);
                    isUpdateing = false;
                    isUpdateSuccess = false;
                    mBtnUpdate.setText(R.string.confirm);
                    mBtnUpdate.setEnabled(true);
                    mTvUpdateStatus.setVisibility(View.GONE);
                    if (downloadBin != null) {
                        downloadBin.stopUpdate();
                    }
                    DiagnoseConstants.driviceConnStatus = false;
                    DeviceFactoryManager.getInstance().stopConnectThread();
                    DeviceFactoryManager.getInstance().closeCurrentDevice();
                    TpmsGunUtil.getInstance(mContext).physicalCloseDevice();
                    break;

                // The exit hint is framed by the same number of dots on both sides, and it is no
                // longer refreshed once the update has succeeded.
                case MESSAGE_UPDATING:
                    if (!isUpdateSuccess) {
                        mTvUpdateStatus
                                .setText(loadString + getString(R.string.downloadbin_exit_hit) + loadString);
                    }
                    break;
                // Each tick toggles mTvBlack. Starting from GONE, the ticks make it VISIBLE, then
                // GONE, then VISIBLE; at count 3 it is forced GONE and flag is cleared, which ends
                // updateDialog's loop.
                case 20:
                    if (flag) {
                        if (mTvBlack.getVisibility() == View.VISIBLE) {
                            mTvBlack.setVisibility(View.GONE);
                        } else {
                            mTvBlack.setVisibility(View.VISIBLE);
                        }
                        count++;
                        if (count == 3) {
                            mTvBlack.setVisibility(View.GONE);
                            flag = false;
                            count = 0;
                        }
                    }
                    break;
            }
        }

        ;
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so leaving the screen goes only through the button or the end
        // states.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NToast.shortToast(mContext, R.string.downloadbin_exit_hit, Gravity.CENTER);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every 300 ms one dot is added, starting from one dot; after eleven ticks the string holds
     * twelve dots, and the next tick resets it to one.
     */
    private void startUpdateing() {
        new Thread() {
            @Override
            public void run() {
                while (isUpdateing) {
                    try {
                        sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (loadIndex > 10) {
                        loadIndex = 0;
                        loadString = ".";
                    } else {
                        loadString += ".";
                    }
                    loadIndex++;
                    mHandler.sendEmptyMessage(MESSAGE_UPDATING);
                }
            }

            ;
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The blink counter restarts on every resume. The blink thread starts only if a pause came
        // first, such as when BluetoothTpmsgunActivity was opened on top of this one.
        count = 0;
        if (flag) {
            updateDialog();
        }
    }

    private void updateDialog() {
        new Thread() {
            @Override
            public void run() {
                while (flag) {
                    try {
                        sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(20);
                }
            }
        }.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Arms the blink for the next onResume.
        flag = true;
    }

    /**
     * 设置对话框大小
     */
    private void initDialogSize() {
        // Width is the display width times widthSizeId / 100, and height is the display height
        // times heightSizeId / 75; for example 1280 × 80 / 100 = 1024 and 800 × 60 / 75 = 640.
        int widthSizeId = getResources().getInteger(R.integer.updatebin_width_size);
        int heightSizeId = getResources().getInteger(R.integer.updatebin_height_size);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // This replaces all existing window flags with FLAG_DIM_BEHIND alone. p is the window's
        // own attributes object, so the setLayout call below also applies the flag and dim
        // changes.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.4f;
        dialogWindow.setLayout((int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * widthSizeId
                        / 100.0),
                (int) (dialogWindow.getWindowManager().getDefaultDisplay().getHeight() * heightSizeId / 75.0));
    }

    private void finishDownLoadBind() {
        // The static flag is cleared after finish(), so it stays true until the finish request has
        // been made.
        finish();
        isDownLoadBind = false;
    }

    /**
     * 当屏幕切换横竖屏时，需要设置dialog的大小，否则，大小改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the percentage-based size against the new display dimensions.
        initDialogSize();
    }

    /**
     * 注册蓝牙连接成功广播
     */
    private void registerBroadcastReceiver() {
        // The three actions map to connect success (start update), connect failure (message 6) and
        // user cancel (message 6 and finish).
        IntentFilter filter = new IntentFilter();
        // 注册deviceFactory蓝牙连接成功广播
        filter.addAction("DPUDeviceConnectSuccess");
        // 注册deviceFactory蓝牙连接失败广播
        filter.addAction("DPUDeviceConnectFail");
        // 取消蓝牙升级广播
        filter.addAction("CancelTpmsgunBuletooth");
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * 蓝牙连接结果及取消升级广播接收
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("DPUDeviceConnectSuccess")) {
                if (MLog.isDebug) {
                    MLog.d("DownloadBinActivity", "isUpdateSuccess=" + isUpdateSuccess + " IS_DOWNLOAD_BIN_FIX="
                            + intent.getBooleanExtra("isFix", false) + " FirmwareFixSubMode ="
                            + DeviceFactoryManager.getInstance().getFirmwareFixSubMode());
                }
                // Reacts only to a fix connection that is still in sub-mode 1, so success
                // broadcasts from other connections are ignored. Resetting the sub-mode to 0 makes
                // later duplicate broadcasts fail this check.
                if (intent.getBooleanExtra("isFix", false)
                        && DeviceFactoryManager.getInstance().getFirmwareFixSubMode() == 1) {
                    DiagnoseConstants.driviceConnStatus = true;
                    DeviceFactoryManager.getInstance()
                            .setFirmwareFixSubMode(0);
                    IPhysics currentDevice = TpmsGunUtil.getInstance(mContext).getCurrentDevice();
                    if (currentDevice != null) {
                        currentDevice.setIsFix(false);
                    }
                    startUpdate();
                }
            } else if (action.equals("DPUDeviceConnectFail")) {
                // A failed fix connection resets the sub-mode, closes both devices and posts
                // message 6, so the dialog shows the failure text and a confirm button.
                if (intent.getBooleanExtra("isFix", false)
                        && DeviceFactoryManager.getInstance().getFirmwareFixSubMode() == 1) {
                    NToast.shortToast(mContext, intent.getStringExtra("message"));
                    DeviceFactoryManager.getInstance()
                            .setFirmwareFixSubMode(0);
                    DeviceFactoryManager.getInstance().closeCurrentDevice();
                    TpmsGunUtil.getInstance(mContext).physicalCloseDevice();
                    DiagnoseConstants.driviceConnStatus = false;
                    mHandler.sendEmptyMessage(6);
                }
            } else if (action.equals("CancelTpmsgunBuletooth")) {
                // Message 6 is only queued, while the finish is requested at once; the failure UI
                // may still run briefly before the activity closes.
                mHandler.sendEmptyMessage(6);
                finishDownLoadBind();
            }
        }
    };

    private void unregisterBoardcastReciver() {
        if (MLog.isDebug) {
            MLog.d("DownloadBinActivity", "unregisterBoardcastReciver() =" + mReceiver.toString());
        }
        try {
            // Any exception, for example one thrown when the receiver was never registered, is
            // caught and printed so that onDestroy can still finish.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
