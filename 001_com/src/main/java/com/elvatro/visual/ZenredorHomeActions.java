/*
 * Finds four entry views by resource entry name (ll_scan, ll_auto_scan, ll_history,
 * iv_home_setting) under the activity's content view. When all four are shown, it adds a full-size
 * surface over the content, and the surface's actions click or open from those views. Calling
 * attach again is cheap: if the surface it finds is bound to the same four view instances, it only
 * re-hides siblings and rebinds the voltage bar; otherwise the old surface is removed and a new
 * one built. While a surface is present, the other content children are hidden from accessibility,
 * except the voltage bar. Their earlier setting is kept per surface and restored when the surface
 * is removed or detached. refresh only redraws a surface that already exists and never creates
 * one.
 */
package com.elvatro.visual;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvatro.connection.ElvatroHomeEntry;

import java.util.ArrayList;
import java.util.WeakHashMap;

/** Overlays the home screen with a surface whose actions drive the original entry views. */
public final class ZenredorHomeActions {
    /**
     * Both this tag and the ZenredorHomeSurface type must match before findSurface treats a view as
     * a surface added here.
     */
    private static final String SURFACE_TAG = "zenredor_home_surface";
    /**
     * A surface leaves these static maps when it is detached from its window; the weak keys cover
     * any other surface that is dropped.
     */
    private static final WeakHashMap<ZenredorHomeSurface, Refs> bindings =
            new WeakHashMap<>();
    /**
     * Per surface, the views it hid and their earlier accessibility setting. An entry lives from
     * the first suppression until a restore removes it.
     */
    private static final WeakHashMap<ZenredorHomeSurface,
            ArrayList<AccessibilityState>> hidden = new WeakHashMap<>();

    private ZenredorHomeActions() {
    }

