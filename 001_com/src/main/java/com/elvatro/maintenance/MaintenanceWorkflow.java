/*
 * Records a user's path through the native diagnostic menus as a maintenance shortcut and replays
 * that path later for the same vehicle and adapter. start() resets the shared static state, sends
 * the native activity back to its home page and clicks its scan entry. observeScreen and
 * observeAction then receive screen and menu-action snapshots: they build the history of menu
 * choices and, when a stored route matches the live binding, replay its steps one at a time.
 * observeView hooks long-press on the native menu lists so the current history can be saved
 * through saveTarget. Snapshots that arrive off the main thread are re-posted to the main looper,
 * and the generation counter invalidates delayed callbacks whenever a session restarts or ends.
 */
package com.elvatro.maintenance;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvatro.connection.AdapterIdentity;
import com.elvatro.connection.AdapterStore;
import com.elvatro.connection.ElvatroTelemetry;
import com.elvatro.connection.NativeSmartboxBridge;
import com.elvatro.visual.ElvatroApplication;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MaintenanceWorkflow {
    /**
     * Main-looper handler used for the delayed entry click, the replay steps, the replay timeout
     * and every observation that arrives on another thread.
     */
    private static final Handler UI = new Handler(Looper.getMainLooper());
    /**
     * Application context, null until init runs; several entry points return early while it is
     * still null.
     */
    private static Context app;
    private static MaintenanceStore store;
    /**
     * Bumped by start, by each adopted binding and by endSession. Each delayed callback captures
     * the value and does nothing once it has changed, so a replay or timeout from an earlier
     * session cannot act on a new one.
     */
    private static int generation;
    /**
     * Shortcut being run; when empty, saving a route first creates a new shortcut through
     * store.add.
     */
    private static String selectedKey = "";
    private static String selectedName = "";
    /**
     * Route binding hash that history and recipe belong to; empty while no vehicle has been
     * adopted.
     */
    private static String binding = "";
    /**
     * Menu actions seen since the current binding was adopted, in order; these become the steps of
     * a saved route.
     */
    private static JSONArray history = new JSONArray();
    /**
     * Latest screen snapshot; action matching and the long-press hooks compare against its
     * fingerprint.
     */
    private static JSONObject screen;
    /**
     * Stored route with "steps" and "target", non-null only while replay can continue.
     */
    private static JSONObject recipe;
    /**
     * Index of the next recipe step; pendingStep is true from posting a replay until its automated
     * action is seen, and automatic stays true once replay has begun.
     */
    private static int nextStep;
    private static boolean pendingStep;
    private static boolean automatic;
    /**
     * Mirrors the flag last passed to NativeSmartboxBridge.setNavigationReplay.
     */
    private static boolean navigationReplayGuard;
    private static final Session SESSION = new Session();
    /**
     * elapsedRealtime of the last toast shown; notice drops messages that arrive within 1000 ms of
     * it.
     */
    private static long lastNotice;

    private MaintenanceWorkflow() {}

    /**
     * Synchronized and effective only on the first call, so later callers share one store rooted
     * in the app files directory.
     */
    public static synchronized void init(Context context) {
        if (app == null) {
            app = context.getApplicationContext();
            store = new MaintenanceStore(app.getFilesDir());
        }
    }

    /**
     * A read failure is logged and answered with an empty array, so the shortcut list simply shows
     * nothing.
     */
    public static JSONArray shortcuts(Context context) {
        init(context);
        try {
            return store.shortcuts();
        } catch (Exception exception) {
            event("STORE_READ_FAILED " + exception.getClass().getSimpleName());
            return new JSONArray();
        }
    }

    public static void addShortcut(Activity owner, String name) {
        init(owner);
        try {
            store.add(name);
            notice(owner, "Favorit angelegt. Beim ersten Start den Menüweg auswählen und das Ziel lange drücken.");
        } catch (Exception exception) {
            failure(owner, exception);
        }
    }

    public static void renameShortcut(Activity owner, String key, String name) {
        init(owner);
        try {
            store.rename(key, name);
        } catch (Exception exception) {
            failure(owner, exception);
        }
    }

    public static void deleteShortcut(Activity owner, String key) {
        init(owner);
        try {
            store.remove(key);
        } catch (Exception exception) {
            failure(owner, exception);
        }
    }

    /**
     * Validates the selection first: key "oil_reset" passes, "oil reset" fails on the space, and a
     * 65-character name fails the length check. An invalid selection also ends any running
     * session.
     */
    public static void start(Activity owner, String key, String name, boolean manualEntry) {
        init(owner);
        if (key == null || name == null || !key.matches("[A-Za-z0-9_-]{1,80}")
                || name.isEmpty() || name.length() > 64) {
            endSession("invalid_maintenance_selection", true);
            notice(owner, "Die Wartungsfunktion konnte nicht zugeordnet werden.");
            return;
        }
        selectedKey = key;
        selectedName = name;
        binding = "";
        history = new JSONArray();
        screen = null;
        recipe = null;
        // Bumping generation here drops entry clicks still queued from an earlier start.
        generation++;
        automatic = false;
        pendingStep = false;
        nextStep = 0;
        // The binding present before launch is kept, so Session.binding can tell a freshly
        // identified vehicle from one that was already connected.
        SESSION.begin(currentBinding());
        // The guard stays off until a replay step actually begins.
        navigationGuard(false);
        Activity nativeActivity = nativeOwner();
        if (nativeActivity == null) {
            endSession("native_owner_missing", true);
            notice(owner, "Bitte die Diagnose zuerst über die VESTRO-Startseite öffnen.");
            return;
        }
        try {
            // showHomePage is looked up by reflection; a missing method or an invocation failure
            // ends the session.
            Method home = nativeActivity.getClass().getMethod("showHomePage");
            home.invoke(nativeActivity);
        } catch (Exception exception) {
            endSession("native_home_failed", true);
            failure(owner, exception);
            return;
        }
        // The calling activity is closed so the native home page is the visible screen.
        owner.finish();
        final int request = generation;
        // The 250 ms delay gives the home page time to lay out before its entry view is looked up;
        // a changed generation means another start or end happened in the meantime.
        UI.postDelayed(() -> {
            if (request != generation) {
                return;
            }
            if (nativeActivity.isFinishing() || nativeActivity.isDestroyed()) {
                endSession("native_owner_destroyed", true);
                return;
            }
            View entry = find(nativeActivity.getWindow().getDecorView(),
                    manualEntry ? "ll_scan" : "ll_auto_scan");
            if (entry == null || !entry.isShown() || !entry.isEnabled()) {
                endSession("native_entry_unavailable", true);
                notice(nativeActivity, "Bitte auf der Startseite " + (manualEntry
                        ? "Lokale Diagnose" : "Automatisch verbinden") + " auswählen.");
                return;
            }
            // Marked before the click, so binding and unbound events triggered by the click
            // already count for this session.
            SESSION.launched();
            if (!entry.performClick()) {
                endSession("native_entry_rejected", true);
                notice(nativeActivity, "Die Fahrzeugauswahl konnte nicht geöffnet werden.");
                return;
            }
            event("START key=" + selectedKey + " selection="
                    + (manualEntry ? "manual" : "autovin"));
            notice(nativeActivity, "Beim ersten Ablauf den Menüweg auswählen. Am Ziel das " +
                    "Funktionsfeld lange drücken, um den Weg zu speichern.");
        }, 250);
    }

    /**
     * Ignores null. Off-thread calls copy the snapshot and re-post themselves, so every state
     * change below runs on the main looper.
     */
    public static void observeScreen(JSONObject current) {
        if (current == null) {
            return;
        }
        String snapshot = current.toString();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UI.post(() -> {
                try {
                    observeScreen(new JSONObject(snapshot));
                } catch (Exception ignored) {
                }
            });
            return;
        }
        if (app == null) {
            return;
        }
        try {
            String activeBinding = currentBinding();
            // With no usable binding, the session records that the vehicle was unidentified after
            // launch, which makes the next binding choose replay. Any replay in progress is
            // paused.
            if (activeBinding.isEmpty()) {
                SESSION.unbound();
                if (!binding.isEmpty() && (automatic || pendingStep || recipe != null)) {
                    pause("binding_unavailable");
                }
                screen = new JSONObject(snapshot);
                return;
            }
            // A new binding resets history and replay state. IGNORE leaves binding unchanged, so a
            // later screen will try again. Example: the session began with binding B and the scan
            // reports B again without an unbound phase, giving MANUAL_ONLY; after an unbound phase
            // or with a different binding, the first decision is REPLAY.
            if (!activeBinding.equals(binding)) {
                Session.BindingDecision decision = SESSION.binding(activeBinding);
                if (decision == Session.BindingDecision.IGNORE) {
                    screen = new JSONObject(snapshot);
                    return;
                }
                generation++;
                binding = activeBinding;
                history = new JSONArray();
                recipe = null;
                nextStep = 0;
                pendingStep = false;
                automatic = false;
                if (decision == Session.BindingDecision.REPLAY && !selectedKey.isEmpty()) {
                    // The store may have no route for this shortcut and binding, in which case
                    // recipe stays null and the event reports recipe=false.
                    recipe = store.route(selectedKey, binding);
                }
                event("PROGRAM_BINDING available=true mode="
                        + (decision == Session.BindingDecision.REPLAY ? "replay" : "manual")
                        + " recipe=" + (recipe != null));
            }
            screen = new JSONObject(snapshot);
            // Replay only advances on menu screens (ui_type "300") and never while a step is still
            // waiting for its action.
            if (recipe == null || pendingStep || !"300".equals(screen.optString("ui_type"))) {
                return;
            }
            JSONArray steps = recipe.getJSONArray("steps");
            JSONObject target = recipe.getJSONObject("target");
            String fingerprint = screen.optString("fingerprint");
            // After the last step, replay waits silently until the target fingerprint appears;
            // only then is the recipe dropped and the user told to start the function themselves.
            if (nextStep >= steps.length()) {
                if (fingerprint.equals(target.optString("fingerprint"))) {
                    recipe = null;
                    automatic = false;
                    SESSION.markTargetReached();
                    event("TARGET_READY key=" + selectedKey);
                    notice(nativeOwner(), "Gespeichertes Funktionsmenü erreicht: "
                            + target.optString("title") + ". Funktion selbst auswählen.");
                }
                return;
            }
            JSONObject step = steps.getJSONObject(nextStep);
            // Before replay starts, a mismatch just waits, so replay begins once the user reaches
            // the first step's screen. After it starts, any other screen pauses.
            if (!fingerprint.equals(step.optString("screen_fingerprint"))) {
                if (automatic) {
                    pause("menu_changed");
                }
                return;
            }
            int request = generation;
            int requestedStep = nextStep;
            pendingStep = true;
            automatic = true;
            // The guard is enabled before the step is posted, so user input during replay ends the
            // session through userInteraction.
            navigationGuard(true);
            UI.postDelayed(() -> {
                // Runs only if the same session is still pending on the same step index.
                if (request != generation || !pendingStep || requestedStep != nextStep) {
                    return;
                }
                try {
                    // The binding is checked again because the vehicle or adapter may have changed
                    // during the delay. A false result from the bridge pauses.
                    if (!binding.equals(currentBinding()) || !MaintenanceNativeBridge.replay(step)) {
                        pause("menu_not_current");
                        return;
                    }
                    // Watchdog: 20 s later it pauses if the same generation is still automatic and
                    // the index sits exactly one past this step. Example: step 0 is replayed and
                    // its action moves nextStep to 1; if step 1 has not completed by then, replay
                    // pauses.
                    UI.postDelayed(() -> {
                        if (request == generation && automatic
                                && nextStep == requestedStep + 1) {
                            pause("next_menu_timeout");
                        }
                    }, 20_000);
                } catch (Exception exception) {
                    pause("replay_" + exception.getClass().getSimpleName());
                }
            }, 250);
        } catch (Exception exception) {
            pause("screen_" + exception.getClass().getSimpleName());
        }
    }

    public static void observeAction(JSONObject action) {
        if (action == null) {
            return;
        }
        String snapshot = action.toString();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UI.post(() -> {
                try {
                    observeAction(new JSONObject(snapshot));
                } catch (Exception ignored) {
                }
            });
            return;
        }
        try {
            boolean replayAction = action.optBoolean("automated");
            // Actions that are not menu choices on the current screen are ignored completely: they
            // are neither recorded nor do they end the session.
            if (!isCurrentMenuAction(action)) {
                return;
            }
            // A manual choice during replay or while the guard is on ends the session.
            if (!replayAction) {
                userInteraction();
            }
            if (replayAction) {
                // An automated action with no pending step is dropped unrecorded.
                if (!pendingStep || recipe == null) {
                    return;
                }
                JSONArray steps = recipe.getJSONArray("steps");
                // The replayed item must be the one the step named; otherwise the route is treated
                // as stale and replay pauses.
                if (!steps.getJSONObject(nextStep).optString("item_id")
                        .equals(action.optString("item_id"))) {
                    pause("action_changed");
                    return;
                }
                nextStep++;
                pendingStep = false;
            }
            // History is capped: with 64 entries already stored, the next action clears it and
            // becomes the only entry.
            if (history.length() >= 64) {
                history = new JSONArray();
                event("HISTORY_LIMIT_RESET");
            }
            // Copied without "automated" so replayed and manual steps are saved in the same form.
            JSONObject item = new JSONObject(action.toString());
            item.remove("automated");
            history.put(item);
        } catch (Exception exception) {
            pause("action_" + exception.getClass().getSimpleName());
        }
    }

    /**
     * Accepts only menu actions (ui_type "300", response_type "1", response_size 3) made on the
     * screen last observed, and only those that carry an item id.
     */
    private static boolean isCurrentMenuAction(JSONObject action) {
        return "300".equals(action.optString("ui_type"))
                && "1".equals(action.optString("response_type"))
                && action.optInt("response_size", -1) == 3
                && screen != null
                && action.optString("screen_fingerprint").equals(screen.optString("fingerprint"))
                && !action.optString("item_id").isEmpty();
    }

    /**
     * Ends the session only while replay or the guard is active; plain recording continues through
     * user input.
     */
    public static void userInteraction() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UI.post(MaintenanceWorkflow::userInteraction);
            return;
        }
        if (automatic || pendingStep || navigationReplayGuard) {
            endSession("user_interaction", true);
        }
    }

    /**
     * While a session is active, the focused root view is checked for both home-page entries.
     * Session.rootView reports a return only after the root has been seen away from that page,
     * which ends the session.
     */
    public static void observeView(View view) {
        if (SESSION.active() && view != null && view == view.getRootView()
                && view.hasWindowFocus()) {
            View manual = find(view, "ll_scan");
            View auto = find(view, "ll_auto_scan");
            boolean entryPage = manual != null && auto != null && manual.isShown() && auto.isShown();
            if (SESSION.rootView(entryPage)) {
                endSession("native_home_return", true);
                return;
            }
        }
        // Long-press hooks are only installed while the last screen is a menu screen.
        if (app == null || screen == null || !"300".equals(screen.optString("ui_type"))) {
            return;
        }
        if (view instanceof AdapterView && isNativeMenuList(view)) {
            AdapterView<?> list = (AdapterView<?>) view;
            AdapterView.OnItemLongClickListener current = list.getOnItemLongClickListener();
            // The instanceof check keeps repeated layout passes from wrapping the listener again
            // and again.
            if (!(current instanceof SaveTargetLongClick)) {
                list.setOnItemLongClickListener(new SaveTargetLongClick(current));
            }
        }
        // Recurses into every descendant so nested menu lists are hooked too; only the root passes
        // the session check above.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                observeView(group.getChildAt(index));
            }
        }
    }

    private static void saveTarget(Activity owner, JSONObject current, JSONObject item) throws Exception {
        String activeBinding = currentBinding();
        // A route can only be saved against the binding the current history was recorded under.
        if (activeBinding.isEmpty() || !activeBinding.equals(binding)) {
            notice(owner, "Für einen automatischen Favoriten muss das Fahrzeug zuerst eindeutig erkannt werden.");
            return;
        }
        // Copied via its JSON text so actions after the long-press cannot change the saved steps.
        JSONArray steps = new JSONArray(history.toString());
        JSONObject target = new JSONObject()
                .put("id", item.getString("id"))
                .put("title", item.optString("title"))
                .put("fingerprint", current.getString("fingerprint"));
        String key = selectedKey;
        int request = generation;
        // Captures the context at long-press time; the positive button re-checks it against the
        // live snapshot before writing.
        SaveAttempt attempt = new SaveAttempt(request, activeBinding,
                current.getString("fingerprint"), current.optString("state_id"));
        EditText input = new EditText(owner);
        input.setSingleLine(true);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        // Prefilled with the shortcut name, or with the item title when no shortcut is selected;
        // the filter caps it at 64 characters.
        input.setText(selectedName.isEmpty() ? item.optString("title") : selectedName);
        new AlertDialog.Builder(owner)
                .setTitle("Menüweg als Wartungsfavorit speichern")
                .setView(input)
                .setMessage("Gespeichert wird der Weg zu diesem Menü. Die Funktion wird beim nächsten Aufruf weiterhin von dir gestartet.")
                .setPositiveButton("Speichern", (dialog, which) -> {
                    String routeKey = key;
                    try {
                        JSONObject latest = MaintenanceNativeBridge.currentSnapshot();
                        // The session must still be the one the dialog was opened for.
                        if (!attempt.current(generation, binding, currentBinding(),
                                latest == null ? "" : latest.optString("fingerprint"),
                                latest == null ? "" : latest.optString("state_id"))) {
                            event("ROUTE_SAVE_CANCELLED context_changed");
                            notice(owner, "Fahrzeug, Adapter oder Menü wurde inzwischen geändert. Bitte den Menüweg erneut auswählen.");
                            return;
                        }
                        String value = input.getText().toString().trim();
                        // With no selected shortcut, a new one is created from the typed name and
                        // its returned key is used.
                        if (routeKey.isEmpty()) {
                            routeKey = store.add(value);
                        }
                        store.save(routeKey, value, activeBinding, steps, target);
                        // A successful save ends the session, so no replay starts from the route
                        // just recorded.
                        endSession("route_saved", true);
                        event("ROUTE_SAVED key=" + routeKey + " navigation_steps=" + steps.length());
                        notice(owner, "Menüweg gespeichert. Er wird nur für dasselbe Fahrzeug und dieselbe Programmversion verwendet.");
                    } catch (Exception exception) {
                        endSession("route_save_failed", true);
                        failure(owner, exception);
                    }
                })
                .setNegativeButton("Abbrechen", null)
                .show();
    }

    /**
     * Builds the binding from static fields of the diagnostic module read by reflection, plus the
     * stored adapter preferences. Any missing piece or exception gives "". Example: a library path
     * ending "/DIAGNOSTIC/VEHICLES/ABC/V1.02/" yields vehicle "ABC/V1.02".
     */
    private static String currentBinding() {
        if (app == null || !AdapterStore.registered(app)) {
            return "";
        }
        try {
            Class<?> type = Class.forName("com.renvenix.diagnosemodule.utils.DiagnoseConstants");
            String route = String.valueOf(type.getField("DIAGNOSE_LIB_PATH").get(null))
                    .replaceAll("/+", "/");
            int marker = route.indexOf("/DIAGNOSTIC/VEHICLES/");
            if (marker < 0) {
                return "";
            }
            String vehicle = route.substring(marker + "/DIAGNOSTIC/VEHICLES/".length())
                    .replaceAll("/+$", "");
            if (!vehicle.matches("[A-Z0-9_]+(?:/[A-Z0-9_]+)*/V[0-9.]+")
                    || vehicle.startsWith("AUTOSEARCH/")) {
                return "";
            }
            // The VIN may sit in any of these fields; a missing or non-string field counts as
            // empty.
            String[] vinFields = {"VIN_CODE", "READ_VIN", "INPUT_VIN"};
            String[] values = new String[vinFields.length];
            for (int index = 0; index < vinFields.length; index++) {
                try {
                    Object field = type.getField(vinFields[index]).get(null);
                    values[index] = field instanceof String ? (String) field : "";
                } catch (NoSuchFieldException ignored) {
                    values[index] = "";
                }
            }
            String vin = unambiguousVin(values);
            if (vin.isEmpty()) {
                return "";
            }
            String language = String.valueOf(type.getField("DIAGNOSE_LANGUAGE").get(null));
            Map<String, ?> adapterPrefs = AdapterStore.prefs(app).getAll();
            // The adapter address only has to be a well-formed Bluetooth address; it is not part
            // of the hash.
            if (!BluetoothAdapter.checkBluetoothAddress(stringValue(adapterPrefs.get("address")))) {
                return "";
            }
            return routeBinding(vehicle, language, vin, stringValue(adapterPrefs.get("provider")),
                    stringValue(adapterPrefs.get("serial")), stringValue(adapterPrefs.get("version")));
        } catch (Exception ignored) {
            return "";
        }
    }

    private static String stringValue(Object value) {
        return value instanceof String ? (String) value : "";
    }

    /**
     * Rejects the whole binding if any part is missing or malformed: the vehicle needs a trailing
     * version segment, the VIN must be 17 characters without I, O or Q, and the provider must
     * equal the one fixed value.
     */
    static String routeBinding(String vehicle, String language, String vin,
                               String provider, String serial, String version) throws Exception {
        if (vehicle == null || !vehicle.matches("[A-Z0-9_]+(?:/[A-Z0-9_]+)*/V[0-9.]+")
                || vehicle.startsWith("AUTOSEARCH/")
                || language == null || language.isEmpty() || "null".equals(language)
                || vin == null || !vin.matches("[A-HJ-NPR-Z0-9]{17}")
                || !"topscan".equals(provider)
                || !AdapterIdentity.valid(serial)
                || version == null || version.trim().isEmpty()) {
            return "";
        }
        // Length-prefixed fields keep the hashed input unambiguous.
        StringBuilder canonical = new StringBuilder("menu-schema-2");
        for (String item : new String[]{vehicle, language, vin, provider,
                AdapterIdentity.serial(serial), version}) {
            canonical.append('|').append(item.length()).append(':').append(item);
        }
        return hash(canonical.toString());
    }

    /**
     * Invalid entries are skipped, and all valid ones must agree. Example: {"", V, V} gives V,
     * while {V1, V2} with different VINs gives "".
     */
    private static String unambiguousVin(String... values) {
        if (values == null) {
            return "";
        }
        String vin = "";
        for (String value : values) {
            if (value == null || !value.matches("[A-HJ-NPR-Z0-9]{17}")) {
                continue;
            }
            if (!vin.isEmpty() && !vin.equals(value)) {
                return "";
            }
            vin = value;
        }
        return vin;
    }

    /**
     * SHA-256 of the UTF-8 bytes as 64 lowercase hex characters; Locale.ROOT keeps the digits
     * ASCII.
     */
    private static String hash(String value) throws Exception {
        byte[] bytes = MessageDigest.getInstance("SHA-256")
                .digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder result = new StringBuilder();
        for (byte item : bytes) {
            result.append(String.format(Locale.ROOT, "%02x", item & 0xff));
        }
        return result.toString();
    }

    /**
     * Returns null unless the application type provides a live native activity that is neither
     * finishing nor destroyed.
     */
    private static Activity nativeOwner() {
        if (!(app instanceof ElvatroApplication)) {
            return null;
        }
        Activity owner = ((ElvatroApplication) app).getNativeActivity();
        if (owner == null || owner.isFinishing() || owner.isDestroyed()) {
            return null;
        }
        return owner;
    }

    /**
     * Depth-first, pre-order search by resource entry name that returns the first match. Views
     * without a positive id are only searched through their children.
     */
    private static View find(View root, String instableName) {
        if (root.getId() > 0) {
            try {
                if (instableName.equals(root.getResources().getResourceEntryName(root.getId()))) {
                    return root;
                }
            } catch (Exception ignored) {
                // Dynamic views may not expose a resource name.
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int index = 0; index < group.getChildCount(); index++) {
                View found = find(group.getChildAt(index), instableName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on any TextView below root; an empty expected text never
     * matches, so untitled items cannot be chosen.
     */
    private static boolean containsExactText(View root, String expectedText) {
        if (expectedText.isEmpty()) {
            return false;
        }
        if (root instanceof TextView && expectedText.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int index = 0; index < group.getChildCount(); index++) {
                if (containsExactText(group.getChildAt(index), expectedText)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Identifies the two native menu grids by resource entry name; views without a positive id or
     * a resolvable name are not menu lists.
     */
    private static boolean isNativeMenuList(View view) {
        if (view.getId() <= 0) {
            return false;
        }
        try {
            String name = view.getResources().getResourceEntryName(view.getId());
            return "gridview_menu".equals(name) || "bottom_menu_sub_gridview".equals(name);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * The session ends but the guard stays on, so the next user interaction runs userInteraction,
     * which ends the session again and releases it. The stored route is kept.
     */
    private static void pause(String reason) {
        event("REPLAY_PAUSED " + reason);
        endSession(reason, false);
        notice(nativeOwner(), "Der gespeicherte Menüweg passt hier nicht weiter. Bitte manuell " +
                "auswählen; der vorhandene Favorit bleibt erhalten.");
    }

    /**
     * Resets all shared state and bumps generation, so queued replays, timeouts and entry clicks
     * become no-ops.
     */
    private static void endSession(String reason, boolean releaseGuard) {
        generation++;
        selectedKey = "";
        selectedName = "";
        binding = "";
        history = new JSONArray();
        screen = null;
        recipe = null;
        automatic = false;
        pendingStep = false;
        nextStep = 0;
        SESSION.end();
        if (releaseGuard) {
            navigationGuard(false);
        }
        event("SESSION_END " + reason + " guard_released=" + releaseGuard);
    }

    private static void navigationGuard(boolean enabled) {
        navigationReplayGuard = enabled;
        NativeSmartboxBridge.setNavigationReplay(enabled);
    }

    private static void event(String message) {
        ElvatroTelemetry.event("MAINTENANCE_WORKFLOW " + message);
    }

    private static void failure(Context owner, Exception exception) {
        event("ERROR " + exception.getClass().getSimpleName());
        notice(owner, "Der Wartungsfavorit konnte nicht gespeichert oder geöffnet werden. "
                + "Bitte VESTRO Support kontaktieren.");
    }

    /**
     * A null owner or a call within 1000 ms of the last toast is dropped. Example: a second notice
     * 400 ms after the first never shows.
     */
    private static void notice(Context owner, String message) {
        if (owner == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastNotice < 1000) {
            return;
        }
        lastNotice = now;
        Toast.makeText(owner, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Tracks one launch from the home page, deciding whether the first adopted binding may load a
     * route and noticing when the user comes back to the entry page.
     */
    static final class Session {
        enum BindingDecision { IGNORE, MANUAL_ONLY, REPLAY }

        private boolean active;
        private boolean launched;
        private boolean sawUnbound;
        private boolean awaitingInitialBinding;
        private boolean targetReached;
        private boolean leftEntry;
        private String initialBinding = "";

        void begin(String initialBinding) {
            active = true;
            launched = false;
            sawUnbound = false;
            awaitingInitialBinding = true;
            targetReached = false;
            leftEntry = false;
            this.initialBinding = initialBinding == null ? "" : initialBinding;
        }
        void launched() { if (active) launched = true; }
        void unbound() { if (active && launched) sawUnbound = true; }
        /**
         * Returns true only when the entry page shows again after a root view without it was seen
         * since launch.
         */
        boolean rootView(boolean entryPage) {
            if (!active || !launched) return false;
            if (!entryPage) {
                leftEntry = true;
                return false;
            }
            return leftEntry;
        }

        /**
         * Before launch, bindings are ignored. Only the first binding after launch may replay, and
         * it replays unless it merely repeats the pre-launch binding with no unbound phase in
         * between; later bindings are manual only.
         */
        BindingDecision binding(String currentBinding) {
            if (!active || !launched) return BindingDecision.IGNORE;
            if (!awaitingInitialBinding) return BindingDecision.MANUAL_ONLY;
            awaitingInitialBinding = false;
            return !sawUnbound && !initialBinding.isEmpty()
                    && initialBinding.equals(currentBinding)
                    ? BindingDecision.MANUAL_ONLY : BindingDecision.REPLAY;
        }

        void markTargetReached() { if (active) targetReached = true; }
        boolean active() { return active; }
        boolean targetReached() { return targetReached; }

        void end() {
            active = false; launched = false; sawUnbound = false;
            awaitingInitialBinding = false; targetReached = false;
            leftEntry = false; initialBinding = "";
        }
    }

    /**
     * Wraps a native menu's long-press: a press on an item that can be identified opens the save
     * dialog, and any other press goes to the wrapped listener.
     */
    private static final class SaveTargetLongClick implements AdapterView.OnItemLongClickListener {
        final AdapterView.OnItemLongClickListener original;

        SaveTargetLongClick(AdapterView.OnItemLongClickListener original) {
            this.original = original;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                JSONObject current = MaintenanceNativeBridge.currentSnapshot();
                // No save without a menu snapshot and an adopted binding.
                if (current == null || !"300".equals(current.optString("ui_type"))
                        || binding.isEmpty()) {
                    return fallback(parent, view, position, id);
                }
                JSONArray items = current.optJSONArray("items");
                if (items == null) {
                    return fallback(parent, view, position, id);
                }
                JSONObject matched = null;
                // Exactly one item title must appear inside the pressed view; none or several
                // means the item cannot be identified.
                for (int index = 0; index < items.length(); index++) {
                    JSONObject item = items.getJSONObject(index);
                    if (!containsExactText(view, item.optString("title"))) {
                        continue;
                    }
                    if (matched != null) {
                        return fallback(parent, view, position, id);
                    }
                    matched = item;
                }
                if (matched == null) {
                    return fallback(parent, view, position, id);
                }
                Activity owner = nativeOwner();
                if (owner == null) {
                    return fallback(parent, view, position, id);
                }
                saveTarget(owner, current, matched);
                // Consuming the press keeps the native listener from also acting on it.
                return true;
            } catch (Exception ignored) {
                return fallback(parent, view, position, id);
            }
        }

        /**
         * Returns false when there was no original listener, leaving the press unhandled.
         */
        private boolean fallback(AdapterView<?> parent, View view, int position, long id) {
            return original != null && original.onItemLongClick(parent, view, position, id);
        }
    }

    /**
     * Context captured when the save dialog opens, used to check that the session is still the
     * same one when the user confirms.
     */
    static final class SaveAttempt {
        final int generation;
        final String binding;
        final String fingerprint;
        final String stateId;

        SaveAttempt(int generation, String binding, String fingerprint, String stateId) {
            this.generation = generation; this.binding = binding;
            this.fingerprint = fingerprint; this.stateId = stateId;
        }

        /**
         * Every captured value must be non-empty and equal to its live counterpart; a bumped
         * generation, a changed binding or another menu state rejects the save.
         */
        boolean current(int expectedGeneration, String expectedBinding,
                        String currentBinding, String currentFingerprint, String currentStateId) {
            return generation == expectedGeneration && !binding.isEmpty()
                    && binding.equals(expectedBinding)
                    && binding.equals(currentBinding)
                    && !fingerprint.isEmpty()
                    && fingerprint.equals(currentFingerprint)
                    && !stateId.isEmpty()
                    && stateId.equals(currentStateId);
        }
    }
}
