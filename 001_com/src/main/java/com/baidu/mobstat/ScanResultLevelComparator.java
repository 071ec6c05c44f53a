/*
 * Orders Wi-Fi scan results by descending signal level, for use with raw collections of
 * ScanResult.
 */
package com.baidu.mobstat;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class ScanResultLevelComparator implements Comparator {

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        return compareByLevel((ScanResult) paramObject1, (ScanResult) paramObject2);
    }

    // Strongest signal first
    public int compareByLevel(ScanResult paramScanResult1, ScanResult paramScanResult2) {
        // For levels -40 and -70: -70 - (-40) = -30, so -40 sorts first.
        return paramScanResult2.level - paramScanResult1.level;
    }
}
