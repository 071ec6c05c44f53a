/*
 * Runs a native diagnostic program inside this Activity and renders its screens with plain Android
 * views. A background thread prepares the class loader and context. The main thread then
 * initialises utility singletons and, in hardware mode, a transport panel. A third thread unpacks
 * the program archive, reads its version from Diag.ini, sets static fields on the diagnostic
 * classes and loads three native libraries through a reflective loader; the start button then runs
 * libDiag.so on a worker thread. The native side posts Messages to a main-thread Messenger, and
 * clicks answer it by writing a static cmd field and calling unLock on a controller class, with a
 * uiGeneration counter turning stale clicks and delayed callbacks into no-ops.
 */
package com.zenredor.arm64hostprobe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses change texts, styling, hardware use and QA logging through the protected hooks below;
 * the defaults run without hardware and keep every event.
 */
public class DemoHost extends Activity {
    /**
     * Holds every recorded event when retainQaResults is true; the whole array is written out
     * again on each new event, under event's lock.
     */
    private final JSONArray events = new JSONArray();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The so and jni prefixes are joined with simple class names such as loader or CArtiList, so
     * invoke and field can address loader and controller classes.
     */
    private final String so = "com.dorritro.diagnose.service.jni.diagnostic.so.";
    private final String jni = "com.dorritro.diagnose.service.jni.diagnostic.jni.";
    private TextView output;
    private LinearLayout nativePanel;
    private Button start;
    /**
     * Set in initializeHost before the Messenger is registered, so messages carrying a UUID that
     * arrive through that Messenger find it connected.
     */
    private OriginalParcelInbox inbox;
    /**
     * ready turns true once all native libraries load; running spans from startDemo until the
     * worker ends; both are written on worker threads and read on the main thread, hence volatile.
     */
    private volatile boolean ready, running;
    private File program;
    /**
     * Every reflective lookup in this class resolves through runtimeLoader; the default
     * prepareRuntime points it at the Activity's own loader and context.
     */
    protected ClassLoader runtimeLoader;
    protected Context runtimeContext;
    protected String programName = "DEMO";
    protected String programVersion;
    /**
     * Remember the last UI string of type 2 and type 6 messages so repeats with an unchanged
     * string are dropped without logging.
     */
    private String lastVciStatus = "";
    private String lastProgramStatus = "";
    private RawTransportPanel transport;
    /**
     * awaitingUi blocks further answers until renderOriginal shows the next screen;
     * systemCommandPending with pendingSystemCommand holds one command that the next system
     * acknowledgement sends instead of noKey.
     */
    private boolean awaitingUi, systemCommandPending;
    /**
     * uiGeneration is captured by each screen's listeners and raised on every render and every
     * answer, so older listeners stop acting.
     */
    private int uiGeneration, activeUiType, pendingSystemCommand;
    private String activeUiClass = "";
    private String lastSystemFrame = "";
    /**
     * Built as type:clazz:id:title for the current screen, for example 101:CArtiMenu:3:Main, and
     * exposed through navigationKey.
     */
    private String currentNavigation = "";

    /**
     * Called on the arm64-runtime-prepare thread before any reflective call, so an override can
     * swap in another loader and context.
     */
    protected void prepareRuntime() throws Exception {
        runtimeLoader = getClassLoader();
        runtimeContext = this;
    }

    /**
     * Returning false makes onCreate finish the Activity before any view is built.
     */
    protected boolean claimHost() { return true; }
    protected boolean retainQaResults() { return true; }
    /**
     * When true, a transport panel is added and start stays disabled until that panel reports a
     * connection.
     */
    protected boolean hardwareMode() { return false; }
    protected String diagnosisLanguage() { return "en"; }
    protected String titleText() {
        return "SAMPLEWORKS ARM64 — native " + programName + "-Prüfung\nKeine Fahrzeugverbindung";
    }
    protected String startText() { return "Original-" + programName + " starten"; }
    protected String backText() { return "Zurück im DEMO-Programm"; }
    protected void onDiagnosticEvent(JSONObject event) {}
    protected void onVoltageMeasured(RawTransportPanel panel, int raw) {}
    protected boolean onUserDisconnectRequested(RawTransportPanel panel) { return false; }
    protected void onProgramFinished(boolean success) {}
    protected void configureTransport(RawTransportPanel panel) {}
    protected void styleHost(LinearLayout root) {}
    protected void styleNative(LinearLayout panel) {}
    protected boolean isNativeRunning() { return running; }
    protected String navigationKey() { return currentNavigation; }

