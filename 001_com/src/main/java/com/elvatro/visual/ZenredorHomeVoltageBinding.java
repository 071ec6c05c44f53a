/*
 * Finds the Activity behind a view's context by unwrapping ContextWrappers, up to 16 levels. It
 * then follows parent activities to the top one and shows the home voltage bar only when the view
 * is that activity's content view or lies under it. Every loop has a hop limit and stops on a
 * self-reference, so a cyclic or very deep chain ends without binding.
 */
package com.elvatro.visual;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Shows the home voltage bar when a view sits inside its top-level activity's content tree. */
public final class ZenredorHomeVoltageBinding {
    private ZenredorHomeVoltageBinding() { }

    public static void bind(@Nullable View root) {
        if (root == null) return;
        Context context = root.getContext();
        for (int depth = 0; depth < 16 && context != null; depth++) {
            if (context instanceof Activity) {
                bindOwner(root, (Activity) context);
                return;
            }
            if (!(context instanceof ContextWrapper)) return;
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would loop forever, so the search stops there.
            if (base == context) return;
            context = base;
        }
    }

    /**
     * The owner chain is followed through getParent until it is null; more than 16 hops, or a
     * self-parent, ends the call without binding.
     */
    private static void bindOwner(@NonNull View root, @NonNull Activity mine) {
        Activity owner = mine;
        for (int hop = 0; ; hop++) {
            Activity parent = owner.getParent();
            if (parent == null) break;
            if (parent == owner || hop >= 16) return;
            owner = parent;
        }
        View content = owner.findViewById(android.R.id.content);
        if (content == null) return;
        View current = root;
        // The root itself counts as distance 0, so passing the content view directly, as attach
        // does, binds at once.
        for (int distance = 0; distance < 64 && current != null; distance++) {
            if (current == content) {
                ZenredorVoltageBar.home(owner);
                return;
            }
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) return;
            current = (View) parent;
        }
    }
}
