package com.renvenix.physics.wifi;

public class StandardDPUWiFiModeSettings {
}
