package com.renvenix.gmap.map.manager;

import android.content.Context;

/**
 * The map's callbacks as the golo map screens receive them: map loaded, and camera moves
 * (start, change, finish) with the map status.
 */
public class MapListener extends BaseMapListener {
    private GoloMapListener.OnGoloMapLoadedCallback loadedCallback;
    private GoloMapListener.OnGoloMapStatusChangeListener statusChangeListener;

    public MapListener(Context context) {
    }

    public void setOnMapLoadedListener(GoloMapListener.OnGoloMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(GoloMapListener.OnGoloMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    @Override
    public void onMapLoaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    @Override
    public void onMapStatusChangeStart(ListenerTemp.MapStatus paramMapStatus) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(paramMapStatus);
        }
    }

    @Override
    public void onMapStatusChange(ListenerTemp.MapStatus paramMapStatus) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(Boolean.FALSE, paramMapStatus);
        }
    }

    @Override
    public void onMapStatusChangeFinish(ListenerTemp.MapStatus paramMapStatus) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(paramMapStatus);
        }
    }
}
