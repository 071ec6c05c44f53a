/*
 * Shows an order awaiting payment by reusing the completed-order screen and adding a payment panel
 * with the amount, an escrow note and a payment QR code. When the order has no QR url yet,
 * initData asks the view model for a pay request, and the PayInfo observer stores the returned url
 * in mOrderDetail and loads it into the image. The right-button click asks the server for the
 * payment status. The status observer then returns to the caller, reloads the order or shows a
 * toast.
 */
package com.evnodex.module.diagnose.remoteorder.fragment.orderdetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431.diag.databinding.FragmentOrderDetailPayBinding;
import com.orhanobut.hawk.Hawk;
import com.evtavo.bean.PayInfo;
import com.evtavo.bean.PayStatusBean;
import com.evtavo.main.utils.SignUtils;
import com.evtavo.thinkbase.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailPayFragment extends OrderDetailFinishFragment {
    private FragmentOrderDetailPayBinding payBinding;

    @Override
    protected boolean isShowPayTime() {
        return false;
    }

    @Override
    protected boolean isShowFinishTime() {
        return false;
    }

    @Override
    protected String getOrderStatusText() {
        return "等待付款";
    }

    @Override
    protected String getRightButtonText() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Runs the completed-order setup first, so the review data is filled in too before the
        // payment layout is bound.
        super.initView(view);
        payBinding = (FragmentOrderDetailPayBinding) initViewDataBinding(R.layout.fragment_order_detail_pay);
        payBinding.orderDetailPay.linearPayType.setVisibility(View.VISIBLE);
        payBinding.orderDetailPay.payPrice.setText("￥" + mOrderDetail.getTotal_amount());
        payBinding.tvPayTip.setText("系统说明:\n为保证双方利益，支付费用将会先支付到专门账号托管，双方确认服务完成后，服务费用会自动转账到服务商家账号");
        // A QR url already on the order is shown at once; otherwise the image keeps its
        // placeholder until the pay request answers.
        if (!TextUtils.isEmpty(mOrderDetail.getQr_url())) {
            Glide.with(getContext()).load(mOrderDetail.getQr_url()).placeholder(R.drawable.erweima_zhanwei).into(payBinding.orderDetailPay.erweima);
        }
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(mOrderDetail.getQr_url())) {
            // Wallet type 5 is sent as wx_type, and the response arrives through getmPayInfo.
            mViewModel.customerOrderRequest.weixinPay(getPayParamsMap(5, mOrderDetail.getTask_id()));
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        mViewModel.customerOrderRequest.getPayStatus().observe(getViewLifecycleOwner(), new Observer<PayStatusBean>() {
            @Override
            public void onChanged(PayStatusBean payStatusBean) {
                // Only "1" means paid. A screen opened with skip_from "from_im" hands the task id
                // back with result code 200 and closes; any other entry reloads the order. "2" and
                // "0" show failure and not-yet-paid toasts, and other values are ignored.
                if ("1".equals(payStatusBean.getPay_status())) {
                    String skipFrom = getActivity().getIntent().getStringExtra("skip_from");
                    if (skipFrom != null && skipFrom.equals("from_im")) {
                        Intent intent = new Intent();
                        intent.putExtra("taskId", mOrderDetail.getTask_id());
                        getActivity().setResult(200, intent);
                        getActivity().onBackPressed();
                    } else {
                        refreshData();
                    }
                } else if ("2".equals(payStatusBean.getPay_status())) {
                    NToast.shortToast(getContext(), "支付失败");
                } else if ("0".equals(payStatusBean.getPay_status())) {
                    NToast.shortToast(getContext(), "你还未支付");
                }
            }
        });
        mViewModel.customerOrderRequest.getmPayInfo().observe(this, new Observer<PayInfo>() {
            @Override
            public void onChanged(PayInfo payInfo) {
                // Saving the url makes a later initData call on this order detail skip the pay
                // request.
                mOrderDetail.setQr_url(payInfo.getQrcode_url());
                Glide.with(getContext()).load(payInfo.getQrcode_url()).placeholder(R.drawable.erweima_zhanwei).into(payBinding.orderDetailPay.erweima);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        mViewModel.customerOrderRequest.payStatus(getPayStatusParamsMap(mOrderDetail.getTask_id()));
    }

    /**
     * Builds the signed status query. hx_id comes from the UserInfoBean stored in Hawk under
     * user_info, which must exist. The sign is computed over hx_id and task_id with the saved
     * token before it is put in the map, so it never covers itself.
     */
    private Map<String, String> getPayStatusParamsMap(String task_id) {
        String token = PreferencesManager.getInstance(getContext()).get("token");
        UserInfoBean user_id = Hawk.get("user_info");
        Map<String, String> map = new HashMap<>();
        map.put("hx_id", String.valueOf(user_id.getUser_id()));
        map.put("task_id", task_id);
        String sign = SignUtils.getSign(token, map);
        map.put("sign", sign);
        return map;
    }

    /**
     * Uses the same signing as the status query with wx_type added; e.g. type 5 for task T gives
     * hx_id, task_id T and wx_type "5", then a sign over those three.
     */
    private Map<String, String> getPayParamsMap(int wxType, String task_id) {
        String token = PreferencesManager.getInstance(getContext()).get("token");
        String user_id = PreferencesManager.getInstance(getContext()).get("user_id");
        UserInfoBean bean = (UserInfoBean) Hawk.get("user_info");
        Map<String, String> map = new HashMap<>();
        map.put("hx_id", String.valueOf(bean.getUser_id()));
        map.put("task_id", task_id);
        map.put("wx_type", wxType + "");
        String sign = SignUtils.getSign(token, map);
        map.put("sign", sign);
        return map;
    }

}
