package com.elvatro.visual;

import android.content.res.Resources;

public final class ZenredorResourceNames {
    private ZenredorResourceNames() {
    }

    /**
     * Positive IDs with a zero top byte throw before any lookup; every other ID reaches
     * getResourceEntryName.
     */
    public static String entry(Resources resources, int id) {
        // IDs without a package byte are generated at runtime and have no resource entry.
        if (id > 0 && (id >>> 24) == 0) {
            throw new Resources.NotFoundException("Runtime view ID");
        }
        return resources.getResourceEntryName(id);
    }
}
