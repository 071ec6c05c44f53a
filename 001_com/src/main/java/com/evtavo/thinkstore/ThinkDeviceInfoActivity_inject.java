package com.evtavo.thinkstore;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Injector for ThinkDeviceInfoActivity. It sets shoppingCarDao from ServiceManager. Attribute
 * injection assigns nothing. AppMethodBeat i/o calls with matching numbers bracket each entry
 * point.
 */
public final class ThinkDeviceInfoActivity_inject implements Inject {
    
    @Override
    public void injectAttrValue(Object target) {
        AppMethodBeat.i(37242);
        injectAttrValue((ThinkDeviceInfoActivity) target);
        AppMethodBeat.o(37242);
    }
    
    @Override
    public void injectAttrValue(Object target, Bundle savedInstanceState) {
        AppMethodBeat.i(37241);
        injectAttrValue((ThinkDeviceInfoActivity) target, savedInstanceState);
        AppMethodBeat.o(37241);
    }
    
    @Override
    public void injectService(Object target) {
        AppMethodBeat.i(37240);
        injectService((ThinkDeviceInfoActivity) target);
        AppMethodBeat.o(37240);
    }
    
    public void injectAttrValue(ThinkDeviceInfoActivity target) {
        AppMethodBeat.i(37238);
        // The extras may be null. They are passed to an empty method, so nothing is read from
        // them.
        injectAttrValue(target, target.getIntent().getExtras());
        AppMethodBeat.o(37238);
    }
    
    public void injectService(ThinkDeviceInfoActivity target) {
        AppMethodBeat.i(37239);
        // Whatever ServiceManager returns is stored as-is, and updataShopCart uses it without a
        // null check.
        target.shoppingCarDao = ServiceManager.get(ThinkShopCar.class);
        AppMethodBeat.o(37239);
    }
    
    public void injectAttrValue(ThinkDeviceInfoActivity target, Bundle savedInstanceState) {
    }
    
}
