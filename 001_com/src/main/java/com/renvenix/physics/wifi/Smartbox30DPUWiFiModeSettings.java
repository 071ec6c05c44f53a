package com.renvenix.physics.wifi;

public class Smartbox30DPUWiFiModeSettings {
}
