package com.mibevik.expedition.ndk;

/**
 * Licence maker of the native engine, held by the TPMS download. No member of it is called in
 * this tree, so it has none.
 */
public class MakeLicense {
}
