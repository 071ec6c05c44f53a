package com.brivatia.sunlogin.interfaces;

import android.graphics.Point;

/**
 * Display facts the remote-control capture asks the app for (ScreenCapture5, ScreenShotHelper,
 * ClientSdkManager); com.evnodex.factory.DisplayInfoFactory answers them.
 */
public interface IDisplayInfo {

    Point getDisplaySize();

    Point getScreenSize();

    int getDisplayRotation();

    int getOrientation();
}
