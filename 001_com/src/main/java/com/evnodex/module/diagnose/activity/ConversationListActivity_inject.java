package com.evnodex.module.diagnose.activity;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.service.Common;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Fills ConversationListActivity fields for Component. Each public method is bracketed by
 * AppMethodBeat.i and AppMethodBeat.o with the same id.
 */
public final class ConversationListActivity_inject implements Inject {
    public void injectAttrValue(Object obj) {
        AppMethodBeat.i(97747);
        // The Object overloads only cast and pass on, so obj must be a ConversationListActivity.
        injectAttrValue((ConversationListActivity) obj);
        AppMethodBeat.o(97747);
    }

    public void injectAttrValue(Object obj, Bundle bundle) {
        AppMethodBeat.i(97746);
        injectAttrValue((ConversationListActivity) obj, bundle);
        AppMethodBeat.o(97746);
    }

    public void injectService(Object obj) {
        AppMethodBeat.i(97745);
        injectService((ConversationListActivity) obj);
        AppMethodBeat.o(97745);
    }

    public void injectAttrValue(ConversationListActivity conversationListActivity) {
        AppMethodBeat.i(97743);
        // Extras come from the activity's own intent. The Bundle overload leaves every field
        // unchanged.
        injectAttrValue(conversationListActivity, conversationListActivity.getIntent().getExtras());
        AppMethodBeat.o(97743);
    }

    public void injectService(ConversationListActivity conversationListActivity) {
        AppMethodBeat.i(97744);
        // Only mCommon is set, looked up by the Common interface.
        conversationListActivity.mCommon = (Common) ServiceManager.get(Common.class);
        AppMethodBeat.o(97744);
    }

    public void injectAttrValue(ConversationListActivity conversationListActivity, Bundle bundle) {
    }
}
