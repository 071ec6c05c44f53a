/*
 * Hosts a native diagnosis program in the DemoHost shell. It picks DEMO or EOBD from the launch
 * intent and, for EOBD only, requires a registered adapter, accepted terms and an EOBD2 group in
 * the cached account before the SDK is opened through IsolatedSdk. While EOBD runs, adapter
 * voltage readings go into a VoltageSessionStore session whose token and busy flag belong to this
 * instance, and a static weak reference lets requestVoltageExit reach that instance. Diagnostic
 * events are traced and sent to telemetry, and failures raise a dialog. The exits this class
 * starts go through leave, which flushes the trace off the main thread before finishing.
 */
package com.elvatro.arm64;

import android.app.AlertDialog;
import android.app.Application;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatro.connection.AdapterStore;
import com.elvatro.connection.Arm64Telemetry;
import com.elvatro.connection.ElvatroCloud;
import com.elvatro.connection.ElvatroGuardProvider;
import com.elvatro.connection.ElvatroTerms;
import com.elvatro.connection.ElvatroTrace;
import com.elvatro.connection.VoltageSessionStore;
import com.elvatro.visual.ZenredorGermanDisplay;
import com.zenredor.arm64hostprobe.DemoHost;
import com.zenredor.arm64hostprobe.RawTransportPanel;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Runs the DEMO and EOBD programs on the ARM64 host with the SDK loaded in an isolated DEX
 * context. EOBD requires a registered VCI, accepted terms and EOBD2 account access.
 */
public final class Arm64DiagnosisActivity extends DemoHost {
    /**
     * Process-wide claim set by claimHost with compare-and-set, so a second instance in the same
     * process gets false. Nothing in this class clears it, so the claim lasts for the life of the
     * process.
     */
    private static final AtomicBoolean HOST_ACTIVE = new AtomicBoolean();
    /**
     * Points at the instance that currently holds a voltage token. It is weak so a destroyed
     * activity is not kept alive, and releaseVoltageSession clears it only while it still points
     * at the releasing instance.
     */
    private static WeakReference<Arm64DiagnosisActivity> voltageOwner = new WeakReference<>(null);

