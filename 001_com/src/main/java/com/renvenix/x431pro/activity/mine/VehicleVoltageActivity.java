/*
 * Hosts the vehicle voltage fragment and marks in a static flag whether the screen is open. On
 * matco builds it turns off session switching while open and turns task switching back on when
 * destroyed. The back key goes first to the fragment, which may consume it. Multitasking is on
 * while the activity is in front and off after a screenshot taken on pause.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.image.BitmapUtils;

/**
 * 车辆电压界面
 */
public class VehicleVoltageActivity extends BaseActivity {
    /**
     * 车辆电压界面是否打开
     */
    public static boolean isVehicleVoltageOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.mine_vehicle_voltage, 0, R.layout.layout_common_fragment);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(VehicleVoltageFragment.class.getName());
        }
        //如果车辆电压界面打开了, 禁用任务切换功能
        if (GDApplication.is_matco()) {
            disableSession();
        }
        // Static and shared by the whole process; it stays true until onDestroy clears it.
        isVehicleVoltageOpen = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment contentFragment = getSupportFragmentManager()
                    .findFragmentById(R.id.layout_fragment_contanier);
            // The fragment handles back first; a true return consumes the key, otherwise the base
            // activity handles it.
            if (contentFragment != null
                    && contentFragment instanceof FragmentKeyDownListener.OnFragmentKeyDownListener) {
                if (((FragmentKeyDownListener.OnFragmentKeyDownListener) contentFragment).onKeyDown
                        (keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        setEnableMultitasking(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screenshot, without the status bar, is taken before multitasking is disabled.
        BitmapUtils.shotActivityNoStatusBar(this, "VehicleVoltageActivity");
        setEnableMultitasking(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isVehicleVoltageOpen = false;
        //车辆电压界面关闭了, 启用任务切换功能
        if (GDApplication.is_matco()) {
            // Only matco builds re-enable switching, mirroring disableSession in onCreate.
            MainActivity.setEnableSwitch(true);
        }
    }
}
