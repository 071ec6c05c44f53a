package com.elvatro.connection;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Diagnosis host of the legacy (32-bit) engine for the selected VCI. The voltage bar asks it to
 * leave when the adapter voltage is unsafe; the start trace reads its generation fields.
 */
public final class SelectedVciDiagnoseActivity extends Activity {
    private static WeakReference<SelectedVciDiagnoseActivity> current = new WeakReference<>(null);
    private static long launches;
    private long launchGeneration;
    private long deviceGeneration;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        launchGeneration = ++launches;
        deviceGeneration = AdapterStore.prefs(this).getString("serial", "").hashCode();
        current = new WeakReference<>(this);
    }

    /** Closes the running diagnosis; false when none runs or it is already closing. */
    public static boolean requestVoltageExit() {
        SelectedVciDiagnoseActivity owner = current.get();
        if (owner == null || owner.destroyed || owner.isFinishing()) return false;
        ElvatroTrace.record("vci", "voltage_exit", "launch=" + owner.launchGeneration
                + " device=" + owner.deviceGeneration);
        owner.finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
