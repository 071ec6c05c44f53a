/*
 * Extends the marker settings with what a drawn route needs: the list of points, line color and
 * width, separate icons and anchors for a car and a start point, an online-state text and several
 * display flags. It is a plain data holder, and each setter stores its value as given. clone makes
 * a shallow copy and relies on MarkerOption.clone.
 */
package com.renvenix.gmap.map.manager;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renvenix.gmap.map.logic.mode.LcLatlng;

import java.util.List;

public class RouteOption extends MarkerOption implements Cloneable {
    /**
     * The caller's list is kept as is, not copied. Later edits to that list therefore show through
     * this object and through any clone of it.
     */
    private List<LcLatlng> routeData;
    /**
     * The line defaults to Color.BLUE and width 8 unless a setter changes them.
     */
    private int color=Color.BLUE;
    private int width=8;
    private float carAnchorX;
    private float carAnchorY;
    private float startAnchorX;
    private float startAnchorY;
    /**
     * Icon ids default to 0 when unset, and nothing here checks that one was given.
     */
    private int carOnLineIcon;
    private int carOffLineIcon;
    private int startIcon;
    private String onlineState;
    private int carIconPos;
    private boolean isRedrawPoin;
    private boolean isCarStop;
    private boolean isShowStopIcon;
    private boolean isStartSetMapZoom;
    private List<Bitmap> bitmapDescriptorList;
    public int getStartIcon() {
        return startIcon;
    }

    public void setStartIcon(int startIcon) {
        this.startIcon = startIcon;
    }

    public int getCarOnLineIcon() {
        return carOnLineIcon;
    }

    public void setCarOnLineIcon(int carOnLineIcon) {
        this.carOnLineIcon = carOnLineIcon;
    }

    public int getCarOffLineIcon() {
        return carOffLineIcon;
    }

    public void setCarOffLineIcon(int carOffLineIcon) {
        this.carOffLineIcon = carOffLineIcon;
    }



    public List<LcLatlng> getRouteData() {
        return routeData;
    }

    public void setRouteData(List<LcLatlng> routeData) {
        this.routeData = routeData;
    }



    public float getCarAnchorX() {
        return carAnchorX;
    }

    public float getCarAnchorY() {
        return carAnchorY;
    }


    /**
     * Both car anchor coordinates are set together, and there is no setter for a single axis.
     */
    public void setCarAnchor(float carAnchorX, float carAnchorY) {
        this.carAnchorX = carAnchorX;
        this.carAnchorY = carAnchorY;
    }

    public float getStartAnchorX() {
        return startAnchorX;
    }

    public float getStartAnchorY() {
        return startAnchorY;
    }

    /**
     * The start anchor is likewise set as a pair, and both values default to 0.
     */
    public void setStartAnchor(float startAnchorX, float startAnchorY) {
        this.startAnchorX = startAnchorX;
        this.startAnchorY = startAnchorY;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public int getCarIconPos() {
        return carIconPos;
    }

    public void setCarIconPos(int carIconPos) {
        this.carIconPos = carIconPos;
    }

    public boolean isRedrawPoin() {
        return isRedrawPoin;
    }

    public void setRedrawPoin(boolean redrawPoin) {
        isRedrawPoin = redrawPoin;
    }

    public boolean isCarStop() {
        return isCarStop;
    }

    public void setCarStop(boolean carStop) {
        isCarStop = carStop;
    }

    public boolean isShowStopIcon() {
        return isShowStopIcon;
    }

    public void setShowStopIcon(boolean showStopIcon) {
        isShowStopIcon = showStopIcon;
    }

    public boolean isStartSetMapZoom() {
        return isStartSetMapZoom;
    }

    public void setIsStartSetMapZoom(boolean isStartSetMapZoom) {
        this.isStartSetMapZoom = isStartSetMapZoom;
    }

    public List<Bitmap> getBitmapDescriptorList() {
        return bitmapDescriptorList;
    }

    public void setBitmapDescriptorList(List<Bitmap> bitmapDescriptorList) {
        this.bitmapDescriptorList = bitmapDescriptorList;
    }

    /**
     * The cast holds because Object.clone builds an object of the runtime class, so cloning a
     * RouteOption yields a RouteOption. Both lists are shared with the original, not duplicated.
     */
    @Override
    public Object clone() {
        return (RouteOption)super.clone();
    }

}
