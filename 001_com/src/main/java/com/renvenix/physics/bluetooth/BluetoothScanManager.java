/*
 * Keeps a list of nearby Bluetooth devices whose name is exactly twelve digits and reports changes
 * to one listener, using classic discovery broadcasts or a BLE scanner helper. The constructor
 * turns the adapter on, creates the BLE helper only in BLE mode, and registers mmReceiver. In
 * classic mode, startDiscovery seeds the list with bonded matches and ACTION_FOUND adds unbonded
 * ones; in BLE mode the helper's onScanResult adds them. Both paths go through setListDto, which
 * drops duplicate addresses and notifies with code 100. Custom connection broadcasts update each
 * entry's pair flag and status text. stopScan unregisters the receiver and clears the list, and
 * reScanBluetooth registers it again before scanning.
 */
package com.renvenix.physics.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.renvenix.bluetooth.R;
import com.renvenix.physics.bluetooth.ble.BluetoothLeScannerManager;
import com.renvenix.physics.entity.BluetoothListDto;
import com.renvenix.physics.listener.OnBluetoothListener;
import com.renvenix.physics.utils.MLog;

import java.util.ArrayList;
import java.util.Set;

public class BluetoothScanManager {
    private final static String TAG = "BluetoothScanManager";

    /**
     * Fixed at construction; it picks the BLE helper or classic discovery and decides which
     * actions the receiver listens for.
     */
    private boolean mIsBLE;
    private Context mmContext;
    /**
     * Lets reScanBluetooth register the receiver again after stopScan has removed it.
     */
    private boolean mReceiverRegistered;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Null in classic mode; it is dereferenced only on the mIsBLE branches.
     */
    private BluetoothLeScannerManager mBluetoothLeScannerManager;
    /**
     * A single shared instance: getBluetoothList and the listener get this same object, so
     * clearing it in stopScan or startDiscovery changes what callers hold.
     */
    private ArrayList<BluetoothListDto> mDevicesArrayList;
    private OnBluetoothListener mmListener;

    /**
     * Defaults to classic discovery.
     */
    public BluetoothScanManager(Context context) {
        this(context, false);
    }

    public BluetoothScanManager(Context context, boolean isBle) {
        mIsBLE = isBle;
        mmContext = context;

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() is only a request and the adapter turns on later; in classic mode the STATE_ON
        // broadcast then starts discovery through mmReceiver.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        mDevicesArrayList = new ArrayList<BluetoothListDto>();

        if (mIsBLE) {//ble
            // The callback field is set by its initializer, which runs before this constructor
            // body, so it is already non-null here.
            mBluetoothLeScannerManager = new BluetoothLeScannerManager(mBluetoothAdapter, mBluetoothLeScannerManagerCallBack);
        } else {
            mBluetoothLeScannerManager = null;
        }

        // Registration happens in both modes because the connection-status actions are added in
        // either case.
        regeisterBroadcast();
    }

    /**
     * register listener 蓝牙扫描
     *
     * @param listener
     */
    public void setOnBluetoothListener(OnBluetoothListener listener) {
        mmListener = listener;
        if (listener != null) {
            // Pushes the current list with code 0, so a new listener starts from the list as it
            // stands now, which is empty right after construction.
            listener.onBluetooth(mBluetoothAdapter, 0, mDevicesArrayList, null);
        }
    }

