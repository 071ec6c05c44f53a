/*
 * Abstract class with no members of its own that groups five callback interfaces: location result,
 * map status change start/change/finish, map loaded, offline map state, and a clear-start notice.
 */
package com.renvenix.gmap.map.manager;

import com.renvenix.gmap.map.logic.mode.LocationResult;

public abstract class GoloMapListener {
    public interface OnGoloMapLocationListener{

       void onLocationResult(int result,LocationResult locationResult);
    }
    public interface OnGoloMapStatusChangeListener{

        public void onMapStatusChangeStart(Object paramMapStatus);

        public void onMapStatusChange(Boolean isGesture, Object paramMapStatus);

        public void onMapStatusChangeFinish(Object paramMapStatus);
    }
    public interface OnGoloMapLoadedCallback{

        void onMapLoaded();
    }

    public interface onGoloOfflineMapListener{

        void onGetOfflineMapState(int type, int state);
    }

    public interface onMapClearStartListener{
        public void onStart(boolean b);
    }
}
