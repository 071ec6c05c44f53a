package com.evtavo.main.ui.guide;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.bean.WifiData;
import com.evtavo.main.R;
import com.evtavo.main.ui.guide.timezone.TimeZoneSettingActivity;
import com.evtavo.main.ui.guide.wifisetting.WifiConnect;
import com.evtavo.main.ui.guide.wifisetting.WifiSettingAdapter;
import com.evtavo.main.ui.guide.wifisetting.dialog.AddWifiDialog;
import com.evtavo.main.ui.guide.wifisetting.dialog.InputWifiPwdDialog;
import com.evtavo.thinkbase.mvvm.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi step of the first-run guide: the networks in range (connected first), a tap asks for
 * the password and connects, "add" takes a hidden network, Next goes on to the time zone.
 */
public class WifiSettingActivity extends BaseActivity {
    private WifiConnect mWifiConnect;
    private WifiSettingAdapter mAdapter;

    @Override
    public int onBindLayout() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.wifi_setting_title);
    }

    @Override
    public void initView() {
        mWifiConnect = WifiConnect.getInstance(this);
        RecyclerView list = findViewById(R.id.rv_wifi);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WifiSettingAdapter(new ArrayList<>());
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            WifiData item = mAdapter.getItem(position);
            if (item.getStatus() != WifiData.Status.CONNECTED) {
                new InputWifiPwdDialog(this, item, pwd -> {
                    mAdapter.updateWifiStatus(item.getName(), WifiData.Status.CONNECTING, null);
                    mWifiConnect.addAndConnect(item.getName(), pwd, item.getCapabilities());
                }).show();
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_add_wifi).setOnClickListener(v ->
                new AddWifiDialog(this, (ssid, pwd) -> mWifiConnect.addAndConnect(ssid, pwd, pwd.isEmpty() ? "" : "[WPA2-PSK]")).show());
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            startActivity(new Intent(this, TimeZoneSettingActivity.class));
            finish();
        });
    }

    @Override
    public void initData() {
        mWifiConnect.openWifi();
        refresh();
    }

    private void refresh() {
        List<WifiData> list = mWifiConnect.changeToWifiData(mWifiConnect.getScanResultsWifi());
        mAdapter.setList(list);
        mAdapter.updateWifiList();
        findViewById(R.id.tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).startScan();
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
    }
}
