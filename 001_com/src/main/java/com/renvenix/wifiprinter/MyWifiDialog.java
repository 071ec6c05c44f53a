package com.renvenix.wifiprinter;

import android.app.Dialog;
import android.content.Context;

/**
 * 打印机 Wi-Fi 网络选择对话框（内容由调用方 setContentView 提供）
 */
public class MyWifiDialog extends Dialog {

    public MyWifiDialog(Context context, int theme) {
        super(context, theme);
    }
}
