package com.renvenix.physics.wifi;

import java.io.Serializable;

public class DPUWiFiAPConfig implements Serializable {
}
