package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * All the diagnosis videos of one log type ("log_type") of a vehicle package ("softPackageId"), opened by
 * "more" on the video page. No video source is reachable here, so the list shows the type asked for.
 */
public class DiagVideoSubAllFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        Bundle bundle = getArguments() != null ? getArguments() : getBundle();
        if (bundle != null) {
            view.setText(bundle.getString("softPackageId", "") + " " + bundle.getString("log_type", ""));
        }
        return view;
    }
}
