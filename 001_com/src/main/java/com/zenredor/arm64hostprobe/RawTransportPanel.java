/*
 * Builds a vertical panel that lists bonded Bluetooth devices, requests the connect permission and
 * opens one SPP session through OriginalRawSession, reporting each change to a host Listener.
 * Per-panel fields and a group of static process-wide fields are all guarded by PROCESS_LOCK. The
 * static fields record that a session was bound for native use, received data or ended after
 * connecting, and once any is set, restartRequiredLocked blocks new connections until the process
 * ends. The expected call order is setExpectedAddress, setHostReady(true), a radio pick and
 * connect, onTransportBound, onConnected and then markNativeStarted; sendOriginal accepts only
 * that bound session. Session callbacks are posted to the main thread before they touch views, and
 * awaitRelease clears the session once its transport reports closed.
 */
package com.zenredor.arm64hostprobe;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenredor.transport.TopScanRawLink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Minimal Android-owned Bluetooth panel for a ZENREDOR diagnostic host.
 * Availability, paired-device discovery, permission handling, and explicit
 * SPP connect/disconnect are owned here.
 *
 * The view is a small status text, a vertical radio-button list of paired
 * devices and a few explicit controls; the latest status replaces prior
 * status text.
 */
public final class RawTransportPanel extends LinearLayout implements AutoCloseable {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult returns false for any
     * other code so the host can route those itself.
     */
    public static final int BLUETOOTH_PERMISSION_REQUEST = 21586;

    /**
     * Each publish call passes one of these to Listener.onStatus together with the text it shows
     * in statusText.
     */
    public enum Status {
        DISABLED, PERMISSION_REQUIRED, BLUETOOTH_OFF, NO_PAIRED_DEVICES, READY, CONNECTING,
        CONNECTED, CLOSING, DISCONNECTED, RESTART_REQUIRED, CLOSED, ERROR
    }

    /**
     * The panel calls these only on the main thread: directly from main-thread methods, or through
     * runnables posted to the main Handler.
     */
    public interface Listener {
        void onStatus(RawTransportPanel panel, Status status, String message);
        void onError(RawTransportPanel panel, String operation, Exception error);
        /**
         * The panel forwards a measurement only while the reporting session is current and
         * observed as connected, and only if a registered expected address matches it, so nothing
         * arrives unless setExpectedAddress was called.
         */
        default void onVoltageMeasured(RawTransportPanel panel, int belowZeroVoltage) {
        }

        /**
         * Returns true when the host takes over closing the diagnostic view
         * while the SPP session stays active until then.
         */
        default boolean onUserDisconnectRequested(RawTransportPanel panel) {
            // With false, connectOrDisconnect clears its pending flag and leaves the bound session
            // running, publishing CONNECTED if it still reports connected.
            return false;
        }
    }

    /**
     * The lock is static, so every panel in the process sees one consistent binding state;
     * instance fields are read and written under the same lock.
     */
    private static final Object PROCESS_LOCK = new Object();
    /**
     * First current session that delivered received bytes; after that only the same instance may
     * be bound or started natively, and restartRequiredLocked stays true.
     */
    private static OriginalRawSession processRxSession;
    /**
     * Set in onTransportBound together with nativeSession, and never cleared; markNativeStarted,
     * sendOriginal and renderControls require both to be the same instance as session.
     */
    private static OriginalRawSession processNativeSession;
    /**
     * Set once by markNativeStarted and never reset, so a second native start fails and the
     * connect button stays disabled.
     */
    private static boolean nativeEverStarted;
    /**
     * Set when the current session ends with a cause other than a failed or timed-out connect.
     */
    private static boolean processRxStateUncertain;

    private final Activity activity;
    private final ClassLoader originalLoader;
    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView statusText;
    private final RadioGroup devices;
    private final Button refresh;
    private final Button connect;
    private final Button settings;

    /**
     * hostReady gates all actions; closing covers the span from a close request until awaitRelease
     * runs; disposed is set by close(); connectedObserved becomes true only after the posted
     * onConnected check passes.
     */
    private boolean hostReady;
    private boolean closing;
    private boolean disposed;
    private boolean permissionPending;
    private boolean connectedObserved;
    private boolean userDisconnectPending;
    /**
     * Upper-cased registered address; while it is null, every bonded device is listed and
     * accepted.
     */
    private String expectedAddress;
    private BluetoothDevice selected;
    private OriginalRawSession session;
    private OriginalRawSession nativeSession;

