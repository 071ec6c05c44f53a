/*
 * Runs a scan-to-pay flow for a diagnosis charge inside a dialog that cannot be cancelled.
 * showDialog stores the price, serial number and software package id, creates a single PayManager
 * holding this dialog, and asks it to pay. The public refushPayUrl, refushCarPrice and payResult
 * methods take the outcomes and update the QR code, the tips and the progress area. refushPayUrl
 * stores the order number that the paid button later uses to query the order state, and payResult
 * closes the dialog through dismissDialog when the order is confirmed. A paySuccess event runs the
 * same path as tapping the paid button.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventFilter;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.EventManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.WebActivity;
import com.renvenix.x431pro.activity.shareMaintenance.BlockChainUtils;
import com.renvenix.x431pro.activity.shareMaintenance.PayManager;
import com.renvenix.x431pro.activity.shareMaintenance.fragment.PaypalWebFragment;
import com.renvenix.x431pro.activity.shareMaintenance.listener.OnConsumeCallback;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.shareMaintenance.model.DiagCarPriceModel;
import com.renvenix.x431pro.utils.QRCode.QRCodeUtils;

/**
 * <p>
 * 说明：维修云二维码支付Dialog
 * </p>
 */

public class QRcodePayDialog extends Dialog implements View.OnClickListener,
        OnConsumeCallback {

    private Context mContext;
    private TextView btnPaySuccess, btnPayFailure,
            btnRefresh;// 二维码<订单支付成功，取消支付，刷新二维码>
    private ImageView ivQRcode; // 二维码
    private ScrollView scQRcode;
    private View contentView;
    private TextView tvPayTips, tvPriceTips, tvPayTitle;
    private PayManager payManager;
    /**
     * Set only by a successful refushPayUrl and cleared on failure or by dismissDialog; while it
     * is null the paid button does nothing.
     */
    private String orderNo;
    private String serialNum;
    private String softpackageId;
    private DiagCarPriceModel priceModel;
    private LinearLayout progressArea;
    /**
     * When true, cancelling also broadcasts a diagnose-exit intent.
     */
    private boolean isExitDiagnose;
    private OnConsumeCallback consumeCallback;
    public QRcodePayDialog(Context context) {
        super(context);
        getContext().setTheme(
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_qr_code);
        this.setCancelable(false);
        mContext = context;

        scQRcode = (ScrollView) findViewById(R.id.sv_qr_code);
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_layout_qrcode_pay, null, false);
        scQRcode.addView(contentView);

        ivQRcode = (ImageView) contentView.findViewById(R.id.iv_qr_code);
        tvPayTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvPayTitle.setText(R.string.mine_order_pay);
        tvPayTips = (TextView) contentView.findViewById(R.id.tv_qrcode_pay_tip);

        btnPaySuccess = (TextView) contentView.findViewById(R.id.btnPayed);
        btnPaySuccess.setOnClickListener(this);

        btnPayFailure = (TextView) contentView.findViewById(R.id.btnCancelPay);
        btnPayFailure.setOnClickListener(this);

        btnRefresh = (TextView) contentView.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);
        progressArea = (LinearLayout) contentView.findViewById(R.id.progress_area);
        tvPriceTips = (TextView) contentView.findViewById(R.id.tv_price_tip);
        // Events named paySuccess trigger the same order-state query as tapping the paid button.
        EventFilter eventFilter = new EventFilter(
                "paySuccess",800);
        EventManager.getInstance().addEventListener(eventFilter, new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                onClick(btnPaySuccess);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.btnCancelPay) {//取消支付
            exit();
        } else if (vId == R.id.btnPayed) {//支付成功
            // Without a PayManager or an order number there is nothing to query, so the tap is
            // ignored silently.
            if (payManager != null && !TextUtils.isEmpty(orderNo)) {
                if (CommonTools.isNetConnected(mContext)) {
                    payManager.getOrderRecordState(orderNo);
                } else {
                    NToast.shortToast(mContext, R.string.common_network_unavailable);
                }
            }
        } else if (vId == R.id.btn_refresh) {//点击刷新，重新获取二维码
            if (!CommonTools.isNetConnected(mContext)) {
                NToast.shortToast(mContext, R.string.common_network_unavailable);
                return;
            }
            // Retries with the price model, serial number and package id saved by showDialog, or
            // with the price from a later refushCarPrice.
            payManager.pay(priceModel, serialNum, softpackageId);
        }
    }

    private void exit() {
        // Uses plain dismiss, so the QR image, the tips and the order number are kept, unlike
        // dismissDialog.
        dismiss();
        if (isExitDiagnose) {
            Intent intent = new Intent("com.renvenix.diagnose.exit");
            intent.putExtra("isNeedPlaySound", false);
            mContext.sendBroadcast(intent);
        }
    }

    public void updateQrcode(PayManager.PayType payType, String codeUrl, String orderNo) {
        // Draws a 400 by 400 code from codeUrl; the tip is set to the scan prompt whether or not
        // the bitmap was created.
        Bitmap bitmap = QRCodeUtils.createQRImage(400, 400, codeUrl);
        if (null != bitmap) {
            ivQRcode.setImageBitmap(bitmap);
        }
        tvPayTips.setText(R.string.scan_pay_alipay);
    }

    public void showDialog(boolean exitDiagnose, DiagCarPriceModel diagCarPriceModel, String mSerialNum, String softPackageId) {
        // Calling again while the dialog is visible does not reshow it, but still stores the new
        // values and starts a new pay request.
        if(!isShowing()) {
            super.show();
        }
        this.isExitDiagnose = exitDiagnose;
        this.priceModel = diagCarPriceModel;
        this.serialNum = mSerialNum;
        this.softpackageId = softPackageId;
        if(diagCarPriceModel != null) {
            // The price and the currency are joined with a space, so 9.9 and USD give "9.9 USD"
            // inside the diagnose_pay_tip text.
            tvPriceTips.setText(mContext.getString(R.string.diagnose_pay_tip,
                    diagCarPriceModel.getPrice() + " " + diagCarPriceModel.getCurrency()));
        }
        // One PayManager is kept for the dialog's life and given this dialog when it is created.
        if (null == payManager) {
            payManager = new PayManager(mContext);
            payManager.setmQrcodePayDialog(this);
        }
        // With no network the progress area is hidden and the refresh button is shown, so the user
        // can retry once connected.
        if (CommonTools.isNetConnected(mContext)) {
            payManager.pay(diagCarPriceModel, mSerialNum, softPackageId);
        } else {
            NToast.shortToast(mContext, R.string.common_network_unavailable);
            tvPayTips.setText(R.string.network_connection_not_established);
            progressArea.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.VISIBLE);
        }
        // The price model is also stored in the shared BlockChainUtils instance.
        if (diagCarPriceModel != null) {
            BlockChainUtils.getInstance().setPriceModel(diagCarPriceModel);
        }
    }

    public void dismissDialog() {
        // Resets the views to their starting state, with the progress area visible, so the next
        // showDialog starts clean.
        ivQRcode.setImageResource(0);
        tvPayTips.setText("");
        tvPriceTips.setText("");
        progressArea.setVisibility(View.VISIBLE);
        orderNo = null;
        super.dismiss();
    }

    public void payResult(int result, String orderNo, DiagCarPriceModel priceModel) {
        // Only result 1 closes the dialog; every other code just shows a toast and keeps the
        // dialog open for another try.
        if (result == 1) {
            dismissDialog();
        } else if (result == -1) {
            NToast.shortToast(mContext, R.string.server_error);
        } else if (result == 1023) {
            NToast.shortToast(mContext, R.string.request_missing_parameters);
        } else if (result == 100050) {
            NToast.shortToast(mContext, R.string.order_not_exist);
        } else {
            NToast.shortToast(mContext, R.string.query_order_record_state_failure);
        }
    }

    public void refushPayUrl(int payCode, PayManager.PayType payType, String payUrl, String orderNo) {
        // payCode 0 means an order was created; its number is kept here and in BlockChainUtils for
        // later state queries.
        if (payCode == 0) {
            this.orderNo = orderNo;
            BlockChainUtils.getInstance().setOrderNo(orderNo);
            btnRefresh.setVisibility(View.GONE);
            progressArea.setVisibility(View.GONE);
            // ALIPAY shows the code in this dialog; PAYPAL hides it and opens the pay URL in a
            // WebActivity hosting PaypalWebFragment, while this dialog stays open for the paid and
            // cancel buttons.
            if(payType.equals(PayManager.PayType.ALIPAY)) {
                ivQRcode.setVisibility(View.VISIBLE);
                updateQrcode(payType, payUrl, orderNo);
            }else if(payType.equals(PayManager.PayType.PAYPAL)) {
                ivQRcode.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", PaypalWebFragment.class.getName());
                bundle.putString("title", mContext.getString(R.string.paypal_pay_title));
                bundle.putString("urlkey", payUrl);
                Intent intent = new Intent(mContext, WebActivity.class);
                // NEW_TASK lets the activity start from a Context that is not an Activity, and
                // SINGLE_TOP reuses an instance already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } else {
            // Any nonzero code clears the order and offers refresh; codes not listed below show
            // only the tip text.
            tvPayTips.setText(R.string.pay_error_get_order_failure);
            progressArea.setVisibility(View.GONE);
            this.orderNo = null;
            btnRefresh.setVisibility(View.VISIBLE);
            if (payCode == 205) {
                NToast.shortToast(mContext, R.string.pay_error_price_error);
            } else if (payCode == -1) {
                NToast.shortToast(mContext, R.string.server_error);
            } else if (payCode == 1023) {
                NToast.shortToast(mContext, R.string.request_missing_parameters);
            } else if (payCode == 100020) {
                NToast.shortToast(mContext, R.string.serial_number_not_support);
            } else if (payCode == 100060) {
                NToast.shortToast(mContext, R.string.currency_not_support_alipay);
            } else if (payCode == 100061) {
                NToast.shortToast(mContext, R.string.currency_not_support_paypal);
            }
        }
    }

    public void refushCarPrice(DiagCarPriceModel diagCarPriceModel) {
        // A null model keeps the earlier priceModel, so refresh retries with the old price.
        if (diagCarPriceModel == null) {
            tvPriceTips.setText("");
            tvPayTips.setText(R.string.get_car_price_failure);
            progressArea.setVisibility(View.GONE);
        } else {
            priceModel = diagCarPriceModel;
            tvPriceTips.setText(mContext.getString(R.string.diagnose_pay_tip,
                    diagCarPriceModel.getPrice() + " " + diagCarPriceModel.getCurrency()));
            tvPayTips.setText("");
            BlockChainUtils.getInstance().setPriceModel(diagCarPriceModel);
        }
    }

    @Override
    public void onConsumeTokenBack(int result, String imgUrl) {
        // Result 0 closes the dialog with plain dismiss and -1 shows a server error; the outcome
        // is then forwarded to consumeCallback for every result.
        if (result == 0) {
            dismiss();
        } else if (result == -1) {
            NToast.shortToast(mContext, R.string.server_error);
        }
        if (consumeCallback != null) {
            consumeCallback.onConsumeTokenBack(result, imgUrl);
        }
    }

    public void setConsumeCallback(OnConsumeCallback consumeCallback) {
        this.consumeCallback = consumeCallback;
    }
}
