package com.evnodex.factory;

import android.content.Context;
import android.graphics.Point;

import com.evnodex.utils.DisplayUtils;
import com.brivatia.sunlogin.interfaces.IDisplayInfo;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 功能:实现DisplayInfo
 */
public class DisplayInfoFactory implements IDisplayInfo {
    private final static String TAG;
    private Context context;

    static {
        // The static initializer is traced with its own id, the same way the methods are.
        AppMethodBeat.i(97346);
        TAG = DisplayInfoFactory.class.getSimpleName();
        AppMethodBeat.o(97346);
    }

    /**
     * Every query goes to DisplayUtils with this context, so the context must stay usable for as
     * long as this object answers queries.
     */
    public DisplayInfoFactory(Context context) {
        this.context = context;
    }

    @Override
    public Point getDisplaySize() {
        // Each method pairs AppMethodBeat.i and AppMethodBeat.o with one id. The result is held in
        // a local so that o runs before the return.
        AppMethodBeat.i(97342);
        Point point = DisplayUtils.getDisplaySize(context);
        AppMethodBeat.o(97342);
        return point;
    }

    @Override
    public Point getScreenSize() {
        AppMethodBeat.i(97343);
        Point point = DisplayUtils.getScreenSize(context);
        AppMethodBeat.o(97343);
        return point;
    }

    @Override
    public int getDisplayRotation() {
        AppMethodBeat.i(97344);
        int displayRotation = DisplayUtils.getDisplayRotation(context);
        AppMethodBeat.o(97344);
        return displayRotation;
    }

    @Override
    public int getOrientation() {
        AppMethodBeat.i(97345);
        int orientation = DisplayUtils.getDisplayRotation(context);
        AppMethodBeat.o(97345);
        return orientation;
    }

}
