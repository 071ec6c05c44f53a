package com.evtavo.net;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;

/**
 * Static entry point that forwards each call to Glide. Each call is wrapped in an AppMethodBeat
 * i/o pair with one id, and o must run before every return.
 */
public final class GlideApp {

    /**
     * Only static use; no instances.
     */
    private GlideApp() {
    }

    public static File getPhotoCacheDir(@NonNull Context context) {
        AppMethodBeat.i(33153);
        File photoCacheDir = Glide.getPhotoCacheDir(context);
        AppMethodBeat.o(33153);
        return photoCacheDir;
    }

    public static File getPhotoCacheDir(@NonNull Context context, String str) {
        AppMethodBeat.i(33155);
        File photoCacheDir = Glide.getPhotoCacheDir(context, str);
        AppMethodBeat.o(33155);
        return photoCacheDir;
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        AppMethodBeat.i(33156);
        Glide glide = Glide.get(context);
        AppMethodBeat.o(33156);
        return glide;
    }

    @Deprecated
    public static void init(Glide glide) {
        AppMethodBeat.i(33157);
        Glide.init(glide);
        AppMethodBeat.o(33157);
    }

    public static void init(@NonNull Context context, @NonNull GlideBuilder glideBuilder) {
        AppMethodBeat.i(33160);
        Glide.init(context, glideBuilder);
        AppMethodBeat.o(33160);
    }

    /**
     * After this, the next get or with call has to set up Glide again.
     */
    public static void tearDown() {
        AppMethodBeat.i(33161);
        Glide.tearDown();
        AppMethodBeat.o(33161);
    }

    /**
     * The cast works only if Glide.with returns a GlideRequests instance. Otherwise every with
     * overload throws ClassCastException.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        AppMethodBeat.i(33163);
        GlideRequests requests = (GlideRequests) Glide.with(context);
        AppMethodBeat.o(33163);
        return requests;
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        AppMethodBeat.i(33165);
        GlideRequests requests = (GlideRequests) Glide.with(activity);
        AppMethodBeat.o(33165);
        return requests;
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity fragmentActivity) {
        AppMethodBeat.i(33166);
        GlideRequests requests = (GlideRequests) Glide.with(fragmentActivity);
        AppMethodBeat.o(33166);
        return requests;
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        AppMethodBeat.i(33167);
        GlideRequests requests = (GlideRequests) Glide.with(fragment);
        AppMethodBeat.o(33167);
        return requests;
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        AppMethodBeat.i(33170);
        GlideRequests requests = (GlideRequests) Glide.with(fragment);
        AppMethodBeat.o(33170);
        return requests;
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        AppMethodBeat.i(33172);
        GlideRequests requests = (GlideRequests) Glide.with(view);
        AppMethodBeat.o(33172);
        return requests;
    }
}