    /**
     * 注册蓝牙广播
     */
    private void regeisterBroadcast() {
        MLog.i(TAG, "BluetoothScanManager register Receiver");

        IntentFilter filter = new IntentFilter();
        // Discovery and adapter actions only matter in classic mode; BLE results come through the
        // scanner callback.
        if (!mIsBLE) {//BREDR
            filter.addAction(BluetoothDevice.ACTION_FOUND);// 发现设备
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);// 发现完成
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);// 开始扫描
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 打开蓝牙
            filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);// 名称改变
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);// 配对
        }

        // Connection-state actions are registered in both modes and handled in the last branches
        // of mmReceiver.
        filter.addAction("action.bt.device.con.coning");// 正在连接蓝牙
        filter.addAction("action.bt.device.con.success");// 蓝牙连接成功
        filter.addAction("action.bt.device.con.fail");// 蓝牙连接失败
        filter.addAction("action.bt.device.con.lost");// 蓝牙断开连接
        filter.addAction("DPUDeviceConnectFail");// 连接失败
        // From Android 13 an export flag is accepted; RECEIVER_NOT_EXPORTED keeps other apps'
        // broadcasts out, while system broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mmContext.registerReceiver(mmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mmContext.registerReceiver(mmReceiver, filter);
        }
        mReceiverRegistered = true;
    }

    public ArrayList<BluetoothListDto> getBluetoothList() {
        return mDevicesArrayList;
    }

    /**
     * After stopScan the receiver is gone, so it must be registered again first, or found and
     * finished events would be lost.
     */
    public void reScanBluetooth() {
        if (!mReceiverRegistered) {
            regeisterBroadcast();
        }
        scanBluetoothList();
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, so a second stopScan is
     * absorbed here. reScanBluetooth registers the receiver again.
     */
    public void stopScan() {
        try {
            mmContext.unregisterReceiver(mmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset even if unregistering threw, so the next reScanBluetooth always registers again.
        mReceiverRegistered = false;

        if (mIsBLE) {//ble
            mBluetoothLeScannerManager.stopScan();
        } else {
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
        }

        // Clearing runs after the receiver is removed and scanning stops; the listener is not told
        // about the emptied list.
        getBluetoothList().clear();
    }

    public void scanBluetoothList() {
        if (mIsBLE) {//ble
            mBluetoothLeScannerManager.startScan();
        } else {
            // If the adapter was off, discovery requested just after enable() can fail; the
            // STATE_ON broadcast later calls startDiscovery again.
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
            startDiscovery();
        }
    }

    private synchronized void startDiscovery() {
        // Each pass starts from an empty list, then re-adds bonded devices that pass the name
        // filter with pair=true, and each one added notifies the listener.
        getBluetoothList().clear();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice device : pairedDevices) {
                if (device != null && matchFilterRule(device)) {
                    MLog.i(TAG, "Bonded Devices name=" + device.getName());
                    setListDto(device, true);
                }
            }
        }

        MLog.e(TAG, "开始扫描蓝牙设备列表...");
        // Cancels an active pass so that the request below begins a new one.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * 构建蓝牙列表
     *
     * @param device
     * @param pair
     */
    private void setListDto(BluetoothDevice device, boolean pair) {
        // A linear search by address. An address already listed keeps its first entry, name and
        // pair flag. For example, a bonded device seeded with pair=true and then reported again is
        // skipped, and no notification is sent for it.
        boolean mark = false;
        for (int i = 0; i < mDevicesArrayList.size(); i++) {
            if (device.getAddress().equals(mDevicesArrayList.get(i).getBluetoothAddress())) {
                mark = true;
                break;
            }
        }
        if (!mark) {
            BluetoothListDto listDto = new BluetoothListDto();
            listDto.setBluetoothName(device.getName());
            listDto.setBluetoothAddress(device.getAddress());
            listDto.setBluetoothPairStatus(pair);
            listDto.setBluetoothConnStatus(false);
            listDto.setBluetoothDevice(device);
            // New entries start with the not-connected text from resources.
            listDto.setBluetoothConnWait(mmContext.getString(R.string.bluetooth_no_connected));
            mDevicesArrayList.add(listDto);
            if (mmListener != null) {
                mmListener.onBluetooth(mBluetoothAdapter, 100, mDevicesArrayList, null);
            }
        }
    }

    /**
     * 显示蓝牙连接状态
     *
     * @param device
     * @param stage
     * @param pair
     */
    private void setBTConnectStatus(BluetoothDevice device, String stage, boolean pair) {
        // Sets the given pair flag and stage text on the entry with this device's address, and
        // resets the text of every other entry, including those with no device, to not-connected.
        if (device == null) {
            return;
        }
        for (int i = 0; i < mDevicesArrayList.size(); i++) {
            BluetoothDevice deviceStatus = mDevicesArrayList.get(i).getBluetoothDevice();
            if (deviceStatus != null && deviceStatus.getAddress().equals(device.getAddress())) {
                mDevicesArrayList.get(i).setBluetoothPairStatus(pair);
                mDevicesArrayList.get(i).setBluetoothConnWait(stage);
            } else {
                mDevicesArrayList.get(i).setBluetoothConnWait(mmContext.getString(R.string.bluetooth_no_connected));
            }
        }
    }


    /**
     * 显示蓝牙连接状态
     *
     * @param address
     * @param stage
     */
    private void setBTConnectStatus(String address, String stage) {
        // Used for DPUDeviceConnectFail; it forces pair=true on the match. A null or unknown
        // address matches no entry, so every entry is reset to not-connected.
        for (int i = 0; i < mDevicesArrayList.size(); i++) {
            if (mDevicesArrayList.get(i).getBluetoothDevice().getAddress().equals(address)) {
                mDevicesArrayList.get(i).setBluetoothPairStatus(true);
                mDevicesArrayList.get(i).setBluetoothConnWait(stage);
            } else {
                mDevicesArrayList.get(i).setBluetoothConnWait(mmContext.getString(R.string.bluetooth_no_connected));
            }
        }
    }

    /**
     * 过滤名字
     *
     * @param device
     * @return boolean
     */
    private boolean matchFilterRule(BluetoothDevice device) {
        String name = device.getName();
        boolean isSN = false;
        if (name != null) {
            // matches() needs the whole name to fit: "123456789012" passes, while an 11-digit name
            // or one with a letter fails, and a null name fails too.
            isSN = name.matches("([0-9]{12})");
        }
        if (isSN)
            return isSN;
        else
            return false;
    }

    /**
     * 注册receiver.(BREDR,BLE)
     */
    private final BroadcastReceiver mmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MLog.d(TAG, "action=" + action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the bluetoothDevice object from the Intent
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (bluetoothDevice != null && matchFilterRule(bluetoothDevice)) {
                    // Bonded devices are skipped because startDiscovery has already seeded them.
                    if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                        setListDto(bluetoothDevice, false);
                        MLog.i(TAG, "no Bonded Devices name=" + bluetoothDevice.getName() + " address=" + bluetoothDevice.getAddress());
                    }
                }
            } else if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
                // Get the bluetoothDevice object from the Intent
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                MLog.i(TAG, "ACTION_NAME_CHANGED Devices name=" + bluetoothDevice.getName() + " address=" + bluetoothDevice.getAddress());
                // A rename can let a device pass the filter after it was found under another name;
                // its bond state decides the pair flag.
                if (bluetoothDevice != null && matchFilterRule(bluetoothDevice)) {
                    if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                        setListDto(bluetoothDevice, false);
                    } else {
                        setListDto(bluetoothDevice, true);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                MLog.i(TAG, "BluetoothAdapter ACTION_DISCOVERY_FINISHED");
                if (mmListener != null) {
                    // In classic mode this is the end-of-scan signal to the listener.
                    mmListener.onBluetoothScanFinish();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra counts as STATE_OFF. On STATE_ON, discovery restarts, which
                // clears and reseeds the list.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (state == BluetoothAdapter.STATE_ON) {
                    if (MLog.isDebug)
                        MLog.i(TAG, "BluetoothAdapter ACTION_STATE_CHANGED STATE_ON and EXTRA_PREVIOUS_STATE=" + intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF));
                    startDiscovery();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                MLog.i(TAG, "BluetoothAdapter ACTION_DISCOVERY_STARTED");
                if (mmListener != null) {
                    mmListener.onBluetoothScanStart();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                MLog.i(TAG, "BluetoothAdapter ACTION_BOND_STATE_CHANGED");
                BluetoothDevice blueToothDevice =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond changes are only logged; list entries are not updated here.
                MLog.i(TAG, "ACTION_BOND_STATE_CHANGED name=" + blueToothDevice.getName() + " address=" + blueToothDevice.getAddress());
            } else if ("action.bt.device.con.coning".equals(action) ||
                    "action.bt.device.con.success".equals(action) ||
                    "action.bt.device.con.fail".equals(action) ||
                    "action.bt.device.con.lost".equals(action)) {
                // The bundle is expected to carry the keys bluetoothDevice, status and type;
                // without it the whole broadcast is ignored.
                Bundle mBundle = intent.getBundleExtra("customBluetoothBroadcastIntentExtraBundle");
                if (mBundle == null) {
                    return;
                }
                // A failed connection leaves entries unchanged, but the listener is still told the
                // bundle's type.
                if (!"action.bt.device.con.fail".equals(action)) {
                    setBTConnectStatus((BluetoothDevice) mBundle.getParcelable("bluetoothDevice"), mBundle.getString("status"), true);
                }
                if (mmListener != null) {
                    // The code is the bundle's "type" int, and Bundle.getInt returns 0 if it is
                    // missing.
                    mmListener.onBluetooth(mBluetoothAdapter, mBundle.getInt("type"), mDevicesArrayList, null);
                }
                if ("action.bt.device.con.success".equals(action)) {
                    if (mmListener != null) {
                        // Only success gets this extra callback, and it passes an empty string.
                        mmListener.onBluetoothConnSuccess("");
                    }
                } else if ("action.bt.device.con.fail".equals(action)) {
                } else if ("action.bt.device.con.lost".equals(action)) {

                } else if ("action.bt.device.con.coning".equals(action)) {
                }
            } else if ("DPUDeviceConnectFail".equals(action)) {
                // The "deviceName" extra is matched against device addresses.
                String address = intent.getStringExtra("deviceName");
                setBTConnectStatus(address, mmContext.getString(R.string.bluetooth_connect_fail));
                if (mmListener != null) {
                    // Code 180 is sent with a null list rather than the device list.
                    mmListener.onBluetooth(mBluetoothAdapter, 180, null, null);
                }
            }
        }
    };

    /**
     * 蓝牙回调
     */
    private BluetoothLeScannerManager.BluetoothLeScannerManagerCallBack mBluetoothLeScannerManagerCallBack = new BluetoothLeScannerManager.BluetoothLeScannerManagerCallBack() {

        @Override
        public void onStartScan() {
            // These callbacks are used only when the helper was created, that is in BLE mode.
            MLog.i(TAG, "BLE_SCAN_STARTED");
            if (mmListener != null) {
                mmListener.onBluetoothScanStart();
            }
        }

        @Override
        public void onStopScan() {
            MLog.i(TAG, "BLE_SCAN_FINISHED");
            if (mmListener != null) {
                mmListener.onBluetoothScanFinish();
            }
        }

        @Override
        public void onScanResult(BluetoothDevice bluetoothDevice) {
            MLog.d(TAG, "onScanResult =bluetoothDevice " + bluetoothDevice.getName());
            // BLE results are added with pair=false whatever their bond state, unlike the classic
            // path.
            if (bluetoothDevice != null && matchFilterRule(bluetoothDevice)) {
                setListDto(bluetoothDevice, false);
                MLog.i(TAG, "no Bonded Devices name=" + bluetoothDevice.getName() + " address=" + bluetoothDevice.getAddress());

            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan reaches the listener as a normal finish; the error code is only
            // logged.
            MLog.d(TAG, "BLE_SCAN_FINISHED WITH ERROR=" + errorCode);
            if (mmListener != null) {
                mmListener.onBluetoothScanFinish();
            }
        }

    };

}
