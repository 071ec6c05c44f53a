/*
 * Injection helper for EaseChatFragment, used by the component framework. Each Object overload
 * casts its target and forwards to the typed overload. Service injection fills mCommon from
 * ServiceManager. Attribute injection takes a bundle but sets no fields.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;

import com.evtavo.thinkbase.service.Common;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

public final class EaseChatFragment_inject implements Inject{

    @Override
    public void injectAttrValue(Object _targetObject){
        injectAttrValue((EaseChatFragment)_targetObject);
    }

    @Override
    public void injectAttrValue(Object _targetObject , Bundle _extras){
        injectAttrValue((EaseChatFragment)_targetObject , _extras);
    }

    @Override
    public void injectService(Object _targetObject){
        injectService((EaseChatFragment)_targetObject);
    }

    public void injectAttrValue(EaseChatFragment _targetObject){
        // When no bundle is given, the fragment's own arguments are used, so they should be set
        // before injection.
        injectAttrValue(_targetObject , _targetObject.getArguments());
    }

    public void injectService(EaseChatFragment _targetObject){
        _targetObject.mCommon = ServiceManager.get(Common.class);
    }

    /**
     * Has no body, so neither the fragment arguments nor the extras change any field.
     */
    public void injectAttrValue(EaseChatFragment _targetObject , Bundle _extras){
    }

}