    /**
     * Builds the view tree, then hands off to background and main-thread steps that end in
     * initializeHost.
     */
    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        if (!claimHost()) { finish(); return; }
        // Only the exact extra EOBD changes the program; the name then selects the asset zip, the
        // session directory and the Diag.ini section.
        if ("EOBD".equals(getIntent().getStringExtra("program"))) programName = "EOBD";
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(20, 30, 20, 20);
        TextView title = new TextView(this);
        title.setText(titleText());
        title.setTextSize(18);
        root.addView(title);
        start = new Button(this);
        start.setText(startText());
        // Stays disabled until initializeHost sets ready and, in hardware mode, the transport is
        // connected.
        start.setEnabled(false);
        start.setOnClickListener(v -> startDemo());
        root.addView(start);
        Button back = new Button(this); back.setText(backText()); back.setOnClickListener(v -> onBackPressed()); root.addView(back);
        nativePanel = new LinearLayout(this); nativePanel.setOrientation(LinearLayout.VERTICAL);
        // Weight 1 with zero height lets the native screen take the height the other views leave.
        ScrollView nativeScroll = new ScrollView(this); nativeScroll.addView(nativePanel); root.addView(nativeScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        output = new TextView(this);
        output.setTextSize(13);
        output.setTextIsSelectable(true);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(output);
        // The log view is only attached when QA results are kept; otherwise event returns before
        // appending to it.
        if (retainQaResults()) root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        setContentView(root);
        styleHost(root);
        // prepareRuntime runs off the main thread, the utility inits and panel creation run on it,
        // and initializeHost runs on a third thread.
        new Thread(() -> {
            try {
                prepareRuntime();
                main.post(() -> {
                    try {
                        // The first init receives the host Application while the second receives
                        // runtimeContext, which may differ from this Activity when prepareRuntime
                        // is overridden.
                        invoke("com.blankj.utilcode.util.Utils", "init", new Class[]{Application.class}, getApplication());
                        invoke("com.dorritro.commons.util.Dorritro", "init", new Class[]{Context.class}, runtimeContext);
                        if (hardwareMode()) {
                            transport = new RawTransportPanel(this, runtimeLoader, new RawTransportPanel.Listener() {
                                @Override public void onStatus(RawTransportPanel p, RawTransportPanel.Status s, String m) {
                                    event("bluetooth_status", s.name() + ": " + m);
                                    // Start is enabled only when the host is ready, no program is
                                    // running and the panel is connected, rechecked on every
                                    // status change.
                                    start.setEnabled(ready && !running && p.isConnected());
                                }
                                @Override public void onError(RawTransportPanel p, String s, Exception e) { failure("bluetooth_operation_failed", new IOException(s, e)); }
                                @Override public boolean onUserDisconnectRequested(RawTransportPanel p) { return DemoHost.this.onUserDisconnectRequested(p); }
                                @Override public void onVoltageMeasured(RawTransportPanel p, int raw) { DemoHost.this.onVoltageMeasured(p, raw); }
                            });
                            configureTransport(transport);
                            // Index 3 places the panel after the title, start and back views and
                            // above the native screen.
                            root.addView(transport, 3);
                        }
                        new Thread(this::initializeHost, "arm64-host-init").start();
                    } catch (Throwable t) { failure("main_context_init_failed", t); }
                });
            } catch (Throwable t) { failure("runtime_preparation_failed", t); }
        }, "arm64-runtime-prepare").start();
    }

    /**
     * Calls a public static method: the class is loaded and initialised through runtimeLoader, and
     * a null receiver marks the static call; errors thrown inside arrive wrapped by reflection.
     */
    private Object invoke(String c, String m, Class<?>[] p, Object... a) throws Exception {
        return Class.forName(c, true, runtimeLoader).getMethod(m, p).invoke(null, a);
    }

