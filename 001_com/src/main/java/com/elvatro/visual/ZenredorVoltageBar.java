/*
 * Attaches a tappable voltage label to the bottom of each top-level activity's content
 * FrameLayout, refreshes it once a second from VoltageSessionStore snapshots and raises a
 * non-cancelable warning dialog while voltage is low. The static entry points keep one Holder per
 * activity; each Holder is a Runnable that reposts itself on the main looper while resumed.
 * Acknowledgement and pending-exit state are static, shared by every activity and keyed by session
 * id. After the user confirms exit, later ticks keep calling requestExit until it reports success.
 */
package com.elvatro.visual;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatro.connection.ElvatroTelemetry;
import com.elvatro.connection.SelectedVciDiagnoseActivity;
import com.elvatro.connection.VoltageSafetyPolicy;
import com.elvatro.connection.VoltageSessionStore;

import java.util.Locale;
import java.util.WeakHashMap;

/**
 * Voltage bar pinned to the bottom of an activity's android.R.id.content host,
 * with a low-voltage warning dialog.
 */
public final class ZenredorVoltageBar {
    public static final String TAG = "zenredor_voltage_bar";
    /**
     * Weak keys let an activity's entry drop out once nothing else references the activity, even
     * if destroy is never called.
     */
    private static final WeakHashMap<Activity, Holder> holders = new WeakHashMap<>();
    /**
     * Together with acknowledgedMv, this suppresses repeat warnings in the acknowledged session
     * until the voltage falls 500 mV below the acknowledged value. -1 and MAX_VALUE mean nothing
     * is acknowledged.
     */
    private static long acknowledgedSession = -1;
    private static int acknowledgedMv = Integer.MAX_VALUE;
    /**
     * Session whose exit the user confirmed and that is still being retried; -1 means none.
     */
    private static long pendingExitSession = -1;

    private ZenredorVoltageBar() {}

