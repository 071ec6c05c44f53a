package com.renvenix.physics.utils;

/**
 * The physics layer's hex conversions are the diagnose module's: same rules, same calls.
 */
public class ByteHexHelper extends com.renvenix.diagnosemodule.utils.ByteHexHelper {
}