    /**
     * Sets a public static field on a class loaded through runtimeLoader; the value is unboxed
     * when the field is primitive.
     */
    private void field(String c, String f, Object value) throws Exception {
        Class.forName(c, true, runtimeLoader).getField(f).set(null, value);
    }

    /**
     * Synchronized because workers, the main thread and native callbacks all record events; the
     * hook sees each event whether or not QA results are kept.
     */
    private synchronized void event(String stage, Object value) {
        try {
            JSONObject e = new JSONObject().put("stage", stage).put("time_ms", System.currentTimeMillis())
                    .put("value", value == null ? JSONObject.NULL : value);
            onDiagnosticEvent(e);
            // Without QA retention only the stage name is logged; nothing is stored, written or
            // shown.
            if (!retainQaResults()) { Log.i("SAMPLEWORKS-ARM64-HOST", stage); return; }
            events.put(e);
            JSONObject result = new JSONObject().put("package", getPackageName()).put("native_program", programName)
                    .put("native_program_version", programVersion).put("process_is_64_bit", android.os.Process.is64Bit()).put("android_api", Build.VERSION.SDK_INT)
                    .put("network_bluetooth_permissions", false).put("vehicle_test", false).put("customer_release", false)
                    .put("events", events);
            // Rewrites host-result.json in full, so the file always holds a complete snapshot
            // whose size grows with the event count.
            try (FileOutputStream f = new FileOutputStream(new File(getFilesDir(), "host-result.json"))) { f.write(result.toString(2).getBytes(StandardCharsets.UTF_8)); }
            Log.i("SAMPLEWORKS-ARM64-HOST", e.toString());
            // Posted to the main thread because event is also called from worker threads.
            main.post(() -> output.append(e.toString() + "\n\n"));
        } catch (Exception ex) { Log.e("SAMPLEWORKS-ARM64-HOST", "Cannot record event", ex); }
    }
    /**
     * Records the full stack trace as the value of a failure stage.
     */
    private void failure(String stage, Throwable t) { event(stage, Log.getStackTraceString(t)); }

