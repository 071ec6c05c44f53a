package com.evnodex.module.diagnose.activity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xiaojinzi.component.support.Inject;

public final class ShopConversationActivity_inject implements Inject {
    @Override
    public void injectAttrValue(java.lang.Object targetObj) {
        AppMethodBeat.i(98002);
        injectAttrValue((com.evnodex.module.diagnose.activity.ShopConversationActivity) targetObj);
        AppMethodBeat.o(98002);
    }

    @Override
    public void injectAttrValue(java.lang.Object targetObj, android.os.Bundle bundle) {
        AppMethodBeat.i(98001);
        injectAttrValue((com.evnodex.module.diagnose.activity.ShopConversationActivity) targetObj, bundle);
        AppMethodBeat.o(98001);
    }

    @Override
    public void injectService(java.lang.Object targetObj) {
        AppMethodBeat.i(98000);
        injectService((com.evnodex.module.diagnose.activity.ShopConversationActivity) targetObj);
        AppMethodBeat.o(98000);
    }

    public void injectAttrValue(com.evnodex.module.diagnose.activity.ShopConversationActivity targetObj) {
        AppMethodBeat.i(97998);
        injectAttrValue(targetObj,
                        ((com.evnodex.module.diagnose.activity.ShopConversationActivity) targetObj).getIntent().getExtras());
        AppMethodBeat.o(97998);
    }

    public void injectService(com.evnodex.module.diagnose.activity.ShopConversationActivity targetObj) {
        AppMethodBeat.i(97999);
        targetObj.thinkImRequest = com.xiaojinzi.component.impl.service.ServiceManager.get(com.evtavo.thinkbase.service.diagnose.ThinkImRequest.class);
        AppMethodBeat.o(97999);
    }

    public void injectAttrValue(com.evnodex.module.diagnose.activity.ShopConversationActivity targetObj, android.os.Bundle bundle) {
    }
}
