/*
 * Routes DPU Wi-Fi mode and access-point get and set requests to a device-specific handler, picked
 * by the device type fixed at construction: SMARTBOX30 goes to Smartbox30DPUWiFiModeSettings, and
 * every other value goes to StandardDPUWiFiModeSettings. Each call passes the stored physical
 * channel and listener through to that handler.
 */
package com.renvenix.physics.wifi;

import com.renvenix.physics.DPUDeviceType;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnWiFiModeListener;

/**
 * @Description 设置DPU的WiFi模式、配置WiFi热点
 */
public class DPUWiFiModeSettings {

    private static final String TAG = "DPUWiFiModeSettings";

    private OnWiFiModeListener mOnWiFiModeListener;

    private IPhysics mIPhysics;

    /** 默认为标准DPU设备 */
    private int mDPUDeviceType;

    public DPUWiFiModeSettings(IPhysics iPhysics, OnWiFiModeListener mOnWiFiModeListener) {
        // The two-argument form defaults to DPUDeviceType.STANDARD, so it always takes the
        // standard handler branch.
        this(iPhysics, mOnWiFiModeListener, DPUDeviceType.STANDARD);
    }

    public DPUWiFiModeSettings(IPhysics iPhysics, OnWiFiModeListener mOnWiFiModeListener, @DPUDeviceType int dPUDeviceType) {
        this.mOnWiFiModeListener = mOnWiFiModeListener;
        this.mIPhysics = iPhysics;
        // The type is assigned only here, so all four calls on one instance go to the same handler
        // family.
        this.mDPUDeviceType = dPUDeviceType;
    }

    public void setDPUWiFiModeAsync(DPUWiFiModeConfig dpuWiFiModeConfig) {
        // Any type other than SMARTBOX30, including values that match no constant, falls through
        // to the standard handler.
        if (mDPUDeviceType == DPUDeviceType.SMARTBOX30) {
            // A new handler is created on every call, so this class keeps no handler instance
            // between calls.
            new Smartbox30DPUWiFiModeSettings().setDPUWiFiModeAsync(mIPhysics, mOnWiFiModeListener, dpuWiFiModeConfig);
        } else {
            new StandardDPUWiFiModeSettings().setDPUWiFiModeAsync(mIPhysics, mOnWiFiModeListener, dpuWiFiModeConfig);
        }
    }

    public void getDPUWiFiModeAsync() {
        if (mDPUDeviceType == DPUDeviceType.SMARTBOX30) {
            new Smartbox30DPUWiFiModeSettings().getDPUWiFiModeAsync(mIPhysics, mOnWiFiModeListener);
        } else {
            new StandardDPUWiFiModeSettings().getDPUWiFiModeAsync(mIPhysics, mOnWiFiModeListener);
        }
    }

    public void setDPUWiFiAPConfigAsync(DPUWiFiAPConfig dpuWiFiAPConfig) {
        if (mDPUDeviceType == DPUDeviceType.SMARTBOX30) {
            new Smartbox30DPUWiFiModeSettings().setDPUWiFiAPConfigAsync(mIPhysics, mOnWiFiModeListener, dpuWiFiAPConfig);
        } else {
            new StandardDPUWiFiModeSettings().setDPUWiFiAPConfigAsync(mIPhysics, mOnWiFiModeListener, dpuWiFiAPConfig);
        }
    }

    public void getDPUWiFiAPConfigAsync() {
        if (mDPUDeviceType == DPUDeviceType.SMARTBOX30) {
            new Smartbox30DPUWiFiModeSettings().getDPUWiFiAPConfigAsync(mIPhysics, mOnWiFiModeListener);
        } else {
            new StandardDPUWiFiModeSettings().getDPUWiFiAPConfigAsync(mIPhysics, mOnWiFiModeListener);
        }
    }

}
