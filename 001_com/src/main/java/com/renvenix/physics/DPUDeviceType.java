package com.renvenix.physics;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Kind of VCI, which decides how its Wi-Fi mode is read and set. */
@IntDef({DPUDeviceType.STANDARD, DPUDeviceType.SMARTBOX30})
@Retention(RetentionPolicy.SOURCE)
public @interface DPUDeviceType {
    int STANDARD = 0;
    int SMARTBOX30 = 1;
}
