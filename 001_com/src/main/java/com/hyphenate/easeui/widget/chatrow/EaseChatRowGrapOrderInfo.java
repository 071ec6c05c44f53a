package com.hyphenate.easeui.widget.chatrow;

import android.view.View;

import com.blankj.utilcode.util.TimeUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

import java.util.Map;

/**
 * Row of a shop's message about the appointment order: taken (type 0), called off (1, with the
 * shop's reason) or moved to another time (2, the new time in red).
 */
public class EaseChatRowGrapOrderInfo extends EaseChatRow {

    public static final int TYPE_GRAB = 0;
    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_CHANGE_TIME = 2;

    private final int mType;
    private TextView mFaultType, mFaultDesc, mCarInfo, mTime, mReasonTag, mReasonText, mTitle, mOrderNumTag, mOrderNum, mPriceTag, mPrice;

    public EaseChatRowGrapOrderInfo(Context context, EMMessage message, int position, BaseAdapter adapter, int type) {
        super(context, message, position, adapter);
        mType = type;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.item_message_grap_order, this);
    }

    @Override
    protected void onFindViewById() {
        mFaultType = findViewById(R.id.fault_type);
        mFaultDesc = findViewById(R.id.fault_desc);
        mCarInfo = findViewById(R.id.car_info);
        mTime = findViewById(R.id.time);
        mReasonTag = findViewById(R.id.reson_tag);
        mReasonText = findViewById(R.id.reson_text);
        mTitle = findViewById(R.id.msg_title);
        mOrderNumTag = findViewById(R.id.order_num_tag);
        mOrderNum = findViewById(R.id.order_num);
        mPriceTag = findViewById(R.id.price_tag);
        mPrice = findViewById(R.id.price);
    }

    private static String secondsToTime(String seconds) {
        try {
            return TimeUtils.millis2String(Long.parseLong(seconds) * 1000, "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public void onSetUpView() {
        if (mTitle == null) {
            return;
        }
        Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();
        mReasonTag.setVisibility(mType == TYPE_CANCEL ? View.VISIBLE : View.GONE);
        mOrderNumTag.setVisibility(mType == TYPE_CHANGE_TIME ? View.VISIBLE : View.GONE);
        if (mType == TYPE_CANCEL) {
            mTitle.setText(R.string.msg_cancle_order);
            mReasonText.setText("：" + EaseChatRowCarInfo.nullToEmpty(params.get("cancel_msg")));
        } else if (mType == TYPE_CHANGE_TIME) {
            mTitle.setText(R.string.msg_change_order_time);
            mOrderNum.setText(EaseChatRowCarInfo.nullToEmpty(params.get("order_id")));
            mTime.setText(secondsToTime(params.get("changeTime")));
        }
        if (mType != TYPE_CHANGE_TIME) {
            String startAt = params.get("start_at");
            if (startAt == null) {
                mTime.setText(R.string.str_now);
            } else {
                mTime.setText(secondsToTime(startAt));
            }
        }
        mFaultType.setText(EaseChatRowCarInfo.nullToEmpty(params.get("item_name")));
        mFaultDesc.setText(EaseChatRowCarInfo.nullToEmpty(params.get("fault_description")));
        StringBuilder car = new StringBuilder();
        for (String part : new String[]{params.get("brand"), params.get("models"), params.get("year")}) {
            if (!TextUtils.isEmpty(part)) {
                car.append(car.length() == 0 ? "" : "/").append(part);
            }
        }
        mCarInfo.setText(car.length() == 0 ? getContext().getString(R.string.remote_diagnose_mode_auto) : car.toString());
        String amount = params.get("total_amount");
        boolean hasPrice = !TextUtils.isEmpty(amount) && !"0".equals(amount) && !"0.00".equals(amount);
        mPriceTag.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
        mPrice.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
        mPrice.setText(hasPrice ? "$" + amount : "");
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
