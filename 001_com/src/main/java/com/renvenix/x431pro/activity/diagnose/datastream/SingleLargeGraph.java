package com.renvenix.x431pro.activity.diagnose.datastream;

public class SingleLargeGraph {

    public static interface OnSingleLargeGraphVisibleChangeListener {
    }

    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    private Object onGraphVisibleChangedListener;

    public void setOnGraphVisibleChangedListener(Object onGraphVisibleChangedListener) {
        this.onGraphVisibleChangedListener = onGraphVisibleChangedListener;
    }

    private boolean haveStandValue;

    public void setHaveStandValue(boolean haveStandValue) {
        this.haveStandValue = haveStandValue;
    }

    private int positon;

    public int getPositon() {
        return positon;
    }

    private double maxLineValue;

    public double getMaxLineValue() {
        return maxLineValue;
    }

    private double minLineValue;

    public double getMinLineValue() {
        return minLineValue;
    }
}
