package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.math.BigDecimal;

/**
 * The vehicle's battery voltage as the connected VCI measures it, asked again every second. The
 * VCI answers with state 18 and the millivolts in hex, as in DiagnoseActivity.
 */
public class VehicleVoltageFragment extends BaseFragment {
    private static final long PERIOD = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView voltageView;

    private final OnDownloadBinListener listener = new OnDownloadBinListener() {
        @Override
        public void OnDownloadBinListener(int state, String version) {
            if (state == 18) {
                final String volts = new BigDecimal(Integer.parseInt(version, 16) / 1000.0F).setScale(2, BigDecimal.ROUND_HALF_UP) + "V";
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        voltageView.setText(volts);
                    }
                });
            }
        }

        @Override
        public void OnDownloadBinCmdListener(String data) {
        }

        @Override
        public void OnDownloadBinListener(int state, long progress, long length) {
        }
    };

    private final Runnable ask = new Runnable() {
        @Override
        public void run() {
            IPhysics physics = DeviceFactoryManager.getInstance().getCurrentDevice();
            if (physics == null) {
                voltageView.setText(R.string.bluetooth_no_connected);
            } else {
                new DownloadBinUpdate(listener, physics).getVehicleVoltage();
            }
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        voltageView = new TextView(inflater.getContext());
        voltageView.setGravity(Gravity.CENTER);
        voltageView.setTextSize(48);
        return voltageView;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(ask);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(ask);
        super.onPause();
    }
}
