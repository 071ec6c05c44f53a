package com.renvenix.x431pro.tools.screencast.provider;

/** Look of the floating recording control. */
public enum FloatControlTheme {
    DefaultPhoenix
}
