/*
 * Base fragment with a reflective factory: newInstance builds any subclass through its no-argument
 * constructor, attaches the given argument bundle, and returns it typed as BaseFragment.
 */
package com.renvenix.golo3.control;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public static <T extends BaseFragment> BaseFragment newInstance(
            Bundle args, Class<T> clazz) throws InstantiationException,
            IllegalAccessException, java.lang.InstantiationException {
        BaseFragment fragment = clazz.newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
