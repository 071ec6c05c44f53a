package com.renvenix.physics.usb;

public class DPUUSBModeSettings {
}
