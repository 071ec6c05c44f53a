/*
 * Field injector for ConversationListActivity. The Object overloads cast their argument and
 * delegate to the typed ones. The attribute path reads the intent extras and hands them to a
 * bundle overload that sets nothing, while injectService looks up Common in ServiceManager and
 * stores it in the activity's mCommon.
 */
package com.evnodex.module.diagnose.activity;

import android.os.Bundle;

import com.evtavo.thinkbase.service.Common;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Fills ConversationListActivity fields for Component.
 */
public final class ConversationListActivity_inject implements Inject {
    public void injectAttrValue(Object obj) {
        injectAttrValue((ConversationListActivity) obj);
    }

    public void injectAttrValue(Object obj, Bundle bundle) {
        injectAttrValue((ConversationListActivity) obj, bundle);
    }

    public void injectService(Object obj) {
        injectService((ConversationListActivity) obj);
    }

    public void injectAttrValue(ConversationListActivity conversationListActivity) {
        // getExtras may return null, which is harmless here because the bundle overload never
        // reads its argument.
        injectAttrValue(conversationListActivity, conversationListActivity.getIntent().getExtras());
    }

    public void injectService(ConversationListActivity conversationListActivity) {
        conversationListActivity.mCommon = (Common) ServiceManager.get(Common.class);
    }

    public void injectAttrValue(ConversationListActivity conversationListActivity, Bundle bundle) {
    }
}
