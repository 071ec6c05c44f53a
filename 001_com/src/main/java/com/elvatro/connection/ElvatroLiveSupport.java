/*
 * Runs an opt-in relay that reports diagnosis events from the selected adapter to a cloud service
 * and runs a few read-only support commands. connected() creates a LiveSupportSession lease for
 * the adapter. attach() adds a tappable status bar to the screen, and after the user agrees in
 * consent(), start() creates the single active instance. observe() and the static failure hooks
 * feed a bounded event queue. Every two seconds the worker's tick() opens a cloud session, uploads
 * events and command results, moves the deadline from each reply and runs the returned commands.
 * endDiagnosis, disconnect, detach, a change of adapter selection, deadline expiry or five failed
 * ticks lead to stop(), which revokes the lease and sends a final stop request.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Opt-in V2 text-log relay that analyses but never transmits to a vehicle. */
public final class ElvatroLiveSupport {
    /**
     * Activity passed to the latest connected() call; detach() ends the diagnosis only when this
     * same activity goes away. It is held weakly so the activity is not retained.
     */
    private static volatile WeakReference<Activity> diagnosisActivity =
            new WeakReference<>(null);
    /**
     * Lease from the latest connected() call, or null after endDiagnosis. start, owned and the
     * consent button compare against it by identity, so a lease from an older connection is
     * refused.
     */
    private static volatile LiveSupportSession binding;

    private final Context context;
    private final String serial;
    /**
     * Random 32-hex-character value sent only with the start request of this instance.
     */
    private final String nonce = id();
    /**
     * Hex SHA-256 of the cloud key stored for this serial, or empty when no key is stored or
     * hashing fails; it is passed to ElvatroCloud.
     */
    private final String tokenHash;
    /**
     * Ticks, queued observations and the final stop request share this one thread, so they run one
     * at a time in the order they were submitted.
     */
    private final ScheduledExecutorService worker =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * Events waiting for upload, at most 64 (enforced in eventAt). An entry leaves when the server
     * lists its id as accepted, when it is older than 240 seconds, or when stop clears the queue.
     */
    private final ArrayDeque<JSONObject> events = new ArrayDeque<>();
    /**
     * Command results waiting for upload; execute stops adding once four are pending.
     */
    private final ArrayDeque<JSONObject> results = new ArrayDeque<>();
    /**
     * Command ids already taken in this instance; execute refuses any further command once 16 are
     * recorded.
     */
    private final Set<String> done = new HashSet<>();
    private final LiveSupportSession lease;
    /**
     * Number of observe() tasks queued on the worker but not yet finished; observe uses it to cap
     * the backlog.
     */
    private final AtomicInteger pendingObservations =
            new AtomicInteger();
    /**
     * Count of events discarded by the rate policy or the caps, reported to the server as
     * dropped_events.
     */
    private final AtomicInteger dropped = new AtomicInteger();
    /**
     * Lets the body of stop() run only once, even if several threads call it.
     */
    private final AtomicBoolean ending = new AtomicBoolean();
    private final LiveSupportEvents eventPolicy = new LiveSupportEvents();
    private final SharedPreferences.OnSharedPreferenceChangeListener selectionListener;
    private volatile WeakReference<TextView> view = new WeakReference<>(null);
    private volatile boolean stopped;
    /**
     * Elapsed-realtime instant at which tick() stops the relay. It starts 90 seconds after
     * construction, and renew() resets it from each valid server reply.
     */
    private volatile long deadline = SystemClock.elapsedRealtime() + 90_000L;
    /**
     * Tag for observations; observe() refreshes it from the lease when a launch starts, and
     * observedAt ignores work queued under an older value.
     */
    private volatile String generation = id();
    /**
     * Created lazily by the first tick; session stays empty until a start reply has been
     * validated.
     */
    private ElvatroCloud cloud;
    private String session = "";
    private String program = "unknown";
    private String function = "unknown";
    private String connection = "unknown";
    private String firmware = "unknown";
    private String status = "Live-KI wird verbunden.";
    /**
     * Consecutive failed ticks; reset to zero after a full successful exchange.
     */
    private int failures;
    /**
     * Elapsed-realtime instant before which tick() returns at once, used as a backoff after a
     * failure; zero means no wait.
     */
    private long nextAt;
    /**
     * The one running instance. start() stops and replaces it, and stop() clears it only while it
     * still points to the stopping instance.
     */
    private static volatile ElvatroLiveSupport active;

