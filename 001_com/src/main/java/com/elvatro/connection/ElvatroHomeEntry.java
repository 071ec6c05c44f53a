package com.elvatro.connection;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.elvatro.maintenance.MaintenanceActivity;
import com.elvatro.visual.ZenredorResourceNames;

/** Opens an entry of the legacy home page from the ZENREDOR home surface. */
public final class ElvatroHomeEntry {
    private ElvatroHomeEntry() {}

    /**
     * Clicks the view whose id entry name is entry in anchor's window; without one, anchor itself
     * is clicked (it opens the same area of the legacy page). The services entry is the surface's
     * maintenance ("Wartung") card: it opens MaintenanceActivity, which then drives the home's manual or
     * automatic entry (the anchor).
     */
    public static void open(View anchor, String entry) {
        if (anchor == null) return;
        if ("ll_services".equals(entry)) {
            anchor.getContext().startActivity(new Intent(anchor.getContext(), MaintenanceActivity.class));
            return;
        }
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