    public static void resume(Activity activity) {
        // Child activities are skipped, so only top-level activities get a bar.
        if (activity.getParent() != null) return;
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) return;
        Holder existing = holders.get(activity);
        // Same host: only restart the tick. Different host: the old holder first restores the old
        // host's padding and removes its label, then a new holder binds.
        if (existing != null && existing.host == content) { existing.resume(); return; }
        if (existing != null) existing.destroy();
        Holder holder = new Holder(activity, (FrameLayout) content);
        holders.put(activity, holder);
        holder.resume();
    }

    public static void pause(Activity activity) {
        Holder holder = holders.get(activity);
        if (holder != null) holder.pause();
    }

    public static void destroy(Activity activity) {
        Holder holder = holders.remove(activity);
        if (holder != null) holder.destroy();
    }

    /** Restores the bar on the focused activity's content host, binding a new holder if needed. */
    public static void home(Activity activity) {
        // Acts only on a live, focused, top-level activity; otherwise nothing is repaired or
        // bound.
        if (activity.getParent() != null || activity.isFinishing() || activity.isDestroyed()
            || !activity.hasWindowFocus()) return;
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) return;
        FrameLayout host = (FrameLayout) content;
        Holder holder = holders.get(activity);
        if (holder != null && holder.host == host) {
            // While bound, the host's bottom padding should be the saved padding plus the bar
            // height; it is reapplied if something reset it.
            int desiredPadding = holder.oldBottom + holder.height;
            if (desiredPadding != host.getPaddingBottom()) {
                host.setPadding(host.getPaddingLeft(), host.getPaddingTop(),
                    host.getPaddingRight(), desiredPadding);
                holder = holders.get(activity);
            }
            host.setClipToPadding(false);
            TextView bar = holder.label;
            ViewParent parent = bar.getParent();
            // The label is put back on the host if it was removed or moved to another parent.
            if (parent != host) {
                if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(bar);
                host.addView(bar, bar.getLayoutParams());
            }
            // The bar must be the last child to draw above its siblings.
            if (host.getChildAt(host.getChildCount() - 1) != bar) bar.bringToFront();
            // A bound, ticking holder needs nothing more. A missing, stale or paused holder falls
            // through to resume.
            if (holder.resumed) return;
        }
        Log.i("ZENREDOR", "HOME_VOLTAGE_BIND activate current home holder");
        resume(activity);
    }

    /**
     * Returns true only when the target method returns Boolean.TRUE. A reflective failure on
     * 64-bit logs and returns false, so the pending exit stays set and is retried on the next
     * tick.
     */
    private static boolean requestExit() {
        if (android.os.Process.is64Bit()) {
            try {
                Class<?> activity = Class.forName("com.elvatro.arm64.Arm64DiagnosisActivity");
                return Boolean.TRUE.equals(activity.getMethod("requestVoltageExit").invoke(null));
            } catch (ReflectiveOperationException e) {
                Log.w("ZENREDOR", "Regular voltage exit unavailable", e);
                return false;
            }
        }
        return SelectedVciDiagnoseActivity.requestVoltageExit();
    }

    /**
     * Owns one activity's label, its once-a-second tick and the warning dialog, plus the host clip
     * and padding values that destroy restores.
     */
    private static final class Holder implements Runnable {
        final Activity activity;
        final FrameLayout host;
        final TextView label;
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean oldClip;
        final int oldBottom;
        final int height;
        boolean resumed;
        AlertDialog dialog;
        TextView warningTitle;
        TextView warningBody;
        /**
         * Session the open dialog was raised for. run compares it with each new snapshot and
         * dismisses the dialog when the session changes.
         */
        long dialogSession = -1;

        Holder(Activity activity, FrameLayout host) {
            this.activity = activity;
            this.host = host;
            oldClip = host.getClipToPadding();
            host.setClipToPadding(false);
            oldBottom = host.getPaddingBottom();
            // 30 dp in pixels, e.g. 60 px at density 2.0. It also sets the label's side padding
            // (half) and the button corner radius (a quarter).
            height = Math.round(30f * host.getResources().getDisplayMetrics().density);
            label = new TextView(activity);
            label.setTag(TAG);
            label.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            label.setTextSize(14f);
            label.setPadding(height / 2, 0, height / 2, 0);
            label.setSoundEffectsEnabled(false);
            label.setBackgroundColor(0xFF111923);
            label.setTextColor(0xFFAEBDD0);
            label.setElevation(30f * host.getResources().getDisplayMetrics().density);
            // When voltage is low, a tap opens the warning dialog; warn does nothing if one is
            // already showing. Otherwise an informational dialog opens, with separate wording for
            // the UNKNOWN state.
            label.setOnClickListener(v -> {
                VoltageSessionStore.Snapshot snapshot = VoltageSessionStore.snapshot();
                if (snapshot.isLow()) {
                    warn(snapshot);
                } else {
                    new AlertDialog.Builder(activity)
                        .setTitle("Bordspannung")
                        .setMessage(snapshot.state == VoltageSessionStore.State.UNKNOWN
                            ? "Kein aktueller VCI-Messwert verfügbar. Für Schreibvorgänge die Versorgung nach Herstellervorgabe prüfen."
                            : "Messwert am VCI: " + VoltageSafetyPolicy.label(snapshot)
                                + ". Die Anzeige ersetzt keine fahrzeugspezifischen Vorgaben zur Spannungsstützung.")
                        .setPositiveButton("Schließen", null)
                        .show();
                }
            });
            // The bottom padding reserves room for the bar. The negative bottom margin places the
            // label inside that padding, and clipToPadding false lets it draw there.
            host.setPadding(host.getPaddingLeft(), host.getPaddingTop(), host.getPaddingRight(),
                oldBottom + height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
            params.bottomMargin = -height;
            host.addView(label, params);
        }

        void resume() {
            resumed = true;
            // Removing before posting keeps at most one pending tick, so repeated resume calls do
            // not speed up the refresh.
            handler.removeCallbacks(this);
            handler.post(this);
        }

        void pause() {
            resumed = false;
            handler.removeCallbacks(this);
            // A dismissed warning is raised again by a later tick if voltage is still low and not
            // acknowledged.
            if (dialog != null) { dialog.dismiss(); dialog = null; }
        }

        void destroy() {
            pause();
            host.removeView(label);
            host.setClipToPadding(oldClip);
            // Padding is restored only if it still equals the value this holder set, so a padding
            // change made elsewhere is kept.
            if (host.getPaddingBottom() == oldBottom + height) {
                host.setPadding(host.getPaddingLeft(), host.getPaddingTop(), host.getPaddingRight(),
                    oldBottom);
            }
        }

        @Override public void run() {
            // Returning without reposting ends the tick loop; resume restarts it.
            if (!resumed || activity.isFinishing() || activity.isDestroyed()) return;
            // The content view was replaced: rebind to the new host, or wait until one exists.
            View content = activity.findViewById(android.R.id.content);
            if (content != host) {
                // The static resume sees a different host, destroys this holder and binds a fresh
                // one.
                if (content instanceof FrameLayout) ZenredorVoltageBar.resume(activity);
                else handler.postDelayed(this, 1_000);
                return;
            }
            if (label.getParent() != host) host.addView(label, label.getLayoutParams());
            VoltageSessionStore.Snapshot snapshot = VoltageSessionStore.snapshot();
            label.setText(VoltageSafetyPolicy.label(snapshot));
            label.setContentDescription(VoltageSafetyPolicy.label(snapshot));
            // Orange means low, light blue means a FRESH reading, and grey-blue covers the other
            // states.
            label.setTextColor(snapshot.isLow() ? 0xFFFFA675
                : snapshot.state == VoltageSessionStore.State.FRESH ? 0xFFB7D4ED : 0xFFD5E2F3);
            label.bringToFront();
            // An open dialog is updated in place with the new reading. Locale.GERMANY gives a
            // decimal comma, e.g. 11460 mV shows as "11,5 V".
            if (dialog != null && dialog.isShowing()) {
                if (dialogSession != snapshot.sessionId || !snapshot.isLow()) {
                    dialog.dismiss();
                    dialog = null;
                } else {
                    warningTitle.setText("Unterspannung · "
                        + String.format(Locale.GERMANY, "%.1f V", snapshot.millivolts / 1000.0));
                    warningBody.setText(VoltageSafetyPolicy.warningText(snapshot));
                }
            }
            // A pending exit from an earlier session is dropped once the session id changes.
            if (snapshot.sessionId != pendingExitSession && pendingExitSession != -1) {
                pendingExitSession = -1;
            }
            // Exit was already confirmed for this session: keep retrying without another dialog.
            if (pendingExitSession == snapshot.sessionId) {
                label.setText("Beenden angefordert · " + VoltageSafetyPolicy.label(snapshot));
                // Exit is attempted only when the store is not busy and the window has focus. On
                // failure, pendingExitSession stays set, so the next tick retries.
                if (!VoltageSessionStore.busy() && activity.hasWindowFocus()
                    && requestExit()) {
                    pendingExitSession = -1;
                }
            }
            // A FRESH reading of at least 12200 mV clears the acknowledgement, so any later low
            // reading warns again.
            if (snapshot.state == VoltageSessionStore.State.FRESH
                && snapshot.millivolts >= 12200) {
                acknowledgedSession = -1;
                acknowledgedMv = Integer.MAX_VALUE;
            }
            // Warns in a new session, or in the acknowledged session after a further 500 mV drop:
            // acknowledged at 11800 mV, a warning reappears at 11300 but not at 11400. No warning
            // appears while an exit is pending.
            if (snapshot.isLow()
                && pendingExitSession != snapshot.sessionId
                && activity.hasWindowFocus()
                && (acknowledgedSession != snapshot.sessionId
                    || snapshot.millivolts <= acknowledgedMv - 500)) {
                warn(snapshot);
            }
            handler.postDelayed(this, 1_000);
        }

        void warn(VoltageSessionStore.Snapshot snapshot) {
            // && binds tighter than ||, so this returns when a dialog is already showing or
            // voltage is not low.
            if (dialog != null && dialog.isShowing() || !snapshot.isLow()) return;
            ScrollView scrollView = new ScrollView(activity);
            LinearLayout body = new LinearLayout(activity);
            body.setOrientation(LinearLayout.VERTICAL);
            int pad = Math.round(20f * activity.getResources().getDisplayMetrics().density);
            body.setPadding(pad, pad, pad, pad);
            body.setBackgroundColor(0xFF151E29);
            dialogSession = snapshot.sessionId;
            warningTitle = new TextView(activity);
            warningTitle.setText("Unterspannung · "
                + String.format(Locale.GERMANY, "%.1f V", snapshot.millivolts / 1000.0));
            warningTitle.setTextSize(20f);
            warningTitle.setTextColor(0xFFFFB584);
            body.addView(warningTitle);
            warningBody = new TextView(activity);
            warningBody.setText(VoltageSafetyPolicy.warningText(snapshot));
            warningBody.setTextSize(14f);
            warningBody.setTextColor(0xFFE4EBF5);
            warningBody.setPadding(0, pad / 2, 0, pad);
            scrollView.addView(warningBody);
            // Zero height with weight 1 lets the scrolling text take only the leftover space, so
            // both buttons stay visible.
            body.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            Button exit = button("Diagnose beenden", 0xFF34475D);
            Button risk = button("Auf eigenes Risiko fortfahren", 0xFF244969);
            LinearLayout.LayoutParams exitLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(52f * activity.getResources().getDisplayMetrics().density));
            exitLp.topMargin = pad / 2;
            body.addView(exit, exitLp);
            LinearLayout.LayoutParams riskLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(52f * activity.getResources().getDisplayMetrics().density));
            riskLp.topMargin = pad / 2;
            body.addView(risk, riskLp);
            // Not cancelable: it closes through a button, or through run or pause dismissing it.
            dialog = new AlertDialog.Builder(activity).setView(body).setCancelable(false).create();
            exit.setOnClickListener(v -> {
                VoltageSessionStore.Snapshot current = VoltageSessionStore.snapshot();
                // A stale click after a session change or recovery only closes the dialog, without
                // recording anything.
                if (current.sessionId != snapshot.sessionId || !current.isLow()) {
                    dialog.dismiss(); dialog = null; return;
                }
                // Records the acknowledgement and marks the exit pending, then reposts the tick at
                // once so the first exit attempt runs without waiting a second.
                acknowledgedSession = current.sessionId;
                acknowledgedMv = current.millivolts;
                pendingExitSession = current.sessionId;
                dialog.dismiss(); dialog = null;
                ElvatroTelemetry.event("VOLTAGE_WARNING exit_requested mv=" + current.millivolts);
                handler.removeCallbacks(this);
                handler.post(this);
            });
            risk.setOnClickListener(v -> {
                VoltageSessionStore.Snapshot current = VoltageSessionStore.snapshot();
                if (current.sessionId != snapshot.sessionId || !current.isLow()) {
                    dialog.dismiss(); dialog = null; return;
                }
                // Only acknowledges the warning. It returns in a new session, after a further 500
                // mV drop, or after a recovery to 12.2 V followed by another low reading.
                acknowledgedSession = current.sessionId;
                acknowledgedMv = current.millivolts;
                dialog.dismiss(); dialog = null;
                ElvatroTelemetry.event("VOLTAGE_WARNING risk_acknowledged mv=" + current.millivolts);
            });
            dialog.show();
            // The window is sized after show: width is min(screen width − 24 dp, 620 dp) and
            // height is min(85% of screen height, 680 dp). Example: at density 2 and 1080 px wide,
            // width = min(1032, 1240) = 1032 px.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFF151E29));
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                int maximumWidth = Math.round(620f * metrics.density);
                int width = Math.min(metrics.widthPixels - Math.round(24f * metrics.density),
                    maximumWidth);
                int height = Math.min(Math.round(metrics.heightPixels * 0.85f),
                    Math.round(680f * metrics.density));
                dialog.getWindow().setLayout(width, height);
            }
        }

        Button button(String text, int color) {
            Button button = new Button(activity);
            button.setText(text); button.setTextSize(14f); button.setAllCaps(false);
            button.setTextColor(0xFFF4F7FB);
            button.setSoundEffectsEnabled(false);
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            // Uses the Holder's bar height, so the corner radius is a quarter of 30 dp, e.g. 15 px
            // at density 2.
            background.setCornerRadius(height * 0.25f);
            button.setBackground(background);
            return button;
        }
    }
}
