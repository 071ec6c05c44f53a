/*
 * Shows a dialog-sized list of nearby Bluetooth devices and links a TPMS gun to one of them,
 * either on a tap or automatically when a scanned name equals the stored serial number. Scan
 * callbacks reach onBluetoothListener and are forwarded as numbered messages to mHandler, which
 * rebuilds the filtered list, toggles the scan button and starts connections on the main thread. A
 * connection passes through connectDevice(BluetoothListDto), an optional hardware check on a
 * worker thread, then connectDevice(TpmsGunManager, ...), which opens the link and saves the
 * device to preferences. The shared flags isAutoConnectDevice, isConnectSuccess and
 * isClickCacelButton decide further auto-connects and what is reported on close.
 */
package com.renvenix.x431pro.activity.tpms;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.bluetooth.BluetoothScanManager;
import com.renvenix.physics.bluetooth.TpmsGunManager;
import com.renvenix.physics.entity.BluetoothListDto;
import com.renvenix.physics.impl.IAssitsPhysicsMatcher;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnBluetoothListener;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.utils.Tools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseDialogActivity;
import com.renvenix.x431pro.activity.bluetooth.BluetoothListAdapter;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 蓝牙设置界面
 */
public class BluetoothTpmsgunActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Message id queued by getBluetoothListDtoWithSerialNo when a scanned name matches serialNo;
     * mHandler answers it by calling connectDevice with the matched entry.
     */
    private final static int MSG_AUTO_CONNECT_DEVICE = 0x1600;

    private Context mContext;
    private Button mBtnScan;
    private Button mBtnExit;
    private Button mBtnConfirm;
    private ListView mLv = null;
    private BluetoothListAdapter mBluetoothListAdapter = null;
    /**
     * True when the platform reports the Bluetooth LE system feature; passed to
     * BluetoothScanManager when BLE scanning is chosen.
     */
    private boolean mIsBleMode;
    /**
     * Firmware fix sub mode as read in onCreate; it is written back to DeviceFactoryManager before
     * every connection attempt so each attempt starts from the same mode.
     */
    private int mBakFirmwareFixSubMode;

    private String mLibPath = "";
    private String mLibLanguage = "";
    /**
     * Backing list of mBluetoothListAdapter; it is cleared and refilled in place, then
     * notifyDataSetChanged is called, so the adapter keeps the same list object.
     */
    private ArrayList<BluetoothListDto> mBluetoothListAdapterArrayList = null;
    private RelativeLayout rlBluetoothErrorTips;
    /**
     * Taken from the "isFix" intent extra; combined with the firmware sub mode and
     * TpmsGunUtil.isFactory in isFix(), and passed to each TpmsGunManager built outside diagnose
     * mode.
     */
    private boolean isFix;

    /**
     * Set to the most recently created instance in onCreate.
     */
    public static BluetoothTpmsgunActivity instance;
    /**
     * When the caller marks a failed previous connection, onCreate shows the error tips instead of
     * scanning, if the tips layout exists.
     */
    private boolean is_connect_fail;

    /**
     * Message id for the result of deviceConnectedCheck: arg1 is 1 when the hardware info was read
     * and 0 otherwise, arg2 carries isRemoteConnected, obj carries the list entry.
     */
    private final int MESSAGE_DEVICE_CONNECTED_CHECK_ID = 0x5016;

    /**
     * Set by the exit button so onDestroy does not send the diagnose cancel broadcast a second
     * time.
     */
    private boolean isClickCacelButton = false;

    /**
     * Name the scanned devices are compared with, ignoring case; it comes from the
     * "TpmsGunSerialNo" preference in TPMS gun mode and from "serialNo" otherwise.
     */
    private String serialNo;

    /**
     * Set once the scan manager reports a successful connection; onDestroy then skips the cancel
     * broadcast.
     */
    private boolean isConnectSuccess;

    /**
     * Diagnose mode builds managers with the fix flag false, installs a reply matcher, and reports
     * cancellation through the "CancelConnectBuletooth" broadcast.
     */
    private boolean isDiagModel = false;

    /**
     * TPMS gun mode changes the serial preference, forces the BLE-capable scan manager, filters
     * names by the prefix rule and stores the device under separate preference keys.
     */
    private boolean isTpmsgunConnect;

    /**
     * 蓝牙扫描操作管理
     */
    private BluetoothScanManager mBluetoothScanManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (MLog.isDebug) {
            MLog.d("BluetoothTpmsgunActivity", "onCreate");
        }
        super.onCreate(savedInstanceState);
        instance = this;

        // Cleared on each creation so a list refresh can start a new auto-connect.
        isAutoConnectDevice = false;

        setContentView(R.layout.activity_bluetooth_list);
        isDiagModel = false;
        mLibPath = "";
        mLibLanguage = "";
        isFix = false;
        is_connect_fail = false;
        isConnectSuccess = false;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("isDiagModel")) {
                isDiagModel = intent.getBooleanExtra("isDiagModel", false);
            }
            if (intent.hasExtra("Lib_path")) {
                mLibPath = intent.getStringExtra("Lib_path");
            }
            if (intent.hasExtra("Lib_language")) {
                mLibLanguage = intent.getStringExtra("Lib_language");
            }
            if (intent.hasExtra("isFix")) {
                isFix = intent.getBooleanExtra("isFix", false);
            }
            if (intent.hasExtra("is_connect_fail")) {
                is_connect_fail = intent.getBooleanExtra("is_connect_fail", false);
            }
            if (intent.hasExtra("isTpmsgunConnect")) {
                isTpmsgunConnect = intent.getBooleanExtra("isTpmsgunConnect", false);
            }
        }

        // The library path and language from the intent, or empty strings, are copied into the
        // process-wide static fields of DiagnoseConstants.
        DiagnoseConstants.DIAGNOSE_LIB_PATH = mLibPath;
        DiagnoseConstants.DIAGNOSE_LANGUAGE = mLibLanguage;

        serialNo = PreferencesManager.getInstance(this).get("serialNo");
        if (isTpmsgunConnect) {
            serialNo = PreferencesManager.getInstance(this).get("TpmsGunSerialNo");
        }
        // A missing preference becomes an empty string so the equalsIgnoreCase calls on serialNo
        // in getBluetoothListDtoWithSerialNo cannot fail on null.
        serialNo = serialNo == null ? "" : serialNo;
        // Sizes the window before the views are set up; mContext is assigned only afterwards, and
        // initDialogSize uses the activity directly.
        initDialogSize();
        mContext = this;
        initView();
        mBakFirmwareFixSubMode = DeviceFactoryManager.getInstance().getFirmwareFixSubMode();
        /***
         * 数据初始化
         * */
        mBluetoothListAdapterArrayList = new ArrayList<BluetoothListDto>();
        mIsBleMode = mContext.getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        // The two-argument BluetoothScanManager constructor receives the LE feature flag; it is
        // chosen when the device factory is in BLE mode or a TPMS gun is being connected.
        if (DeviceFactoryManager.getInstance().getIsBLEMode() || isTpmsgunConnect) {
            mBluetoothScanManager = new BluetoothScanManager(mContext, mIsBleMode);
        } else {
            mBluetoothScanManager = new BluetoothScanManager(mContext);
        }
        mBluetoothScanManager.setOnBluetoothListener(onBluetoothListener);
        mLv = (ListView)findViewById(R.id.listview_show);

        TextView textViewDiscoveryEmpty = (TextView)findViewById(R.id.textview_discovery_empty);
        if (textViewDiscoveryEmpty != null) {
            mLv.setEmptyView(textViewDiscoveryEmpty);
        }
        textViewDiscoveryEmpty.setText(getString(R.string.bluetooth_discovery_empty_tpms_tips));
        mBluetoothListAdapterArrayList.clear();
        // State 100 is passed so a serial match already present in the scan manager's list queues
        // an auto-connect at start-up, before any scan result arrives.
        mBluetoothListAdapterArrayList.addAll(
            getBluetoothListDtoWithSerialNo(mBluetoothScanManager.getBluetoothList(), serialNo,
                100));
        mBluetoothListAdapter = new BluetoothListAdapter(mBluetoothListAdapterArrayList, mContext);

        // When isFix() is false the list is disabled, so tapping an entry does nothing and a
        // device is reached only through the serial-number auto-connect; onKeyDown also swallows
        // Back while the list is disabled.
        if (!isFix()) {
            mLv.setEnabled(false);
        } else {
            mLv.setEnabled(true);
        }
        mLv.setAdapter(mBluetoothListAdapter);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // Marked before connecting so list refreshes that follow do not queue a second
                // automatic connection for the same device, and the scan button stays disabled
                // when the scan ends.
                isAutoConnectDevice = true;
                BluetoothListDto item = (BluetoothListDto)mBluetoothListAdapter.getItem(arg2);
                connectDevice(item);
            }
        });

        // On a reported failure with the tips layout present, no scan is started and auto-connect
        // is held off until the confirm button clears the flag; without the layout the scan starts
        // as usual.
        if (is_connect_fail) {
            if (rlBluetoothErrorTips != null) {
                isAutoConnectDevice = true;
                rlBluetoothErrorTips.setVisibility(View.VISIBLE);
            } else {
                mBluetoothScanManager.scanBluetoothList();
            }
        } else {
            mBluetoothScanManager.scanBluetoothList();
        }
    }

    private void initView() {
        // 屏幕扫描按键
        mBtnScan = ((Button)findViewById(R.id.btn_scan));
        mBtnScan.setEnabled(true);
        mBtnScan.setText(R.string.bluetooth_scan_start);
        // 屏幕关闭按键
        mBtnExit = (Button)findViewById(R.id.btn_exit);
        // 按键事件侦听器
        mBtnScan.setOnClickListener(this);
        mBtnExit.setOnClickListener(this);

        rlBluetoothErrorTips = (RelativeLayout)findViewById(R.id.frame_bluetooth_error_tips);
        mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
        if (mBtnConfirm != null) {
            mBtnConfirm.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面关闭的时候，连接的过程就应该停止
        mBluetoothScanManager.stopScan();

        // Covers closing by any route other than a successful connection or the exit button; in
        // diagnose mode the caller gets the cancel broadcast and RESULT_CANCELED, and the exit
        // button has already sent both itself.
        if (!isConnectSuccess && !isClickCacelButton) {
            if (isDiagModel) {
                Intent intent = new Intent();
                intent.setAction("CancelConnectBuletooth");
                sendBroadcast(intent);

                setResult(RESULT_CANCELED);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_scan) {
            // A rescan applies the same isFix() rule as onCreate, so the list stays locked when
            // fix mode is not active.
            if (!isFix()) {
                mLv.setEnabled(false);
            } else {
                mLv.setEnabled(true);
            }
            mBluetoothScanManager.reScanBluetooth();
        } else if (id == R.id.btn_exit) {
            //页面关闭的时候，连接的过程就应该停止
            mBluetoothScanManager.stopScan();

            isClickCacelButton = true;
            if (isDiagModel) {
                Intent intent = new Intent();
                intent.setAction("CancelConnectBuletooth");
                sendBroadcast(intent);

                setResult(RESULT_CANCELED);
            }
            // TPMS gun mode sends its own cancel action in addition to the diagnose one, so both
            // broadcasts go out when both flags are set.
            if (isTpmsgunConnect) {
                Intent intent = new Intent();
                intent.setAction("CancelTpmsgunBuletooth");
                sendBroadcast(intent);
            }
            finish();
        } else if (id == R.id.btn_confirm) {
            // Confirm dismisses the error tips and unlocks the list, exit and scan controls;
            // clearing isAutoConnectDevice lets the next serial match connect automatically again.
            if (rlBluetoothErrorTips != null) {
                isAutoConnectDevice = false;
                rlBluetoothErrorTips.setVisibility(View.GONE);
            }
            if (mLv != null) {
                mLv.setEnabled(true);
            }
            if (mBtnExit != null) {
                mBtnExit.setEnabled(true);
            }
            if (mBtnScan != null) {
                mBtnScan.setEnabled(true);
            }
        }
    }

    /**
     * 初始化Dialog大小
     */
    private void initDialogSize() {
        // Both resource integers are percentages of the display; with a 1280 by 800 display and
        // values of 80 and 60 the window becomes 1280*80/100 = 1024 wide and 800*60/100 = 480
        // high.
        int WIDTH_PERCENT = getResources().getInteger(R.integer.bluetoothlist_width_size);
        int HEIGHT_PERCENT = getResources().getInteger(R.integer.bluetoothlist_height_size);

        Window alertDlgWin = getWindow();
        WindowManager.LayoutParams winParam = alertDlgWin.getAttributes();
        // This replaces all window flags with the single flag FLAG_DIM_BEHIND, which the
        // dimAmount below depends on.
        winParam.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        winParam.dimAmount = 0.4f;
        // Integer arithmetic multiplies before dividing, so the percentage is applied without
        // first truncating to a fraction.
        alertDlgWin.setLayout((alertDlgWin.getWindowManager().getDefaultDisplay().getWidth()
                * WIDTH_PERCENT) / 100,
            (alertDlgWin.getWindowManager().getDefaultDisplay().getHeight() * HEIGHT_PERCENT) / 100);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mContext = this;
        // Recomputes the window size against the new display dimensions, for example after a
        // rotation.
        initDialogSize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed while the list is disabled, which is the case during a connection
            // attempt and whenever isFix() was false at the last scan, so the dialog cannot be
            // dismissed then by Back.
            if (mLv != null && !mLv.isEnabled()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isFix() {
        // Example: isFix true with sub mode 2 and isFactory false gives false; isFix false still
        // gives true when TpmsGunUtil.isFactory is set.
        return (isFix && (DeviceFactoryManager.getInstance().getFirmwareFixSubMode()
                != 2)) || TpmsGunUtil.isFactory;
    }

    /************************
     * 【界面事件处理】
     ************************/
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception thrown while handling a message is printed and dropped, so one failed
            // step does not end the handler.
            try {
                IPhysics currentDevice;
                TpmsGunManager manager;
                switch (msg.what) {
                    default:
                        break;
                    // 有蓝牙设备添加到列表的情况
                    case 110:
                        mBluetoothListAdapterArrayList.clear();
                        mBluetoothListAdapterArrayList.addAll(getBluetoothListDtoWithSerialNo(
                            mBluetoothScanManager.getBluetoothList(), serialNo,
                            (int)msg.obj));
                        mBluetoothListAdapter.notifyDataSetChanged();
                        break;
                    // Raised for scan state 180: the list is refreshed without any auto-connect,
                    // since 180 is not 100, and the error tips are shown.
                    case 180:

                        mBluetoothListAdapterArrayList.clear();
                        mBluetoothListAdapterArrayList.addAll(getBluetoothListDtoWithSerialNo(
                            mBluetoothScanManager.getBluetoothList(), serialNo,
                            (int)msg.obj));
                        mBluetoothListAdapter.notifyDataSetChanged();
                        if (rlBluetoothErrorTips != null) {
                            rlBluetoothErrorTips.setVisibility(View.VISIBLE);
                        }
                        break;
                    // 开始扫描蓝牙设备
                    case 160:
                        if (mBtnScan != null) {
                            mBtnScan.setEnabled(false);
                            mBtnScan.setText(R.string.bluetooth_scaning);
                        }
                        break;
                    case MSG_AUTO_CONNECT_DEVICE:
                        BluetoothListDto obj2 = (BluetoothListDto)msg.obj;
                        if (obj2 != null) {
                            connectDevice(obj2);
                        }
                        break;
                    // 结束扫描蓝牙设备
                    case 170:
                        if (mBtnScan != null) {
                            // While an auto or manual connection is in progress the scan button
                            // stays disabled after the scan ends; only its label is reset.
                            if (!isAutoConnectDevice) {
                                mBtnScan.setEnabled(true);
                            }
                            mBtnScan.setText(R.string.bluetooth_scan_start);
                        }
                        break;

                    case MESSAGE_DEVICE_CONNECTED_CHECK_ID:
                        BluetoothListDto item = (BluetoothListDto)msg.obj;

                        // A hardware check that failed reports arg1 0, and the current physical
                        // link is closed before a fresh connection is attempted below.
                        if (msg.arg1 <= 0) {
                            // 当前连接状态不存在 则设置为断开连接状态
                            disconnectBluetoothPhysicalLink();
                        }
                        if (item != null) {
                            DeviceFactoryManager.getInstance()
                                .setFirmwareFixSubMode(mBakFirmwareFixSubMode);
                            // The manager stored by connectDevice is reused; only when none is
                            // stored is a new one built, named by serialNo in diagnose mode and by
                            // the device name otherwise.
                            currentDevice = TpmsGunUtil.getInstance(mContext).getCurrentDevice();
                            if (isDiagModel) {
                                if (currentDevice == null) {
                                    currentDevice = new TpmsGunManager(mContext, false,
                                        serialNo,
                                        "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
                                }
                            } else {
                                if (currentDevice == null) {
                                    currentDevice = new TpmsGunManager(mContext, isFix,
                                        item.getBluetoothDevice().getName(),
                                        "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
                                }
                            }

                            if (currentDevice instanceof TpmsGunManager) {
                                manager = (TpmsGunManager)currentDevice;
                            } else {
                                manager = null;
                            }
                            // The stored device is replaced, possibly with null when the current
                            // device is not a TpmsGunManager, before connecting with it.
                            TpmsGunUtil.getInstance(mContext).setCurrentDevice(manager);
                            connectDevice(manager, item);
                        }

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 蓝牙操作监听器
     */
    OnBluetoothListener onBluetoothListener = new OnBluetoothListener() {
        @Override
        public void onBluetooth(final BluetoothAdapter bluetoothAdapter,
            int state, ArrayList<BluetoothListDto> bluetoothList, Object object) {
            // Every state other than 180 becomes message 110 carrying that state; 180 keeps its
            // own message so the handler can also show the error tips.
            if (state != 180) {
                Message msg = mHandler.obtainMessage(110, state);
                mHandler.sendMessage(msg);
            } else {
                Message msg = mHandler.obtainMessage(180, state);
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onBluetoothConnSuccess(String bluetoothName) {
            if (mBluetoothScanManager != null) {
                mBluetoothScanManager.stopScan();
            }
            isAutoConnectDevice = false;
            // RESULT_OK and isConnectSuccess are set before finish so onDestroy does not report a
            // cancellation.
            setResult(RESULT_OK);
            isConnectSuccess = true;
            finish();
        }

        @Override
        public void onBluetoothScanFinish() {
            mHandler.sendEmptyMessage(170);
        }

        @Override
        public void onBluetoothScanStart() {
            mHandler.sendEmptyMessage(160);
        }
    };

    /**
     * 按序列号筛选蓝牙列表，找到匹配设备时可自动发起连接
     */
    private ArrayList<BluetoothListDto> getBluetoothListDtoWithSerialNo(
        ArrayList<BluetoothListDto> bluetoothListDtos, String serialNo, int bluetoothListState) {
        // In TPMS gun mode every name passing the prefix rule is listed, and only the first exact
        // serial match may queue an auto-connect; a null or empty input yields an empty list.
        if (isTpmsgunConnect) {
            ArrayList<BluetoothListDto> listDtos = new ArrayList<>();
            if (bluetoothListDtos != null && bluetoothListDtos.size() > 0) {
                Iterator<BluetoothListDto> iterator = bluetoothListDtos.iterator();
                while (iterator.hasNext()) {
                    BluetoothListDto listDto = iterator.next();
                    if (Tools.isMatchCommonPrefixRule(listDto.getBluetoothName(),
                        "90002,96075,")) {
                        listDtos.add(listDto);
                    }
                }
            }
            // Example: names "96075A", "96075B" and serialNo "96075b" list both entries, and with
            // state 100 and no connection pending the second is queued for auto-connect.
            for (int i = 0; i < listDtos.size(); i++) {
                if (serialNo.equalsIgnoreCase(listDtos.get(i).getBluetoothName())) {
                    NLog.i("tpmslog", "getBluetoothListDtoWithSerialNo BluetoothName =  "
                        + listDtos.get(i).getBluetoothName() + " isAutoConnectDevice="
                        + isAutoConnectDevice);
                    if (bluetoothListState == 100 && !isAutoConnectDevice) {
                        NLog.i("tpmslog", "isAutoConnectDevice state");
                        isAutoConnectDevice = true;
                        // The connect is queued on mHandler instead of called directly, so it runs
                        // after the current list rebuild and adapter refresh finish.
                        Message msg = mHandler.obtainMessage(MSG_AUTO_CONNECT_DEVICE,
                            listDtos.get(i));
                        mHandler.sendMessage(msg);
                    }
                    break;
                }
            }
            return listDtos;
        }

        // Outside TPMS gun mode the result holds at most one entry: the first whose name equals
        // serialNo ignoring case, because the loop breaks after adding it.
        ArrayList<BluetoothListDto> listDtos = new ArrayList<>();
        for (int i = 0; i < bluetoothListDtos.size(); i++) {
            if (serialNo.equalsIgnoreCase(bluetoothListDtos.get(i).getBluetoothName())) {
                listDtos.add(bluetoothListDtos.get(i));

                if (MLog.isDebug) {
                    MLog.d("BluetoothTpmsgunActivity",
                        "getBluetoothListDtoWithSerialNo BluetoothName =  "
                            + bluetoothListDtos.get(i).getBluetoothName() + " isAutoConnectDevice="
                            + isAutoConnectDevice);
                }
                if (bluetoothListState == 100 && !isAutoConnectDevice) {
                    if (MLog.isDebug) {
                        MLog.d("BluetoothTpmsgunActivity", "isAutoConnectDevice state");
                    }
                    isAutoConnectDevice = true;
                    Message msg = mHandler.obtainMessage(MSG_AUTO_CONNECT_DEVICE,
                        bluetoothListDtos.get(i));
                    mHandler.sendMessage(msg);
                }
                break;
            }
        }

        return listDtos;
    }

    private void connectDevice(BluetoothListDto bluetoothListDto) {
        if (bluetoothListDto != null) {
            // A connection already marked in DiagnoseConstants blocks a new one with a toast.
            if (DiagnoseConstants.driviceConnStatus) {
                NToast.shortToast(mContext, R.string.bluetooth_search_with_connected_state_message);
                return;
            }

            int linkMode = DeviceFactoryManager.getInstance()
                .queryLinkMode(isFix, mContext, bluetoothListDto.getBluetoothDevice().getName());
            // Only link mode 0 continues; modes 1, 2 and 3 explain with a toast which other link
            // is in use, and any other value returns without a message.
            switch (linkMode) {
                case 1:
                    NToast.shortToast(mContext,
                        R.string.connect_bluetooth_error_with_link_wifi_mode_tip_message);
                    return;
                case 0:
                    break;
                case 3:
                    NToast.shortToast(mContext,
                        R.string.connect_bluetooth_error_with_usb_tip_message);
                    return;
                case 2:
                    NToast.shortToast(mContext,
                        R.string.connect_bluetooth_error_with_link_serialport_mode_tip_message);
                    return;
                default:
                    return;
            }

            String bluetoothName = bluetoothListDto.getBluetoothDevice().getName();
            /*
             * 蓝牙物理连接对象获取
             */
            TpmsGunManager manager;
            // A fresh manager is built and registered with TpmsGunUtil on every attempt; diagnose
            // mode always passes false as the fix flag.
            if (isDiagModel) {
                manager = new TpmsGunManager(mContext, false, bluetoothName,
                    "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
            } else {
                manager = new TpmsGunManager(mContext, isFix, bluetoothName,
                    "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
            }

            TpmsGunUtil.getInstance(mContext).setCurrentDevice(manager);
            TpmsGunManager tpmsGunManager = manager instanceof TpmsGunManager
                    ? manager : null;
            if (tpmsGunManager != null) {
                /*
                 * 判断蓝牙物理连接对象的当前连接状态
                 */
                if (tpmsGunManager.getState() == IPhysics.STATE_CONNECTED) {
                    boolean connected = false;

                    // The flag becomes true only for a name that Tools.isTruck accepts and
                    // Tools.isCarAndHeavyduty rejects.
                    if (Tools.isTruck(mContext, bluetoothName)) {
                        if (!Tools.isCarAndHeavyduty(mContext, bluetoothName)) {
                            connected = true;
                        }
                    }

                    // For other devices the existing link is checked through deviceConnectedCheck
                    // on a worker thread; the flagged ones get the old link closed and a new
                    // manager connected straight away.
                    if (!connected) {
                        deviceConnectedCheck(1, bluetoothListDto);
                    } else {
                        disconnectBluetoothPhysicalLink();
                        DeviceFactoryManager.getInstance()
                            .setFirmwareFixSubMode(mBakFirmwareFixSubMode);
                        /*
                         * 构造蓝牙物理实现对象
                         */

                        if (isDiagModel) {
                            manager = new TpmsGunManager(mContext, false, bluetoothName,
                                "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
                        } else {
                            manager = new TpmsGunManager(mContext, isFix, bluetoothName,
                                "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
                        }
                        TpmsGunUtil.getInstance(mContext).setCurrentDevice(manager);
                        tpmsGunManager = manager instanceof TpmsGunManager ? manager
                                : null;
                        connectDevice(tpmsGunManager, bluetoothListDto);
                    }
                } else {
                    connectDevice(tpmsGunManager, bluetoothListDto);
                }
            } else {
                if (MLog.isDebug) {
                    MLog.d("BluetoothTpmsgunActivity", "当前不是蓝牙连接模式 需关闭当前设备");
                }
                NToast.shortToast(mContext, "Communication mode error!");
            }

        }
    }

    void connectDevice(TpmsGunManager baseTpmsGunManager,
        BluetoothListDto bluetoothListDto) {

        if (isDiagModel) {
            // The matcher accepts a buffer only when offset+11 is below len and the five bytes at
            // offset+7 to offset+11 hold the fixed sequence; with offset 0 a length of 12 is
            // checked, while 11 is rejected.
            baseTpmsGunManager.setAssitsPhysicsMatcher(new IAssitsPhysicsMatcher() {
                @Override
                public boolean isMatch(byte[] buffer, int offset, int len) {
                    if (offset + 11 < len) {
                        if (buffer[offset + 7] == 0x27 && buffer[offset + 8] == 0x01
                            && buffer[offset + 9] == 0x61 && buffer[offset + 10] == 0x2A
                            && buffer[offset + 11] == 0x03) {
                            return true;
                        }
                    }

                    return false;
                }
            });
        }

        // The saved sub mode is restored before every connection, whichever path led here.
        DeviceFactoryManager.getInstance().setFirmwareFixSubMode(mBakFirmwareFixSubMode);
        if (baseTpmsGunManager != null) {
            /*
             * 连接蓝牙设备
             */
            String bluetoothName = bluetoothListDto.getBluetoothName();
            baseTpmsGunManager.connectBluetoothDevice(bluetoothListDto.getBluetoothDevice());
            // 禁止蓝牙列表点击
            mLv.setEnabled(false);
            if (mBtnExit != null) {
                mBtnExit.setEnabled(false);
            }
            if (mBtnScan != null) {
                mBtnScan.setEnabled(false);
            }

            String deviceAddress = bluetoothListDto.getBluetoothAddress();

            // TPMS gun connections keep their address and name under separate keys, leaving the
            // general bluetooth_address and bluetooth_name entries unchanged.
            if (isTpmsgunConnect) {
                PreferencesManager.getInstance(mContext)
                    .put("bluetooth_address_tpmsgun", deviceAddress);
                PreferencesManager.getInstance(mContext)
                    .put("bluetooth_name_tpmsgun", bluetoothName);
            } else {
                PreferencesManager.getInstance(mContext)
                    .put("bluetooth_address", deviceAddress);
                PreferencesManager.getInstance(mContext)
                    .put("bluetooth_name", bluetoothName);
            }
        } else {
            if (MLog.isDebug) {
                MLog.d("BluetoothTpmsgunActivity", "当前不是蓝牙连接模式 需关闭当前设备");
            }
            NToast.shortToast(mContext, "Communication mode error!");
        }
    }

    /**
     * 读取硬件信息
     */
    void deviceConnectedCheck(final int isRemoteConnected, final BluetoothListDto item) {

        // The hardware read runs off the main thread, and its outcome is sent back to mHandler as
        // MESSAGE_DEVICE_CONNECTED_CHECK_ID so the follow-up runs on the main thread.
        new Thread() {
            @Override
            public void run() {
                if (MLog.isDebug) {
                    MLog.d("BluetoothTpmsgunActivity", "device Connected Check");
                }
                IPhysics currentDevice = TpmsGunUtil.getInstance(mContext).getCurrentDevice();
                if (CommonUtils.readDPUHardwareInfo(currentDevice,
                    item.getBluetoothDevice().getName(), PathUtils.getPackagePath())) {
                    Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_CONNECTED_CHECK_ID, 1,
                        isRemoteConnected, item);
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_CONNECTED_CHECK_ID, 0,
                        isRemoteConnected, item);
                    mHandler.sendMessage(msg);
                }
            }
        }.start();

    }

    /**
     * True while a connection started from this screen is pending or the error tips hold off
     * auto-connect; it blocks repeat auto-connects and keeps the scan button disabled, and is
     * cleared on success or by the confirm button.
     */
    private boolean isAutoConnectDevice;

    /**
     * 操作设备断开连接
     */
    private void disconnectBluetoothPhysicalLink() {
        // Closes the link of whatever device TpmsGunUtil currently holds.
        TpmsGunUtil.getInstance(mContext).physicalCloseDevice();
    }

}