    /**
     * A null root, or a content view that is not a ViewGroup, leaves everything unchanged, so this
     * can be called whenever the home layout may have changed.
     */
    public static void attach(@Nullable View root) {
        if (root == null) return;
        View content = root.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) return;
        ViewGroup host = (ViewGroup) content;
        ZenredorHomeSurface existing = findSurface(host);
        Refs refs = Refs.from(root);
        // If any of the four views is missing or not shown, an existing surface is taken away so
        // the underlying home stays reachable.
        if (refs == null) {
            remove(existing);
            return;
        }
        // sameAs compares view identity, so a rebuilt layout with new instances gets a fresh
        // surface even though the entry names match.
        if (existing != null && refs.sameAs(bindings.get(existing))) {
            suppressOriginalHierarchy(host, existing);
            ZenredorHomeVoltageBinding.bind(host);
            return;
        }
        remove(existing);
        ZenredorHomeSurface surface = new ZenredorHomeSurface(
                host.getContext(), new NativeActions(refs));
        surface.setTag(SURFACE_TAG);
        surface.setClickable(true);
        surface.setFocusable(true);
        // The elevation is converted to pixels; at density 2.625, 12 becomes 31.5 and rounds to
        // 32. The raised Z keeps the surface drawn above lower siblings.
        surface.setElevation(dp(host, 12));
        host.addView(surface, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bindings.put(surface, refs);
        suppressOriginalHierarchy(host, surface);
        // Detaching restores the hidden siblings, so reattaching must record the binding and hide
        // them again.
        surface.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View view) {
                // A surface reattached without a ViewGroup parent has no siblings to hide.
                if (!(surface.getParent() instanceof ViewGroup)) return;
                bindings.put(surface, refs);
                suppressOriginalHierarchy((ViewGroup) surface.getParent(), surface);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View view) {
                restoreOriginalHierarchy(surface);
                bindings.remove(surface);
            }
        });
        surface.refresh();
        ZenredorHomeVoltageBinding.bind(host);
    }

    public static void refresh(@Nullable View root) {
        if (root == null) return;
        View content = root.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) return;
        ZenredorHomeSurface surface = findSurface((ViewGroup) content);
        if (surface != null) surface.refresh();
    }

    /**
     * Restores accessibility before taking the surface out, so no sibling stays hidden after it is
     * gone.
     */
    private static void remove(@Nullable ZenredorHomeSurface surface) {
        if (surface == null) return;
        restoreOriginalHierarchy(surface);
        bindings.remove(surface);
        if (surface.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.getParent()).removeView(surface);
        }
    }

    private static void suppressOriginalHierarchy(
            @NonNull ViewGroup host, @NonNull ZenredorHomeSurface surface) {
        // The list is reused across calls, so later calls only record children added since.
        ArrayList<AccessibilityState> states = hidden.get(surface);
        if (states == null) {
            states = new ArrayList<>();
            hidden.put(surface, states);
        }
        // Hides the covered views from accessibility, remembering their previous setting.
        for (int index = 0; index < host.getChildCount(); index++) {
            View child = host.getChildAt(index);
            if (child == surface) continue;
            // The voltage bar, recognized by its tag, stays reachable by accessibility services.
            if (ZenredorVoltageBar.TAG.equals(child.getTag())) continue;
            // Without this check a second pass would save NO_HIDE_DESCENDANTS as the "previous"
            // value and lose the real one.
            if (known(states, child)) continue;
            states.add(new AccessibilityState(child, child.getImportantForAccessibility()));
            child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * Linear scan by reference; two different views are never merged.
     */
    private static boolean known(@NonNull ArrayList<AccessibilityState> states,
            @NonNull View view) {
        for (AccessibilityState state : states) {
            if (state.view == view) return true;
        }
        return false;
    }

    private static void restoreOriginalHierarchy(
            @NonNull ZenredorHomeSurface surface) {
        // Removing the list makes a second restore for the same surface a no-op.
        ArrayList<AccessibilityState> states = hidden.remove(surface);
        if (states == null) return;
        for (AccessibilityState state : states) {
            state.view.setImportantForAccessibility(state.previous);
        }
    }

    private static int dp(@NonNull View view, int value) {
        return Math.round(value * view.getResources().getDisplayMetrics().density);
    }

    /**
     * Depth-first preorder search that checks the view itself before its children and returns the
     * first match.
     */
    @Nullable
    private static ZenredorHomeSurface findSurface(@NonNull View view) {
        if (SURFACE_TAG.equals(view.getTag()) && view instanceof ZenredorHomeSurface) {
            return (ZenredorHomeSurface) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                ZenredorHomeSurface found = findSurface(group.getChildAt(index));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first preorder search for the first view whose id resolves to the given resource entry
     * name.
     */
    @Nullable
    private static View byName(@NonNull View root, @NonNull String entry) {
        if (entry.equals(entryName(root))) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int index = 0; index < group.getChildCount(); index++) {
                View found = byName(group.getChildAt(index), entry);
                if (found != null) return found;
            }
        }
        return null;
    }

    @NonNull
    private static String entryName(@NonNull View view) {
        // Views without a positive id yield the empty name, which matches none of the names
        // searched for.
        if (view.getId() <= 0) return "";
        try {
            return ZenredorResourceNames.entry(view.getResources(), view.getId());
        } catch (Resources.NotFoundException ignored) {
            return "";
        }
    }

    private static final class AccessibilityState {
        final View view;
        final int previous;

        AccessibilityState(@NonNull View view, int previous) {
            this.view = view;
            this.previous = previous;
        }
    }

    /**
     * The four source views the surface acts through; from returns null unless all four are found
     * and visible.
     */
    private static final class Refs {
        final View manual;
        final View automatic;
        final View history;
        final View settings;

        Refs(@NonNull View manual, @NonNull View automatic,
                @NonNull View history, @NonNull View settings) {
            this.manual = manual;
            this.automatic = automatic;
            this.history = history;
            this.settings = settings;
        }

        @Nullable
        static Refs from(@NonNull View root) {
            View manual = byName(root, "ll_scan");
            View auto = byName(root, "ll_auto_scan");
            View history = byName(root, "ll_history");
            View settings = byName(root, "iv_home_setting");
            return visible(manual) && visible(auto) && visible(history)
                    && visible(settings)
                    ? new Refs(manual, auto, history, settings) : null;
        }

        boolean sameAs(@Nullable Refs other) {
            return other != null && manual == other.manual && automatic == other.automatic
                    && history == other.history && settings == other.settings;
        }

        /**
         * isShown also needs every ancestor to be visible and the view attached to a window.
         */
        private static boolean visible(@Nullable View view) {
            return view != null && view.isShown()
                    && view.getVisibility() == View.VISIBLE;
        }
    }

    private static final class NativeActions implements ZenredorHomeSurface.Actions {
        private final Refs refs;

        NativeActions(@NonNull Refs refs) {
            this.refs = refs;
        }

        /**
         * Unknown actions are ignored. manual, auto and services go through the entry helper with
         * a source view and entry name. history and settings click the original views. updates,
         * database and support start activities through the settings view.
         */
        @Override
        public void open(@NonNull String action) {
            if ("manual".equals(action)) {
                ElvatroHomeEntry.open(refs.manual, "ll_scan");
            } else if ("auto".equals(action)) {
                ElvatroHomeEntry.open(refs.automatic, "ll_auto_scan");
            } else if ("services".equals(action)) {
                ElvatroHomeEntry.open(refs.manual, "ll_services");
            } else if ("history".equals(action)) {
                refs.history.performClick();
            } else if ("updates".equals(action)) {
                activity(refs.settings, "com.elvatro.connection.ElvatroUpdatesActivity");
            } else if ("database".equals(action)) {
                activity(refs.settings,
                        "com.elvatro.connection.ZenredorDatabaseActivity");
            } else if ("support".equals(action)) {
                activity(refs.settings,
                        "com.elvatro.connection.ElvatroSupportActivity");
            } else if ("settings".equals(action)) {
                refs.settings.performClick();
            }
        }

        /**
         * Builds an explicit intent from the app's own package name and the given class name.
         */
        private static void activity(@NonNull View source, @NonNull String className) {
            source.getContext().startActivity(new Intent()
                    .setClassName(source.getContext().getPackageName(), className));
        }
    }
}
