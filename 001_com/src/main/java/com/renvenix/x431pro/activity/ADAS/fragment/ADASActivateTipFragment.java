/*
 * Shows an introductory ADAS screen with a home button at the top right and two bottom buttons,
 * activate and cancel. Activate swaps in ADASActivateFragment by class name, and cancel finishes
 * the activity. When Tools.isRED returns true, setup swaps both the background image and the tip
 * text. Configuration changes apply the image swap again.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.Tools;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Description：ADAS connector activate implement
 */
public class ADASActivateTipFragment extends BaseFragment {

    View view;
    ImageView iv_adas_bg;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(61013);
        super.onActivityCreated(savedInstanceState);
        initView();
        AppMethodBeat.o(61013);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(61014);
        // Kept in a field because initView looks its widgets up from this view and not from the
        // activity.
        view = inflater.inflate(R.layout.fragment_adas_activate_tip, container, false);
        AppMethodBeat.o(61014);
        return view;
    }

    /**
     * view is already inflated here because onCreateFragmentView runs before onActivityCreated.
     * The bottom buttons are built from the two string resources in the order
     * rightBottomClickEvent expects: activate first, cancel second.
     */
    private void initView() {
        AppMethodBeat.i(61015);
        setTitle(R.string.home_adas_diag_text);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        initBottomView(new String[]{}, R.string.connector_activate, R.string.common_cancel);

        iv_adas_bg = (ImageView) view.findViewById(R.id.iv_adas_bg);
        if (Tools.isRED(mContext)) {
            iv_adas_bg.setImageResource(R.drawable.adas_bg_red);
        }

        if(Tools.isRED(mContext)){
            ((TextView) view.findViewById(R.id.tv_adas_tip)).setText(R.string.home_page_adas_support_hint_red);
        }

        AppMethodBeat.o(61015);
    }

    @Override
    public void rightBottomClickEvent(int index, View v) {
        AppMethodBeat.i(61016);
        super.rightBottomClickEvent(index, v);
        // super runs first. Index 0 replaces this fragment with the activation form, index 1
        // closes the activity, and any other index does nothing further.
        if (index == 0) {
            replaceFragment(ADASActivateFragment.class.getName());
        } else if (index == 1) {
            getActivity().finish();
        }
        AppMethodBeat.o(61016);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(61017);
        super.onConfigurationChanged(newConfig);
        // Only the background is applied again here; the tip text set in initView stays as it is.
        if (Tools.isRED(mContext)) {
            iv_adas_bg.setImageResource(R.drawable.adas_bg_red);
        }
        AppMethodBeat.o(61017);
    }
}
