/*
 * Adapts an Android Context to the IDisplayInfo interface by passing each query to DisplayUtils
 * with the Context given at construction. getOrientation reports the same value as
 * getDisplayRotation, since both call the same DisplayUtils method. The class holds no other state
 * used by these calls.
 */
package com.evnodex.factory;

import android.content.Context;
import android.graphics.Point;

import com.evnodex.utils.DisplayUtils;
import com.brivatia.sunlogin.interfaces.IDisplayInfo;

/**
 * 功能:实现DisplayInfo
 */
public class DisplayInfoFactory implements IDisplayInfo {
    private final static String TAG;
    private Context context;

    static {
        TAG = DisplayInfoFactory.class.getSimpleName();
    }

    public DisplayInfoFactory(Context context) {
        this.context = context;
    }

    @Override
    public Point getDisplaySize() {
        return DisplayUtils.getDisplaySize(context);
    }

    @Override
    public Point getScreenSize() {
        return DisplayUtils.getScreenSize(context);
    }

    @Override
    public int getDisplayRotation() {
        return DisplayUtils.getDisplayRotation(context);
    }

    @Override
    public int getOrientation() {
        return DisplayUtils.getDisplayRotation(context);
    }

}
