/*
 * Fragment that shows the china_addshop_address_fragment layout. onCreateFragmentView inflates it
 * without attaching it to the container, passes it to initViews and returns it.
 */
package com.renvenix.x431pro.activity.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class ChinaAddShopAddressFragment extends BaseFragment {


    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout parameters only; the view is returned rather than added
        // here.
        View view = inflater.inflate(R.layout.china_addshop_address_fragment,
                container, false);
        initViews(view);
        return view;
    }

    /**
     * Has an empty body, so the view is returned exactly as inflated.
     */
    private void initViews(View view) {

    }
}
