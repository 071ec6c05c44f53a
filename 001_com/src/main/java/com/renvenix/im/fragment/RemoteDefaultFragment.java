package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The diagnosis screen's page while a remote diagnosis runs: the technician drives the session,
 * and the pages the engine sends replace this one.
 */
public class RemoteDefaultFragment extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.im_remote_diagnose);
        TextView notice = new TextView(getActivity());
        notice.setGravity(Gravity.CENTER);
        notice.setText(R.string.im_remote_diagnose);
        return notice;
    }
}
