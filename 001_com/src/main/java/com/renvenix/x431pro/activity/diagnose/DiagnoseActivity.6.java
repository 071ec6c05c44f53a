package com.renvenix.x431pro.activity.diagnose;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import com.renvenix.common.tools.model.ResultFromAutoSearch;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.bluetooth.BluetoothManager;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.MLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IAutoDiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.activity.diagnose.view.RemoteDiagHandler;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.renvenix.x431pro.widget.dialog.VinScanSelectVehieclesDialog;

public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {
    private boolean isCopyMode;
    private DiagnoseWaitDialog mConnectWaitDialog;
    private Context mContext;
    private DiagnoseDeviceConnectManager mDiagnoseDeviceConnectManager;
    private ResultFromAutoSearch mResultFromAutoSearch;
    private String[] mVinArray;
    private IAutoDiagnoseListener m_IAutoDiagnoseListener;
    private VinScanSelectVehieclesDialog vinScanSelectVehieclesDialog;
    private RemoteDiagRunningInfo remoteDiagInfo;
    private RemoteDiagHandler mRemoteDiagHandler;
    private String packageId;
    private boolean m_isRemoteCancelConnectBluetooth;
    private boolean mIsReconnectOne;
    boolean isCarzooBrackgroundDiag;

    private void startBluetoothActivityForBluetoothConnectFail(Intent intent) {
        if (DeviceFactoryManager.getInstance().getLinkMode() == 0) {
            IPhysics device = DeviceFactoryManager.getInstance().getCurrentDevice();
            BluetoothManager bluetoothManager = null;
            if (device instanceof BluetoothManager) {
                bluetoothManager = (BluetoothManager) device;
            }
            // Only an auto-connecting BluetoothManager opens the Bluetooth page. Otherwise a
            // failed connect shows nothing.
            if (bluetoothManager != null && bluetoothManager.isAutoConnect()) {
                Intent bluetoothActivityIntent = new Intent();
                bluetoothActivityIntent.setClass(mContext, BluetoothActivity.class);
                bluetoothActivityIntent.putExtra("isDiagModel", true);
                bluetoothActivityIntent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
                bluetoothActivityIntent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
                // Forwards the caller's flag, defaulting to true when the extra is absent.
                bluetoothActivityIntent.putExtra("is_connect_fail", intent.getBooleanExtra("is_connect_fail", true));
                mContext.startActivity(bluetoothActivityIntent);
            }
        }
    }

    /**
     * 设备连接失败操作提醒
     *
     * @param intent
     */
    private void deviceConnectedFailTipsAction(Intent intent) {
        // Modes 1 and 2 show a dialog whose confirm button only closes it. Diagnosis ends at once,
        // without waiting for the click. Mode 3 ends diagnosis before the toast. Other modes do
        // nothing.
        switch (DeviceFactoryManager.getInstance().getLinkMode()) {
            case 0:
                startBluetoothActivityForBluetoothConnectFail(intent);
                break;
            case 1:
                MessageDialog messageDialog = new MessageDialog(mContext, getResources().getString(R.string.dialog_title_default),
                        intent.getStringExtra("message"), false);
                messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                messageDialog.show();
                endDiagnoseWhenConnectFailed();
                break;
            case 2:
                MessageDialog mMessageDialog = new MessageDialog(mContext, getResources().getString(R.string.dialog_title_default),
                        intent.getStringExtra("message"), false);
                mMessageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                mMessageDialog.show();
                endDiagnoseWhenConnectFailed();
                break;
            case 3:
                endDiagnoseWhenConnectFailed();
                NToast.shortToast(mContext, intent.getStringExtra("message"));
                break;
            default:
                break;
        }
    }

    /**
     * 设备连接失败终止诊断事件处理
     */
    private void endDiagnoseWhenConnectFailed() {
        if (DeviceFactoryManager.getInstance().isReconnect()) {
            DeviceFactoryManager.getInstance().setIsReconnect(false);
            mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceLinkmodeInformation();
            mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationStatus(1);
        }
        //当前诊断页面是远程诊断时
        if (MainActivity.isRemoteFlag()) {
            if (mRemoteDiagHandler != null) {
                mRemoteDiagHandler.cancelAllDialog();//移除一切dialog
            }
            m_isRemoteCancelConnectBluetooth = true;
            DiagnoseUtils.getInstance().exitDevice2DeviceRemote(remoteDiagInfo);
            return;
        }
        if (MainActivity.isWebRemoteFlag()) {
            DiagnoseUtils.getInstance().exitWebRemote();
            return;
        }
        // For AUTOCODE_DIAG the car icon page is shown only for carzoo background diagnosis
        // outside ecology builds and copy mode. Otherwise the activity stays where it is.
        if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG)) {
            if (DiagnoseUtils.getInstance().isCarzooBrackgroundDiag() && !Tools.isEcology(mContext) && !isCopyMode) {
                showCarIconPage();
            }
        } else if (DiagnoseUtils.getInstance().isDiagType("OBD_PIN_CHECK")) {
            OBDPinCheckUtils.getInstance().finishDiagnose(this, false);
            return;
        } else {
            // Navigation happens only when there is no auto-diagnose listener. When a listener
            // exists, it gets connectDevice(false) below instead.
            if (m_IAutoDiagnoseListener == null) {
                // When started with the "roxie_report_diag" extra, a failed connect returns
                // without navigating.
                if (getIntent() != null && getIntent().hasExtra("roxie_report_diag")) {
                    return;
                }
                // MM3 builds and EOBD_DIAG always return to the car icon page. Other cases skip it
                // for copy mode and for the history, reset, online and TPMS types.
                if (!Tools.isMM3(mContext) && !DiagnoseUtils.getInstance().isDiagType("EOBD_DIAG")) {
                    //远程诊断 报告回放 在线升级不跳转整车系统
                    if (!isCopyMode && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.HISTORY_DIAG) && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.RESET_DIAG)
                            && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.ONLINE_DIAG)
                            && !DiagnoseUtils.getInstance().isDiagType("TPMS_DIAG") && !DiagnoseUtils.getInstance().isDiagType("TPMSGUN_DIAG")) {
                        showCarIconPage();
                    }
                } else {
                    showCarIconPage();
                }
                // Copy mode replaces this activity with MineActivity after any car icon
                // navigation.
                if (isCopyMode) {
                    Tools.destroyAndShowOtherActivity(DiagnoseActivity.this, DiagnoseActivity.class, MineActivity.class, null);
                }
            }
        }
        if (m_IAutoDiagnoseListener != null) {
            m_IAutoDiagnoseListener.connectDevice(false);
        }
        // For TPMS gun the wait dialog is always dismissed. The exit dialog appears only if a TPMS
        // gun reconnect was pending, and that flag is cleared first.
        if (DiagnoseUtils.getInstance().isDiagType("TPMSGUN_DIAG")) {
            if (mConnectWaitDialog != null && mConnectWaitDialog.isShowing()) {
                mConnectWaitDialog.dismiss();//有等待框dimiss
            }
            if (isTpmsgunModule()) {
                if (TpmsGunUtil.getInstance(mContext).isReconnect()) {
                    TpmsGunUtil.getInstance(mContext).setReconnect(false);
                    exitDiagDialog(false);
                }
            }
        }
    }

    /***
     * 回调配置结果
     *
     * @param linkBoxNetWorkConfigStatus        BOS配置结果
     * @param changeGatewayOrStaticIpResultCode 静态IP和网关结果
     */
    public void linkBoxNetWorkConfigResult(boolean linkBoxNetWorkConfigStatus, boolean changeGatewayOrStaticIpResultCode) {
        // The wait dialog closes whatever the result.
        if (mConnectWaitDialog != null) {
            mConnectWaitDialog.dismiss();
        }
        // The box settings are saved whenever the box config succeeded, even if the gateway or
        // static IP change failed.
        if (linkBoxNetWorkConfigStatus) {
            MLog.d("DiagnoseActivity", "配置成功保存配置信息");
            DeviceFactoryManager.getInstance().saveInformationForChangeNetworkGateway();
        }
        // Only when both succeed is the device closed, marked disconnected and reconnected, so the
        // new network settings take effect.
        if (linkBoxNetWorkConfigStatus && changeGatewayOrStaticIpResultCode) {
            DeviceFactoryManager.getInstance().physicalCloseCurrentDevice();
            DiagnoseConstants.driviceConnStatus = false;
            diagnoseProgramReconnectDriver();
        } else {
            //配置失败
            runOnUiThread(() -> {
                MessageDialog messageDialog = new MessageDialog(mContext, getResources().getString(R.string.dialog_title_default),
                        getString(R.string.diag_link_net_configuring_fail), false);
                messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pending reset and gateway-change state is cleared, and the status sent
                        // to the server, only when the user confirms.
                        if (DeviceFactoryManager.getInstance().getResetStatus()) {
                            DeviceFactoryManager.getInstance().setResetStatus(false);
                        }
                        if (DeviceFactoryManager.getInstance().isChangeNetworkGateway()) {
                            DeviceFactoryManager.getInstance().setChangeNetworkGateway(false);
                            DeviceFactoryManager.getInstance().setInet4AddressForChangeNetworkGateway(null);
                        }
                        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationStatus();//如果点击确定才发送
                    }
                });
                messageDialog.show();
            });

        }
    }

    /**
     * 设备断开连接需要停止诊断的处理业务
     */
    private void doDisconnectedActionInDiagnoseStatus() {
        // The server is told of the disconnect before any branch, so it is sent even when a
        // reconnect is offered.
        mDiagnoseDeviceConnectManager.sendServerMessageWithDeviceInformationDisconnect(true);
        // With BT_INT support, while diagnosing with the menu shown, a disconnect offers a
        // reconnect and stops here. If mIsReconnectOne is set, it is cleared and the exit path
        // runs instead.
        if (MainActivity.isDiagFlag()
                && getIsDiagnoseFlagAfterMenuIsDisplay()
                && PathUtils.getVersionSupSomeFunBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH, "BT_INT")) //BT_INT = 1 断开蓝牙重新连接
        {
            MLog.d("DiagnoseActivity", "BT_INT = 1");
            if (!mIsReconnectOne) {
                showReConnectDiagDialog();
                return;
            } else {
                mIsReconnectOne = false;
            }
        }
        if (getDiagnoseUIDataBusiness() != null) {
            getDiagnoseUIDataBusiness().closeAlertDialog("100", true);
        }
        // Diagnose status 1 stops after closing the alert dialog, with no exit dialog.
        if (getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
            return;
        }
        if (MLog.isDebug) {
            MLog.d("DiagnoseActivity", "-------doDisconnectedActionInDiagnoseStatus-------------");
        }
        // A stored preference decides whether the exit keeps the diagnose services.
        if (PreferencesManager.getInstance(mContext).get("is_need_remain_diagnose_services_with_disconnect", false)) {
            exitDiagDialog(true);//添加是 保存诊断服务
        } else {
            exitDiagDialog(false);
        }
    }

    /**
     * 结束诊断 跳到EOBD
     */
    private void jumpEOBDFromAutoSearch() {
        // Flags are cleared before handing over to the EOBD2 package.
        MainActivity.setDiagFlag(false);
        setIsDiagnoseFlagAfterMenuIsDisplay(false);
        packageId = "EOBD2";
        Tools.gotoDiagnoseByVINModel(this, PreferencesManager.getInstance(mContext).get("serialNo"), packageId);
    }

    /**
     * 自动识别（VIN码定位-相关车型）
     */
    private void vinCarDiag() {
        MainActivity.setDiagFlag(false);
        setIsDiagnoseFlagAfterMenuIsDisplay(false);
        //当只有一条数据时，直接跳到诊断界面
        if (mVinArray.length == 1 && !"null".equalsIgnoreCase(mVinArray[0]) && !TextUtils.isEmpty(mVinArray[0])) {
            packageId = mVinArray[0].toUpperCase();
            DiagnoseUtils.getInstance().updateAutoSearchResultToVinDao(mResultFromAutoSearch, packageId);
            // A result of 2 is handled as "not purchased". It shows a toast and replaces this
            // activity with the car icon page for the package's area.
            if (2 == Tools.gotoDiagnoseByVINModel(this, PreferencesManager.getInstance(mContext).get("serialNo"), packageId)) {
                NToast.shortToast(mContext, R.string.did_not_purchase_this_car_software);
                Intent mToCarIconIntent = new Intent();
                mToCarIconIntent.putExtra("package_area_id", CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getAreaId());
                Tools.destroyAndShowActivity(DiagnoseActivity.this, CarIconActivity.class, mToCarIconIntent);
            }
        } else if (mVinArray != null && mVinArray.length > 1) {
            // With several matches the user picks one. The serial number then comes from the
            // chosen icon rather than from preferences.
            showSelectVehiclesDialogFromVINIdentify(mVinArray, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (vinScanSelectVehieclesDialog != null) {
                        vinScanSelectVehieclesDialog.dismiss();
                    }
                    CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
                    packageId = carIcon.getSoftPackageId();
                    DiagnoseUtils.getInstance().updateAutoSearchResultToVinDao(mResultFromAutoSearch, packageId);
                    if (2 == Tools.gotoDiagnoseByVINModel(DiagnoseActivity.this, carIcon.getSerialNo(), packageId)) {
                        NToast.shortToast(mContext, R.string.did_not_purchase_this_car_software);
                        Intent mNextIt = new Intent();
                        mNextIt.putExtra("package_area_id", CarIconUtils.getInstance(mContext).getCarIconForDownLoad(packageId).getAreaId());
                        Tools.destroyAndShowActivity(DiagnoseActivity.this, CarIconActivity.class, mNextIt);
                    }
                }
            });
            // The load dialog is dismissed once the choice dialog is shown.
            LoadDialog.dismiss(mContext);
        } else {
            // An empty or failed result clears the VIN code and disconnects before returning to
            // the car icon page.
            DiagnoseConstants.VIN_CODE = "";
            disconnectDevice(); // 1.vin数据获取失败,断开与设备连接
            NToast.shortToast(mContext, R.string.vin_cararray_fail);
            LoadDialog.dismiss(mContext);
            showCarIconPage();
        }
    }

    private void initDianose() {
        DiagnoseUtils.deleteTempSo(mContext);
    }

    private void showSelectDialog(String name, final String path, final String language, boolean isPurchase) {
        NLog.d("yhx", "packageId=" + packageId + ",name=" + name);
        // Demo names, in three spellings, or the HD_DEMO package take the demo path. All others
        // may need a device connection first.
        if (name.equalsIgnoreCase("Demo") || name.equalsIgnoreCase("演示程序")
                || name.equalsIgnoreCase("演示程式") || "HD_DEMO".equals(packageId)) {
            //如果是体验版，记录诊断开始时间
            if (PreferencesManager.getInstance(mContext).get("tryFlag", false) && !Constants.FactoryPattern) {
                Long diagStartTime = System.currentTimeMillis();
                PreferencesManager.getInstance(mContext).put("diagStartTime", diagStartTime.longValue());
                Constants.StartDiagFlag = true;
            }
            // Status 2 or above counts as connected. Input type "2" disconnects without asking.
            // Otherwise the user chooses between disconnecting to run the demo and connecting with
            // mode 0.
            if (getDiagnoseRunningInfo().getDiagnoseStatue() >= 2
                    && !MainActivity.isWebRemoteFlag() && !DiagnoseUtils.getInstance().isAIHealthDiagnose()) {//设备已经连上状态
                if (DiagnoseConstants.DIAG_INPUT_TYPE.equals("2")) {
                    disconnectDevice();
                    launchDiagnose(path, language);
                } else {
                    SelectMessageDialog dialog = new SelectMessageDialog() {
                        @Override
                        public void yesOnClickListener() {
                            disconnectDevice();
                            launchDiagnose(path, language);
                        }

                        @Override
                        public void noOnClickListener() {
                            connectDrive(0, path, language);
                        }
                    };
                    dialog.showDifDialog(DiagnoseActivity.this, R.string.dialog_title_default, R.string.if_connect_bluetooth_message,
                            R.string.if_connect_bluetooth_left_btn, R.string.if_connect_bluetooth_right_btn, false);
                }
            } else {
                launchDiagnose(path, language);
            }
        } else {
            // Purchased packages without DIRENTER connect with mode -1 first. DIRENTER packages
            // and unpurchased ones launch directly.
            if (isPurchase && !PathUtils.getVersionSupSomeFunBoolean(path, "DIRENTER")) {
                connectDrive(-1, path, language);
            } else {
                launchDiagnose(path, language);
            }
        }
    }
}
