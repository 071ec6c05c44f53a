package com.renvenix.x431pro.activity.diagnose;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DialogContentPrintUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.bluetooth.BluetoothManager;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.AppMlogConfig;
import com.renvenix.physics.utils.MLog;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.activity.diagnose.view.RemoteDiagHandler;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.IRepair.IRepairUtil;
import com.renvenix.x431pro.module.search.BaiduSearchQrCodeUtil;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.CarWalletUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ScreenShotUtil;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import java.util.Timer;

public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {
    public static DiagnoseDataBusinessUtil mDiagnoseDataBusinessUtil;
    private boolean isCopyMode;
    private DiagnoseWaitDialog mConnectWaitDialog;
    private Context mContext;
    private MessageDialog mExitDiagAlertDialog;
    private Timer mTimer;
    private int soundId;
    private SoundPool soundPool;
    private RemoteDiagHandler mRemoteDiagHandler;
    private boolean mIsReconnectOne;
    private boolean mIsShowReconnectDialog;
    ScreenShotUtil.CallbackListener shotListener;
    boolean isCarzooBrackgroundDiag;
    private boolean errFromDiagnoseService;
    private int streamId;
    private boolean bShowDontForgetConneter;
    private final BroadcastReceiver mReceiver;

    private void showReConnectDiagDialog() {
        AppMethodBeat.i(63887);
        Intent intent = new Intent("android.intent.action.DIALOG_DISMISS");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        mDiagnoseDataBusinessUtil.dissmissPayDialog();
        if (mExitDiagAlertDialog != null && mExitDiagAlertDialog.isShowing()) {
            AppMethodBeat.o(63887);
            return;
        } else if (mExitDiagAlertDialog == null || !mExitDiagAlertDialog.isShowing()) {
            mIsShowReconnectDialog = true;
            setNotAllowShowDialog(true);
            mExitDiagAlertDialog = new MessageDialog(mContext);
            mExitDiagAlertDialog.setCancelable(false);
            String strMessage = getString(R.string.reconnect_tips_message);
            // 重新连接-诊断
            mExitDiagAlertDialog.setAlphaOnClickListener(R.string.reconnect_diagnose_button, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(63857);
                    mIsReconnectOne = true;
                    mIsShowReconnectDialog = false;
                    DiagnoseActivity.this.dismissCarVersionListDialog(false);
                    IPhysics physics = DeviceFactoryManager.getInstance().CreateDeviceManager(mContext, false);
                    int device_mode = DeviceFactoryManager.getInstance().getLinkMode();
                    if (device_mode == 0) {
                        String msg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_bluetooth_tip_message), PreferencesManager.getInstance(DiagnoseActivity.this).get("serialNo"));
                        mConnectWaitDialog.updateMessage(msg);
                        mConnectWaitDialog.show();
                        final BluetoothManager bluetoothManager;
                        if (physics instanceof BluetoothManager) {
                            bluetoothManager = (BluetoothManager) physics;
                        } else {
                            bluetoothManager = null;
                        }
                        if (bluetoothManager != null) {
                            new Thread() {
                                @Override
                                public void run() {
                                    AppMethodBeat.i(63856);
                                    String serialNo = PreferencesManager.getInstance(DiagnoseActivity.this).get("serialNo");
                                    String bluetoothAddress = serialNo.equals(PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_name")) ? PreferencesManager.getInstance(DiagnoseActivity.this).get("bluetooth_address") : "";
                                    bluetoothManager.autoBluetoothConnect(serialNo, bluetoothAddress);
                                    AppMethodBeat.o(63856);
                                }
                            }.start();
                        }
                    } else if (device_mode == 3) {
                        String msg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_dpu_device_with_usb_tip_message), PreferencesManager.getInstance(DiagnoseActivity.this.mContext).get("serialNo"));
                        mConnectWaitDialog.updateMessage(msg);
                        mConnectWaitDialog.show();
                    } else if (device_mode == 1) {
                        String msg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_dpu_device_with_wifi_tip_message), PreferencesManager.getInstance(DiagnoseActivity.this.mContext).get("serialNo"));
                        mConnectWaitDialog.updateMessage(msg);
                        mConnectWaitDialog.show();
                    } else if (device_mode == 2) {
                        String msg = String.format("%1$s: %2$s......", getResources().getString(R.string.connect_dpu_device_with_serialport_tip_message), PreferencesManager.getInstance(DiagnoseActivity.this.mContext).get("serialNo"));
                        mConnectWaitDialog.updateMessage(msg);
                        mConnectWaitDialog.show();
                    }
                    AppMethodBeat.o(63857);
                }
            });

            mExitDiagAlertDialog.setBetaOnClickListener(R.string.connector_disconnect_exit_action, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(63858);
                    DiagnoseActivity.this.dismissCarVersionListDialog(false);
                    if (getDiagnoseUIDataBusiness() != null) {
                        getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
                    }
                    onExitDiag_OK();
                    if (isCarzooBrackgroundDiag == false) {
                        DiagnoseActivity.this.finish();
                        unbindDiagnoseServer();
                        disconnectDevice();
                    }
                    mIsShowReconnectDialog = false;
                    AppMethodBeat.o(63858);
                }
            });

            mExitDiagAlertDialog.setMessage(strMessage);
            mExitDiagAlertDialog.show();
        }
        AppMethodBeat.o(63887);
    }

    private void exitDiagDialog(boolean isNeedRemainDiagnoseServices) {
        AppMethodBeat.i(63888);
        Intent intent = new Intent("android.intent.action.DIALOG_DISMISS");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        mDiagnoseDataBusinessUtil.dissmissPayDialog();
        if (mExitDiagAlertDialog != null && mExitDiagAlertDialog.isShowing()) {
            AppMethodBeat.o(63888);
            return;
        } else if (mExitDiagAlertDialog == null || !mExitDiagAlertDialog.isShowing()) {
            mExitDiagAlertDialog = new MessageDialog(mContext);
            mExitDiagAlertDialog.setCancelable(false);
            String strMessage = getString(R.string.connector_disconnect_tips_message);
            if (isNeedRemainDiagnoseServices && errFromDiagnoseService == false) {
                mExitDiagAlertDialog.setAlphaOnClickListener(R.string.connector_disconnect_remain_diagnose_action, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                mExitDiagAlertDialog.setBetaOnClickListener(R.string.connector_disconnect_exit_action, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(63802);
                        onExitDiag_OK();
                        if (isCarzooBrackgroundDiag == false) {
                            DiagnoseActivity.this.finish();
                            unbindDiagnoseServer();
                            disconnectDevice();
                        }
                        AppMethodBeat.o(63802);
                    }
                });
            } else {
                if (errFromDiagnoseService) {
                    strMessage = getString(R.string.toast_diagnoseservice_error);
                    errFromDiagnoseService = false;
                }
                mExitDiagAlertDialog.setAlphaOnClickListener(android.R.string.ok, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(63801);
                        onExitDiag_OK();
                        if (isCarzooBrackgroundDiag == false) {
                            DiagnoseActivity.this.finish();
                        }
                        unbindDiagnoseServer();
                        disconnectDevice();
                        AppMethodBeat.o(63801);

                    }
                });
            }
            mExitDiagAlertDialog.setMessage(strMessage);
            mExitDiagAlertDialog.show();
        }
        AppMethodBeat.o(63888);
    }

    /**
     * 按退出诊断时,确定执行内容
     */
    private void onExitDiag_OK() {
        AppMethodBeat.i(63889);
        if (getDiagnoseRunningInfo().getDiagnoseStatue() > 1) {
            regainMainView();
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                try {
                    getSupportFragmentManager().popBackStackImmediate(null, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (InputVinFragment.class.getName().equals(DiagnoseUtils.getInstance().getCurrentFragmentName())) {
                DiagnoseUtils.getInstance().setCurrentFragmentName(DiagnoseUtils.TRADITION_DIAG);
            }
            // 清除数据和界面
            changePageWhenExitDiagnose();
        } else {
            mRemoteDiagHandler.handlerStatue(109);
        }
        AppMethodBeat.o(63889);
    }

    /**
     * 关闭contone 弹出让连接对话框
     */
    private void onConnterDialog_ok() {
        AppMethodBeat.i(63890);
        if (getDiagnoseUIDataBusiness() != null) {
            getDiagnoseUIDataBusiness().setbCanShowDialog(true);
        }
        if (streamId > 0) {
            soundPool.pause(streamId);
            streamId = 0;
        }
        bShowDontForgetConneter = false;
        if (InputVinFragment.class.getName().equals(DiagnoseUtils.getInstance().getCurrentFragmentName())) {
            onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        AppMethodBeat.o(63890);
    }

    private void connetorDialog() {
        AppMethodBeat.i(63891);
        connetorDialog(true);
        AppMethodBeat.o(63891);
    }

    /**
     * 显示退出提示对话框，并按需播放提示音
     */
    private void connetorDialog(boolean bHasSound) {
        AppMethodBeat.i(63892);
        if (isCopyMode) {
            isCopyMode = false;
            AppMethodBeat.o(63892);
            return;
        }
        if (!GDApplication.isMaxLite() && !DiagnoseConstants.isStudyDiag) {
            if (null != mExitDiagAlertDialog && mExitDiagAlertDialog.isShowing()) {
                mExitDiagAlertDialog.dismiss();
            }
            mExitDiagAlertDialog = null;
            mExitDiagAlertDialog = new MessageDialog(mContext);
            mExitDiagAlertDialog.setIconIndicator(R.drawable.warning);
            mExitDiagAlertDialog.setCancelable(false);
            mExitDiagAlertDialog.setMessage(R.string.exit_hint);
            mExitDiagAlertDialog.setAlphaOnClickListener(R.string.yes, true, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(63803);
                    onConnterDialog_ok();
                    mExitDiagAlertDialog = null;
                    AppMethodBeat.o(63803);
                }
            });
            if (CarWalletUtils.isOpenIntegral(mContext) && !MainActivity.isRemoteFlag()) {
                mExitDiagAlertDialog.setBetaOnClickListener(R.string.prefect_reward, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMethodBeat.i(63805);
                        onConnterDialog_ok();
                        mExitDiagAlertDialog = null;
                        if (LoginTools.isLogin(mContext)) {
                            connetorDialog();
                        } else {
                            if (CommonUtils.isNetworkConnected(mContext)) {
                                new LoginFunction(mContext).showLoginDialog(new LoginFunction.DiagLoginSuccessCallback() {
                                    @Override
                                    public void diagLoginSuccess(Object o) {
                                        AppMethodBeat.i(63804);
                                        connetorDialog();
                                        AppMethodBeat.o(63804);
                                    }
                                });
                            } else {
                                NToast.shortToast(mContext, R.string.common_network_unavailable);
                            }
                        }
                        AppMethodBeat.o(63805);
                    }
                });
            }
            if (DiagnoseUtils.getInstance().isNeedSound() && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG)) {
                mExitDiagAlertDialog.show();
                bShowDontForgetConneter = true;
                if (soundPool == null) {
                    soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
                    soundId = soundPool.load(this, Tools.isArtiminiProject(mContext) || Tools.isPhoenixPro(mContext) ? R.raw.warning_phoenix : R.raw.warning, 0);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            AppMethodBeat.i(63806);
                            if (streamId > 0) {
                                soundPool.pause(streamId);
                            }
                            if (!Tools.isSupportSpeech(mContext)) {
                                streamId = soundPool.play(soundId, 1, 1, 0, 2, 1.5f);
                            }
                            AppMethodBeat.o(63806);
                        }
                    });
                } else {
                    if (streamId > 0) {
                        soundPool.pause(streamId);
                    }
                    if (!Tools.isSupportSpeech(mContext)) {
                        streamId = soundPool.play(soundId, 1, 1, 0, 2, 1.5f);
                    }
                }
            } else {
                DiagnoseUtils.getInstance().setNeedSound(true);
            }
        } else if (getDiagnoseUIDataBusiness() != null) {
            getDiagnoseUIDataBusiness().setbCanShowDialog(true);
        }
        AppMethodBeat.o(63892);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(63893);
        PreferencesManager.getInstance(this).put("demo_isauto", false);
        PathUtils.resetRootPath();
        try {
            isCopyMode = false;
            unregisterReceiver(mReceiver);
            NLog.i("XEE", "--销毁当前诊断Activity------");
            DiagnoseUtils.getInstance().clearDiagInfo();
            unbindDiagnoseServer();
            DiagnoseConstants.driviceConnStatus = false;
            DeviceFactoryManager.getInstance().closeDeviceOnApplicationExit(mContext);
            if (mTimer != null) {
                mTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }

        DealDiagMessageHandler.getInstance().setDiagChangedListener(null);
        try {
            if (soundPool != null) {
                soundPool.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHomeUtils.setAppHomeEnable(mContext, true);
        BaiduSearchQrCodeUtil.dismissDialog();
        DialogContentPrintUtil.removeOnClickPrintListener();
        IRepairUtil.cancelFloatingBtn();
        ScreenShotUtil.getInstance().unregister(shotListener);
        AppMlogConfig.getInstance().setDebugSwitch(false);
        MLog.openDebug(false);
        NLog.setDebug(false);
        AppMlogConfig.getInstance().reset();
        AppMethodBeat.o(63893);
    }

    private void registerBroadcastReceiver() {
        AppMethodBeat.i(63894);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.pro.InitClientMessager");
        filter.addAction("com.renvenix.diagnose.err");
        filter.addAction("com.renvenix.diagnose.exit");
        filter.addAction("BingServiceIsReady");
        filter.addAction("LaunchRemoteDiag");
        filter.addAction("com.renvenix.cloudreport.action.result");
        filter.addAction("StopRemotoDiagnose");
        filter.addAction("CancelConnectBuletooth");
        filter.addAction("DPUDeviceConnectSuccess");
        filter.addAction("DPUDeviceConnectSuccessBackground");
        filter.addAction("DPUDeviceConnectFail");
        filter.addAction("DPUDeviceConnectDisconnected");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("JumpDownloadBin");
        filter.addAction("DownloadBin_DisConnBluetooth");
        filter.addAction("DeviceConnectLost");
        filter.addAction("NativeMethodNoFind");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        filter.addAction("screen_change");
        filter.addAction("ExitDiagnoseWithHomeBtn");
        filter.addAction("ExitDiagnoseDirect");
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        filter.addAction("startDiagnoseWithoutSelectVersion");
        filter.addAction("action.bt.device.con.coning");
        filter.addAction("HISTORY_DIAG");
        filter.addAction("BIND_COPYSN");
        filter.addAction("VIN_CAR_ARRAY");
        filter.addAction("AUTOSEARCH2EOBD");
        filter.addAction("VIN_START_DIAG");
        filter.addAction("InputVinFragment");
        filter.addAction("NativeSoNotFind");
        filter.addAction("UpdateDatastreamCount");
        filter.addAction("READ_VIN_BY_OBD");
        filter.addAction("NEED_DOWN_LOAD_VEHICLES");
        filter.addAction("com.renvenix.intent.action.DIAG_UNCONNECTED");
        filter.addAction("CT_HEAD_RET_READVINCVN");
        filter.addAction("LaunchWebRemoteDiag");
        filter.addAction("SPT_SET_VIN");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("remote_message_tip");
        filter.addAction("com.renvenix.action.SMARTBOX30_UPDATE_FISISH");
        filter.addAction("ScreencapService");
        filter.addAction("DIAGNOSE_LANGUAGE_SET");
        registerReceiver(mReceiver, filter);
        AppMethodBeat.o(63894);
    }
}
