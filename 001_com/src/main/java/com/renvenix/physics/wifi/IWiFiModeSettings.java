package com.renvenix.physics.wifi;

import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnWiFiModeListener;

/**
 * @Description VCI相关Wifi设置的功能接口
 */
public interface IWiFiModeSettings {

    /**
     * 修改当前Wi-Fi模式
     *
     * @param iPhysics         物理通道
     * @param wifiModeListener WiFi模式切换的回调监听
     * @param wifiModeConfig   Wi-Fi模式配置
     */
    void setDPUWiFiModeAsync(IPhysics iPhysics, OnWiFiModeListener wifiModeListener, DPUWiFiModeConfig wifiModeConfig);

    /**
     * 获取DPU当前的工作模式
     *
     * @param iPhysics         物理通道
     * @param wifiModeListener WiFi模式切换的回调监听
     */
    void getDPUWiFiModeAsync(IPhysics iPhysics, OnWiFiModeListener wifiModeListener);

    /**
     * 修改当前Wi-Fi AP模式配置
     *
     * @param iPhysics         物理通道
     * @param wifiModeListener WiFi模式切换的回调监听
     * @param wifiAPConfig     Wi-Fi AP模式配置
     */
    void setDPUWiFiAPConfigAsync(IPhysics iPhysics, OnWiFiModeListener wifiModeListener, DPUWiFiAPConfig wifiAPConfig);

    /**
     * 获取当前Wi-Fi AP模式配置
     *
     * @param iPhysics         物理通道
     * @param wifiModeListener WiFi模式切换的回调监听
     */
    void getDPUWiFiAPConfigAsync(IPhysics iPhysics, OnWiFiModeListener wifiModeListener);
}
