package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.module.shareMaintenance.action.BlockChainAction;
import com.renvenix.x431pro.module.shareMaintenance.model.DiagCarPriceModel;
import com.renvenix.x431pro.module.shareMaintenance.model.OrderRecordStateResponse;
import com.renvenix.x431pro.module.shareMaintenance.model.PaypalPayInfoResponse;
import com.renvenix.x431pro.module.shareMaintenance.model.QRCodeResponse;
import com.renvenix.x431pro.widget.dialog.QRcodePayDialog;

import java.math.BigDecimal;

/**
 * Pays one use of a shared tablet: creates the order (Alipay QR code in China, PayPal elsewhere)
 * and asks whether it is paid; the answers go to the QR pay dialog. Whether an order is paid is
 * only what the order service says (isPay 1).
 */
public class PayManager {
    public enum PayType {ALIPAY, PAYPAL}

    private final Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QRcodePayDialog mQrcodePayDialog;

    public PayManager(Context context) {
        mContext = context;
    }

    public void setmQrcodePayDialog(QRcodePayDialog dialog) {
        mQrcodePayDialog = dialog;
    }

    public void pay(final DiagCarPriceModel priceModel, final String serialNo, String softPackageId) {
        if (priceModel == null) {
            return;
        }
        final PayType payType = "CN".equalsIgnoreCase(LangManager.getCountry()) ? PayType.ALIPAY : PayType.PAYPAL;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String url = null;
                String orderNo = null;
                try {
                    BlockChainAction action = new BlockChainAction(mContext);
                    BigDecimal price = new BigDecimal(priceModel.getPrice());
                    if (payType == PayType.ALIPAY) {
                        QRCodeResponse response = action.alipayQrCode(priceModel.getId(), serialNo, price);
                        if (response != null) {
                            code = response.getCode();
                            url = response.getCodeUrl();
                            orderNo = response.getOrderNo();
                        }
                    } else {
                        PaypalPayInfoResponse response = action.getPayPalOrder(priceModel.getId(), serialNo, price);
                        if (response != null) {
                            code = response.getCode();
                            if (response.getData() != null) {
                                orderNo = response.getData().getOrderNo();
                                url = action.getPaypalUrl(orderNo);
                            }
                        }
                    }
                } catch (Exception e) {
                    code = -1;
                }
                final int payCode = code;
                final String payUrl = url;
                final String payOrderNo = orderNo;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQrcodePayDialog != null) {
                            mQrcodePayDialog.refushPayUrl(payCode, payType, payUrl, payOrderNo);
                        }
                    }
                });
            }
        }, "PayManager").start();
    }

    public void getOrderRecordState(final String orderNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = -1;
                try {
                    OrderRecordStateResponse response = new BlockChainAction(mContext).getOrderRecordState(orderNo);
                    if (response != null) {
                        result = response.getCode() == 0 && response.getData() != null && response.getData().getIsPay() == 1
                                ? 1 : response.getCode();
                    }
                } catch (Exception e) {
                    result = -1;
                }
                final int state = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQrcodePayDialog != null) {
                            mQrcodePayDialog.payResult(state, orderNo, null);
                        }
                    }
                });
            }
        }, "PayManager").start();
    }
}
