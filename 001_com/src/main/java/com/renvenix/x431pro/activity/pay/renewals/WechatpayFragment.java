/*
 * Shows a WeChat Pay QR code and price for an order, and checks the order's payment status when
 * either button is tapped. Each button records which one was pressed, waits three seconds, then
 * calls request(REQ_ORDER_INFO). The matching doInBackground fetches the order by its out trade
 * number, and onSuccess or onFailure handle the outcome. The order status together with
 * isCancelPay chooses the next dialog. A paid order leads to broadcasts and a bill-details prompt;
 * an unpaid cancel leads to a cancel confirmation and refusal broadcasts; failures show an
 * exception dialog that closes the host activity.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.pay.action.PayAction;
import com.renvenix.x431pro.module.pay.model.UserOrderResponse;
import com.renvenix.x431pro.module.pay.model.WechatPayQRCodeResponse;
import com.renvenix.x431pro.utils.QRCode.QRCodeUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class WechatpayFragment extends BaseFragment implements View.OnClickListener {

    private WechatPayQRCodeResponse wechatPayQRCodeResponse;

    private ImageView QR_wechatpay;
    private TextView tv_payment_price;
    private Button btnCancelPay;
    private Button btnPayed;

    /**
     * Request id shared by request, doInBackground and onSuccess for the order-status query. Other
     * ids go to the base class.
     */
    private final int REQ_ORDER_INFO = 0x2328;

    /**
     * Read from the bundle. It decides whether a refusal on already-expired software is broadcast.
     */
    private boolean isFromExpired = false;

    private String orderNO;

    /**
     * Created on the thread that constructs the fragment. It delays the status query by three
     * seconds.
     */
    private Handler mHandler = new Handler();

    /**
     * Records which button started the pending query, so onSuccess can tell a cancel from a paid
     * confirmation.
     */
    private boolean isCancelPay = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(72554);
        super.onActivityCreated(savedInstanceState);
        // Without a bundle the response stays null, and no QR code or price is shown.
        Bundle bundle = this.getBundle();
        if (bundle != null) {
            wechatPayQRCodeResponse = (WechatPayQRCodeResponse) bundle.getSerializable("wechatpayReponse");
            isFromExpired = bundle.getBoolean("isFromExpired");
            orderNO = bundle.getString("orderNO", "");
        }
        initView();
        AppMethodBeat.o(72554);
    }

    private void initView() {
        AppMethodBeat.i(72555);
        QR_wechatpay = (ImageView) getActivity().findViewById(R.id.QR_wechatpay);
        tv_payment_price = (TextView) getActivity().findViewById(R.id.tv_payment_price);
        btnCancelPay = (Button) getActivity().findViewById(R.id.btnCancelPay);
        btnCancelPay.setOnClickListener(this);
        btnPayed = (Button) getActivity().findViewById(R.id.btnPayed);
        btnPayed.setOnClickListener(this);
        if (wechatPayQRCodeResponse != null) {
            // Encodes the payment code URL into a 400 by 400 QR bitmap. The price below is shown
            // with a yuan sign in front.
            Bitmap bitmap = QRCodeUtils.createQRImage(400, 400, wechatPayQRCodeResponse.getResultdata()
                    .getCodeurl());
            QR_wechatpay.setImageBitmap(bitmap);
            tv_payment_price.setText("￥" + String.valueOf(wechatPayQRCodeResponse.getResultdata().getPrice()));
        }
        AppMethodBeat.o(72555);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(72556);
        View contentView = inflater.inflate(R.layout.fragment_wechatpay, container, false);
        AppMethodBeat.o(72556);
        return contentView;
    }


    public void onFailure(int requestCode, int state, Object result) {
        AppMethodBeat.i(72557);
        // Any failed request, whatever its id, dismisses the loading dialog and shows the
        // exception dialog, whose confirm finishes the activity.
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(mContext);
        showOrderPaymentStatusDiglog(false);
        AppMethodBeat.o(72557);
    }

    public void onSuccess(int requestCode, Object result) {
        AppMethodBeat.i(72558);
        LoadDialog.dismiss(mContext);
        // The loading dialog is dismissed for every id, but only the order query is interpreted.
        // The base class still receives every result afterwards.
        if (requestCode == REQ_ORDER_INFO) {
            if (result != null) {
                UserOrderResponse userOrderResponse = (UserOrderResponse) result;
                int status = userOrderResponse.getUserOrderDTO().getStatus();
                // Status 1 means paid in both branches. After cancel, any other status goes to the
                // cancel confirmation. After paid, status 0 only shows a toast so the user can tap
                // again, and any other status shows the exception dialog. For example, status 0
                // after cancel asks whether to cancel, but after paid it just toasts.
                if (isCancelPay) {
                    if (status == 1) {// 已支付
                        showOrderPaymentStatusDiglog(true);
                    } else {// 其他状态，当前支付取消
                        showPaymentCancelDiglog();
                    }
                } else {
                    // 支付成功
                    if (status == 1) {
                        showOrderPaymentStatusDiglog(true);
                    } else if (status == 0) {
                        NToast.shortToast(mContext, R.string.order_nonpayment_title);
                    } else {
                        showOrderPaymentStatusDiglog(false);
                    }
                }
            }
        }
        super.onSuccess(requestCode, result);
        AppMethodBeat.o(72558);
    }

    public Object doInBackground(int id) throws HttpException {
        AppMethodBeat.i(72559);
        if (id == REQ_ORDER_INFO) {
            PayAction action = new PayAction(mContext);
            // Runs on the background side of the request and uses the out trade number from the QR
            // response, so wechatPayQRCodeResponse must be set by then.
            UserOrderResponse userOrderResponse = action.getUserOrder(wechatPayQRCodeResponse.getResultdata()
                    .getOutTradeNo());
            AppMethodBeat.o(72559);
            return userOrderResponse;
        }
        Object response = super.doInBackground(id);
        AppMethodBeat.o(72559);
        return response;
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(72560);
        int viewId = v.getId();
        if (viewId == R.id.btnCancelPay) {
            isCancelPay = true;
            // Each tap posts its own delayed query, and every result reads isCancelPay when it
            // arrives. So the most recent tap decides how all pending results are shown.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(72546);
                    request(REQ_ORDER_INFO);
                    AppMethodBeat.o(72546);
                }
            }, 3 * 1000);
            // Shown at once, it covers the three-second wait plus the query; onSuccess or
            // onFailure dismiss it.
            LoadDialog.show(mContext, mContext.getString(R.string.request_payment_result), true);
        } else if (viewId == R.id.btnPayed) {
            isCancelPay = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(72547);
                    request(REQ_ORDER_INFO);
                    AppMethodBeat.o(72547);
                }
            }, 3 * 1000);
            LoadDialog.show(mContext, mContext.getString(R.string.request_payment_result), true);
        }
        AppMethodBeat.o(72560);
    }

    /**
     * 提示用户是否取消支付
     */
    public void showPaymentCancelDiglog() {
        AppMethodBeat.i(72561);
        // No closes the dialog and leaves the QR code showing. Yes moves to the timeout notice.
        MessageDialog messageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.order_pay_tips, false);
        messageDialog.setAlphaOnClickListener(R.string.no, true, null);
        messageDialog.setBetaOnClickListener(R.string.yes, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(72548);
                showOrderTipsDiglog();
                AppMethodBeat.o(72548);
            }
        });
        messageDialog.show();
        AppMethodBeat.o(72561);
    }

    /**
     * 订单超时提示对话框
     */
    public void showOrderTipsDiglog() {
        AppMethodBeat.i(72562);
        MessageDialog messageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.order_timeout_tips, false);
        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(72549);
                // Sends the status-change broadcast, then the refusal broadcast, before closing
                // the host activity.
                BroadcastPaymentStudusChange(mContext);
                BroadcastPaymentRefused(mContext);
                getActivity().finish();
                AppMethodBeat.o(72549);
            }
        });
        messageDialog.show();
        AppMethodBeat.o(72562);
    }

    /**
     * 显示支付结果
     *
     * @param isSuccess 是否支付成功
     */
    public void showOrderPaymentStatusDiglog(final boolean isSuccess) {
        AppMethodBeat.i(72563);
        MessageDialog messageDialog = null;
        // The status-change broadcast goes out as soon as the success dialog is built, before the
        // user confirms. payment_success follows only on confirm.
        if (isSuccess) {
            messageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.pay_success, false);
            // 以支付完成才发广播
            BroadcastPaymentStudusChange(mContext);
        } else {
            messageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.payment_exception,
                    false);
        }
        messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(72550);
                if (isSuccess) {
                    BroadcastPaymentSuccess(mContext);
                    showBillInfoTipsDialog();
                } else {
                    // A failure closes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
                AppMethodBeat.o(72550);
            }
        });
        messageDialog.show();
        AppMethodBeat.o(72563);
    }

    private void showBillInfoTipsDialog() {
        AppMethodBeat.i(72564);
        // Cancel finishes the host activity. Confirm opens BillInfoActivity with orderNO, then
        // finishes.
        MessageDialog messageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.bill_input_tips, false);
        messageDialog.setBetaOnClickListener(R.string.bill_input_cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(72551);
                getActivity().finish();
                AppMethodBeat.o(72551);
            }
        });
        messageDialog.setAlphaOnClickListener(R.string.bill_input_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(72552);
                Intent intent = new Intent(mContext, BillInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderNO", orderNO);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().finish();
                AppMethodBeat.o(72552);
            }
        });
        messageDialog.show();
        AppMethodBeat.o(72564);
    }

    private void BroadcastPaymentStudusChange(Context context) {
        AppMethodBeat.i(72565);
        Intent pay_intent = new Intent("payment_studus_change");
        if (context != null) {
            context.sendBroadcast(pay_intent);
        }
        AppMethodBeat.o(72565);
    }

    private void BroadcastPaymentSuccess(Context context) {
        AppMethodBeat.i(72566);
        // Clears the shared flag before broadcasting. BroadcastPaymentRefused here and in
        // PaymentModeActivity reads this flag.
        Constants.IS_SOFT_EXPIRED = false;
        Intent pay_intent = new Intent("payment_success");
        if (context != null) {
            context.sendBroadcast(pay_intent);
        }
        AppMethodBeat.o(72566);
    }

    private void BroadcastPaymentRefused(Context context) {
        AppMethodBeat.i(72567);
        // Same rule as the activity. Expired software sends pay_refused_Expired only when it came
        // from the expired flow, otherwise nothing. Unexpired software always sends
        // pay_refused_Expiring.
        if (Constants.IS_SOFT_EXPIRED) {
            if (isFromExpired) {
                Intent pay_intent = new Intent("pay_refused_Expired");
                if (context != null) {
                    context.sendBroadcast(pay_intent);
                }
            }
        } else {
            Intent pay_intent = new Intent("pay_refused_Expiring");
            if (context != null) {
                context.sendBroadcast(pay_intent);
            }
        }
        AppMethodBeat.o(72567);
    }
}
