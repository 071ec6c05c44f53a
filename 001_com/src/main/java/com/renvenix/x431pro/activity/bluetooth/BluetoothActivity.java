package com.renvenix.x431pro.activity.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.bluetooth.BluetoothScanManager;
import com.renvenix.physics.entity.BluetoothListDto;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseDialogActivity;

import java.util.ArrayList;

/**
 * Links the VCI over Bluetooth: scans for the VCIs nearby (the ones named after the current serial
 * number first), and the chosen one becomes the VCI's Bluetooth address ("bluetooth_address");
 * the screen then closes with RESULT_OK. Extras: isFix (repair mode), isDiagModel, Lib_path,
 * Lib_language, is_connect_fail.
 */
public class BluetoothActivity extends BaseDialogActivity implements View.OnClickListener {
    public static BluetoothActivity instance;

    private BluetoothScanManager mBluetoothScanManager;
    private BluetoothListAdapter mAdapter;
    private final ArrayList<BluetoothListDto> mList = new ArrayList<>();
    private String serialNo;
    private BluetoothListDto selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_bluetooth_list);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("Lib_path")) {
            DiagnoseConstants.DIAGNOSE_LIB_PATH = intent.getStringExtra("Lib_path");
            DiagnoseConstants.DIAGNOSE_LANGUAGE = intent.getStringExtra("Lib_language");
        }
        serialNo = PreferencesManager.getInstance(this).get("serialNo");
        mBluetoothScanManager = new BluetoothScanManager(this);
        ListView listView = (ListView) findViewById(R.id.listview_show);
        TextView empty = (TextView) findViewById(R.id.textview_discovery_empty);
        empty.setText(R.string.bluetooth_discovery_empty);
        listView.setEmptyView(empty);
        mAdapter = new BluetoothListAdapter(mList, this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = mList.get(position);
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_scan).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        mBluetoothScanManager.scanBluetoothList();
        refresh();
    }

    /** The devices found so far, those named after the serial number first. */
    private void refresh() {
        mList.clear();
        for (BluetoothListDto dto : mBluetoothScanManager.getBluetoothList()) {
            if (serialNo != null && dto.getBluetoothName() != null && dto.getBluetoothName().contains(serialNo)) {
                mList.add(0, dto);
            } else {
                mList.add(dto);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_scan) {
            mBluetoothScanManager.reScanBluetooth();
            refresh();
        } else if (id == R.id.btn_exit) {
            finish();
        } else if (id == R.id.btn_confirm && selected != null) {
            PreferencesManager.getInstance(this).put("bluetooth_address", selected.getBluetoothAddress());
            Intent data = new Intent();
            data.putExtra("bluetooth_address", selected.getBluetoothAddress());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mBluetoothScanManager.stopScan();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
