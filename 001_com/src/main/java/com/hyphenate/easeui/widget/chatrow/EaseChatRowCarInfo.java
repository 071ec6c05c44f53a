package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

import java.util.Map;

/**
 * Row of a car-info message: make, model, year and VIN from the custom body.
 */
public class EaseChatRowCarInfo extends EaseChatRow {

    private TextView mMake, mModel, mYear, mVin;

    public EaseChatRowCarInfo(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.item_message_carinfo, this);
    }

    @Override
    protected void onFindViewById() {
        mMake = findViewById(R.id.tv_car_make);
        mModel = findViewById(R.id.tv_car_model);
        mYear = findViewById(R.id.tv_car_year);
        mVin = findViewById(R.id.tv_car_vin);
    }

    @Override
    public void onSetUpView() {
        Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();
        mMake.setText(nullToEmpty(params.get("brand")));
        mModel.setText(nullToEmpty(params.get("models")));
        mYear.setText(nullToEmpty(params.get("year")));
        mVin.setText(nullToEmpty(params.get("vin")));
    }

    static String nullToEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