    private ElvatroLiveSupport(final Context context, final LiveSupportSession lease) {
        // Keeps the application context so a relay that outlives a screen does not hold that
        // activity.
        this.context = context.getApplicationContext();
        this.lease = lease;
        serial = lease.serial();
        generation = lease.generation();
        connection = "identity_verified";
        // Any change in the adapter preferences re-reads the selected serial; if it is no longer
        // this instance's serial, the whole diagnosis ends, not just this relay.
        selectionListener = (prefs, key) -> {
            if (!serial.equals(selected(this.context))) {
                endDiagnosis();
            }
        };
        AdapterStore.prefs(this.context)
                .registerOnSharedPreferenceChangeListener(selectionListener);
        // The hash stays empty when no key is stored for the serial or when any step throws, so
        // construction never fails on the key.
        String hash = "";
        try {
            String key = context.getSharedPreferences("ELVATRO_CLOUD_KEYS", 0)
                    .getString(serial, "");
            if (!key.isEmpty()) {
                StringBuilder value = new StringBuilder();
                for (byte item : MessageDigest.getInstance("SHA-256")
                        .digest(key.getBytes("UTF-8"))) {
                    // Masking with 255 makes negative bytes print as two hex digits, for example
                    // byte -1 as "ff".
                    value.append(String.format(Locale.ROOT, "%02x", item & 255));
                }
                hash = value.toString();
            }
        } catch (Exception ignored) {}
        tokenHash = hash;
    }

    private static String id() {
        // Yields 32 lowercase hex characters, the same form execute requires for command ids.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Serial of the currently selected adapter. */
    private static String selected(final Context context) {
        return AdapterIdentity.serial(AdapterStore.prefs(context).getString("serial", ""));
    }

    private static String scrub(final String text) {
        // Applies the trace policy first, then replaces text that looks like an sk- token or a run
        // of 32 or more hex characters with a secret marker, and email-like text with an email
        // marker.
        return ElvatroTracePolicy.data("live", "metadata", text == null ? "" : text)
                .replaceAll("(?i)(sk-[A-Za-z0-9_-]+|[a-f0-9]{32,})",
                        "[secret omitted]")
                .replaceAll("[\\w.+-]+@[\\w.-]+\\.[A-Za-z]{2,}",
                        "[email omitted]");
    }

    /** Adds the status bar to a screen. UI failures are ignored. */
    public static void attach(final Activity activity) {
        // Any RuntimeException from view lookup or layout is swallowed by the catch at the end, so
        // a screen without a content frame simply gets no bar.
        try {
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            if (root == null) return;
            // The tag finds a bar added by an earlier attach on the same screen so it is reused
            // rather than added twice; a non-TextView with that tag makes the method give up.
            View found = root.findViewWithTag("zenredor-live");
            final boolean created = found == null;
            if (found != null && !(found instanceof TextView)) return;
            final TextView text = created ? new TextView(activity) : (TextView) found;
            text.setTag("zenredor-live");
            text.setTextColor(0xffdce8ef);
            text.setBackgroundColor(0xe61c252e);
            text.setTextSize(12f);
            text.setPadding(16, 8, 16, 8);
            // -1, -2 and 80 are MATCH_PARENT, WRAP_CONTENT and Gravity.BOTTOM: a full-width bar as
            // tall as its text, pinned to the bottom.
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                    -1, -2, 80);
            final View content = root.getChildCount() > 0 ? root.getChildAt(0) : null;
            if (created) root.addView(text, layout);
            if (created && content != null) {
                final TextView overlay = text;
                // The bar's height is known only after layout, so the content's bottom margin is
                // enlarged in a posted task. This happens only when the bar is first created, so
                // repeated attaches do not grow the margin again.
                text.post(() -> {
                    ViewGroup.LayoutParams current = content.getLayoutParams();
                    if (current instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margin =
                                (ViewGroup.MarginLayoutParams) current;
                        margin.bottomMargin += overlay.getHeight();
                        content.setLayoutParams(margin);
                    }
                });
            }
            // A running relay for a different adapter than the one now selected is stopped here,
            // and the bar then offers setup instead of showing its status.
            String current = selected(activity);
            ElvatroLiveSupport item = active;
            if (item != null && !item.serial.equals(current)) {
                item.stop();
                item = null;
            }
            if (item != null) {
                item.view = new WeakReference<>(text);
                item.show(item.status);
            } else {
                text.setText("Live-KI-Unterstützung einrichten");
            }
            // The click reads active again at tap time: with no running relay it opens consent,
            // otherwise a dialog whose switch-off button clears the stored consent, revokes the
            // lease and stops the relay.
            text.setOnClickListener(v -> {
                ElvatroLiveSupport current2 = active;
                if (current2 == null || current2.stopped) consent(activity, text);
                else {
                    new AlertDialog.Builder(activity).setTitle("Live-KI-Unterstützung")
                        .setMessage("Die KI analysiert nur. Du musst deshalb nicht am Fahrzeug warten. Zum Beenden der eigentlichen Diagnose nutze weiterhin deren Beenden-Funktion.")
                        .setPositiveButton("Live-KI ausschalten",
                            (dialog, which) -> {
                            activity.getSharedPreferences(
                                    "ZENREDOR_LIVE", 0).edit().remove(
                                    "consent_version_" + current2.serial)
                                    .putBoolean("consent_" + current2.serial, false)
                                    .apply();
                            current2.lease.revoke();
                            current2.stop();
                            text.setText("Live-KI ausgeschaltet");
                        })
                        .setNegativeButton("Weiter", null).show();
                }
            });
        } catch (RuntimeException ignored) { }
    }

