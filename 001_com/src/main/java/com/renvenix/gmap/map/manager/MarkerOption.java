/*
 * Holds the settings for one map marker: its position, icon id, optional custom view, title,
 * z-order, anchor and rotation. Callers fill it through setters and pass it on. clone gives a
 * shallow copy, so one template can be reused for many markers.
 */
package com.renvenix.gmap.map.manager;

import android.view.View;

import com.renvenix.gmap.map.logic.mode.LcLatlng;

public class MarkerOption implements Cloneable {
    private  String title;
    private boolean isNeedcorrect;
    private LcLatlng markerPoint;
    private int markerIcon;
    private View view;
    private int zIndex;
    /**
     * Anchor and rotation start at 0 when never set, and the int fields zIndex and markerIcon also
     * default to 0.
     */
    private float anchorX = 0f;
    private float anchorY = 0f;
    private float rotateAngle=0;

    public boolean isNeedcorrect() {
        return isNeedcorrect;
    }

    public void setNeedcorrect(boolean isNeedcorrect) {
        this.isNeedcorrect = isNeedcorrect;
    }

    public LcLatlng getMarkerPoint() {
        return markerPoint;
    }
    public void setMarkerPoint(LcLatlng markerPoint) {
        this.markerPoint = markerPoint;
    }

    public int getMarkerIcon() {
        return markerIcon;
    }
    public void setMarkerIcon(int markerIcon) {
        this.markerIcon = markerIcon;
    }

    public View getView() {
        return view;
    }
    public void setView(View view) {
        this.view = view;
    }
    public float getAnchorX() {
        return anchorX;
    }

    public void setAnchorX(float anchorX) {
        this.anchorX = anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setAnchorY(float anchorY) {
        this.anchorY = anchorY;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    /**
     * This is a shallow copy from Object.clone, so markerPoint and view are shared with the
     * original. Since the class implements Cloneable, the catch never fires and null is never
     * returned, which lets subclasses call this without a try.
     */
    @Override
    public Object clone() {
        MarkerOption o = null;
        try {
            o = (MarkerOption)super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
