package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.wifiprinter.Constant;
import com.renvenix.wifiprinter.PrintTest;

/**
 * The Wi-Fi printer setting: finds the printer on the network and prints a test page (the
 * wifiprinter package's PrintTest page, shown inside this settings pane).
 */
public class WifiPrintSettingFragment extends BaseFragment {

    protected Class<? extends Fragment> getPrinterPage() {
        return PrintTest.class;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.layout_fragment_contanier_right);
        return frame;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.print_launch_set);
        // the printer pages inflate their views through the wifiprinter package's themed context
        Constant.contextThemeWrapper = getActivity();
        if (getChildFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right) == null) {
            Fragment page = Fragment.instantiate(mContext, getPrinterPage().getName());
            getChildFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier_right, page).commitAllowingStateLoss();
        }
    }
}
