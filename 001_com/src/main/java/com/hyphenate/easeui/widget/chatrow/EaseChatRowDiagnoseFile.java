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
 * Row of a diagnosis-report message: the car ("make/model/year") and its VIN.
 */
public class EaseChatRowDiagnoseFile extends EaseChatRow {

    private TextView mCarType, mVin;

    public EaseChatRowDiagnoseFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.item_message_diagnose_file, this);
    }

    @Override
    protected void onFindViewById() {
        mCarType = findViewById(R.id.tv_car_type_desc);
        mVin = findViewById(R.id.tv_car_vin);
    }

    @Override
    public void onSetUpView() {
        Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();
        StringBuilder carType = new StringBuilder();
        for (String part : new String[]{params.get("brand"), params.get("models"), params.get("year")}) {
            if (!TextUtils.isEmpty(part)) {
                carType.append(carType.length() == 0 ? "" : "/").append(part);
            }
        }
        mCarType.setText(carType.toString());
        mVin.setText(EaseChatRowCarInfo.nullToEmpty(params.get("vin")));
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
