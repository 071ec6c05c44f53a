/*
 * Card view showing two kinds of order, a remote diagnosis order and an appointment order, each
 * with price, number, time and state text. The appointment card also has a cancel button. Each
 * info setter hides its own card when all four values are null; otherwise it shows the card and
 * fills every field, adding a "$" prefix to the price. setDiagnoseOrderState changes only the
 * diagnosis state text.
 */
package com.evnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvenix.x431.diag.R;

public class ImRemoteDiagnoseOrderView extends FrameLayout {
    private static final String TAG;

    private ConstraintLayout cl_diagnose_order;
    private TextView mOrderPriceTv;
    private TextView mOrderNumTv;
    private TextView mOrderTimeTv;
    private TextView mOrderStateTv;

    private ConstraintLayout cl_appointment_order;
    private TextView mAppointmentOrderPriceTv;
    private TextView mAppointmentOrderNumTv;
    private TextView mAppointmentOrderTimeTv;
    private TextView mAppointmentOrderStateTv;
    private Button mAppointmentBtnCancel;

    static {
        TAG = ImRemoteDiagnoseOrderView.class.getSimpleName();
    }

    public ImRemoteDiagnoseOrderView(@NonNull Context context) {
        this(context, null);
    }

    public ImRemoteDiagnoseOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }

    private void initWidget() {
        // The layout is inflated into this FrameLayout, and both cards are looked up once here.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_remote_diagnose_order, this);
        cl_diagnose_order = findViewById(R.id.cl_diagnose_order);
        mOrderPriceTv = findViewById(R.id.tv_order_price);
        mOrderNumTv = findViewById(R.id.tv_order_number);
        mOrderTimeTv = findViewById(R.id.tv_order_time);
        mOrderStateTv = findViewById(R.id.tv_order_state);

        cl_appointment_order = findViewById(R.id.cl_appointment_order);
        mAppointmentOrderPriceTv = findViewById(R.id.tv_appointment_order_price);
        mAppointmentOrderNumTv = findViewById(R.id.tv_appointment_order_number);
        mAppointmentOrderTimeTv = findViewById(R.id.tv_appointment_order_time);
        mAppointmentOrderStateTv = findViewById(R.id.tv_appointment_order_state);
        mAppointmentBtnCancel = findViewById(R.id.btn_appointment_order_cancel);
    }

    public void setDiagnoseOrderInfo(String price, String number, String time, String state) {
        // A single non-null value is enough to show the card; any null values then clear their
        // text views. For example, price "20" with the rest null shows "$20" and blank number,
        // time and state.
        if (price == null && number == null && time == null && state == null) {
            cl_diagnose_order.setVisibility(GONE);
        } else {
            cl_diagnose_order.setVisibility(VISIBLE);
            // A null price is passed through as null so the field clears, instead of showing a
            // bare "$".
            mOrderPriceTv.setText(price == null ? null : "$" + price);
            mOrderNumTv.setText(number);
            mOrderTimeTv.setText(time);
            mOrderStateTv.setText(state);
        }
    }

    public void setAppointmentOrderInfo(String price, String number, String time, String state, OnClickListener clickListener) {
        if (price == null && number == null && time == null && state == null) {
            cl_appointment_order.setVisibility(GONE);
        } else {
            cl_appointment_order.setVisibility(VISIBLE);
            mAppointmentOrderPriceTv.setText(price == null ? null : "$" + price);
            mAppointmentOrderNumTv.setText(number);
            mAppointmentOrderTimeTv.setText(time);
            mAppointmentOrderStateTv.setText(state);
            // The listener is only replaced when the card is shown, so hiding the card leaves the
            // previous listener on the button.
            mAppointmentBtnCancel.setOnClickListener(clickListener);
        }
    }

    public void setDiagnoseOrderState(String state) {
        // Visibility is left unchanged, so on a hidden card the new state is only seen once
        // setDiagnoseOrderInfo shows the card again.
        mOrderStateTv.setText(state);
    }

}
