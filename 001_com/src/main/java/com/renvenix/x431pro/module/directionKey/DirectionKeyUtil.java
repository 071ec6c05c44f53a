package com.renvenix.x431pro.module.directionKey;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Devices driven by direction keys (a D-pad instead of touch): every button of a screen or dialog
 * takes the focus, so the keys can walk to it, and the first one holds the focus at the start.
 */
public class DirectionKeyUtil {
    public static boolean enable() {
        Configuration config = Resources.getSystem().getConfiguration();
        return config.navigation == Configuration.NAVIGATION_DPAD
                && config.navigationHidden != Configuration.NAVIGATIONHIDDEN_YES;
    }

    public static void initFragment(Fragment fragment, boolean requestFirst) {
        View root = fragment.getView();
        if (root != null) {
            initView(root, requestFirst);
        }
    }

    public static void initDialog(Dialog dialog, boolean requestFirst) {
        if (dialog.getWindow() != null) {
            initView(dialog.getWindow().getDecorView(), requestFirst);
        }
    }

    private static void initView(View root, boolean requestFirst) {
        View first = makeFocusable(root);
        if (requestFirst && first != null && root.findFocus() == null) {
            first.requestFocus();
        }
    }

    /** Makes the clickable controls focusable; gives back the first one. */
    private static View makeFocusable(View view) {
        View first = null;
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof Button || view instanceof CompoundButton || view instanceof EditText || view.isClickable()) {
            view.setFocusable(true);
            first = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = makeFocusable(group.getChildAt(i));
                if (first == null) first = child;
            }
        }
        return first;
    }
}
