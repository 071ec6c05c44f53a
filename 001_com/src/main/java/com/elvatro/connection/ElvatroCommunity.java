/*
 * Keeps a per-adapter customer profile and community state as JSON strings in private
 * SharedPreferences, keyed by the canonical serial from key(). refresh and updateProfile fetch
 * state from the service and pass it through remember. remember checks the serial, stores the
 * state and copies a valid server profile into the local one. checkout sends a request whose nonce
 * is persisted until the server reports a final status, and a process-wide flag keeps checkouts
 * from overlapping.
 */
package com.elvatro.connection;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ElvatroCommunity {
    /**
     * True while a checkout call is running. It is shared by every caller in the process and
     * cleared in checkout's finally block.
     */
    private static final AtomicBoolean CHECKOUT = new AtomicBoolean();
    private ElvatroCommunity() { }
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("ZENREDOR_COMMUNITY", Context.MODE_PRIVATE);
    }
    /**
     * Canonicalizes the serial and rejects invalid ones with IllegalArgumentException, so every
     * stored key uses a single spelling per adapter.
     */
    private static String key(String serial) {
        String canonical = AdapterIdentity.serial(serial);
        if (!AdapterIdentity.valid(canonical)) {
            throw new IllegalArgumentException("Invalid adapter");
        }
        return canonical;
    }
    /**
     * Any failure, including an invalid serial or corrupt stored JSON, yields an empty object
     * instead of an exception; cached behaves the same way.
     */
    public static JSONObject profile(Context c, String serial) {
        try {
            return new JSONObject(prefs(c).getString("profile." + key(serial), "{}"));
        } catch (Exception ignored) {
            return new JSONObject();
        }
    }
    public static void saveProfile(Context c, String serial, String name,
            String email) throws Exception {
        if (!ElvatroCommunityPolicy.validProfile(name, email)) {
            throw new IOException("Invalid customer profile");
        }
        JSONObject json = new JSONObject()
                .put("name", ElvatroCommunityPolicy.name(name))
                .put("email", ElvatroCommunityPolicy.email(email));
        // commit writes synchronously and returns false on failure, which is turned into an
        // IOException here.
        if (!prefs(c).edit().putString("profile." + key(serial),
                json.toString()).commit()) {
            throw new IOException("Profile storage unavailable");
        }
    }

    public static JSONObject cached(Context c, String serial) {
        try {
            return new JSONObject(prefs(c).getString("state." + key(serial), "{}"));
        } catch (Exception ignored) {
            return new JSONObject();
        }
    }

    public static JSONObject refresh(Context c, String serial,
            boolean entitlements) throws Exception {
        ElvatroCloud cloud = new ElvatroCloud(c, serial);
        if (entitlements) cloud.refreshEntitlements();
        JSONObject state = cloud.service("/api/v1/community", null);
        return remember(c, serial, state);
    }

    public static JSONObject updateProfile(Context c, String serial, String name,
            String email) throws Exception {
        if (!ElvatroCommunityPolicy.validProfile(name, email)) {
            throw new IOException("Invalid customer profile");
        }
        JSONObject json = new JSONObject()
                .put("name", ElvatroCommunityPolicy.name(name))
                .put("email", ElvatroCommunityPolicy.email(email));
        // The server is updated first. The local copy is saved only after the reply has passed
        // remember, and it then replaces whatever profile remember copied.
        JSONObject state = remember(c, serial, new ElvatroCloud(c, serial)
                .service("/api/v1/community/profile", json));
        saveProfile(c, serial, name, email);
        return state;
    }

    private static JSONObject remember(Context c, String serial, JSONObject state)
            throws Exception {
        // State whose serial field differs from this adapter's canonical serial is rejected before
        // anything is stored.
        if (!key(serial).equals(state.optString("serial"))) {
            throw new IOException("Community adapter mismatch");
        }
        if (!prefs(c).edit().putString("state." + key(serial),
                state.toString()).commit()) {
            throw new IOException("Community storage unavailable");
        }
        JSONObject profile = state.optJSONObject("profile");
        // A missing or invalid server profile leaves the locally saved profile unchanged.
        if (profile != null
                && ElvatroCommunityPolicy.validProfile(profile.optString("name"),
                        profile.optString("email"))) {
            saveProfile(c, serial, profile.optString("name"),
                    profile.optString("email"));
        }
        return state;
    }

    /** Prüft anhand der zwischengespeicherten Gruppen, ob nur freie Gruppen bestehen. */
    public static boolean freeOnly(Context c) {
        try {
            // A missing cache or groups array, or any parse error, makes the result false.
            JSONArray arr = new ElvatroCloud(c).cached().getJSONArray("groups");
            String[] groups = new String[arr.length()];
            for (int i = 0; i < arr.length(); ++i) groups[i] = arr.getString(i);
            return ElvatroCommunityPolicy.freeGroups(groups);
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean checkoutBusy() {
        return CHECKOUT.get();
    }

    /**
     * Hält einen Nonce pro Adapter und Aktion bis ein terminales Ergebnis gesichert ist.
     * Nach einer Unterbrechung wird derselbe Nonce erneut gesendet.
     */
    public static JSONObject checkout(Context c, String serial, String kind,
            int amountCents) throws Exception {
        if (!"participation".equals(kind) && !"tip".equals(kind)) {
            throw new IOException("Invalid checkout type");
        }
        if ("tip".equals(kind)
                && !ElvatroCommunityPolicy.tipAmount(amountCents)) {
            throw new IOException("Invalid contribution amount");
        }
        // Only one checkout may run at a time across all adapters. A second concurrent call fails
        // at once instead of waiting.
        if (!CHECKOUT.compareAndSet(false, true)) {
            throw new IOException("Checkout already running");
        }
        try {
            // The action key gives each adapter, kind and tip amount its own nonce. For example, a
            // 500-cent tip gives "<serial>.tip.500", while participation gives
            // "<serial>.participation".
            String action = key(serial) + "." + kind
                    + ("tip".equals(kind) ? "." + amountCents : "");
            SharedPreferences prefs = prefs(c);
            String nonce = prefs.getString("nonce." + action, "");
            // The nonce is stored before the request is sent and survives failures and restarts,
            // so a retried checkout sends the same nonce again.
            if (nonce.isEmpty()) {
                nonce = UUID.randomUUID().toString().replace("-", "");
                if (!prefs.edit()
                        .putString("nonce." + action, nonce)
                        .putInt("amount." + action, amountCents)
                        .commit()) {
                    throw new IOException("Checkout storage unavailable");
                }
            }
            if ("tip".equals(kind)) {
                amountCents = prefs.getInt("amount." + action, amountCents);
            }
            JSONObject body = new JSONObject()
                    .put("kind", kind)
                    .put("nonce", nonce);
            if ("tip".equals(kind)) body.put("amount_cents", amountCents);
            JSONObject out = new ElvatroCloud(c, serial)
                    .service("/api/v1/community/checkout", body);
            String status = out.optString("status");
            // Only these final statuses clear the nonce. Any other status, or a thrown error,
            // keeps the nonce for the next attempt.
            if (Arrays.asList("already_active", "paid", "expired", "cancelled")
                    .contains(status)) {
                prefs.edit().remove("nonce." + action)
                        .remove("amount." + action).commit();
            }
            return out;
        } finally {
            CHECKOUT.set(false);
        }
    }
}
