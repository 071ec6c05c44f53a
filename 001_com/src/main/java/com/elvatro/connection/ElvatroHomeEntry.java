package com.elvatro.connection;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.elvatro.visual.ZenredorResourceNames;

/** Opens an entry of the legacy home page from the ZENREDOR home surface. */
public final class ElvatroHomeEntry {
    private ElvatroHomeEntry() {}

    /**
     * Clicks the view whose id entry name is entry in anchor's window; without one, anchor itself
     * is clicked (it opens the same area of the legacy page).
     */
    public static void open(View anchor, String entry) {
        if (anchor == null) return;
        View target = find(anchor.getRootView(), entry);
        ElvatroTrace.record("home", "entry", "name=" + entry + " found=" + (target != null));
        (target != null ? target : anchor).performClick();
    }

    private static View find(View view, String entry) {
        if (view.getId() > 0) {
            try {
                if (entry.equals(ZenredorResourceNames.entry(view.getResources(), view.getId()))) return view;
            } catch (Resources.NotFoundException ignored) { }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                View found = find(group.getChildAt(index), entry);
                if (found != null) return found;
            }
        }
        return null;
    }
}