    private static void consent(final Activity activity, final TextView view) {
        // Consent is offered only while the binding lease reports a connection for the selected,
        // valid serial; the demo or an unbound state only gets an explanatory text.
        String serial = selected(activity);
        LiveSupportSession current = binding;
        if (!AdapterIdentity.valid(serial) || current == null
                || !current.connected(serial)) {
            view.setText("Bitte zuerst eine echte Diagnose mit deinem VCI verbinden. In der Demo bleibt die Live-KI aus.");
            return;
        }
        // The lease is captured now so the button can detect that the connection changed while the
        // dialog was open.
        LiveSupportSession lease = current;
        new AlertDialog.Builder(activity).setTitle("Live-KI-Unterstützung einschalten?")
                .setMessage("Bei Diagnosefehlern werden benötigte technische Ereignisse "
                        + "und Geräte-/Programmversionen an unseren Server und zur Analyse "
                        + "an OpenAI übermittelt. Geheimnisse und Fahrzeugidentifikationen "
                        + "werden entfernt. Aufbewahrung auf unserem Server: höchstens 24 Stunden. "
                        + "Diese Zustimmung gilt nur für die Dauer der aktuell verbundenen Diagnose. "
                        + "Bei Diagnoseende, Trennung oder VCI-Wechsel endet die Unterstützung. "
                        + "Ohne gültigen Kontakt zum Server endet die Sitzung nach höchstens 90 Sekunden. "
                        + "Eine VCI-Verbindung allein belegt noch keine Verbindung zum Fahrzeugsteuergerät. "
                        + "Die KI darf lokale Zustandsdaten und die gespeicherte Paketfreigabe lesen "
                        + "sowie ihre eigene Serververbindung erneuern. Sie darf keine Fahrzeugbefehle, "
                        + "Codierungen, Stellgliedtests oder Updates ausführen. "
                        + "Du kannst die Unterstützung hier jederzeit ausschalten. Die Diagnose läuft "
                        + "unabhängig weiter. Das Analysebudget beträgt höchstens drei Aufträge "
                        + "pro Sitzung; zusätzlich gelten Tageslimits. Routineereignisse werden "
                        + "begrenzt und nicht jedes Telegramm analysiert.")
                .setNegativeButton("Nicht jetzt", null)
                .setPositiveButton("Zustimmen", (dialog, which) -> {
                    // The lease must still be the current binding and must accept consent version
                    // 2 for the serial selected at tap time; otherwise nothing starts.
                    if (binding != lease || !lease.accept(2, selected(activity))) {
                        view.setText("Diagnoseverbindung geändert. Bitte erneut verbinden.");
                        return;
                    }
                    activity.getSharedPreferences("ZENREDOR_LIVE", 0).edit()
                            .putInt("consent_version_" + serial, 2)
                            .apply();
                    // start may still return null if the binding changed in between, so the view
                    // is bound only to a relay that really started.
                    ElvatroLiveSupport item = start(activity, lease);
                    if (item != null) {
                        item.view = new WeakReference<>(view);
                        item.show(item.status);
                    }
                })
                .show();
    }

    /** Binds a new live-support session to the connected adapter if it is the selected one. */
    public static synchronized void connected(final Activity activity, final Object lifecycle,
            final int kind, final String adapter) {
        // Adapters that are invalid or not the selected one are ignored. A valid one first ends
        // any previous diagnosis, so the old lease and relay stop before the new lease is created
        // with a generation of the form kind-randomhex.
        String value = AdapterIdentity.serial(adapter);
        if (!AdapterIdentity.valid(value) || !value.equals(selected(activity))) return;
        endDiagnosis();
        binding = new LiveSupportSession(lifecycle, value, kind + "-" + id());
        diagnosisActivity = new WeakReference<>(activity);
        // The relay does not start here; attach only shows the bar, and starting still needs
        // consent.
        attach(activity);
    }

