/*
 * Holds USB vendor ID constants. The USB printer link picks its device by comparing each attached
 * device's vendor ID with the printer constant.
 */
package com.evnodex.TCPrinter.api;

public class TCUsbConfig {

    public static final int PRINTER_USB_VENDOR_ID = 0x483; // 打印机的USB VendorID

    //电池测试仪
    public static final int ID_BATTERY_TEST = 0x1A86;

    //数字内窥镜
    public static final int[] ID_VEDIO_SCROP = {0XEB1A, 0x1BCF, 0x0C45};

    //波形示波盒(老版)
    public static final int ID_SCOPE_BOX = 0x04B4;
    //波形示波盒(新版)
    public static final int ID_SCOPE_BOX_NEW = 0x5345;
    //热成像仪
    public static final int ID_THERMAL_IMAGE = 0x289D;

}
