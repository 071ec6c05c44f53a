package com.evnodex.easecallkit.livedatas;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * One LiveData per key, shared by whoever asks for it: the call kit posts call events and the call
 * screens and the ringing window observe them.
 */
public class EaseLiveDataBus {

    private static final EaseLiveDataBus INSTANCE = new EaseLiveDataBus();

    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static EaseLiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            bus.put(key, liveData);
        }
        return (MutableLiveData<T>) liveData;
    }
}