    private static ElvatroLiveSupport owned(final Object lifecycle) {
        // Returns the active relay only if it is running, belongs to the current binding, that
        // binding owns the given lifecycle object and it is still permitted for the selected
        // serial; otherwise callers do nothing.
        ElvatroLiveSupport value = active;
        LiveSupportSession expected = binding;
        if (value == null || value.stopped || expected == null || value.lease != expected
                || !expected.owns(lifecycle)
                || !expected.permitted(selected(value.context))) return null;
        return value;
    }

    /** Reports a refused service 0x2F request once; the session keeps running. */
    public static synchronized void unsupported(final Object lifecycle, final int service) {
        // Only service 0x2F is handled; lease.failureOnce must accept the key, and the
        // "failure_once service=2f " prefix makes eventAt and terminalEvents treat the event as a
        // priority failure.
        if (service != 0x2f) return;
        ElvatroLiveSupport value = owned(lifecycle);
        if (value == null || !value.lease.failureOnce(
                "unsupported_service_2f", selected(value.context))) return;
        value.event("failure", "failure_once service=2f "
                + "unsupported_state_changing_operation vehicle_transmit=false "
                + "generation=" + value.generation);
    }

    /** Forwards a native device error outcome without raw VCI error text. */
    public static synchronized void deviceFailure(final Object lifecycle,
            final String outcome) {
        // The outcome is forwarded only as a lowercase identifier of 1 to 160 characters that does
        // not contain the serial; for example "Timeout 5s" becomes unclassified_failure. The
        // failureOnce key then decides whether this code is reported at all.
        ElvatroLiveSupport value = owned(lifecycle);
        if (value == null) return;
        String safe = outcome == null ? "unknown" : outcome;
        if (safe.contains(value.serial) || !safe.matches("[a-z][a-z0-9_]{0,159}")) {
            safe = "unclassified_failure";
        }
        if (!value.lease.failureOnce("device_failure:" + safe, selected(value.context))) return;
        value.event("failure", "device_failure code=" + safe
                + " generation=" + value.generation);
    }

    /** Ends upload, recurring work and retry authority immediately. */
    public static synchronized void disconnected(final Object lifecycle) {
        // A disconnect from a lifecycle that the current binding does not own is ignored, so a
        // late callback from an old connection cannot end a newer one.
        LiveSupportSession expected = binding;
        if (expected != null && expected.owns(lifecycle)) endDiagnosis();
    }

    /** Ends the live relay and severs upload authority immediately. */
    public static synchronized void endDiagnosis() {
        // binding is cleared before anything is stopped, so concurrent owned() or start() calls
        // already see no lease.
        LiveSupportSession oldBinding = binding;
        binding = null;
        if (oldBinding != null) oldBinding.stop();
        ElvatroLiveSupport value = active;
        if (value != null) value.stop();
    }

    /**
     * Refuses when the binding was replaced after consent or the lease no longer permits the
     * selected serial. Otherwise it replaces any active relay and schedules tick at once, then two
     * seconds after each run ends.
     */
    private static synchronized ElvatroLiveSupport start(final Context context,
            final LiveSupportSession lease) {
        if (binding != lease || !lease.permitted(selected(context))) return null;
        if (active != null) active.stop();
        ElvatroLiveSupport value = new ElvatroLiveSupport(context, lease);
        active = value;
        value.event("start", "Consent V2 for current identity-verified VCI diagnosis; ECU communication unknown");
        value.worker.scheduleWithFixedDelay(value::tick, 0, 2, TimeUnit.SECONDS);
        return value;
    }

    public static synchronized void detach(final Activity activity) {
        // Compares by identity with the activity recorded in connected(); other screens can detach
        // without ending the diagnosis.
        if (diagnosisActivity.get() == activity) endDiagnosis();
    }

    private void event(final String kind, final String data) {
        // Timestamps with wall-clock seconds, the same unit tick uses to expire events after 240
        // seconds.
        eventAt(kind, data, System.currentTimeMillis() / 1000);
    }

