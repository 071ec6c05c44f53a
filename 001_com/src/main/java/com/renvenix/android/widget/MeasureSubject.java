package com.renvenix.android.widget;

/** What a gauge measures on: the chart area in pixels and the value range it shows. */
public interface MeasureSubject {
    int getMeasureTop();

    int getMeasureBottom();

    int getMeasureLeft();

    int getMeasureRight();

    int getWidth();

    int getHeight();

    int getLegendSize();

    /** The y pixel (from the top of the measured area) of value. */
    double getCursorYByValue(double value);

    double getMinMeasureValue();

    double getMaxMeasureValue();

    /** The value at the y pixel cursorY (from the top of the measured area). */
    double getValueByCursorY(int cursorY);
}
