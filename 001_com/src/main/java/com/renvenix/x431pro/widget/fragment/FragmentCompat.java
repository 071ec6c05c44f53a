package com.renvenix.x431pro.widget.fragment;

import android.os.Build;

import androidx.fragment.app.Fragment;

/**
 * Helper for accessing features in {@link Fragment} depending on the API
 * level of the running system.
 */
public class FragmentCompat {

    /**
     * Interface representing the compatibility methods.
     */
    interface FragmentCompatImpl {
        void setMenuVisibility(Fragment f, boolean visible);

        void setUserVisibleHint(Fragment f, boolean isVisibleToUser);
    }

    /**
     * No-op base: on its own, both hints are ignored.
     */
    static class BaseFragmentCompatImpl implements FragmentCompatImpl {

        @Override
        public void setMenuVisibility(Fragment f, boolean visible) {

        }

        @Override
        public void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {

        }
    }

    /**
     * Adds menu visibility and inherits the no-op user-visible hint.
     */
    static class ICSFragmentCompatImpl extends BaseFragmentCompatImpl {
        @Override
        public void setMenuVisibility(Fragment f, boolean visible) {
            FragmentCompatICS.setMenuVisibility(f, visible);
        }
    }

    /**
     * Adds the user-visible hint on top of menu visibility.
     */
    static class ICSMR1FragmentCompatImpl extends ICSFragmentCompatImpl {
        @Override
        public void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
            FragmentCompatICSMR1.setUserVisibleHint(f, isVisibleToUser);
        }
    }

    /**
     * Chosen once when the class loads. Every public call delegates to it.
     */
    static FragmentCompatImpl IMPL;

    static {
        // Highest level is checked first. API 15 and up gets both methods, API 14 gets menu
        // visibility only, and below 14 both calls do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            IMPL = new ICSMR1FragmentCompatImpl();
        } else
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            IMPL = new ICSFragmentCompatImpl();
        } else {
            IMPL = new BaseFragmentCompatImpl();
        }

    }

    /**
     * Set a hint for whether this fragment's menu should be visible.
     *
     * @param f       the target Fragment
     * @param visible Whether the Fragment's menu is visible.
     */
    public static void setMenuVisibility(Fragment f, boolean visible) {
        IMPL.setMenuVisibility(f, visible);
    }

    /**
     * Set a hint about whether this fragment's UI is currently visible to
     * the user.
     *
     * @param f               the target Fragment
     * @param isVisibleToUser true if this fragment's UI is currently visible to
     *                        the user, false if it is not.
     */
    public static void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
        IMPL.setUserVisibleHint(f, isVisibleToUser);
    }
}
