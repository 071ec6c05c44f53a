/*
 * Alipay QR-code payment screen; BaseQrCodeActivity does the work, and this class only supplies
 * its type code and its launch class.
 */
package com.renvenix.x431pro.activity.pay;

import android.app.Activity;

/**
 * 支付宝二维码支付界面
 */
public class AlipayActivity extends BaseQrCodeActivity {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public static void start(Activity activity, int requestCode, String payOrder, String qrCodeUrl, String payNumber) {
        // Passing this class lets the shared start method launch this screen.
        BaseQrCodeActivity.start(activity, requestCode, payOrder, qrCodeUrl, payNumber,
                AlipayActivity.class);
    }

    @Override
    protected int getQrCodeType() {
        // Code 1 marks Alipay; WechatpayActivity returns 0.
        return 1;
    }
}
