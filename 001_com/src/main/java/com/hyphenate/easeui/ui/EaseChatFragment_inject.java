package com.hyphenate.easeui.ui;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.service.Common;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Injector for EaseChatFragment used through the component framework's Inject interface; the
 * Object overloads only cast and forward to the typed ones.
 */
public final class EaseChatFragment_inject implements Inject{

    @Override
    public void injectAttrValue(Object _targetObject){AppMethodBeat.i(144107);
        injectAttrValue((EaseChatFragment)_targetObject);AppMethodBeat.o(144107);
    }

    @Override
    public void injectAttrValue(Object _targetObject , Bundle _extras){AppMethodBeat.i(144106);
        injectAttrValue((EaseChatFragment)_targetObject , _extras);AppMethodBeat.o(144106);
    }

    @Override
    public void injectService(Object _targetObject){AppMethodBeat.i(144105);
        injectService((EaseChatFragment)_targetObject);AppMethodBeat.o(144105);
    }

    public void injectAttrValue(EaseChatFragment _targetObject){AppMethodBeat.i(144103);
        // Attribute values are read from the fragment's arguments bundle.
        injectAttrValue(_targetObject , _targetObject.getArguments());AppMethodBeat.o(144103);
    }

    public void injectService(EaseChatFragment _targetObject){AppMethodBeat.i(144104);
        // Fills mCommon with whatever Common service ServiceManager holds.
        _targetObject.mCommon = ServiceManager.get(Common.class);AppMethodBeat.o(144104);
    }

    /**
     * No attributes are injected, so the bundle is ignored.
     */
    public void injectAttrValue(EaseChatFragment _targetObject , Bundle _extras){
    }

}
