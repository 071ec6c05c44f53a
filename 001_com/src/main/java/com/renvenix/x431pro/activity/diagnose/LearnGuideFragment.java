/*
 * Shows the first step of the learning guide as a static layout. On each resume it sets the title
 * and a bottom bar with a single right-hand "next step" button. Pressing that button swaps this
 * fragment for LearnModeSelectFragment.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class LearnGuideFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_learn_guide, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.learn_guid);
        // No left buttons and one right button, so the right-button index 0 below means "next
        // step".
        initBottomView(new String[]{}, new int[]{R.string.next_step});
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        if (index == 0) {
            replaceFragment(LearnModeSelectFragment.class.getName());
        }
    }
}
