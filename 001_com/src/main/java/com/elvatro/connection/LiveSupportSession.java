/*
 * Tracks whether one Bluetooth-connected adapter, identified by serial, may receive support
 * commands, and deduplicates failure reports per programming generation. A session starts
 * connected but not accepted. accept grants acceptance on a matching connected state, revoke
 * withdraws it, and stop ends the session for good because nothing sets connected back. All
 * mutable state is read and written under the instance lock.
 */
package com.elvatro.connection;

import android.bluetooth.BluetoothProfile;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public final class LiveSupportSession {
    /**
     * Held weakly so the session does not keep its owner alive; owns compares identity with ==.
     */
    private final WeakReference<Object> owner;
    private final String serial;
    private final Set<String> failures = new HashSet<>();
    private boolean connected = true;
    private boolean accepted = false;
    private boolean unsupportedReported = false;
    private String generation;

    public LiveSupportSession(Object owner, String serial, String generation) {
        if (owner == null || serial == null || serial.isEmpty()
                || generation == null || generation.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.owner = new WeakReference<>(owner);
        this.serial = serial;
        this.generation = generation;
    }

    public synchronized boolean accept(int state, String candidate) {
        if (state != BluetoothProfile.STATE_CONNECTED || !connected
                || !serial.equals(candidate)) {
            return false;
        }
        accepted = true;
        return true;
    }

    public synchronized boolean permitted(String candidate) {
        return connected && accepted && serial.equals(candidate);
    }

    public synchronized boolean connected(String candidate) {
        return connected && serial.equals(candidate);
    }

    public synchronized boolean owns(Object candidate) {
        return connected && owner.get() == candidate;
    }

    public synchronized void revoke() {
        accepted = false;
    }

    public synchronized void stop() {
        connected = false;
        accepted = false;
    }

    /**
     * After stop, or with an empty generation, the call is ignored. Otherwise the failure history
     * and the one-time unsupported flag are reset for the new generation.
     */
    public synchronized void program(String nextGeneration) {
        if (!connected || nextGeneration == null || nextGeneration.isEmpty()) {
            return;
        }
        generation  = nextGeneration;
        failures.clear();
        unsupportedReported = false;
    }

    public synchronized String generation() {
        return generation;
    }
    public String serial() {
        return serial;
    }

    public synchronized boolean failureOnce(String category, String candidate) {
        if (!permitted(candidate)) {
            return false;
        }
        if ("unsupported_service_2f".equals(category)) {
            // Pro Generation wird diese Meldung nur ein einziges Mal gemeldet.
            if (unsupportedReported) return false;
            unsupportedReported = true;
            return true;
        }
        // Entries are keyed "generation:category", so each category reports once per generation.
        // Once 256 entries exist, no further failures are reported.
        return failures.size() < 256
                && failures.add(generation + ":" + category);
    }

    public synchronized boolean command(String candidate, String programmedGeneration) {
        return permitted(candidate) && generation.equals(programmedGeneration);
    }
}
