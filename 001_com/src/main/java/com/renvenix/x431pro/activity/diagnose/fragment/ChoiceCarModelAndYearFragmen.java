/*
 * Shows the car series and model year selection screen by inflating the fragment_menu layout, with
 * no behavior of its own.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * 
 * @Description:车系年款选择
 */
public class ChoiceCarModelAndYearFragmen extends BaseFragment{
    
    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment framework.
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        return view;
    }
}
