package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The page SmallEcologyDiagActivity hosts; it has no screen commands of its own (SpeechCmdController).
 */
public class SmallEcologyDiagFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }
}
