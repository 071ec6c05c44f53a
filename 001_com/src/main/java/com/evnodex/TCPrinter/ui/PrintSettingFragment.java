/*
 * Shows the printer setup screen: it connects to a printer and runs a test print. A tap on the
 * scan row or on the print title button goes to openConn. That method first closes any connection
 * held by the shared TCPrinterManager, then opens USB and hands that API to the manager if the
 * open succeeds. Connection status comes back as PrinterMessageEvent codes on the event bus and
 * switches the screen between its connect view and its device view. The Bluetooth LE and classic
 * Bluetooth paths look for a device with a fixed name, connect to it, register it with the manager
 * and print. The event bus registration from onCreate, the receiver registered in onAttach and the
 * manager's connection are all released in onDestroy.
 */
package com.evnodex.TCPrinter.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.Tools;
import com.evnodex.TCPrinter.TCPrinterManager;
import com.evnodex.TCPrinter.api.TCBluetoothAPI;
import com.evnodex.TCPrinter.api.TCPrinterBleAPI;
import com.evnodex.TCPrinter.api.TCPrinterTemplate;
import com.evnodex.TCPrinter.api.TCPrinterUsbAPI;
import com.evnodex.TCPrinter.model.PrinterMessageEvent;
import com.evnodex.TCPrinter.utils.TCLog;
import com.evtavo.thinkbase.mvvm.SharedViewModel;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PrintSettingFragment extends BaseFragment {
    /**
     * Kept as a field so changeButton can show the serial of the connected USB device.
     */
    private TCPrinterUsbAPI tcPrinterUsbAPI;
    /**
     * Created once in openBleConn and then reused, so later calls keep the same scan and
     * connection state.
     */
    private TCPrinterBleAPI mTCBleAPI;

    public static PrintSettingFragment newInstance(final Bundle args) {
        PrintSettingFragment fragment = new PrintSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; receiveUsbMessageEvent only gets events while this
        // registration stands.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_print_setting, container, false);
        initView(contentView);

        return contentView;
    }

    private TextView mTv_print_state;
    private RelativeLayout mRl_scan;
    private RelativeLayout mRl_device;
    private TextView mTv_device_name;

    /**
     * changeButton uses these view fields without a null check, so this must run before any status
     * event reaches it.
     */
    private void initView(View view) {
        mTv_print_state = view.findViewById(R.id.tv_print_state);
        mRl_scan = view.findViewById(R.id.rl_scan);
        mRl_device = view.findViewById(R.id.rl_device);
        mTv_device_name = view.findViewById(R.id.tv_device_name);

        //set background selector
        mRl_scan.setBackground(Tools.initBottomButtonBgSelector(getContext()));
        // Tapping the scan row starts the USB connection, the same path onPrintClick takes.
        mRl_scan.setOnClickListener(v -> {
            openConn();
        });

        //set print button
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_print});
        setRightTitleClickInterface(rightTitleClickInterface);
    }

    /**
     * Observes the same status codes through the shared view model's LiveData, with this fragment
     * as the lifecycle owner, so updates stop when the fragment is destroyed; unlike
     * receiveUsbMessageEvent, code 21 here only updates the view and does not print.
     */
    private void initReceiveEvent() {
        SharedViewModel.printerEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Assumes every posted value is a PrinterMessageEvent; any other type would throw
                // ClassCastException.
                PrinterMessageEvent printerMessage = (PrinterMessageEvent) o;
                if (printerMessage != null) {
                    NLog.e("jdoe", "receiveUsbMessageEvent 收到 code == " + printerMessage.code);
                    switch (printerMessage.code) {
                        case 21:
                            changeButton(0);
                            break;
                        case 22:
                            changeButton(1);
                            break;
                        case 400:
                            NLog.e("jdoe", " 检测到当前插入了【打印机】设备");
                            break;
                        case 401:
                            NLog.e("jdoe", " 【打印机】设备移除了");
                            changeButton(1);
                            break;
                        case 1001:
                            NLog.e("jdoe", "onGetMessage 收到 【缺纸暂停】 状态");
                            break;
                    }
                }
            }
        });
    }

    /**
     * MAIN mode delivers events on the UI thread, which changeButton needs in order to touch
     * views. For example, code 21 calls changeButton(0) to show the device row with the USB serial
     * and then goPrinting; codes 22 and 401 return to the scan row; codes 400 and 1001 are only
     * logged.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveUsbMessageEvent(PrinterMessageEvent printerMessage) {
        if (printerMessage != null) {
            NLog.e("jdoe", "receiveUsbMessageEvent 收到 code == " + printerMessage.code);
            switch (printerMessage.code) {
                case 21:
                    changeButton(0);
                    goPrinting();
                    break;
                case 22:
                    changeButton(1);
                    break;
                case 400:
                    NLog.e("jdoe", " 检测到当前插入了【打印机】设备");
                    break;
                case 401:
                    NLog.e("jdoe", " 【打印机】设备移除了");
                    changeButton(1);
                    break;
                // Only logged; the screen state and any running print are left as they are.
                case 1001:
                    NLog.e("jdoe", "onGetMessage 收到 【缺纸暂停】 状态");
                    break;
            }
        }
    }


    @Override
    public void onPrintClick() {
        openConn();
    }

    /**
     * Closing first makes sure the manager does not keep an earlier API. The USB API is set on the
     * manager only when openConnection returns true, so after a failed open the manager has no API
     * set by this method.
     */
    private void openConn() {
        //先取消所有连接
        TCPrinterManager.getInstance().closeConnection();

        tcPrinterUsbAPI = TCPrinterUsbAPI.getDefault(getActivity());
        boolean isOpen = tcPrinterUsbAPI.openConnection();
        if (isOpen) {
            TCPrinterManager.getInstance().setAPI(tcPrinterUsbAPI);
        }
    }

    /**
     * If Bluetooth is supported but turned off, this only asks to turn it on and returns without
     * scanning, so the user must start it again. If the LE API already reports a connection, it
     * prints at once. Otherwise it scans and connects to a device whose name matches the printer
     * name, ignoring case.
     */
    private void openBleConn() {
        //先取消所有连接
        TCPrinterManager.getInstance().closeConnection();

        if (mTCBleAPI == null) {
            mTCBleAPI = TCPrinterBleAPI.getDefault(getActivity());
        }
        if (mTCBleAPI.isBTSupport() && !mTCBleAPI.isBTEnabled()) {
            NLog.e("TCPrinterBleAPI", " 不支持 ");
            mTCBleAPI.openBluetooth();
        } else {
            if (mTCBleAPI.isConnected()) {
                NLog.e("TCPrinterBleAPI", " Ble蓝牙连接中，直接打印 ");
                goPrinting();
            } else {
                NLog.e("TCPrinterBleAPI", " 开始搜索蓝牙设备 ");
                mTCBleAPI.startLeScan(new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(BluetoothDevice device, int rssi,
                                         byte[] scanRecord) {
                        String name = device.getName();
                        // Devices that advertise no name are skipped, which also keeps
                        // equalsIgnoreCase off a null name.
                        if (!TextUtils.isEmpty(name)) {
                            NLog.e("TCPrinterBleAPI", "扫描到蓝牙  name == " + name + "  mac==  " + device.getAddress());
                            if (name.equalsIgnoreCase("ThinkPrinter")) {
                                NLog.e("TCPrinterBleAPI", "匹配到蓝牙打印机  name == " + name + "  mac==  " + device.getAddress());

                                // Connects by MAC address; the API is registered and a test page
                                // printed only after a successful connection.
                                boolean connect = mTCBleAPI.openConnection(device.getAddress());
                                NLog.e("TCPrinterBleAPI", "连接  connect == " + connect);
                                if (connect) {
                                    TCPrinterManager.getInstance().setAPI(mTCBleAPI);
                                    goPrinting();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Stays null until openBlueToothConn creates it; BluetoothDiscoveryReceiver ignores found
     * devices until then.
     */
    private TCBluetoothAPI mTCBluetoothAPI;
    private BluetoothDiscoveryReceiver mBluetoothDiscoveryReceiver;

    /**
     * Handles classic Bluetooth discovery results and bond state changes, both delivered by the
     * receiver registered in onAttach.
     */
    class BluetoothDiscoveryReceiver extends BroadcastReceiver {
        private final String TAG = "TCPrinterBleAPI";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == BluetoothDevice.ACTION_FOUND) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if ((device != null) && !TextUtils.isEmpty(device.getName())) {
                    NLog.e(TAG, "扫描到经典蓝牙  name == " + device.getName() + "  mac==  " + device.getAddress());
                    // Both conditions must hold: the name matches the printer name ignoring case,
                    // and the address starts with the fixed prefix.
                    if (device.getName().equalsIgnoreCase("ThinkPrinter")
                            && device.getAddress().startsWith("DC:0D:30")) {
                        if (mTCBluetoothAPI != null) {
                            boolean connect = mTCBluetoothAPI.openConnection(device.getAddress());
                            NLog.e(TAG, "经典蓝牙连接状态  isConnect == " + connect);
                            if (connect) {
                                // This setAPI overload also passes the found device to the
                                // manager, unlike the USB and LE paths.
                                TCPrinterManager.getInstance().setAPI(mTCBluetoothAPI, device);
                                goPrinting();
                            }
                        }
                    }

                }
            } else if (intent.getAction() == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                // -1 is the value when the extra is missing; it matches no case, so nothing is
                // logged.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bondState) {
                    case BluetoothDevice.BOND_BONDING: {
                        TCLog.i(TAG, "BOND_BONDING");
                        break;
                    }
                    case BluetoothDevice.BOND_BONDED: {
                        TCLog.i(TAG, "BOND_BONDED");
                        BluetoothDevice localDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        break;
                    }
                    case BluetoothDevice.BOND_NONE: {
                        TCLog.i(TAG, "BOND_NONE ");
                        break;
                    }

                }
            }
        }
    }

    /**
     * Registering here means the receiver exists before any discovery that openBlueToothConn
     * starts; onDestroy unregisters it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mBluetoothDiscoveryReceiver = new BluetoothDiscoveryReceiver();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        context.registerReceiver(mBluetoothDiscoveryReceiver, filter);
    }

    /**
     * Unlike the LE path, it goes on to discovery even after asking to turn Bluetooth on; any
     * result arrives in BluetoothDiscoveryReceiver.
     */
    private void openBlueToothConn() {
        //先取消所有连接
        TCPrinterManager.getInstance().closeConnection();

        if (mTCBluetoothAPI == null) {
            mTCBluetoothAPI = TCBluetoothAPI.getDefault(getActivity());
        }
        if (mTCBluetoothAPI.isBTSupport() && !mTCBluetoothAPI.isBTEnabled()) {
            mTCBluetoothAPI.openBluetooth();
        }
        // Leaves a discovery that is already running alone instead of starting it again.
        if (!mTCBluetoothAPI.isDiscovering()) {
            mTCBluetoothAPI.startDiscovery();
        }
    }

    /**
     * Prints the test page through whichever API the manager holds; if the manager has no printer,
     * nothing happens.
     */
    private void goPrinting() {
        TCPrinterTemplate tcPrinterTemplate = TCPrinterManager.getInstance().getPrinter();
        if (tcPrinterTemplate != null) {
            tcPrinterTemplate.exPrintSettingTest();
        }
    }

    /**
     * A state of 0 shows the connected view (device row); any other value shows the connect prompt
     * with the scan row.
     */
    private void changeButton(int state) {
        if (state == 0) {
            mTv_print_state.setText("THINKPRINTER");
            mRl_scan.setVisibility(View.GONE);
            mRl_device.setVisibility(View.VISIBLE);
            // The serial comes only from the USB API; after a Bluetooth connection the device name
            // text is left unchanged.
            if (tcPrinterUsbAPI != null) {
                mTv_device_name.setText(tcPrinterUsbAPI.getUsbDeviceSn());
            }

        } else {
            mTv_print_state.setText(getString(R.string.connect_printer));
            mRl_scan.setVisibility(View.VISIBLE);
            mRl_device.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops the printer link held by the shared manager, whichever API
        // opened it.
        TCPrinterManager.getInstance().closeConnection();
        EventBus.getDefault().unregister(this);

        // The null check covers the case where onAttach never created the receiver.
        if (mBluetoothDiscoveryReceiver != null) {
            getActivity().unregisterReceiver(mBluetoothDiscoveryReceiver);
        }
    }
}