    private synchronized void eventAt(final String kind, final String data,
            final long second) {
        // After stop nothing more is queued, so terminalEvents sees only what was queued before.
        if (stopped) return;
        // The whole && chain is the ternary's condition: a 0x2F priority failure is checked
        // against priorityFailure, and every other event against the per-kind rate policy at its
        // second.
        if ("failure".equals(kind) && data != null
                && data.startsWith("failure_once service=2f ")
                ? !eventPolicy.priorityFailure() : !eventPolicy.allow(kind, second)) {
            dropped.incrementAndGet();
            return;
        }
        try {
            // When the queue is full, the oldest non-failure event is evicted. If all 64 are
            // failures, a non-failure newcomer is dropped and a failure newcomer evicts the oldest
            // failure. Every eviction or refusal counts as dropped.
            if (events.size() >= 64) {
                JSONObject replaced = null;
                for (JSONObject item : events) {
                    if (!"failure".equals(item.optString("kind"))) {
                        replaced = item;
                        break;
                    }
                }
                if (replaced != null) events.remove(replaced);
                else if (!"failure".equals(kind)) {
                    dropped.incrementAndGet();
                    return;
                } else {
                    events.removeFirst();
                }
                dropped.incrementAndGet();
            }
            // Scrubs, masks the adapter serial and truncates the data to 1800 characters before it
            // enters the queue.
            String safe = scrub(data).replace(serial, "[VCI omitted]");
            events.add(new JSONObject().put("id", id()).put("at", second)
                    .put("kind", kind)
                    .put("data", safe.substring(0, Math.min(safe.length(), 1800))));
        } catch (JSONException ignored) { }
    }

    /** Truncates the raw event and hands it to the worker, which scrubs it. */
    public static void observe(final String source, final String action,
            final String data) {
        // Runs on the caller's thread and only truncates (source and action to 80 characters, data
        // to 2048); scrubbing and classification happen later on the worker.
        ElvatroLiveSupport value = active;
        if (value == null || value.stopped) return;
        final String safeSource = source == null ? "" :
                source.substring(0, Math.min(80, source.length()));
        final String safeAction = action == null ? "" :
                action.substring(0, Math.min(80, action.length()));
        // A launch or connect request advances the lease's program generation right away, so
        // observations already queued with the old generation are discarded in observedAt.
        if ("launcher".equals(safeSource) && (
                "launch_requested".equals(safeAction)
                        || "connect_requested".equals(safeAction))) {
            value.lease.program(id());
            value.generation = value.lease.generation();
        }
        // By operator precedence this skips every vci failure, and also bridge translations that
        // report an unsupported service 0x2F state change.
        if ("vci".equals(safeSource) && "failure".equals(safeAction)
                || "bridge".equals(safeSource) && "translation".equals(safeAction)
                && data != null && data.startsWith("UNSUPPORTED_STATE_CHANGING_OPERATION ")
                && data.contains(" service=2f ")) return;
        final String safeData = data == null ? "" :
                data.substring(0, Math.min(2048, data.length()));
        // Failure and exception observations may fill 64 pending slots while others stop at 56.
        // With 56 pending, a "connected" observation is dropped but a "vci_exception" one is still
        // queued.
        int cap = safeAction.contains("failure") || safeAction.contains("exception")
                ? 64 : 56;
        if (value.pendingObservations.incrementAndGet() > cap) {
            value.pendingObservations.decrementAndGet();
            value.dropped.incrementAndGet();
            return;
        }
        // Time and generation are captured at observation, not when the worker runs the task.
        final long observedSecond = System.currentTimeMillis() / 1000;
        final String observedGeneration = value.generation;
        try {
            value.worker.execute(() -> {
                try {
                    if (!value.stopped) value.observedAt(safeSource,
                            safeAction, safeData, observedSecond, observedGeneration);
                } catch (RuntimeException ignored) { }
                finally {
                    value.pendingObservations.decrementAndGet();
                }
            });
        } catch (RejectedExecutionException ignored) {
            value.pendingObservations.decrementAndGet();
        }
    }

    private void observed(final String source, final String action,
            final String data) {
        // Uses the current generation, so the generation check in observedAt always passes for
        // this path.
        observedAt(source, action, data, System.currentTimeMillis() / 1000,
                generation);
    }

