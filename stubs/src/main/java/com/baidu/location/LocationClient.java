// Plain stand-in for the Baidu Location SDK (host service, not served): without the service there is no fix; after start()
// (and every scan span after it, until stop()) and on requestLocation() the listeners receive, on the main
// thread, an answer of type TypeCriteriaException.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(new BDLocation());
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(answer);
        }
    }

    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(answer);
            handler.post(answer);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(answer);
    }

    public boolean isStarted() {
        return started;
    }
}
