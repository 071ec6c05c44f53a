/*
 * Shows a dialog that collects a VIN, a mileage and a year and month, asks
 * SecondHandCarUtil.getValue for an origin and sale price, and then swaps the input panel for a
 * result text. show builds it with a prefilled VIN and a start year. onCreate fills the year
 * spinner from that year up to the current one and wires the confirm button. The request's
 * callback runs on the UI thread and calls showResult, which changes the views only while the
 * dialog is still showing.
 */
package com.renvenix.x431pro.module.SecondHandCar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.BaseDialog2;

import java.util.ArrayList;
import java.util.List;

public class SecondHandCarDialog extends BaseDialog2 {
    private String mVin;
    private String mYear;
    private EditText et_miles;
    private EditText et_vin;
    private View ll_input;
    private View ll_result;
    private Spinner spinner_month;
    private Spinner spinner_year;
    private TextView tv_result;

    /**
     * A null activity means no dialog is built; otherwise vin and year are passed through
     * unchanged for onCreate to use.
     */
    public static void show(Activity activity, String vin, String year) {
        log("start---activity=" + activity + ", vin=" + vin);
        if (activity == null) {
        } else {
            new SecondHandCarDialog(activity, vin, year).show();
        }
    }

    private SecondHandCarDialog(Activity activity, String vin, String year) {
        super(activity);
        this.mVin = vin;
        this.mYear = year;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.second_hand_car);
        this.et_vin = findViewById(R.id.et_vin);
        this.et_miles = findViewById(R.id.et_miles);
        this.spinner_year = findViewById(R.id.spinner_year);
        this.spinner_month = findViewById(R.id.spinner_month);
        this.tv_result = findViewById(R.id.tv_result);
        this.ll_input = findViewById(R.id.ll_input);
        this.ll_result = findViewById(R.id.ll_result);
        // With a VIN already filled in, focus moves to the mileage field, the next value the user
        // has to type.
        if (!TextUtils.isEmpty(this.mVin)) {
            this.et_vin.setText(this.mVin);
            this.et_miles.requestFocus();
        }
        List<String> yearList = new ArrayList();
        Time now = new Time();
        now.setToNow();
        // Fallback start year when mYear is null or not a number: if the current year is Y, the
        // list runs from Y down to Y-20, which is 21 entries.
        int selectedYear = now.year - 20;
        try {
            // A failed parse, including a null mYear, keeps the fallback; the exception is only
            // printed.
            selectedYear = Integer.parseInt(this.mYear);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newest year first. If mYear parses to a year later than the current one, the list holds
        // only that year.
        for (int year = Math.max(now.year, selectedYear); year >= selectedYear; year--) {
            yearList.add(String.valueOf(year) + "");
        }
        // The spinner shows the strings as they are, so the selected item is sent later without
        // any conversion.
        ArrayAdapter<String> yearAdapter = new ArrayAdapter(getActivity(), R.layout.x_spinner_item, yearList);
        yearAdapter.setDropDownViewResource(R.layout.x_spinner_dropdown_item);
        this.spinner_year.setAdapter(yearAdapter);
        List<String> monthList = new ArrayList();
        Time now2 = new Time();
        now2.setToNow();
        // Months are plain numbers from 1 to 12 with no padding, so the time sent looks like Y-3
        // rather than Y-03.
        for (int month = 1; month <= 12; month++) {
            monthList.add(String.valueOf(month) + "");
        }
        ArrayAdapter<String> monthAdapter = new ArrayAdapter(getActivity(), R.layout.x_spinner_item, monthList);
        monthAdapter.setDropDownViewResource(R.layout.x_spinner_dropdown_item);
        this.spinner_month.setAdapter(monthAdapter);
        // Confirm stops at the first failed check: a VIN that Tools.isVINLetter rejects returns
        // with no request, and an empty mileage shows a format toast. Beyond being non-empty, the
        // mileage text is not checked here.
        setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
            public void onClick(View v) {
                // Kept final so the nested callbacks can use it for strings after the request
                // returns.
                final Activity activity = getActivity();
                String vin = SecondHandCarDialog.this.et_vin.getText().toString();
                if (!Tools.isVINLetter(activity, vin)) {
                    return;
                }
                String miles = SecondHandCarDialog.this.et_miles.getText().toString();
                if (TextUtils.isEmpty(miles)) {
                    NToast.shortToast(activity, R.string.please_input_by_format);
                    return;
                }
                // Time is sent as "year-month"
                SecondHandCarUtil.getValue(activity, miles,
                        SecondHandCarDialog.this.spinner_year.getSelectedItem().toString() + "-"
                                + SecondHandCarDialog.this.spinner_month.getSelectedItem().toString(), vin,
                        new SecondHandCarUtil.Callback() {
                            // A null or empty price is replaced with the "none" text before
                            // formatting; the success format takes the origin price first, then
                            // the sale price.
                            public void onSuccess(String originPrice, String salePrice) {
                                String origin = TextUtils.isEmpty(originPrice)
                                        ? activity.getString(R.string.personal_infomation_none) : originPrice;
                                String sale = TextUtils.isEmpty(salePrice)
                                        ? activity.getString(R.string.personal_infomation_none) : salePrice;
                                showResult(String.format(activity.getString(R.string.second_hand_car_result_success), origin, sale));
                            }

                            // The message from the request is not shown; the user always sees the
                            // fixed failure text.
                            public void onFail(String msg) {
                                showResult(activity.getString(R.string.second_hand_car_result_fail));
                            }
                        });
            }
        });
        // The second button only closes the dialog; showResult later hides it.
        setBetaOnClickListener(R.string.message_closed, true, null);
    }

    /**
     * Supplies the layout whose views onCreate looks up by id.
     */
    public View createContentView() {
        return View.inflate(getContext(), R.layout.second_hand_car, null);
    }

    /**
     * The reply arrives asynchronously, so nothing is touched once the dialog is no longer
     * showing. Otherwise it hides the keyboard, shows the result area, and sets the input panel to
     * INVISIBLE, which keeps its space in the layout. It then removes the second button and turns
     * the first into a close button.
     */
    private void showResult(String msg) {
        if (isShowing()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getBtnAlpha().getWindowToken(), 0);
            this.tv_result.setText(msg);
            this.ll_result.setVisibility(View.VISIBLE);
            this.ll_input.setVisibility(View.INVISIBLE);
            getBtnBeta().setVisibility(View.GONE);
            setAlphaOnClickListener(R.string.message_closed, true, null);
        }
    }

    /**
     * Resolves the Activity used for strings, toasts and the request. The ContextWrapper check
     * comes first and casts that wrapper's base context. A plain Activity is used directly, and
     * any other context gives null.
     */
    private Activity getActivity() {
        Activity activity;
        if (getContext() instanceof ContextWrapper) {
            activity = (Activity) ((ContextWrapper) getContext()).getBaseContext();
            return activity;
        } else if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
            return activity;
        } else {
            return null;
        }
    }

    /**
     * Adds the dialog's prefix and forwards to the package's shared log hook.
     */
    private static void log(String msg) {
        SecondHandCarUtil.log("SecondHandCarDialog---" + msg);
    }
}
