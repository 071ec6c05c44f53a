// Plain stand-in for the Baidu Map SDK (host service, not served): the map's state (status, overlays) and its listeners.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    boolean loaded;
    int width, height;
    private OnMapLoadedCallback loadedCallback;
    private OnMapTouchListener touchListener;
    private OnMapStatusChangeListener statusListener;
    private MapStatus status = new MapStatus(null, 12f);
    private final List<Overlay> overlays = new ArrayList<>();

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.apply(status);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(next);
        }
        status = next;
        if (statusListener != null) {
            statusListener.onMapStatusChange(next);
            statusListener.onMapStatusChangeFinish(next);
        }
    }

    public Projection getProjection() {
        return new Projection(status, width, height);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }
}
