package com.renvenix.physics;

import java.io.Serializable;

public class DPUDeviceType implements Serializable {
}
