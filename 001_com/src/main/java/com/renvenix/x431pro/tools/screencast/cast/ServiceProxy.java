package com.renvenix.x431pro.tools.screencast.cast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/**
 * Binds a service for one call: setTask binds, runs the task once connected (onConnected gave the
 * binder), then unbinds.
 */
public abstract class ServiceProxy implements ServiceConnection {
    private static final String TAG = "ServiceProxy";

    public interface ProxyTask {
        void run() throws RemoteException;
    }

    private final Context mContext;
    private final Intent mIntent;
    private ProxyTask mTask;
    private String mName = "";

    protected ServiceProxy(Context context, Intent intent) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mIntent = intent;
    }

    public abstract void onConnected(IBinder binder);

    protected void setTask(ProxyTask task) {
        setTask(task, "");
    }

    protected void setTask(ProxyTask task, String name) {
        mTask = task;
        mName = name;
        if (!mContext.bindService(mIntent, this, Context.BIND_AUTO_CREATE)) {
            Log.w(TAG, "cannot bind for " + name);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        onConnected(service);
        try {
            if (mTask != null) {
                mTask.run();
            }
        } catch (RemoteException e) {
            Log.e(TAG, mName + " failed", e);
        } finally {
            mTask = null;
            mContext.unbindService(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
