package com.renvenix.diagnosemodule.utils;

import java.io.Serializable;

public class MeasureConversionBean implements Serializable {
}
