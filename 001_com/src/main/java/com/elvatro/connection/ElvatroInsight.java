package com.elvatro.connection;

import android.content.Context;

/**
 * Product insight records: the trace consent answer and adapter operations the VCI cannot do.
 * They go to the local trace and telemetry only.
 */
public final class ElvatroInsight {
    private static final String PREFS = "ELVATRO_INSIGHT";

    private ElvatroInsight() {}

    /**
     * The consent version answered: the notice's stored value, or 1 when recording was already
     * switched on in Support, which is an answer too.
     */
    public static int consentAnswer(Context context, int answered) {
        return answered >= 1 ? answered : ElvatroTrace.isEnabled(context) ? 1 : 0;
    }

    /** Records that the trace notice was answered (either way). */
    public static void consentAnswered(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("consent_answered", 1)
                .putLong("consent_answered_at", System.currentTimeMillis()).apply();
        ElvatroTrace.record("insight", "consent_answered", "version=1");
    }

    /** Records a native operation the adapter bridge refused. */
    public static void adapterUnsupported(int opcode, String reason, String reasonCode) {
        String line = "ADAPTER_UNSUPPORTED opcode=" + Integer.toHexString(opcode)
                + " code=" + reasonCode + " " + reason;
        ElvatroTrace.record("insight", "adapter_unsupported", line);
        ElvatroTelemetry.event(line);
    }
}
