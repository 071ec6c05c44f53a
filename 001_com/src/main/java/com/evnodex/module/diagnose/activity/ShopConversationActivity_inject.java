/*
 * Meets the component framework's Inject contract for ShopConversationActivity: the Object
 * overloads cast the target and forward to typed overloads, attribute injection reads the launch
 * intent's extras but sets no fields, and service injection fills the ThinkImRequest field from
 * ServiceManager.
 */
package com.evnodex.module.diagnose.activity;

import com.xiaojinzi.component.support.Inject;

public final class ShopConversationActivity_inject implements Inject {
    @Override
    public void injectAttrValue(java.lang.Object targetObj) {
        injectAttrValue((com.evnodex.module.diagnose.activity.ShopConversationActivity) targetObj);
    }

    @Override
    public void injectAttrValue(java.lang.Object targetObj, android.os.Bundle bundle) {
        injectAttrValue((com.evnodex.module.diagnose.activity.ShopConversationActivity) targetObj, bundle);
    }

    @Override
    public void injectService(java.lang.Object targetObj) {
        injectService((com.evnodex.module.diagnose.activity.ShopConversationActivity) targetObj);
    }

    public void injectAttrValue(com.evnodex.module.diagnose.activity.ShopConversationActivity targetObj) {
        // The launch intent's extras become the bundle, which may be null; the bundle overload
        // reads nothing, so null is harmless here.
        injectAttrValue(targetObj,
                        ((com.evnodex.module.diagnose.activity.ShopConversationActivity) targetObj).getIntent().getExtras());
    }

    public void injectService(com.evnodex.module.diagnose.activity.ShopConversationActivity targetObj) {
        // Overwrites the field on every call with whatever ServiceManager returns for the
        // ThinkImRequest interface.
        targetObj.thinkImRequest = com.xiaojinzi.component.impl.service.ServiceManager.get(com.evtavo.thinkbase.service.diagnose.ThinkImRequest.class);
    }

    public void injectAttrValue(com.evnodex.module.diagnose.activity.ShopConversationActivity targetObj, android.os.Bundle bundle) {
    }
}