    private synchronized void observedAt(final String source, final String action,
            String data, final long observedSecond,
            final String observedGeneration) {
        // Drops the observation when the lease no longer permits the selected serial or a newer
        // launch changed the generation.
        if (!lease.permitted(selected(context)) || !generation.equals(observedGeneration)) return;
        String type = null;
        // Launcher requests only update the package and function reported in the snapshot; they
        // yield no event unless a later rule sets a type.
        if ("launcher".equals(source) && (
                "launch_requested".equals(action) || "connect_requested".equals(action))) {
            program = scrub(data).replace(serial, "[VCI omitted]");
            function = "diagnose_start";
        }
        if ("vci".equals(source) && "verified".equals(action)) {
            // Takes the first run of up to 100 non-space characters after "firmware="; for example
            // "firmware=2.1.4 build" gives "2.1.4".
            Matcher match = Pattern.compile("firmware=([^ ]{1,100})")
                    .matcher(data == null ? "" : data);
            if (match.find()) firmware = scrub(match.group(1));
            connection = "identity_verified";
            type = "connection";
        }
        // This chain runs after the vci check, so an action containing failure or exception makes
        // the event a failure even for a verified message; "disconnect" is tested only after the
        // exact "connected" match.
        if (action.contains("failure") || action.contains("exception"))
            type = "failure";
        else if ("package".equals(source) || "native_start".equals(action))
            type = "package";
        else if ("connected".equals(action)) {
            type = "connection";
            connection = "connected";
        } else if (action.contains("disconnect")) {
            type = "connection";
            connection = "disconnected";
        } else if ("native_callback".equals(source)
                && "SendByteDataFeedbackMessage".equals(action)) {
            type = "communication";
            data = "callback observed; payload omitted";
        }
        // Failures are reported only when lease.failureOnce accepts their scrubbed source, action
        // and data key, so repeated failures are not queued again.
        if ("failure".equals(type) && !lease.failureOnce(scrub(
                source + ":" + action + ":" + data), selected(context))) return;
        if (type != null) eventAt(type, action + " " + data, observedSecond);
    }

    private synchronized JSONObject snapshot() throws Exception {
        // Millivolts are reported only for a FRESH reading and the age only when the state is not
        // UNKNOWN; the age is clamped at zero.
        VoltageSessionStore.Snapshot charge = VoltageSessionStore.snapshot();
        PackageInfo info = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
        return new JSONObject().put("app_version", info.versionName)
                .put("app_code", info.versionCode)
                .put("android", Build.VERSION.RELEASE)
                .put("abis", new JSONArray(java.util.Arrays.asList(Build.SUPPORTED_ABIS)))
                .put("package", program.substring(0, Math.min(program.length(), 1000)))
                .put("library", "unknown").put("firmware", firmware)
                .put("vehicle", "unknown").put("function", function)
                .put("connection", connection)
                .put("millivolts", charge.state == VoltageSessionStore.State.FRESH
                        ? charge.millivolts : JSONObject.NULL)
                .put("voltage_age_ms", charge.state == VoltageSessionStore.State.UNKNOWN
                        ? JSONObject.NULL : Math.max(0, SystemClock.elapsedRealtime()
                                - charge.measuredAtElapsedMs))
                .put("ignition", "unknown").put("engine", "unknown")
                .put("operation", VoltageSessionStore.busy() ? "busy" : "unknown")
                .put("generation", generation).put("dropped_events", dropped.get());
    }

    private void show(final String text) {
        // The text is stored so a bar attached later can show the latest status.
        status = text;
        TextView target = view.get();
        // Runs on the UI thread and writes only if the bar is still the one bound to this relay,
        // so a replaced bar is not overwritten by a late post.
        if (target != null) target.post(() -> {
            if (view.get() == target) target.setText(text
                    + " · Max. 3 Analysen/Sitzung · Zum Ausschalten tippen");
        });
    }

