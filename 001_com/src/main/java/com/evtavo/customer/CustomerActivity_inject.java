package com.evtavo.customer;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Injector for CustomerActivity. The Object overloads cast the target, so passing any other type
 * throws ClassCastException.
 */
public final class CustomerActivity_inject implements Inject {

    @Override
    public void injectAttrValue(Object target) {
        AppMethodBeat.i(22956);
        injectAttrValue((CustomerActivity) target);
        AppMethodBeat.o(22956);
    }

    @Override
    public void injectAttrValue(Object target, Bundle bundle) {
        AppMethodBeat.i(22955);
        injectAttrValue((CustomerActivity) target, bundle);
        AppMethodBeat.o(22955);
    }

    @Override
    public void injectService(Object target) {
        AppMethodBeat.i(22953);
        injectService((CustomerActivity) target);
        AppMethodBeat.o(22953);
    }

    public void injectAttrValue(CustomerActivity target) {
        AppMethodBeat.i(22950);
        // The extras are null when the intent carries none. The bundle overload reads nothing, so
        // that case passes.
        injectAttrValue(target, target.getIntent().getExtras());
        AppMethodBeat.o(22950);
    }

    public void injectService(CustomerActivity target) {
        AppMethodBeat.i(22952);
        // The field must stay non-private, because this class assigns it directly.
        target.thinkFileRequest = ServiceManager.get(ThinkFileRequest.class);
        AppMethodBeat.o(22952);
    }

    public void injectAttrValue(CustomerActivity target, Bundle bundle) {

    }
}
