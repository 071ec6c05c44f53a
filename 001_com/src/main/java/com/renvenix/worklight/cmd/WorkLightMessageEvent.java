/*
 * Defines three distinct int constants, valued 1 to 3, naming work-light connection outcomes.
 */
package com.renvenix.worklight.cmd;


public class WorkLightMessageEvent {

    //未找到工作灯设备
    public final static int NO_WORKLIGHT_DEVICE = 1;

    //工作灯连接成功
    public final static int WORKLIGHT_CONNECT_SUCESS =  2;

    // 工作灯连接失败
    public  final static int WORKLIGHT_CONNECT_FAIL = 3;


}
