/*
 * A content provider that lets other processes of the same app link their lifetime to the process
 * running the network guard. call answers a "status" request from the same UID with an active flag
 * and a per-instance binder, but only while ElvatroNetworkGuard is active here. watch asks for
 * that status through the content resolver and links a death recipient to the returned binder.
 * When the guard's process dies, the watching process kills itself. The content CRUD methods are
 * not used: query and getType return null, and the others throw.
 */
package com.elvatro.connection;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** Lifetime bridge for the network guard. */
public final class ElvatroGuardProvider extends ContentProvider {
    /**
     * An identity-based set, so each binder is linked to death only once even when watch is called
     * repeatedly.
     */
    private static final Set<IBinder> watchedLifetimes =
        Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The recipient kills the current process as soon as a watched binder dies.
     */
    private static final IBinder.DeathRecipient guardDied = () ->
        android.os.Process.killProcess(android.os.Process.myPid());
    /**
     * This is a per-provider binder handed to callers. It dies when the provider's process dies,
     * which is what triggers their death recipient.
     */
    private final Binder lifetime = new Binder();

    @Override public boolean onCreate() { return true; }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only callers running under this app's own UID are served.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            throw new SecurityException("Private ZENREDOR state");
        }
        Bundle result = new Bundle();
        // A process where the guard is not active returns an empty bundle, which watch treats as
        // inactive.
        if ("status".equals(method) && ElvatroNetworkGuard.active()) {
            result.putBoolean("active", true);
            result.putBinder("lifetime", lifetime);
        }
        return result;
    }

    /** Kills this process once the guard's lifetime binder dies. */
    public static boolean watch(Context context) {
        // The process running the guard itself has nothing to watch.
        if (ElvatroNetworkGuard.active()) return true;
        try {
            // The authority is derived from the package name. Any failure, including linkToDeath
            // on a binder that has already died, ends in the catch and returns false.
            Bundle status = context.getContentResolver().call(
                Uri.parse("content://" + context.getPackageName() + ".networkguard"),
                "status", null, null);
            if (status == null || !status.getBoolean("active")) return false;
            IBinder token = status.getBinder("lifetime");
            if (token == null || !token.isBinderAlive()) return false;
            synchronized (watchedLifetimes) {
                if (!watchedLifetimes.contains(token)) {
                    token.linkToDeath(guardDied, 0);
                    watchedLifetimes.add(token);
                }
                // The binder is checked again after linking, because it may have died in between.
                return token.isBinderAlive();
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection,
        String[] args, String order) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }
    @Override public int delete(Uri uri, String selection, String[] args) { throw new UnsupportedOperationException(); }
    @Override public int update(Uri uri, ContentValues values, String selection,
        String[] args) { throw new UnsupportedOperationException(); }
}
