package com.evnodex.utils;

import android.content.Context;
import android.content.Intent;

import com.brivatia.sunlogin.manager.ClientSdkManager;
import com.evnodex.factory.DisplayInfoFactory;

/**
 * Holds the remote-control client for a remote-assistance session: starts the SDK once with this
 * device's display, hands it the accept listener, keeps the session the shop connected with, and
 * leaves the screen to the remote side.
 */
public class SunFlowerSingleTon {

    private static volatile SunFlowerSingleTon instance;

    private Context mContext;
    private boolean mInitialized;
    private String mAddress;
    private String mSessionId;

    private SunFlowerSingleTon() {
    }

    public static SunFlowerSingleTon getInstance() {
        if (instance == null) {
            synchronized (SunFlowerSingleTon.class) {
                if (instance == null) {
                    instance = new SunFlowerSingleTon();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the remote-control SDK; later calls keep the running one.
     */
    public synchronized void init(Context context) {
        mContext = context.getApplicationContext();
        if (!mInitialized) {
            ClientSdkManager.getInstance().initialize(mContext, new DisplayInfoFactory(mContext));
            mInitialized = true;
        }
    }

    public void setAcceptListener(ClientSdkManager.IAcceptListener listener) {
        ClientSdkManager.getInstance().setAcceptListener(listener);
    }

    public void setConnectInfo(String address, String sessionId) {
        mAddress = address;
        mSessionId = sessionId;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * The tablet is the controlled side: the app goes to the background and the remote side works
     * on the home screen.
     */
    public void runTaskWithSystem() {
        if (mContext == null) {
            return;
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(home);
    }
}
