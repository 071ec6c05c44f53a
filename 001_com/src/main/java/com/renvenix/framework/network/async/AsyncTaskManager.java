package com.renvenix.framework.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.framework.network.http.HttpException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a listener's doInBackground(requestCode) on a worker thread and hands the result to onSuccess on the main
 * thread. Failures reach onFailure with a state: -400 no network (only checked when asked), -200 the request
 * threw HttpException, -999 anything else it threw. A cancelled request reports nothing.
 */
public class AsyncTaskManager {
    public static final int REQUEST_SUCCESS_CODE = 200;
    public static final int HTTP_ERROR_CODE = -200;
    public static final int HTTP_NULL_CODE = -400;
    public static final int REQUEST_ERROR_CODE = -999;

    private static AsyncTaskManager instance;
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Future<?>> running = new HashMap<>();

    private AsyncTaskManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) instance = new AsyncTaskManager(context);
        return instance;
    }

    public void request(int requestCode, OnDataListener listener) {
        request(requestCode, true, listener);
    }

    public void request(final int requestCode, boolean isCheckNetwork, final OnDataListener listener) {
        if (isCheckNetwork && !isNetworkAvailable()) {
            handler.post(() -> listener.onFailure(requestCode, HTTP_NULL_CODE, null));
            return;
        }
        final Future<?>[] self = new Future<?>[1];
        synchronized (running) {
            self[0] = executor.submit(() -> {
                int state = 0;
                Object result;
                try {
                    result = listener.doInBackground(requestCode);
                } catch (HttpException e) {
                    state = HTTP_ERROR_CODE;
                    result = e;
                } catch (Exception e) {
                    state = REQUEST_ERROR_CODE;
                    result = e;
                }
                final int fState = state;
                final Object fResult = result;
                handler.post(() -> {
                    synchronized (running) {
                        if (running.get(requestCode) != self[0]) return; // cancelled or replaced
                        running.remove(requestCode);
                    }
                    if (fState == 0) listener.onSuccess(requestCode, fResult);
                    else listener.onFailure(requestCode, fState, fResult);
                });
            });
            running.put(requestCode, self[0]);
        }
    }

    public void cancelRequest(int requestCode) {
        synchronized (running) {
            Future<?> f = running.remove(requestCode);
            if (f != null) f.cancel(true);
        }
    }

    /** Cancels one request, leaving the others running. */
    public void cancelRequestContact(int requestCode) {
        cancelRequest(requestCode);
    }

    public void cancelRequest() {
        synchronized (running) {
            for (Iterator<Future<?>> it = running.values().iterator(); it.hasNext(); ) {
                it.next().cancel(true);
                it.remove();
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
