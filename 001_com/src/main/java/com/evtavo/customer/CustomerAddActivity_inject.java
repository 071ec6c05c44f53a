package com.evtavo.customer;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.service.Common;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Injector for CustomerAddActivity. The Object overloads cast the target, so passing any other
 * type throws ClassCastException.
 */
public final class CustomerAddActivity_inject implements Inject {

    @Override
    public void injectAttrValue(Object target) {
        AppMethodBeat.i(23541);
        injectAttrValue((CustomerAddActivity) target);
        AppMethodBeat.o(23541);
    }

    @Override
    public void injectAttrValue(Object target, Bundle bundle) {
        AppMethodBeat.i(23538);
        injectAttrValue((CustomerAddActivity) target, bundle);
        AppMethodBeat.o(23538);
    }

    @Override
    public void injectService(Object target) {
        AppMethodBeat.i(23535);
        injectService((CustomerAddActivity) target);
        AppMethodBeat.o(23535);
    }

    public void injectAttrValue(CustomerAddActivity target) {
        AppMethodBeat.i(23529);
        // The extras are null when the intent carries none. The bundle overload reads nothing, so
        // that case passes.
        injectAttrValue(target, target.getIntent().getExtras());
        AppMethodBeat.o(23529);
    }

    public void injectService(CustomerAddActivity target) {
        AppMethodBeat.i(23533);
        // Both fields must stay non-private, because they are assigned directly from the
        // ServiceManager lookups.
        target.mCommon = ServiceManager.get(Common.class);
        target.thinkFileRequest = ServiceManager.get(ThinkFileRequest.class);
        AppMethodBeat.o(23533);
    }

    public void injectAttrValue(CustomerAddActivity target, Bundle bundle) {

    }
}
