/*
 * Turns a voltage snapshot into the low-voltage warning flag, a short German status label and a
 * German warning text; formatting with Locale.GERMANY prints the decimal comma.
 */
package com.elvatro.connection;

import java.util.Locale;

/** Derives the voltage warning decision and its display texts from a snapshot. */
public final class VoltageSafetyPolicy {
    private VoltageSafetyPolicy() {}

    /**
     * STALE readings below 12,000 mV still warn; only UNKNOWN never does.
     */
    public static boolean needsWarning(VoltageSessionStore.Snapshot snapshot) {
        return snapshot.isLow();
    }

    /**
     * Example: a FRESH 11,840 mV reading gives "VCI  11,8 V". STALE adds the last-reading suffix,
     * and UNKNOWN returns a fixed no-reading text without using millivolts.
     */
    public static String label(VoltageSessionStore.Snapshot snapshot) {
        if (snapshot.state == VoltageSessionStore.State.UNKNOWN) {
            return "VCI-Spannung: kein Messwert";
        }
        return String.format(Locale.GERMANY, "VCI  %.1f V%s",
                snapshot.millivolts / 1000.0,
                snapshot.state == VoltageSessionStore.State.STALE
                        ? " \u00b7 letzter Messwert" : "");
    }

    /**
     * Puts the voltage, to one decimal place, into the first sentence; a STALE snapshot adds a
     * sentence saying the value is not current.
     */
    public static String warningText(VoltageSessionStore.Snapshot snapshot) {
        return String.format(Locale.GERMANY,
                "Am VCI wurden %.1f V gemessen \u2013 unter 12,0 V.%s\n\n"
                        + "Spannungsabfall kann die Kommunikation oder einen Schreibvorgang unterbrechen. "
                        + "Software/Codierung kann unvollst\u00e4ndig bleiben; das betroffene Steuerger\u00e4t "
                        + "kann danach eine Wiederherstellung oder einen Austausch ben\u00f6tigen. "
                        + "Wartungsabl\u00e4ufe k\u00f6nnen unvollst\u00e4ndig bleiben.\n\n"
                        + "Bitte eine geeignete Spannungsst\u00fctzung anschlie\u00dfen und die Herstellervorgaben "
                        + "beachten. Auch \u00fcber 12 V ist ein Schreibvorgang nicht automatisch sicher.\n\n"
                        + "Eine laufende Programmierung zuerst regul\u00e4r abschlie\u00dfen. \u201eDiagnose "
                        + "beenden\u201c \u00f6ffnet den urspr\u00fcnglichen Best\u00e4tigungsdialog; die Verbindung wird hier nicht zwangsweise getrennt.",
                snapshot.millivolts / 1000.0,
                snapshot.state == VoltageSessionStore.State.STALE
                        ? " Dieser Messwert ist nicht aktuell." : "");
    }
}
