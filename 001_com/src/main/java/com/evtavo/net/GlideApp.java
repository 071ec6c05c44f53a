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
     * Only static use; no instances.
     */
    private GlideApp() {
    }

    public static File getPhotoCacheDir(@NonNull Context context) {
        File photoCacheDir = Glide.getPhotoCacheDir(context);
        return photoCacheDir;
    }

    public static File getPhotoCacheDir(@NonNull Context context, String str) {
        File photoCacheDir = Glide.getPhotoCacheDir(context, str);
        return photoCacheDir;
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        Glide glide = Glide.get(context);
        return glide;
    }

    @Deprecated
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    public static void init(@NonNull Context context, @NonNull GlideBuilder glideBuilder) {
        Glide.init(context, glideBuilder);
    }

    /**
     * After this, the next get or with call has to set up Glide again.
     */
    public static void tearDown() {
        Glide.tearDown();
    }

    /**
     * The cast works only if Glide.with returns a GlideRequests instance. Otherwise every with
     * overload throws ClassCastException.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        GlideRequests requests = (GlideRequests) Glide.with(context);
        return requests;
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        GlideRequests requests = (GlideRequests) Glide.with(activity);
        return requests;
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity fragmentActivity) {
        GlideRequests requests = (GlideRequests) Glide.with(fragmentActivity);
        return requests;
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        GlideRequests requests = (GlideRequests) Glide.with(fragment);
        return requests;
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        GlideRequests requests = (GlideRequests) Glide.with(fragment);
        return requests;
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        GlideRequests requests = (GlideRequests) Glide.with(view);
        return requests;
    }
}