    /**
     * Extracts a zip from runtimeContext's assets into target, keeping entry paths.
     */
    private void unpack(String asset, File target) throws Exception {
        target.mkdirs();
        // The trailing slash keeps sibling names from matching: for target /x/demo-session an
        // entry ../demo-sessionx/a resolves to /x/demo-sessionx/a, lacks the /x/demo-session/
        // prefix and throws.
        String root = target.getCanonicalPath() + "/";
        try (ZipInputStream zip = new ZipInputStream(runtimeContext.getAssets().open(asset))) {
            byte[] buffer = new byte[65536]; ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                File out = new File(target, e.getName());
                if (!out.getCanonicalPath().startsWith(root)) throw new SecurityException("Archive path");
                if (e.isDirectory()) out.mkdirs(); else {
                    // Parent folders are created because archives may list files without separate
                    // directory entries.
                    out.getParentFile().mkdirs();
                    // Existing files are overwritten; each entry is copied in 64 KiB chunks until
                    // read returns -1.
                    try (FileOutputStream f = new FileOutputStream(out)) { for (int n; (n = zip.read(buffer)) != -1; ) f.write(buffer, 0, n); }
                }
            }
        }
    }

    /**
     * Runs on the main thread through the Messenger's handler, so it can touch views and
     * generation state directly.
     */
    private void receive(Message msg) {
        Bundle b = msg.getData();
        // A TYPE value in the bundle takes precedence over msg.what.
        int type = b.getInt("TYPE", msg.what);
        String ui = b.getString("UI", "");
        if (type == 2) {
            if (ui.equals(lastVciStatus)) return;
            lastVciStatus = ui;
        }
        if (type == 6) {
            if (ui.equals(lastProgramStatus)) return;
            lastProgramStatus = ui;
        }
        JSONObject obj = new JSONObject();
        try {
            // Types 1 and 7 go straight to the transport and log only the byte count; the early
            // return skips the native_message event.
            if (type == 1 || type == 7) {
                if (transport == null) throw new IOException("Native transport request without connected SPP host");
                long queue = transport.sendOriginal(msg);
                byte[] d = b.getByteArray("CMD");
                event("native_type1_queued", new JSONObject().put("queue_id", queue).put("byte_count", d != null ? d.length : 0));
                return;
            }
            // Byte arrays are logged by length only, for example bytes:8 for an eight-byte
            // payload.
            for (String key : b.keySet()) { Object v = b.get(key); obj.put(key, v instanceof byte[] ? "bytes:" + ((byte[]) v).length : v); }
            obj.put("what", msg.what);
            String uuid = b.getString("UUID");
            if (uuid != null) {
                // The bean is taken from the inbox by type and UUID, turned into JSON with
                // GsonUtils, and rendered from that JSON.
                Object bean = inbox.takeBean(type, uuid);
                obj.put("bean_class", bean.getClass().getName());
                String json = (String) invoke("com.blankj.utilcode.util.GsonUtils", "toJson",
                        new Class[]{Object.class}, bean);
                obj.put("actual_bean", json);
                // An identical type 112 frame is only acknowledged again with the current
                // generation, without rebuilding the screen or logging.
                if (type == 112 && json.equals(lastSystemFrame)) { acknowledgeSystem(uiGeneration); return; }
                // Other types clear the remembered frame, so the same system frame renders again
                // after any other screen.
                lastSystemFrame = type == 112 ? json : "";
                renderOriginal(type, new JSONObject(json));
            }
        } catch (Exception e) { failure("message_decode_failed", e); }
        event("native_message", obj);
    }

    /**
     * Replaces the native panel with views for one screen and records its type, controller name
     * and navigation key.
     */
    private void renderOriginal(int type, JSONObject ui) throws Exception {
        // Cleared first so the new screen's buttons accept an answer.
        awaitingUi = false;
        currentNavigation = type + ":" + ui.optString("clazz") + ":" + ui.optInt("id") + ":" + ui.optString("title");
        activeUiType = type;
        activeUiClass = ui.optString("clazz");
        // For type 114, CStdShowMsgBox is answered through the StdShow controller class, so that
        // name is stored for later lookups.
        if (type == 114 && "CStdShowMsgBox".equals(activeUiClass)) activeUiClass = "StdShow";
        // Every listener below captures this value; any later render or answer raises uiGeneration
        // and turns them into no-ops.
        int screenGeneration = ++uiGeneration;
        nativePanel.removeAllViews();
        TextView title = new TextView(this); title.setText(ui.optString("title")); title.setTextSize(19); nativePanel.addView(title);
        // Type 101 shows one button per menu item; a click passes the menu id and the item's index
        // to selectMenu.
        if (type == 101) {
            int id = ui.getInt("id"); JSONArray items = ui.getJSONArray("item");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i); int index = item.getInt("index"); String text = item.optString("item");
                Button b = new Button(this); b.setAllCaps(false);
                b.setText(text.isEmpty() ? "Leerer Programmeintrag — Sprachdaten prüfen" : text);
                // Items with empty text stay visible but disabled.
                b.setEnabled(!text.isEmpty());
                b.setOnClickListener(v -> selectMenu(id, index, screenGeneration));
                nativePanel.addView(b);
            }
        } else if (type == 106) {
            JSONArray rows = ui.optJSONArray("item");
            if (rows != null) for (int i = 0; i < rows.length(); i++) {
                JSONArray columns = rows.getJSONObject(i).optJSONArray("items");
                if (columns != null) {
                    StringBuilder row = new StringBuilder();
                    for (int c = 0; c < columns.length(); c++) {
                        if (c > 0) row.append("    ");
                        row.append(columns.optString(c));
                    }
                    TextView line = new TextView(this);
                    line.setText(row);
                    line.setTextSize(18);
                    line.setPadding(0, 12, 0, 12);
                    nativePanel.addView(line);
                }
            }
            JSONArray buttons = ui.optJSONArray("buttons");
            if (buttons != null) for (int i = 0; i < buttons.length(); i++) {
                JSONObject item = buttons.getJSONObject(i);
                int command = item.getInt("index");
                Button button = new Button(this); button.setAllCaps(false);
                // A button is enabled only when its enable value is 0.
                button.setText(item.optString("title")); button.setEnabled(item.getInt("enable") == 0);
                button.setOnClickListener(v -> respond("CArtiList", command, screenGeneration));
                nativePanel.addView(button);
            }
        } else if (type == 112) {
            JSONArray items = ui.optJSONArray("item");
            if (items != null) for (int i = 0; i < items.length(); i++) {
                TextView item = new TextView(this); item.setText(items.getJSONObject(i).toString()); nativePanel.addView(item);
            }
            // The default of true keeps the scan button hidden unless the frame sets
            // scanButtonHidden to false.
            if (!ui.optBoolean("scanButtonHidden", true)) {
                Button scan = new Button(this); scan.setText("DEMO-Systemscan starten");
                scan.setOnClickListener(v -> {
                    // The click only stores sysStart as the pending command; the next
                    // acknowledgeSystem sends it.
                    if (screenGeneration != uiGeneration) return;
                    try {
                        pendingSystemCommand = constant("sysStart");
                        systemCommandPending = true;
                        event("user_system_scan", pendingSystemCommand);
                    } catch (Exception e) { failure("system_scan_failed", e); }
                });
                nativePanel.addView(scan);
            }
            // Every rendered system frame is acknowledged shortly after display.
            acknowledgeSystem(screenGeneration);
        } else {
            // Other types show their content text, or the whole JSON when content is missing.
            TextView text = new TextView(this); text.setText(ui.optString("content", ui.toString())); nativePanel.addView(text);
            // Only StdShow on type 114 and CArtiMsgBox on type 111 get buttons or automatic
            // answers.
            if ((type == 114 && "StdShow".equals(activeUiClass)) || (type == 111 && "CArtiMsgBox".equals(activeUiClass))) {
                int mode = ui.getInt("buttonType");
                String controller = activeUiClass;
                // Mode 0 shows a spinner, an optional progress bar, and answers by itself after 50
                // ms.
                if (mode == 0) {
                    ProgressBar spinner = new ProgressBar(this);
                    nativePanel.addView(spinner);
                    if (ui.optBoolean("processBarVisible")) {
                        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                        bar.setMax(ui.optInt("totalPercent", 100));
                        bar.setProgress(ui.optInt("curPercent", 0));
                        nativePanel.addView(bar);
                    }
                    main.postDelayed(() -> {
                        // Skipped when the program has ended, a newer screen exists or another
                        // controller is active.
                        if (!running || screenGeneration != uiGeneration || !controller.equals(activeUiClass)) return;
                        try {
                            // StdShow is answered with 0, CArtiMsgBox with the noKey constant.
                            int key = type == 114 ? 0 : constant("noKey");
                            field(jni + controller, "cmd", key);
                            invoke(jni + controller, "unLock", new Class[]{int.class}, key);
                            event("progress_display_ack", new JSONObject().put("callback", controller).put("command", key));
                        } catch (Throwable e) { failure("progress_display_ack_failed", e); }
                    }, 50);
                }
                // Modes map to buttons by these checks; for example 259 gives Yes and No, 268
                // gives Confirm and Cancel, 269 gives Cancel and Next.
                if (mode == 257 || mode == 259) addCommandButton("Yes", "ok", screenGeneration);
                if (mode == 258 || mode == 259) addCommandButton("No", "back", screenGeneration);
                if (mode == 260 || mode == 267 || mode == 268 || mode == 80 || mode == 81) addCommandButton("Confirm", "ok", screenGeneration);
                if (mode == 264 || mode == 268 || mode == 269) addCommandButton("Cancel", "back", screenGeneration);
                if (mode == 269) addCommandButton("Next", "next", screenGeneration);
                // A positive timer is used as milliseconds before an automatic back; respond drops
                // it if the user answered first.
                int timeout = ui.optInt("timer", -1);
                if (timeout > 0) main.postDelayed(() -> {
                    try { respond(controller, constant("back"), screenGeneration); }
                    catch (Exception ex) { failure("dialog_timer_failed", ex); }
                }, timeout);
            }
        }
        styleNative(nativePanel);
    }

    /**
     * Reads a named command from a static no-argument method and unboxes it; a null result would
     * throw.
     */
    private int constant(String name) throws Exception {
        return (Integer) invoke("com.dorritro.diagnose.module.Constant", name, new Class[0]);
    }

    /**
     * Resolves the command when the screen is built and binds the button to the controller active
     * at that moment.
     */
    private void addCommandButton(String label, String commandName, int screenGeneration) throws Exception {
        int command = constant(commandName);
        String controller = activeUiClass;
        Button button = new Button(this);
        button.setAllCaps(false);
        button.setText(label);
        button.setOnClickListener(v -> respond(controller, command, screenGeneration));
        nativePanel.addView(button);
    }

    /**
     * Waits 16 ms, then sends the pending command once or else noKey to CArtiSystem; the
     * generation is not raised, so a following identical frame can be acknowledged again.
     */
    private void acknowledgeSystem(int screenGeneration) {
        main.postDelayed(() -> {
            if (!running || activeUiType != 112 || screenGeneration != uiGeneration) return;
            try {
                int command = systemCommandPending ? pendingSystemCommand : constant("noKey");
                systemCommandPending = false;
                field(jni + "CArtiSystem", "cmd", command);
                invoke(jni + "CArtiSystem", "unLock", new Class[]{int.class}, command);
            } catch (Throwable e) { failure("system_display_ack_failed", e); }
        }, 16);
    }

    /**
     * Sends one answer per screen: the guards drop stale or duplicate clicks, cmd is written
     * before unLock, and raising uiGeneration disables the screen's other buttons.
     */
    private void respond(String controller, int command, int screenGeneration) {
        if (!running || awaitingUi || screenGeneration != uiGeneration || !controller.equals(activeUiClass)) return;
        try {
            awaitingUi = true;
            field(jni + controller, "cmd", command);
            invoke(jni + controller, "unLock", new Class[]{int.class}, command);
            uiGeneration++;
            event("user_native_response", new JSONObject().put("callback", controller).put("command", command));
        } catch (Throwable t) { failure("native_response_failed", t); }
    }

    /**
     * Writes the chosen index into the menu object found by id, then answers BaseArti with that
     * index.
     */
    private void selectMenu(int menuId, int index, int screenGeneration) {
        if (!running || awaitingUi || screenGeneration != uiGeneration || activeUiType != 101) return;
        try {
            Object controller = invoke("com.dorritro.diagnose.service.jni.diagnostic.controler.MenuControler", "getInstance", new Class[0]);
            Object menu = controller.getClass().getMethod("getById", int.class).invoke(controller, menuId);
            menu.getClass().getField("index").setInt(menu, index);
            awaitingUi = true;
            uiGeneration++;
            field(jni + "BaseArti", "cmd", index);
            invoke(jni + "BaseArti", "unLock", new Class[]{int.class}, index);
            event("user_menu_selection", new JSONObject().put("menu_id", menuId).put("index", index));
        } catch (Throwable t) { failure("menu_selection_failed", t); }
    }

    /**
     * Order matters here: the service context and inbox come before registering the Messenger,
     * static paths and versions before the unit runtime, and all libraries before ready.
     */
    private void initializeHost() {
        try {
            event("begin", "Original Java DEX + ARM64 native components; " + programName);
            // Fails early on a 32-bit process.
            if (!android.os.Process.is64Bit()) throw new IllegalStateException("ARM64 required");
            field("com.dorritro.diagnose.module.DiagnoseService", "mContext", runtimeContext);
            inbox = OriginalParcelInbox.connect(runtimeLoader);
            event("original_parcel_inbox_connected", true);
            // The handler uses the main looper, so receive runs on the UI thread.
            Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
                @Override public void handleMessage(Message msg) { receive(msg); }
            });
            invoke("com.dorritro.diagnose.module.Diagnose", "getInstance", new Class[]{Messenger.class}, messenger);

            // For DEMO this gives the session folder demo-session, the asset DEMO.zip and the
            // program folder Diagnosis/Europe/DEMO.
            File session = new File(getFilesDir(), programName.toLowerCase(Locale.ROOT) + "-session");
            unpack(programName + ".zip", session);
            program = new File(session, "Diagnosis/Europe/" + programName);
            try (BufferedReader diagIni = new BufferedReader(new InputStreamReader(
                    new FileInputStream(new File(program, "Diag.ini")), StandardCharsets.UTF_8))) {
                String line;
                boolean selected = false;
                // Only lines inside the section named exactly like the program count; with [DEMO]
                // followed by Version=1.2, programVersion becomes 1.2, and a later Version= line
                // in that section wins.
                while ((line = diagIni.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("[")) {
                        selected = line.equals("[" + programName + "]");
                    } else if (selected && line.startsWith("Version=")) {
                        programVersion = line.substring("Version=".length()).trim();
                    }
                }
            }
            if (programVersion == null || programVersion.isEmpty()) {
                throw new IllegalStateException("Actual program version missing");
            }
            // Path fields end in a slash, so names can be appended directly.
            field("com.dorritro.diagnose.module.DiagnoseService", "mDiagVehiclePath", program.getAbsolutePath() + "/");
            field("com.dorritro.diagnose.module.DiagnoseService", "mDiagVehicleName", programName);
            File userData = new File(session, "user");
            userData.mkdirs();
            field("com.dorritro.diagnose.module.DiagnoseService", "mUserDataPath", userData.getAbsolutePath() + "/");
            field("com.dorritro.bluetooth.module.Constants", "DIANOSE_LANGUAGE", diagnosisLanguage());
            field("com.dorritro.bluetooth.module.Constants", "mDiagVersion", programVersion);
            field("com.dorritro.bluetooth.module.Constants", "mDiagMainVersion", programVersion);
            initializeUnitRuntime(runtimeLoader, runtimeContext);
            event("actual_program_prepared", program.getAbsolutePath());

            event("loader_version", invoke(so + "loader", "Version", new Class[0]));
            // Loaded in this order from the app's native library folder; any result other than
            // Boolean TRUE stops initialisation.
            String[] libraries = {"libStd.so", "libstdshow.so", "libstdcomm.so"};
            for (String library : libraries) {
                String path = new File(getApplicationInfo().nativeLibraryDir, library).getAbsolutePath();
                Object loaded = invoke(so + "loader", "Load", new Class[]{String.class}, path);
                event("original_load_" + library, loaded);
                if (!Boolean.TRUE.equals(loaded)) throw new IllegalStateException("Original loader rejected " + library);
            }
            event("show_version", invoke(so + "StdShow", "Version", new Class[0]));
            event("comm_version", invoke(so + "StdComm", "Version", new Class[0]));
            // Set only after every library loaded and both versions were read.
            ready = true;
            event("native_host_initialized", true);
            main.post(() -> {
                if (transport != null) transport.setHostReady(true);
                // Without hardware start is enabled at once; otherwise it needs a connected
                // transport.
                start.setEnabled(!hardwareMode() || (transport != null && transport.isConnected()));
            });
        } catch (Throwable t) { failure("host_initialization_failed", t); }
    }

    /**
     * Reads unitType from Constants, fetches that unit table and stores it back into
     * Constants.mUnitDBBeanHashMap.
     */
    private static void initializeUnits(ClassLoader loader) throws Exception {
        Class<?> constants = Class.forName("com.dorritro.bluetooth.module.Constants", true, loader);
        int unitType = constants.getField("unitType").getInt(null);
        Object units = Class.forName("com.dorritro.commons.util.UnitUtils", true, loader)
                .getMethod("getUnitDBBeanHashMap", int.class).invoke(null, unitType);
        // The instanceof check also rejects a null result.
        if (!(units instanceof HashMap)) throw new IllegalStateException("Original unit table unavailable");
        constants.getField("mUnitDBBeanHashMap").set(null, units);
    }

    /**
     * Initialises the MMKV store with the context, then fills the unit table.
     */
    private static void initializeUnitRuntime(ClassLoader loader, Context context) throws Exception {
        Class.forName("com.tencent.mmkv.MMKV", true, loader)
                .getMethod("initialize", Context.class).invoke(null, context);
        initializeUnits(loader);
    }

    /**
     * Ignored until ready or while running; in hardware mode a transport failure aborts before
     * running is set.
     */
    private void startDemo() {
        if (!ready || running) return;
        if (hardwareMode()) {
            try {
                if (transport == null) throw new IOException("No SPP host");
                transport.markNativeStarted();
                // The panel is hidden once the native program owns the connection.
                transport.setVisibility(View.GONE);
            } catch (Exception e) { failure("native_start_connection_failed", e); return; }
        }
        running = true; start.setEnabled(false);
        if (!retainQaResults()) start.setVisibility(View.GONE);
        // ArtiDiag blocks this worker until the native program returns; only Boolean TRUE counts
        // as success.
        new Thread(() -> {
            boolean success = false;
            try {
                event("native_" + programName.toLowerCase(Locale.ROOT) + "_entry", new File(program, "libDiag.so").getAbsolutePath());
                Object result = invoke(so + "loader", "ArtiDiag", new Class[]{String.class}, new File(program, "libDiag.so").getAbsolutePath());
                event("native_" + programName.toLowerCase(Locale.ROOT) + "_returned", result);
                success = Boolean.TRUE.equals(result);
            } catch (Throwable t) {
                failure("native_program_failed", t);
            } finally {
                running = false;
                if (transport != null) transport.close();
                // Copied into an effectively final local for the lambda.
                boolean outcome = success;
                main.post(() -> onProgramFinished(outcome));
            }
        }, "native-demo-worker").start();
    }

    /**
     * Sends the back command to the active controller, or logs why it was ignored.
     */
    private void sendBack() {
        try {
            if (!running) { event("back_ignored", "No active DEMO"); return; }
            if (awaitingUi) { event("back_ignored", "Previous UI response is still pending"); return; }
            Object command = invoke("com.dorritro.diagnose.module.Constant", "back", new Class[0]);
            // On a system screen back is queued for the next acknowledgement rather than sent
            // directly, and awaitingUi blocks further answers.
            if (activeUiType == 112) {
                awaitingUi = true;
                pendingSystemCommand = (Integer) command;
                systemCommandPending = true;
                event("user_back", command);
                return;
            }
            java.util.List<String> supported = Arrays.asList(
                    "CArtiMenu", "StdShow", "CArtiInput", "CArtiMsgBox", "CArtiEcuInfo",
                    "CArtiTrouble", "CArtiList", "CArtiSystem", "CArtiLiveData", "CArtiFreeze");
            // Controllers outside this list throw, which is recorded as back_failed.
            if (!supported.contains(activeUiClass)) {
                throw new IllegalStateException("Back contract not yet implemented for " + activeUiClass);
            }
            field(jni + activeUiClass, "cmd", command);
            awaitingUi = true;
            // Raising the generation disables the current screen's buttons before unLock lets the
            // program continue.
            uiGeneration++;
            invoke(jni + activeUiClass, "unLock", new Class[]{int.class}, command);
            event("user_back", command);
        } catch (Throwable t) { failure("back_failed", t); }
    }

    /**
     * While a program runs, back goes to the native program instead of closing the Activity.
     */
    @Override public void onBackPressed() {
        if (running) sendBack();
        else super.onBackPressed();
    }

    @Override public void onRequestPermissionsResult(int code, String[] p, int[] r) {
        // The transport consumes its own permission results; others go to the default handling.
        if (transport != null && transport.onRequestPermissionsResult(code, p, r)) return;
        super.onRequestPermissionsResult(code, p, r);
    }

    @Override protected void onDestroy() {
        if (transport != null) transport.close();
        // The inbox is closed only when no program is running.
        if (!running && inbox != null) inbox.close();
        super.onDestroy();
    }
}
