package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Tells the registered screens about system screenshots: a new picture whose path names a screenshot. */
public class ScreenShotUtil {

    public interface CallbackListener {
        void onShot(String path);
    }

    private static final ScreenShotUtil instance = new ScreenShotUtil();
    private final Map<CallbackListener, ContentObserver> observers = new HashMap<>();
    private final Map<CallbackListener, ContentResolver> resolvers = new HashMap<>();

    public static ScreenShotUtil getInstance() {
        return instance;
    }

    public synchronized void register(Activity activity, final CallbackListener listener) {
        if (listener == null || observers.containsKey(listener)) return;
        final ContentResolver resolver = activity.getContentResolver();
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            private String last;

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                String path = latestImage(resolver);
                if (path != null && !path.equals(last) && path.toLowerCase(Locale.ROOT).contains("screenshot")) {
                    last = path;
                    listener.onShot(path);
                }
            }
        };
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        observers.put(listener, observer);
        resolvers.put(listener, resolver);
    }

    public synchronized void unregister(CallbackListener listener) {
        ContentObserver observer = observers.remove(listener);
        ContentResolver resolver = resolvers.remove(listener);
        if (observer != null && resolver != null) resolver.unregisterContentObserver(observer);
    }

    private static String latestImage(ContentResolver resolver) {
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
