package com.evtavo.thinkstore;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Injector for ThinkOrderDetailActivity. It sets shoppingCarDao from ServiceManager. Attribute
 * injection assigns nothing. AppMethodBeat i/o calls with matching numbers bracket each entry
 * point.
 */
public final class ThinkOrderDetailActivity_inject implements Inject {
    
    @Override
    public void injectAttrValue(Object target) {
        AppMethodBeat.i(37558);
        injectAttrValue((ThinkOrderDetailActivity) target);
        AppMethodBeat.o(37558);
    }
    
    @Override
    public void injectAttrValue(Object target, Bundle savedInstanceState) {
        AppMethodBeat.i(37556);
        injectAttrValue((ThinkOrderDetailActivity) target, savedInstanceState);
        AppMethodBeat.o(37556);
    }
    
    @Override
    public void injectService(Object target) {
        AppMethodBeat.i(37555);
        injectService((ThinkOrderDetailActivity) target);
        AppMethodBeat.o(37555);
    }
    
    public void injectAttrValue(ThinkOrderDetailActivity target) {
        AppMethodBeat.i(37552);
        // The extras may be null. They are passed to an empty method, so nothing is read from
        // them.
        injectAttrValue(target, target.getIntent().getExtras());
        AppMethodBeat.o(37552);
    }
    
    public void injectService(ThinkOrderDetailActivity target) {
        AppMethodBeat.i(37553);
        // The activity's shoppingCarDao comes from ServiceManager and is stored without checks.
        target.shoppingCarDao = ServiceManager.get(ThinkShopCar.class);
        AppMethodBeat.o(37553);
    }
    
    public void injectAttrValue(ThinkOrderDetailActivity target, Bundle savedInstanceState) {
    }
    
}
