package com.evtavo.thinkstore;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Fills ShopCartActivity for Component.inject. Only shoppingCarDao is set; the extras bundle is
 * passed along but nothing is read from it.
 */
public final class ShopCartActivity_inject implements Inject {
   
    @Override
    public void injectAttrValue(Object target) {
        AppMethodBeat.i(36717);
        injectAttrValue((ShopCartActivity) target);
        AppMethodBeat.o(36717);
    }

    @Override
    public void injectAttrValue(Object target, Bundle bundle) {
        AppMethodBeat.i(36716);
        injectAttrValue((ShopCartActivity) target, bundle);
        AppMethodBeat.o(36716);
    }

    @Override
    public void injectService(Object target) {
        AppMethodBeat.i(36715);
        injectService((ShopCartActivity) target);
        AppMethodBeat.o(36715);
    }

    public void injectAttrValue(ShopCartActivity target) {
        AppMethodBeat.i(36711);
        injectAttrValue(target, target.getIntent().getExtras());
        AppMethodBeat.o(36711);
    }

    public void injectAttrValue(ShopCartActivity target, Bundle bundle) {

    }

    public void injectService(ShopCartActivity target) {
        AppMethodBeat.i(36713);
        // The cart store is looked up by its ThinkShopCar interface.
        target.shoppingCarDao = ServiceManager.get(ThinkShopCar.class);
        AppMethodBeat.o(36713);
    }

    
}