    /**
     * Returns false when there is no live owner, no token, the store is busy or native code is
     * running. Returns true when a confirmation dialog is shown or is already showing.
     */
    public static boolean requestVoltageExit() {
        Arm64DiagnosisActivity owner = voltageOwner.get();
        if (owner == null || owner.exiting || owner.isFinishing() || owner.isDestroyed()
                || owner.voltageToken == null || VoltageSessionStore.busy() || owner.isNativeRunning()) return false;
        // A second request while the dialog is up reuses that dialog instead of stacking another
        // one.
        if (owner.voltageExitDialog != null && owner.voltageExitDialog.isShowing()) return true;
        owner.voltageExitDialog = new AlertDialog.Builder(owner)
                .setTitle(owner.translate("Diagnose beenden?", "End diagnosis?",
                        "Завершить диагностику?"))
                .setMessage(owner.translate("Die aktuelle Diagnose wird geschlossen. Es wird kein "
                        + "zusätzlicher Fahrzeugbefehl gesendet.", "The current diagnosis will close. "
                        + "No additional vehicle command will be sent.", "Текущая диагностика будет закрыта. "
                        + "Дополнительная команда автомобилю не отправляется."))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(owner.translate("Beenden", "End", "Завершить"),
                        (dialogInterface, which) -> {
                            // The state is checked again on confirm because the session may have
                            // ended, or native code may have started, while the dialog was open.
                            if (!owner.exiting && !owner.isFinishing() && !owner.isDestroyed()
                                    && owner.voltageToken != null && !VoltageSessionStore.busy()
                                    && !owner.isNativeRunning()) {
                                owner.leave("voltage_exit_confirmed");
                            }
                        })
                .create();
        // Clearing the field on dismiss lets the next request build a fresh dialog.
        owner.voltageExitDialog.setOnDismissListener(dialogInterface -> owner.voltageExitDialog = null);
        owner.voltageExitDialog.show();
        return true;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean exiting;
    private boolean ownsHost;
    private VoltageSessionStore.Token voltageToken;
    private boolean voltageBusy;
    private String voltageSerial = "";
    private String voltageAddress = "";
    private AlertDialog voltageExitDialog;

    @Override
    public void onCreate(Bundle state) {
        // Startup throws before super.onCreate if the guard is not watching, or if the program
        // extra is neither DEMO nor EOBD. A missing extra is null and fails the same check.
        if (!ElvatroGuardProvider.watch(this)) {
            throw new IllegalStateException("Local network guard is not active");
        }
        String program = getIntent().getStringExtra("program");
        if (!"DEMO".equals(program) && !"EOBD".equals(program)) {
            throw new IllegalArgumentException("Unsupported ARM64 program");
        }
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(state);
    }

    @Override
    protected void prepareRuntime() throws Exception {
        // Runs the EOBD prerequisites in order and throws IOException at the first one that is
        // missing. For both programs it then opens the isolated SDK and hands its loader and
        // context to the host fields.
        if (hardwareMode()) {
            // Diagnosis runs only with accepted terms for the registered adapter and EOBD2 access.
            if (!AdapterStore.registered(this)) {
                throw new IOException("No verified VCI selected");
            }
            String serial = AdapterStore.prefs(this).getString("serial", "");
            if (ElvatroTerms.receipt(this, serial) == null) {
                throw new IOException("Terms must be accepted before diagnosis");
            }
            // Reads the cached account instead of querying. A cached object without a groups array
            // makes getJSONArray throw.
            JSONArray groups = new ElvatroCloud(this, serial).cached().getJSONArray("groups");
            boolean eobd = false;
            // Any entry equal to EOBD2 grants access; duplicates and extra groups do not change
            // the result.
            for (int index = 0; index < groups.length(); index++) {
                if ("EOBD2".equals(groups.getString(index))) eobd = true;
            }
            if (!eobd) throw new IOException("EOBD account access unavailable");
        }
        IsolatedSdk sdk = IsolatedSdk.open(this);
        runtimeLoader = sdk.loader;
        runtimeContext = sdk.context;
    }

    @Override
    protected boolean claimHost() {
        // Records whether this instance won the claim. onDestroy uses this to decide whether to
        // kill the process.
        ownsHost = HOST_ACTIVE.compareAndSet(false, true);
        return ownsHost;
    }

    @Override
    protected boolean retainQaResults() {
        return false;
    }

    @Override
    protected boolean hardwareMode() {
        // Only EOBD uses the adapter; DEMO skips the adapter, terms and account checks.
        return "EOBD".equals(programName);
    }

    @Override
    protected String diagnosisLanguage() {
        // Use the language selected in ZENREDOR, not necessarily Android's system language.
        // Languages other than English and Russian fall back to German.
        return AdapterStore.language(this);
    }

    /**
     * Picks one of three fixed strings: ru gives Russian, en gives English, and any other code,
     * including an empty one, gives German.
     */
    private String translate(String de, String en, String ru) {
        String language = diagnosisLanguage();
        if ("ru".equals(language)) return ru;
        return "en".equals(language) ? en : de;
    }

    @Override
    protected String titleText() {
        return "ZENREDOR\n" + ("DEMO".equals(programName)
                ? translate("DEMO · Beispieldaten", "DEMO · example data", "DEMO · примеры данных")
                : translate("EOBD · 64-Bit Beta", "EOBD · 64-bit beta", "EOBD · 64-битная бета"));
    }

    @Override
    protected String startText() {
        return translate("Diagnose starten", "Start diagnosis", "Начать диагностику");
    }

    @Override
    protected String backText() {
        return translate("Zurück", "Back", "Назад");
    }

    @Override
    protected void configureTransport(RawTransportPanel transport) {
        // Captures the serial and the upper-cased address at configuration time. onVoltageMeasured
        // compares later preferences against them to detect an adapter change.
        voltageSerial = AdapterStore.prefs(this).getString("serial", "");
        String address = AdapterStore.prefs(this).getString("address", "");
        if (!AdapterStore.registered(this)) {
            throw new IllegalStateException("No verified VCI selected");
        }
        voltageAddress = address.toUpperCase(Locale.ROOT);
        // The transport gets the address as stored, not the upper-cased copy.
        transport.setExpectedAddress(address);
    }

    @Override
    protected void onVoltageMeasured(RawTransportPanel transport, int millivolts) {
        // A DEMO run, a reading outside 0 to 65535 mV, or an adapter whose serial or address no
        // longer matches the configured one ends the session instead of publishing. The address is
        // compared ignoring case because the kept copy was upper-cased.
        if (!hardwareMode() || millivolts < 0 || millivolts > 65535
                || !AdapterStore.registered(this)
                || !voltageSerial.equals(AdapterStore.prefs(this).getString("serial", ""))
                || !voltageAddress.equalsIgnoreCase(
                AdapterStore.prefs(this).getString("address", ""))) {
            releaseVoltageSession();
            return;
        }
        // The first valid reading opens the session and makes this instance the exit owner; later
        // readings only publish. Example: readings of 12600 then 12480 mV begin a session at 12600
        // and then publish 12480.
        if (voltageToken == null) {
            voltageToken = VoltageSessionStore.begin(millivolts);
            voltageOwner = new WeakReference<>(this);
        } else VoltageSessionStore.publish(voltageToken, millivolts);
        // Once native code is running, the session is marked busy, at most once per token. While
        // it is busy, requestVoltageExit refuses.
        if (isNativeRunning() && !voltageBusy) {
            VoltageSessionStore.operation(voltageToken, true);
            voltageBusy = true;
        }
        ElvatroTrace.record("vci", "voltage_observed",
                "serial=" + voltageSerial + " measured_mv=" + millivolts + " additional_query=false");
    }

    @Override
    protected boolean onUserDisconnectRequested(RawTransportPanel transport) {
        // The VCI disconnect button never terminates a running native diagnosis.
        if (isNativeRunning() || exiting || isFinishing() || isDestroyed()) return false;
        // A disconnect while idle closes the activity and reports the request as handled.
        leave("user_transport_disconnect");
        return true;
    }

    @Override
    protected void styleHost(LinearLayout container) {
        container.setBackgroundColor(0xFF0C1015);
        // Converts 16 dp to pixels with rounding. For example, density 2.75 gives 44 plus 0.5,
        // which the cast truncates to 44.
        int padding = (int) (16 * getResources().getDisplayMetrics().density + .5f);
        container.setPadding(padding, padding, padding, padding);
        getWindow().setStatusBarColor(0xFF0C1015);
        getWindow().setNavigationBarColor(0xFF0C1015);
        style(container);
    }

    @Override
    protected void styleNative(LinearLayout root) {
        style(root);
    }

    /**
     * Walks the view tree recursively. A Button is also a TextView, so it gets both the text
     * styling and the button styling.
     */
    private void style(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(0xFFEDF2F7);
            ZenredorGermanDisplay.apply((TextView) view);
        }
        if (view instanceof Button) {
            Button button = (Button) view;
            button.setAllCaps(false);
            button.setTextSize(16);
            button.setBackgroundTintList(ColorStateList.valueOf(0xFF193553));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) style(group.getChildAt(index));
        }
    }

    @Override
    protected void onDiagnosticEvent(JSONObject event) {
        String stage = event.optString("stage");
        // Any Bluetooth status that does not start with CONNECTED: ends the voltage session. This
        // includes the empty value optString returns when the key is absent.
        if (stage.equals("bluetooth_status") && !event.optString("value").startsWith("CONNECTED:")) {
            releaseVoltageSession();
        }
        // Entering native EOBD marks an open session busy, as a reading taken during a native run
        // does. The flag keeps this to a single call.
        if (stage.equals("native_eobd_entry") && voltageToken != null && !voltageBusy) {
            VoltageSessionStore.operation(voltageToken, true);
            voltageBusy = true;
        }
        ElvatroTrace.record("arm64-native", stage, String.valueOf(event.opt("value")));
        // Message and progress-acknowledgement stages go only to the local trace, not to
        // telemetry.
        if (!stage.equals("native_message") && !stage.equals("progress_display_ack")) {
            Arm64Telemetry.event("ARM64 " + programName + " " + stage + " " + event.opt("value"));
        }
        if (stage.endsWith("_failed")) {
            // The dialog is built on the main looper and skipped if the activity is already
            // closing.
            mainHandler.post(() -> {
                if (isFinishing() || isDestroyed()) return;
                new AlertDialog.Builder(this).setTitle("ZENREDOR")
                        .setMessage(translate("Die Diagnose konnte nicht fortgesetzt werden. Der Fehler "
                                + "wurde lokal protokolliert. Du kannst den Bericht im Support senden.",
                                "Diagnosis could not continue. The error was recorded locally. "
                                        + "You can send the report through Support.",
                                "Диагностику продолжить не удалось. Ошибка записана локально. "
                                        + "Отчёт можно отправить в поддержку."))
                        .setPositiveButton(translate("Zur Übersicht", "Overview", "Обзор"),
                                (dialog, which) -> leave("native_failure"))
                        .setNegativeButton(translate("Schließen", "Close", "Закрыть"), null)
                        .show();
            });
        }
    }

    @Override
    protected void onProgramFinished(boolean success) {
        // Clears the busy mark before leaving so the store no longer sees an operation in
        // progress. The token itself is ended later, in onDestroy, through releaseVoltageSession.
        if (voltageToken != null && voltageBusy) {
            VoltageSessionStore.operation(voltageToken, false);
            voltageBusy = false;
        }
        leave("native_return_" + success);
    }

    @Override
    public void onBackPressed() {
        // The navigation key and running state are captured before the host handles back, so the
        // delayed check can tell whether back changed anything.
        String beforeNavigation = navigationKey();
        boolean wasNativeRunning = isNativeRunning();
        super.onBackPressed();
        if (wasNativeRunning) {
            // If native code is still running on the same screen five seconds later and no exit
            // has started, the back press is treated as a request to leave.
            mainHandler.postDelayed(() -> {
                if (!exiting && !isFinishing() && isNativeRunning()
                        && beforeNavigation.equals(navigationKey())) {
                    leave("back_without_navigation_5_seconds");
                }
            }, 5000);
        }
    }

    private void leave(String reason) {
        // The exiting flag makes repeated calls do nothing, so only the first reason is recorded.
        if (exiting) return;
        exiting = true;
        ElvatroTrace.end(reason);
        // The trace flush waits with a 1500 bound, so it runs on its own thread and finish is
        // posted back to the main thread afterwards.
        new Thread(() -> {
            ElvatroTrace.flushAndWait(getApplicationContext(), 1500);
            mainHandler.post(this::finish);
        }, "ZENREDOR-arm64-finish").start();
    }

    /**
     * Once the token is null, repeated calls only touch the owner reference. A busy session is
     * marked idle before it is ended.
     */
    private void releaseVoltageSession() {
        if (voltageToken != null) {
            if (voltageBusy) VoltageSessionStore.operation(voltageToken, false);
            VoltageSessionStore.end(voltageToken);
            voltageToken = null;
            voltageBusy = false;
        }
        if (voltageOwner.get() == this) voltageOwner = new WeakReference<>(null);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before release so it is not left attached to the destroyed
        // window.
        if (voltageExitDialog != null) {
            voltageExitDialog.dismiss();
            voltageExitDialog = null;
        }
        releaseVoltageSession();
        super.onDestroy();
        // Below API 28 the name is empty and never matches, so the process is not killed.
        String current = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : "";
        if (ownsHost && current.equals(getPackageName() + ":zenredor_arm64_diag")) {
            // Only the dedicated diagnosis process owned by this host is terminated.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
