package com.renvenix.golo3.control;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BaseFragment extends Fragment {

    /**
     * Creates the fragment through the public no-argument constructor that clazz must have, then
     * attaches args; reflection failures are thrown to the caller.
     */
    public static <T extends BaseFragment> BaseFragment newInstance(
            Bundle args, Class<T> clazz) throws InstantiationException,
            IllegalAccessException, java.lang.InstantiationException {
        // Each AppMethodBeat.i has a matching o with the same number before every return.
        AppMethodBeat.i(184461);
        BaseFragment fragment = clazz.newInstance();
        fragment.setArguments(args);
        AppMethodBeat.o(184461);
        return fragment;
    }

    @Override
    public void onLowMemory() {
        AppMethodBeat.i(184462);
        super.onLowMemory();
        AppMethodBeat.o(184462);
    }

}
