/*
 * Hosts the remote-diagnosis contact list. It inflates a container layout and has Component fill
 * the injected Common service field. It then hands that service to a new
 * RemoteDiagnoseContactFragment and adds that child into fl_im_container.
 */
package com.renvenix.x431pro.activity.remote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.evnodex.module.diagnose.fragment.RemoteDiagnoseContactFragment;
import com.evtavo.thinkbase.service.Common;
import com.xiaojinzi.component.Component;

public class ConversationFragment extends BaseFragment {

    Common mCommon;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_conversation_list, container, false);
        // mCommon stays unset until injection runs, so this call must come before setCommonService
        // below.
        Component.inject(this);
        RemoteDiagnoseContactFragment fragment = new RemoteDiagnoseContactFragment();
        fragment.setCommonService(mCommon);
        getChildFragmentManager().beginTransaction().add(R.id.fl_im_container, fragment).commit();

        return view;
    }
}
