/*
 * Shows the IM readiness status labels and icons in a drawer, switching between a detail wording
 * and a plain wording. onCreateView only inflates the layout. onActivityCreated then finds the six
 * views and applies the mode held by the shared DataStreamDrawerManager. refreshView is public, so
 * the mode can be switched again while the fragment is attached.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;

public class IMReadinessDrawerFragment extends Fragment {

    private View rootView;
    private ImageView ivIMReady;
    private TextView tvIMReady;
    private ImageView ivIMNotReady;
    private TextView tvIMNotReady;
    private ImageView ivIMNotSupport;
    private TextView tvIMNotSupport;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up on the activity rather than on rootView, so they must be
        // reachable from the activity's view hierarchy by the time onActivityCreated runs.
        ivIMReady = (ImageView) getActivity().findViewById(R.id.iv_im_ready);
        tvIMReady = (TextView) getActivity().findViewById(R.id.tv_im_ready);
        ivIMNotReady = (ImageView) getActivity().findViewById(R.id.iv_im_not_ready);
        tvIMNotReady = (TextView) getActivity().findViewById(R.id.tv_im_not_ready);
        ivIMNotSupport = (ImageView) getActivity().findViewById(R.id.iv_im_not_support);
        tvIMNotSupport = (TextView) getActivity().findViewById(R.id.tv_im_not_support);
        // The starting mode comes from the shared manager, so the drawer matches the state it
        // holds when it opens.
        refreshView(DataStreamDrawerManager.getInstance().isDetail());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_im_readiness_drawer, container, false);
        return rootView;
    }

    /**
     * Requires onActivityCreated to have run, because the text views are null before it, and
     * requires getActivity() to be non-null. Only the not-supported icon changes; the ready and
     * not-ready icons keep the images set in the layout.
     */
    public void refreshView(boolean isDetail) {
        if (isDetail) {
            tvIMReady.setText(R.string.im_value_status_4);
            tvIMNotReady.setText(R.string.im_value_status_6);
            ivIMNotSupport.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.im_disable));
            tvIMNotSupport.setText(R.string.im_value_status_7);
        } else {
            tvIMReady.setText(R.string.im_value_status_2);
            tvIMNotReady.setText(R.string.im_value_status_5);
            ivIMNotSupport.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.im_unsupported));
            tvIMNotSupport.setText(R.string.im_value_status_255);
        }
    }
}
