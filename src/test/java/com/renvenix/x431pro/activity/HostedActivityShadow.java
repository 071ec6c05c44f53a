package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host: Robolectric's activity shadow keeps a parent of its own, null for the screens an ActivityGroup
 * starts; this one answers the parent that attach gave the screen, as a device does (MainActivity's screens
 * reach it through getParent() already in onCreate).
 */
@Implements(Activity.class)
public class HostedActivityShadow extends ShadowActivity {
    @RealObject private Activity real;

    @Implementation
    protected Activity getParent() {
        return ReflectionHelpers.getField(real, "mParent");
    }

    /**
     * The host's own shadow: an ActivityGroup (MainActivity) asked for its parent answers it too, not Robolectric's
     * ActivityGroup shadow (a ClassCastException once the voltage bar climbs to the top-level screen). DeviceRunner
     * adds it to every test class that lists HostedActivityShadow.
     */
    @Implements(ActivityGroup.class)
    public static class Group extends HostedActivityShadow {
    }
}
