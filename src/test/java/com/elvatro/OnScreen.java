package com.elvatro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

/**
 * Checks what a user meets on the tablet (1280x800 landscape, robolectric.properties): the views a job's user
 * reads or taps are shown, laid out with a size, inside the window, and not under one another.
 */
public final class OnScreen {
    private OnScreen() {}

    /** Each view is shown and some part of it lies inside its window, with a width and a height. */
    public static void assertOnScreen(View... views) {
        for (View view : views) {
            String name = name(view);
            assertTrue(name + " is shown", view.isShown());
            Rect rect = new Rect();
            assertTrue(name + " lies inside the window", view.getGlobalVisibleRect(rect));
            assertTrue(name + " has a size on screen: " + rect, rect.width() > 0 && rect.height() > 0);
        }
    }

    /** The views are on screen and none of them lies over another. */
    public static void assertApart(View... views) {
        assertOnScreen(views);
        for (int i = 0; i < views.length; i++) {
            for (int j = i + 1; j < views.length; j++) {
                Rect a = new Rect();
                Rect b = new Rect();
                views[i].getGlobalVisibleRect(a);
                views[j].getGlobalVisibleRect(b);
                assertFalse(name(views[i]) + " " + a + " lies over " + name(views[j]) + " " + b, Rect.intersects(a, b));
            }
        }
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }
}
