package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page 0 of the learning feedback screen: the text the user wants to send about the learning mode.
 */
public class WantFeedBackFragment extends BaseFragment {

    private EditText mContent;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContent = new EditText(getActivity());
        mContent.setMinLines(5);
        return mContent;
    }
}
