/*
 * Base response holding one system app message, null until set and printed through toString.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class GetlatestMessagesResponse extends BaseResponse {
    /**
     * Serialization id; keep it unchanged so stored instances still deserialize.
     */
    private static final long serialVersionUID = -5394747854907447074L;

    private SysAppMessageDto sysAppMessage;

    public SysAppMessageDto getSysAppMessage() {
        return sysAppMessage;
    }

    public void setSysAppMessage(SysAppMessageDto sysAppMessage) {
        this.sysAppMessage = sysAppMessage;
    }

    @Override
    public String toString() {
        return "GetlatestMessagesResponse{" +
                "sysAppMessage=" + sysAppMessage +
                '}';
    }
}
