package com.renvenix.physics.wifi.custom;

public class CustomWiFiControlForDualWiFi {
}
