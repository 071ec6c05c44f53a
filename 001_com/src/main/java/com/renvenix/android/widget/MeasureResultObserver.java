package com.renvenix.android.widget;

import android.view.View;
import android.view.ViewGroup;

/** Told when a cursor panel of a SlideGaugeLayout is dragged, and when the layer changes size. */
public interface MeasureResultObserver {
    void notifyVerticalCursorChanged(MeasureSubject subject, ViewGroup layer, View panel, int yPos);

    void notifyHorizontalCursorChanged(MeasureSubject subject, ViewGroup layer, View panel, int xPos);

    void notifyCursorPanelSizeChanged(int w, int h, int oldw, int oldh);
}