    public RawTransportPanel(Activity activity, Listener listener) {
        this(activity, RawTransportPanel.class.getClassLoader(), listener);
    }

    /**
     * Uses originalLoader to open the original raw session; this panel never
     * closes the loader.
     */
    public RawTransportPanel(Activity activity, ClassLoader originalLoader,
                             Listener listener) {
        super(activity);
        requireMain();
        if (listener == null) throw new NullPointerException("listener");
        if (originalLoader == null) throw new NullPointerException("originalLoader");
        this.activity = activity;
        this.originalLoader = originalLoader;
        this.listener = listener;
        setOrientation(VERTICAL);
        // Converts 12 dp to pixels with rounding; at density 2.0 this gives 24.5, which is
        // truncated to 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText("ZENREDOR – Bluetooth (SPP)");
        title.setTextSize(18);
        addView(title);

        statusText = new TextView(activity);
        addView(statusText);

        devices = new RadioGroup(activity);
        devices.setOrientation(LinearLayout.VERTICAL);
        addView(devices);

        refresh = button("Gekoppelte Geräte anzeigen");
        connect = button("Ausgewähltes Gerät verbinden");
        settings = button("Bluetooth-Einstellungen öffnen");
        refresh.setOnClickListener(view -> refreshDevices(true));
        connect.setOnClickListener(view -> connectOrDisconnect());
        settings.setOnClickListener(view -> openBluetoothSettings());

        // The panel starts in the disabled wording and publishes no status until setHostReady is
        // called.
        statusText.setText("Hardwareverbindung nicht freigegeben. Offline-DEMO bleibt ohne Bluetooth.");
        renderControls();
    }

