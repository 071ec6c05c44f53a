/*
 * Sets up Tencent Matrix with a single trace plugin and a listener that reports ANRs, and serves
 * as that plugin's dynamic config. The trace plugin writes ANR and print traces under a
 * matrix_trace folder in the app files dir. FPS, slow method and startup tracing are switched off.
 * ANR, idle handler and signal ANR tracing follow the enable methods below, which all return true.
 * The typed get overloads ignore their defaults.
 */
package com.evtavo.thinkbase.matrix;

import android.app.Application;

import com.tencent.matrix.Matrix;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.mrs.plugin.IDynamicConfig;

import java.io.File;

public class MatrixDynamicConfig implements IDynamicConfig {

    private static final String TAG = "MatrixDynamicConfig";

    /**
     * The listener and the plugin go into the builder before init, and the plugins are started
     * only after Matrix has been initialized.
     */
    public void initMatrix(Application application){
        Matrix.Builder builder = new Matrix.Builder(application);
        builder.pluginListener(new MatrixPluginListener(application));
        builder.plugin(configureTracePlugin(application, this));
        // init plugin
        Matrix.init(builder.build());
        // start plugin
        Matrix.with().startAllPlugins();

    }


    private  TracePlugin configureTracePlugin(Application application,  MatrixDynamicConfig dynamicConfig) {
        dynamicConfig.isFPSEnable();
        boolean isTraceEnable = dynamicConfig.isTraceEnable();
        boolean isSignalAnrTraceEnable = dynamicConfig.isSignalAnrTraceEnable();

        // A failed mkdirs is only logged; the trace paths below are still handed to the plugin.
        File traceFileDir = new File(application.getFilesDir(), "matrix_trace");
        if (!traceFileDir.exists()) {
            if (!traceFileDir.mkdirs()) {
                MatrixLog.e(TAG, "failed to create traceFileDir");
            }
        }

        File anrTraceFile = new File(traceFileDir, "anr_trace");
        File printTraceFile = new File(traceFileDir, "print_trace");

        // ANR trace and idle handler trace share the isTraceEnable switch, while main thread
        // priority tracing is always on.
        TraceConfig traceConfig = new TraceConfig.Builder()
                .dynamicConfig(dynamicConfig)
                .enableFPS(false)
                .enableEvilMethodTrace(false)
                .enableAnrTrace(isTraceEnable)
                .enableStartup(false)
                .enableIdleHandlerTrace(isTraceEnable)
                .enableMainThreadPriorityTrace(true)
                .enableSignalAnrTrace(isSignalAnrTraceEnable)
                .anrTracePath(anrTraceFile.getAbsolutePath())
                .printTracePath(printTraceFile.getAbsolutePath())
                .splashActivities("renvenix/x431/padv/WelcomeActivity;" )
                .isDebug(false)
                .isDevEnv(false)
                .build();

        return new TracePlugin(traceConfig);
    }


    /**
     * Every typed get overload returns null, 0 or false whatever default is passed, so any caller
     * reading a key through this config gets that fixed value.
     */
    @Override
    public String get(String key, String defStr) {
        return null;
    }

    @Override
    public int get(String key, int defInt) {
        return 0;
    }

    @Override
    public long get(String key, long defLong) {
        return 0;
    }

    @Override
    public boolean get(String key, boolean defBool) {
        return false;
    }

    @Override
    public float get(String key, float defFloat) {
        return 0;
    }


    public boolean isFPSEnable() {
        return true;
    }

    public boolean isMatrixEnable() {
        return true;
    }

    public boolean isTraceEnable() {
        return true;
    }

    public boolean isSignalAnrTraceEnable() {
        return true;
    }
}
