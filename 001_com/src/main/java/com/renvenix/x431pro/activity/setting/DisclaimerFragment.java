/*
 * Shows the disclaimer text with the app name filled in, plus a return link that pops the fragment
 * back stack. initView runs on each resume and looks views up in the host activity rather than in
 * the fragment's own view. In portrait it sets the title and hides the title layout.
 * onConfigurationChanged repeats that choice and shows the layout again in landscape, relying on
 * titleLayour having been set by an earlier initView.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class DisclaimerFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_disclaimer, container, false);
    }

    private TextView tv_content;
    private String content;

    public void initView() {
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        tv_content = (TextView) getActivity().findViewById(R.id.tv_content);
        tv_return = (TextView) getActivity().findViewById(R.id.tv_return_page);
        tv_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        // The app name is substituted into the statement string's format argument.
        content = getString(R.string.statement_content_txt, getString(R.string.app_name));
        tv_content.setText(content);
        titleLayour = getActivity().findViewById(R.id.rl_title);
        // Only the portrait case is handled here, so a landscape resume leaves the layout's
        // visibility as it was.
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.statement_title_txt);
            titleLayour.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private TextView tv_return;
    private View titleLayour;

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.statement_title_txt);
            titleLayour.setVisibility(View.GONE);
        } else {
            titleLayour.setVisibility(View.VISIBLE);
        }
    }

}
