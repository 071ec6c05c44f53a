package com.renvenix.diagnosemodule.utils;

import java.io.Serializable;

public class MeasureConversionBean implements Serializable {

    /** Whether the product lets the user change a data stream's unit. */
    public static boolean bCanChangeUnit;
}
