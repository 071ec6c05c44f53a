package com.evtavo.thinkstore;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.evtavo.bean.Constants;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.R;
import com.evtavo.main.databinding.PayByQRCodeBinding;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.NToast;
import com.evtavo.thinkbase.utils.Tools;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Pays an order ("order_no", "order_price") by scanning a WeChat or Alipay code
 * ("is_wechat_pay_tag"): the payment service's code is shown, Finish asks it whether the order is
 * paid, and only a paid order returns RESULT_OK.
 */
public class PayByQRCodeActivity extends BaseMvvmActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PayByQRCodeBinding b;
    private String orderNo;
    private boolean wechat;

    @Override
    public void initViewModel() {
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.pay_by_q_r_code, 0, null);
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.store_pay_by_qr);
    }

    @Override
    public void initViewObservable() {
        b = (PayByQRCodeBinding) mBinding;
        orderNo = getIntent().getStringExtra("order_no");
        wechat = getIntent().getBooleanExtra(Constants.IS_WECHAT_PAY_TAG, true);
        b.tvPrice.setText(Tools.getMoneyUnit() + getIntent().getStringExtra("order_price"));
        b.btnCancel.setOnClickListener(v -> finish());
        b.btnFinish.setOnClickListener(v -> checkPaid());
    }

    @Override
    public void initData() {
        disposables.add(new SoftBaseModel().startWechatPay(orderNo, wechat).subscribe(result -> {
            if (TextUtils.isEmpty(result.getData())) {
                NToast.shortToast(this, TextUtils.isEmpty(result.getMsg()) ? getString(R.string.store_not_paid) : result.getMsg());
                return;
            }
            b.ivCode.setImageBitmap(qrCode(result.getData(), 400));
        }, t -> NToast.shortToast(this, new ErrorInfo(t).getErrorMsg())));
    }

    private void checkPaid() {
        disposables.add(new SoftBaseModel().checkPayStatus(orderNo, wechat).subscribe(result -> {
            if (result.getCode() == 0) {
                NToast.shortToast(this, R.string.store_paid);
                setResult(RESULT_OK);
                finish();
            } else {
                NToast.shortToast(this, R.string.store_not_paid);
            }
        }, t -> NToast.shortToast(this, new ErrorInfo(t).getErrorMsg())));
    }

    static Bitmap qrCode(String text, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
