/*
 * Fills ShopCartActivity's service field at injection time. The Object-typed interface methods
 * cast the target and delegate to typed overloads; injectService takes the ThinkShopCar
 * implementation from the component ServiceManager. Attribute injection reads the launching
 * intent's extras but assigns nothing from them.
 */
package com.evtavo.thinkstore;

import android.os.Bundle;

import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

public final class ShopCartActivity_inject implements Inject {
   
    @Override
    public void injectAttrValue(Object target) {
        injectAttrValue((ShopCartActivity) target);
    }

    @Override
    public void injectAttrValue(Object target, Bundle bundle) {
        injectAttrValue((ShopCartActivity) target, bundle);
    }

    @Override
    public void injectService(Object target) {
        injectService((ShopCartActivity) target);
    }

    public void injectAttrValue(ShopCartActivity target) {
        injectAttrValue(target, target.getIntent().getExtras());
    }

    public void injectAttrValue(ShopCartActivity target, Bundle bundle) {

    }

    public void injectService(ShopCartActivity target) {
        target.shoppingCarDao = ServiceManager.get(ThinkShopCar.class);
    }

    
}
