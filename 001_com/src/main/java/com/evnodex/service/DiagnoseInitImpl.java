/*
 * Runs GDApplication's startup on the given Application: it logs at verbose level, wraps the
 * Application in a new GDApplication and calls onCreate.
 */
package com.evnodex.service;

import android.app.Application;
import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;
import com.evtavo.thinkbase.service.diagnose.DiagnoseInit;

public class DiagnoseInitImpl implements DiagnoseInit {

    @Override
    public void init(Application application) {
        Log.v("xlc", "初始化");
        new GDApplication(application).onCreate();

    }
}
