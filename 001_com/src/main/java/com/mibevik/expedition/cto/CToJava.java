package com.mibevik.expedition.cto;

/**
 * Java side of the native diagnosis engine's entry points (the engine is a host: its library is
 * loaded by the engine's start, not here). Callers catch the failure where it is not loaded.
 */
public class CToJava {
    /** Writes UTF-8 log bytes (offset, length) into the engine's diagnose log file. */
    public static native void diagnoseLogRecordForDiagnosticOnline(byte[] content, int offset, int length);
}
