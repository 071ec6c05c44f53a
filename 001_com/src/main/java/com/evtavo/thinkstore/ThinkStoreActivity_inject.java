/*
 * Fills ThinkStoreActivity's shoppingCarDao from the component ServiceManager when
 * Component.inject runs; the attribute injection reads the intent extras but assigns nothing.
 */
package com.evtavo.thinkstore;

import android.os.Bundle;

import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

public final class ThinkStoreActivity_inject implements Inject<ThinkStoreActivity> {

    @Override
    public  void injectService(ThinkStoreActivity obj) {
        obj.shoppingCarDao = ServiceManager.get(ThinkShopCar.class);
    }

    @Override
    public void injectAttrValue(ThinkStoreActivity obj, Bundle bundle) {
    }

    @Override
    public void injectAttrValue(ThinkStoreActivity obj) {
        injectAttrValue(obj, obj.getIntent().getExtras());
    }
}