    /**
     * Runs on the worker every two seconds and performs one start or exchange round trip; any
     * exception becomes a counted failure with backoff.
     */
    private void tick() {
        if (stopped) return;
        long now = SystemClock.elapsedRealtime();
        // The deadline check comes before the backoff check, so an expired relay stops even while
        // it is backing off.
        if (now >= deadline || !lease.permitted(selected(context))) {
            stop();
            return;
        }
        if (now < nextAt) return;
        try {
            if (cloud == null) cloud = new ElvatroCloud(context, serial, tokenHash);
            JSONObject snapshot = snapshot();
            // session is set only after the reply passed the version, timeout and expiry checks,
            // so a rejected start leaves it empty and the next tick retries the start.
            if (session.isEmpty()) {
                long sent = SystemClock.elapsedRealtime();
                JSONObject reply = cloud.liveService("start", new JSONObject()
                        .put("nonce", nonce).put("accepted", true)
                        .put("consent_version", 2)
                        .put("diagnosis_active", true)
                        .put("context", snapshot));
                String started = reply.getString("session");
                if (reply.optInt("consent_version") != 2
                        || reply.optInt("idle_timeout_seconds") != 90) {
                    throw new IllegalStateException("v2_contract_required");
                }
                renew(reply, sent);
                session = started;
                show("Live-Unterstützung verbunden.");
            }
            // Rechecked after the network call because stop or a change of selection may have
            // happened meanwhile.
            if (stopped || !lease.permitted(selected(context))) return;
            JSONArray items = new JSONArray();
            JSONArray resultItems = new JSONArray();
            synchronized (this) {
                // Drops events older than 240 seconds from the head. Events are queued in time
                // order, so the first event that is recent enough ends the pruning.
                while (!events.isEmpty() && System.currentTimeMillis() / 1000
                        - events.peekFirst().getLong("at") > 240) {
                    events.removeFirst();
                }
                int bytes = 0;
                for (JSONObject item : events) {
                    int size = item.toString().getBytes("UTF-8").length;
                    // The batch holds at most 32 events and 32,000 bytes and ends at the first
                    // event that does not fit, keeping upload order. For example, events of 20,000
                    // and 15,000 bytes send only the first.
                    if (items.length() == 32 || (bytes += size) > 32_000) break;
                    items.put(item);
                }
                // At most four results are sent per exchange, matching the cap in execute.
                for (JSONObject item : results) {
                    if (resultItems.length() == 4) break;
                    resultItems.put(item);
                }
            }
            long sent = SystemClock.elapsedRealtime();
            JSONObject reply = cloud.liveService("exchange", new JSONObject()
                    .put("session", session)
                    .put("diagnosis_active", true)
                    .put("context", snapshot)
                    .put("events", items).put("results", resultItems));
            // A reply for another session, or one that arrives after stop, is ignored without
            // counting as a failure.
            if (stopped || !lease.permitted(selected(context))
                    || !session.equals(reply.getString("session"))) return;
            if (reply.optInt("consent_version") != 2
                    || reply.optInt("idle_timeout_seconds") != 90) {
                throw new IllegalStateException("v2_contract_required");
            }
            renew(reply, sent);
            // Only events whose ids the server accepted are removed, so the rest are sent again
            // next tick. The sent results are removed whether or not the server accepted them.
            synchronized (this) {
                JSONArray accepted = reply.getJSONArray("accepted");
                java.util.Set<String> uploaded = new HashSet<>();
                for (int i = 0; i < accepted.length(); i++) uploaded.add(accepted.getString(i));
                java.util.Iterator<JSONObject> eventIterator = events.iterator();
                while (eventIterator.hasNext())
                    if (uploaded.contains(eventIterator.next().optString("id")))
                        eventIterator.remove();
                for (int i = 0; i < resultItems.length(); i++)
                    results.remove(resultItems.getJSONObject(i));
            }
            String state = reply.getString("status");
            show("analysing".equals(state) ? "Kommunikationsfehler erkannt. Ursache wird analysiert."
                    : "checking".equals(state) ? "Lokale Zustandsdaten werden geprüft."
                    : "connected".equals(state) ? "Live-Unterstützung verbunden."
                    : "unavailable".equals(state)
                    ? "KI momentan nicht erreichbar. Die Diagnose bleibt lokal verfügbar."
                    : "Die automatische Behebung ist noch nicht abgeschlossen.");
            // Each command receives the server time and the local round trip, so execute can
            // reject commands that expire within the transit time.
            JSONArray commands = reply.getJSONArray("commands");
            for (int i = 0; i < commands.length(); i++) execute(commands.getJSONObject(i),
                    reply.getLong("server_time"), SystemClock.elapsedRealtime() - sent);
            failures = 0;
            nextAt = 0;
        } catch (Exception ignored) {
            if (stopped) return;
            failures++;
            // The wait doubles with each failure and is capped: 4, 8, 16 and then 30 seconds; the
            // fifth consecutive failure stops the relay.
            nextAt = now + Math.min(30_000L, 2_000L << Math.min(failures, 4));
            show("Live-Verbindung unterbrochen. Kein Warten am Fahrzeug für die Analyse nötig.");
            if (failures >= 5) stop();
        }
    }

