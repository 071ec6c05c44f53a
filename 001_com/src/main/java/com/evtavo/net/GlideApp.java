/*
 * Static wrappers that pass each call straight to Glide. The with overloads cast Glide's request
 * manager to GlideRequests, which succeeds only when Glide has been set up to create GlideRequests
 * instances. Otherwise each of them throws ClassCastException.
 */
package com.evtavo.net;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry point that forwards each call to Glide.
 */
public final class GlideApp {

    /**
     * Private so that the class is used only through its static methods.
     */
    private GlideApp() {
    }

    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static File getPhotoCacheDir(@NonNull Context context, String str) {
        return Glide.getPhotoCacheDir(context, str);
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Kept for callers that build a Glide instance themselves; it is deprecated in Glide as well.
     */
    @Deprecated
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    public static void init(@NonNull Context context, @NonNull GlideBuilder glideBuilder) {
        Glide.init(context, glideBuilder);
    }

    public static void tearDown() {
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast is unchecked at compile time, so a mismatch only surfaces when this runs.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity fragmentActivity) {
        return (GlideRequests) Glide.with(fragmentActivity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Covers the framework Fragment type, which is deprecated; the androidx overload above is the
     * alternative.
     */
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
