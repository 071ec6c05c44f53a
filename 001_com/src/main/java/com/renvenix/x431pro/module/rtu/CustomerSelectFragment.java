/*
 * Shows the setup-guide question asking whether the user is an existing customer. It offers
 * new-customer and existing-customer buttons and, on a first run, a start-trial button; each
 * button reports its CONFIRM_ code to the host activity. The AppMethodBeat i and o calls bracket
 * each method body for call tracing and do not change what the screen shows.
 */
package com.renvenix.x431pro.module.rtu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CustomerSelectFragment extends BaseSelectFragment {

    public static CustomerSelectFragment newInstance() {
        AppMethodBeat.i(87725);
        final CustomerSelectFragment fragment = new CustomerSelectFragment();
        AppMethodBeat.o(87725);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(87726);
        super.onCreate(savedInstanceState);
        
        AppMethodBeat.o(87726);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(87728);
        
        // The superclass builds the layout and wires the buttons, so the setters below must come
        // after this call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setMessage(R.string.customer_exist_ask);
        if (mContentCustom != null) {
            mContentCustom.setVisibility(View.GONE);
        }
        // Button taps are forwarded to the host activity through mListener, which onAttach set.
        setAlphaOnClickListener(R.string.new_customer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(87718);
                
                mListener.OnBaseSelectFragmentInteractiond(CONFIRM_NEW_CUSTOMER);
                
                AppMethodBeat.o(87718);
            }
        });

        setBetaOnClickListener(R.string.existing_customer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(87720);
                
                mListener.OnBaseSelectFragmentInteractiond(CONFIRM_EXISTING_CUSTOMER);
                
                AppMethodBeat.o(87720);
            }
        });

        // The trial button is offered only when the stored isFirstRun flag is true and
        // NoDeviceWithIsFirstRun is false. Both default to false when absent, so without a stored
        // first-run flag only two buttons are set up.
        if (PreferencesManager.getInstance(mContext).get("isFirstRun", false)
                && !PreferencesManager.getInstance(mContext).get("NoDeviceWithIsFirstRun", false)) {
            setGammaOnClickListener(R.string.start_trial, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(87723);
                    
                    mListener.OnBaseSelectFragmentInteractiond(CONFIRM_START_TRIAL);
                    
                    AppMethodBeat.o(87723);
                }
            });
        }
        
        AppMethodBeat.o(87728);
        return rootView;
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(87730);
        
        super.onDetach();
        
        AppMethodBeat.o(87730);
    }

}
