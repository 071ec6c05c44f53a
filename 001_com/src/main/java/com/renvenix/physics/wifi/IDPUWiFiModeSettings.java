package com.renvenix.physics.wifi;

public interface IDPUWiFiModeSettings {
}
