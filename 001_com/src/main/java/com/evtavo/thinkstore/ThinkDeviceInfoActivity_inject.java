/*
 * Adapts the generic Inject interface to ThinkDeviceInfoActivity: each Object overload casts the
 * target and calls the typed overload of the same name.
 */
package com.evtavo.thinkstore;

import android.os.Bundle;

import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Injector for ThinkDeviceInfoActivity. It sets shoppingCarDao from ServiceManager. Attribute
 * injection assigns nothing.
 */
public final class ThinkDeviceInfoActivity_inject implements Inject {
    
    @Override
    public void injectAttrValue(Object target) {
        injectAttrValue((ThinkDeviceInfoActivity) target);
    }
    
    @Override
    public void injectAttrValue(Object target, Bundle savedInstanceState) {
        injectAttrValue((ThinkDeviceInfoActivity) target, savedInstanceState);
    }
    
    @Override
    public void injectService(Object target) {
        injectService((ThinkDeviceInfoActivity) target);
    }
    
    /**
     * Passes the activity's intent extras as the bundle, which the typed attribute method ignores.
     */
    public void injectAttrValue(ThinkDeviceInfoActivity target) {
        injectAttrValue(target, target.getIntent().getExtras());
    }
    
    /**
     * Looks up ThinkShopCar on every call and overwrites the field; the casts in the Object
     * overloads throw ClassCastException for any other target type.
     */
    public void injectService(ThinkDeviceInfoActivity target) {
        target.shoppingCarDao = ServiceManager.get(ThinkShopCar.class);
    }
    
    public void injectAttrValue(ThinkDeviceInfoActivity target, Bundle savedInstanceState) {
    }
    
}