    private synchronized void execute(final JSONObject item, final long serverTime,
            final long transitMs) throws Exception {
        String id = item.getString("id");
        String action = item.getString("action");
        // A command is refused when the relay has stopped, when the lease refuses the command's
        // generation for the selected serial, or when its lifetime does not exceed the transit
        // time (expires 10 s after server time with a 12,000 ms round trip is refused). It is also
        // refused when its id is not 32 lowercase hex, its action is not one of the three listed,
        // it was already done, or 16 are recorded.
        if (stopped || !lease.command(selected(context),
                item.getString("generation"))
                || (item.getLong("expires") - serverTime) * 1000 <= transitMs
                || !id.matches("[a-f0-9]{32}")
                || !java.util.Arrays.asList("snapshot", "verify_cached_manifest",
                "reconnect_support").contains(action) || done.contains(id)
                || done.size() >= 16)
            return;
        SharedPreferences durable = context.getSharedPreferences("ZENREDOR_LIVE_COMMANDS", 0);
        // The durable key includes the session, so the same command id is not run twice within a
        // session even by a new instance.
        String key = session + ":" + id;
        if (durable.contains(key)) return;
        // commit writes synchronously; the command runs only after its record is stored, and a
        // failed write skips it.
        if (!durable.edit().putLong(key, System.currentTimeMillis()).commit()) return;
        done.add(id);
        // Records older than 24 hours are pruned on each accepted command.
        for (java.util.Map.Entry<String, ?> entry : durable.getAll().entrySet()) {
            if (entry.getValue() instanceof Long && (long) entry.getValue()
                    < System.currentTimeMillis() - 86_400_000L) {
                durable.edit().remove(entry.getKey()).apply();
            }
        }
        // A command arriving while four results are pending is already recorded as done, so it is
        // not run later.
        if (results.size() >= 4) return;
        String result;
        try {
            if ("snapshot".equals(action)) result = snapshot().toString();
            else if ("verify_cached_manifest".equals(action))
                result = "cached_entitlement_signature_and_serial_valid; revision="
                        + cloud.cached().optLong("revision");
            else {
                // reconnect_support only recreates the cloud client; the vehicle connection is not
                // touched.
                cloud = new ElvatroCloud(context, serial, tokenHash);
                result = "support_client_recreated; vehicle_connection_unchanged";
            }
        } catch (Exception error) {
            result = "check_failed:" + error.getClass().getSimpleName();
        }
        String resultText = scrub(result);
        results.add(new JSONObject().put("id", id).put("result",
                resultText.substring(0, Math.min(1800, resultText.length()))));
        // The result is also queued as an event; eventAt scrubs and truncates it there.
        event("result", action + " " + result);
    }

    private void renew(final JSONObject reply, final long sent) throws Exception {
        // The reply's lifetime must be 1 to 90 seconds and is shortened by the local round trip.
        // For example, 90 seconds with a 1,500 ms request sets the deadline 88,500 ms from now. A
        // round trip longer than the lifetime throws and counts as a failed tick.
        long seconds = reply.getLong("expires") - reply.getLong("server_time");
        long now = SystemClock.elapsedRealtime();
        long remaining = seconds * 1000 - Math.max(0, now - sent);
        if (seconds <= 0 || seconds > 90 || remaining <= 0) {
            throw new IllegalStateException("invalid_v2_expiry");
        }
        deadline = now + remaining;
    }

    /** Failure events for the stop request, service 0x2F ones first, within size limits. */
    private synchronized JSONArray terminalEvents() {
        // The first pass takes 0x2F priority failures and the second the other failures, within 32
        // items and 30,000 bytes. continue rather than break lets smaller later failures still
        // fill the remaining space.
        JSONArray output = new JSONArray();
        int bytes = 0;
        for (boolean priority : new boolean[]{true, false}) {
            for (JSONObject item : events) {
                if (!"failure".equals(item.optString("kind"))
                        || item.optString("data")
                        .startsWith("failure_once service=2f ") != priority) continue;
                int size;
                try {
                    size = item.toString().getBytes("UTF-8").length;
                } catch (Exception ignored) {
                    continue;
                }
                if (output.length() >= 32 || bytes + size > 30_000) continue;
                output.put(item);
                bytes += size;
            }
        }
        return output;
    }

    private void stop() {
        // The first caller wins; later calls, including ones from the selection listener or a
        // failing tick, return at once.
        if (!ending.compareAndSet(false, true)) return;
        stopped = true;
        // The lease is revoked before active is cleared, so the owned() and permitted checks
        // refuse further work.
        lease.revoke();
        if (active == this) active = null;
        AdapterStore.prefs(context).unregisterOnSharedPreferenceChangeListener(
                selectionListener);
        connection = "disconnected";
        show("Live-KI beendet. Die eigentliche Diagnose bleibt unabhängig.");
        // Queued on the worker, so the stop request runs after any pending tick or observation
        // task. The queues are cleared and the worker shut down even if the request fails.
        worker.execute(() -> {
            try {
                if (cloud != null && !session.isEmpty()) cloud.liveService("stop",
                        new JSONObject().put("session", session)
                        .put("diagnosis_active", false).put("context", snapshot())
                        .put("events", terminalEvents()));
            } catch (Exception ignored) { } finally {
                synchronized (this) {
                    events.clear();
                    results.clear();
                }
                worker.shutdown();
            }
        });
    }
}
