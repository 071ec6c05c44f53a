/*
 * Carries one integer status code, taken from the constants below, that describes printer
 * connection, data transfer or print progress. Instances come only from getInstance, which wraps
 * the code in a new object on each call, and the public code field stays writable afterwards.
 */
package com.evnodex.TCPrinter.model;


public class PrinterMessageEvent {

    //蓝牙连接成功
    public static final int BT_CONNECT_SUCESS = 11;
    //蓝牙连接失败
    public static final int BT_CONNECT_FAIL = 12;

    //USB连接成功
    public static final int USB_CONNECT_SUCESS = 21;
    //USB连接失败
    public static final int USB_CONNECT_FAIL = 22;
    // 数据发送中
    public static final int USB_DATA_SENDING = 23;
    // 数据发送失败
    public static final int USB_DATA_SENDFAIL = 24;
    // 数据读取中
    public static final int USB_DATA_READING = 25;
    // 数据开始发送
    public static final int USB_DATA_SEND_START = 26;
    // 数据结束发送
    public static final int USB_DATA_SEND_END = 27;
    //开始读取
    public static final int PRINTER_READ_START = 28;

    // WIFI连接成功
    public static final int WIFI_CONNECT_SUCESS = 9;
    //WIFI连接失败
    public static final int WIFI_CONNECT_FAIL = 10;
    // USB设备插入
    public static final int PRINTER_DEVICE_ATTACHED = 400;
    // USB设备拔掉
    public static final int PRINTER_DEVICE_DETACHED = 401;
    // 没有打印机设备
    public static final int NO_PRINTER_DEVICE = 19;


    // 运行中
    public static final int PRINTER_RUNING = 1000;
    // 没有纸张
    public static final int PRINTER_NO_PAPER = 1001;
    // 打印壶温度过高
    public static final int PRINTER_TEMPERATURE_HIGH = 1002;
    //用户按下打印机面板 停止 按钮
    public static final int PRINTER_PRESS_BTN_STOP = 1003;

    // 打印完成
    public static final int PRINTER_FINISH = 100084;

    /**
     * Derived from PRINTER_FINISH, so it equals 100083 and moves if that constant changes. Every
     * constant in this class is distinct.
     */
    public static final int PRINTER_UPLOAD_MODEL3 = PRINTER_FINISH - 1;

    public int code;

    /**
     * No caching: two calls with the same code return different objects, and the class has no
     * equals override, so compare the code fields instead.
     */
    public static PrinterMessageEvent getInstance(int code){
        return new PrinterMessageEvent(code);
    }

    private PrinterMessageEvent(int code) {
        this.code = code;
    }
}
