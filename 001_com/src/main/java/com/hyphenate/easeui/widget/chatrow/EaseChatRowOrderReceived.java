/*
 * Turns a received custom chat message about an order into a chat row showing the service, fault
 * description, car details and price. onSetUpView first copies the message's custom parameters and
 * its pay_status attribute into fields through initCustomMessageData, then fills the views found
 * in onFindViewById. A section is shown only when its value is non-empty, and a price that parses
 * to zero switches the row to the free-order text. The button opens the order detail through the
 * router, and when that screen returns result code 200 the IM request service's replaceRemove is
 * called with this row's context.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.evtavo.thinkbase.router.ThinkMainRouter;
import com.evtavo.thinkbase.service.diagnose.ThinkImRequest;
import com.evtavo.thinkbase.utils.StringUtils;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.Map;

public class EaseChatRowOrderReceived extends EaseChatRow {

    /**
     * Compared with the Integer result code that the order detail screen hands back to the router
     * callback in gotoOrderDetailActivity.
     */
    public static final int ORDER_PAYED_RESULT_CODE = 200;
    /**
     * Equals the default passed to getStringAttribute, so a message without a pay_status attribute
     * is handled as unpaid.
     */
    private static final String ORDER_UNPAY = "0";
    private static final String ORDER_PAYED = "1";
    private static final String ORDER_GIVEUP = "2";
    private TextView mShopNameDescTv;
    private TextView mServiceProjectTv;
    private TextView mQuestionDescTv;
    private TextView mCarInfoTv;
    private TextView mDiagnoseCostTv;
    private ImageView mDiagnoseCostIv;
    private Button mPayOrderBtn;
    private LinearLayout mCarInfoLl;
    private LinearLayout mQuestionDescLl;
    private RelativeLayout mServiceTypeRl;
    private String mOrderTaskId;
    private String mServiceType;
    private String mDefaultDesc;
    private String mCarBrand;
    private String mOrderPrice;
    private String mPayStatus;
    private String mPriceImageUrl;
    private TextView mPayCodeHint;
    private LinearLayout mCarBrandLl;
    private LinearLayout mCarTypeLl;
    private TextView tvCarBrandTv;
    private String mCarModel;
    private TextView mCarTypeTv;
    private String mCarYear;
    private TextView mCarYearTv;
    private LinearLayout mCarYearLl;
    private TextView mCarVinTv;
    private TextView mDiagnoseCostTitleTv;

    public EaseChatRowOrderReceived(Context context, EMMessage message, int position,
                                    BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_received_order_help, this);
    }

    @Override
    protected void onFindViewById() {

        mCarBrandLl = findViewById(R.id.ll_car_brand);
        mCarTypeLl = findViewById(R.id.ll_car_type);
        mCarYearLl = findViewById(R.id.ll_car_year);
        mCarInfoLl = findViewById(R.id.ll_car_info);
        mQuestionDescLl = findViewById(R.id.ll_question_desc);
        mShopNameDescTv = findViewById(R.id.tv_receiver_order_desc);
        mServiceProjectTv = findViewById(R.id.tv_service_project_desc);
        mQuestionDescTv = findViewById(R.id.tv_question_desc);
        mCarInfoTv = findViewById(R.id.tv_car_info_desc);
        mCarVinTv = findViewById(R.id.tv_car_vin_desc);
        mDiagnoseCostTitleTv = findViewById(R.id.tv_diagnose_cost_title);
        mDiagnoseCostTv = findViewById(R.id.tv_diagnose_cost);
        mDiagnoseCostIv = findViewById(R.id.iv_pay_image);
        mPayCodeHint = findViewById(R.id.tv_pay_code_hint);
        mPayOrderBtn = findViewById(R.id.btn_payed_order);
        tvCarBrandTv = findViewById(R.id.tv_car_brand);
        mCarTypeTv = findViewById(R.id.tv_car_type);
        mCarYearTv = findViewById(R.id.tv_car_year);
        mServiceTypeRl = findViewById(R.id.rl_service_layout);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }

    @Override
    public void onSetUpView() {
        // Must run first: every view below is filled from the fields it assigns, and they are
        // reassigned from the current message on each call.
        initCustomMessageData();
        mShopNameDescTv.setText(getResources().getString(R.string.im_order_receive_order_desc));
        mServiceProjectTv.setText(mServiceType);
        mCarInfoTv.setText(mCarBrand);
        // This raw price is overwritten below, by "￥" plus the price when it is non-empty, or by
        // "0" for a free order.
        mDiagnoseCostTv.setText(mOrderPrice);
        if (!TextUtils.isEmpty(mDefaultDesc)) {
            mQuestionDescTv.setText(mDefaultDesc);
            mQuestionDescLl.setVisibility(VISIBLE);
        } else {
            mQuestionDescLl.setVisibility(GONE);
        }
        // Without a price, both the amount and its title are hidden.
        if (StringUtils.isEmpty(mOrderPrice)) {
            mDiagnoseCostTv.setVisibility(GONE);
            mDiagnoseCostTitleTv.setVisibility(GONE);
        } else {
            mDiagnoseCostTv.setText("￥" + mOrderPrice);
            mDiagnoseCostTv.setVisibility(VISIBLE);
            mDiagnoseCostTitleTv.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(mServiceType)) {
            mServiceTypeRl.setVisibility(VISIBLE);
            mServiceProjectTv.setVisibility(VISIBLE);
            mServiceProjectTv.setText(mServiceType);
        } else {
            mServiceTypeRl.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mCarBrand)) {
            mCarBrandLl.setVisibility(VISIBLE);
            tvCarBrandTv.setText(mCarBrand);
        } else {
            mCarBrandLl.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mCarModel)) {
            mCarTypeLl.setVisibility(VISIBLE);
            mCarTypeTv.setText(mCarModel);
        } else {
            mCarTypeLl.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mCarYear)) {
            mCarYearLl.setVisibility(VISIBLE);
            mCarYearTv.setText(mCarYear);
        } else {
            mCarYearLl.setVisibility(GONE);
        }
        // Example: price "0" is non-empty, so the cost first reads "￥0", and this branch then
        // replaces it with "0" and swaps in the free-order description.
        if (isFreeOrder(mOrderPrice)) {
            mCarInfoLl.setVisibility(VISIBLE);
            mDiagnoseCostIv.setVisibility(GONE);
            mPayCodeHint.setVisibility(GONE);
            mShopNameDescTv.setText(getResources().getString(R.string.im_order_receive_free_order));
            mDiagnoseCostTv.setText("0");
        } else {
            // Only the unpaid status changes these three views here; any other status leaves their
            // visibility unchanged.
            if (ORDER_UNPAY.equals(mPayStatus)) {
                mCarInfoLl.setVisibility(VISIBLE);
                mDiagnoseCostIv.setVisibility(GONE);
                mPayCodeHint.setVisibility(GONE);
            }
        }

        // The button is set to the detail style in every case, whatever the price or pay status.
        mPayOrderBtn.setVisibility(VISIBLE);
        mPayOrderBtn.setBackgroundResource(R.drawable.selector_button_red_new);
        mPayOrderBtn.setText(getResources().getString(R.string.detail_show));
        mPayOrderBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at click time, so it uses the task id stored by the latest
                // onSetUpView call.
                gotoOrderDetailActivity(mOrderTaskId);
            }
        });
    }

    private void setUnpayOrderLayout() {
        mCarInfoLl.setVisibility(GONE);
        mPayOrderBtn.setVisibility(VISIBLE);
        Glide.with(getContext()).load(mPriceImageUrl).into(mDiagnoseCostIv);
        mPayOrderBtn.setBackgroundResource(R.drawable.selector_common_button);
        mPayOrderBtn.setOnClickListener(null);
        mDiagnoseCostIv.setOnClickListener(null);
    }

    private void initCustomMessageData() {
        // The cast requires a custom message body. A missing key gives null, which
        // TextUtils.isEmpty counts as empty, so that section is hidden.
        Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();

        mOrderTaskId = params.get("task_id");
        mServiceType = params.get("service");
        mDefaultDesc = params.get("fault_description");
        mCarBrand = params.get("brand");
        mOrderPrice = params.get("price");


        mCarModel = params.get("models");
        mCarYear = params.get("year");

        // Read from the message attributes, not from the body params.
        mPayStatus = message.getStringAttribute("pay_status", "0");
    }

    // A price that cannot be parsed is treated as not free.
    private boolean isFreeOrder(String orderPrice) {

        // Examples: "0.00" parses to 0.0 and counts as free. null throws from parseDouble, the
        // catch takes it, and the result is false, the same as for "abc".
        try {
            double price = Double.parseDouble(orderPrice);
            return price == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks the main router for the order detail screen, passing the task id, the fixed source tag
     * "from_im" and the sender of this message. Only a successful return with code 200 triggers
     * further work; cancel and error are only logged.
     */
    private void gotoOrderDetailActivity(final String taskId) {
        Log.d(TAG, "gotoOrderDetailActivity");
        Router.withApi(ThinkMainRouter.class)
                .toOrderDetail(getContext(),
                        taskId,
                        "from_im",
                        message.getFrom(), new BiCallback.BiCallbackAdapter<Integer>() {
                            @Override
                            public void onSuccess(RouterResult result, Integer resultCode) {
                                super.onSuccess(result, resultCode);
                                Log.d(TAG, "onSuccess" + resultCode);
                                // Comparing the int constant with the Integer unboxes resultCode,
                                // which would throw if the router delivered null.
                                if (ORDER_PAYED_RESULT_CODE == resultCode) {
                                    ServiceManager.get(ThinkImRequest.class).replaceRemove(getContext());
                                }
                            }

                            @Override
                            public void onCancel(RouterRequest originalRequest) {
                                Log.d(TAG, "onCancel");
                            }

                            @Override
                            public void onError(RouterErrorResult errorResult) {
                                Log.d(TAG, "onError");
                            }
                        });
    }

}
