/*
 * Builds a heartbeat message that has only a head (ID 0002 plus the serial number) and no body,
 * for use as the socket library's pulse packet.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

/**
 * 心跳
 */
public class PulseBean extends BaseIotBean implements IPulseSendable {

    public static PulseBean getPuseBean(String serialNO) {
        PulseBean sendBean = new PulseBean();
        IotHead head = new IotHead("0002", serialNO);
        sendBean.setIotHead(head);
        sendBean.initHead();
        return sendBean;
    }
}
