/*
 * Shows a dark notice dialog once per install on four activity classes, matched by exact class
 * name, until the stored acknowledgment reaches RELEASE. maybeShow checks the activity's class
 * name and the private preferences, then posts a delayed task to the decor view that checks again
 * before building the dialog. The static showing flag stops a second dialog from opening while one
 * is visible. It is set just before show and cleared on dismiss or on any failure. Only the
 * positive button stores RELEASE, after which every later call returns early.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Release notice for ZENREDOR, shown on the launcher and update activities
 * until the user acknowledges it.
 */
public final class ZenredorReleaseNotice {
    /**
     * Written under "acknowledged" when the user confirms; any stored value at or above it
     * suppresses the notice.
     */
    private static final int RELEASE = 890;
    /**
     * Shared by every activity; it is only read and written inside the posted task and the dismiss
     * listener, both of which run on the main thread.
     */
    private static boolean showing;

    private ZenredorReleaseNotice() {}

    public static void maybeShow(final Activity activity) {
        try {
            String name = activity.getClass().getName();
            // Exact name comparison, so subclasses and any other activity return here without
            // touching preferences.
            if (!"com.renvenix.x431pro.activity.HomePageActivityNew".equals(name)
                    && !"com.elvatro.connection.Arm64LauncherActivity".equals(name)
                    && !"com.elvatro.connection.ElvatroUpdatesActivity".equals(name)
                    && !"com.elvatro.connection.Arm64UpdatesActivity".equals(name)) return;
            final SharedPreferences prefs = activity.getSharedPreferences("ZENREDOR_RELEASE_NOTICE", Context.MODE_PRIVATE);
            if (prefs.getInt("acknowledged", 0) >= RELEASE) return;
            // The task runs 1200 ms later, and state can change by then, so it repeats the
            // acknowledgment check and also requires a live, focused activity.
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override public void run() {
                    try {
                        if (showing || activity.isFinishing() || activity.isDestroyed() || !activity.hasWindowFocus()
                                || prefs.getInt("acknowledged", 0) >= RELEASE) return;
                        TextView body = new TextView(activity);
                        // Converts 20 dp to pixels; at density 2.0 this is 40 px on each side.
                        int pad = (int)(20 * activity.getResources().getDisplayMetrics().density);
                        body.setPadding(pad, pad, pad, pad);
                        body.setTextSize(16);
                        body.setTextColor(0xFFEFF3F8);
                        body.setText("Neu: Database für fahrzeugbezogene Werkstattinformationen. Bei bestätigter 99-€-Projektteilnahme ist ein Fahrzeug pro VCI inklusive. Weitere Fahrzeuge kosten einmalig 1,99 €.\n\nWähle Database auf der Startseite, gib die genaue Fahrzeugausführung und deine gewünschten Daten an. Fehlende angeforderte Daten stellen wir innerhalb von 48 Stunden nach Freischaltung bereit. Deine Anfragen und Antworten findest du auch im Support.\n\nDieses Update ändert keine Diagnosebefehle und behebt keine offenen Adapterinitialisierungen. Es benötigt weiterhin Android-Unterstützung für 32-Bit-Apps.");
                        ScrollView scroll = new ScrollView(activity);
                        scroll.setBackgroundColor(0xFF101820);
                        scroll.addView(body);
                        // Dismissing by back or an outside touch skips the button callback, so
                        // nothing is stored and the notice appears again on a later call.
                        AlertDialog dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                                .setTitle("ZENREDOR 0.8.90 · Database")
                                .setView(scroll)
                                .setPositiveButton("Verstanden", (d, w) -> prefs.edit().putInt("acknowledged", RELEASE).apply())
                                .create();
                        dialog.setOnDismissListener(d -> showing = false);
                        // Set before show so another posted task sees it; both catch blocks reset
                        // it so a failed show cannot block later attempts.
                        showing = true;
                        try {
                            dialog.show();
                            // getButton returns the button only after show has created the
                            // dialog's views.
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                        } catch (Throwable ui) { showing = false; }
                    } catch (Throwable ignored) { showing = false; }
                }
            }, 1200);
        } catch (Throwable ignored) {}
    }
}
