package com.evtavo.thinkstore;

import android.text.TextUtils;

import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.R;
import com.evtavo.main.databinding.ActivityCreditCardBinding;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.utils.NToast;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Pays an order ("order_no", "order_price") by credit card: the card goes to the store's payment
 * service, and only its answer code 0 counts as paid (RESULT_OK).
 */
public class CreditCardPayActivity extends BaseMvvmActivity {
    private CreditCardPayViewModel mViewModel;
    private Disposable disposable;

    @Override
    public void initViewModel() {
        mViewModel = getActivityViewModel(CreditCardPayViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_credit_card, 0, null);
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.store_pay_by_card);
    }

    @Override
    public void initViewObservable() {
        ActivityCreditCardBinding b = (ActivityCreditCardBinding) mBinding;
        mViewModel.isPayByCreditCard.setValue(true);
        b.btnPay.setOnClickListener(v -> pay(b));
    }

    private void pay(ActivityCreditCardBinding b) {
        String number = b.etCardNumber.getText().toString().replace(" ", "");
        String month = b.etMonth.getText().toString();
        String year = b.etYear.getText().toString();
        String cvv = b.etCvv.getText().toString();
        if (number.length() < 12 || TextUtils.isEmpty(month) || TextUtils.isEmpty(year) || cvv.length() < 3) {
            NToast.shortToast(this, R.string.store_card_input_error);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("order_no", getIntent().getStringExtra("order_no"));
        map.put("order_price", getIntent().getStringExtra("order_price"));
        map.put("pay_type", getIntent().getIntExtra("payType", 1));
        map.put("card_number", number);
        map.put("exp_month", month);
        map.put("exp_year", year);
        map.put("cvv", cvv);
        showTransLoadingView(true);
        disposable = new SoftBaseModel().payByCreditCard(map).subscribe(result -> {
            showTransLoadingView(false);
            if (result.getCode() == 0) {
                NToast.shortToast(this, R.string.store_paid);
                setResult(RESULT_OK);
                finish();
            } else {
                NToast.shortToast(this, TextUtils.isEmpty(result.getMsg()) ? getString(R.string.store_not_paid) : result.getMsg());
            }
        }, t -> {
            showTransLoadingView(false);
            NToast.shortToast(this, new ErrorInfo(t).getErrorMsg());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
