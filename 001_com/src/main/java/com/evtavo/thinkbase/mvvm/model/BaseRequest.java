/*
 * Base for request models, adding a lifecycle-aware event that carries ErrorInfo for network
 * state.
 */
package com.evtavo.thinkbase.mvvm.model;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.evtavo.net.bean.ErrorInfo;

@SuppressWarnings("unused")
public class BaseRequest extends BaseModel {
    /**
     * 网络状态
     */
    protected final UnPeekLiveData<ErrorInfo> netStateEvent;

    public BaseRequest() {
        netStateEvent = new UnPeekLiveData<>();
    }

    /**
     * Exposes the field through its ProtectedUnPeekLiveData type, so outside code can observe it
     * but only subclasses post to it.
     */
    public ProtectedUnPeekLiveData<ErrorInfo> getNetStateEvent() {
        return netStateEvent;
    }

}