    /**
     * Registers the exact expected SPP address. Must be called before the
     * panel is enabled; only this device is then listed and connected.
     */
    public void setExpectedAddress(String address) {
        requireMain();
        // checkBluetoothAddress accepts only upper-case hex, so the input is upper-cased before
        // the check and a lower-case address is still accepted.
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address.toUpperCase(Locale.ROOT)))
            throw new IllegalArgumentException("Valid registered Bluetooth address required");
        synchronized (PROCESS_LOCK) {
            // Rejected once the panel is enabled, holds a session or needs a fresh process, so the
            // filter cannot change under a listed or connected device.
            if (disposed || hostReady || session != null || restartRequiredLocked())
                throw new IllegalStateException("Set registered address before enabling the panel");
            expectedAddress = address.toUpperCase(Locale.ROOT);
            // A previous pick may not match the new address, so it is dropped.
            selected = null;
        }
    }

    /** Enables or disables the panel; disabling closes an active session. */
    public void setHostReady(boolean ready) {
        requireMain();
        // The session is captured under the lock but closed outside it; the session field stays
        // set until awaitRelease clears it after the transport reports closed.
        OriginalRawSession activeSession = null;
        synchronized (PROCESS_LOCK) {
            if (disposed) return;
            hostReady = ready;
            if (!ready && session != null) {
                closing = true; connectedObserved = false;
                activeSession = session;
            }
        }
        if (activeSession != null) activeSession.close();
        if (!ready) publish(Status.DISABLED,
                "Hardwareverbindung nicht freigegeben. Offline-DEMO bleibt ohne Bluetooth.");
        else if (!hasSession()) refreshDevices(false);
        else renderControls();
    }

    /** Binds the current connected session for the rest of the process before the native start. */
    public void markNativeStarted() throws IOException {
        requireMain();
        synchronized (PROCESS_LOCK) {
            // The same conditions as isConnected: the session must still report connected and
            // onConnected must already have been observed.
            if (disposed || !hostReady || closing || userDisconnectPending
                    || !connectedObserved || session == null || !session.isConnected())
                throw new IOException("Eine echte SPP-Verbindung ist vor dem nativen Start erforderlich");
            // Both bindings come from onTransportBound, so a session that was never bound there
            // cannot be started natively.
            if (processNativeSession != session || nativeSession != session)
                throw new IOException("SPP-Sitzung wurde vor dem SDK-Verbindungsstatus nicht fest gebunden");
            if (nativeEverStarted)
                throw new IOException("Die native Sitzung wurde bereits gestartet");
            // Refused if an earlier session ended after connecting, or if a different session
            // already received data in this process.
            if (processRxStateUncertain || processRxSession != null && processRxSession != session)
                throw new IOException("Original-RX-Zustand benötigt einen frischen QA-App-Prozess");
            // Setting the flag inside the lock makes a concurrent second call fail the
            // nativeEverStarted check.
            nativeEverStarted = true;
        }
        statusText.setText("SPP verbunden. Diese native Sitzung ist bis zum Prozessende fest gebunden.");
        renderControls();
    }

    public long sendOriginal(Message message) throws IOException {
        OriginalRawSession activeSession;
        // The session is read once, then every condition is checked again under the lock, so a
        // session replaced in between makes the call throw instead of sending.
        synchronized (PROCESS_LOCK) { activeSession = nativeSession; }
        try {
            synchronized (PROCESS_LOCK) {
                if (disposed || !hostReady || closing || activeSession == null
                        || nativeSession != activeSession || session != activeSession
                        || processNativeSession != activeSession)
                    throw new IOException("Keine aktive, fest gebundene native SPP-Sitzung");
                // The send runs under PROCESS_LOCK, so awaitRelease cannot clear the checked
                // session before it is used.
                return activeSession.sendType1(message);
            }
        } catch (IOException error) {
            // sendOriginal can run on any thread, so the error report is posted to main and
            // dropped if the panel is disposed or the binding changed; the caller still gets the
            // exception.
            main.post(() -> {
                synchronized (PROCESS_LOCK) {
                    if (disposed || nativeSession != activeSession) return;
                }
                listener.onError(this, "Original-TYPE1 senden", error);
            });
            throw error;
        }
    }

    public boolean isConnected() {
        synchronized (PROCESS_LOCK) {
            return !disposed && hostReady && !closing && !userDisconnectPending
                    && connectedObserved && session != null && session.isConnected();
        }
    }

    /** Returns true if the request code belongs to this panel. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions,
                                              int[] grantResults) {
        requireMain();
        if (requestCode != BLUETOOTH_PERMISSION_REQUEST) return false;
        // Cleared before any early return so a later interactive refresh can prompt again.
        permissionPending = false;
        synchronized (PROCESS_LOCK) {
            if (disposed || !hostReady || restartRequiredLocked()) return true;
        }
        // Refreshes non-interactively, so a denial is reported through fail instead of prompting
        // again at once.
        if (hasBluetoothPermission()) refreshDevices(false);
        else fail("Bluetooth-Berechtigung", new SecurityException("Bluetooth-Zugriff wurde nicht erteilt"));
        return true;
    }

    @Override
    public void close() {
        OriginalRawSession activeSession;
        synchronized (PROCESS_LOCK) {
            if (disposed) return;
            // A second close returns early; closing is true only when a session existed, and
            // awaitRelease later publishes CLOSED because disposed is already set.
            disposed = true; hostReady = false; selected = null;
            connectedObserved = false;
            activeSession = session; closing = activeSession != null;
        }
        if (activeSession != null) activeSession.close();
        // close() does not require the main thread, so the status is posted; the session field
        // remains set until release finishes, which chooses CLOSING over CLOSED.
        main.post(() -> {
            if (hasSession()) publish(Status.CLOSING, "SPP-Verbindung wird geschlossen.");
            else publish(Status.CLOSED, "Bluetooth-Panel geschlossen.");
        });
    }

    private void refreshDevices(boolean interactiveRequest) {
        requireMain();
        boolean restartRequired;
        synchronized (PROCESS_LOCK) {
            // Quietly ignored while disabled or holding a session.
            if (disposed || !hostReady || session != null) return;
            restartRequired = restartRequiredLocked();
            // When a restart is required, the selection and the list are left as they are and only
            // the status changes.
            if (!restartRequired) selected = null;
        }
        if (restartRequired) {
            publish(Status.RESTART_REQUIRED,
                    "Neue Verbindung erst in einem frischen QA-App-Prozess möglich.");
            return;
        }
        // The list is rebuilt from scratch on each refresh, which also drops radios tied to the
        // old selection.
        devices.removeAllViews();
        if (!hasBluetoothPermission()) {
            publish(Status.PERMISSION_REQUIRED, "Bluetooth-Berechtigung für gekoppelte Geräte erforderlich.");
            // The runtime permission exists from Android 12 (S) on; only a button click prompts,
            // and permissionPending prevents a second prompt while one is open.
            if (interactiveRequest && !permissionPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                synchronized (PROCESS_LOCK) {
                    // Checked again under the lock, since the conditions may have changed since
                    // the first check.
                    if (disposed || !hostReady || session != null
                            || restartRequiredLocked() || activityUnavailable()) return;
                    permissionPending = true;
                }
                renderControls();
                try {
                    activity.requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"},
                            BLUETOOTH_PERMISSION_REQUEST);
                } catch (RuntimeException error) {
                    // A failed request clears the flag so fail's redraw enables refresh and
                    // settings again.
                    permissionPending = false;
                    fail("Bluetooth-Berechtigung anfragen", error);
                }
            }
            return;
        }
        try {
            BluetoothAdapter adapter = adapter();
            if (!adapter.isEnabled()) {
                publish(Status.BLUETOOTH_OFF, "Bluetooth ist ausgeschaltet. In den Einstellungen aktivieren.");
                return;
            }
            Set<BluetoothDevice> paired = adapter.getBondedDevices();
            List<DeviceChoice> visible = new ArrayList<>();
            // Bond state is checked again per device, and the address match ignores case.
            if (paired != null) for (BluetoothDevice device : paired)
                if (device.getBondState() == BluetoothDevice.BOND_BONDED
                        && (expectedAddress == null || expectedAddress.equalsIgnoreCase(device.getAddress())))
                    visible.add(new DeviceChoice(device));
            // Sorting by label orders by name and then by address, so "Alpha\n…" comes before
            // "Beta\n…" and two devices with the same name are ordered by address.
            Collections.sort(visible, Comparator.comparing(choice -> choice.label));
            for (DeviceChoice choice : visible) {
                RadioButton radio = new RadioButton(activity);
                radio.setId(View.generateViewId());
                radio.setText(choice.label);
                // The choice is stored under the lock from the clicked row rather than from the
                // RadioGroup's checked id, and is refused once a session exists.
                radio.setOnClickListener(view -> {
                    synchronized (PROCESS_LOCK) {
                        if (disposed || !hostReady || session != null
                                || restartRequiredLocked()) return;
                        selected = choice.device;
                    }
                    renderControls();
                });
                devices.addView(radio);
            }
            // selected was reset to null above, so no radio is left checked either.
            devices.clearCheck();
            // READY when at least one device is listed; the empty-list text depends on whether an
            // expected address was registered.
            publish(visible.isEmpty() ? Status.NO_PAIRED_DEVICES : Status.READY,
                    visible.isEmpty()
                            ? expectedAddress == null
                            ? "Keine gekoppelten Geräte. In den Bluetooth-Einstellungen koppeln, danach hier aktualisieren."
                            : "Das angemeldete VCI ist nicht gekoppelt. Bluetooth-Einstellungen prüfen, danach hier aktualisieren."
                            : "Gekoppeltes Gerät ausdrücklich auswählen. Die VCI-Identität ist damit noch nicht geprüft.");
        } catch (Exception error) {
            fail("Gekoppelte Geräte lesen", error);
        }
    }

    /**
     * One button has three outcomes: it closes a session that is not natively bound, asks the host
     * about a bound one, or opens a new session; exceptions from any path end in fail.
     */
    private void connectOrDisconnect() {
        requireMain();
        OriginalRawSession disconnectingSession = null;
        try {
            synchronized (PROCESS_LOCK) {
                if (disposed || !hostReady || closing || userDisconnectPending) return;
                if (session != null) {
                    // A session that is not natively bound is closed directly, and awaitRelease
                    // finishes the teardown later.
                    if (session != nativeSession || session != processNativeSession) {
                        closing = true; connectedObserved = false;
                        session.close();
                    } else {
                        // Once the native start has happened the button does nothing, and
                        // renderControls also keeps it disabled.
                        if (nativeEverStarted) return;
                        // The host decides how the bound native session is left.
                        userDisconnectPending = true;
                        // The host callback runs only after the lock is released, further below.
                        disconnectingSession = session;
                    }
                } else {
                    // Preconditions are checked in order; each failure throws and is reported
                    // through fail, while an activity that is finishing or destroyed just returns.
                    if (restartRequiredLocked())
                        throw new IOException("Neuer QA-App-Prozess für eine neue Verbindung erforderlich");
                    if (selected == null) throw new IOException("Zuerst ein gekoppeltes Gerät auswählen");
                    if (activityUnavailable()) return;
                    if (!hasBluetoothPermission()) throw new SecurityException("Bluetooth-Berechtigung fehlt");
                    if (!adapter().isEnabled()) throw new IOException("Bluetooth ist ausgeschaltet");
                    if (selected.getBondState() != BluetoothDevice.BOND_BONDED)
                        throw new IOException("Das ausgewählte Gerät ist nicht mehr gekoppelt");
                    if (expectedAddress != null && !expectedAddress.equalsIgnoreCase(selected.getAddress()))
                        throw new IOException(
                                "Ausgewähltes Bluetooth-Gerät passt nicht zum angemeldeten VCI");
                    // session is assigned under the lock, and every callback compares it with
                    // bound, so callbacks from a replaced session are ignored.
                    session = OriginalRawSession.connect(originalLoader, selected,
                            new OriginalRawSession.Listener() {
                                @Override
                                public void onTransportBound(OriginalRawSession bound)
                                        throws IOException {
                                    synchronized (PROCESS_LOCK) {
                                        if (session != bound || disposed || !hostReady
                                                || closing || !bound.isConnected())
                                            throw new IOException("SPP-Sitzung ist vor SDK-Verbindungsstatus nicht mehr aktiv");
                                        if (expectedAddress != null && !expectedAddress.equalsIgnoreCase(bound.address()))
                                            throw new IOException("Verbundene SPP-Sitzung passt nicht zum angemeldeten VCI");
                                        if (processNativeSession != null && processNativeSession != bound)
                                            throw new IOException("Eine andere native SPP-Sitzung ist bereits fest gebunden");
                                        if (processRxStateUncertain || processRxSession != null && processRxSession != bound)
                                            throw new IOException("Original-RX-Zustand benötigt einen frischen QA-App-Prozess");
                                        // After this, processNativeSession is set for the rest of
                                        // the process, so restartRequiredLocked stays true even
                                        // after this session ends.
                                        processNativeSession = bound; nativeSession = bound;
                                    }
                                }

                                @Override
                                public void onConnected(OriginalRawSession bound) {
                                    // publish requires the main thread, and the state is checked
                                    // again because it may change before the runnable runs.
                                    main.post(() -> {
                                        synchronized (PROCESS_LOCK) {
                                            if (session != bound || processNativeSession != bound
                                                    || nativeSession != bound || disposed
                                                    || !hostReady || closing || !bound.isConnected()) return;
                                            connectedObserved = true;
                                        }
                                        publish(Status.CONNECTED, "SPP verbunden: " + bound.address());
                                    });
                                }

                                @Override
                                public void onReceived(OriginalRawSession bound, int bytes) {
                                    synchronized (PROCESS_LOCK) {
                                        // Only the first current session that receives data is
                                        // recorded; byte counts are not used.
                                        if (session == bound && processRxSession == null)
                                            processRxSession = bound;
                                    }
                                }

                                @Override
                                public void onVoltageMeasured(OriginalRawSession bound,
                                                              int belowZeroVoltage) {
                                    main.post(() -> {
                                        synchronized (PROCESS_LOCK) {
                                            if (session != bound || disposed || closing
                                                    || !connectedObserved
                                                    || !bound.isConnected()
                                                    || expectedAddress == null
                                                    || !expectedAddress.equalsIgnoreCase(bound.address()))
                                                return;
                                        }
                                        listener.onVoltageMeasured(RawTransportPanel.this,
                                                belowZeroVoltage);
                                    });
                                }

                                @Override
                                public void onDisconnected(OriginalRawSession bound,
                                                           TopScanRawLink.End reason,
                                                           IOException cause) {
                                    synchronized (PROCESS_LOCK) {
                                        // A session that ends with a cause after its connect phase
                                        // marks the process RX state uncertain; connect failures
                                        // and timeouts do not.
                                        if (session == bound && cause != null
                                                && reason != TopScanRawLink.End.CONNECT_FAILED
                                                && reason != TopScanRawLink.End.CONNECT_TIMEOUT)
                                            processRxStateUncertain = true;
                                    }
                                    // awaitRelease blocks until the transport is closed, so it
                                    // runs on its own daemon thread, named with the session id,
                                    // keeping the callback thread free and not holding the process
                                    // open.
                                    Thread release = new Thread(
                                            () -> awaitRelease(bound, reason, cause),
                                            "zenredor-panel-release-" + bound.id);
                                    release.setDaemon(true);
                                    release.start();
                                }
                            });
                }
            }
            if (disconnectingSession != null) {
                boolean canSafelyReplaceHost;
                try {
                    // When the host throws, the pending flag is cleared only if the session was
                    // not replaced meanwhile, and the error is reported.
                    canSafelyReplaceHost = listener.onUserDisconnectRequested(this);
                } catch (RuntimeException error) {
                    synchronized (PROCESS_LOCK) {
                        if (session == disconnectingSession) userDisconnectPending = false;
                    }
                    fail("Diagnoseansicht schließen", error);
                    return;
                }
                // On true, userDisconnectPending stays set, which keeps the connect button
                // disabled while the host closes its view.
                if (canSafelyReplaceHost) {
                    publish(Status.CLOSING,
                            "Diagnoseansicht wird geschlossen. SPP bleibt bis zum Abschluss aktiv.");
                } else {
                    // On false, the flag is cleared and the status reflects whether the same
                    // session is still alive and observed as connected.
                    boolean stillConnected;
                    synchronized (PROCESS_LOCK) {
                        if (session == disconnectingSession) userDisconnectPending = false;
                        stillConnected = session == disconnectingSession && !closing
                                && connectedObserved && disconnectingSession.isConnected();
                    }
                    publish(stillConnected ? Status.CONNECTED : Status.CLOSING,
                            stillConnected
                                    ? "SPP bleibt verbunden. Diagnoseansicht über Zurück schließen."
                                    : "SPP-Verbindung wird beendet.");
                }
                return;
            }
            // Reached after opening a new session or closing an unbound one; closing tells which
            // of the two happened.
            publish(closing ? Status.CLOSING : Status.CONNECTING,
                    closing ? "SPP-Verbindung wird geschlossen."
                            : "SPP-Verbindung zum ausgewählten Gerät wird hergestellt.");
        } catch (Exception error) {
            fail("SPP-Verbindung", error);
        }
    }

    private void awaitRelease(OriginalRawSession releasing, TopScanRawLink.End reason, IOException error) {
        try {
            // Long.MAX_VALUE nanoseconds is about 292 years, so this waits in effect without a
            // limit; a false result is treated as a failure.
            if (!releasing.awaitClosed(Long.MAX_VALUE, TimeUnit.NANOSECONDS))
                throw new IOException("Transportfreigabe nicht abgeschlossen");
            main.post(() -> {
                boolean needsFreshProcess; boolean isDisposed;
                synchronized (PROCESS_LOCK) {
                    // A runnable for a session that is no longer current does nothing.
                    if (session != releasing) return;
                    session = null; selected = null; closing = false; connectedObserved = false;
                    // Computed after clearing the session; it is true once the session was bound,
                    // received data or ended after connecting.
                    needsFreshProcess = restartRequiredLocked();
                    isDisposed = disposed;
                }
                devices.clearCheck();
                // Example message: "SPP-Verbindung beendet: " followed by the reason, plus the
                // fresh-process sentence when needed; the reported error follows the status.
                publish(isDisposed ? Status.CLOSED
                                : needsFreshProcess ? Status.RESTART_REQUIRED : Status.DISCONNECTED,
                        "SPP-Verbindung beendet: " + reason
                                + (needsFreshProcess
                                ? ". Neue Sitzung benötigt einen frischen QA-App-Prozess." : ""));
                if (error != null) listener.onError(this, "SPP-Verbindung beendet", error);
            });
        } catch (Exception failure) {
            // The interrupt flag is restored because the wait was abandoned.
            if (failure instanceof InterruptedException) Thread.currentThread().interrupt();
            main.post(() -> {
                synchronized (PROCESS_LOCK) {
                    if (session != releasing) return;
                    // After a failed release, session stays set and closing stays true, so the
                    // connect button remains disabled for this panel.
                    closing = true;
                }
                fail("Transportfreigabe", failure);
            });
        }
    }

    private void openBluetoothSettings() {
        requireMain();
        synchronized (PROCESS_LOCK) {
            // Settings open only when idle and the activity can still start activities.
            if (disposed || !hostReady || session != null
                    || restartRequiredLocked() || activityUnavailable()) return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        } catch (RuntimeException error) {
            fail("Bluetooth-Einstellungen öffnen", error);
        }
    }

    private boolean hasBluetoothPermission() {
        // Below Android 12 there is no BLUETOOTH_CONNECT runtime permission, so access counts as
        // granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || activity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT")
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Throws instead of returning null so each caller's catch block reports a missing adapter
     * through fail.
     */
    private BluetoothAdapter adapter() throws IOException {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) throw new IOException("Kein Bluetooth-Adapter verfügbar");
        return adapter;
    }

    private boolean hasSession() {
        synchronized (PROCESS_LOCK) {
            return session != null;
        }
    }

    /**
     * Callers must hold PROCESS_LOCK; any one of the four process-wide markers is enough to refuse
     * new connections.
     */
    private static boolean restartRequiredLocked() {
        return nativeEverStarted || processNativeSession != null
                || processRxSession != null || processRxStateUncertain;
    }

    private boolean activityUnavailable() {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Buttons are added in creation order, below the device list.
     */
    private Button button(String text) {
        Button button = new Button(activity);
        button.setText(text);
        addView(button);
        return button;
    }

    /**
     * Replaces the status text, redraws the controls, then notifies the host.
     */
    private void publish(Status status, String message) {
        requireMain();
        statusText.setText(message);
        renderControls();
        listener.onStatus(this, status, message);
    }

    private void fail(String operation, Exception error) {
        // Falls back to the exception class name when there is no message, e.g. "SPP-Verbindung:
        // NullPointerException".
        publish(Status.ERROR, operation + ": "
                + (error.getMessage() == null ? error.getClass().getSimpleName() : error.getMessage()));
        listener.onError(this, operation, error);
    }

    private void renderControls() {
        requireMain();
        synchronized (PROCESS_LOCK) {
            // Idle means enabled, undisposed, without a session and not needing a fresh process;
            // the device radios are usable only then.
            boolean idle = !disposed && hostReady && session == null && !restartRequiredLocked();
            refresh.setEnabled(idle && !permissionPending);
            settings.setEnabled(idle && !permissionPending);
            for (int index = 0; index < devices.getChildCount(); index++)
                devices.getChildAt(index).setEnabled(idle);
            // The label tells a directly closable session apart from a natively bound one, whose
            // button asks the host to close its view.
            boolean nativeActive = session != null && session == nativeSession
                    && session == processNativeSession;
            connect.setText(session == null ? "Ausgewähltes Gerät verbinden"
                    : nativeActive ? "Diagnoseansicht schließen" : "Verbindung schließen");
            // Enabled to close an existing session, or to connect once idle with a device
            // selected.
            connect.setEnabled(!disposed && hostReady && !closing && !userDisconnectPending
                    && !nativeEverStarted
                    && (session != null || (idle && selected != null)));
        }
    }

    /**
     * Compares loopers, so any thread without the main looper is rejected.
     */
    private static void requireMain() {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException("Panel UI requires the main thread");
    }

    private static final class DeviceChoice {
        final BluetoothDevice device; final String label;
        DeviceChoice(BluetoothDevice device) {
            this.device = device;
            String name = device.getName();
            // Two-line label of name and address; null or blank names are replaced.
            label = (name == null || name.trim().isEmpty() ? "Unbenanntes Gerät" : name)
                    + "\n" + device.getAddress();
        }
    }
}
