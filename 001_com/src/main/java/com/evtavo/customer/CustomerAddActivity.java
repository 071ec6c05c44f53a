package com.evtavo.customer;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;

import com.evtavo.bean.CustomerUpdateReq;
import com.evtavo.bean.CustomerVehicle;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.main.R;
import com.evtavo.main.databinding.CustomerAddActivityBinding;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.Common;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.evtavo.thinkbase.utils.NToast;
import com.google.gson.Gson;
import com.xiaojinzi.component.Component;

import java.util.Collections;

import io.reactivex.disposables.Disposable;

/**
 * Adds a customer: name, e-mail, phone and the VINs entered one by one. Finish sends the new
 * customer to the server and returns RESULT_OK.
 */
public class CustomerAddActivity extends BaseMvvmActivity {
    // Injected by CustomerAddActivity_inject
    public Common mCommon;
    public ThinkFileRequest thinkFileRequest;
    private final CustomerUpdateReq req = new CustomerUpdateReq();
    private Disposable disposable;

    @Override
    public void initViewModel() {
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.customer_add_activity, 0, null);
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.customer_add);
    }

    @Override
    public void initViewObservable() {
        Component.inject(this);
        CustomerAddActivityBinding b = (CustomerAddActivityBinding) mBinding;
        b.imbVinEnter.setOnClickListener(v -> {
            String vin = b.detVinInput.getText().toString().trim().toUpperCase();
            if (vin.length() != 17) {
                NToast.shortToast(this, R.string.customer_vin_error);
                return;
            }
            CustomerVehicle vehicle = new CustomerVehicle();
            vehicle.setVin(vin);
            req.getVins().add(vehicle);
            TextView tag = new TextView(this);
            tag.setText(vin);
            tag.setPadding(12, 6, 12, 6);
            b.flowLayout.addView(tag);
            b.detVinInput.setText("");
        });
        b.btnFinish.setOnClickListener(v -> submit(b));
    }

    private void submit(CustomerAddActivityBinding b) {
        String name = b.etUserName.getText().toString().trim();
        String email = b.etUserEmail.getText().toString().trim();
        if (TextUtils.isEmpty(name) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            NToast.shortToast(this, R.string.customer_input_error);
            return;
        }
        req.setCustom_name(name);
        req.setEmail(email);
        req.setPhone_number(b.etUserPhone.getText().toString().trim());
        String json = new Gson().toJson(Collections.singletonList(req));
        disposable = new SoftBaseModel().updateCustomerForUser(json, true).subscribe(result -> {
            setResult(RESULT_OK);
            finish();
        }, t -> NToast.shortToast(this, new ErrorInfo(t).getErrorMsg()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
