package com.renvenix.x431pro.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.pay.action.PayAction;
import com.renvenix.x431pro.module.pay.model.UserOrderResponse;
import com.renvenix.x431pro.utils.QRCode.QRCodeUtils;

/**
 * Pays an order by QR code: shows the wallet's code (getQrCodeType: 0 WeChat, 1 Alipay), the order
 * and its amount. "I have paid" asks the pay service for the order; the screen returns RESULT_OK
 * with the status only when the service says paid, and stays open while it says unpaid.
 */
public abstract class BaseQrCodeActivity extends BaseActivity {
    public static final String KEY_PAY_ORDER = "payOrder";
    public static final String KEY_QR_CODE_URL = "qrCodeUrl";
    public static final String KEY_PAY_NUMBER = "payNumber";
    public static final String KEY_PAY_STATUS = "payStatus";
    private static final int REQ_QUERY_ORDER = 0x701;

    private String payOrder;

    protected abstract int getQrCodeType();

    public static void start(Activity activity, int requestCode, String payOrder, String qrCodeUrl, String payNumber,
                             Class<? extends BaseQrCodeActivity> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(KEY_PAY_ORDER, payOrder);
        intent.putExtra(KEY_QR_CODE_URL, qrCodeUrl);
        intent.putExtra(KEY_PAY_NUMBER, payNumber);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getString(getQrCodeType() == 1 ? R.string.alipay : R.string.wechat), 0, R.layout.activity_qr_code_pay, new int[]{0});
        payOrder = getIntent().getStringExtra(KEY_PAY_ORDER);
        ((TextView) findViewById(R.id.tv_pay_order)).setText(payOrder);
        ((TextView) findViewById(R.id.tv_pay_number)).setText(getIntent().getStringExtra(KEY_PAY_NUMBER));
        String qrCodeUrl = getIntent().getStringExtra(KEY_QR_CODE_URL);
        if (qrCodeUrl != null) {
            ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(QRCodeUtils.createQRImage(480, 480, qrCodeUrl));
        }
        findViewById(R.id.btnPayed).setOnClickListener(this);
        findViewById(R.id.btnCancelPay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnPayed) {
            request(REQ_QUERY_ORDER);
        } else if (v.getId() == R.id.btnCancelPay) {
            Intent data = new Intent();
            data.putExtra(KEY_PAY_STATUS, PayConstants.PAYMENT_STATUS_CANCEL);
            setResult(RESULT_CANCELED, data);
            finish();
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_QUERY_ORDER) {
            return new PayAction(mContext).getUserOrder(payOrder);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode != REQ_QUERY_ORDER) {
            return;
        }
        UserOrderResponse response = (UserOrderResponse) result;
        if (response != null && response.getCode() == 0 && response.getUserOrderDTO() != null
                && response.getUserOrderDTO().getStatus() == PayConstants.PAYMENT_STATUS_PAID) {
            Intent data = new Intent();
            data.putExtra(KEY_PAY_STATUS, PayConstants.PAYMENT_STATUS_PAID);
            setResult(RESULT_OK, data);
            finish();
        } else {
            NToast.shortToast(mContext, R.string.qr_pay_unpaid);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        NToast.shortToast(mContext, R.string.qr_pay_unpaid);
    }
}
