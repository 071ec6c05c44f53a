package com.evnodex.model;

/**
 * One tool APK offered for this device (TcUpdateLogic.getTCAppList).
 */
public class AppUpdateBean {
}
